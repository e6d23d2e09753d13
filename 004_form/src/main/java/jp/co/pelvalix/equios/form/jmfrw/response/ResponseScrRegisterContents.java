package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * 入稿を行うコマンドとパースするコマンドを管理するクラス.<br>
 */
public class ResponseScrRegisterContents extends Response {

	/** RegisterContentsを説明するタイプ. */
	private static final String TYPE_REGISTER_CONTENTS = "RegisterContents";

	/**
	 * JMFメッセージをパースする.<br>
	 *
	 * @param jmfMessage JMFメッセージ
	 * @return 成功した場合はtrue、失敗した場合はfalse
	 */
	@Override
	public boolean parse(JDFMessage jmfMessage) {
		// Only ID, refID and ReturnCode are read. The type is always the RegisterContents type,
		// whatever the message holds.
		JDFResponse response = new JDFResponse(jmfMessage);

		//Heaer attributes
		setFamily(JMFUtility.getFamilyResponse());
		setID(response.GetID());
		setRefID(response.GetrefID());

		// Warning: do not attribute.
		// - DeviceID,JobID,JobPartID,Queue
		// Header resource of JMF

		// Body attributes
		//Mandadory
		setReturnCode(response.GetReturnCode());
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_REGISTER_CONTENTS);

		// False only when refID is missing. ID, ReturnCode and type are stored even then.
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

		JDFResponse response = jdfJmf.AppendResponse();
		response.init();

		//Header attributes
		//Warning:family is filled in response constructor.(Append~)

		String id = getID();
		if(null != id) {
			response.SetID(id);
		}

		// refID is non-null here, because isValid above rejects a missing one before anything is
		// appended.
		response.SetrefID(getRefID());

		//Body attributes
		response.SetReturnCode(getReturnCode());
		response.SetType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_REGISTER_CONTENTS);

		return true;

	}

	/**
	 * メンバ変数が正しく設定されているかチェックする.<br>
	 *
	 * @return メンバ変数に問題がない場合はtrue、一つでも問題があればfalse
	 */
	@Override
	public boolean isValid() {
		if(null == getRefID()) {
			return false;
		}

		return true;
	}

}
