/*
 * Maps the response to the scr StopQueueEntry command between a JDFMessage and a Response object,
 * carrying only ID, refID and the return code. parse reads these through a JDFResponse wrapper and
 * sets the family and the prefixed type itself. build appends and initialises a Response under the
 * JMF, writing ID only when it is present.
 */
package jp.co.pelvalix.egleg.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * 拡張のコマンド"StopQueueEntry"へのレスポンス。ReturnCodeで停止の成否を返す。
 */
public class ResponseScrStopQueueEntry extends Response {

	/** JMFのタイプ */
	private static final String TYPE_SCR_STOP_QUEUE_ENTRY = "StopQueueEntry";

	/**
	 * Response要素を解析します。
	 * @param message Response要素
	 * @return 正当(refIDがある)ならtrue
	 */
	@Override
	public boolean parse(JDFMessage message) {
		JDFResponse response = new JDFResponse(message);
		setFamily(JMFUtility.getFamilyResponse());
		setID(response.GetID());
		setRefID(response.GetrefID());
		setReturnCode(response.GetReturnCode());
		// The type comes from the constant and is not read from the message, so parse returns true
		// for any response that has a refID.
		setType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE_SCR_STOP_QUEUE_ENTRY);
		return isValid();
	}

	/**
	 * JMFにResponse要素を構築します。
	 * @param jmf 記述対象のJMF要素
	 * @return 構築できたらtrue
	 */
	@Override
	public boolean build(JDFJMF jmf) {
		if (!isValid()) {
			return false;
		}
		JDFResponse response = jmf.AppendResponse();
		response.init();
		if (null != getID()) {
			response.SetID(getID());
		}
		response.SetrefID(getRefID());
		response.SetReturnCode(getReturnCode());
		response.SetType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE_SCR_STOP_QUEUE_ENTRY);
		return true;
	}

	/**
	 * @return refIDがあればtrue
	 */
	@Override
	public boolean isValid() {
		return null != getRefID();
	}
}
