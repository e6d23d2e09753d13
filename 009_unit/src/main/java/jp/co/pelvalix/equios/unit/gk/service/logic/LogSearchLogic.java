/*
 * Answers a log search request. It validates the request and turns its search info into a
 * SearchCondition covering whole days. It then asks LogFileOperator for the matching files of the
 * requested kind, reads each one and gathers their entries into one response. Failure code "3"
 * covers a bad request or condition and "9" covers no file list being built; an empty code means
 * success. A file that cannot be read adds nothing instead of failing the search.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ログ検索ロジック<br>
 * <br>
 *
 */
public class LogSearchLogic extends LogBaseLogic {
	/**
	 * ロガー
	 */
	private static final Logger myLogger = LoggerHolder.getLogger();

	/**
	 * クラス名
	 */
	private static final String myClassName = "LogSearchLogic";

	/**
	 * redefined from LogBaseLogic
	 *
	 * @param request
	 *            リクエスト
	 * @return レスポンス
	 *
	 */
	@Override
	protected ResponseData invoke(RequestData request) throws Exception {

		// Method Name.
		String myMethodName = "invoke(RequestData)";
		myLogger.verbose(new LogMessage("[searchLog] Start", myMethodName,
				myClassName));

		// リザルト失敗コード
		String failCode = "";

		// 返却用ログのArrayList
		ArrayList<Log> returnLogList = new ArrayList<Log>(0);

		// A null request or null search info gives code "3", and the response still carries the
		// empty log list.
		if (!inputDataCheck(request)) {
			// 不正なリクエスト
			failCode = "3";
			myLogger.error(new LogMessage("Invalid Request.", myMethodName,
					myClassName));
		} else {

			// リクエストからサーチコンディションを作成する
			SearchCondition condition = null;
			try {
				// setLogFileType throws for any type other than the four known ones, which ends
				// the method early with code "3".
				condition = makeSearchCondition(request);
			} catch (IllegalArgumentException e) {
				failCode = "3";
				myLogger.error(new LogMessage("Invalid Request.", myMethodName,
						myClassName));
				return makeResponseData(request, failCode, returnLogList);
			}

			LogFileOperator logFileOperator = new LogFileOperator();

			// ログ検索先ディレクトリから、与えられた条件のログファイルリストを作成する
			ArrayList<File> logList = logFileOperator.makeLogFileList(
					GKInitInformation.get_LogFolderPath(), condition);

			// null means no listing or no file with the prefix. Files that exist but miss the date
			// range give an empty list, which leads to a successful response with no logs.
			if (logList == null) {
				failCode = "9";
				myLogger.error(new LogMessage("Not found Log File.",
						myMethodName, myClassName));
			} else {
				// ログファイル一つ毎に各ログ収集対象のログリストを取得
				int size = logList.size();
				LogFile logFile = null;
				ArrayList<Log> logArray = null;
		
				// ログ一覧をファイル(日付順)単位で取得
				for (int index = 0; index < size; index++) {
					// readLogFile returns null for unreadable or corrupt files and renames the
					// corrupt ones to .bk. searchLogInfo turns null into an empty list, so one bad
					// file does not stop the loop.
					logFile = logFileOperator.readLogFile(logList
							.get(index));
					logArray = searchLogInfo(logFile, condition);
					returnLogList.addAll(logArray);
				}
				
			}

		}

		// リザルト作成
		ResponseData response = makeResponseData(request, failCode,
				returnLogList);

		myLogger.verbose(new LogMessage("[searchLog] End", myMethodName,
				myClassName));
		return response;
	}

	/**
	 * ログファイルから指定条件のログを取得する<br>
	 * 
	 * @param toSearch
	 *            検索対象のログファイル
	 * @param condition
	 *            検索条件
	 * @return ArrayList 指定したログファイルから取得した該当するログ
	 */
	private static ArrayList<Log> searchLogInfo(LogFile toSearch,
			SearchCondition condition) {

		// 返却用のログArrayList(コンストラクタで長さ0にしている)。
		ArrayList<Log> toReturn = new ArrayList<Log>(0);

		// 読み出せなかったログファイルは空のlistを返す
		if (toSearch == null) {
			return toReturn;
		}

		// ログファイルの種類がサーチコンディションの種類と一致しない場合はなにもせず
		// 空のlistを返す
		if (!toSearch.getType().equals(condition.getLogFileType())) {
			// The file's stored type must equal the requested type string exactly, such as
			// "event".
			return toReturn;
		}

		/*
		 * ファイル内の全てのログを対象とする。
		 */
		int size = toSearch.sizeLog();
		Log log = null;
		boolean judge = false;

		// Every entry in the file is returned. Date selection happens only per file in
		// isSearchConditionMatch, so a matching file contributes all its logs.
		for (int index = 0; index < size; index++) {
			log = toSearch.getLog(index);
			judge = true;

			if (judge) {
				toReturn.add(log);
			}

		}

		return toReturn;
	}

	/**
	 * 与えられたRequestDataで正常か否かの判定を行う。
	 * 
	 * @param request
	 * @return true：正常Request false：異常Request
	 */
	private static boolean inputDataCheck(RequestData request) {

		// 返却値
		boolean res = false;

		do {

			// Paramcheck.
			if (request == null) {
				break;
			}

			// check.SearchData
			if (request.get_SearchInfo() == null) {
				break;
			}

			res = true;

		} while (false);

		return res;
	}

	/**
	 * 与えられたRequestDataからサーチコンディションを作成して返す
	 * 
	 * @param request
	 *            リクエスト
	 * @return サーチコンディション
	 * @exception IllegalArgumentException
	 */
	private static SearchCondition makeSearchCondition(RequestData request)
			throws IllegalArgumentException {

		// サーチコンディションの作成
		SearchCondition condition = new SearchCondition();

		// 1.ファイルタイプの指定
		condition.setLogFileType(request.get_SearchInfo().getLogType());

		// 2.検索開始日の指定
		int bYear = request.get_SearchInfo().getBeforeYear();
		int bMonth = request.get_SearchInfo().getBeforeMonth();
		int bDay = request.get_SearchInfo().getBeforeDay();
		Calendar beforeDate = Calendar.getInstance();
		// The month is passed to Calendar.set as given, so Calendar reads it as its zero-based
		// month. The start bound is midnight of that day.
		beforeDate.set(bYear, bMonth, bDay, 0, 0, 0);
		condition.setBeforeDate(beforeDate);

		// 3.検索終了日の指定
		int aYear = request.get_SearchInfo().getAfterYear();
		int aMonth = request.get_SearchInfo().getAfterMonth();
		int aDay = request.get_SearchInfo().getAfterDay();
		Calendar afterDate = Calendar.getInstance();
		// 終了日のログも含めるため23時59分にする
		afterDate.set(aYear, aMonth, aDay, 23, 59, 59);
		condition.setAfterDate(afterDate);
		return condition;
	}

	/**
	 * ログ検索処理のレスポンスを作成する。<br>
	 * <br>
	 * 
	 * @param request
	 *            リクエストデータ
	 * @param failureCode
	 *            処理失敗時に失敗コード。 失敗しなかった場合はnull
	 *            もしくは長さ0の文字列
	 * @param returnLog
	 * @return レスポンス
	 */
	private static ResponseData makeResponseData(RequestData request,
			String failureCode, ArrayList<Log> returnLog) {
		// Method Name.
		String myMethodName = "makeResponseData(RequestData, String, ArrayList<Log>)";

		ResponseData response = new ResponseData();
		response.setM_SendID(request.get_SenderId());
		response.setM_SendIP(request.get_SenderIp());
		response.setM_Type(request.get_Type());
		response.setM_TargetPath(new String[0]);

		// A null code and an empty code both count as success.
		if (failureCode == null || failureCode.length() == 0) {
			// 成功
			response.setM_Status("Succeed");
			myLogger.debug(new LogMessage("[searchLog]Succeed",
					myMethodName, myClassName));
		} else {
			// 失敗
			response.setM_Status("Failed");
			myLogger.debug(new LogMessage("[searchLog]Failed("
					+ failureCode + ")", myMethodName, myClassName));
		}

		// On failure the code becomes the single element of the reason array.
		if (failureCode != null && failureCode.length() > 0) {
			String[] reason = new String[1];
			reason[0] = failureCode;
			response.setM_Reason(reason);
		}

		// Each Log is copied into an RlxLog with its info, sender ID, sender IP and date; other
		// Log fields are not carried over.
		RlxLog[] rlxLogA = new RlxLog[returnLog.size()];
		for (int index = 0; index < rlxLogA.length; index++) {
			RlxLog log = new RlxLog();
			log.setLogInfo(returnLog.get(index).getLogInfo());
			log.setSenderID(returnLog.get(index).getSenderID());
			log.setSenderIP(returnLog.get(index).getSenderIP());
			log.setDate(returnLog.get(index).getDate());
			rlxLogA[index] = log;
		}

		response.setM_SearchLog(rlxLogA);

		return response;
	}

}
