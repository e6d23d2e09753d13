/*
 * Maps a QueueEntry element to and from a JDFLib KElement, with QueueEntryID and Status as
 * required attributes, optional ones such as Priority, job identifiers and SubmissionTime, and a
 * list of nested Part objects. parse reads each optional attribute only when present, converts
 * Priority and SubmissionTime to numbers, and hands every Part child to Part.parse. build writes
 * only the fields that are set and hands each Part to Part.build under the new element. Both
 * directions call isValid, which also limits Priority to 1 through 100. Queue uses this class for
 * its QueueEntry children.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * QueueEntry要素部品
 *
 */
public class QueueEntry extends PartElement {

	/** QueueEntry要素のエレメント/属性名 */
	private static final String ELEMENT_NAME = "QueueEntry";


	private static final String ATTRIBUTE_QUEUEENTRYID = "QueueEntryID";
	private static final String ATTRIBUTE_STATUS = "Status";
	private static final String ATTRIBUTE_PRIORITY = "Priority";
	private static final String ATTRIBUTE_PROCESSJOBID = "ProcessJobID";
	private static final String ATTRIBUTE_STARTTIME = "StartTime";
	private static final String ATTRIBUTE_JOBID = "JobID";
	private static final String ATTRIBUTE_SUBMISSIONTIME = "SubmissionTime";
	private static final String ATTRIBUTE_DESCRIPTIVE_NAME = "DescriptiveName";
	private static final String ATTRIBUTE_DEVICE_ID = "DeviceID";
	private static final String ATTRIBUTE_JOB_PART_ID = "JobPartID";

	/** 属性値を持つインスタンス変数 */
    private String mQueueEntryID;
    private String mStatus;
    /**
     * Boxed so that null can mark an absent Priority; in that case getPriority reports -1 and
     * isSetPriority reports false.
     */
    private Integer mPriority;
    private String mProcessJobID;
    private String mStartTime;
    private String mJobID;
    /**
     * Boxed for the same reason; null means there is no SubmissionTime, and getSubmissionTime then
     * returns -1.
     */
    private Long mSubmissionTime;
    private String mDescriptiveName;
    private String mDeviceID;
    private String mJobPartID;

	/** 子要素を持つインスタンス変数 */

	private static final String ELEMENT_NAME_PART = "Part";
	private List<Part> mPartList;

    /**
     * 部品名を取得する。
     *
     * @return 部品名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }
	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return QueueEntryID
	 */
	public String getQueueEntryID() {
		return mQueueEntryID;
	}

	/**
	 * @param QueueEntryID インスタンス変数にセットする値
	 */
	public void setQueueEntryID(String QueueEntryID) {
		this.mQueueEntryID = QueueEntryID;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return 状態。
	 */
	public String getStatus() {
		return mStatus;
	}

	/**
	 * @param Status インスタンス変数にセットする値
	 */
	public void setStatus(String Status) {
		this.mStatus = Status;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return 優先度。
	 */
	public int getPriority() {
		// -1 stands for unset, so a caller cannot tell it from a stored value without
		// isSetPriority; isValid rejects a stored -1 in any case.
		return (null == mPriority) ? -1 : mPriority.intValue();
	}

	/**
	 * @param Priority インスタンス変数にセットする値
	 */
	public void setPriority(int Priority) {
		mPriority = new Integer(Priority);
	}

	/**
	 * 優先度が存在するかチェックする。
	 * @return 存在する場合はtrue
	 */
	public boolean isSetPriority() {
		// True only after setPriority, or after a parse that read Priority as an integer.
		return (null == mPriority) ? false : true;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return プロセスジョブID。
	 */
	public String getProcessJobID() {
		return mProcessJobID;
	}

	/**
	 * @param ProcessJobID インスタンス変数にセットする値
	 */
	public void setProcessJobID(String ProcessJobID) {
		this.mProcessJobID = ProcessJobID;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return StartTime。
	 */
	public String getStartTime() {
		return mStartTime;
	}

	/**
	 * @param StartTime インスタンス変数にセットする値
	 */
	public void setStartTime(String StartTime) {
		this.mStartTime = StartTime;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return Job ID。
	 */
	public String getJobID() {
		return mJobID;
	}

	/**
	 * @param JobID インスタンス変数にセットする値
	 */
	public void setJobID(String JobID) {
		this.mJobID = JobID;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return Submission time。
	 */
	public long getSubmissionTime() {
		// Unboxes the stored Long; returns -1 when parse found no SubmissionTime or could not read
		// it as a number.
		return mSubmissionTime == null ? -1 : mSubmissionTime;
	}

	/**
	 * @param SubmissionTime インスタンス変数にセットする値
	 */
	public void setSubmissionTime(long SubmissionTime) {
		this.mSubmissionTime = SubmissionTime;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return Descriptive Name。
	 */
	public String getDescriptiveName() {
		return mDescriptiveName;
	}

	/**
	 * @param DescriptiveName インスタンス変数にセットする値
	 */
	public void setDescriptiveName(String DescriptiveName) {
		this.mDescriptiveName = DescriptiveName;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return Device ID。
	 */
	public String getDeviceID() {
		return mDeviceID;
	}

	/**
	 * @param DeviceID インスタンス変数にセットする値
	 */
	public void setDeviceID(String DeviceID) {
		this.mDeviceID = DeviceID;
	}

	/**
	 * インスタンス変数の値を取得する。
	 *
	 * @return Job Part ID。
	 */
	public String getJobPartID() {
		return mJobPartID;
	}

	/**
	 * @param JobPartID インスタンス変数にセットする値
	 */
	public void setJobPartID(String JobPartID) {
		this.mJobPartID = JobPartID;
	}

	public List<Part> getPartList() {
		// Returns the list itself, so changes the caller makes show up in build; it is null until
		// addPart or parse adds a Part.
		return mPartList;
	}

	/**
	 * Creates the list on first use; Parts keep insertion order, which is the order build writes
	 * them in.
	 */
	public void addPart(Part part) {
		if (mPartList == null) {
			mPartList = new ArrayList<Part>();
		}
		mPartList.add(part);
	}

	/**
	 *
	 * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse
	 * (org.cip4.jdflib.core.KElement)
	 */
	@Override
    public boolean parse(KElement src) {
		mQueueEntryID = src.getAttribute(ATTRIBUTE_QUEUEENTRYID);

		mStatus = src.getAttribute(ATTRIBUTE_STATUS);

		// A Priority that is not an integer is printed as a stack trace and skipped, leaving the
		// previous value, so parse can still succeed without it.
		if (src.hasAttribute(ATTRIBUTE_PRIORITY)) {
			try {
				mPriority = new Integer(src.getAttribute(ATTRIBUTE_PRIORITY));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Optional attributes are assigned only when present, so values set earlier on this
		// instance survive a parse of an element that lacks them.
		if (src.hasAttribute(ATTRIBUTE_PROCESSJOBID)) {
			mProcessJobID = src.getAttribute(ATTRIBUTE_PROCESSJOBID);
		}

		if (src.hasAttribute(ATTRIBUTE_STARTTIME)) {
			mStartTime = src.getAttribute(ATTRIBUTE_STARTTIME);
		}

		if (src.hasAttribute(ATTRIBUTE_JOBID)) {
			mJobID = src.getAttribute(ATTRIBUTE_JOBID);
		}

		if (src.hasAttribute(ATTRIBUTE_DESCRIPTIVE_NAME)) {
			mDescriptiveName = src.getAttribute(ATTRIBUTE_DESCRIPTIVE_NAME);
		}

		if (src.hasAttribute(ATTRIBUTE_DEVICE_ID)) {
			mDeviceID = src.getAttribute(ATTRIBUTE_DEVICE_ID);
		}

		if (src.hasAttribute(ATTRIBUTE_JOB_PART_ID)) {
			mJobPartID = src.getAttribute(ATTRIBUTE_JOB_PART_ID);
		}

		if (src.hasAttribute(ATTRIBUTE_SUBMISSIONTIME)) {
			try {
				// An unreadable SubmissionTime leaves the field unchanged and prints nothing,
				// unlike Priority.
				mSubmissionTime = new Long(src.getAttribute(ATTRIBUTE_SUBMISSIONTIME));
			}catch (Exception e) {
				// なにもしない
			}
		}

		// Parts are appended to any list already held. The first Part whose parse fails makes this
		// method return false, and the Parts added before it are kept.
		if (src.hasChildElement(ELEMENT_NAME_PART, null)) {
			VElement velement = src.getChildElementVector(ELEMENT_NAME_PART, null);
			int partCount = velement == null ? 0 : velement.size();
			for (int idx = 0; idx < partCount; idx ++) {
				KElement element = velement.get(idx);
				Part part = new Part();
				if (!part.parse(element)) {
					return false;
				}
				addPart(part);
			}
		}

		// The Priority range is checked here too, so an element with Priority="0" still has its
		// Parts parsed but returns false.
		return isValid();
    }

	/**
	 *
	 * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build
	 * (org.cip4.jdflib.core.KElement)
	 */
	@Override
    public boolean build(KElement dst) {
		if (!isValid()) {
			return false;
		}

		KElement element = dst.appendElement(ELEMENT_NAME);

		element.appendAttribute(ATTRIBUTE_QUEUEENTRYID, mQueueEntryID, null, null, false);

		element.appendAttribute(ATTRIBUTE_STATUS, mStatus, null, null, false);

		if (mPriority != null) {
			element.appendAttribute(ATTRIBUTE_PRIORITY, mPriority.toString(), null, null, false);
		}


		if (null != mProcessJobID) {
			element.appendAttribute(ATTRIBUTE_PROCESSJOBID, mProcessJobID, null, null, false);
		}

		if (mStartTime != null) {
			element.appendAttribute(ATTRIBUTE_STARTTIME, mStartTime, null, null, false);
		}

		if (mJobID != null) {
			element.appendAttribute(ATTRIBUTE_JOBID, mJobID, null, null, false);
		}

		if (mDescriptiveName != null) {
			element.appendAttribute(ATTRIBUTE_DESCRIPTIVE_NAME, mDescriptiveName, null, null, false);
		}

		if (mDeviceID != null) {
			element.appendAttribute(ATTRIBUTE_DEVICE_ID, mDeviceID, null, null, false);
		}

		if (mJobPartID != null) {
			element.appendAttribute(ATTRIBUTE_JOB_PART_ID, mJobPartID, null, null, false);
		}

		if (mSubmissionTime != null) {
			// The stored number is formatted by JMFUtility.getTimeString before it is written.
			element.appendAttribute(ATTRIBUTE_SUBMISSIONTIME, JMFUtility.getTimeString(mSubmissionTime), null, null, false);
		}

		// getPartLength allows for a null list, so the loop touches mPartList only when at least
		// one Part exists.
		int partCount = getPartLength();
		if (partCount > 0) {
			for (int idx = 0; idx < partCount; idx ++) {
				Part part = mPartList.get(idx);
				if (!part.build(element)) {
					return false;
				}
			}
		}

		return true;
    }

	/**
	 *
	 * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid
	 * ()
	 */
	@Override
    public boolean isValid() {

		if ((null == mQueueEntryID) || (null == mStatus)) {
			// QueueEntryID、StatusはREQUIRED
			return false;
		}

		if (mPriority != null) {
			int priority = mPriority.intValue();
			// Example: Priority 1 and 100 pass, while 0, negative values and 101 fail, which also
			// makes build return false before it writes anything.
			if (priority <= 0 || priority > 100) {
				return false;
			}
		}
		return true;
	}

	public int getPartLength() {
		return mPartList == null ? 0 : mPartList.size();
	}
}
