/*
 * Converts a JobProcessResult element to three string fields and back: JobName, which is required;
 * ScrType, which starts as "Job"; and ErrorReasonID, which is optional. parse overwrites ScrType
 * and ErrorReasonID only when the attribute value is non-null. build writes each non-null
 * attribute onto a new scr-namespaced child.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * JobProcessResultの共通部品
 */
public class ScrJobProcessResult extends PartElement {

	/** エレメント「JobProcessResult」 */
	private static final String ELEMENT_NAME = "JobProcessResult";

	/** 属性「JobName」 */
	private static final String ATTRIBUTE_JOB_NAME = "JobName";
	/** 属性「ScrType」 */
	private static final String ATTRIBUTE_SCR_TYPE = "ScrType";
	/** 属性「ErrorReasonID」 */
	private static final String ATTRIBUTE_ERROR_REASONID = "ErrorReasonID";

	// メンバー

	/** 属性「JobName (必須属性) */
	private String mJobName = null;
	/** 属性「ScrType (属性) */
	private String mScrType = "Job";
	/** 属性「ErrorReasonID (属性) */
	private String mErrorReasonID = null;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	/**
	 * JobNameを取得します。
	 * 
	 * @return mJobName
	 */
	public String getJobName() {
		return mJobName;
	}

	/**
	 * JobNameを設定します。
	 * 
	 * @param jobName
	 *            JobName
	 */
	public void setJobName(String jobName) {
		this.mJobName = jobName;
	}

	/**
	 * ErrorReasonIDを取得します。
	 * 
	 * @return ErrorReasonID
	 */
	public String getErrorReasonID() {
		return this.mErrorReasonID;
	}

	public void setErrorReasonID(String mErrorReasonID) {
		this.mErrorReasonID = mErrorReasonID;
	}

	/**
	 * ジョブプロセス結果情報を解析します。<br>
	 * ジョブプロセス結果情報を解析(JobName属性を解析してmJobNameに設定)する。<br>
	 * ScrType属性を解析してmScrTypeに設定する。
	 */
	@Override
	public boolean parse(KElement formElement) {
		// JobName is stored as returned, and whether it is null alone decides the result of parse.
		setJobName(formElement.getAttribute(ATTRIBUTE_JOB_NAME));
		String scrType = formElement.getAttribute(ATTRIBUTE_SCR_TYPE);
		// A null value leaves the default "Job", or a value set earlier, in place.
		if (null != scrType) {
			setScrType(scrType);
		}
		String errorReason = formElement
				.getAttribute(ATTRIBUTE_ERROR_REASONID);
		// A previously set ErrorReasonID is kept when this value is null.
		if (null != errorReason) {
			setErrorReasonID(errorReason);
		}
		return isValid();
	}

	/**
	 * ジョブプロセス結果情報を作成します。<br>
	 * ジョブプロセス結果情報を作成(親要素に子要素を追加してJobName属性を設定)する。<br>
	 * mScrTypeが設定されている場合はScrType属性も追加する。
	 */
	@Override
	public boolean build(KElement jmfElement) {
		if (!isValid()) {
			return false;
		}
		// Adding the char ':' gives the same text as the string ":", so the name becomes
		// prefix:JobProcessResult.
		KElement jobProcessResult = jmfElement.appendElement(
				JMFUtility.getScrNamespacePrefix() + ':' + ELEMENT_NAME,
				JMFUtility.getScrNamespaceURI());
		// 属性「JobName」の作成
		jobProcessResult.appendAttribute(ATTRIBUTE_JOB_NAME, getJobName(),
				null, null, false);
		String scrType = getScrType();
		// setScrType is private and only ever called with a non-null value, and the field starts
		// as "Job", so ScrType is always written.
		if (scrType != null) {
			jobProcessResult.appendAttribute(ATTRIBUTE_SCR_TYPE, scrType, null,
					null, false);
		}
		String errorReason = getErrorReasonID();
		if (errorReason != null) {
			jobProcessResult.appendAttribute(ATTRIBUTE_ERROR_REASONID,
					errorReason, null, null, false);
		}
		return true;
	}

	/**
	 * ジョブプロセス結果情報の必須要素の存在をチェック(mJobNameにNULL以外が設定されていること)します。
	 */
	@Override
	public boolean isValid() {
		// ScrType and ErrorReasonID are optional, so only JobName counts.
		return null != getJobName();
	}

	private String getScrType() {
		return this.mScrType;
	}

	private void setScrType(String scrType) {
		this.mScrType = scrType;
	}

}
