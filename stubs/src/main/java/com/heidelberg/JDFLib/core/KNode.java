/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.core;

import org.w3c.dom.Node;

/**
 * DOMのノードの見え方。
 */
public class KNode {

	/** ノード */
	protected final Node mNode;

	public KNode(Node node) {
		mNode = node;
	}

	/** @return DOMのノード */
	public Node getNode() {
		return mNode;
	}

	public boolean equals(Object o) {
		return o instanceof KNode && ((KNode) o).mNode == mNode;
	}

	public int hashCode() {
		return System.identityHashCode(mNode);
	}
}
