/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.node;

import org.w3c.dom.Node;

import com.heidelberg.JDFLib.core.KElement;


/**
 * JDFRoot の見え方。
 */
public class JDFRoot extends JDFNode {

	public JDFRoot(KElement element) {
		super(element);
	}

	public JDFRoot(Node node) {
		super(node);
	}

	/** @return この文書のルートのJDFノード */
	public JDFRoot GetJDFRoot() {
		org.cip4.jdflib.core.KElement root = k().getDocRoot();
		return root == mNode ? this : new JDFRoot(root);
	}
}
