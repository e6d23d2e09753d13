/*
 * Maps one XML element, InpositionDocument in the JDFSchema_3_0 namespace, to a Java object
 * holding a single ID attribute, and back again. Input from files, URLs, strings, streams, readers
 * and input sources is parsed into a DOM Document by UJAXP. It then funnels through
 * setup(Document) and setup(Element) into init, which records the element's namespace declarations
 * in rNSContext_ and reads the ID. Output goes either to DOM through makeElement and makeDocument,
 * or to text through the three makeTextElement overloads, which take the namespace prefix from
 * rNSContext_. The static isMatch methods test whether an element fits this shape without building
 * an object.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ScrInpositionDocument implements Serializable,Cloneable,IRNSContainer,IRNode {
  /**
   * This initializer runs before every constructor body, so each instance gets its own namespace
   * context. A copy made by the copy constructor or clone starts with a fresh context rather than
   * sharing the source's.
   */
  private RNSContext   rNSContext_ = new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
  /**
   * Holds the ID attribute. When null, the attribute is left out on output; the no-argument
   * constructor starts it as an empty string, which is still written.
   */
  private java.lang.String  _ID;
  /**
   * Parent link for tree navigation; it is set only through rSetParentRNode, never while parsing
   * here.
   */
  private IRNode rParentNode_;

  public ScrInpositionDocument(){
    _ID = "";
  }
  public ScrInpositionDocument(ScrInpositionDocument src){
    setup(src);
  }
  public ScrInpositionDocument(RStack rStack){
    setup(rStack);
  }
  public ScrInpositionDocument(Document doc){
    setup(doc.getDocumentElement());
  }
  public ScrInpositionDocument(Element elm){
    setup(elm);
  }
  public ScrInpositionDocument(File input) throws java.io.IOException,SAXException,ParserConfigurationException{
    setup(input);
  }
  public ScrInpositionDocument(String input) throws java.io.IOException,SAXException,ParserConfigurationException{
    setup(input);
  }
  public ScrInpositionDocument(URL input) throws java.io.IOException,SAXException,ParserConfigurationException{
    setup(input);
  }
  public ScrInpositionDocument(InputStream input) throws java.io.IOException,SAXException,ParserConfigurationException{
    setup(input);
  }
  public ScrInpositionDocument(InputSource input) throws java.io.IOException,SAXException,ParserConfigurationException{
    setup(input);
  }
  public ScrInpositionDocument(Reader input) throws java.io.IOException,SAXException,ParserConfigurationException{
    setup(input);
  }
  /**
   * Copies only the ID; the source's namespace declarations are not carried over, so prefixes in
   * text output may differ from the source's.
   */
  public void setup(ScrInpositionDocument src){
    setID(src.getID());
  }
  public void setup(Document doc){
    setup(doc.getDocumentElement());
  }
  public void setup(Element elm){
    init(elm);
  }
  /**
   * Pops the top element off the caller's stack, so a caller walking sibling elements moves past
   * this one. setup(Element) does not touch any caller stack.
   */
  public void setup(RStack rStack_){
    Element elm = rStack_.popElement();
    init(elm);
  }
  /**
   * Every parse path ends here. Namespaces declared on the element are registered before the ID is
   * read, so later output can reuse the same prefixes.
   */
  private void init(Element elm){
    RStack rStack_ = new RStack(elm);
    rNSContext_.declareNamespace(elm);
    setID(URelaxer.getAttributePropertyAsString(elm,"ID"));
  }
  public Object clone(){
    return new ScrInpositionDocument(this);
  }
  /**
   * When given a Document, the new element becomes its root. For any other node, the element is
   * created through that node's owner document and appended as its last child.
   */
  public void makeElement(Node node)
  {
    Document doc;
    if (node instanceof Document) {
      doc = (Document) node;
    } else {
      doc = node.getOwnerDocument();
    }
    Element elm = doc.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","InpositionDocument");
    rNSContext_.setupNamespace(elm);
    if(_ID != null){
      URelaxer.setAttributePropertyByString(elm,"ID",_ID);
    }
    node.appendChild(elm);
  }
  public void setup(File file) throws java.io.IOException,SAXException,ParserConfigurationException
  {
    // Turning the file into a URL makes file input follow the same parse path as URL input.
    setup(file.toURL());
  }
  public void setup(String input) throws java.io.IOException,SAXException,ParserConfigurationException
  {
    // The string is handed to UJAXP as parse input, and the resulting Document goes through
    // setup(Document) to init.
    setup(UJAXP.getDocument(input,2));
  }
  public void setup(URL url) throws java.io.IOException,SAXException,ParserConfigurationException
  {
    setup(UJAXP.getDocument(url,2));
  }
  public void setup(InputStream input) throws java.io.IOException,SAXException,ParserConfigurationException
  {
    setup(UJAXP.getDocument(input,2));
  }
  public void setup(InputSource input) throws java.io.IOException,SAXException,ParserConfigurationException
  {
    setup(UJAXP.getDocument(input,2));
  }
   public void setup(Reader input) throws java.io.IOException,SAXException,ParserConfigurationException
  {
    setup(UJAXP.getDocument(input,2));
  }
  /**
   * Builds a new empty Document and makes this element its root through makeElement.
   */
  public Document makeDocument() throws ParserConfigurationException
  {
    Document doc = UJAXP.makeDocument();
    makeElement(doc);
    return doc;
  }
 public final RNSContext rGetRNSContext(){
    return rNSContext_;
  }
  public final void rSetRNSContext(RNSContext rNSContext){
    rNSContext_ = rNSContext;
  }
  public final java.lang.String getID(){
    return _ID;
  }
  public final void setID(java.lang.String ID){
    _ID = ID;
  }
  public String makeTextDocument(){
    StringBuffer buf = new StringBuffer();
    makeTextElement(buf);
    return buf.toString();
  }
  /**
   * Writes a start tag closed at once by its end tag, with nothing between, because this element
   * holds only its attribute. The namespace mappings follow the element name inside the start tag,
   * and the ID text passes through getString and escapeAttrQuot before being placed between double
   * quotes.
   */
  public void makeTextElement(StringBuffer buf)
  {
    String ns0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    buf.append("<");
    URelaxer.makeQName(ns0,"InpositionDocument",buf);
    rNSContext_.makeNSMappings(buf);
    if(_ID != null){
      buf.append(" ");
      rNSContext_.makeQName("","ID",buf);

      buf.append("=\"");
      buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      buf.append("\"");
    }
    buf.append(">");
    buf.append("</");
    URelaxer.makeQName(ns0,"InpositionDocument",buf);
    buf.append(">");
  }
  /**
   * Gives the same output as the StringBuffer overload, sent to a Writer; write failures propagate
   * as IOException.
   */
  public void makeTextElement(Writer writer) throws IOException
  {
    String ns0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    writer.write("<");
    URelaxer.makeQName(ns0,"InpositionDocument",writer);
    rNSContext_.makeNSMappings(writer);
    if(_ID != null){
      writer.write(" ");
      rNSContext_.makeQName("","ID",writer);

      writer.write("=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      writer.write("\"");
    }
    writer.write(">");
    writer.write("</");
    URelaxer.makeQName(ns0,"InpositionDocument",writer);
    writer.write(">");
  }
  /**
   * Gives the same output again through a PrintWriter, whose print calls throw no IOException, so
   * write errors are not reported here.
   */
  public void makeTextElement(PrintWriter writer)
  {
    String ns0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    writer.print("<");
    URelaxer.makeQName(ns0,"InpositionDocument",writer);
    rNSContext_.makeNSMappings(writer);
    if(_ID != null){
      writer.print(" ");
      rNSContext_.makeQName("","ID",writer);

      writer.print("=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      writer.print("\"");
    }
    writer.print(">");
    writer.print("</");
    URelaxer.makeQName(ns0,"InpositionDocument",writer);
    writer.print(">");
  }
         /**
          * The only attribute is written inside makeTextElement, so these overloads add nothing.
          */
         public void makeTextAttribute(StringBuffer buf){
     }
     public void makeTextAttribute(Writer writer) throws IOException{
     }
     public void makeTextAttribute(PrintWriter writer){
     }
     public java.lang.String getIDAsString(){
       return URelaxer.getString(getID());
       }
     public void setIDByString(java.lang.String string){
       setID(string);
    }
   /**
    * If building the text throws, this falls back to Object's default string instead of passing
    * the exception on.
    */
   public String toString()
  {
    try
    {
      return makeTextDocument();
    }catch(Exception ex)
    {
      return super.toString();
    }
  }
  public final IRNode rGetParentRNode(){
    return rParentNode_;
  }
  public final void rSetParentRNode(IRNode rNode){
    rParentNode_ = rNode;
  }
  /**
   * Returns an empty array because this element exposes no child nodes.
   */
  public IRNode[] rGetRNodes(){
    List rnodes_ = new ArrayList();
    return (IRNode[])rnodes_.toArray(new IRNode[rnodes_.size()]);
  }
  /**
   * Matches only if the element is InpositionDocument in the schema namespace, hasAttributeHungry
   * finds ID on a fresh RStack, and isEmptyElement then holds for that stack.
   */
  public static boolean isMatch(Element elm)
    {
      if(!URelaxer2.isTargetElement(elm,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","InpositionDocument")){
        return false;
      }
      RStack rStack = new RStack(elm);
      int attributeCount = 0;
      if(!URelaxer.hasAttributeHungry(rStack,"ID")){
        return false;}
      int elementCount = 1;
      if(!rStack.isEmptyElement()){
        return false;
      }
      return true;
    }
    /**
     * Uses only peekElement, never popElement, so this test leaves the stack to the caller. A null
     * top element gives false.
     */
    public static boolean isMatch(RStack rStack)
      {
        Element elm = rStack.peekElement();
        if(elm == null){
          return false;
        }
        return isMatch(elm);
      }
      /**
       * Runs the same test as isMatch(RStack), but popElement runs only after a match. On false
       * the stack is not popped, and the caller can try another candidate type.
       */
      public static boolean isMatchHungry(RStack rStack)
      {
        Element elm = rStack.peekElement();
        if(elm == null){
          return false;
        }
        if(!isMatch(elm)){
          return false;
        }
        rStack.popElement();
        return true;
      }
}
