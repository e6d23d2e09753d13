/*
 * Holds the boolean attribute IsAreaInfo from the pelvalix JDF namespace and moves it between an
 * RStack, a DOM element and attribute text. Parsing first calls isMatch to see whether the
 * attribute exists, then builds the object from the same input to read its value. makeElement
 * writes it back as a namespaced attribute, taking its prefix from the namespace context.
 * makeTextAttribute renders it as plain name="value" text.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.Serializable;

import org.w3c.dom.Element;

public class AccessoryClassIsAreaInfo implements Serializable, java.lang.Cloneable, IRNSContainer, IRNode {

	public AccessoryClassIsAreaInfo() {
	}

	public AccessoryClassIsAreaInfo(AccessoryClassIsAreaInfo element) {
		setup(element);
	}

	public AccessoryClassIsAreaInfo(RStack input) {
		setup(input);
	}

	public void setup(AccessoryClassIsAreaInfo element) {
		setContent(element.getContent());
	}

	public void setup(RStack input) {
		// The value is found by namespace URI plus local name, then converted by
		// URelaxer.getBooleanValue.
		setContent(URelaxer.getBooleanValue(URelaxer2.getAttributeHungry(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo")));
	}

	public Object clone() {
		// Goes through the copy constructor, so the copy carries the boolean but not the parent
		// link or the namespace context.
		return new AccessoryClassIsAreaInfo(this);
	}

	public void makeElement(org.w3c.dom.Node node) {
		node.getOwnerDocument();
		Element e = (Element) node;
		// The qualified name joins the prefix mapped to the pelvalix URI with IsAreaInfo. The
		// value is the boolean rendered by URelaxer.getString.
		e.setAttributeNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"), "IsAreaInfo"), URelaxer.getString(getContent()));
	}

	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	public final void rSetRNSContext(RNSContext rnsContext) {
		rNSContext_ = rnsContext;
	}

	/**
	 * Simple boolean
	 * 
	 */

	private boolean content_ = false;

	/**
	 * Simple boolean
	 * 
	 */

	public final boolean getContent() {
		return content_;
	}

	/**
	 * Simple boolean
	 * 
	 */

	public final void setContent(boolean content) {
		content_ = content;
	}

	public String makeTextDocument() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(URelaxer.getString(getContent()));
		// The text document is only the rendered value, without an attribute name or quotes.
		return new String(stringBuffer);
	}

	public void makeTextElement(StringBuffer stringBuffer) {
	}

	public void makeTextElement(java.io.Writer writer) throws java.io.IOException {
	}

	public void makeTextElement(java.io.PrintWriter printWriter) {
	}

	public void makeTextAttribute(StringBuffer stringBuffer) {
		stringBuffer.append(" ");
		stringBuffer.append("IsAreaInfo");
		stringBuffer.append("=\"");
		stringBuffer.append(URelaxer.getString(getContent()));
		stringBuffer.append("\"");
	}

	/**
	 * Writes the same ` IsAreaInfo="value"` text as the StringBuffer form, and may throw
	 * IOException from the writer.
	 */
	public void makeTextAttribute(java.io.Writer writer) throws java.io.IOException {
		writer.write(" ");
		writer.write("IsAreaInfo");
		writer.write("=\"");
		writer.write(URelaxer.getString(getContent()));
		writer.write("\"");
	}

	public void makeTextAttribute(java.io.PrintWriter printWriter) {
		printWriter.print(" ");
		printWriter.print("IsAreaInfo");
		printWriter.print("=\"");
		printWriter.print(URelaxer.getString(getContent()));
		printWriter.print("\"");
	}

	public String getContentAsString() {
		return URelaxer.getString(getContent());
	}

	public void setContentByString(String s) {
		// Only a case-insensitive "true" yields true; any other string, or null, leaves the value
		// false.
		setContent(new Boolean(s));
	}

	public String toString() {
		try {
			// If rendering throws, the default Object string is returned instead.
			return makeTextDocument();		}
		catch (Exception e) {
			return super.toString();
		}
	}

	// RNode

	private IRNode parentRNode_;

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode parentRNode) {
		parentRNode_ = parentRNode;
	}

	public IRNode[] rGetRNodes() {
		java.util.List list = new java.util.ArrayList();
		// Always empty, because this node has no child nodes.
		return (IRNode[]) list.toArray(new IRNode[list.size()]);
	}

	public static boolean isMatch(RStack input) {
		return isMatchHungry(input.makeClone());
	}

	public static boolean isMatchHungry(RStack input) {
		RStack startInput = input;
		int state = 0;
		input.peekElement();
		// Only the attribute's presence decides the match.
		if (! URelaxer2.hasAttributeHungry(startInput, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo")) { return false; }
		return true;
	}

}
