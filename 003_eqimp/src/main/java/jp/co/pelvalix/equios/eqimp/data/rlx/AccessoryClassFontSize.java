/*
 * Holds the double value of the FontSize attribute in the pelvalix JDF schema namespace, and
 * converts it between a parsed RStack, a DOM element and attribute text. Callers test presence
 * with isMatch, then fill the value through the RStack constructor or setup. makeElement and the
 * makeTextAttribute overloads write it back. The parent node and the namespace context are plain
 * fields that only their setters change.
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

public class AccessoryClassFontSize implements Serializable,Cloneable,IRNSContainer,IRNode {
	public AccessoryClassFontSize(){}
	public AccessoryClassFontSize(AccessoryClassFontSize r){
		setup(r);
	}
	public AccessoryClassFontSize(RStack rStack){
		setup(rStack);
	}
	/**
	 * Copies the number alone; the parent and namespace context of r stay behind.
	 */
	public void setup(AccessoryClassFontSize r){
		setContent(r.getContent());
	}

	public void setup(RStack rStack){
		// URelaxer.getDoubleValue turns the attribute text into the number, so how malformed text
		// is handled depends on URelaxer.
		setContent(URelaxer.getDoubleValue(URelaxer2.getAttributeHungry(rStack,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FontSize")));
	}
	/**
	 * The clone receives a fresh namespace context and a null parent.
	 */
	public Object clone(){
		return new AccessoryClassFontSize(this);
	}
	/**
	 * Casting a non-Element node throws ClassCastException. The prefix for the schema URI is
	 * looked up in rNSContext_.
	 */
	public void makeElement(Node node){
		node.getOwnerDocument();
		Element element = (Element)node;
		element.setAttributeNS(
			"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
			URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"),"FontSize"),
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
	 * Is 0.0 when the object is built without a source.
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
	 * With a value rendered as 10.5, this appends ` FontSize="10.5"`, starting with a space so
	 * that it can follow other markup.
	 */
	public void makeTextAttribute(StringBuffer sb){
		sb.append(" ");
		sb.append("FontSize");
		sb.append("=\"");
		sb.append(URelaxer.getString(getContent()));
		sb.append("\"");
	}
	public void makeTextAttribute(Writer w)throws IOException{
		w.write(" ");
		w.write("FontSize");
		w.write("=\"");
		w.write(URelaxer.getString(getContent()));
		w.write("\"");
	}
	public void makeTextAttribute(PrintWriter w){
		w.print(" ");
		w.print("FontSize");
		w.print("=\"");
		w.print(URelaxer.getString(getContent()));
		w.print("\"");
	}
	public String getContentAsString(){
		return URelaxer.getString(getContent());
	}
	/**
	 * Double.parseDouble ignores surrounding whitespace. It throws NumberFormatException for
	 * non-numeric text and NullPointerException for null.
	 */
	public void setContentByString(String text){
		setContent(Double.parseDouble(text));
	}
	/**
	 * Returns Object's default form when rendering raises any exception.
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
	 * Always returns an empty array: there are no child nodes.
	 */
	public IRNode[] rGetRNodes(){
		List tempList = new ArrayList();
		return (IRNode[])tempList.toArray(new IRNode[tempList.size()]);
	}
	/**
	 * Checks a makeClone copy rather than the stack the caller passed in.
	 */
	public static boolean isMatch(RStack rStack){
		return isMatchHungry(rStack.makeClone());
	}
	public static boolean isMatchHungry(RStack rStack){
		RStack rStackCopy = rStack;
		int state=0;
		rStack.peekElement();
		if(!URelaxer2.hasAttributeHungry(rStackCopy,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FontSize"))return false;
		return true;
	}
}
