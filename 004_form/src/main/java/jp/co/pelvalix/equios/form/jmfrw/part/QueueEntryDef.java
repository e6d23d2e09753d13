/*
 * Holds a QueueEntryID for a QueueEntryDef element: parse copies the attribute, and build appends
 * the element with it under a parent. Unlike the other classes here, it extends no PartElement
 * type. Its isValid accepts every state, so build proceeds even with a null ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

public class QueueEntryDef {

	private static final String ELEMENT_NAME = "QueueEntryDef";

	private static final String ATTRINUTE_QUEUE_ENTRY_ID = "QueueEntryID";

	private String mQueueEntryID;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getQueueEntryID() {
		return mQueueEntryID;
	}

	public void setQueueEntryID(String s) {
		mQueueEntryID = s;
	}

	public boolean parse(KElement elem) {

		// --- required
		mQueueEntryID = elem.GetAttribute(ATTRINUTE_QUEUE_ENTRY_ID);

		return isValid();
	}

	public boolean build(KElement parent) {

		if (!isValid()) {
			return false;
		}

		KElement queueEntryDef = parent.AppendElement(ELEMENT_NAME);
		queueEntryDef.AppendAttribute(ATTRINUTE_QUEUE_ENTRY_ID, mQueueEntryID);

		return true;
	}

	public boolean isValid() {
		return true;
	}

}
