package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * ScrResultReportコマンドのレスポンス要素を管理するクラス.<br>
 * 
 */
public class ResponseScrResultReport extends Response {
	
	/** ScrResultReportコマンドを表すタイプ. */
	private static final String TYPE_SCR_RESULT_REPORT = "ResultReport";
	
	/** Outputコマンドを表すタイプ. */
	private static final String TYPE_OUTPUT_DIR = "Output";
	
	/**
	 * Outputを表す文字列.
	 */
	private String mOutput = null;
	
	/**
	 * Outputを取得する.<br>
	 * @return Output
	 */
	public String getOutput() {
		return mOutput;
	}
	
	/**
	 * Outputを設定する.<br>
	 * @param output Output
	 */
	public void setOutput(String output) {
		mOutput = output;
	}
	
	/**
	 * JMFメッセージをパースする.<br>
	 * 
	 * @param jmfMessage JMFメッセージ
	 * @return 成功した場合はtrue、失敗した場合はfalse
	 */
	@Override
	public boolean parse(JDFMessage jmfMessage) {
		
		// Only ID, refID, ReturnCode and Output are read. The type is always the ResultReport
		// type, whatever the message holds.
		JDFResponse scrResultReportResponse = new JDFResponse(jmfMessage);
		
		// Header attributes
		setFamily(JMFUtility.getFamilyResponse());
		setID(scrResultReportResponse.GetID());
		setRefID(scrResultReportResponse.GetrefID());
		
		// Warning:
		// This element isn't used, because do not support.
		// So don't read it.
		
		// Body attributes 
		setReturnCode(scrResultReportResponse.GetReturnCode());
		// Mandadory, Value=0 if JMF executed normally.
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_RESULT_REPORT);
		// Mandadory
		
		setOutput(scrResultReportResponse.GetAttribute(TYPE_OUTPUT_DIR));
		// A string representing the location of a file or directory.
		// Optional
		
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
			// When refID is missing, nothing is appended to jdfJmf.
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
		
		// refID is non-null here, because isValid above rejects a missing one.
		response.SetrefID(getRefID());
		
		// Warning: do not set
		//  - DeviceID
		//  - JobID
		//  - JobPartID
		//  - Query
		
		// Body Attributes
		response.SetReturnCode(getReturnCode());
		response.SetType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_RESULT_REPORT);
		
		// A null Output leaves the attribute out entirely, so a parsed response without one builds
		// back without one.
		if(null != getOutput()) {
			// Optional
			response.AppendAttribute(TYPE_OUTPUT_DIR, getOutput());
		}
		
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
