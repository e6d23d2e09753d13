/*
 * Holds the double value of the Height attribute in the pelvalix JDF schema namespace, and
 * converts it between a parsed RStack, a DOM element and attribute text. isMatch reports whether
 * the attribute is present, and the RStack constructor or setup then loads it. makeElement and the
 * makeTextAttribute overloads output it. The parent node and the namespace context are plain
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

public class AccessoryClassHeight implements Serializable,Cloneable,IRNSContainer,IRNode {
	public AccessoryClassHeight(){}
	public AccessoryClassHeight(AccessoryClassHeight r){
		setup(r);
	}
	public AccessoryClassHeight(RStack rStack){
		setup(rStack);
	}
	/**
	 * Takes only r's value, not its parent or namespace context.
	 */
	public void setup(AccessoryClassHeight r){
		setContent(r.getContent());
	}

	public void setup(RStack rStack){
		// Parses the attribute with URelaxer.getDoubleValue, so how malformed text is handled
		// depends on URelaxer.
		setContent(URelaxer.getDoubleValue(URelaxer2.getAttributeHungry(rStack,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Height")));
	}
	/**
	 * The new object has a null parent and its own newly created namespace context.
	 */
	public Object clone(){
		return new AccessoryClassHeight(this);
	}
	/**
	 * Expects an Element and throws ClassCastException otherwise. rNSContext_ supplies the prefix
	 * for the schema namespace.
	 */
	public void makeElement(Node node){
		node.getOwnerDocument();
		Element element = (Element)node;
		element.setAttributeNS(
			"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
			URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"),"Height"),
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
	 * Is 0.0 until set.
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
	 * With a value whose string form is 30.0, the buffer gains ` Height="30.0"`, including the
	 * leading separator space.
	 */
	public void makeTextAttribute(StringBuffer sb){
		sb.append(" ");
		sb.append("Height");
		sb.append("=\"");
		sb.append(URelaxer.getString(getContent()));
		sb.append("\"");
	}
	public void makeTextAttribute(Writer w)throws IOException{
		w.write(" ");
		w.write("Height");
		w.write("=\"");
		w.write(URelaxer.getString(getContent()));
		w.write("\"");
	}
	public void makeTextAttribute(PrintWriter w){
		w.print(" ");
		w.print("Height");
		w.print("=\"");
		w.print(URelaxer.getString(getContent()));
		w.print("\"");
	}
	public String getContentAsString(){
		return URelaxer.getString(getContent());
	}
	/**
	 * Double.parseDouble accepts padded text such as " 30 ". It throws NumberFormatException for
	 * bad text and NullPointerException for null.
	 */
	public void setContentByString(String text){
		setContent(Double.parseDouble(text));
	}
	/**
	 * Any rendering exception gives Object's default text instead of propagating.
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
	 * Always empty, because a Height node has no children.
	 */
	public IRNode[] rGetRNodes(){
		List tempList = new ArrayList();
		return (IRNode[])tempList.toArray(new IRNode[tempList.size()]);
	}
	/**
	 * Uses the makeClone result so that the caller's stack is not handed to isMatchHungry.
	 */
	public static boolean isMatch(RStack rStack){
		return isMatchHungry(rStack.makeClone());
	}
	public static boolean isMatchHungry(RStack rStack){
		RStack rStackCopy = rStack;
		int state=0;
		rStack.peekElement();
		if(!URelaxer2.hasAttributeHungry(rStackCopy,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Height"))return false;
		return true;
	}
}
