/*
 * Holds one ErrorInfo element as seven attribute values, three ints (SignatureIndex, SheetIndex,
 * Code) and four strings, and converts it to and from XML in the single schema namespace the class
 * uses. Input can be a file, URI, URL, stream, reader, InputSource, DOM Document, Element or
 * RStack, and every one of these paths ends in init, which reads the attributes off one element.
 * Output goes either into a DOM tree through makeElement and makeDocument or out as text through
 * the three makeTextElement variants. All of them share the object's RNSContext for namespace
 * prefixes, and the static isMatch checks let a caller test an element before building from it.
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

/**
 * ScrErrorListErrorInfo
 */
public class ScrErrorListErrorInfo implements Serializable, Cloneable, IRNSContainer, IRNode {

  /**
   * constructor
   */
  public ScrErrorListErrorInfo() {
    // Side and Type start as empty strings while ObjectID and Information start null, so a fresh
    // object writes Side="" and Type="" but leaves out the other two string attributes; the three
    // ints start at 0.
    this.side_ =
      "";
    this.type_ =
      "";
  }

  /**
   * copy constructor
   * @param elm1
   */
  public ScrErrorListErrorInfo(ScrErrorListErrorInfo elm1) {
    // Copies the seven attribute values only; this object keeps its own new RNSContext and starts
    // with no parent node.
    this.setup(elm1);
  }

  /**
   * stack walker constructor
   * @param rs
   */
  public ScrErrorListErrorInfo(RStack rs) {
    // Consumes the top element of the stack through setup(RStack), so the stack is one element
    // shorter afterwards.
    this.setup(rs);
  }

  /**
   * Document constructor
   * @param doc
   */
  public ScrErrorListErrorInfo(Document doc) {
    // Reads the root element; init does not check the element name, so attributes are taken from
    // whatever element the root is.
    this.setup(doc.getDocumentElement());
  }

  /**
   * Element constructor
   * @param e
   */
  public ScrErrorListErrorInfo(Element e) {
    this.setup(e);
  }

  /**
   * File constructor
   * @param f
   * @throws IOException
   * @throws SAXException
   * @throws ParserConfigurationException
   */
  public ScrErrorListErrorInfo(File f) throws IOException, SAXException, ParserConfigurationException {
    // The file goes through setup(File) to the URL overload; any I/O, parse or
    // parser-configuration failure escapes the constructor.
    this.setup(f);
  }

  /**
   * String constructor
   * @param uri
   * @throws IOException
   * @throws SAXException
   * @throws ParserConfigurationException
   */
  public ScrErrorListErrorInfo(String uri) throws IOException, SAXException, ParserConfigurationException {
    this.setup(uri);
  }

  /**
   * URL constructor
   * @param url
   * @throws IOException
   * @throws SAXException
   * @throws ParserConfigurationException
   */
  public ScrErrorListErrorInfo(URL url) throws IOException, SAXException, ParserConfigurationException {
    this.setup(url);
  }

  /**
   * InputStream constructor
   * @param is
   * @throws IOException
   * @throws SAXException
   * @throws ParserConfigurationException
   */
  public ScrErrorListErrorInfo(InputStream is) throws IOException, SAXException, ParserConfigurationException {
    this.setup(is);
  }

  /**
   * InputSource constructor
   * @param i
   * @throws IOException
   * @throws SAXException
   * @throws ParserConfigurationException
   */
  public ScrErrorListErrorInfo(InputSource i) throws IOException, SAXException, ParserConfigurationException {
    this.setup(i);
  }

  /**
   * Reader constructor
   * @param reader
   * @throws IOException
   * @throws SAXException
   * @throws ParserConfigurationException
   */
  public ScrErrorListErrorInfo(Reader reader) throws IOException, SAXException, ParserConfigurationException {
    this.setup(reader);
  }

  /**
   * copy constructor
   * @param elm1
   */
  public void setup(ScrErrorListErrorInfo elm1) {
    // Assigns through the setters in attribute order; string references are shared, which is
    // harmless because strings are immutable. The namespace context and parent link of elm1 are
    // not copied, so this object keeps its own.
    this.setSignatureIndex(elm1.getSignatureIndex());
    this.setSheetIndex(elm1.getSheetIndex());
    this.setSide(elm1.getSide());
    this.setType(elm1.getType());
    this.setCode(elm1.getCode());
    this.setObjectID(elm1.getObjectID());
    this.setInformation(elm1.getInformation());
  }

  /**
   * Document constructor
   * @param doc
   */
  public void setup(Document doc) {
    this.setup(doc.getDocumentElement());
  }

  /**
   * Element constructor
   * @param e
   */
  public void setup(Element e) {
    this.init(e);
  }

  /**
   * stack walker constructor
   * @param rs
   */
  public void setup(RStack rs) {
    // popElement removes the element from the stack before it is read; isMatch(RStack) only peeks,
    // so a caller can test first and then build from the same stack.
    this.init(rs.popElement());
  }

  /**
   * Element property setup constructor
   * @param e
   */
  private void init(Element e) {
    RStack rs = new RStack(e);

    // Namespace declarations on e are recorded in this object's context first, so later prefix
    // lookups in makeElement and makeTextElement can use them. The rNSContext_ field initializer
    // has already run at this point, because field initializers execute before any constructor
    // body.
    this.rNSContext_.declareNamespace(e);
    // Every property is overwritten here, including the empty-string defaults of Side and Type;
    // what comes back for an absent attribute is decided inside URelaxer2.
    this.signatureIndex_ = 
      URelaxer2.getAttributePropertyAsInt(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SignatureIndex");
    this.sheetIndex_ = 
      URelaxer2.getAttributePropertyAsInt(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SheetIndex");
    this.side_ = 
      URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Side");
    this.type_ = 
      URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type");
    this.code_ = 
      URelaxer2.getAttributePropertyAsInt(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Code");
    this.objectID_ = 
      URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ObjectID");
    this.information_ = 
      URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Information");
  }

  /**
   * Clone
   * @return
   */
  public Object clone() {
    // Goes through the copy constructor, so the clone gets its own fresh namespace context and a
    // null parent link rather than sharing this object's.
    ScrErrorListErrorInfo elm2 =
      new ScrErrorListErrorInfo(this);
    return elm2;
  }

  /**
   * makeElement
   * @param parent
   */
  public void makeElement(Node parent) {
    Document doc;
    // A Document parent creates the element itself; any other node supplies its owner document, so
    // the new element belongs to the same tree it is appended to.
    if (parent instanceof Document) {
      doc = (Document) parent;
    } else {
      doc = parent.getOwnerDocument();
    }
    Element elm =
      doc.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ErrorInfo");
    // Namespace setup runs before the attributes so the context can put its declarations on elm
    // first.
    this.rNSContext_.setupNamespace(elm);
    // Int attributes are always written, even when 0, while each string attribute below is written
    // only when non-null; with the constructor defaults this gives SignatureIndex, SheetIndex,
    // Side, Type and Code but no ObjectID or Information.
    URelaxer2.setAttributePropertyByInt(elm, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SignatureIndex", this.signatureIndex_, this.rNSContext_);
    URelaxer2.setAttributePropertyByInt(elm, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SheetIndex", this.sheetIndex_, this.rNSContext_);
    if (this.side_ != null) URelaxer2.setAttributePropertyByString(elm, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Side", this.side_, this.rNSContext_);
    if (this.type_ != null) URelaxer2.setAttributePropertyByString(elm, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", this.type_, this.rNSContext_);
    URelaxer2.setAttributePropertyByInt(elm, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Code", this.code_, this.rNSContext_);
    if (this.objectID_ != null) URelaxer2.setAttributePropertyByString(elm, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ObjectID", this.objectID_, this.rNSContext_);
    if (this.information_ != null) URelaxer2.setAttributePropertyByString(elm, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Information", this.information_, this.rNSContext_);
    // The element becomes the last child of parent; calling makeElement twice on the same parent
    // adds two ErrorInfo elements.
    parent.appendChild(elm);
  }

  /**
   * File constructor
   * @param f
   * @throws IOException
   * @throws SAXException
   * @throws ParserConfigurationException
   */
  public void setup(File f) throws IOException, SAXException, ParserConfigurationException {
    // Converts the file to a URL and reuses the URL overload, so file and URL inputs are parsed
    // the same way.
    URL url =
      f.toURL();
    this.setup(url);
  }

  /**
   * String constructor
   * @param uri
   * @throws IOException
   * @throws SAXException
   * @throws ParserConfigurationException
   */
  public void setup(String uri) throws IOException, SAXException, ParserConfigurationException {
    // UJAXP builds the Document; every parsing overload here passes the same second argument, and
    // the root element then goes through setup(Document).
    Document doc =
      UJAXP.getDocument(uri, 2);
    this.setup(doc);
  }

  /**
   * URL constructor
   * @param url
   * @throws IOException
   * @throws SAXException
   * @throws ParserConfigurationException
   */
  public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
    Document doc =
      UJAXP.getDocument(url, 2);
    this.setup(doc);
  }

  /**
   * InputStream constructor
   * @param is
   * @throws IOException
   * @throws SAXException
   * @throws ParserConfigurationException
   */
  public void setup(InputStream is) throws IOException, SAXException, ParserConfigurationException {
    Document doc =
      UJAXP.getDocument(is, 2);
    this.setup(doc);
  }

  /**
   * InputSource constructor
   * @param i
   * @throws IOException
   * @throws SAXException
   * @throws ParserConfigurationException
   */
  public void setup(InputSource i) throws IOException, SAXException, ParserConfigurationException {
    Document doc =
      UJAXP.getDocument(i, 2);
    this.setup(doc);
  }

  /**
   * Reader constructor
   * @param reader
   * @throws IOException
   * @throws SAXException
   * @throws ParserConfigurationException
   */
  public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
    Document doc =
      UJAXP.getDocument(reader, 2);
    this.setup(doc);
  }

  /**
   * makeDocument
   * @return
   */
  public Document makeDocument()  throws ParserConfigurationException {
    // The Document from UJAXP receives the element through the Document branch of makeElement,
    // appended as a child of the document node.
    Document doc =
      UJAXP.makeDocument();
    this.makeElement(doc);
    return doc;
  }

  //Accessors/////////////////////////////////////////////////////////////////

  /**
   * rNSContext_
   */
  private RNSContext rNSContext_ =
    new RNSContext((IRNSContainer) this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

  /**
   * rGetRNSContext
   * @return
   */
  public final RNSContext rGetRNSContext() {
    return this.rNSContext_;
  }

  /**
   * rSetRNSContext
   * @param rns
   */
  public final void rSetRNSContext(RNSContext rns) {
    // Replacing the context changes the prefixes and namespace declarations used by every later
    // makeElement and makeTextElement call; init writes declarations into whichever context is
    // current when it runs.
    this.rNSContext_ = rns;
  }

  /**
   * signatureIndex_
   */
  private int signatureIndex_ =
    0;

  /**
   * setSignatureIndex
   * @param signatureIndex
   */
  public final void setSignatureIndex(int signatureIndex) {
    this.signatureIndex_ = signatureIndex;
  }

  /**
   * getSignatureIndex
   * @return
   */
  public final int getSignatureIndex() {
    return this.signatureIndex_;
  }

  /**
   * sheetIndex_
   */
  private int sheetIndex_ =
    0;

  /**
   * setSheetIndex
   * @param sheetIndex
   */
  public final void setSheetIndex(int sheetIndex) {
    this.sheetIndex_ = sheetIndex;
  }

  /**
   * getSheetIndex
   * @return
   */
  public final int getSheetIndex() {
    return this.sheetIndex_;
  }

  /**
   * side_
   */
  private String side_;

  /**
   * setSide
   * @param side
   */
  public final void setSide(String side) {
    this.side_ = side;
  }

  /**
   * getSide
   * @return
   */
  public final String getSide() {
    return this.side_;
  }

  /**
   * type_
   */
  private String type_;

  /**
   * setType
   * @param type
   */
  public final void setType(String type) {
    this.type_ = type;
  }

  /**
   * getType
   * @return
   */
  public final String getType() {
    return this.type_;
  }

  /**
   * code_
   */
  private int code_;

  /**
   * setCode
   * @param code
   */
  public final void setCode(int code) {
    this.code_ = code;
  }

  /**
   * getCode
   * @return
   */
  public final int getCode() {
    return this.code_;
  }

  /**
   * objectID_
   */
  private String objectID_;

  /**
   * setObjectID
   * @param objectID
   */
  public final void setObjectID(String objectID) {
    this.objectID_ = objectID;
  }

  /**
   * getObjectID
   * @return
   */
  public final String getObjectID() {
    return this.objectID_;
  }

  /**
   * information_
   */
  private String information_;

  /**
   * setInformation
   * @param information
   */
  public final void setInformation(String information) {
    this.information_ = information;
  }

  /**
   * getInformation
   * @return
   */
  public final String getInformation() {
    return this.information_;
  }

  /**
   * makeTextDocument
   * @return
   */
  public String makeTextDocument() {  
    // Builds the text in a buffer through the StringBuffer variant and returns it as one string;
    // toString relies on this method.
    StringBuffer sb =
      new StringBuffer();
    this.makeTextElement(sb);
    return new String(sb);
  }

  /**
   * makeTextElement
   * @param sb
   */
  public void makeTextElement(StringBuffer sb) {
    // The element prefix is looked up once and reused for both the start tag and the end tag, so
    // the two always match.
    String prefixOfURI_0 =
      this.rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    sb.append("<");
    URelaxer.makeQName(prefixOfURI_0, "ErrorInfo", sb);
    // Namespace mappings go directly after the element name so they come before every attribute.
    this.rNSContext_.makeNSMappings(sb);
    sb.append(" ");
    // Attributes are written in a fixed order: SignatureIndex, SheetIndex, Side, Type, Code,
    // ObjectID, Information. Int values go out without escaping, and only the string values pass
    // through escapeAttrQuot.
    this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SignatureIndex", sb);
    sb.append("=");
    sb.append("\"");
    sb.append(URelaxer.getString(this.getSignatureIndex()));
    sb.append("\"");
    sb.append(" ");
    this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SheetIndex", sb);
    sb.append("=");
    sb.append("\"");
    sb.append(URelaxer.getString(this.getSheetIndex()));
    sb.append("\"");
    // A null field leaves out the whole attribute, whereas an empty string still writes it, as in
    // Side=""; string values are escaped so they can hold a double quote inside the quoted value.
    if (this.side_ != null) {
      sb.append(" ");
      this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Side", sb);
      sb.append("=");
      sb.append("\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getSide())));
      sb.append("\"");
    }
    if (this.type_ != null) {
      sb.append(" ");
      this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", sb);
      sb.append("=");
      sb.append("\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getType())));
      sb.append("\"");
    }
    sb.append(" ");
    this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Code", sb);
    sb.append("=");
    sb.append("\"");
    sb.append(URelaxer.getString(this.getCode()));
    sb.append("\"");
    if (this.objectID_ != null) {
      sb.append(" ");
      this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ObjectID", sb);
      sb.append("=");
      sb.append("\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getObjectID())));
      sb.append("\"");
    }
    if (this.information_ != null) {
      sb.append(" ");
      this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Information", sb);
      sb.append("=");
      sb.append("\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getInformation())));
      sb.append("\"");
    }
    // The element never has content, so the start tag is closed and the end tag follows at once.
    // For example, a new object with only code 7 set yields SignatureIndex "0", SheetIndex "0",
    // empty Side and Type, Code "7", and then the end tag.
    sb.append(">");
    sb.append("</");
    URelaxer.makeQName(prefixOfURI_0, "ErrorInfo", sb);
    sb.append(">");
  }

  /**
   * print
   * @param writer
   * @throws IOException
   */
  public void makeTextElement(Writer writer) throws IOException {
    // Writes the same text as the StringBuffer variant, attribute for attribute, straight to the
    // writer; an IOException from any write stops output part way and propagates, leaving a
    // partial element in the writer.
    String prefixOfURI_0 = this.rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    writer.write("<");
    URelaxer.makeQName(prefixOfURI_0, "ErrorInfo", writer);
    this.rNSContext_.makeNSMappings(writer);
    writer.write(" ");
    this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SignatureIndex", writer);
    writer.write("=");
    writer.write("\"");
    writer.write(URelaxer.getString(this.getSignatureIndex()));
    writer.write("\"");
    writer.write(" ");
    this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SheetIndex", writer);
    writer.write("=");
    writer.write("\"");
    writer.write(URelaxer.getString(this.getSheetIndex()));
    writer.write("\"");
    if (this.side_ != null) {
      writer.write(" ");
      this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Side", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getSide())));
      writer.write("\"");
    }
    if (this.type_ != null) {
      writer.write(" ");
      this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getType())));
      writer.write("\"");
    }
    writer.write(" ");
    this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Code", writer);
    writer.write("=");
    writer.write("\"");
    writer.write(URelaxer.getString(this.getCode()));
    writer.write("\"");
    if (this.objectID_ != null) {
      writer.write(" ");
      this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ObjectID", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getObjectID())));
      writer.write("\"");
    }
    if (this.information_ != null) {
      writer.write(" ");
      this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Information", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getInformation())));
      writer.write("\"");
    }
    writer.write(">");
    writer.write("</");
    URelaxer.makeQName(prefixOfURI_0, "ErrorInfo", writer);
    writer.write(">");
  }

  /**
   * print
   * @param writer
   */
  public void makeTextElement(PrintWriter writer) {
    // Same output again for a PrintWriter; PrintWriter methods do not throw IOException, so a
    // write failure shows up only in the writer's own error state.
    String prefixOfURI_0 = this.rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    writer.print("<");
    URelaxer.makeQName(prefixOfURI_0, "ErrorInfo", writer);
    this.rNSContext_.makeNSMappings(writer);
    writer.print(" ");
    this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SignatureIndex", writer);
    writer.print("=");
    writer.print("\"");
    writer.print(URelaxer.getString(this.getSignatureIndex()));
    writer.print("\"");
    writer.print(" ");
    this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SheetIndex", writer);
    writer.print("=");
    writer.print("\"");
    writer.print(URelaxer.getString(this.getSheetIndex()));
    writer.print("\"");
    if (this.side_ != null) {
      writer.print(" ");
      this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Side", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getSide())));
      writer.print("\"");
    }
    if (this.type_ != null) {
      writer.print(" ");
      this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getType())));
      writer.print("\"");
    }
    writer.print(" ");
    this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Code", writer);
    writer.print("=");
    writer.print("\"");
    writer.print(URelaxer.getString(this.getCode()));
    writer.print("\"");
    if (this.objectID_ != null) {
      writer.print(" ");
      this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ObjectID", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getObjectID())));
      writer.print("\"");
    }
    if (this.information_ != null) {
      writer.print(" ");
      this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Information", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getInformation())));
      writer.print("\"");
    }
    writer.print(">");
    writer.print("</");
    URelaxer.makeQName(prefixOfURI_0, "ErrorInfo", writer);
    writer.print(">");
  }

  /**
   * makeTextAttribute
   * @param sb
   */
  public void makeTextAttribute(StringBuffer sb) {
  }

  /**
   * makeTextAttribute
   * @param writer
   * @throws IOException
   */
  public void makeTextAttribute(Writer writer) throws IOException {
  }

  /**
   * makeTextAttribute
   * @param writer
   */
  public void makeTextAttribute(PrintWriter writer) {
  }

  /**
   * getSignatureIndexAsString
   * @return
   */
  public String getSignatureIndexAsString() {
    // The text forms of the fields come from URelaxer.getString, the same call the text output
    // uses for the int attribute values.
    return URelaxer.getString(this.signatureIndex_);
  }

  /**
   * getSheetIndexAsString
   * @return
   */
  public String getSheetIndexAsString() {
    return URelaxer.getString(this.sheetIndex_);
  }

  /**
   * getSideAsString
   * @return
   */
  public String getSideAsString() {
    return URelaxer.getString(this.side_);
  }

  /**
   * getTypeAsString
   * @return
   */
  public String getTypeAsString() {
    return URelaxer.getString(this.type_);
  }

  /**
   * getCodeAsString
   * @return
   */
  public String getCodeAsString() {
    return URelaxer.getString(this.code_);
  }

  /**
   * getObjectIDAsString
   * @return
   */
  public String getObjectIDAsString() {
    return URelaxer.getString(this.objectID_);
  }

  /**
   * getInformationAsString
   * @return
   */
  public String getInformationAsString() {
    return URelaxer.getString(this.information_);
  }

  /**
   * setSignatureIndexByString
   * @param s
   */
  public void setSignatureIndexByString(String s) {
    // Integer.parseInt accepts an optional sign followed by decimal digits, so "12" gives 12 and
    // "-3" gives -3; "1.5", "" or null throw NumberFormatException, and the field keeps its old
    // value.
    int primitive =
      Integer.parseInt(s);
    this.setSignatureIndex(primitive);
  }

  /**
   * setSheetIndexByString
   * @param s
   */
  public void setSheetIndexByString(String s) {
    // Parses the same way as setSignatureIndexByString; a failed parse leaves SheetIndex
    // unchanged.
    int primitive =
      Integer.parseInt(s);
    this.setSheetIndex(primitive);
  }

  /**
   * setSideByString
   * @param s
   */
  public void setSideByString(String s) {
    // Stored as given, with no parsing; passing null removes the Side attribute from every output
    // form.
    String primitive =
      s;
    this.setSide(primitive);
  }

  /**
   * setTypeByString
   * @param s
   */
  public void setTypeByString(String s) {
    String primitive =
      s;
    this.setType(primitive);
  }

  /**
   * setCodeByString
   * @param s
   */
  public void setCodeByString(String s) {
    // A failed parse throws before setCode runs, so Code keeps its previous value.
    int primitive =
      Integer.parseInt(s);
    this.setCode(primitive);
  }

  /**
   * setObjectIDByString
   * @param s
   */
  public void setObjectIDByString(String s) {
    // Stored as given; a null value drops ObjectID from both the DOM and the text output.
    String primitive =
      s;
    this.setObjectID(primitive);
  }

  /**
   * setInformationByString
   * @param s
   */
  public void setInformationByString(String s) {
    String primitive =
      s;
    this.setInformation(primitive);
  }

  /**
   * toString
   * @return
   */
  public String toString() {
    // Any exception while building the text falls back to Object's identity string, so toString
    // does not throw from this path.
    try {
      return this.makeTextDocument();
    } catch (Exception ex) {
      return super.toString();
    }
  }

  //IRNode interfaces
  /**
   * parentRNode_
   */
  private IRNode parentRNode_;

  /**
   * rGetParentRNode
   * @return
   */
  public final IRNode rGetParentRNode() {
    return this.parentRNode_;
  }

  /**
   * rSetParentRNode
   * @param irn
   */
  public final void rSetParentRNode(IRNode irn) {
    // The parent link is set only through this method; construction, setup and cloning all leave
    // it untouched.
    this.parentRNode_ = irn;
  }

  /**
   * rGetRNodes
   * @return
   */
  public IRNode[] rGetRNodes() {
    // The list is never filled, so the result is always a zero-length IRNode array; this element
    // reports no child nodes.
    List l =
      new ArrayList();
    IRNode[] rns =
      (IRNode[]) l.toArray(new IRNode[l.size()]);
    return rns;
  }

  /**
   * isMatch
   * @param e
   * @return
   */
  public static boolean isMatch(Element e) {
    // Rejects the element unless it is ErrorInfo in this class's namespace, before any attribute
    // is looked at.
    if (!URelaxer2.isTargetElement(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ErrorInfo")) return false;
    RStack rs =
      new RStack(e);
    int signatureIndexState =
      0;
    // The five attribute checks run in order on the stack, and the first one that fails returns
    // false; ObjectID and Information are not checked here, so they do not affect the result.
    if (!URelaxer2.hasAttributeHungry(rs, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SignatureIndex")) return false;
    int sheetIndexState =
      1;
    if (!URelaxer2.hasAttributeHungry(rs, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SheetIndex")) return false;
    int sideState =
      1;
    if (!URelaxer2.hasAttributeHungry(rs, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Side")) return false;
    int typeState =
      1;
    if (!URelaxer2.hasAttributeHungry(rs, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type")) return false;
    int codeState =
      1;
    if (!URelaxer2.hasAttributeHungry(rs, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Code")) return false;
    int emptyState =
      1;
    // The last test is isEmptyElement on the stack the attribute checks worked through; the
    // element is a match only if this also holds.
    if (!rs.isEmptyElement()) return false;
    return true;
  }

  /**
   * isMatch
   * @param rs
   * @return
   */
  public static boolean isMatch(RStack rs) {
    // Peeks without removing, so the stack is unchanged whatever the answer; an empty stack, shown
    // by a null top, is not a match.
    Element e =
      rs.peekElement();
    if (e == null) return false;
    return ScrErrorListErrorInfo.isMatch(e);
  }

  /**
   * isMatchHungry
   * @param rs
   * @return
   */
  public static boolean isMatchHungry(RStack rs) {
    Element e =
      rs.peekElement();
    if (e == null) return false;
    // Pops only on success, so a failed test leaves the stack ready for the next candidate type;
    // after a true result the element is gone and cannot then be read by the RStack constructor.
    if (ScrErrorListErrorInfo.isMatch(e)) {
      rs.popElement();
      return true;
    } else {
      return false;
    }
  }
}
