/*
 * Builds the JMF text of an scr:EventDetails signal from an event message and its origin. The
 * error info fills the detail fields, and the origin's job fields become a publisher part. Extra
 * text and button labels become the body and handling options, and a JMF root with the terminal ID
 * as sender wraps the result. JmfEventSender.send calls this and then rewrites the text. Each call
 * builds fresh parts and keeps no state.
 */
package jp.co.pelvalix.egleg.flc.pjr;

import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.part.ScrAdditional;
import jp.co.pelvalix.egleg.jmfrw.part.ScrDetail;
import jp.co.pelvalix.egleg.jmfrw.part.ScrEquiosJobPublisher;
import jp.co.pelvalix.egleg.jmfrw.part.ScrEventBody;
import jp.co.pelvalix.egleg.jmfrw.part.ScrEventDetails;
import jp.co.pelvalix.egleg.jmfrw.part.ScrEventHandlingOption;
import jp.co.pelvalix.egleg.jmfrw.part.ScrOption;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalScrEventDetails;
import jp.co.pelvalix.egleg.utility.evt.util.SimpleErrorInfo;

/**
 * 記録したイベントを知らせるシグナル(scr:EventDetails)のJMFを作るクラス
 */
public class ScrEventDetailsSignalCreator {

	/**
	 * @param terminalID 送信元(端末)ID
	 * @param eventID 記録したイベントのID
	 * @param originInfo 発生元
	 * @param message イベント
	 * @return JMFの文字列(作れなければnull)
	 */
	public String makeSignal(String terminalID, String eventID, EventOriginInfo originInfo, EventMessage message) {
		// message and its error info are dereferenced straight away, so neither may be null.
		SimpleErrorInfo info = message.getErrorInfo();
		ScrEventDetails details = new ScrEventDetails();
		details.setEventID(eventID);
		details.setClassValue(info.getErrorClass());
		details.setCode(String.valueOf(info.getUniqueCode()));
		// The creation time of the signal in epoch milliseconds as decimal text, not the time the
		// event occurred.
		details.setDateTime(String.valueOf(System.currentTimeMillis()));
		details.setHost(terminalID);
		details.setEventStatus(message.getStatus());
		details.setTitle(info.getInfo());
		details.setDescription(info.getMessage());
		// Without an origin the source is the message's event type; with one, it is the origin's
		// error type.
		details.setEventSource(null == originInfo ? message.getEventType() : originInfo.getErrorType());

		// The publisher is added only for job events; JmfEventSender later strips it and carries
		// the ID as QueueEntryID instead.
		if (null != originInfo && null != originInfo.getEquiosJobID()) {
			ScrEquiosJobPublisher publisher = new ScrEquiosJobPublisher();
			publisher.setID(originInfo.getEquiosJobID());
			publisher.setName(originInfo.getEquiosJobName());
			publisher.setRoot(originInfo.getEquiosJobRoot());
			publisher.setUser(originInfo.getEquiosJobOperator());
			publisher.setTarget(originInfo.getEquiosJobTarget());
			publisher.setHost(terminalID);
			details.setScrEquiosJobPublisher(publisher);
		}

		// The body is always attached, even when it has no detail and no additional messages.
		ScrEventBody body = new ScrEventBody();
		if (null != info.getOther()) {
			ScrDetail detail = new ScrDetail();
			detail.setDetail(info.getOther());
			body.setScrDetail(detail);
		}
		String[] additional = info.getAdditionalMessage();
		for (int i = 0; null != additional && i < additional.length; i++) {
			ScrAdditional a = new ScrAdditional();
			a.setMessage(additional[i]);
			body.addScrAdditional(a);
		}
		details.setScrEventBody(body);

		if (0 < info.getButtonCount()) {
			ScrEventHandlingOption handling = new ScrEventHandlingOption();
			// Options are numbered from 1, and the button labels are indexed from 1 too; for
			// example, a count of 2 gives options "1" and "2" named from buttons 1 and 2.
			for (int i = 1; i <= info.getButtonCount(); i++) {
				ScrOption option = new ScrOption();
				option.setNumber(String.valueOf(i));
				option.setName(info.getBottunString(i));
				handling.addScrOption(option);
			}
			details.setScrEventHandlingOption(handling);
		}

		SignalScrEventDetails signal = new SignalScrEventDetails();
		signal.addScrEventDetails(details);
		JMFRoot root = new JMFRoot();
		root.setSenderID(terminalID);
		root.addMessageList(signal);
		// Whatever the export returns is passed back as is; the documented null comes only from
		// it.
		return root.exportJMFString();
	}
}
