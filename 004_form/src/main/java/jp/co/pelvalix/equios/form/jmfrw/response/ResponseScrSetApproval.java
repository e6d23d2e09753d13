package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrSetApprovalOption;

/**
 * ScrSetApprovalコマンドレスポンスクラス
 */
public class ResponseScrSetApproval extends Response {

	/** ScrSetApprovalに使用する文字列 */
	private static final String TYPE_SCR_SET_APPROVAL = "SetApproval";
	/** ScrSetApprovalOption */
	private ScrSetApprovalOption mScrSetApprovalOption;

	/**
	 * Return mScrSetApprovalOption.
	 * 
	 * @return mScrSetApprovalOption　ScrSetApprovalOption　Optional
	 */
	public ScrSetApprovalOption getScrSetApprovalOption() {
		return mScrSetApprovalOption;
	}

	/**
	 * Set mScrSetApprovalOption.
	 * 
	 * @param scrSetApprovalOption
	 *            mScrSetApprovalOption　ScrSetApprovalOption　Optional
	 */
	public void setScrSetApprovalOption(
			ScrSetApprovalOption scrSetApprovalOption) {
		mScrSetApprovalOption = scrSetApprovalOption;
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

		// Only ID, refID, ReturnCode and option children are read. The type is always the
		// SetApproval type.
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
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_SET_APPROVAL);

		// Without a refID, no option children are read.
		if (!isValid()) {
			return false;
		}

		// return code=0 success.No error result data in JMF.
		if (0 == getReturnCode()) {
			// A zero ReturnCode reads no option elements. isValid already passed above, so this
			// returns true.
			return isValid();
		}

		// Every child element is parsed as an option, whatever its name. The loop stops at the
		// first failure, and each success replaces the previous one, so only the last parsed
		// option is kept.
		List<KElement> jdfErrorResultList = jmfMessage.GetChildElementVector();
		// A null child list is treated as having no children.
		int size = null == jdfErrorResultList ? 0 : jdfErrorResultList.size();
		for (int i = 0; i < size; i++) {
			ScrSetApprovalOption scrSetApprovalOption = new ScrSetApprovalOption();
			if (!scrSetApprovalOption.parse(jdfErrorResultList
					.get(i))) {
				break;
			}
			if (mScrSetApprovalOption == null) {
				mScrSetApprovalOption = new ScrSetApprovalOption();
			}
			setScrSetApprovalOption(scrSetApprovalOption);
		}
		// A nonzero ReturnCode with no parsable child returns true, and any option held before
		// this call stays in place.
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
		response.SetType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_SET_APPROVAL);
		// The option is added only when one is held. If it fails, build returns false after the
		// response has already been appended to jdfJmf.
		if (null != mScrSetApprovalOption) {
			if (!mScrSetApprovalOption.build(response)) {
				return false;
			}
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
		if (null == getRefID()) {
			return false;
		}
		return true;
	}

}
