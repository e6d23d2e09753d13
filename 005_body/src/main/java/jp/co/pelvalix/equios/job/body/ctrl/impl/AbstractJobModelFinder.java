/*
 * Answers each lookup by calling the abstract findJobModel with a parent object, a subfolder name,
 * a fixed XML file name and the matching XMLManager, then casting the returned model to the
 * requested type. Subclasses decide how the file is located and read. They can build the path with
 * makeTargetFile, as parent path, then subfolder, then file name, and parse it with
 * getJobModelObject. The subfolder takes one of three forms: a session name plus ".db", a
 * folder-structure path with '/' turned into the platform separator, or a fixed or empty name. A
 * static block registers an HTTP protocol service with PlayClient once, when the class is loaded
 * and before any instance exists.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.PathManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docstruct.DocStruct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docstruct.XMLManagerForDocStruct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.XMLManagerForGangingMaterialList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.XMLManagerForInputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.XMLManagerForOutputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.XMLManagerForOw;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.XMLManagerForOwl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.xml.sax.SAXException;

/**
 * {@link JobModelFinderInterface}の共通的な実装.
 */
public abstract class AbstractJobModelFinder implements JobModelFinderInterface {

    /** URLセパレータ */
    private static final char URL_SEPARATOR = '/';

    static {
        // protocol service リストへHTTPを登録する
        PlayClient.addProtocolService(new HttpProtocolService());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findDocPages(jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList,
     *      java.lang.String)
     */
    public DocPages findDocPages(DocList docList, String sessionName) throws JobModelFinderException {
        // A session name "s1" gives subfolder "s1.db" under the doc list's path, holding
        // docpages.xml. The cast relies on findJobModel returning the type that
        // XMLManagerForDocPages builds.
        return (DocPages)findJobModel(docList, sessionName + ".db", "docpages.xml", new XMLManagerForDocPages());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findAutoAssignOpt(jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList,
     *      java.lang.String)
     */
    public AutoAssignOpt findAutoAssignOpt(DocList docList, String sessionName) throws JobModelFinderException {
        // Same ".db" folder rule as findDocPages, applied to autoassign.xml.
        return (AutoAssignOpt)findJobModel(docList, sessionName + ".db", "autoassign.xml",
                new XMLManagerForAutoAssign());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findDocStruct(jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList,
     *      java.lang.String)
     */
    public DocStruct findDocStruct(DocList docList, String sessionName) throws JobModelFinderException {
        // docstruct.xml is read from the same session ".db" folder under the doc list.
        return (DocStruct)findJobModel(docList, sessionName + ".db", "docstruct.xml", new XMLManagerForDocStruct());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findProductProperty(jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty,
     *      java.lang.String)
     */
    public ProductProperty findProductProperty(JobProperty job, String productName) throws JobModelFinderException {
        // The folder-structure helper returns a '/'-separated relative path. Replacing '/' with
        // File.separatorChar lets it be joined with File paths on systems using another separator;
        // where the separator is '/', nothing changes.
        return (ProductProperty)findJobModel(job,
                JobFolderStructure.getProductnamePath("", productName).replace(URL_SEPARATOR, File.separatorChar),
                "product.xml", new XMLManagerForProduct());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findSectionProperty(jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty,
     *      java.lang.String)
     */
    public SectionProperty findSectionProperty(ProductProperty pp, String sessionName) throws JobModelFinderException {
        // The parent here is the product, so section.xml sits in the section's ".db" folder under
        // the product path.
        return (SectionProperty)findJobModel(pp, sessionName + ".db", "section.xml", new XMLManagerForSection());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findSurfaceList(jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty,
     *      java.lang.String)
     */
    public SurfaceList findSurfaceList(ProductProperty pp, String sessionName) throws JobModelFinderException {
        // This overload and the ones taking SectionProperty and AutoPilot4Section read the same
        // file name. They differ only in the parent whose path the ".db" folder is placed under.
        return (SurfaceList)findJobModel(pp, sessionName + ".db", "surfacelist.xml", new XMLManagerForSurfaceList());
    }

    /**
     * JOBDB以下にあるXMLファイルを読み取り、オブジェクト化して返します.
     * 
     * @param parent XMLファイルが存在するディレクトリを示す実装オブジェクト.
     * @param dbName DBフォルダ名.
     * @param fileName ファイル名.
     * @param xmlManager XMLファイルに対応するXMLManager.
     * @return XMLファイルから読み取られたオブジェクト.
     * @throws JobModelFinderException 何らかのエラーが発生した場合.
     */
    abstract protected DataObjectInterface findJobModel(PathManagerInterface parent, String dbName, String fileName, XMLManager xmlManager)
            throws JobModelFinderException;

    /**
     * DBフォルダ以下のファイルのFileオブジェクトを作成する.
     * 
     * @param parent 親を示す実装オブジェクト.
     * @param dbName DBフォルダ名.
     * @param fileName ファイル名.
     * @return Fileオブジェクト.
     */
    protected File makeTargetFile(PathManagerInterface parent, String dbName, String fileName) {
        // パス表現からFileを作成する.
        File parentPathObject = new File(parent.getPath());
        // 内部に渡されたパラメータでFileを作成する
        return new File(new File(parentPathObject, dbName), fileName);
    }

    /**
     * 引数XMLManager経由で引数Fileを読み込む.
     * 
     * @param xmlManager XMLManager.
     * @param targetFile ターゲットデータを持ったXMLファイルを示す{@link File}.
     * @return 画面により加工可能なモデルクラスのオブジェクト.
     * @throws JobModelFinderException 何らかのエラーが発生した場合.
     */
    protected DataObjectInterface getJobModelObject(XMLManager xmlManager, File targetFile) throws JobModelFinderException {
        DataObjectInterface model = null;

        try {
            // The manager alone decides the model type and what a successful read returns; the
            // value is passed back unchanged.
            model = xmlManager.read(targetFile);
        } catch (SAXException e) {
            // Each checked failure becomes PARSE_FAILED. Only the exception's class name goes into
            // the message.
            throw new JobModelFinderException(JobModelFinderException.ErrorType.PARSE_FAILED, "caught SAXException");
        } catch (ParserConfigurationException e) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.PARSE_FAILED, "caught ParserConfigurationException");
        } catch (IOException e) {
            // An I/O failure from the manager is also reported as PARSE_FAILED, so callers cannot
            // tell it from malformed XML by error type alone.
            throw new JobModelFinderException(JobModelFinderException.ErrorType.PARSE_FAILED, "caught IOException");
        }

        return model;
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findDocList(jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty)
     */
    public DocList findDocList(JobProperty job) throws JobModelFinderException {
        // doclist.xml comes from the job's data folder, as the folder structure settings name it.
        return (DocList)findJobModel(job, JobFolderStructure.getDataPath("").replace(URL_SEPARATOR, File.separatorChar),
                "doclist.xml", new XMLManagerForDocList());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findProgress(jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty)
     */
    public Progress findProgress(JobProperty job) throws JobModelFinderException {
        // Like the product path, the progress folder path is converted from '/' to the platform
        // separator before use.
        return (Progress)findJobModel(job, JobFolderStructure.getProgressPath("").replace(URL_SEPARATOR, File.separatorChar),
                "progress.xml", new XMLManagerForProgress());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findAutoPilotConfig(jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty)
     */
    public AutoPilotConfig findAutoPilotConfig(JobProperty job) throws JobModelFinderException {
        // Passes an empty folder name instead of a subfolder, unlike the lookups that add a ".db"
        // or named folder.
        return (AutoPilotConfig)findJobModel(job, "", "autopilot.xml", new XMLManagerForAutoPilot());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findTotalColorSetting(jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty)
     */
    public TotalColorSetting findTotalColorSetting(JobProperty job) throws JobModelFinderException {
        // totalcolor.xml lives in the color folder. Its result is the parent for the input and
        // output color lookups below.
        return (TotalColorSetting)findJobModel(job, JobFolderStructure.getColorPath("").replace(URL_SEPARATOR, File.separatorChar),
                "totalcolor.xml", new XMLManagerForTotalColor());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findInputColorSetting(jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting,
     *      java.lang.String)
     */
    public InputColorSetting findInputColorSetting(TotalColorSetting parent, String id) throws JobModelFinderException {
        // The id is used directly as the folder name, with no ".db" suffix, under the total color
        // setting's path.
        return (InputColorSetting)findJobModel(parent, id, "inputcolor.xml", new XMLManagerForInputColor());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findOutputColorSetting(jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting,
     *      java.lang.String)
     */
    public OutputColorSetting findOutputColorSetting(TotalColorSetting parent, String id) throws JobModelFinderException {
        // Uses the same id-named folder rule as findInputColorSetting, reading outputcolor.xml.
        return (OutputColorSetting)findJobModel(parent, id, "outputcolor.xml", new XMLManagerForOutputColor());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findGangingMaterialJobList(jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty,
     *      java.lang.String)
     */
    public GangingMaterialJobList findGangingMaterialJobList(ProductProperty pp, String sessionName) throws JobModelFinderException {
        // The session ".db" folder under the product path holds gangingmateriallist.xml.
        return (GangingMaterialJobList)findJobModel(pp, sessionName + ".db", "gangingmateriallist.xml",
                new XMLManagerForGangingMaterialList());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findOwl(jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty)
     */
    public OutputWorkFlowList findOwl(JobProperty job) throws JobModelFinderException {
        // Both owl.xml and ow.xml come from the fixed "localsetting" folder under the job path.
        return (OutputWorkFlowList)findJobModel(job, "localsetting", "owl.xml",
                new XMLManagerForOwl());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findOw(jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty)
     */
    public OutputWorkFlowPartList findOw(JobProperty job) throws JobModelFinderException {
        return (OutputWorkFlowPartList)findJobModel(job, "localsetting", "ow.xml",
                new XMLManagerForOw());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findPageOrderList(jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty)
     */
    public PageOrderList findPageOrderList(JobProperty job) throws JobModelFinderException {
        // Like findAutoPilotConfig, passes an empty folder name.
        return (PageOrderList)findJobModel(job, "", "pageorderlist.xml", new XMLManagerForPageOrderList());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findSurfaceList(jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty,
     *      java.lang.String)
     */
    public SurfaceList findSurfaceList(SectionProperty sp, String sessionName) throws JobModelFinderException {
        return (SurfaceList)findJobModel(sp, sessionName + ".db", "surfacelist.xml", new XMLManagerForSurfaceList());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findSurfaceList(jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section,
     *      java.lang.String)
     */
    public SurfaceList findSurfaceList(AutoPilot4Section ap4s, String sessionName) throws JobModelFinderException {
        return (SurfaceList)findJobModel(ap4s, sessionName + ".db", "surfacelist.xml", new XMLManagerForSurfaceList());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findAutoPilot4Section(jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty,
     *      java.lang.String)
     */
    public AutoPilot4Section findAutoPilot4Section(ProductProperty pp, String sessionName) throws JobModelFinderException {
        // Reads one section's autopilot4section.xml. The array overload below repeats this for
        // every section link.
        return (AutoPilot4Section)findJobModel(pp, sessionName + ".db", "autopilot4section.xml",
                new XMLManagerForAutoPilot4Section());
    }

    /**
     * {@inheritDoc}
     * 
     * @see jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface#findAutoPilot4Section(jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty)
     */
    public AutoPilot4Section[] findAutoPilot4Section(ProductProperty pp) throws JobModelFinderException {

        // A raw list is used, so each element is cast on the way in and the whole list is
        // converted to a typed array at the end.
        List l = new ArrayList();
        // Visits section links in index order, so the result has one entry per link in the same
        // order. With zero links the result is an empty array.
        for (int i = 0; i < pp.sizeSectionLink(); i++) {
            SectionLink sl = pp.getSectionLink(i);
            // The parent stays the product; each link only supplies the ".db" folder name. A
            // failure on any section throws out of the loop, and no partial array is returned.
            l.add((AutoPilot4Section)findJobModel(pp, sl.getSectionName() + ".db", "autopilot4section.xml",
                    new XMLManagerForAutoPilot4Section()));
        }
        return (AutoPilot4Section[])l.toArray(new AutoPilot4Section[0]);
    }

    /**
     * 出力ワークフロー単位だけの版の {@link AutoPilot4Section}を取得する.
     * 
     * @param pp {@link ProductProperty}
     * @param sessionName セッション名
     * @return {@link AutoPilot4Section}
     * @throws JobModelFinderException ファイルの取得に失敗した場合
     */
    public AutoPilot4Section findAutoPilot4SectionIncludOutputWorkFlow(ProductProperty pp,
            String sessionName) throws JobModelFinderException {
        // Passes the same parent, folder and file as findAutoPilot4Section(pp, sessionName), so
        // both return the same model for the same arguments.
        return (AutoPilot4Section)findJobModel(pp, sessionName + ".db", "autopilot4section.xml",
                new XMLManagerForAutoPilot4Section());
    }

    /**
     * 出力ワークフロー単位だけの版の {@link AutoPilot4Section}をすべて取得する.
     * 
     * @param pp {@link ProductProperty}
     * @return {@link AutoPilot4Section}の配列
     * @throws JobModelFinderException ファイルの取得に失敗した場合
     */
    public AutoPilot4Section[] findAutoPilot4SectionIncludOutputWorkFlow(
            ProductProperty pp) throws JobModelFinderException {

        List l = new ArrayList();
        for (int i = 0; i < pp.sizeSectionLink(); i++) {
            SectionLink sl = pp.getSectionLink(i);
            // Same loop as the plain array overload: one read per section link in link order, and
            // any failure ends the whole call.
            l.add((AutoPilot4Section)findJobModel(pp, sl.getSectionName() + ".db",
                    "autopilot4section.xml",
                    new XMLManagerForAutoPilot4Section()));
        }
        return (AutoPilot4Section[])l.toArray(new AutoPilot4Section[0]);
    }
}
