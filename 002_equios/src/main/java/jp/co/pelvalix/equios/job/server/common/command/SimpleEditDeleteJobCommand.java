/*
 * Deletes a job folder on request. It reads a job name and ID from the argument list and finds the
 * job's root folder with a retrying lookup. It then checks that a gatekeeper lock on the folder
 * can be taken, and asks a shared JobController to lock and delete the job. The gatekeeper lock is
 * released again before the controller is called, so that step only checks that the folder can be
 * locked. Each failure returns a result map built by the base class with code "-2", and success
 * puts RESPONSE_CODE "0".
 */
package jp.co.pelvalix.equios.job.server.common.command;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobDeleteCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobDeleteResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class SimpleEditDeleteJobCommand extends SimpleEditCommandBase
{
	/** このクラス */
	public static final String CLASS_NAME = "SimpleEditDeleteJobCommand";

	/** JobControllerインスタンス */
	private static JobController mJobController = null;

	/**
	 * Expects the job name at index 0 and the job ID at index 1 of dataList. Each stage runs in
	 * its own try block, so any Throwable, including a list that is too short, becomes an
	 * unknown-error result instead of propagating.
	 */
	public Map<String, String> deleteJob(ArrayList<String> dataList) {

		String sigMethod = "deleteJob";
		Map<String, String> msgMap = new HashMap<String, String>();

		// 引数からジョブ名、ジョブIDを取得
		String jobName = null;
		String jobID = null;

		// ジョブのあるフォルダ
		String strJobRootFullPathName = null;

		// フォルダ名か、IDか
		String jobFolderName = null;

		try {
			/* 引数の取得 */
			jobName = getJobName(dataList);
			jobID = getJobID(dataList);

			/* 名前かIDが存在するかチェック */
			if ((("").equals(jobName)) && (("").equals(jobID))) {
				/* エラーメッセージ設定 */
				msgMap = buildResultMap_OnError(msgMap, "-2", String.format("Parameter[JobName:%s "
						+ "JobID:%s] is not found.", jobName, jobID), CLASS_NAME, sigMethod);

				// Reached only when both values are empty strings; one non-empty value is enough
				// to go on to the folder search.
				return msgMap;
			}

			/* 名前とIDから検索用のジョブフォルダ名を取得 */
			jobFolderName = getSearchJobName(jobName, jobID);

			// フォルダの存在をチェック リトライ付き
			strJobRootFullPathName = WorkJobFolderStructure.getJobrootFolderPathWithRetry(jobFolderName);
			// A null path means the retrying lookup found no job root holding this folder, so the
			// job is reported as not found.
			if (strJobRootFullPathName == null) {

				/* ディレクトリが存在しない場合 */
				/* エラーメッセージ設定 */
				msgMap = buildResultMap_OnError(msgMap, "-2", String.format("[JobName:%s][JobID:%s]"
						+ " Job is not found.", jobName, jobID), CLASS_NAME, sigMethod);

				return msgMap;
			}

		} catch (Throwable e) {

			return buildResultMap_OnUnkwownError(msgMap, e, CLASS_NAME, sigMethod);
		}

		try {

			File f = null;
			// The job folder is the resolved job root joined with the search folder name; its
			// absolute path is what the gatekeeper is asked to lock.
			f = new File(strJobRootFullPathName, jobFolderName);

			// GKのロックを取得
			String[] lockPathArray = { f.getAbsolutePath() };
			String computer = FlcConfigMap.getIPAdress();
			RequestData lockRequest = new RequestData(CLASS_NAME, computer, "Lock",
					lockPathArray, null, null, null, null, null, null);
			boolean lockResult = false;

			// Makes up to three lock attempts with a 3-second sleep between them, so at most about
			// 6 seconds of waiting. Attempts 1 and 2 log a warning, and a third failure breaks out
			// without sleeping so that only the error below is logged.
			for (int i = 1; i <= 3; i++) {
				String status = GKServlet.doActionDirect(lockRequest, 0).getM_Status();

				if ("Succeed".equals(status)) {
					lockResult = true;
					break;
				}

				// 3回目に失敗でログ出力
				if (i == 3) {
					break;
				}

				String logMessage = String.format("[%s] Lock failed.", f.getAbsolutePath());
				LoggerHolder.getLogger().warning(new LogMessage(logMessage, sigMethod, CLASS_NAME));

				// 3秒待ってもう一回Lock
				Thread.sleep(3000);
			}

			String logMessage = String.format("[%s] Lock failed.", f.getAbsolutePath());

			if (!lockResult) {
				LoggerHolder.getLogger().error(new LogMessage(logMessage, sigMethod, CLASS_NAME));

				/* エラーメッセージ設定 */
				msgMap = buildResultMap_OnError(msgMap, "-2", String.format("[JobRoot:%s][Job:%s]"
						+ " Job lock failed.", strJobRootFullPathName, jobFolderName), CLASS_NAME, sigMethod);

				return msgMap;
			}

			// GKのロックの解除
			String[] unLockPathArray = { f.getAbsolutePath() };
			RequestData unLockRequest = new RequestData(CLASS_NAME, computer, "Unlock",
					unLockPathArray, null, null, null, null, null, null);
			// The lock is dropped as soon as it has been taken, and the unlock status is not
			// checked.
			GKServlet.doActionDirect(unLockRequest, 0);

		} catch (Throwable e) {

			return buildResultMap_OnUnkwownError(msgMap, e, CLASS_NAME, sigMethod);
		}

		// Base URL of this server built from the configured IP and port; it goes to the controller
		// as the first server-info entry.
		String hostNameValue = "http://" + FlcConfigMap.getIPAdress() + ":"
				+ FlcConfigMap.getEQPortNo() + "/";

		String computer = FlcConfigMap.getIPAdress();
		List<Object> arrData = new ArrayList<Object>();
		List<String> arrJobPaths = new ArrayList<String>();
		List<String> arrServerInfo = new ArrayList<String>();

		// ジョブのルートフォルダがどこにあるかはJobSummaryをみないとわからない
		// JobListオブジェクト取得

		// jobrootFolder
		String strJobrootFolder = null;

		// The job root sent with the delete request comes from the in-memory job list, taking the
		// first summary whose job name equals the folder name; with no match, strJobrootFolder
		// stays null.
		JobList jobList = JobListMemory.getJoblistMemory();
		for (int i = 0; i < jobList.sizeJobSummary(); i++) {
			if (jobFolderName.equals(jobList.getJobSummary(i).getJobName())) {
				strJobrootFolder = jobList.getJobSummary(i).getJobRoot();
				break;
			}
		}

		arrJobPaths.add(strJobrootFolder + "/" + jobFolderName);
		arrServerInfo.add(hostNameValue);
		arrServerInfo.add(this.CLASS_NAME);
		arrServerInfo.add(computer);
		// Layout the controller reads: element 0 is the list of job paths (one entry here), and
		// element 1 holds host URL, class name and IP in that order.
		arrData.add(arrJobPaths);
		arrData.add(arrServerInfo);

		try {
			// ジョブ削除処理開始
			// とりあえずJobController作成
			try {

				// If JobController.initialize throws IllegalStateException because a controller
				// already exists, the catch below adopts that existing instance instead.
				if (mJobController == null) {
					JobController.initialize(new GatekeeperSeverAccessor(), new JobOperationServer("inTest"));
					mJobController = JobController.getJobController();
				}

			} catch (IllegalStateException e) {
				// 既に作成済みのものを使う
				mJobController = JobController.getJobController();
			}

			JobDeleteResponse response = null;

			// ジョブ削除
			boolean deleteResult = false;

			// Each attempt first sends a LOCK request. The DELETE request is sent only when that
			// response lists at least one deletable job, and the DELETE response is not inspected
			// before success is reported. Retries follow the same three-attempt, 3-second pattern
			// as the gatekeeper lock.
			for (int i = 1; i <= 3; i++) {
				response = (JobDeleteResponse) mJobController.executeDeleteJobSync(arrData,
						JobDeleteCommander.RequestType.LOCK);

				// ロックが取得できていたら
				if (response.getCanDeleteJobList().size() > 0) {
					response = (JobDeleteResponse) mJobController.executeDeleteJobSync(arrData,
							JobDeleteCommander.RequestType.DELETE);
					deleteResult = true;
					break;
				}

				// 3回目はログ出力
				if (i == 3) {
					break;
				}

				String logMessage = String.format("[Job:%s] Failed to delete job folder.", jobFolderName);
				LoggerHolder.getLogger().warning(new LogMessage(logMessage, sigMethod, CLASS_NAME));

				// 3秒待つ
				Thread.sleep(3000);
			}

			if (!deleteResult) {
				String logMessage = String.format("[Job:%s] Failed to delete job folder.", jobFolderName);
				LoggerHolder.getLogger().error(new LogMessage(logMessage, sigMethod, CLASS_NAME));

				/* エラーメッセージ設定 */
				msgMap = buildResultMap_OnError(msgMap, "-2", String.format("[Job:%s] Failed to "
						+ "delete job folder.", jobFolderName), CLASS_NAME, sigMethod);

				return msgMap;
			}

		} catch (Throwable e) {

			return buildResultMap_OnUnkwownError(msgMap, e, CLASS_NAME, sigMethod);
		}

		msgMap.put("RESPONSE_CODE", "0");

		return msgMap;
	}

	/**
	 * ArrayListからジョブ名を取り出す。<br>
	 * @param dataList 引数リスト
	 * @return ジョブ名
	 */
	private String getJobName(ArrayList<String> dataList) {

		return dataList.get(0);
	}

	/**
	 * ArrayListからジョブIDを取り出す。<br>
	 * @param dataList 引数リスト
	 * @return ジョブID
	 */
	private String getJobID(ArrayList<String> dataList) {

		return dataList.get(1);
	}
}
