/*
 * Represents one Response element, made of four string attributes (SenderID, SenderIP, Type and
 * Status) and an ordered content list of Log, Reason or ResponseRef objects held as
 * IRlxResponseChoice. The parsing paths turn a file, URI, URL, stream, InputSource or Reader into
 * a Document through UJAXP and then call init, which reads the attributes and builds content items
 * from the child elements. Output is delegated: makeElement and the makeTextElement overloads
 * write the Response's own attributes and then ask each content item to write itself, so the item
 * classes decide their own shape. The static isMatch methods let a parent test an element before
 * building a Response.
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
 * clone returns a copy whose content items are cloned one by one rather than shared.
 */
public class RlxResponse
    implements
        Serializable,
        Cloneable
{
    /**
     * The four attribute fields follow one rule: null leaves that attribute out of every output.
     * The no-argument constructor starts all four as empty strings, so a fresh object writes all
     * of them.
     */
    private String senderID_;
    private String senderIP_;
    private String type_;
    private String status_;
    /**
     * A raw list whose readers all cast entries to IRlxResponseChoice. init fills it with RlxLog,
     * RlxReason and RlxResponseRef objects in document order, while the add and set methods accept
     * any IRlxResponseChoice.
     */
    private List content_ = new ArrayList();
    
    public RlxResponse()
    {
        senderID_ = "";
        senderIP_ = "";
        type_ = "";
        status_ = "";
    }
    
    public RlxResponse(RlxResponse source)
    {
        setup(source);
    }
    
    /**
     * Pops the next element off the caller's stack and parses it without checking its name, so
     * callers are expected to test isMatch first.
     */
    public RlxResponse(RStack stack)
    {
        setup(stack);
    }
    
    public RlxResponse(Document document)
    {
        setup(document.getDocumentElement());
    }
    
    public RlxResponse(Element element)
    {
        setup(element);
    }
    
    public RlxResponse(File file)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(file);
    }
    
    public RlxResponse(String uri)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(uri);
    }
    
    public RlxResponse(URL url)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(url);
    }
    
    public RlxResponse(InputStream in)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(in);
    }
    
    public RlxResponse(InputSource input)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(input);
    }
    
    public RlxResponse(Reader reader)
        throws java.io.IOException,
               org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException
    {
        setup(reader);
    }
    
    /**
     * Copies source into this object: the attribute strings are shared and each content item is
     * cloned through the interface, so changes to the items of one object do not reach the other.
     * The list is cleared first so that repeated calls replace rather than append.
     */
    public void setup(RlxResponse source)
    {
        this.setSenderID(source.getSenderID());
        this.setSenderIP(source.getSenderIP());
        this.setType(source.getType());
        this.setStatus(source.getStatus());
        this.content_.clear();
        for (int i = 0, count = source.content_.size(); i < count; ++i) {
            this.addContent((IRlxResponseChoice)(source.getContent(i).clone()));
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
    
    public void setup(RStack stack)
    {
        init(stack.popElement());
    }
    
    /**
     * The attributes are read from the element itself before any child is read; the stack is used
     * only to walk the children.
     */
    private void init(Element element)
    {
        RStack stack = new RStack(element);
        if (true) {
            senderID_ = URelaxer.getAttributePropertyAsString(element, "SenderID");
        }
        if (true) {
            senderIP_ = URelaxer.getAttributePropertyAsString(element, "SenderIP");
        }
        if (true) {
            type_ = URelaxer.getAttributePropertyAsString(element, "Type");
        }
        if (true) {
            status_ = URelaxer.getAttributePropertyAsString(element, "Status");
        }
        this.content_.clear();
        // Each pass tries Log, then Reason, then ResponseRef on the next child, and the first type
        // that matches builds an item, so here these types may appear in any mix. The loop ends at
        // the first child that none of them accepts, and later children are left unread. It relies
        // on each constructor taking its element off the stack; otherwise the same child would
        // match forever.
        while (true) {
            if (RlxLog.isMatch(stack)) {
                this.addContent(new RlxLog(stack));
            } else if (RlxReason.isMatch(stack)) {
                this.addContent(new RlxReason(stack));
            } else if (RlxResponseRef.isMatch(stack)) {
                this.addContent(new RlxResponseRef(stack));
            } else {
                break;
            }
        }
    }
    
    @Override
    public Object clone()
    {
        return new RlxResponse(this);
    }
    
    /**
     * When node is a Document it is used directly to create elements, since a Document's own
     * getOwnerDocument returns null. Each non-null attribute is set, then every content item
     * appends its own element under the new Response in list order. Only after that is the
     * Response appended to node.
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
        
        e = ownerDocument.createElement("Response");
        if (true) {
            if (senderID_ != null) {
                URelaxer.setAttributePropertyByString(e, "SenderID", senderID_);
            }
        }
        if (true) {
            if (senderIP_ != null) {
                URelaxer.setAttributePropertyByString(e, "SenderIP", senderIP_);
            }
        }
        if (true) {
            if (type_ != null) {
                URelaxer.setAttributePropertyByString(e, "Type", type_);
            }
        }
        if (true) {
            if (status_ != null) {
                URelaxer.setAttributePropertyByString(e, "Status", status_);
            }
        }
        for (int i = 0, count = this.content_.size(); i < count; ++i) {
            ((IRlxResponseChoice)this.content_.get(i)).makeElement(e);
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
     * earlier state. On success only the root element is read.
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

    /**
     * Builds a new Document whose root is this Response. Calling makeElement again on that same
     * Document would be rejected by DOM, because a document holds only one root element.
     */
    public Document makeDocument()
        throws javax.xml.parsers.ParserConfigurationException
    {
        Document document = UJAXP.makeDocument();
        this.makeElement(document);
        return document;
    }
    
    public final String getSenderID()
    {
        return this.senderID_;
    }

    public final void setSenderID(String senderID)
    {
        this.senderID_ = senderID;
    }

    public final String getSenderIP()
    {
        return this.senderIP_;
    }

    public final void setSenderIP(String senderIP)
    {
        this.senderIP_ = senderIP;
    }

    public final String getType()
    {
        return this.type_;
    }

    public final void setType(String type)
    {
        this.type_ = type;
    }

    public final String getStatus()
    {
        return this.status_;
    }

    public final void setStatus(String status)
    {
        this.status_ = status;
    }

    /**
     * Returns a new array on each call. Changing it does not touch this object, but the items are
     * the same objects the list holds.
     */
    public final IRlxResponseChoice[] getContent()
    {
        IRlxResponseChoice[] array = new IRlxResponseChoice[this.content_.size()];
        return (IRlxResponseChoice[])this.content_.toArray(array);
    }

    /**
     * Stores the given items without copying them. A null array throws NullPointerException after
     * the clear, which leaves the content empty.
     */
    public final void setContent(IRlxResponseChoice[] content)
    {
        this.content_.clear();
        for (int i = 0; i < content.length; ++i) {
            this.addContent(content[i]);
        }
    }

    /**
     * Leaves exactly one item, even if that item is null.
     */
    public final void setContent(IRlxResponseChoice content)
    {
        this.content_.clear();
        this.addContent(content);
    }
        
    public final void addContent(IRlxResponseChoice content)
    {
        this.content_.add(content);
    }
        
    public final void addContent(IRlxResponseChoice[] content)
    {
        for (int i = 0; i < content.length; ++i) {
            this.addContent(content[i]);
        }
    }
        
    public final int sizeContent()
    {
        return this.content_.size();
    }
        
    /**
     * The index methods follow java.util.List rules: an out-of-range index throws
     * IndexOutOfBoundsException, and adding at an index equal to the size appends.
     */
    public final IRlxResponseChoice getContent(int index)
    {
        return (IRlxResponseChoice)this.content_.get(index);
    }
        
    public final void setContent(int index, IRlxResponseChoice content)
    {
        this.content_.set(index, content);
    }
        
    public final void addContent(int index, IRlxResponseChoice content)
    {
        this.content_.add(index, content);
    }
        
    public final void removeContent(int index)
    {
        this.content_.remove(index);
    }

    /**
     * Removes only the first item equal to the argument; nothing changes if no item is equal.
     */
    public final void removeContent(IRlxResponseChoice content)
    {
        this.content_.remove(content);
    }

    public final void clearContent()
    {
        this.content_.clear();
    }

    public String makeTextDocument()
    {
        StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }
    
    /**
     * Writes the makeElement shape as text in two passes over the content. First, each item's
     * makeTextAttribute may add attributes to the open <Response start tag. Then, after >, each
     * item's makeTextElement writes its element. For example, all four attributes null and one
     * Reason with a null code give <Response><Reason></Reason></Response>. Attribute values go
     * through URelaxer.getString and escapeAttrQuot before being placed between double quotes.
     */
    public void makeTextElement(StringBuffer sb)
    {
        sb.append("<Response");
        if (true) {
            if (senderID_ != null) {
                sb.append(" SenderID=\"");
                sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderID())));
                sb.append("\"");
            }
        }
        if (true) {
            if (senderIP_ != null) {
                sb.append(" SenderIP=\"");
                sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderIP())));
                sb.append("\"");
            }
        }
        if (true) {
            if (type_ != null) {
                sb.append(" Type=\"");
                sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
                sb.append("\"");
            }
        }
        if (true) {
            if (status_ != null) {
                sb.append(" Status=\"");
                sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
                sb.append("\"");
            }
        }
        // This pass must run before > is written; if it ran afterwards, item attributes would land
        // in element content instead of the start tag.
        for (int i = 0, count = this.content_.size(); i < count; ++i) {
            ((IRlxResponseChoice)this.content_.get(i)).makeTextAttribute(sb);
        }
        sb.append(">");
        for (int i = 0, count = this.content_.size(); i < count; ++i) {
            ((IRlxResponseChoice)this.content_.get(i)).makeTextElement(sb);
        }
        sb.append("</Response>");
    }

    /**
     * An IOException from any write stops output part way, leaving a partial Response in the
     * writer.
     */
    public void makeTextElement(Writer writer)
        throws IOException
    {
        writer.write("<Response");
        if (true) {
            if (senderID_ != null) {
                writer.write(" SenderID=\"");
                writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderID())));
                writer.write("\"");
            }
        }
        if (true) {
            if (senderIP_ != null) {
                writer.write(" SenderIP=\"");
                writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderIP())));
                writer.write("\"");
            }
        }
        if (true) {
            if (type_ != null) {
                writer.write(" Type=\"");
                writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
                writer.write("\"");
            }
        }
        if (true) {
            if (status_ != null) {
                writer.write(" Status=\"");
                writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
                writer.write("\"");
            }
        }
        for (int i = 0, count = this.content_.size(); i < count; ++i) {
            ((IRlxResponseChoice)this.content_.get(i)).makeTextAttribute(writer);
        }
        writer.write(">");
        for (int i = 0, count = this.content_.size(); i < count; ++i) {
            ((IRlxResponseChoice)this.content_.get(i)).makeTextElement(writer);
        }
        writer.write("</Response>");
    }

    /**
     * PrintWriter does not throw IOException; write errors show only through its checkError.
     */
    public void makeTextElement(PrintWriter writer)
    {
        writer.print("<Response");
        if (true) {
            if (senderID_ != null) {
                writer.print(" SenderID=\"");
                writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderID())));
                writer.print("\"");
            }
        }
        if (true) {
            if (senderIP_ != null) {
                writer.print(" SenderIP=\"");
                writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderIP())));
                writer.print("\"");
            }
        }
        if (true) {
            if (type_ != null) {
                writer.print(" Type=\"");
                writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
                writer.print("\"");
            }
        }
        if (true) {
            if (status_ != null) {
                writer.print(" Status=\"");
                writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
                writer.print("\"");
            }
        }
        for (int i = 0, count = this.content_.size(); i < count; ++i) {
            ((IRlxResponseChoice)this.content_.get(i)).makeTextAttribute(writer);
        }
        writer.print(">");
        for (int i = 0, count = this.content_.size(); i < count; ++i) {
            ((IRlxResponseChoice)this.content_.get(i)).makeTextElement(writer);
        }
        writer.print("</Response>");
    }

    /**
     * Adds nothing, so a Response contributes no attributes to an enclosing element's start tag.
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
    
    public String getSenderIDAsString()
    {
        return URelaxer.getString(getSenderID());
    }
    
    public String getSenderIPAsString()
    {
        return URelaxer.getString(getSenderIP());
    }
    
    public String getTypeAsString()
    {
        return URelaxer.getString(getType());
    }
    
    public String getStatusAsString()
    {
        return URelaxer.getString(getStatus());
    }
    
    public void setSenderIDByString(String senderID)
    {
        this.setSenderID(senderID);
    }
    
    public void setSenderIPByString(String senderIP)
    {
        this.setSenderIP(senderIP);
    }
    
    public void setTypeByString(String type)
    {
        this.setType(type);
    }
    
    public void setStatusByString(String status)
    {
        this.setStatus(status);
    }
    
    /**
     * Falls back to Object.toString if building the text throws, for example on a null content
     * item.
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
     * Returns true only for a Response element whose matched children leave stack.isEmptyElement()
     * true. Log is tried first, and once one matches only further Logs are consumed; otherwise one
     * Reason or one ResponseRef may be consumed. For example, Log, Log passes. Reason, Reason
     * fails because the second Reason is left for the empty check. Log then Reason fails because
     * the Log branch never tries Reason.
     */
    public static boolean isMatch(Element element)
    {
        if (! URelaxer.isTargetElement(element, "Response")) return false;
        RStack stack = new RStack(element);
        boolean match = false;
        
        // Content is a run of Log elements, a single Reason or a single ResponseRef.
        if (RlxLog.isMatchHungry(stack)) {
            match = true;
            // The first Log was consumed by the test above; this loop consumes every further Log
            // in a row.
            while (RlxLog.isMatchHungry(stack)) {}
        } else if (RlxReason.isMatchHungry(stack)) {
            match = true;
        } else if (RlxResponseRef.isMatchHungry(stack)) {
            match = true;
        }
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
