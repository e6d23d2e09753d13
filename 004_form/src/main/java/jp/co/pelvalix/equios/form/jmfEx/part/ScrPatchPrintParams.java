/*
 * Converts a PatchPrintParams element to two required URL strings and an optional
 * scr:JobPrintTarget value, and back. parse reads the attributes and returns isValid. build
 * appends a prefixed PatchPrintParams child to the given parent and writes both URLs. It writes
 * the target only when it is non-empty, and returns isValid again.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * PatchPrintParamsの共通部品
 */
public class ScrPatchPrintParams extends PartElement {

	/** エレメント「PatchPrintParams」 */
	private static final String ELEMENT_NAME = "PatchPrintParams";

	/** 属性「ContentsDirectionsURL」 */
	private static final String ATTRIBUTE_CONTENTSDIRECTIONSURL = "ContentsDirectionsURL";
	/** 属性「ConditionDirectionsURL」 */
	private static final String ATTRIBUTE_CONDITIONDIRECTIONSURL = "ConditionDirectionsURL";

	/** ContentsDirectionsURL (必須) */
	private String mContentsDirectionsURL;
	/** ConditionDirectionsURL (必須) */
	private String mConditionDirectionsURL;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	@Override
	public boolean parse(KElement formElement) {
		// The URL attributes are looked up without a prefix, while the target name has the literal
		// "scr:" in it.
		mContentsDirectionsURL = formElement
				.getAttribute(ATTRIBUTE_CONTENTSDIRECTIONSURL);
		mConditionDirectionsURL = formElement
				.getAttribute(ATTRIBUTE_CONDITIONDIRECTIONSURL);
		// The target is read only when present, so a value set earlier survives parsing an element
		// without it.
		if ( formElement
				.hasAttribute(ATTRIBUTE_SCR_JOBPRINTTARGET) ) {
			mScrJobPrintTarget = formElement
					.getAttribute(ATTRIBUTE_SCR_JOBPRINTTARGET);
		}
		return isValid();
	}

	@Override
	public boolean build(KElement jmfElement) {
		if ( !isValid() ) {
			return false;
		}

		// 要素の作成
		KElement patchPrintParams = jmfElement
				.appendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME);

		// init is called on the parent passed in, not on the new PatchPrintParams child, after the
		// child is appended and before its attributes are written.
		jmfElement.init();

		// 属性の作成
		patchPrintParams.appendAttribute(ATTRIBUTE_CONTENTSDIRECTIONSURL,
				mContentsDirectionsURL, null, null, false);
		patchPrintParams.appendAttribute(ATTRIBUTE_CONDITIONDIRECTIONSURL,
				mConditionDirectionsURL, null, null, false);
		// Both null and "" skip the attribute, so a target set with setScrJobPrintTarget("") is
		// not written.
		if ( null != mScrJobPrintTarget && !mScrJobPrintTarget.equals("") ) {
			patchPrintParams.appendAttribute( ATTRIBUTE_SCR_JOBPRINTTARGET, mScrJobPrintTarget, null, null, false);
		}

		// Nothing in build changes the fields, so this repeats the check at the start and is true
		// here.
		return isValid();
	}

	@Override
	public boolean isValid() {
		// JobPrintTarget is optional and is not checked.
		if ( mContentsDirectionsURL == null || mConditionDirectionsURL == null ) {
			return false;
		}

		return true;
	}

	/**
	 * mContentsDirectionsURLを取得します。
	 * @return mContentsDirectionsURL
	 */
	public String getContentsDirectionsURL() {
		return mContentsDirectionsURL;
	}

	/**
	 * mContentsDirectionsURLを設定します。
	 * @param contentsDirectionsURL mContentsDirectionsURL
	 */
	public void setContentsDirectionsURL(String contentsDirectionsURL) {
		this.mContentsDirectionsURL = contentsDirectionsURL;
	}

	/**
	 * mConditionDirectionsURLを取得します。
	 * @return mConditionDirectionsURL
	 */
	public String getConditionDirectionsURL() {
		return mConditionDirectionsURL;
	}

	/**
	 * mConditionDirectionsURLを設定します。
	 * @param conditionDirectionsURL mConditionDirectionsURL
	 */
	public void setConditionDirectionsURL(String conditionDirectionsURL) {
		this.mConditionDirectionsURL = conditionDirectionsURL;
	}

	// 印刷対象ジョブ
	/** scr:JobPrintTargetフラグ */
	private String mScrJobPrintTarget;

	/**
	 * The name has a fixed "scr:" prefix, while the element name uses the prefix from JMFUtility.
	 */
	private static final String ATTRIBUTE_SCR_JOBPRINTTARGET = "scr:JobPrintTarget";

	/**
	 * mScrJobPrintTargetを取得します。
	 * @return mScrJobPrintTarget
	 */
	public String getScrJobPrintTarget() {
		return mScrJobPrintTarget;
	}

	/**
	 * mScrJobPrintTargetを設定します。
	 * @param scrJobPrintTarget mScrJobPrintTarget
	 */
	public void setScrJobPrintTarget(String scrJobPrintTarget) {
		this.mScrJobPrintTarget = scrJobPrintTarget;
	}

}
