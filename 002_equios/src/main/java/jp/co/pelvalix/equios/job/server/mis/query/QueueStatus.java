/*
 * Answers a QueueStatus JMF query by describing the server's job queue from its job list. After
 * the licence check, executeCommand reads joblist.xml from the summary job folder under the work
 * directory and turns job summaries into QueueEntry objects through createQueueEntry. With no
 * QueueEntryDef filter it converts every summary; otherwise it looks up one summary per requested
 * QueueEntryID through getTargetJobSummary. makeResponse packages the entries and derives the
 * overall queue status, while makeErrorResponse builds a reply that carries an error notification
 * and an empty queue with status Unknown. Both replies set the queue's device ID to "EQUIOS_"
 * followed by the configured IP address.
 */
package jp.co.pelvalix.equios.job.server.mis.query;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntryDef;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueFilter;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryQueueStatus;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseQueueStatus;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.server.mis.common.JMFTypeBase;

/**
 * QueueStatusクエリクラス
 */
public class QueueStatus extends JMFTypeBase {

    /** ステータス：実行中 */
    private static final String STATUS_RUNNING = "Running";
    /** ステータス：待機中 */
    private static final String STATUS_WAITING = "Waiting";
    /** ステータス：不明 */
    private static final String STATUS_UNKNOWN = "Unknown";
    /** ジョブリストファイル名 */
    private static final String JOB_LIST_XML = "joblist.xml";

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
            ResErrInfo errInfo = createErrorResponse(message.getFamily(),
                    message.getType(), message.getScrSenderIP(), message.getID());
            // Licence failures go through the local makeErrorResponse, so the reply still carries
            // a queue with status Unknown.
            return makeErrorResponse(message, errInfo);
        }
        JobList jobList = null;

        XMLManagerForJobList xmlJInstance = new XMLManagerForJobList();
        // The path is built as workDir/summaryJobPath/joblist.xml, using "/" separators.
        String jobListFile = FlcConfigMap.getWorkDir() + "/"
                + WorkFolderStructure.getSummaryJobPath() + "/"
                + JOB_LIST_XML;

        // JobListを読み込む
        try {
            // Any exception from reading the list, including a missing or unparsable file, becomes
            // an error response instead of propagating.
            jobList = (JobList) xmlJInstance.read(new File(jobListFile));
        } catch (Exception e) {

            String id = message.getID();
            return makeErrorResponse(message, getResErrInfo(message.getType(),
                            id, 644, "Internal error occured.",
                            2));
        }

        QueryQueueStatus queryQueueStatus = (QueryQueueStatus) message;
        QueueFilter queueFilter = queryQueueStatus.getQueueFilter();
        // A missing filter and a filter with no QueueEntryDef entries both leave this at zero,
        // which selects the unfiltered path.
        int numQueueEntryDefs = 0;
        if (queueFilter != null) {
            numQueueEntryDefs = queueFilter.getQueueEntryDefLength();
        }

        // 返却するQueueEntry配列
        List<QueueEntry> queueEntryList = new ArrayList<QueueEntry>();

        // ヘッダーオブジェクトを取得する
        JobSummary[] jobSummarys = jobList.getJobSummaryArray();
        // 取得できなかった場合、Complterd扱い
        if (jobSummarys == null) {
            // A null summary array gives an empty queue; makeResponse then reports status Waiting,
            // because no entry clears its complete flag.
            return makeResponse(queueEntryList.toArray(new QueueEntry[0]),
                    message);
        }

        // QueueEntryをフィルタ無しで返す場合
        XMLManagerForJob xmlInstance = new XMLManagerForJob();
        if (numQueueEntryDefs == 0) {
            // 各JobSummaryからQueueEntyを作成
            for (int i = 0; i < jobSummarys.length; i++) {
                // Summaries without a QueueEntryID come back null and are left out, so the queue
                // can be shorter than the job list.
                QueueEntry queueEntry = createQueueEntry(jobSummarys[i], xmlInstance);
                if (queueEntry != null) {
                    queueEntryList.add(queueEntry);
                }
            }
            // QueueEntryをフィルタ有りで返す場合
        } else {
            // QueueEntryIDが一致するものだけを追加
            QueueEntryDef[] queueEntryDefs = queueFilter.getQueueEntryDef();
            JobSummary getJobSummary;
            // Entries follow the order of the filter's QueueEntryDefs. An ID listed twice adds the
            // same job twice, and IDs that match no summary are dropped without any error.
            for (int i = 0; i < numQueueEntryDefs; i++) {
                getJobSummary = getTargetJobSummary(jobSummarys,
                        queueEntryDefs[i].getQueueEntryID());
                if (getJobSummary != null) {
                    // 各JobSummaryからQueueEntyを作成
                    QueueEntry queueEntry = createQueueEntry(getJobSummary, xmlInstance);
                    if (queueEntry != null) {
                        queueEntryList.add(queueEntry);
                    }
                }
            }
        }

        // Queueレスポンスは成功時はエラー情報無し
        return makeResponse(queueEntryList.toArray(new QueueEntry[0]), message);
    }

    /**
     * JobSummaryからQueueEntryを作成する。
     * 
     * @param jobSummary JobSummaryオブジェクト
     * @return QueueEntryオブジェクト (JobSummaryからQueueEntryへ作成できない場合,null)
     */
    private QueueEntry createQueueEntry(JobSummary jobSummary,
    		XMLManagerForJob xmlInstance) {
        // The entry is always filled with the JobID and, when job.xml reads, the JobPartID. It is
        // returned only when the summary has a non-empty QueueEntryID.
        QueueEntry queueEntry = new QueueEntry();

        queueEntry.setJobID(jobSummary.getJobID());
        
        // jobxmlファイルを読み込んでjobpartIDを取得
        JobProperty job = null;
        String jobxmlPath = JobFolderStructure.getJobXmlPath(jobSummary.getJobName());
        File jobxmlFile = new File(WorkJobFolderStructure
                .getJobrootFolderPath(jobSummary.getJobName()), jobxmlPath);
        try {
            // A failed read of job.xml is ignored, leaving the entry's JobPartID unset while the
            // rest of the entry is still filled.
            job = (JobProperty) xmlInstance.read(jobxmlFile);
            queueEntry.setJobPartID(job.getJobPartID());
        } catch (Exception e) {
            // 無視
        }

        // QueueEntryIDが有効な場合
        if (jobSummary.getQueueEntryID() != null
                && !jobSummary.getQueueEntryID().equals("")) {            
            queueEntry.setQueueEntryID(jobSummary.getQueueEntryID());
            // ステータスはInProgressをRunningへ変換する
            if (jobSummary.getStatus().equals("InProgress")) {
                // Only InProgress is renamed; every other status, such as Completed, is copied
                // unchanged.
                queueEntry.setStatus(STATUS_RUNNING);
            } else {
                queueEntry.setStatus(jobSummary.getStatus());
            }
            queueEntry.setSubmissionTime(jobSummary.getStartDate());
            queueEntry.setDescriptiveName(jobSummary.getJobName());
            queueEntry.setDeviceID("EQUIOS_" + FlcConfigMap.getIPAdress());

            // プライオリティー(Normal1,High50,Top100)
            if (jobSummary.getPriority().equals("High")) {
                // A priority value other than High, Normal or Top leaves the entry's priority
                // unset.
                queueEntry.setPriority(50);
            } else if (jobSummary.getPriority().equals("Normal")) {
                queueEntry.setPriority(1);
            } else if (jobSummary.getPriority().equals("Top")) {
                queueEntry.setPriority(100);
            }

            return queueEntry;
        }

        return null;
    }

    /**
     * QueueEntryIDが一致するJobSummaryを取得する
     * 
     * @param jobSummarys JobSummaryオブジェクトの配列
     * @param queueEntryID QueueEntryID
     * @return JobSummaryオブジェクト
     */
    private JobSummary getTargetJobSummary(JobSummary[] jobSummarys,
            String queueEntryID) {
        // Returns the first summary whose QueueEntryID equals the argument. Summaries with a null
        // QueueEntryID never match, and neither does a null argument.
        JobSummary tmp;

        for (int i = 0; i < jobSummarys.length; i++) {
            tmp = jobSummarys[i];
            if (tmp.getQueueEntryID() != null
                    && tmp.getQueueEntryID().equals(queueEntryID)) {
                return tmp;
            }
        }

        return null;
    }

    /**
     * QueueStatusクエリに対する正常応答オブジェクトを作成して返す
     * 
     * @param queueEntryList QueueEntryオブジェクトの配列
     * @param message メッセージオブジェクト
     * @return Responseオブジェクト
     */
    private Response makeResponse(QueueEntry[] queueEntryList, Message message) {

        // The cast to QueryQueueStatus here, and to ResponseQueueStatus below, assume this handler
        // only receives QueueStatus queries.
        QueryQueueStatus queQuStas = (QueryQueueStatus) message;
        Response response = queQuStas.makeResponse();

        // レスポンスのtype属性にタイプ名を設定する
        response.setType(message.getType());

        // errorはセットしない
        Queue queue = ((ResponseQueueStatus) response).getQueue();
        queue.setDeviceID("EQUIOS_" + FlcConfigMap.getIPAdress());
        // The size counts the entries after filtering and skipping, not the jobs in joblist.xml.
        queue.setQueueSize(queueEntryList.length);

        boolean complete = true;
        // The queue status is Waiting only when every entry is Completed. For example, Completed
        // plus Completed gives Waiting, Completed plus Running gives Running, and an empty list
        // gives Waiting.
        for (int i = 0; i < queueEntryList.length; i++) {
            QueueEntry queueEntry = queueEntryList[i];
            queue.addQueueEntry(queueEntry);

            // すべてが完了している場合はwaitingにする
            if (!queueEntry.getStatus().equals("Completed")) {
                complete = false;
            }
        }
        if (complete) {
            queue.setStatus(STATUS_WAITING);
        } else {
            queue.setStatus(STATUS_RUNNING);
        }

        return response;
    }

    /**
     * QueueStatusクエリに対するエラー応答オブジェクトを作成して返す
     * 
     * @param message メッセージオブジェクト
     * @param errInfo 例外情報
     * @return Responseオブジェクト
     */
    private Response makeErrorResponse(Message message, ResErrInfo errInfo) {

        // Builds a normal QueueStatus reply and then adds an error notification to it, rather than
        // using a separate error reply type.
        QueryQueueStatus queQuStas = (QueryQueueStatus) message;
        Response response = queQuStas.makeResponse();
        // レスポンスのtype属性にタイプ名を設定する
        response.setType(message.getType());

        // エラー情報を設定する
        Notification notification = new Notification();
        // The notification's class and type are both "Error"; the comment text and ErrorID come
        // from errInfo, with the numeric ErrorID turned into a string.
        notification.setClassValue("Error");
        notification.setType("Error");

        Comment comment = new Comment();
        comment.setName("");
        comment.setText(errInfo.getCommentTxt());

        jp.co.pelvalix.equios.form.jmfEx.part.Error error = new jp.co.pelvalix.equios.form.jmfEx.part.Error();
        error.setErrorID(String.valueOf(errInfo.getErrorID()));
        notification.setError(error);

        notification.setTitleComment(comment);

        // The RefID and return code also come from errInfo, so the caller can match the error to
        // its query.
        response.setRefID(errInfo.getRefID());
        ((ResponseQueueStatus) response).setNotification(notification);
        response.setReturnCode(errInfo.getReturnCode());

        Queue queue = ((ResponseQueueStatus) response).getQueue();
        queue.setDeviceID("EQUIOS_" + FlcConfigMap.getIPAdress());
        // Error replies always report an empty queue with status Unknown, whatever the job list
        // holds.
        queue.setQueueSize(0);
        queue.setStatus(STATUS_UNKNOWN);

        return response;
    }
}
