/*
 * Represents a CreatedProof element: five scalar attributes plus an ordered list of
 * ScrOutputSurface children. parse converts LastUpdate to a long and IsSeparated to a boolean and
 * copies the other three attributes. It then parses each OutputSurface child and appends it to the
 * list, stopping with false at the first child that fails. build writes the attributes onto a new
 * namespaced element and asks each listed surface, in list order, to build itself under it. Only
 * the three string attributes take part in isValid.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * プルーフ生成応答メッセージに表すパートエレメントです。
 */
public class ScrCreatedProof extends PartElement {

    /**
     * 要素名
     */
    public static final String ELEMENT_NAME = "CreatedProof";

    /**
     * 属性名 LastUpdate
     * プルーフ作成時の最終更新日属性キー
     */
    private static final String ATTRIBUTE_NAME_LAST_UPDATE = "LastUpdate";

    /**
     * 属性名 QueueEntryID
     * キューエントリIDの属性キー
     */
    private static final String ATTRIBUTE_NAME_QUEUE_ENTRY_ID = "QueueEntryID";

    /**
     * 属性名 ProcessType
     * プロセスの種類属性キー
     */
    private static final String ATTRIBUTE_NAME_PROCESS_TYPE = "ProcessType";

    /**
     * 属性名 ProcessSubType
     * プロセスのサブタイプ属性キー
     */
    private static final String ATTRIBUTE_NAME_PROCESS_SUBTYPE = "ProcessSubType";

    /**
     * 属性名 IsSeparated
     * 処理後のドキュメントが分離されているかどうかを表す属性キー
     */
    private static final String ATTRIBUTE_NAME_IS_SEPARATED = "IsSeparated";

    /**
     *  プルーフ生成の終了日
     */
    private long mLastUpdate;

    /**
     * JMFMessage要素のQueueEntryID属性の値。
     */
    private String mQueueEntryID;

    /**
     * JMFMessage要素のProcessType属性の値。
     */
    private String mProcessType;

    /**
     * JMFMessage要素のProcessSubType属性の値。
     */
    private String mProcessSubType;

    /**
     * ドキュメントが分離されているかどうかを表す値。
     */
    private boolean mIsSeparated;

    /**
     * ScrOutputSurface要素のリスト。
     */
    private List<ScrOutputSurface> mScrOutputSurfaceList = new ArrayList<ScrOutputSurface>();

    /**
     * {@link #mScrOutputSurfaceList} へ要素を追加します。
     * @param txtItem ScrOutputSurface要素
     */
    public void addScrOutputSurface(ScrOutputSurface txtItem) {
        // Surfaces are kept in insertion order, which is the order build writes them; the same
        // instance added twice is built twice.
        mScrOutputSurfaceList.add(txtItem);
    }

    /**
     * {@link #mScrOutputSurfaceList} の全ての要素をクリアします。
     */
    public void clearScrOutputSurface() {
        // parse only appends, so an instance reused for a second parse keeps its earlier surfaces
        // unless this is called first.
        mScrOutputSurfaceList.clear();
    }

    /**
     * {@link #mScrOutputSurfaceList} の要素数を取得します。
     * @return 要素数
     */
    public int sizeScrOutputSurface() {
        return mScrOutputSurfaceList.size();
    }

    /**
     * {@link #mScrOutputSurfaceList} のリストを、Arrayに変換します。
     * @return {@link #mScrOutputSurfaceList}のArray。要素がない場合はnull
     */
    public ScrOutputSurface[] toArrayScrOutputSurface() {
        // The zero-length array passed to toArray only supplies the element type; a new array of
        // the right length is returned.
        return 0 == sizeScrOutputSurface() ? null : mScrOutputSurfaceList.toArray(new ScrOutputSurface[0]);
    }

    /**
     * {@link #mLastUpdate}のセッター
     */
    public void setLastUpdate(long lastUpdate) {
        mLastUpdate = lastUpdate;
    }

    /**
     * {@link #mLastUpdate}のゲッター
     * @return {@link #mLastUpdate}
     */
    public long getLastUpdate() {
        return mLastUpdate;
    }

    /**
     * {@link #mQueueEntryID}のセッター
     */
    public void setQueueEntryID(String queueEntryID) {
        mQueueEntryID = queueEntryID;
    }

    /**
     * {@link #mQueueEntryID}のゲッター
     * @return {@link #mQueueEntryID}
     */
    public String getQueueEntryID() {
        return mQueueEntryID;
    }

    /**
     * {@link #mProcessType}のセッター
     */
    public void setProcessType(String processType) {
        mProcessType = processType;
    }

    /**
     * {@link #mProcessType}のゲッター
     * @return {@link #mProcessType}
     */
    public String getProcessType() {
        return mProcessType;
    }

    /**
     * {@link #mProcessSubType}のセッター
     */
    public void setProcessSubType(String processSubType) {
        mProcessSubType = processSubType;
    }

    /**
     * {@link #mProcessSubType}のゲッター
     * @return {@link #mProcessSubType}
     */
    public String getProcessSubType() {
        return mProcessSubType;
    }

    /**
     * {@link #mIsSeparated}のセッター
     */
    public void setIsSeparated(boolean isSeparated) {
        mIsSeparated = isSeparated;
    }

    /**
     * {@link #mIsSeparated}のゲッター
     * @return {@link #mIsSeparated}
     */
    public boolean getIsSeparated() {
        return mIsSeparated;
    }

    /**
     * インスタンスを生成します。
     */
    public ScrCreatedProof() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean parse(KElement element) {

        // Long.valueOf reads the attribute as a decimal long, so "1500" gives 1500; any other text
        // throws NumberFormatException out of parse before the remaining fields are set, and the
        // result is unboxed into the primitive field.
        setLastUpdate(Long.valueOf(element.GetAttribute(ATTRIBUTE_NAME_LAST_UPDATE)));
        setQueueEntryID(element.GetAttribute(ATTRIBUTE_NAME_QUEUE_ENTRY_ID));
        setProcessType(element.GetAttribute(ATTRIBUTE_NAME_PROCESS_TYPE));
        setProcessSubType(element.GetAttribute(ATTRIBUTE_NAME_PROCESS_SUBTYPE));
        // Boolean.valueOf returns true only for "true" in any case and false otherwise, null
        // included, so this step never fails.
        setIsSeparated(Boolean.valueOf(element.GetAttribute(ATTRIBUTE_NAME_IS_SEPARATED)));

        // ScrOutputSurface要素設定
        vElement outputVect = element.GetChildElementVector("OutputSurface");
        // A null vector is treated as no children, so an element without OutputSurface children
        // parses with an empty list.
        int size = null == outputVect ? 0 : outputVect.size();
        for (int i = 0; i < size; i++) {
            ScrOutputSurface screnItem = new ScrOutputSurface();
            // Each child is wrapped in a new KElement before parsing; on the first failure parse
            // returns false at once, leaving the surfaces added so far in the list.
            if (!screnItem.parse(new KElement(outputVect.Item(i)))) {
                return false;
            } else {
                addScrOutputSurface(screnItem);
            }
        }

        // Reached only when every child parsed; the result then depends on the three string
        // attributes alone.
        return isValid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean build(KElement element) {
        // An invalid instance appends nothing, but a failure further down leaves a partly written
        // element behind.
        if (!isValid()) {
            return false;
        }
        KElement byNewlyCreatedElement = element.AppendElement(JMFUtility.getScrNamespacePrefix() + ':' + ELEMENT_NAME,
                JMFUtility.getScrNamespaceURI());

        // パートエレメント設定
        byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_NAME_LAST_UPDATE, String.valueOf(mLastUpdate));
        byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_NAME_QUEUE_ENTRY_ID, mQueueEntryID);
        byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_NAME_PROCESS_TYPE, mProcessType);
        byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_NAME_PROCESS_SUBTYPE, mProcessSubType);
        // String.valueOf writes "true" or "false", which Boolean.valueOf in parse reads back
        // unchanged.
        byNewlyCreatedElement.AppendAttribute(ATTRIBUTE_NAME_IS_SEPARATED, String.valueOf(mIsSeparated));

        // ScrOutputSurface要素設定

        for (ScrOutputSurface screnItem : mScrOutputSurfaceList) {
            // Surfaces are built as children of the new element; the first failure returns false
            // with the CreatedProof element and earlier surfaces already appended to the caller's
            // element.
            if (!screnItem.build(byNewlyCreatedElement)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isValid() {
        // mLastUpdate and mIsSeparated are primitives and always hold a value, so they are not
        // checked; an empty surface list is also valid.
        return null != getQueueEntryID()
            && null != getProcessType() && null != getProcessSubType();
    }

}
