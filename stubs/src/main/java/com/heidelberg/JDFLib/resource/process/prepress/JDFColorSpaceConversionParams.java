/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.resource.process.prepress;

import org.w3c.dom.Node;

import com.heidelberg.JDFLib.core.KElement;


/**
 * JDFColorSpaceConversionParams の見え方。
 */
public class JDFColorSpaceConversionParams extends com.heidelberg.JDFLib.resource.JDFResource {

	public JDFColorSpaceConversionParams(KElement element) {
		super(element);
	}

	public JDFColorSpaceConversionParams(Node node) {
		super(node);
	}

	/** @return 最初の ColorSpaceConversionOp(無ければnull) */
	public JDFColorSpaceConversionOp GetColorSpaceConversionOp() {
		org.cip4.jdflib.core.KElement e = k().getElement("ColorSpaceConversionOp");
		return e == null ? null : new JDFColorSpaceConversionOp(e);
	}
}
