/*
 * Holds the Offset attribute of the JDFSchema_3_0 namespace as an unparsed string and carries it
 * from an RStack to a DOM element or to escaped attribute text. isMatch and isMatchHungry test a
 * stack for the attribute, the RStack constructor reads it, and makeElement or the
 * makeTextAttribute overloads write it out. rNSContext_ provides the prefix for the DOM qualified
 * name, while the parent link and rGetRNodes treat the attribute as a leaf node.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;

public class AccessoryClassOffset
  implements Serializable, Cloneable, IRNSContainer, IRNode {

  public AccessoryClassOffset() {
  }

  public AccessoryClassOffset(AccessoryClassOffset orig) {
    setup(orig);
  }

  public AccessoryClassOffset(RStack stack) {
    setup(stack);
  }

  public void setup(AccessoryClassOffset orig) {
    setContent(orig.getContent());
  }

  public void setup(RStack stack) {
    // The value is stored as text without parsing; toString on a null result from
    // getAttributeHungry throws NullPointerException, so isMatch can be used to confirm the
    // attribute exists first.
    setContent(URelaxer2.getAttributeHungry(stack,
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      "Offset").toString());
  }

  public Object clone() {
    // Only the content string is copied; the clone receives a fresh RNSContext and a null parent
    // node.
    return new AccessoryClassOffset(this);
  }

  public void makeElement(org.w3c.dom.Node parent) {
    // parent must be an Element or the cast throws ClassCastException; the prefix in the qualified
    // name comes from rNSContext_ for the namespace.
    org.w3c.dom.Document document = parent.getOwnerDocument();
    ((org.w3c.dom.Element)parent).setAttributeNS(
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      URelaxer.getQName(
        rNSContext_.getPrefixByUri(
          "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"),
        "Offset"),
      URelaxer.getString(
        getContent()));
  }

  /**
   * Created with this instance as container and a namespace URI; makeElement asks it for the
   * attribute's prefix.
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
    // The stored string goes through escapeCharData, the same escaping the makeTextAttribute
    // overloads apply.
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
	// Writes a leading space, the name, an equals sign and the quoted escaped value so it can
	// follow an element name or another attribute; the Writer and PrintWriter overloads must
	// produce the same sequence.
	buf.append(" ");
    buf.append("Offset");
    buf.append("=\"");
    buf.append(URelaxer.escapeCharData(
      URelaxer.getString(
        getContent())));
    buf.append("\"");
  }

  public void makeTextAttribute(Writer buf) throws IOException {
    buf.write(" ");
    buf.write("Offset");
    buf.write("=\"");
    buf.write(URelaxer.escapeCharData(
      URelaxer.getString(
        getContent())));
    buf.write("\"");
  }

  public void makeTextAttribute(PrintWriter buf) {
    buf.print(" ");
    buf.print("Offset");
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
    // The string is stored as given, with no check of its format.
    setContent(arg);
  }

  public String toString() {
    try {
      return makeTextDocument();
    } catch (Exception exception) {
      // When makeTextDocument throws, Object's default string is returned instead.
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

    // Nothing is put in the list, so the returned array is always empty.
    return (IRNode[])result.toArray(new IRNode[result.size()]);
  }

  public static boolean isMatch(RStack stackArg) {
    // isMatchHungry works on the copy from makeClone rather than on stackArg itself.
    RStack stack = stackArg.makeClone();
    return isMatchHungry(stack);
  }

  public static boolean isMatchHungry(RStack stackArg) {
    RStack stackTarget = stackArg;
    stackTarget.peekElement();

    boolean match = true;
    // Only the attribute's presence is tested; its text is never examined.
    if (!URelaxer2.hasAttributeHungry(stackArg,
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      "Offset"
      )) {
      match = false; 
    }

    return match;
  }

}
