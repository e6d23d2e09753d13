/*
 * Holds the string value of the Layer attribute in the JDFSchema_3_0 namespace and moves it
 * between three forms: read from an RStack through URelaxer2, set on a DOM element by makeElement,
 * and written as attribute text by makeTextAttribute. isMatch and isMatchHungry test a stack for
 * the attribute, and the RStack constructor then reads it into content_. rNSContext_ supplies the
 * prefix for the DOM qualified name. The parent link and rGetRNodes give the node-tree view, in
 * which this attribute has no children.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;

public class AccessoryClassLayer
  implements Serializable, Cloneable, IRNSContainer, IRNode {

  public AccessoryClassLayer() {
  }

  public AccessoryClassLayer(AccessoryClassLayer orig) {
    setup(orig);
  }

  public AccessoryClassLayer(RStack stack) {
    setup(stack);
  }

  public void setup(AccessoryClassLayer orig) {
    setContent(orig.getContent());
  }

  public void setup(RStack stack) {
    // The value returned by getAttributeHungry is turned into a String with toString, so a null
    // result throws NullPointerException; isMatch tests for the same attribute and can confirm it
    // is present first.
    setContent(URelaxer2.getAttributeHungry(stack,
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      "Layer").toString());
  }

  public Object clone() {
    // The copy takes only the content string; the new instance builds its own RNSContext from the
    // field initializer and starts with a null parent node.
    return new AccessoryClassLayer(this);
  }

  public void makeElement(org.w3c.dom.Node parent) {
    // parent must be an Element or the cast throws ClassCastException; the qualified name uses
    // whatever prefix rNSContext_ maps to the namespace, so replacing the context through
    // rSetRNSContext changes the name written.
    org.w3c.dom.Document document = parent.getOwnerDocument();
    ((org.w3c.dom.Element)parent).setAttributeNS(
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      URelaxer.getQName(
        rNSContext_.getPrefixByUri(
          "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"),
        "Layer"),
      URelaxer.getString(
        getContent()));
  }

  /**
   * Created with this instance as container and a namespace URI; makeElement asks it for the
   * prefix of the attribute's namespace.
   */
  private RNSContext rNSContext_
    = new RNSContext((IRNSContainer)this,
    "http://www.CIP4.org/JDFSchema_1_1");
  public final RNSContext rGetRNSContext() {
    return rNSContext_;
  }
  public final void rSetRNSContext(RNSContext arg) {
    rNSContext_ = arg;
  }

  private String content_;
  public final String getContent() {
    return content_;
  }
  public final void setContent(String arg) {
    content_ = arg;
  }

  // make a string expression of the content

  public String makeTextDocument() {
    StringBuffer buf = new StringBuffer();
    // The content is escaped with escapeCharData here and in each makeTextAttribute overload, so
    // toString and the attribute text show the same escaped value.
    buf.append(URelaxer.escapeCharData(
      URelaxer.getString(
        getContent())));
    return new String(buf);
  }

  // an attribute has no element text

  public void makeTextElement(StringBuffer buf) {
  }

  public void makeTextElement(Writer buf) throws IOException {
  }

  public void makeTextElement(PrintWriter buf) {
  }

  // make a string expression of attribute(s) of the element

  public void makeTextAttribute(StringBuffer buf) {
	// Writes a leading space, the name, an equals sign and the quoted escaped value, so the result
	// can follow an element name or another attribute directly; the Writer and PrintWriter
	// overloads write the same sequence and must be kept in step.
	buf.append(" ");
    buf.append("Layer");
    buf.append("=\"");
    buf.append(URelaxer.escapeCharData(
      URelaxer.getString(
        getContent())));
    buf.append("\"");
  }

  public void makeTextAttribute(Writer buf) throws IOException {
    buf.write(" ");
    buf.write("Layer");
    buf.write("=\"");
    buf.write(URelaxer.escapeCharData(
      URelaxer.getString(
        getContent())));
    buf.write("\"");
  }

  public void makeTextAttribute(PrintWriter buf) {
    buf.print(" ");
    buf.print("Layer");
    buf.print("=\"");
    buf.print(URelaxer.escapeCharData(
      URelaxer.getString(
        getContent())));
    buf.print("\"");
  }

  // make a string expression of text

  public String getContentAsString() {
    return URelaxer.getString(getContent());
  }

  // set a string expression of text

  public void setContentByString(String arg) {
    setContent(arg);
  }

  public String toString() {
    try {
      return makeTextDocument();
    } catch (Exception exception) {
      // Any exception from makeTextDocument falls back to Object's identity string rather than
      // propagating.
      return super.toString();
    }
  }

  private IRNode parentRNode_;
  public final IRNode rGetParentRNode() {
    return parentRNode_;
  }
  public final void rSetParentRNode(IRNode arg) {
    parentRNode_ = arg;
  }

  public IRNode[] rGetRNodes() {
    java.util.List result = new java.util.ArrayList();

    // Nothing is added to the list, so the returned array is always empty.
    return (IRNode[])result.toArray(new IRNode[result.size()]);
  }

  public static boolean isMatch(RStack stackArg) {
    // isMatchHungry runs against the copy returned by makeClone rather than against stackArg
    // itself.
    RStack stack = stackArg.makeClone();
    return isMatchHungry(stack);
  }

  public static boolean isMatchHungry(RStack stackArg) {
    RStack stackTarget = stackArg;
    stackTarget.peekElement();

    boolean match = true;
    // Only the presence of the attribute decides the match; its value is not examined.
    if (!URelaxer2.hasAttributeHungry(stackArg,
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      "Layer"
      )) {
      match = false; 
    }

    return match;
  }

}
