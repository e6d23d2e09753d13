/*
 * Reads and writes a QueueEntry element with three optional attributes: QueueEntryID, Status and
 * ProcessJobID. A missing attribute reads as null, and a null field is left out when writing, so
 * absent attributes stay absent across a parse and build. Because every attribute is optional, the
 * element is always valid.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

/**
 * QueueEntry 要素(QueueEntryID、Status)
 * <p>
 * 属性は設定されたものだけを書きます。
 */
public class QueueEntry extends PartElement {

	private static final String ELEMENT_NAME = "QueueEntry";
	private static final String ATTRIBUTE_QUEUE_ENTRY_ID = "QueueEntryID";
	private static final String ATTRIBUTE_STATUS = "Status";
	/**
	 * ProcessJobID is handled exactly like the other two attributes, even though the class
	 * description lists only QueueEntryID and Status.
	 */
	private static final String ATTRIBUTE_PROCESS_JOB_ID = "ProcessJobID";

	private String mQueueEntryID;
	private String mStatus;
	private String mProcessJobID;

	/** @return 要素名 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getQueueEntryID() {
		return mQueueEntryID;
	}

	public void setQueueEntryID(String queueEntryID) {
		mQueueEntryID = queueEntryID;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String status) {
		mStatus = status;
	}

	public String getProcessJobID() {
		return mProcessJobID;
	}

	public void setProcessJobID(String processJobID) {
		mProcessJobID = processJobID;
	}

	/**
	 * @param element QueueEntry 要素
	 * @return 解析できた場合true
	 */
	@Override
	public boolean parse(KElement element) {
		// All three fields are overwritten on every parse, so a reused object does not keep a
		// value the new element lacks.
		mQueueEntryID = element.HasAttribute(ATTRIBUTE_QUEUE_ENTRY_ID) ? element.GetAttribute(ATTRIBUTE_QUEUE_ENTRY_ID) : null;
		mStatus = element.HasAttribute(ATTRIBUTE_STATUS) ? element.GetAttribute(ATTRIBUTE_STATUS) : null;
		mProcessJobID = element.HasAttribute(ATTRIBUTE_PROCESS_JOB_ID) ? element.GetAttribute(ATTRIBUTE_PROCESS_JOB_ID) : null;
		return isValid();
	}

	/**
	 * @param parent 親要素(この下に QueueEntry を加えます)
	 * @return 構築できた場合true
	 */
	@Override
	public boolean build(KElement parent) {
		// This check never fails here; it keeps build in the same shape as the other parts.
		if (!isValid()) {
			return false;
		}
		// With every field null, the result is a bare QueueEntry element with no attributes.
		KElement element = parent.AppendElement(ELEMENT_NAME);
		if (null != mQueueEntryID) {
			element.SetAttribute(ATTRIBUTE_QUEUE_ENTRY_ID, mQueueEntryID);
		}
		if (null != mStatus) {
			element.SetAttribute(ATTRIBUTE_STATUS, mStatus);
		}
		if (null != mProcessJobID) {
			element.SetAttribute(ATTRIBUTE_PROCESS_JOB_ID, mProcessJobID);
		}
		return true;
	}

	/** @return 常にtrue(属性は任意) */
	@Override
	public boolean isValid() {
		return true;
	}
}
