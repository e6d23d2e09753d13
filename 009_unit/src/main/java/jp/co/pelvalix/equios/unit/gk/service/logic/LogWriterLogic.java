/*
 * Writes one log record from a request, either as an operation log through OperationLogMaker or as
 * an entry appended to the current XML file of the requested kind. invoke reports the outcome as a
 * ResponseData with a status and failure code, while writeLog returns only a boolean. Both go
 * through writeLogDetail, whose status flag decides whether a failure produces a code. For the
 * file path the steps run in order: open the file (creating an empty document if it is absent),
 * append the entry built from the request, then rotate the file if it has grown past the limit.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLog;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogMaker;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ログ書き込みロジック<br>
 * <br>
 */
public class LogWriterLogic extends LogBaseLogic {
	/**
	 * ロガー
	 */
	private static final Logger myLogger = LoggerHolder.getLogger();

	/**
	 * クラス名
	 */
	private static final String myClassName = "LogWriterLogic";

	/**
	 * redefined from LogBaseLogic
	 * @param request リクエスト
	 * @return レスポンス
	 * 
	 */
	@Override
	protected ResponseData invoke(RequestData request) throws Exception {

		// Method Name.
		String myMethodName = "invoke(RequestData)";
		
		// Passing true makes an invalid request or a failed file write come back as a code, which
		// then appears in the response.
		myLogger.verbose(new LogMessage("[writeLog] Start", myMethodName,
				myClassName));
		
		// リザルトの作成・設定
		ResponseData response = makeResponseData(request,
				writeLogDetail(request, true));

		myLogger.verbose(new LogMessage("[writeLog] End", myMethodName,
				myClassName));
		
		return response;

	}

	/**
	 * ログファイルを書き出す
	 * 
	 * @param request リクエスト
	 * @return 書き込みの成否
	 * @exception Exception
	 */
	protected static boolean writeLog(RequestData request) throws Exception {

		// Method Name.
		String myMethodName = "writeLog(RequestData)";
		
		myLogger.verbose(new LogMessage("[writeLog] Start", myMethodName,
				myClassName));

		boolean successed = true;

		// ログ出力処理
		String failCode = writeLogDetail(request, false);

		if (failCode != null && failCode.length() > 0) {
			successed = false;
		}

		myLogger.verbose(new LogMessage("[writeLog] End", myMethodName,
				myClassName));

		return successed;

	}

	/**
	 * ログ出力処理を行う
	 * 
	 * @param request リクエスト
	 * @param status 不正リクエスト・書き込み失敗時に失敗理由を返すか否か
	 * @return 失敗理由
	 * @exception
	 */
	private static String writeLogDetail(RequestData request, boolean status)
			throws Exception {

		// Method Name.
		String myMethodName = "writeLogDetail(RequestData)";

		// リザルト失敗コード
		String failCode = "";

		// With status true an invalid request gives "3". With false the method returns "" at once,
		// which callers read as success.
		if (!inputDataCheck(request)) {
			if (status) {
				failCode = "3";
				myLogger.error(new LogMessage("Invalid Request.", myMethodName,
						myClassName));
			} else {
				return "";
			}
		} else {
			LogFileOperator logFileOperator = null;

			// 操作ログ書き出しの場合
			if ("operation".equals(request.get_LogType())) {

				// RequestDataからRlxLogを取得
				RlxLog log = request.get_Log();
				// The operation branch reads its fields straight from request.get_Log(), so it
				// needs a non-null log.
				String jobName = log.getJobName();
				
				// OperationLogを作成
				OperationLog operationLog = new OperationLog();
				
				operationLog.setOperationCategory(log.getOperationCategory());
				operationLog.setJobName(jobName);
				operationLog.setOperatedObject(log.getOperatedObject());
				operationLog.setTitle(log.getTitle());
				operationLog.setAdditionalInfo(log.getAdditional());
				operationLog.setMessage(log.getMessage());
				operationLog.setOperatorID(request.get_SenderId());
				operationLog.setOperatorIP(request.get_SenderIp());
				// The timestamp is taken from the system clock at write time, not from the
				// request.
				operationLog.setDateByLong(System.currentTimeMillis());
				
				// OperationLogMakerに追加
				OperationLogMaker maker = new OperationLogMaker();
				// A false result from make(jobName) below gives code "8" whatever the status flag
				// is.
				maker.addOperationLog(operationLog);
				
				// ログファイルの作成
				if (!maker.make(jobName)) {
					myLogger.error(new LogMessage("failed to write the operation log : " + jobName, myMethodName,
							myClassName));					
					failCode = "8";
				}

			} else { // ログ詳細を記録

				// ログファイル操作用オブジェクトを作成する
				logFileOperator = new LogFileOperator();

				ArrayList<Log> logInfo = new ArrayList<Log>(0);
				String logFileName = null;

				// 書き込み対象のログファイル名を定義する
				try {
					// For example, "event" gives "E_.XML". An unknown type falls back to "P_.XML"
					// with a warning instead of failing.
					logFileName = LogFileOperator.getLogFilePrefixByLogFileType(request
							.get_LogType())
							+ LogFileOperator.EXTENSION;
				} catch (IllegalArgumentException e) {
					// ログ種別不正などの場合はとりあえずプロセスログに書き込む。
					logFileName = LogFileOperator.LOGFILE_PREFIX_PROCESS
							+ LogFileOperator.EXTENSION;
					myLogger.warning(new LogMessage(
							"IllegalArgument. use Process Log file.",
							myMethodName, myClassName));
				}

				// カレントログを開く。もしなければ作成される。
				logFileOperator.openWriteLogFile(GKInitInformation.get_LogFolderPath(), logFileName);

				// Opening first makes sure an empty parsable document exists, and its result is
				// not checked. The size check below runs only after a successful append, so a
				// failed write never triggers rotation.
				logInfo.add(makeWritingLogData(request));

				// ログファイルの作成
				if (logFileOperator.writeLogInfo(logInfo, logFileName)) {
					// ファイルサイズチェックを行う
					logFileOperator.logFileSizeCheck(logFileName);
				} else {

					// A failed append gives "8" only when status is true.
					if (status) {
						failCode = "8";
						myLogger.error(new LogMessage("Log Write Error.", myMethodName,
								myClassName));
					} else {
						return "";
					}
				}
			}

		}
		return failCode;

	}

	/**
	 * リクエストの内容を確認する
	 * 
	 * @param request リクエスト
	 * @return 正常か否かの判定。true：正常　false：異常
	 */
	private static boolean inputDataCheck(RequestData request) {

		// 返却値
		boolean result = false;

		// Requires a non-empty sender ID and IP, plus at least one of a log or an event target
		// (the servlet gives a target without an event a null entry).
		do {
			// パラメータ検証
			if (request == null) {
				break;
			}
			// An empty sender ID or IP is rejected just as null is.
			String senderId = request.get_SenderId();
			if (senderId == null || senderId.length() <= 0) {
				break;
			}
			String senderIp = request.get_SenderIp();
			if (senderIp == null || senderIp.length() <= 0) {
				break;
			}
			if (request.get_Log() != null) {
				result = true;
			}
			if (request.get_EventTarget() != null) {
				for (String target : request.get_EventTarget()) {
					// A single non-null entry in the target array is enough. A log on its own also
					// passes, and result stays false when both are missing.
					result |= target != null;
				}
			}
		} while (false);

		return result;
	}

	/**
	 * ログファイルに記述するためのログを作成する。
	 * 
	 * @param request リクエスト
	 * @return ログ
	 */
	private static Log makeWritingLogData(RequestData request) {

		// 書き込み先のログを作成
		Log logInfo = new Log();

		// 送信者の識別情報を設定
		logInfo.setSenderID(request.get_SenderId());
		logInfo.setSenderIP(request.get_SenderIp());

		// ログ書き込み時間の設定
		Calendar calendar = Calendar.getInstance();
		// This builds the same 15-character yyyyMMddTHHmmss stamp used in rotated file names, with
		// Calendar's zero-based month shifted up by one.
		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth = calendar.get(Calendar.MONTH);
		int nowDate = calendar.get(Calendar.DATE);
		int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nowMinute = calendar.get(Calendar.MINUTE);
		int nowSecond = calendar.get(Calendar.SECOND);
		DecimalFormat format = new DecimalFormat("00");
		String dateString = new String(format.format(nowYear)
				+ format.format(nowMonth + 1) + format.format(nowDate)
				+ LogFileOperator.DATE_STRING_SEPARATOR
				+ format.format(nowHour) + format.format(nowMinute)
				+ format.format(nowSecond));
		logInfo.setDate(dateString);

		// Only the "event" type adds the event and its targets, and only the first element of the
		// event type array is used.
		if (request.get_LogType() != null
				&& request.get_LogType().equals("event")) {

			// イベントログの対象とイベントノードをlogInfoに追加
			logInfo.setEvent(request.get_EventType()[0]);
			String[] target = request.get_EventTarget();
			for (int index = 0; index < target.length; index++) {
				logInfo.addLogInfo(target[index]);
			}

		}

		// Lines from the request's log are appended after any event targets, in array order.
		RlxLog requestLog = request.get_Log();
		if (requestLog != null) {
			String[] logInfos = requestLog.getLogInfo();
			for (String lineData: logInfos) {
				logInfo.addLogInfo(lineData);
			}
		}
		return logInfo;
	}

	/**
	 * ログ出力処理のレスポンスを作成する。<br>
	 * <br>
	 * @param request リクエストデータ
	 * @param failureCode 処理失敗時に失敗コード。 失敗しなかった場合はnull もしくは長さ0の文字列
	 * @return レスポンス
	 */
	private static ResponseData makeResponseData(RequestData request,
			String failureCode) {
		// Method Name.
		String myMethodName = "makeResponseData(RequestData, String)";
		
		ResponseData response = new ResponseData();
		response.setM_SendID(request.get_SenderId());
		response.setM_SendIP(request.get_SenderIp());
		response.setM_Type(request.get_Type());
		response.setM_TargetPath(new String[0]);
		// A null or empty code means success. Any other code sets "Failed" and becomes the single
		// reason entry.
		if (failureCode == null || failureCode.length() == 0) {
			// 成功
			response.setM_Status("Succeed");
			myLogger.debug(new LogMessage("[writeLog]Succeed",
					myMethodName, myClassName));
		} else {
			response.setM_Status("Failed");
			myLogger.debug(new LogMessage("[writeLog]Failed("
					+ failureCode + ")", myMethodName, myClassName));
		}
		if (failureCode != null && failureCode.length() > 0) {
			String[] reason = new String[1];
			reason[0] = failureCode;
			response.setM_Reason(reason);
		}

		return response;
	}
}
