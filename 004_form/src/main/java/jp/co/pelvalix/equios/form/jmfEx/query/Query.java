/*
 * Abstract base for query messages built on Message; its response and acknowledge factories return
 * null here, so only a subclass that overrides them produces a reply.
 */
package jp.co.pelvalix.equios.form.jmfEx.query;

import jp.co.pelvalix.equios.form.jmfEx.acknowledge.Acknowledge;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;

public abstract class Query extends Message {
	/**
	 * makeResponse<br><br>
	 * 自身からメッセージを生成するメソッド。
	 */
	public Response makeResponse() {
		return null;
	}

	/**
	 * makeAcknowledge.<br><br>
	 * リクエストメッセージの内容に応じた返信メッセージを生成するメソッド。
	 * @return 生成されたメッセージ
	 */
	public Acknowledge makeAcknowledge() {
		return null;
	}
}
