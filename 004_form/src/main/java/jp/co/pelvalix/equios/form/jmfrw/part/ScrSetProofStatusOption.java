/*
 * Holds three string attributes, status, target and target range, read from an element and written
 * into a new child element. parse copies all three, null included, and reports valid only when
 * each is non-null; build appends a SetProofStatusOption child through a JDFMessage wrapper only
 * after that check. The public constants give known status, target and range values, and the two
 * helpers compare target and range against them.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrSetProofStatusOption extends PartElement {

    // ----------------------------------------------------------------------
    // Private memmber.
    // ----------------------------------------------------------------------
    private static final String ELEMENT_NAME = "SetProofStatusOption";

    // 状態情報
    private static final String ATTRIBUTE_STATUS = "Status";
    public static final String STATUS_OK = "OK";
    public static final String STATUS_CANCEL_OK = "CancelOK";
    // 対象
    private static final String ATTRIBUTE_TARGET = "Target";
    public static final String TARGET_PAGE_ORDER = "PageOrder";
    // 対象の範囲
    private static final String ATTRIBUTE_TARGET_RANGE = "TargetRange";
    public static String TARGET_RANGE_ALL_PAGE = "-1";

    // "OK", "CancelOK"
    private String mStatus = null;
    // "PageOrder"
    private String mTarget = null;
    // 範囲　ALL/-1
    private String mTargetRange = null;

    public String getStatus() {
        return mStatus;
    }

    public String getTarget() {
        return mTarget;
    }

    public String getTargetRange() {
        return mTargetRange;
    }

    public void setStatus(final String status) {
        this.mStatus = status;
    }

    public void setTarget(final String value) {
        mTarget = value;
    }

    public void setTargetRange(final String value) {
        mTargetRange = value;
    }
    
    public boolean isTarget_PageOrder() {
        // Compared ignoring case, so "PAGEORDER" matches; a null target gives false.
        return TARGET_PAGE_ORDER.equalsIgnoreCase(mTarget);
    }
    
    public boolean isTargetRange_AllPage() {
        // Only an exact "-1" matches; a value such as "ALL", or null, gives false.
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

        // Status is stored as given and not compared with STATUS_OK or STATUS_CANCEL_OK, so any
        // non-null text passes validation.
        this.setStatus(src.GetAttribute(ATTRIBUTE_STATUS));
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
        final KElement elmStatusOption = jmfMessage.AppendElement(ELEMENT_NAME);

        elmStatusOption.AppendAttribute(ATTRIBUTE_STATUS, mStatus);
        elmStatusOption.AppendAttribute(ATTRIBUTE_TARGET, mTarget);
        elmStatusOption.AppendAttribute(ATTRIBUTE_TARGET_RANGE, mTargetRange);

        return true;
    }

    @Override
    public boolean isValid() {        
        // All three must be non-null; an empty string still counts as present.
        return (null != mStatus)
                && (null != mTarget)
                && (null != mTargetRange);
    }

}
