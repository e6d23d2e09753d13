package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * SendResultコマンドのレスポンス要素を管理するクラス.<br>
 * 
 */
public class ResponseScrSendResult extends Response {

	/** SendResultコマンドを表すタイプ. */
	private static final String TYPE_SCR_SEND_RESULT = "SendResult";

	/**
	 * JMFメッセージをパースする.<br>
	 * 
	 * @param jmfMessage JMFメッセージ
	 * @return 成功した場合はtrue、失敗した場合はfalse
	 */
	@Override
	public boolean parse(JDFMessage jmfMessage) {
			
		// Unlike the other parses, Family is not set here. Only ID, refID, ReturnCode and the
		// fixed SendResult type are stored.
		JDFResponse sendResultResponse = new JDFResponse(jmfMessage);
		
		// Header attributes
		setID(sendResultResponse.GetID());
		setRefID(sendResultResponse.GetrefID());
		// Warning:
		// 	These are not used,because these are not support.
		// 	So, these not read.
		//  - DeviceID
		//	- JobID
		//	- JobPartID
		//	- Query

		// Body attributes 
		setReturnCode(sendResultResponse.GetReturnCode());
		// Mandadory
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_SEND_RESULT);
		// Mandadory
		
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
		
		//validate parameters
		if(!isValid()) {
			// isValid performs no checks, so build appends a response even when refID is null.
			return false;
		}
		
		//add attribute value on request element
		JDFResponse response = jdfJmf.AppendResponse();
		response.init();
		
		// Header Attributes
		// Warning: do not set
		//  - Family
		
		String id = getID();
		if(null != id) { // Optional
			response.SetID(id);
		}
		
		response.SetrefID(getRefID());
		
		// Warning: do not set
		//  - DeviceID
		//  - JobID
		//  - JobPartID
		//  - Query
		
		// Body Attributes
		response.SetReturnCode(getReturnCode());
		response.SetType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_SEND_RESULT);
		
		// Always true, since isValid performs no checks.
		return isValid();
	}
	
	/**
	 * メンバ変数が正しく設定されているかチェックする.<br>
	 * 
	 * @return メンバ変数に問題がない場合はtrue、一つでも問題があればfalse
	 */
	@Override
	public boolean isValid() {
		// no checks are performed
		return true;
	}
}
