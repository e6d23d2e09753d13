/*
 * Carries the attributes of a ReturnQueueEntryParams element as raw strings. parse fills them from
 * an existing element or setters fill them directly, and build writes them back as a new child
 * element. URL is the one required value: isValid checks only it, build writes it unconditionally,
 * and the other four attributes are added only when non-null.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

public class ReturnQueueEntryParams extends PartElement {
	private static final String	ELEMENT_NAME			= "ReturnQueueEntryParams";
	
	private static final String ATTRIBUTE_COMPLETED			= "Completed";
	private static final String ATTRIBUTE_ABORTED			= "Aborted";
	private static final String ATTRIBUTE_URL				= "URL";
	private static final String ATTRIBUTE_QUEUE_ENTRY_ID	= "QueueEntryID";
	private static final String ATTRIBUTE_SCR_JOBDELETED	= "scr:JobDeleted";
	
	private String			mCompleted;
	private String 			mAborted;
	private String			mURL;
	private String 			mQueueEntryID;
	private String 			mScrJobDeleted;

	public static String getElementName() {
		return ELEMENT_NAME;
	}
	
	public String getCompleted() {
		return mCompleted;
	}
	
	public void setCompleted(String Completed) {
		this.mCompleted = Completed;
	}
	
	public String getAborted() {
		return mAborted;
	}
	
	public void setAborted(String Aborted) {
		this.mAborted = Aborted;
	}
	
	public String getURL() {
		return mURL;
	}
	
	public void setURL(String URL) {
		this.mURL = URL;
	}
	
	public String getQueueEntryID() {
		return mQueueEntryID;
	}
	
	public void setQueueEntryID(String QueueEntryID) {
		this.mQueueEntryID = QueueEntryID;
	}
	
	/**
	 * Converts the stored text with Boolean's string constructor: null gives false, "true" in any
	 * letter case gives true, and any other text such as "1" or "yes" gives false.
	 */
	public boolean getScrJobDeleted() {
		boolean wScrJobDeleted = false;
		
		if (null == this.mScrJobDeleted) {
			return wScrJobDeleted;
		}
		
		try{
			wScrJobDeleted = new Boolean(mScrJobDeleted).booleanValue();
		} catch (Exception e) {
			
		}
		
		return wScrJobDeleted;
	}
	
	public void setScrJobDeleted(String ScrJobDeleted) {
		this.mScrJobDeleted = ScrJobDeleted;
	}
	
	/**
	 * パース処理
	 *
	 * @param inRoot 管理XMLのRoot要素
	 *
	 * @return パース成否
	 */
	public boolean parse(KElement inRoot) {
		
		// Each field is assigned unconditionally, so a second parse replaces every value set
		// before, whether or not the attribute exists on inRoot.
		mCompleted = inRoot.getAttribute(ATTRIBUTE_COMPLETED);
		
		mAborted = inRoot.getAttribute(ATTRIBUTE_ABORTED);
		
		mURL = inRoot.getAttribute(ATTRIBUTE_URL);
		
		mQueueEntryID = inRoot.getAttribute(ATTRIBUTE_QUEUE_ENTRY_ID);		
		
		mScrJobDeleted = inRoot.getAttribute(ATTRIBUTE_SCR_JOBDELETED);
		return isValid();
	}
	
	/**
	 * 生成処理
	 *
	 * @param inRoot 生成XMLのRoot要素
	 *
	 * @return 生成成否
	 */
	public boolean build(KElement inRoot) {
		if (!(isValid())) {
			return false;
		}
		// The element is appended only after validation passes, so an invalid object adds nothing
		// to inRoot.
		KElement			wReturnQueueEntryParams = inRoot.appendElement(ELEMENT_NAME);
		
		if (null != mCompleted) {
			wReturnQueueEntryParams.appendAttribute(ATTRIBUTE_COMPLETED, mCompleted, null, null, false);
		}
		
		if (null != mAborted) {
			wReturnQueueEntryParams.appendAttribute(ATTRIBUTE_ABORTED, mAborted, null, null, false);
		}
		
		// No null check is needed here because isValid has already required mURL to be non-null.
		wReturnQueueEntryParams.appendAttribute(ATTRIBUTE_URL, mURL, null, null, false);
		
		if (null != mQueueEntryID) {
			wReturnQueueEntryParams.appendAttribute(ATTRIBUTE_QUEUE_ENTRY_ID, mQueueEntryID, null, null, false);
		}
		
		if (null != mScrJobDeleted) {
		wReturnQueueEntryParams.appendAttribute(ATTRIBUTE_SCR_JOBDELETED, mScrJobDeleted, null, null, false);
		}
		
		return true;
	}
	
	/**
	 * 有効値判定処理
	 *
	 * @return 判定結果
	 */
	public boolean isValid() {
		boolean wRet = false;
		wRet = (null != mURL);
		
		return wRet;
	}
	
}
