/*
 * Holds one double that is read from, and written back as, the Width attribute of an enclosing
 * element rather than an element of its own. A value comes in from a copy, from an RStack
 * positioned on the owning element, or from text. It goes out through makeElement, which sets the
 * attribute on an existing DOM element, or through the makeTextAttribute overloads as ` Width="…"`
 * text, while the makeTextElement overloads write nothing.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressWarnings("unused")
public class AccessoryClassWidth implements Serializable,Cloneable,IRNSContainer,IRNode {
	
	/**
	 * Only used in makeElement, to find the prefix for the attribute's qualified name.
	 */
	private RNSContext rNSContext_;
	
	private double content_;
	
	private IRNode parentRNode_;
	
	public AccessoryClassWidth() {
		super();
		rNSContext_=new RNSContext(this,"http://www.CIP4.org/JDFSchema_1_1");
	}
	
	public AccessoryClassWidth(AccessoryClassWidth value) {
		this();
		setup(value);
	}
	
	public AccessoryClassWidth(RStack rStack) {
		this();
		setup(rStack);
	}
	
	public void setup(AccessoryClassWidth value) {
		setContent(value.getContent());
	}
	
	public void setup(RStack rStack) {
		// The attribute is taken from the RStack given, not from a private copy, so whatever
		// getAttributeHungry does to that stack is seen by the caller.
		setContent(URelaxer.getDoubleValue(URelaxer2.getAttributeHungry(rStack,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Width")));
	}
	
	
	public Object clone() {
		return new AccessoryClassWidth(this);
	}
	
	public void makeElement(Node targetNode_) {
		targetNode_.getOwnerDocument();
		// The target must already be an Element; a Document or any other Node type makes this cast
		// throw ClassCastException.
		Element e_=(Element)targetNode_;
		e_.setAttributeNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"),"Width"),URelaxer.getString(getContent()));
	}
	
	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}
	
	public final void rSetRNSContext(RNSContext rNSContext) {
		rNSContext_=rNSContext;
	}
	
	public final double getContent() {
		return content_;
	}
	
	public final void setContent(double arg) {
		content_=arg;
	}
	
	public String makeTextDocument() {
		StringBuffer s=new StringBuffer();
		s.append(URelaxer.getString(getContent()));
		return new String(s);
	}
	
	/**
	 * Empty because this value only ever appears as an attribute of another element, never as an
	 * element.
	 */
	public void makeTextElement(StringBuffer s) {
	}
	
	public void makeTextElement(Writer s) throws IOException {
	}
	
	public void makeTextElement(PrintWriter s) {
	}
	
	public void makeTextAttribute(StringBuffer s) {
		s.append(" ");
		s.append("Width");
		s.append("=\"");
		s.append(URelaxer.getString(getContent()));
		s.append("\"");
	}
	
	public void makeTextAttribute(Writer s) throws IOException {
		s.write(" ");
		s.write("Width");
		s.write("=\"");
		s.write(URelaxer.getString(getContent()));
		s.write("\"");
	}
	
	public void makeTextAttribute(PrintWriter s) {
		s.print(" ");
		s.print("Width");
		s.print("=\"");
		s.print(URelaxer.getString(getContent()));
		s.print("\"");
	}
	
	public String getContentAsString() {
		return URelaxer.getString(getContent());
	}
	
	public void setContentByString(String arg) {
		// Double.parseDouble throws NumberFormatException for non-numeric text and
		// NullPointerException for null, leaving the content unchanged; "12.5" sets 12.5.
		setContent(Double.parseDouble(arg));
	}
	
	public String toString() {
		try {
			return makeTextDocument();
		}
		catch(Exception e_) { }
		return super.toString();
	}
	
	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}
	
	public final void rSetParentRNode(IRNode parentRNode) {
		parentRNode_=parentRNode;
	}
	
	/**
	 * Always an empty array, since an attribute value has no child nodes.
	 */
	public IRNode[] rGetRNodes() {
		List result_=new ArrayList();
		return (IRNode[])result_.toArray(new IRNode[result_.size()]);
	}
	
	/**
	 * Runs the check on a clone from makeClone, so the caller's stack stays as it was whatever
	 * isMatchHungry does to its argument.
	 */
	public static boolean isMatch(RStack rStack) {
		RStack tempRStack_=rStack.makeClone();
		return isMatchHungry(tempRStack_);
	}
	
	public static boolean isMatchHungry(RStack rStack) {
		RStack tempRStack_=rStack;
		Element tempElement_=tempRStack_.peekElement();
		if(!URelaxer2.hasAttributeHungry(tempRStack_,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Width")) {
			return false;
		}
		return true;
	}
	
}
