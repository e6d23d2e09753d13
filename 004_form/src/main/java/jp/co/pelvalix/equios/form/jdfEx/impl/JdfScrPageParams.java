/*
 * Wraps one KElement for a scr:ScrPageParams element, reading and writing its integer Order and
 * JobNumber attributes and managing one scr:DocPagesRef child. A DocPagesRef is first made
 * unattached in the same owner document by createScrDocPagesRef and filled through its wrapper. It
 * is then placed with addScrDocPagesRef, which copies it in, so later edits through the unattached
 * wrapper do not reach the tree. The integer getters go through getAttrInt, which returns -1 when
 * the attribute is absent or is not a decimal integer.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;

/**
 * scr:ScrPageParams 実装クラス
 */
public class JdfScrPageParams {
    /**
     * Wrapped element; every accessor reads and writes it directly, and the wrapper keeps no other
     * state.
     */
    private KElement mKElement = null;

    public JdfScrPageParams(KElement element) {
        mKElement = element;
    }

    public KElement getElement() {
        return mKElement;
    }

    public JdfScrDocPagesRef createScrDocPagesRef() {
        KElement e = new JDFElement(
                (CoreDocumentImpl)getElement().getOwnerDocument(),
                "",
                "scr:DocPagesRef");
        JdfScrDocPagesRef ret = new JdfScrDocPagesRef((JDFElement)e);
        return ret;
    }

    public void addScrDocPagesRef(JdfScrDocPagesRef ref) {
        if (ref != null) {
            // copyElement inserts a copy at the end of the children, so the passed wrapper still
            // points at the unattached original.
            getElement().copyElement(ref.getElement(), null);
        }
    }

    public void removeScrDocPagesRef() {
        // Removes only the first scr:DocPagesRef child (index 0); any further ones stay.
        getElement().removeChild(
                "scr:DocPagesRef", "", 0);
    }

    public JdfScrDocPagesRef getScrDocPagesRef() {
        KElement e = getElement().getElement("scr:DocPagesRef");
        return new JdfScrDocPagesRef((JDFElement)e);
    }

    //------------------------------------------
    // attributes
    //------------------------------------------
    /**
     * @return true:Orderがあれば true
     */
    public boolean hasAttrOrder() {
        return hasAttr("Order");
    }
    /**
     * @return Order値
     */
    public int getAttrOrder() {
        return getAttrInt("Order");
    }
    public void setAttrOrder(int value) {
        setAttr("Order", String.valueOf(value));
    }

    /**
     * @return true:JobNumberあれば true
     */
    public boolean hasAttrJobNumber() {
        return hasAttr("JobNumber");
    }
    /**
     * @return JobNumber値
     */
    public int getAttrJobNumber() {
        return getAttrInt("JobNumber");
    }
    public void setAttrJobNumber(int value) {
        setAttr("JobNumber", String.valueOf(value));
    }

    //------------------------------------------
    // ユーティリティメソッド
    //------------------------------------------
    private boolean hasAttr(String attrName) {
        return mKElement.hasAttribute(attrName);
    }
    private String getAttr(String attrName) {
        if (!hasAttr(attrName)) {
            return null;
        }
        return mKElement.getAttribute(attrName);
    }
    private int getAttrInt(String attrName) {
        // -1 stands for both a missing attribute and a value such as "12a" that Integer.parseInt
        // rejects, so callers cannot tell either case apart from a stored -1.
        int ret = -1;
        String str = getAttr(attrName);
        if (str != null) {
            try {
                ret = Integer.parseInt(str);
            } catch(NumberFormatException e) {
                ;
            }
        }
        return ret;
    }
    private void setAttr(String attrName, String value) {
        mKElement.setAttribute(attrName, value);
    }

}
