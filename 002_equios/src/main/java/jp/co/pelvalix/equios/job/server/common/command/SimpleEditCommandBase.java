/*
 * A shared base for Simple Edit command classes that provides result-map builders, job lock and
 * unlock through GKServlet, job deletion, error event posting, and access to the job controller
 * and job list. Results travel as string maps keyed by SimpleEditCommandResponse. RESPONSE_CODE is
 * "0" on success, "-1" for an unexpected Throwable and "-2" for every named failure, because all
 * the specific constants alias the same ERROR value. The code alone therefore never tells named
 * failures apart, and MESSAGE carries the detail. Lock retries and job-list reads share MAX_RETRY
 * and INTERVAL: three attempts with two 3000 ms waits. mJobModelFinder is created on first need
 * and reused by the same instance.
 */
package jp.co.pelvalix.equios.job.server.common.command;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.server.common.SimpleEditCommandResponse;
import jp.co.pelvalix.equios.job.server.common.SimpleEditException;
import jp.co.pelvalix.equios.job.server.common.SimpleEditJMFSender;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <p>
 * Simple Editのコマンドクラスの基底クラス<br>
 * </p>
 *
 */
public abstract class SimpleEditCommandBase {

	/** クラス名 */
	public static final String CLASS_NAME = "SimpleEditCommandBase";

	// リトライ回数
	protected static final int MAX_RETRY = 3;

	// リトライ間隔(ミリ秒)
	protected static final long INTERVAL = 3 * 1000;

	// ジョブモデルファインダ
	protected JobModelFinderInterface mJobModelFinder = null;

	// ///////////////////////////////////////////////////////////////
	// 共通レスポンスコード
	// ///////////////////////////////////////////////////////////////

	/** 正常終了 */
	protected static final String NORMAL_END = "0";

	/** 未定義のエラー */
	private static final String UNKWOWN_ERROR = "-1";
	/** 一般エラー */
	private static final String ERROR = "-2";

	/** パラメータエラー */
	protected static final String WRONG_PARAMETER = ERROR;

	/** JOBROOT未登録 */
	protected static final String NOT_FOUND_JOBROOT = ERROR;

	/** Jobmodelでエラー */
	protected static final String JOB_PRP_READ_FAILED = ERROR;

	/** VJOBロックエラー */
	protected static final String LOCK_JOB_FAILED = ERROR;

	/** Product取得エラー */
	protected static final String PRODUCT_READ_FAILED = ERROR;

	/** セクションが未生成 */
	protected static final String NOT_FOUND_SECTION = ERROR;

	/** 情報ファイル格納失敗 */
	protected static final String UPDATE_IMP_FAILED = ERROR;

	/** JOB情報更新失敗 */
	protected static final String UPDATE_JOB_FAILED = ERROR;

	/** Option JOB情報更新失敗 */
	protected static final String UPDATE_OPT_JOB_FAILED = ERROR;

	/** JOBID取得エラー */
	protected static final String RESERVE_JOBID = ERROR;

	/** ワークフロー xmlテンプレート ファイル未検出 */
	protected static final String WF_ERR_TMPL_NOT_FOUND = ERROR;

	/** ワークフロー OW xml生成エラー */
	protected static final String WF_ERR_OW_XML = ERROR;

	/** ワークフロー チケットフォルダ生成失敗 */
	protected static final String WF_ERR_TICKET_FOLDER = ERROR;

	/** ワークフロー Productセクション生成失敗 */
	protected static final String WF_ERR_PRODUCT_SECTION = ERROR;

	/** ワークフロー OutputColor生成失敗 */
	protected static final String WF_ERR_OUTPUT_COLOR = ERROR;

	/** ワークフロー OutputPlate生成失敗 */
	protected static final String WF_ERR_OUTPUT_PLATE = ERROR;

	/** ワークフロー OutputSetting生成失敗 */
	protected static final String WF_ERR_OUTPUT_SETTING = ERROR;

	/** ワークフロー チケットコピー失敗 */
	protected static final String WF_ERR_COPY_TICKET = ERROR;

	/** ワークフロー WFPropertyLoad失敗 */
	protected static final String WF_ERR_WFPRP_LOAD_FAILED = ERROR;

	/** ワークフロー マージ失敗 */
	protected static final String WF_ERR_MERGE_PLATE = ERROR;

	/** セクション削除確認不正 */
	protected static final String DEL_SECTION_CHECK_ERR = ERROR;

	/** セクション削除失敗 */
	protected static final String DEL_SECTION_FAILED = ERROR;

	/** Rename失敗 */
	protected static final String RENAME_FAILED = ERROR;

	/** JOBコピー失敗 */
	protected static final String CREATE_CP_JOB_FAILED = ERROR;

	/** JOB削除 失敗 Error */
	protected static final String REMOVE_JOB_FAILED = ERROR;

	/** Contentリトライ失敗 */
	protected static final String CONTENT_RT_FAILED = ERROR;

	/** JMF送信失敗 Error */
	protected static final String SEND_JMF_FAILED = ERROR;

	/** JMFレスポンス解析失敗 Error */
	protected static final String RECV_JMF_RES_FAILED = ERROR;

	/**
	 * エラー時の結果値を生成します
	 *
	 * @param resultMap
	 *            結果データマップ
	 * @param responseCode
	 *            エラーコード
	 * @param message
	 *            エラーメッセージ
	 * @param className
	 *            クラス名
	 * @param mathodName
	 *            メソッド名
	 * @return 処理結果データマップ
	 */
	protected Map<String, String> buildResultMap_OnError(
			Map<String, String> resultMap, final String responseCode,
			final String message, final String className,
			final String mathodName) {

		// Logging happens before the map is filled, so the error reaches the log even if the
		// caller drops the result. The passed-in map is changed in place and returned, and keys
		// already present, such as RESPONSE_CODE, are overwritten.
		LoggerHolder.getLogger().error(
				new LogMessage(message, mathodName, className));

		resultMap.put(SimpleEditCommandResponse.KEY_RESPONSE_CODE, responseCode);
		resultMap.put(SimpleEditCommandResponse.KEY_CLASS_NAME, className);
		resultMap.put(SimpleEditCommandResponse.KEY_METHOD_NAME, mathodName);
		resultMap.put(SimpleEditCommandResponse.KEY_MESSAGE, message);

		return resultMap;
	}

	/**
	 * 想定外のエラー時の結果値を生成します
	 *
	 * @param resultMap
	 *            結果データマップ
	 * @param t
	 *            Throwable
	 * @param className
	 *            クラス名
	 * @param mathodName
	 *            メソッド名
	 * @return 処理結果データマップ
	 */
	protected Map<String, String> buildResultMap_OnUnkwownError(
			Map<String, String> resultMap, Throwable t,
			String className, String mathodName) {

		// Joins the Throwable's class name and message with CRLF. A Throwable with no message
		// prints "null" after "Message:".
		String message = String.format(
				"Unkwown Error.\r\nEception[%s] Message:%s.", t.getClass()
						.getName(), t.getMessage());

		LoggerHolder.getLogger().error(
				new LogMessage(message, mathodName, className));

		t.printStackTrace();

		// The code is always UNKWOWN_ERROR ("-1"), which keeps unexpected failures apart from the
		// "-2" used for handled errors.
		resultMap.put(SimpleEditCommandResponse.KEY_RESPONSE_CODE,
				UNKWOWN_ERROR);
		resultMap.put(SimpleEditCommandResponse.KEY_CLASS_NAME, className);
		resultMap.put(SimpleEditCommandResponse.KEY_METHOD_NAME, mathodName);
		resultMap.put(SimpleEditCommandResponse.KEY_MESSAGE, message);

		return resultMap;
	}

	/**
	 * JOBを削除します。
	 *
	 * @param jobProperty .JobPropertyの絶対パス
	 * @param jobdir JOBフォルダの絶対パス
	 * @return true:成功 false:失敗
	 */
	protected boolean deleteJob(File jobProperty, File jobdir) {

		// ret starts true and turns false when either the lock or the remove fails. The job folder
		// is deleted only while ret is still true.
		boolean ret = true;

		final String className = CLASS_NAME;
		final String mathodName = "deleteJob(File, File)";

		// ////////////////////////////////////////////////////////////////
		// ロック
		// ////////////////////////////////////////////////////////////////
		String[] target_orig = { jobProperty.getAbsolutePath() };

		// The .JobProperty file is locked first. The Update request below targets the temporary
		// path that the lock response returns, not the original path.
		RequestData rd = new RequestData(className,
				FlcConfigMap.getIPAdress(), "Lock",
				target_orig, null, null, null, null, null, null);

		ResponseData resData = GKServlet.doActionDirect(rd);

		if ("Succeed".equals(resData.getM_Status())){

			String target_tmp = resData.getM_TmpPath()[0];


			// ////////////////////////////////////////////////////////////////
			// jobpropertyのremove
			// ////////////////////////////////////////////////////////////////

			String[] operation = { "Remove" };
			String[] target = { target_tmp };

			rd = new RequestData(className, FlcConfigMap.getIPAdress(),
					"Update", target, operation, null, null,
					null, null, null);

			resData = GKServlet.doActionDirect(rd);
			if(!"Succeed".equals(resData.getM_Status())){

				String message = String.format(
						"JobProperty:[%s] remove Failed.",
						jobProperty.getAbsolutePath());
				LoggerHolder.getLogger()
						.error(new LogMessage(message, mathodName, className));
				ret = false;
			}

		} else {

			String message = String.format(
					"JobProperty:[%s] lock Failed.",
					jobProperty.getAbsolutePath());
			// ロックエラーでエラー発行
			LoggerHolder.getLogger()
					.error(new LogMessage(message, mathodName, className));
			ret = false;

		}

		// JOBフォルダを削除します。
		if (ret) {
			// The folder is deleted only after both the lock and the remove succeed, so a failure
			// in either leaves the job folder on disk. The outcome of deleteFolder is not checked
			// and does not affect the return value.
			FileUtil.deleteFolder(jobdir);
		}

		return ret;
	}

	/**
	 * Simple Edit 独自のエラーを発行します
	 *
	 * @param errorCode エラーID(4桁の番号)
	 * @param message エラーメッセージ
	 * @param className クラス名
	 * @param methodName メソッド名
	 * @param jobName JOB名
	 * @param jobEvent JOBイベントを送信するかどうか
	 */
	protected void registerSimpleEditEvent(String errorCode,
			String message, String className, String methodName, String jobName,
			boolean jobEvent) {

		// A new sender is created for each call, so the job flag it stores never carries over into
		// another event.
		SimpleEditJMFSender sejSender = new SimpleEditJMFSender();

		Map<String, String> eventdata = new HashMap<String, String>();
		eventdata.put(SimpleEditException.KEY_ERROR_CODE, errorCode);
		eventdata.put(SimpleEditException.KEY_MESSAGE, message);
		eventdata.put(SimpleEditException.KEY_CLASS_NAME, className);
		eventdata.put(SimpleEditException.KEY_METHOD_NAME, methodName);

		//JOBイベントを送信する場合
		if (jobEvent && (jobName != null) && (jobName.length() > 0)) {
			// The job variant is used only when jobEvent is true and jobName is non-empty. For
			// example, jobEvent=true with jobName="" takes the plain path without a job filter.
			sejSender.registerEventJMF(eventdata, jobName, jobEvent);
		} else {
			sejSender.registerEventJMF(eventdata);
		}

		// The warning is logged after the send attempt whatever its outcome, since
		// registerEventJMF reports no failure.
		LoggerHolder.getLogger().warning(new LogMessage(
				eventdata.get(SimpleEditException.KEY_MESSAGE),
				eventdata.get(SimpleEditException.KEY_METHOD_NAME),
				eventdata.get(SimpleEditException.KEY_CLASS_NAME)));
	}

	/**
	 * 検索に使うJOB名を取得します
	 *
	 * @param orgJobName 入力JOB名
	 * @param orgJobID 入力JOBID
	 * @return String JOB名
	 */
	protected String getSearchJobName(String orgJobName, String orgJobID) {

		//JOB名
		String searchJobName = "";

		// Returns the empty string when either argument is null or both are empty. A non-empty
		// name wins, so ("JobA", "123") gives "JobA" without reading the job list. Only an empty
		// name together with a non-empty ID triggers the lookup.
		if ((orgJobName == null) ||
				(orgJobID == null) ||
				("".equals(orgJobName) && "".equals(orgJobID))
		) {
			return searchJobName;
		} else if (!"".equals(orgJobName) && (orgJobName.length() > 0)) {
			//JOB名が入力されていた場合、そのまま使う
			searchJobName = orgJobName;
		} else if (!"".equals(orgJobID) && (orgJobID.length() > 0)) {

			// ジョブモデルファインダ生成
			if (mJobModelFinder == null) {

				// The finder is built once with the server work directory and kept in
				// mJobModelFinder for later calls on this instance.
				mJobModelFinder = new JobModelFinderServer();
				String workDir = FlcConfigMap.getWorkDir();
				((JobModelFinderServer) mJobModelFinder).setServerWorkDir(workDir);
			}

			//JobListをリトライしながら読み込む
			int retryCount = 1;
			JobList jobList = null;

			// Each failed findJobList raises retryCount and waits INTERVAL. With MAX_RETRY at 3,
			// the reads run at counts 1, 2 and 3, which means three reads and two 3-second waits
			// before the loop exits with jobList still null. An interrupt during a wait also ends
			// the loop early.
			while (true) {

				try {
					//JobListを読み込む
					jobList = mJobModelFinder.findJobList();
					break;
				} catch (JobModelFinderException e) {

					if (retryCount < MAX_RETRY) {
						retryCount++;
						try {
							Thread.sleep(INTERVAL);
						} catch (InterruptedException e1) {

							e1.printStackTrace();
							break;
						}
					} else {
						break;
					}
				}
			}

			// JobListを読み込めなかった場合は空文字を返す
			if (jobList == null) {
				// An unreadable list yields the empty string, the same value an unknown ID gives,
				// so the caller sees no difference between the two cases.
				return searchJobName;
			}

			// Scans the list in order. The first summary whose ID equals orgJobID supplies the
			// name, and if none matches, the empty string from the start is returned.
			for (int i = 0; i < jobList.sizeJobSummary(); i++) {
				if (orgJobID.equals(jobList.getJobSummary(i).getJobID())) {
					searchJobName = jobList.getJobSummary(i).getJobName();
					break;
				}
			}

		}

		return searchJobName;
	}

	/**
	 * JOBをロックします
	 *
	 * @param jobRootName JOBROOT名
	 * @param jobName JOB名
	 * @return 処理結果データマップ
	 */
	protected Map<String, String> lockJob(String jobRootName, String jobName) {

		//クラス名
		String className = CLASS_NAME;
		//メソッド名
		String mathodName = "lockJob(ArrayList<String>)";

		//レスポンスデータ初期化
		Map<String, String> resultMap = new HashMap<String, String>();

		try {
			//対象JOB取得
			final File targetJob =
					new File(jobRootName, jobName);
			String[] target_orig = { targetJob.getAbsolutePath() };

			RequestData reqdata_Lock = new RequestData(
					CLASS_NAME, FlcConfigMap.getIPAdress(),
					"Lock", target_orig, null, null,
					null, null, null, null);

			//ロック処理できるまでループ
			int cnt = 1;
			// Each pass sends the same lock request. With cnt starting at 1 and MAX_RETRY at 3,
			// the sequence is try, wait, try, wait, try, then give up, for at most about 6 seconds
			// of waiting.
			while (!"Succeed".equals(
					GKServlet.doActionDirect(
							reqdata_Lock,
							0).getM_Status())) {

				if (cnt >= MAX_RETRY) {
					// リトライを超えたらエラー発行
					String message = String.format(
							"[%s] Lock failed.",
							targetJob.getAbsolutePath());
					// On the final failure this line logs the path, and buildResultMap_OnError
					// logs the root and job name a second time. LOCK_JOB_FAILED ("-2") is then
					// returned.
					LoggerHolder.getLogger().error(
							new LogMessage(message, mathodName, className));

					resultMap = buildResultMap_OnError(
							resultMap,
							LOCK_JOB_FAILED,
							String.format(
									"[JobRoot:%s][Job:%s] "
											+ "Job lock failed.",
									jobRootName, jobName),
									className,
									mathodName);
					return resultMap;
				}

				// ロックが取得できない場合は何回かリトライを行う
				String message = String.format(
						"[%s] Lock failed.",
						targetJob.getAbsolutePath());
				LoggerHolder.getLogger().warning(
						new LogMessage(message, mathodName, className));
				cnt++;
				// An interrupt during this sleep is caught by the Throwable handler below and
				// reported as an unknown error ("-1").
				Thread.sleep(INTERVAL);
			}
		} catch (Throwable t) {
			return buildResultMap_OnUnkwownError(resultMap, t, className,
					mathodName);
		}

		// Reached only after the loop sees "Succeed". On success the map holds only this key.
		resultMap.put(SimpleEditCommandResponse.KEY_RESPONSE_CODE, NORMAL_END);

		return resultMap;
	}

	/**
	 * JOBアンロックします
	 *
	 * @param jobRootName JOBROOT名
	 * @param jobName JOB名
	 * @return 処理結果データマップ
	 */
	protected Map<String, String> unlockJob(String jobRootName, String jobName) {

		//クラス名
		String className = CLASS_NAME;
		//メソッド名
		String mathodName = "unlockJob(String, String)";

		//レスポンスデータ初期化
		Map<String, String> resultMap = new HashMap<String, String>();

		try {
			//対象JOB取得
			final File targetJob =
					new File(jobRootName, jobName);
			String[] target_orig = { targetJob.getAbsolutePath() };

			RequestData reqdata_Lock = new RequestData(
					CLASS_NAME, FlcConfigMap.getIPAdress(),
					"Unlock", target_orig, null, null,
					null, null, null, null);

			// The status of the unlock response is not examined, so the method returns NORMAL_END
			// whenever no exception is thrown, even if the unlock was refused.
			GKServlet.doActionDirect(
					reqdata_Lock,
					0);

		} catch (Throwable t) {
			return buildResultMap_OnUnkwownError(resultMap, t, className,
					mathodName);
		}

		resultMap.put(SimpleEditCommandResponse.KEY_RESPONSE_CODE, NORMAL_END);

		return resultMap;
	}

	// /////////////////////////////////////////////////////////////////////
	//
	// ヘルパーメソッド群
	//
	// /////////////////////////////////////////////////////////////////////

	/**
	 * JobControllerインスタンスを取得します。
	 *
	 * @return JobController
	 */
	protected JobController getJobController() {

		JobController jc = null;

		try {
			// When getJobController throws IllegalStateException, the controller is initialized
			// with a gatekeeper accessor and a server operation object, and then fetched again.
			jc = JobController.getJobController();
		} catch (IllegalStateException e) {
			JobController.initialize(
					new GatekeeperSeverAccessor(),
					new JobOperationServer(
							SimpleEditCommandBase.CLASS_NAME));
			jc = JobController.getJobController();
		}
		return jc;
	}

	/**
	 * JobModelFinderServerインスタンスを取得します。
	 *
	 * @return JobModelFinderServer
	 */
	protected JobModelFinderServer getJobModelFinderServer() {

		// Unlike the cached mJobModelFinder, this builds a new finder with the server work
		// directory on every call.
		JobModelFinderServer jobModelFinder = new JobModelFinderServer();
		String serverWorkDir = FlcConfigMap.getWorkDir();
		jobModelFinder.setServerWorkDir(serverWorkDir);

		return jobModelFinder;
	}
}
