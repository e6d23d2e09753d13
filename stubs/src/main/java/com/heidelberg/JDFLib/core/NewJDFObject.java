/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.core;

import com.heidelberg.JDFLib.pool.JDFJMF;

/**
 * 要素を型の付いた見え方にする。
 */
public class NewJDFObject {

	private NewJDFObject() {
	}

	/** @return elementのJMFとしての見え方 */
	public static JDFJMF createJDFJMF(KElement element) {
		return new JDFJMF(element);
	}
}
