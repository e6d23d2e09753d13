package jp.co.pelvalix.egleg.rlx.base;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM access for the binding classes that keep the element they read whole (logs written by the
 * processing devices, which are read and copied on): child elements by local name, and the
 * element as XML text.
 */
public class UDOM {

	protected UDOM() {
	}

	/** The child elements of the given local name, in document order. */
	public static Element[] getChildren(Element parent, String name) {
		List list = new ArrayList();
		if (parent != null) {
			for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node.getNodeType() == Node.ELEMENT_NODE && URelaxer.isTargetElement((Element)node, name)) {
					list.add(node);
				}
			}
		}
		return (Element[])list.toArray(new Element[list.size()]);
	}

	/** The first child element of the given local name, or null. */
	public static Element getChild(Element parent, String name) {
		Element[] children = getChildren(parent, name);
		return children.length == 0 ? null : children[0];
	}

	/** The element as XML text, without an XML declaration ("" for null). */
	public static String makeText(Element element) {
		if (element == null) {
			return "";
		}
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(element), new StreamResult(writer));
			return writer.toString();
		} catch (TransformerException e) {
			throw new IllegalStateException(e.toString(), e);
		}
	}
}
