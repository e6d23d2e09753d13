/*
 * Turns events into EventDetail objects from two inputs: an EventLog XML stream read through the
 * Rlx event log classes, and scr:EventDetails parts received over JMF. Both paths copy the common
 * fields and build the option list from the handling option. Both also build an EventSource whose
 * display items come from the shared addJob, addEquiosJob and addProcess helpers, so both inputs
 * yield the same item keys. The one instance holds no state and is shared through getInstance.
 */
package jp.co.pelvalix.egleg.log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.part.ScrEventDetails;
import jp.co.pelvalix.egleg.jmfrw.part.ScrEventHandlingOption;
import jp.co.pelvalix.egleg.jmfrw.part.ScrOption;
import jp.co.pelvalix.egleg.jmfrw.part.ScrPublisher;
import jp.co.pelvalix.egleg.jmfrw.part.ScrQueueEntryPublisher;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.eventlog.IRlxEventSourceChoice;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxDevice;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEQUIOSJob;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEvent;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEventBody;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEventLog;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEventSource;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxHandlingOption;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxJob;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxOption;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxProcessJob;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxTask;

/**
 * イベントログ(EventLog の XML)と、イベントの JMF (scr:EventDetails)から{@link EventDetail}を作る。
 */
public class EventDetailParser {

	private static final EventDetailParser INSTANCE = new EventDetailParser();

	private EventDetailParser() {
	}

	public static EventDetailParser getInstance() {
		return INSTANCE;
	}

	/**
	 * イベントログを読む。
	 * @param in イベントログ(EventLog 要素の XML)
	 * @return イベント(記録順)
	 * @throws IllegalArgumentException 読めない、または XML でない場合
	 */
	public EventDetail[] parse(InputStream in) {
		RlxEventLog log = new RlxEventLog();
		try {
			// Any failure while reading the XML or setting up the log becomes an
			// IllegalArgumentException, with the original failure as its cause.
			log.setup(UJAXP.getDocument(in, 0).getDocumentElement());
		} catch (Exception e) {
			throw new IllegalArgumentException("not an event log", e);
		}
		EventDetail[] details = new EventDetail[log.sizeEvent()];
		for (int i = 0; i < details.length; i++) {
			details[i] = toEventDetail(log.getEvent(i));
		}
		return details;
	}

	/**
	 * JMF で受け取ったイベントを変換する。
	 * @param events scr:EventDetails
	 * @return イベント(同じ順)
	 */
	public EventDetail[] getEventDetailList(ScrEventDetails[] events) {
		List<EventDetail> list = new ArrayList<EventDetail>();
		// A null array gives an empty result rather than an exception.
		for (int i = 0; null != events && i < events.length; i++) {
			list.add(toEventDetail(events[i]));
		}
		return list.toArray(new EventDetail[list.size()]);
	}

	private EventDetail toEventDetail(RlxEvent event) {
		EventDetail detail = new EventDetail();
		detail.setEventID(event.getID());
		detail.mLevel = event.getLevel();
		detail.mHost = event.getHost();
		detail.mHappenedDate = event.getDateTime();
		detail.setStatus(event.getStatus());
		detail.mReport = event.getReport();
		RlxEventBody body = event.getEventBody();
		if (null != body) {
			detail.mTitle = body.getTitle();
			detail.mDescription = body.getDescription();
			detail.mDetail = body.getDetail();
			// String.valueOf turns the body's code into text, matching the JMF path, which already
			// gives a string.
			detail.mCode = String.valueOf(body.getCode());
		}
		RlxHandlingOption handling = event.getHandlingOption();
		if (null != handling) {
			detail.setChosenNumber(handling.getChosen());
			detail.mChosenDate = handling.getChosenDate();
			RlxOption[] options = handling.getOption();
			// A handling option replaces the default empty list with one EventOption per option,
			// in the same order and with no display name.
			detail.mOptionList = new EventOption[options.length];
			for (int i = 0; i < options.length; i++) {
				detail.mOptionList[i] = new EventOption(options[i].getNumber(), options[i].getName(), null);
			}
		}
		RlxEventSource source = event.getEventSource();
		// A source without a type is ignored as a whole, leaving the type System and the event
		// source null.
		if (null != source && null != source.getType()) {
			String pluginType = null;
			String category = null;
			String id = null;
			EventSource es = null;
			IRlxEventSourceChoice[] contents = source.getContent();
			// The first pass finds the plugin type and ID of a Task and the category of a
			// ProcessJob, and a Task's ID wins over a ProcessJob's. For example, ProcessJob p1
			// then Task t1 gives t1, and Task t1 then ProcessJob p1 also gives t1.
			for (int i = 0; i < contents.length; i++) {
				if (contents[i] instanceof RlxTask) {
					pluginType = ((RlxTask) contents[i]).getType();
					id = ((RlxTask) contents[i]).getID();
				} else if (contents[i] instanceof RlxProcessJob) {
					category = ((RlxProcessJob) contents[i]).getCategory();
					if (null == id) {
						id = ((RlxProcessJob) contents[i]).getID();
					}
				}
			}
			es = new EventSource(source.getType(), pluginType);
			// The second pass adds items for Job, EQUIOSJob and Device contents in their order, so
			// several such contents add several item sets to the same source.
			for (int i = 0; i < contents.length; i++) {
				if (contents[i] instanceof RlxJob) {
					RlxJob job = (RlxJob) contents[i];
					addJob(es, job.getName(), job.getUser(), job.getTarget());
				} else if (contents[i] instanceof RlxEQUIOSJob) {
					RlxEQUIOSJob job = (RlxEQUIOSJob) contents[i];
					addEquiosJob(es, job.getRoot(), job.getID(), job.getName(), job.getOperator(), job.getTarget());
				} else if (contents[i] instanceof RlxDevice) {
					es.addItem("item.TicketName", ((RlxDevice) contents[i]).getName());
				}
			}
			// Process items are added only when no job or device item was added, so a Task or
			// ProcessJob source shows its type, category and ID.
			if (es.getItemKeys().isEmpty()) {
				addProcess(es, pluginType, category, id);
			}
			detail.mType = source.getType();
			// A source with no content (a system event) names nothing to show.
			detail.mEventSource = contents.length == 0 ? null : es;
		}
		return detail;
	}

	private EventDetail toEventDetail(ScrEventDetails event) {
		EventDetail detail = new EventDetail();
		detail.setEventID(event.getEventID());
		detail.mLevel = event.getClassValue();
		detail.mCode = event.getCode();
		detail.mHost = event.getHost();
		// A blank or missing date leaves the happened date at 0. Otherwise the trimmed text must
		// be a long, so " 1500 " gives 1500 and any other text throws NumberFormatException.
		if (null != event.getDateTime() && 0 < event.getDateTime().trim().length()) {
			detail.mHappenedDate = Long.parseLong(event.getDateTime().trim());
		}
		detail.setStatus(event.getEventStatus());
		detail.mTitle = event.getTitle();
		detail.mDescription = event.getDescription();
		if (null != event.getScrEventBody() && null != event.getScrEventBody().getScrDetail()) {
			detail.mDetail = event.getScrEventBody().getScrDetail().getDetail();
		}
		if (null != event.getReport()) {
			detail.mReport = event.getReport().getReport();
		}
		ScrEventHandlingOption handling = event.getScrEventHandlingOption();
		if (null != handling) {
			detail.setChosenNumber(handling.getChosen());
			detail.mChosenDate = handling.getChosenDate();
			ScrOption[] options = handling.getScrOptions();
			detail.mOptionList = new EventOption[options.length];
			for (int i = 0; i < options.length; i++) {
				// Each option number is trimmed and parsed as an int: a null number throws
				// NullPointerException and non-numeric text throws NumberFormatException, instead
				// of being skipped.
				detail.mOptionList[i] = new EventOption(Integer.parseInt(options[i].getNumber().trim()),
						options[i].getName(), null);
			}
		}
		if (null != event.getEventSource()) {
			EventSource es = new EventSource(event.getEventSource(), event.getProcessType());
			ScrPublisher job = event.getScrJobPublisher();
			ScrPublisher equiosJob = event.getScrEquiosJobPublisher();
			ScrQueueEntryPublisher queueEntry = event.getScrQueueEntryPublisher();
			// Only one publisher is used, checked in the order job, EQUIOS job, device, then queue
			// entry or task. For example, a message with both a job and a device publisher shows
			// only the job.
			if (null != job) {
				addJob(es, job.getName(), job.getUser(), job.getTarget());
			} else if (null != equiosJob) {
				addEquiosJob(es, equiosJob.getRoot(), equiosJob.getID(), equiosJob.getName(), equiosJob.getUser(),
						equiosJob.getTarget());
			} else if (null != event.getScrDevicePublisher()) {
				es.addItem("item.TicketName", event.getScrDevicePublisher().getName());
			} else if (null != queueEntry || null != event.getTaskID() || null != event.getQueueEntryID()) {
				// The task ID is preferred over the queue entry ID, and the category comes only
				// from a queue entry publisher.
				addProcess(es, event.getProcessType(), null == queueEntry ? null : queueEntry.getCategory(),
						null != event.getTaskID() ? event.getTaskID() : event.getQueueEntryID());
			}
			detail.mType = event.getEventSource();
			// A source that names nothing (a System or Control event) shows nothing, as in the event log.
			detail.mEventSource = es.getItemKeys().isEmpty() ? null : es;
		}
		return detail;
	}

	/** 処理(Task, ProcessJob)の項目: 種類、カテゴリ、ID */
	private static void addProcess(EventSource es, String type, String category, String id) {
		// Null values are added as they are, so every process source has these three keys even
		// when some values are null.
		es.addItem("item.TicketName", type);
		es.addItem("item.Category", category);
		es.addItem("item.ID", id);
	}

	/** ジョブ(Job)の項目: 名前、ユーザー、対象 */
	private static void addJob(EventSource es, String name, String user, String target) {
		es.addItem("item.JobName", name);
		es.addItem("item.UserID", user);
		es.addItem("item.Target", target);
	}

	/** EQUIOS ジョブの項目: ルート、ID、名前、操作者、対象 */
	private static void addEquiosJob(EventSource es, String root, String id, String name, String operator, String target) {
		// Here item.ID holds the EQUIOS job ID, the same key that addProcess uses for a task or
		// process ID.
		es.addItem("item.JobRoot", root);
		es.addItem("item.ID", id);
		es.addItem("item.JobName", name);
		es.addItem("item.Operator", operator);
		es.addItem("item.Target", target);
	}
}
