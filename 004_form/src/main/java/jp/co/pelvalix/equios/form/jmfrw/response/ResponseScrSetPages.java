package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * SetPagesコマンドレスポンスクラス
 */
public class ResponseScrSetPages extends Response {

	/** scrSetPagesに使用する文字列 */
	private static final String TYPE_SET_PAGES = "SetPages";
	/** Page Countを表文字列 */
	private static final String ATTR_SCR_PAGE_COUNT = "scr:PageCount";

	/** Page Count*/
	private int mPageCount = 0; 

	/**
	 * Return PageCount.
	 * 
	 * @return PageCount　Page Count　Optional
	 */
	public int getScrPageCount() {
		// Stays 0 until set or parsed, and build then writes "0".
		return mPageCount;
	}

	/**
	 * Set PageCount.
	 * 
	 * @param scrPageCount
	 *            PageCount　PageCount　Optional
	 */
	public void setScrPageCount(int scrPageCount) {
		mPageCount = scrPageCount;
	}
	
	/**
	 * JMFメッセージをパースする.<br>
	 * 
	 * @param jmfMessage
	 *            JMFメッセージ
	 * @return 成功した場合はtrue、失敗した場合はfalse
	 */
	@Override
	public boolean parse(JDFMessage jmfMessage) {
		JDFResponse response = new JDFResponse(jmfMessage);

		// Header attributes
		setFamily(JMFUtility.getFamilyResponse());
		setID(response.GetID());
		setRefID(response.GetrefID());
		// Warning:
		// These attributes are not used, becauease they are not support.
		// So these attributes are not read.
		// - DeviceID
		// - JobID
		// - JobPartID
		// Body attributes
		setReturnCode(response.GetReturnCode());
		// The type is always the SetPages type. It is not read from the message.
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SET_PAGES);
		// A missing or non-numeric attribute makes parse return false.
		try {
			setScrPageCount(Integer.parseInt(response.GetAttribute(ATTR_SCR_PAGE_COUNT)));	// mandatory
		} catch (NumberFormatException e) {
			return false;
		}
		// Otherwise false only when refID is missing.
		return isValid();
	}
	/**
	 * JDFJMFインスタンスを生成する.<br>
	 * 
	 * @param jdfJmf
	 *            JDFJMFインスタンス
	 * @return 成功した場合はtrue、失敗した場合はfalse
	 */
	@Override
	public boolean build(JDFJMF jdfJmf) {

		// validate parameters
		if (!isValid()) {
			return false;
		}
		JDFResponse response = jdfJmf.AppendResponse();
		response.init();
		// Header Attributes
		// Warning: do not set
		// - Family
		String id = getID();
		if (null != id) { // Optional
			response.SetID(id);
		}
		response.SetrefID(getRefID());
		// Warning: do not set
		// - DeviceID
		// - JobID
		// - JobPartID
		// - Query
		// Body Attributes
		response.SetReturnCode(getReturnCode());
		response.SetType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SET_PAGES);
		// Always written as a decimal string, so 12 becomes "12". The attribute name carries its
		// own scr: prefix.
		response.AppendAttribute(ATTR_SCR_PAGE_COUNT, String.valueOf(getScrPageCount())); //mandatory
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
		if (null == getRefID()) {
			return false;
		}
		return true;
	}
}
