/*
 * Answers a NewJDF JMF query by finding the requested job and reporting the Type and Types
 * attributes from its JDF. After the licence check, executeCommand validates the query parameters
 * and finds the job by JobID in the job list under the configured work directory. It then opens
 * that job's Jdf.xml and reads Type/Types, either from the process node whose JobPartID matches
 * or, when no JobPartID is given, from the root. Each failure returns an error response built by
 * the query object; success returns a ResponseNewJDF whose IDInfo carries the IDs and both
 * attributes.
 */
package jp.co.pelvalix.equios.job.server.mis.query;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.IDInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.NewJDFQuParams;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryNewJDF;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseNewJDF;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.server.mis.common.JMFTypeBase;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * NewJDFクエリクラス
 */
public class NewJDF extends JMFTypeBase {

    /** ログ用クラス名 */
    private static final String CLASS_NAME = "NewJDF";

    /**
     * 処理を実行する。
     * 
     * @param message メッセージオブジェクト
     * @return 実行結果オブジェクト
     * @throws MisException MISアプリ固有の例外
     */
    @Override
    public Response executeCommand(Message message) throws MisException {

        // ライセンスチェック
        if (!checkLicence()) {
            // The error details come from the incoming message's family, type, sender IP and ID,
            // and the message is cast to QueryNewJDF here as well, so both paths need a
            // QueryNewJDF.
            ResErrInfo errInfo = createErrorResponse(message.getFamily(),
                    message.getType(), message.getScrSenderIP(), message.getID());
            return ((QueryNewJDF) message).makeErrorResponse(
                    errInfo.getReturnCode(), errInfo.getErrorID(),
                    errInfo.getCommentTxt());
        }
        QueryNewJDF queNewJDF = (QueryNewJDF) message;
        NewJDFQuParams params = queNewJDF.getNewJDFQuParams();

        // NewJDFQuParamsがnullならJobID必須エラー
        if (params == null) {
            // Missing parameters get the same 103/646 error as a missing JobID, so the caller
            // cannot tell the two cases apart.
            LoggerHolder.getLogger().error(new LogMessage(
                "Not found target job.(NewJDFQuParams is null.)",
                "executeCommand()", CLASS_NAME));
            return queNewJDF.makeErrorResponse(103, 646, "JobID not found.");
        }
        String jobID = params.getJobID();
        String jobPartID = params.getJobPartID();
        // JobIDが存在しないとき、JobID必須エラー
        if (jobID == null || jobID.equals("")) {
            // A null JobID is logged literally as "null"; null and empty are rejected alike.
            LoggerHolder.getLogger().error(new LogMessage(
                "Not found target job.(" + jobID + ")", "executeCommand()",
                CLASS_NAME));
            return queNewJDF.makeErrorResponse(103, 646, "JobID not found.");
        }
        
        // Jobリスト情報からJob名を取得
        JobModelFinderServer finder = new JobModelFinderServer();
        // The work directory must be set before findJobList, which reads the job list from under
        // it.
        finder.setServerWorkDir(FlcConfigMap.getWorkDir());
        JobList jobList = null;
        JobProperty job = null;
        String jobName = null;
        try {
            jobList = finder.findJobList();
            // Linear scan where the first summary whose JobID matches wins; later duplicates are
            // ignored, and that summary's job name drives both the property lookup and the folder
            // path below.
            for (int i = 0; i < jobList.sizeJobSummary(); i++) {
                if (jobList.getJobSummary(i).getJobID().equals(jobID)) {
                    job = finder.findJobProperty(jobList, jobList
                            .getJobSummary(i).getJobName());
                    jobName = jobList.getJobSummary(i).getJobName();
                    break;
                }
            }
            // Null here means either no summary matched or the property lookup found nothing; both
            // are reported as JobID not found.
            if (job == null) {
                LoggerHolder.getLogger().error(new LogMessage(
                    "Not found target job.(" + jobID + ")", "executeCommand()",
                    CLASS_NAME));
                return queNewJDF.makeErrorResponse(103, 646,
                        "JobID not found.");
            }
        } catch (JobModelFinderException e) {
            // Finder failures get the 2/100 internal-error response rather than the 103/646
            // not-found response.
            LoggerHolder.getLogger().error(new LogMessage(
                "Failed find model.." + e.getMessage(), "executeCommand()",
                CLASS_NAME));
            return queNewJDF.makeErrorResponse(2, 100,
                    "Internal error occured");
        }

        // Job名から対象Jdf.xmlファイルを探す
        String jdfPath = JobFolderStructure.getJdfPath(jobName);
        // The JDF folder is the job's root folder plus the relative JDF path for that job name,
        // and Jdf.xml is expected directly inside it.
        File jOBDir = new File(WorkJobFolderStructure
                .getJobrootFolderPath(jobName), jdfPath);
        File jDFopenfile = new File(jOBDir, "Jdf.xml");

        // jdfドキュメントの生成
        IFJdfRootEx jdfRoot = null;
        try {
            // Only IOException is caught, which includes a missing Jdf.xml
            // (FileNotFoundException); any other exception from parsing propagates to the caller.
            FileInputStream fis = new FileInputStream(jDFopenfile);
            jdfRoot = new JdfRootEx(fis);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(new LogMessage(
                "Failed to load Jdf.xml." + e.getMessage(), "executeCommand()",
                CLASS_NAME));
            return queNewJDF.makeErrorResponse(2, 100,
                    "Internal error occured");
        }

        String type = null;
        String types = null;

        // A non-empty JobPartID switches the lookup from the root to one process node.
        if (jobPartID != null && !jobPartID.equals("")) {
            // JobPartIDが存在するときのボディ要素取得
            JdfProcessEx[] procesarray = jdfRoot.getAllJDF();
            // Only the first process whose JobPartID equals the request is used, even if that node
            // lacks Type or Types.
            for (int i = 0; i < procesarray.length; i++) {
                JdfProcessEx process = procesarray[i];
                if (process.hasAttribute("JobPartID")
                        && process.getAttribute("JobPartID").equals(
                                jobPartID)) {
                    if (process.hasAttribute("Type")) {
                        type = process.getAttribute("Type");
                    }
                    if (process.hasAttribute("Types")) {
                        types = process.getAttribute("Types");
                    }
                    break;
                }
            }

            // Both attributes are required here, so a matching node missing either one gets the
            // same 104/100 error as no match at all.
            if (type == null || types == null) {
                LoggerHolder.getLogger().error(
                    new LogMessage("Not found target JobPartID.(" + jobPartID
                            + ")", "executeCommand()", CLASS_NAME));
                return queNewJDF.makeErrorResponse(104, 100,
                        "Not found target JobPartID.(" + jobPartID + ")");
            }
        } else {
            // ボディ要素取得
            if (jdfRoot.hasAttribute("Type")) {
                // Unlike the JobPartID branch, missing root attributes raise no error; they stay
                // null in the reply.
                type = jdfRoot.getAttribute("Type");
            }
            if (jdfRoot.hasAttribute("Types")) {
                types = jdfRoot.getAttribute("Types");
            }
        }

        // The cast relies on this query's makeResponse producing a ResponseNewJDF.
        ResponseNewJDF response = (ResponseNewJDF) queNewJDF.makeResponse();

        IDInfo idinfo = new IDInfo();
        idinfo.setJobID(jobID);
        // The JobPartID is echoed as received, so it may be null or empty in the reply.
        idinfo.setJobPartID(jobPartID);
        idinfo.setType(type);
        idinfo.setTypes(types);

        response.setIDInfo(idinfo);

        return response;
    }
}
