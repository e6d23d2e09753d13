/*
 * Answers the known-papers query by returning the response string that
 * JmfUtil.makeKnownPapersResponse builds from the incoming message, unchanged.
 */
package jp.co.pelvalix.equios.job.server.sv.query;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;

/**
 * 
 * Paper情報を取得するQueryです。
 *
 */

public class KnownPapers extends ParentQuery {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String execute(Message inMessage) {
		
		/* 実行結果としてOutMessageを作成します */
		String result = JmfUtil.makeKnownPapersResponse(inMessage); 
		return result;
	}
}
