/*
 * Converts a job folder's stored settings into an optional-job model and writes it back, and
 * separately upgrades DFE jobs to Ver2. convert reads job.xml, the first product and its first
 * linked section, optionalprogress.xml (an empty one is used if it cannot be read), autopilot.xml
 * and the final output ticket. From these it fills the OptionalJobProperty attached to the
 * JobProperty, with section, imposition, ticket, preview-image and input-size data. Depending on
 * the job template and the skip flag, the result goes either into the shared optionaljoblist.xml
 * under the work directory or into optionaljob.xml in the job folder. The shared
 * JobModelFinderServer field carries the work directory set in the constructor and is used by
 * every lookup that goes through it.
 */
package jp.co.pelvalix.equios.job.server.tools.jobUpdate;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.logic.ExecutableSheetRangeLogic;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.logic.JobSummaryCreator;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoTicket;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.ImageInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.SectionProp;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.XMLManagerForOptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.XMLManagerForOptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.XMLManagerForOw;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.server.tools.archive.DFEJobConvertorUtils;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ExecuteConvertor {
    
    private static final String CLASS_NAME = "ExecuteConvertor";
    private static final String PRODUCT_NAME = "product1";//fixed(idx must be 0)
    /**
     * Finder shared by convert and reCreateImageInfo for product, section, autopilot, job list,
     * doc list and doc pages lookups; it only works after the constructor has given it the work
     * directory.
     */
    private JobModelFinderServer mFinder = null;
    /**
     * Paths built from config and folder-structure strings are joined with this character, then
     * rewritten to the platform separator before being opened.
     */
    private static final char URL_SEPARATOR = '/';
    
    /**
     * コンストラクタ
     *
     */
    public ExecuteConvertor() {
        mFinder = new JobModelFinderServer();
        // The same work directory is used later to build the optionaljoblist.xml path, so the
        // finder and the written list point at one tree.
        mFinder.setServerWorkDir(FlcConfigMap.getWorkDir());
    }
    
    /**
     * 実行します。
     * @param hotFolder job.xmlのファイル
     * @param skipJobList ジョブリストをスキップします。
     */
    public void convert(final File hotFolder, final boolean skipJobList) {
        // Each load step logs and returns on failure, so nothing is written unless every earlier
        // step succeeded; the outer catch only logs and prints runtime errors from the steps
        // without their own handlers.
        try {
            JobProperty jobProp;
            // job.xml読込
            try{
                XMLManagerForJob jobXml = new XMLManagerForJob();
                jobProp = (JobProperty)jobXml.read(hotFolder);
            }catch(Exception ex){
                // hotFolder is the job.xml file itself, so its parent's name is the job folder
                // name used to identify the job in the log.
                LoggerHolder.getLogger().error(new LogMessage("failed load job.xml. " + hotFolder.getParentFile().getName(), "searchConvertJob()", CLASS_NAME));
                return;
            }
            
            // A fresh OptionalJobProperty is attached before anything else, so every later update
            // writes into an empty model rather than into anything loaded from disk.
            jobProp.setOptionalJobProperty(new OptionalJobProperty());
            
            ProductProperty product = null;
            try {
                product = mFinder.findProductProperty(jobProp, PRODUCT_NAME);
            } catch (JobModelFinderException e) {
                LoggerHolder.getLogger().error(new LogMessage("failed load product.xml." + jobProp.getJobName(), "convert()", CLASS_NAME));
                return;
            }

            
            String sectionName = null;
            // Only the first section link is used; a product with no links leaves sectionName null
            // and the conversion stops.
            if (product.sizeSectionLink() != 0) {
                sectionName = product.getSectionLink(0).getSectionName();
            }
            if (sectionName == null) {
                LoggerHolder.getLogger().error(new LogMessage("failed get sectionName." + jobProp.getJobName(), "convert()", CLASS_NAME));
                return;
            }
            
            SectionProperty section = null;
            // section.xml読込
            try {
                section = mFinder.findSectionProperty(product, sectionName);
            } catch (JobModelFinderException e) {
                LoggerHolder.getLogger().error(new LogMessage("failed load section.xml." + jobProp.getJobName(), "convert()", CLASS_NAME));
                return;
            }
            
            OptionalProgress optionalProgress = null;
            // optionalprogress.xml読込
            try{
                // The optionalprogress.xml location is resolved against the parent of the job's
                // path, the same base used for the ticket folder below.
                File jobFolder = new File(jobProp.getPath());
                File optionalprogressXml = new File(jobFolder.getParentFile().getAbsolutePath(),JobFolderStructure.getOptionalProgressXml(jobProp.getJobName()));
                XMLManagerForOptionalProgress optionalProgressXmlManager = new XMLManagerForOptionalProgress();
                optionalProgress = (OptionalProgress)optionalProgressXmlManager.read(optionalprogressXml);
            }catch(Exception ex){
                LoggerHolder.getLogger().verbose(new LogMessage("failed load optionalprogress.xml." + jobProp.getJobName(), "convert()", CLASS_NAME));
                LoggerHolder.getLogger().verbose(new LogMessage("System use empty optionalprogress instead of optionalprogress.xml."
                                                                    ,"convert()", CLASS_NAME));
                // A missing or unreadable optionalprogress.xml is not fatal: it is only logged at
                // verbose level and an empty model is passed on to the job list update.
                optionalProgress = new OptionalProgress();
            }
            
            AutoPilotConfig autoConfig = null;
            // autopilot.xml読込
            try {
                autoConfig = mFinder.findAutoPilotConfig(jobProp);
            } catch (JobModelFinderException e) {
                LoggerHolder.getLogger().error(new LogMessage("failed load autopilot.xml." + jobProp.getJobName(), "convert()", CLASS_NAME));
                return;
            }
            // ticket読込
            AutoTicket ticket = autoConfig.getAutoMainFlow().getFinalOutputTicket();
            File jobFolder = new File(jobProp.getPath());
            // The ticket folder is the parent of the job path, plus the local-setting ticket
            // output path for this job, plus the final output ticket's name; loadTicket then opens
            // the .template file inside it.
            RecipeRoot ticketRes = loadTicket(new File(jobFolder.getParentFile().getAbsolutePath(),JobFolderStructure.getLocalsettingTicketOutputPath(jobProp.getJobName()) + File.separator + ticket.getTicketName()).getAbsolutePath());
            if (ticketRes == null) {
                return;
            }
            
            // Section and ticket data must be filled in first, because reCreateImageInfo and the
            // job list update read the OptionalJobProperty that this call builds.
            updateOptionalJobPropertyWithSectionProperty(jobProp,section,ticketRes);
            reCreateImageInfo(jobProp,section);
            
            // Only a template other than the literal "*-*" can update the shared job list; the
            // "*-*" case always writes optionaljob.xml into the job folder instead.
            if (!jobProp.getJobTemplate().equals("*-*")) {
                // When the job list is updated, optionaljob.xml in the job folder is not written;
                // only the shared list file changes.
                if (!skipJobList) {
                    // optionaljoblist.xmlの更新
                    OptionalJobList optionaljoblist = null;
                    try {
                        optionaljoblist = mFinder.findOptionalJobList();
                    }catch(JobModelFinderException ex){
                        LoggerHolder.getLogger().error(new LogMessage("failed load joblist.xml.", "execute()", CLASS_NAME));
                        return;
                    }
                    // If the list entry cannot be built, the loaded list is not saved, so
                    // optionaljoblist.xml on disk stays as it was.
                    if(!updateOptionalJobList(optionaljoblist,jobProp,optionalProgress)){
                        LoggerHolder.getLogger().error(new LogMessage("failed replace optionaljoblist.xml." + jobProp.getJobName(), "convert()", CLASS_NAME));
                        return;
                    }
                    // optionaljoblist.xmlの保存
                    StringBuffer targetPath = new StringBuffer();
                    targetPath.append(FlcConfigMap.getWorkDir());
                    targetPath.append(File.separatorChar);
                    targetPath.append(WorkFolderStructure.getSummaryJobPath());
                    targetPath.append(File.separatorChar);
                    targetPath.append(JobFolderStructure.getOptionalJoblistXml());
                    // The path is work dir + summary job path + optionaljoblist file name; any '/'
                    // in those parts becomes the platform separator.
                    File joblistXmlFile = new File(targetPath.toString().replace(URL_SEPARATOR, File.separatorChar));
                    XMLManagerForOptionalJobList optlistXml = new XMLManagerForOptionalJobList();
                    try{
                        optlistXml.write(optionaljoblist,joblistXmlFile);
                    }catch(IOException ex){
                        LoggerHolder.getLogger().error(new LogMessage("failed write optionaljob.xml." + jobProp.getJobName(), "convert()", CLASS_NAME));
                        return;
                    }
                } else {
                    JobProperty jobProperty = jobProp;
                    XMLManagerForOptionalJob optJobXmlFile = new XMLManagerForOptionalJob();
                    try {
                        // Written directly into the job folder taken from jobProp's path, not next
                        // to it as optionalprogress.xml and the ticket are.
                        File dest = new File(jobFolder, "optionaljob.xml");
                        optJobXmlFile.write(jobProperty.getOptionalJobProperty(), dest);
                    } catch (IOException ex) {
                        LoggerHolder.getLogger().error(new LogMessage("failed update optionaljob.xml." + jobProp.getJobName(), "convert()", CLASS_NAME));
                        return;
                    }
                }
            } else {
                JobProperty jobProperty = jobProp;
                XMLManagerForOptionalJob optJobXmlFile = new XMLManagerForOptionalJob();
                try {
                    File dest = new File(jobFolder, "optionaljob.xml");
                    optJobXmlFile.write(jobProperty.getOptionalJobProperty(), dest);
                } catch (IOException ex) {
                    LoggerHolder.getLogger().error(new LogMessage("failed update optionaljob.xml." + jobProp.getJobName(), "convert()", CLASS_NAME));
                    return;
                }        
            }
        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage("failed to convert job by unexpected error.", "convert()", CLASS_NAME));
            e.printStackTrace();
        }
    }
    
    /**
     * Ticketを読み込みます。
     * @param ticketFolderPath Ticketまでのフォルダの絶対パス
     * @return RecipeRoot
     */
    private RecipeRoot loadTicket(final String ticketFolderPath) {
        // The given path is a folder; the recipe itself is read from its ".template" file.
        File ticketFile = new File(ticketFolderPath, ".template");
        JdfMapOpener opener = new JdfMapOpener();
        RecipeRoot recipe = null;
        try{
            recipe = opener.openRecipe(ticketFile);
        }catch(Exception ex){
            // Failure is logged only at verbose level and reported as null; convert then returns
            // without writing anything.
            LoggerHolder.getLogger().verbose(new LogMessage("failed to open ticket. :" + ticketFile.getAbsolutePath(), "loadTicket()", CLASS_NAME));
            return null;
        }
        
        return recipe;
    }
    
    
    /**
     * Section、Ticketの情報をもとにOptionalJobPropertyを更新します。
     * 論理チェックは行いません。
     * @param jobProp JobProperty
     * @param section section
     * @param ticketRes recipeRoot
    */
    private void updateOptionalJobPropertyWithSectionProperty(final JobProperty jobProp,final SectionProperty section,RecipeRoot ticketRes){
        // Fills the OptionalJobProperty already attached by convert; the new SectionProp is added
        // to its list before being filled, so later setters on sect change the listed entry.
        OptionalJobProperty target = jobProp.getOptionalJobProperty();
        target.setPath(jobProp.getPath());
        SectionProp sect = new SectionProp(target);
        
        target.getSectionPropList().addSectionProp(sect);
        //fixed(1)
        target.setSectionNum(1);
        target.setNpages(section.getNPages());
        target.setPageSizeName(section.getStandardPageSize());
        // Page count, standard size name and XY size come straight from the section with no
        // checks.
        target.setPageSize(section.getPageSize().getXYPair());
        sect.setSectionName(section.getSectionName());
        sect.setImpositionType(section.getImpositionType());
        sect.setPageAssignMethod(section.getPageAssignMethod());
        
        // imposition.xml読み込み
        EQImpositionService imp = EQImpositionInterface.openImposition(getEQImpositionPath(section));
        
        /*
         * チケット値の読み込み
         */
        String devicename = null;
        String resolution = null;
        String speedmode = null;
        String media = null;
        String deviceid = null;
        
        // Resources are scanned in order, and a later match overwrites an earlier one; with two
        // Device resources, the second one's FriendlyName and DeviceID win. Values not found stay
        // null and are passed on as null.
        RecipeResource[] resource = ticketRes.getResources();
        for(int counter = 0;counter < resource.length;counter++){
            RecipeResource tmp = resource[counter];
            if(tmp.getType().equals("Device")){
                devicename = tmp.getAttribute("FriendlyName");
                deviceid = tmp.getAttribute("DeviceID");
            }else if(tmp.getType().equals("scr:DigitalPrintingParams")){
                resolution = tmp.getAttribute("Resolution");
                speedmode = tmp.getAttribute("SpeedMode");
                RecipeResource[] child = tmp.getChildren();
                // Only the first Media child of DigitalPrintingParams is used, and the loop stops
                // there.
                for(int c = 0;c < child.length;c++){
                    RecipeResource tp = child[c];
                    if(tp.getType().equals("Media")){
                        media = tp.getAttribute("DescriptiveName");
                        break;
                    }
                }
            }
        }
        
        String printstile = null;
        // とりあえずシートの１個目のフォルド情報を使う。
        if(imp.getFoldPairDataAry()[0] != null
        && imp.getFoldPairDataAry()[0].getPrintSettingData() != null
        && imp.getFoldPairDataAry()[0].getPrintSettingData().getPrintStile() != null){
                printstile = imp.getFoldPairDataAry()[0].getPrintSettingData().getPrintStile();
        }
        String sidemode = null;
        // Anything other than the simplex style name gives "Both", including a null style when the
        // first fold pair has no print settings; only an exact simplex match gives "Front".
        if(!ImpConst.PrintStyle.SIMPLEX.getName().equals(printstile)){
            sidemode = "Both";
        }else{
            sidemode = "Front";
        }

        target.setDeviceName(devicename);
        // The printer name is taken from the ticket's DeviceID, while the device name is its
        // FriendlyName.
        target.setPrinterName(deviceid);
        
        // The coordinator gets the imposition service plus the ticket values collected above,
        // including possibly null ones, and fills the section entry with them.
        ImpObjectCoordinator.updateOptionalJobSectionProp(sect, section, imp, devicename, sidemode, false, resolution, speedmode, media);
        
        // 実行可能シート範囲の復元
        if (!jobProp.getJobTemplate().equals("*-*")) {
            // Runs after the coordinator call, so it reads the page number, total sheet, blank
            // flag and other values as they stand on sect at that point; skipped for the "*-*"
            // template like the job list update.
            sect.setExecutableSheetRange(new ExecutableSheetRangeLogic(sect.getPageNum(), sect.getTotalSheet()).execute(jobProp, sect.getPageAssignMethod(), sect.getImpositionType(), sect.getIsBlank(), sect.getSectionName()));
        }
    }
    
    /**
     * ジョブの情報をもとにOptionalJobPropertyを更新します。
     * @param jobProp ジョブのプロパティ
     * @param optionalProgress OptionalProgressモデルクラス。
    */
    private void updateOptionalJobPropertyWithOptionalProgress(final JobProperty jobProp,final OptionalProgress optionalProgress){
        if(optionalProgress == null){
            return;
        }
        
    }
    


    /**
     * EQImpositionPathを取得します。
     * @param pathSection セクションプロパティ
     * @return EQImpositionPath
     */
    private EQImpositionPath getEQImpositionPath(final SectionProperty pathSection) {
        // The imposition folder sits directly inside the section's folder.
        String path = pathSection.getPath() + File.separator + getImpositionFolderName();
        
        
        return new EQImpositionPath(new File(path));
    }
    
    /**
     * imposition_xyzのフォルダ名を取得します。
     * @return imposition_xyz
     */
    private String getImpositionFolderName() {
        // Asks the folder-structure helper for a section imposition path with empty arguments and
        // keeps only its last element, so the result is the folder name alone and works for any
        // section path.
        File impFolder = new File(JobFolderStructure.getProductSectionImpPath("", "", ""));
        
        return impFolder.getName();
    }

    /**
     * 不足しているOptionalJob:ImageInfoのレイアウト関連の情報を確定します。
     * @param job ジョブのプロパティ
     * @param section セクションプロパティ
     */
    private void reCreateImageInfo(final JobProperty job,final SectionProperty section){
        AssignedPage assignpage = null;
        
        // Looks for the section page whose order is 1 and takes its first assigned page; the loop
        // stops at that page even if it has no assigned pages.
        for(int i = 0;i < section.getSectionPageSetting().sizeSectionPage();i++){
            SectionPage tmp = section.getSectionPageSetting().getSectionPage(i);
            if(tmp.getOrder() == 1){
                if(tmp.sizeAssignedPage() != 0){
                    assignpage = tmp.getAssignedPage(0);
                }
                break;
            }
        }
        
        // With no assigned page, neither the image info nor the input file space is filled in.
        if (assignpage == null) {
            return;
        }
        
        OptionalJobProperty optjob = job.getOptionalJobProperty();
        
        DocList doclist = null;
        try{
            doclist = mFinder.findDocList(job);
        }catch(JobModelFinderException ex){
            LoggerHolder.getLogger().error(new LogMessage("failed convert job.(load doclist.xml)" + job.getJobName(), "convert()", CLASS_NAME));
            return;
        }
        
        if(doclist.sizeDocSummary() != 0){
            // Layout data comes from the last document in the list, but the input size below is
            // summed over all documents.
            DocSummary doc = doclist.getDocSummary(doclist.sizeDocSummary() - 1);
            DocPages docpages = null;
            try{
                docpages = mFinder.findDocPages(doclist, doc.getFileName());
            }catch(JobModelFinderException ex){
                LoggerHolder.getLogger().error(new LogMessage("failed convert job.(load docpages.xml)" + job.getJobName(), "convert()", CLASS_NAME));
                return;
            }
            for(int i = 0;i < docpages.sizePageProperty();i++){
                PageProperty pp = docpages.getPageProperty(i);
                // Pages without a non-empty rough preview image are skipped; the first page that
                // has one supplies the boxes and the preview, then the loop ends.
                if(pp.getPreviewImage() == null
                || pp.getPreviewImage().getRoughImage() == null
                || pp.getPreviewImage().getRoughImage().equals("")){
                    continue;
                }
                ImageInfo img = optjob.getImageInfo();
                if(doc != null){
                    img.setOriginBox(doc.getOriginBox());
                    img.setOffsetOrigin(doc.getOffsetOrigin());
                }
                img.setMediaBox(pp.getMediaBox());
                img.setBleedBox(pp.getBleedBox());
                img.setTrimBox(pp.getTrimBox());
                img.setCropBox(pp.getCropBox());
                img.setRotate(pp.getRotate());
                String preurl = JobFolderStructure.getPreviewFilenamePath(job.getJobName(), doc.getFileName());
                
               
                // Drops as many leading characters as the job name has. For example, with job name
                // "J1" and a returned path "J1/pv", the result is "/pv", and the URL becomes
                // "/pv/" plus the rough image name.
                preurl = preurl.substring(job.getJobName().length());
                img.setPreviewUrl(preurl + "/" +  pp.getPreviewImage().getRoughImage());
                img.setResolution(pp.getPreviewImage().getRoughResolution());
                
                
                // Layout origin and offsets come from the section's assigned page, not from the
                // document, so the image info combines both sources.
                img.setLayoutOrigin(assignpage.getLayoutOrigin());
                img.setAutoCalcOffset(assignpage.getAutoCalcOffset());
                img.setOffset(assignpage.getOffset());
                
                break;
            }
            
            // Sums file sizes across every document and skips any entry without file info; sizes
            // 100 and 250 with one entry lacking info give 350. This only runs when the list has
            // documents and docpages.xml loaded.
            long size = 0;
            for(int i = 0;i < doclist.sizeDocSummary();i++){
                DocSummary tmp = doclist.getDocSummary(i);
                
                if (tmp.getFileInfo() != null) {
                    size += tmp.getFileInfo().getSize();
                }
            }
            
            optjob.setInputFileSpace(size);
        }
    }
    
    /**
     * optionaljoblist.xmlに含まれるOptionalJobPropertyを更新します。
     * @param optlist OptionalJobList モデルクラス
     * @param job ジョブのプロパティ
     * @param optionalProgress OptionalProgressモデルクラス
     * @return true:成功 false:失敗
    */
    private boolean updateOptionalJobList(final OptionalJobList optlist,final JobProperty job,OptionalProgress optionalProgress){
        
        try{
            // The summary creator builds a job-list entry from the list, the job and the progress
            // model; it is then stored under the job's ID.
            jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty prop = JobSummaryCreator.createOptionalJobProperty(optlist,job,optionalProgress);
            optlist.setOptionalJobProperty(job.getJobID(), prop);
        }catch(IOException ex){
            LoggerHolder.getLogger().verbose(new LogMessage("failed update optionaljoblist.xml." + job.getJobName(), "updateOptionalJobList()", CLASS_NAME));
            return false;
        }catch(Exception e){
            LoggerHolder.getLogger().verbose(new LogMessage("failed update optionaljoblist.xml." + job.getJobName(), "updateOptionalJobList()", CLASS_NAME));
            return false;
        }
        
        return true;
    }
    /**
     * DFEジョブをVer2へ変換します。
     * @param jobpath jobのパス
     * @param convertflag DFEJobConvertorUtilsへ渡す変換指定
     * @return optionaljob.xmlの読込または変換に失敗した場合はfalse、それ以外はtrue
     */
    public boolean convertJobDFEToVer2(final String jobpath,final String convertflag){
        
        // jobpath names the job folder; its name selects the file names, and its parent is where
        // optionaljob.xml and the ow file are looked up.
        File file = new File(jobpath);
        String name = file.getName();
        
        String optxmlpath = file.getParent() + File.separator + JobFolderStructure.getOptionalJobXml(name);
        XMLManagerForOptionalJob om = new XMLManagerForOptionalJob();
        OptionalJobProperty optprop = null;
        try{
            optprop = (OptionalJobProperty)om.read(new File(optxmlpath));
        }catch(Exception e){
            // An unreadable optionaljob.xml ends the upgrade with false before any conversion is
            // attempted.
            return false;
        }
        if(!convertJobDFEToVer2(optprop,jobpath,convertflag)){
            return false;
        }
        
        // After the main conversion succeeds, this color step cannot turn the result into false:
        // errors here are swallowed and true is returned.
        try{
            String owxmlpath = file.getParent() + File.separator + JobFolderStructure.getOwXml(name);
            XMLManagerForOw owm = new XMLManagerForOw();
            OutputWorkFlowPartList list = (OutputWorkFlowPartList)owm.read(new File(owxmlpath));
            OutputWorkFlowPart[] plist = list.toArrayOutputWorkFlowPart();
            
            String paperspace = "", colorsetting = "";;
            // Only the first part whose ticket name equals "Output", ignoring case, is handled;
            // the method returns true right after it.
            for (OutputWorkFlowPart part: plist) {
                if (part.getTicketName().equalsIgnoreCase("Output")) {
                    String output = file.getParent() + File.separator + JobFolderStructure.getOutputSettingXmlPath(name, part.getOutputSettingName());
                    // The old device link is expected at the color path, plus the part's output
                    // color spec name, plus OutputColor.xml.org.
                    String color = file.getParent() + File.separator + JobFolderStructure.getColorPath(name) + File.separator + part.getOutputColorSpecName() + File.separator + "OutputColor.xml.org";
                    
                    // Without that old OutputColor.xml.org file, no device-link conversion is
                    // done, and the job still counts as upgraded.
                    if (!"".equals(color) && new File(color).exists()) {
                        
                        convertSpecifyingDeviceLinkJob(jobpath,output,color);
                    }
                    return true;                    
                }
            }
        }catch(Exception e){
        } 
        return true;
    }

    /**
     * DFEジョブをVer2へ変換します。
     * @param jobp OptionalJobProperty
     * @param jobpath jobのパス
     * @param targetpath DFEJobConvertorUtilsへ渡す変換指定
     * @return DFEJobConvertorUtilsの変換結果
     */
    public boolean convertJobDFEToVer2(final OptionalJobProperty jobp,final String jobpath,final String targetpath){
        // Takes an already loaded OptionalJobProperty, so callers that have the model can skip
        // reading the file; the result is passed through unchanged.
        return DFEJobConvertorUtils.convertJobDFEToVer2(jobp, jobpath, targetpath);
    }
    
    /**
     * 選択カラーリンクに変換します。
     * @param jobPath ジョブフォルダ
     * @param settingPath outputsetting.xmlのパス
     * @param oldColorPath 旧デバイスリンク(OutputColor.xml.org)のパス
     */
    public static void convertSpecifyingDeviceLinkJob(final String jobPath, final String settingPath, final String oldColorPath) {
        // Static wrapper that hands the job folder, the output setting path and the old link path
        // to the utility unchanged.
        DFEJobConvertorUtils.convertSpecifyingDeviceLinkJob(jobPath, settingPath, oldColorPath);
        
    }
}
