/*
 * Holds the double value of the EscapeAmount attribute in the pelvalix JDF schema namespace, and
 * converts it between a parsed RStack, a DOM element and attribute text. Callers check presence
 * with isMatch, then read the value through the RStack constructor or setup. makeElement and the
 * makeTextAttribute overloads emit it again. The parent node and the namespace context are kept as
 * plain fields that only their setters change.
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

public class AccessoryClassEscapeAmount implements Serializable,Cloneable,IRNSContainer,IRNode {
	public AccessoryClassEscapeAmount(){}
	public AccessoryClassEscapeAmount(AccessoryClassEscapeAmount r){
		setup(r);
	}
	public AccessoryClassEscapeAmount(RStack rStack){
		setup(rStack);
	}
	/**
	 * Copies just the number; r's parent and namespace context are not carried over.
	 */
	public void setup(AccessoryClassEscapeAmount r){
		setContent(r.getContent());
	}

	public void setup(RStack rStack){
		// Converts the attribute text with URelaxer.getDoubleValue, so how malformed text is
		// handled depends on URelaxer.
		setContent(URelaxer.getDoubleValue(URelaxer2.getAttributeHungry(rStack,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","EscapeAmount")));
	}
	/**
	 * The copy starts with its own new namespace context and a null parent.
	 */
	public Object clone(){
		return new AccessoryClassEscapeAmount(this);
	}
	/**
	 * node must be an Element or the cast throws ClassCastException. The prefix comes from
	 * rNSContext_ for the schema URI.
	 */
	public void makeElement(Node node){
		node.getOwnerDocument();
		Element element = (Element)node;
		element.setAttributeNS(
			"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
			URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"),"EscapeAmount"),
			URelaxer.getString(getContent())
		);
	}
	private RNSContext rNSContext_ = new RNSContext(this,"http://www.CIP4.org/JDFSchema_1_1");
	/* implements IRNSContainer */
	final public RNSContext rGetRNSContext(){
		return rNSContext_;
	}
	/* implements IRNSContainer */
	final public void rSetRNSContext(RNSContext rnsContext){
		rNSContext_ = rnsContext;
	}
	/**
	 * Is 0.0 until a setter or setup assigns it.
	 */
	private double content_;
	final public double getContent() {
		return content_;
	}
	final public void setContent(double v) {
		content_ = v;
	}
	public String makeTextDocument(){
		StringBuffer sb = new StringBuffer();
		sb.append(URelaxer.getString(getContent()));
		return new String(sb);
	}
	public void makeTextElement(StringBuffer sb){
	}
	public void makeTextElement(Writer w)throws IOException{
	}
	public void makeTextElement(PrintWriter w){
	}
	/**
	 * With a value whose string form is 1.5, the buffer gains ` EscapeAmount="1.5"`, including the
	 * separating leading space.
	 */
	public void makeTextAttribute(StringBuffer sb){
		sb.append(" ");
		sb.append("EscapeAmount");
		sb.append("=\"");
		sb.append(URelaxer.getString(getContent()));
		sb.append("\"");
	}
	public void makeTextAttribute(Writer w)throws IOException{
		w.write(" ");
		w.write("EscapeAmount");
		w.write("=\"");
		w.write(URelaxer.getString(getContent()));
		w.write("\"");
	}
	public void makeTextAttribute(PrintWriter w){
		w.print(" ");
		w.print("EscapeAmount");
		w.print("=\"");
		w.print(URelaxer.getString(getContent()));
		w.print("\"");
	}
	public String getContentAsString(){
		return URelaxer.getString(getContent());
	}
	/**
	 * Double.parseDouble trims surrounding whitespace and accepts "NaN" and "Infinity". It throws
	 * NumberFormatException for other non-numeric text and NullPointerException for null.
	 */
	public void setContentByString(String text){
		setContent(Double.parseDouble(text));
	}
	/**
	 * Falls back to Object's default text if rendering throws.
	 */
	public String toString(){
		try{
			return makeTextDocument();
		}catch(Exception e){
			return super.toString();
		}
	}
	private IRNode parentRNode_;
	final public IRNode rGetParentRNode(){
		return parentRNode_;
	}
	final public void rSetParentRNode(IRNode parentRNode){
		parentRNode_ = parentRNode;
	}
	/**
	 * The result is always empty, because this attribute node has no children.
	 */
	public IRNode[] rGetRNodes(){
		List tempList = new ArrayList();
		return (IRNode[])tempList.toArray(new IRNode[tempList.size()]);
	}
	/**
	 * Works on the stack returned by makeClone, leaving the caller's reference out of the check.
	 */
	public static boolean isMatch(RStack rStack){
		return isMatchHungry(rStack.makeClone());
	}
	public static boolean isMatchHungry(RStack rStack){
		RStack rStackCopy = rStack;
		int state=0;
		rStack.peekElement();
		if(!URelaxer2.hasAttributeHungry(rStackCopy,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","EscapeAmount"))return false;
		return true;
	}
}
