package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * 印刷実行コマンドのパラメータ要素を表すクラスです。
 *
 */
public class ScrExecPrintParams extends PartElement {

    /**
     * 要素名
     */
    private static final String ELEMENT_NAME = "scr:ExecPrintParams";

    /**
     * 属性名 QueueEntryID
     * キューエントリID属性キー
     */
    private static final String ATTRIBUTE_QUEUE_ENTRY_ID = "QueueEntryID";

    /**
     * 属性名 OperatorName
     * オペレータ名属性キー
     */
    private static final String ATTRIBUTE_OPERATOR_NAME = "OperatorName";

    /**
     * キューエントリID属性値。
     */
    private String mQueueEntryID;

    /**
     * オペレータ名属性値。
     */
    private String mOperatorName;

    /**
     * ScrExecSection要素。
     */
    private ScrExecSection mScrExecSection;

    /**
     * {@link #mQueueEntryID}のゲッター
     * @return {@link #mQueueEntryID}
     */
    public String getQueueEntryID() {
        return mQueueEntryID;
    }

    /**
     * {@link #mQueueEntryID}のセッター
     */
    public void setQueueEntryID(String queueEntryID) {
        mQueueEntryID = queueEntryID;
    }

    /**
     * {@link #mOperatorName}のゲッター
     * @return {@link #mOperatorName}
     */
    public String getOperatorName() {
        return mOperatorName;
    }

    /**
     * {@link #mOperatorName}のセッター
     */
    public void setOperatorName(String operatorName) {
        mOperatorName = operatorName;
    }

    /**
     * {@link #mScrExecSection}のゲッター
     * @return {@link #mScrExecSection}
     */
    public ScrExecSection getScrExecSection() {
        return mScrExecSection;
    }

    /**
     * {@link #mScrExecSection}のセッター
     */
    public void setScrExecSection(ScrExecSection scrExecSection) {
        mScrExecSection = scrExecSection;
    }

    /**
     * インスタンスを生成します。
     */
    public ScrExecPrintParams() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean parse(KElement element) {
        // Neither attribute is checked; both may stay null and still pass isValid.
        mQueueEntryID = element.GetAttribute(ATTRIBUTE_QUEUE_ENTRY_ID);
        mOperatorName = element.GetAttribute(ATTRIBUTE_OPERATOR_NAME);

        // A new section replaces any earlier one, and the result is the section's own parse
        // result, or false when it is missing; the attributes above never cause false.
        mScrExecSection = new ScrExecSection();
        // The lookup uses the literal prefixed tag name, and ScrExecSection.parse reads attributes
        // from its argument without a null check.
        KElement sectionElement = element.GetChildByTagName(ScrExecSection.getElementName());
        if (sectionElement == null) {
            return false;
        }
        return mScrExecSection.parse(sectionElement);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean build(KElement element) {
        if (!isValid()) {
            return false;
        }
        // ELEMENT_NAME already carries the scr prefix, so it is appended as is, with no namespace
        // URI.
        KElement byNewlyCreatedElement = element.AppendElement(ScrExecPrintParams.getElementName());

        // パートエレメント設定
        byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_QUEUE_ENTRY_ID, mQueueEntryID);
        byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_OPERATOR_NAME, mOperatorName);
        // ScrExecSection要素は子要素として追加
        return mScrExecSection.build(byNewlyCreatedElement);
    }

    @Override
    public boolean isValid() {
        // Only the section is required; the queue entry ID and operator name are not.
        return mScrExecSection != null;
    }

    /**
     * 要素名を返します。
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }
}
