/*
 * Holds the string value of the FontName attribute in the pelvalix JDF schema namespace, and
 * converts it between a parsed RStack, a DOM element and attribute text. isMatch tests that the
 * attribute exists, and the RStack constructor or setup then reads it. makeElement sets it on a
 * DOM element, and the makeTextAttribute overloads write it as escaped text. The parent node and
 * the namespace context are plain fields that only their setters change.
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

public class AccessoryClassFontName implements Serializable,Cloneable,IRNSContainer,IRNode {
	public AccessoryClassFontName(){}
	public AccessoryClassFontName(AccessoryClassFontName r){
		setup(r);
	}
	public AccessoryClassFontName(RStack rStack){
		setup(rStack);
	}
	/**
	 * Shares the same String reference as r, which is harmless because strings are immutable. The
	 * parent and namespace context are not copied.
	 */
	public void setup(AccessoryClassFontName r){
		setContent(r.getContent());
	}

	public void setup(RStack rStack){
		// Calling toString() on the result throws NullPointerException whenever getAttributeHungry
		// returns null.
		setContent(URelaxer2.getAttributeHungry(rStack,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FontName").toString());
	}
	/**
	 * The copy gets a new namespace context and no parent.
	 */
	public Object clone(){
		return new AccessoryClassFontName(this);
	}
	/**
	 * A non-Element node causes ClassCastException. The value goes to setAttributeNS unescaped,
	 * and the DOM escapes it when the document is serialized.
	 */
	public void makeElement(Node node){
		node.getOwnerDocument();
		Element element = (Element)node;
		element.setAttributeNS(
			"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
			URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"),"FontName"),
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
	 * Is null until set, unlike the numeric variants, which default to zero.
	 */
	private String content_;
	final public String getContent() {
		return content_;
	}
	final public void setContent(String v) {
		content_ = v;
	}
	public String makeTextDocument(){
		StringBuffer sb = new StringBuffer();
		sb.append(URelaxer.escapeCharData(URelaxer.getString(getContent())));
		return new String(sb);
	}
	public void makeTextElement(StringBuffer sb){
	}
	public void makeTextElement(Writer w)throws IOException{
	}
	public void makeTextElement(PrintWriter w){
	}
	/**
	 * Unlike the numeric variants, this passes the value through escapeCharData before quoting.
	 * With a value of Arial, the buffer gains ` FontName="Arial"`.
	 */
	public void makeTextAttribute(StringBuffer sb){
		sb.append(" ");
		sb.append("FontName");
		sb.append("=\"");
		sb.append(URelaxer.escapeCharData(URelaxer.getString(getContent())));
		sb.append("\"");
	}
	public void makeTextAttribute(Writer w)throws IOException{
		w.write(" ");
		w.write("FontName");
		w.write("=\"");
		w.write(URelaxer.escapeCharData(URelaxer.getString(getContent())));
		w.write("\"");
	}
	public void makeTextAttribute(PrintWriter w){
		w.print(" ");
		w.print("FontName");
		w.print("=\"");
		w.print(URelaxer.escapeCharData(URelaxer.getString(getContent())));
		w.print("\"");
	}
	/**
	 * Returns the value without the escaping that the text writers apply.
	 */
	public String getContentAsString(){
		return URelaxer.getString(getContent());
	}
	/**
	 * Stores the text unchanged, null included, with no parsing or validation.
	 */
	public void setContentByString(String text){
		setContent(text);
	}
	/**
	 * If escaping or conversion throws, for example on a null value, this returns Object's default
	 * text instead.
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
	 * Always returns an empty array, so this node has no children.
	 */
	public IRNode[] rGetRNodes(){
		List tempList = new ArrayList();
		return (IRNode[])tempList.toArray(new IRNode[tempList.size()]);
	}
	/**
	 * Passes a makeClone result, so isMatchHungry never receives the caller's stack itself.
	 */
	public static boolean isMatch(RStack rStack){
		return isMatchHungry(rStack.makeClone());
	}
	public static boolean isMatchHungry(RStack rStack){
		RStack rStackCopy = rStack;
		int state=0;
		rStack.peekElement();
		if(!URelaxer2.hasAttributeHungry(rStackCopy,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FontName"))return false;
		return true;
	}
}
