/*
 * Stand-in for the old Heidelberg JDF library (com.heidelberg.JDFLib), which no registry serves.
 * Its classes are thin views on the DOM elements of the served CIP4 JDFLibJ (org.cip4.jdflib),
 * which does the work: parsing, namespaces, element classes and serialisation.
 */
package com.heidelberg.JDFLib.core;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFQuery;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.jmf.JDFSignal;
import com.heidelberg.JDFLib.node.JDFNode;
import com.heidelberg.JDFLib.pool.JDFJMF;
import com.heidelberg.JDFLib.pool.JDFResourceLinkPool;
import com.heidelberg.JDFLib.pool.JDFResourcePool;
import com.heidelberg.JDFLib.resource.JDFNotification;
import com.heidelberg.JDFLib.resource.JDFResource;
import com.heidelberg.JDFLib.resource.process.JDFColor;
import com.heidelberg.JDFLib.resource.process.JDFFileSpec;
import com.heidelberg.JDFLib.resource.process.JDFRunList;
import com.heidelberg.JDFLib.resource.process.prepress.JDFColorSpaceConversionOp;
import com.heidelberg.JDFLib.resource.process.prepress.JDFColorSpaceConversionParams;

/**
 * XML要素の見え方。JDFLibJ の要素(org.cip4.jdflib.core.KElement)に処理を渡す。
 */
public class KElement extends KNode {

	/**
	 * @param element 同じ要素の別の見え方
	 */
	public KElement(KElement element) {
		super(element == null ? null : element.mNode);
	}

	/**
	 * @param node JDFLibJ の文書の要素
	 */
	public KElement(Node node) {
		super(node);
	}

	/** @return JDFLibJ の要素 */
	public org.cip4.jdflib.core.KElement k() {
		return (org.cip4.jdflib.core.KElement) mNode;
	}

	/**
	 * JDFLibJ の要素を、その種類に合う見え方にする。
	 *
	 * @param node 要素(null可)
	 * @return 見え方。nodeがnullならnull
	 */
	public static KElement wrap(Node node) {
		if (node == null) {
			return null;
		}
		if (node instanceof org.cip4.jdflib.jmf.JDFResponse) {
			return new JDFResponse(node);
		} else if (node instanceof org.cip4.jdflib.jmf.JDFCommand) {
			return new JDFCommand(node);
		} else if (node instanceof org.cip4.jdflib.jmf.JDFQuery) {
			return new JDFQuery(node);
		} else if (node instanceof org.cip4.jdflib.jmf.JDFSignal) {
			return new JDFSignal(node);
		} else if (node instanceof org.cip4.jdflib.jmf.JDFMessage) {
			return new JDFMessage(node);
		} else if (node instanceof org.cip4.jdflib.jmf.JDFJMF) {
			return new JDFJMF(node);
		} else if (node instanceof org.cip4.jdflib.resource.JDFNotification) {
			return new JDFNotification(node);
		} else if (node instanceof org.cip4.jdflib.resource.process.prepress.JDFColorSpaceConversionOp) {
			return new JDFColorSpaceConversionOp(node);
		} else if (node instanceof org.cip4.jdflib.resource.process.prepress.JDFColorSpaceConversionParams) {
			return new JDFColorSpaceConversionParams(node);
		} else if (node instanceof org.cip4.jdflib.resource.process.JDFColor) {
			return new JDFColor(node);
		} else if (node instanceof org.cip4.jdflib.resource.process.JDFFileSpec) {
			return new JDFFileSpec(node);
		} else if (node instanceof org.cip4.jdflib.resource.process.JDFRunList) {
			return new JDFRunList(node);
		} else if (node instanceof org.cip4.jdflib.resource.JDFResource) {
			return new JDFResource(node);
		} else if (node instanceof org.cip4.jdflib.core.JDFComment) {
			return new JDFComment(node);
		} else if (node instanceof org.cip4.jdflib.core.JDFResourceLink) {
			return new JDFResourceLink(node);
		} else if (node instanceof org.cip4.jdflib.pool.JDFResourceLinkPool) {
			return new JDFResourceLinkPool(node);
		} else if (node instanceof org.cip4.jdflib.pool.JDFResourcePool) {
			return new JDFResourcePool(node);
		} else if (node instanceof org.cip4.jdflib.node.JDFNode) {
			return new JDFNode(node);
		} else if (node instanceof org.cip4.jdflib.core.JDFElement) {
			return new JDFElement(node);
		}
		return new KElement(node);
	}

	/** JDFLibJ の要素の並びを見え方の並びにする */
	protected static vElement wrapAll(java.util.List<? extends org.cip4.jdflib.core.KElement> list) {
		vElement v = new vElement();
		if (list != null) {
			for (org.cip4.jdflib.core.KElement e : list) {
				v.add(wrap(e));
			}
		}
		return v;
	}

	// ---- 属性

	public String GetAttribute(String key) {
		return k().getAttribute(key);
	}

	public String getAttribute(String key) {
		return k().getAttribute(key);
	}

	public boolean GetBoolAttribute(String key) {
		return k().getBoolAttribute(key, null, false);
	}

	public void SetAttribute(String key, String value) {
		k().setAttribute(key, value);
	}

	public void setAttribute(String key, String value) {
		k().setAttribute(key, value);
	}

	public void SetAttribute(String key, boolean value) {
		k().setAttribute(key, value, null);
	}

	public void SetAttribute(String key, String value, String nameSpaceURI) {
		k().setAttribute(key, value, nameSpaceURI);
	}

	/**
	 * 属性に値を加える。属性が無ければ値を設定し、あれば空白で区切って後ろに加える。
	 */
	public void AppendAttribute(String key, String value) {
		k().appendAttribute(key, value, null, " ", false);
	}

	public boolean HasAttribute(String key) {
		return k().hasAttribute(key);
	}

	public boolean hasAttribute(String key) {
		return k().hasAttribute(key);
	}

	public void removeAttribute(String key) {
		k().removeAttribute(key);
	}

	public NamedNodeMap getAttributes() {
		return mNode.getAttributes();
	}

	// ---- 名前

	public String getNodeName() {
		return mNode.getNodeName();
	}

	public String getTagName() {
		return k().getTagName();
	}

	public String getNamespaceURI() {
		return mNode.getNamespaceURI();
	}

	// ---- 子要素

	public KElement AppendElement(String name) {
		return wrap(k().appendElement(name));
	}

	public KElement AppendElement(String name, String nameSpaceURI) {
		return wrap(k().appendElement(name, nameSpaceURI));
	}

	public KElement GetElement(String name) {
		return wrap(k().getElement(name));
	}

	public KElement GetElement(String name, String nameSpaceURI, int index) {
		return wrap(k().getElement(name, nameSpaceURI, index));
	}

	public boolean HasChildElement(String name) {
		return k().hasChildElement(name, null);
	}

	public boolean HasChildElement(String name, String nameSpaceURI) {
		return k().hasChildElement(name, nameSpaceURI);
	}

	public int NumChildElements() {
		return k().numChildElements(null, null);
	}

	public int NumChildElements(String name) {
		return k().numChildElements(name, null);
	}

	/** @return 直下の子要素 */
	public vElement GetChildElementVector() {
		return wrapAll(k().getChildElementVector(null, null));
	}

	/** @return 直下の、名前の合う子要素 */
	public vElement GetChildElementVector(String name) {
		return wrapAll(k().getChildElementVector(name, null));
	}

	/** @return 直下の、名前と名前空間の合う子要素 */
	public vElement GetChildElementVector(String name, String nameSpaceURI) {
		return wrapAll(k().getChildElementVector(name, nameSpaceURI));
	}

	/** @return 配下で最初の、名前の合う要素 */
	public KElement GetChildByTagName(String name) {
		return GetChildByTagName(name, null);
	}

	/** @return 配下で最初の、名前の合う要素 */
	public KElement GetChildByTagName(String name, String nameSpaceURI) {
		return wrap(k().getChildByTagName(name, nameSpaceURI, 0, null, false, true));
	}

	/** @return 配下の、名前の合う要素 */
	public vElement GetChildrenByTagName(String name) {
		return GetChildrenByTagName(name, null);
	}

	/** @return 配下の、名前の合う要素 */
	public vElement GetChildrenByTagName(String name, String nameSpaceURI) {
		return wrapAll(k().getChildrenByTagName(name, nameSpaceURI, null, false, true, 0));
	}

	public KElement RemoveChild(String name) {
		return wrap(k().removeChild(name, null, 0));
	}

	public KElement RemoveChild(String name, String nameSpaceURI, int index) {
		return wrap(k().removeChild(name, nameSpaceURI, index));
	}

	public void RemoveChildren() {
		k().removeChildren(null, null);
	}

	public void RemoveChildren(String name) {
		k().removeChildren(name, null);
	}

	/** @return 配下の、タグ名の合う要素(DOM) */
	public NodeList getElementsByTagName(String name) {
		return k().getElementsByTagName(name);
	}

	public void appendChild(KNode child) {
		mNode.appendChild(child.mNode);
	}

	public Node removeChild(KNode child) {
		return mNode.removeChild(child.mNode);
	}

	public Node removeChild(Node child) {
		return mNode.removeChild(child);
	}

	/**
	 * 要素の複製を子として加える。
	 *
	 * @param source 複製する要素
	 * @return 加えた複製
	 */
	public KElement CopyNode(KElement source) {
		return wrap(k().copyElement(source.k(), null));
	}

	public Node cloneNode(boolean deep) {
		return mNode.cloneNode(deep);
	}

	// ---- テキスト

	public void AppendText(String text) {
		k().appendText(text);
	}

	public String GetText() {
		return k().getText();
	}

	// ---- 文書

	public Document getOwnerDocument() {
		return mNode.getOwnerDocument();
	}

	/** @return この要素の文書 */
	public JDFDoc GetOwnerDocument() {
		return new JDFDoc(k().getOwnerDocument_KElement());
	}

	/** @return 文書のルート要素 */
	public KElement GetDocRoot() {
		return wrap(k().getDocRoot());
	}

	/** @return この要素のXML */
	public String toXML() {
		return k().toXML();
	}

	public String toString() {
		return mNode == null ? "null" : toXML();
	}
}
