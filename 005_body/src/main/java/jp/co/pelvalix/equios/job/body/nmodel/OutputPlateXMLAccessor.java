package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.XMLManagerForOutputPlate;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * OutputPlate用XML専用のアクセッサです。<br>
 * 
 * 
 */
public class OutputPlateXMLAccessor extends BaseXMLAccessor {
    
    private static final XMLManager mManager = new XMLManagerForOutputPlate();

    /**
     * JOB名、製品名、セクション名、アウトプットワークフロー名からJOBに登録されたXMLファイルを取得します。<br>
     * @param jobName JOB名
     * @param productName 製品名
     * @param sectionName セクション名
     * @param outputWorkflowId アウトプットワークフロー名
     * @return 指定したXMLのOutputPlateが記述されたXMLを表すオブジェクト。
     */
    public static OutputPlate readFromJob(String jobName, String productName, String sectionName, String outputWorkflowId) {
        File f = getXMLFileFromJOB(jobName, productName, sectionName, outputWorkflowId);

        return (OutputPlate)BaseXMLAccessor.readWithNoLock(mManager, f);
    }

    /**
     * 指定したJOB名、製品名、セクション名、アウトプットワークフロー名からPoolDBに登録されたXMLファイルを取得します。<br>
     * @param poolDir POOL_ID、アンダースコア、Update回数(5桁)
     * @param jobName JOB名
     * @param productName 製品名
     * @param sectionName セクション名
     * @param outputWorkflowId アウトプットワークフロー名
     * @return 指定したXMLのOutputPlateが記述されたXMLを表すオブジェクト。
     */
    public static OutputPlate readFromPoolDB(String poolDir, String jobName, String productName, String sectionName, String outputWorkflowId) {
        File f = getXMLFileFromPoolDB(poolDir, jobName, productName, sectionName, outputWorkflowId);

        return (OutputPlate)BaseXMLAccessor.readWithNoLock(mManager, f);
    }
    
    /**
     * 指定したJOB名、ワークフローIDに対する、アウトプットワークフローテンプレートのXMLファイルオブジェクトを返します。
     * XMLファイルが存在するかどうかはこの段階では保証されません
     * @param jobName JOB名
     * @param productName 製品名
     * @param sectionName セクション名
     * @param workflowId アウトプットワークフロー名（ファイル名に使う）
     * @return OutputPlate用XMLのFileオブジェクト
     */
    public static File getXMLFileFromOutputWFTemplate(String jobName, String productName, String sectionName, String workflowId) {
        // workflowId is the output workflow name and ends up in the file path, exactly as
        // outputWorkflowId does in the other methods.
        return new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar)
                                + File.separator + WebDAVFolderStructure.getTemplatesWorkflowOutputPath().replace('/', File.separatorChar)
                                + File.separator + JobFolderStructure.getOutputPlateXmlPath(jobName, productName, sectionName, workflowId).replace('/', File.separatorChar));
    }

    /**
     * 指定したJOB名、製品名、セクション名、アウトプットワークフロー名からPoolDBに登録されたXMLファイル<br>
     * （ファイルオブジェクトのみ）を取得します。
     * @param poolDir POOL_ID、アンダースコア、Update回数(5桁)
     * @param jobName JOB名
     * @param productName 製品名
     * @param sectionName セクション名
     * @param outputWorkflowId アウトプットワークフロー名
     * @return OutputPlate用XMLのFileオブジェクト
     */
    public static File getXMLFileFromPoolDB(String poolDir, String jobName, String productName, String sectionName, String outputWorkflowId) {
        // readFromPoolDB reads exactly this File, so changing the layout here moves where it
        // reads.
        return new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar)
                + File.separator + WorkFolderStructure.getPoolDBTempJobPath().replace('/', File.separatorChar)
                + File.separator + poolDir
                , JobFolderStructure.getOutputPlateXmlPath(jobName, productName, sectionName, outputWorkflowId).replace('/', File.separatorChar));
    }
    
    /**
     * 指定したJOB名、製品名、セクション名、アウトプットワークフロー名からJOBに登録されたXMLファイル
     * （ファイルオブジェクトのみ）を取得します
     * @param jobName JOB名
     * @param productName 製品名
     * @param sectionName セクション名
     * @param outputWorkflowId アウトプットワークフロー名
     * @return OutputPlate用XMLのFileオブジェクト
     */
    public static File getXMLFileFromJOB(String jobName, String productName, String sectionName, String outputWorkflowId) {
        // readFromJob and readAndCopyFile both take their source file from here.
        return new File(WorkJobFolderStructure.getJobrootFolderPath(jobName), JobFolderStructure.getOutputPlateXmlPath(jobName, productName, sectionName, outputWorkflowId).replace('/', File.separatorChar));
    }

    /**
     * コピー先にファイルがあればそれを読み込みます。無ければJOBフォルダにあるファイルをコピー先へコピーして、
     * JOBフォルダのファイルを読み込みます。
     * @param destDir コピー先フォルダー
     * @param jobName JOB名
     * @param productName 製品名
     * @param sectionName セクション名
     * @param outputWorkflowId ワークフローID
     * @return 読み込んだOutputPlateオブジェクト
     */
    public static OutputPlate readAndCopyFile(String destDir, String jobName, String productName, String sectionName, String outputWorkflowId) {
        // An existing OutputPlate.xml in destDir takes precedence over the job folder. A directory
        // with that name is not accepted, because isFile is false for it.
        File destFile = new File(destDir,"OutputPlate.xml");
        if(destFile.isFile()) {
            return (OutputPlate) BaseXMLAccessor.readWithNoLock(mManager, destFile);
        }

        File f =  getXMLFileFromJOB(jobName, productName, sectionName, outputWorkflowId);
        // The copy goes into destDir, while the returned object is parsed from f, the source of
        // the copy.
        FileUtil.copyFile(f, destFile.getParentFile());
        
        return (OutputPlate) BaseXMLAccessor.readWithNoLock(mManager, f);
    }
    
    /**
     * OutputPlateをXMLにして、そのパスにOutputPlate.xmlとして書き出します。
     * @param outputPlate 保存するOutputPlate
     * @return 成功した場合true、失敗した場合falseを返す
     */
    public static boolean writeToPoolDB(OutputPlate outputPlate) {
        // The file is always named OutputPlate.xml inside the folder reported by
        // outputPlate.getPath(). That folder comes from the object and is not looked up in PoolDB
        // here.
        File f = new File(outputPlate.getPath(),"OutputPlate.xml");
        boolean writeOK = true;
        // Only IOException becomes a false result, with the stack trace printed. Any other
        // exception from write reaches the caller.
        try {
            mManager.write(outputPlate, f);
        } catch (IOException e) {
            writeOK = false;
            e.printStackTrace();
            return writeOK;
        }
        return writeOK;
    }
}
