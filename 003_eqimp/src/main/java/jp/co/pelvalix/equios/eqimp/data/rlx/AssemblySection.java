/*
 * Maps one AssemblySection element in the JDFSchema_1_1 namespace to a Java object and back.
 * Parsing enters through the many setup overloads, which all end in init. That method reads ten
 * attributes, six qualified in the JDFSchema_3_0 namespace and four unqualified. It then hands the
 * child elements to an interleave matcher, which fills the nested sections, the page-assigned
 * lists and the optional UI-setting and error-list children. Output takes two routes that must
 * stay in step: makeElement builds DOM nodes, and the three makeTextElement overloads write markup
 * text directly. Every non-null child stored through a setter or adder gets this object as its
 * parent node, and the static isMatch methods test an element's shape without building an object.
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
 * Implements IRNSContainer and IRNode so it can carry a namespace context and sit in a
 * parent/child tree. Cloneable is backed by the copy constructor rather than Object.clone.
 */
public class AssemblySection implements Serializable, Cloneable, IRNSContainer, IRNode
{
  /**
   * Namespace context for this node, seeded with the URI the element itself lives in. init adds
   * the declarations found on a parsed element, and both serializers emit prefixes and
   * declarations from it. A copy made through setup(AssemblySection) keeps the fresh context from
   * this initializer and does not take the source's.
   */
  private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

  /**
   * For the three Integer fields, null means the attribute is absent. The primitive getters then
   * return -1, and every serializer skips the attribute.
   */
  private Integer foldNumberInSection_;
  private Integer foldNumberInDocument_;
  /**
   * Null leaves the attribute out. Unlike the four unqualified strings, it gets no empty-string
   * default in the no-argument constructor.
   */
  private String binderySignatureRootID_;
  private Integer duplication_;
  private String assemblyIDs_;
  private String jobID_;
  private String jobPartID_;
  private String order_;
  /**
   * Tri-state flags where null means absent. When absent, getIsAutoSetNum reports false but
   * getIsEQEdit reports true, so the two defaults differ.
   */
  private Boolean isAutoSetNum_;
  private Boolean isEQEdit_;
  /**
   * Raw list that holds only AssemblySection entries, so sections can nest to any depth. The casts
   * in makeElement and in the text writers depend on that.
   */
  private List assemblySection_ = new ArrayList();
  /**
   * Raw list of PageAssignedList entries. Every serializer writes them after all nested sections.
   */
  private List pageAssignedList_ = new ArrayList();
  /**
   * Optional single children. Null means the element is not written.
   */
  private ScrUISetting scrUISetting_;
  private ScrErrorList scrErrorList_;

  /**
   * Set by whichever container last stored this object through one of its setters or adders. The
   * remove and clear methods of a container leave it as it was.
   */
  private IRNode parentRNode_;

  public AssemblySection()
  {
    // These are empty strings, not null, so a fresh object still writes AssemblyIDs, JobID,
    // JobPartID and Order, the four attributes isMatch demands. The other fields stay null and are
    // omitted from output.
    assemblyIDs_ = "";
    jobID_ = "";
    jobPartID_ = "";
    order_ = "";
  }

  /**
   * Deep copy: scalar fields share immutable Integer, String and Boolean references, and each
   * child is cloned.
   */
  public AssemblySection(AssemblySection value)
  {
    setup(value);
  }

  /**
   * Consumes the next element from the stack; see setup(RStack).
   */
  public AssemblySection(RStack stack)
  {
    setup(stack);
  }

  /**
   * Only the root element of the document is read.
   */
  public AssemblySection(Document document)
  {
    setup(document.getDocumentElement());
  }

  public AssemblySection(Element element)
  {
    setup(element);
  }

  /**
   * Each parsing constructor delegates to the matching setup overload and propagates its I/O, SAX
   * and parser-configuration exceptions.
   */
  public AssemblySection(File file) throws IOException, SAXException, ParserConfigurationException
  {
    setup(file);
  }

  public AssemblySection(String uri) throws IOException, SAXException, ParserConfigurationException
  {
    setup(uri);
  }

  public AssemblySection(URL url) throws IOException, SAXException, ParserConfigurationException
  {
    setup(url);
  }

  public AssemblySection(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException
  {
    setup(inputStream);
  }

  public AssemblySection(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException
  {
    setup(inputSource);
  }

  public AssemblySection(Reader reader) throws IOException, SAXException, ParserConfigurationException
  {
    setup(reader);
  }

  /**
   * Overwrites this object's attributes and children with copies of value's. Both child lists are
   * cleared first, so calling it on a populated object replaces its children rather than appending
   * to them. value must be non-null, and so must every entry in its lists, because each entry is
   * cloned.
   */
  public void setup(AssemblySection value)
  {
    // The AsInteger and AsBoolean getters are used so that an absent value stays null. The
    // primitive getters would turn it into -1 or a default flag, and the copy would then write an
    // attribute the source never had.
    setFoldNumberInSection(value.getFoldNumberInSectionAsInteger());
    setFoldNumberInDocument(value.getFoldNumberInDocumentAsInteger());
    setBinderySignatureRootID(value.getBinderySignatureRootID());
    setDuplication(value.getDuplicationAsInteger());
    setAssemblyIDs(value.getAssemblyIDs());
    setJobID(value.getJobID());
    setJobPartID(value.getJobPartID());
    setOrder(value.getOrder());
    setIsAutoSetNum(value.getIsAutoSetNumAsBoolean());
    setIsEQEdit(value.getIsEQEditAsBoolean());
    // Clearing before the loop matters when setup is called on an object that already has
    // children.
    assemblySection_.clear();
    int assemblySectionSize = value.assemblySection_.size();
    for (int i0 = 0; i0 < assemblySectionSize; i0++)
    {
      // Each nested section is cloned through its own copy constructor, so the copy recurses
      // through the whole subtree and shares no child objects with value. addAssemblySection then
      // reparents the clone to this object.
      addAssemblySection((AssemblySection)value.getAssemblySection(i0).clone());
    }

    pageAssignedList_.clear();
    int pageAssignedListSize = value.pageAssignedList_.size();
    for (int i1 = 0; i1 < pageAssignedListSize; i1++)
    {
      addPageAssignedList((PageAssignedList)value.getPageAssignedList(i1).clone());
    }

    // Optional children are copied only when present. When value has none, any ScrUISetting this
    // object already holds is kept.
    if (value.scrUISetting_ != null)
    {
      setScrUISetting((ScrUISetting)value.getScrUISetting().clone());
    }

    if (value.scrErrorList_ != null)
    {
      setScrErrorList((ScrErrorList)value.getScrErrorList().clone());
    }
  }

  /**
   * Reads only the root element, exactly like the Document constructor.
   */
  public void setup(Document document)
  {
    setup(document.getDocumentElement());
  }

  public void setup(Element element)
  {
    init(element);
  }

  /**
   * Pops the element, so the caller's stack moves past it. Use isMatch(RStack) first to test the
   * element without consuming it.
   */
  public void setup(RStack stack)
  {
    init(stack.popElement());
  }

  /**
   * Reads a parsed element into the fields. Its attributes and children are read through a fresh
   * RStack, so the caller's stack is not touched here.
   */
  private void init(Element element)
  {
    RStack stack = new RStack(element);

    // The element's namespace declarations are recorded first, so the context can reproduce them
    // when this object is written back out.
    rNSContext_.declareNamespace(element);

    // Six attributes are read as qualified names in the JDFSchema_3_0 namespace. AssemblyIDs,
    // JobID, JobPartID and Order are read without a namespace, and the serializers keep the same
    // split.
    foldNumberInSection_ = URelaxer2.getAttributePropertyAsIntObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection");

    foldNumberInDocument_ = URelaxer2.getAttributePropertyAsIntObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument");

    binderySignatureRootID_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BinderySignatureRootID");

    duplication_ = URelaxer2.getAttributePropertyAsIntObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Duplication");

    assemblyIDs_ = URelaxer.getAttributePropertyAsString(element, "AssemblyIDs");

    jobID_ = URelaxer.getAttributePropertyAsString(element, "JobID");

    jobPartID_ = URelaxer.getAttributePropertyAsString(element, "JobPartID");

    order_ = URelaxer.getAttributePropertyAsString(element, "Order");

    isAutoSetNum_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAutoSetNum");

    isEQEdit_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsEQEdit");

    // Children may appear in any order. AssemblySection and PageAssignedList may occur zero or
    // more times each, and ScrUISetting and ScrErrorList at most once.
    RInterleave rInterleave = new RInterleave(stack);

    rInterleave.addElementSlot(AssemblySection.class, "*");
    rInterleave.addElementSlot(PageAssignedList.class, "*");
    rInterleave.addElementSlot(ScrUISetting.class, "?");
    rInterleave.addElementSlot(ScrErrorList.class, "?");

    // Lists and optional children are replaced only on a match. If the children do not fit the
    // slots, whatever this object already held stays in place.
    if (rInterleave.isMatch())
    {
      // setAssemblySection clears the list first and reparents each entry, so the parsed children
      // point back to this object.
      setAssemblySection((AssemblySection[])rInterleave.getPropertyList(AssemblySection.class));
      setPageAssignedList((PageAssignedList[])rInterleave.getPropertyList(PageAssignedList.class));
      setScrUISetting((ScrUISetting)rInterleave.getProperty(ScrUISetting.class));
      setScrErrorList((ScrErrorList)rInterleave.getProperty(ScrErrorList.class));
    }
  }

  /**
   * Uses the copy constructor instead of super.clone, so the result is a deep copy with its own
   * lists and its own namespace context.
   */
  public Object clone()
  {
    return new AssemblySection(this);
  }

  /**
   * Builds this element and its subtree as DOM nodes and appends it to node. node may be a
   * Document, in which case the element becomes its root, or any node inside one.
   */
  public void makeElement(Node node)
  {
    Document document;
    if (node instanceof Document)
    {
      document = (Document)node;
    }
    else
    {
      document = node.getOwnerDocument();
    }

    // The element is created by the owner document of node, because DOM appendChild rejects nodes
    // that belong to a different document.
    Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "AssemblySection");

    // Namespace declarations go on the element before the qualified attributes, which receive the
    // same context for their prefixes.
    rNSContext_.setupNamespace(element);

    // Each null field is skipped, so an absent attribute round-trips as absent rather than as -1
    // or false.
    if (foldNumberInSection_ != null)
    {
      URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection", foldNumberInSection_.intValue(), rNSContext_);
    }

    if (foldNumberInDocument_ != null)
    {
      URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument", foldNumberInDocument_.intValue(), rNSContext_);
    }

    if (binderySignatureRootID_ != null)
    {
      URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BinderySignatureRootID", binderySignatureRootID_, rNSContext_);
    }

    if (duplication_ != null)
    {
      URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Duplication", duplication_.intValue(), rNSContext_);
    }

    // Unqualified attributes are set without the namespace context.
    if (assemblyIDs_ != null)
    {
      URelaxer.setAttributePropertyByString(element, "AssemblyIDs", assemblyIDs_);
    }

    if (jobID_ != null)
    {
      URelaxer.setAttributePropertyByString(element, "JobID", jobID_);
    }

    if (jobPartID_ != null)
    {
      URelaxer.setAttributePropertyByString(element, "JobPartID", jobPartID_);
    }

    if (order_ != null)
    {
      URelaxer.setAttributePropertyByString(element, "Order", order_);
    }

    if (isAutoSetNum_ != null)
    {
      URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAutoSetNum", isAutoSetNum_.booleanValue(), rNSContext_);
    }

    if (isEQEdit_ != null)
    {
      URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsEQEdit", isEQEdit_.booleanValue(), rNSContext_);
    }

    // Children are always written in this fixed order: nested sections, then page-assigned lists,
    // then ScrUISetting, then ScrErrorList. The order they had in the parsed input does not
    // matter. Each child appends itself to element.
    int assemblySectionSize = assemblySection_.size();
    for (int i0 = 0; i0 < assemblySectionSize; i0++)
    {
      ((AssemblySection)assemblySection_.get(i0)).makeElement(element);
    }

    int pageAssignedListSize = pageAssignedList_.size();
    for (int i1 = 0; i1 < pageAssignedListSize; i1++)
    {
      ((PageAssignedList)pageAssignedList_.get(i1)).makeElement(element);
    }

    if (scrUISetting_ != null)
    {
      scrUISetting_.makeElement(element);
    }

    if (scrErrorList_ != null)
    {
      scrErrorList_.makeElement(element);
    }

    // The element is appended only after its subtree is complete, so node receives the finished
    // element in one step.
    node.appendChild(element);
  }

  /**
   * Converts the file to a URL and parses it through setup(URL).
   */
  public void setup(File file) throws IOException, SAXException, ParserConfigurationException
  {
    setup(file.toURL());
  }

  /**
   * Every input route passes the same second argument to UJAXP.getDocument. The parsed document
   * then goes through setup(Document) to its root element.
   */
  public void setup(String uri) throws IOException, SAXException, ParserConfigurationException
  {
    setup(UJAXP.getDocument(uri, 2));
  }

  public void setup(URL url) throws IOException, SAXException, ParserConfigurationException
  {
    setup(UJAXP.getDocument(url, 2));
  }

  public void setup(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException
  {
    setup(UJAXP.getDocument(inputStream, 2));
  }

  public void setup(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException
  {
    setup(UJAXP.getDocument(inputSource, 2));
  }

  public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException
  {
    setup(UJAXP.getDocument(reader, 2));
  }

  /**
   * Creates a new empty document and makes this element its root, so the result has exactly one
   * top-level AssemblySection.
   */
  public Document makeDocument() throws ParserConfigurationException
  {
    Document document = UJAXP.makeDocument();
    makeElement(document);
    return document;
  }

  public final RNSContext rGetRNSContext()
  {
    return rNSContext_;
  }

  /**
   * Replaces the context that makeElement and every makeTextElement overload use for prefixes and
   * declarations. It does not re-read any element.
   */
  public final void rSetRNSContext(RNSContext value)
  {
    rNSContext_ = value;
  }

  /**
   * Returns -1 when FoldNumberInSection is absent, so a stored -1 and an absent value look the
   * same unless checkFoldNumberInSection is asked.
   */
  public int getFoldNumberInSection()
  {
    if (this.foldNumberInSection_ == null)
    {
      return -1;
    }
    else
    {
      return this.foldNumberInSection_.intValue();
    }
  }

  /**
   * Uses the caller's fallback instead of -1. For example, getFoldNumberInSection(0) returns 0
   * when the value is unset and 5 when 5 is stored.
   */
  public int getFoldNumberInSection(int defVal)
  {
    if (this.foldNumberInSection_ == null)
    {
      return defVal;
    }
    else
    {
      return this.foldNumberInSection_.intValue();
    }
  }

  public Integer getFoldNumberInSectionAsInteger()
  {
    return foldNumberInSection_;
  }

  /**
   * True exactly when the serializers would write this attribute.
   */
  public boolean checkFoldNumberInSection()
  {
    return foldNumberInSection_ != null;
  }

  /**
   * Boxes the value, so the attribute becomes present. Pass a null Integer to the other overload
   * to remove it.
   */
  public void setFoldNumberInSection(int value)
  {
    foldNumberInSection_ = new Integer(value);
  }

  public void setFoldNumberInSection(Integer value)
  {
    foldNumberInSection_ = value;
  }

  /**
   * Follows the same -1 convention as getFoldNumberInSection.
   */
  public int getFoldNumberInDocument()
  {
    if (this.foldNumberInDocument_ == null)
    {
      return -1;
    }
    else
    {
      return this.foldNumberInDocument_.intValue();
    }
  }

  public int getFoldNumberInDocument(int defVal)
  {
    if (this.foldNumberInDocument_ == null)
    {
      return defVal;
    }
    else
    {
      return this.foldNumberInDocument_.intValue();
    }
  }

  public Integer getFoldNumberInDocumentAsInteger()
  {
    return foldNumberInDocument_;
  }

  public boolean checkFoldNumberInDocument()
  {
    return foldNumberInDocument_ != null;
  }

  public void setFoldNumberInDocument(int value)
  {
    foldNumberInDocument_ = new Integer(value);
  }

  public void setFoldNumberInDocument(Integer value)
  {
    foldNumberInDocument_ = value;
  }

  /**
   * Returned as stored, so null means absent and there is no default.
   */
  public final String getBinderySignatureRootID()
  {
    return binderySignatureRootID_;
  }

  public final void setBinderySignatureRootID(String value)
  {
    binderySignatureRootID_ = value;
  }

  /**
   * Follows the same -1 convention for an absent Duplication.
   */
  public int getDuplication()
  {
    if (this.duplication_ == null)
    {
      return -1;
    }
    else
    {
      return this.duplication_.intValue();
    }
  }

  public int getDuplication(int defVal)
  {
    if (this.duplication_ == null)
    {
      return defVal;
    }
    else
    {
      return this.duplication_.intValue();
    }
  }

  public Integer getDuplicationAsInteger()
  {
    return duplication_;
  }

  public boolean checkDuplication()
  {
    return duplication_ != null;
  }

  public void setDuplication(int value)
  {
    duplication_ = new Integer(value);
  }

  public void setDuplication(Integer value)
  {
    duplication_ = value;
  }

  public final String getAssemblyIDs()
  {
    return assemblyIDs_;
  }

  /**
   * Setting null removes AssemblyIDs from output, and the element would then fail isMatch because
   * that attribute is required there.
   */
  public final void setAssemblyIDs(String value)
  {
    assemblyIDs_ = value;
  }

  public final String getJobID()
  {
    return jobID_;
  }

  public final void setJobID(String value)
  {
    jobID_ = value;
  }

  public final String getJobPartID()
  {
    return jobPartID_;
  }

  public final void setJobPartID(String value)
  {
    jobPartID_ = value;
  }

  public final String getOrder()
  {
    return order_;
  }

  public final void setOrder(String value)
  {
    order_ = value;
  }

  /**
   * An absent IsAutoSetNum reads as false.
   */
  public boolean getIsAutoSetNum()
  {
    if (this.isAutoSetNum_ == null)
    {
      return false;
    }
    else
    {
      return this.isAutoSetNum_.booleanValue();
    }
  }

  public boolean getIsAutoSetNum(boolean defVal)
  {
    if (this.isAutoSetNum_ == null)
    {
      return defVal;
    }
    else
    {
      return this.isAutoSetNum_.booleanValue();
    }
  }

  public Boolean getIsAutoSetNumAsBoolean()
  {
    return isAutoSetNum_;
  }

  public boolean checkIsAutoSetNum()
  {
    return isAutoSetNum_ != null;
  }

  public void setIsAutoSetNum(boolean value)
  {
    isAutoSetNum_ = new Boolean(value);
  }

  public void setIsAutoSetNum(Boolean value)
  {
    isAutoSetNum_ = value;
  }

  /**
   * An absent IsEQEdit reads as true, so getIsEQEdit() returns true both for IsEQEdit="true" and
   * for no attribute at all.
   */
  public boolean getIsEQEdit()
  {
    if (this.isEQEdit_ == null)
    {
      return true;
    }
    else
    {
      return this.isEQEdit_.booleanValue();
    }
  }

  public boolean getIsEQEdit(boolean defVal)
  {
    if (this.isEQEdit_ == null)
    {
      return defVal;
    }
    else
    {
      return this.isEQEdit_.booleanValue();
    }
  }

  public Boolean getIsEQEditAsBoolean()
  {
    return isEQEdit_;
  }

  public boolean checkIsEQEdit()
  {
    return isEQEdit_ != null;
  }

  public void setIsEQEdit(boolean value)
  {
    isEQEdit_ = new Boolean(value);
  }

  public void setIsEQEdit(Boolean value)
  {
    isEQEdit_ = value;
  }

  /**
   * Returns a new array each call. Replacing its entries does not change the list, but the section
   * objects themselves are shared.
   */
  public final AssemblySection[] getAssemblySection()
  {
    AssemblySection[] value =  new AssemblySection[assemblySection_.size()];
    return (AssemblySection[])assemblySection_.toArray(value);
  }

  /**
   * Replaces the whole list. Entries must be non-null, because the second loop calls
   * rSetParentRNode on every entry after addAssemblySection has already reparented the non-null
   * ones.
   */
  public final void setAssemblySection(AssemblySection[] value)
  {
    assemblySection_.clear();
    for(int i = 0; i < value.length; i++)
    {
      addAssemblySection(value[i]);
    }

    for(int i = 0; i < value.length; i++)
    {
      value[i].rSetParentRNode(this);
    }
  }

  /**
   * Replaces the list with one entry. Passing null leaves a list holding a single null element,
   * not an empty list.
   */
  public final void setAssemblySection(AssemblySection value)
  {
    assemblySection_.clear();
    addAssemblySection(value);

    if (value != null)
    {
      value.rSetParentRNode(this);
    }
  }

  /**
   * Appends and reparents the section. The same instance may be added more than once, and null is
   * stored as an entry.
   */
  public final void addAssemblySection(AssemblySection value)
  {
    assemblySection_.add(value);

    if (value != null)
    {
      value.rSetParentRNode(this);
    }
  }

  /**
   * Appends to the existing entries instead of clearing them. As in the array setter, every entry
   * must be non-null.
   */
  public final void addAssemblySection(AssemblySection[] value)
  {
    for(int i = 0; i < value.length; i++)
    {
      addAssemblySection(value[i]);
    }

    for(int i = 0; i < value.length; i++)
    {
      value[i].rSetParentRNode(this);
    }
  }

  public final int sizeAssemblySection()
  {
    return assemblySection_.size();
  }

  /**
   * Throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
   */
  public final AssemblySection getAssemblySection(int index)
  {
    return (AssemblySection)assemblySection_.get(index);
  }

  /**
   * Replaces the entry at index. The section that is replaced keeps its parent reference.
   */
  public final void setAssemblySection(int index, AssemblySection value)
  {
    assemblySection_.set(index, value);

    if (value != null)
    {
      value.rSetParentRNode(this);
    }
  }

  /**
   * index may equal the size, which appends; a larger index makes ArrayList throw.
   */
  public final void addAssemblySection(int index, AssemblySection value)
  {
     assemblySection_.add(index, value);

    if (value != null)
    {
      value.rSetParentRNode(this);
    }
  }

  /**
   * Removes by position. The removed section's parent reference is not cleared.
   */
  public final void removeAssemblySection(int index)
  {
    assemblySection_.remove(index);
  }

  /**
   * This class defines no equals, so only the very same instance matches, and only its first
   * occurrence is removed.
   */
  public final void removeAssemblySection(AssemblySection value)
  {
    assemblySection_.remove(value);
  }

  public final void clearAssemblySection()
  {
    assemblySection_.clear();
  }

  public final PageAssignedList[] getPageAssignedList()
  {
    PageAssignedList[] value =  new PageAssignedList[pageAssignedList_.size()];
    return (PageAssignedList[])pageAssignedList_.toArray(value);
  }

  /**
   * Replaces all page-assigned lists. As with sections, every entry must be non-null for the
   * second loop.
   */
  public final void setPageAssignedList(PageAssignedList[] value)
  {
    pageAssignedList_.clear();
    for(int i = 0; i < value.length; i++)
    {
      addPageAssignedList(value[i]);
    }

    for(int i = 0; i < value.length; i++)
    {
      value[i].rSetParentRNode(this);
    }
  }

  /**
   * Passing null leaves a single null entry in the list.
   */
  public final void setPageAssignedList(PageAssignedList value)
  {
    pageAssignedList_.clear();
    addPageAssignedList(value);

    if (value != null)
    {
      value.rSetParentRNode(this);
    }
  }

  /**
   * Appends and points the entry back at this object. Duplicates and null are stored as given.
   */
  public final void addPageAssignedList(PageAssignedList value)
  {
    pageAssignedList_.add(value);

    if (value != null)
    {
      value.rSetParentRNode(this);
    }
  }

  public final void addPageAssignedList(PageAssignedList[] value)
  {
    for(int i = 0; i < value.length; i++)
    {
      addPageAssignedList(value[i]);
    }

    for(int i = 0; i < value.length; i++)
    {
      value[i].rSetParentRNode(this);
    }
  }

  public final int sizePageAssignedList()
  {
    return pageAssignedList_.size();
  }

  public final PageAssignedList getPageAssignedList(int index)
  {
    return (PageAssignedList)pageAssignedList_.get(index);
  }

  public final void setPageAssignedList(int index, PageAssignedList value)
  {
    pageAssignedList_.set(index, value);

    if (value != null)
    {
      value.rSetParentRNode(this);
    }
  }

  public final void addPageAssignedList(int index, PageAssignedList value)
  {
     pageAssignedList_.add(index, value);

    if (value != null)
    {
      value.rSetParentRNode(this);
    }
  }

  /**
   * Removes by position, and the removed entry keeps its parent reference.
   */
  public final void removePageAssignedList(int index)
  {
    pageAssignedList_.remove(index);
  }

  public final void removePageAssignedList(PageAssignedList value)
  {
    pageAssignedList_.remove(value);
  }

  public final void clearPageAssignedList()
  {
    pageAssignedList_.clear();
  }

  public final ScrUISetting getScrUISetting()
  {
    return scrUISetting_;
  }

  /**
   * Passing null removes the optional child from both serializers. The previous child keeps its
   * parent reference.
   */
  public final void setScrUISetting(ScrUISetting value)
  {
    scrUISetting_ = value;

    if (value != null)
    {
      value.rSetParentRNode(this);
    }
  }

  public final ScrErrorList getScrErrorList()
  {
    return scrErrorList_;
  }

  /**
   * Follows the same rule as setScrUISetting: null removes the child from output.
   */
  public final void setScrErrorList(ScrErrorList value)
  {
    scrErrorList_ = value;

    if (value != null)
    {
      value.rSetParentRNode(this);
    }
  }

  /**
   * Serializes to a string without building a DOM. Only the element is written, with no XML
   * declaration in front.
   */
  public String makeTextDocument()
  {
    StringBuffer stringBuffer = new StringBuffer();
    makeTextElement(stringBuffer);
    return new String(stringBuffer);
  }

  /**
   * Writes the start tag, attributes, children and end tag by hand. It must stay in step with
   * makeElement and with the Writer and PrintWriter overloads below, which repeat it line for
   * line.
   */
  public void makeTextElement(StringBuffer stringBuffer)
  {
    // Prefix for the element's own namespace. It is looked up once and reused for the end tag, so
    // the start and end names always match.
    String qName = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

    stringBuffer.append("<");

    URelaxer.makeQName(qName, "AssemblySection", stringBuffer);

    rNSContext_.makeNSMappings(stringBuffer);

    if (foldNumberInSection_ != null)
    {
      stringBuffer.append(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection", stringBuffer);

      stringBuffer.append("=\"");

      // This line is reached only when the field is non-null, so the -1 fallback in the getter
      // never appears in the output.
      stringBuffer.append(URelaxer.getString(getFoldNumberInSection()));

      stringBuffer.append("\"");
    }

    if (foldNumberInDocument_ != null)
    {
      stringBuffer.append(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument", stringBuffer);

      stringBuffer.append("=\"");

      stringBuffer.append(URelaxer.getString(getFoldNumberInDocument()));

      stringBuffer.append("\"");
    }

    if (binderySignatureRootID_ != null)
    {
      stringBuffer.append(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BinderySignatureRootID", stringBuffer);

      stringBuffer.append("=\"");

      // String values are escaped for the double-quoted attribute. Numbers and booleans are
      // written unescaped because their text form contains no quote characters.
      stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getBinderySignatureRootID())));

      stringBuffer.append("\"");
    }

    if (duplication_ != null)
    {
      stringBuffer.append(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Duplication", stringBuffer);

      stringBuffer.append("=\"");

      stringBuffer.append(URelaxer.getString(getDuplication()));

      stringBuffer.append("\"");
    }

    if (assemblyIDs_ != null)
    {
      stringBuffer.append(" ");

      // An empty namespace URI gives an unqualified attribute name, matching how init read it.
      rNSContext_.makeQName("", "AssemblyIDs", stringBuffer);

      stringBuffer.append("=\"");

      stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));

      stringBuffer.append("\"");
    }

    if (jobID_ != null)
    {
      stringBuffer.append(" ");

      rNSContext_.makeQName("", "JobID", stringBuffer);

      stringBuffer.append("=\"");

      stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getJobID())));

      stringBuffer.append("\"");
    }

    if (jobPartID_ != null)
    {
      stringBuffer.append(" ");

      rNSContext_.makeQName("", "JobPartID", stringBuffer);

      stringBuffer.append("=\"");

      stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getJobPartID())));

      stringBuffer.append("\"");
    }

    if (order_ != null)
    {
      stringBuffer.append(" ");

      rNSContext_.makeQName("", "Order", stringBuffer);

      stringBuffer.append("=\"");

      stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOrder())));

      stringBuffer.append("\"");
    }

    if (isAutoSetNum_ != null)
    {
      stringBuffer.append(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAutoSetNum", stringBuffer);

      stringBuffer.append("=\"");

      // isAutoSetNum_ is non-null here, so the getter returns the stored flag rather than its
      // false default.
      stringBuffer.append(URelaxer.getString(getIsAutoSetNum()));

      stringBuffer.append("\"");
    }

    if (isEQEdit_ != null)
    {
      stringBuffer.append(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsEQEdit", stringBuffer);

      stringBuffer.append("=\"");

      stringBuffer.append(URelaxer.getString(getIsEQEdit()));

      stringBuffer.append("\"");
    }

    // The start tag is always followed later by a separate end tag, even with no children, so an
    // empty section is written as an open and close pair, not a self-closing tag.
    stringBuffer.append(">");

    // Uses the same child order as makeElement.
    int assemblySectionSize = assemblySection_.size();
    for (int i0 = 0; i0 < assemblySectionSize; i0++)
    {
      ((AssemblySection)assemblySection_.get(i0)).makeTextElement(stringBuffer);
    }

    int pageAssignedListSize = pageAssignedList_.size();
    for (int i1 = 0; i1 < pageAssignedListSize; i1++)
    {
      ((PageAssignedList)pageAssignedList_.get(i1)).makeTextElement(stringBuffer);
    }

    if (scrUISetting_ != null)
    {
      scrUISetting_.makeTextElement(stringBuffer);
    }

    if (scrErrorList_ != null)
    {
      scrErrorList_.makeTextElement(stringBuffer);
    }

    stringBuffer.append("</");

    URelaxer.makeQName(qName, "AssemblySection", stringBuffer);

    stringBuffer.append(">");
  }

  /**
   * Writer variant of the text serializer. An IOException from the writer propagates and can leave
   * a partly written element behind.
   */
  public void makeTextElement(Writer writer) throws IOException
  {
    String qName = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

    writer.write("<");

    URelaxer.makeQName(qName, "AssemblySection", writer);

    rNSContext_.makeNSMappings(writer);

    if (foldNumberInSection_ != null)
    {
      writer.write(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection", writer);

      writer.write("=\"");

      writer.write(URelaxer.getString(getFoldNumberInSection()));

      writer.write("\"");
    }

    if (foldNumberInDocument_ != null)
    {
      writer.write(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument", writer);

      writer.write("=\"");

      writer.write(URelaxer.getString(getFoldNumberInDocument()));

      writer.write("\"");
    }

    if (binderySignatureRootID_ != null)
    {
      writer.write(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BinderySignatureRootID", writer);

      writer.write("=\"");

      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getBinderySignatureRootID())));

      writer.write("\"");
    }

    if (duplication_ != null)
    {
      writer.write(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Duplication", writer);

      writer.write("=\"");

      writer.write(URelaxer.getString(getDuplication()));

      writer.write("\"");
    }

    if (assemblyIDs_ != null)
    {
      writer.write(" ");

      rNSContext_.makeQName("", "AssemblyIDs", writer);

      writer.write("=\"");

      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));

      writer.write("\"");
    }

    if (jobID_ != null)
    {
      writer.write(" ");

      rNSContext_.makeQName("", "JobID", writer);

      writer.write("=\"");

      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getJobID())));

      writer.write("\"");
    }

    if (jobPartID_ != null)
    {
      writer.write(" ");

      rNSContext_.makeQName("", "JobPartID", writer);

      writer.write("=\"");

      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getJobPartID())));

      writer.write("\"");
    }

    if (order_ != null)
    {
      writer.write(" ");

      rNSContext_.makeQName("", "Order", writer);

      writer.write("=\"");

      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOrder())));

      writer.write("\"");
    }

    if (isAutoSetNum_ != null)
    {
      writer.write(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAutoSetNum", writer);

      writer.write("=\"");

      writer.write(URelaxer.getString(getIsAutoSetNum()));

      writer.write("\"");
    }

    if (isEQEdit_ != null)
    {
      writer.write(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsEQEdit", writer);

      writer.write("=\"");

      writer.write(URelaxer.getString(getIsEQEdit()));

      writer.write("\"");
    }

    writer.write(">");

    int assemblySectionSize = assemblySection_.size();
    for (int i0 = 0; i0 < assemblySectionSize; i0++)
    {
      ((AssemblySection)assemblySection_.get(i0)).makeTextElement(writer);
    }

    int pageAssignedListSize = pageAssignedList_.size();
    for (int i1 = 0; i1 < pageAssignedListSize; i1++)
    {
      ((PageAssignedList)pageAssignedList_.get(i1)).makeTextElement(writer);
    }

    if (scrUISetting_ != null)
    {
      scrUISetting_.makeTextElement(writer);
    }

    if (scrErrorList_ != null)
    {
      scrErrorList_.makeTextElement(writer);
    }

    writer.write("</");

    URelaxer.makeQName(qName, "AssemblySection", writer);

    writer.write(">");
  }

  /**
   * PrintWriter variant. A PrintWriter records write errors instead of throwing them, so call
   * printWriter.checkError() afterwards if failures matter.
   */
  public void makeTextElement(PrintWriter printWriter)
  {
    String qName = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

    printWriter.print("<");

    URelaxer.makeQName(qName, "AssemblySection", printWriter);

    rNSContext_.makeNSMappings(printWriter);

    if (foldNumberInSection_ != null)
    {
      printWriter.print(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection", printWriter);

      printWriter.print("=\"");

      printWriter.print(URelaxer.getString(getFoldNumberInSection()));

      printWriter.print("\"");
    }

    if (foldNumberInDocument_ != null)
    {
      printWriter.print(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument", printWriter);

      printWriter.print("=\"");

      printWriter.print(URelaxer.getString(getFoldNumberInDocument()));

      printWriter.print("\"");
    }

    if (binderySignatureRootID_ != null)
    {
      printWriter.print(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BinderySignatureRootID", printWriter);

      printWriter.print("=\"");

      printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getBinderySignatureRootID())));

      printWriter.print("\"");
    }

    if (duplication_ != null)
    {
      printWriter.print(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Duplication", printWriter);

      printWriter.print("=\"");

      printWriter.print(URelaxer.getString(getDuplication()));

      printWriter.print("\"");
    }

    if (assemblyIDs_ != null)
    {
      printWriter.print(" ");

      rNSContext_.makeQName("", "AssemblyIDs", printWriter);

      printWriter.print("=\"");

      printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));

      printWriter.print("\"");
    }

    if (jobID_ != null)
    {
      printWriter.print(" ");

      rNSContext_.makeQName("", "JobID", printWriter);

      printWriter.print("=\"");

      printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getJobID())));

      printWriter.print("\"");
    }

    if (jobPartID_ != null)
    {
      printWriter.print(" ");

      rNSContext_.makeQName("", "JobPartID", printWriter);

      printWriter.print("=\"");

      printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getJobPartID())));

      printWriter.print("\"");
    }

    if (order_ != null)
    {
      printWriter.print(" ");

      rNSContext_.makeQName("", "Order", printWriter);

      printWriter.print("=\"");

      printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOrder())));

      printWriter.print("\"");
    }

    if (isAutoSetNum_ != null)
    {
      printWriter.print(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAutoSetNum", printWriter);

      printWriter.print("=\"");

      printWriter.print(URelaxer.getString(getIsAutoSetNum()));

      printWriter.print("\"");
    }

    if (isEQEdit_ != null)
    {
      printWriter.print(" ");

      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsEQEdit", printWriter);

      printWriter.print("=\"");

      printWriter.print(URelaxer.getString(getIsEQEdit()));

      printWriter.print("\"");
    }

    printWriter.print(">");

    int assemblySectionSize = assemblySection_.size();
    for (int i0 = 0; i0 < assemblySectionSize; i0++)
    {
      ((AssemblySection)assemblySection_.get(i0)).makeTextElement(printWriter);
    }

    int pageAssignedListSize = pageAssignedList_.size();
    for (int i1 = 0; i1 < pageAssignedListSize; i1++)
    {
      ((PageAssignedList)pageAssignedList_.get(i1)).makeTextElement(printWriter);
    }

    if (scrUISetting_ != null)
    {
      scrUISetting_.makeTextElement(printWriter);
    }

    if (scrErrorList_ != null)
    {
      scrErrorList_.makeTextElement(printWriter);
    }

    printWriter.print("</");

    URelaxer.makeQName(qName, "AssemblySection", printWriter);

    printWriter.print(">");
  }

  /**
   * Writes nothing. All of this element's attributes are written inside makeTextElement.
   */
  public void makeTextAttribute(StringBuffer stringBuffer)
  {
  }

  public void makeTextAttribute(Writer writer) throws IOException
  {
  }

  public void makeTextAttribute(PrintWriter printWriter)
  {
  }

  /**
   * Goes through the primitive getter, so an absent value is rendered from -1.
   */
  public String getFoldNumberInSectionAsString()
  {
    return URelaxer.getString(getFoldNumberInSection());
  }

  public String getFoldNumberInDocumentAsString()
  {
    return URelaxer.getString(getFoldNumberInDocument());
  }

  public String getBinderySignatureRootIDAsString()
  {
    return URelaxer.getString(getBinderySignatureRootID());
  }

  public String getDuplicationAsString()
  {
    return URelaxer.getString(getDuplication());
  }

  public String getAssemblyIDsAsString()
  {
    return URelaxer.getString(getAssemblyIDs());
  }

  public String getJobIDAsString()
  {
    return URelaxer.getString(getJobID());
  }

  public String getJobPartIDAsString()
  {
    return URelaxer.getString(getJobPartID());
  }

  public String getOrderAsString()
  {
    return URelaxer.getString(getOrder());
  }

  /**
   * An absent value renders from the false default here, while getIsEQEditAsString renders from
   * the true default.
   */
  public String getIsAutoSetNumAsString()
  {
    return URelaxer.getString(getIsAutoSetNum());
  }

  public String getIsEQEditAsString()
  {
    return URelaxer.getString(getIsEQEdit());
  }

  /**
   * Uses Integer.parseInt, so "12" stores 12, while "", null or "12.0" throw NumberFormatException
   * and leave the field unchanged.
   */
  public void setFoldNumberInSectionByString(String value)
  {
    setFoldNumberInSection(Integer.parseInt(value));
  }

  public void setFoldNumberInDocumentByString(String value)
  {
    setFoldNumberInDocument(Integer.parseInt(value));
  }

  public void setBinderySignatureRootIDByString(String value)
  {
    setBinderySignatureRootID(value);
  }

  public void setDuplicationByString(String value)
  {
    setDuplication(Integer.parseInt(value));
  }

  public void setAssemblyIDsByString(String value)
  {
    setAssemblyIDs(value);
  }

  public void setJobIDByString(String value)
  {
    setJobID(value);
  }

  public void setJobPartIDByString(String value)
  {
    setJobPartID(value);
  }

  public void setOrderByString(String value)
  {
    setOrder(value);
  }

  /**
   * new Boolean(String) is true only for "true" in any letter case. "yes", "1" and null all store
   * false, so this setter never leaves the flag absent.
   */
  public void setIsAutoSetNumByString(String value)
  {
    setIsAutoSetNum(new Boolean(value).booleanValue());
  }

  public void setIsEQEditByString(String value)
  {
    setIsEQEdit(new Boolean(value).booleanValue());
  }

  /**
   * Returns the markup text. Any exception while writing, such as one raised by a null entry in a
   * child list, falls back to Object's class-and-hash form.
   */
  public String toString()
  {
    try
    {
      return makeTextDocument();
    }
    catch (Exception exception)
    {
      return super.toString();
    }
  }

  public final IRNode rGetParentRNode()
  {
    return parentRNode_;
  }

  /**
   * Called by containers when they store this object. Nothing here checks that the new parent
   * actually lists this node.
   */
  public final void rSetParentRNode(IRNode value)
  {
    parentRNode_ = value;
  }

  /**
   * Returns the children in serialization order: nested sections, page-assigned lists, then
   * ScrUISetting and ScrErrorList when present. The array is new on each call.
   */
  public IRNode[] rGetRNodes()
  {
    List list = new ArrayList();

    list.addAll(assemblySection_);
    list.addAll(pageAssignedList_);

    if (scrUISetting_ != null)
    {
      list.add(scrUISetting_);
    }

    if (scrErrorList_ != null)
    {
      list.add(scrErrorList_);
    }

    return (IRNode[])list.toArray(new IRNode[list.size()]);
  }

  /**
   * Tests, without building an object, whether element has this class's shape. It checks the name
   * in JDFSchema_1_1, the four unqualified attributes, and that no content remains after the child
   * slots take what they can. It works on its own RStack, so nothing outside is consumed.
   */
  public static boolean isMatch(Element element)
  {
    if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "AssemblySection"))
    {
      return false;
    }

    RStack rStack0 = new RStack(element);

    int attributeCount0 = 0;

    // A missing AssemblyIDs, JobID, JobPartID or Order rejects the element at once. The six
    // namespaced attributes are optional and are not checked here.
    if (!URelaxer.hasAttributeHungry(rStack0, "AssemblyIDs")) return false;
    attributeCount0++;

    if (!URelaxer.hasAttributeHungry(rStack0, "JobID")) return false;
    attributeCount0++;

    if (!URelaxer.hasAttributeHungry(rStack0, "JobPartID")) return false;
    attributeCount0++;

    if (!URelaxer.hasAttributeHungry(rStack0, "Order")) return false;
    attributeCount0++;

    RInterleave rInterleave = new RInterleave(rStack0);

    rInterleave.addElementSlot(AssemblySection.class, "*");
    rInterleave.addElementSlot(PageAssignedList.class, "*");
    rInterleave.addElementSlot(ScrUISetting.class, "?");
    rInterleave.addElementSlot(ScrErrorList.class, "?");

    // consumes the matching child elements from the stack
    boolean bInterleave = rInterleave.isMatch();
    if (!bInterleave) bInterleave = true;

    // Content still left on the stack after the attribute checks and the child slots makes the
    // match fail.
    if (!rStack0.isEmptyElement())
    {
      return false;
    }

    return true;
  }

  /**
   * Only peeks, so the stack is unchanged whatever the result.
   */
  public static boolean isMatch(RStack rStack)
  {
    Element element = rStack.peekElement();
    if (element == null)
    {
      return false;
    }
    else
    {
      return isMatch(element);
    }
  }

  /**
   * Pops the element only when it matches, so a caller can try several classes in turn against the
   * same stack position.
   */
  public static boolean isMatchHungry(RStack rStack)
  {
    Element element = rStack.peekElement();

    if (element == null)
    {
      return false;
    }
    else if (isMatch(element))
    {
      rStack.popElement();
      return true;
    }
    else
    {
      return false;
    }
  }
}
