/*
 * Holds one DieLayout element in the CIP4 JDF 1.1 namespace as a Java object and converts it in
 * both directions between XML and fields. Input from a file, file name, URL, stream, reader, input
 * source or DOM is parsed into a Document and passed through setup(Element) to init. init reads
 * four string attributes and then fills one optional FileSpec, one optional Media and lists of
 * Device, RuleLength and Station from the child elements. Output goes to a DOM node through
 * makeElement or to text through the makeTextElement overloads, always attributes first and then
 * children in that fixed class order. Each non-null child stored by a setter or adder gets this
 * object as its parent node, which rGetParentRNode and rGetRNodes expose for walking the tree.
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

public class DieLayout implements Serializable , Cloneable , IRNSContainer , IRNode
{

  /**
   * Namespace state for this element. init records the declarations found on the parsed element,
   * makeElement passes it the new element, and the text writers ask it for the prefix and the
   * xmlns mappings.
   */
  private RNSContext rNSContext_ = new RNSContext(this , "http://www.CIP4.org/JDFSchema_1_1");

  /**
   * The four attribute values are kept as raw strings; null means the attribute is left out on
   * every output path.
   */
  private String dieSide_;

  private String mediaSide_;

  private String rotated_;

  private String waste_;

  /**
   * Optional single children; null means no such child element is written.
   */
  private FileSpec fileSpec_;

  private Media media_;

  /**
   * Child lists in output order. Each list is filled only through the setters and adders below,
   * which also set the parent link.
   */
  private List device_ = new ArrayList();

  private List ruleLength_ = new ArrayList();

  private List station_ = new ArrayList();

  /**
   * Back-link to the container that last stored this object through rSetParentRNode; it stays null
   * for a top-level layout.
   */
  private IRNode parentRNode_;

  public
  DieLayout()
  {
  }

  /**
   * Copy constructor that gives a deep copy: children are cloned, and the immutable attribute
   * strings are shared.
   */
  public
  DieLayout(DieLayout init)
  {
    setup(init);
  }

  /**
   * Takes the element on top of the stack and consumes it with popElement.
   */
  public
  DieLayout(RStack init)
  {
    setup(init);
  }

  public
  DieLayout(Document document)
  {
    setup(document.getDocumentElement());
  }

  public
  DieLayout(Element element)
  {
    setup(element);
  }

  /**
   * The parsing constructors below pass any IOException, SAXException or
   * ParserConfigurationException from the parse on to the caller.
   */
  public
  DieLayout(File file) throws IOException , SAXException , ParserConfigurationException
  {
    setup(file);
  }

  public
  DieLayout(String fileName) throws IOException , SAXException , ParserConfigurationException
  {
    setup(fileName);
  }

  public
  DieLayout(URL url) throws IOException , SAXException , ParserConfigurationException
  {
    setup(url);
  }

  public
  DieLayout(InputStream inputStream) throws IOException , SAXException , ParserConfigurationException
  {
    setup(inputStream);
  }

  public
  DieLayout(InputSource inputSource) throws IOException , SAXException , ParserConfigurationException
  {
    setup(inputSource);
  }

  public
  DieLayout(Reader reader) throws IOException , SAXException , ParserConfigurationException
  {
    setup(reader);
  }

  public
  void setup(DieLayout init)
  {
    // Attribute strings are copied by reference, which is enough because String is immutable.
    setDieSide(init.getDieSide());
    setMediaSide(init.getMediaSide());
    setRotated(init.getRotated());
    setWaste(init.getWaste());
    {
      if (init.fileSpec_ != null)
      {
        // Cloned so that the copy and the source never share a FileSpec; setFileSpec then points
        // the clone's parent link at this object.
        setFileSpec((FileSpec)init.getFileSpec().clone());
      }
    }

    {
      if (init.media_ != null)
      {
        setMedia((Media)init.getMedia().clone());
      }
    }

    {
      // Clearing first makes a repeated setup replace the list rather than append to it. For
      // example, 2 existing devices plus a source with 3 gives 3, not 5.
      device_.clear();
      int size = init.device_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        addDevice((Device)init.getDevice(i).clone());
      }
    }

    {
      ruleLength_.clear();
      int size = init.ruleLength_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        addRuleLength((RuleLength)init.getRuleLength(i).clone());
      }
    }

    {
      station_.clear();
      int size = init.station_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        addStation((Station)init.getStation(i).clone());
      }
    }

  }

  public
  void setup(Document document)
  {
    setup(document.getDocumentElement());
  }

  public
  void setup(Element element)
  {
    init(element);
  }

  public
  void setup(RStack init)
  {
    init(init.popElement());
  }

  private
  void init(Element element)
  {
    // The stack wraps the element so that RInterleave can work through its child elements.
    RStack stack = new RStack(element);

    // Runs first, so the context holds this element's namespace declarations before any output
    // uses it.
    rNSContext_.declareNamespace(element);

    {
      // Attribute values are read as plain strings, with no validation of their content.
      dieSide_ = URelaxer.getAttributePropertyAsString(element,"DieSide");
    }

    {
      mediaSide_ = URelaxer.getAttributePropertyAsString(element,"MediaSide");
    }

    {
      rotated_ = URelaxer.getAttributePropertyAsString(element,"Rotated");
    }

    {
      waste_ = URelaxer.getAttributePropertyAsString(element,"Waste");
    }

    RInterleave interleave = new RInterleave(stack);

    // Slot cardinalities: "?" allows zero or one FileSpec or Media, and "*" allows any number of
    // Device, RuleLength and Station.
    interleave.addElementSlot(FileSpec.class , "?");
    interleave.addElementSlot(Media.class , "?");
    interleave.addElementSlot(Device.class , "*");
    interleave.addElementSlot(RuleLength.class , "*");
    interleave.addElementSlot(Station.class , "*");

    // Fields change only on a successful match. Otherwise the children keep their earlier values,
    // which are empty for a newly built object.
    if (interleave.isMatch())
    {
      setFileSpec((FileSpec)interleave.getProperty(FileSpec.class));
      setMedia((Media)interleave.getProperty(Media.class));
      // The lists come back as typed arrays and go through the array setters, which clear each
      // list and set every parent link.
      setDevice((Device[])interleave.getPropertyList(Device.class));
      setRuleLength((RuleLength[])interleave.getPropertyList(RuleLength.class));
      setStation((Station[])interleave.getPropertyList(Station.class));
    }
  }

  /**
   * Returns a deep copy through the copy constructor. The copy starts with a null parent link and
   * its own fresh RNSContext from the field initializer.
   */
  public
  Object clone()
  {
    return new DieLayout(this);
  }

  public
  void makeElement(Node parent)
  {
    // The parent may be the Document itself, for a root element, or any node, in which case its
    // owner document creates the new element.
    Document document = null;

    if (parent instanceof Document )
    {
      document = (Document)parent;
    }
    else
    {
      document = parent.getOwnerDocument();
    }
    Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "DieLayout");

    // Namespace setup happens before the attributes are set, so the element's declarations are in
    // place first.
    rNSContext_.setupNamespace(element);

    if (dieSide_ != null)
    {
      URelaxer.setAttributePropertyByString(element,"DieSide",dieSide_);
    }

    if (mediaSide_ != null)
    {
      URelaxer.setAttributePropertyByString(element,"MediaSide",mediaSide_);
    }

    if (rotated_ != null)
    {
      URelaxer.setAttributePropertyByString(element,"Rotated",rotated_);
    }

    if (waste_ != null)
    {
      URelaxer.setAttributePropertyByString(element,"Waste",waste_);
    }
    {
      // Children are appended into the new element in a fixed order: FileSpec, Media, Devices,
      // RuleLengths, Stations.
      if (fileSpec_ != null)
      {
        fileSpec_.makeElement(element);
      }
    }

    if (media_ != null)
    {
      media_.makeElement(element);
    }

    {
      int size = device_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        ((Device)device_.get(i)).makeElement(element);
      }
    }

    {
      int size = ruleLength_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        ((RuleLength)ruleLength_.get(i)).makeElement(element);
      }
    }

    {
      int size = station_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        ((Station)station_.get(i)).makeElement(element);
      }
    }


    // Attached last, so the subtree is complete by the time it joins the parent.
    parent.appendChild(element);
  }

  public
  void setup(File file) throws IOException , SAXException , ParserConfigurationException
  {
    // The file is turned into a URL and parsed through the URL overload.
    setup(file.toURL());
  }

  public
  void setup(String fileName) throws IOException , SAXException , ParserConfigurationException
  {
    // Each source is parsed into a DOM by UJAXP and then read through setup(Document).
    setup(UJAXP.getDocument(fileName,2));
  }

  public
  void setup(URL url) throws IOException , SAXException , ParserConfigurationException
  {
    setup(UJAXP.getDocument(url,2));
  }

  public
  void setup(InputStream inputStream) throws IOException , SAXException , ParserConfigurationException
  {
    setup(UJAXP.getDocument(inputStream,2));
  }

  public
  void setup(InputSource inputSource) throws IOException , SAXException , ParserConfigurationException
  {
    setup(UJAXP.getDocument(inputSource,2));
  }

  public
  void setup(Reader reader) throws IOException , SAXException , ParserConfigurationException
  {
    setup(UJAXP.getDocument(reader,2));
  }

  public
  Document makeDocument() throws ParserConfigurationException
  {
    // A fresh Document takes this object as its root element through makeElement.
    Document document = UJAXP.makeDocument();
    makeElement(document);
    return document;
  }

  public final
  RNSContext rGetRNSContext()
  {
    return rNSContext_;
  }

  public final
  void rSetRNSContext(RNSContext rNSContext)
  {
    // Replaces the context outright; later DOM and text output uses the new one.
    rNSContext_ = rNSContext;
  }

  public final
  String getDieSide()
  {
    return dieSide_;
  }

  public final
  void setDieSide(String dieSide)
  {
    dieSide_ = dieSide;
  }

  public final
  String getMediaSide()
  {
    return mediaSide_;
  }

  public final
  void setMediaSide(String mediaSide)
  {
    mediaSide_ = mediaSide;
  }

  public final
  String getRotated()
  {
    return rotated_;
  }

  public final
  void setRotated(String rotated)
  {
    rotated_ = rotated;
  }

  public final
  String getWaste()
  {
    return waste_;
  }

  public final
  void setWaste(String waste)
  {
    waste_ = waste;
  }

  public final
  FileSpec getFileSpec()
  {
    return fileSpec_;
  }

  public final
  void setFileSpec(FileSpec fileSpec)
  {
    fileSpec_ = fileSpec;
    if (fileSpec != null)
    {
      fileSpec.rSetParentRNode(this);
    }
  }

  public final
  Media getMedia()
  {
    return media_;
  }

  public final
  void setMedia(Media media)
  {
    media_ = media;
    if (media != null)
    {
      media.rSetParentRNode(this);
    }
  }

  public final
  Device[] getDevice()
  {
    // toArray fills a new array sized to the list, so callers may change the array without
    // touching the list. The Device objects themselves are shared.
    Device[] result = new Device[device_.size()];
    return (Device[]) device_.toArray(result);
  }

  public final
  void setDevice(Device[] device)
  {
    // Replaces the whole list. The array must not be null, and its entries must not be null
    // either, because the second loop calls a method on each one.
    device_.clear();
    for (int i = 0 ; i < device.length ; i++)
    {
      addDevice(device[i]);
    }
    for (int i = 0 ; i < device.length ; i++)
    {
      device[i].rSetParentRNode(this);
    }
  }

  public final
  void setDevice(Device device)
  {
    // Leaves exactly one entry. If device is null, that entry is a single null.
    device_.clear();
    addDevice(device);
    if (device != null)
    {
      device.rSetParentRNode(this);
    }
  }

  public final
  void addDevice(Device device)
  {
    // Null is accepted and stored; only non-null devices get a parent link.
    device_.add(device);
    if (device != null)
    {
      device.rSetParentRNode(this);
    }
  }

  public final
  void addDevice(Device[] device)
  {
    for (int i = 0 ; i < device.length ; i++)
    {
      addDevice(device[i]);
    }
    for (int i = 0 ; i < device.length ; i++)
    {
      device[i].rSetParentRNode(this);
    }
  }

  public final
  int sizeDevice()
  {
    return device_.size();
  }

  public final
  Device getDevice(int index)
  {
    // Throws IndexOutOfBoundsException when index is outside 0 to sizeDevice()-1.
    return (Device)device_.get(index);
  }

  public final
  void setDevice(int index , Device device)
  {
    // List.set replaces in place and throws for an index outside the list; the replaced device
    // keeps its old parent link.
    device_.set(index,device);
    if (device != null)
    {
      device.rSetParentRNode(this);
    }
  }

  public final
  void addDevice(int index , Device device)
  {
    // Later entries shift right. An index equal to the size appends, and any larger index throws
    // IndexOutOfBoundsException.
    device_.add(index,device);
    if (device != null)
    {
      device.rSetParentRNode(this);
    }
  }

  public final
  void removeDevice(int index)
  {
    device_.remove(index);
  }

  public final
  void removeDevice(Device device)
  {
    // Removes the first entry equal to device under equals. The removed device keeps its parent
    // link.
    device_.remove(device);
  }

  public final
  void clearDevice()
  {
    device_.clear();
  }

  public final
  RuleLength[] getRuleLength()
  {
    // Array copy of the list, built the same way as getDevice().
    RuleLength[] result = new RuleLength[ruleLength_.size()];
    return (RuleLength[]) ruleLength_.toArray(result);
  }

  public final
  void setRuleLength(RuleLength[] ruleLength)
  {
    // Same rules as setDevice(Device[]): the list is replaced, and null arrays or null entries
    // fail in the second loop.
    ruleLength_.clear();
    for (int i = 0 ; i < ruleLength.length ; i++)
    {
      addRuleLength(ruleLength[i]);
    }
    for (int i = 0 ; i < ruleLength.length ; i++)
    {
      ruleLength[i].rSetParentRNode(this);
    }
  }

  public final
  void setRuleLength(RuleLength ruleLength)
  {
    // Always leaves exactly one entry, which may be null.
    ruleLength_.clear();
    addRuleLength(ruleLength);
    if (ruleLength != null)
    {
      ruleLength.rSetParentRNode(this);
    }
  }

  public final
  void addRuleLength(RuleLength ruleLength)
  {
    ruleLength_.add(ruleLength);
    if (ruleLength != null)
    {
      ruleLength.rSetParentRNode(this);
    }
  }

  public final
  void addRuleLength(RuleLength[] ruleLength)
  {
    for (int i = 0 ; i < ruleLength.length ; i++)
    {
      addRuleLength(ruleLength[i]);
    }
    for (int i = 0 ; i < ruleLength.length ; i++)
    {
      ruleLength[i].rSetParentRNode(this);
    }
  }

  public final
  int sizeRuleLength()
  {
    return ruleLength_.size();
  }

  public final
  RuleLength getRuleLength(int index)
  {
    // Same bounds rule as getDevice(int).
    return (RuleLength)ruleLength_.get(index);
  }

  public final
  void setRuleLength(int index , RuleLength ruleLength)
  {
    ruleLength_.set(index,ruleLength);
    if (ruleLength != null)
    {
      ruleLength.rSetParentRNode(this);
    }
  }

  public final
  void addRuleLength(int index , RuleLength ruleLength)
  {
    // Index rules are those of List.add(int, Object), as for addDevice(int, Device).
    ruleLength_.add(index,ruleLength);
    if (ruleLength != null)
    {
      ruleLength.rSetParentRNode(this);
    }
  }

  public final
  void removeRuleLength(int index)
  {
    ruleLength_.remove(index);
  }

  public final
  void removeRuleLength(RuleLength ruleLength)
  {
    // Removes only the first equal entry; the parent link is not reset.
    ruleLength_.remove(ruleLength);
  }

  public final
  void clearRuleLength()
  {
    ruleLength_.clear();
  }

  public final
  Station[] getStation()
  {
    Station[] result = new Station[station_.size()];
    return (Station[]) station_.toArray(result);
  }

  public final
  void setStation(Station[] station)
  {
    // Replaces the station list. The array and each of its entries must be non-null.
    station_.clear();
    for (int i = 0 ; i < station.length ; i++)
    {
      addStation(station[i]);
    }
    for (int i = 0 ; i < station.length ; i++)
    {
      station[i].rSetParentRNode(this);
    }
  }

  public final
  void setStation(Station station)
  {
    // Always leaves exactly one entry, which may be null.
    station_.clear();
    addStation(station);
    if (station != null)
    {
      station.rSetParentRNode(this);
    }
  }

  public final
  void addStation(Station station)
  {
    station_.add(station);
    if (station != null)
    {
      station.rSetParentRNode(this);
    }
  }

  public final
  void addStation(Station[] station)
  {
    for (int i = 0 ; i < station.length ; i++)
    {
      addStation(station[i]);
    }
    for (int i = 0 ; i < station.length ; i++)
    {
      station[i].rSetParentRNode(this);
    }
  }

  public final
  int sizeStation()
  {
    return station_.size();
  }

  public final
  Station getStation(int index)
  {
    // Throws IndexOutOfBoundsException for an index outside the list.
    return (Station)station_.get(index);
  }

  public final
  void setStation(int index , Station station)
  {
    station_.set(index,station);
    if (station != null)
    {
      station.rSetParentRNode(this);
    }
  }

  public final
  void addStation(int index , Station station)
  {
    // Shifts later stations right; an index equal to sizeStation() appends.
    station_.add(index,station);
    if (station != null)
    {
      station.rSetParentRNode(this);
    }
  }

  public final
  void removeStation(int index)
  {
    station_.remove(index);
  }

  public final
  void removeStation(Station station)
  {
    // Removes the first entry equal under equals, if there is one; the list is unchanged
    // otherwise.
    station_.remove(station);
  }

  public final
  void clearStation()
  {
    station_.clear();
  }

  public
  String makeTextDocument()
  {
    // Builds the whole element as one string through the StringBuffer variant.
    StringBuffer buffer = new StringBuffer();
    makeTextElement(buffer);
    return new String(buffer);
  }

  public
  void makeTextElement(StringBuffer buffer)
  {
    // Looked up once, so the start and end tags get the same qualified name.
    String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

    buffer.append("<");

    URelaxer.makeQName(prefix,"DieLayout",buffer);
    // Namespace declarations come right after the tag name and before the attributes.
    rNSContext_.makeNSMappings(buffer);

    if (dieSide_ != null)
    {
      buffer.append(" ");
      rNSContext_.makeQName("","DieSide",buffer);
      buffer.append("=\"");
      // getString turns the value into text, and escapeAttrQuot escapes it so it can sit between
      // the double quotes.
      buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDieSide())));
      buffer.append("\"");
    }

    if (mediaSide_ != null)
    {
      buffer.append(" ");
      rNSContext_.makeQName("","MediaSide",buffer);
      buffer.append("=\"");
      buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaSide())));
      buffer.append("\"");
    }

    if (rotated_ != null)
    {
      buffer.append(" ");
      rNSContext_.makeQName("","Rotated",buffer);
      buffer.append("=\"");
      buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRotated())));
      buffer.append("\"");
    }

    if (waste_ != null)
    {
      buffer.append(" ");
      rNSContext_.makeQName("","Waste",buffer);
      buffer.append("=\"");
      buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getWaste())));
      buffer.append("\"");
    }

    // The start tag always gets a separate end tag below, even with no children, and never becomes
    // an empty-element tag.
    buffer.append(">");

    // Children write themselves into the same buffer in the fixed order used by makeElement.
    if (fileSpec_ != null)
    {
      fileSpec_.makeTextElement(buffer);
    }
    if (media_ != null)
    {
      media_.makeTextElement(buffer);
    }
    {
      int size = device_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        ((Device)device_.get(i)).makeTextElement(buffer);
      }
    }
    {
      int size = ruleLength_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        ((RuleLength)ruleLength_.get(i)).makeTextElement(buffer);
      }
    }
    {
      int size = station_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        ((Station)station_.get(i)).makeTextElement(buffer);
      }
    }

    buffer.append("</");

    URelaxer.makeQName(prefix,"DieLayout",buffer);

    buffer.append(">");
  }

  public
  void makeTextElement(Writer writer) throws IOException
  {
    // Produces the same output as the StringBuffer variant but streams it to writer, and
    // IOException from the writer propagates. The three text variants must be kept in step when
    // the output changes.
    String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

    writer.write("<");

    URelaxer.makeQName(prefix,"DieLayout",writer);
    rNSContext_.makeNSMappings(writer);

    if (dieSide_ != null)
    {
      writer.write(" ");
      rNSContext_.makeQName("","DieSide",writer);
      writer.write("=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDieSide())));
      writer.write("\"");
    }

    if (mediaSide_ != null)
    {
      writer.write(" ");
      rNSContext_.makeQName("","MediaSide",writer);
      writer.write("=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaSide())));
      writer.write("\"");
    }

    if (rotated_ != null)
    {
      writer.write(" ");
      rNSContext_.makeQName("","Rotated",writer);
      writer.write("=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRotated())));
      writer.write("\"");
    }

    if (waste_ != null)
    {
      writer.write(" ");
      rNSContext_.makeQName("","Waste",writer);
      writer.write("=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getWaste())));
      writer.write("\"");
    }

    writer.write(">");

    if (fileSpec_ != null)
    {
      fileSpec_.makeTextElement(writer);
    }
    if (media_ != null)
    {
      media_.makeTextElement(writer);
    }
    {
      int size = device_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        ((Device)device_.get(i)).makeTextElement(writer);
      }
    }
    {
      int size = ruleLength_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        ((RuleLength)ruleLength_.get(i)).makeTextElement(writer);
      }
    }
    {
      int size = station_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        ((Station)station_.get(i)).makeTextElement(writer);
      }
    }

    writer.write("</");

    URelaxer.makeQName(prefix,"DieLayout",writer);

    writer.write(">");
  }

  public
  void makeTextElement(PrintWriter writer)
  {
    // PrintWriter variant; PrintWriter methods do not throw IOException, so write errors show up
    // only through the writer's checkError.
    String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

    writer.print("<");

    URelaxer.makeQName(prefix,"DieLayout",writer);
    rNSContext_.makeNSMappings(writer);

    if (dieSide_ != null)
    {
      writer.print(" ");
      rNSContext_.makeQName("","DieSide",writer);
      writer.print("=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDieSide())));
      writer.print("\"");
    }

    if (mediaSide_ != null)
    {
      writer.print(" ");
      rNSContext_.makeQName("","MediaSide",writer);
      writer.print("=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaSide())));
      writer.print("\"");
    }

    if (rotated_ != null)
    {
      writer.print(" ");
      rNSContext_.makeQName("","Rotated",writer);
      writer.print("=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRotated())));
      writer.print("\"");
    }

    if (waste_ != null)
    {
      writer.print(" ");
      rNSContext_.makeQName("","Waste",writer);
      writer.print("=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getWaste())));
      writer.print("\"");
    }

    writer.print(">");

    if (fileSpec_ != null)
    {
      fileSpec_.makeTextElement(writer);
    }
    if (media_ != null)
    {
      media_.makeTextElement(writer);
    }
    {
      int size = device_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        ((Device)device_.get(i)).makeTextElement(writer);
      }
    }
    {
      int size = ruleLength_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        ((RuleLength)ruleLength_.get(i)).makeTextElement(writer);
      }
    }
    {
      int size = station_.size();
      for (int i = 0 ; i < size ; i = i + 1)
      {
        ((Station)station_.get(i)).makeTextElement(writer);
      }
    }

    writer.print("</");

    URelaxer.makeQName(prefix,"DieLayout",writer);

    writer.print(">");
  }

  public
  void makeTextAttribute(StringBuffer buffer)
  {
  }

  public
  void makeTextAttribute(Writer writer) throws IOException
  {
  }

  public
  void makeTextAttribute(PrintWriter writer)
  {
  }

  public
  String getDieSideAsString()
  {
    // The AsString getters pass the raw value through URelaxer.getString; the ByString setters
    // below store the string unchanged.
    return URelaxer.getString(getDieSide());
  }

  public
  String getMediaSideAsString()
  {
    return URelaxer.getString(getMediaSide());
  }

  public
  String getRotatedAsString()
  {
    return URelaxer.getString(getRotated());
  }

  public
  String getWasteAsString()
  {
    return URelaxer.getString(getWaste());
  }

  public
  void setDieSideByString(String dieSide)
  {
    setDieSide(dieSide);
  }

  public
  void setMediaSideByString(String mediaSide)
  {
    setMediaSide(mediaSide);
  }

  public
  void setRotatedByString(String rotated)
  {
    setRotated(rotated);
  }

  public
  void setWasteByString(String waste)
  {
    setWaste(waste);
  }

  public
  String toString()
  {
    // Uses the text form; if serialising throws an Exception, Object.toString is returned instead
    // and the exception is not passed on.
    try
    {
      return makeTextDocument();
    }
    catch (Exception e)
    {
      return super.toString();
    }
  }

  public final
  IRNode rGetParentRNode()
  {
    return parentRNode_;
  }

  public final
  void rSetParentRNode(IRNode parentRNode)
  {
    parentRNode_ = parentRNode;
  }

  public
  IRNode[] rGetRNodes()
  {
    // Children in output order: FileSpec and Media when present, then all Devices, RuleLengths and
    // Stations. List entries are copied as they are, so a null stored through an adder appears
    // here as well.
    List list = new ArrayList();
    if (fileSpec_ != null)
    {
      list.add(fileSpec_);
    }
    if (media_ != null)
    {
      list.add(media_);
    }
    list.addAll(device_);
    list.addAll(ruleLength_);
    list.addAll(station_);
    IRNode[] result = new IRNode[list.size()];
    return (IRNode[]) list.toArray(result);
  }

  public static
  boolean isMatch(Element element)
  {
    // Rejects any element whose namespace and local name are not the JDF 1.1 DieLayout ones before
    // looking at the children.
    if (!URelaxer2.isTargetElement(element,"http://www.CIP4.org/JDFSchema_1_1","DieLayout"))
    {
      return false;
    }

    // A local stack over the element, so no caller's stack is moved.
    RStack stack = new RStack(element);
    boolean matched = false;

    // Same slot set as init, so validation and parsing accept the same child structure.
    RInterleave interleave = new RInterleave(stack);

    interleave.addElementSlot(FileSpec.class , "?");
    interleave.addElementSlot(Media.class , "?");
    interleave.addElementSlot(Device.class , "*");
    interleave.addElementSlot(RuleLength.class , "*");
    interleave.addElementSlot(Station.class , "*");

    if (interleave.isMatch())
    {
      matched = true;
    }

    // The result is true only when stack.isEmptyElement() reports true after the slots have been
    // matched.
    if (!stack.isEmptyElement())
    {
      return false;
    }
    return true;
  }

  public static
  boolean isMatch(RStack stack)
  {
    // Peeks without popping, so the stack is unchanged whatever the result. An empty stack gives
    // false.
    Element element = stack.peekElement();

    if (element == null)
    {
      return false;
    }
    return isMatch(element);
  }

  public static
  boolean isMatchHungry(RStack stack)
  {
    // Hungry form: on a match the element is popped, so the caller goes on to the next sibling. On
    // failure the stack stays as it was.
    Element element = stack.peekElement();

    if (element == null)
    {
      return false;
    }
    if (isMatch(element))
    {
      stack.popElement();
      return true;
    }
    return false;
  }

}
