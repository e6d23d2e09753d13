/*
 * Represents one QueueEntry element: job and entry identifiers, scr-prefixed job name, template
 * name and last update time, a start time, and a list of ScrSection children. parse copies the
 * attributes and parses each ScrSection child in order, giving up at the first failing one. build
 * appends a QueueEntry to a parent, with the attributes in a fixed order followed by the sections.
 * Queue creates these objects while parsing and calls build on each stored entry. isValid accepts
 * every state.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class QueueEntry extends PartElement {

	private static final String ELEMENT_NAME = "QueueEntry";

	private static final String ATTRIBUTE_JOB_ID = "JobID";

	private static final String ATTRIBUTE_QUEUE_ENTRY_ID = "QueueEntryID";

	/**
	 * The scr-prefixed names are passed to GetAttribute and AppendAttribute as literal qualified
	 * names, with no namespace URI given.
	 */
	private static final String ATTRIBUTE_SCR_JOB_NAME = "scr:JobName";

	private static final String ATTRIBUTE_SCR_TEMPLATE_NAME = "scr:TemplateName";

	private static final String ATTRIBUTE_START_TIME = "StartTime";

	private static final String ATTRIBUTE_SCR_LAST_UPDATE_TIME = "scr:LastUpdateTime";

	private static final String ATTRIBUTE_SCR_SECTION = "scr:Section";

	private String mJobID;

	private String mQueueEntryID;

	private String mScrJobName;

	private String mScrTemplateName;

	private String mStartTime;

	private String mLastUpdateTime;

	/**
	 * A raw list of ScrSection objects, null until addScrSection first runs.
	 */
	private List mScrSectionList = null;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getJobID() {
		return mJobID;
	}

	public void setJobID(String s) {
		mJobID = s;
	}

	public String getQueueEntryID() {
		return mQueueEntryID;
	}

	public void setQueueEntryID(String s) {
		mQueueEntryID = s;
	}

	public String getScrJobName() {
		return mScrJobName;
	}

	public void setScrJobName(String s) {
		mScrJobName = s;
	}

	public String getScrTemplateName() {
		return mScrTemplateName;
	}

	public void setScrTemplateName(String s) {
		mScrTemplateName = s;
	}

	public String getStartTime() {
		return mStartTime;
	}

	public void setStartTime(String s) {
		mStartTime = s;
	}

	public String getLastUpdateTime() {
		return mLastUpdateTime;
	}

	public void setLastUpdateTime(String s) {
		mLastUpdateTime = s;
	}

	public ScrSection[] getScrSections() {
		// Returns null instead of an empty array when there are no sections.
		return (null == mScrSectionList)
				? null
				: (ScrSection[]) mScrSectionList.toArray(new ScrSection[0]);
	}

	public int getScrSectionsLength() {
		return (null == mScrSectionList) ? 0 : mScrSectionList.size();
	}

	public void addScrSection(ScrSection instance) {
		if (null == mScrSectionList) {
			mScrSectionList = new ArrayList();
		}
		mScrSectionList.add(instance);
	}

	public boolean parse(KElement elem) {

		// --- required
		mJobID = elem.GetAttribute(ATTRIBUTE_JOB_ID);
		mQueueEntryID = elem.GetAttribute(ATTRIBUTE_QUEUE_ENTRY_ID);

		// --- required
		mScrJobName = elem.GetAttribute(ATTRIBUTE_SCR_JOB_NAME);

		// --- optional
		if (elem.GetAttribute(ATTRIBUTE_SCR_TEMPLATE_NAME) != null) {
			mScrTemplateName = elem.GetAttribute(ATTRIBUTE_SCR_TEMPLATE_NAME);
		}

		// --- required
		mStartTime = elem.GetAttribute(ATTRIBUTE_START_TIME);
		mLastUpdateTime = elem.GetAttribute(ATTRIBUTE_SCR_LAST_UPDATE_TIME);

		// --- optional
		vElement list = elem.GetChildElementVector(ScrSection.getElementName());
		// Sections are appended after any held before, since the list is never cleared. A failing
		// section returns false, and earlier ones have already been added by then.
		int length = ((null == list) ? 0 : list.size());
		for (int i = 0; i < length; i++) {
			ScrSection instance = new ScrSection();
			if (!instance.parse(new KElement(list.Item(i)))) {
				return false;
			}
			this.addScrSection(instance);
		}

		return isValid();
	}

	public boolean build(KElement parent) {

		if (!isValid()) {
			return false;
		}

		KElement queueEntry = parent.AppendElement(ELEMENT_NAME);
		queueEntry.AppendAttribute(ATTRIBUTE_JOB_ID, mJobID);
		queueEntry.AppendAttribute(ATTRIBUTE_QUEUE_ENTRY_ID, mQueueEntryID);
		queueEntry.AppendAttribute(ATTRIBUTE_SCR_JOB_NAME, mScrJobName);
		// The template name is written only when set, matching the optional read in parse.
		// Attribute order here is JobID, QueueEntryID, scr:JobName, scr:TemplateName, StartTime,
		// scr:LastUpdateTime.
		if (mScrTemplateName != null) {
			queueEntry.AppendAttribute(ATTRIBUTE_SCR_TEMPLATE_NAME,
					mScrTemplateName);
		}
		queueEntry.AppendAttribute(ATTRIBUTE_START_TIME, mStartTime);
		queueEntry.AppendAttribute(ATTRIBUTE_SCR_LAST_UPDATE_TIME,
				mLastUpdateTime);
		int length = getScrSectionsLength();
		// A section that fails to build returns false, and the QueueEntry element is already under
		// parent by then.
		for (int i = 0; i < length; i++) {
			ScrSection instance = (ScrSection) mScrSectionList.get(i);
			if (!instance.build(queueEntry)) {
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
