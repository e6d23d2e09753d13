/*
 * Represents one Reason element, made of a Code string and an ordered list of RlxAdditionalInfo
 * children, and converts it between DOM, text and this object. The parsing paths turn a file, URI,
 * URL, stream, InputSource or Reader into a Document through UJAXP and then call init, which reads
 * Code and pulls matching AdditionalInfo children off an RStack. makeElement and the
 * makeTextElement overloads write the same shape back out. The static isMatch methods let a parent
 * test its next child before building a Reason from it.
 */
package jp.co.pelvalix.equios.unit.gk.common.rlx;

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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Because it is an IRlxResponseChoice, a Reason can sit in RlxResponse's content list, which calls
 * clone, makeElement and the text methods on it.
 */
public class RlxReason
    implements
        Serializable,
        Cloneable,
        IRlxTargetChoice,
        IRlxResponseChoice
{
    /**
     * A null code leaves the Code attribute out of every output. The no-argument constructor
     * starts it as an empty string, so a fresh object still writes Code.
     */
    private String code_;
    private List additionalInfo_ = new ArrayList();
    
    public RlxReason()
    {
        code_ = "";
    }
    
    public RlxReason(RlxReason source)
    {
        setup(source);
    }
    
    public RlxReason(RStack stack)
    {
        setup(stack);
    }
    
    public RlxReason(Document document)
    {
        setup(document.getDocumentElement());
    }
    
    public RlxReason(Element element)
    {
        setup(element);
    }
    
    public RlxReason(File file)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(file);
    }
    
    public RlxReason(String uri)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(uri);
    }
    
    public RlxReason(URL url)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(url);
    }
    
    public RlxReason(InputStream in)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(in);
    }
    
    public RlxReason(InputSource input)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(input);
    }
    
    public RlxReason(Reader reader)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(reader);
    }
    
    /**
     * Copies source into this object: the code string is shared and each AdditionalInfo is cloned,
     * so editing the entries of one object does not change the other. The list is cleared first so
     * that repeated setup calls do not append to old entries.
     */
    public void setup(RlxReason source)
    {
        this.setCode(source.getCode());
        this.additionalInfo_.clear();
        for (int i = 0, count = source.additionalInfo_.size(); i < count; ++i) {
            this.addAdditionalInfo((RlxAdditionalInfo)(source.getAdditionalInfo(i).clone()));
        }
    }
    
    public void setup(Document document)
    {
        setup(document.getDocumentElement());
    }
    
    public void setup(Element element)
    {
        init(element);
    }
    
    /**
     * Pops the element before parsing, so the caller's stack moves past it. The element's name is
     * not checked here, which is why callers test isMatch first.
     */
    public void setup(RStack stack)
    {
        init(stack.popElement());
    }
    
    /**
     * Children are consumed in order while RlxAdditionalInfo.isMatch accepts the stack's next
     * element. The loop stops at the first child that is not AdditionalInfo, so later children are
     * not read. It relies on the RlxAdditionalInfo(RStack) constructor taking the element off the
     * stack; otherwise the same child would match forever.
     */
    private void init(Element element)
    {
        RStack stack = new RStack(element);
        if (true) {
            code_ = URelaxer.getAttributePropertyAsString(element, "Code");
        }
        this.additionalInfo_.clear();
        while (RlxAdditionalInfo.isMatch(stack)) {
            this.addAdditionalInfo(new RlxAdditionalInfo(stack));
        }
    }
    
    @Override
    public Object clone()
    {
        return new RlxReason(this);
    }
    
    /**
     * When node is a Document it is used directly to create elements, since a Document's own
     * getOwnerDocument returns null. The new element is appended to node last, after Code and
     * every AdditionalInfo child have been added.
     */
    public void makeElement(Node node)
    {
        Document ownerDocument;
        Element e;
        
        if (node instanceof Document) {
            ownerDocument = (Document)node;
        } else {
            ownerDocument = node.getOwnerDocument();
        }
        
        e = ownerDocument.createElement("Reason");
        if (true) {
            if (code_ != null) {
                URelaxer.setAttributePropertyByString(e, "Code", code_);
            }
        }
        for (int i = 0, count = this.additionalInfo_.size(); i < count; ++i) {
            ((RlxAdditionalInfo)this.additionalInfo_.get(i)).makeElement(e);
        }
        node.appendChild(e);
    }
    
    public void setup(File file)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(file.toURL());
    }
    
    /**
     * Parse failures escape as the declared exceptions before init runs, so this object keeps its
     * earlier state.
     */
    public void setup(String uri)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(UJAXP.getDocument(uri, 0));
    }
    
    public void setup(URL url)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(UJAXP.getDocument(url, 0));
    }
    
    public void setup(InputStream in)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(UJAXP.getDocument(in, 0));
    }
    
    public void setup(InputSource input)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(UJAXP.getDocument(input, 0));
    }

    public void setup(Reader reader)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(UJAXP.getDocument(reader, 0));
    }

    public Document makeDocument()
        throws javax.xml.parsers.ParserConfigurationException
    {
        Document document = UJAXP.makeDocument();
        this.makeElement(document);
        return document;
    }
    
    public final String getCode()
    {
        return this.code_;
    }

    public final void setCode(String code)
    {
        this.code_ = code;
    }

    /**
     * Returns a new array on each call. Resizing it does not touch this object, but its elements
     * are the same objects the list holds.
     */
    public final RlxAdditionalInfo[] getAdditionalInfo()
    {
        RlxAdditionalInfo[] array = new RlxAdditionalInfo[this.additionalInfo_.size()];
        return (RlxAdditionalInfo[])this.additionalInfo_.toArray(array);
    }

    /**
     * Stores the given objects without copying them. A null array throws NullPointerException
     * after the clear, which leaves the list empty.
     */
    public final void setAdditionalInfo(RlxAdditionalInfo[] additionalInfo)
    {
        this.additionalInfo_.clear();
        for (int i = 0; i < additionalInfo.length; ++i) {
            this.addAdditionalInfo(additionalInfo[i]);
        }
    }

    public final void setAdditionalInfo(RlxAdditionalInfo additionalInfo)
    {
        this.additionalInfo_.clear();
        this.addAdditionalInfo(additionalInfo);
    }
        
    public final void addAdditionalInfo(RlxAdditionalInfo additionalInfo)
    {
        this.additionalInfo_.add(additionalInfo);
    }
        
    public final void addAdditionalInfo(RlxAdditionalInfo[] additionalInfo)
    {
        for (int i = 0; i < additionalInfo.length; ++i) {
            this.addAdditionalInfo(additionalInfo[i]);
        }
    }
        
    public final int sizeAdditionalInfo()
    {
        return this.additionalInfo_.size();
    }
        
    /**
     * The index methods follow java.util.List rules: an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    public final RlxAdditionalInfo getAdditionalInfo(int index)
    {
        return (RlxAdditionalInfo)this.additionalInfo_.get(index);
    }
        
    public final void setAdditionalInfo(int index, RlxAdditionalInfo additionalInfo)
    {
        this.additionalInfo_.set(index, additionalInfo);
    }
        
    public final void addAdditionalInfo(int index, RlxAdditionalInfo additionalInfo)
    {
        this.additionalInfo_.add(index, additionalInfo);
    }
        
    public final void removeAdditionalInfo(int index)
    {
        this.additionalInfo_.remove(index);
    }

    /**
     * Removes only the first entry equal to the argument; nothing changes if no entry is equal.
     */
    public final void removeAdditionalInfo(RlxAdditionalInfo additionalInfo)
    {
        this.additionalInfo_.remove(additionalInfo);
    }

    public final void clearAdditionalInfo()
    {
        this.additionalInfo_.clear();
    }

    public String makeTextDocument()
    {
        StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }
    
    /**
     * Writes the makeElement shape as text, always with a separate closing tag. For example, with
     * code null and no AdditionalInfo the output is <Reason></Reason>. The code value goes through
     * URelaxer.getString and escapeAttrQuot before it is placed between double quotes.
     */
    public void makeTextElement(StringBuffer sb)
    {
        sb.append("<Reason");
        if (true) {
            if (code_ != null) {
                sb.append(" Code=\"");
                sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCode())));
                sb.append("\"");
            }
        }
        sb.append(">");
        for (int i = 0, count = this.additionalInfo_.size(); i < count; ++i) {
            ((RlxAdditionalInfo)this.additionalInfo_.get(i)).makeTextElement(sb);
        }
        sb.append("</Reason>");
    }

    /**
     * An IOException from any write stops output part way, leaving a partial element in the
     * writer.
     */
    public void makeTextElement(Writer writer)
        throws IOException
    {
        writer.write("<Reason");
        if (true) {
            if (code_ != null) {
                writer.write(" Code=\"");
                writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCode())));
                writer.write("\"");
            }
        }
        writer.write(">");
        for (int i = 0, count = this.additionalInfo_.size(); i < count; ++i) {
            ((RlxAdditionalInfo)this.additionalInfo_.get(i)).makeTextElement(writer);
        }
        writer.write("</Reason>");
    }

    /**
     * PrintWriter does not throw IOException; write errors show only through its checkError.
     */
    public void makeTextElement(PrintWriter writer)
    {
        writer.print("<Reason");
        if (true) {
            if (code_ != null) {
                writer.print(" Code=\"");
                writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCode())));
                writer.print("\"");
            }
        }
        writer.print(">");
        for (int i = 0, count = this.additionalInfo_.size(); i < count; ++i) {
            ((RlxAdditionalInfo)this.additionalInfo_.get(i)).makeTextElement(writer);
        }
        writer.print("</Reason>");
    }

    /**
     * Adds nothing. RlxResponse calls this on each content item so the item can add attributes to
     * the Response start tag, and a Reason contributes none.
     */
    public void makeTextAttribute(StringBuffer sb)
    {
        // Empty
    }
    
    public void makeTextAttribute(Writer writer)
        throws IOException
    {
        // Empty
    }
    
    public void makeTextAttribute(PrintWriter writer)
    {
        // Empty
    }
    
    public String getCodeAsString()
    {
        return URelaxer.getString(getCode());
    }
    
    public void setCodeByString(String code)
    {
        this.setCode(code);
    }
    
    /**
     * Falls back to Object.toString if building the text throws, for example on a null list entry.
     */
    @Override
    public String toString()
    {
        try {
            return makeTextDocument();
        } catch (Exception ex) {
            return super.toString();
        }
    }
    
    /**
     * Returns true only for a Reason element whose children are all AdditionalInfo: leading
     * AdditionalInfo children are consumed, then stack.isEmptyElement() must hold. For example,
     * two AdditionalInfo children pass, while an AdditionalInfo followed by any other element
     * fails.
     */
    public static boolean isMatch(Element element)
    {
        if (! URelaxer.isTargetElement(element, "Reason")) return false;
        RStack stack = new RStack(element);
        boolean match = false;
        
        do {
            while (RlxAdditionalInfo.isMatchHungry(stack)) match = true;
        } while (false);
        if (! stack.isEmptyElement()) return false;
        
        return true;
    }
    
    public static boolean isMatch(RStack stack)
    {
        Element element = stack.peekElement();
        if (element == null) return false;
        return isMatch(element);
    }
    
    /**
     * Pops only on success, so a failed test leaves the stack unchanged for the caller's next try.
     */
    public static boolean isMatchHungry(RStack stack)
    {
        Element element = stack.peekElement();
        if (element == null) return false;
        if (isMatch(element)) {
            stack.popElement();
            return true;
        } else {
            return false;
        }
    }
} // End of Class
