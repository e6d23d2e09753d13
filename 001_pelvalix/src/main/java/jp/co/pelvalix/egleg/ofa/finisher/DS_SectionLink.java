package jp.co.pelvalix.egleg.ofa.finisher;

/**
 * A job section taken by a finish direction entry, by name.
 */
public class DS_SectionLink {
	private String mSectionName;

	public String getSectionName() {
		return mSectionName;
	}

	public void setSectionName(String sectionName) {
		mSectionName = sectionName;
	}
}
