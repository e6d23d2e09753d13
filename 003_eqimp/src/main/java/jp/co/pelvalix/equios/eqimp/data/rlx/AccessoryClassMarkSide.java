/*
 * Holds the MarkSide attribute of the JDFSchema_3_0 namespace as a string, taking it from an
 * RStack and writing it onto a DOM element or into attribute text. A caller can test the stack
 * with isMatch or isMatchHungry, build the object with the RStack constructor, and emit it with
 * makeElement or one of the makeTextAttribute overloads. The namespace prefix for DOM output comes
 * from rNSContext_, and parentRNode_ with rGetRNodes make the value a childless node in a tree.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;

public class AccessoryClassMarkSide
  implements Serializable, Cloneable, IRNSContainer, IRNode {

  public AccessoryClassMarkSide() {
  }

  public AccessoryClassMarkSide(AccessoryClassMarkSide orig) {
    setup(orig);
  }

  public AccessoryClassMarkSide(RStack stack) {
    setup(stack);
  }

  public void setup(AccessoryClassMarkSide orig) {
    setContent(orig.getContent());
  }

  public void setup(RStack stack) {
    // The attribute value is converted with toString, so a null from getAttributeHungry throws
    // NullPointerException; isMatch looks for the same attribute and can be called first.
    setContent(URelaxer2.getAttributeHungry(stack,
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      "MarkSide").toString());
  }

  public Object clone() {
    // Only the content string is copied; the clone builds its own RNSContext and has a null
    // parent.
    return new AccessoryClassMarkSide(this);
  }

  public void makeElement(org.w3c.dom.Node parent) {
    // parent must be an Element or the cast throws ClassCastException; the prefix placed in the
    // qualified name is whatever rNSContext_ currently maps to the namespace.
    org.w3c.dom.Document document = parent.getOwnerDocument();
    ((org.w3c.dom.Element)parent).setAttributeNS(
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      URelaxer.getQName(
        rNSContext_.getPrefixByUri(
          "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"),
        "MarkSide"),
      URelaxer.getString(
        getContent()));
  }

  /**
   * Built with this instance as container and a namespace URI; makeElement reads the attribute's
   * prefix from it.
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
    // The value is escaped with escapeCharData, the same treatment the makeTextAttribute overloads
    // give it.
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
	// Appends a leading space, the name, an equals sign and the quoted escaped value so the text
	// can follow an element name or a previous attribute; the Writer and PrintWriter versions
	// repeat this sequence and must match it.
	buf.append(" ");
    buf.append("MarkSide");
    buf.append("=\"");
    buf.append(URelaxer.escapeCharData(
      URelaxer.getString(
        getContent())));
    buf.append("\"");
  }

  public void makeTextAttribute(Writer buf) throws IOException {
    buf.write(" ");
    buf.write("MarkSide");
    buf.write("=\"");
    buf.write(URelaxer.escapeCharData(
      URelaxer.getString(
        getContent())));
    buf.write("\"");
  }

  public void makeTextAttribute(PrintWriter buf) {
    buf.print(" ");
    buf.print("MarkSide");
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
      // An exception from makeTextDocument yields Object's identity string instead of an error.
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

    // No child is ever added, so the array returned is always empty.
    return (IRNode[])result.toArray(new IRNode[result.size()]);
  }

  public static boolean isMatch(RStack stackArg) {
    // isMatchHungry operates on the stack copy from makeClone, not on stackArg.
    RStack stack = stackArg.makeClone();
    return isMatchHungry(stack);
  }

  public static boolean isMatchHungry(RStack stackArg) {
    RStack stackTarget = stackArg;
    stackTarget.peekElement();

    boolean match = true;
    // The result depends only on whether MarkSide is present; no value is tested.
    if (!URelaxer2.hasAttributeHungry(stackArg,
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      "MarkSide"
      )) {
      match = false; 
    }

    return match;
  }

}
