/*
 * Reads a Recorder element into its Nickname and an optional RlxEventList, lets callers change
 * both, and writes them back as XML text into a shared buffer. RlxRecorderServer builds one of
 * these per Recorder child and calls makeTextElement on each in turn.
 */
package jp.co.pelvalix.egleg.rlx.recorderlist;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Recorder: a recorder (Nickname) and the events it reports.
 */
public class RlxRecorder implements Serializable {
	private String nickname_;
	private RlxEventList eventList_;

	public RlxRecorder() {
	}

	public RlxRecorder(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		nickname_ = element.getAttribute("Nickname");
		Element events = UDOM.getChild(element, "EventList");
		// With no EventList child the field stays null, and makeTextElement then writes a Recorder
		// element with nothing inside.
		eventList_ = events == null ? null : new RlxEventList(events);
	}

	public final String getNickname() {
		return nickname_;
	}

	public final void setNickname(String nickname) {
		nickname_ = nickname;
	}

	public final RlxEventList getEventList() {
		return eventList_;
	}

	public final void setEventList(RlxEventList eventList) {
		eventList_ = eventList;
	}

	public void makeTextElement(StringBuffer buffer) {
		// The nickname sits in double quotes, so it is escaped for them before it is appended.
		buffer.append("<Recorder Nickname=\"").append(URelaxer.escapeAttrQuot(URelaxer.getString(nickname_))).append("\">");
		if (eventList_ != null) {
			eventList_.makeTextElement(buffer);
		}
		buffer.append("</Recorder>");
	}
}
