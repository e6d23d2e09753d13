/*
 * Locates output setting XML for a job and product in the job folder, a PoolDB pool directory or
 * the output workflow template area. It parses the XML into OutputSetting with one shared
 * XMLManagerForOutputSetting and writes an OutputSetting back to its own folder. Each reader
 * delegates to the matching getXMLFileFrom… builder, so a reader and its builder resolve the same
 * path. readAndCopyFile chains a destination check, a copy from the job folder and a parse.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.XMLManagerForOutputSetting;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * OutputSetting用XMLの読み込みを行うアクセッサです。<br>
 * OutputSetting用のXMLをどこから読み込むかを集中して管理します。
 * 
 * 
 */
public class OutputSettingXMLAccessor extends BaseXMLAccessor {

    /**
     * Created once at class load and shared by all reads and writes here.
     */
    private static final XMLManager mManager = new XMLManagerForOutputSetting();
    
    /**
     * 指定したJOB名、製品名に対するOutputSetting用XMLファイルをJOB内から読み込みます。
     * @param jobName JOB名
     * @param prodName 製品名
     * @return OutputSetting用XMLファイル。ファイルが存在しない場合null。
     */
    public static OutputSetting readFromJOB(String jobName, String prodName) {
        File f =  getXMLFileFromJOB(jobName, prodName);
        
        return (OutputSetting) BaseXMLAccessor.readWithNoLock(mManager, f);
    }
    
    /**
     * 指定したPoolインスタンスディレクトリ、JOB名、製品名に対するOutputSetting用XMLファイルを読み込みます。
     * (PoolDB内から)
     * @param poolDir POOL_ID、アンダースコア、Update回数(5桁)
     * @param jobName JOB名
     * @param prodName 製品名
     * @return OutputSetting用XMLファイル
     */
    public static OutputSetting readFromPoolDB(String poolDir, String jobName, String prodName) {

        File f = getXMLFileFromPoolDB(poolDir, jobName, prodName);
        
        return (OutputSetting) BaseXMLAccessor.readWithNoLock(mManager, f);
    }

    /**
     * アウトプットワークフローテンプレートのOutputSettingXMLファイルをメモリに読み込みます。<br>
     * @param jobName JOB名
     * @param productName 製品名
     * @return OutputSetting用XMLファイル
     */
    public static OutputSetting readFromOutputWFTemplate(String jobName, String productName) {
        File f = getXMLFileFromOutputWFTemplate(jobName, productName);
        
        return (OutputSetting)BaseXMLAccessor.readWithNoLock(mManager, f);
    }
    
    /**
     * OutputSetting構造を表すXMLオブジェクトをXMLにして、PoolフォルダにOutputSetting.xmlとして書き出します。
     * @param outputSetting 保存するOutputSetting
     * @return 成功した場合true、失敗した場合falseを返す
     */
    public static boolean writeToPoolDB(OutputSetting outputSetting) {
        // The target folder comes from the object's own getPath, not from the PoolDB path
        // builders, so the write goes wherever getPath points.
        File f = new File(outputSetting.getPath(),"OutputSetting.xml");
        boolean writeOK = true;
        try {
            mManager.write(outputSetting, f);
        } catch (IOException e) {
            writeOK = false;
            e.printStackTrace();
            return writeOK;
        }
        return writeOK;
    }

    /**
     * OutputSetting構造を表すXMLファイルを取得します。<br>
     * JOBフォルダからファイルを取得します。<br>
     * @param jobName JOB名
     * @param prodName 製品名
     * @return OutputSettingを表すXMLのファイルオブジェクト
     */
    public static File getXMLFileFromJOB(String jobName, String prodName) {
        // Two-argument File constructor: the parent is the job root folder, the child is the
        // relative path with '/' changed to the platform separator.
        return new File(WorkJobFolderStructure.getJobrootFolderPath(jobName), JobFolderStructure.getOutputSettingXmlPath(jobName, prodName).replace('/', File.separatorChar));
    }

    /**
     * OutputSetting構造を表すXMLファイルを取得します。<br>
     * このファイルが存在するか、できているかどうかはこのメソッド実行時には保証されません。
     * @param poolDir POOL_構成ID_update回数
     * @param jobName JOB名
     * @param prodName 製品名
     * @return OutputSettingを表すXMLのファイルオブジェクト
     */
    public static File getXMLFileFromPoolDB(String poolDir, String jobName, String prodName) {
        // poolDir is appended as one segment under workDir/poolDBTempJobPath, and the relative XML
        // path is then resolved beneath it.
        return new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar)
                                + File.separator + WorkFolderStructure.getPoolDBTempJobPath().replace('/', File.separatorChar)
                                + File.separator + poolDir
                , JobFolderStructure.getOutputSettingXmlPath(jobName, prodName).replace('/', File.separatorChar));
    }

    /**
     * OutputSetting構造を表すXMLファイルを取得します。<br>
     * このファイルが存在するか、できているかどうかはこのメソッド実行時には保証されません。
     * @param jobName JOB名
     * @param prodName 製品名
     * @return OutputSettingのXMLファイル
     */
    public static File getXMLFileFromOutputWFTemplate(String jobName, String prodName) {
        // Concatenation yields workDir/templatesWorkflowOutputPath/<outputSettingXmlPath>;
        // readFromOutputWFTemplate parses exactly this File.
        return new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar)
                + File.separator + WebDAVFolderStructure.getTemplatesWorkflowOutputPath().replace('/', File.separatorChar)
                + File.separator + JobFolderStructure.getOutputSettingXmlPath(jobName, prodName).replace('/', File.separatorChar));
    }

    /**
     * コピー先にOutputSetting.xmlがあればそこから読み込みます。<br>
     * 無い場合はJOBフォルダのXMLファイルを引数のディレクトリにコピーして、JOBフォルダのファイルから
     * OutputSettingオブジェクトを返します。
     * @param destDir コピー先
     * @param jobName JOB名
     * @param productName 製品名
     * @return OutputSettingを表すXMLからメモリに読み込んだOutputSettingオブジェクト
     */
    public static OutputSetting readAndCopyFile(String destDir, String jobName, String productName) {
        // An existing OutputSetting.xml in destDir wins: it is parsed and no copy is made.
        File destFile = new File(destDir,"OutputSetting.xml");
        if(destFile.isFile()) {
            return (OutputSetting) BaseXMLAccessor.readWithNoLock(mManager, destFile);
        }
        
        File f =  getXMLFileFromJOB(jobName, productName);
        // Copies into destDir; the returned object is parsed from the job-folder file f, not from
        // the new copy.
        FileUtil.copyFile(f, destFile.getParentFile());
        
        return (OutputSetting) BaseXMLAccessor.readWithNoLock(mManager, f);
    }
}
