/*
 * Holds one sender ID and converts it to and from a SenderInfo element whose SenderID attribute
 * carries the Scr namespace prefix. parse reads the prefixed attribute into the field, and build
 * writes a prefixed child element with the prefixed attribute. Both rely on isValid, which
 * requires a non-null ID.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * 送信者情報を表すクラス。
 */
public class ScrSenderInfo extends PartElement {

    /** エレメント名。 */
    private static final String ELEMENT_NAME = "SenderInfo";

    /** アトリビュート名. SenderID指定で名前空間を用いる。 */
    private static final String ATTRIBUTE_SENDERID = "SenderID";

    /** 送信者IDを保持するフィールド。 */
    private String mScrSenderID;

    /**
     * 送信者情報「SenderInfo」エレメント名を取得する
     * @return エレメント名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }
    
    /**
     * 送信者IDアトリビュートを取得する。
     * @return 送信者IDアトリビュート
     */
    public String getScrSenderID() {
        return mScrSenderID;
    }

    /**
     * 送信者IDアトリビュートを設定する。
     * @param senderID 送信者IDアトリビュート
     */
    public void setScrSenderID(String senderID) {
        this.mScrSenderID = senderID;
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement element) {

        // The lookup name joins the Scr prefix and SenderID with a colon, the same qualified name
        // that build writes, so a parse of a built element finds the value again.
        mScrSenderID =
                element.getAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_SENDERID);

        return isValid();
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement element) {

        // An object with no sender ID is rejected before anything is appended, so the parent is
        // left unchanged.
        if (!isValid()) {
            return false;
        }

        // 送信者情報エレメントを作成し、逐次アトリビュートを付加する
        final KElement senderInfo =
                element.appendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME);

            // SenderIDアトリビュートをセット
            senderInfo.appendAttribute(
                    JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_SENDERID,
                    mScrSenderID,
                    null,
                    null,
                    false);

        return true;
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid()
     */
    @Override
    public boolean isValid() {

        // Only null is rejected; an empty sender ID passes and is written as an empty attribute.
        if (mScrSenderID == null) {
            return false;
        }

        return true;
    }
}
