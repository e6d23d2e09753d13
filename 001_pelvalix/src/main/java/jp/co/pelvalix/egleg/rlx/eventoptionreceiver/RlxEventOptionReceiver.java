/*
 * Holds one EventOptionReceiver element's EventID, ErrorCode and EventLogFile strings. An owner
 * first calls isMatch to check the stack's next element. Only then does it construct from the same
 * stack, which takes that element.
 */
package jp.co.pelvalix.egleg.rlx.eventoptionreceiver;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element EventOptionReceiver: an event that waits for an option (EventID, ErrorCode, EventLogFile).
 */
public class RlxEventOptionReceiver implements Serializable {
	private String eventID_;
	private String errorCode_;
	private String eventLogFile_;

	public RlxEventOptionReceiver(RStack stack) {
		// popElement takes the element and moves the stack on to the next one. That lets a loop of
		// isMatch checks and constructions walk the children one by one.
		setup(stack.popElement());
	}

	public void setup(Element element) {
		eventID_ = URelaxer.getAttributePropertyAsString(element, "EventID");
		errorCode_ = URelaxer.getAttributePropertyAsString(element, "ErrorCode");
		eventLogFile_ = URelaxer.getAttributePropertyAsString(element, "EventLogFile");
	}

	public final String getEventID() {
		return eventID_;
	}

	public final String getErrorCode() {
		return errorCode_;
	}

	public final String getEventLogFile() {
		return eventLogFile_;
	}

	/**
	 * Looks at the next element without taking it.
	 */
	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && URelaxer.isTargetElement(element, "EventOptionReceiver");
	}
}
