/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.core;

import java.util.Vector;

/**
 * 要素の並び。
 */
public class vElement extends Vector<KElement> {

	private static final long serialVersionUID = 1L;

	/** @return i番目の要素 */
	public KElement Item(int i) {
		return get(i);
	}
}
