/*
 * Base for JMF query messages; makeResponse here yields null, so callers must handle a missing
 * response.
 */
package jp.co.pelvalix.egleg.jmfrw.query;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * JMFのクエリ
 */
public abstract class Query extends Message {

	/**
	 * クエリへのレスポンスを作ります。
	 * @return レスポンス(基底クラスはnull)
	 */
	public Response makeResponse() {
		return null;
	}
}
