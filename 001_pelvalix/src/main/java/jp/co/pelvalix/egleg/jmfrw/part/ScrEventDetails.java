/*
 * Reads and writes the scr:EventDetails element. It has fourteen optional string attributes, with
 * EventID the only required one, and up to seven single child parts in the scr namespace. The
 * parse method copies each attribute or null, then looks for each child kind by local name in that
 * namespace and delegates to the child's own parse. The build method mirrors this: it writes only
 * the non-null attributes, then the present children in a fixed order. A child that fails to parse
 * or build stops the whole operation with false.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * イベント(scr:EventDetails): ID、レベル(Class)、コード、時刻(ミリ秒の文字列)、ホスト、状態、題名、説明、
 * キューエントリ、タスク、処理の種類、発生元の種類と、本文、報告、対処、発行元。
 */
public class ScrEventDetails extends PartElement {
	private static final String ELEMENT_NAME = "EventDetails";
	private static final String ATTRIBUTE_EVENTID = "EventID";
	private static final String ATTRIBUTE_CLASS = "Class";
	private static final String ATTRIBUTE_CODE = "Code";
	private static final String ATTRIBUTE_DATETIME = "DateTime";
	private static final String ATTRIBUTE_HOST = "Host";
	private static final String ATTRIBUTE_EVENTSTATUS = "EventStatus";
	private static final String ATTRIBUTE_TITLE = "Title";
	private static final String ATTRIBUTE_DESCRIPTION = "Description";
	private static final String ATTRIBUTE_QUEUEENTRYID = "QueueEntryID";
	private static final String ATTRIBUTE_TASKID = "TaskID";
	private static final String ATTRIBUTE_PROCESSTYPE = "ProcessType";
	private static final String ATTRIBUTE_PROCESSSUBTYPE = "ProcessSubType";
	private static final String ATTRIBUTE_EVENTSOURCE = "EventSource";
	private static final String ATTRIBUTE_EVENTSOURCESUB = "EventSourceSub";

	private String mEventID;
	private String mClass;
	private String mCode;
	/**
	 * The date and time is kept as the raw attribute text and is neither parsed nor formatted
	 * here. Callers that need a Date must convert it themselves.
	 */
	private String mDateTime;
	private String mHost;
	private String mEventStatus;
	private String mTitle;
	private String mDescription;
	private String mQueueEntryID;
	private String mTaskID;
	private String mProcessType;
	private String mProcessSubType;
	private String mEventSource;
	private String mEventSourceSub;
	/**
	 * Each child slot holds at most one part, and stays null when that child is absent.
	 */
	private ScrEventBody mScrEventBody;
	private ScrReport mScrReport;
	private ScrEventHandlingOption mScrEventHandlingOption;
	private ScrQueueEntryPublisher mScrQueueEntryPublisher;
	private ScrJobPublisher mScrJobPublisher;
	private ScrEquiosJobPublisher mScrEquiosJobPublisher;
	private ScrDevicePublisher mScrDevicePublisher;

	/** @return 要素名(接頭辞 scr: を除く) */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getEventID() {
		return mEventID;
	}

	public void setEventID(String value) {
		mEventID = value;
	}

	/**
	 * The method is named getClassValue, not getClass, because java.lang.Object already declares a
	 * final getClass method.
	 */
	public String getClassValue() {
		return mClass;
	}

	public void setClassValue(String value) {
		mClass = value;
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String value) {
		mCode = value;
	}

	public String getDateTime() {
		return mDateTime;
	}

	public void setDateTime(String value) {
		mDateTime = value;
	}

	public String getHost() {
		return mHost;
	}

	public void setHost(String value) {
		mHost = value;
	}

	public String getEventStatus() {
		return mEventStatus;
	}

	public void setEventStatus(String value) {
		mEventStatus = value;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String value) {
		mTitle = value;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String value) {
		mDescription = value;
	}

	public String getQueueEntryID() {
		return mQueueEntryID;
	}

	public void setQueueEntryID(String value) {
		mQueueEntryID = value;
	}

	public String getTaskID() {
		return mTaskID;
	}

	public void setTaskID(String value) {
		mTaskID = value;
	}

	public String getProcessType() {
		return mProcessType;
	}

	public void setProcessType(String value) {
		mProcessType = value;
	}

	public String getProcessSubType() {
		return mProcessSubType;
	}

	public void setProcessSubType(String value) {
		mProcessSubType = value;
	}

	public String getEventSource() {
		return mEventSource;
	}

	public void setEventSource(String value) {
		mEventSource = value;
	}

	public String getEventSourceSub() {
		return mEventSourceSub;
	}

	public void setEventSourceSub(String value) {
		mEventSourceSub = value;
	}

	public ScrEventBody getScrEventBody() {
		return mScrEventBody;
	}

	public void setScrEventBody(ScrEventBody scrEventBody) {
		mScrEventBody = scrEventBody;
	}

	/**
	 * The getter is named getReport, not getScrReport, so callers must use the two different names
	 * for this child.
	 */
	public ScrReport getReport() {
		return mScrReport;
	}

	public void setScrReport(ScrReport scrReport) {
		mScrReport = scrReport;
	}

	public ScrEventHandlingOption getScrEventHandlingOption() {
		return mScrEventHandlingOption;
	}

	public void setScrEventHandlingOption(ScrEventHandlingOption scrEventHandlingOption) {
		mScrEventHandlingOption = scrEventHandlingOption;
	}

	public ScrQueueEntryPublisher getScrQueueEntryPublisher() {
		return mScrQueueEntryPublisher;
	}

	public void setScrQueueEntryPublisher(ScrQueueEntryPublisher scrQueueEntryPublisher) {
		mScrQueueEntryPublisher = scrQueueEntryPublisher;
	}

	public ScrJobPublisher getScrJobPublisher() {
		return mScrJobPublisher;
	}

	public void setScrJobPublisher(ScrJobPublisher scrJobPublisher) {
		mScrJobPublisher = scrJobPublisher;
	}

	public ScrEquiosJobPublisher getScrEquiosJobPublisher() {
		return mScrEquiosJobPublisher;
	}

	public void setScrEquiosJobPublisher(ScrEquiosJobPublisher scrEquiosJobPublisher) {
		mScrEquiosJobPublisher = scrEquiosJobPublisher;
	}

	public ScrDevicePublisher getScrDevicePublisher() {
		return mScrDevicePublisher;
	}

	public void setScrDevicePublisher(ScrDevicePublisher scrDevicePublisher) {
		mScrDevicePublisher = scrDevicePublisher;
	}

	@Override
	public boolean parse(KElement element) {
		// Every attribute is overwritten on each parse, so a missing attribute becomes null
		// instead of keeping an earlier value.
		mEventID = element.HasAttribute(ATTRIBUTE_EVENTID) ? element.GetAttribute(ATTRIBUTE_EVENTID) : null;
		mClass = element.HasAttribute(ATTRIBUTE_CLASS) ? element.GetAttribute(ATTRIBUTE_CLASS) : null;
		mCode = element.HasAttribute(ATTRIBUTE_CODE) ? element.GetAttribute(ATTRIBUTE_CODE) : null;
		mDateTime = element.HasAttribute(ATTRIBUTE_DATETIME) ? element.GetAttribute(ATTRIBUTE_DATETIME) : null;
		mHost = element.HasAttribute(ATTRIBUTE_HOST) ? element.GetAttribute(ATTRIBUTE_HOST) : null;
		mEventStatus = element.HasAttribute(ATTRIBUTE_EVENTSTATUS) ? element.GetAttribute(ATTRIBUTE_EVENTSTATUS) : null;
		mTitle = element.HasAttribute(ATTRIBUTE_TITLE) ? element.GetAttribute(ATTRIBUTE_TITLE) : null;
		mDescription = element.HasAttribute(ATTRIBUTE_DESCRIPTION) ? element.GetAttribute(ATTRIBUTE_DESCRIPTION) : null;
		mQueueEntryID = element.HasAttribute(ATTRIBUTE_QUEUEENTRYID) ? element.GetAttribute(ATTRIBUTE_QUEUEENTRYID) : null;
		mTaskID = element.HasAttribute(ATTRIBUTE_TASKID) ? element.GetAttribute(ATTRIBUTE_TASKID) : null;
		mProcessType = element.HasAttribute(ATTRIBUTE_PROCESSTYPE) ? element.GetAttribute(ATTRIBUTE_PROCESSTYPE) : null;
		mProcessSubType = element.HasAttribute(ATTRIBUTE_PROCESSSUBTYPE) ? element.GetAttribute(ATTRIBUTE_PROCESSSUBTYPE) : null;
		mEventSource = element.HasAttribute(ATTRIBUTE_EVENTSOURCE) ? element.GetAttribute(ATTRIBUTE_EVENTSOURCE) : null;
		mEventSourceSub = element.HasAttribute(ATTRIBUTE_EVENTSOURCESUB) ? element.GetAttribute(ATTRIBUTE_EVENTSOURCESUB) : null;
		// For each child kind only the first matching element is read. Elements with the right
		// local name but another namespace are not matched.
		vElement scrEventBodyElements = element.GetChildElementVector(ScrEventBody.getElementName(), JMFUtility.getScrNamespaceURI());
		if (!scrEventBodyElements.isEmpty()) {
			mScrEventBody = new ScrEventBody();
			if (!mScrEventBody.parse(scrEventBodyElements.get(0))) {
				// Returning here skips the remaining child kinds. Attributes and children read so
				// far stay on the object.
				return false;
			}
		}
		// A child slot is only replaced when the element has that child. A reused object keeps an
		// earlier report when the new element has none, and the same holds for the other children.
		vElement scrReportElements = element.GetChildElementVector(ScrReport.getElementName(), JMFUtility.getScrNamespaceURI());
		if (!scrReportElements.isEmpty()) {
			mScrReport = new ScrReport();
			if (!mScrReport.parse(scrReportElements.get(0))) {
				return false;
			}
		}
		vElement scrEventHandlingOptionElements = element.GetChildElementVector(ScrEventHandlingOption.getElementName(), JMFUtility.getScrNamespaceURI());
		if (!scrEventHandlingOptionElements.isEmpty()) {
			mScrEventHandlingOption = new ScrEventHandlingOption();
			if (!mScrEventHandlingOption.parse(scrEventHandlingOptionElements.get(0))) {
				return false;
			}
		}
		vElement scrQueueEntryPublisherElements = element.GetChildElementVector(ScrQueueEntryPublisher.getElementName(), JMFUtility.getScrNamespaceURI());
		if (!scrQueueEntryPublisherElements.isEmpty()) {
			mScrQueueEntryPublisher = new ScrQueueEntryPublisher();
			if (!mScrQueueEntryPublisher.parse(scrQueueEntryPublisherElements.get(0))) {
				return false;
			}
		}
		vElement scrJobPublisherElements = element.GetChildElementVector(ScrJobPublisher.getElementName(), JMFUtility.getScrNamespaceURI());
		if (!scrJobPublisherElements.isEmpty()) {
			mScrJobPublisher = new ScrJobPublisher();
			if (!mScrJobPublisher.parse(scrJobPublisherElements.get(0))) {
				return false;
			}
		}
		vElement scrEquiosJobPublisherElements = element.GetChildElementVector(ScrEquiosJobPublisher.getElementName(), JMFUtility.getScrNamespaceURI());
		if (!scrEquiosJobPublisherElements.isEmpty()) {
			mScrEquiosJobPublisher = new ScrEquiosJobPublisher();
			if (!mScrEquiosJobPublisher.parse(scrEquiosJobPublisherElements.get(0))) {
				return false;
			}
		}
		// This is the last child kind read. Reaching the end means every child present has parsed.
		vElement scrDevicePublisherElements = element.GetChildElementVector(ScrDevicePublisher.getElementName(), JMFUtility.getScrNamespaceURI());
		if (!scrDevicePublisherElements.isEmpty()) {
			mScrDevicePublisher = new ScrDevicePublisher();
			if (!mScrDevicePublisher.parse(scrDevicePublisherElements.get(0))) {
				return false;
			}
		}
		// Validity depends on EventID alone. An element without EventID fails even if all its
		// children parsed.
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		// An invalid event appends nothing, so the parent is unchanged when EventID is missing.
		if (!isValid()) {
			return false;
		}
		// The element is created in the scr namespace with the prefix from JMFUtility, matching
		// how parent parts look it up.
		KElement element = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		// Each attribute is written only when non-null. Parsing then building keeps attributes as
		// they were: an absent attribute stays absent, and an empty one is written empty.
		if (null != mEventID) {
			element.SetAttribute(ATTRIBUTE_EVENTID, mEventID);
		}
		if (null != mClass) {
			element.SetAttribute(ATTRIBUTE_CLASS, mClass);
		}
		if (null != mCode) {
			element.SetAttribute(ATTRIBUTE_CODE, mCode);
		}
		if (null != mDateTime) {
			element.SetAttribute(ATTRIBUTE_DATETIME, mDateTime);
		}
		if (null != mHost) {
			element.SetAttribute(ATTRIBUTE_HOST, mHost);
		}
		if (null != mEventStatus) {
			element.SetAttribute(ATTRIBUTE_EVENTSTATUS, mEventStatus);
		}
		if (null != mTitle) {
			element.SetAttribute(ATTRIBUTE_TITLE, mTitle);
		}
		if (null != mDescription) {
			element.SetAttribute(ATTRIBUTE_DESCRIPTION, mDescription);
		}
		if (null != mQueueEntryID) {
			element.SetAttribute(ATTRIBUTE_QUEUEENTRYID, mQueueEntryID);
		}
		if (null != mTaskID) {
			element.SetAttribute(ATTRIBUTE_TASKID, mTaskID);
		}
		if (null != mProcessType) {
			element.SetAttribute(ATTRIBUTE_PROCESSTYPE, mProcessType);
		}
		if (null != mProcessSubType) {
			element.SetAttribute(ATTRIBUTE_PROCESSSUBTYPE, mProcessSubType);
		}
		if (null != mEventSource) {
			element.SetAttribute(ATTRIBUTE_EVENTSOURCE, mEventSource);
		}
		if (null != mEventSourceSub) {
			element.SetAttribute(ATTRIBUTE_EVENTSOURCESUB, mEventSourceSub);
		}
		// Children are written in a fixed order: body, report, handling option, queue-entry
		// publisher, job publisher, EQUIOS job publisher, then device publisher. This order holds
		// whatever order the source element had.
		if (null != mScrEventBody && !mScrEventBody.build(element)) {
			return false;
		}
		// A failing child returns false with the EventDetails element and the earlier children
		// already attached to the parent.
		if (null != mScrReport && !mScrReport.build(element)) {
			return false;
		}
		if (null != mScrEventHandlingOption && !mScrEventHandlingOption.build(element)) {
			return false;
		}
		if (null != mScrQueueEntryPublisher && !mScrQueueEntryPublisher.build(element)) {
			return false;
		}
		if (null != mScrJobPublisher && !mScrJobPublisher.build(element)) {
			return false;
		}
		if (null != mScrEquiosJobPublisher && !mScrEquiosJobPublisher.build(element)) {
			return false;
		}
		// The device publisher is always written last, after every other child that is present.
		if (null != mScrDevicePublisher && !mScrDevicePublisher.build(element)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isValid() {
		// Only a null EventID makes the event invalid. Every other attribute and child may be
		// absent.
		return null != mEventID;
	}
}
