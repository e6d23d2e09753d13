/*
 * Reads, appends to, creates, rotates and selects XML log files kept in the configured log folder.
 * Each log kind has a current file named by its two-character prefix plus ".XML", for example
 * "P_.XML". writeLogInfo parses the whole current file, appends new entries and rewrites it.
 * logFileSizeCheck renames the file with a yyyyMMddTHHmmss stamp once it reaches the size limit,
 * so openWriteLogFile can later start a fresh one. Searches list the files for a prefix, sort
 * them, and keep those whose stamp falls in the requested range when compared as fixed-width text.
 * Files that cannot be parsed are renamed with ".bk" so their content is kept under another name.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.Document;

/**
 * ログファイル操作共通クラス<br>
 * <br>
 *
 */
public class LogFileOperator {
	
	/**
	 * ロガー
	 */
	private static final Logger myLogger = LoggerHolder.getLogger();

	/**
	 * クラス名
	 */
	private static final String myClassName = "LogFileOperator";

	// ログファイル操作失敗コード
	/**
	 * ログファイル操作失敗コード：不正なRequest
	 */
	public static final String FAIL_INVALID_REQUEST = "Invalid Request";

	/**
	 * ログファイル操作失敗コード：書き込みエラー
	 */
	public static final String FAIL_WRITE_ERROR = "Write Error";
	
	/**
	 * ログファイル操作失敗コード：ログファイルが存在しない
	 */
	public static final String FAIL_NOTFOUND_LOG = "Not found Log File";

	// ログファイルプレフィックス・拡張子・１時ファイル識別パターン

	/**
	 * ログファイル拡張子
	 */
	public static final String EXTENSION = ".XML";

	/**
	 * ログファイル識別パターン :プロセスログ
	 */
	public static final String LOGFILE_PREFIX_PROCESS = "P_";

	/**
	 * ログファイル識別パターン :サーバログ
	 */
	public static final String LOGFILE_PREFIX_SERVER = "S_";

	/**
	 * ログファイル識別パターン :クライアントログ
	 */
	public static final String LOGFILE_PREFIX_CLIENT = "C_";

	/**
	 * ログファイル識別パターン :操作ログ
	 */
	public static final String LOGFILE_PREFIX_EVENT = "E_";

	/**
	 * ログファイル識別パターン :カレントログ
	 */
	public static final int CURRENT_LOGFILENAME_LENGTH = 6;
			
	// バックアップログファイル定義部

	/**
	 * バックアップファイルの接尾語<br>
	 */
	public static final String BACKUP_EXTENSION = ".bk";

	// その他定数定義
	/**
	 * 日付フォーマット用のキーワード
	 */
	public static final String DATE_STRING_SEPARATOR = "T";

	/**
	 * ログファイルの先頭に出力するXML宣言
	 */
	public static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/**
	 * 作成するログファイルサイズを1024BYTE×FILE_SIZE_MULTIPLIER byteで割り出すための乗数
	 */
	public static final int FILE_SIZE_MULTIPLIER = 1024;

	/**
	 * ログファイルを読み出す
	 * 
	 * @param currentLog
	 *            ログファイル
	 * @return ログファイル情報を持つクラス
	 */
	public LogFile readLogFile(File currentLog) {
		// Method Name.
		String myMethodName = "readLogFile(File)";
		
		// Returns null both for a null, unreadable or non-regular file and for one whose content
		// cannot be parsed, so callers must be ready for null.
		myLogger.verbose(new LogMessage("start readLogFile", myMethodName, myClassName));
		
		// 返却値用LogFile
		LogFile resLog = null;

		// Parameterの検証
		if (currentLog != null && currentLog.canRead() && currentLog.isFile()) {

			/** ログファイル読み出し部 **/
			try {
				// The LogFile constructor parses the whole file, and any exception it raises is
				// treated as a corrupt log.
				resLog = new LogFile(currentLog);
			} catch (Exception e) {
				// XMLが読み取れない場合、失敗したファイルは.bkをつけてバックアップファイルとして残す。
				String bkLogFileName = currentLog.getName() + BACKUP_EXTENSION;
				// Renaming to the name plus ".bk" in the same folder, so "P_.XML" becomes
				// "P_.XML.bk", keeps the unreadable content while freeing the current name.
				currentLog.renameTo(new File(currentLog.getParent(), bkLogFileName));
				myLogger.error(new LogMessage("LogFile Read Error! Backup the LogFile", myMethodName, myClassName));
			}
		}

		myLogger.verbose(new LogMessage("end readLogFile", myMethodName, myClassName));

		// resLog is still null here on every failure path.
		return resLog;
	}

	/**
	 * ログ情報を書き込む <br>
	 * 指定したログ書き込み用対象ファイル、書き込み対象ログ情報内容からログの書き込みを行う。<br>
	 * 
	 * @param logInfo
	 *            ログ情報
	 * @param fileName
	 *            ログ書き込み用対象ファイル
	 * @return true：正常終了、false：異常終了
	 */
	public boolean writeLogInfo(ArrayList<Log> logInfo, String fileName) {

		// Method Name.
		String myMethodName = "writeLogInfo(ArrayList<Log>, String)";
		
		// When logInfo is null or empty, nothing is read or written and the method returns false.
		myLogger.verbose(new LogMessage("start writeLogInfo", myMethodName, myClassName));

		// 初期値 true：正常終了、false：異常終了
		boolean res = false;

		// Parameterの検証
		if ((logInfo != null) && (logInfo.size() > 0)) {

			/** 書き込み先ファイル指定部 **/
			LogFile toLog = null;
			// fileName is resolved against the configured log folder, so it must be a bare name
			// such as "P_.XML" and not a path.
			File currentLog = new File(GKInitInformation.get_LogFolderPath(),
					fileName);
			try {
				// The existing file is parsed first because it is rewritten in full below, and
				// this is how the old entries are kept ahead of the new ones.
				toLog = new LogFile(currentLog);
			} catch (Exception e) {
				// 更新対象のログファイルが読み取れない場合は新しくLogFileを作成する。
				// 読み取れなかったファイルは.bkをつけてバックアップファイルとして残す
				String bkLogFileName = currentLog.getName() + BACKUP_EXTENSION;
				currentLog.renameTo(new File(currentLog.getParent(),
						bkLogFileName));
				
				// The type comes from the first two characters of the file name, so a name without
				// a known prefix throws IllegalArgumentException out of this method.
				String fileType = getLogFileTypeByFileName(fileName);
				toLog = new LogFile();
				toLog.setType(fileType);
				myLogger.warning(new LogMessage("LogFile Read Error! Create new LogFile",
						myMethodName, myClassName));
			}

			/** ログ情報書き込み部 **/
			Log[] newLog = new Log[toLog.getLog().length + logInfo.size()];

			// Old entries go first and the new ones follow in list order. For example, 3 stored
			// logs plus 2 new ones give a 5-element array with the new entries at indexes 3 and 4.
			System.arraycopy(toLog.getLog(), 0, newLog, 0, toLog.getLog().length);
			System.arraycopy(logInfo.toArray(new Log[logInfo.size()]), 0, newLog, toLog.getLog().length,
					logInfo.size());

			toLog.setLog(newLog);

			// Opening a FileOutputStream truncates the file, so the merged document becomes the
			// file's only content.
			try {
				// ファイル書き込み設定
				FileOutputStream outputStream = new FileOutputStream(currentLog);
				// カレントログのエンコードはUTF-8固定。
				OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
						outputStream, "UTF-8");
				PrintWriter logPrinter = new PrintWriter(outputStreamWriter);

				// ログ収集対象ログをPrintWriterへ設定
				outputFile(toLog.makeDocument(), logPrinter);

				// Flushing and closing push the UTF-8 bytes out before success is reported. Any
				// exception in this block, including one from the transformer, makes the method
				// return false.
				logPrinter.flush();
				logPrinter.close();
				res = true;
			} catch (Exception e) {
				res = false;
				myLogger.error(new LogMessage("LogFile Write Error!", myMethodName, myClassName));
			}
		}

		myLogger.verbose(new LogMessage("end writeLogInfo", myMethodName, myClassName));

		return res;
	}

	/**
	 * カレントログファイル作成 <br>
	 * カレントログファイルを作成する。すでにある場合は処理を行わない。<br>
	 * ログの書き込みなどは行わない。
	 * @param logFileType ログフォルダのパス
	 * @param logFileName ログファイル名
	 * @return true：正常終了、false：異常終了
	 */
	boolean openWriteLogFile(String logFileType, String logFileName) {

		// Method Name.
		String myMethodName = "openWriteLogFile(String, String)";

		// 返却値 true：正常終了、false：異常終了
		boolean res = false;

		// パラメータの検証
		if ((logFileType != null) && (logFileName != null)) {
	
			// ログファイルの存在チェック
			File logFile = new File(logFileType, logFileName);
	
			// The first argument is used as the parent directory. An existing regular file counts
			// as success and is neither read nor changed.
			if (logFile.isFile()) {
				res = true;
			} else {
	
				try {
					// createNewFile returns false if the file cannot be made or appeared in the
					// meantime, which gives false; an IOException also gives false.
					if (logFile.createNewFile()) {
						// ファイルにXML宣言とドキュメントタイプを記述しておく
						// ファイル書き込み設定
						FileOutputStream outputStream = new FileOutputStream(
								logFile);
						// カレントログのエンコードはUTF-8固定。
						OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
								outputStream, "UTF-8");
						PrintWriter logPrinter = new PrintWriter(outputStreamWriter);
	
						// The empty LogFile takes its type from the file name prefix, so the new
						// file starts as an empty document of the right kind that writeLogInfo can
						// later parse.
						LogFile blankLog = new LogFile();
						blankLog.setType(getLogFileTypeByFileName(logFile.getName()));
						logPrinter.println(blankLog.makeTextDocument());
	
						logPrinter.flush();
						logPrinter.close();
	
						res = true;
						myLogger.notice(new LogMessage("Not exists Current-LogFile. Create new one.",
								myMethodName, myClassName));
					} else {
						res = false;
					}
				} catch (IOException e) {
					res = false;
				}
			}
		}

		return res;
	}

	/**
	 * 指定したログファイルに対してサイズチェックを行い、サイズが大きい場合にはリネーム処理をする。<br>
	 * 現在日時をファイル名に付けてバックアップを行う。<br>
	 * 
	 * @param logFileName
	 *            サイズチェックの行うログファイル名
	 */
	void logFileSizeCheck(String logFileName) {

		// Method Name.
		String myMethodName = "logFileSizeCheck(String)";

		// ログファイルサイズを測定する
		File logFile = new File(GKInitInformation.get_LogFolderPath(),
				logFileName);

		// The limit is get_MaxSizeValue() × 1024 bytes. For example, a value of 500 rotates the
		// file once it reaches 512000 bytes.
		if ((logFile.isFile())
				&& (logFile.length() >= (GKInitInformation.get_MaxSizeValue() * FILE_SIZE_MULTIPLIER))) {
			
			// ファイルサイズが上限を超える場合は、ファイルをバックアップする。
			StringBuffer backFileName = new StringBuffer(logFileName);
			Calendar calendar = Calendar.getInstance();
			int nowYear = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, hence the +1 below. The "00" pattern pads month, day
			// and time fields to two digits and leaves a four-digit year intact, giving a
			// 15-character yyyyMMddTHHmmss stamp.
			int nowMonth = calendar.get(Calendar.MONTH);
			int nowDate = calendar.get(Calendar.DATE);
			int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
			int nowMinute = calendar.get(Calendar.MINUTE);
			int nowSecond = calendar.get(Calendar.SECOND);
			DecimalFormat format = new DecimalFormat("00");
			String dateString = new String(
					format.format(nowYear) + format.format(nowMonth + 1)
							+ format.format(nowDate) + DATE_STRING_SEPARATOR
							+ format.format(nowHour) + format.format(nowMinute)
							+ format.format(nowSecond));
			// The stamp is inserted just before ".XML", so "S_.XML" becomes "S_" + stamp + ".XML".
			// This is the layout isSearchConditionMatch reads back with substring(prefix length,
			// prefix length + 15).
			backFileName.insert(logFileName.indexOf(EXTENSION), dateString);

			// After the rename the current name is free, so the next openWriteLogFile call creates
			// a new empty file.
			logFile.renameTo(new File(logFile.getParent(), backFileName
					.toString()));

			myLogger.notice(new LogMessage("File size exceeded the limit. The backup is made.", myMethodName, myClassName));
		}
	}

	/**
	 * ログファイルが与えられた検索条件と一致するかを返す。<br>
	 * <br>
	 * 
	 * @param logFileName
	 *            ログファイル名
	 * @param condition
	 *            検索条件
	 * @return true:条件に合う。false:条件に合わない。
	 */
	boolean isSearchConditionMatch(String logFileName,
			SearchCondition condition) {

		// Method Name.
		String myMethodName = "isSearchConditionMatch( String, SearchCondition)";
		boolean toReturn = false;

		// ログファイルプレフィックス定義
		String logFilePrefix = null;
		// An unsupported type in the condition is logged and treated as no match instead of being
		// thrown to the caller.
		try {
			logFilePrefix = getLogFilePrefixByLogFileType(condition
					.getLogFileType());
		} catch (IllegalArgumentException e) {
			myLogger.error(new LogMessage("Illegal Filetype", myMethodName,
					myClassName));
			return false;
		}

		// logFilePrefixに一致するか？
		if (logFileName.startsWith(logFilePrefix)) {

			// 検索日付よりも小さいか？
			Calendar beforeDate = condition.getBeforeDate();
			int beforeYear = beforeDate.get(Calendar.YEAR);
			int beforeMonth = beforeDate.get(Calendar.MONTH);
			int beforeDate_ = beforeDate.get(Calendar.DATE);
			int beforeHour = beforeDate.get(Calendar.HOUR_OF_DAY);
			int beforeMinute = beforeDate.get(Calendar.MINUTE);
			int beforeSecond = beforeDate.get(Calendar.SECOND);
			DecimalFormat format = new DecimalFormat("00");
			// Both bounds are built in the same 15-character stamp format as the file names, so
			// plain String.compareTo orders them chronologically.
			String beforeDateString = new String(
					format.format(beforeYear) + format.format(beforeMonth + 1)
							+ format.format(beforeDate_)
							+ DATE_STRING_SEPARATOR + format.format(beforeHour)
							+ format.format(beforeMinute)
							+ format.format(beforeSecond));

			// 検索日付よりも大きいか？
			Calendar afterDate = condition.getAfterDate();
			int afterYear = afterDate.get(Calendar.YEAR);
			int afterMonth = afterDate.get(Calendar.MONTH);
			int afterDate_ = afterDate.get(Calendar.DATE);
			int afterHour = afterDate.get(Calendar.HOUR_OF_DAY);
			int afterMinute = afterDate.get(Calendar.MINUTE);
			int afterSecond = afterDate.get(Calendar.SECOND);
			String afterDateString = new String(
					format.format(afterYear) + format.format(afterMonth + 1)
							+ format.format(afterDate_) + DATE_STRING_SEPARATOR
							+ format.format(afterHour)
							+ format.format(afterMinute)
							+ format.format(afterSecond));

			// カレントログの時の特殊処理
			if (logFileName.length() == CURRENT_LOGFILENAME_LENGTH) {
				// A name of exactly 6 characters is a current file such as "P_.XML" (2-character
				// prefix plus ".XML"), and it carries no stamp.
				Calendar nowCalendar = Calendar.getInstance();
				int nowYear = nowCalendar.get(Calendar.YEAR);
				int nowMonth = nowCalendar.get(Calendar.MONTH);
				int nowDate = nowCalendar.get(Calendar.DATE);
				String nowDateString = new String(
						format.format(nowYear) + format.format(nowMonth + 1)
								+ format.format(nowDate)
								+ DATE_STRING_SEPARATOR
								+ format.format(afterHour)
								+ format.format(afterMinute)
								+ format.format(afterSecond));
				// nowDateString reuses the end bound's time, so this comes down to comparing
				// dates: the current file matches whenever today is on or before the end date,
				// whatever the start date.
				if (nowDateString.compareTo(afterDateString) <= 0) {
					toReturn = true;
				}
			} else {

				// Takes the 15 stamp characters after the prefix. A non-current name shorter than
				// the prefix plus 15 characters throws StringIndexOutOfBoundsException.
				String fileDateString = logFileName.substring(
						logFilePrefix.length(), logFilePrefix.length() + 15);
				// Both ends of the range are inclusive.
				if (fileDateString.compareTo(beforeDateString) >= 0
						&& fileDateString.compareTo(afterDateString) <= 0) {
					toReturn = true;
				}
			}

		}

		return toReturn;
	}

	/**
	 * 与えられたサーチコンディションを満たすログファイルのリストを作成する。<br>
	 * <br>
	 * 
	 * @param logFileDirectory
	 *            ログファイルのディレクトリ
	 * @param condition
	 *            検索条件
	 * @return ログのリスト
	 */
	ArrayList<File> makeLogFileList(String logFileDirectory,
			SearchCondition condition) {

		// Returns null for null arguments or when the listing yields no files; listFiles gives
		// null for a missing or unreadable directory. When files exist but none match the dates,
		// it returns an empty list instead.
		ArrayList<File> logArray = null;

		// Parameterの検証
		if (logFileDirectory == null || condition == null) {
			return logArray;
		}

		// 条件に沿ったファイルを取得する
		File searchDirectory = new File(logFileDirectory);
		// An unknown type would throw here, but SearchCondition.setLogFileType accepts only the
		// four known types.
		String filePrefix = getLogFilePrefixByLogFileType(condition
				.getLogFileType());
		File[] targetFile = searchDirectory
				.listFiles(new LogFileFilter(filePrefix));

		if (targetFile == null || targetFile.length == 0) {
			return logArray;
		}

		// ArrayListに保存する(ソートも行う)
		logArray = new ArrayList<File>(0);

		// ファイルをソートする。
		Arrays.sort(targetFile, new LogFileComparator(filePrefix));

		// Files are tested in sorted order, so the returned list, and the search results built
		// from it, follow the comparator's order.
		for (int index = 0, arraySize = targetFile.length; index < arraySize; index++) {
			if (isSearchConditionMatch(targetFile[index].getName(), condition)) {
				// 正常マッチなのでArrayListにいれる
				logArray.add(targetFile[index]);
			}
		}

		return logArray;
	}

	/**
	 * ログファイル種別からファイルプレフィックスを取得する<br>
	 * <br>
	 * 
	 * @param logFileType
	 *            ログファイル種別
	 * @return ログファイルのプレフィックス
	 * @exception IllegalArgumentException
	 */
	public static String getLogFilePrefixByLogFileType(String logFileType)
			throws IllegalArgumentException {

		// Method Name.
		String myMethodName = "getLogFilePrefixByLogFileType(String)";

		String toReturn = null;

		// Maps the four type names to their prefixes. Anything else, including null, is logged and
		// raises IllegalArgumentException.
		if ("process".equals(logFileType)) {
			toReturn = LOGFILE_PREFIX_PROCESS;
		} else if ("event".equals(logFileType)) {
			toReturn = LOGFILE_PREFIX_EVENT;
		} else if ("server".equals(logFileType)) {
			toReturn = LOGFILE_PREFIX_SERVER;
		} else if ("client".equals(logFileType)) {
			toReturn = LOGFILE_PREFIX_CLIENT;
		} else {
			myLogger.error(new LogMessage("Illegal Argument : " + logFileType,
					myMethodName, myClassName));
			throw new IllegalArgumentException();
		}

		return toReturn;

	}

	/**
	 * ログファイル名からログファイル種別を取得する。<br>
	 * <br>
	 * 
	 * @param filename
	 *            ログファイル名
	 * @return ログファイル種別
	 * @exception IllegalArgumentException
	 */
	public static String getLogFileTypeByFileName(final String filename)
			throws IllegalArgumentException {

		// Method Name.
		String myMethodName = "getLogFileTypeByFileName(String)";

		// This is the inverse of getLogFilePrefixByLogFileType, keyed on the first two characters.
		// A name shorter than two characters throws StringIndexOutOfBoundsException from substring
		// before any prefix is checked.
		String toReturn = null;

		// 先頭2文字からログファイル種別を取得する		
		String prefix = filename.substring(0, 2);
		
		if (LOGFILE_PREFIX_PROCESS.equals(prefix)) {
			toReturn = "process";
		} else if (LOGFILE_PREFIX_EVENT.equals(prefix)) {
			toReturn = "event";
		} else if (LOGFILE_PREFIX_SERVER.equals(prefix)) {
			toReturn = "server";
		} else if (LOGFILE_PREFIX_CLIENT.equals(prefix)) {
			toReturn = "client";
		} else {
			myLogger.error(new LogMessage("IllegalArgument : " + filename,
					myMethodName, myClassName));
			throw new IllegalArgumentException();
		}

		return toReturn;

	}

	// XML出力部
	/**
	 * 与えられたドキュメントをPrintWriterに出力するメソッド
	 * 
	 * @param document
	 *            プリントアウトするドキュメント
	 * @param pw
	 *            出力先
	 * @throws TransformerConfigurationException
	 * @throws TransformerException
	 */
	private void outputFile(Document document, PrintWriter pw)
			throws TransformerConfigurationException, TransformerException {

		// XML定義部
		Transformer transformer = TransformerFactory.newInstance()
				.newTransformer();
		// The transformer's own declaration is suppressed and XML_DECLARATION is printed first
		// instead, so the file always begins with exactly that line.
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		// This key is read by a Xalan-based transformer and sets a four-space indent; INDENT alone
		// does not fix the width.
		transformer.setOutputProperty(
				"{http://xml.apache.org/xalan}indent-amount", "4");
		DOMSource source = new DOMSource(document);
		StreamResult result = new StreamResult(pw);
		// XML宣言のみ自分で出力する
		pw.println(XML_DECLARATION);
		// The output goes to the same PrintWriter after the declaration line; the caller flushes
		// and closes it.
		transformer.transform(source, result);
	}

}
