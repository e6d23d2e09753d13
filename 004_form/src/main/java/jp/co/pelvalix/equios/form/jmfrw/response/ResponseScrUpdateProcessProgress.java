/*
 * Reads and writes an UpdateProcessProgress response that holds only the common header fields.
 * parse takes ID, refID and return code from the message and sets Type to the Scr namespace
 * prefix, a colon and "UpdateProcessProgress". build appends a Response to the JMF and writes the
 * same values. A non-null refID, tested in isValid, is the single condition both methods rely on.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * 
 * <p>UpdateProcessProgressコマンドの応答を格納するクラスです。</p>
 *
 */
public class ResponseScrUpdateProcessProgress extends Response {
	
	/** <code>UpdateProcessProgressコマンド</code> */
	private static final String TYPE_UPDATE_PROCESS_PROGRESS = "UpdateProcessProgress";

	public boolean parse(JDFMessage msg){
		
		JDFResponse jdfRes = new JDFResponse(msg);
		
		// familyの設定
		this.setFamily(JMFUtility.getFamilyResponse());
		// IDの設定
		this.setID(jdfRes.GetID());
		// refIDの設定
		this.setRefID(jdfRes.GetrefID());
		// ReturnCodeの設定
		this.setReturnCode(jdfRes.GetReturnCode());
		// Typeの設定
		this.setType(JMFUtility.getScrNamespacePrefix() + ':' 
				+ TYPE_UPDATE_PROCESS_PROGRESS);
		
		// JMF集合体(JDFResponse)を評価
		return this.isValid();
	}

	public boolean build(JDFJMF jmf) {
		
		// 不正な場合は生成処理を行わない
		if(!this.isValid()) {
			// No Response is appended when this returns false, so the JMF is left unchanged.
			return false;
		}
		
		// JDFResponseの生成
		JDFResponse jdfRes = jmf.AppendResponse();
		jdfRes.init();
		
		// IDの設定
		String id = getID();
		if(null != id) {
			jdfRes.SetID(id);
		}
		// refIDの設定
		jdfRes.SetrefID(getRefID());
		// ReturnCodeの設定
		jdfRes.SetReturnCode(getReturnCode());
		// Typeの設定
		jdfRes.SetType(JMFUtility.getScrNamespacePrefix() + ':' 
				+ TYPE_UPDATE_PROCESS_PROGRESS);
		
		return true;
	}
	
	public boolean isValid() {
		return ((null != this.getRefID()));
	}

}
