/*
 * Restores an archived job or job template from a restore folder into a job root. URL-form paths
 * are turned into local paths, and the source and destination are both kept inside their base
 * folders. A zip is extracted beside itself, job.xml is read, and the restore name is rejected if
 * the summary list already holds it. The job is then copied, job.xml is rewritten, the job is
 * registered in joblist.xml or jobtpllist.xml, proofed pages are made read-only, section branches
 * are refreshed, the folder is unlocked and an operation log is written. Each checked failure
 * returns return code -1 with an error reason ID, and the finally block releases any job ID taken
 * here unless the return code is 0.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRestoreJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRestoreJobParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRestoreJob;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.server.tools.archive.Archive;
import jp.co.pelvalix.equios.job.server.tools.archive.JobUtil;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUnLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.GKBaseLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.JobIDManager;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.http.urlsol.NoURLSolverException;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブ復元
 */
public class RestoreJob implements JCIObjectInterface {

    /** クラス名 */
    private static final String CLASS_NAME = "RestoreJob";

    /**
     * Command(インタフェースMessage) からPartを取り出して処理をし、成功/失敗にあわせて、
     * Response(インタフェースResponse) にセットを行う。<br>
     * 
     * @param inCommand Message(インタフェース)
     * @return Response(インタフェース)
     * @throws Exception 例外
     */
    public Response runObject(Message inCommand) throws Exception {

        // Label passed to every log message written by this method.
        String methodName = "runObject(Message)";

        // 返却用インスタンス
        CommandScrRestoreJob inCommand_ = (CommandScrRestoreJob) inCommand; 
        // The params carry jobRoot, restoreJobFolderPath and jobName, plus restoreJobName and
        // restoreJobID, which may be empty; empty values are filled from job.xml below, and later
        // steps read them back from these params.
        ScrRestoreJobParams scrRestoreJobParams = inCommand_.getScrRestoreJobParams();
        // The reply copies the request's family, ID and type so it can be matched to the command;
        // error paths reuse this same object through makeErrorResponse.
        ResponseScrRestoreJob outCommand = (ResponseScrRestoreJob) inCommand_.makeResponse();
        outCommand.setFamily(inCommand_.getFamily());
        outCommand.setID(inCommand_.getID());
        outCommand.setType(inCommand_.getType());

        // 失敗時に解放する着工ID
        String jobId = null;

        // The finally block reads outCommand's return code, so every path that leaves the try
        // decides whether the job ID stored in jobId is kept or released.
        try {

            // 処理前にパスをローカルのパスに変換
            String toLocalJobRoot = urlToLocal(scrRestoreJobParams.getJobRoot());
            // Either path may be a full URL containing ":/"; urlToLocal resolves such strings to
            // local file paths and returns other strings unchanged, so later File objects always
            // work on local paths.
            String toLocalRestoreJobFolderPath = urlToLocal(scrRestoreJobParams.getRestoreJobFolderPath());

            // The job name is resolved under the restore folder; the result may be a zip file or a
            // job folder, and the next check rejects names that climb out of that folder.
            File srcFile = new File(toLocalRestoreJobFolderPath, scrRestoreJobParams.getJobName());

            // 復元元が復元元フォルダ配下にあるかを確認
            if (!isInsideFolder(toLocalRestoreJobFolderPath, srcFile)) {
                LoggerHolder.getLogger().error(new LogMessage("invalid job name " + scrRestoreJobParams.getJobName() + ".",
                        methodName, CLASS_NAME));
                // A job name such as "../other" canonicalizes outside the restore folder, so this
                // returns error reason 34 before anything on disk is read or changed.
                return makeErrorResponse(scrRestoreJobParams.getJobName(), outCommand, "34");
            }

            // 圧縮ファイルか否か
            boolean isZip = false;

            // フォルダ名
            String folderName = null;

            // 元フォルダパス
            String srcFolderPath = toLocalRestoreJobFolderPath;

            // 圧縮ファイルの場合
            if (srcFile.isFile() && srcFile.getName().lastIndexOf(".zip") != -1) {
                // A file is treated as an archive when ".zip" occurs anywhere in its name, so
                // "a.zip" and "a.zip.bak" both take this branch.
                isZip = true;

                // 圧縮ファイル名からフォルダ名を取得
                int point = srcFile.getName().lastIndexOf(".zip");
                if (point == -1) {
                    // システムエラーの場合
                    LoggerHolder.getLogger().error(new LogMessage("failed job restore " + scrRestoreJobParams.getJobName() + ".",
                            methodName, CLASS_NAME));
                    return makeErrorResponse(scrRestoreJobParams.getJobName(), outCommand, "34");
                }
                // The folder name is everything before the last ".zip"; for "job1.zip" it is
                // "job1", and the archive is extracted into a folder of that name beside it.
                folderName = srcFile.getName().substring(0, point);
            } else {
                // For a plain folder, the given job name is used directly as the folder name under
                // the restore folder.
                folderName = scrRestoreJobParams.getJobName();
            }

            // 圧縮の場合解凍
            if (isZip) {
                // Extraction goes into the restore folder under folderName; on failure, reason 31
                // is returned and nothing is deleted here.
                if (!doUnPacking(srcFile, new File(toLocalRestoreJobFolderPath, folderName))) {
                    // 解凍に失敗した場合はエラーコードを返す
                    LoggerHolder.getLogger().error(new LogMessage("failed unPacking job " + scrRestoreJobParams.getJobName() + ".",
                            methodName, CLASS_NAME));
                    return makeErrorResponse(scrRestoreJobParams.getJobName(), outCommand, "31");
                }
                // After extraction, srcFolderPath becomes the extraction folder, so job.xml is
                // looked up inside the job folder found there rather than directly in the restore
                // folder.
                File unPackingFolderFile = new File(toLocalRestoreJobFolderPath, folderName);

                // 圧縮を解凍したフォルダ名
                srcFolderPath = unPackingFolderFile.getAbsolutePath();

                // 元のファイルを変更
                srcFile = unPackingFolderFile.listFiles()[0];

                // 元のファイル名を変更
                folderName = srcFile.getName();
            }

            // 復元前にjob.xmlファイル取得
            JobProperty jobProperty = loadJobXml(srcFolderPath, JobFolderStructure.getJobXmlPath(folderName));

            // jobProperty == nullはjob.xmlファイルが存在しない場合
            if (jobProperty == null) {
                // システムエラーの場合
                LoggerHolder.getLogger().error(new LogMessage("load job.xml " + scrRestoreJobParams.getJobName() + ".",
                        methodName, CLASS_NAME));
                // Only the extracted copy is removed; the original archive, or a source folder
                // that was given directly, stays in place.
                if (isZip) {
                    FileOperation.DeleteDirectory(srcFile.getParentFile().getAbsolutePath());
                }
                return makeErrorResponse(scrRestoreJobParams.getJobName(), outCommand, "34");
            }

            // 復元先ジョブ名が未指定の場合
            if (scrRestoreJobParams.getRestoreJobName() == null || scrRestoreJobParams.getRestoreJobName().equals("")) {
                // 復元するジョブ名はjob.xmlのJobNameに設定
                scrRestoreJobParams.setRestoreJobName(jobProperty.getJobName());
            }

            // 復元先ジョブIDが未指定の場合
            if (scrRestoreJobParams.getRestoreJobID() == null || scrRestoreJobParams.getRestoreJobID().equals("")) {
                // 復元するジョブIDはjob.xmlのJobIDに設定
                scrRestoreJobParams.setRestoreJobID(jobProperty.getJobID());
            } else {
                // A restore ID supplied by the caller replaces the ID read from job.xml, so the
                // job.xml written later carries the caller's ID.
                jobProperty.setJobID(scrRestoreJobParams.getRestoreJobID());
            }

            // テンプレートの場合
            if (jobProperty.getJobTemplate().equals("*-*")) {
                // 復元先はテンプレート用フォルダとする
                toLocalJobRoot = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure
                        .getTemplatesJobPath()).getAbsolutePath();
            }

            // 復元先ジョブのjoblist.xmlを取得
            JobList jobList = loadJobList(jobProperty.getJobTemplate());

            // 現在設定されている復元先に、復元ファイルのジョブ名が存在すれば復元失敗とする
            for (int i = 0; i < jobList.sizeJobSummary(); i++) {
                // Names are compared with an exact, case-sensitive equals against the restore name
                // after it has been defaulted; a match returns reason 32. The list checked is the
                // summary list under the work folder, not the one under toLocalJobRoot.
                if (jobList.getJobSummary(i).getJobName().equals(scrRestoreJobParams.getRestoreJobName())) {
                    LoggerHolder.getLogger().error(new LogMessage("Already exists " + scrRestoreJobParams.getJobName() + ".",
                            methodName, CLASS_NAME));
                    if (isZip) {
                        FileOperation.DeleteDirectory(srcFile.getParentFile().getAbsolutePath());
                    }
                    return makeErrorResponse(scrRestoreJobParams.getJobName(), outCommand, "32");
                }
            }

            // ジョブの場合
            if (!jobProperty.getJobTemplate().equals("*-*")) {
                // 「復元先ジョブID」で着工IDの重複をチェック
                JobIDManager jobIDManager = JobIDManager.getInstance();
                // For jobs only, the restore ID is reserved. If the reservation fails, a fresh ID
                // is created and written to both params and job.xml; otherwise the reserved ID is
                // marked as used.
                String restoreJobID = scrRestoreJobParams.getRestoreJobID();
                if (!jobIDManager.reserveJobID(restoreJobID)) {
                    restoreJobID = jobIDManager.createJobID();
                    scrRestoreJobParams.setRestoreJobID(restoreJobID);
                    jobProperty.setJobID(scrRestoreJobParams.getRestoreJobID());
                } else {
                    jobIDManager.useReservedJobID(restoreJobID);
                }
                // Recording the ID here lets the finally block release it if any later step
                // returns an error. Templates never reach this line, so for them jobId stays null
                // and nothing is released.
                jobId = restoreJobID;
            }

            // 復元先ディレクトリパス作成
            File dstFolder = new File(toLocalJobRoot, scrRestoreJobParams.getRestoreJobName());

            // 復元先がジョブルート配下にあるかを確認
            if (!isInsideFolder(toLocalJobRoot, dstFolder)) {
                // The destination name may have come from job.xml, so it is checked against the
                // job root, which is the template folder when restoring a template; a name that
                // escapes the root returns reason 34.
                LoggerHolder.getLogger().error(
                        new LogMessage("invalid restore job name " + scrRestoreJobParams.getRestoreJobName() + ".",
                                methodName, CLASS_NAME));
                if (isZip) {
                    FileOperation.DeleteDirectory(srcFile.getParentFile().getAbsolutePath());
                }
                return makeErrorResponse(scrRestoreJobParams.getJobName(), outCommand, "34");
            }

            // コピー処理
            if (!doRestore(srcFile, dstFolder)) {
                // 復元に失敗した場合はエラーコードを返す
                LoggerHolder.getLogger().error(
                        new LogMessage("failed copy restore job " + scrRestoreJobParams.getJobName() + ".", methodName,
                                CLASS_NAME));
                // Sends an Unlock request for the destination folder; the boolean result is not
                // checked on this or any later path.
                doUnlock(toLocalJobRoot, scrRestoreJobParams.getRestoreJobName());
                if (isZip) {
                    FileOperation.DeleteDirectory(srcFile.getParentFile().getAbsolutePath());
                }
                // A failed copy returns reason 30; the extraction folder is removed first so that
                // no temporary files are left behind.
                return makeErrorResponse(scrRestoreJobParams.getJobName(), outCommand, "30");
            }

            // 解凍ファイルの削除
            if (isZip) {
                // On success the extracted copy is no longer needed, because dstFolder now holds
                // its own copy of the job.
                FileOperation.DeleteDirectory(srcFile.getParentFile().getAbsolutePath());
            }

            // 復元するジョブがテンプレートでない場合
            if (!jobProperty.getJobTemplate().equals("*-*")) {
                // 選択されている親テンプレートと復元元親テンプレートが違う場合は書き換える
                if (!jobProperty.getJobRoot().equals(scrRestoreJobParams.getJobRoot())) {
                    // The job root is stored in the form the caller sent, which may be a URL, not
                    // the localized path; templates keep the value read from their job.xml.
                    jobProperty.setJobRoot(scrRestoreJobParams.getJobRoot());
                }
            }
            // job.xmlの更新
            try {
                // job.xml is written under the destination folder; on any exception the copied
                // folder is deleted and reason "-1" is returned, which the finally block treats as
                // nonzero.
                uppdateJobProperty(jobProperty, toLocalJobRoot, scrRestoreJobParams.getRestoreJobName());
            } catch (Exception e) {
                LoggerHolder.getLogger().error(new LogMessage("failed update job.xml.", methodName, CLASS_NAME));
                doUnlock(toLocalJobRoot, scrRestoreJobParams.getRestoreJobName());
                // コピーしたフォルダの削除
                deleteJobFolder(dstFolder.getAbsolutePath());
                return makeErrorResponse(scrRestoreJobParams.getJobName(), outCommand, "-1");
            }

            // ジョブがテンプレートの場合
            if (jobProperty.getJobTemplate().equals("*-*")) {
                // jobtpllist.xmlを更新
                if (!JobUtil.updateJobTplList(new File(toLocalJobRoot, scrRestoreJobParams.getRestoreJobName())
                        .getAbsolutePath(), true)) {
                    // Templates are registered through updateJobTplList using the destination
                    // path; a false result removes the copied folder and returns reason 33.
                    LoggerHolder.getLogger().error(new LogMessage("failed update jobtpllist.xml.", methodName, CLASS_NAME));
                    doUnlock(toLocalJobRoot, scrRestoreJobParams.getRestoreJobName());
                    // コピーしたフォルダの削除
                    deleteJobFolder(dstFolder.getAbsolutePath());
                    return makeErrorResponse(scrRestoreJobParams.getJobName(), outCommand, "33");
                }
            } else {
                // JobRootの最後の"/"以降を取得する
                String productlinkJobTemplate = jobProperty.getJobRoot();
                // The suffix keeps its leading slash; for a job root "root/jobs/TplA", lastIndexOf
                // gives the position of the final "/", so the suffix is "/TplA".
                int startPoint = productlinkJobTemplate.lastIndexOf("/");
                String suffixJobRoot = productlinkJobTemplate.substring(startPoint, productlinkJobTemplate.length());

                // joblist.xmlを更新
                if (!JobUtil.updateJobList(new File(toLocalJobRoot, scrRestoreJobParams.getRestoreJobName())
                        .getAbsolutePath(), suffixJobRoot, true)) {
                    LoggerHolder.getLogger().error(new LogMessage("failed update joblist.xml", methodName, CLASS_NAME));
                    doUnlock(toLocalJobRoot, scrRestoreJobParams.getRestoreJobName());
                    // コピーしたフォルダの削除
                    deleteJobFolder(dstFolder.getAbsolutePath());
                    // A failed joblist.xml update removes the copied folder and returns reason 33,
                    // the same reason used for the template list.
                    return makeErrorResponse(scrRestoreJobParams.getJobName(), outCommand, "33");
                }
                // 校正済みページのファイルをリードオンリにする
                checkProofChecking(dstFolder);
            }
            // ProductXML読み込み
            ProductProperty pproperty = loadProductXml(dstFolder, JobFolderStructure.getProductXmlPath(dstFolder.getName(),
                    jobProperty.getProductLink(0).getProductName()));
            // ルートセクション名が未設定の場合はセクション分岐を更新する
            if (pproperty.getRootSectionName() == null || pproperty.getRootSectionName().equals("")) {
                // When product.xml has no root section name, the workflow control rebuilds the
                // section branches and flush writes them back.
                OutputWorkflowCtrl workflow = new OutputWorkflowCtrl(pproperty);
                workflow.updateSectionBranch();
                // product.xml is read from the restored folder, using the product name from the
                // first product link in job.xml.
                workflow.flush();
            }
            // ロックの解除
            doUnlock(toLocalJobRoot, scrRestoreJobParams.getRestoreJobName());

            // The category and message key choose between the job and job-template operation log
            // entries.
            String category = "";
            String key = "";

            // An empty restore ID was already replaced by job.xml's JobID, so the branch taken
            // depends on that value rather than on the template marker.
            if (null != scrRestoreJobParams.getRestoreJobID() && !scrRestoreJobParams.getRestoreJobID().equals("")) {
                category = OperationLogConstant.OPERATION_CATEGORY_JOB;
                key = "eqlog.Job.Restore";
            } else {
                category = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE;
                key = "eqlog.JobTemplate.Restore";
            }
            // The logged object is the restore job name, and the sender name and IP come from the
            // incoming command.
            writeOperationLog(category, scrRestoreJobParams.getRestoreJobName(), key, inCommand_.getScrSenderName(),
                    inCommand_.getScrSenderIP());

            // 戻り値を設定(正常終了)
            outCommand.setReturnCode(0);

            // The return code was set to 0 just before this line, so the finally block keeps the
            // reserved job ID.
            return outCommand;

        } finally {
            // Every error response sets return code -1, so a failed job restore gives back the ID
            // that was reserved or created above.
            if (jobId != null && outCommand.getReturnCode() != 0) {
                JobIDManager.getInstance().removeJobID(jobId);
            }
        }

    }

    /**
     * ロック処理
     *
     * @param jobRoot 保存先親テンプレート
     * @param jobName ジョブ名
     * @return 一時ディレクトリのパス
     */
    private String doLock(String jobRoot, String jobName) {

        // The lock target is the absolute path of jobRoot joined with jobName, the same path that
        // doUnlock targets.
        File dstFolder = new File(jobRoot, jobName);

        GKBaseLogic logic = new ExecuteLockLogic();
        String targetPath[] = {dstFolder.getAbsolutePath()};
        RequestData req = new RequestData();
        req.set_Type("Lock");
        req.set_TargetPath(targetPath);
        // This host's name and IP identify who sent the request to the lock logic.
        req.set_SenderID(FlcConfigMap.getHostName());
        req.set_SenderIP(FlcConfigMap.getIPAdress());

        ResponseData res = logic.execute(req);
        String result = res.getM_Status();

        // The method returns null unless the status is exactly "Succeed"; on success it returns
        // the first temporary path in the response.
        if (!"Succeed".equals(result)) {
            return null;
        } else {
            return res.getM_TmpPath()[0];
        }
    }

    /**
     * ロック解除処理
     * 
     * @param jobRoot 保存先親テンプレート
     * @param jobName　ジョブ名
     * @return true:ロック解除終了、false：失敗した。
     */
    private boolean doUnlock(String jobRoot, String jobName) {

        // The unlock target is built the same way as the lock target, so both requests name the
        // same folder.
        File dstFolder = new File(jobRoot, jobName);

        GKBaseLogic logic = new ExecuteUnLockLogic();
        String targetPath[] = {dstFolder.getAbsolutePath()};
        RequestData req = new RequestData();
        req.set_Type("Unlock");
        req.set_TargetPath(targetPath);
        req.set_SenderID(FlcConfigMap.getHostName());
        req.set_SenderIP(FlcConfigMap.getIPAdress());

        ResponseData res = logic.execute(req);
        String result = res.getM_Status();

        // Any status other than exactly "Succeed", including null, counts as failure.
        if (!"Succeed".equals(result)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * アーカイブファイルをコピーして復元
     * 
     * @param srcFile コピー元ファイル
     * @param dstFile コピー先ファイル
     * @return true:成功、false:失敗
     */
    private boolean doRestore(File srcFile, File dstFile) {
        // コピー処理
        if (srcFile.isFile()) {
            // ファイルをコピーする場合
            return FileOperation.CopyFile(srcFile.getAbsolutePath(), dstFile.getAbsolutePath());
        } else {
            // パッケージをコピーする場合
            return FileOperation.CopyDir(srcFile.getAbsolutePath(), dstFile.getAbsolutePath());
        }
    }

    /**
     * job.xmlを書き換え
     * 
     * @param inJP 書き込むjob.xmlの内容
     * @param jobRoot 選択している親テンプレートのパス
     * @param jobName　ジョブの名前
     * @throws IOException 例外
     */
    private void uppdateJobProperty(JobProperty inJP, String jobRoot, String jobName) throws IOException {

        XMLManagerForJob xmlMFJ = new XMLManagerForJob();
        // The job.xml path is resolved under jobRoot for jobName; an IOException from the writer
        // propagates to runObject, which catches it.
        xmlMFJ.write(inJP, new File(jobRoot, JobFolderStructure.getJobXmlPath(jobName)));
    }

    /**
     * 圧縮ファイルを解凍する
     * 
     * @param srcFile 圧縮ファイル
     * @param dstFolder 解凍先フォルダ
     * @return true:成功、false:失敗
     */
    private boolean doUnPacking(File srcFile, File dstFolder) {

        // Any exception thrown during extraction is logged with its message and turned into false,
        // which runObject reports as reason 31.
        Archive archive = new Archive();
        try {
            // 圧縮ファイルの解凍
            archive.extractFileFolder(srcFile.getAbsolutePath(), dstFolder.getAbsolutePath());
        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("failed job unPacking.(Error message = " + e.getMessage() + ")", "doUnPacking", CLASS_NAME));
            return false;
        }
        return true;
    }

    /**
     * jobFolderに含まれるjob.xmlを返却する
     * 
     * @param srcFilePath 元フォルダのパス
     * @param jobXmlName job.xmlファイルパス
     * @return job.xmlの内容、存在しない場合はnull
     * @throws Exception 例外
     */
    private JobProperty loadJobXml(String srcFilePath, String jobXmlName) throws Exception {

        // XML管理者
        XMLManagerForJob xiMngFJ = new XMLManagerForJob();

        JobProperty inJP = null;

        // The job.xml path is resolved under the parent folder for the given folder name, the same
        // layout that uppdateJobProperty writes to.
        File jobXmlFile = new File(srcFilePath, jobXmlName);
        // job.xmlファイルが存在しない場合
        if (!jobXmlFile.exists()) {
            // null is returned only when the file does not exist; a read failure throws out of
            // runObject instead.
            return null;
        }

        inJP = (JobProperty) xiMngFJ.read(jobXmlFile);

        return inJP;
    }

    /**
     * product.xmlを返却する
     * 
     * @param dstFolder 復元先ディレクトリ
     * @param productXmlName product.xmlファイルパス
     * @return product.xmlの内容、存在しない場合はnull
     * @throws Exception 例外
     */
    private ProductProperty loadProductXml(File dstFolder, String productXmlName) throws Exception {

        // XML管理者
        XMLManagerForProduct xiMngFP = new XMLManagerForProduct();

        ProductProperty inPP = null;

        // The product.xml path is resolved against dstFolder's parent, with dstFolder's name
        // passed to the path helper, matching how job.xml is located.
        File productXmlFile = new File(dstFolder.getParent(), productXmlName);
        // プロダクト.xmlファイルが存在しない場合
        if (!productXmlFile.exists()) {
            // A missing product.xml gives null rather than an exception.
            return null;
        }

        inPP = (ProductProperty) xiMngFP.read(productXmlFile);

        return inPP;
    }
    
    /**
     * joblistファイルの読み込み処理
     * 
     * @param jobRoot ジョブテンプレート("*-*"の場合はjobtpllist.xmlを読み込む)
     * @return 読み込んだ一覧、失敗した場合はnull
     */
    private JobList loadJobList(String jobRoot) {

        // The list file is always read from the summary job path under the work folder, whatever
        // job root the caller chose.
        String jobTemplateRoot = FlcConfigMap.getWorkDir();
        String jobTemplatePath = WorkFolderStructure.getSummaryJobPath();

        String jobListXmlPath = JobFolderStructure.getJoblistXml();

        // The template marker "*-*" selects jobtpllist.xml instead of joblist.xml.
        if (jobRoot.equals("*-*")) {
            jobListXmlPath = JobFolderStructure.getJobTplListXml();
        }

        File file = new File(jobTemplateRoot, jobTemplatePath + "/" + jobListXmlPath);

        XMLManagerForJobList xmlMng = new XMLManagerForJobList();
        JobList jobList = null;

        try {
            jobList = (JobList) xmlMng.read(file);
        } catch (Exception e) {
            // A read failure is only logged, and null is returned to the caller.
            LoggerHolder.getLogger().error(new LogMessage("failed read joblist.xml", "loadJobList()", CLASS_NAME));
        }

        return jobList;
    }

    /**
     * 入力された値がフルパス形式のurlだった場合ローカルパスに変換する
     * 
     * @param inUrl　変換を行う値
     * @return ローカルパスに変換された値
     */
    protected String urlToLocal(String inUrl) {

        // null passes through unchanged.
        if (null == inUrl) {
            return null;
        }
        String localPath = inUrl;

        // Only strings that look like URLs are converted, and the original string is kept when
        // conversion yields no file.
        if (isUrlString(inUrl)) {
            File convFile = URLtoLocalFile(inUrl);
            if (null != convFile) {
                localPath = convFile.getAbsolutePath();
            }
        }
        return localPath;
    }

    /**
     * 入力された値がフルパス形式かにより判定する(:/が含まれるか否か)
     * 
     * @param inUrl 判定対象の値
     */
    protected boolean isUrlString(String inUrl) {
        boolean ret = false;
        if (null != inUrl) {
            // ":/" must appear at index 2 or later: "file:/data" has it at index 4 and is treated
            // as a URL, while "C:/work" has it at index 1 and stays a local path.
            ret = (1 < inUrl.indexOf(":/"));
        }
        return ret;
    }

    /**
     * Converts a URL string to a local File through the URL solver. A malformed URL falls back to
     * a File of the raw string, a missing solver gives null, and a transfer failure is retried
     * once, giving null if the retry also fails.
     */
    private File URLtoLocalFile(String inUrlPath) {
        LoggerHolder.getLogger().debug(new LogMessage("inUrlPath=" + inUrlPath, "URLtoLocalFile", CLASS_NAME));
        File retFile = null;
        try {
            URL targetUrl = new URL(inUrlPath);
            retFile = URLSolverHolder.getURLPathSolver().toLocalFile(targetUrl);
        } catch (MalformedURLException e) {
            LoggerHolder.getLogger().debug(new LogMessage("Failed : new URL()", "URLtoLocalFile", CLASS_NAME));
            // A string that is not a valid URL is used directly as a file path.
            retFile = new File(inUrlPath);
        } catch (NoURLSolverException e) {
            LoggerHolder.getLogger().warning(
                    new LogMessage("Failed : URLSolverHolder.getURLPathSolver()", "URLtoLocalFile", CLASS_NAME));
        } catch (URLTransferException e) {
            LoggerHolder.getLogger().warning(
                    new LogMessage("Failed : URLPathSolver.toLocalFile()", "URLtoURLtoLocalFileFile", CLASS_NAME));
            LoggerHolder.getLogger().verbose(
                    new LogMessage("Retry : URLPathSolver.toLocalFile()", "URLtoURLtoLocalFileFile", CLASS_NAME));
            // Any exception from the retry is swallowed, so retFile stays null and urlToLocal
            // keeps the original string.
            try {
                // 同じ処理を1回だけリトライする
                URL targetUrl = new URL(inUrlPath);
                retFile = URLSolverHolder.getURLPathSolver().toLocalFile(targetUrl);
            } catch (Exception e2) {
            }
        }

        // A resolved path may be a UNC network path, and it is mapped to the matching local path
        // before being returned.
        if (retFile != null) {
            // UNCからローカルパスに変換
            String tmpPath = UNC.uncPathToLocalPath(retFile.getAbsolutePath());
            retFile = new File(tmpPath);
        }
        return retFile;
    }

    /**
     * ジョブフォルダコピー途中の場合、コピーしたフォルダを削除する
     * 
     * @param srcFilePath ジョブフォルダのパス
     */
    private void deleteJobFolder(String srcFilePath) {
        // Removes the whole copied job folder so that a partly restored job does not stay under
        // the job root.
        FileOperation.DeleteDirectory(srcFilePath);
    }

    /**
     * 対象が基準フォルダ配下にあるかを判定する
     * 
     * @param basePath 基準フォルダのパス
     * @param target 判定対象
     * @return true:配下にある、false:配下にない
     * @throws IOException 例外
     */
    private static boolean isInsideFolder(String basePath, File target) throws IOException {
        // Canonical paths resolve ".." and links; a null base becomes "", which canonicalizes to
        // the current working directory.
        String base = new File(basePath == null ? "" : basePath).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            // The trailing separator stops a base "/jobs" from matching "/jobs2/x", and it also
            // makes a target equal to the base itself return false.
            base = base + File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    /**
     * エラーコードとジョブ名を設定したレスポンスを返却する
     * 
     * @param jobName ジョブ名
     * @param command レスポンス
     * @param errorCode エラーコード
     */
    private ResponseScrRestoreJob makeErrorResponse(String jobName, ResponseScrRestoreJob command, String errorCode) {
        // The reason ID and original job name go into the result part, and return code -1 is what
        // the finally block in runObject checks.
        ScrJobProcessResult scrjo = new ScrJobProcessResult();
        scrjo.setErrorReasonID(errorCode);
        scrjo.setJobName(jobName);
        command.setScrJobProcessResult(scrjo);
        command.setReturnCode(-1);

        return command;
    }

    /**
     * 校正済みページの場合属性をReadOnryにする
     * 
     * @param jobFolder ジョブのルートディレクトリ(Fileオブジェクト)
     */
    private void checkProofChecking(File jobFolder) {
        try {

            // PageOrderListオブジェクトを生成
            String aPageOrderListPath = jobFolder.getParent() + File.separator + JobFolderStructure.getPageorderlistXmlPath(jobFolder.getName());
            // The page order list is read from the destination's parent, using the job folder's
            // name to build the path.
            PageOrderList aPageOrderList = (PageOrderList) new XMLManagerForPageOrderList().read(new File(aPageOrderListPath));
            for (int i = 0; i < aPageOrderList.sizePageOrder(); ++i) {
                PageOrder aPageOrder = aPageOrderList.getPageOrder(i);
                // Only pages whose proof checking value is exactly "OK" are locked, and each one
                // loads its own document's docpages file.
                if (aPageOrder.getAssignedInfo().getPageProofChecking().equals("OK")) {
                    // DocPagesオブジェクトを生成
                    String documentName = aPageOrder.getAssignedInfo().getDocumentName();
                    String docPagesStr = jobFolder.getParent() + File.separator
                            + JobFolderStructure.getDocpagesXmlPath(jobFolder.getName(), documentName);
                    DocPages docPages = (DocPages) new XMLManagerForDocPages().read(new File(docPagesStr));
                    setReadOnryAttribute(docPages, aPageOrder.getAssignedInfo().getPageNumber());
                }
            }
        } catch (Exception e) {
            // Any exception ends the scan with a printed stack trace, so pages after the failing
            // one stay writable, and runObject still succeeds.
            e.printStackTrace();
        }
    }

    /**
     * ReadOnryを設定する。
     * 
     * @param docPages DocPagesオブジェクト
     * @param pageNumber ページ番号
     */
    private void setReadOnryAttribute(DocPages docPages, int pageNumber) {

        // Name recorded in this method's log messages.
        String METHOD_NAME = "setReadOnryAttribute(DocPages, String, int)";

        try {
            PageProperty pageProperty = null;
            // 引数のpageNumberに該当する-1した位置のPagePropertyオブジェクトを取得。
            PageProperty property = docPages.getPageProperty(pageNumber - 1);
            if (property.getPageNumber().equals(String.valueOf(pageNumber))) {
                pageProperty = property;
            } else {
                // 上記到達しなかった場合ループが必要。
                for (int i = 0; i < docPages.sizePageProperty(); ++i) {
                    PageProperty pp = docPages.getPageProperty(i);
                    if (pp.getPageNumber().equals(String.valueOf(pageNumber))) {
                        pageProperty = pp;
                        break;
                    }
                }
            }
            // When no page carries the number, the method logs an error and returns without
            // changing anything.
            if (pageProperty == null) {
                LoggerHolder.getLogger().error(new LogMessage("pageProperty not founed", METHOD_NAME, CLASS_NAME));
                return;
            }

            // The file with the largest lastUpdate wins: for values 100, 300 and 200 the path of
            // the 300 entry is used, and entries with 0 or less are never chosen.
            long lastUpdate = 0;
            String jobPath = null;
            for (int i = 0; i < pageProperty.sizeFileInfo(); i++) {
                FileInfo fileInfo = pageProperty.getFileInfo(i);
                if (lastUpdate < fileInfo.getLastUpdate()) {
                    lastUpdate = fileInfo.getLastUpdate();
                    jobPath = fileInfo.getJobPath();
                }
            }
            if (jobPath != null) {
                // The job root is the grandparent of the docpages file, and the stored jobPath
                // uses "/" separators, which are converted to the platform separator.
                String jobRootPath = new File(docPages.getPath()).getParentFile().getParent() + File.separator;
                String path = jobRootPath + jobPath.replace("/", File.separator);
                // setReadOnly's boolean result is ignored, so a file that cannot be changed goes
                // unreported.
                new File(path).setReadOnly();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are logged as warnings only, so one bad page does not stop the caller's
            // loop.
            LoggerHolder.getLogger().warning(new LogMessage("setReadOnryAttribute is failed", METHOD_NAME, CLASS_NAME));
        }
    }

    /**
     * 操作ログを出力する
     * 
     * @param category 操作ログの種別
     * @param objectId 対象データのID
     * @param key メッセージキー
     * @param senderName ジョブオペレーション
     * @param senderIP ジョブオペレーションのIPアドレス
     */
    private void writeOperationLog(String category, String objectId, String key, String senderName, String senderIP) {

        // The arguments passed as null are left unset in the operation log entry.
        GKServlet.writeOperationLog(category, objectId, null, key, null, null, senderName, senderIP);
    }

}
