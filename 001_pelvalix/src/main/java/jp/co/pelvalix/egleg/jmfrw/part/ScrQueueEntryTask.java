/*
 * Carries the state of one task of a queue entry as a scr:QueueEntryTask element. It holds seven
 * strings (queue entry, process job, process, task, type, subtype, status) plus an integer
 * completion percentage. parse sets each absent string to null, parses the percentage from trimmed
 * text, and reports isValid, which needs a queue entry ID. build writes only when valid, adds each
 * non-null string and always adds the percentage.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * キューエントリのタスクの状態(scr:QueueEntryTask): 進捗率は0〜100。
 */
public class ScrQueueEntryTask extends PartElement {
	private static final String ELEMENT_NAME = "QueueEntryTask";
	private static final String ATTRIBUTE_QUEUEENTRYID = "QueueEntryID";
	private static final String ATTRIBUTE_PROCESSJOBID = "ProcessJobID";
	private static final String ATTRIBUTE_PROCESSID = "ProcessID";
	private static final String ATTRIBUTE_TASKID = "TaskID";
	private static final String ATTRIBUTE_TYPE = "Type";
	private static final String ATTRIBUTE_SUBTYPE = "SubType";
	private static final String ATTRIBUTE_STATUS = "Status";
	private static final String ATTRIBUTE_PERCENTCOMPLETED = "PercentCompleted";

	private String mQueueEntryID;
	private String mProcessJobID;
	private String mProcessID;
	private String mTaskID;
	private String mType;
	private String mSubType;
	private String mStatus;
	/**
	 * Starts at 0 on a new object; parse leaves it unchanged when PercentCompleted is absent, so a
	 * reused object keeps its earlier value.
	 */
	private int mPercentCompleted;

	/** @return 要素名(接頭辞 scr: を除く) */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getQueueEntryID() {
		return mQueueEntryID;
	}

	public void setQueueEntryID(String value) {
		mQueueEntryID = value;
	}

	public String getProcessJobID() {
		return mProcessJobID;
	}

	public void setProcessJobID(String value) {
		mProcessJobID = value;
	}

	public String getProcessID() {
		return mProcessID;
	}

	public void setProcessID(String value) {
		mProcessID = value;
	}

	public String getTaskID() {
		return mTaskID;
	}

	public void setTaskID(String value) {
		mTaskID = value;
	}

	public String getType() {
		return mType;
	}

	public void setType(String value) {
		mType = value;
	}

	public String getSubType() {
		return mSubType;
	}

	public void setSubType(String value) {
		mSubType = value;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String value) {
		mStatus = value;
	}

	public int getPercentCompleted() {
		return mPercentCompleted;
	}

	public void setPercentCompleted(int value) {
		mPercentCompleted = value;
	}

	@Override
	public boolean parse(KElement element) {
		mQueueEntryID = element.HasAttribute(ATTRIBUTE_QUEUEENTRYID) ? element.GetAttribute(ATTRIBUTE_QUEUEENTRYID) : null;
		mProcessJobID = element.HasAttribute(ATTRIBUTE_PROCESSJOBID) ? element.GetAttribute(ATTRIBUTE_PROCESSJOBID) : null;
		mProcessID = element.HasAttribute(ATTRIBUTE_PROCESSID) ? element.GetAttribute(ATTRIBUTE_PROCESSID) : null;
		mTaskID = element.HasAttribute(ATTRIBUTE_TASKID) ? element.GetAttribute(ATTRIBUTE_TASKID) : null;
		mType = element.HasAttribute(ATTRIBUTE_TYPE) ? element.GetAttribute(ATTRIBUTE_TYPE) : null;
		mSubType = element.HasAttribute(ATTRIBUTE_SUBTYPE) ? element.GetAttribute(ATTRIBUTE_SUBTYPE) : null;
		mStatus = element.HasAttribute(ATTRIBUTE_STATUS) ? element.GetAttribute(ATTRIBUTE_STATUS) : null;
		if (element.HasAttribute(ATTRIBUTE_PERCENTCOMPLETED)) {
			try {
				// Trimming lets " 75 " parse as 75; text such as "75%" or "7.5" throws and makes
				// parse return false before isValid is checked.
				mPercentCompleted = Integer.parseInt(element.GetAttribute(ATTRIBUTE_PERCENTCOMPLETED).trim());
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		KElement element = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		if (null != mQueueEntryID) {
			element.SetAttribute(ATTRIBUTE_QUEUEENTRYID, mQueueEntryID);
		}
		if (null != mProcessJobID) {
			element.SetAttribute(ATTRIBUTE_PROCESSJOBID, mProcessJobID);
		}
		if (null != mProcessID) {
			element.SetAttribute(ATTRIBUTE_PROCESSID, mProcessID);
		}
		if (null != mTaskID) {
			element.SetAttribute(ATTRIBUTE_TASKID, mTaskID);
		}
		if (null != mType) {
			element.SetAttribute(ATTRIBUTE_TYPE, mType);
		}
		if (null != mSubType) {
			element.SetAttribute(ATTRIBUTE_SUBTYPE, mSubType);
		}
		if (null != mStatus) {
			element.SetAttribute(ATTRIBUTE_STATUS, mStatus);
		}
		// Written every time, unlike the string attributes, so a value never set still appears as
		// PercentCompleted="0".
		element.SetAttribute(ATTRIBUTE_PERCENTCOMPLETED, String.valueOf(mPercentCompleted));
		return true;
	}

	@Override
	public boolean isValid() {
		// Only QueueEntryID is required; the other six strings may all be null.
		return null != mQueueEntryID;
	}
}
