/*
 * Converts a MISDetails element's Class, ID and Status attributes to fields and back. parse copies
 * the ones that are present. build appends a MISDetails child with the non-null ones, plus default
 * and scr namespace declarations taken from the two constants. isValid is constant true, so both
 * methods return true once they finish.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

public class MISDetails extends PartElement {

    /** 要素名 */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * Written as the default xmlns value on every built element.
     */
    private static final String XMLNS = "http://www.CIP4.org/JDFSchema_1_1";
    /**
     * Written as the xmlns:scr value on every built element.
     */
    private static final String XMLNS_SCR = "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0";

    private static final String ELEMENT_NAME = "MISDetails";

    // Attribute Class
    private static final String ATTRIBUTE_CLASS = "Class";
    /** Attribute ID */
    private static final String ATTRIBUTE_ID = "ID";
    /** Attribute Status */
    private static final String ATTRIBUTE_STATUS = "Status";

    /** Class の値 */
    private String mClass;
    /** ID の値 */
    private String mID;
    /** Status の値 */
    private String mStatus;

    public String get_Class() {
        return mClass;
    }

    public void setClass(String class1) {
        this.mClass = class1;
    }

    public String getID() {
        return mID;
    }

    public void setID(String id) {
        this.mID = id;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public MISDetails() {
        super();
    }

    /**
     * MISDetails情報をParseします。
     * 
     * @param element
     * @return
     */
    @Override
    public boolean parse(KElement element) {
        // 属性の値を取得
        if (element.hasAttribute(ATTRIBUTE_CLASS)) {
            // Absent attributes leave their fields unchanged, so a reused object keeps earlier
            // values.
            this.mClass = element.getAttribute(ATTRIBUTE_CLASS);
        }
        if (element.hasAttribute(ATTRIBUTE_ID)) {
            this.mID = element.getAttribute(ATTRIBUTE_ID);
        }
        if (element.hasAttribute(ATTRIBUTE_STATUS)) {
            this.mStatus = element.getAttribute(ATTRIBUTE_STATUS);
        }
        return isValid();
    }

    /**
     * MISDetails情報からJDF Nodeを生成します。
     * 
     * @param element
     * @return
     */
    @Override
    public boolean build(KElement element) {
        // The child is appended before the validity check at the end, so the returned value does
        // not decide whether the element exists.
        KElement misDetails = element.appendElement(ELEMENT_NAME);

        if (null != mClass) {
            misDetails.appendAttribute(ATTRIBUTE_CLASS, mClass, null, null, false);
        }
        if (null != mID) {
            misDetails.appendAttribute(ATTRIBUTE_ID, mID, null, null, false);
        }
        if (null != mStatus) {
            misDetails.appendAttribute(ATTRIBUTE_STATUS, mStatus, null, null, false);
        }
        // Add XMLNS Information
        misDetails.appendAttribute("xmlns", XMLNS, null, null, false);
        // The namespace declarations are added as ordinary attributes after Class, ID and Status,
        // on every call.
        misDetails.appendAttribute("xmlns:scr", XMLNS_SCR, null, null, false);

        return isValid();
    }

    /**
     * 生成する要素が全て揃っているかチェックします。
     * 
     * @return
     */
    @Override
    public boolean isValid() {
        boolean isValid = true;
        return isValid;
    }

}
