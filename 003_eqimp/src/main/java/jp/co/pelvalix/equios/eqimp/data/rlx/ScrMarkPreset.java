/*
 * Converts between a Java object and one XML element, MarkPreset in the JDFSchema_3_0 namespace,
 * which carries a single Name attribute. Parsing runs from the file, URL, string, stream, reader
 * or input-source overloads through UJAXP into a DOM Document. From there it goes to
 * setup(Element) and init, which store the element's namespace declarations in rNSContext_ before
 * reading Name. Writing uses either makeElement and makeDocument for DOM, or the makeTextElement
 * overloads for text, all drawing the namespace prefix from rNSContext_. The static isMatch
 * methods check an element's shape without creating an instance.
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

public class ScrMarkPreset implements Serializable,Cloneable,IRNSContainer,IRNode {
  /**
   * Created anew for each instance before any constructor body runs, so an object built by the
   * copy constructor or clone never shares the source's context.
   */
  private RNSContext   rNSContext_ = new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
  /**
   * Stores the Name attribute. Null suppresses the attribute on output; the no-argument
   * constructor starts it as an empty string, which is still written.
   */
  private java.lang.String  _Name;
  /**
   * Parent link, changed only through rSetParentRNode and not filled in while parsing.
   */
  private IRNode rParentNode_;

  public ScrMarkPreset(){
    _Name = "";
  }
  public ScrMarkPreset(ScrMarkPreset src){
    setup(src);
  }
  public ScrMarkPreset(RStack rStack){
    setup(rStack);
  }
  public ScrMarkPreset(Document doc){
    setup(doc.getDocumentElement());
  }
  public ScrMarkPreset(Element elm){
    setup(elm);
  }
  public ScrMarkPreset(File input) throws java.io.IOException,SAXException,ParserConfigurationException{
    setup(input);
  }
  public ScrMarkPreset(String input) throws java.io.IOException,SAXException,ParserConfigurationException{
    setup(input);
  }
  public ScrMarkPreset(URL input) throws java.io.IOException,SAXException,ParserConfigurationException{
    setup(input);
  }
  public ScrMarkPreset(InputStream input) throws java.io.IOException,SAXException,ParserConfigurationException{
    setup(input);
  }
  public ScrMarkPreset(InputSource input) throws java.io.IOException,SAXException,ParserConfigurationException{
    setup(input);
  }
  public ScrMarkPreset(Reader input) throws java.io.IOException,SAXException,ParserConfigurationException{
    setup(input);
  }
  /**
   * Only the Name is copied; the source's namespace declarations stay behind, so text output from
   * the copy may use different prefixes.
   */
  public void setup(ScrMarkPreset src){
    setName(src.getName());
  }
  public void setup(Document doc){
    setup(doc.getDocumentElement());
  }
  public void setup(Element elm){
    init(elm);
  }
  /**
   * Takes the top element off the caller's stack, advancing that stack past this element.
   * setup(Element) leaves any caller stack alone.
   */
  public void setup(RStack rStack_){
    Element elm = rStack_.popElement();
    init(elm);
  }
  /**
   * Every parse path reaches here. Namespace declarations on the element are recorded first, then
   * the Name attribute is read into the field.
   */
  private void init(Element elm){
    RStack rStack_ = new RStack(elm);
    rNSContext_.declareNamespace(elm);
    setName(URelaxer.getAttributePropertyAsString(elm,"Name"));
  }
  public Object clone(){
    return new ScrMarkPreset(this);
  }
  /**
   * A Document argument receives the new element as its root. Any other node gets it as a new last
   * child, created through that node's owner document.
   */
  public void makeElement(Node node)
  {
    Document doc;
    if (node instanceof Document) {
      doc = (Document) node;
    } else {
      doc = node.getOwnerDocument();
    }
    Element elm = doc.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","MarkPreset");
    rNSContext_.setupNamespace(elm);
    if(_Name != null){
      URelaxer.setAttributePropertyByString(elm,"Name",_Name);
    }
    node.appendChild(elm);
  }
  public void setup(File file) throws java.io.IOException,SAXException,ParserConfigurationException
  {
    // Converting the file to a URL sends file input down the URL parse path.
    setup(file.toURL());
  }
  public void setup(String input) throws java.io.IOException,SAXException,ParserConfigurationException
  {
    // UJAXP parses the string, and the Document it returns flows through setup(Document) into
    // init.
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
   * Creates an empty Document and installs this element as its root via makeElement.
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
  public final java.lang.String getName(){
    return _Name;
  }
  public final void setName(java.lang.String Name){
    _Name = Name;
  }
  public String makeTextDocument(){
    StringBuffer buf = new StringBuffer();
    makeTextElement(buf);
    return buf.toString();
  }
  /**
   * Emits a start tag followed directly by its end tag, since the element has no content besides
   * its attribute. Namespace mappings come right after the element name, and the Name value goes
   * through getString and escapeAttrQuot before being quoted.
   */
  public void makeTextElement(StringBuffer buf)
  {
    String ns0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    buf.append("<");
    URelaxer.makeQName(ns0,"MarkPreset",buf);
    rNSContext_.makeNSMappings(buf);
    if(_Name != null){
      buf.append(" ");
      rNSContext_.makeQName("","Name",buf);

      buf.append("=\"");
      buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
      buf.append("\"");
    }
    buf.append(">");
    buf.append("</");
    URelaxer.makeQName(ns0,"MarkPreset",buf);
    buf.append(">");
  }
  /**
   * Gives the same text as the StringBuffer overload, sent to a Writer; any IOException from
   * writing reaches the caller.
   */
  public void makeTextElement(Writer writer) throws IOException
  {
    String ns0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    writer.write("<");
    URelaxer.makeQName(ns0,"MarkPreset",writer);
    rNSContext_.makeNSMappings(writer);
    if(_Name != null){
      writer.write(" ");
      rNSContext_.makeQName("","Name",writer);

      writer.write("=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
      writer.write("\"");
    }
    writer.write(">");
    writer.write("</");
    URelaxer.makeQName(ns0,"MarkPreset",writer);
    writer.write(">");
  }
  /**
   * Gives the same text through a PrintWriter, whose print calls throw no IOException, so write
   * failures go unreported here.
   */
  public void makeTextElement(PrintWriter writer)
  {
    String ns0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    writer.print("<");
    URelaxer.makeQName(ns0,"MarkPreset",writer);
    rNSContext_.makeNSMappings(writer);
    if(_Name != null){
      writer.print(" ");
      rNSContext_.makeQName("","Name",writer);

      writer.print("=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
      writer.print("\"");
    }
    writer.print(">");
    writer.print("</");
    URelaxer.makeQName(ns0,"MarkPreset",writer);
    writer.print(">");
  }
         /**
          * Name is already written by makeTextElement, so these overloads write nothing.
          */
         public void makeTextAttribute(StringBuffer buf){
     }
     public void makeTextAttribute(Writer writer) throws IOException{
     }
     public void makeTextAttribute(PrintWriter writer){
     }
     public java.lang.String getNameAsString(){
       return URelaxer.getString(getName());
       }
     public void setNameByString(java.lang.String string){
       setName(string);
    }
   /**
    * If building the text fails with an exception, this returns Object's default string instead.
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
   * Returns an empty array, since this element exposes no child nodes.
   */
  public IRNode[] rGetRNodes(){
    List rnodes_ = new ArrayList();
    return (IRNode[])rnodes_.toArray(new IRNode[rnodes_.size()]);
  }
  /**
   * Returns true only when the element is MarkPreset in the schema namespace, hasAttributeHungry
   * finds Name on a new RStack, and isEmptyElement then holds for that stack.
   */
  public static boolean isMatch(Element elm)
    {
      if(!URelaxer2.isTargetElement(elm,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","MarkPreset")){
        return false;
      }
      RStack rStack = new RStack(elm);
      int attributeCount = 0;
      if(!URelaxer.hasAttributeHungry(rStack,"Name")){
        return false;}
      int elementCount = 1;
      if(!rStack.isEmptyElement()){
        return false;
      }
      return true;
    }
    /**
     * Reads the top element with peekElement only, leaving the stack to the caller; a null top
     * element means no match.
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
       * Runs the same test as isMatch(RStack), but popElement is called only once the match
       * succeeds. A false result leaves the stack unpopped so another type can be tried.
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
