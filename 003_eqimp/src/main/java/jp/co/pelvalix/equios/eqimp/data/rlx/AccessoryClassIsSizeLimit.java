/*
 * Carries the boolean attribute IsSizeLimit of the pelvalix JDF namespace between parsed input and
 * output. A caller checks the input with isMatch, which tests only that the attribute exists, then
 * constructs from the same RStack to read the value. makeElement puts the value back on a DOM
 * element under a prefix chosen by the namespace context. The makeTextAttribute overloads write it
 * as name="value" text. It is a leaf node with only a parent link.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.Serializable;

import org.w3c.dom.Element;

public class AccessoryClassIsSizeLimit implements Serializable, java.lang.Cloneable, IRNSContainer, IRNode {

	public AccessoryClassIsSizeLimit() {
	}

	public AccessoryClassIsSizeLimit(AccessoryClassIsSizeLimit element) {
		setup(element);
	}

	public AccessoryClassIsSizeLimit(RStack input) {
		setup(input);
	}

	public void setup(AccessoryClassIsSizeLimit element) {
		setContent(element.getContent());
	}

	public void setup(RStack input) {
		// The lookup uses the namespace URI and local name, and URelaxer.getBooleanValue converts
		// the text.
		setContent(URelaxer.getBooleanValue(URelaxer2.getAttributeHungry(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit")));
	}

	public Object clone() {
		// Only the boolean passes to the copy; the copy's parent is unset and its namespace
		// context is new.
		return new AccessoryClassIsSizeLimit(this);
	}

	public void makeElement(org.w3c.dom.Node node) {
		node.getOwnerDocument();
		Element e = (Element) node;
		// The prefix comes from the current namespace context, so replacing that context with
		// rSetRNSContext changes the attribute name written here.
		e.setAttributeNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"), "IsSizeLimit"), URelaxer.getString(getContent()));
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
		// Returns just the value text, such as "true", with no name or quotes.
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
		stringBuffer.append("IsSizeLimit");
		stringBuffer.append("=\"");
		stringBuffer.append(URelaxer.getString(getContent()));
		stringBuffer.append("\"");
	}

	public void makeTextAttribute(java.io.Writer writer) throws java.io.IOException {
		writer.write(" ");
		writer.write("IsSizeLimit");
		writer.write("=\"");
		writer.write(URelaxer.getString(getContent()));
		writer.write("\"");
	}

	/**
	 * Prints the same text as the other overloads; PrintWriter does not throw IOException, so no
	 * throws clause is needed.
	 */
	public void makeTextAttribute(java.io.PrintWriter printWriter) {
		printWriter.print(" ");
		printWriter.print("IsSizeLimit");
		printWriter.print("=\"");
		printWriter.print(URelaxer.getString(getContent()));
		printWriter.print("\"");
	}

	public String getContentAsString() {
		return URelaxer.getString(getContent());
	}

	public void setContentByString(String s) {
		// Boolean(String) accepts "true" in any case as true; anything else, including null, gives
		// false.
		setContent(new Boolean(s));
	}

	public String toString() {
		try {
			// Any exception from rendering makes this fall back to the default Object string.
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
		// Returns an empty array because the node holds no children.
		return (IRNode[]) list.toArray(new IRNode[list.size()]);
	}

	public static boolean isMatch(RStack input) {
		// Matching uses the stack from makeClone, leaving the caller's stack as the argument it
		// passed.
		return isMatchHungry(input.makeClone());
	}

	public static boolean isMatchHungry(RStack input) {
		RStack startInput = input;
		int state = 0;
		input.peekElement();
		// Presence of the attribute alone makes the match succeed.
		if (! URelaxer2.hasAttributeHungry(startInput, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit")) { return false; }
		return true;
	}

}
