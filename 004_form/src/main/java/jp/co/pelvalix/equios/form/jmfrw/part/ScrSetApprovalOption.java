/*
 * Holds an approval flag, a target kind and a target range, read from an element's attributes and
 * written into a new child element. parse sets all three every time and reports valid only when
 * target and range are both non-null; build writes nothing until that check passes. Two helpers
 * compare the stored target and range against the page-order and all-pages constants.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrSetApprovalOption extends PartElement {

    // ----------------------------------------------------------------------
    // Private memmber.
    // ----------------------------------------------------------------------
    private static final String ELEMENT_NAME = "SetApprovalOption";

    // 承認フラグ
    private static final String ATTRIBUTE_IS_APPROVAL = "IsApproval";
    // 対象ページの割付種類 
    private static final String ATTRIBUTE_TARGET = "Target";
    public static final String TARGET_PAGE_ORDER = "PageOrder";
    // 対象ページの 範囲 
    private static final String ATTRIBUTE_TARGET_RANGE = "TargetRange";
    public static String TARGET_RANGE_ALL_PAGE = "-1";
    

    /**
     * A primitive boolean, so an absent flag cannot be told apart from an explicit false.
     */
    private boolean mIsApproval = false;
    private String mTarget = null;
    private String mTargetRange = null;

    public boolean getIsApproval() {
        return mIsApproval;
    }

    public String getTarget() {
        return mTarget;
    }

    public String getTargetRange() {
        return mTargetRange;
    }

    public void setIsApproval(final boolean isApproval) {
        this.mIsApproval = isApproval;
    }

    public void setTarget(final String value) {
        mTarget = value;
    }

    public void setTargetRange(final String value) {
        mTargetRange = value;
    }

    public boolean isTarget_PageOrder() {
        // Compared ignoring case, so "pageorder" also matches; a null target gives false.
        return TARGET_PAGE_ORDER.equalsIgnoreCase(mTarget);
    }
    
    public boolean isTargetRange_AllPage() {
        // Only an exact "-1" matches, so "ALL" or " -1" gives false, and so does null.
        return TARGET_RANGE_ALL_PAGE.equals(mTargetRange);
    }
    
    // ----------------------------------------------------------------------
    // Method
    // ----------------------------------------------------------------------

    /**
     * 要素の名前を取得します．
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    @Override
    public boolean parse(final KElement src) {

        // Boolean.parseBoolean returns true only for "true" in any case; null or any other text
        // gives false.
        this.setIsApproval(Boolean.parseBoolean(src.GetAttribute(ATTRIBUTE_IS_APPROVAL)));
        // Target and range are stored as returned, null included, replacing earlier values.
        this.setTarget(src.GetAttribute(ATTRIBUTE_TARGET));
        this.setTargetRange(src.GetAttribute(ATTRIBUTE_TARGET_RANGE));

        return isValid();
    }

    @Override
    public boolean build(final KElement dest) {

        if (!isValid()) {
            return false;
        }

        // dest is wrapped as a JDFMessage and the child is appended through it, with no namespace
        // prefix or URI.
        final JDFMessage jmfMessage = new JDFMessage(dest);
        final KElement elmSetApprovalOption = jmfMessage.AppendElement(ELEMENT_NAME);

        // The flag is always written, as "true" or "false".
        elmSetApprovalOption.AppendAttribute(ATTRIBUTE_IS_APPROVAL, String.valueOf(mIsApproval));
        elmSetApprovalOption.AppendAttribute(ATTRIBUTE_TARGET, mTarget);
        elmSetApprovalOption.AppendAttribute(ATTRIBUTE_TARGET_RANGE, mTargetRange);

        return true;
    }

    @Override
    public boolean isValid() {        
        // The flag is not checked, since a primitive can never be missing.
        return (null != mTarget)
                && (null != mTargetRange);
    }

}
