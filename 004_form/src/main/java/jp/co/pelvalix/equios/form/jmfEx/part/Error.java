/*
 * Carries the ErrorID and Type attributes of an Error element, reading them from a JDFError and
 * writing them to a new Error appended under a JDFNotification. Both attributes are optional and
 * isValid always returns true, so parse and build report success for any input that gets through
 * their casts.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.resource.JDFError;
import org.cip4.jdflib.resource.JDFNotification;

/**
 * Error要素
 */
public class Error extends PartElement {

    /** Error要素の要素名 */
    private static final String ELEMENT_NAME = "Error"; //$NON-NLS-1$

    /** ErrorID属性 */
    private static final String ATTRIBUTE_ERRORID = "ErrorID"; //$NON-NLS-1$

    /** Type属性 */
    private static final String ATTRIBUTE_TYPE = "Type"; //$NON-NLS-1$


    /** ErrorID属性 */
    private String mErrorID;
    /** Type属性 */
    private String mType;


    /**
     * Error要素の要素名を取得する。
     * @return Error要素の要素名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * ErrorID属性を取得する。
     * @return ErrorID属性
     */
    public String getErrorID() {
        return mErrorID;
    }

    /**
     * Type属性を設定する。
     * @param mType Type属性
     */
    public void setType(String mType) {
        this.mType = mType;
    }

    /**
     * Type属性を取得する。
     * @return Type属性
     */
    public String getType() {
        return mType;
    }

    /**
     * ErrorID属性を設定する。
     * @param mErrorID ErrorID属性
     */
    public void setErrorID(String mErrorID) {
        this.mErrorID = mErrorID;
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElementInterface#parse(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement elem) {
        // elem must be a JDFError; any other KElement makes this cast throw ClassCastException.
        JDFError error = (JDFError)elem;
        if (error.hasAttribute(ATTRIBUTE_ERRORID)) {
            // Each field is set only when its attribute is present, so a missing ErrorID or Type
            // leaves the earlier value.
            setErrorID(error.getErrorID());
        }

        if (error.hasAttribute(ATTRIBUTE_TYPE)) {
            setType(error.getAttribute(ATTRIBUTE_TYPE));
        }

        return isValid();
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElementInterface#build(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement elem) {
        if (!isValid()) {
            return false;
        }

        // elem must be a JDFNotification, and the element appended for the name Error must be a
        // JDFError; otherwise one of these casts throws ClassCastException.
        JDFNotification notif = (JDFNotification)elem;
        KElement errElem = notif.appendElement(getElementName());
        JDFError error = (JDFError)errElem;

        // ErrorID is passed even when it is null, while Type is written only when it is non-null.
        error.setErrorID(mErrorID);

        if (mType != null) {
            error.setAttribute(ATTRIBUTE_TYPE,mType);
        }

        return true;
    }

    /*
     * (非 Javadoc)
     * @see org.cip4.jdflib.core.elementwalker.ElementTester#isValid()
     */
    @Override
    public boolean isValid() {
        // ErrorIDは省略可
        return true;
    }
}
