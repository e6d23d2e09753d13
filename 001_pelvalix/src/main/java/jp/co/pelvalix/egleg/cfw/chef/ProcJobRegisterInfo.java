/*
 * Immutable pair of a ticket URL and an integer priority, both fixed in the constructor and only
 * read back through the getters.
 */
package jp.co.pelvalix.egleg.cfw.chef;

/**
 * 投入するプロセスジョブ: JDFチケットのURLと優先度。
 */
public class ProcJobRegisterInfo {

	private final String mTicketURL;
	private final int mPriority;

	/**
	 * @param ticketURL JDFチケットのURL
	 * @param priority 優先度
	 */
	public ProcJobRegisterInfo(String ticketURL, int priority) {
		mTicketURL = ticketURL;
		mPriority = priority;
	}

	public String getTicketURL() {
		return mTicketURL;
	}

	public int getPriority() {
		return mPriority;
	}
}
