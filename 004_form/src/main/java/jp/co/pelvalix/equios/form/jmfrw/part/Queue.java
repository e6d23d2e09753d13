/*
 * Maps a Queue element with DeviceID and Status attributes and a list of QueueEntry children.
 * parse reads the attributes and parses each QueueEntry child in document order, stopping at the
 * first failure. build writes DeviceID, a fixed Status and every stored entry under a new Queue
 * element. isValid accepts every state.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class Queue extends PartElement {

	private static final String ELEMENT_NAME = "Queue";

	private static final String ATTRIBUTE_DEVICE_ID = "DeviceID";

	private static final String ATTRIBUTE_STATUS = "Status";

	private String mDeviceID;

	private String mStatus;

	/**
	 * A raw list of QueueEntry objects, created lazily by addQueueEntry; null means no entry has
	 * been added.
	 */
	private List mQueueEntryList = null;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getDeviceID() {
		return mDeviceID;
	}

	public void setDeviceID(String s) {
		mDeviceID = s;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String s) {
		mStatus = s;
	}

	public QueueEntry[] getQueueEntrys() {
		// Returns null when no entry exists, not an empty array.
		return (null == mQueueEntryList)
				? null
				: (QueueEntry[]) mQueueEntryList.toArray(new QueueEntry[0]);
	}

	public int getQueueEntrysLength() {
		return (null == mQueueEntryList) ? 0 : mQueueEntryList.size();
	}

	public void addQueueEntry(QueueEntry instance) {
		if (null == mQueueEntryList) {
			mQueueEntryList = new ArrayList();
		}
		mQueueEntryList.add(instance);
	}

	public boolean parse(KElement elem) {

		// --- required
		mDeviceID = elem.GetAttribute(ATTRIBUTE_DEVICE_ID);
		mStatus = elem.GetAttribute(ATTRIBUTE_STATUS);

		// --- optional
		vElement list = elem.GetChildElementVector(QueueEntry.getElementName());
		// Parsed entries are appended after any already held, since the list is never cleared.
		int length = ((null == list) ? 0 : list.size());
		for (int i = 0; i < length; i++) {
			QueueEntry instance = new QueueEntry();
			if (!instance.parse(new KElement(list.Item(i)))) {
				return false;
			}
			this.addQueueEntry(instance);
		}

		return isValid();
	}

	public boolean build(KElement parent) {

		if (!isValid()) {
			return false;
		}

		KElement queue = parent.AppendElement(ELEMENT_NAME);
		queue.AppendAttribute(ATTRIBUTE_DEVICE_ID, mDeviceID);
		// --- fixed
		queue.AppendAttribute(ATTRIBUTE_STATUS, "Running");
		int length = getQueueEntrysLength();
		for (int i = 0; i < length; i++) {
			QueueEntry instance = (QueueEntry) mQueueEntryList.get(i);
			if (!instance.build(queue)) {
				return false;
			}
		}

		return true;
	}

	public boolean isValid() {
		// --- always valid
		return true;
	}

}
