/*
 * Holds one ExposedMedia XML element with Side and Status attributes and an ordered list of nested
 * ExposedMedia4 children, and is the child type that ExposedMedia2 reads and writes. Every
 * constructor and setup overload that parses XML ends in init, which reads the two attributes and
 * then builds ExposedMedia4 children from the element's child stack while they match. makeElement
 * and the three makeTextElement overloads write this element and then hand off to each
 * ExposedMedia4 in list order, so nesting is produced recursively. The static isMatch methods let
 * ExposedMedia2 check and consume these elements from its own stack.
 */
package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Mutable and unsynchronized; copies made by clone or the copy constructor hold their own cloned
 * children.
 */
public class ExposedMedia3 implements java.io.Serializable, Cloneable {

    private String side_;

    private String status_;

    /**
     * Raw list that holds ExposedMedia4 objects only by convention; each reader casts entries back
     * to ExposedMedia4.
     */
    private java.util.List exposedMedia4_ = new java.util.ArrayList();

    /**
     * Empty strings rather than null, so a default object still writes Side and Status attributes,
     * with empty values.
     */
    public ExposedMedia3() {
        side_ = "";
        status_ = "";
    }

    public ExposedMedia3(ExposedMedia3 o) {
        setup(o);
    }

    /**
     * Reads the element popped from rs; ExposedMedia2.init relies on this pop to move its loop
     * forward.
     */
    public ExposedMedia3(RStack rs) {
        setup(rs);
    }

    public ExposedMedia3(Document doc) {
        setup(doc.getDocumentElement());
    }

    public ExposedMedia3(Element el) {
        setup(el);
    }

    public ExposedMedia3(File f)
        throws java.io.IOException, org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException {

        setup(f);
    }

    public ExposedMedia3(String xml)
        throws java.io.IOException, org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException {

        setup(xml);
    }

    public ExposedMedia3(java.net.URL url)
        throws java.io.IOException, org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException {

        setup(url);
    }

    public ExposedMedia3(java.io.InputStream in)
        throws java.io.IOException, org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException {

        setup(in);
    }

    public ExposedMedia3(InputSource is)
        throws java.io.IOException, org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException {

        setup(is);
    }

    public ExposedMedia3(java.io.Reader r)
        throws java.io.IOException, org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException {

        setup(r);
    }

    /**
     * Deep copy of the children through ExposedMedia4.clone; the strings are shared. Clearing
     * first makes this a replacement, not an append, when the object already has children.
     */
    public void setup(ExposedMedia3 o) {
        setSide(o.getSide());
        setStatus(o.getStatus());
        exposedMedia4_.clear();
        int num = o.exposedMedia4_.size();
        for (int i = 0; i < num; ++i) {
            addExposedMedia4(
                (ExposedMedia4) (o.getExposedMedia4(i).clone()));
        }
    }

    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(Element el) {
        init(el);
    }

    public void setup(RStack rs) {
        init(rs.popElement());
    }

    private void init(Element elem) {
        // A separate stack over elem's children, so reading them does not move any stack the
        // caller holds.
        RStack rs = new RStack(elem);
        side_ = URelaxer.getAttributePropertyAsString(elem, "Side");
        status_ = URelaxer.getAttributePropertyAsString(elem, "Status");

        exposedMedia4_.clear();
        // Only the constructor pops, so each pass consumes exactly one child; without that pop the
        // loop would never end. Reading stops at the first non-matching child and silently skips
        // everything after it, so children [match, other] yield one ExposedMedia4.
        while (ExposedMedia4.isMatch(rs)) {
            addExposedMedia4(new ExposedMedia4(rs));
        }
    }

    public Object clone() {
        return new ExposedMedia3(this);
    }

    public void makeElement(Node node) {
        Document doc;
        // A Document node has no owner document, so it serves as its own factory; other nodes use
        // their owner.
        if (node instanceof Document) {
            doc = (Document) node;
        } else {
            doc = node.getOwnerDocument();
        }
        Element el;
        el = doc.createElement("ExposedMedia");
        if (side_!= null) {
            URelaxer.setAttributePropertyByString(el,"Side",side_);
        }
        if (status_!= null) {
            URelaxer.setAttributePropertyByString(el,"Status",status_);
        }
        int size;

        // Children go into el first and el is appended last, so node gains one complete subtree
        // placed after its existing children.
        size =  exposedMedia4_.size();
        for (int i =0; i < size ; ++i) {
            ((ExposedMedia4)exposedMedia4_.get(i)).makeElement(el);
        }
        node.appendChild(el);
    }

    public void setup(File f)
        throws IOException, SAXException, ParserConfigurationException {

        setup(f.toURL());
    }

    public void setup(String xml)
        throws IOException, SAXException, ParserConfigurationException {

        setup(UJAXP.getDocument(xml, 0));
    }

    public void setup(URL url)
        throws IOException, SAXException, ParserConfigurationException {

        setup(UJAXP.getDocument(url, 0));
    }

    public void setup(InputStream in)
        throws IOException, SAXException, ParserConfigurationException {

        setup(UJAXP.getDocument(in, 0));
    }

    public void setup(InputSource is)
        throws IOException, SAXException, ParserConfigurationException {

        setup(UJAXP.getDocument(is, 0));
    }

    public void setup(Reader r)
        throws IOException, SAXException, ParserConfigurationException {

        setup(UJAXP.getDocument(r, 0));
    }

    /**
     * Creates a fresh document and makes this element its root.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    public final String getSide() {
        return side_;
    }

    public final void setSide(String side) {
        side_ = side;
    }

    public final String getStatus() {
        return status_;
    }

    public final void setStatus(String status) {
        status_ = status;
    }

    /**
     * A fresh array on each call; its slots are independent of the list but point at the same
     * child objects.
     */
    public final ExposedMedia4[] getExposedMedia4() {
        ExposedMedia4[] exposedMedia4 = new ExposedMedia4[exposedMedia4_.size()];
        return (ExposedMedia4[]) exposedMedia4_.toArray(
            exposedMedia4);
    }

    /**
     * Clears, then appends each entry; null entries are kept and cause NullPointerException later
     * when output calls them.
     */
    public final void setExposedMedia4(ExposedMedia4[] os) {
        exposedMedia4_.clear();
        for (int i = 0; i < os.length; ++i) {
            addExposedMedia4(os[i]);
        }
    }

    public final void setExposedMedia4(ExposedMedia4 o) {
        exposedMedia4_.clear();
        addExposedMedia4(o);
    }

    public final void addExposedMedia4(ExposedMedia4 o) {
        exposedMedia4_.add(o);
    }

    public final void addExposedMedia4(ExposedMedia4[] os) {
        for (int i = 0; i < os.length; ++i) {
            addExposedMedia4(os[i]);
        }
    }

    public final int sizeExposedMedia4() {
        return exposedMedia4_.size();
    }

    /**
     * Follows ArrayList index rules: an out-of-range index throws IndexOutOfBoundsException; the
     * inserting overload also allows an index equal to the size.
     */
    public final ExposedMedia4 getExposedMedia4(int index) {
        return (ExposedMedia4) exposedMedia4_.get(index);
    }

    public final void setExposedMedia4(int index, ExposedMedia4 o) {
        exposedMedia4_.set(index, o);
    }

    public final void addExposedMedia4(int index, ExposedMedia4 o) {
        exposedMedia4_.add(index, o);
    }

    public final void removeExposedMedia4(int index) {
        exposedMedia4_.remove(index);
    }

    /**
     * Matches by equals, which ExposedMedia4 is not shown overriding here, so in practice only the
     * identical object is removed.
     */
    public final void removeExposedMedia4(ExposedMedia4 o) {
        exposedMedia4_.remove(o);
    }

    public final void clearExposedMedia4() {
        exposedMedia4_.clear();
    }

    public String makeTextDocument() {
        StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }

    /**
     * Attributes that are null are omitted and others are escaped; the closing tag is always
     * explicit. Side Front, Status OK and one empty ExposedMedia4 child give the opening tag with
     * both attributes, that child's text, then </ExposedMedia>.
     */
    public void makeTextElement(StringBuffer sb) {
        sb.append("<ExposedMedia");
        if (side_ != null) {
            sb.append(" Side=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSide())));
            sb.append("\"");
        }
        if (status_ != null) {
            sb.append(" Status=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getStatus())));
            sb.append("\"");
        }
        sb.append(">");
        int size;

        size =  exposedMedia4_.size();
        for (int i =0; i < size ; ++i) {
            ((ExposedMedia4)exposedMedia4_.get(i)).makeTextElement(sb);
        }
        sb.append("</ExposedMedia>");
    }

    /**
     * Same text as the StringBuffer form; IOException from w reaches the caller, possibly after
     * part of the element was written.
     */
    public void makeTextElement(Writer w) throws IOException {
        w.write("<ExposedMedia");
        if (side_ != null) {
            w.write(" Side=\"");
            w.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSide())));
            w.write("\"");
        }
        if (status_ != null) {
            w.write(" Status=\"");
            w.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getStatus())));
            w.write("\"");
        }
        w.write(">");
        int size;

        size =  exposedMedia4_.size();
        for (int i =0; i < size ; ++i) {
            ((ExposedMedia4)exposedMedia4_.get(i)).makeTextElement(w);
        }
        w.write("</ExposedMedia>");
    }

    /**
     * Same text; errors are recorded by the PrintWriter rather than thrown.
     */
    public void makeTextElement(PrintWriter pw) {
        pw.print("<ExposedMedia");
        if (side_ != null) {
            pw.print(" Side=\"");
            pw.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSide())));
            pw.print("\"");
        }
        if (status_ != null) {
            pw.print(" Status=\"");
            pw.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getStatus())));
            pw.print("\"");
        }
        pw.print(">");
        int size;

        size =  exposedMedia4_.size();
        for (int i =0; i < size ; ++i) {
            ((ExposedMedia4)exposedMedia4_.get(i)).makeTextElement(pw);
        }
        pw.print("</ExposedMedia>");
    }

    public void makeTextAttribute(StringBuffer sb) {
    }

    public void makeTextAttribute(Writer w) throws IOException {
    }

    public void makeTextAttribute(PrintWriter pw) {
    }

    public String getSideAsString() {
        return URelaxer.getString(getSide());
    }

    public String getStatusAsString() {
        return URelaxer.getString(getStatus());
    }

    public void setSideByString(String side) {
        setSide(side);
    }

    public void setStatusByString(String status) {
        setStatus(status);
    }

    /**
     * Any exception while building text, such as from a null child, gives Object.toString instead.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e) {
            return super.toString();
        }
    }

    /**
     * Accepts when URelaxer.isTargetElement accepts the name ExposedMedia and
     * ExposedMedia4.isMatchHungry consumes every child in turn; Side and Status are not examined.
     * One leftover child makes the stack non-empty and the result false.
     */
    public static boolean isMatch(Element el) {
        if (! URelaxer.isTargetElement(el,"ExposedMedia")) {
            return false;
        }

        RStack rs = new RStack(el);

        int sc0 = 0;
        count$ : while (ExposedMedia4.isMatchHungry(rs)) {
            ++sc0;
        }
        if (! rs.isEmptyElement()) {
            return false;
        }


        return true;
    }

    /**
     * Looks at the top element without consuming it; an empty stack means no match.
     */
    public static boolean isMatch(RStack rs) {
        Element el = rs.peekElement();
        if (el == null) {
            return false;
        }
        return isMatch(el);
    }



    /**
     * Consumes the top element only on a match, so a failed test leaves the stack as it was for
     * the next check.
     */
    public static boolean isMatchHungry(RStack rs) {
        Element el = rs.peekElement();
        if (el == null) {
            return false;
        }
        if (isMatch(el)) {
            rs.popElement();
            return true;
        }
        return false;
    }
}
