/*
 * Reads and writes a CopyJobParams part element with five attributes describing a job copy. parse
 * stores the OriginalJobName and CopiedJobName attributes in the path fields and converts
 * ContainsDocument to a Boolean. It copies Operator and CopiedJobID as text, then returns isValid.
 * build writes all five attributes onto a new namespaced child, but only after isValid confirms
 * that every value except CopiedJobID is non-null.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * ジョブコピーについてのパラメータを表すパートエレメントです。
 */
public class ScrCopyJobParams extends PartElement {

    /**
     * 要素名
     */
    private static final String ELEMENT_NAME = "CopyJobParams";

    /**
     * 属性 OriginalJobName
     */
    private static final String ATTRIBUTE_ORIGINAL_JOB_NAME = "OriginalJobName";

    /**
     * 属性 CopiedJobName
     */
    private static final String ATTRIBUTE_COPIED_JOB_NAME = "CopiedJobName";

    /**
     * 属性 ContainsDocument
     */
    private static final String ATTRIBUTE_CONTAINS_DOCUMENT = "ContainsDocument";

    /**
     * 属性 Operator
     */
    private static final String ATTRIBUTE_OPERATOR = "Operator";

    /**
     * 属性 CopiedJobID
     */
    private static final String ATTRIBUTE_COPIED_JOB_ID = "CopiedJobID";

    /**
     * 原本になるジョブのパスの属性値。
     */
    private String mOriginalJobPath;

    /**
     * コピーされるジョブのパスの属性値。
     */
    private String mCopiedJobPath;

    /**
     * ドキュメントをコピーするか否かの属性値。
     */
    private Boolean mContainsDocument;

    /**
     * オペレータ名の属性値。
     */
    private String mOperator;

    /**
     * コピーされたジョブのIDの属性値です。
     */
    private String mCopiedJobID;

    /**
     * インスタンスを生成します。
     */
    public ScrCopyJobParams() {
        // All fields start null, so a new instance is invalid until the four checked values are
        // supplied.
        super();
        mOriginalJobPath = null;
        mCopiedJobPath = null;
        mContainsDocument = null;
        mOperator = null;
        mCopiedJobID = null;
    }

    /**
     * {@link #mOriginalJobPath}のゲッター
     * @return {@link #mOriginalJobPath}
     */
    public String getOriginalJobPath() {
        return mOriginalJobPath;
    }

    /**
     * {@link #mOriginalJobPath}のセッター
     */
    public void setOriginalJobPath(String originalJobPath) {
        mOriginalJobPath = originalJobPath;
    }

    /**
     * {@link #mCopiedJobPath}のゲッター
     * @return {@link #mCopiedJobPath}
     */
    public String getCopiedJobPath() {
        return mCopiedJobPath;
    }

    /**
     * {@link #mCopiedJobPath}のセッター
     */
    public void setCopiedJobPath(String copiedJobPath) {
        mCopiedJobPath = copiedJobPath;
    }

    /**
     * {@link #mContainsDocument}のゲッター
     * @return {@link #mContainsDocument}
     */
    public Boolean getContainsDocument() {
        return mContainsDocument;
    }

    /**
     * {@link #mContainsDocument}のセッター
     */
    public void setContainsDocument(Boolean containsDocument) {
        mContainsDocument = containsDocument;
    }

    /**
     * {@link #mOperator}のゲッター
     * @return {@link #mOperator}
     */
    public String getOperator() {
        return mOperator;
    }

    /**
     * {@link #mOperator}のセッター
     */
    public void setOperator(String operator) {
        mOperator = operator;
    }

    /**
     * {@link #mCopiedJobID}のゲッター
     * @return {@link #mCopiedJobID}
     */
    public String getCopiedJobID() {
        return mCopiedJobID;
    }

    /**
     * {@link #mCopiedJobID}のセッター
     */
    public void setCopiedJobID(String copiedJobID) {
        mCopiedJobID = copiedJobID;
    }

    @Override
    public boolean parse(KElement element) {
        // The attribute named OriginalJobName feeds the field named OriginalJobPath, and build
        // writes it back under the same attribute name, so the value round-trips; CopiedJobName
        // pairs with CopiedJobPath the same way.
        setOriginalJobPath(element.GetAttribute(ATTRIBUTE_ORIGINAL_JOB_NAME));
        setCopiedJobPath(element.GetAttribute(ATTRIBUTE_COPIED_JOB_NAME));
        String attStr =element.GetAttribute(ATTRIBUTE_CONTAINS_DOCUMENT);
        if (null != attStr) {
            try {
                // new Boolean(String) gives true only for "true" ignoring case; "false", "no" or
                // any other non-null text gives false, so a present attribute always sets the
                // field.
                setContainsDocument(new Boolean(attStr));
            } catch (NumberFormatException e) {
            }
        }
        // Operator and CopiedJobID are assigned directly like the job names, replacing any earlier
        // values.
        setOperator(element.GetAttribute(ATTRIBUTE_OPERATOR));
        setCopiedJobID(element.GetAttribute(ATTRIBUTE_COPIED_JOB_ID));
        // CopiedJobID does not take part in this result, so an element without it can still parse
        // successfully.
        return isValid();
    }

    @Override
    public boolean build(KElement element) {
        // Checking validity first keeps getContainsDocument().toString() from throwing on a null
        // Boolean, and leaves the caller's element untouched on failure.
        if (!isValid()) {
            return false;
        }
        KElement appendedElement = element.AppendElement(JMFUtility.getScrNamespacePrefix()
                + ':' + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
        appendedElement.AppendAttribute(ATTRIBUTE_ORIGINAL_JOB_NAME, getOriginalJobPath());
        appendedElement.AppendAttribute(ATTRIBUTE_COPIED_JOB_NAME, getCopiedJobPath());
        appendedElement.AppendAttribute(ATTRIBUTE_CONTAINS_DOCUMENT, getContainsDocument().toString());
        appendedElement.AppendAttribute(ATTRIBUTE_OPERATOR, getOperator());
        // CopiedJobID is passed on as held, since isValid does not require it.
        appendedElement.AppendAttribute(ATTRIBUTE_COPIED_JOB_ID, getCopiedJobID());
        return true;
    }

    @Override
    public boolean isValid() {
        return null != getOriginalJobPath() && null != getCopiedJobPath() && null != getContainsDocument()
            && null != getOperator();
    }

    /**
     * 要素名を返します。
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }


}
