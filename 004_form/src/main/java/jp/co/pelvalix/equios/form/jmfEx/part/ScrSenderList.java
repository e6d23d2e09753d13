/*
 * Aggregates ScrSenderInfo objects under a SenderList element. parse collects every Scr-namespaced
 * SenderInfo child and hands each one to ScrSenderInfo.parse. build appends a SenderList element
 * and has each stored ScrSenderInfo append its own child beneath it. The list is created lazily,
 * so it stays null until a first entry is added, and getScrSenderInfoList can return null.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * 送信者一覧(複数の送信者情報を持つ「SenderInfo」エレメントを集約したエレメント)を表すクラス。
 */
public class ScrSenderList extends PartElement {

    /** エレメント名。 */
    private static final String ELEMENT_NAME = "SenderList";

    /** エレメント名。
     * 送信者情報エレメント名。 */
    private static final String ELEMENT_NAME_SENDERINFO =
            ScrSenderInfo.getElementName();

    /** 送信者一覧。
     * 複数の送信者情報を持つ「SenderInfo」エレメントのリスト。 */
    private List mScrSenderInfoList;


    /*
     * クラス内メソッド 送信者一覧「SenderList」エレメント名を取得する
     * @return エレメント名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * 送信者一覧を取得する。
     * @return 送信者一覧
     */
    public List getScrSenderInfoList() {
        return mScrSenderInfoList;
    }

    /**
     * 送信者一覧に送信者情報を追加する。
     * @param senderInfo 送信者情報
     */
    public void addScrSenderInfo(ScrSenderInfo senderInfo) {
        // Because the list is created lazily, an object that never received an entry reports a
        // null list rather than an empty one, and callers must handle both.
        if (null == mScrSenderInfoList) {
            // 送信者一覧のリストがまだ生成されていない場合は、新規生成
            mScrSenderInfoList = new ArrayList();
        }

        mScrSenderInfoList.add(senderInfo);
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement element) {

        // 送信者情報一覧の要素群を取得
        VElement senderInfoVector = null;

        // Children are matched by the prefixed SenderInfo name together with the Scr namespace
        // URI.
        senderInfoVector = element.getChildElementVector(
                JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME_SENDERINFO, JMFUtility.getScrNamespaceURI());

        // 送信者情報一覧の要素数ぶん走査
        int senderInfoVectorSize = 0;
        if (null != senderInfoVector) {
            senderInfoVectorSize = senderInfoVector.size();
        }
        for (int i = 0; i < senderInfoVectorSize; i++) {

            // Creating the list inside the loop keeps it null when the element has no SenderInfo
            // children. Entries are appended to any existing list, so parsing twice accumulates
            // duplicates.
            if (null == mScrSenderInfoList) {
                // 送信者一覧が未だ生成されていない場合は、新規生成
                mScrSenderInfoList = new ArrayList();
            }

            final KElement cur = senderInfoVector.get(i);
            final ScrSenderInfo scrSenderInfo = new ScrSenderInfo();

            // SenderInfoのパース
            if (!scrSenderInfo.parse(cur)) {
                // One invalid child, such as a SenderInfo without SenderID, aborts the whole
                // parse; children parsed before it stay in the list.
                return false;
            }

            // 送信者一覧に送信者情報を追加
            mScrSenderInfoList.add(scrSenderInfo);
        }

        return this.isValid();
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement element) {

        if (!isValid()) {
            return false;
        }

        final KElement senderListElement =
                element.appendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME);

            // 送信者情報一覧をセット
            int senderInfoListSize = 0;
            if (null != mScrSenderInfoList) {
                // 送信者情報一覧の要素数を取得
                senderInfoListSize = mScrSenderInfoList.size();
            }

            for (int i = 0; i < senderInfoListSize; i++) {
                // The raw List is cast back to ScrSenderInfo; the class's own add paths,
                // addScrSenderInfo and parse, store only that type.
                final ScrSenderInfo scrSenderInfo = (ScrSenderInfo) mScrSenderInfoList.get(i);

                // 送信者情報をセット
                if (!scrSenderInfo.build(senderListElement)) {
                    // A child that fails validation stops the build, but the SenderList element
                    // and the children before it have already been appended to the parent.
                    return false;
                }
            }

        // An empty or null list still yields an empty SenderList element and a result of true.
        return true;
    }

    /*
     * PartElement からのオーバーライドメソッド.
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid()
     */
    @Override
    public boolean isValid() {

        return true;
    }

}
