package jp.co.pelvalix.equios.job.server.mis.status;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;

/**
 * 資源出力状態通知 の返却通知を送信するためののインターフェース
 */
public interface SendStatusToMISInterface {

	/**
	 * 資源出力状態の変更を示すイベントを通知する。
	 * @param data MIME解析済みのデータ
	 * @param message JMF解析済みのデータ
	 * @return MIME解析済みのレスポンスボディ
	 */
	public abstract Response notifyEvent(MimeData data, Message message);

}
