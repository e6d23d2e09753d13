package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;

/**
 * ScrRestoreJobコマンドのレスポンス要素を管理するクラス.<br>
 */
public class ResponseScrRestoreJob extends Response {
	
	/** ScrJobProcessResult. */
	private ScrJobProcessResult mScrJobProcessResult;
	
	/**
	 * Return mScrJobProcessResult.
	 * @return mScrJobProcessResult　ScrJobProcessResult　Optional
	 */
	public ScrJobProcessResult getScrJobProcessResult() {
		return mScrJobProcessResult;
	}

	/**
	 * Set mScrJobProcessResult.
	 * @param scrJobProcessResult mScrJobProcessResult　ScrJobProcessResult　Optional
	 */
	public void setScrJobProcessResult(
			ScrJobProcessResult scrJobProcessResult) {
		mScrJobProcessResult = scrJobProcessResult;
	}

	/** ScrRestoreJobコマンドを表すタイプ. */
	private static final String TYPE_SCR_RESTORE_JOB = "RestoreJob";

	/** 
	 * JMFメッセージをパースする.<br>
	 *
	 * @param jmfMessage JMFメッセージ
	 * @return 成功した場合はtrue、失敗した場合はfalse
	 */
	@Override
	public boolean parse(JDFMessage jmfMessage) {

		JDFResponse restoreJobResponse = new JDFResponse(jmfMessage);

		// Header attributes
		setFamily(JMFUtility.getFamilyResponse());
		setID(restoreJobResponse.GetID());
		setRefID(restoreJobResponse.GetrefID());

		// Warning:
		//	These attributes are not used, becauese they are not support.
		//	So these attributes are not read.
		//	- DeviceID
		//	- JobID
		//	- JobPartID
		// Body attributes
		setReturnCode(restoreJobResponse.GetReturnCode());
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_RESTORE_JOB);
		
		// Without a refID, no result children are read.
		if (!isValid()) {
			return false;
		}
		
		// return code=0 success.No error result data in JMF. 
		if (0 == getReturnCode()) {
			// A zero ReturnCode means success, and no result element is read. isValid already
			// passed above, so this returns true.
			return isValid();
		}
		
		// Every child element of the message is tried, whatever its name. The loop stops at the
		// first child that fails to parse, and each success replaces the previous one, so only the
		// last parsed result is kept.
		List<KElement> jdfErrorResultList = jmfMessage.GetChildElementVector();
		// A null child list is treated as having no children.
		int size = null == jdfErrorResultList ? 0 : jdfErrorResultList.size();
		for (int i = 0; i < size; i++) {
				ScrJobProcessResult scrJobProcessResult = new ScrJobProcessResult();
			if (!scrJobProcessResult.parse(jdfErrorResultList.get(i))) {
				break;
			}
			if (mScrJobProcessResult == null) {
				mScrJobProcessResult = new ScrJobProcessResult();
			}
			setScrJobProcessResult(scrJobProcessResult);
		}
		// A nonzero ReturnCode with no parsable child still returns true, and any result held
		// before this call stays in place.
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
		response.SetType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_RESTORE_JOB);
		
		// The result element is added only when one is held. If it fails, build returns false
		// after the response has already been appended to jdfJmf.
		if (null != mScrJobProcessResult) {
			if (!mScrJobProcessResult.build(response)) {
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
		if(null == getRefID()) {
			return false;
		}
		return true;
	}
}
