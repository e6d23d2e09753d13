/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.resource.process;

import org.w3c.dom.Node;

import com.heidelberg.JDFLib.core.KElement;


/**
 * JDFRunList の見え方。
 */
public class JDFRunList extends com.heidelberg.JDFLib.resource.JDFResource {

	public JDFRunList(KElement element) {
		super(element);
	}

	public JDFRunList(Node node) {
		super(node);
	}

	/**
	 * LayoutElement/FileSpec の URL を設定する(無ければ作る)。
	 */
	public void SetFileURL(String url) {
		org.cip4.jdflib.core.KElement layout = k().getCreateElement("LayoutElement", null, 0);
		layout.getCreateElement("FileSpec", null, 0).setAttribute("URL", url);
	}
}
