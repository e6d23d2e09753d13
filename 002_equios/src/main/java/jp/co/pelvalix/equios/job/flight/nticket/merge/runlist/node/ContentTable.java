/*
 * Holds the single content table: an ordered list of ContentInfo documents under the fixed ID
 * "PC_1". It is filled either by the variable constructor from slice keys and a page map, or by
 * the normal constructor followed by `addDocument`. Document IDs are "DOC_" plus the list size
 * plus one at the time each is added. `createJDFResource` renders every document with the variant
 * chosen by `mJDFType`. ContentInfo reads the table ID back through `getID`.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;

/**
 * ContentTable要素を表現するクラスです。
 * <p>ContentTableは、ジョブ全体を通して、一つしか存在しません。<br />
 * ＊＊＊一つのInRun内の一つのRecipeファイル内の、VariableJDF Node直下です＊＊＊</p>
 * <p>1Headerまわりの、VariableJDFコントロールの雛形のうち、<br />
 * VariableJDF内の最上位Nodeだったりします。</p>
 * <pre>
 * RectangleNode
 * |
 * |-DocSummaryNode
 * | |
 * | |-DocProcessSummaryNode
 * |   |-RedrawJobSummaryNode
 * |
 * |-HeaderNode
 * | |
 * | |-VariableJDFHeaderNode
 * | | |
 * | | |-[ContentTableNode]
 * | |   |-ContentInfo
 * | |       |-RunList(Recipe)
 * | |
 * | |-ContentTableRefNode/CutAndStack時CutAndStackVarialbleControlrefNode
 * |   |-ContentInfoRef
 * |
 * |-TaskRunlistNode
 *   |
 *   |-RunListNode(変動：通常）
 *   | |-ContentInfoRef
 *   |   |-ContentInfo
 *   |
 *   |-CutAndStackNode
 *     |
 *     |-RunListNode（カットアンドスタック)
 * </pre>
 */
public class ContentTable extends VNodeBase {

    /** ID属性の値です*/
    private static final String REF_ID = "PC_1";
    /** DocさんのPrefixです*/
    private static final String DOC_ID_PREF = "DOC_";
    /**  ドキュメントリストです。*/
    private final List<ContentInfo> mDocList = new ArrayList<ContentInfo>();
    /** variableJDFのタイプです。*/
    private final enum_VARIABLE_JDF_TYPE mJDFType;

    /**
     * 変動JDFタイプを表す列挙型です。
     * <p>変動通常タイプか、カットアンドスタックタイプかを区別します。</p>
     *
     */
    public enum enum_VARIABLE_JDF_TYPE {
        /** 通常の変動JDF */
        Normal,
        /** カットアンドスタック*/
        CutAndStack;
    }

    /**
     * Static, so callers can get the element name without creating an instance.
     */
    public static String getJDFNodeName() {
        return NODE_CNTS_TBL;
    }

    /**
     * コンストラクタ(変動割付）
     *
     * @param jdfType　enum_VARIABLE_JDF_TYPE
     * @param slicePageList 二次元のリストです。印刷指示単位のリストです。
     * @param allPages 全ページのリストです。
     */
    public ContentTable(enum_VARIABLE_JDF_TYPE jdfType, List<String> slicePageList, Map<String, List<PageData>> allPages) {
        mJDFType = jdfType;

        // The first document gets "Layout", or "LogicalStack" for cut and stack; every later
        // document gets "continue".
        String startPos = "Layout";
        if (mJDFType == enum_VARIABLE_JDF_TYPE.CutAndStack) {
        	// カットアンドスタックの場合のみ、LogicalStack
        	startPos = "LogicalStack";
        }
        for (int i = 0; i < slicePageList.size(); i++) {

        	// Each key must map to a non-empty page list, because the ContentInfo constructor
        	// reads the first page's DocSummary.
        	List<PageData> pages = allPages.get(slicePageList.get(i));

            // IDs follow list order starting at 1, so the third slice becomes "DOC_3".
            String docID = DOC_ID_PREF + String.valueOf(mDocList.size() + 1);
            // This constructor gives each document a stack range covering all its pages, 0 to
            // NPage-1.
            ContentInfo contentInfo = new ContentInfo(this, docID, pages, startPos);
            mDocList.add(contentInfo);
            // 二回目以降の startPos=continue
            startPos = "continue";
        }
    }

    /**
     * コンストラクタ(通常割付用）
     *
     * @param jdfType enum_VARIABLE_JDF_TYPE(通常割付用のコンストラクタなので、Normalが渡される想定）
     */
    public ContentTable(enum_VARIABLE_JDF_TYPE jdfType) {
        // The document list starts empty and is filled with `addDocument`.
        mJDFType = jdfType;
    }

    @Override
    public void clear() {
        // Each document is detached from this table before the list is emptied, so any copies
        // still held no longer report the table ID.
        for (ContentInfo v : mDocList) {
            v.clear();
        }
        mDocList.clear();
    }

    /**
     * IDを取得します。
     * @return　IDの値です。
     */
    public String getID() {
        // Every instance returns the same constant, which also appears as TableID in
        // ContentTableRef and ContentInfoRef.
        return REF_ID;
    }

    /**
     * ドキュメントのためのContentInfoインスタンスを追加します。
     * @param nPage NPAGEの値です。
     * @param startPos 開始位置です。
     */
    public void addDocument(int nPage, String startPos) {
        // Numbering continues from the current list size; after two documents the next one is
        // "DOC_3".
        String docID = DOC_ID_PREF + String.valueOf(mDocList.size() + 1);
        ContentInfo contentInfo = new ContentInfo(this, docID, nPage, startPos);
        mDocList.add(contentInfo);
    }

    /**
     * ドキュメント情報の配列を取得します。
     * @return ドキュメント情報の配列です。
     */
    public ContentInfo[] getDocuments() {
        // Returns a new array, so changing it does not change the table's list.
        return mDocList.toArray(new ContentInfo[mDocList.size()]);
    }

    /**
     * ContentTable要素を作成します。
     * <pre>
     * ex)
     * <scr:ContentTable Status="Available" ID="PC_1">
     * </scr:ContentTable>
     * </pre>
     * @return ContentTable要素のRecipeResourceインスタンスです。
     * @throws Exception
     */
    public RecipeResource createJDFResource() throws Exception {
        RecipeResource contentTable = RecipeMaker.createResource(NODE_CNTS_TBL);

        contentTable.setAttribute(ATT_ID, REF_ID);
        contentTable.setAttribute(ATT_STATUS, VALUE_AVAILABLE);

        // Child elements follow the order in which documents were added; the variant is chosen
        // once per document by the table type.
        for (ContentInfo v : mDocList) {
        	switch (mJDFType) {
        	case Normal:
	            contentTable.appendChildResource(v.createJDFResourceForVariable());
	            break;
        	case CutAndStack:
	            contentTable.appendChildResource(v.createJDFResourceForCutAndStack());
	            break;
        	}
        }
        return contentTable;
    }

    /**
     * ContentTableRef要素を作成します。
     * <p>通常タイプ専用</p>
     * <pre>
     * ex)
     * &lt;scr:ContentTableRef Class="Parameter" scr:TableID="PC_1" Status="Available" /&gt;
     * </pre>
     * @return ContentTableRef要素のRecipeResourceインスタンスです。
     * @throws Exception
     */
    public RecipeResource createContentTableRefResource() throws Exception {
        // ContentTableRef
        RecipeResource contentTableRef = RecipeMaker.createResource(NODE_CNTS_TBL_REF);
        // Points to the fixed table ID so the reference matches the ID written by
        // `createJDFResource`.
        contentTableRef.setAttribute(ATT_TABLE_ID, REF_ID);
        contentTableRef.setAttribute(ATT_STATUS, VALUE_AVAILABLE);
        return contentTableRef;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getSimpleName());
        sb.append("@");
        sb.append(Integer.toHexString(hashCode()));

        sb.append("\t ");
        sb.append(ATT_ID);
        sb.append("=[");
        sb.append(REF_ID);
        sb.append("]\n");
        // Each document's own line is appended beneath the table line, indented by a tab.
        for (ContentInfo v : mDocList) {
            sb.append("\t");
            sb.append(v.toString());
        }

        return sb.toString();
    }

    /**
     * Adds up NPage over all documents; documents of 5 and 3 pages give 8.
     */
    public int getAllDocumentsNPage() {
        int sum = 0;
        for (ContentInfo info : mDocList) {
            sum += info.getNPage();
        }
        return sum;
    }
}
