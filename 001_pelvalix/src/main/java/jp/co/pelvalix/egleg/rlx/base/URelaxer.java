package jp.co.pelvalix.egleg.rlx.base;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Value conversions and DOM access for the binding classes (attributes without a namespace,
 * simple child elements, text escaping). Each binding package has a thin subclass of the same
 * name. A missing attribute reads as null for the object forms and as 0 or false for the
 * primitive forms; so does a value that does not parse.
 */
public class URelaxer {
	protected URelaxer() {
	}

	// ---- text of values

	public static String getString(String value) {
		return value;
	}

	public static String getString(int value) {
		return Integer.toString(value);
	}

	public static String getString(long value) {
		return Long.toString(value);
	}

	public static String getString(float value) {
		return Float.toString(value);
	}

	public static String getString(double value) {
		return Double.toString(value);
	}

	public static String getString(boolean value) {
		return value ? "true" : "false";
	}

	/** Wrapper objects (Integer, Double, Boolean ...) as text; null stays null. */
	public static String getString(Object value) {
		return value == null ? null : value.toString();
	}

	/** A list value as its items separated by single spaces. */
	public static String getString(List value) {
		if (value == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < value.size(); i++) {
			if (i > 0) {
				buffer.append(' ');
			}
			buffer.append(value.get(i));
		}
		return buffer.toString();
	}

	public static int getIntValue(String text) {
		Integer value = parseInt(text);
		return value == null ? 0 : value.intValue();
	}

	public static double getDoubleValue(String text) {
		Double value = parseDouble(text);
		return value == null ? 0.0 : value.doubleValue();
	}

	public static boolean getBooleanValue(String text) {
		Boolean value = parseBoolean(text);
		return value != null && value.booleanValue();
	}

	protected static Integer parseInt(String text) {
		try {
			return text == null ? null : Integer.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	protected static Long parseLong(String text) {
		try {
			return text == null ? null : Long.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	protected static Double parseDouble(String text) {
		try {
			return text == null ? null : Double.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** "true" and "1" are true, "false" and "0" false (XML Schema boolean); other text is null. */
	protected static Boolean parseBoolean(String text) {
		if (text == null) {
			return null;
		}
		String value = text.trim();
		if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
			return Boolean.TRUE;
		}
		if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
			return Boolean.FALSE;
		}
		return null;
	}

	// ---- escaping and names

	/** Escapes text for an attribute value written between double quotes. */
	public static String escapeAttrQuot(String text) {
		return escape(text, true);
	}

	/** Escapes text for element content. */
	public static String escapeCharData(String text) {
		return escape(text, false);
	}

	private static String escape(String text, boolean attribute) {
		if (text == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				buffer.append("&amp;");
				break;
			case '<':
				buffer.append("&lt;");
				break;
			case '>':
				buffer.append("&gt;");
				break;
			case '"':
				buffer.append(attribute ? "&quot;" : "\"");
				break;
			case '\r':
				buffer.append("&#13;");
				break;
			case '\n':
				buffer.append(attribute ? "&#10;" : "\n");
				break;
			case '\t':
				buffer.append(attribute ? "&#9;" : "\t");
				break;
			default:
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

	/** "prefix:name", or the bare name for a null or empty prefix. */
	public static String getQName(String prefix, String name) {
		return (prefix == null || prefix.length() == 0) ? name : prefix + ":" + name;
	}

	public static void makeQName(String prefix, String name, StringBuffer buffer) {
		buffer.append(getQName(prefix, name));
	}

	public static void makeQName(String prefix, String name, Writer writer) throws IOException {
		writer.write(getQName(prefix, name));
	}

	public static void makeQName(String prefix, String name, PrintWriter writer) {
		writer.print(getQName(prefix, name));
	}

	/** The local part of a node name (the whole name when the document is not namespace aware). */
	protected static String localName(org.w3c.dom.Node node) {
		String name = node.getLocalName();
		if (name == null) {
			name = node.getNodeName();
			int colon = name.indexOf(':');
			if (colon >= 0) {
				name = name.substring(colon + 1);
			}
		}
		return name;
	}

	public static boolean isTargetElement(Element element, String name) {
		return element != null && name.equals(localName(element));
	}

	// ---- attributes

	/**
	 * The attribute node of the given namespace URI (null or "" for none) and local name, or null.
	 */
	public static Attr getAttribute(Element element, String uri, String name) {
		if (uri == null || uri.length() == 0) {
			return element.getAttributeNode(name);
		}
		Attr attr = element.getAttributeNodeNS(uri, name);
		if (attr == null && element.getLocalName() == null) {
			// not namespace aware: match the prefixed name whose prefix is declared for the URI
			org.w3c.dom.NamedNodeMap attrs = element.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Attr candidate = (Attr)attrs.item(i);
				String qname = candidate.getName();
				int colon = qname.indexOf(':');
				if (colon > 0 && qname.substring(colon + 1).equals(name)
						&& uri.equals(lookupNamespace(element, qname.substring(0, colon)))) {
					return candidate;
				}
			}
		}
		return attr;
	}

	private static String lookupNamespace(Element element, String prefix) {
		for (org.w3c.dom.Node node = element; node instanceof Element; node = node.getParentNode()) {
			Attr decl = ((Element)node).getAttributeNode("xmlns:" + prefix);
			if (decl != null) {
				return decl.getValue();
			}
		}
		return null;
	}

	public static String getAttributePropertyAsString(Element element, String name) {
		Attr attr = getAttribute(element, null, name);
		return attr == null ? null : attr.getValue();
	}

	public static int getAttributePropertyAsInt(Element element, String name) {
		return getIntValue(getAttributePropertyAsString(element, name));
	}

	public static Integer getAttributePropertyAsIntObject(Element element, String name) {
		return parseInt(getAttributePropertyAsString(element, name));
	}

	public static long getAttributePropertyAsLong(Element element, String name) {
		Long value = parseLong(getAttributePropertyAsString(element, name));
		return value == null ? 0L : value.longValue();
	}

	public static Long getAttributePropertyAsLongObject(Element element, String name) {
		return parseLong(getAttributePropertyAsString(element, name));
	}

	public static double getAttributePropertyAsDouble(Element element, String name) {
		return getDoubleValue(getAttributePropertyAsString(element, name));
	}

	public static Double getAttributePropertyAsDoubleObject(Element element, String name) {
		return parseDouble(getAttributePropertyAsString(element, name));
	}

	public static boolean getAttributePropertyAsBoolean(Element element, String name) {
		return getBooleanValue(getAttributePropertyAsString(element, name));
	}

	public static Boolean getAttributePropertyAsBooleanObject(Element element, String name) {
		return parseBoolean(getAttributePropertyAsString(element, name));
	}

	public static void setAttributePropertyByString(Element element, String name, String value) {
		if (value != null) {
			element.setAttribute(name, value);
		}
	}

	public static void setAttributePropertyByInt(Element element, String name, int value) {
		element.setAttribute(name, getString(value));
	}

	public static void setAttributePropertyByLong(Element element, String name, long value) {
		element.setAttribute(name, getString(value));
	}

	public static void setAttributePropertyByDouble(Element element, String name, double value) {
		element.setAttribute(name, getString(value));
	}

	public static void setAttributePropertyByBoolean(Element element, String name, boolean value) {
		element.setAttribute(name, getString(value));
	}

	/** Takes the attribute from the stack's element: true when it is there and not taken yet. */
	public static boolean hasAttributeHungry(RStack stack, String name) {
		return stack.consumeAttribute(null, name);
	}

	// ---- simple child elements

	public static String getElementPropertyAsString(Element element) {
		return element == null ? null : element.getTextContent();
	}

	public static int getElementPropertyAsInt(Element element) {
		return getIntValue(getElementPropertyAsString(element));
	}

	/** Takes the next child element when it has the name, and gives its text; else null. */
	public static String getElementPropertyAsStringByStack(RStack stack, String name) {
		if (!isTargetElement(stack.peekElement(), name)) {
			return null;
		}
		return getElementPropertyAsString(stack.popElement());
	}

	/** Takes the following child elements of the name, and gives their texts in order. */
	public static List getElementPropertyAsStringListByStack(RStack stack, String name) {
		List list = new ArrayList();
		while (isTargetElement(stack.peekElement(), name)) {
			list.add(getElementPropertyAsString(stack.popElement()));
		}
		return list;
	}

	/** Appends a child element of the name (in the parent's namespace) holding the text. */
	public static void setElementPropertyByString(Element parent, String name, String value) {
		if (value == null) {
			return;
		}
		Document doc = parent.getOwnerDocument();
		String uri = parent.getNamespaceURI();
		Element child;
		if (uri == null) {
			child = doc.createElement(name);
		} else {
			child = doc.createElementNS(uri, getQName(parent.getPrefix(), name));
		}
		child.appendChild(doc.createTextNode(value));
		parent.appendChild(child);
	}

	public static void setElementPropertyByInt(Element parent, String name, int value) {
		setElementPropertyByString(parent, name, getString(value));
	}

	public static void setElementPropertyByStringList(Element parent, String name, List values) {
		if (values == null) {
			return;
		}
		for (int i = 0; i < values.size(); i++) {
			setElementPropertyByString(parent, name, getString(values.get(i)));
		}
	}
}
