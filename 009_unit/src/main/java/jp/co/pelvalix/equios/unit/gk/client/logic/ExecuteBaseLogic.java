package jp.co.pelvalix.equios.unit.gk.client.logic;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxCommand;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxResponse;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Gatekeeperへのコマンド実行を行う抽象ロジッククラスです.
 *
 */
public abstract class ExecuteBaseLogic {

	/**
	 * クラス名
	 */
	private final String CLASS_NAME = "ExecuteBaseLogic";


	/**
	 * Logicを実行するテンプレートメソッドです.
	 *
	 * @param data_ Requestデータ
	 * @param url_ 送信先URL
	 * @return responseデータ
	 * @throws Exception 通信エラーが起きた場合
	 */
	public ResponseData execute(RequestData data_, String url_)
	throws Exception {

	  // Checked before building the command, so the subclass hooks can rely on non-null data.
	  if (data_ == null) {
	    throw new NullPointerException("data is null");
	  }

		final String fncName = "execute(RequestData)";

		// コマンド要求を作成
		String wDomXml = createRequestCommand(data_);
		// The full request XML and response XML are both logged at debug level.
		LoggerHolder.getLogger().debug(
				new LogMessage(wDomXml, fncName, CLASS_NAME));
		// コマンド要求を送信し、結果を受け取る
		String res = sendRequestCommand(wDomXml, url_);
		LoggerHolder.getLogger().debug(
				new LogMessage(res, fncName, CLASS_NAME));

		// コマンド実行結果をresponseに落とし込む
		return createResponse(res);
	}

	/**
	 * コマンド処理要求を生成する抽象メソッドです.
	 *
	 * @param data_ Requestデータ
	 * @return Xmlデータ(String)
	 */
	protected abstract String createRequestCommand(RequestData data_);

	/**
	 * コマンド実行結果を受け取る抽象メソッドです.
	 *
	 * @param responseData_ ResponseXmlデータ（String）
	 * @return responseデータ
	 */
	protected abstract ResponseData createResponse(String responseData_);

	/**
	 * リクエストを送信するワーカメソッドです.
	 *
	 * @param commandXml_ CommandXmlデータ
	 * @param url_ 送信先URL
	 * @return ResponseXmlデータ（String）
	 * @throws ProtocolException
	 * @throws ConnectException
	 */
	private String sendRequestCommand(String commandXml_,
			String url_) throws ProtocolException, ConnectException{
		final String fncName = "sendRequestCommand(String)";
		LoggerHolder.getLogger().verbose(new LogMessage(
				"## start ##", fncName, CLASS_NAME));

		String result = PlayClient.send(commandXml_, url_, true);

		LoggerHolder.getLogger().verbose(new LogMessage(
				"## end ##", fncName, CLASS_NAME));
		return result;
	}

	/**
	 * The request's log, which carries its log type: the gatekeeper reads the type from the log,
	 * so a request with a log type and no log gets a log of that type alone.
	 *
	 * @param data_ Requestデータ
	 * @return the log to send, or null
	 */
	protected static RlxLog getLog(RequestData data_) {
		RlxLog wLog = data_.get_Log();
		if (wLog == null && data_.get_LogType() != null) {
			wLog = new RlxLog();
			wLog.setType(data_.get_LogType());
		}
		return wLog;
	}

	/**
	 * commandに共通項目をセットします.
	 *
	 * @param wCommand_ CommandXmlデータ
	 * @param data_ Requestデータ
	 */
	protected void setRequestCommand(RlxCommand wCommand_, RequestData data_) {
		//SenderIDをセット
		wCommand_.setSenderID(data_.get_SenderId());
		//SenderIPをセット
		wCommand_.setSenderIP(data_.get_SenderIp());
		//Typeをセット
		wCommand_.setType(data_.get_Type());
	}

	/**
	 * dataにResponseの値をセットします.
	 *
	 * @param wResponse_ ResponseXmlデータ
	 * @param data_ responseデータ
	 */
	protected void setResponseData(RlxResponse wResponse_, ResponseData data_) {

		data_.setM_SendID(wResponse_.getSenderID());
		data_.setM_SendIP(wResponse_.getSenderIP());
		data_.setM_Status(wResponse_.getStatus());
		data_.setM_Type(wResponse_.getType());
	}

	/**
	 * エラー時用のdataにResponseの値をセットします.
	 *
	 * @param data_ responseデータ
	 * @param type_ type文字列
	 * @param reason_ 理由文字列
	 * @param lockingUserId_ 現在ロックしているユーザID
	 */
	protected void setErrorResponse(ResponseData data_, String type_, String[] reason_, String[] lockingUserId_) {
		// The result always has exactly one element: the first reason that is neither null nor
		// empty, or a null element if there is none.
		String[] localReason = new String[1];
		// 解析前に失敗した場合は理由がまだ無い
		if (reason_ != null) {
			for (int i = 0;i < reason_.length; i++){
				if (null != reason_[i] && !reason_[i].equals("")) {
					localReason[0] = reason_[i];
					break;
				}
			}
		}
		data_.setM_Reason(localReason);
		// A null list keeps any locking user IDs already set on data_.
		if (lockingUserId_ != null){
			data_.setM_LockedUserID(lockingUserId_);
		}
		data_.setM_Status("Failed");
		// type_ may be the caller's default when parsing failed before a type was read.
		data_.setM_Type(type_);

	}
}
