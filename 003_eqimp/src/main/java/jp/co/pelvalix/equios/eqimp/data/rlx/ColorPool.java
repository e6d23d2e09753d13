/*
 * Reads and writes a ColorPool XML element in its schema namespace, made of an optional
 * unqualified ColorantSetName attribute and an ordered list of Color children. Parsing goes from
 * any input source through UJAXP to setup(Element) and init, which reads the attribute and then
 * builds one Color for each matching child from a shared RStack until a child no longer matches.
 * Output runs the other way: makeElement and makeTextElement write the attribute only when it is
 * non-null, then hand off to each Color in list order. The add and set methods for color_ make
 * this pool the parent node of each Color they store, and the static isMatch methods check the
 * same shape.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>ColorPool element holding a sequence of Color elements and an optional ColorantSetName attribute.</p>
 */
@SuppressWarnings("unused")

public class ColorPool implements Serializable, Cloneable, IRNSContainer, IRNode {

    /**
     * Field initializers run before any constructor body, so copies and parsed objects each get
     * their own context and never share their source's.
     */
    private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    /**
     * Starts with a null ColorantSetName, which is left out on output, and an empty color list.
     */
    public ColorPool() {
    }

    /**
     * <p>copyコンストラクタ</p>
     */

    public ColorPool(ColorPool src) {
        // Deep copy: the attribute string is shared, but each Color is cloned and given the new
        // pool as parent by addColor.
        setup(src);
    }

    public ColorPool(RStack rs) {
        setup(rs);
    }

    public ColorPool(org.w3c.dom.Document doc) {
        setup(doc.getDocumentElement());
    }

    public ColorPool(org.w3c.dom.Element elem) {
        setup(elem);
    }

    public ColorPool(java.io.File file)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(file);
    }

    public ColorPool(String fileName)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(fileName);
    }

    public ColorPool(java.net.URL url)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(url);
    }

    public ColorPool(java.io.InputStream inputStream)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(inputStream);
    }

    public ColorPool(org.xml.sax.InputSource inputSource)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(inputSource);
    }

    public ColorPool(java.io.Reader reader)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(reader);
    }

    public void setup(ColorPool src) {
        setColorantSetName(src.getColorantSetName());
        // Existing colors are dropped first, so calling setup with this object as src empties the
        // list, because n is then read as 0.
        color_.clear();
        int n = src.color_.size();
        for (int i= 0; i < n; ++i) {
            // Cloning keeps later edits to either pool's Colors from affecting the other pool.
            addColor((Color) src.getColor(i).clone());
        }
    }

    public void setup(org.w3c.dom.Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(org.w3c.dom.Element elem) {
        init(elem);
    }

    public void setup(RStack rs) {
        // Pops the ColorPool element itself off the caller's stack; its Colors are then read from
        // a new stack built inside init.
        init(rs.popElement());
    }

    private void init(org.w3c.dom.Element elem) {
        // A stack built from elem drives the Color loop below.
        RStack rs = new RStack(elem);
        rNSContext_.declareNamespace(elem);
        if (true) {
            // Read by plain attribute name with no namespace, which matches how makeElement and
            // makeTextElement write it.
            colorantSetName_ = URelaxer.getAttributePropertyAsString(elem, "ColorantSetName");
        }
        // Cleared so that running setup again on an existing object replaces the colors rather
        // than adding to them.
        color_.clear();
        for (;;) {
            // Stops at the first entry that is not a Color. The loop depends on new Color(rs)
            // removing the matched element from rs; otherwise isMatch would keep seeing the same
            // element.
            if (!Color.isMatch(rs)) {
                break;
            }
            addColor(new Color(rs));
        }
    }

    public Object clone() {
        // Returns a deep copy through the copy constructor.
        return new ColorPool(this);
    }

    // makeElement

    public void makeElement(org.w3c.dom.Node node) {
        // The Color elements are appended under the new ColorPool element, in list order, before
        // it is attached to node. A Document node is used directly because its getOwnerDocument is
        // null.
        org.w3c.dom.Document doc;
        if (node instanceof org.w3c.dom.Document) {
            doc = (org.w3c.dom.Document) node;
        } else {
            doc = node.getOwnerDocument();
        }
        org.w3c.dom.Element elem = doc.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "ColorPool");
        rNSContext_.setupNamespace(elem);
        // Null means the attribute is absent, and then no attribute is written.
        if (colorantSetName_ != null) {
            URelaxer.setAttributePropertyByString(elem, "ColorantSetName", colorantSetName_);
        }
        for (int i= 0, n= color_.size(); i < n; ++i) {
            ((Color) color_.get(i)).makeElement(elem);
        }
        node.appendChild(elem);
    }

    public void setup(java.io.File file)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(file.toURL());
    }

    public void setup(String fileName)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        // Parse errors propagate before setup(Document) runs, so the current attribute and colors
        // stay as they were.
        setup(UJAXP.getDocument(fileName, 2));
    }

    public void setup(java.net.URL url)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(url, 2));
    }

    public void setup(java.io.InputStream inputStream)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(inputStream, 2));
    }

    public void setup(org.xml.sax.InputSource inputSource)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(inputSource, 2));
    }

    public void setup(java.io.Reader reader)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 2));
    }

    public org.w3c.dom.Document makeDocument() throws javax.xml.parsers.ParserConfigurationException {
        // Creates a new Document with this pool as the root element and the Colors beneath it.
        org.w3c.dom.Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    // RNSContext

    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    public final void rSetRNSContext(RNSContext rNSContext) {
        rNSContext_ = rNSContext;
    }

    private String colorantSetName_;

    public final String getColorantSetName() {
        return colorantSetName_;
    }

    public final void setColorantSetName(String colorantSetName) {
        colorantSetName_ = colorantSetName;
    }

    /**
     * Raw List holding Color entries in document order; it can hold null, because addColor stores
     * null without a check.
     */
    private List /* Color */ color_ = new ArrayList();

    public final Color[] getColor() {
        // Returns a new array on each call, so changing the array does not change the pool; the
        // Color objects themselves are shared.
        Color[] vA = new Color[color_.size()];
        return (Color[]) color_.toArray(vA);
    }

    public final void setColor(Color[] v) {
        // Replaces the whole list with the array's entries; addColor already sets each parent, and
        // the second loop sets it again for every entry.
        color_.clear();
        for (int i= 0, n= v.length; i < n; ++i) {
            addColor(v[i]);
        }
        for (int i= 0, n= v.length; i < n; ++i) {
            v[i].rSetParentRNode(this);
        }
    }

    public final void setColor(Color v) {
        // Replaces all colors with v alone; a null v leaves one null entry, not an empty list.
        color_.clear();
        addColor(v);
        if (v != null) {
            v.rSetParentRNode(this);
        }
    }

    public final void addColor(Color v) {
        color_.add(v);
        if (v != null) {
            v.rSetParentRNode(this);
        }
    }

    public final void addColor(Color[] v) {
        for (int i= 0, n= v.length; i < n; ++i) {
            addColor(v[i]);
        }
        for (int i= 0, n= v.length; i < n; ++i) {
            v[i].rSetParentRNode(this);
        }
    }

    public final int sizeColor() {
        return color_.size();
    }

    public final Color getColor(int i) {
        // The index must be in 0..sizeColor()-1, or List.get throws IndexOutOfBoundsException.
        return (Color) color_.get(i);
    }

    public final void setColor(int i, Color v) {
        // Overwrites the entry in place; the replaced Color keeps its old parent reference.
        color_.set(i, v);
        if (v != null) {
            v.rSetParentRNode(this);
        }
    }

    public final void addColor(int i, Color v) {
        // Inserts at i and shifts later colors along; i may equal sizeColor(), which appends.
        color_.add(i, v);
        if (v != null) {
            v.rSetParentRNode(this);
        }
    }

    public final void removeColor(int i) {
        // Removing a Color does not clear its parent node.
        color_.remove(i);
    }

    public final void removeColor(Color v) {
        // Removes the first entry equal to v according to its equals method, and does nothing if
        // there is none.
        color_.remove(v);
    }

    public final void clearColor() {
        color_.clear();
    }

    // makeTextDocument

    public String makeTextDocument() {
        StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }

    public void makeTextElement(StringBuffer sb) {
        // The prefix is looked up once so the start and end tags use the same one; ColorantSetName
        // is written unqualified by passing an empty URI.
        String a__prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        sb.append("<");
        URelaxer.makeQName(a__prefix, "ColorPool", sb);
        rNSContext_.makeNSMappings(sb);
        if (colorantSetName_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "ColorantSetName", sb);
            sb.append("=\"");
            // The value is escaped for a double-quoted attribute because it is free text.
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getColorantSetName())));
            sb.append("\"");
        }
        sb.append(">");
        // Each Color writes its full element text between this start tag and end tag, in list
        // order; an empty list puts the end tag straight after the start tag.
        for (int i= 0, n= color_.size(); i < n; ++i) {
            ((Color) color_.get(i)).makeTextElement(sb);
        }
        sb.append("</");
        URelaxer.makeQName(a__prefix, "ColorPool", sb);
        sb.append(">");
    }

    /**
     * Produces the same output as the StringBuffer version through a Writer, and writer
     * IOExceptions propagate; the three overloads must be changed together.
     */
    public void makeTextElement(java.io.Writer writer) throws java.io.IOException {
        String a__prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        writer.write("<");
        URelaxer.makeQName(a__prefix, "ColorPool", writer);
        rNSContext_.makeNSMappings(writer);
        if (colorantSetName_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "ColorantSetName", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getColorantSetName())));
            writer.write("\"");
        }
        writer.write(">");
        for (int i= 0, n= color_.size(); i < n; ++i) {
            ((Color) color_.get(i)).makeTextElement(writer);
        }
        writer.write("</");
        URelaxer.makeQName(a__prefix, "ColorPool", writer);
        writer.write(">");
    }

    /**
     * PrintWriter variant; write errors do not throw and have to be checked through the writer.
     */
    public void makeTextElement(java.io.PrintWriter writer) {
        String a__prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        writer.print("<");
        URelaxer.makeQName(a__prefix, "ColorPool", writer);
        rNSContext_.makeNSMappings(writer);
        if (colorantSetName_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "ColorantSetName", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getColorantSetName())));
            writer.print("\"");
        }
        writer.print(">");
        for (int i= 0, n= color_.size(); i < n; ++i) {
            ((Color) color_.get(i)).makeTextElement(writer);
        }
        writer.print("</");
        URelaxer.makeQName(a__prefix, "ColorPool", writer);
        writer.print(">");
    }

    // TextAttribute

    public void makeTextAttribute(StringBuffer sb) {
    }

    /**
     * This overload and the other two makeTextAttribute overloads write nothing; ColorantSetName
     * is written inside makeTextElement.
     */
    public void makeTextAttribute(java.io.Writer writer) throws java.io.IOException {
    }

    public void makeTextAttribute(java.io.PrintWriter writer) {
    }

    // ValueString

    public String getColorantSetNameAsString() {
        return URelaxer.getString(getColorantSetName());
    }

    public void setColorantSetNameByString(String v) {
        // Stored exactly as given, null included.
        setColorantSetName(v);
    }

    public String toString() {
        try {
            // Falls back to Object.toString if building the text throws.
            return makeTextDocument();
        } catch (Exception ex) {
            return super.toString();
        }
    }

    // IRNode

    private IRNode parentRNode_;

    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    public final void rSetParentRNode(IRNode parentRNode) {
        parentRNode_ = parentRNode;
    }

    public IRNode[] rGetRNodes() {
        java.util.List myList = new java.util.ArrayList();
        // Returns the Color children in list order as a new array; any null entries in color_ are
        // carried over.
        myList.addAll(color_);
        return (IRNode[]) myList.toArray(new IRNode[myList.size()]);
    }

    // isMatch

    public static boolean isMatch(org.w3c.dom.Element elem) {
        // Accepts elem when its namespace and name match, any number of leading Color children
        // (zero included) are consumed, and rs.isEmptyElement() then holds. count records how many
        // Colors matched, but no bound is placed on it; ColorantSetName is not checked.
        if (!URelaxer2.isTargetElement(elem, "http://www.CIP4.org/JDFSchema_1_1", "ColorPool")) {
            return false;
        }
        RStack rs = new RStack(elem);
        int count;
        count = 0;
        for (;;) {
            // isMatchHungry pops each matching Color, so the loop moves forward and ends at the
            // first entry that is not a Color.
            if (!Color.isMatchHungry(rs)) {
                break;
            }
            ++count;
        }
        if (!rs.isEmptyElement()) {
            return false;
        }
        return true;
    }

    public static boolean isMatch(RStack rs) {
        // Only peeks, so rs is unchanged; null means there is no element to test.
        org.w3c.dom.Element elem = rs.peekElement();
        if (elem == null) {
            return false;
        } else {
            return isMatch(elem);
        }
    }

    public static boolean isMatchHungry(RStack rs) {
        org.w3c.dom.Element elem = rs.peekElement();
        if (elem == null) {
            return false;
        } else if (isMatch(elem)) {
            // Removes the element from rs only when it matches.
            rs.popElement();
            return true;
        } else {
            return false;
        }
    }

}
