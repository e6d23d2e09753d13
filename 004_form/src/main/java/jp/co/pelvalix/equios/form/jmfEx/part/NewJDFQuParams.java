/*
 * Maps the JobID and JobPartID attributes of a NewJDFQuParams element to two string fields. parse
 * reads them from the element itself, while build appends a new child under the given parent and
 * writes whichever fields are non-null; both return true.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * <h1>新規ジョブ作成パラメータ</h1>
 */
public class NewJDFQuParams extends PartElement {
	/** エレメント */
	private static final String ELEMENT_NAME = "NewJDFQuParams";

	/** ジョブID属性 */
	private static final String ATTRIBUTE_JOB_ID = "JobID";
	/** ジョブ部ID属性 */
	private static final String ATTRIBUTE_JOB_PART_ID = "JobPartID";

	/** ジョブID */
	private String mJobID;
	/** ジョブ部ID */
	private String mJobPartID;

	/**
	 * 空のコンストラクタ
	 */
	public NewJDFQuParams() {
	}

	/**
	 * エレメントのタグ名を返す
	 * @return タグ名が返る
	 */
	static public String getElementName() {
		// Being static, this lets callers find the child by its tag name before any instance
		// exists.
		return ELEMENT_NAME;
	}

	/**
	 * ジョブIDを返す
	 * @return ジョブIDが返る
	 */
	public String getJobID() {
		return mJobID;
	}

	/**
	 * ジョブIDを設定する
	 * @param jobId ジョブID
	 */
	public void setJobID(String jobId) {
		mJobID = jobId;
	}

	/**
	 * ジョブ部IDを返す
	 * @return ジョブ部IDが返る
	 */
	public String getJobPartID() {
		return mJobPartID;
	}

	/**
	 * ジョブ部IDを設定する
	 * @param jobPartId ジョブ部ID
	 */
	public void setJobPartID(String jobPartId) {
		mJobPartID = jobPartId;
	}

	/**
	 * エレメントを解析する
	 */
	@Override
	public boolean parse(KElement newJdfQuParamsElem) {
		// An absent attribute leaves the field unchanged, and a null element throws
		// NullPointerException here.
		if (newJdfQuParamsElem.hasAttribute(ATTRIBUTE_JOB_ID)) {
			mJobID = newJdfQuParamsElem.getAttribute(ATTRIBUTE_JOB_ID);
		}
		if (newJdfQuParamsElem.hasAttribute(ATTRIBUTE_JOB_PART_ID)) {
			mJobPartID = newJdfQuParamsElem.getAttribute(ATTRIBUTE_JOB_PART_ID);
		}

		return true;
	}

	/**
	 * エレメントを構築する
	 */
	@Override
	public boolean build(KElement newJdfQuParamsElem) {
		// Despite the parameter name, the argument is treated as the parent, and the new
		// NewJDFQuParams element is appended beneath it.
		KElement subElement = newJdfQuParamsElem.appendElement(ELEMENT_NAME);
		if (null != mJobID) {
			subElement.appendAttribute(ATTRIBUTE_JOB_ID, mJobID, null, null, false);
		}
		if (null != mJobPartID) {
			subElement.appendAttribute(ATTRIBUTE_JOB_PART_ID, mJobPartID, null, null, false);
		}
		return true;
	}
}
