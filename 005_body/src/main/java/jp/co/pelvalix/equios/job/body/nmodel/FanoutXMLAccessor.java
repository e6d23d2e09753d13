package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * FanoutSetting用XMLの読み込みを行うアクセッサクラスです。
 * 
 */
public class FanoutXMLAccessor extends BaseXMLAccessor {
    
    /**
     * 指定したJOB名、製品名、セクション名、ワークフローIDに対応したFanoutSetting用XMLファイルを取得します。
     * @param jobName JOB名を指定します。
     * @param prodName 製品名を指定します。
     * @param sectionName セクション名を指定します。
     * @param outputWorkflowId ワークフローIDを指定します。
     * @return FanoutXMLファイル
     */
    public static File getXMLFileFromJOB(String jobName, String prodName, String sectionName, String outputWorkflowId) {
        // The path from JobFolderStructure uses '/' and is converted to the platform separator
        // before it is resolved under the job root folder. On Windows, "a/b" becomes "a\b".
        return new File(WorkJobFolderStructure.getJobrootFolderPath(jobName)
                , JobFolderStructure.getFanoutXmlPath(jobName, prodName, sectionName, outputWorkflowId).replace('/', File.separatorChar));
    }

    /**
     * 指定したJOB名、製品名、セクション名、アウトプットワークフロー名からPoolDBに登録されているFanoutXMLファイルを取得します。<br>
     * 製品が無いセクションの場合はprodNameに@NONEを指定
     * @param poolDir POOL_ID、アンダースコア、Update回数(5桁)
     * @param jobName JOB名
     * @param prodName 製品名
     * @param sectionName セクション名
     * @param outputWorkflowId アウトプットワークフロー名
     * @return 指定したFanoutSettingが記述されたXMLのFileオブジェクト。
     */
    public static File getXMLFileFromPoolDB(String poolDir, String jobName, String prodName, String sectionName, String outputWorkflowId) {
        // The parent folder is the work directory, then the PoolDB temporary job folder, then
        // poolDir. The job-relative path below it is the same one used under the job folder.
        return new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar)
            + File.separator + WorkFolderStructure.getPoolDBTempJobPath().replace('/', File.separatorChar)
            + File.separator + poolDir
            , JobFolderStructure.getFanoutXmlPath(jobName, prodName, sectionName, outputWorkflowId).replace('/', File.separatorChar));
    }

    /**
     * 指定したJOB名、ワークフローIDに対する、アウトプットワークフローテンプレートのFanoutXMLファイルオブジェクトを返します。
     * FanoutXMLファイルが存在するかどうかはこの段階では保証されません
     * @param jobName JOB名
     * @param prodName 製品名
     * @param sectionName セクション名
     * @param outputWorkflowId アウトプットワークフロー名（ファイル名に使う）
     * @return FanoutSetting用XMLファイル
     */
    public static File getXMLFileFromOutputWFTemplate(String jobName, String prodName, String sectionName, String outputWorkflowId) {
        // The whole job-relative path is placed under the output workflow templates folder, so the
        // template tree mirrors the job folder layout.
        return new File(FlcConfigMap.getWorkDir().replace('/', File.separatorChar)
                                + File.separator + WebDAVFolderStructure.getTemplatesWorkflowOutputPath().replace('/', File.separatorChar)
                                + File.separator + JobFolderStructure.getFanoutXmlPath(jobName, prodName, sectionName, outputWorkflowId).replace('/', File.separatorChar));
    }
    
    /**
     * JOBフォルダのXMLファイルが引数のdestDirパスに存在しない場合はコピーします。<br>
     * そのコピー先ファイルのFileオプジェクトを返します。
     * @param destDir コピー先Dirフルパス
     * @param jobName JOB名
     * @param productName 製品名
     * @param sectionName セクション名
     * @param outputWorkflowId ワークフローID
     * @return コピー先のFileオブジェクト
     */
    public static File copyAndGetFile(String destDir, String jobName, String productName, String sectionName, String outputWorkflowId) {
        // An existing fanout.xml in destDir is returned as is and is never overwritten. A
        // directory with that name does not count, because isFile is false for it.
        File destFile = new File(destDir,"fanout.xml");
        if(destFile.isFile()) {
            return destFile;
        }
        
        File fromFile = getXMLFileFromJOB(jobName, productName, sectionName, outputWorkflowId);
        // The copy target is the directory destDir, not destFile itself. The returned File is not
        // checked for existence after the copy.
        FileUtil.copyFile(fromFile, destFile.getParentFile());
        return destFile;
    }
    

}
