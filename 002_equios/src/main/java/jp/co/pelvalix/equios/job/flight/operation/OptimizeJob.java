/*
 * Runs one optimize command for a job. It picks documents from the job's doclist.xml and marks
 * their input data as optimized. It then moves each selected document's FileInfo job folder, plus
 * any PPPro folder found under its polished folder, into the trash folder under a timestamped
 * name. runObject loads the DocList, selects DocSummary entries by mode, keeps the FileInfo
 * entries not yet optimized, builds the paths to move, and updates JobProperty's optimize status
 * and OptionalJobProperty's disk usage in memory. Only then does it lock doclist.xml, job.xml and
 * optionaljob.xml through GKServlet, write the three objects to the temporary paths the lock
 * returns, send an Update request, and move the contents. A job template, an empty All selection
 * or no unoptimized FileInfo returns code 0 with nothing changed; each failing step returns code
 * -1 with an error reason ID.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrOptimizeJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ErrorDescription;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrOptimizeJobParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrOptimizeJob;
import jp.co.pelvalix.equios.form.util.UserLockUtil;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブ最適化フライト<br>
 * 文書ファイルの最適化を行う.<br>
 * ジョブの最適化状態を更新する.
 */
public class OptimizeJob implements JCIObjectInterface {

    /**
     * Passed as the source class name to every log message written in this class.
     */
    private static final String CLASS_NAME = "OptimizeJob";

    /**
     * 最適化時に削除するフォルダー名
     */
    private static final String DELETE_FOLDER_NAME = "PPPro";

    /**
     * JobProperty ファイル名
     */
    private static final String JOB_PROPERTY = "job.xml";

    /**
     * OptionalJobProperty ファイル名
     */
    private static final String OPTIONAL_JOB_PROPERTY = "optionaljob.xml";
    
    /**
     * DocList ファイル名
     */
    private static final String DOCUMENT_PROPERTY = "doclist.xml";
    

    /**
     * The message must be a CommandScrOptimizeJob, or the cast below throws ClassCastException.
     * Steps 2 to 9 only read files and change objects in memory, and nothing is written until the
     * lock in step 10 succeeds. Contents are moved only after the Update request has succeeded, so
     * any failure before step 12 leaves the job folders in place.
     */
    @Override
    public Response runObject(Message i_objMessage)
        throws Exception {
        LoggerHolder.getLogger().verbose(
            new LogMessage(
                "Start job optimize.", "runObject()", OptimizeJob.CLASS_NAME));
        String method_name = "runObject(Message)";
        // 1. コマンドからパラメタ取得
        CommandScrOptimizeJob command = (CommandScrOptimizeJob) i_objMessage;
        ScrOptimizeJobParams scrOptimizeJobParams = command
            .getScrOptimizeJobParams();

        // Every later return hands back this same response object, either directly or after
        // makeErrorResponse has filled in its result part.
        ResponseScrOptimizeJob responseScrOptimizeJob =
            (ResponseScrOptimizeJob) command.makeResponse();
        responseScrOptimizeJob.setFamily(command.getFamily());
        responseScrOptimizeJob.setID(command.getID());
        responseScrOptimizeJob.setType(command.getType());

        // 2. doclist.xmlを読み込み
        DocList docList = null;
        // Any exception from getDoclist leads to the job template check, not only a missing job.
        // If the template check itself throws, that exception leaves runObject.
        try {
            docList = this.getDoclist(scrOptimizeJobParams.getJobName());
        } catch (Exception e) {
            // 当該ジョブが存在しない場合は例外がスローされる.
            // ジョブテンプレートであった場合は最適化をスキップして正常終了する
            boolean isJobTemplate = this
                .checkExistsJobTemplate(scrOptimizeJobParams.getJobName());
            // A job template name gives return code 0 with no files touched. Otherwise docList
            // stays null and the null check below reports reason -1.
            if (isJobTemplate) {
                LoggerHolder.getLogger()
                    .verbose(
                        new LogMessage(
                            "optimize is skipped because specified job is jobtemplate."
                                + "jobname = "
                                + scrOptimizeJobParams.getJobName(),
                            method_name,
                            OptimizeJob.CLASS_NAME));
                responseScrOptimizeJob.setReturnCode(0);
                return responseScrOptimizeJob;
            }
            // それ以外の場合は後続のnull判定でエラーとする
        }

        // Also reached when getDoclist returned null without throwing.
        if (docList == null) {
            // ・doclist.xmlを読み込みに失敗
            LoggerHolder.getLogger().error(
                new LogMessage(
                    "failed load doclist.xml",
                    method_name,
                    OptimizeJob.CLASS_NAME));
            return this.makeErrorResponse(
                scrOptimizeJobParams.getJobName(),
                responseScrOptimizeJob,
                "-1");
        }

        // 3. DocSummaryを取得
        DocSummary[] docSummary = this.getDocSummary(
            docList,
            scrOptimizeJobParams.getOptimizeMode(),
            scrOptimizeJobParams.getContents());
        // A mode other than Select or All that selects nothing falls through both branches.
        // getFileInfo then receives an empty array, and the FileInfo check below returns code 0.
        if (docSummary == null || docSummary.length == 0) {
            if (scrOptimizeJobParams.getOptimizeMode().equals("Select")) {
                // ・指定されたcontent(InnerMediaItem)が存在しなかった場合
                LoggerHolder.getLogger().error(
                    new LogMessage(
                        "not found target DocSummary element.",
                        method_name,
                        OptimizeJob.CLASS_NAME));
                return this.makeErrorResponse(
                    scrOptimizeJobParams.getJobName(),
                    responseScrOptimizeJob,
                    "7");
            } else if (scrOptimizeJobParams.getOptimizeMode().equals("All")) {
                // ・対象となる文書が存在しなかった場合
                LoggerHolder.getLogger().warning(
                    new LogMessage(
                        "not found target DocSummary element.",
                        method_name,
                        OptimizeJob.CLASS_NAME));
                responseScrOptimizeJob.setReturnCode(0);
                return responseScrOptimizeJob;
            }
        }

        // 4. DocSummary/FileInfoを取得
        OptimizeModel[] fileInfoModel = this.getFileInfo(docSummary);
        // Empty when every selected document either has no FileInfo or is already marked
        // optimized.
        if (fileInfoModel == null || fileInfoModel.length == 0) {
            // ・最適化対象のFileInfoが存在しなかった場合
            LoggerHolder.getLogger().warning(
                new LogMessage(
                    "not found target FileInfo element.",
                    method_name,
                    OptimizeJob.CLASS_NAME));
            responseScrOptimizeJob.setReturnCode(0);
            return responseScrOptimizeJob;
        }

        // 5. content削除対象PathとサブフォルダPPProのpathをList
        String[] deleteContentPath =
            this.getDeleteContentPath(
                WorkJobFolderStructure.getJobrootFolderPath(
                    scrOptimizeJobParams.getJobName()),
                scrOptimizeJobParams.getJobName(),
                fileInfoModel);
        if (deleteContentPath == null || deleteContentPath.length == 0) {
            LoggerHolder.getLogger().error(
                new LogMessage(
                    "not found target content path.",
                    method_name,
                    OptimizeJob.CLASS_NAME));
            return this.makeErrorResponse(
                scrOptimizeJobParams.getJobName(),
                responseScrOptimizeJob,
                "-1");
        }

        // 6. この時点で更新するOptimizeStatusを選択
        String optimizeStatus = this.selectOptimizeStatus(docList);

        // 7. job.xmlを取得
        JobProperty jobProperty =
            this.getJobProperty(scrOptimizeJobParams.getJobName());

        // 8. optionaljob.xmlを取得
        OptionalJobProperty optionalJobProperty =
            this.getOptionalJobProperty(scrOptimizeJobParams.getJobName());

        // 9. 必要なProperty更新
        this.updateJobProperty(jobProperty, optimizeStatus);
        // Disk usage is measured from the folders as they are on disk now, so this must run before
        // step 12 moves away the folders whose size it subtracts.
        this.updateOptionalJobProperty(
            optionalJobProperty,
            fileInfoModel,
            deleteContentPath);

        // 10. ロック
        String[] lockTargetPathArray = this.getLockTargetPathArray(
            scrOptimizeJobParams);
        String[] reallyTargetPathToEdit;
        List<String> lockingUsers = new ArrayList<String>();
        // On success this holds the temporary copies of the three lock targets, which
        // updateProperty writes into. On refusal it is null, and lockingUsers holds the users
        // reported as holding locks.
        reallyTargetPathToEdit = doLock(lockTargetPathArray, lockingUsers);
        if (reallyTargetPathToEdit == null
            || reallyTargetPathToEdit.length == 0) {
            // ・ロックに失敗
            LoggerHolder.getLogger().error(
                new LogMessage(
                    "failed lock.",
                    method_name,
                    OptimizeJob.CLASS_NAME));
            // Reason 2 is the only error response that also lists the locking users.
            return this.makeErrorResponse(
                scrOptimizeJobParams.getJobName(),
                responseScrOptimizeJob,
                "2",
                lockingUsers);
        }

        // 11. 一時ファイル更新
        boolean updResult;
        // On an exception or a false result, the lock taken in step 10 is released before the
        // error response is built. The unlock result is not checked.
        try {
            updResult = this.updateProperty(
                reallyTargetPathToEdit,
                docList,
                jobProperty,
                optionalJobProperty);
        } catch (Exception e) {
            doUnlock(lockTargetPathArray);
            LoggerHolder.getLogger().error(
                new LogMessage(
                    "failed update property file. (" + e.getMessage() + ")",
                    "runObject()",
                    OptimizeJob.CLASS_NAME));
            return this.makeErrorResponse(
                scrOptimizeJobParams.getJobName(),
                responseScrOptimizeJob,
                "8");
        }
        if (!updResult) {
            // ・更新に失敗
            doUnlock(lockTargetPathArray);
            LoggerHolder.getLogger().error(
                new LogMessage(
                    "failed update.",
                    method_name,
                    OptimizeJob.CLASS_NAME));
            return this.makeErrorResponse(
                scrOptimizeJobParams.getJobName(),
                responseScrOptimizeJob,
                "8");
        }

        // 12. 素材をゴミ箱へ移動
        updResult = this.moveContents(deleteContentPath);
        // Reaching this point means the Update request already succeeded. The property files
        // therefore already carry the new status when reason 9 is returned.
        if (!updResult) {
            // ・素材移動に失敗
            LoggerHolder.getLogger().error(
                new LogMessage(
                    "failed move target content."
                        + "("
                        + Arrays.toString(deleteContentPath)
                        + ")",
                    method_name,
                    OptimizeJob.CLASS_NAME));
            return this.makeErrorResponse(
                scrOptimizeJobParams.getJobName(),
                responseScrOptimizeJob,
                "9");
        }

        // 正常終了
        responseScrOptimizeJob.setReturnCode(0);

        return responseScrOptimizeJob;
    }

    /**
     * ジョブテンプレートの有無を判定する
     * 
     * @param jobName
     *            ジョブ名
     * @return true：ジョブテンプレートの存在あり false：ジョブテンプレートの存在なし
     * @throws Exception
     *             エラー
     */
    private boolean checkExistsJobTemplate(String jobName)
        throws Exception {
        // A null or empty name counts as not being a template, and the template list is not read.
        if (jobName == null || jobName.length() == 0) {
            return false;
        }
        JobList jobtplList = readJobTplList();

        for (int ii = 0; ii < jobtplList.sizeJobSummary(); ii++) {
            // Both names are lowered before comparing, so a template listed as Job1 matches a
            // requested job1.
            if (jobtplList.getJobSummary(ii).getJobName().toLowerCase().equals(
                jobName.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * ジョブテンプレート一覧をワークディレクトリから読み込みJobListオブジェクトを返す
     * 
     * @return JobListオブジェクト
     * @throws Exception
     *             ジョブテンプレート一覧の取得に失敗
     */
    private JobList readJobTplList()
        throws Exception {
        String summaryjobFolder =
            WorkFolderStructure.getSummaryJobPath();

        // The work directory, summary job folder and template list file name are joined, then
        // every forward slash becomes the platform separator.
        String jobtplList =
            (FlcConfigMap.getWorkDir()
                + File.separator
                + summaryjobFolder
                + File.separator
                + JobFolderStructure.getJobTplListXml()).replace("/", File.separator);

        // A read failure is logged as a warning and rethrown unchanged, so the catch block in
        // runObject receives it and the template check fails.
        try {
            return (JobList) new XMLManagerForJobList().read(new File(jobtplList));
        } catch (Exception e) {
            String msg = "failed to read : " + jobtplList;
            LoggerHolder.getLogger().warning(
                new LogMessage(msg, "readJobList", OptimizeJob.CLASS_NAME));
            throw e;
        }
    }

    /**
     * doclist.xmlを読み込む
     * 
     * @param i_strJobName
     *            jobname
     * @return doclist.xmlを解析して取得したDocListオブジェクト
     * @throws JobModelFinderException
     *             doclist.xmlの取得に失敗
     */
    private DocList getDoclist(String i_strJobName)
        throws JobModelFinderException {
        LoggerHolder.getLogger().verbose(
            new LogMessage(
                "load doclist.xml.",
                "getDoclist(String)",
                OptimizeJob.CLASS_NAME));
        // Each call creates a new finder pointed at the work directory. getJobProperty and
        // getOptionalJobProperty repeat this setup and call findJobList again.
        JobModelFinderServer jobModelFinder = new JobModelFinderServer();
        jobModelFinder.setServerWorkDir(FlcConfigMap.getWorkDir());
        // Resolves the job name through the job list to its JobProperty, then resolves that to the
        // DocList.
        DocList doclist =
            jobModelFinder.findDocList(jobModelFinder.findJobProperty(
                jobModelFinder.findJobList(),
                i_strJobName));
        return doclist;
    }

    /**
     * DocSummaryを検索し取得する。
     * 
     * @param i_docList
     *            ドキュメントリストオブジェクト
     * @param i_strMode
     *            最適化モード
     * @param i_strContents
     *            空白区切りの対象文書名
     * @return 処理対象のDocSummary群
     */
    private DocSummary[] getDocSummary(
        DocList i_docList,
        String i_strMode,
        String i_strContents) {
        LoggerHolder.getLogger().verbose(
            new LogMessage(
                "get DocSummary.",
                "getDocSummary(DocList, String, String)",
                OptimizeJob.CLASS_NAME));
        List<DocSummary> lstTmp = new ArrayList<DocSummary>();
        // 全文書
        if ("All".equals(i_strMode)) {
            int j = i_docList.sizeDocSummary();
            for (int i = 0; i < j; i++) {
                DocSummary summary = i_docList.getDocSummary(i);
                if (summary.getDividing().equals("SinglePage")) {
                    // 1文書1ページの場合
                    lstTmp.add(summary);
                } else if (!summary.getShortInputProcess()) {
                    // 通常文書で短縮受付処理は行われていない場合
                    lstTmp.add(summary);
                }
            }
            return lstTmp.toArray(new DocSummary[0]);
        }
        // 選択された文書のみ
        String[] filenamelist = i_strContents.split(" ");
        for (int j = 0; j < filenamelist.length; j++) {
            String filename = filenamelist[j];
            for (int i = 0; i < i_docList.sizeDocSummary(); i++) {
                DocSummary summary = i_docList.getDocSummary(i);
                if (summary.getFileName().equals(filename)) {
                    if (summary.getDividing().equals("SinglePage")) {
                        // 1文書1ページの場合
                        lstTmp.add(summary);
                        // Only the first qualifying entry for each name is taken; a matching entry
                        // that does not qualify does not stop the scan.
                        break;
                    } else {
                        if (!summary.getShortInputProcess()) {
                            // 通常文書で短縮受付処理は行われていない場合
                            lstTmp.add(summary);
                            break;
                        }
                    }
                }
            }
        }
        return lstTmp.toArray(new DocSummary[0]);
    }

    /**
     * DocSummaryに対するFileInfoを取得する
     * 
     * @param i_docSummary
     *            DocSummary配列
     * @return 未最適化のFileInfoを持つOptimizeModelの配列
     */
    private OptimizeModel[] getFileInfo(DocSummary[] i_docSummary) {
        LoggerHolder.getLogger().verbose(
            new LogMessage(
                "get FileInfo.",
                "getFileInfo(DocSummary[])",
                OptimizeJob.CLASS_NAME));
        List<OptimizeModel> lstTmp = new ArrayList<OptimizeModel>();
        // The result pairs each qualifying FileInfo with its document's file name. Documents
        // without FileInfo, or whose FileInfo is already flagged optimized, are skipped.
        for (int i = 0; i < i_docSummary.length; i++) {
            // DocSummary単位
            DocSummary docSummary = i_docSummary[i];
            if (docSummary.getFileInfo() == null) {
                // FileInfoが存在しない場合もある
                continue;
            }

            // FileInfo単位
            FileInfo fileInfo = docSummary.getFileInfo();
            if (fileInfo.getIsInputDataOptimized()) {
                // すでに最適化済である場合は無視
                continue;
            }
            // The flag is set in memory before anything is written. updateOptionalJobProperty adds
            // a model's size only when this flag is true, so every model returned here is counted
            // there.
            fileInfo.setIsInputDataOptimized(true);
            OptimizeModel ftmp = new OptimizeModel();
            ftmp.setFileInfo(fileInfo);
            ftmp.setContentName(docSummary.getFileName());
            lstTmp.add(ftmp);
        }
        return lstTmp.toArray(new OptimizeModel[0]);
    }

    /**
     * FileInfoに対するディレクトリパスを取得する。
     * 
     * @param i_strRootPath
     *            ディレクトリルートパス
     * @param i_strJobName
     *            ジョブ名
     * @param i_contentInfo
     *            最適化対象のOptimizeModel配列
     * @return 削除対象となるディレクトリの絶対パス群
     */
    private String[] getDeleteContentPath(
        String i_strRootPath,
        String i_strJobName,
        OptimizeModel[] i_contentInfo) {
        LoggerHolder.getLogger().verbose(
            new LogMessage(
                "get delete content path.",
                "getDeleteContentPath(String, String, OptimizeModel)",
                OptimizeJob.CLASS_NAME));
        // Each model contributes its job folder, which is basepath joined with FileInfo's job
        // path. When its polished folder exists, it also contributes the first PPPro directory
        // found beneath it, so the array holds one or two paths per model. Example: root R, job J
        // and job path doc/001 give R/J/doc/001 with the platform separator.
        List<String> pathlist = new ArrayList<String>();
        String basepath =
            new File(i_strRootPath, i_strJobName).getAbsolutePath();
        for (int i = 0; i < i_contentInfo.length; i++) {
            FileInfo info = i_contentInfo[i].getFileInfo();
            StringBuffer buf = new StringBuffer();
            buf.append(basepath);
            buf.append(File.separatorChar);
            buf.append(info.getJobPath());
            pathlist.add(buf.toString().replace('/', File.separatorChar));

            // polish下の素材の存在確認を行う
            StringBuffer imgFileBuff = new StringBuffer();
            // Unlike the job folder path above, this path starts at the root path, takes the
            // job-specific part from getPolishedFilenamePath, and has no slash conversion applied.
            imgFileBuff.append(i_strRootPath);
            imgFileBuff.append(File.separatorChar);
            imgFileBuff.append(JobFolderStructure.getPolishedFilenamePath(
                i_strJobName,
                i_contentInfo[i].getContentName()));
            File file = new File(imgFileBuff.toString());
            // 存在する場合
            if (file.exists()) {
                // PPPro配下を削除
                File tmpPPProFile = this.searchPPProFolder(file);
                if (tmpPPProFile != null) {
                    // 存在する場合
                    pathlist.add(tmpPPProFile.getAbsolutePath().toString()
                        .replace('/', File.separatorChar));
                }
            }
        }
        return pathlist.toArray(new String[0]);
    }

    /**
     * 指定ジョブのJobPropertyを取得する。
     * 
     * @param i_strJobName
     *            ジョブ名
     * @return JobProperty オブジェクト
     * @throws JobModelFinderException
     *             ジョブプロパティが存在しない
     */
    private JobProperty getJobProperty(String i_strJobName)
        throws JobModelFinderException {
        LoggerHolder.getLogger().verbose(
            new LogMessage(
                "get job.xml.",
                "getJobProperty(String)",
                OptimizeJob.CLASS_NAME));
        JobModelFinderServer jobModelFinder = new JobModelFinderServer();
        jobModelFinder.setServerWorkDir(FlcConfigMap.getWorkDir());
        JobProperty jobProperty =
            jobModelFinder.findJobProperty(
                jobModelFinder.findJobList(),
                i_strJobName);
        return jobProperty;
    }

    /**
     * 指定ジョブのOptionalJobPropertyを取得する。
     * 
     * @param i_strJobName
     *            ジョブ名
     * @return OptionalProperty オブジェクト
     * @throws JobModelFinderException
     *             OptionalJobが存在しない
     */
    private OptionalJobProperty getOptionalJobProperty(String i_strJobName)
        throws JobModelFinderException {
        LoggerHolder.getLogger().verbose(
            new LogMessage(
                "get optionaljob.xml.",
                "getOptionalJobProperty(String)",
                OptimizeJob.CLASS_NAME));
        JobModelFinderServer jobModelFinder = new JobModelFinderServer();
        jobModelFinder.setServerWorkDir(FlcConfigMap.getWorkDir());
        OptionalJobProperty optionalJobProperty =
            jobModelFinder.findOptionalJob(
                jobModelFinder.findJobList(),
                i_strJobName);
        return optionalJobProperty;
    }

    /**
     * JobPropertyの更新を行う。
     * 
     * @param io_JobProperty
     *            JobProperty オブジェクト
     * @param i_strOptimizeStatus
     *            選定された最適化状態
     */
    private void updateJobProperty(
        JobProperty io_JobProperty,
        String i_strOptimizeStatus) {
        // Only the in-memory JobProperty changes here; job.xml on disk is rewritten later by
        // updateProperty.
        io_JobProperty.getProgress().setOptimizeStatus(i_strOptimizeStatus);
    }

    /**
     * 最適化後の使用容量を計算する
     * 
     * @param io_optionalJobProperty
     *            OptionalJobProperty オブジェクト
     * @param i_optimizeModel
     *            最適化対象のOptimizeModel配列
     * @param i_OptimizePath
     *            最適化対象ディレクトリパス
     */
    private void updateOptionalJobProperty(
        OptionalJobProperty io_optionalJobProperty,
        OptimizeModel[] i_optimizeModel,
        String[] i_OptimizePath) {

        // 現在の使用容量と削除対象ディレクトリの容量
        long basesize = FileOperation.getCapacity(io_optionalJobProperty.getPath());
        long deletesize = 0;
        for (int i = 0; i < i_OptimizePath.length; i++) {
            deletesize = deletesize + FileOperation.getCapacity(i_OptimizePath[i]);
        }
        // optimizeする文書のsizeの合計を算出
        long optimizesize = 0;
        for (int i = 0; i < i_optimizeModel.length; i++) {
            OptimizeModel model = i_optimizeModel[i];
            if (model.getFileInfo() != null
                && model.getFileInfo().getIsInputDataOptimized()) {
                optimizesize = optimizesize + model.getFileInfo().getSize();
            }
        }
        io_optionalJobProperty.setUsingDiskSpace(basesize - deletesize
            - optimizesize);
        io_optionalJobProperty.setInputFileSpace(0L);
    }

    /**
     * 最適化状態の選定
     * 
     * @param i_docList
     *            ドキュメントリスト
     * @return "Full"：すべて最適化済 "None"：すべて未最適化 "Partial"：一部最適化済
     */
    private String selectOptimizeStatus(DocList i_docList) {
        // Documents without FileInfo are left out. Example: flags true,true give Full; false,false
        // give None; true,false give Partial. A DocList with no FileInfo at all yields an empty
        // array, which checkStatus accepts for true, so the result is Full.
        LoggerHolder.getLogger().verbose(
            new LogMessage(
                "select optimize status.",
                "selectOptimizeStatus(DocList)",
                OptimizeJob.CLASS_NAME));
        List<Boolean> lstBoolean = new ArrayList<Boolean>();
        for (int i = 0; i < i_docList.sizeDocSummary(); i++) {
            DocSummary docSummary = i_docList.getDocSummary(i);
            FileInfo fileInfo = docSummary.getFileInfo();
            if (fileInfo == null) {
                continue;
            }
            lstBoolean.add(fileInfo.getIsInputDataOptimized());
        }

        // すべてtrueかフル
        if (checkStatus(lstBoolean.toArray(new Boolean[0]), true)) {
            return "Full";
        }
        // すべてfalseかノーン
        if (checkStatus(lstBoolean.toArray(new Boolean[0]), false)) {
            return "None";
        }
        // パーシャル
        return "Partial";
    }

    /**
     * 一括チェック
     * 
     * @param i_fileInfos
     *            FileInfos
     * @param i_status
     *            比較する状態
     * @return すべてが指定状態である場合は True 他すべて False
     */
    private boolean checkStatus(Boolean[] i_fileInfos, boolean i_status) {
        // An empty array passes for either status, because the loop never runs.
        for (int i = 0; i < i_fileInfos.length; i++) {
            if (!i_fileInfos[i].equals(i_status)) {
                return false;
            }
        }
        return true;
    }

    /**
     * コマンドの情報からロックを掛けるファイルを特定し ロックするパスを返す
     * 
     * @param params
     *            最適化パラメタ
     * @return ロックするファイルパス群
     */
    private String[] getLockTargetPathArray(ScrOptimizeJobParams params) {
        // The paths go in the order doclist, job, optionaljob in both the Lock and Unlock
        // requests. updateProperty finds each temporary file by its name, not by its position.
        List<String> lstPath = new ArrayList<String>();
        lstPath.add(getDocListFilePath(params));
        lstPath.add(getJobPropertyFilePath(params));
        lstPath.add(getOptionalJobPropertyFilePath(params));
        return lstPath.toArray(new String[0]);
    }

    /**
     * Joins the job root folder with job.xml's relative path, turning slashes into the platform
     * separator. The two methods below build the optionaljob.xml and doclist.xml paths the same
     * way.
     */
    private String getJobPropertyFilePath(ScrOptimizeJobParams params) {
        StringBuffer buf = new StringBuffer();
        buf
            .append(WorkJobFolderStructure.getJobrootFolderPath(params.getJobName()));
        buf.append(File.separatorChar);
        buf.append(JobFolderStructure.getJobXmlPath(params.getJobName()).replace(
            '/',
            File.separatorChar));

        return buf.toString();
    }

    private String getOptionalJobPropertyFilePath(ScrOptimizeJobParams params) {
        StringBuffer buf = new StringBuffer();
        buf
            .append(WorkJobFolderStructure.getJobrootFolderPath(params.getJobName()));
        buf.append(File.separatorChar);
        buf.append(JobFolderStructure.getOptionalJobXml(params.getJobName()).replace('/', File.separatorChar));

        return buf.toString();
    }

    private String getDocListFilePath(ScrOptimizeJobParams params) {
        StringBuffer buf = new StringBuffer();
        buf
            .append(WorkJobFolderStructure.getJobrootFolderPath(params.getJobName()));
        buf.append(File.separatorChar);
        buf.append(JobFolderStructure.getDoclistXmlPath(
            params.getJobName()).replace('/', File.separatorChar));

        return buf.toString();
    }

    /**
     * Sends one Lock request for all paths through GKServlet.doActionDirect, with this host's name
     * and IP as the sender. Any status other than Succeed returns null, and if a list was given,
     * the users reported by UserLockUtil are appended to it. On success the temporary paths from
     * the response are returned.
     */
    private String[] doLock(
        String[] i_strReallyTargetPathToEdit,
        List<String> lockingUsers) {
        LoggerHolder.getLogger().verbose(
            new LogMessage(
                "do lock.",
                "doLock(String[])",
                OptimizeJob.CLASS_NAME));
        RequestData requestData = new RequestData();
        requestData.set_Type("Lock");
        requestData.set_TargetPath(i_strReallyTargetPathToEdit);
        requestData.set_SenderID(FlcConfigMap.getHostName());
        requestData.set_SenderIP(FlcConfigMap.getIPAdress());
        ResponseData responseData = GKServlet.doActionDirect(requestData);
        if (!"Succeed".equals(responseData.getM_Status())) {
            // ロック失敗。失敗要因の取得をしておく。
            if (null != lockingUsers) {
                // 失敗要因と思われるロックしているユーザーのリストを作成。
                List<String> userList = UserLockUtil.getUserLocks(responseData);
                if (0 < userList.size())
                    lockingUsers.addAll(userList);
            }
            return null;
        }
        return responseData.getM_TmpPath();
    }

    /**
     * Unlocks the original target paths, not the temporary ones. Returns true only when the status
     * is Succeed.
     */
    private boolean doUnlock(String[] i_strLockTargetPathArray) {
        RequestData requestData = new RequestData();
        requestData.set_Type("Unlock");
        requestData.set_TargetPath(i_strLockTargetPathArray);
        requestData.set_SenderID(FlcConfigMap.getHostName());
        requestData.set_SenderIP(FlcConfigMap.getIPAdress());
        ResponseData ret = GKServlet.doActionDirect(requestData);
        if (!"Succeed".equals(ret.getM_Status())) {
            return false;
        }
        return true;
    }

    /**
     * Writes each object into the temporary file whose name matches it, and returns false at the
     * first one not found. Files written before that point stay written. Exceptions from the XML
     * writers are not caught here and reach runObject, which unlocks and reports reason 8.
     */
    private boolean updateProperty(
        String[] tempPath,
        DocList i_docList,
        JobProperty i_jobproperty,
        OptionalJobProperty i_optionalJobProperty)
        throws IOException {
        LoggerHolder.getLogger().verbose(
            new LogMessage(
                "do update.",
                "updateProperty(String[], DocList, JobProperty)",
                OptimizeJob.CLASS_NAME));
        // doclist
        File doclist_Path = this.getTargetTemporyPath(tempPath, i_docList);
        if (doclist_Path == null) {
            LoggerHolder.getLogger().error(
                new LogMessage(
                    "failed get doclist.xml path.",
                    "updateProperty()",
                    OptimizeJob.CLASS_NAME));
            return false;
        }
        XMLManager DocList_xmlManager = new XMLManagerForDocList();
        DocList_xmlManager.write(i_docList, doclist_Path);

        // jobproperty
        File job_Path = this.getTargetTemporyPath(tempPath, i_jobproperty);
        if (job_Path == null) {
            LoggerHolder.getLogger().error(
                new LogMessage(
                    "failed get job.xml path.",
                    "updateProperty()",
                    OptimizeJob.CLASS_NAME));
            return false;
        }
        XMLManager job_xmlManager = new XMLManagerForJob();
        job_xmlManager.write(i_jobproperty, job_Path);

        // optionaljob
        File optjob_Path =
            this.getTargetTemporyPath(tempPath, i_optionalJobProperty);
        if (optjob_Path == null) {
            LoggerHolder.getLogger().error(
                new LogMessage(
                    "failed get optionaljob.xml path.",
                    "updateProperty()",
                    OptimizeJob.CLASS_NAME));
            return false;
        }
        XMLManager optionaljob_xmlManager =
            new XMLManagerForOptionalJob();
        optionaljob_xmlManager.write(i_optionalJobProperty, optjob_Path);

        // cmd and subcmd run parallel to tempPath. doclist.xml and job.xml get no command.
        // optionaljob.xml gets synchronize with optionaljoblist.xml. Any other name keeps the
        // array default of null.
        String[] cmd = new String[tempPath.length];
        String[] subcmd = new String[tempPath.length];
        for (int i = 0; i < tempPath.length; i++) {
            File temp = new File(tempPath[i]);
            if (temp.getName().equals("doclist.xml")
                || temp.getName().equals("job.xml")) {
                cmd[i] = null;
                subcmd[i] = null;
            } else if (temp.getName().equals("optionaljob.xml")) {
                cmd[i] = "synchronize";
                subcmd[i] = "optionaljoblist.xml";
            }
        }
        // Holds one Overwrite mode for each of the three files locked by getLockTargetPathArray.
        String[] overwrite =
            { "Overwrite", "Overwrite", "Overwrite" };

        // Sends the Update request for the temporary paths. Only the status Succeed counts as
        // success.
        RequestData reqData =
            new RequestData(FlcConfigMap
                .getHostName(), FlcConfigMap.getIPAdress(), "Update", tempPath,
                overwrite, null, null, null, cmd, subcmd);
        ResponseData resData = GKServlet.doActionDirect(reqData);
        if (!"Succeed".equals(resData.getM_Status())) {
            return false;
        }
        return true;
    }

    /**
     * Maps the object's type to its file name and returns the first temporary path with exactly
     * that name. For any other type, fileName stays null, equals never matches, and null is
     * returned.
     */
    private File getTargetTemporyPath(
        String[] i_strTemporyPathArray,
        RootDataObjectInterface i_objRootDataObjectInterface) {
        String fileName = null;

        if (i_objRootDataObjectInterface instanceof DocList) {
            fileName = OptimizeJob.DOCUMENT_PROPERTY;
        } else if (i_objRootDataObjectInterface instanceof JobProperty) {
            fileName = OptimizeJob.JOB_PROPERTY;
        } else if (i_objRootDataObjectInterface instanceof OptionalJobProperty) {
            fileName = OptimizeJob.OPTIONAL_JOB_PROPERTY;
        }

        for (int i = 0; i < i_strTemporyPathArray.length; i++) {
            File temp = new File(i_strTemporyPathArray[i]);
            if (temp.getName().equals(fileName)) {
                return new File(i_strTemporyPathArray[i]);
            }
        }
        return null;
    }

    private boolean moveContents(String[] i_strMoveContentsPathArray) {
        LoggerHolder.getLogger().verbose(
            new LogMessage(
                "move contents.",
                "moveContents(String[])",
                OptimizeJob.CLASS_NAME));
        // Returns false for an empty array. Otherwise it returns true only if every moveDir call
        // succeeded.
        boolean ret = false;
        // moveDir is called before the earlier result is checked, so every path is moved even
        // after a failure. Example with results true, false, true: ret becomes true, then false,
        // then true && false, which is false.
        for (int i = 0; i < i_strMoveContentsPathArray.length; i++) {
            // ファイル名に日付を付加する
            String tmp = i_strMoveContentsPathArray[i];
            // Example: a path ending in PPPro gives the name PPPro. Its destination is the work
            // directory, then the trash job path, then a 17-digit timestamp, an underscore and
            // PPPro.
            String name = this.getContentName(tmp);
            String destpath = this.getContentNameWithDate(name);

            // 移動先のファイルパスを取得
            StringBuffer buf = new StringBuffer();
            buf.append(FlcConfigMap.getWorkDir());
            buf.append(File.separatorChar);
            buf.append(WebDAVFolderStructure.getTrashJobPath());
            buf.append(File.separatorChar);
            buf.append(destpath);

            // ContentsをTrashFolderに移動
            ret = FileOperation.moveDir(
                i_strMoveContentsPathArray[i],
                buf.toString()) && (i == 0 || ret);
        }
        return ret;
    }

    /**
     * 文書名を取得
     * 
     * @param path
     *            ディレクトリ名
     * @return 文書名
     */
    private String getContentName(String path) {
        // With no separator present, lastIndexOf gives -1, so the whole path is returned.
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * 文書名の先頭に日付を付与するメソッド。
     * 
     * @param contentName
     *            文書名
     * @return 日付付きの文書名
     */
    private String getContentNameWithDate(String contentName) {
        String newContentName = contentName;

        // 日付の文字列を作成
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date currentTime = new Date();
        String dateString = formatter.format(currentTime);

        newContentName = dateString + "_" + contentName;
        return newContentName;
    }

    /**
     * Puts the reason ID and the job name into a new ScrJobProcessResult, sets return code -1 on
     * the passed response, and returns that same response.
     */
    private ResponseScrOptimizeJob makeErrorResponse(
        String i_strJobName,
        ResponseScrOptimizeJob i_responseScrOptimizeJob,
        String i_strErrorReasonId) {
        ScrJobProcessResult scrJobProcessResult = new ScrJobProcessResult();
        scrJobProcessResult.setErrorReasonID(i_strErrorReasonId);
        scrJobProcessResult.setJobName(i_strJobName);

        i_responseScrOptimizeJob.setScrJobProcessResult(scrJobProcessResult);
        i_responseScrOptimizeJob.setReturnCode(-1);
        return i_responseScrOptimizeJob;
    }

    /**
     * Delegates to the three-argument form, then adds one ErrorDescription of type LockingUser for
     * each entry of lockingUsers, in list order. A null or empty list adds none.
     */
    private ResponseScrOptimizeJob makeErrorResponse(
        String i_strJobName,
        ResponseScrOptimizeJob i_responseScrOptimizeJob,
        String i_strErrorReasonId,
        List<String> lockingUsers) {

        // 理由IDを設定して、エラーレスポンスを取得。
        ResponseScrOptimizeJob res = makeErrorResponse(
            i_strJobName,
            i_responseScrOptimizeJob,
            i_strErrorReasonId);

        // ロックしているユーザーのリストが与えられていれば、レスポンスに追加する。
        if (null != res.getScrJobProcessResult()) {

            // 結果オブジェクトを取得。
            ScrJobProcessResult scrJobProcessResult =
                res.getScrJobProcessResult();

            if (null != lockingUsers) {

                ErrorDescription errionDescreption;

                // ロックしているユーザーを順に処理。
                for (int i = 0; i < lockingUsers.size(); i++) {

                    // エラー用オブジェクト生成。
                    errionDescreption = new ErrorDescription();

                    // エラーオブジェクトに格納。
                    errionDescreption.setType("LockingUser");
                    errionDescreption.setValue(lockingUsers.get(i));

                    // エラーオブジェクトを結果オブジェクトに追加。
                    scrJobProcessResult.addErrorDescription(errionDescreption);
                }
            }
        }

        return res;
    }

    /**
     * PPProフォルダーがあるかをチェック<br>
     * 
     * @param pFile
     *            ファイルパス
     * @return ある場合、そのパス
     */
    private File searchPPProFolder(File pFile) {

        // Searches depth first in listFiles order. At each level a directory named PPPro is
        // returned at once; otherwise each subdirectory is searched, and the first hit ends the
        // loop. Plain files are ignored. Example: if both polished/a/PPPro and polished/PPPro
        // exist and a is listed first, polished/a/PPPro is returned.
        File[] files = pFile.listFiles();
        File tmpFile = null;

        for (int i = 0; i < files.length; i++) {

            if (files[i].isDirectory()) {

                if (OptimizeJob.DELETE_FOLDER_NAME.equals(files[i].getName())) {
                    tmpFile = files[i];
                    break;
                } else {
                    tmpFile = searchPPProFolder(files[i]);

                    if (tmpFile != null) {
                        break;
                    }
                }
            }
        }

        return tmpFile;
    }

    /**
     * OptimizeModelクラス
     */
    private class OptimizeModel {

        /**
         * 文書最適化対象FileInfo
         */
        private FileInfo fileInfo = null;

        /**
         * content名
         */
        private String contentName = null;

        /**
         * Holds the DocSummary file name, which getDeleteContentPath uses to build the polished
         * folder path.
         */
        public String getContentName() {
            return this.contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public FileInfo getFileInfo() {
            return this.fileInfo;
        }

        public void setFileInfo(FileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }
    }
}
