/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.jmf;

import org.w3c.dom.Node;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.JDFElement;

/**
 * JDFMessage の見え方。
 */
public class JDFMessage extends JDFElement {

	public JDFMessage(KElement element) {
		super(element);
	}

	public JDFMessage(Node node) {
		super(node);
	}

	public static final String Type_KnownDevices = "KnownDevices";
	public static final String Type_RemoveQueueEntry = "RemoveQueueEntry";
	public static final String Type_Status = "Status";
	public static final String Type_SubmitQueueEntry = "SubmitQueueEntry";

	public String GetType() {
		return k().getAttribute("Type");
	}

	public void SetType(String type) {
		k().setAttribute("Type", type);
	}

	public void SetrefID(String refID) {
		k().setAttribute("refID", refID);
	}

	public String GetrefID() {
		return k().getAttribute("refID");
	}
}
