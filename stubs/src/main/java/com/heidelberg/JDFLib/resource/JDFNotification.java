/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.resource;

import org.w3c.dom.Node;

import com.heidelberg.JDFLib.core.KElement;


/**
 * JDFNotification の見え方。
 */
public class JDFNotification extends JDFResource {

	public JDFNotification(KElement element) {
		super(element);
	}

	public JDFNotification(Node node) {
		super(node);
	}

}
