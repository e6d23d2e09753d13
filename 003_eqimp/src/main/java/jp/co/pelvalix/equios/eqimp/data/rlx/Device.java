package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Device class.
 * Status defaults to &quot;Available&quot; when not set.
 */
public class Device extends Object implements java.io.Serializable, java.lang.Cloneable, IRNSContainer, IRNode {

    /**
     * Each instance starts with its own namespace context bound to this object and the JDF 1.1
     * namespace URI. Both DOM and text output take the element's prefix and namespace declarations
     * from it.
     */
    private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    /**
     * Creates this object with default values.
     */
    public Device() {
        super();
        // ID starts as the empty string rather than null, so a freshly built Device writes an
        // ID="" attribute. Every other attribute starts null and is left out of the output.
        ID_ = "";
    }

    /**
     * Creates this object and initializes with clone of object.
     */
    public Device(Device o) {
        super();
        setup(o);
    }

    /**
     * Creates this object and initializes with {@link RStack RStack}.
     */
    public Device(RStack st) {
        super();
        setup(st);
    }

    /**
     * Creates this object and initializes document element of {@link Document Document}.
     */
    public Device(Document d) {
        super();
        setup(d.getDocumentElement());
    }

    /**
     * Creates this object and initializes {@link Element Element}.
     */
    public Device(Element e) {
        super();
        setup(e);
    }

    /**
     * Creates this object and initializes data from file.
     */
    public Device(java.io.File f) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        super();
        setup(f);
    }

    /**
     * Creates this object and initializes from url string.
     */
    public Device(String url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        super();
        setup(url);
    }

    /**
     * Creates this object and initializes data from URL.
     */
    public Device(java.net.URL url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        super();
        setup(url);
    }

    /**
     * Creates this object and initializes data from {@link java.io.InputStream InputStream}.
     */
    public Device(java.io.InputStream is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        super();
        setup(is);
    }

    /**
     * Creates this object and initializes data from {@link org.xml.sax.InputSource InputSource}.
     */
    public Device(org.xml.sax.InputSource is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        super();
        setup(is);
    }

    /**
     * Creates this object and initializes data from {@link java.io.Reader Reader}.
     */
    public Device(java.io.Reader rd) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        super();
        setup(rd);
    }

    /**
     * Initializes this object with clone of object.
     */
    public void setup(Device o) {
        // An unset Status stays unset in the copy. The namespace context is not copied; the copy
        // keeps the one from its field initializer.
        setID(o.getID());
        setDeviceID(o.getDeviceID());
        setDeviceType(o.getDeviceType());
        setDescriptiveName(o.getDescriptiveName());
        setStatus(o.status_);
        // The list is cleared before copying, so calling setup on a populated object replaces its
        // cost centers rather than appending to them.
        costCenter_.clear();
        {
            int size = o.costCenter_.size();
            for (int i = 0; i < size; i++) {
                // Cost centers are cloned one by one, so the two objects never share CostCenter
                // children. A null entry in the source list throws NullPointerException here.
                addCostCenter((CostCenter) o.getCostCenter(i).clone());
            }
        }
    }

    /**
     * Initializes document element of {@link Document Document}.
     */
    public void setup(Document d) {
        setup(d.getDocumentElement());
    }

    /**
     * Initializes this object using the values from {@link Element Element}.
     */
    public void setup(Element e) {
        init(e);
    }

    /**
     * Initializes this object with {@link RStack RStack}.
     */
    public void setup(RStack st) {
        init(st.popElement());
    }

    /**
     * Initializes this object with {@link Element Element}.
     */
    private void init(Element e) {
        RStack st = new RStack(e);
        // Namespace declarations on the source element are recorded first, so that later output
        // reuses the same prefixes.
        rNSContext_.declareNamespace(e);
        ID_ = URelaxer.getAttributePropertyAsString(e, "ID");
        deviceID_ = URelaxer.getAttributePropertyAsString(e, "DeviceID");
        deviceType_ = URelaxer.getAttributePropertyAsString(e, "DeviceType");
        descriptiveName_ = URelaxer.getAttributePropertyAsString(e, "DescriptiveName");
        status_ = URelaxer.getAttributePropertyAsString(e, "Status");
        // Clearing before the loop makes repeated init calls replace the children rather than
        // accumulate them.
        costCenter_.clear();
        // Only an unbroken run of matching CostCenter elements at the front of the stack is
        // consumed. The loop stops at the first element that does not match.
        while (CostCenter.isMatch(st)) {
            addCostCenter(new CostCenter(st));
        }
    }

    /**
     * Clones this object.
     */
    public Object clone() {
        return new Device(this);
    }

    /**
     * Makes DOM {@link Element Element}.
     */
    public void makeElement(Node node) {
        Document d;
        if (node instanceof Document) {
            d = (Document) node;
        } else {
            // For any node other than a Document, the new element is created in that node's owner
            // document.
            d = node.getOwnerDocument();
        }
        Element e = d.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "Device");
        rNSContext_.setupNamespace(e);
        if (ID_ != null) {
            URelaxer.setAttributePropertyByString(e, "ID", ID_);
        }
        if (deviceID_ != null) {
            URelaxer.setAttributePropertyByString(e, "DeviceID", deviceID_);
        }
        if (deviceType_ != null) {
            URelaxer.setAttributePropertyByString(e, "DeviceType", deviceType_);
        }
        if (descriptiveName_ != null) {
            URelaxer.setAttributePropertyByString(e, "DescriptiveName", descriptiveName_);
        }
        if (status_ != null) {
            URelaxer.setAttributePropertyByString(e, "Status", status_);
        }
        {
            int size = costCenter_.size();
            for (int i = 0; i < size; i++) {
                ((CostCenter) costCenter_.get(i)).makeElement(e);
            }
        }
        // The element is attached to the parent only after all of its attributes and children are
        // in place.
        node.appendChild(e);
    }

    /**
     * Initializes data from file.
     */
    public void setup(java.io.File f) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        setup(f.toURL());
    }

    /**
     * Initializes data from url string.
     */
    public void setup(String url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(url, 2));
    }

    /**
     * Initializes data from URL.
     */
    public void setup(java.net.URL url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(url, 2));
    }

    /**
     * Initializes data from {@link java.io.InputStream InputStream}.
     */
    public void setup(java.io.InputStream is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(is, 2));
    }

    /**
     * Initializes data from {@link org.xml.sax.InputSource InputSource}.
     */
    public void setup(org.xml.sax.InputSource is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(is, 2));
    }

    /**
     * Initializes data from {@link java.io.Reader Reader}.
     */
    public void setup(java.io.Reader rd) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(rd, 2));
    }

    /**
     * Makes DOM {@link Document Document}.
     */
    public Document makeDocument() throws javax.xml.parsers.ParserConfigurationException {
        Document d = UJAXP.makeDocument();
        makeElement(d);
        return d;
    }

    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    public final void rSetRNSContext(RNSContext c) {
        rNSContext_ = c;
    }


    /**
     * Gets the value of ID.
     */
    public final String getID() {
        return ID_;
    }

    /**
     * Sets the value of ID.
     */
    public final void setID(String v) {
        ID_ = v;
    }

    /**
     * Gets the value of DeviceID.
     */
    public final String getDeviceID() {
        return deviceID_;
    }

    /**
     * Sets the value of DeviceID.
     */
    public final void setDeviceID(String v) {
        deviceID_ = v;
    }

    /**
     * Gets the value of DeviceType.
     */
    public final String getDeviceType() {
        return deviceType_;
    }

    /**
     * Sets the value of DeviceType.
     */
    public final void setDeviceType(String v) {
        deviceType_ = v;
    }

    /**
     * Gets the value of DescriptiveName.
     */
    public final String getDescriptiveName() {
        return descriptiveName_;
    }

    /**
     * Sets the value of DescriptiveName.
     */
    public final void setDescriptiveName(String v) {
        descriptiveName_ = v;
    }

    /**
     * Gets the value of Status, or "Available" when not set.
     */
    public final String getStatus() {
        // The "Available" default exists only on read. The field stays null, so the text writers,
        // which test status_, omit the attribute, and makeElement omits it too.
        if (status_ == null)
            return "Available";
        return status_;
    }

    /**
     * Sets the value of Status.
     */
    public final void setStatus(String v) {
        status_ = v;
    }


    public final CostCenter[] getCostCenter() {
        // The array is sized exactly, so toArray fills and returns this array. Changing the array
        // does not change the list.
        CostCenter[] v = new CostCenter[costCenter_.size()];
        return (CostCenter[]) costCenter_.toArray(v);
    }

    public final void setCostCenter(CostCenter[] v) {
        // The list is cleared before anything is added. A null array throws once the list is
        // already empty. A null element is added and then throws in the second loop, leaving the
        // list partly filled.
        costCenter_.clear();
        for (int i = 0; i < v.length; i++) {
            addCostCenter(v[i]);
        }
        for (int i = 0; i < v.length; i++) {
            v[i].rSetParentRNode(this);
        }
    }

    public final void setCostCenter(CostCenter v) {
        costCenter_.clear();
        // Passing null leaves the list holding one null entry, not an empty list.
        addCostCenter(v);
        if (v != null) { v.rSetParentRNode(this); }
    }

    public final void addCostCenter(CostCenter v) {
        // Null is accepted and stored. Only non-null entries get this device as their parent.
        costCenter_.add(v);
        if (v != null) { v.rSetParentRNode(this); }
    }

    public final void addCostCenter(CostCenter[] v) {
        // Unlike the array setter, this appends to the existing entries. A null element is added
        // and then throws NullPointerException in the second loop.
        for (int i = 0; i < v.length; i++) {
            addCostCenter(v[i]);
        }
        for (int i = 0; i < v.length; i++) {
            v[i].rSetParentRNode(this);
        }
    }

    public final int sizeCostCenter() {
        return costCenter_.size();
    }

    public final CostCenter getCostCenter(int index) {
        return (CostCenter) costCenter_.get(index);
    }

    public final void setCostCenter(int index, CostCenter v) {
        // Throws IndexOutOfBoundsException unless 0 <= index < size. The replaced entry keeps its
        // parent link.
        costCenter_.set(index, v);
        if (v != null) { v.rSetParentRNode(this); }
    }

    public final void addCostCenter(int index, CostCenter v) {
        // Valid indexes run from 0 to size inclusive, with size appending at the end.
        costCenter_.add(index, v);
        if (v != null) { v.rSetParentRNode(this); }
    }

    public final void removeCostCenter(int index) {
        // The removed entry keeps its parent link to this device.
        costCenter_.remove(index);
    }

    public final void removeCostCenter(CostCenter v) {
        // Removes only the first entry equal to v.
        costCenter_.remove(v);
    }

    public final void clearCostCenter() {
        costCenter_.clear();
    }


    /**
     * Makes a {@link String String} document.
     */
    public String makeTextDocument() {
        StringBuffer buf = new StringBuffer();
        makeTextElement(buf);
        return new String(buf);
    }

    /**
     * Makes a text element.
     */
    public void makeTextElement(StringBuffer buf) {
        // The prefix is looked up once and used for both the opening and the closing tag, so the
        // two always match.
        String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        buf.append("<");
        URelaxer.makeQName(prefix, "Device", buf);
        rNSContext_.makeNSMappings(buf);
        if (ID_ != null) {
            buf.append(" ");
            // Attributes are written with an empty prefix, so they stay unqualified.
            rNSContext_.makeQName("", "ID", buf);
            buf.append("=\"");
            // Values are escaped for a double-quoted attribute, matching the quote characters
            // written around them.
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            buf.append("\"");
        }
        if (deviceID_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("", "DeviceID", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDeviceID())));
            buf.append("\"");
        }
        if (deviceType_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("", "DeviceType", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDeviceType())));
            buf.append("\"");
        }
        if (descriptiveName_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("", "DescriptiveName", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
            buf.append("\"");
        }
        if (status_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("", "Status", buf);
            buf.append("=\"");
            // getStatus() equals status_ here, because this branch runs only when status_ is not
            // null.
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
            buf.append("\"");
        }
        buf.append(">");
        {
            int size = costCenter_.size();
            for (int i = 0; i < size; i++) {
                ((CostCenter) costCenter_.get(i)).makeTextElement(buf);
            }
        }
        buf.append("</");
        URelaxer.makeQName(prefix, "Device", buf);
        buf.append(">");
    }

    /**
     * Writes a text element to the {@link java.io.Writer Writer}.
     */
    public void makeTextElement(java.io.Writer w) throws java.io.IOException {
        String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        w.write("<");
        URelaxer.makeQName(prefix, "Device", w);
        rNSContext_.makeNSMappings(w);
        if (ID_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "ID", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            w.write("\"");
        }
        if (deviceID_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "DeviceID", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDeviceID())));
            w.write("\"");
        }
        if (deviceType_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "DeviceType", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDeviceType())));
            w.write("\"");
        }
        if (descriptiveName_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "DescriptiveName", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
            w.write("\"");
        }
        if (status_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "Status", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
            w.write("\"");
        }
        w.write(">");
        {
            int size = costCenter_.size();
            for (int i = 0; i < size; i++) {
                ((CostCenter) costCenter_.get(i)).makeTextElement(w);
            }
        }
        w.write("</");
        URelaxer.makeQName(prefix, "Device", w);
        w.write(">");
    }

    /**
     * Prints a text element to the {@link java.io.PrintWriter PrintWriter}.
     */
    public void makeTextElement(java.io.PrintWriter pw) {
        String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        pw.print("<");
        URelaxer.makeQName(prefix, "Device", pw);
        rNSContext_.makeNSMappings(pw);
        if (ID_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "ID", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            pw.print("\"");
        }
        if (deviceID_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "DeviceID", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDeviceID())));
            pw.print("\"");
        }
        if (deviceType_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "DeviceType", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDeviceType())));
            pw.print("\"");
        }
        if (descriptiveName_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "DescriptiveName", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
            pw.print("\"");
        }
        if (status_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "Status", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
            pw.print("\"");
        }
        pw.print(">");
        {
            int size = costCenter_.size();
            for (int i = 0; i < size; i++) {
                ((CostCenter) costCenter_.get(i)).makeTextElement(pw);
            }
        }
        pw.print("</");
        URelaxer.makeQName(prefix, "Device", pw);
        pw.print(">");
    }

    /**
     * Makes text attributes; this element writes none here.
     */
    public void makeTextAttribute(StringBuffer buf) {
    }

    /**
     * Makes text attributes; this element writes none here.
     */
    public void makeTextAttribute(java.io.Writer w) throws java.io.IOException {
    }

    /**
     * Makes text attributes; this element writes none here.
     */
    public void makeTextAttribute(java.io.PrintWriter pw) {
    }


    /**
     * Gets the value of ID as the String.
     */
    public String getIDAsString() {
        return URelaxer.getString(getID());
    }

    /**
     * Gets the value of DeviceID as the String.
     */
    public String getDeviceIDAsString() {
        return URelaxer.getString(getDeviceID());
    }

    /**
     * Gets the value of DeviceType as the String.
     */
    public String getDeviceTypeAsString() {
        return URelaxer.getString(getDeviceType());
    }

    /**
     * Gets the value of DescriptiveName as the String.
     */
    public String getDescriptiveNameAsString() {
        return URelaxer.getString(getDescriptiveName());
    }

    /**
     * Gets the value of Status as the String.
     */
    public String getStatusAsString() {
        return URelaxer.getString(getStatus());
    }


    /**
     * Sets the string value of ID.
     */
    public void setIDByString(String s) {
        setID(s);
    }

    /**
     * Sets the string value of DeviceID.
     */
    public void setDeviceIDByString(String s) {
        setDeviceID(s);
    }

    /**
     * Sets the string value of DeviceType.
     */
    public void setDeviceTypeByString(String s) {
        setDeviceType(s);
    }

    /**
     * Sets the string value of DescriptiveName.
     */
    public void setDescriptiveNameByString(String s) {
        setDescriptiveName(s);
    }

    /**
     * Sets the string value of Status.
     */
    public void setStatusByString(String s) {
        setStatus(s);
    }

    /**
     * To string.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e) {
            // Any failure while building the text, such as a null cost center entry, falls back to
            // the identity string from Object.
            return super.toString();
        }
    }

    private String ID_;
    private String deviceID_;
    private String deviceType_;
    private String descriptiveName_;
    private String status_;

    private List costCenter_ = new ArrayList();

    private IRNode parentRNode_;

    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    public final void rSetParentRNode(IRNode node) {
        parentRNode_ = node;
    }

    public IRNode[] rGetRNodes() {
        List rNodes = new ArrayList();
        // This builds a new array on each call, holding only the cost centers in list order,
        // including any null entries.
        rNodes.addAll(costCenter_);
        return (IRNode[]) rNodes.toArray(new IRNode[rNodes.size()]);
    }


    /**
     * Checks conformance for {@link Element Element}.
     */
    public static boolean isMatch(Element p) {
        // The element must have local name Device in the JDF 1.1 namespace before anything else is
        // checked.
        if (!URelaxer2.isTargetElement(p, "http://www.CIP4.org/JDFSchema_1_1", "Device")) {
            return false;
        }
        RStack st = new RStack(p);
        // An ID attribute is required for a match. It is consumed, so it does not count as
        // leftover content.
        if (!URelaxer.hasAttributeHungry(st, "ID")) {
            return false;
        }
        {
            for (;;) {
                // This greedily consumes every leading CostCenter child.
                if (!CostCenter.isMatchHungry(st)) {
                    break;
                }
            }
        }
        // The element matches only if nothing is left unconsumed after the ID attribute and the
        // CostCenter children.
        if (!st.isEmptyElement()) {
            return false;
        }
        return true;
    }

    /**
     * Checks if {@link Element Element} is a current schema object.
     */
    public static boolean isMatch(RStack st) {
        // This peeks without popping, so the stack is unchanged whatever the result. An empty
        // stack gives false.
        Element p = st.peekElement();
        if (p == null) {
            return false;
        }
        return isMatch(p);
    }

    /**
     * Pops {@link Element Element} if it is a current schema object.
     */
    public static boolean isMatchHungry(RStack st) {
        Element p = st.peekElement();
        if (p == null) {
            return false;
        }
        if (isMatch(p)) {
            // The element is popped only on a match, so a failed test leaves the stack for the
            // next candidate type.
            st.popElement();
            return true;
        }
        return false;
    }


}
