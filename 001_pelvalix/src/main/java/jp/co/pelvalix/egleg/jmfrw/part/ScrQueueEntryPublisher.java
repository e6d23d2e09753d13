/*
 * Describes the processing job that published an event as a scr:QueueEntryPublisher element with
 * optional Name, Category and Submission string attributes. It extends PartElement directly rather
 * than ScrPublisher, so it carries its own three attributes instead of the nine shared ones.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * イベントを出した処理ジョブ(scr:QueueEntryPublisher): 名前、カテゴリ、投入元。
 */
public class ScrQueueEntryPublisher extends PartElement {
	private static final String ELEMENT_NAME = "QueueEntryPublisher";
	private static final String ATTRIBUTE_NAME = "Name";
	private static final String ATTRIBUTE_CATEGORY = "Category";
	private static final String ATTRIBUTE_SUBMISSION = "Submission";

	private String mName;
	private String mCategory;
	private String mSubmission;

	/** @return 要素名(接頭辞 scr: を除く) */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getName() {
		return mName;
	}

	public void setName(String value) {
		mName = value;
	}

	public String getCategory() {
		return mCategory;
	}

	public void setCategory(String value) {
		mCategory = value;
	}

	public String getSubmission() {
		return mSubmission;
	}

	public void setSubmission(String value) {
		mSubmission = value;
	}

	@Override
	public boolean parse(KElement element) {
		// Absent attributes become null; because isValid accepts every state, parse returns true
		// for any element it is given.
		mName = element.HasAttribute(ATTRIBUTE_NAME) ? element.GetAttribute(ATTRIBUTE_NAME) : null;
		mCategory = element.HasAttribute(ATTRIBUTE_CATEGORY) ? element.GetAttribute(ATTRIBUTE_CATEGORY) : null;
		mSubmission = element.HasAttribute(ATTRIBUTE_SUBMISSION) ? element.GetAttribute(ATTRIBUTE_SUBMISSION) : null;
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		// Null fields are skipped below, so parsing and then building keeps the same set of
		// attributes.
		KElement element = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		if (null != mName) {
			element.SetAttribute(ATTRIBUTE_NAME, mName);
		}
		if (null != mCategory) {
			element.SetAttribute(ATTRIBUTE_CATEGORY, mCategory);
		}
		if (null != mSubmission) {
			element.SetAttribute(ATTRIBUTE_SUBMISSION, mSubmission);
		}
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
