/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.core;

import org.w3c.dom.Node;



/**
 * JDFComment の見え方。
 */
public class JDFComment extends JDFElement {

	public JDFComment(KElement element) {
		super(element);
	}

	public JDFComment(Node node) {
		super(node);
	}

}
