/*
 * Immutable description of where a ticket is submitted: the ticket type, an event-watch URL, a
 * ticket post URL and an optional group ID. The type selects the processing system name, and
 * isExistsProcessGroupID tests whether a group ID is present.
 */
package jp.co.pelvalix.equios.job.flight.nticket.model;

public class SubmitInfo {



	public enum SubmitTicketType
	{
		CENTER,
		TF_RC;
	}




	private final SubmitTicketType mType;

	private final String mProcJobEventWatchURL;

	private final String mTicketPostURL;

	private final String mLBGroupID;



	public SubmitInfo(SubmitTicketType a_Type, String a_ProcJobEventWatchURL,
			String a_TicketPostURL, String a_LBGroupID)
	{
		this.mType = a_Type;
		this.mProcJobEventWatchURL = a_ProcJobEventWatchURL;
		this.mTicketPostURL = a_TicketPostURL;
		this.mLBGroupID = a_LBGroupID;
	}



	/**
	 * Leaves the group ID null, so isExistsProcessGroupID returns false.
	 */
	public SubmitInfo(SubmitTicketType a_Type, String a_ProcJobEventWatchURL,
			String a_TicketPostURL)
	{
		this.mType = a_Type;
		this.mProcJobEventWatchURL = a_ProcJobEventWatchURL;
		this.mTicketPostURL = a_TicketPostURL;
		this.mLBGroupID = null;
	}



	public SubmitTicketType getTicketType()
	{
		return this.mType;
	}

	public String getProcJobEventWatchURL()
	{
		return this.mProcJobEventWatchURL;
	}

	public String getTicketPostURL()
	{
		return this.mTicketPostURL;
	}

	public String getLBGroupID()
	{
		return this.mLBGroupID;
	}



	/**
	 * True only for a non-null, non-empty group ID, so "" counts as absent.
	 */
	public boolean isExistsProcessGroupID()
	{
		if (this.mLBGroupID == null) return false;
		if (0 < this.mLBGroupID.length()) return true;
		return false;
	}



	/**
	 * Each enum value maps to its own system name string, and a null type falls through to the
	 * empty string.
	 */
	public String getProcessingSystem()
	{
		if (this.mType == SubmitTicketType.CENTER)
		{return "EQUIOS";}
		else if (this.mType == SubmitTicketType.TF_RC)
		{return "Trueflow";}
		else
		{return "";}
	}


}
