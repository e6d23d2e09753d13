package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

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
 * ResourceQuParams element class.
 */
public class ResourceQuParams
  implements Serializable, Cloneable
{
  /**
   * Default constructor; all attributes are initialized to empty strings.
   */
  public ResourceQuParams(
  )
  {
      // Attributes start as empty strings, not null, so a default instance writes every attribute
      // with an empty value.
      jobID_ = "";
      scrDescriptiveName_ = "";
      scrJobEntryID_ = "";
      scrJobName_ = "";
      scrJobServer_ = "";
      scrSubmissionMethod_ = "";
      scrSymbolicalFileName_ = "";
  }

  /**
   * Copy-Constructor (deep copy).
   * @param params the instance to be copied.
   */
  public ResourceQuParams(ResourceQuParams params)
  {
    // part_ is already an empty list from its field initializer when setup runs.
    setup(params);
  }

  /**
   * Popping-Constructor (utility).
   * @param stack stack from which this instance is generated.
   */
  public ResourceQuParams(RStack stack)
  {
    setup(stack);
  }

  /**
   * Document-Constructor (utility).
   * @param document document whose root element this instance is generated from.
   * @see #setup(Document)
   */
  public ResourceQuParams(Document document)
  {
    // The document's root element is what gets read. Any other top-level content is not looked at.
    setup(document.getDocumentElement());
  }

  /**
   * Element-Constructor (utility).
   * @param element element from which this instance is generated.
   * @see #setup(Element)
   */
  public ResourceQuParams(Element element)
  {
    setup(element);
  }

  /**
   * File-Constructor (utility).
   * @param file the file which contains XML.
   * @see #setup(File)
   */
  public ResourceQuParams(File file) throws IOException, SAXException, ParserConfigurationException {
    setup(file);
  }

  /**
   * String-Constructor (utility).
   * @param s the source which contains XML.
   * @see #setup(String)
   */
  public ResourceQuParams(String s) throws IOException, SAXException, ParserConfigurationException {
    setup(s);
  }

  /**
   * URL-Constructor (utility).
   * @param url the URL-indicated source which contains XML.
   * @see #setup(URL)
   */
  public ResourceQuParams(URL url) throws IOException, SAXException, ParserConfigurationException {
    setup(url);
  }

  /**
   * InputStream-Constructor (utility).
   * @param stream the {@link java.io.InputStream InputStream} object
   * which contains XML.
   * @see #setup(java.io.InputStream)
   */
  public ResourceQuParams(InputStream stream) throws IOException, SAXException, ParserConfigurationException {
    setup(stream);
  }

  /**
   * InputSource-Constructor (utility).
   * @param source the {@link org.xml.sax.InputSource InputSource} object
   * which contains XML.
   * @see #setup(org.xml.sax.InputSource)
   */
  public ResourceQuParams(InputSource source) throws IOException, SAXException, ParserConfigurationException {
    setup(source);
  }

  /**
   * Reader-Constructor (utility).
   * @param reader the {@link java.io.Reader Reader} object
   * which contains XML.
   * @see #setup(java.io.Reader)
   */
  public ResourceQuParams(Reader reader) throws IOException, SAXException, ParserConfigurationException {
    setup(reader);
  }


  /**
   * Re-creator (deep copy).
   * @param params instance to be copied.
   */
  public void setup(ResourceQuParams params)
  {
    setJobID(params.getJobID());
    setScrDescriptiveName(params.getScrDescriptiveName());
    setScrJobEntryID(params.getScrJobEntryID());
    setScrJobName(params.getScrJobName());
    setScrJobServer(params.getScrJobServer());
    setScrSubmissionMethod(params.getScrSubmissionMethod());
    setScrSymbolicalFileName(params.getScrSymbolicalFileName());
    // Existing parts are dropped before copying, so setup replaces this instance's contents rather
    // than merging into them.
    part_.clear();
    int paramslen = params.part_.size();
    for (int i = 0; i < paramslen; i++) {
      // Each Part is cloned so later edits to this copy's parts never reach the source. The
      // strings above are immutable, so sharing them is enough.
      addPart((Part)((params.getPart(i)).clone()));
    }
  }

  /**
   * Re-creator (utility).
   * @param document document whose root element this instance is re-created from.
   * @see #setup(Element)
   */
  public void setup(Document document)
  {
    setup(document.getDocumentElement());
  }

  /**
   * Re-creator (utility).
   * @param element element from which this instance is re-created.
   * @see #setup(Element)
   */
  public void setup(Element element)
  {
    init(element);
  }

  /**
   * Popping-Re-creator (utility).
   * @param stack stack from which this instance is re-created.
   */
  public void setup(RStack stack)
  {
    // This pops the element, so the caller's stack moves on by one. isMatch(RStack) only peeks, so
    // check with it first.
    init(stack.popElement());
  }

  /**
   * Re-creation keeps nothing from the previous state. Every attribute is overwritten and the part
   * list is cleared before parts are read.
   */
  private void init(Element element)
  {
    // The stack is taken over this element's children. Attribute values are read from the element
    // itself, not from the stack.
    RStack elementstack = new RStack(element);
    jobID_ = URelaxer.getAttributePropertyAsString(element, "JobID");
    scrDescriptiveName_ = URelaxer.getAttributePropertyAsString(element, "scr:DescriptiveName");
    scrJobEntryID_ = URelaxer.getAttributePropertyAsString(element, "scr:JobEntryID");
    scrJobName_ = URelaxer.getAttributePropertyAsString(element, "scr:JobName");
    scrJobServer_ = URelaxer.getAttributePropertyAsString(element, "scr:JobServer");
    scrSubmissionMethod_ = URelaxer.getAttributePropertyAsString(element, "scr:SubmissionMethod");
    scrSymbolicalFileName_ = URelaxer.getAttributePropertyAsString(element, "scr:SymbolicalFileName");
    part_.clear();
    // Only the unbroken run of matching Part children at the start of the child stack is read, in
    // document order. The loop ends only because each new Part takes its element off the stack.
    while (Part.isMatch(elementstack)) {
      addPart(new Part(elementstack));
    }
  }

  /**
   * This goes through the copy constructor, so the parts are cloned as well and nothing mutable is
   * shared with the original.
   */
  public Object clone()
  {
    return new ResourceQuParams(this);
  }

  /**
   * DOM generator (utility).
   *
   * @param argparent the parent of generated DOM.
   *   The owner document of parent will be used as the target document.
   *   If parent is a Document, it will be used itself.
   */
  public void makeElement(Node argparent)
  {
    Document argdocument;
    // Per DOM, getOwnerDocument returns null on a Document itself, so a Document parent has to be
    // used directly as the factory.
    if (argparent instanceof Document) {
      argdocument = (Document)argparent;
    }
    else {
      argdocument = argparent.getOwnerDocument();
    }

    Element element = argdocument.createElement("ResourceQuParams");
    // A null attribute is left out entirely. The constructors default every attribute to "", so
    // null arises only when a setter is given null.
    if (jobID_ != null)
      URelaxer.setAttributePropertyByString(element, "JobID", jobID_);
    if (scrDescriptiveName_ != null)
      URelaxer.setAttributePropertyByString(element, "scr:DescriptiveName", scrDescriptiveName_);
    if (scrJobEntryID_ != null)
      URelaxer.setAttributePropertyByString(element, "scr:JobEntryID", scrJobEntryID_);
    if (scrJobName_ != null)
      URelaxer.setAttributePropertyByString(element, "scr:JobName", scrJobName_);
    if (scrJobServer_ != null)
      URelaxer.setAttributePropertyByString(element, "scr:JobServer", scrJobServer_);
    if (scrSubmissionMethod_ != null)
      URelaxer.setAttributePropertyByString(element, "scr:SubmissionMethod", scrSubmissionMethod_);
    if (scrSymbolicalFileName_ != null)
      URelaxer.setAttributePropertyByString(element, "scr:SymbolicalFileName", scrSymbolicalFileName_);
    int partlen = part_.size();
    for (int i = 0; i < partlen; i++) {
      ((Part)part_.get(i)).makeElement(element);
    }
    argparent.appendChild(element);
  }

  /**
   * File setup method (utility).
   * @param file the local file which contains XML.
   */
  public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
    // A file is read through its URL form, so it follows the same path as setup(URL).
    setup(file.toURL());
  }

  /**
   * String setup method (utility).
   * @param s the source which contains XML.
   */
  public void setup(String s) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(s, 0));
  }

  /**
   * URL setup method (utility).
   * @param url the URL-indicated source which contains XML.
   */
  public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(url, 0));
  }

  /**
   * InputStream setup method (utility).
   * @param stream the {@link java.io.InputStream InputStream} object
   * which contains XML.
   */
  public void setup(InputStream stream) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(stream, 0));
  }

  /**
   * InputSource setup method (utility).
   * @param source the {@link org.xml.sax.InputSource InputSource} object
   * which contains XML.
   */
  public void setup(InputSource source) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(source, 0));
  }

  /**
   * Reader setup method (utility).
   * @param reader the {@link java.io.Reader Reader} object
   * which contains XML.
   */
  public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(reader, 0));
  }

  /**
   * DOM generate method (utility).
   * @return the generated DOM document.
   */
  public Document makeDocument() throws ParserConfigurationException {
    Document document = UJAXP.makeDocument();
    // The element becomes the document's root. A DOM document holds only one root, so makeElement
    // cannot be called twice on the same document.
    makeElement(document);
    return document;
  }

  /**
   * Data access method for the attribute property jobID (defaulted string).
   * @return the data which is the target of this accessor.
   */
  public final String getJobID()
  {
    return jobID_;
  }

  /**
   * Data setter method for the attribute property jobID (defaulted string).
   */
  public final void setJobID(String jobID)
  {
    jobID_ = jobID;
  }

  /**
   * Data access method for the attribute property scrDescriptiveName (defaulted string).
   * @return the data which is the target of this accessor.
   */
  public final String getScrDescriptiveName()
  {
    return scrDescriptiveName_;
  }

  /**
   * Data setter method for the attribute property scrDescriptiveName (defaulted string).
   */
  public final void setScrDescriptiveName(String scrDescriptiveName)
  {
    scrDescriptiveName_ = scrDescriptiveName;
  }

  /**
   * Data access method for the attribute property scrJobEntryID (defaulted string).
   * @return the data which is the target of this accessor.
   */
  public final String getScrJobEntryID()
  {
    return scrJobEntryID_;
  }

  /**
   * Data setter method for the attribute property scrJobEntryID (defaulted string).
   */
  public final void setScrJobEntryID(String scrJobEntryID)
  {
    scrJobEntryID_ = scrJobEntryID;
  }

  /**
   * Data access method for the attribute property scrJobName (defaulted string).
   * @return the data which is the target of this accessor.
   */
  public final String getScrJobName()
  {
    return scrJobName_;
  }

  /**
   * Data setter method for the attribute property scrJobName (defaulted string).
   */
  public final void setScrJobName(String scrJobName)
  {
    scrJobName_ = scrJobName;
  }

  /**
   * Data access method for the attribute property scrJobServer (defaulted string).
   * @return the data which is the target of this accessor.
   */
  public final String getScrJobServer()
  {
    return scrJobServer_;
  }

  /**
   * Data setter method for the attribute property scrJobServer (defaulted string).
   */
  public final void setScrJobServer(String scrJobServer)
  {
    scrJobServer_ = scrJobServer;
  }

  /**
   * Data access method for the attribute property scrSubmissionMethod (defaulted string).
   * @return the data which is the target of this accessor.
   */
  public final String getScrSubmissionMethod()
  {
    return scrSubmissionMethod_;
  }

  /**
   * Data setter method for the attribute property scrSubmissionMethod (defaulted string).
   */
  public final void setScrSubmissionMethod(String scrSubmissionMethod)
  {
    scrSubmissionMethod_ = scrSubmissionMethod;
  }

  /**
   * Data access method for the attribute property scrSymbolicalFileName (defaulted string).
   * @return the data which is the target of this accessor.
   */
  public final String getScrSymbolicalFileName()
  {
    return scrSymbolicalFileName_;
  }

  /**
   * Data setter method for the attribute property scrSymbolicalFileName (defaulted string).
   */
  public final void setScrSymbolicalFileName(String scrSymbolicalFileName)
  {
    scrSymbolicalFileName_ = scrSymbolicalFileName;
  }

  /**
   * Data access method for the data part.
   * @return the data which is the target of this accessor.
   * In this method, the list type is returned
   * by the form of the array of the original type.
   */
  public final Part[] getPart()
  {
    // The returned array is new, so reordering it does not affect the list. The Part objects in it
    // are the stored ones, not copies.
    Part[] array = new Part[part_.size()];
    return (Part[])part_.toArray(array);
  }

  /**
   * Data setter method for the data part.
   */
  public final void setPart(Part[] parts)
  {
    // The given array is added as is. Its Parts are not cloned, so the caller and this instance
    // share them.
    part_.clear();
    for (int i = 0; i < parts.length; i++) {
      addPart(parts[i]);
    }
  }

  /**
   * This replaces all existing parts with the single given one.
   */
  public final void setPart(Part part)
  {
    part_.clear();
    addPart(part);
  }

  public final void addPart(Part part)
  {
    part_.add(part);
  }

  public final void addPart(Part[] parts)
  {
    for (int i = 0; i < parts.length; i++) {
      addPart(parts[i]);
    }
  }

  public final int sizePart()
  {
    return part_.size();
  }

  public final Part getPart(int index)
  {
    // An index outside 0 to sizePart() - 1 throws IndexOutOfBoundsException.
    return (Part)part_.get(index);
  }

  public final void setPart(int index, Part part)
  {
    part_.set(index, part);
  }

  public final void addPart(int index, Part part)
  {
    // index may equal sizePart(), which appends. Anything larger throws IndexOutOfBoundsException.
    part_.add(index, part);
  }

  public final void removePart(int index)
  {
    part_.remove(index);
  }

  public final void removePart(Part part)
  {
    // Only the first part equal to the argument is removed. It is a no-op if no part is equal.
    part_.remove(part);
  }

  public final void clearPart()
  {
    part_.clear();
  }

  /**
   * The result holds only this element and its parts, with no XML declaration before it.
   */
  public String makeTextDocument()
  {
    StringBuffer sb = new StringBuffer();
    makeTextElement(sb);
    return new String(sb);
  }
  public void makeTextElement(StringBuffer sb)
  {
    // This must stay in step with the Writer and PrintWriter overloads and with makeElement: same
    // attribute order, the same null rule, and escapeAttrQuot on every value. An explicit end tag
    // is always written, even with no parts.
    sb.append("<ResourceQuParams");
    if (jobID_ != null) {
      sb.append(" JobID=\"");
      // This is the same value getJobIDAsString returns. The Writer and PrintWriter overloads call
      // that method instead.
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getJobID())));
      sb.append("\"");
    }
    if (scrDescriptiveName_ != null) {
      sb.append(" scr:DescriptiveName=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getScrDescriptiveName())));
      sb.append("\"");
    }
    if (scrJobEntryID_ != null) {
      sb.append(" scr:JobEntryID=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getScrJobEntryID())));
      sb.append("\"");
    }
    if (scrJobName_ != null) {
      sb.append(" scr:JobName=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getScrJobName())));
      sb.append("\"");
    }
    if (scrJobServer_ != null) {
      sb.append(" scr:JobServer=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getScrJobServer())));
      sb.append("\"");
    }
    if (scrSubmissionMethod_ != null) {
      sb.append(" scr:SubmissionMethod=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getScrSubmissionMethod())));
      sb.append("\"");
    }
    if (scrSymbolicalFileName_ != null) {
      sb.append(" scr:SymbolicalFileName=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getScrSymbolicalFileName())));
      sb.append("\"");
    }
    sb.append(">");
    int partlen = part_.size();
    for (int i = 0; i < partlen; i++) {
      ((Part)part_.get(i)).makeTextElement(sb);
    }
    sb.append("</");
    sb.append("ResourceQuParams");
    sb.append(">");
  }

  public void makeTextElement(Writer sb) throws IOException
  {
    sb.write("<ResourceQuParams");
    if (jobID_ != null) {
      sb.write(" JobID=\"");
      sb.write(URelaxer.escapeAttrQuot(getJobIDAsString()));
      sb.write("\"");
    }
    if (scrDescriptiveName_ != null) {
      sb.write(" scr:DescriptiveName=\"");
      sb.write(URelaxer.escapeAttrQuot(getScrDescriptiveNameAsString()));
      sb.write("\"");
    }
    if (scrJobEntryID_ != null) {
      sb.write(" scr:JobEntryID=\"");
      sb.write(URelaxer.escapeAttrQuot(getScrJobEntryIDAsString()));
      sb.write("\"");
    }
    if (scrJobName_ != null) {
      sb.write(" scr:JobName=\"");
      sb.write(URelaxer.escapeAttrQuot(getScrJobNameAsString()));
      sb.write("\"");
    }
    if (scrJobServer_ != null) {
      sb.write(" scr:JobServer=\"");
      sb.write(URelaxer.escapeAttrQuot(getScrJobServerAsString()));
      sb.write("\"");
    }
    if (scrSubmissionMethod_ != null) {
      sb.write(" scr:SubmissionMethod=\"");
      sb.write(URelaxer.escapeAttrQuot(getScrSubmissionMethodAsString()));
      sb.write("\"");
    }
    if (scrSymbolicalFileName_ != null) {
      sb.write(" scr:SymbolicalFileName=\"");
      sb.write(URelaxer.escapeAttrQuot(getScrSymbolicalFileNameAsString()));
      sb.write("\"");
    }
    sb.write(">");
    int partlen = part_.size();
    for (int i = 0; i < partlen; i++) {
      ((Part)part_.get(i)).makeTextElement(sb);
    }
    sb.write("</");
    sb.write("ResourceQuParams");
    sb.write(">");
  }

  public void makeTextElement(PrintWriter sb)
  {
    sb.print("<ResourceQuParams");
    if (jobID_ != null) {
      sb.print(" JobID=\"");
      sb.print(URelaxer.escapeAttrQuot(getJobIDAsString()));
      sb.print("\"");
    }
    if (scrDescriptiveName_ != null) {
      sb.print(" scr:DescriptiveName=\"");
      sb.print(URelaxer.escapeAttrQuot(getScrDescriptiveNameAsString()));
      sb.print("\"");
    }
    if (scrJobEntryID_ != null) {
      sb.print(" scr:JobEntryID=\"");
      sb.print(URelaxer.escapeAttrQuot(getScrJobEntryIDAsString()));
      sb.print("\"");
    }
    if (scrJobName_ != null) {
      sb.print(" scr:JobName=\"");
      sb.print(URelaxer.escapeAttrQuot(getScrJobNameAsString()));
      sb.print("\"");
    }
    if (scrJobServer_ != null) {
      sb.print(" scr:JobServer=\"");
      sb.print(URelaxer.escapeAttrQuot(getScrJobServerAsString()));
      sb.print("\"");
    }
    if (scrSubmissionMethod_ != null) {
      sb.print(" scr:SubmissionMethod=\"");
      sb.print(URelaxer.escapeAttrQuot(getScrSubmissionMethodAsString()));
      sb.print("\"");
    }
    if (scrSymbolicalFileName_ != null) {
      sb.print(" scr:SymbolicalFileName=\"");
      sb.print(URelaxer.escapeAttrQuot(getScrSymbolicalFileNameAsString()));
      sb.print("\"");
    }
    sb.print(">");
    int partlen = part_.size();
    for (int i = 0; i < partlen; i++) {
      ((Part)part_.get(i)).makeTextElement(sb);
    }
    sb.print("</");
    sb.print("ResourceQuParams");
    sb.print(">");
  }

  /**
   * makeTextElement writes its own attributes and never calls these methods.
   */
  public void makeTextAttribute(StringBuffer sb)
  {
  }

  public void makeTextAttribute(Writer sb) throws IOException
  {
  }

  public void makeTextAttribute(PrintWriter sb)
  {
  }

  public String getJobIDAsString()
  {
    return URelaxer.getString(getJobID());
  }

  public String getScrDescriptiveNameAsString()
  {
    return URelaxer.getString(getScrDescriptiveName());
  }

  public String getScrJobEntryIDAsString()
  {
    return URelaxer.getString(getScrJobEntryID());
  }

  public String getScrJobNameAsString()
  {
    return URelaxer.getString(getScrJobName());
  }

  public String getScrJobServerAsString()
  {
    return URelaxer.getString(getScrJobServer());
  }

  public String getScrSubmissionMethodAsString()
  {
    return URelaxer.getString(getScrSubmissionMethod());
  }

  public String getScrSymbolicalFileNameAsString()
  {
    return URelaxer.getString(getScrSymbolicalFileName());
  }

  public void setJobIDByString(String s)
  {
    setJobID(s);
  }

  public void setScrDescriptiveNameByString(String s)
  {
    setScrDescriptiveName(s);
  }

  public void setScrJobEntryIDByString(String s)
  {
    setScrJobEntryID(s);
  }

  public void setScrJobNameByString(String s)
  {
    setScrJobName(s);
  }

  public void setScrJobServerByString(String s)
  {
    setScrJobServer(s);
  }

  public void setScrSubmissionMethodByString(String s)
  {
    setScrSubmissionMethod(s);
  }

  public void setScrSymbolicalFileNameByString(String s)
  {
    setScrSymbolicalFileName(s);
  }

  // from Object
  public String toString()
  {
    // If serialization throws, for example from a Part, toString falls back to Object's form
    // instead of propagating the exception.
    try {
      return makeTextDocument();
    }
    catch (Exception e) {
      return super.toString();
    }
  }

  /**
   * Match (static method).
   * @return true if matched.
   */
  static public boolean isMatch(Element elem) {
    // An element matches only if it has this name, its leading children are all Part elements, and
    // nothing then fails isEmptyElement on the stack. The loop body is empty because isMatchHungry
    // pops each matching Part itself.
    if (! URelaxer.isTargetElement(elem, "ResourceQuParams"))
      return false;
    RStack stk = new RStack(elem);
    // consume all matching Part children
    while (Part.isMatchHungry(stk)) {
    }
    // Any child left after the Part run makes the whole element fail to match, even though init
    // would simply stop reading at that child.
    if (! stk.isEmptyElement())
      return false;
    return true;
  }

  /**
   * Match (static method).
   * @return true if matched.
   */
  static public boolean isMatch(RStack stk) {
    // This only peeks, so the stack is unchanged whatever the result. An exhausted stack gives
    // null and so no match.
    Element elem = stk.peekElement();
    if (elem == null)
      return false;
    return isMatch(elem);
  }
  /**
   * Match-Eater (static method).
   * @return true if matched.
   */
  static public boolean isMatchHungry(RStack stk) {
    Element elem = stk.peekElement();
    if (elem == null)
      return false;
    // The element is consumed only when it matches, so a failed probe leaves the stack ready for
    // the next candidate.
    if (isMatch(elem)) {
      stk.popElement();
      return true;
    }
    return false;
  }

  /**
   * Attribute values are kept as plain strings. Whether an attribute is written depends only on
   * whether its value is null.
   */
  private String jobID_;
  private String scrDescriptiveName_;
  private String scrJobEntryID_;
  private String scrJobName_;
  private String scrJobServer_;
  private String scrSubmissionMethod_;
  private String scrSymbolicalFileName_;
  /**
   * This is a raw list that only the addPart and setPart methods fill, so every entry is a Part or
   * null. Readers cast on the way out, and serializing this instance also serializes each Part.
   */
  private List part_ = new ArrayList();
}
