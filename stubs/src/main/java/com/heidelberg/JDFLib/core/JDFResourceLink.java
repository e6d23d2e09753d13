/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.core;

import org.w3c.dom.Node;



/**
 * JDFResourceLink の見え方。
 */
public class JDFResourceLink extends JDFElement {

	public JDFResourceLink(KElement element) {
		super(element);
	}

	public JDFResourceLink(Node node) {
		super(node);
	}

}
