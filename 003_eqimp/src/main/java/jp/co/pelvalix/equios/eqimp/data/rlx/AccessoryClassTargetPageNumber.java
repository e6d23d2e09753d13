/*
 * Holds the TargetPageNumber attribute of the JDFSchema_3_0 namespace as a string. Parsing calls
 * the static isMatch check first and then the RStack constructor, which stores the value through
 * setup. The value is written back either onto a DOM element by makeElement or as attribute text
 * by the makeTextAttribute overloads. Each of these formats the same content_ with
 * URelaxer.getString. The object sits in an IRNode tree as a leaf: it keeps a parent link and
 * reports no children.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AccessoryClassTargetPageNumber
implements Serializable, Cloneable, IRNSContainer, IRNode {
    private String content_;

    public AccessoryClassTargetPageNumber() {
    }

    /**
     * Copy constructor used by clone. Only content_ is copied, so the copy starts with a null
     * parent and gets its own RNSContext from the field initializer.
     */
    public AccessoryClassTargetPageNumber(AccessoryClassTargetPageNumber clone_) {
        setup(clone_);
    }

    public void setup(AccessoryClassTargetPageNumber clone_) {
        this.setContent(clone_.getContent());
    }

    public AccessoryClassTargetPageNumber(RStack rstack_) {
        setup(rstack_);
    }

    public void setup(RStack rstack_) {
        this.setContent(URelaxer2.getAttributeHungry(rstack_, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber").toString());
    }

    public Object clone() {
        return new AccessoryClassTargetPageNumber(this);
    }

    /**
     * The node must be an Element or the cast throws ClassCastException. The qualified name joins
     * the local name with the prefix that rNSContext_ maps to the JDFSchema_3_0 URI.
     */
    public void makeElement(org.w3c.dom.Node node_) {
        node_.getOwnerDocument();
        ((Element)node_).setAttributeNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"), "TargetPageNumber"), URelaxer.getString(getContent()));
    }
    private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    public final void rSetRNSContext(RNSContext rNSContext_) {
        this.rNSContext_ = rNSContext_;
    }

    public final String getContent() {
        return content_;
    }

    public final void setContent(String content_) {
        this.content_ = content_;
    }

    public String makeTextDocument() {
        StringBuffer stringBuffer_ = new StringBuffer();
        stringBuffer_.append(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        return new String(stringBuffer_);
    }

    // Attribute-only node: nothing is written as element text.
    public void makeTextElement(StringBuffer stringBuffer_) {
    }

    public void makeTextElement(Writer writer) throws IOException {
    }

    public void makeTextElement(PrintWriter printWriter_) {
    }

    /**
     * Writes a leading space, then Name="value", so it can follow an element name or an earlier
     * attribute directly. For example, content 12 gives ` TargetPageNumber="12"`. The name is
     * written bare, with no namespace prefix.
     */
    public void makeTextAttribute(StringBuffer stringBuffer_) {
        stringBuffer_.append(" ");
        stringBuffer_.append("TargetPageNumber");
        stringBuffer_.append("=\"");
        stringBuffer_.append(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        stringBuffer_.append("\"");
    }

    public void makeTextAttribute(Writer writer) throws IOException {
        writer.write(" ");
        writer.write("TargetPageNumber");
        writer.write("=\"");
        writer.write(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        writer.write("\"");
    }

    public void makeTextAttribute(PrintWriter printWriter_) {
        printWriter_.print(" ");
        printWriter_.print("TargetPageNumber");
        printWriter_.print("=\"");
        printWriter_.print(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        printWriter_.print("\"");
    }

    public String getContentAsString() {
        return URelaxer.getString(getContent());
    }

    public void setContentByString(String content_) {
        setContent(content_);
    }

    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e_) {
            return super.toString();
        }
    }

    /**
     * Passes rstack_.makeClone() rather than rstack_, so isMatchHungry runs on the returned stack
     * and not on the caller's.
     */
    public static boolean isMatch(RStack rstack_) {
        return isMatchHungry(rstack_.makeClone());
    }

    /**
     * Returns true only when hasAttributeHungry reports TargetPageNumber in the JDFSchema_3_0
     * namespace. Nothing else about the element is checked.
     */
    public static boolean isMatchHungry(RStack rstack_) {
        RStack rstack0_ = rstack_;
        Element element_ = rstack_.peekElement();
        if (!URelaxer2.hasAttributeHungry(rstack0_, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber"))
            return false;
        return true;
    }
    private IRNode parentRNode_;

    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    public final void rSetParentRNode(IRNode parentRNode_) {
        this.parentRNode_ = parentRNode_;
    }

    /**
     * Builds and returns a new empty array on each call, because this node has no child nodes.
     */
    public IRNode[] rGetRNodes() {
        List rnodes_ = new ArrayList();
        return (IRNode[])rnodes_.toArray(new IRNode[rnodes_.size()]);
    }
}
