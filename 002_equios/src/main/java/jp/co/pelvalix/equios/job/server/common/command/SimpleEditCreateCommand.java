/*
 * Creates a job from a named template by sending a cooperative-job creation JMF over HTTP, and can
 * then set up its sections. createJob first checks the template name case-insensitively against
 * the template list XML in the work directory. It then calls executeCreateCoopJobJMF, which
 * reserves and marks the order ID, sends the command and stores the created job name in the result
 * map under CREATE_JOBNAME. When a section setting is given, createJob passes that name to
 * SimpleEditSectionSettingCommand and deletes the new job if section setup fails. The order ID is
 * released in a finally block unless the server confirms that the job was created.
 */
package jp.co.pelvalix.equios.job.server.common.command;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrCreateCoopJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobSpecification;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrUserInfo;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrCreateCoopJob;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.unit.gk.service.logic.JobIDManager;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * SimpleEditCreateJobCommand
 *
 */
public class SimpleEditCreateCommand extends SimpleEditCommandBase {

	/** CLASS_NAME */
	public static final String CLASS_NAME = "SimpleEditCreateCommand"
			+ "";

	/** PCユーザー名 */
	private static final String USER_NAME = "System";
	/** アプリケーション名 */
	private static final String APP_NAME = "SimpleEdit";

	/** HTTPプロトコール */
	private static final String HTTP = "http";
	/** URL(先頭部分) */
	private static final String HTTP_PROTOCOL = HTTP + "://";
	/** URL(ポート番号) */
	private static final char URL_PORT_SEPARATOR = ':';
	/** URL(フォルダ) */
	private static final char URL_FOLDER_SEPARATOR = '/';

	/**
	 * ジョブの生成
	 * 
	 * @param jobName ジョブ名称
	 * @param jobTemplate テンプレート名
	 * @param orderID 発注ID
	 * @param customer お客様名称
	 * @param dueDate 納期
	 * @param comment コメント
	 * @param sectionSetCount セクション指定
	 * @param amount 分数
	 * 
	 * @return 変換結果
	 */
	public Map<String, String> createJob(String jobName, String jobTemplate,
			String orderID, String customer, String dueDate, String comment,
			String sectionSetCount, String amount) {

		/** メソッド名 */
		String METHOD_NAME = "createJob";
		
		/** 作成ジョブ名 */
		String createJobName = null;

		/** 変換結果のMap */
		Map<String, String> resultMap = new HashMap<String, String>();
		
		try {
			// A template name that is null, empty or not in the list stops the request before any
			// JMF is sent or any order ID is reserved.
			if (!checkExistsJobTemplate(jobTemplate)) {
				// 該当テンプレートなしエラー
				return buildResultMap_OnError(
						resultMap,
						"-2", 
						String.format("JobTemplate[%s] Not Found.", jobTemplate),
						CLASS_NAME, 
						METHOD_NAME);
			}
		} catch (Exception e) {
			// Only failures while reading the template list reach this catch; readJobTplList logs
			// them and throws them again.
			return buildResultMap_OnError(
					resultMap,
					"-2", 
					String.format("Faild to read jobtpllist.xml.[%s]", e.getMessage()),
					CLASS_NAME, 
					METHOD_NAME);
		}

		// CreateCoopJobJMFを発行する
		if (!executeCreateCoopJobJMF(
				resultMap,
				jobName,
				jobTemplate,
				orderID,
				customer,
				dueDate,
				comment,
				amount)) {
			// Section setup is skipped entirely when job creation fails, and the error written by
			// executeCreateCoopJobJMF is returned.
			return resultMap;
		}

		// 拡張ダイアログからのセクション指定がNULL以外の場合
		// セクション構成設定処理を連続行う。
		if (sectionSetCount != null && sectionSetCount.length() > 0) {
			// 作成ジョブ名を退避
			createJobName = resultMap.get("CREATE_JOBNAME");
 			// Both paths are worked out before section setup runs, so deleteJob has them if that
 			// setup fails.
 			File targetFile = new File(
 					WorkJobFolderStructure.getJobrootFolderPathWithRetry(createJobName),
					createJobName);
			File targetXmlFile = JobXMLAccessor.getXMLFileFromJOB(createJobName);
			// セクション構成設定処理
			SimpleEditSectionSettingCommand commandFromCreate = new SimpleEditSectionSettingCommand();
			// The section command writes its own results into the same resultMap, and on failure
			// that map is returned without RESPONSE_CODE being set here.
			if (!commandFromCreate.settingFromCreateJob(resultMap, createJobName, sectionSetCount)) {
				// セクションが構成ができませんでした。作成したジョブを削除する。
				if (!deleteJob(targetXmlFile, targetFile)) {
					// A failed delete adds an error result on top of whatever the section command
					// had already written.
					resultMap = buildResultMap_OnError(resultMap, 
							"-2", 
							String.format("RemoveJob:[%s] Failed.", createJobName), 
							CLASS_NAME, 
							METHOD_NAME);
				}
				return resultMap;
			}
		}
		// RESPONSE_CODE "0" is set only when creation succeeded and the section setup either
		// succeeded or was not requested.
		resultMap.put("RESPONSE_CODE", "0");
		return resultMap;
	}

	/**
	 * CreateCoopJobJMFを実行する。
	 * 
	 * @param resultMap 返却情報を格納するためのMap(参照渡し)
	 * @param jobName ジョブ名称
	 * @param templateName テンプレート名
	 * @param orderID 発注ID
	 * @param customer お客様名称
	 * @param dueDate 納期
	 * @param comment コメント
	 * @param amount 分数
	 * 
	 * @return 実行結果(true/false)
	 */
	private boolean executeCreateCoopJobJMF(Map<String, String> resultMap,
			String jobName, String templateName, String orderID,
			String customer, String dueDate, String comment, String amount) {
		/** メソッド名 */
		String METHOD_NAME = "executeCreateCoopJobJMF";
		/** 使用済みにした発注ID(ジョブが作成されなければ解放する) */
		String usedOrderID = null;

		// The finally block below runs on every return path in this try, so each early return
		// after the order ID is marked used also releases it.
		try {
			// ユーザー情報の作成
			ScrUserInfo userInfo = new ScrUserInfo();
			userInfo.setApplicationName(APP_NAME);
			userInfo.setUserName(USER_NAME);

			// ジョブの作成
			ScrJobSpecification jobSpecification = new ScrJobSpecification();
			// The job is always sent with coop type "Other" and with waiting for the response
			// turned on.
			jobSpecification.setCoopType("Other");
			jobSpecification.setisWaitResponse(true);
			jobSpecification.setJobName(jobName);
			jobSpecification.setTemplateName(templateName);
			if (orderID != null && orderID.length() > 0) {
				// The order ID must be reserved before it is marked used. A taken ID fails before
				// any JMF is sent; a failure before the server creates the job frees it again.
				if (!JobIDManager.getInstance().reserveJobID(orderID)) {
					// Nothing is marked used on this path, so the finally block has nothing to
					// release.
					resultMap = buildResultMap_OnError(
							resultMap, 
							"-2",
							String.format("OrderCode(JobID) is already used in other job.[OrderCode:%s]", orderID),
							CLASS_NAME, 
							METHOD_NAME);
					return false;
				}
				JobIDManager.getInstance().useReservedJobID(orderID);
				// From here usedOrderID stays set until the server confirms the job, so every
				// failure path below releases it.
				usedOrderID = orderID;
				jobSpecification.setOrderID(orderID);
			}
			if (customer != null && customer.length() > 0) {
				jobSpecification.setCustomer(customer);
			}
			if (dueDate != null && dueDate.length() > 0) {
				String format = EQJobSetup.getInstance().getDateFormatForSimpleJobSimpleEditIF();
				try {
					// The due date is parsed with the format from the job setup, and the parsed
					// time is sent in milliseconds.
					Date date = new SimpleDateFormat(format).parse(dueDate);
					jobSpecification.setDueDate(date.getTime());
				} catch (Exception e) {
					// A bad date ends the request before any JMF is sent, and the finally block
					// releases the order ID.
					resultMap = buildResultMap_OnError(
							resultMap,
							"-2",
							String.format(
									"Parameter[inDueDate:%s] wrong Date Format[%s].",
									dueDate, format),
							CLASS_NAME, 
							METHOD_NAME);
					return false;
				}
			}
			if (comment != null && comment.length() > 0) {
				jobSpecification.setComment(comment);
			}
			if (amount != null && amount.length() > 0) {
				int dspAmount = 0;
				try {
					// Text that is not an integer leaves dspAmount at 0; for example "abc" or "-2"
					// means no amount is set, while "5" sets 5.
					dspAmount = Integer.parseInt(amount);	
				} catch (Exception e) {
					// 整数に変換できない場合はここが実行されるが、特に対処しない
				}
				if (dspAmount > 0) {
					jobSpecification.setAmount(dspAmount);
				}
			}
			
			CommandScrCreateCoopJob jMF = new CommandScrCreateCoopJob();
			jMF.setUserInfo(userInfo);
			jMF.setJobSpecification(jobSpecification);

			// レスポンスの送信JMF
			String jmfresult = null;
			try {
				// JMFRoot 内容を送信し、その応答 JMF の JMF 文字列を取得する
				// 送信先 URL: JCT の JCIURL
				jmfresult = sendJMF(createJMFSendURLString(), CLASS_NAME, jMF);
			} catch (Exception e) {
				// CreateCoopJobJMF送信失敗
				resultMap = buildResultMap_OnError(resultMap, 
						"-2", 
						String.format("Faild to send createCoopCommandJMF.\r\nEception Message:%s.", e.getMessage()), 
						CLASS_NAME, 
						METHOD_NAME);
				return false;
			}

			// 受信したJMFの書き込み
			JMFRoot jmfroot = new JMFRoot();
			// A reply that cannot be parsed is a failure with no retry, and it releases the order
			// ID.
			if (!jmfroot.importJMFString(jmfresult)) {
				// JMF 受信失敗-リターン
				resultMap = buildResultMap_OnError(
						resultMap,
						"-2",
						"Faild to receive JMF.", 
						CLASS_NAME, 
						METHOD_NAME);
				return false;
			}

			// Only the first message in the reply is checked, and it is cast to Response.
			Response response = (Response) jmfroot.getMessageList().get(0);
			// リターンコード確認
			if (response.getReturnCode() != 0) {
				// CreateCoopJobJMF発行失敗
				resultMap = buildResultMap_OnError(
						resultMap,
						"-2",
						String.format(
								"Faild to createCoopCommandJMF(returnCode:%d).",
								response.getReturnCode()), 
						CLASS_NAME,
						METHOD_NAME);
				return false;
			}
			// ジョブが作成されたので、発注IDはそのジョブが使用する
			usedOrderID = null;

			// 作成ジョブ名の取得
			ResponseScrCreateCoopJob scrResponse = (ResponseScrCreateCoopJob) response;
			// The first message is cast again to the job-creation response to read the created job
			// name, which createJob reads under this key.
			resultMap.put("CREATE_JOBNAME", scrResponse.getJobName());

		} catch (Throwable e) {
			buildResultMap_OnUnkwownError(resultMap, e, CLASS_NAME, METHOD_NAME);
			return false;
		} finally {
			if (usedOrderID != null) {
				// Releases the order ID only when it was marked used here and no job was
				// confirmed, including after an unexpected Throwable.
				JobIDManager.getInstance().removeJobID(usedOrderID);
			}
		}
		return true;
	}

	/**
	 * テンプレートの存在をチェック
	 * @param checkTemplateName テンプレート名
	 */
	private boolean checkExistsJobTemplate(String checkTemplateName) throws Exception {
		// 入力パラメータに不正があるか
		if (checkTemplateName == null || checkTemplateName.length() == 0) {
			return false;
		}
		// テンプレートの存在をチェックする
		JobList jobList = readJobTplList();
		// 取得したテンプレートとの比較
		for (int i = 0; i < jobList.sizeJobSummary(); i++) {
			// The match ignores letter case, so "TplA" matches a template stored as "tpla".
			if (jobList.getJobSummary(i).getJobName().toLowerCase().equals(
					checkTemplateName.toLowerCase())) {
				return true;
			}
		}
		return false;
	}
	
	private JobList readJobTplList() throws Exception  {
		// _jobtpllist.xmlパスの取得
		String jobTplListPath = ((FlcConfigMap.getWorkDir() // ワークディレクトリ
				+ File.separator // セパレータ
				+ WorkFolderStructure.getSummaryJobPath() // サマリーフォルダ
				+ File.separator + JobFolderStructure.getJobTplListXml()) // _jobtpllist.xmlファイル名
				.replace("/", File.separator));

		// JobListを返すクラス
		XMLManagerForJobList listRW = new XMLManagerForJobList();

		try {
			return (JobList) listRW.read(new File(jobTplListPath));
		} catch (Exception e) {
			// エラー出力して上に投げる
			LoggerHolder.getLogger().warning(
					new LogMessage("failed to read : " + jobTplListPath,
							"readJobList", CLASS_NAME));
			// The failure is logged with the full path and thrown again, so createJob reports it
			// as a template list read error.
			throw e;
		}
	}
	
	/**
	 * JMFを送信する
	 */
	private String sendJMF(
			String url, 
			String senderID, 
			CommandScrCreateCoopJob jMF)
			throws Exception {
		
		// The HTTP protocol service is registered with PlayClient only when it is not already
		// present.
		if (!PlayClient.hasEntryProtrocolService(HTTP)) {
			PlayClient.addProtocolService(new HttpProtocolService());
		}
		
		// 送信JMFの作成
		JMFRoot jmfroot = new JMFRoot();
		jmfroot.addMessageList(jMF);
		jmfroot.setSenderID(senderID);
		// JMF送信
		return PlayClient.send(jmfroot.exportJMFString(), url, true);
	}

	/**
	 * JMF送信先URLの作成
	 */
	private String createJMFSendURLString() {

		StringBuffer jmfurl = new StringBuffer();
		jmfurl.append(HTTP_PROTOCOL);
		jmfurl.append(FlcConfigMap.getIPAdress()); // 制御軸IPアドレス
		jmfurl.append(URL_PORT_SEPARATOR);
		jmfurl.append(FlcConfigMap.getEQPortNo()); // EQポート番号
		jmfurl.append(URL_FOLDER_SEPARATOR);
		jmfurl.append(WebDAVFolderStructure.getJciPath()); // JCIパス

		return jmfurl.toString();
	}

}
