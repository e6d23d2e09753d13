/*
 * Reads and writes the JMF response to a RestoreLegacyJob command. parse copies the header and
 * return code from a JDFMessage, plus a ScrJobProcessResult child when one is found. build appends
 * a response to a JDFJMF from the same fields. isValid gates both and ties a nonzero return code
 * to having a result.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;

/**
 * リストア要求レスポンス.<br>
 */
public class ResponseScrRestoreLegacyJob extends Response {
	
	/** ScrRestoreLegacyJobコマンドを表すタイプ. */
	private static final String TYPE_SCR_RESTORE_LEGACY_JOB = "RestoreLegacyJob";
	
	/** ScrJobProcessResult */
	private ScrJobProcessResult mScrJobProcessResult;
	
	/**
	 * ScrJobProcessResultを取得する.<br>
	 * 
	 * @return ScrJobProcessResult
	 */
	public ScrJobProcessResult getScrJobProcessResult() {
		// Creates an empty result on first read. After any call to this getter, isValid no longer
		// fails for a nonzero return code, and build writes that empty element.
		if(mScrJobProcessResult == null){
			mScrJobProcessResult = new ScrJobProcessResult();
		}
		return mScrJobProcessResult;
	}

	/**
	 * ScrJobProcessResultを設定する.<br>
	 * 
	 * @param scrJobProcessResult ScrJobProcessResult
	 */
	public void setScrJobProcessResult(ScrJobProcessResult scrJobProcessResult) {
		mScrJobProcessResult = scrJobProcessResult;
	}

	/**
	 * JMFメッセージをパースする.<br>
	 * 
	 * @param jmfMessage JMFメッセージ
	 * @return 成功した場合はtrue、失敗した場合はfalse
	 */
	@Override
	public boolean parse(JDFMessage jmfMessage) {
		JDFResponse response = new JDFResponse(jmfMessage);
		setFamily(JMFUtility.getFamilyResponse());
		setID(response.GetID());
		setRefID(response.GetrefID());
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_RESTORE_LEGACY_JOB);
		setReturnCode(response.GetReturnCode());
		// A nonzero code expects a result element in the scr namespace. If its parse fails, the
		// field keeps its earlier value, and isValid then fails unless a result was already set.
		if(0 != getReturnCode()){	// 異常終了の場合
			ScrJobProcessResult scrJobProcessResult = new ScrJobProcessResult();
			if(scrJobProcessResult.parse(response.GetChildByTagName(ScrJobProcessResult.getElementName(),JMFUtility.getScrNamespaceURI()))){
				setScrJobProcessResult(scrJobProcessResult);
			}
		} else { // 正常終了の場合
			ScrJobProcessResult scrJobProcessResult = new ScrJobProcessResult();
			// ScrJobProcessResult要素が存在する場合
			if(response.GetChildByTagName(ScrJobProcessResult.getElementName()) != null) {
				// With a zero code the element is optional: its presence is checked by name alone,
				// then it is parsed with the scr namespace.
				if(scrJobProcessResult.parse(response.GetChildByTagName(ScrJobProcessResult.getElementName(),JMFUtility.getScrNamespaceURI()))) {
					setScrJobProcessResult(scrJobProcessResult);
				}
			}
		}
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
		if(!isValid()){
			return false;
		}
		JDFResponse response = jdfJmf.AppendResponse();
		response.init();
		// No null check here, because isValid above has already required an ID.
		response.SetID(getID());
		response.SetrefID(getRefID());
		response.SetReturnCode(getReturnCode());
		response.SetType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_RESTORE_LEGACY_JOB);
		if(null != mScrJobProcessResult) {
			// The child's build outcome is not used; this method's result comes from isValid
			// alone.
			mScrJobProcessResult.build(response);
		}
		return isValid();
	}

	/**
	 * メンバ変数が正しく設定されているかチェックする.<br>
	 * 
	 * @return メンバ変数に問題がない場合はtrue、一つでも問題があればfalse
	 */
	@Override
	public boolean isValid() {
		// Example: a response with return code 3 and no result gives false, while return code 0
		// needs no result.
		if(null == getID() || null == getRefID() || null == getType()){
			return false;
		} 
		if(0 != getReturnCode() && null == mScrJobProcessResult){
			return false;
		}
		return true;
	}
}
