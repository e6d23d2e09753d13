/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.resource;

import org.w3c.dom.Node;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.JDFElement;

/**
 * JDFResource の見え方。
 */
public class JDFResource extends JDFElement {

	public JDFResource(KElement element) {
		super(element);
	}

	public JDFResource(Node node) {
		super(node);
	}

	public static final String Class_Parameter = "Parameter";
	public static final String ResStatus_Unavailable = "Unavailable";

	public void SetClass(String resourceClass) {
		k().setAttribute("Class", resourceClass);
	}

	public void SetStatus(String status) {
		k().setAttribute("Status", status);
	}
}
