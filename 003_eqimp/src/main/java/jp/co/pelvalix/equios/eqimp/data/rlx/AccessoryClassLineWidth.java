/*
 * Holds the LineWidth attribute of the JDFSchema_3_0 namespace as a double and moves it between
 * three forms: parsed from an RStack, set on a DOM element by makeElement, and written as
 * attribute text by makeTextAttribute. isMatch and isMatchHungry test a stack for the attribute
 * before the RStack constructor reads it. rNSContext_ supplies the namespace prefix for the DOM
 * name, and the parent link and rGetRNodes give the node-tree view, which has no children.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;

public class AccessoryClassLineWidth
  implements Serializable, Cloneable, IRNSContainer, IRNode {

  public AccessoryClassLineWidth() {
  }

  public AccessoryClassLineWidth(AccessoryClassLineWidth orig) {
    setup(orig);
  }

  public AccessoryClassLineWidth(RStack stack) {
    setup(stack);
  }

  public void setup(AccessoryClassLineWidth orig) {
    setContent(orig.getContent());
  }

  public void setup(RStack stack) {
    // URelaxer.getDoubleValue turns the raw attribute into a number; an instance made with the
    // no-argument constructor keeps the default 0.0 until setContent or setContentByString is
    // called.
    setContent(URelaxer.getDoubleValue(URelaxer2.getAttributeHungry(stack,
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      "LineWidth")));
  }

  public Object clone() {
    // Only the double is copied; the clone gets a fresh RNSContext from the field initializer and
    // a null parent node.
    return new AccessoryClassLineWidth(this);
  }

  public void makeElement(org.w3c.dom.Node parent) {
    // parent must be an Element or the cast throws ClassCastException; the number is converted
    // back to text with URelaxer.getString, and the prefix comes from rNSContext_.
    org.w3c.dom.Document document = parent.getOwnerDocument();
    ((org.w3c.dom.Element)parent).setAttributeNS(
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      URelaxer.getQName(
        rNSContext_.getPrefixByUri(
          "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"),
        "LineWidth"),
      URelaxer.getString(
        getContent()));
  }

  /**
   * Created with this instance as container and a namespace URI; makeElement looks up the
   * attribute's prefix here.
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

  private double content_;
  public final double getContent() {
    return content_;
  }
  public final void setContent(double arg) {
    content_ = arg;
  }

  // make a string expression of the content

  public String makeTextDocument() {
    StringBuffer buf = new StringBuffer();
    // Unlike the string attributes, the numeric text is not passed through escapeCharData, here or
    // in the makeTextAttribute overloads.
    buf.append(URelaxer.getString(
        getContent()));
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
	// Emits a leading space, the name, an equals sign and the quoted number, so it can follow an
	// element name or another attribute; the three overloads must produce the same sequence.
	buf.append(" ");
    buf.append("LineWidth");
    buf.append("=\"");
    buf.append(URelaxer.getString(
        getContent()));
    buf.append("\"");
  }

  public void makeTextAttribute(Writer buf) throws IOException {
    buf.write(" ");
    buf.write("LineWidth");
    buf.write("=\"");
    buf.write(URelaxer.getString(
        getContent()));
    buf.write("\"");
  }

  public void makeTextAttribute(PrintWriter buf) {
    buf.print(" ");
    buf.print("LineWidth");
    buf.print("=\"");
    buf.print(URelaxer.getString(
        getContent()));
    buf.print("\"");
  }

  // make a string expression of text

  public String getContentAsString() {
    return URelaxer.getString(getContent());
  }

  // set a string expression of text

  public void setContentByString(String arg) {
    // Double.parseDouble accepts text such as "0.5" or "1e-3"; non-numeric text throws
    // NumberFormatException and null throws NullPointerException, and in both cases content_ keeps
    // its old value.
    setContent(Double.parseDouble(arg));
  }

  public String toString() {
    try {
      return makeTextDocument();
    } catch (Exception exception) {
      // If makeTextDocument throws, Object's identity string is returned instead.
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

    // The list stays empty, so an attribute node reports no child nodes.
    return (IRNode[])result.toArray(new IRNode[result.size()]);
  }

  public static boolean isMatch(RStack stackArg) {
    // The check runs on the copy from makeClone, not on stackArg.
    RStack stack = stackArg.makeClone();
    return isMatchHungry(stack);
  }

  public static boolean isMatchHungry(RStack stackArg) {
    RStack stackTarget = stackArg;
    stackTarget.peekElement();

    boolean match = true;
    // The match depends only on whether the attribute exists, not on whether its text parses as a
    // number.
    if (!URelaxer2.hasAttributeHungry(stackArg,
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      "LineWidth"
      )) {
      match = false; 
    }

    return match;
  }

}
