/*
 * Base for JMF command messages; the default makeResponse gives no response unless a subclass
 * overrides it.
 */
package jp.co.pelvalix.egleg.jmfrw.command;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * JMFのコマンド
 */
public abstract class Command extends Message {

	/**
	 * コマンドへのレスポンスを作ります。
	 * @return レスポンス(基底クラスはnull)
	 */
	public Response makeResponse() {
		return null;
	}
}
