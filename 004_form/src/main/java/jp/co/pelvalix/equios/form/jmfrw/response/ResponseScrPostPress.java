package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * ScrPostPressコマンドのレスポンス要素を管理するクラス。<br>
 *
 */
public class ResponseScrPostPress extends Response {

	/** ScrPostPressコマンドを表すタイプ. */
	private static final String TYPE_SCR_EXECUTE_POSTPRESS = "PostPress";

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

		// Type is never read from the message. Only ID, refID, ReturnCode and Output are taken
		// from it, and the type is fixed below.
		JDFResponse scrPostPressResponse = new JDFResponse(jmfMessage);

		// Header attributes
		setFamily(JMFUtility.getFamilyResponse());
		setID(scrPostPressResponse.GetID());
		setRefID(scrPostPressResponse.GetrefID());

		// Warning:
		// 	This element isn't used, because do not support.
		// 	So don't read it.

		// Body attributes
		setReturnCode(scrPostPressResponse.GetReturnCode());
		// The type is the scr namespace prefix, a colon, then PostPress, as in
		// "<prefix>:PostPress". build writes the same value, so a parsed response builds back with
		// an identical type.
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_EXECUTE_POSTPRESS);
		setOutput(scrPostPressResponse.GetAttribute(TYPE_OUTPUT_DIR));

		// The fields above are stored even when this returns false. Only a missing refID makes it
		// fail.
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
		response.SetType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_EXECUTE_POSTPRESS);

		// Output is optional and isValid ignores it. It is written only when non-null.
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
