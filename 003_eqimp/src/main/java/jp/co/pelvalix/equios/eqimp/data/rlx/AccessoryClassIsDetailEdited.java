/*
 * Models the IsDetailEdited attribute, a single boolean in the pelvalix JDF namespace, as a tree
 * node. An RStack is first tested with isMatch for the attribute's presence, and then read into
 * the node through the RStack constructor. The value is written back either onto a DOM Element,
 * using a prefix from the node's namespace context, or as attribute text. The node has no children
 * and keeps only a link to its parent.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.Serializable;

import org.w3c.dom.Element;

public class AccessoryClassIsDetailEdited implements Serializable, java.lang.Cloneable, IRNSContainer, IRNode {

	public AccessoryClassIsDetailEdited() {
	}

	public AccessoryClassIsDetailEdited(AccessoryClassIsDetailEdited element) {
		setup(element);
	}

	public AccessoryClassIsDetailEdited(RStack input) {
		setup(input);
	}

	public void setup(AccessoryClassIsDetailEdited element) {
		setContent(element.getContent());
	}

	public void setup(RStack input) {
		// Reads the attribute by URI and local name; URelaxer.getBooleanValue turns the text into
		// the stored flag.
		setContent(URelaxer.getBooleanValue(URelaxer2.getAttributeHungry(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited")));
	}

	public Object clone() {
		// The clone copies only the flag. Its own field initializer binds a new namespace context
		// to it, and its parent is unset.
		return new AccessoryClassIsDetailEdited(this);
	}

	public void makeElement(org.w3c.dom.Node node) {
		node.getOwnerDocument();
		// Passing any node that is not an Element throws ClassCastException here.
		Element e = (Element) node;
		e.setAttributeNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"), "IsDetailEdited"), URelaxer.getString(getContent()));
	}

	/**
	 * Each instance starts with a context bound to itself, and rSetRNSContext swaps it, which
	 * changes the prefix used by makeElement.
	 */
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
		return new String(stringBuffer);
	}

	public void makeTextElement(StringBuffer stringBuffer) {
	}

	public void makeTextElement(java.io.Writer writer) throws java.io.IOException {
	}

	public void makeTextElement(java.io.PrintWriter printWriter) {
	}

	/**
	 * Produces ` IsDetailEdited="false"` for a false flag. The leading space separates it from
	 * preceding text, and no prefix is added.
	 */
	public void makeTextAttribute(StringBuffer stringBuffer) {
		stringBuffer.append(" ");
		stringBuffer.append("IsDetailEdited");
		stringBuffer.append("=\"");
		stringBuffer.append(URelaxer.getString(getContent()));
		stringBuffer.append("\"");
	}

	public void makeTextAttribute(java.io.Writer writer) throws java.io.IOException {
		writer.write(" ");
		writer.write("IsDetailEdited");
		writer.write("=\"");
		writer.write(URelaxer.getString(getContent()));
		writer.write("\"");
	}

	public void makeTextAttribute(java.io.PrintWriter printWriter) {
		printWriter.print(" ");
		printWriter.print("IsDetailEdited");
		printWriter.print("=\"");
		printWriter.print(URelaxer.getString(getContent()));
		printWriter.print("\"");
	}

	public String getContentAsString() {
		return URelaxer.getString(getContent());
	}

	public void setContentByString(String s) {
		// With Boolean(String), "True" gives true, but "1", "on" or null give false.
		setContent(new Boolean(s));
	}

	public String toString() {
		try {
			return makeTextDocument();		}
		catch (Exception e) {
			// Falls back to Object.toString if makeTextDocument throws.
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
		// An empty array: the attribute node contains no children.
		return (IRNode[]) list.toArray(new IRNode[list.size()]);
	}

	public static boolean isMatch(RStack input) {
		// isMatchHungry is given the stack returned by makeClone, not the caller's own stack.
		return isMatchHungry(input.makeClone());
	}

	public static boolean isMatchHungry(RStack input) {
		RStack startInput = input;
		int state = 0;
		input.peekElement();
		// Fails only when the attribute is absent; its value plays no part.
		if (! URelaxer2.hasAttributeHungry(startInput, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited")) { return false; }
		return true;
	}

}
