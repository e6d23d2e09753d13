/*
 * Maps one Surface XML element to a Java object and back. Parsing reads ten attributes (two
 * strings, eight integers) and the Color and ScrInpositionDocument child elements; output writes
 * them again, either as DOM nodes or as text. Every parsing route (file, URI, URL, stream, source,
 * reader, Document, Element, RStack) ends in init, which fills the fields, while copying and clone
 * go through setup(Surface), which clones each child. Integer attributes are kept as nullable
 * Integer so that absence can be told apart from a value. Child setters record this object as each
 * child's parent through rSetParentRNode, and the static isMatch methods let a parent parser test
 * the next element before building one.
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
 * The suppression covers the raw List fields and the casts made when reading from them.
 */
@SuppressWarnings("unchecked")
public class Surface implements Serializable, Cloneable,IRNSContainer, IRNode 
{
    /**
     * Namespace context bound to this object and the element namespace URI. init declares the
     * parsed element's namespaces into it, and makeElement and the text writers take prefixes and
     * mappings from it. setup(Surface) does not copy it, so a copy starts with its own fresh
     * context.
     */
    private RNSContext rNSContext_ = new RNSContext(this,"http://www.CIP4.org/JDFSchema_1_1");
    /**
     * Both string attributes use null for absent, and every writer leaves a null attribute out of
     * the output.
     */
    private String ID_;
    private String jobIDRef_;
    /**
     * These eight integer attributes are held as Integer so that null can mean absent; the int
     * getters turn null into -1 or into a caller's default.
     */
    private Integer sectionIndex_;
    private Integer foldIndexOfSection_;
    private Integer surfaceIndexOfFoldOfSection_;
    private Integer foldIndexOfJob_;
    private Integer surfaceIndexOfFoldOfJob_;
    private Integer surfaceIndexOfSection_;
    private Integer surfaceIndexOfJob_;
    private Integer surfaceIndexOfGangingJob_;
    /**
     * Child Color objects in insertion order. On output every one is written before any
     * ScrInpositionDocument child.
     */
    private List color_ = new ArrayList();
    /**
     * Child ScrInpositionDocument objects, written after all Color children in both DOM and text
     * output.
     */
    private List scrInpositionDocument_ = new ArrayList();
    /**
     * Container that holds this node, set through rSetParentRNode by that container's setters; it
     * stays null for a root object or a fresh copy.
     */
    private IRNode parentRNode_;
  
    /**
     * Creates an empty Surface: every attribute null and both child lists empty, ready for setters
     * or a later setup call.
     */
    public Surface() 
    {
        super();
        
    }
    
    /**
     * Copy constructor; setup(Surface) decides which parts are shared and which are cloned.
     */
    public Surface(Surface initData) 
    {
        super();
        setup(initData);
    }
    
    
    /**
     * Parses the element on top of the stack and pops it, so the caller's stack moves past this
     * element.
     */
    public Surface(RStack initData) 
    {
        super();
        setup(initData);
    }
    
    /**
     * Parses from the document's root element through setup(Element).
     */
    public Surface(Document initDataDocument) 
    {
        super();
        setup(initDataDocument.getDocumentElement());
    }
    
    
    public Surface(org.w3c.dom.Element initDataElement) 
    {
        super();
        setup(initDataElement);
    }
    
    /**
     * The file, URI, URL, stream, source and reader constructors all load a DOM Document first and
     * then take the Element path. Any I/O, parse or parser-configuration failure propagates out of
     * the constructor.
     */
    public Surface(File file) 
      throws IOException, SAXException, ParserConfigurationException
    {
        setup(file);
    }
    
    public Surface(String uri) 
      throws IOException, SAXException, ParserConfigurationException
    {
        setup(uri);
    }
    
    public Surface(URL url) 
      throws IOException, SAXException, ParserConfigurationException
    {
        setup(url);
    }
    
    public Surface(InputStream is) 
      throws IOException, SAXException, ParserConfigurationException
    {
        setup(is);
    }
    
    public Surface(InputSource is) 
      throws IOException, SAXException, ParserConfigurationException
    {
        setup(is);
    }
    
    public Surface(Reader reader) 
      throws IOException, SAXException, ParserConfigurationException
    {
        setup(reader);
    }
    
    
    /**
     * Copies another Surface field by field through the setters. Attribute values are String and
     * Integer objects, which are immutable, so sharing them is enough. Each child is cloned, so
     * edits to the copy's children do not reach the source. The source's namespace context and
     * parent link are not carried over.
     */
    public void setup(Surface initData)
    {
        setID(initData.getID());
        setJobIDRef(initData.getJobIDRef());
        // The AsInteger getters are used rather than the int getters so that an absent attribute
        // copies as null instead of becoming -1.
        setSectionIndex(initData.getSectionIndexAsInteger());
        setFoldIndexOfSection(initData.getFoldIndexOfSectionAsInteger());
        setSurfaceIndexOfFoldOfSection(initData.getSurfaceIndexOfFoldOfSectionAsInteger());
        setFoldIndexOfJob(initData.getFoldIndexOfJobAsInteger());
        setSurfaceIndexOfFoldOfJob(initData.getSurfaceIndexOfFoldOfJobAsInteger());
        setSurfaceIndexOfSection(initData.getSurfaceIndexOfSectionAsInteger());
        setSurfaceIndexOfJob(initData.getSurfaceIndexOfJobAsInteger());
        setSurfaceIndexOfGangingJob(initData.getSurfaceIndexOfGangingJobAsInteger());
        {
            // Clearing first makes this call replace existing children rather than append to them
            // when it runs on an object that already has content.
            color_.clear();
            int size1 = initData.color_.size();
            for(int i1 = 0 ; i1 < size1; ++i1)
            {
                // addColor also makes this object the parent of the clone.
                addColor((Color)initData.getColor(i1).clone());
            }
        }
        {
            scrInpositionDocument_.clear();
            int size1 = initData.scrInpositionDocument_.size();
            for(int i1 = 0 ; i1 < size1; ++i1)
            {
                addScrInpositionDocument((ScrInpositionDocument)initData.getScrInpositionDocument(i1).clone());
            }
        }    
    }
    
    /**
     * Parses from the document's root element through setup(Element).
     */
    public void setup(Document initDataDocument)
    {
        setup(initDataDocument.getDocumentElement());
    }
    
    public void setup(Element initDataElement)
    {
        init(initDataElement);
    }
    
    public void setup(RStack rStack)
    {
        // Pops the top element and parses it without checking isMatch first; a caller that needs
        // the check calls isMatch(RStack) or isMatchHungry beforehand.
        init(rStack.popElement());
    }

    /**
     * Reads the attributes and then the child elements of one DOM element. The RStack over the
     * element is created first and later feeds RInterleave. declareNamespace runs before any
     * attribute is read, so the context already holds the element's declarations when output
     * reuses it.
     */
    private void init(Element initDataElement)
    {
        RStack rStack = new RStack(initDataElement);
        
        rNSContext_.declareNamespace(initDataElement);
        
        {
            // Attributes are looked up under the attribute namespace URI, which differs from the
            // element's own namespace URI. makeElement and the text writers write them back under
            // that same URI, so reading and writing stay symmetric.
            ID_ = 
            URelaxer2.getAttributePropertyAsString(initDataElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ID");
        }
        
        {
            jobIDRef_ = 
            URelaxer2.getAttributePropertyAsString(initDataElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","JobIDRef");
        }
        
        {
            // Integer attributes are read as Integer objects so that they can be assigned straight
            // to the nullable fields.
            sectionIndex_ = 
            URelaxer2.getAttributePropertyAsIntObject(initDataElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SectionIndex");
        }
        
        {
            foldIndexOfSection_ = 
            URelaxer2.getAttributePropertyAsIntObject(initDataElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldIndexOfSection");
        }
        
        {
            surfaceIndexOfFoldOfSection_ = 
            URelaxer2.getAttributePropertyAsIntObject(initDataElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfFoldOfSection");
        }
        
        {
            foldIndexOfJob_ = 
            URelaxer2.getAttributePropertyAsIntObject(initDataElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldIndexOfJob");
        }
        
        {
            surfaceIndexOfFoldOfJob_ = 
            URelaxer2.getAttributePropertyAsIntObject(initDataElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfFoldOfJob");
        }
        
        {
            surfaceIndexOfSection_ = 
            URelaxer2.getAttributePropertyAsIntObject(initDataElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfSection");
        }
        
        {
            surfaceIndexOfJob_ = 
            URelaxer2.getAttributePropertyAsIntObject(initDataElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfJob");
        }
        
        {
            surfaceIndexOfGangingJob_ = 
            URelaxer2.getAttributePropertyAsIntObject(initDataElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfGangingJob");
        }
        
        {
            // complex datatype case
            RInterleave rInterleave = new RInterleave(rStack);
            
            // element declare
            rInterleave.addElementSlot(Color.class,"+");
            // Color is registered with the '+' marker and ScrInpositionDocument with '*'. These
            // are the same slots that isMatch registers, so parsing and matching accept the same
            // children.
            rInterleave.addElementSlot(ScrInpositionDocument.class,"*");
    
            // The lists are replaced only on a match. When the children do not match, both lists
            // keep what they held before, which for a fresh object means empty.
            if (rInterleave.isMatch()) 
            {
                // setup property
                setColor(((Color[])rInterleave.getPropertyList(Color.class)));
                // These setters clear the old contents and set this object as the parent of each
                // new child.
                setScrInpositionDocument(((ScrInpositionDocument[])rInterleave.getPropertyList(ScrInpositionDocument.class)));
            }
        }    
    }

    /**
     * Returns a deep copy through the copy constructor: children cloned, attributes shared, a
     * fresh namespace context and a null parent link.
     */
    public Object clone()
    {
        return new Surface(
            this
            );
    }
    
    /**
     * Appends a new Surface element under node, which may be a Document (the element then becomes
     * its root) or an element inside a document. The owner document is needed because DOM nodes
     * can only be created by the document they will belong to.
     */
    public void makeElement(Node node)
    {
        // Get the owner document
        Document doc;
        if (node instanceof Document) 
        {
            doc = (Document)node;
        } 
        else 
        {
            doc = node.getOwnerDocument();
        }
        // create myself
        Element element = doc.createElementNS("http://www.CIP4.org/JDFSchema_1_1","Surface");
        // Namespace setup from the context is applied before any attribute is added, since every
        // attribute setter below takes the same context.
        rNSContext_.setupNamespace(element);
                        
        // Each attribute is written only when its field is non-null. The order is fixed: ID,
        // JobIDRef, then the eight indexes in field order.
        if (ID_ != null)
        {
            URelaxer2.setAttributePropertyByString(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ID",ID_,rNSContext_);
        }
        
        if (jobIDRef_ != null)
        {
            URelaxer2.setAttributePropertyByString(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","JobIDRef",jobIDRef_,rNSContext_);
        }
        
        if (sectionIndex_ != null)
        {
            URelaxer2.setAttributePropertyByInt(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SectionIndex",sectionIndex_,rNSContext_);
        }
        
        if (foldIndexOfSection_ != null)
        {
            URelaxer2.setAttributePropertyByInt(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldIndexOfSection",foldIndexOfSection_,rNSContext_);
        }
        
        if (surfaceIndexOfFoldOfSection_ != null)
        {
            URelaxer2.setAttributePropertyByInt(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfFoldOfSection",surfaceIndexOfFoldOfSection_,rNSContext_);
        }
        
        if (foldIndexOfJob_ != null)
        {
            URelaxer2.setAttributePropertyByInt(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldIndexOfJob",foldIndexOfJob_,rNSContext_);
        }
        
        if (surfaceIndexOfFoldOfJob_ != null)
        {
            URelaxer2.setAttributePropertyByInt(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfFoldOfJob",surfaceIndexOfFoldOfJob_,rNSContext_);
        }
        
        if (surfaceIndexOfSection_ != null)
        {
            URelaxer2.setAttributePropertyByInt(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfSection",surfaceIndexOfSection_,rNSContext_);
        }
        
        if (surfaceIndexOfJob_ != null)
        {
            URelaxer2.setAttributePropertyByInt(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfJob",surfaceIndexOfJob_,rNSContext_);
        }
        
        if (surfaceIndexOfGangingJob_ != null)
        {
            URelaxer2.setAttributePropertyByInt(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfGangingJob",surfaceIndexOfGangingJob_,rNSContext_);
        }
        
        {
            // element make    
            int size = color_.size(); 
            
            // Every Color child is built inside the new element before every ScrInpositionDocument
            // child, whatever order they had in the parsed input.
            for(int i = 0; i < size; ++i)
            {
                ((Color)color_.get(i)).makeElement(element);
            }
            
        }
        
        {
            // element make    
            int size = scrInpositionDocument_.size(); 
            
            for(int i = 0; i < size; ++i)
            {
                ((ScrInpositionDocument)scrInpositionDocument_.get(i)).makeElement(element);
            }
            
        }
        
        // The element is attached only after it is complete, so an exception from a child leaves
        // node without a half-built Surface.
        node.appendChild(element);
    }
    
    /**
     * Converts the file to a URL and parses it through the URL route.
     */
    public void setup(File file)
      throws IOException, SAXException, ParserConfigurationException
    {
        setup(file.toURL());
    }
    
    public void setup(String uri)
      throws IOException, SAXException, ParserConfigurationException
    {
        // Every stream-style setup loads a DOM Document through UJAXP with the same second
        // argument and then takes the Document path.
        setup(UJAXP.getDocument(uri,2));
    }
    
    public void setup(URL url)
      throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(url,2));
    }
    
    public void setup(InputStream is)
      throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(is,2));
    }
    
    public void setup(InputSource is)
      throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(is,2));
    }
    
    public void setup(Reader reader)
      throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(reader,2));
    }
    
    
    /**
     * Builds a new Document from UJAXP whose root element is this Surface, produced by
     * makeElement.
     */
    public Document makeDocument() 
      throws ParserConfigurationException
    {
        Document document = UJAXP.makeDocument();
        makeElement(document);
        return document;
    }
    
    // begin properties
    public final RNSContext rGetRNSContext()
    {
        return rNSContext_;
    }
    
    /**
     * Replacing the context changes which prefixes and namespace mappings later output uses. It
     * does not re-run any parsing.
     */
    public final void rSetRNSContext(RNSContext rNSContext)
    {
        rNSContext_ = rNSContext;
    }
    
    public final String getID() 
    {
        return ID_;
    }

    public final void setID(String ID)
    {
        ID_ = ID;
    }
    
    public final String getJobIDRef() 
    {
        return jobIDRef_;
    }

    public final void setJobIDRef(String jobIDRef)
    {
        jobIDRef_ = jobIDRef;
    }
    
    /**
     * Returns -1 when the attribute is absent, so a stored -1 and a missing attribute look the
     * same here; checkSectionIndex or getSectionIndexAsInteger tells them apart. Example: unset
     * gives -1, and after setSectionIndex(3) it gives 3.
     */
    public int getSectionIndex()
    {
        if (sectionIndex_ == null)
        {
            return -1;
        }
        return sectionIndex_.intValue();
    }
    
    /**
     * Same as above, but the caller chooses the fallback; for example, getSectionIndex(0) returns
     * 0 when the attribute is unset.
     */
    public int getSectionIndex(int default_value)
    {
        if (sectionIndex_ == null)
        {
            return default_value;
        }
        return sectionIndex_.intValue();
    }
    
    public Integer getSectionIndexAsInteger()
    {
        return sectionIndex_;
    }
    
    /**
     * True whenever the attribute is present, whatever its value, including -1.
     */
    public boolean checkSectionIndex()
    {
        return (sectionIndex_ != null) ? true : false;
    }
    
    /**
     * Boxes the int value. The Integer overload below also accepts null, which removes the
     * attribute from later output.
     */
    public void setSectionIndex(int value)
    {
        sectionIndex_ = new Integer(value);
    }
    
    public void setSectionIndex(Integer value)
    {
        sectionIndex_ = value;
    }
    
    /**
     * This attribute and the six after it follow the same pattern: -1 or a caller default when
     * null, AsInteger for the raw value, check for presence, and int or Integer setters.
     */
    public int getFoldIndexOfSection()
    {
        if (foldIndexOfSection_ == null)
        {
            return -1;
        }
        return foldIndexOfSection_.intValue();
    }
    
    public int getFoldIndexOfSection(int default_value)
    {
        if (foldIndexOfSection_ == null)
        {
            return default_value;
        }
        return foldIndexOfSection_.intValue();
    }
    
    public Integer getFoldIndexOfSectionAsInteger()
    {
        return foldIndexOfSection_;
    }
    
    public boolean checkFoldIndexOfSection()
    {
        return (foldIndexOfSection_ != null) ? true : false;
    }
    
    public void setFoldIndexOfSection(int value)
    {
        foldIndexOfSection_ = new Integer(value);
    }
    
    public void setFoldIndexOfSection(Integer value)
    {
        foldIndexOfSection_ = value;
    }
    
    public int getSurfaceIndexOfFoldOfSection()
    {
        if (surfaceIndexOfFoldOfSection_ == null)
        {
            return -1;
        }
        return surfaceIndexOfFoldOfSection_.intValue();
    }
    
    public int getSurfaceIndexOfFoldOfSection(int default_value)
    {
        if (surfaceIndexOfFoldOfSection_ == null)
        {
            return default_value;
        }
        return surfaceIndexOfFoldOfSection_.intValue();
    }
    
    public Integer getSurfaceIndexOfFoldOfSectionAsInteger()
    {
        return surfaceIndexOfFoldOfSection_;
    }
    
    public boolean checkSurfaceIndexOfFoldOfSection()
    {
        return (surfaceIndexOfFoldOfSection_ != null) ? true : false;
    }
    
    public void setSurfaceIndexOfFoldOfSection(int value)
    {
        surfaceIndexOfFoldOfSection_ = new Integer(value);
    }
    
    public void setSurfaceIndexOfFoldOfSection(Integer value)
    {
        surfaceIndexOfFoldOfSection_ = value;
    }
    
    public int getFoldIndexOfJob()
    {
        if (foldIndexOfJob_ == null)
        {
            return -1;
        }
        return foldIndexOfJob_.intValue();
    }
    
    public int getFoldIndexOfJob(int default_value)
    {
        if (foldIndexOfJob_ == null)
        {
            return default_value;
        }
        return foldIndexOfJob_.intValue();
    }
    
    public Integer getFoldIndexOfJobAsInteger()
    {
        return foldIndexOfJob_;
    }
    
    public boolean checkFoldIndexOfJob()
    {
        return (foldIndexOfJob_ != null) ? true : false;
    }
    
    public void setFoldIndexOfJob(int value)
    {
        foldIndexOfJob_ = new Integer(value);
    }
    
    public void setFoldIndexOfJob(Integer value)
    {
        foldIndexOfJob_ = value;
    }
    
    public int getSurfaceIndexOfFoldOfJob()
    {
        if (surfaceIndexOfFoldOfJob_ == null)
        {
            return -1;
        }
        return surfaceIndexOfFoldOfJob_.intValue();
    }
    
    public int getSurfaceIndexOfFoldOfJob(int default_value)
    {
        if (surfaceIndexOfFoldOfJob_ == null)
        {
            return default_value;
        }
        return surfaceIndexOfFoldOfJob_.intValue();
    }
    
    public Integer getSurfaceIndexOfFoldOfJobAsInteger()
    {
        return surfaceIndexOfFoldOfJob_;
    }
    
    public boolean checkSurfaceIndexOfFoldOfJob()
    {
        return (surfaceIndexOfFoldOfJob_ != null) ? true : false;
    }
    
    public void setSurfaceIndexOfFoldOfJob(int value)
    {
        surfaceIndexOfFoldOfJob_ = new Integer(value);
    }
    
    public void setSurfaceIndexOfFoldOfJob(Integer value)
    {
        surfaceIndexOfFoldOfJob_ = value;
    }
    
    public int getSurfaceIndexOfSection()
    {
        if (surfaceIndexOfSection_ == null)
        {
            return -1;
        }
        return surfaceIndexOfSection_.intValue();
    }
    
    public int getSurfaceIndexOfSection(int default_value)
    {
        if (surfaceIndexOfSection_ == null)
        {
            return default_value;
        }
        return surfaceIndexOfSection_.intValue();
    }
    
    public Integer getSurfaceIndexOfSectionAsInteger()
    {
        return surfaceIndexOfSection_;
    }
    
    public boolean checkSurfaceIndexOfSection()
    {
        return (surfaceIndexOfSection_ != null) ? true : false;
    }
    
    public void setSurfaceIndexOfSection(int value)
    {
        surfaceIndexOfSection_ = new Integer(value);
    }
    
    public void setSurfaceIndexOfSection(Integer value)
    {
        surfaceIndexOfSection_ = value;
    }
    
    public int getSurfaceIndexOfJob()
    {
        if (surfaceIndexOfJob_ == null)
        {
            return -1;
        }
        return surfaceIndexOfJob_.intValue();
    }
    
    public int getSurfaceIndexOfJob(int default_value)
    {
        if (surfaceIndexOfJob_ == null)
        {
            return default_value;
        }
        return surfaceIndexOfJob_.intValue();
    }
    
    public Integer getSurfaceIndexOfJobAsInteger()
    {
        return surfaceIndexOfJob_;
    }
    
    public boolean checkSurfaceIndexOfJob()
    {
        return (surfaceIndexOfJob_ != null) ? true : false;
    }
    
    public void setSurfaceIndexOfJob(int value)
    {
        surfaceIndexOfJob_ = new Integer(value);
    }
    
    public void setSurfaceIndexOfJob(Integer value)
    {
        surfaceIndexOfJob_ = value;
    }
    
    /**
     * The last integer attribute. Absent reads as -1 here and as null from the AsInteger form.
     */
    public int getSurfaceIndexOfGangingJob()
    {
        if (surfaceIndexOfGangingJob_ == null)
        {
            return -1;
        }
        return surfaceIndexOfGangingJob_.intValue();
    }
    
    public int getSurfaceIndexOfGangingJob(int default_value)
    {
        if (surfaceIndexOfGangingJob_ == null)
        {
            return default_value;
        }
        return surfaceIndexOfGangingJob_.intValue();
    }
    
    public Integer getSurfaceIndexOfGangingJobAsInteger()
    {
        return surfaceIndexOfGangingJob_;
    }
    
    public boolean checkSurfaceIndexOfGangingJob()
    {
        return (surfaceIndexOfGangingJob_ != null) ? true : false;
    }
    
    public void setSurfaceIndexOfGangingJob(int value)
    {
        surfaceIndexOfGangingJob_ = new Integer(value);
    }
    
    public void setSurfaceIndexOfGangingJob(Integer value)
    {
        surfaceIndexOfGangingJob_ = value;
    }
    
    /**
     * Returns a new array on each call, sized to the list. Changing the array does not change the
     * list, but its elements are the live child objects.
     */
    public final Color[] getColor()
    {
        Color[]  out = new Color[color_.size()];
        return (Color[])color_.toArray(out);
    }
        
    /**
     * Replaces all Color children with the array's contents in array order, and each becomes a
     * child of this object through rSetParentRNode. An empty array leaves the list empty.
     */
    public final void setColor(Color[] out)
    {
        // remove all item
        color_.clear();
        for(int i = 0 ; i < out.length; ++i)
        {
            addColor(out[i]);
        }
        for(int i = 0 ; i < out.length; ++i)
        {
            ((IRNode)out[i]).rSetParentRNode(this);
        }
    }
        
    /**
     * Replaces all Color children with a single one. A null argument leaves one null entry in the
     * list, not an empty list.
     */
    public final void setColor(Color out)
    {
        // remove all item
        color_.clear();
        addColor(out);
        if (out != null)
        {
            out.rSetParentRNode(this);
        }
    }
    
    /**
     * Appends at the end and marks the child as belonging to this object. A null argument is
     * stored as is, without a parent call.
     */
    public final void addColor(Color out)
    {
        color_.add(out);
        if (out != null)
        {
            out.rSetParentRNode(this);
        }
    }
    
    /**
     * Appends the array's entries in order after any existing children.
     */
    public final void addColor(Color[] out)
    {
        for(int i = 0 ; i < out.length; ++i)
        {
            addColor(out[i]);
        }
        for(int i = 0 ; i < out.length; ++i)
        {
            out[i].rSetParentRNode(this);
        }
    }
    
    public final int sizeColor() 
    {
        return color_.size();
    }
    
    public final Color getColor(int index)
    {
        return (Color)color_.get(index);
    }
        
    /**
     * Replaces the entry at index, which must be in 0..size-1 or List.set throws. The displaced
     * child keeps its parent link to this object.
     */
    public final void setColor(int index, Color out)
    {
        color_.set(index, out);
        if (out != null)
        {
            out.rSetParentRNode(this);
        }
    }
            
    /**
     * Inserts at index and shifts later entries up; an index equal to size appends.
     */
    public final void addColor(int index, Color out)
    {
        color_.add(index, out);
        if (out != null)
        {
            out.rSetParentRNode(this);
        }
    }
    
    /**
     * Removal does not reset the removed child's parent link.
     */
    public final void removeColor(int index)
    {
        color_.remove(index);
    }
    
    /**
     * Removes the first entry that is equal to out by equals; nothing changes if no entry matches.
     */
    public final void removeColor(Color out)
    {
        color_.remove(out);
    }
    
    public final void clearColor()
    {
        color_.clear();
    }    
    /**
     * Returns a new array on each call, holding the live child objects.
     */
    public final ScrInpositionDocument[] getScrInpositionDocument()
    {
        ScrInpositionDocument[]  out = new ScrInpositionDocument[scrInpositionDocument_.size()];
        return (ScrInpositionDocument[])scrInpositionDocument_.toArray(out);
    }
        
    /**
     * Replaces all ScrInpositionDocument children in array order and makes this object their
     * parent.
     */
    public final void setScrInpositionDocument(ScrInpositionDocument[] out)
    {
        // remove all item
        scrInpositionDocument_.clear();
        for(int i = 0 ; i < out.length; ++i)
        {
            addScrInpositionDocument(out[i]);
        }
        for(int i = 0 ; i < out.length; ++i)
        {
            ((IRNode)out[i]).rSetParentRNode(this);
        }
    }
        
    /**
     * As with setColor(Color), a null argument leaves one null entry.
     */
    public final void setScrInpositionDocument(ScrInpositionDocument out)
    {
        // remove all item
        scrInpositionDocument_.clear();
        addScrInpositionDocument(out);
        if (out != null)
        {
            out.rSetParentRNode(this);
        }
    }
    
    public final void addScrInpositionDocument(ScrInpositionDocument out)
    {
        scrInpositionDocument_.add(out);
        if (out != null)
        {
            out.rSetParentRNode(this);
        }
    }
    
    /**
     * Appends the array's entries in order after any existing children.
     */
    public final void addScrInpositionDocument(ScrInpositionDocument[] out)
    {
        for(int i = 0 ; i < out.length; ++i)
        {
            addScrInpositionDocument(out[i]);
        }
        for(int i = 0 ; i < out.length; ++i)
        {
            out[i].rSetParentRNode(this);
        }
    }
    
    public final int sizeScrInpositionDocument() 
    {
        return scrInpositionDocument_.size();
    }
    
    public final ScrInpositionDocument getScrInpositionDocument(int index)
    {
        return (ScrInpositionDocument)scrInpositionDocument_.get(index);
    }
        
    /**
     * The index must be in 0..size-1. The displaced child keeps its parent link.
     */
    public final void setScrInpositionDocument(int index, ScrInpositionDocument out)
    {
        scrInpositionDocument_.set(index, out);
        if (out != null)
        {
            out.rSetParentRNode(this);
        }
    }
            
    /**
     * An index equal to size appends at the end.
     */
    public final void addScrInpositionDocument(int index, ScrInpositionDocument out)
    {
        scrInpositionDocument_.add(index, out);
        if (out != null)
        {
            out.rSetParentRNode(this);
        }
    }
    
    public final void removeScrInpositionDocument(int index)
    {
        scrInpositionDocument_.remove(index);
    }
    
    /**
     * Removes the first equal entry, if there is one; the removed child's parent link is left as
     * it was.
     */
    public final void removeScrInpositionDocument(ScrInpositionDocument out)
    {
        scrInpositionDocument_.remove(out);
    }
    
    public final void clearScrInpositionDocument()
    {
        scrInpositionDocument_.clear();
    }    
    // end properties
    
    public String makeTextDocument()
    {
        // Serialises this element and its children into one string through the StringBuffer
        // overload. Only the element is written, with no XML declaration.
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }
    
    /**
     * Writes the start tag with this element's prefix, then the namespace mappings, each non-null
     * attribute and the children, then the end tag. The StringBuffer, Writer and PrintWriter
     * overloads repeat the same steps and must change together to keep their output identical.
     */
    public void makeTextElement(StringBuffer buffer)
    {
        // The prefix is looked up once and reused for the end tag, so both tags carry the same
        // qualified name.
        String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        buffer.append("<");URelaxer.makeQName(prefix,"Surface",buffer);
        rNSContext_.makeNSMappings(buffer);
        
        if (ID_ != null)
        {
            
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ID",buffer);
            buffer.append("=\"");
            // String values go through escapeAttrQuot because they sit inside double quotes;
            // integer values are written without escaping.
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            buffer.append("\"");
        }
        
        if (jobIDRef_ != null)
        {
            
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","JobIDRef",buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getJobIDRef())));
            buffer.append("\"");
        }
        
        if (sectionIndex_ != null)
        {
            
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SectionIndex",buffer);
            buffer.append("=\"");
            // The field is non-null in this branch, so getSectionIndex returns the stored value
            // and never the -1 fallback.
            buffer.append(URelaxer.getString(getSectionIndex()));
            buffer.append("\"");
        }
        
        if (foldIndexOfSection_ != null)
        {
            
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldIndexOfSection",buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getFoldIndexOfSection()));
            buffer.append("\"");
        }
        
        if (surfaceIndexOfFoldOfSection_ != null)
        {
            
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfFoldOfSection",buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getSurfaceIndexOfFoldOfSection()));
            buffer.append("\"");
        }
        
        if (foldIndexOfJob_ != null)
        {
            
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldIndexOfJob",buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getFoldIndexOfJob()));
            buffer.append("\"");
        }
        
        if (surfaceIndexOfFoldOfJob_ != null)
        {
            
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfFoldOfJob",buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getSurfaceIndexOfFoldOfJob()));
            buffer.append("\"");
        }
        
        if (surfaceIndexOfSection_ != null)
        {
            
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfSection",buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getSurfaceIndexOfSection()));
            buffer.append("\"");
        }
        
        if (surfaceIndexOfJob_ != null)
        {
            
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfJob",buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getSurfaceIndexOfJob()));
            buffer.append("\"");
        }
        
        if (surfaceIndexOfGangingJob_ != null)
        {
            
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfGangingJob",buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getSurfaceIndexOfGangingJob()));
            buffer.append("\"");
        }
        // The start tag is always closed with '>' and followed by a separate end tag, even when
        // both lists are empty, so no self-closing form is produced.
        buffer.append(">");
        
        {
            
            // Colors are written before ScrInpositionDocument children, matching the order used by
            // makeElement.
            int size1 = color_.size();
            for(int i1 = 0; i1 < size1; ++i1)
            {
                Color color = (Color)color_.get(i1);
                color.makeTextElement(buffer);
            }
        }
        
        {
            
            int size1 = scrInpositionDocument_.size();
            for(int i1 = 0; i1 < size1; ++i1)
            {
                ScrInpositionDocument document = (ScrInpositionDocument)scrInpositionDocument_.get(i1);
                document.makeTextElement(buffer);
            }
        }
        buffer.append("</");URelaxer.makeQName(prefix,"Surface",buffer);buffer.append(">");
    }
    
    /**
     * Writer overload. A write failure propagates as IOException, possibly after part of the
     * element has already been written.
     */
    public void makeTextElement(Writer writer)
      throws IOException
    {
        String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        writer.write("<");URelaxer.makeQName(prefix,"Surface",writer);
        rNSContext_.makeNSMappings(writer);
        
        if (ID_ != null)
        {
            
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ID",writer);
            writer.write("=\"");
            // String attributes are escaped here as in the StringBuffer overload; integer
            // attributes are not.
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            writer.write("\"");
        }
        
        if (jobIDRef_ != null)
        {
            
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","JobIDRef",writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getJobIDRef())));
            writer.write("\"");
        }
        
        if (sectionIndex_ != null)
        {
            
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SectionIndex",writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getSectionIndex()));
            writer.write("\"");
        }
        
        if (foldIndexOfSection_ != null)
        {
            
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldIndexOfSection",writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getFoldIndexOfSection()));
            writer.write("\"");
        }
        
        if (surfaceIndexOfFoldOfSection_ != null)
        {
            
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfFoldOfSection",writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getSurfaceIndexOfFoldOfSection()));
            writer.write("\"");
        }
        
        if (foldIndexOfJob_ != null)
        {
            
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldIndexOfJob",writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getFoldIndexOfJob()));
            writer.write("\"");
        }
        
        if (surfaceIndexOfFoldOfJob_ != null)
        {
            
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfFoldOfJob",writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getSurfaceIndexOfFoldOfJob()));
            writer.write("\"");
        }
        
        if (surfaceIndexOfSection_ != null)
        {
            
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfSection",writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getSurfaceIndexOfSection()));
            writer.write("\"");
        }
        
        if (surfaceIndexOfJob_ != null)
        {
            
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfJob",writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getSurfaceIndexOfJob()));
            writer.write("\"");
        }
        
        if (surfaceIndexOfGangingJob_ != null)
        {
            
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfGangingJob",writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getSurfaceIndexOfGangingJob()));
            writer.write("\"");
        }
        // As in the StringBuffer overload, a separate end tag is always written.
        writer.write(">");
        
        {
            
            int size1 = color_.size();
            for(int i1 = 0; i1 < size1; ++i1)
            {
                Color color = (Color)color_.get(i1);
                color.makeTextElement(writer);
            }
        }
        
        {
            
            int size1 = scrInpositionDocument_.size();
            for(int i1 = 0; i1 < size1; ++i1)
            {
                ScrInpositionDocument document = (ScrInpositionDocument)scrInpositionDocument_.get(i1);
                document.makeTextElement(writer);
            }
        }
        writer.write("</");URelaxer.makeQName(prefix,"Surface",writer);writer.write(">");
    }
    
    /**
     * PrintWriter overload. PrintWriter methods do not throw IOException, so this overload
     * declares none and write errors must be read through the writer's own error check.
     */
    public void makeTextElement(PrintWriter writer)
    {
        String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        writer.print("<");URelaxer.makeQName(prefix,"Surface",writer);
        rNSContext_.makeNSMappings(writer);
        
        if (ID_ != null)
        {
            
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ID",writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            writer.print("\"");
        }
        
        if (jobIDRef_ != null)
        {
            
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","JobIDRef",writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getJobIDRef())));
            writer.print("\"");
        }
        
        if (sectionIndex_ != null)
        {
            
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SectionIndex",writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getSectionIndex()));
            writer.print("\"");
        }
        
        if (foldIndexOfSection_ != null)
        {
            
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldIndexOfSection",writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getFoldIndexOfSection()));
            writer.print("\"");
        }
        
        if (surfaceIndexOfFoldOfSection_ != null)
        {
            
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfFoldOfSection",writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getSurfaceIndexOfFoldOfSection()));
            writer.print("\"");
        }
        
        if (foldIndexOfJob_ != null)
        {
            
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldIndexOfJob",writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getFoldIndexOfJob()));
            writer.print("\"");
        }
        
        if (surfaceIndexOfFoldOfJob_ != null)
        {
            
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfFoldOfJob",writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getSurfaceIndexOfFoldOfJob()));
            writer.print("\"");
        }
        
        if (surfaceIndexOfSection_ != null)
        {
            
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfSection",writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getSurfaceIndexOfSection()));
            writer.print("\"");
        }
        
        if (surfaceIndexOfJob_ != null)
        {
            
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfJob",writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getSurfaceIndexOfJob()));
            writer.print("\"");
        }
        
        if (surfaceIndexOfGangingJob_ != null)
        {
            
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","SurfaceIndexOfGangingJob",writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getSurfaceIndexOfGangingJob()));
            writer.print("\"");
        }
        // As in the other overloads, the start tag is closed here whether or not any children
        // follow.
        writer.print(">");
        
        {
            
            int size1 = color_.size();
            for(int i1 = 0; i1 < size1; ++i1)
            {
                Color color = (Color)color_.get(i1);
                color.makeTextElement(writer);
            }
        }
        
        {
            
            int size1 = scrInpositionDocument_.size();
            for(int i1 = 0; i1 < size1; ++i1)
            {
                ScrInpositionDocument document = (ScrInpositionDocument)scrInpositionDocument_.get(i1);
                document.makeTextElement(writer);
            }
        }
        writer.print("</");URelaxer.makeQName(prefix,"Surface",writer);writer.print(">");
    }
    
    public void makeTextAttribute(StringBuffer buffer)
    {
        
        
    }
    
    public void makeTextAttribute(Writer writer)
      throws IOException
    {
        
        
    }
    
    public void makeTextAttribute(PrintWriter writer)
    {
        
        
    }
    
    /**
     * For the string attributes, returns the stored value passed through URelaxer.getString.
     */
    public String getIDAsString()
    {
        return URelaxer.getString(getID());
    }
    
    public String getJobIDRefAsString()
    {
        return URelaxer.getString(getJobIDRef());
    }
    
    /**
     * The integer forms go through the int getters, so an absent attribute passes -1 to
     * URelaxer.getString rather than a null.
     */
    public String getSectionIndexAsString()
    {
        return URelaxer.getString(getSectionIndex());
    }
    
    public String getFoldIndexOfSectionAsString()
    {
        return URelaxer.getString(getFoldIndexOfSection());
    }
    
    public String getSurfaceIndexOfFoldOfSectionAsString()
    {
        return URelaxer.getString(getSurfaceIndexOfFoldOfSection());
    }
    
    public String getFoldIndexOfJobAsString()
    {
        return URelaxer.getString(getFoldIndexOfJob());
    }
    
    public String getSurfaceIndexOfFoldOfJobAsString()
    {
        return URelaxer.getString(getSurfaceIndexOfFoldOfJob());
    }
    
    public String getSurfaceIndexOfSectionAsString()
    {
        return URelaxer.getString(getSurfaceIndexOfSection());
    }
    
    public String getSurfaceIndexOfJobAsString()
    {
        return URelaxer.getString(getSurfaceIndexOfJob());
    }
    
    public String getSurfaceIndexOfGangingJobAsString()
    {
        return URelaxer.getString(getSurfaceIndexOfGangingJob());
    }

    /**
     * String attributes need no conversion, so these setters only delegate.
     */
    public void setIDByString(String ID) 
    {
        setID(ID);
    }
    
    public void setJobIDRefByString(String jobIDRef) 
    {
        setJobIDRef(jobIDRef);
    }
    
    /**
     * Uses Integer.parseInt, so "12" stores 12. Null, empty or non-numeric text throws
     * NumberFormatException before the setter runs, leaving the field unchanged.
     */
    public void setSectionIndexByString(String sectionIndex) 
    {
        setSectionIndex(Integer.parseInt(sectionIndex));
    }
    
    public void setFoldIndexOfSectionByString(String foldIndexOfSection) 
    {
        setFoldIndexOfSection(Integer.parseInt(foldIndexOfSection));
    }
    
    public void setSurfaceIndexOfFoldOfSectionByString(String surfaceIndexOfFoldOfSection) 
    {
        setSurfaceIndexOfFoldOfSection(Integer.parseInt(surfaceIndexOfFoldOfSection));
    }
    
    public void setFoldIndexOfJobByString(String foldIndexOfJob) 
    {
        setFoldIndexOfJob(Integer.parseInt(foldIndexOfJob));
    }
    
    public void setSurfaceIndexOfFoldOfJobByString(String surfaceIndexOfFoldOfJob) 
    {
        setSurfaceIndexOfFoldOfJob(Integer.parseInt(surfaceIndexOfFoldOfJob));
    }
    
    public void setSurfaceIndexOfSectionByString(String surfaceIndexOfSection) 
    {
        setSurfaceIndexOfSection(Integer.parseInt(surfaceIndexOfSection));
    }
    
    public void setSurfaceIndexOfJobByString(String surfaceIndexOfJob) 
    {
        setSurfaceIndexOfJob(Integer.parseInt(surfaceIndexOfJob));
    }
    
    public void setSurfaceIndexOfGangingJobByString(String surfaceIndexOfGangingJob) 
    {
        // Same parsing rule as the other integer ByString setters.
        setSurfaceIndexOfGangingJob(Integer.parseInt(surfaceIndexOfGangingJob));
    }

    
    /**
     * Returns the XML text. If building it throws any exception, the default Object description is
     * returned instead, so toString itself does not throw.
     */
    public String toString()
    {
        try
        {
            return makeTextDocument();
        }
        catch(Exception e)
        {
            return super.toString();
        }
    }
    public final IRNode rGetParentRNode()
    {
        return parentRNode_;
    }

    /**
     * Set by the container when this object is added to it. Nothing in this class clears it on
     * removal.
     */
    public final void rSetParentRNode(IRNode parent)
    {
        parentRNode_ = parent;
    }

    /**
     * Returns all children in a new array, Colors first and then ScrInpositionDocuments. The array
     * is a snapshot, but its elements are the live children.
     */
    public IRNode[] rGetRNodes()
    {
        List list = new ArrayList();
        
        list.addAll(color_);
        list.addAll(scrInpositionDocument_);
        return (IRNode[])list.toArray(new IRNode[list.size()]);
    }
    
    
    /**
     * Checks an element without building an object. It must have the Surface name in the element
     * namespace, its children must fill the same slots that init registers, and nothing may be
     * left over afterwards. Attributes are not examined.
     */
    public static boolean isMatch(Element element)
    {
        if (!URelaxer2.isTargetElement(element,"http://www.CIP4.org/JDFSchema_1_1","Surface"))
        {
            return false;
        }
        
        {
            RStack rStack = new RStack(element);
            // complex datatype case
            RInterleave rInterleave = new RInterleave(rStack);
            
            // element declare
            rInterleave.addElementSlot(Color.class,"+");
            rInterleave.addElementSlot(ScrInpositionDocument.class,"*");
    
            if (rInterleave.isMatch()) 
            {
                
                // A match that still leaves content on the stack is rejected, so the element
                // counts as a Surface only when the slots account for all of it.
                if (!rStack.isEmptyElement())
                {
                    return false;
                }
                return true;
                
            }
            return false;
            
        }
    
    }
    
    /**
     * Looks at the top element without popping it, so the stack is unchanged whatever the result;
     * an empty stack gives false.
     */
    public static boolean isMatch(RStack rStack)
    {
        Element element = rStack.peekElement();
        if (element == null)
        {
            return false;
        }
        return isMatch(element);
    }
    
    /**
     * Like isMatch(RStack), but pops the element on success so a parent parser can test and
     * consume in one step. On failure the stack is left untouched.
     */
    public static boolean isMatchHungry(RStack rStack)
    {
        Element element = rStack.peekElement();
        if (element == null)
        {
            return false;
        }
        if (isMatch(element))
        {
            rStack.popElement();
            return true;
        }
        return false;
    }
        
}
