package jp.co.pelvalix.equios.unit.gk.client.accsessor;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.client.logic.DumpWriterLogic;
import jp.co.pelvalix.equios.unit.gk.client.logic.ExecuteBaseLogic;
import jp.co.pelvalix.equios.unit.gk.client.logic.ExecuteLockLogic;
import jp.co.pelvalix.equios.unit.gk.client.logic.ExecuteUnLockLogicSub;
import jp.co.pelvalix.equios.unit.gk.client.logic.ExecuteUpdateLogic;
import jp.co.pelvalix.equios.unit.gk.client.logic.LogSearchLogic;
import jp.co.pelvalix.equios.unit.gk.client.logic.LogWriterLogic;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxSearchInfo;

/**
 * ロックを行うアクセッサクラスです.
 *
 */
public class GatekeeperAccessor {

	/**
	 * Shared by every request in the process and read again on each call, so it must be set before
	 * the first execute call. It starts empty.
	 */
	private static String _SendURL = "";

	/**
	 * URLを取得します.
	 *
	 * @return URL
	 */
	public static String get_SendURL() {
		return _SendURL;
	}

	/**
	 * URLを設定します.
	 *
	 * @param send_ URL
	 */
	public static void set_SendURL(String send_) {
		_SendURL = send_;
	}

	/**
	 * ロックを行うワーカメソッドです.
	 *
	 * @param data_ Requestデータ
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public static ResponseData executeLock(RequestData data_) throws Exception {

		// Zero retries, so the first response is returned unchanged.
		return executeLockRetry(data_, 0, 0);
	}

	/**
	 * ロック失敗時にリトライします。リトライの間隔（ミリ秒）、リトライ回数を指定できます。
	 *
	 * @param data_ Requestデータ
	 * @param retryInterval_ リトライの間隔（ミリ秒）。失敗時のみ有効。
	 * @param retryCount_ リトライ回数。失敗時のみ有効。
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public static ResponseData executeLock(RequestData data_, long retryInterval_, int retryCount_)
	throws Exception {

		return executeLockRetry(data_, retryInterval_, retryCount_);
	}

	/**
	 * ロックを行うワーカメソッドです.
	 *
	 * @param senderId_ SenderID
	 * @param senderIp_  SenderIP
	 * @param type_ Type
	 * @param targetPath_ TargetPath
	 * @param title_ Title
	 * @param log_ Log
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public static ResponseData executeLock(String senderId_,
			String senderIp_, String type_, String[] targetPath_, String title_, RlxLog log_)
	throws Exception {

		// Lock requests carry no new path, search info, key or value, so those slots stay null.
		RequestData wData = new RequestData(senderId_, senderIp_, type_, targetPath_, null, title_, log_, null, null, null);
		return executeLockRetry(wData, 0, 0);
	}

	/**
	 * ロック失敗時にリトライします。リトライの間隔（ミリ秒）、リトライ回数を指定できます。
	 *
	 * @param senderId_ SenderID
	 * @param senderIp_  SenderIP
	 * @param type_ Type
	 * @param targetPath_ TargetPath
	 * @param retryInterval_ リトライの間隔（ミリ秒）。失敗時のみ有効。
	 * @param retryCount_ リトライ回数。失敗時のみ有効。
	 * @param title_ Title
	 * @param log_ Log
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public static ResponseData executeLock(String senderId_,
			String senderIp_, String type_, String[] targetPath_, String title_, RlxLog log_, long retryInterval_, int retryCount_)
	throws Exception {

		RequestData wData = new RequestData(senderId_, senderIp_, type_, targetPath_, null, title_, log_, null, null, null);
		return executeLockRetry(wData, retryInterval_, retryCount_);
	}

	/**
	 * ロック失敗時のリトライを実行します
	 * @param data_ Requestデータ
	 * @param retryInterval_ リトライの間隔（ミリ秒）。失敗時のみ有効。
	 * @param retryCount_ リトライ回数。失敗時のみ有効。
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	private static ResponseData executeLockRetry(RequestData data_, long retryInterval_, int retryCount_)
	throws Exception {
		// The first attempt always runs, even when retryCount_ is zero or negative.
		ResponseData wData = accessGatekeeper(data_);

		// A negative interval turns retrying off. Zero retries without waiting.
		if (0 <= retryInterval_) {
			// At most retryCount_ extra requests are sent. For example, 3 retries at 500 ms wait
			// at most 1.5 s in total, plus request time.
			for (int i = 0; i < retryCount_; i++) {
				// Stops at the first response whose status is not "Failed", including a success.
				if ("Failed".equals(wData.getM_Status()) == false) {
					break;
				}
				// ロック中以外の失敗はリトライしない
				String[] reasons = wData.getM_Reason();
				boolean isRetry = false;
				// Only reason code "5" leads to another attempt, the code ExecuteLockLogic treats
				// as locked by another user. A Failed response must carry a non-null reason array
				// here.
				for (String reason : reasons) {
					if ("5".equals(reason)) {
						isRetry = true;
						break;
					}
				}
				if (isRetry) {
					// Sleeps on the caller's thread. An interrupt ends the retries with
					// InterruptedException.
					Thread.sleep(retryInterval_);
					wData = accessGatekeeper(data_);
				}
			}
		}

		return wData;
	}

	/**
	 * ロック解除を行うワーカメソッドです.
	 *
	 * @param data_ Requestデータ
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public static ResponseData executeUnlock(RequestData data_) throws Exception {

		// Unlock requests are sent once and never retried.
		return accessGatekeeper(data_);
	}

	/**
	 * ロック解除を行うワーカメソッドです.
	 *
	 * @param senderId_ SenderID
	 * @param senderIp_  SenderIP
	 * @param type_ Type
	 * @param targetPath_ TargetPath
	 * @param title_ Title
	 * @param log_ Log
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public static ResponseData executeUnlock(String senderId_,
			String senderIp_, String type_, String[] targetPath_, String title_, RlxLog log_)
	throws Exception {

		RequestData wData = new RequestData(senderId_, senderIp_, type_, targetPath_, null, title_, log_, null, null, null);
		return accessGatekeeper(wData);
	}

	/**
	 * 更新を行うワーカメソッドです.
	 *
	 * @param data_ Requestデータ
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public static ResponseData executeUpdate(RequestData data_) throws Exception {

		return accessGatekeeper(data_);
	}

	/**
	 * 更新を行うワーカメソッドです.
	 *
	 * @param senderId_ SenderID
	 * @param senderIp_  SenderIP
	 * @param type_ Type
	 * @param targetPath_ TargetPath
	 * @param newPath_ NewPath
	 * @param title_ Title
	 * @param log_ Log
	 * @param key_ Key
	 * @param value_ Value
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public static ResponseData executeUpdate(String senderId_,
			String senderIp_, String type_, String[] targetPath_, String[] newPath_, String title_, RlxLog log_,
			String[] key_, String[] value_)
	throws Exception {

		RequestData wData = new RequestData(senderId_, senderIp_, type_, targetPath_, newPath_, title_, log_, null, key_, value_);
		return accessGatekeeper(wData);
	}

	/**
	 * LogWriterを行うワーカメソッドです.
	 *
	 * @param data_ Requestデータ
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public static ResponseData executeLogWriter(RequestData data_) throws Exception {

		return accessGatekeeper(data_);
	}

	/**
	 * LogWriterを行うワーカメソッドです.
	 *
	 * @param senderId_ SenderID
	 * @param senderIp_  SenderIP
	 * @param type_ Type
	 * @param title_ Title
	 * @param log_ Log
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public static ResponseData executeLogWriter(String senderId_,
			String senderIp_, String type_, String title_, RlxLog log_)
	throws Exception {

		RequestData wData = new RequestData(senderId_, senderIp_, type_, null, null, title_, log_, null, null, null);
		return accessGatekeeper(wData);
	}

	/**
	 * LogSearchを行うワーカメソッドです.
	 *
	 * @param data_ Requestデータ
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public static ResponseData executeLogSearch(RequestData data_) throws Exception {

		return accessGatekeeper(data_);
	}

	/**
	 * LogSearchを行うワーカメソッドです.
	 *
	 * @param senderId_ SenderID
	 * @param senderIp_  SenderIP
	 * @param type_ Type
	 * @param searchinfo_ SearchInfo
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public static ResponseData executeLogSearch(String senderId_,
			String senderIp_, String type_, RlxSearchInfo searchinfo_)
	throws Exception {

		RequestData wData = new RequestData(senderId_, senderIp_, type_, null, null, null, null, searchinfo_, null, null);
		return accessGatekeeper(wData);
	}

	/**
	 * Typeに応じたLogicでGatekeeperにアクセスするワーカメソッドです.
	 *
	 * @param data_ Requestデータ
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	private static ResponseData accessGatekeeper(RequestData data_) throws Exception {

		// Type names are matched case-sensitively, and get_Type() must not be null. Lock and
		// SharingLock share one logic, and so do the three unlock types.
		ExecuteBaseLogic wLogic = null;
		// Type判定後インスタンス生成
		if (data_.get_Type().equals("Lock") ||
				data_.get_Type().equals("SharingLock")) {
			wLogic = new ExecuteLockLogic();
		}
		else if (data_.get_Type().equals("Unlock") ||
				data_.get_Type().equals("UnlockUser") ||
				data_.get_Type().equals("CompelUnlock")) {
			wLogic = new ExecuteUnLockLogicSub();
		}
		else if (data_.get_Type().equals("Update")) {
			wLogic = new ExecuteUpdateLogic();
		}
		else if (data_.get_Type().equals("LogWriter")) {
			wLogic = new LogWriterLogic();
		}
		else if (data_.get_Type().equals("LogSearch")) {
			wLogic = new LogSearchLogic();
		}
		else if (data_.get_Type().equals("DumpLockInfo")) {
			wLogic = new DumpWriterLogic();
		}
		// Logic実行
		ResponseData wData = wLogic.execute(data_, get_SendURL());

		return wData;
	}

	/**
	 * operation型のログを生成します.
	 *
	 * @param operationCategory_ 操作カテゴリ
	 * @param jobName_ 利用ユニット名
	 * @param operatedObject_ 操作対象
	 * @param title_ ログのタイトル
	 * @param additional_ 追加情報
	 * @param message_ ログメッセージ
	 * @return operation型ログ
	 */
	public static RlxLog createOperationLog(
			String operationCategory_, String jobName_, String operatedObject_,
			String title_, String[] additional_, String message_) {
		RlxLog wLog = new RlxLog();

		wLog.setOperationCategory(operationCategory_);
		// The type is always "operation", whatever the inputs are.
		wLog.setType("operation");
		wLog.setJobName(jobName_);
		wLog.setOperatedObject(operatedObject_);
		wLog.setTitle(title_);
		// A null array leaves the log's additional info unset.
		if (null != additional_) {
			wLog.setAdditional(additional_);
		}
		wLog.setMessage(message_);

		return wLog;
	}

	/**
	 * ロック状態を出力するワーカメソッドです.
	 * @param data_ Requestデータ
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public static ResponseData executeDump(RequestData data_) throws Exception {

		return accessGatekeeper(data_);
	}

}
