/*
 * Holds the integer value of the ColorInfo attribute in the pelvalix JDF schema namespace, and
 * converts it between a parsed RStack, a DOM element and attribute text. Callers use isMatch to
 * test that the attribute is present, then the RStack constructor or setup reads it. makeElement
 * and the makeTextAttribute overloads write it back out. The parent node and the namespace context
 * are plain fields that only their setters change.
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

public class AccessoryClassColorInfo implements Serializable,Cloneable,IRNSContainer,IRNode {
	public AccessoryClassColorInfo(){}
	public AccessoryClassColorInfo(AccessoryClassColorInfo r){
		setup(r);
	}
	public AccessoryClassColorInfo(RStack rStack){
		setup(rStack);
	}
	/**
	 * Copies only the value, so the namespace context and parent of r are left behind.
	 */
	public void setup(AccessoryClassColorInfo r){
		setContent(r.getContent());
	}

	public void setup(RStack rStack){
		// Reads the attribute through URelaxer2 and converts it with URelaxer.getIntValue, so how
		// malformed text is handled depends on URelaxer.
		setContent(URelaxer.getIntValue(URelaxer2.getAttributeHungry(rStack,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ColorInfo")));
	}
	/**
	 * The copy gets a newly built namespace context and a null parent, because the copy
	 * constructor copies only content_.
	 */
	public Object clone(){
		return new AccessoryClassColorInfo(this);
	}
	/**
	 * Throws ClassCastException when node is not an Element. The qualified name uses whatever
	 * prefix rNSContext_ returns for the schema namespace.
	 */
	public void makeElement(Node node){
		node.getOwnerDocument();
		Element element = (Element)node;
		element.setAttributeNS(
			"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
			URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"),"ColorInfo"),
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
	 * Is 0 when the object is built with the no-argument constructor and no setter has run.
	 */
	private int content_;
	final public int getContent() {
		return content_;
	}
	final public void setContent(int v) {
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
	 * With a value whose string form is 7, this appends ` ColorInfo="7"`. The leading space lets
	 * it follow an element name or another attribute directly.
	 */
	public void makeTextAttribute(StringBuffer sb){
		sb.append(" ");
		sb.append("ColorInfo");
		sb.append("=\"");
		sb.append(URelaxer.getString(getContent()));
		sb.append("\"");
	}
	public void makeTextAttribute(Writer w)throws IOException{
		w.write(" ");
		w.write("ColorInfo");
		w.write("=\"");
		w.write(URelaxer.getString(getContent()));
		w.write("\"");
	}
	public void makeTextAttribute(PrintWriter w){
		w.print(" ");
		w.print("ColorInfo");
		w.print("=\"");
		w.print(URelaxer.getString(getContent()));
		w.print("\"");
	}
	public String getContentAsString(){
		return URelaxer.getString(getContent());
	}
	/**
	 * Integer.parseInt throws NumberFormatException for null, for decimals such as "2.0" and for
	 * text with surrounding spaces.
	 */
	public void setContentByString(String text){
		setContent(Integer.parseInt(text));
	}
	/**
	 * Any exception from rendering yields Object's default class@hash text instead of propagating.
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
	 * Always returns an empty array, because this node has no children.
	 */
	public IRNode[] rGetRNodes(){
		List tempList = new ArrayList();
		return (IRNode[])tempList.toArray(new IRNode[tempList.size()]);
	}
	/**
	 * Hands isMatchHungry the result of makeClone rather than the caller's own stack.
	 */
	public static boolean isMatch(RStack rStack){
		return isMatchHungry(rStack.makeClone());
	}
	public static boolean isMatchHungry(RStack rStack){
		RStack rStackCopy = rStack;
		int state=0;
		rStack.peekElement();
		if(!URelaxer2.hasAttributeHungry(rStackCopy,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ColorInfo"))return false;
		return true;
	}
}
