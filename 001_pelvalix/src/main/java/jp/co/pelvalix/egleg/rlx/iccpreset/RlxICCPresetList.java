/*
 * Maps an ICCPresetList XML element to and from an object that holds an optional DeviceModel
 * string, an optional Version number and an ordered list of RlxICCPreset children. Input can come
 * from a file, URI, URL, stream, reader, DOM document or element, or an RStack of sibling
 * elements, and every one of these paths ends in init, which reads the attributes and then builds
 * children while they match. Output goes either to DOM through makeElement and makeDocument or to
 * text through the three makeTextElement variants, which write the attributes and then each preset
 * in list order. The static isMatch methods let a parent test whether an element has this shape
 * before building one.
 */
package jp.co.pelvalix.egleg.rlx.iccpreset;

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
 * <p>
 * Bean for the ICCPresetList element: optional DeviceModel and Version
 * attributes followed by any number of ICCPreset elements.
 * </p>
 */
public class RlxICCPresetList implements Serializable, Cloneable
{
    /**
     * ATTRIBUTE
     */
    private String deviceModel_;
    /**
     * ATTRIBUTE
     */
    private Long version_;
    /**
     * HUNGRY
     */
    private List<RlxICCPreset> iCCPreset_ = new ArrayList<RlxICCPreset>();

    /**
     * <p>
     * Constructor
     * </p>
     */
    public RlxICCPresetList()
    {
        // A fresh instance has DeviceModel as the empty string, Version null and no presets, so
        // its text form is <ICCPresetList DeviceModel=""></ICCPresetList> with no Version
        // attribute.
        super();
        deviceModel_ = "";
    }

    public RlxICCPresetList(RlxICCPresetList source)
    {
        super();
        setup(source);
    }

    public RlxICCPresetList(RStack stack)
    {
        super();
        // Consumes the next element from the stack, because setup(RStack) pops it, so a parent's
        // parsing loop moves past it.
        setup(stack);
    }

    public RlxICCPresetList(Document doc)
    {
        super();
        setup(doc.getDocumentElement());
    }

    public RlxICCPresetList(Element element)
    {
        super();
        setup(element);
    }

    public RlxICCPresetList(File file)
            throws IOException, SAXException, ParserConfigurationException
    {
        super();
        setup(file);
    }

    public RlxICCPresetList(String uri)
            throws IOException, SAXException, ParserConfigurationException
    {
        super();
        setup(uri);
    }

    public RlxICCPresetList(URL url)
            throws IOException, SAXException, ParserConfigurationException
    {
        super();
        setup(url);
    }

    public RlxICCPresetList(InputStream in)
            throws IOException, SAXException, ParserConfigurationException
    {
        super();
        setup(in);
    }

    public RlxICCPresetList(InputSource is)
            throws IOException, SAXException, ParserConfigurationException
    {
        super();
        setup(is);
    }

    public RlxICCPresetList(Reader reader)
            throws IOException, SAXException, ParserConfigurationException
    {
        super();
        setup(reader);
    }

    public void setup(RlxICCPresetList source)
    {
        // The string and the Long are shared by reference, and both are immutable; the presets
        // below are mutable, so they are cloned instead and edits to the copy do not reach the
        // source.
        setDeviceModel(source.getDeviceModel());
        setVersion(source.getVersionAsLong());
        // Clearing first makes setup replace the presets, not append to them, when it is called on
        // an instance that already holds some.
        iCCPreset_.clear();
        int size = source.iCCPreset_.size();
        for (int i = 0; i < size; i++)
        {
            addICCPreset((RlxICCPreset) source.getICCPreset(i).clone());
        }
    }

    public void setup(Document doc)
    {
        setup(doc.getDocumentElement());
    }

    public void setup(Element element)
    {
        init(element);
    }

    public void setup(RStack stack)
    {
        // popElement takes the element off the stack, unlike isMatch(RStack), which only peeks;
        // this is what moves a caller's loop forward.
        init(stack.popElement());
    }

    /**
     * <p>
     * Private worker method.
     * </p>
     */
    private void init(Element element)
    {
        // This stack is built from the element and holds its children; each preset built below
        // takes its input from it.
        RStack stack = new RStack(element);

        // Attributes are read directly from the element through URelaxer; makeElement and the text
        // writers later leave out any attribute whose field is null.
        deviceModel_ = URelaxer.getAttributePropertyAsString(element,
                "DeviceModel");
        version_ = URelaxer.getAttributePropertyAsLongObject(element, "Version");
        // Cleared so that running setup again on an existing instance does not mix old presets
        // with new ones.
        iCCPreset_.clear();
        // Reads presets while the next child matches and stops at the first one that does not;
        // children after that point are left unread and no error is raised. The loop relies on the
        // RlxICCPreset constructor taking the matched child off the stack, as this class's own
        // RStack constructor does, or it would not advance.
        while (RlxICCPreset.isMatch(stack))
        {
            addICCPreset(new RlxICCPreset(stack));
        }
    }

    /**
     * <p>
     * clone method
     * </p>
     * 
     * @see java.lang.Object#clone()
     */
    public Object clone()
    {
        // Through the copy setup, the preset list is copied deeply and the immutable attributes
        // are shared.
        return new RlxICCPresetList(this);
    }

    /**
     * <p>
     * Append this bean as an Element to the given parent node.
     * </p>
     * 
     * @param parent
     */
    public void makeElement(Node parent)
    {
        Document doc;
        // A Document parent is its own owner, and any other node supplies its owner document; the
        // new element must be created from that document before it can be appended to the parent.
        if (parent instanceof Document)
        {
            doc = (Document) parent;
        } else
        {
            doc = parent.getOwnerDocument();
        }
        Element element = doc.createElement("ICCPresetList");

        // A null attribute is left out entirely, while an empty string is still written as an
        // empty attribute.
        if (deviceModel_ != null)
        {
            URelaxer.setAttributePropertyByString(element, "DeviceModel",
                    deviceModel_);
        }
        if (version_ != null)
        {
            URelaxer.setAttributePropertyByLong(element, "Version", version_);
        }
        int size = iCCPreset_.size();
        // Children are appended in list order, so index order in the list becomes document order.
        for (int i = 0; i < size; i++)
        {
            RlxICCPreset value = iCCPreset_.get(i);
            value.makeElement(element);
        }
        // The element is attached only after it is fully built, so the parent never holds a
        // half-filled element.
        parent.appendChild(element);
    }

    public void setup(File file)
            throws IOException, SAXException, ParserConfigurationException
    {
        // Converts the file to a URL and parses from that.
        setup(file.toURL());
    }

    public void setup(String uri)
            throws IOException, SAXException, ParserConfigurationException
    {
        // The stream-style overloads parse into a DOM Document through UJAXP and then continue
        // through setup(Document), so a parse failure throws before any field of this object
        // changes.
        setup(UJAXP.getDocument(uri, 0));
    }

    public void setup(URL url)
            throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(url, 0));
    }

    public void setup(InputStream in)
            throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(in, 0));
    }

    public void setup(InputSource is)
            throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(is, 0));
    }

    public void setup(Reader reader)
            throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(reader, 0));
    }

    public Document makeDocument() throws ParserConfigurationException
    {
        // Builds a new document whose root is this element.
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    /**
     * <p>
     * Property accessor: deviceModel
     * </p>
     */
    public final String getDeviceModel()
    {
        return deviceModel_;
    }

    /**
     * <p>
     * Property mutator: deviceModel
     * </p>
     */
    public final void setDeviceModel(String deviceModel)
    {
        deviceModel_ = deviceModel;
    }

    /**
     * <p>
     * Property accessor: version
     * </p>
     */
    public long getVersion()
    {
        // Returns -1 when Version is absent, so a stored -1 cannot be told apart from a missing
        // value here; checkVersion or getVersionAsLong make that distinction.
        if (version_ == null)
            return -1L;
        return version_.longValue();
    }

    /**
     * <p>
     * Property accessor: version (with default value).
     * </p>
     */
    public long getVersion(long version)
    {
        // The caller chooses the fallback; for example, getVersion(0) returns 0 when no Version is
        // held.
        if (version_ == null)
            return version;
        return version_.longValue();
    }

    /**
     * <p>
     * Property accessor: version (Long wrapper)
     * </p>
     */
    public Long getVersionAsLong()
    {
        return version_;
    }

    /**
     * <p>
     * is ATTRIBUTE instance created ?
     * </p>
     */
    public boolean checkVersion()
    {
        return version_ != null;
    }

    /**
     * <p>
     * Property mutator: version
     * </p>
     */
    public void setVersion(long version)
    {
        // Boxes the primitive, so checkVersion returns true after this call.
        this.version_ = new Long(version);
    }

    /**
     * <p>
     * Property mutator: version (Long wrapper)
     * </p>
     */
    public void setVersion(Long version)
    {
        // Passing null clears Version, which then drops it from all output.
        this.version_ = version;
    }

    /**
     * <p>
     * Property accessor: iCCPreset
     * </p>
     */
    public final RlxICCPreset[] getICCPreset()
    {
        // The array is new, so changing it leaves the list alone, but its elements are the same
        // objects the list holds.
        RlxICCPreset[] array = new RlxICCPreset[iCCPreset_.size()];
        return iCCPreset_.toArray(array);
    }

    /**
     * <p>
     * Property mutator: iCCPreset
     * </p>
     */
    public final void setICCPreset(RlxICCPreset[] iCCPreset)
    {
        // Replaces the whole list; presets are stored as given, not cloned, so later changes to
        // them show through this object.
        iCCPreset_.clear();
        for (int i = 0; i < iCCPreset.length; i++)
        {
            addICCPreset(iCCPreset[i]);
        }
    }

    /**
     * <p>
     * Property mutator: iCCPreset
     * </p>
     */
    public final void setICCPreset(RlxICCPreset iCCPreset)
    {
        // Leaves exactly one entry, the given preset.
        iCCPreset_.clear();
        addICCPreset(iCCPreset);
    }

    /**
     * <p>
     * Hungry iCCPreset adder
     * </p>
     */
    public final void addICCPreset(RlxICCPreset iCCPreset)
    {
        iCCPreset_.add(iCCPreset);
    }

    public final void addICCPreset(RlxICCPreset[] iCCPreset)
    {
        for (int i = 0; i < iCCPreset.length; i++)
        {
            addICCPreset(iCCPreset[i]);
        }
    }

    /**
     * <p>
     * Hungry iCCPreset size method
     * </p>
     */
    public final int sizeICCPreset()
    {
        return iCCPreset_.size();
    }

    /**
     * <p>
     * Hungry iCCPreset accessor with index
     * </p>
     */
    public final RlxICCPreset getICCPreset(int index)
    {
        // Index rules follow ArrayList: an index outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        return iCCPreset_.get(index);
    }

    /**
     * <p>
     * Hungry iCCPreset mutator with index
     * </p>
     */
    public final void setICCPreset(int index, RlxICCPreset iCCPreset)
    {
        iCCPreset_.set(index, iCCPreset);
    }

    /**
     * <p>
     * Hungry iCCPreset adder with index
     * </p>
     */
    public final void addICCPreset(int index, RlxICCPreset iCCPreset)
    {
        // Here the index may equal size, which appends; entries from that index onward shift one
        // place to the right.
        iCCPreset_.add(index, iCCPreset);
    }

    /**
     * <p>
     * Hungry iCCPreset remover with index
     * </p>
     */
    public final void removeICCPreset(int index)
    {
        iCCPreset_.remove(index);
    }

    /**
     * <p>
     * Hungry iCCPreset remover
     * </p>
     */
    public final void removeICCPreset(RlxICCPreset iCCPreset)
    {
        // Removes only the first entry that RlxICCPreset's equals reports as equal to the
        // argument, and does nothing when no entry matches.
        iCCPreset_.remove(iCCPreset);
    }

    /**
     * <p>
     * Hungry iCCPreset removers
     * </p>
     */
    public final void clearICCPreset()
    {
        iCCPreset_.clear();
    }

    /**
     * <p>
     * Generate entire document as text.
     * </p>
     * 
     * @return String
     */
    public String makeTextDocument()
    {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }

    /**
     * <p>
     * Append entire element as text.
     * </p>
     * 
     * @param buffer
     */
    public void makeTextElement(StringBuffer buffer)
    {
        // The start tag is written even when there are no presets, and the element closes with an
        // explicit end tag rather than a self-closing one.
        buffer.append("<ICCPresetList");
        if (deviceModel_ != null)
        {
            buffer.append(" DeviceModel=\"");
            // DeviceModel passes through escapeAttrQuot because it sits inside double quotes;
            // Version is a number and is written unescaped.
            buffer.append(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getDeviceModel())));
            buffer.append("\"");
        }
        if (version_ != null)
        {
            buffer.append(" Version=\"");
            // This line runs only when version_ is set, so the -1 fallback of getVersion never
            // reaches the text.
            buffer.append(URelaxer.getString(getVersion()));
            buffer.append("\"");
        }
        buffer.append(">");

        int size = iCCPreset_.size();
        for (int i = 0; i < size; i++)
        {
            RlxICCPreset value = iCCPreset_.get(i);
            value.makeTextElement(buffer);
        }
        buffer.append("</ICCPresetList>");
    }

    /**
     * <p>
     * Append entire element as text.
     * </p>
     * 
     * @param buffer
     */
    public void makeTextElement(Writer buffer) throws IOException
    {
        // Produces the same output as the StringBuffer variant, but on a Writer; an IOException
        // propagates and may leave part of the element already written.
        buffer.write("<ICCPresetList");
        if (deviceModel_ != null)
        {
            buffer.write(" DeviceModel=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getDeviceModel())));
            buffer.write("\"");
        }
        if (version_ != null)
        {
            buffer.write(" Version=\"");
            buffer.write(URelaxer.getString(getVersion()));
            buffer.write("\"");
        }
        buffer.write(">");

        int size = iCCPreset_.size();
        for (int i = 0; i < size; i++)
        {
            RlxICCPreset value = iCCPreset_.get(i);
            value.makeTextElement(buffer);
        }
        buffer.write("</ICCPresetList>");
    }

    /**
     * <p>
     * Append entire element as text.
     * </p>
     * 
     * @param buffer
     */
    public void makeTextElement(PrintWriter buffer)
    {
        // Produces the same output again; PrintWriter does not throw on write errors, so they show
        // only through its checkError.
        buffer.print("<ICCPresetList");
        if (deviceModel_ != null)
        {
            buffer.print(" DeviceModel=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getDeviceModel())));
            buffer.print("\"");
        }
        if (version_ != null)
        {
            buffer.print(" Version=\"");
            buffer.print(URelaxer.getString(getVersion()));
            buffer.print("\"");
        }
        buffer.print(">");

        int size = iCCPreset_.size();
        for (int i = 0; i < size; i++)
        {
            RlxICCPreset value = iCCPreset_.get(i);
            value.makeTextElement(buffer);
        }
        buffer.print("</ICCPresetList>");
    }

    /**
     * <p>
     * Append attribute as text.
     * </p>
     * 
     * @param buffer
     */
    public void makeTextAttribute(StringBuffer buffer)
    {
    }

    /**
     * <p>
     * Append attribute as text.
     * </p>
     * 
     * @param buffer
     */
    public void makeTextAttribute(Writer buffer) throws IOException
    {
    }

    /**
     * <p>
     * Append attribute as text.
     * </p>
     * 
     * @param buffer
     */
    public void makeTextAttribute(PrintWriter buffer)
    {
    }

    /**
     * <p>
     * Property accessor (as String): deviceModel
     * </p>
     */
    public String getDeviceModelAsString()
    {
        return URelaxer.getString(getDeviceModel());
    }

    /**
     * <p>
     * Property accessor (as String): version
     * </p>
     */
    public String getVersionAsString()
    {
        // Goes through getVersion, so when no Version is held this formats the -1 fallback rather
        // than giving null.
        return URelaxer.getString(getVersion());
    }

    /**
     * <p>
     * Property mutator: deviceModel (as String)
     * </p>
     */
    public void setDeviceModelByString(String string)
    {
        setDeviceModel(string);
    }

    /**
     * <p>
     * Property mutator: version (as String)
     * </p>
     */
    public void setVersionByString(String string)
    {
        // Long.parseLong throws NumberFormatException for null or non-numeric text such as "12a",
        // and the stored Version is then left unchanged.
        setVersion(Long.parseLong(string));
    }

    /**
     * <p>
     * toString method.
     * </p>
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        try
        {
            // Any exception while building the text, including one from a child, falls back to
            // Object's default string.
            return makeTextDocument();
        } catch (Exception parse)
        {
            return super.toString();
        }
    }

    /**
     * <p>
     * isMatch method for element parsing.
     * </p>
     */
    public static boolean isMatch(Element element)
    {
        // The element name is checked first, and the children are then checked against
        // RlxICCPreset.
        if (!URelaxer.isTargetElement(element, "ICCPresetList"))
            return false;
        RStack stack = new RStack(element);
        boolean $match$ = false;
        // Takes matching presets off the stack for as long as they keep matching; zero presets is
        // acceptable.
        while (RlxICCPreset.isMatchHungry(stack))
        {
            $match$ = true;
        }
        // Matches only when the stack reports nothing left, so any other child after the presets
        // makes the whole element fail to match.
        if (!stack.isEmptyElement())
            return false;
        else
            return true;
    }

    /**
     * <p>
     * isMatch method for element parsing.
     * </p>
     */
    public static boolean isMatch(RStack stack)
    {
        // Only peeks, leaving the stack unchanged so the caller can test before building an
        // instance.
        Element element = stack.peekElement();
        if (element == null)
        {
            return false;
        } else
        {
            return isMatch(element);
        }
    }

    /**
     * <p>
     * isMatchHungry method for element parsing.
     * </p>
     */
    public static boolean isMatchHungry(RStack stack)
    {
        Element element = stack.peekElement();
        if (element == null)
        {
            return false;
        }
        if (isMatch(element))
        {
            // On a match the element is consumed, so repeated calls walk through consecutive
            // ICCPresetList siblings.
            stack.popElement(); // pop element
            return true;
        } else
        {
            return false;
        }
    }
}
