/*
 * Holds the TextRegistrationColor attribute of the JDFSchema_3_0 namespace as a double rather than
 * a string. Parsing converts the attribute text with URelaxer.getDoubleValue. Output formats the
 * number with URelaxer.getString, both for the DOM attribute in makeElement and for the `
 * TextRegistrationColor="…"` text. isMatch tests whether the attribute is present before an
 * instance is built from the RStack.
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

public class AccessoryClassTextRegistrationColor
implements Serializable, Cloneable, IRNSContainer, IRNode {
    /**
     * Starts at 0.0 when the no-argument constructor is used, so an unset value is written as
     * zero.
     */
    private double content_;

    public AccessoryClassTextRegistrationColor() {
    }

    public AccessoryClassTextRegistrationColor(AccessoryClassTextRegistrationColor clone_) {
        setup(clone_);
    }

    public void setup(AccessoryClassTextRegistrationColor clone_) {
        this.setContent(clone_.getContent());
    }

    public AccessoryClassTextRegistrationColor(RStack rstack_) {
        setup(rstack_);
    }

    /**
     * The attribute value is turned into a double by URelaxer.getDoubleValue before it is stored.
     */
    public void setup(RStack rstack_) {
        this.setContent(URelaxer.getDoubleValue(URelaxer2.getAttributeHungry(rstack_, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor")));
    }

    public Object clone() {
        return new AccessoryClassTextRegistrationColor(this);
    }

    public void makeElement(org.w3c.dom.Node node_) {
        node_.getOwnerDocument();
        ((Element)node_).setAttributeNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", URelaxer.getQName(rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0"), "TextRegistrationColor"), URelaxer.getString(getContent()));
    }
    private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    public final void rSetRNSContext(RNSContext rNSContext_) {
        this.rNSContext_ = rNSContext_;
    }

    public final double getContent() {
        return content_;
    }

    public final void setContent(double content_) {
        this.content_ = content_;
    }

    /**
     * Unlike the string-valued classes, no escapeCharData step is applied. The number is appended
     * as URelaxer.getString renders it.
     */
    public String makeTextDocument() {
        StringBuffer stringBuffer_ = new StringBuffer();
        stringBuffer_.append(URelaxer.getString(getContent()));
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
     * Writes a leading space, the bare attribute name, and the formatted number in double quotes,
     * also without escaping.
     */
    public void makeTextAttribute(StringBuffer stringBuffer_) {
        stringBuffer_.append(" ");
        stringBuffer_.append("TextRegistrationColor");
        stringBuffer_.append("=\"");
        stringBuffer_.append(URelaxer.getString(getContent()));
        stringBuffer_.append("\"");
    }

    public void makeTextAttribute(Writer writer) throws IOException {
        writer.write(" ");
        writer.write("TextRegistrationColor");
        writer.write("=\"");
        writer.write(URelaxer.getString(getContent()));
        writer.write("\"");
    }

    public void makeTextAttribute(PrintWriter printWriter_) {
        printWriter_.print(" ");
        printWriter_.print("TextRegistrationColor");
        printWriter_.print("=\"");
        printWriter_.print(URelaxer.getString(getContent()));
        printWriter_.print("\"");
    }

    public String getContentAsString() {
        return URelaxer.getString(getContent());
    }

    /**
     * Double.parseDouble converts the text, so "1.5" stores 1.5. Non-numeric text throws
     * NumberFormatException and null throws NullPointerException, and in both cases the old value
     * is left in place.
     */
    public void setContentByString(String content_) {
        setContent(Double.parseDouble(content_));
    }

    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e_) {
            return super.toString();
        }
    }

    /**
     * Gives isMatchHungry the clone from makeClone instead of the caller's stack.
     */
    public static boolean isMatch(RStack rstack_) {
        return isMatchHungry(rstack_.makeClone());
    }

    public static boolean isMatchHungry(RStack rstack_) {
        RStack rstack0_ = rstack_;
        Element element_ = rstack_.peekElement();
        if (!URelaxer2.hasAttributeHungry(rstack0_, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor"))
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
     * Returns a new empty array, since this node has no children.
     */
    public IRNode[] rGetRNodes() {
        List rnodes_ = new ArrayList();
        return (IRNode[])rnodes_.toArray(new IRNode[rnodes_.size()]);
    }
}
