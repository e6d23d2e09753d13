package jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo;

/**
 * Changes in the accounting section used for upper layer to update processing
 *
 */
public class SectionChangeInfo extends ProductChangeInfo {

	/** Accounting section name  */
	private String mSectionName;

	/** Accounting section ID */
	private String mSectionID;

	/**
	 * Accounting section ID is got.
	 *
	 * @return Accounting section ID
	 */
	public String getSectionID() {
		// Null until setSectionID is called. The inherited product name is set separately, through
		// setProductName.
		return mSectionID;
	}

	/**
	 * Accounting section name is got.
	 * @return Accounting section name
	 */
	public String getSectionName() {
		return mSectionName;
	}

	/**
	 * Accounting section ID is set.
	 * @param sectionId Accounting section ID
	 */
	public void setSectionID(String sectionId) {
		// Stored as given, with no format or null check.
		mSectionID = sectionId;
	}

	/**
	 * Accounting section name is set.
	 * @param sectionName Accounting section name
	 */
	public void setSectionName(String sectionName) {
		mSectionName = sectionName;
	}


}
