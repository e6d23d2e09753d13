/*
 * Holds one ExposedMedia XML element with SheetName and Status attributes and an ordered list of
 * nested ExposedMedia3 children, and converts it between DOM trees, parsed XML sources and text.
 * Every constructor and setup overload that reads XML reaches init, either directly or through
 * setup(Document), and init reads both attributes and then builds children from the element's own
 * child stack. Output runs the other way: makeElement and the three makeTextElement overloads
 * write this element's attributes and then hand off to each child in list order. The static
 * isMatch methods test whether an element has this shape before a parent consumes it.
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
 * Instances are mutable and unsynchronized; clone and the copy constructor give a deep copy of the
 * child list.
 */
public class ExposedMedia2 implements java.io.Serializable, Cloneable {

    private String sheetName_;

    private String status_;

    /**
     * Raw list holding ExposedMedia3 objects only by convention, since every reader casts its
     * entries back to ExposedMedia3.
     */
    private java.util.List exposedMedia3_ = new java.util.ArrayList();

    /**
     * Starts both attributes as empty strings rather than null, so a new object writes SheetName
     * and Status with empty values; the XML-reading constructors take whatever init reads instead.
     */
    public ExposedMedia2() {
        sheetName_ = "";
        status_ = "";
    }

    public ExposedMedia2(ExposedMedia2 o) {
        setup(o);
    }

    /**
     * Pops the next element off the caller's stack, so the caller's stack moves past the element
     * read here.
     */
    public ExposedMedia2(RStack rs) {
        setup(rs);
    }

    public ExposedMedia2(Document doc) {
        setup(doc.getDocumentElement());
    }

    public ExposedMedia2(Element el) {
        setup(el);
    }

    public ExposedMedia2(File f)
        throws java.io.IOException, org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException {

        setup(f);
    }

    public ExposedMedia2(String xml)
        throws java.io.IOException, org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException {

        setup(xml);
    }

    public ExposedMedia2(java.net.URL url)
        throws java.io.IOException, org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException {

        setup(url);
    }

    public ExposedMedia2(java.io.InputStream in)
        throws java.io.IOException, org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException {

        setup(in);
    }

    public ExposedMedia2(InputSource is)
        throws java.io.IOException, org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException {

        setup(is);
    }

    public ExposedMedia2(java.io.Reader r)
        throws java.io.IOException, org.xml.sax.SAXException,
               javax.xml.parsers.ParserConfigurationException {

        setup(r);
    }

    /**
     * Deep copy: attribute strings are shared, but each child is cloned, so later edits to this
     * object's children leave o untouched. The list is cleared first, so calling this on a filled
     * object replaces its children rather than appending.
     */
    public void setup(ExposedMedia2 o) {
        setSheetName(o.getSheetName());
        setStatus(o.getStatus());
        exposedMedia3_.clear();
        int num = o.exposedMedia3_.size();
        for (int i = 0; i < num; ++i) {
            addExposedMedia3(
                (ExposedMedia3) (o.getExposedMedia3(i).clone()));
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
        // A fresh stack over elem's own children, separate from any stack the caller holds.
        RStack rs = new RStack(elem);
        sheetName_ = URelaxer.getAttributePropertyAsString(elem, "SheetName");
        status_ = URelaxer.getAttributePropertyAsString(elem, "Status");

        exposedMedia3_.clear();
        // isMatch only peeks, while each ExposedMedia3(rs) constructor pops the element it reads,
        // which is what moves this loop forward. The loop stops at the first child that does not
        // match and leaves the rest unread without error: with children [match, match, other,
        // match] only the first two are kept.
        while (ExposedMedia3.isMatch(rs)) {
            addExposedMedia3(new ExposedMedia3(rs));
        }
    }

    public Object clone() {
        return new ExposedMedia2(this);
    }

    public void makeElement(Node node) {
        Document doc;
        // A Document has no owner document in DOM, so it is used directly; any other node supplies
        // its owner for createElement.
        if (node instanceof Document) {
            doc = (Document) node;
        } else {
            doc = node.getOwnerDocument();
        }
        Element el;
        el = doc.createElement("ExposedMedia");
        if (sheetName_!= null) {
            URelaxer.setAttributePropertyByString(el,"SheetName",sheetName_);
        }
        if (status_!= null) {
            URelaxer.setAttributePropertyByString(el,"Status",status_);
        }
        int size;

        // Children are written into el before el is attached, so the subtree is complete when
        // appended, and this element is added after any children node already has.
        size =  exposedMedia3_.size();
        for (int i =0; i < size ; ++i) {
            ((ExposedMedia3)exposedMedia3_.get(i)).makeElement(el);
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
     * Builds a new document whose root is this element, through makeElement.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    public final String getSheetName() {
        return sheetName_;
    }

    public final void setSheetName(String sheetName) {
        sheetName_ = sheetName;
    }

    public final String getStatus() {
        return status_;
    }

    public final void setStatus(String status) {
        status_ = status;
    }

    /**
     * Returns a new array sized to the list; changing the array does not change the list, but its
     * entries are the same objects.
     */
    public final ExposedMedia3[] getExposedMedia3() {
        ExposedMedia3[] exposedMedia3 = new ExposedMedia3[exposedMedia3_.size()];
        return (ExposedMedia3[]) exposedMedia3_.toArray(
            exposedMedia3);
    }

    /**
     * Replaces the whole list; null entries are accepted here but make makeElement and
     * makeTextElement throw NullPointerException later, when they call the child.
     */
    public final void setExposedMedia3(ExposedMedia3[] os) {
        exposedMedia3_.clear();
        for (int i = 0; i < os.length; ++i) {
            addExposedMedia3(os[i]);
        }
    }

    public final void setExposedMedia3(ExposedMedia3 o) {
        exposedMedia3_.clear();
        addExposedMedia3(o);
    }

    public final void addExposedMedia3(ExposedMedia3 o) {
        exposedMedia3_.add(o);
    }

    public final void addExposedMedia3(ExposedMedia3[] os) {
        for (int i = 0; i < os.length; ++i) {
            addExposedMedia3(os[i]);
        }
    }

    public final int sizeExposedMedia3() {
        return exposedMedia3_.size();
    }

    /**
     * Index methods follow ArrayList rules: an index outside the list throws
     * IndexOutOfBoundsException, while the inserting overload also accepts an index equal to the
     * size.
     */
    public final ExposedMedia3 getExposedMedia3(int index) {
        return (ExposedMedia3) exposedMedia3_.get(index);
    }

    public final void setExposedMedia3(int index, ExposedMedia3 o) {
        exposedMedia3_.set(index, o);
    }

    public final void addExposedMedia3(int index, ExposedMedia3 o) {
        exposedMedia3_.add(index, o);
    }

    public final void removeExposedMedia3(int index) {
        exposedMedia3_.remove(index);
    }

    /**
     * Removes the first entry equal to o; ExposedMedia3 does not override equals, so that means
     * the same instance.
     */
    public final void removeExposedMedia3(ExposedMedia3 o) {
        exposedMedia3_.remove(o);
    }

    public final void clearExposedMedia3() {
        exposedMedia3_.clear();
    }

    public String makeTextDocument() {
        StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }

    /**
     * Always writes an explicit closing tag and escapes attribute values, and a null attribute is
     * left out entirely. Example: SheetName A, Status OK and no children give <ExposedMedia
     * SheetName="A" Status="OK"></ExposedMedia>.
     */
    public void makeTextElement(StringBuffer sb) {
        sb.append("<ExposedMedia");
        if (sheetName_ != null) {
            sb.append(" SheetName=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSheetName())));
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

        size =  exposedMedia3_.size();
        for (int i =0; i < size ; ++i) {
            ((ExposedMedia3)exposedMedia3_.get(i)).makeTextElement(sb);
        }
        sb.append("</ExposedMedia>");
    }

    /**
     * Same text as the StringBuffer form, streamed to w; I/O errors from w propagate to the
     * caller.
     */
    public void makeTextElement(Writer w) throws IOException {
        w.write("<ExposedMedia");
        if (sheetName_ != null) {
            w.write(" SheetName=\"");
            w.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSheetName())));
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

        size =  exposedMedia3_.size();
        for (int i =0; i < size ; ++i) {
            ((ExposedMedia3)exposedMedia3_.get(i)).makeTextElement(w);
        }
        w.write("</ExposedMedia>");
    }

    /**
     * Same text again; PrintWriter records write errors instead of throwing, so this form throws
     * none.
     */
    public void makeTextElement(PrintWriter pw) {
        pw.print("<ExposedMedia");
        if (sheetName_ != null) {
            pw.print(" SheetName=\"");
            pw.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSheetName())));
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

        size =  exposedMedia3_.size();
        for (int i =0; i < size ; ++i) {
            ((ExposedMedia3)exposedMedia3_.get(i)).makeTextElement(pw);
        }
        pw.print("</ExposedMedia>");
    }

    public void makeTextAttribute(StringBuffer sb) {
    }

    public void makeTextAttribute(Writer w) throws IOException {
    }

    public void makeTextAttribute(PrintWriter pw) {
    }

    public String getSheetNameAsString() {
        return URelaxer.getString(getSheetName());
    }

    public String getStatusAsString() {
        return URelaxer.getString(getStatus());
    }

    public void setSheetNameByString(String sheetName) {
        setSheetName(sheetName);
    }

    public void setStatusByString(String status) {
        setStatus(status);
    }

    /**
     * Falls back to Object.toString if building the text throws, for example on a null child in
     * the list.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e) {
            return super.toString();
        }
    }

    /**
     * Tests shape only: URelaxer.isTargetElement must accept the name ExposedMedia, and
     * ExposedMedia3.isMatchHungry must consume every child; attribute values play no part. A child
     * that fails stops the loop and leaves the stack non-empty, so the element is rejected.
     */
    public static boolean isMatch(Element el) {
        if (! URelaxer.isTargetElement(el,"ExposedMedia")) {
            return false;
        }

        RStack rs = new RStack(el);

        int sc0 = 0;
        count$ : while (ExposedMedia3.isMatchHungry(rs)) {
            ++sc0;
        }
        if (! rs.isEmptyElement()) {
            return false;
        }


        return true;
    }

    /**
     * Peeks without popping, so rs is unchanged whichever way the test goes; an empty stack gives
     * false.
     */
    public static boolean isMatch(RStack rs) {
        Element el = rs.peekElement();
        if (el == null) {
            return false;
        }
        return isMatch(el);
    }



    /**
     * Pops the element only when it matches, which lets a parent's isMatch loop advance through
     * consecutive matching children and stop at the first one that fails.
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
