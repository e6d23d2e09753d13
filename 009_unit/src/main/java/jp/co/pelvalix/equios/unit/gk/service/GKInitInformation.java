/*
 * Holds Gatekeeper settings in static fields shared by the whole process: folder paths that
 * callers set through the setters, and values that loadXML reads once from config/gk_init.xml
 * under a given folder. loadXML parses the file with external entities switched off. getValues
 * copies the first element of each setting tag and every LimitTopFolder entry, and resolves
 * relative limit folders against the work folder, so set_WorkFolderPath has to be called before
 * loadXML. The resulting limit list backs getTopFolder, which finds the limit folder that contains
 * a path, and set_JobLimitTopList puts Job folders in front of the file's entries. Only loadXML is
 * synchronized.
 */
package jp.co.pelvalix.equios.unit.gk.service;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.swc.plaf.wapi.UNC;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Gatekeeperの初期化ファイルを読み込んだ値を保持するクラスです
 *
 */
public class GKInitInformation {

	/**
	 * config以下の初期化パラメータファイルのパス
	 */
	private static final String CONFIG_PATH = "config";

	/**
	 * 初期化パラメータファイルをロード済みフラグ
	 * true=ロード済み
	 */
	private static boolean _LoadFlag = false;

	/**
	 * 初期化ファイルパス
	 */
	private static final String INIT_FILE_PATH = "gk_init.xml";

	/**
	 * 一括登録のサイズリミット値
	 */
	private static int _MaxSizeValue = 0;

	/**
	 * テンポラリフォルダパス
	 */
	private static String _TempFolderPath = "";

	/**
	 * 管理フォルダパス
	 */
	private static String _ManagamentFolderPath = "";

	/**
	 * 正式保存フォルダパス
	 */
	private static String _SaveFolderPath = "";

	/**
	 * Logフォルダパス
	 */
	private static String _LogFolderPath = "";

	/**
	 * 作業フォルダパス
	 */
	private static String _WorkFolderPath = "";

	/**
	 * ロックオブジェクト削除タイマ時間
	 */
	private static long _DeleteTime = 0;

	/**
	 * ロックオブジェクトDump出力間隔
	 */
	private static int _UpdateTime = 0;

	/**
	 * LockFile永続化ファイル
	 */
	private static String _LockFilePath = "";

	/**
	 * 初期化ファイルから読み込んだ制限フォルダパス
	 */
	private static String[] _LimitTopList = null;

	/**
	 * 初期化ファイルから読み込んだ制限フォルダパス(Jobの制限フォルダを含まない)
	 */
	private static String[] _InitLimitTopList = null;

	/**
	 * <p>
	 * 設定ファイルをロードし、パラメータを保持する
	 * </p>
	 * @param logPath configフォルダを含むフォルダのパス
	 * @return 初期化処理の成否
	 */
	public static synchronized boolean loadXML(String logPath) {
		// ロード済みの場合は何もしない
		if (_LoadFlag) {
			// After one successful load, every later call returns true without reading the file
			// again, even with a different logPath. A failed load leaves the flag false, so the
			// next call tries again.
			return true;
		}
		Document document = null;

		//コンフィグファイルパスの取得
		String path = new File(logPath, CONFIG_PATH).getAbsolutePath();
		File filePath = new File(path, INIT_FILE_PATH);

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			// 外部エンティティを読み込まない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both entity features are set on the factory before newDocumentBuilder, so the
			// builder made from it picks them up.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
			// A missing file counts as a failure and throws nothing.
			if (!filePath.isFile()) {
				return false;
			}

			// ドキュメント生成
			document = builder.parse(filePath);

			// getValues runs before the flag is set, so a value that fails to parse ends in the
			// catch below and the load counts as failed. Fields copied before the bad value keep
			// what was copied.
			getValues(document);
			_LoadFlag = true;
		} catch (Exception e) {
			// Parser, I/O and number errors all end here: only the message goes to standard
			// output, and the caller gets false.
			System.out.println(e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * <p>
	 * config情報ロード済みの場合はtrueを返す
	 * </p>
	 * @return true:config情報ロード済み
	 */
	public static boolean isLoading() {
		// Reads the flag without locking; it becomes true only at the end of a successful loadXML.
		return _LoadFlag;
	}

	/**
	 * <p>
	 * ドキュメントからパラメータを取得して保持する
	 * </p>
	 * @param doc 対象ドキュメントオブジェクト
	 */
	private static void getValues(Document doc) {
		// item(0) is null when the tag is absent, and the field then keeps its previous value (0
		// or the empty string at start). A tag without a value attribute gives getAttribute's
		// empty string, which Integer.parseInt rejects.
		NodeList nlMaxSizeValue = doc.getElementsByTagName("MaxFileSize");
		if (nlMaxSizeValue != null) {
			Element elMaxSizeValue = (Element)nlMaxSizeValue.item(0);
			if (elMaxSizeValue != null) {
				_MaxSizeValue = Integer.parseInt(elMaxSizeValue.getAttribute("value"));
			}
		}

		NodeList nlDeleteTime = doc.getElementsByTagName("DeleteTime");
		if (nlDeleteTime != null) {
			Element elDeleteTime = (Element)nlDeleteTime.item(0);
			if (elDeleteTime != null) {
				_DeleteTime = Long.parseLong(elDeleteTime.getAttribute("value"));
			}
		}

		NodeList nlUpdateTime = doc.getElementsByTagName("UpdateTime");
		if (nlUpdateTime != null) {
			Element elUpdateTime = (Element)nlUpdateTime.item(0);
			if (elUpdateTime != null) {
				_UpdateTime = Integer.parseInt(elUpdateTime.getAttribute("value"));
			}
		}

		NodeList nlLockFilePath = doc.getElementsByTagName("LockFilePath");
		if (nlLockFilePath != null) {
			Element elLockObjectPath = (Element)nlLockFilePath.item(0);
			if (elLockObjectPath != null) {
				// ロックオブジェクト永続化ファイルパス
				_LockFilePath = elLockObjectPath.getAttribute("value");
			}
		}

		NodeList nlLogFilePath = doc.getElementsByTagName("LogFilePath");
		if (nlLogFilePath != null) {
			Element elLogFilePath = (Element)nlLogFilePath.item(0);
			if (elLogFilePath != null) {
				// ログファイルフォルダパス
				_LogPath = elLogFilePath.getAttribute("value");
			}
		}

		// Unlike the single settings, every LimitTopFolder element is collected in document order.
		// With none, the list is empty rather than null.
		NodeList nlTopFolderList = doc.getElementsByTagName("LimitTopFolder");
		List<String> topList = new ArrayList<String>();
		if (nlTopFolderList != null) {
			for (int i = 0; i < nlTopFolderList.getLength(); i++) {
				Element el = (Element)nlTopFolderList.item(i);
				if (el != null) {
					topList.add(el.getAttribute("value"));
				}
			}
		}

		// Relative entries are resolved against _WorkFolderPath at this point, which is why the
		// work folder must already be set.
		topList = get_GKInitLimitTopList(topList);
		_LimitTopList = topList.toArray(new String[0]);
		// Both fields refer to the same array. _InitLimitTopList is the base that
		// set_JobLimitTopList appends to the Job folders.
		_InitLimitTopList = _LimitTopList;
	}

	/**
	 * <p>
	 * 管理用フォルダパスを返す
	 * </p>
	 * @return 管理用フォルダパス
	 */
	public static String get_ManagamentFolderPath() {
		return _ManagamentFolderPath;
	}

	/**
	 * <p>
	 * 管理用フォルダパスを設定する
	 * </p>
	 * @param path 管理用フォルダパス
	 */
	public static void set_ManagamentFolderPath(String path) {
		_ManagamentFolderPath = path;
	}

	/**
	 * <p>
	 * 正式保存フォルダパスを返す
	 * </p>
	 * @return 正式保存フォルダパス
	 */
	public static String get_SaveFolderPath() {
		return _SaveFolderPath;
	}

	/**
	 * <p>
	 * 正式保存フォルダパスを保持する
	 * </p>
	 * @param path 正式保存フォルダパス
	 */
	public static void set_SaveFolderPath(String path) {
		_SaveFolderPath = path;
	}

	/**
	 * <p>
	 * テンポラリフォルダパスを返す
	 * </p>
	 * @return テンポラリフォルダパス
	 */
	public static String get_TempFolderPath() {
		return _TempFolderPath;
	}

	/**
	 * <p>
	 * テンポラリフォルダパスを保持する
	 * </p>
	 * @param path テンポラリフォルダパス
	 */
	public static void set_TempFolderPath(String path) {
		_TempFolderPath = path;
	}

	/**
	 * <p>
	 * 一括登録のサイズリミット値を返す
	 * </p>
	 * @return 一括登録のサイズリミット値
	 */
	public static int get_MaxSizeValue() {
		return _MaxSizeValue;
	}

	/**
	 * <p>
	 * ログフォルダパスを返す
	 * </p>
	 * @return ログフォルダパス
	 */
	public static String get_LogFolderPath() {
		return _LogFolderPath;
	}

	/**
	 * <p>
	 * ログフォルダパスを保持する
	 * </p>
	 * @param path ログフォルダパス
	 */
	public static void set_LogFolderPath(String path) {
		_LogFolderPath = path;
	}

	/**
	 * <p>
	 * 作業フォルダパスを返す
	 * </p>
	 * @return 作業フォルダパス
	 */
	public static String get_WorkFolderPath() {
		return _WorkFolderPath;
	}

	/**
	 * <p>
	 * 作業フォルダパスを保持する
	 * </p>
	 * @param path 作業フォルダパス
	 */
	public static void set_WorkFolderPath(String path) {
		_WorkFolderPath = path;
	}

	/**
	 * <p>
	 * ロックオブジェクト削除タイマ時間を返す
	 * </p>
	 * @return ロックオブジェクト削除タイマ時間
	 */
	public static long get_DeleteTime() {
		return _DeleteTime;
	}

	/**
	 * <p>
	 * ロックオブジェクトDump出力間隔を返す
	 * </p>
	 * @return ロックオブジェクトDump出力間隔
	 */
	public static int get_UpdateTime() {
		return _UpdateTime;
	}

	/**
	 * <p>
	 * LockFile永続化ファイルのパスを返す
	 * </p>
	 * @return LockFile永続化ファイルのパス
	 */
	public static String get_LockFilePath() {
		return _LockFilePath;
	}

	/**
	 * ログ出力先
	 */
	private static String _LogPath = "";

	/**
	  * ログ出力先を返す
	  * @return ログ出力先
	  */
	public static String get_LogPath() {
		return _LogPath;
	}

	/**
	 * <p>
	 * 指定パスを含む制限フォルダを返す
	 * </p>
	 * @param destPath 切り取り対象フォルダのパス
	 * @return destPathを含む制限フォルダ、該当するものが無い場合はnull
	 */
	public static String getTopFolder(String destPath) {

		// Forward slashes become the platform separator so the path compares with the stored
		// entries; on Windows, "C:/data/x" becomes "C:\data\x".
		String correctingPath = destPath.replace("/", File.separator);
		String result = null;
		int size = _LimitTopList.length;
		String[] list = new String[size];
		// The UNC and local rewriting below works on this copy, so the stored list is not changed
		// by it; only the URL-to-local step is written back.
		System.arraycopy(_LimitTopList, 0, list, 0, size);
		for (int i = 0; i < list.length; i++) {
			// URLパスチェック
			if (list[i].length() >= 3 && list[i].substring(3).indexOf(":/") != -1) {
				list[i] = URLConverter.URLtoLocalFile(list[i]).toString();
				// The local form is written back, so each URL entry is converted once and later
				// calls see the local path.
				_LimitTopList[i] = list[i];
			}
		}
		// A destination that starts with the separator is treated as UNC, so local entries are
		// turned into UNC by address. Otherwise UNC entries are turned local, so both sides use
		// the same form.
		if (correctingPath.startsWith(File.separator)) {
			for (int i = 0; i < list.length; i++) {
				if (!list[i].startsWith(File.separator)) {
					list[i] = UNC.localPathToUNCPathByAdress(list[i]);
				}
			}
		} else {
			for (int i = 0; i < list.length; i++) {
				// 親がUNC型ならローカルに変換
				if (list[i].startsWith(File.separator)) {
					list[i] = UNC.uncPathToLocalPath(list[i]);
				}
			}
		}

		for (int i = 0; i < list.length; i++) {
			if (result != null) {
				break;
			}

			// An entry matches only at a folder boundary: with "C:\data", both "C:\data" and
			// "C:\data\x" match, but "C:\database" leaves "base" and does not. The first match in
			// list order wins, so Job folders are tried before the file's entries.
			if (correctingPath.startsWith(list[i])) {
				String sub = correctingPath.substring(list[i].length());
				if (sub.startsWith(File.separator) || sub.equals("")) {
					result = list[i];
					break;
				}
			}
		}

		return result;
	}

	/**
	 * <p>
	 * 環境設定ファイルのLimitTopFolderで設定されたフォルダのうち、相対パスのものに作業フォルダを付加して返す
	 * </p>
	 * @param destPath 初期化ファイルに設定された制限フォルダのリスト
	 * @return 作業フォルダを補完した制限フォルダのリスト
	 */
	private static List<String> get_GKInitLimitTopList(List<String> destPath) {
		// Each entry is handled on its own terms. URLs and paths equal to their own absolute form
		// (after separator normalizing) are kept as given. Anything else, such as "locks", becomes
		// new File(_WorkFolderPath, "locks") made absolute.
		List<String> resultList = new ArrayList<String>();
		for (int i = 0; i < destPath.size(); i++) {
			String folder = destPath.get(i);
			String correctingPath = folder.replace("/", File.separator);
			// URL形式でない場合
			if (folder.length() < 3 || folder.substring(3).indexOf(":/") == -1) {
				// 絶対パスの可能性あり
				if (correctingPath.equals(new File(folder).getAbsolutePath())) {
					// 絶対パスの場合
					resultList.add(folder);
				} else {
					resultList.add(new File(_WorkFolderPath, folder).getAbsolutePath());
				}
			} else {
				resultList.add(folder);
			}
		}
		return resultList;
	}

	/**
	 *
	 * <p>Jobドキュメント情報の制限フォルダの値を初期化ファイルの制限フォルダ情報に追加します</p>
	 *
	 * @param LimitFolder  登録フォルダ
	 */
	public static void set_JobLimitTopList(List<String> LimitFolder) {
		// The file's entries are appended after the Job folders, and the caller's list itself is
		// modified. Each call starts again from _InitLimitTopList, so Job folders from an earlier
		// call are replaced rather than accumulated.
		String[] defLimit = _InitLimitTopList;
		for (int i = 0;i < defLimit.length;i++) {
			LimitFolder.add(defLimit[i]);
		}
		_LimitTopList = LimitFolder.toArray(new String[0]);
	}
}
