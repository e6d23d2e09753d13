/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.node;

import org.w3c.dom.Node;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.JDFElement;
import com.heidelberg.JDFLib.pool.JDFResourceLinkPool;
import com.heidelberg.JDFLib.pool.JDFResourcePool;

/**
 * JDFNode の見え方。
 */
public class JDFNode extends JDFElement {

	public JDFNode(KElement element) {
		super(element);
	}

	public JDFNode(Node node) {
		super(node);
	}

	/** @return ResourcePool(無ければnull) */
	public JDFResourcePool GetResourcePool() {
		org.cip4.jdflib.core.KElement e = k().getElement("ResourcePool");
		return e == null ? null : new JDFResourcePool(e);
	}

	/** @return ResourceLinkPool(無ければnull) */
	public JDFResourceLinkPool GetResourceLinkPool() {
		org.cip4.jdflib.core.KElement e = k().getElement("ResourceLinkPool");
		return e == null ? null : new JDFResourceLinkPool(e);
	}
}
