/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.resource.process;

import org.w3c.dom.Node;

import com.heidelberg.JDFLib.core.KElement;


/**
 * JDFFileSpec の見え方。
 */
public class JDFFileSpec extends com.heidelberg.JDFLib.resource.JDFResource {

	public JDFFileSpec(KElement element) {
		super(element);
	}

	public JDFFileSpec(Node node) {
		super(node);
	}

	public String GetURL() {
		return k().getAttribute("URL");
	}

	public void SetURL(String url) {
		k().setAttribute("URL", url);
	}
}
