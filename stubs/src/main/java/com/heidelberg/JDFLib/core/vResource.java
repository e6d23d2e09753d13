/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.core;

import java.util.Vector;

import com.heidelberg.JDFLib.resource.JDFResource;

/**
 * リソースの並び。
 */
public class vResource extends Vector<JDFResource> {

	private static final long serialVersionUID = 1L;

	/** @return i番目のリソース */
	public JDFResource Resource(int i) {
		return get(i);
	}
}
