/*
 * Immutable holder for a section's product name, section name, workflow ID and multi-section flag;
 * the constructor sets all four and the getters only read them.
 */
package jp.co.pelvalix.equios.job.flight.nticket.model;

public class SectionInfo {



	private final String mProductName;

	private final String mSectionName;

	private final String mWorkFlowID;

	private final boolean mIsMultiSection;


	public SectionInfo(String a_ProductName, String a_SectionName,
			String a_WorkFlowID, boolean a_IsMultiSection)
	{
		this.mProductName = a_ProductName;
		this.mSectionName = a_SectionName;
		this.mWorkFlowID = a_WorkFlowID;
		this.mIsMultiSection = a_IsMultiSection;
	}


	public String getProductName()
	{
		return this.mProductName;
	}

	public String getSectionName()
	{
		return this.mSectionName;
	}

	public String getWorkFlowID()
	{
		return this.mWorkFlowID;
	}

	public boolean isMultiSection()
	{
		return this.mIsMultiSection;
	}


}
