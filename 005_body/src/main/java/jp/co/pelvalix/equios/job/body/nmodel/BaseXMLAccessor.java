/*
 * Supplies the shared read and write steps for the XML accessors, combining an XMLManager parser
 * with Lock, Update and Unlock requests sent to GKServlet.doActionDirect. Unlocked reads retry a
 * parse up to ten times. Locked reads first request a lock, receive a temporary path and parse
 * that path instead of the job file. A write serializes the data to a temporary file and requests
 * an Overwrite Update, so the expected order is exclusive read, change, then write, with an unlock
 * on each failure path. Failures are logged and reported as null or false, not thrown.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 各XMLManagerによるXMLIOの基になる抽象クラスです。
 */
abstract public class BaseXMLAccessor {
	/**
	 * Separator used in the paths from JobFolderStructure; subclasses replace it with the platform
	 * separator.
	 */
	protected static final char URL_SEPARATOR = '/';
	private static final String CLASS_NAME = "BaseXMLAccessor";

	/**
	 * JOB内のXMLから各情報を取得します。<br>
	 */
	protected static DataObjectInterface readWithNoLock(XMLManager mManager, File xmlFile){
		// 読み込みに失敗した場合は最大10回まで再試行する
		for(int i = 0; i < 10; i++){
			// There are ten attempts, with a 100 ms pause after each failure including the last,
			// so about one second of waiting passes before the method gives up with null. Only
			// IOException, ParserConfigurationException and SAXException are retried; any other
			// exception leaves the method.
			try {
				// XMLデータの読み込み
				return mManager.read(xmlFile);
			} catch (IOException e) {
				ERROR(e, "caught IOException : " + xmlFile.getAbsolutePath(), "readWithNoLock(File)", CLASS_NAME);
			} catch (ParserConfigurationException e) {
				ERROR(e, "caught ParserConfigurationException : " + xmlFile.getAbsolutePath(), "readWithNoLock(File)", CLASS_NAME);
			} catch (SAXException e) {
				ERROR(e, "caught SAXException : " + xmlFile.getAbsolutePath(), "readWithNoLock(File)", CLASS_NAME);
			}

			try {
				// 0.1秒待つ
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// 何もしない
			}
		}

		ERROR("XML Read Error.(Retry Over): " + xmlFile.getAbsolutePath(), "readWithNoLock(File)", CLASS_NAME);
		return null;
	}

	/**
	 * JOB内のXMLから各情報を取得します。<br>
	 * 共有ロックして、XMLを読み込みます。<br>
	 * 読み込み後は、ロックを開放します。<br>
	 */
	protected static DataObjectInterface readWithSharingLock(XMLManager mManager, File xmlFile){
		// GKServletに共有ロックのリクエスト
		File tmpPath = lock(xmlFile, "SharingLock");
		// A failed lock returns null without reading. After a successful lock, the temporary copy
		// named by the lock response is parsed, not the job file, and the unlock runs whether or
		// not that parse succeeded.
		if(tmpPath == null){
			return null; // ロック失敗
		}

		// XMLデータの読み込み
		DataObjectInterface ret = readWithNoLock(mManager, tmpPath);

		// GKServletにアンロックのリクエスト
		unlock(xmlFile);

		return ret;
	}

	/**
	 * JOB内のXMLから各情報を取得します。<br>
	 * ロックしてXMLを取得します。(以後ロックを解除するまで他のユーザーへ参照不可)<br>
	 * 呼び出し元でコミットする場合、コミット後にロック解除します。<br>
	 * <br>
	 * この変更を取り消す場合は、ロックを解除する事。
	 */
	protected static DataObjectInterface readWithExclusiveLock(XMLManager mManager, File xmlFile) {
		// GKServletにロックのリクエスト
		File tmpPath = lock(xmlFile, "Lock");
		if (tmpPath == null) {
			return null; // ロック失敗
		}

		// XMLデータの読み込み
		DataObjectInterface ret = readWithNoLock(mManager, tmpPath);
		// On success the exclusive lock stays held, and the caller must either commit through
		// write or call unlock.
		if (ret == null) {
			// 失敗の場合はロック解除
			unlock(xmlFile);
		}

		return ret;
	}

	protected static boolean write(XMLManager mManager, DataObjectInterface data, File tmpPath, File xmlFile){
		try {
			// XMLファイルを出力
			mManager.write(data, tmpPath);

			// GKServletに更新のリクエストを出す
			return update(tmpPath, xmlFile);
		} catch (IOException e) {
			// IOExceptionの場合アンロックして、falseを返す
			unlock(xmlFile);
			// Logged after the unlock above, so the job file is released when the temporary file
			// could not be written; an Update failure is released inside update instead.
			ERROR(e, "IOException Error : " + xmlFile.getAbsolutePath(), "write(XMLManager, DataObjectInterface, File, File)", CLASS_NAME);
			return false;
		}
	}

	private static File lock(File xmlFile, String requestType) {
		// GKServletにロックのリクエストを出す
		RequestData requestData = new RequestData(
				CLASS_NAME, // sender_id
				FlcConfigMap.getIPAdress(), // sender_IP
				requestType, // Type
				new String[]{xmlFile.getAbsolutePath()}, // TargetPath
				null, null, null, null,	null, null
				);

		// Uses the same ten tries and 100 ms pauses as readWithNoLock. On "Succeed", the first
		// entry of the response's temporary path array becomes the file to read.
		for (int i = 0; i < 10; i++) {
			ResponseData res = GKServlet.doActionDirect(requestData);
			if ("Succeed".equals(res.getM_Status())) {
				return new File(res.getM_TmpPath()[0]);
			}

			try {
				// 0.1秒待つ
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// 何もしない
			}
		}

		ERROR("failed to lock : " + xmlFile.getAbsolutePath(), "lock(File, String)", CLASS_NAME);
		return null;
	}

	private static boolean update(File tmpPath, File xmlFile) {
		// GKServletに更新のリクエストを出す
		RequestData requestData = new RequestData(
				CLASS_NAME, // sender_id
				FlcConfigMap.getIPAdress(), // sender_IP
				"Update", // Type
				new String[]{tmpPath.getAbsolutePath()}, // TargetPath
				new String[]{"Overwrite"}, // ProcessType
				null, null, null, null,	null
				);
		ResponseData res = GKServlet.doActionDirect(requestData);

		// Any status other than "Succeed" counts as a failure and releases the lock; on success
		// this method sends no unlock.
		boolean ret = "Succeed".equals(res.getM_Status());
		if (!ret) {
			ERROR("failed to update : " + xmlFile.getAbsolutePath(), "update(File, File)", CLASS_NAME);
			unlock(xmlFile);
		}

		return ret;
	}

	public static boolean unlock(File xmlFile) {
		// GKServletにアンロックのリクエスト
		RequestData requestData = new RequestData(
				CLASS_NAME, // sender_id
				FlcConfigMap.getIPAdress(), // sender_IP
				"Unlock", // Type
				new String[]{xmlFile.getAbsolutePath()}, // TargetPath
				null, null, null, null,	null, null
				);
		ResponseData res = GKServlet.doActionDirect(requestData);

		// A failed unlock is only logged; callers get the boolean to react to.
		boolean ret = "Succeed".equals(res.getM_Status());
		if (!ret) {
			ERROR("failed to unlock : " + xmlFile.getAbsolutePath(), "unlock(File)", CLASS_NAME);
		}

		return ret;
	}

	/**
	 * ロガーを取得し詳細ログを出力します。
	 * @param text String
	 * @param procedure String
	 * @param className String
	 */
	protected static void VERBOSE(String text, String procedure, String className) {
		LogMessage message = new LogMessage(
				text, // Text
				procedure,
				className);
		LoggerHolder.getLogger().verbose(message);
	}

	/**
	 * ロガーを取得し警告ログを出力します。
	 * @param text String
	 * @param procedure String
	 * @param className String
	 */
	protected static void WARNING(String text, String procedure, String className) {
		LogMessage message = new LogMessage(
				text, // Text
				procedure,
				className);
		LoggerHolder.getLogger().warning(message);
	}

	/**
	 * エラーロガーを取得しエラーログを表示します。
	 * @param e Throwable
	 * @param text String
	 * @param procedure String
	 */
	protected static void ERROR(Throwable e, String text, String procedure, String className) {
		// Builds the message from the text, then the throwable's toString, then one tab-indented
		// "at" line per stack frame, each line ending in a newline.
		StringBuffer sb = new StringBuffer();
		sb.append(text);
		sb.append("\n");
		sb.append(e.toString());
		sb.append("\n");
		StackTraceElement[] trace = e.getStackTrace();
		for (int i = 0; i < trace.length; i++) {
			sb.append("\tat " + trace[i]);
			sb.append("\n");
		}

		LogMessage message = new LogMessage(
				sb.toString(), // Text
				procedure,
				className);
		LoggerHolder.getLogger().error(message);
	}

	/**
	 * エラーロガーを取得しエラーログを表示します。
	 * @param text String
	 * @param procedure String
	 */
	protected static void ERROR(String text, String procedure, String className) {
		LogMessage message = new LogMessage(
				text, // Text
				procedure,
				className);
		LoggerHolder.getLogger().error(message);
	}

} // BaseXMLAccessor
