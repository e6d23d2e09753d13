/*
 * Base for the element wrappers: subclasses supply the JDFElement through getElement, and every
 * method here works through it. It turns null IDs and attribute values into empty strings and
 * wraps child elements as IFJdfElementEx. It also serialises the element to XML with the default
 * JDF namespace and the scr namespace declared, and can write that XML to a file.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.datatypes.JDFAttributeMap;
import org.w3c.dom.Node;

abstract class JdfElementBaseEx {
	abstract protected JDFElement getElement();

	public String getID() {
		// Null is replaced by an empty string, so callers can compare the result without a null
		// check.
		String sRt = getElement().getID();

		if (sRt == null)
			sRt = "";

		return sRt;
	}

	public String getNodeName() {
		return getElement().getNodeName();
	}

	public void remove() {
		getElement().deleteNode();
	}

	public IFJdfElementEx[] getChildElements() {
		KElement[] es = getElement().getChildElementArray();

		List<IFJdfElementEx> rt = new ArrayList<IFJdfElementEx>();

		for (KElement tmp : es) {
			// Children that are plain KElements and not JDFElements are skipped here;
			// getChildPrivateElements returns them all.
			if (tmp instanceof JDFElement)
				rt.add(JdfElementEx.createJdfElementEx((JDFElement) tmp));
		}

		return rt.toArray(new IFJdfElementEx[0]);
	}

	public KElement[] getChildPrivateElements() {
		return getElement().getChildElementArray();
	}

	public Map getAttributeMap() {
		JDFAttributeMap orgMap = getElement().getAttributeMap();

		// The result is a separate HashMap, so changes to it do not alter the element's
		// attributes.
		return new HashMap(orgMap);
	}

	public void setAttribute(String name, String value) {
		getElement().setAttribute(name, value);
	}

	public String getAttribute(String name) {
		String sRt = getElement().getAttribute(name);

		if (sRt == null) {
			sRt = "";
		}

		return sRt;
	}

	public boolean hasAttribute(String name) {
		return getElement().hasAttribute(name);
	}

	public boolean setAttribute(String name, boolean v) {
		String sRt = getElement().getAttribute(name);
		getElement().setAttribute(name, String.valueOf(v));
		// Returns the previous value. Boolean.valueOf is true only for "true" in any letter case,
		// so a missing value or "yes" gives false.
		return Boolean.valueOf(sRt);
	}
	
	public String toXMLString() {
		JDFElement tmp = getElement();
		// A detached element gets the namespace declarations added directly and keeps them; an
		// attached one is cloned so the live tree is left unchanged.
		if (tmp.getParentNode() != null) {
			// 親を持つ場合は複製に対して名前空間を付与する
			tmp = (JDFElement)tmp.cloneNode(true);
		}
		tmp.addNameSpace("", "http://www.CIP4.org/JDFSchema_1_1");
		tmp.addNameSpace("scr", "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		return tmp.toXML();
	}

	public String flushTo(File f) throws IOException {
		String sJDFXMLString = toXMLString();

		BufferedOutputStream bo = new BufferedOutputStream(new FileOutputStream(f));

		// The file is overwritten with the UTF-8 bytes of the XML, and the same string is
		// returned.
		bo.write(sJDFXMLString.getBytes("UTF-8"));

		bo.close();

		return sJDFXMLString;
	}

	public String getStatus() {
		if (getElement().getStatus() != null) {
			return getElement().getStatus().getName();
		} else {
			return null;
		}
	}

	public String getText() {
		return getElement().getText();
	}
	
	protected String nullToBlank(String src) {
		if (src == null)
			return "";
		else
			return src;
	}

	public Node JDFNodeToNode() {
		return getElement().cloneNode(true);
	}

	public void removeAttribute(String name) {
		getElement().removeAttribute(name);
	}

	protected static IFJdfElementEx createJdfElementEx(JDFElement e) {
		return new JdfElementEx(e);
	}

	public IFJdfElementEx addChild(String sNodeName) {
		JDFElement tmpE = getElement();
		JDFElement newChildE = null;

		try {
			newChildE = (JDFElement) tmpE.appendElement(sNodeName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return createJdfElementEx(newChildE);
	}

	public IFJdfElementEx addChildNode(Node n) {
		JDFElement tmpE = getElement();
		JDFElement newChildE = null;

		try {
			newChildE = (JDFElement) tmpE.appendChild(n);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return JdfProcessEx.createJdfElementEx(newChildE);
	}

}
