/*
 * Keeps the ContentInfoCS_PageRange documents of one scr:ContentTable, which has the fixed ID
 * "PC_1", and splits the cut-and-stack job into task RunLists. addDocument numbers documents
 * DOC_1, DOC_2 and so on in registration order, linking each back to this table. createJDFResource
 * emits the table with every document's ContentInfo as a child. separateTask uses the stack depth,
 * pages per sheet and sheet count to cut the run into tasks, each of which references the table
 * through one scr:ContentTableRef node created per call. clear breaks the back-links and empties
 * the list.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.CutAndStack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.equios.job.body.logic.CutAndStackLogic;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.DividePageCalculation;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.VNodeBase;

/**
 * ページ範囲指定での面付け(分割・積み重ね)のContentTableノード
 */
public class ContentTableCS_PageRange extends VNodeBase {

    /** scr:ContentTableのノード名 */
    public static String getJDFNodeName() {
        return "scr:ContentTable";
    }

    /** scr:ContentTableのID */
    private static final String REF_ID = "PC_1";

    /** scr:ContentInfoのDocIDの接頭辞(DOC_xx) */
    private static final String DOC_ID_PREF = "DOC_";

    /** 保持するドキュメントList */
    private final List<ContentInfoCS_PageRange> mDocList = new ArrayList<>();

    /**
     * 内部のループをクリアする。コンテンツ情報に保持している親子関係をクリア。
     */
    @Override
    public void clear(){
        // Each document is cleared first so its reference back to this table is dropped before the
        // list is emptied.
        for(ContentInfoCS_PageRange d : mDocList){
            d.clear();
        }
        mDocList.clear();
    }

    /**
     * ContentTableRefのID
     * @return
     */
    public String getID() {
        return REF_ID;
    }

    /**
     * ContentInfoを登録するとともにDocIDを自動採番
     * 分割用のContentInfoの登録に使用する。
     * @param info 登録するDocの情報
     */
    public void addDocument(ContentInfoCS_PageRange info) {
        // DocIDを付与
        String docID = DOC_ID_PREF + String.valueOf(mDocList.size()+1);
        // 参照情報を保持
        info.setParent(this);
        // The number comes from the list size before the add, so the first document is DOC_1.
        // Adding the same info twice gives it a new ID and a second entry.
        info.setDocID(docID);
        // リストに単数追加する。
        mDocList.add(info);
    }

    /**
     * この目次の保有ページ数の合計値を返す
     * @return 合計ページ数
     */
    public int getAllDocumentsNPage(){
        // Total pages across all documents; 0 when none are registered.
        int page = 0;
        for(ContentInfoCS_PageRange r : mDocList){
            page += r.getNPage();
        }
        return page;
    }

    /**
     * 面付けタスクを表すjdf:RunListを分割したリストとして、各分割情報をセットする。
     * タスクごとの各種分割情報値の計算を行う。
     * @param params パラメータ
     * @param divideUnit 分割単位
     * @return タスクリスト
     * @throws Exception 失敗
     */
    public RecipeRunList[]  separateTask(CutAndStackLogic.CutAndStackLogicParams params, String divideUnit) throws Exception{
        List<RecipeRunList> taskList = new ArrayList<RecipeRunList>();

        // 積み高さ
        int stackNum = params.getStackDepth();
        // 面付け後の正味ページ数
        int logicalNPage = params.getNumberOfPagesPerSheet();
        // 正味の枚数
        int sheetNum = params.getNumberOfSheet();

        // 分割ページ数算出
        int allPage = stackNum * logicalNPage;
        // divPage is the page count of one task as chosen for a full stack (stackNum ×
        // logicalNPage) and the divide unit. Dividing by logicalNPage turns it into sheets. If
        // that yields 0 sheets, the divisions below throw ArithmeticException.
        int divPage = DividePageCalculation.getInstance().calculateDividePage(allPage, logicalNPage, divideUnit);

        // 枚数単位では分割単位から取得
        int divSheet = divPage / logicalNPage;

        // 正味枚でのスタックあたりの分割回数と、端数となる積み高さ
        int divSheetSizePerStack = stackNum / divSheet;
        // Example: stackNum 10 and divSheet 4 give 2 full tasks per stack plus a 2-sheet remainder
        // task. With sheetNum 25 there are 2 stack sets and 5 leftover sheets.
        int remSheetPerStack = stackNum % divSheet;
        // 全体での積み高さのセット数
        int stackSetNum = sheetNum / stackNum;
        // 積み高さに満たない端数枚数
        int remRunListSheetSize = sheetNum % stackNum;

        // 端数枚数の分割回数と、その余り
        int divSheetSizePerRunList = remRunListSheetSize / divSheet;
        // Continuing the example: the 5 leftover sheets give 1 full 4-sheet task and a 1-sheet
        // task, so the sheets per task are 4,4,2,4,4,2,4,1, which totals 25.
        int remSheetPerRunList = remRunListSheetSize % divSheet;

        // 着目位置
        int positionPage = 0;
        // 着目分割index[0origin]
        int techOffset = 0;

        //タスクごとに共通のScrContentTableRef作成
        RecipeResource contentTableRef = createContentTableRefResource();

        // order numbers the tasks across both phases, from 0 upward.
        int order = 0;
        RecipeRunList runList;

        // 積み高さのセットごとに分割
        for(int i = 0; i < stackSetNum; i++){
            // techOffset is the sheet index where the next task starts, and positionPage is its
            // logical page. In the example, techOffset runs 0,4,8,10,14,18,20,24, and positionPage
            // is logicalNPage times each value.
            for(int j = 0; j < divSheetSizePerStack; j++){
                runList = createTaskRunList(contentTableRef, order, positionPage/*Logical*/, techOffset, divSheet);
                taskList.add(runList);
                order++;
                // 着目分割index加算
                techOffset += divSheet;
                // 着目ブローシャー順序更新
                positionPage = logicalNPage * techOffset;
            }
            // 端数分
            if(remSheetPerStack > 0){
                // 端数タスク(分割=残り積み高さ)
                runList = createTaskRunList(contentTableRef, order, positionPage/*Logical*/, techOffset, remSheetPerStack);
                taskList.add(runList);
                order++;

                // 着目分割index加算
                techOffset += remSheetPerStack;
                // 着目ブローシャー順序更新
                positionPage = logicalNPage * techOffset;
            }
        }

        // 積み高さに満たない端数枚数の分割
        if(remRunListSheetSize > 0){
            // 分割タスクセット
            for(int j = 0; j < divSheetSizePerRunList; j++){
                // Leftover sheets that do not fill a whole stack are cut with the same divSheet,
                // continuing from the offset reached by the stack sets.
                runList = createTaskRunList(contentTableRef, order, positionPage/*Logical*/, techOffset, divSheet);
                taskList.add(runList);
                order++;
                // ブローシャーセット位置更新
                techOffset += divSheet;
                positionPage = logicalNPage * techOffset;
            }
            // 端数分
            if(remSheetPerRunList > 0){
                // 端数タスク(分割=残り枚数)
                runList = createTaskRunList(contentTableRef, order, positionPage/*Logical*/, techOffset, remSheetPerRunList);
                taskList.add(runList);
                order++;
                // ブローシャーセット位置更新
                techOffset += remSheetPerRunList;
                positionPage = logicalNPage * techOffset;
            }
        }

        return taskList.toArray(new RecipeRunList[taskList.size()]);
    }

    /**
     * scr:ContentTableのJDFNodeを作成し、各ContentInfoを子として追加して返す。
     */
    public RecipeResource createJDFResource() throws Exception {
        // 本ノード作成
        RecipeResource res = RecipeMaker.createResource(getJDFNodeName());
        // Status is written as a plain attribute, unlike the ContentInfo children, which set their
        // status through setStatus.
        res.setAttribute("ID", REF_ID);
        res.setAttribute("Status", "Available");

        //子を追加
        for (ContentInfoCS_PageRange r : mDocList) {
            // Children appear in registration order, which is the order of the DocIDs.
            res.appendChildResource(r.createJDFResource());
        }

        return res;
    }


    /**
     * 着目順序情報を反映して返却
     * @param contentRef 紐付くContentTableRefノード
     * @param runOrder RunListのscr:Order属性値
     * @param focusPos 着目ページ位置
     * @param techOffset 分割配列調査位置
     * @param numSheet タスク実行する枚数
     * @return 作成されたRunListノード
     */
    private RecipeRunList createTaskRunList(RecipeResource contentRef, int runOrder, int focusPos, int techOffset, int numSheet) throws Exception{
        // LogicalRunListはここで処理する事
        // *RunList/@LogicalPage -> 着目ページ位置
        // *RunList/@Status -> Available
        // *RunList/@scr:Order -> ここでつける
        // *RunList/@RunSet -> ここでつける(例：RunSet00001)
        RecipeRunList runList = RecipeMaker.createRunList();
        // この時点でのLogicalPageは着目ページ位置のみを設定する
        runList.setAttribute("LogicalPage", String.valueOf(focusPos));
        runList.setAttribute("scr:Order", String.valueOf(runOrder));
        DecimalFormat format = new DecimalFormat("00000");
        // RunSet is the focus page padded to five digits; for example, focusPos 40 gives
        // "RunSet00040".
        runList.setAttribute("RunSet", "RunSet" + format.format(focusPos));
        runList.setAttribute("Status", "Available");
        // BrochureSetIndex is the starting sheet index of the task, and BrochureSetNum is how many
        // sheets it covers.
        runList.setAttribute("scr:BrochureSetIndex", String.valueOf(techOffset));
        runList.setAttribute("scr:BrochureSetNum", String.valueOf(numSheet));

        //ここでScrTableRefを指定する
        runList.appendChildResource(contentRef);

        return runList;
    }

    /**
     * このタスクで紐付くIDを得るためのScrContentTableRefリソースノードの作成
     * @return 作成したノード
     * @throws Exception 失敗
     */
    private RecipeResource createContentTableRefResource() throws Exception {
        RecipeResource res = RecipeMaker.createResource("scr:ContentTableRef");
        // TableID matches the table's own ID attribute, which ties each task to this
        // scr:ContentTable.
        res.setAttribute("scr:TableID", REF_ID);
        res.setAttribute("Status", "Available");

        return res;
    }

    /* (非 Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Writes the class name, hash and table ID, followed by each document's toString after a
        // tab.
        StringBuffer sb = new StringBuffer();
        sb.append(this.getClass().getSimpleName());
        sb.append("@");
        sb.append(Integer.toHexString(hashCode()));

        sb.append("\t ");
        sb.append("ID");
        sb.append("=[");
        sb.append(REF_ID);
        sb.append("]\n");

        for(ContentInfoCS_PageRange r : mDocList){
            sb.append("\t");
            sb.append(r.toString());
        }
        return sb.toString();
    }

}
