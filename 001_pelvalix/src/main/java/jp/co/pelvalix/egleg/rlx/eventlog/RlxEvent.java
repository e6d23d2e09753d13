/*
 * Reads one Event element into fields and up to three child objects, and writes it back as XML.
 * setup takes the string attributes, converts DateTime to a long, and builds an RlxEventBody,
 * RlxEventSource and RlxHandlingOption from the matching children, each of which parses its own
 * subtree. makeTextElement writes the attributes and then asks each child that is present to
 * append itself, so the whole event is serialized with one call.
 */
package jp.co.pelvalix.egleg.rlx.eventlog;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Event of EventLog.xml: one event (its ID, level, host, time in milliseconds, status and
 * report), what it says, where it came from and how it may be handled.
 */
public class RlxEvent implements Serializable {
	private String iD_;
	private String level_;
	private String host_;
	private long dateTime_;
	private String status_;
	private String report_;
	private RlxEventBody eventBody_;
	private RlxEventSource eventSource_;
	private RlxHandlingOption handlingOption_;

	public RlxEvent() {
	}

	public RlxEvent(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		iD_ = URelaxer.getAttributePropertyAsString(element, "ID");
		level_ = URelaxer.getAttributePropertyAsString(element, "Level");
		host_ = URelaxer.getAttributePropertyAsString(element, "Host");
		dateTime_ = URelaxer.getAttributePropertyAsLong(element, "DateTime");
		status_ = URelaxer.getAttributePropertyAsString(element, "Status");
		report_ = URelaxer.getAttributePropertyAsString(element, "Report");
		// A child that UDOM.getChild does not find sets its field to null, so calling setup again
		// drops children the new element lacks instead of keeping the old ones.
		Element eventBodyElement = UDOM.getChild(element, "EventBody");
		eventBody_ = eventBodyElement == null ? null : new RlxEventBody(eventBodyElement);
		Element eventSourceElement = UDOM.getChild(element, "EventSource");
		eventSource_ = eventSourceElement == null ? null : new RlxEventSource(eventSourceElement);
		Element handlingOptionElement = UDOM.getChild(element, "HandlingOption");
		handlingOption_ = handlingOptionElement == null ? null : new RlxHandlingOption(handlingOptionElement);
	}

	public final String getID() {
		return iD_;
	}

	public final void setID(String iD) {
		iD_ = iD;
	}

	public final String getLevel() {
		return level_;
	}

	public final void setLevel(String level) {
		level_ = level;
	}

	public final String getHost() {
		return host_;
	}

	public final void setHost(String host) {
		host_ = host;
	}

	public final long getDateTime() {
		return dateTime_;
	}

	public final void setDateTime(long dateTime) {
		dateTime_ = dateTime;
	}

	/**
	 * Sets DateTime from its decimal text; throws NumberFormatException for other text.
	 */
	public final void setDateTimeByString(String string) {
		// The text is trimmed before parsing, so " 42 " sets 42; a null string throws
		// NullPointerException from trim.
		setDateTime(Long.parseLong(string.trim()));
	}

	public final String getStatus() {
		return status_;
	}

	public final void setStatus(String status) {
		status_ = status;
	}

	public final String getReport() {
		return report_;
	}

	public final void setReport(String report) {
		report_ = report;
	}

	public final RlxEventBody getEventBody() {
		return eventBody_;
	}

	public final void setEventBody(RlxEventBody eventBody) {
		eventBody_ = eventBody;
	}

	public final RlxEventSource getEventSource() {
		return eventSource_;
	}

	public final void setEventSource(RlxEventSource eventSource) {
		eventSource_ = eventSource;
	}

	public final RlxHandlingOption getHandlingOption() {
		return handlingOption_;
	}

	public final void setHandlingOption(RlxHandlingOption handlingOption) {
		handlingOption_ = handlingOption;
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<Event");
		if (iD_ != null) {
			buffer.append(" ID=\"").append(URelaxer.escapeAttrQuot(iD_)).append('"');
		}
		if (level_ != null) {
			buffer.append(" Level=\"").append(URelaxer.escapeAttrQuot(level_)).append('"');
		}
		if (host_ != null) {
			buffer.append(" Host=\"").append(URelaxer.escapeAttrQuot(host_)).append('"');
		}
		// DateTime is written unconditionally because a long field has no absent state, unlike the
		// string attributes around it.
		buffer.append(" DateTime=\"").append(URelaxer.getString(dateTime_)).append('"');
		if (status_ != null) {
			buffer.append(" Status=\"").append(URelaxer.escapeAttrQuot(status_)).append('"');
		}
		if (report_ != null) {
			buffer.append(" Report=\"").append(URelaxer.escapeAttrQuot(report_)).append('"');
		}
		buffer.append(">");
		// Children are written in the order body, source, handling option, regardless of their
		// order in the element that was read.
		if (eventBody_ != null) {
			eventBody_.makeTextElement(buffer);
		}
		if (eventSource_ != null) {
			eventSource_.makeTextElement(buffer);
		}
		if (handlingOption_ != null) {
			handlingOption_.makeTextElement(buffer);
		}
		buffer.append("</Event>");
	}
}
