/*
 * Declares a wrapper contract over a JDF node. It covers access to attributes by name, finding,
 * adding and removing child elements, removing the node itself, and exporting it as XML text, as a
 * file, or as a DOM Node.
 */
package jp.co.pelvalix.equios.form.jdfEx;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.cip4.jdflib.core.KElement;
import org.w3c.dom.Node;

/**
 * JDFObject, JDFElementの拡張I/F
 */
public interface IFJdfElementEx {

	public String getID();

	/**
	 * ＜Componentのリソースのみ有効＞<br>
	 * Layoutを含む場合に有り得る
	 */
	public String getType();

	public void remove();

	public boolean hasAttribute(String attributeName);

	public String getAttribute(String attributeName);

	public void setAttribute(String attributeName, String value);

	/**
	 * This overload of setAttribute takes a boolean value and, unlike the String form, returns a
	 * boolean result.
	 */
	public boolean setAttribute(String attributeName, boolean value);

	/**
	 * 子要素の名前に関わらずすべてを取得する。
	 */
	public IFJdfElementEx[] getChildElements();

	/**
	 * EquiosElement, JmfElement以外の子要素のみ取得する。
	 */
	public KElement[] getChildPrivateElements();

	/**
	 * 属性値を Mapで取得する。
	 */
	public Map getAttributeMap();

	/**
	 * ElementをXML文字列で取得する。
	 */
	public String toXMLString();

	public String getNodeName();

	/**
	 * Elementをファイルに出力する。
	 *
	 * @param dumpFile
	 * @throws IOException
	 */
	public String flushTo(File dumpFile) throws IOException;

	public String getStatus();

	public String getText();

	/**
	 * @return customerInfoならtrue
	 */
	public boolean isCustomerInfo();

	/**
	 * @return DOM の Node
	 */
	public Node JDFNodeToNode();

	public void removeAttribute(String name);

	/**
	 * Creates a child element from an element name; addChildNode instead adds a DOM Node that
	 * already exists, and both return the added child as IFJdfElementEx.
	 */
	public IFJdfElementEx addChild(String name);

	public IFJdfElementEx addChildNode(Node node);
}
