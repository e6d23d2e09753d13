/*
 * Maps one QueueEntryID attribute between a JDFLib KElement and a string field. parse copies the
 * attribute in when the element has it, build appends a new child element that carries it, and
 * both return whether a QueueEntryID is now held. The field is shared state between them, so
 * parsing an element that lacks the attribute keeps whatever an earlier parse or setQueueEntryID
 * stored.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * ExtScrプライベートエクステンションとして定義された「印刷ページ数問い合わせコマンド」の独自構造要素「PrintedPagesQuParams」を表すクラス。
 */
public class ScrPrintedPagesQuParams extends PartElement {

    /** エレメント名。 */
    private static final String ELEMENT_NAME = "scr:PrintedPagesQuParams";

    /** アトリビュート名QueueEntryID. */
    private static final String ATTRIBUTE_QUEUE_ENTRY_ID = "QueueEntryID";

    /** アトリビュート名QueueEntryID。  */
    private String mQueueEntryID = null;

    /**
     * 「印刷ページ数問い合わせパラメータ」エレメント名を取得する
     * 
     * @return エレメント名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement kelement) {
        // QueueEntryIDアトリビュートのパース
        if (kelement.hasAttribute(ATTRIBUTE_QUEUE_ENTRY_ID)) {
            // Guarded by hasAttribute, so an absent attribute leaves the field unchanged instead
            // of overwriting it with nothing.
            mQueueEntryID = kelement.getAttribute(ATTRIBUTE_QUEUE_ENTRY_ID);
        }

        return isValid();
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement kelement) {
        // The child element is appended before validity is checked, so when QueueEntryID is null
        // the parent still gains an element without the attribute and the method then returns
        // false.
        KElement printedPagesQuParamsElement = kelement.appendElement(ScrPrintedPagesQuParams.getElementName());

        if (null != mQueueEntryID) {
            printedPagesQuParamsElement.appendAttribute(ATTRIBUTE_QUEUE_ENTRY_ID, mQueueEntryID, null, null, false);
        }

        return this.isValid();
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid()
     */
    @Override
    public boolean isValid() {
        // The only rule is that QueueEntryID is non-null; an empty string counts as valid here and
        // is written by build.
        if (mQueueEntryID != null) {
            return true;
        }

        return false;
    }

    /**
     * QueueEntryIDアトリビュートを取得する。
     * 
     * @return QueueEntryIDアトリビュート
     */
    public String getQueueEntryID() {
        return mQueueEntryID;
    }

    /**
     * QueueEntryIDアトリビュートを設定する。
     * 
     * @param queueEntryID QueueEntryIDアトリビュート
     */
    public void setQueueEntryID(String queueEntryID) {
        this.mQueueEntryID = queueEntryID;
    }

}
