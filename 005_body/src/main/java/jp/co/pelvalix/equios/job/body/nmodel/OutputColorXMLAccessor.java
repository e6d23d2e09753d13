/*
 * Finds output color setting XML for a job and product in four places: the job folder, a PoolDB
 * pool directory, the output workflow template area, and a fixed default file in the system config
 * folder. The getXMLFileFrom… methods return File objects without checking existence. The readers
 * pass their paths to BaseXMLAccessor.readWithNoLock through one shared XMLManagerForOutputColor
 * and cast the result. readAndCopyFile also copies the job-folder file into a target directory
 * when no OutputColor.xml is there yet.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.XMLManagerForOutputColor;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * OutputColor用XMLの読み込みを行うアクセッサです。<br>
 * 読み込み専用です。<br>
 * OutputColor用のXMLをどこから読み込むかを集中して管理します。
 * 
 */
public class OutputColorXMLAccessor extends BaseXMLAccessor {

    /**
     * Created once at class load and shared by every read in this class.
     */
    private static final XMLManager mManager = new XMLManagerForOutputColor();
    
    /**
     * 指定したJOB名、製品名に対するOutputColor用XMLファイルを読み込みます。
     * @param jobName JOB名
     * @param prodName 製品名
     * @return OutputColor用XMLファイル。ファイルが存在しない場合null。
     */
    public static OutputColorSetting readFromJOB(String jobName, String prodName) {
        File f = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName)
                        , JobFolderStructure.getColorOutputXmlPath(jobName, prodName).replace('/', File.separatorChar));
        
        return (OutputColorSetting) BaseXMLAccessor.readWithNoLock(mManager, f);
    }

    public static OutputColorSetting readAndCopyFile(String toDir, String jobName, String productName) {
        File destFile = new File(toDir,"OutputColor.xml");
        // If toDir already holds OutputColor.xml, that copy is parsed and the job folder is not
        // touched, so a repeated call with the same toDir reads the copy.
        if(destFile.isFile()) {
            return (OutputColorSetting) BaseXMLAccessor.readWithNoLock(mManager, destFile);
        }
        
        File f =  getXMLFileFromJOB(jobName, productName);
        // The copy goes into toDir, the parent of destFile; the object returned below is parsed
        // from the job-folder source f, not from the copy.
        FileUtil.copyFile(f, destFile.getParentFile());
        
        return (OutputColorSetting) BaseXMLAccessor.readWithNoLock(mManager, f);
    }
    
    /**
     * 指定したPoolインスタンスディレクトリ、JOB名、製品名に対するOutputColor用XMLファイルを読み込みます。
     * (PoolDB内から)
     * @param poolDir POOL_ID、アンダースコア、Update回数(5桁)
     * @param jobName JOB名
     * @param prodName 製品名
     * @return OutputColor用XMLファイル
     */
    public static OutputColorSetting readFromPoolDB(String poolDir, String jobName, String prodName) {
        // Rooted at workDir/poolDBTempJobPath/poolDir; getXMLFileFromPoolDB returns this same path
        // as a File.
        File f = new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar) + File.separator + WorkFolderStructure.getPoolDBTempJobPath().replace('/', File.separatorChar) + File.separator + poolDir
                        , JobFolderStructure.getColorOutputXmlPath(jobName, prodName).replace('/', File.separatorChar));
        
        return (OutputColorSetting) BaseXMLAccessor.readWithNoLock(mManager, f);
    }
    
    /**
     * 指定したJOB名、製品名に対するOutputColorSetting用XMLファイルをPoolDBから読み込みます。
     * JOB名からPool名は WebDavJobFolderStructure.getJobrootName で取得します。
     * PoolDBにPoolが無いかXMLが無い場合はnull
     * @param jobName JOB名
     * @param prodName 製品名
     * @return OutputColorSetting用XMLファイル
     */
    public static OutputColorSetting readFromPoolDB(String jobName, String prodName) {
        // The pool directory comes from WebDavJobFolderStructure.getJobrootName(jobName) rather
        // than a caller-supplied poolDir; the path building then matches the three-argument
        // overload.
        String poolDir = WebDavJobFolderStructure.getJobrootName(jobName);
        
        File f = new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar) + File.separator + WorkFolderStructure.getPoolDBTempJobPath().replace('/', File.separatorChar) + File.separator + poolDir
                        , JobFolderStructure.getColorOutputXmlPath(jobName, prodName).replace('/', File.separatorChar));
        
        return (OutputColorSetting) BaseXMLAccessor.readWithNoLock(mManager, f);
    }

    /**
     * インプットチケットのデフォルトとして2ndCMMを行う設定のOutputColorSetting用XMLファイルを
     * システムのconfigフォルダから直接読み込みます。
     * @return OutputColorSetting用XMLファイル。ファイルが存在しない場合null。
     */
    public static OutputColorSetting readFrom_InputTicket_Default_2ndCMM() {
        // The separator replacement runs over the whole joined string, so a '/' in the system dir,
        // the config path or the file name becomes the platform separator.
        String path = (FlcConfigMap.getSystemDir() + File.separatorChar + SystemFolderStructure.getConfigPath() + File.separatorChar
                + "InputTicket_Default_2ndCMM_outputcolor.xml").replace('/', File.separatorChar);
        
        File f = new File(path);
        // Unlike the other readers, this one checks existence itself. A missing file or a
        // directory is logged through ERROR with the path, method name and class name, and null is
        // returned without parsing.
        if(!f.isFile()) {
            ERROR("XML Read Error.(Is Not Exists File): "+f.getAbsolutePath(),"readFrom_InputTicket_Default_2ndCMM()","OutputColorXMLAccessor");
            return null;
        }
        
        return (OutputColorSetting)BaseXMLAccessor.readWithNoLock(mManager, f);
    }

    /**
     * 指定したJOB名、製品名に対する、アウトプットワークフローテンプレートのXMLファイルオブジェクトを返します。
     * XMLファイルが存在するかどうかはこの段階では保証されません
     * @param jobName JOB名
     * @param prodName 製品名
     * @return OutputColor用XMLのFileオブジェクト
     */
    public static File getXMLFileFromOutputWFTemplate(String jobName, String prodName) {
        // String concatenation rather than the two-argument constructor gives
        // workDir/templatesWorkflowOutputPath/<colorOutputXmlPath>.
        return new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar)
                + File.separator + WebDAVFolderStructure.getTemplatesWorkflowOutputPath().replace('/', File.separatorChar)
                + File.separator + JobFolderStructure.getColorOutputXmlPath(jobName, prodName).replace('/', File.separatorChar));
    }

    /**
     * 指定したJOB名、製品名に対するOutputColor用XMLファイルの読み込み先のFileオブジェクトを取得します。(PoolDB内から)
     * @param poolDir POOL_ID、アンダースコア、Update回数(5桁)
     * @param jobName JOB名
     * @param prodName 製品名
     * @return OutputColor用XMLのFileオブジェクト
     */
    public static File getXMLFileFromPoolDB(String poolDir, String jobName, String prodName) {
        return new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar) + File.separator + WorkFolderStructure.getPoolDBTempJobPath().replace('/', File.separatorChar) + File.separator + poolDir
                , JobFolderStructure.getColorOutputXmlPath(jobName, prodName).replace('/', File.separatorChar));
    }

    /**
     * 指定したJOB名、製品名に対するOutputColor用XMLファイルのFileオブジェクトを取得します。(JOBフォルダ内から)
     * @param jobName JOB名
     * @param prodName 製品名
     * @return OutputColor用XMLのFileオブジェクト
     */
    public static File getXMLFileFromJOB(String jobName, String prodName) {
        // This is the same File that readFromJOB parses and readAndCopyFile copies from.
        return new File(WorkJobFolderStructure.getJobrootFolderPath(jobName)
                        , JobFolderStructure.getColorOutputXmlPath(jobName, prodName).replace('/', File.separatorChar));
    }

}
