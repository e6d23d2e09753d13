/*
 * Maps an ApprovedPage element with three attributes: contents name, contents page number and an
 * approval flag. parse copies them and then calls isValid; build writes them back directly under
 * the given element after the same check. All three must be non-null for the part to be valid.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * ApprovedPageを表すPartElementクラス。
 * 
 */
public class ScrApprovedPage extends PartElement {
    /**
     * Used without a namespace prefix, both when appending in build and as returned by
     * getElementName.
     */
    private static final String ELEMENT_NAME = "ApprovedPage";
    private static final String ATTRIBUTE_CONTENTS_NAME = "ContentsName";
    private static final String ATTRIBUTE_CONTENTS_PAGENUMBER = "ContentsPageNumber";
    private static final String ATTRIBUTE_IS_APPROVAL = "IsApproval";
    
    private String mContentsName = null;

    private String mContentsPagenumber = null;
    
    private Boolean mIsApproval = null;

    /**
     * Elementの名前を取得する。
     * 
     * @return Element名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * 
     * ContentsNameを取得する。
     * 
     * @return ContentsName
     */
    public String getContentsName() {
        return mContentsName;
    }

    /**
     * ContentsNameを設定する。
     * 
     * @param contentsName ContentsName
     */
    public void setContentsName(final String contentsName) {
        this.mContentsName = contentsName;
    }

    /**
     * ContentsPagenumberを取得する。
     * 
     * @return ContentsPagenumber
     */
    public String getContentsPagenumber() {
        return mContentsPagenumber;
    }

    /**
     * ContentsPagenumberを設定する。
     * 
     * @param contentsPagenumber ContentsPagenumber
     */
    public void setContentsPagenumber(final String contentsPagenumber) {
        this.mContentsPagenumber = contentsPagenumber;
    }

    /**
     * IsApprovalを取得する。
     * 
     * @return IsApproval
     */
    public Boolean getIsApproval() {
        return mIsApproval;
    }

    /**
     * IsApprovalを設定する。
     * 
     * @param isApproval IsApproval
     */
    public void setIsApproval(final Boolean isApproval) {
        this.mIsApproval = isApproval;
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#parse(com.heidelberg.JDFLib.core.KElement)
     */
    public boolean parse(final KElement el) {
        // ContentsName
        setContentsName(el.GetAttribute(ATTRIBUTE_CONTENTS_NAME));
        // ContentsPageNumber
        setContentsPagenumber(el.GetAttribute(ATTRIBUTE_CONTENTS_PAGENUMBER));
        // IsApproval
        String isApproval = el.GetAttribute(ATTRIBUTE_IS_APPROVAL);
        // The flag is assigned only for a non-null value; new Boolean(String) gives true only for
        // "true" in any case, so a value such as "yes" becomes false rather than making the part
        // invalid.
        if (null != isApproval) {
            setIsApproval(new Boolean(isApproval));
        }

        return isValid();
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#build(com.heidelberg.JDFLib.core.KElement)
     */
    public boolean build(final KElement ctxEl) {
        if (!isValid()) {
            return false;
        }

        // Appended straight onto ctxEl, with no JDFMessage wrapper.
        KElement approvedPageEl = ctxEl.AppendElement(getElementName());

        approvedPageEl.AppendAttribute(ATTRIBUTE_CONTENTS_NAME, getContentsName());
        approvedPageEl.AppendAttribute(ATTRIBUTE_CONTENTS_PAGENUMBER, getContentsPagenumber());
        // isValid above makes sure the flag is non-null; it is written as "true" or "false".
        approvedPageEl.AppendAttribute(ATTRIBUTE_IS_APPROVAL, getIsApproval().toString());

        return true;
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#isValid()
     */
    public boolean isValid() {
        // All three values are required; with no IsApproval, parse returns false.
        if (null == getContentsName()
                || null == getContentsPagenumber()
                || null == getIsApproval()) {
            return false;
        }

        return true;
    }
}
