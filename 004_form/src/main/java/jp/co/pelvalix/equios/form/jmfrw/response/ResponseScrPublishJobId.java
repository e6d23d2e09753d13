package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * PublishJobIdの発行コマンドとパースコマンドを管理するクラス.<br>
 */
public class ResponseScrPublishJobId extends Response {

	/**
	 * PublishJobIdを表す文字列.<br>
	 */
	private static final String TYPE_SCR_PUBLISH_JOBID = "PublishJobId";

	/**
	 * JobIdを表す文字列.<br>
	 */
	private static final String JOBID = "JobID";

	/**
	 * JobIDを格納するメンバ変数<br>.
	 */
	private String mJobID = null;

	/**
	 * JobIdを取得する.<br>
	 * @return JobId
	 */
	public String getJobID() {
		return mJobID;
	}

	/**
	 * JobIdを設定する.<br>
	 * @param JobId JobId
	 */
	public void setJobID(String JobId) {
		mJobID = JobId;
	}

	/**
	 * JMFメッセージをパースする.<br>
	 *
	 * @param jmfMessage JMFメッセージ
	 * @return 成功した場合はtrue、失敗した場合はfalse
	 */
	@Override
	public boolean parse(JDFMessage jmfMessage) {
		// Only ID, refID, ReturnCode and JobID come from the message. The type is always set to
		// the PublishJobId type.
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
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_PUBLISH_JOBID);

		//Optional attributes of Publish ID. This is set when response parsing. if user doesn't set this, it is set by service.
		setJobID(response.GetAttribute(JOBID));

		// JobID never affects the result. False means only that refID is missing, and the fields
		// are still filled.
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

		// No null check is needed, because isValid above has already rejected a missing refID.
		response.SetrefID(getRefID());

		//Body attributes
		response.SetReturnCode(getReturnCode());
		response.SetType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_PUBLISH_JOBID);

		//Optional attributes of Publish ID. This is set when response build. if user doesn't set this, it is set by service.
		if(null != getJobID()) { // Optional
			// A null JobID leaves the attribute out, so a parsed response without one builds back
			// without one.
			response.AppendAttribute(JOBID, getJobID());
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
		if(null == getRefID()) {
			return false;
		}

		return true;
	}

}
