/*
 * Holds the URL and QueueEntryID of a ResubmissionParams element. parse reads both from a
 * JDFResubmissionParams node, and build writes them back as attributes of a new child; both values
 * must be non-null for the object to count as valid.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResubmissionParams;

public class ResubmissionParams extends PartElement {

	private static final String ELEMENT_NAME 			= "ResubmissionParams";
	
	private static final String ATTRIBUTE_QUEUEENTRYID 	= "QueueEntryID";
	private static final String ATTRIBUTE_URL 			= "URL";

	private String mQueueEntryID;
	private String mURL;

	public String getQueueEntryID() {
		return this.mQueueEntryID;
	}
	
	public void setQueueEntryID(String QueueEntryID) {
		this.mQueueEntryID = QueueEntryID;
	}
	
	public String getURL() {
		return this.mURL;
	}
	
	public void setURL(String URL) {
		this.mURL = URL;
	}
	
	public boolean parse(KElement inRoot) {
		
		// The cast throws ClassCastException for any other KElement type, so callers must pass a
		// JDFResubmissionParams.
		JDFResubmissionParams wMsg = (JDFResubmissionParams)inRoot;
		
		mURL = wMsg.getAttribute(ATTRIBUTE_URL);
		
		mQueueEntryID = wMsg.getAttribute(ATTRIBUTE_QUEUEENTRYID);
		
		return isValid();
	}
	
 	public boolean build(KElement inRoot) {
		
		if (!(isValid())) {
			return false;
		}
		
		// inRoot must be a JDFMessage or this cast throws.
		JDFResubmissionParams wElement = (JDFResubmissionParams)((JDFMessage)inRoot).appendElement(ELEMENT_NAME);
		
		wElement.appendAttribute(ATTRIBUTE_URL, mURL, null, null, false);
		wElement.appendAttribute(ATTRIBUTE_QUEUEENTRYID, mQueueEntryID, null, null, false);

		return true;
	}
	
	public boolean isValid() {

		boolean wValidFlg = false;
		
		if (null != mURL && null != mQueueEntryID) {
			wValidFlg = true;
		}
		
		return wValidFlg;
	}
}
