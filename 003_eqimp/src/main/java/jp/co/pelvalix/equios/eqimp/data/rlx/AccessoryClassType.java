/*
 * Carries the Type attribute of the JDFSchema_3_0 namespace as a string. An instance is filled
 * from an RStack, from another instance via the copy constructor, or through setContent. It is
 * written back as a prefixed DOM attribute or as escaped ` Type="…"` text. isMatch checks for the
 * attribute without building an object. The class links to a parent IRNode and never reports
 * children.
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

public class AccessoryClassType
implements Serializable, Cloneable, IRNSContainer, IRNode {
    /**
     * Null unless setup, setContent or the copy constructor has assigned it.
     */
    private String content_;

    public AccessoryClassType() {
    }

    /**
     * Used by clone. Only the content is copied, so the new object has no parent and a fresh
     * RNSContext.
     */
    public AccessoryClassType(AccessoryClassType clone_) {
        setup(clone_);
    }

    public void setup(AccessoryClassType clone_) {
        this.setContent(clone_.getContent());
    }

    public AccessoryClassType(RStack rstack_) {
        setup(rstack_);
    }

    public void setup(RStack rstack_) {
        this.setContent(URelaxer2.getAttributeHungry(rstack_, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type").toString());
    }

    public Object clone() {
        return new AccessoryClassType(this);
    }

    /**
     * Throws ClassCastException if node_ is not an Element. The prefix comes from rNSContext_'s
     * mapping for the JDFSchema_3_0 URI.
     */
    public void makeElement(org.w3c.dom.Node node_) {
        node_.getOwnerDocument();
        ((Element)node_).setAttributeNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"), "Type"), URelaxer.getString(getContent()));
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
     * For content "A" this appends ` Type="A"`. The leading space lets it follow an element name
     * or another attribute.
     */
    public void makeTextAttribute(StringBuffer stringBuffer_) {
        stringBuffer_.append(" ");
        stringBuffer_.append("Type");
        stringBuffer_.append("=\"");
        stringBuffer_.append(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        stringBuffer_.append("\"");
    }

    public void makeTextAttribute(Writer writer) throws IOException {
        writer.write(" ");
        writer.write("Type");
        writer.write("=\"");
        writer.write(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        writer.write("\"");
    }

    public void makeTextAttribute(PrintWriter printWriter_) {
        printWriter_.print(" ");
        printWriter_.print("Type");
        printWriter_.print("=\"");
        printWriter_.print(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        printWriter_.print("\"");
    }

    public String getContentAsString() {
        return URelaxer.getString(getContent());
    }

    /**
     * Assigns the string as given, with no validation.
     */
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

    public static boolean isMatch(RStack rstack_) {
        return isMatchHungry(rstack_.makeClone());
    }

    /**
     * Returns true only if hasAttributeHungry finds Type in the JDFSchema_3_0 namespace on the
     * stack it is given.
     */
    public static boolean isMatchHungry(RStack rstack_) {
        RStack rstack0_ = rstack_;
        Element element_ = rstack_.peekElement();
        if (!URelaxer2.hasAttributeHungry(rstack0_, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type"))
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
     * The result is always empty, since this attribute holder has no child nodes.
     */
    public IRNode[] rGetRNodes() {
        List rnodes_ = new ArrayList();
        return (IRNode[])rnodes_.toArray(new IRNode[rnodes_.size()]);
    }
}
