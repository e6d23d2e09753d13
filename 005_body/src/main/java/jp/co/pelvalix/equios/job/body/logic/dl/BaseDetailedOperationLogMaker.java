package jp.co.pelvalix.equios.job.body.logic.dl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLog;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogMaker;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 詳細オペレーションログの生成クラス
 *
 */
public abstract class BaseDetailedOperationLogMaker {

	// インスタンスの管理マップ：
	private static Map<String, BaseDetailedOperationLogMaker> sIntstanceMap = new HashMap<String, BaseDetailedOperationLogMaker>();

	protected static final String URL_SEPARATOR = "/";

	// フォルダ作成用定数：日時フォーマット
	private static final String PATTERN = "yyyyMMddHHmmss";

	// 以下、protected変数

	/**
	 * サーバーのURL
	 */
	protected String mServerURL = null;

	/**
	 * 送信先のヘッダー ID
	 */
	protected String mSenderID = null;
	/**
	 * 送信先のIPアドレス
	 */
	protected String mSenderIP = null;

	/**
	 * 必要であれば、このジョブログ生成クラスを生成しているジョブ名。
	 */
	protected String mJobName = null;

	/**
	 * ゲートキーパ
	 */
	protected GatekeeperInterface mGatekeeper = null;

	/**
	 * 今回の処理における、詳細ログ出力クラスのキー。
	 * クラスのインスタンスを特定する。
	 */
	protected String mKey = null;

	/**
	 * 詳細ログの種類を示す。 このジョブログ生成クラスを生成しているジョブ名ジョブテンプレート名、システム。
	 */
	protected LogType mLogType;

	/**
	 * 作成した一時ファイルを置き、詳細ログを生成するためのフォルダのパス。
	 */
	protected String mTmpFolderPath = null;

	/**
	 * 詳細ログ開始時にロックしたリソースのリスト
	 */
	protected List<String> mLockTargetList = new ArrayList<String>();

	/**
	 * このクラスで作成した一時フォルダのパスリスト
	 */
	protected List<String> mTmpFolderList = new ArrayList<String>();

	/**
	 * 処理が成功した場合<code>true</code>、失敗した場合に<code>false</code>。
	 */
	protected boolean mIsSuccess;

	// ////////////////////////////////
	// 内部クラス
	// ////////////////////////////////
	protected enum LogType {
		Job, JobTemplate, System
	};

	/**
	 * 指定したキーに対応するインスタンスを管理マップから取得します。
	 *
	 * @param key
	 *            ふりわけキー
	 * @return クラスのインスタンス。存在しない場合は<code>null</code>
	 */
	public static BaseDetailedOperationLogMaker getInstance(String key) {
		BaseDetailedOperationLogMaker instance;
		synchronized (sIntstanceMap) {
			// Reads under the map lock because HashMap is not thread-safe; an unknown key gives
			// null.
			instance = sIntstanceMap.get(key);
		}
		return instance;
	}

	////////////////////////////////////////////////////////////////////////////////////
	// 以降は、このクラスのサブクラスの実装によって定義が変わるので、オーバーライドする。 //
	////////////////////////////////////////////////////////////////////////////////////

	/**
	 * ジョブ用詳細オペレーションログ追加クラスのインスタンスを生成するメソッドです.
	 *
	 * @param key
	 *            ふりわけキー
	 * @param operatedObject
	 *            操作対象のオブジェクト
	 * @param title
	 *            オペレーションログ
	 * @param additionalInfo
	 *            付加情報
	 * @param message
	 *            メッセージ
	 * @param operatorID
	 *            オペレータID
	 * @param jobId
	 *            ジョブID
	 * @param jobName
	 *            ジョブ名
	 * @param operatorIP
	 *            操作者のIPアドレス
	 * @return クラスのインスタンス
	 */
	public static BaseDetailedOperationLogMaker startDetailedOperationLogForJob(
			String key, String jobId, String jobName, String operatorID,
			String operatorIP, String[] additionalInfo, String title,
			String message, String operatedObject) {
		// Static methods are hidden, not overridden, so a call made through this class always
		// returns null; callers must name the subclass.
		return null;
	}

	/**
	 * ジョブテンプレート用詳細オペレーションログ追加クラスのインスタンスを生成するメソッドです.
	 *
	 * @param key
	 *            ふりわけキー
	 * @param operatedObject
	 *            操作対象のオブジェクト
	 * @param title
	 *            オペレーションログ
	 * @param additionalInfo
	 *            付加情報
	 * @param message
	 *            メッセージ
	 * @param operatorID
	 *            オペレータID
	 * @param templateId
	 *            ジョブテンプレートID
	 * @param templateName
	 *            ジョブテンプレート名
	 * @return クラスのインスタンス
	 */
	public static BaseDetailedOperationLogMaker startDetailedOperationLogForTemplateJob(
			String key, String templateId, String templateName,
			String operatorID, String[] additionalInfo, String title,
			String message, String operatedObject) {
		// Always null here for the same reason; the call must go through the subclass's own static
		// method.
		return null;
	}

	/**
	 * システムログ用詳細オペレーションログ追加クラスのインスタンスを生成するメソッドです.
	 *
	 * @param key
	 *            ふりわけキー
	 * @param operatedObject
	 *            操作対象のオブジェクト
	 * @param title
	 *            オペレーションログ
	 * @param additionalInfo
	 *            付加情報
	 * @param message
	 *            メッセージ
	 * @param operatorID
	 *            オペレータID
	 * @param operatorIP
	 *            操作者のIPアドレス
	 * @return クラスのインスタンス
	 */
	public static BaseDetailedOperationLogMaker startDetailedOperationLogForSystem(
			String key, String title, String message, String[] additionalInfo,
			String operatorID, String operatorIP, String operatedObject) {
		// Always null here for the same reason; the call must go through the subclass's own static
		// method.
		return null;
	}

	/**
	 * このインスタンスの種別用キーを取得します。
	 *
	 * @return このインスタンスの種別用キー
	 */
	public String getKey() {
		return mKey;
	}

	/**
	 * このインスタンスの種別用キーを設定します。
	 *
	 * @param key
	 *            このインスタンスの種別用キー
	 */
	protected void setKey(String key) {
		// This only changes the field; the instance stays in the management map under whatever key
		// it was added with.
		mKey = key;
	}

	// ////////////////////////////////
	// 操作対象のフォルダやオプションとのやり取りに必要なもの
	// ////////////////////////////////

	/**
	 * 詳細オペレーションログを追加します.
	 *
	 * @param operatedObject
	 *            操作対象のオブジェクト
	 * @param title
	 *            オペレーションログ
	 * @param additionalInfo
	 *            付加情報
	 * @param message
	 *            メッセージ
	 * @param operatorID
	 *            オペレータID
	 * @param operatorIP
	 *            操作者のIPアドレス
	 */
	public void addDetailedOperationLog(String operatedObject, String title,
			String[] additionalInfo, String message, String operatorID,
			String operatorIP) {

		// 作成するオペレーションログ
		OperationLog opelog = new OperationLog();

		// ログタイプの文字列的取得
		String operationCategory = "";
		// mLogType must be set before this call or equals throws NullPointerException; any type
		// other than Job or JobTemplate is logged as a system category.
		if (mLogType.equals(LogType.Job)) {
			operationCategory = OperationLogConstant.OPERATION_CATEGORY_JOB;
		} else if (mLogType.equals(LogType.JobTemplate)) {
			operationCategory = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE;
		} else {
			operationCategory = OperationLogConstant.OPERATION_CATEGORY_SYSTEM;
		}

		// 各種の情報を取得
		String logJobName = (mJobName != null) ? mJobName : "";

		// IPアドレスが指定されている場合のみ上書き。そうでなければクラスの実際のIPを使用
		String logOperatorIP = (operatorIP != null) ? operatorIP : mSenderIP;
		// IDが指定されている場合のみ上書き。そうでなければクラスの実際のIDを使用する
		String logOperatorId = (operatorID != null) ? operatorID : mSenderID;

		// Only the job name gets an empty-string default; a null object, title, info or message is
		// passed through unchanged.
		opelog.setOperationCategory(operationCategory);
		opelog.setJobName(logJobName);
		opelog.setOperatedObject(operatedObject);
		opelog.setTitle(title);
		opelog.setAdditionalInfo(additionalInfo);
		opelog.setMessage(message);
		opelog.setOperatorID(logOperatorId);
		opelog.setOperatorIP(logOperatorIP);
		opelog.setDateByLong(System.currentTimeMillis());

		// A fresh maker per call means each call writes exactly this one entry into
		// mTmpFolderPath, which a subclass must set beforehand.
		OperationLogMaker tmpLogMaker = new OperationLogMaker();
		// 作成したログを、作成クラスのインスタンスに登録
		tmpLogMaker.addOperationLog(opelog);

		// フォルダからオペレーションログをオペレーションログフォルダに出力
		boolean isSucceed = tmpLogMaker.makeDetailedOperationLog(mTmpFolderPath);

		// 詳細ログの出力に失敗した場合
		if (!isSucceed) {
			// 失敗した旨をログ出力
			LoggerHolder.getLogger().warning(
					new LogMessage("failed to write the detailed operation log",
							"addDetailedOperationLog(String, String, String[], String, String, String)",
							"BaseDetailedOperationLogMaker"));
		}
	}

	/**
	 * 詳細オペレーションログの追加を正常終了します。
	 *
	 * @param operatedObject
	 *            操作対象のオブジェクト
	 * @param additionalInfo
	 *            付加情報
	 * @param message
	 *            メッセージ
	 * @param operatorID
	 *            オペレータID
	 * @param operatorIP
	 *            操作者のIPアドレス
	 */
	public abstract void finishDetailedOperationLog(String operatedObject,
			String[] additionalInfo, String message, String operatorID, String operatorIP);

	/**
	 * 詳細オペレーションログの追加を異常終了します。
	 *
	 * @param operatedObject
	 *            操作対象のオブジェクト
	 * @param additionalInfo
	 *            付加情報
	 * @param message
	 *            メッセージ
	 * @param operatorID
	 *            オペレータID
	 * @param operatorIP
	 *            操作者のIPアドレス
	 */
	public abstract void cancelDetailedOperationLog(String operatedObject,
			String[] additionalInfo, String message, String operatorID, String operatorIP);

	/**
	 * インスタンスをインスタンス管理マップに追加します。
	 *
	 * @param key
	 *            指定したいキー
	 * @param instance
	 *            ジョブログの生成クラス
	 * @return キーが重複しない場合は追加し、<code>true</code>を返します。 キーが重複する場合は<code>false</code>を返します。
	 */
	protected static boolean addInstance(String key,
			BaseDetailedOperationLogMaker instance) {
		// The check and the put share one lock, so when two callers use the same key only the
		// first registers.
		synchronized (sIntstanceMap) {
			if (!sIntstanceMap.containsKey(key)) {
				sIntstanceMap.put(key, instance);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * インスタンスをインスタンス管理マップから削除します。
	 *
	 * @param key
	 *            削除したいインスタンスのキー
	 */
	protected void removeInstance(String key) {
		synchronized (sIntstanceMap) {
			// Removing a key that is absent does nothing.
			sIntstanceMap.remove(key);
		}
	}

	/**
	 * インスタンスが管理マップに存在するかどうか調べます。
	 *
	 * @param key
	 *            確認したいキー
	 * @return インスタンスが管理マップ上にある場合、<code>true</code>を返します。 インスタンスが管理マップ上に無い場合、
	 *         <code>false</code>を返します。
	 */
	protected static boolean containsKey(String key) {
		synchronized (sIntstanceMap) {
			// The answer can be stale once the lock is released; addInstance's return value is the
			// reliable way to claim a key.
			return sIntstanceMap.containsKey(key);
		}
	}

	/**
	 * 一時フォルダ名に使用する現在日時の文字列を取得します。
	 *
	 * @return 現在日時の文字列（yyyyMMddHHmmss形式）
	 */
	protected static String getFolderName() {
		// 一時フォルダ生成用の日時フォーマットの初期化
		SimpleDateFormat sdf = new SimpleDateFormat(PATTERN, Locale.getDefault());
		// This sets the formatter's own zone back onto it, so the default zone stays in effect. A
		// new formatter per call means no SimpleDateFormat is shared between threads.
		sdf.setTimeZone(sdf.getTimeZone());
		Date nowDate = new Date();
		// The name has 14 digits and one-second resolution, so two calls in the same second return
		// the same name.
		String nowStr = sdf.format(nowDate);

		return nowStr;
	}

	/**
	 * このクラスが起動するジョブの処理結果を設定します。
	 *
	 * @param success
	 *            処理が成功した場合<code>true</code>
	 */
	public void setIsSuccess(boolean success) {
		// Only stored here; nothing in this class reads it.
		mIsSuccess = success;
	}
}
