/*
 * Parses and builds the JMF response to a RetryJmfExecute command, which carries only the header
 * IDs, a return code and the scr-prefixed type. A missing refID is the one case in which parse,
 * build or isValid returns false.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * ScrRetryJmfExecuteコマンドのレスポンス.<br>
 * 
 */
public class ResponseScrRetryJmfExeccute extends Response {
	
	/** ScrRetryJmfExecuteコマンドを表すタイプ. */
	private static final String TYPE_SCR_RESULT_REPORT = "RetryJmfExecute";
	
	/**
	 * JMFメッセージをパースする.<br>
	 * 
	 * @param jmfMessage JMFメッセージ
	 * @return 成功した場合はtrue、失敗した場合はfalse
	 */
	@Override
	public boolean parse(JDFMessage jmfMessage) {
		
		JDFResponse retryJmfResponse = new JDFResponse(jmfMessage);
		// Header attributes
		setFamily(JMFUtility.getFamilyResponse());
		setID(retryJmfResponse.GetID());
		setRefID(retryJmfResponse.GetrefID());
		// Body attributes 
		setReturnCode(retryJmfResponse.GetReturnCode());
		// The type is not read from the message; it is always set to the scr prefix, a colon and
		// RetryJmfExecute.
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_RESULT_REPORT);
		return isValid();
	}
	
	/**
	 * JDFJMFインスタンスを生成する.<br>
	 * 
	 * @param jdfJmf JDFJMFインスタンス
	 * @return 成功した場合はtrue、失敗した場合はfalse
	 */
	@Override
	public boolean build(JDFJMF jdfJmf) {
		
		if(!isValid()) {
			return false;
		}
		
		// A response element is appended to jdfJmf only after validation passes, so a failed build
		// appends nothing.
		JDFResponse response = jdfJmf.AppendResponse();
		response.init();
		
		// Header Attributes
		String id = getID();
		// A null ID is simply not written, since only refID is required.
		if(null != id) { // Optional
			response.SetID(id);
		}
		response.SetrefID(getRefID());
		
		// Body Attributes
		response.SetReturnCode(getReturnCode());
		response.SetType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_RESULT_REPORT);
		return true;
	}
	
	/**
	 * メンバ変数が正しく設定されているかチェックする.<br>
	 * 
	 * @return メンバ変数に問題がない場合はtrue、一つでも問題があればfalse
	 */
	@Override
	public boolean isValid() {
		// mandatory: family,refId,return code,type
		if(null == getRefID()) {
			return false;
		}
		return true;
	}
}
