/*
 * Holds the LocalFileName attribute of the JDFSchema_3_0 namespace as a string and carries it
 * between an RStack, a DOM element and escaped attribute text. isMatch or isMatchHungry test the
 * stack for the attribute, the RStack constructor reads it, and makeElement or a makeTextAttribute
 * overload writes it back out. rNSContext_ gives the namespace prefix used in the DOM qualified
 * name, while parentRNode_ and rGetRNodes place the value in a node tree as a leaf.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;

public class AccessoryClassLocalFileName
  implements Serializable, Cloneable, IRNSContainer, IRNode {

  public AccessoryClassLocalFileName() {
  }

  public AccessoryClassLocalFileName(AccessoryClassLocalFileName orig) {
    setup(orig);
  }

  public AccessoryClassLocalFileName(RStack stack) {
    setup(stack);
  }

  public void setup(AccessoryClassLocalFileName orig) {
    setContent(orig.getContent());
  }

  public void setup(RStack stack) {
    // toString is called on the value from getAttributeHungry, so an absent attribute that yields
    // null throws NullPointerException; isMatch checks the same name and can be used first to
    // confirm it is there.
    setContent(URelaxer2.getAttributeHungry(stack,
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      "LocalFileName").toString());
  }

  public Object clone() {
    // The copy constructor copies only the file-name string; the clone creates its own RNSContext
    // and has no parent until rSetParentRNode is called.
    return new AccessoryClassLocalFileName(this);
  }

  public void makeElement(org.w3c.dom.Node parent) {
    // The cast requires parent to be an Element, otherwise ClassCastException is thrown; the
    // qualified name combines the prefix that rNSContext_ holds for the namespace with the local
    // name.
    org.w3c.dom.Document document = parent.getOwnerDocument();
    ((org.w3c.dom.Element)parent).setAttributeNS(
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      URelaxer.getQName(
        rNSContext_.getPrefixByUri(
          "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"),
        "LocalFileName"),
      URelaxer.getString(
        getContent()));
  }

  /**
   * Initialised with this instance and a namespace URI; the prefix lookup in makeElement depends
   * on it, and rSetRNSContext can swap it.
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
    // escapeCharData is applied here and in every makeTextAttribute overload, so all text output
    // carries the same escaped file name.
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
	// The output is a leading space, the attribute name, an equals sign and the escaped value in
	// double quotes; the leading space lets it follow an element name or another attribute, and
	// the three overloads must stay identical.
	buf.append(" ");
    buf.append("LocalFileName");
    buf.append("=\"");
    buf.append(URelaxer.escapeCharData(
      URelaxer.getString(
        getContent())));
    buf.append("\"");
  }

  public void makeTextAttribute(Writer buf) throws IOException {
    buf.write(" ");
    buf.write("LocalFileName");
    buf.write("=\"");
    buf.write(URelaxer.escapeCharData(
      URelaxer.getString(
        getContent())));
    buf.write("\"");
  }

  public void makeTextAttribute(PrintWriter buf) {
    buf.print(" ");
    buf.print("LocalFileName");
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
      // Any exception raised while building the text is swallowed and Object's default string is
      // returned.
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

    // The list is never filled, so the result is always a zero-length array.
    return (IRNode[])result.toArray(new IRNode[result.size()]);
  }

  public static boolean isMatch(RStack stackArg) {
    // A copy made by makeClone is handed to isMatchHungry, so the hungry calls act on that copy
    // rather than on stackArg.
    RStack stack = stackArg.makeClone();
    return isMatchHungry(stack);
  }

  public static boolean isMatchHungry(RStack stackArg) {
    RStack stackTarget = stackArg;
    stackTarget.peekElement();

    boolean match = true;
    // The match is false only when the attribute is absent; its content is not checked.
    if (!URelaxer2.hasAttributeHungry(stackArg,
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
      "LocalFileName"
      )) {
      match = false; 
    }

    return match;
  }

}
