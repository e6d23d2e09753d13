/*
 * Reads and writes a QueueEntryDef element whose single attribute, QueueEntryID, is required.
 * Without it, parse returns false and build appends nothing.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

/**
 * QueueEntryDef 要素(QueueEntryID)
 */
public class QueueEntryDef extends PartElement {

	private static final String ELEMENT_NAME = "QueueEntryDef";
	private static final String ATTRIBUTE_QUEUE_ENTRY_ID = "QueueEntryID";

	private String mQueueEntryID;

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

	/**
	 * @param element QueueEntryDef 要素
	 * @return 解析できた場合true
	 */
	@Override
	public boolean parse(KElement element) {
		// A missing attribute becomes null, which makes parse return false through isValid.
		mQueueEntryID = element.HasAttribute(ATTRIBUTE_QUEUE_ENTRY_ID) ? element.GetAttribute(ATTRIBUTE_QUEUE_ENTRY_ID) : null;
		return isValid();
	}

	/**
	 * @param parent 親要素(この下に QueueEntryDef を加えます)
	 * @return 構築できた場合true
	 */
	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		// The attribute is always written, because isValid has already confirmed the ID is
		// non-null.
		parent.AppendElement(ELEMENT_NAME).SetAttribute(ATTRIBUTE_QUEUE_ENTRY_ID, mQueueEntryID);
		return true;
	}

	/** @return QueueEntryID があれば有効 */
	@Override
	public boolean isValid() {
		return null != mQueueEntryID;
	}
}
