/*
 * Maps a JobPhase element to and from three string attributes. parse reads scr:Category and Status
 * from a KElement, and reads PercentCompleted when it is present. build appends a new JobPhase
 * child to a given parent with the same values. Both methods end on isValid, which accepts every
 * state, so parse always reports true and build always writes.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class JobPhase extends PartElement {

	private static final String ELEMENT_NAME = "JobPhase";

	private static final String ATTRIBUTE_SCR_CATEGORY = "scr:Category";

	private static final String ATTRIBUTE_STATUS = "Status";

	private static final String ATTRIBUTE_PERCENT_COMPLETED = "PercentCompleted";

	private String mScrCategory;

	private String mStatus;

	private String mPercentCompleted;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getScrCategory() {
		return mScrCategory;
	}

	public void setScrCategory(String s) {
		mScrCategory = s;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String s) {
		mStatus = s;
	}

	public String getPercentCompleted() {
		return mPercentCompleted;
	}

	public void setPercentCompleted(String s) {
		mPercentCompleted = s;
	}

	public boolean parse(KElement elem) {

		// --- required
		mScrCategory = elem.GetAttribute(ATTRIBUTE_SCR_CATEGORY);
		mStatus = elem.GetAttribute(ATTRIBUTE_STATUS);

		// --- optional
		if (elem.GetAttribute(ATTRIBUTE_PERCENT_COMPLETED) != null) {
			mPercentCompleted = elem.GetAttribute(ATTRIBUTE_PERCENT_COMPLETED);
		}

		return isValid();
	}

	public boolean build(KElement parent) {

		if (!isValid()) {
			return false;
		}

		KElement jobPhase = parent.AppendElement(ELEMENT_NAME);
		jobPhase.AppendAttribute(ATTRIBUTE_SCR_CATEGORY, mScrCategory);
		jobPhase.AppendAttribute(ATTRIBUTE_STATUS, mStatus);

		// --- optional
		if (mPercentCompleted != null) {
			jobPhase.AppendAttribute(ATTRIBUTE_PERCENT_COMPLETED,
					mPercentCompleted);
		}

		return true;
	}

	public boolean isValid() {
		return true;
	}

}
