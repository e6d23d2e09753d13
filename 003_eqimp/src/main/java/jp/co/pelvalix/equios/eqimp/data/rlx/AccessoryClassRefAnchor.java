package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * attGrAccessoryRefAnchor要素属性群の生成Class<br>
 */
public class AccessoryClassRefAnchor implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * The context is built with this object and a default namespace URI. makeElement looks up its
	 * attribute prefix here, so replacing the context through rSetRNSContext changes the prefix
	 * that gets written.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	
	private String content_;

	/**
	* 親
	*/
	private IRNode parentRNode_;

	/**
	* Construct an empty AccessoryClassRefAnchor.
	*/
	public AccessoryClassRefAnchor() {
	}

	/**
	* Construct an AccessoryClassRefAnchor from other AccessoryClassRefAnchor.
	* 
	* @param other the AccessoryClassRefAnchor to be copied.
	*/
	public AccessoryClassRefAnchor(AccessoryClassRefAnchor other) {
		// Only the content is copied. The new object keeps its own fresh RNSContext and a null
		// parent.
		setup(other);
	}

	/**
	* Construct an AccessoryClassRefAnchor from RStack.
	* 
	* @param stack RStack
	*/
	public AccessoryClassRefAnchor(RStack stack) {
		setup(stack);
	}

	/**
	* Setup the parameters from other AccessoryClassRefAnchor.
	* 
	* @param other the src AccessoryClassRefAnchor.
	*/
	public void setup(AccessoryClassRefAnchor other) {
		this.setContent(other.getContent());
	}

	/**
	* Setup the parameters from RStack.
	* 
	* @param stack RStack
	*/
	public void setup(RStack stack) {
		// The returned value is dereferenced, so a null result would throw NullPointerException
		// before any content is set.
		String av = URelaxer2.getAttributeHungry(stack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor").toString();
		this.setContent(av);
	}

	/**
	* clones.
	* 
	* @return object cloned
	*/
	public Object clone() {
		return new AccessoryClassRefAnchor(this);
	}

	/**
	* make Element.
	* 
	* @param node the src Node.
	*/
	public void makeElement(Node node) {
		node.getOwnerDocument();

		// The node must be an Element, otherwise this cast throws ClassCastException.
		Element element = (Element)node;

		String av = this.getContent();
			// The attribute is written namespace-qualified, with the prefix found in rNSContext_.
			// The text forms below write the bare name instead.
			element.setAttributeNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"), "RefAnchor"), URelaxer.getString(av));

	}

	/**
	* Returns RNSContext Object.
	* 
	* @return RNSContext object.
	*/
	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	/**
	* Sets RNSContext Object.
	* 
	* @param rNSContext RNSContext.
	*/
	public final void rSetRNSContext(RNSContext rNSContext) {
		rNSContext_ = rNSContext;
	}

	/**
	* Returns the content.
	* 
	* @return the content.
	*/
	public final String getContent() {
		return content_;
	}

	/**
	* Sets the content.
	* 
	* @param content content to be set.
	*/
	public final void setContent(String content) {
		this.content_ = content;
	}

	/**
	* Parse as Document.
	* 
	* @return XML string
	*/
	public String makeTextDocument() {
		StringBuffer sb = new StringBuffer();
		// Only the escaped value is produced, with no element or attribute markup around it.
		sb.append(URelaxer.escapeCharData(URelaxer.getString(this.getContent())));
		return new String(sb);
	}

	/**
	* No element output for this attribute type.
	* 
	* @param sb StringBuffer
	*/
	public void makeTextElement(StringBuffer sb) {
	}

	/**
	* No element output for this attribute type.
	* 
	* @param w Writer
	* @throws IOException 例外
	*/
	public void makeTextElement(Writer w) throws IOException {
	}

	/**
	* No element output for this attribute type.
	* 
	* @param w the src Writer.
	*/
	public void makeTextElement(PrintWriter w) {
	}

	/**
	* Parse as attribute(URelaxer own format).
	* 
	* @param sb the src StringBuffer.
	*/
	public void makeTextAttribute(StringBuffer sb) {
			// The leading space lets this be appended straight after an element name or a previous
			// attribute. For content top the output is  RefAnchor="top". Keep the three writer
			// forms identical.
			sb.append(" ");
			sb.append("RefAnchor");
			sb.append("=\"");
			sb.append(URelaxer.escapeCharData(URelaxer.getString(this.getContent())));
			sb.append("\"");
	}

	/**
	* Parse as attribute(URelaxer own format).
	* 
	* @param w the src Writer.
	* @throws IOException 例外
	*/
	public void makeTextAttribute(Writer w) throws IOException {
			w.write(" ");
			w.write("RefAnchor");
			w.write("=\"");
			w.write(URelaxer.escapeCharData(URelaxer.getString(this.getContent())));
			w.write("\"");
	}

	/**
	* Parse as attribute(URelaxer own format).
	* 
	* @param w the src Writer.
	*/
	public void makeTextAttribute(PrintWriter w) {
			// PrintWriter methods throw no IOException, so this form declares none.
			w.print(" ");
			w.print("RefAnchor");
			w.print("=\"");
			w.print(URelaxer.escapeCharData(URelaxer.getString(this.getContent())));
			w.print("\"");
	}

	/**
	* returns the contentOfElement.
	* 
	* @return the contentOfElement.
	*/
	public String getContentAsString() {
		return URelaxer.getString(this.getContent());
	}

	/**
	* sets the content for this type.
	* 
	* @param value the string to be set into the content
	*/
	public void setContentByString(String value) {
		this.setContent(value);
	}

	/**
	* returns text string.
	* 
	* @return AccessoryClassRefAnchor content as text string.
	*/
	public String toString() {
		try {
			// Any exception while rendering falls back to the default Object representation.
			return makeTextDocument();
		}
		catch (Exception e) {
			return super.toString();
		}

	}

	/**
	* Returns RNode interface of the parent Element.
	* 
	* @return RNode interface of the parent Element.
	* 
	*/
	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	/**
	* Sets RNode interface  of the parent Element.
	* 
	* @param parentRNode RNode interface of the parent Element.
	* 
	*/
	public final void rSetParentRNode(IRNode parentRNode) {
		this.parentRNode_ = parentRNode;
	}

	/**
	* Returns RNode interface of the contents.
	* 
	* @return RNode interface array of the contents.
	* 
	*/
	public IRNode[] rGetRNodes() {
		// This type has no child nodes, so the returned array is always empty.
		List<IRNode> ary = new ArrayList<IRNode>();
		return ary.toArray(new IRNode[ary.size()]);
	}

	/**
	* Match as Element.
	* 
	* @param stack match target RStack
	* @return result
	*/
	public static boolean isMatch(RStack stack) {
		// isMatchHungry works on the stack it receives, so isMatch hands it the result of
		// makeClone instead of the caller's stack.
		return isMatchHungry(stack.makeClone());
	}

	/**
	* Match as Element.
	* 
	* @param stack match target RStack
	* @return result
	*/
	public static boolean isMatchHungry(RStack stack) {
		stack.peekElement();
		if (!URelaxer2.hasAttributeHungry(stack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor")) {
			return false;
		}
		return true;
	}

  
}
