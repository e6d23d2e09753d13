/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.core;

import org.w3c.dom.Node;



/**
 * JDFElement の見え方。
 */
public class JDFElement extends KElement {

	public JDFElement(KElement element) {
		super(element);
	}

	public JDFElement(Node node) {
		super(node);
	}

	/** 既定の属性を設定する(JDFLibJ の init)。 */
	public boolean init() {
		return k().init();
	}

	public String GetID() {
		return k().getAttribute("ID");
	}

	public void SetID(String id) {
		k().setAttribute("ID", id);
	}

	public String GetDescriptiveName() {
		return k().getAttribute("DescriptiveName");
	}

	public void SetDescriptiveName(String name) {
		k().setAttribute("DescriptiveName", name);
	}
}
