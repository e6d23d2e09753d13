/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.pool;

import org.w3c.dom.Node;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.JDFElement;
import com.heidelberg.JDFLib.core.vElement;

/**
 * JDFResourceLinkPool の見え方。
 */
public class JDFResourceLinkPool extends JDFElement {

	public JDFResourceLinkPool(KElement element) {
		super(element);
	}

	public JDFResourceLinkPool(Node node) {
		super(node);
	}

	/** @return 直下のリンク */
	public vElement GetPoolChildren() {
		return GetChildElementVector();
	}
}
