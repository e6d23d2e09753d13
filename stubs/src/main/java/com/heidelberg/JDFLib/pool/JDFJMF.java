/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.pool;

import org.w3c.dom.Node;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.JDFElement;
import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFQuery;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.jmf.JDFSignal;

/**
 * JDFJMF の見え方。
 */
public class JDFJMF extends JDFElement {

	public JDFJMF(KElement element) {
		super(element);
	}

	public JDFJMF(Node node) {
		super(node);
	}

	public JDFCommand AppendCommand() {
		return new JDFCommand(k().appendElement("Command", null));
	}

	public JDFQuery AppendQuery() {
		return new JDFQuery(k().appendElement("Query", null));
	}

	public JDFResponse AppendResponse() {
		return new JDFResponse(k().appendElement("Response", null));
	}

	/** @return 加えたResponse(Type属性はtype) */
	public JDFResponse AppendResponse(String type) {
		JDFResponse r = AppendResponse();
		r.SetType(type);
		return r;
	}

	/** @return 加えたAcknowledge(Type属性はtype) */
	public JDFMessage AppendAcknowledge(String type) {
		JDFMessage m = new JDFMessage(k().appendElement("Acknowledge", null));
		m.SetType(type);
		return m;
	}

	public JDFSignal AppendSignal() {
		return new JDFSignal(k().appendElement("Signal", null));
	}
}
