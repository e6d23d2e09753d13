/*
 * Holds the ID attribute of each Event child of an EventList element as strings, in document
 * order, and writes them back out as XML text. setup fills the list from an element;
 * makeTextElement appends an EventList element with one Event per held ID to a caller's buffer,
 * which is how RlxRecorder nests it.
 */
package jp.co.pelvalix.egleg.rlx.recorderlist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element EventList: the event IDs a recorder reports (Event elements, each with an ID).
 */
public class RlxEventList implements Serializable {
	/** Holds the event IDs. */
	private List event_ = new ArrayList();

	public RlxEventList() {
	}

	public RlxEventList(Element element) {
		setup(element);
	}

	/**
	 * Clears first, so a second setup replaces the IDs instead of adding to them.
	 */
	public void setup(Element element) {
		event_.clear();
		Element[] events = UDOM.getChildren(element, "Event");
		for (int i = 0; i < events.length; i++) {
			// An Event without an ID attribute still adds an entry, since DOM getAttribute gives
			// an empty string for a missing attribute.
			event_.add(events[i].getAttribute("ID"));
		}
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<EventList>");
		for (int i = 0; i < event_.size(); i++) {
			buffer.append("<Event ID=\"").append(URelaxer.escapeAttrQuot(URelaxer.getString(event_.get(i)))).append("\"/>");
		}
		buffer.append("</EventList>");
	}
}
