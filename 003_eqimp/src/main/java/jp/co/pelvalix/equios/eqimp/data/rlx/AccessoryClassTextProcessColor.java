/*
 * Stores the TextProcessColor attribute of the JDFSchema_3_0 namespace as a string. It is built
 * from an RStack after isMatch has confirmed the attribute, or copied with clone. It is written
 * back as a namespaced DOM attribute or as escaped attribute text to a StringBuffer, Writer or
 * PrintWriter. rNSContext_ supplies only the prefix used in makeElement. The text output ignores
 * that prefix.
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

public class AccessoryClassTextProcessColor
implements Serializable, Cloneable, IRNSContainer, IRNode {
    private String content_;

    public AccessoryClassTextProcessColor() {
    }

    public AccessoryClassTextProcessColor(AccessoryClassTextProcessColor clone_) {
        setup(clone_);
    }

    public void setup(AccessoryClassTextProcessColor clone_) {
        this.setContent(clone_.getContent());
    }

    public AccessoryClassTextProcessColor(RStack rstack_) {
        setup(rstack_);
    }

    /**
     * Reads the value with getAttributeHungry for this namespace and local name, then keeps its
     * toString form.
     */
    public void setup(RStack rstack_) {
        this.setContent(URelaxer2.getAttributeHungry(rstack_, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor").toString());
    }

    public Object clone() {
        return new AccessoryClassTextProcessColor(this);
    }

    /**
     * The attribute's qualified name takes the prefix that rNSContext_ holds for the JDFSchema_3_0
     * URI. Replacing the context through rSetRNSContext changes the prefix written here.
     */
    public void makeElement(org.w3c.dom.Node node_) {
        node_.getOwnerDocument();
        ((Element)node_).setAttributeNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"), "TextProcessColor"), URelaxer.getString(getContent()));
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
     * The value passes through escapeCharData before being placed between the quotes. The output
     * for content X is ` TextProcessColor="X"`, with one leading space as a separator.
     */
    public void makeTextAttribute(StringBuffer stringBuffer_) {
        stringBuffer_.append(" ");
        stringBuffer_.append("TextProcessColor");
        stringBuffer_.append("=\"");
        stringBuffer_.append(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        stringBuffer_.append("\"");
    }

    public void makeTextAttribute(Writer writer) throws IOException {
        writer.write(" ");
        writer.write("TextProcessColor");
        writer.write("=\"");
        writer.write(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        writer.write("\"");
    }

    public void makeTextAttribute(PrintWriter printWriter_) {
        printWriter_.print(" ");
        printWriter_.print("TextProcessColor");
        printWriter_.print("=\"");
        printWriter_.print(URelaxer.escapeCharData(URelaxer.getString(getContent())));
        printWriter_.print("\"");
    }

    public String getContentAsString() {
        return URelaxer.getString(getContent());
    }

    /**
     * Stores the string unchanged, with no parsing or checking.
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

    /**
     * The hungry check receives a clone of the stack from makeClone, not the stack the caller
     * holds.
     */
    public static boolean isMatch(RStack rstack_) {
        return isMatchHungry(rstack_.makeClone());
    }

    public static boolean isMatchHungry(RStack rstack_) {
        RStack rstack0_ = rstack_;
        Element element_ = rstack_.peekElement();
        if (!URelaxer2.hasAttributeHungry(rstack0_, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor"))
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
     * Returns an empty array each time, because no child nodes exist.
     */
    public IRNode[] rGetRNodes() {
        List rnodes_ = new ArrayList();
        return (IRNode[])rnodes_.toArray(new IRNode[rnodes_.size()]);
    }
}
