/*
 * Maps a ParamSpecified XML element, which carries only the optional Classify and Value string
 * attributes and no child content, to and from an object. Every input path (file, URI, URL,
 * stream, reader, DOM or RStack) ends in init, which reads both attributes. Output is either a DOM
 * element appended to a given parent or the matching text from one of the three makeTextElement
 * variants. The static isMatch methods let a parent test the next sibling element before building
 * one, and isMatchHungry also consumes it.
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

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <p>
 * Bean for the ParamSpecified element: optional Classify and Value
 * attributes, no content.
 * </p>
 */
public class RlxParamSpecified implements Serializable, Cloneable
{
    /**
     * <p>
     * "TargetSides" record constants for String property.
     * </p>
     */
    public static final String CLASSIFY_TARGETSIDES = "TargetSides";
    /**
     * <p>
     * "PrintMode" record constants for String property.
     * </p>
     */
    public static final String CLASSIFY_PRINTMODE = "PrintMode";

    /**
     * ATTRIBUTE
     */
    private String classify_;
    /**
     * ATTRIBUTE
     */
    private String value_;

    /**
     * <p>
     * Constructor
     * </p>
     */
    public RlxParamSpecified()
    {
        super();
        // Both attributes start as empty strings, so a fresh instance writes <ParamSpecified
        // Classify="" Value=""></ParamSpecified>; setting one to null removes it from the output.
        classify_ = "";
        value_ = "";
    }

    public RlxParamSpecified(RlxParamSpecified source)
    {
        super();
        setup(source);
    }

    public RlxParamSpecified(RStack stack)
    {
        super();
        // Consumes the next element from the stack, because setup(RStack) pops it.
        setup(stack);
    }

    public RlxParamSpecified(Document doc)
    {
        super();
        setup(doc.getDocumentElement());
    }

    public RlxParamSpecified(Element element)
    {
        super();
        setup(element);
    }

    public RlxParamSpecified(File file)
            throws IOException, SAXException, ParserConfigurationException
    {
        super();
        setup(file);
    }

    public RlxParamSpecified(String uri)
            throws IOException, SAXException, ParserConfigurationException
    {
        super();
        setup(uri);
    }

    public RlxParamSpecified(URL url)
            throws IOException, SAXException, ParserConfigurationException
    {
        super();
        setup(url);
    }

    public RlxParamSpecified(InputStream in)
            throws IOException, SAXException, ParserConfigurationException
    {
        super();
        setup(in);
    }

    public RlxParamSpecified(InputSource is)
            throws IOException, SAXException, ParserConfigurationException
    {
        super();
        setup(is);
    }

    public RlxParamSpecified(Reader reader)
            throws IOException, SAXException, ParserConfigurationException
    {
        super();
        setup(reader);
    }

    public void setup(RlxParamSpecified source)
    {
        // Only two immutable strings are held, so copying their references gives an independent
        // object.
        setClassify(source.getClassify());
        setValue(source.getValue());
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
        // Pops rather than peeks, so the caller's stack moves on to the next sibling.
        init(stack.popElement());
    }

    /**
     * <p>
     * Private worker method.
     * </p>
     */
    private void init(Element element)
    {
        RStack stack = new RStack(element);

        // Values are taken as read from the element; they are not checked against the CLASSIFY_
        // constants, so any Classify text is kept.
        classify_ = URelaxer.getAttributePropertyAsString(element, "Classify");
        value_ = URelaxer.getAttributePropertyAsString(element, "Value");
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
        // The copy is independent, since the object holds only strings.
        return new RlxParamSpecified(this);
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
        // A Document parent is its own owner, and other nodes give their owner document; the
        // element must be created from that document for appendChild to accept it.
        if (parent instanceof Document)
        {
            doc = (Document) parent;
        } else
        {
            doc = parent.getOwnerDocument();
        }
        Element element = doc.createElement("ParamSpecified");

        // A null attribute is left out, while an empty string is written as an empty attribute.
        if (classify_ != null)
        {
            URelaxer.setAttributePropertyByString(element, "Classify",
                    classify_);
        }
        if (value_ != null)
        {
            URelaxer.setAttributePropertyByString(element, "Value", value_);
        }
        // The element is appended only after both attributes are set on it.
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
        // Parses into a DOM Document through UJAXP and continues through setup(Document); a parse
        // failure throws before any field changes.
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
     * Property accessor: classify
     * </p>
     */
    public final String getClassify()
    {
        return classify_;
    }

    /**
     * <p>
     * Property mutator: classify
     * </p>
     */
    public final void setClassify(String classify)
    {
        // Accepts any string, including null and values other than CLASSIFY_TARGETSIDES and
        // CLASSIFY_PRINTMODE.
        classify_ = classify;
    }

    /**
     * <p>
     * Property accessor: value
     * </p>
     */
    public final String getValue()
    {
        return value_;
    }

    /**
     * <p>
     * Property mutator: value
     * </p>
     */
    public final void setValue(String value)
    {
        // Null drops Value from the output, while an empty string keeps it as Value="".
        value_ = value;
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
        // Writes an explicit start tag and end tag even though the element has no content.
        buffer.append("<ParamSpecified");
        if (classify_ != null)
        {
            buffer.append(" Classify=\"");
            // Both attributes pass through escapeAttrQuot because each is placed inside double
            // quotes.
            buffer.append(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getClassify())));
            buffer.append("\"");
        }
        if (value_ != null)
        {
            buffer.append(" Value=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getValue())));
            buffer.append("\"");
        }
        buffer.append(">");

        buffer.append("</ParamSpecified>");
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
        // propagates and may leave the tag partly written.
        buffer.write("<ParamSpecified");
        if (classify_ != null)
        {
            buffer.write(" Classify=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getClassify())));
            buffer.write("\"");
        }
        if (value_ != null)
        {
            buffer.write(" Value=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getValue())));
            buffer.write("\"");
        }
        buffer.write(">");

        buffer.write("</ParamSpecified>");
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
        buffer.print("<ParamSpecified");
        if (classify_ != null)
        {
            buffer.print(" Classify=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getClassify())));
            buffer.print("\"");
        }
        if (value_ != null)
        {
            buffer.print(" Value=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getValue())));
            buffer.print("\"");
        }
        buffer.print(">");

        buffer.print("</ParamSpecified>");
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
     * Property accessor (as String): classify
     * </p>
     */
    public String getClassifyAsString()
    {
        return URelaxer.getString(getClassify());
    }

    /**
     * <p>
     * Property accessor (as String): value
     * </p>
     */
    public String getValueAsString()
    {
        return URelaxer.getString(getValue());
    }

    /**
     * <p>
     * Property mutator: classify (as String)
     * </p>
     */
    public void setClassifyByString(String string)
    {
        setClassify(string);
    }

    /**
     * <p>
     * Property mutator: value (as String)
     * </p>
     */
    public void setValueByString(String string)
    {
        setValue(string);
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
            // Any exception while building the text falls back to Object's default string.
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
        // Only the element name is checked; attributes are neither required nor validated, so any
        // Classify or Value passes.
        if (!URelaxer.isTargetElement(element, "ParamSpecified"))
            return false;
        RStack stack = new RStack(element);
        boolean $match$ = false;
        // Matches only when the stack reports no remaining child, since this element takes no
        // content.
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
            // ParamSpecified siblings.
            stack.popElement(); // pop element
            return true;
        } else
        {
            return false;
        }
    }
}
