package jp.co.pelvalix.egleg.rlx.eventlog;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element EventLog (a job's EventLog.xml): the events recorded for the job, oldest first.
 */
public class RlxEventLog implements Serializable {
	/** Holds RlxEvent objects only. */
	private List event_ = new ArrayList();

	public RlxEventLog() {
	}

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public RlxEventLog(String path) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(path, 0).getDocumentElement());
	}

	public void setup(Element element) {
		event_.clear();
		Element[] eventElements = UDOM.getChildren(element, "Event");
		for (int i = 0; i < eventElements.length; i++) {
			event_.add(new RlxEvent(eventElements[i]));
		}
	}

	public final RlxEvent[] getEvent() {
		return (RlxEvent[])event_.toArray(new RlxEvent[event_.size()]);
	}

	public final RlxEvent getEvent(int index) {
		return (RlxEvent)event_.get(index);
	}

	public final int sizeEvent() {
		return event_.size();
	}

	public final void addEvent(RlxEvent event) {
		event_.add(event);
	}

	/**
	 * The element as XML text, without an XML declaration.
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return buffer.toString();
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<EventLog");
		buffer.append(">");
		for (int i = 0; i < event_.size(); i++) {
			((RlxEvent)event_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</EventLog>");
	}
}
