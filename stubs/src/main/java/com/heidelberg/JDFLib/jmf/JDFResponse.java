/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.jmf;

import org.w3c.dom.Node;

import com.heidelberg.JDFLib.core.KElement;


/**
 * JDFResponse の見え方。
 */
public class JDFResponse extends JDFMessage {

	public JDFResponse(KElement element) {
		super(element);
	}

	public JDFResponse(Node node) {
		super(node);
	}

	/** @return ReturnCode属性の値(無ければ0) */
	public int GetReturnCode() {
		String rc = k().getAttribute("ReturnCode");
		return rc == null || rc.length() == 0 ? 0 : Integer.parseInt(rc.trim());
	}

	public void SetReturnCode(int returnCode) {
		k().setAttribute("ReturnCode", returnCode, null);
	}
}
