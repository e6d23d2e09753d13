/*
 * Reads an EventOptionReceiverIndex file into RlxEventOptionReceiver objects, in document order.
 * setup walks the root's children with an RStack, taking entries while
 * RlxEventOptionReceiver.isMatch accepts the next child and stopping at the first child it
 * rejects.
 */
package jp.co.pelvalix.egleg.rlx.eventoptionreceiver;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element EventOptionReceiverIndex of EventOptionReceiverIndex.xml: the events that wait for the
 * user to choose an option (EventOptionReceiver elements).
 */
public class RlxEventOptionReceiverIndex implements Serializable {
	private List<RlxEventOptionReceiver> eventOptionReceiver_ = new ArrayList<RlxEventOptionReceiver>();

	public RlxEventOptionReceiverIndex(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public void setup(Element element) {
		RStack stack = new RStack(element);
		eventOptionReceiver_.clear();
		// The loop ends only because each constructor call moves the shared stack forward; a
		// constructor that took no element would keep the loop running.
		while (RlxEventOptionReceiver.isMatch(stack)) {
			eventOptionReceiver_.add(new RlxEventOptionReceiver(stack));
		}
	}

	public final RlxEventOptionReceiver[] getEventOptionReceiver() {
		return eventOptionReceiver_.toArray(new RlxEventOptionReceiver[eventOptionReceiver_.size()]);
	}
}
