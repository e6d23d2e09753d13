/*
 * Tests element names and reads and writes DOM attributes identified by namespace URI plus local
 * name. Every typed getter fetches the attribute's text through getAttributePropertyAsString and
 * hands it to an inherited conversion. Every typed setter turns its value into text and calls
 * setAttributePropertyByString. Null and namespace handling therefore sit in those two methods.
 * The Hungry pair works on an RStack and marks attributes consumed on its context element.
 */
package jp.co.pelvalix.egleg.rlx.base;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * Namespace-qualified forms of the URelaxer calls: attributes and elements named by namespace URI
 * and local name. Written attributes take their prefix from the object's RNSContext. Each binding
 * package that uses namespaces has a thin subclass of the same name.
 */
public class URelaxer2 extends URelaxer {
	protected URelaxer2() {
	}

	/**
	 * name must not be null, since equals is called on it; a null element just gives false. A null
	 * or empty uri matches only an element with no namespace: uri "" against an element in "urn:a"
	 * gives false, and against one with no namespace gives true.
	 */
	public static boolean isTargetElement(Element element, String uri, String name) {
		if (element == null || !name.equals(localName(element))) {
			return false;
		}
		String elementUri = element.getNamespaceURI();
		if (elementUri == null && element.getLocalName() == null) {
			return true; // not namespace aware: the local name decides
		}
		return uri == null || uri.length() == 0 ? elementUri == null || elementUri.length() == 0 : uri.equals(elementUri);
	}

	public static String getAttributePropertyAsString(Element element, String uri, String name) {
		// A null Attr means the attribute is absent, and null is returned rather than "", so
		// callers can tell a missing attribute from an empty one.
		Attr attr = getAttribute(element, uri, name);
		return attr == null ? null : attr.getValue();
	}

	public static int getAttributePropertyAsInt(Element element, String uri, String name) {
		return getIntValue(getAttributePropertyAsString(element, uri, name));
	}

	public static Integer getAttributePropertyAsIntObject(Element element, String uri, String name) {
		return parseInt(getAttributePropertyAsString(element, uri, name));
	}

	public static double getAttributePropertyAsDouble(Element element, String uri, String name) {
		return getDoubleValue(getAttributePropertyAsString(element, uri, name));
	}

	public static Double getAttributePropertyAsDoubleObject(Element element, String uri, String name) {
		return parseDouble(getAttributePropertyAsString(element, uri, name));
	}

	public static boolean getAttributePropertyAsBoolean(Element element, String uri, String name) {
		return getBooleanValue(getAttributePropertyAsString(element, uri, name));
	}

	public static Boolean getAttributePropertyAsBooleanObject(Element element, String uri, String name) {
		return parseBoolean(getAttributePropertyAsString(element, uri, name));
	}

	public static void setAttributePropertyByString(Element element, String uri, String name, String value, RNSContext context) {
		// A null value writes nothing and leaves any attribute already on the element as it is, so
		// passing null never removes an attribute.
		if (value == null) {
			return;
		}
		// Without a namespace, context is never read and may be null; with one, context must be
		// non-null and supplies the prefix that getQName puts into the qualified name.
		if (uri == null || uri.length() == 0) {
			element.setAttribute(name, value);
		} else {
			element.setAttributeNS(uri, getQName(context.getPrefixByUri(uri), name), value);
		}
	}

	public static void setAttributePropertyByInt(Element element, String uri, String name, int value, RNSContext context) {
		setAttributePropertyByString(element, uri, name, getString(value), context);
	}

	public static void setAttributePropertyByDouble(Element element, String uri, String name, double value, RNSContext context) {
		setAttributePropertyByString(element, uri, name, getString(value), context);
	}

	public static void setAttributePropertyByBoolean(Element element, String uri, String name, boolean value, RNSContext context) {
		setAttributePropertyByString(element, uri, name, getString(value), context);
	}

	public static boolean hasAttributeHungry(RStack stack, String uri, String name) {
		return stack.consumeAttribute(uri, name);
	}

	/** Takes the attribute from the stack's element and gives its value; null when absent. */
	public static String getAttributeHungry(RStack stack, String uri, String name) {
		// The value is taken before consumeAttribute runs, and consumeAttribute is called only
		// when the attribute exists, so an absent attribute leaves the stack untouched.
		Attr attr = getAttribute(stack.getContextElement(), uri, name);
		if (attr == null) {
			return null;
		}
		stack.consumeAttribute(uri, name);
		return attr.getValue();
	}
}
