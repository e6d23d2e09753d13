/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.resource.process;

import org.w3c.dom.Node;

import com.heidelberg.JDFLib.core.KElement;


/**
 * JDFColor の見え方。
 */
public class JDFColor extends com.heidelberg.JDFLib.resource.JDFResource {

	public JDFColor(KElement element) {
		super(element);
	}

	public JDFColor(Node node) {
		super(node);
	}

}
