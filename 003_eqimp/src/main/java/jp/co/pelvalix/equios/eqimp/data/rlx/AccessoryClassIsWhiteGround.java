/*
 * Represents the IsWhiteGround attribute, one boolean in the pelvalix JDF namespace, as a leaf in
 * a node tree. isMatch confirms that the attribute exists in an RStack, and the RStack constructor
 * then reads and converts its value. On output, makeElement sets it on a DOM element with a prefix
 * from the namespace context, and makeTextAttribute emits it as text. Only the boolean is data;
 * the namespace context and parent link place it in the tree.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.Serializable;

import org.w3c.dom.Element;

public class AccessoryClassIsWhiteGround implements Serializable, java.lang.Cloneable, IRNSContainer, IRNode {

	public AccessoryClassIsWhiteGround() {
	}

	public AccessoryClassIsWhiteGround(AccessoryClassIsWhiteGround element) {
		setup(element);
	}

	public AccessoryClassIsWhiteGround(RStack input) {
		setup(input);
	}

	public void setup(AccessoryClassIsWhiteGround element) {
		setContent(element.getContent());
	}

	public void setup(RStack input) {
		// The attribute text is fetched by URI and local name, then converted by
		// URelaxer.getBooleanValue.
		setContent(URelaxer.getBooleanValue(URelaxer2.getAttributeHungry(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround")));
	}

	public Object clone() {
		// Copies the flag alone. The new object gets its own namespace context bound to itself and
		// no parent.
		return new AccessoryClassIsWhiteGround(this);
	}

	public void makeElement(org.w3c.dom.Node node) {
		node.getOwnerDocument();
		// The cast demands an Element and throws ClassCastException for any other node.
		Element e = (Element) node;
		// The qualified name is the prefix mapped to the pelvalix URI plus IsWhiteGround. The
		// value text comes from URelaxer.getString.
		e.setAttributeNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"), "IsWhiteGround"), URelaxer.getString(getContent()));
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

	private boolean content_;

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
		// Yields just the rendered flag, without the attribute name.
		return new String(stringBuffer);
	}

	public void makeTextElement(StringBuffer stringBuffer) {
	}

	public void makeTextElement(java.io.Writer writer) throws java.io.IOException {
	}

	public void makeTextElement(java.io.PrintWriter printWriter) {
	}

	/**
	 * Appends ` IsWhiteGround="value"`, with a leading space for separation and no namespace
	 * prefix.
	 */
	public void makeTextAttribute(StringBuffer stringBuffer) {
		stringBuffer.append(" ");
		stringBuffer.append("IsWhiteGround");
		stringBuffer.append("=\"");
		stringBuffer.append(URelaxer.getString(getContent()));
		stringBuffer.append("\"");
	}

	public void makeTextAttribute(java.io.Writer writer) throws java.io.IOException {
		writer.write(" ");
		writer.write("IsWhiteGround");
		writer.write("=\"");
		writer.write(URelaxer.getString(getContent()));
		writer.write("\"");
	}

	public void makeTextAttribute(java.io.PrintWriter printWriter) {
		printWriter.print(" ");
		printWriter.print("IsWhiteGround");
		printWriter.print("=\"");
		printWriter.print(URelaxer.getString(getContent()));
		printWriter.print("\"");
	}

	public String getContentAsString() {
		return URelaxer.getString(getContent());
	}

	public void setContentByString(String s) {
		// Only "true", in any letter case, sets the flag; "yes", "1" or null clear it.
		setContent(new Boolean(s));
	}

	public String toString() {
		try {
			// If makeTextDocument throws, Object.toString is returned.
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
		// Always empty, since this node has no children.
		return (IRNode[]) list.toArray(new IRNode[list.size()]);
	}

	public static boolean isMatch(RStack input) {
		// The check runs on the stack from makeClone, not on the caller's.
		return isMatchHungry(input.makeClone());
	}

	public static boolean isMatchHungry(RStack input) {
		RStack startInput = input;
		int state = 0;
		input.peekElement();
		// Succeeds whenever the attribute exists, whatever its value.
		if (! URelaxer2.hasAttributeHungry(startInput, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround")) { return false; }
		return true;
	}

}
