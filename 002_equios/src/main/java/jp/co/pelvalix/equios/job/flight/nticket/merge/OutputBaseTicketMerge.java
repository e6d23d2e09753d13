package jp.co.pelvalix.equios.job.flight.nticket.merge;

import com.heidelberg.JDFLib.core.JDFDoc;
import com.heidelberg.JDFLib.resource.JDFResource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapResource;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputVersion;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputVersionOption;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SimpleAccessory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.BaseColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.IgnoreColorJudgeEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.layout.BaseLayoutEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.layout.LayoutMerger;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.BaseRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.ver.OutputVersioningEditor;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;

/**
 * This is the shared flow for output ticket merges. editTicket calls the subclass hooks in a fixed
 * order: Relate Document, RunList, colour, ignore colour, layout, macro parameters, RipIJ RunList,
 * then versioning. Relate Document results are kept in fields so that the later steps can read
 * them.
 */
public abstract class OutputBaseTicketMerge extends BaseTicketMerge {

    /** ログ用クラス名 */
    private static final String CLASS_NAME = "OutputBaseTicketMerge";


    /** バージョニング */
    private ScrOutputVersionOption mVersioningParam;
    /** 再出力のページレンジ設定*/
    private List<ScrPageRange> mReOutputPageRangeList;

    /**
     * Relate Document で関連付けられた DocName のリスト.
     * editTicket で初期化される.
     */
    private List<String> mDocNameList;
    /**
     * Relate Document で関連付けられた PageData その DocName をキーとするMap.
     * editTicket で初期化される.<br>
     */
    private Map<String, List<PageData>> mPageDataMap;

    /**
     * 校正かどうか.
     * editTicket で初期化される.<br>
     */
    private boolean mIsProof = false;


    /**
     * 変換順序を示すSurfEntryリスト
     */
    protected List<SurfaceEntry> mSurfEntryList = new ArrayList<SurfaceEntry>();

    /**
     * コンストラクタ<br>
     * @param jobRootName ジョブルート名
     * @param jobName ジョブ名
     * @param eventData 登録イベント
     * @throws IllegalArgumentException
     */
    public OutputBaseTicketMerge(String jobRootName, String jobName, EventData eventData)
            throws IllegalArgumentException {

        super(jobRootName, jobName, eventData);
    }

    /**
     * Colorant制御の設定。現在は何もしない。
     * @param inColorantControl 色選択リスト
     */
    public void setColorantControl(ColorantControl inColorantControl) {
    }

    /**
     * バージョニングのパラメータ設定
     * @param inVersioningParam バージョン出力設定
     */
    public void setVersioningParam(ScrOutputVersionOption inVersioningParam) {
        // A null parameter makes versioning run for every colour found in the pages; see
        // editVersioningOutput.
        mVersioningParam = inVersioningParam;
    }

    /**
     * 再出力Rangeリスト設定
     * @param inReOutputPageRangeList ページレンジ
     */
    public void setReOutputPageRangeList(List<ScrPageRange> inReOutputPageRangeList) {
        mReOutputPageRangeList = inReOutputPageRangeList;
    }
    /**
     * 再出力Rangeリスト取得
     * @return ページレンジ
     */
    public List<ScrPageRange> getReOutputPageRangeList() {
        return mReOutputPageRangeList;
    }

    /**
     * 指定されたページリストに対して Relate Document を行う
     * @param inDocNameList DocName のリスト。関連付けられると、リストに存在しない DocName をリストに追加する
     * @param ioPageNations Relate Document で関連付けられたページリストの Map。
     * キーは設定された DocName
     * @throws TicketMergeException
     */
    protected abstract void relateDocument(List<String> inDocNameList
            , Map<String, List<PageData>> ioPageNations)
            throws TicketMergeException;

    /**
     * 校正かどうかを判断する.
     * @param inRecipeRoot 編集対象の Ticket の RecipeRoot
     * @return 常に false を返す
     */
    protected boolean isProofOutput(RecipeRoot inRecipeRoot) {
        return false;
    }

    /**
     * RunList の編集用のクラスを返す
     * @param inRecipeRoot マージ先ティケットのRecipeRoot
     * @param inJobID マージ先ティケットのJobID
     * @param inDocNameList DocName のリスト. Relate Document で関連付けられたリスト
     * @param inPageNationsMap Relate Document で関連付けられたPageData のリストの Map.
     * キーは DocumentName
     * @param inIsProof Proof(校正) かどうか
     * @return 新規の RunList を追加する BaseRunListEditor の継承クラス
     * @throws TicketMergeException
     */
    protected abstract BaseRunListEditor getRunListEditor(RecipeRoot inRecipeRoot, String inJobID
            , List<String> inDocNameList, Map<String, List<PageData>> inPageNationsMap
            , boolean inIsProof)
    		throws TicketMergeException;

    /**
     * ColorEditor の取得を行う.
     * @param inRecipeRoot マージ先チケットのRecipeRoot
     * @param inJobID マージ先チケットのJobID
     * @param inProp JobProporty
     * @return BaseColorEditorの派生クラス(null の場合は色編集を行わない)
     * @throws TicketMergeException
     */
    protected abstract BaseColorEditor getColorEditor(RecipeRoot inRecipeRoot, String inJobID
            , JobProperty inProp) throws TicketMergeException;

    /**
     * LayoutEditor の取得を行う.
     * @param inRecipeRoot マージ先チケットのRecipeRoot
     * @param inJobID マージ先チケットのJobID
     * @param inDocNameList DocName のリスト. Relate Document で関連付けられたリスト
     * @param inPageNationsMap Relate Document で関連付けられたPageData のリストの Map.
     * キーは DocumentName
     * @param inJobProp JobProporty
     * @param inIsProof Proof(校正) かどうか
     * @return BaseLayoutEditorの派生クラス
     * @throws TicketMergeException
     */
    protected abstract BaseLayoutEditor getLayoutEditor(RecipeRoot inRecipeRoot, String inJobID
            , List<String> inDocNameList, Map<String, List<PageData>> inPageNationsMap
            , JobProperty inJobProp, boolean inIsProof) throws TicketMergeException;
    /**
     * MacroValues の取得を行う.<br>
     * @return 設定対象のMacroValues
     * @throws TicketMergeException
     */
    protected abstract MacroValues getMacroValues() throws TicketMergeException;

    /**
     * LayoutEditor の結果を元に、編集対象の Ticket の RecipeRoot を編集する
     * @param inRecipeRoot 編集対象の Ticket の RecipeRoot
     * @param inEditor 取り込み元となるLayoutEditor
     * @throws TicketMergeException
     */
    protected abstract void editTicketFromImpJDF(RecipeRoot inRecipeRoot, BaseLayoutEditor inEditor) throws TicketMergeException;
    /**
    * 出力プロセス向け
    * RipIJ用のRunListEditorを返す
    *
    * @param inRecipeRoot マージ先ティケットのRecipeRoot
    * @param inJobID マージ先ティケットのJobID
    * @return RunListEditor。null の場合は編集しない
    * @throws TicketMergeException
    */
   protected abstract BaseRunListEditor getOutputRunListEditorForRipIJ(
           RecipeRoot inRecipeRoot, String inJobID) throws TicketMergeException;



     /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge
     *      #getTicketHistoryRootFolder()
     */
    @Override
    protected String getTicketHistoryRootFolder() {

        StringBuffer historyRootFolder = new StringBuffer();
        historyRootFolder.append(WorkJobFolderStructure.getJobrootFolderPath(mJobName));
        historyRootFolder.append(File.separator);
        historyRootFolder.append(JobFolderStructure.getProgressTicketOutputPath(mJobName).replace('/', File.separatorChar));

        return historyRootFolder.toString();
    }

    /**
     * チケットを各プロセスで編集する
     * @param inRecipeRoot 編集対象の Ticket の RecipeRoot
     * @param inJobID 編集対象の Ticket の JobID
     * @param inProp JobProperty
     * @throws TicketMergeException
     */
    @Override
    protected void editTicket(RecipeRoot inRecipeRoot, String inJobID, JobProperty inProp)
    throws TicketMergeException {

        // The proof flag and the Relate Document results are rebuilt on each call. The RunList,
        // layout, macro and versioning steps all read them, so relateDocument must run before
        // those steps.
        try {
            // 校正かどうか
            mIsProof = isProofOutput(inRecipeRoot);

            // DocName のリスト. Relate Document で関連付けられたリスト
            mDocNameList = new ArrayList<String>();
            // Relate Document で関連付けられたPageData のリストの Map. キーは DocumentName
            mPageDataMap = new HashMap<String, List<PageData>>();

            // Relate Document
            relateDocument(mDocNameList, mPageDataMap);

            // RunList の編集
            BaseRunListEditor runListEditor = getRunListEditor(inRecipeRoot, inJobID, mDocNameList, mPageDataMap
            		, mIsProof);
            runListEditor.execute();

            // 色指定設定
            BaseColorEditor colorEditor = getColorEditor(inRecipeRoot, inJobID, inProp);
            if (colorEditor != null) {
                colorEditor.execute();
                // postProcess runs only after execute on the same editor. A null editor skips
                // colour editing entirely.
                colorEditor.postProcess();
            }

            // イグノアカラーオプション設定
            if (isExecute_IgnoreOutputColor()) {
                editIgnoreOutputColor(inRecipeRoot);
            }

            // Layout
            BaseLayoutEditor layoutEditor = getLayoutEditor(inRecipeRoot, inJobID, mDocNameList, mPageDataMap, inProp, mIsProof);
            // The page map returned here is merged into the root only after editTicketFromImpJDF
            // has applied the editor's results and its events are registered.
            JdfMapRoot expectedPageMapRoot = layoutEditor.execute();

            editTicketFromImpJDF(inRecipeRoot, layoutEditor);
            registerEvent(layoutEditor.getEventList());

            LayoutMerger lm = new LayoutMerger();
            lm.execute(expectedPageMapRoot, inRecipeRoot);

            // マクロ展開必要情報の書き込み
            // Nombre情報 と MacroValues情報（ギャンギングでない場合のみ）
            MacroValues macroVal = null;
            // With ganging, MacroValues are not read and only Nombre fields are written.
            if (!inProp.getGanging()) {
                macroVal = getMacroValues();
            }
            editMacroExpansionParams(inRecipeRoot, macroVal);

            // 出力RipIJプロセス用にRunListを編集
            BaseRunListEditor outputRunListEditor = getOutputRunListEditorForRipIJ(inRecipeRoot, inProp.getJobID());
            if (outputRunListEditor != null){
                outputRunListEditor.execute();
            }

            // バージョン出力設定
            editVersioningOutput(inRecipeRoot);

        } catch (TicketMergeException e) {
            // A TicketMergeException passes through unchanged. Any other exception is logged and
            // turned into FAILED_TICKET_MERGE.
            throw e;
        } catch (Exception e) {
            String method = "editTicket(RecipeRoot, String, JobProperty)";
            LogOut.ERROR(e, "failed to editTicket. : ", method, CLASS_NAME);
            throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
                    "unkown Error");
        }

        return;
    }

    /**
     * 出力専用 イグノアカラーオプション設定を行うかどうか
     * @return 行う場合 true（既定では常に true）
     */
    protected boolean isExecute_IgnoreOutputColor(){
        return true;
    }

    /**
     * 出力専用 イグノアカラーオプション設定
     * @param inRecipeRoot 編集対象の Ticket の RecipeRoot
     * @throws TicketMergeException
     */
    protected void editIgnoreOutputColor(RecipeRoot inRecipeRoot) throws TicketMergeException {
        // イグノアオプション
        IgnoreColorJudgeEditor.execute(inRecipeRoot);
    }


    /** {@inheritDoc} */
    @Override
    protected MergeResult updateResult(MergeResult newResult, RecipeRoot originRecipeRootParts)
            throws TicketMergeException {
        // do nothing.
        return newResult;
    }

    @Override
    public void postTicket(MergeResult newResult) throws TicketMergeException {
        // 出力の場合、何もしない.
        return;
    }

     /**
     * マクロ展開必要情報の書き込み
     * @param inRoot レシピルート
     * @param inMacroVal 設定対象のMacroValues。null の場合は Nombre 情報のみ書き込む
     */
    private void editMacroExpansionParams(RecipeRoot inRoot
            , MacroValues inMacroVal) {

        // MacroExpansionParamsリソースを検索
        RecipeResource[] res = inRoot.getResources();
        // Only the first scr:MacroExpansionParams resource is edited. If the root has none,
        // nothing is written, because none is created here.
        for(int i = 0; i < res.length; i++) {
            RecipeResource rr = res[i];
            if (rr.getType().equals("scr:MacroExpansionParams")) {

                // Nombrresource
                RecipeResource nombre = null;
                // Nombreリソース取得
                RecipeResource[] ree1 = rr.getDeepChildren("scr:NombreMacro");
                // Fields go into the first existing scr:NombreMacro child, or into a new
                // scr:NombreMacro when there is none.
                if (ree1.length == 0) {
                    nombre = createNode("scr:NombreMacro");
                } else {
                    nombre = ree1[0];
                }
                // Fields come from every related document in HashMap order. PageOrd is zero-based,
                // so section page order 3 gives "2".
                for (List<PageData> pageDatas : mPageDataMap.values()) {
                    for (PageData pageData : pageDatas) {
                        // PageNombreFieldリソース生成
                        RecipeResource pageNombreField = createNode("scr:PageNombreField");
                        pageNombreField.setAttribute("scr:PageOrd", "" + (pageData.get_SectionPage_Order() - 1));
                        pageNombreField.setAttribute("scr:NombreText", pageData.get_PageNation());

                        // NombreにPageNombreField追加
                        nombre.appendChildResource(pageNombreField);
                    }
                }
                // NombreをMacroExpansionParamsに追加
                rr.appendChildResource(nombre);
                // Without MacroValues, only the Nombre data is written.
                if (inMacroVal == null) {
                    break;
                }

                // SectionLayoutList
                RecipeResource slList = null;
                // TextVariableリソース取得
                RecipeResource[] sl = rr.getDeepChildren("scr:TextVariable");
                if (sl.length == 0) {
                    slList = createNode("scr:TextVariable");
                } else {
                    slList = sl[0];
                }
                // The sheet index offset and collation field overwrite any earlier values on this
                // TextVariable.
                slList.setAttribute("scr:SheetIndexOffset", "" + inMacroVal.getSheetIndexOffset());
                slList.setAttribute("scr:CollationField", "" + inMacroVal.getCollationField());

                int numSimpleAccessory = inMacroVal.sizeSimpleAccessory();
                for (int j = 0; j < numSimpleAccessory; j++) {
                    // ReplacedTextが存在しないものは省く
                    SimpleAccessory simpleAccessory = inMacroVal.getSimpleAccessory(j);
                    String replacedText = simpleAccessory.getReplacedText();
                    // Accessories with null or empty replaced text produce no field.
                    if (replacedText == null || replacedText.length() == 0) {
                        continue;
                    }

                    // SimpleAccessoryFieldリソース生成
                    RecipeResource simpleAccessoryField = createNode("scr:SimpleAccessoryField");
                    simpleAccessoryField.setAttribute("scr:FieldID", "" + simpleAccessory.getFieldID());
                    simpleAccessoryField.setAttribute("scr:ReplacedText", replacedText);

                    // TextVariableにSimpleAccessoryField追加
                    slList.appendChildResource(simpleAccessoryField);
                }
                // TextVariableをMacroExpansionParamsに追加
                rr.appendChildResource(slList);
                break;
            }
        }
    }
    /**
     * 指定した名前のノードを持つリソースを生成する
     * @param inName ノード名
     * @return 生成したリソース
     */
    private RecipeResource createNode(String inName) {
        // Each node is created in its own new JDFDoc.
        JDFDoc doc = new JDFDoc(0);

        return JdfMapResource.createRecipeResource(
                new JDFResource(doc.CreateElement(inName)));
    }

    /**
     * バージョンを出力設定（Output専用）
     * @param inRecipeRoot 編集対象の Ticket の RecipeRoot
     * @throws TicketMergeException
     */
    private void editVersioningOutput(RecipeRoot inRecipeRoot) throws TicketMergeException {

        // スキップ判定
        ScrOutputVersion[] outputVersion = null;
        // A null parameter means every colour found in the pages is versioned. With versioning
        // off, or on with no version list, nothing is done.
        if ( mVersioningParam != null ) {
            if (!mVersioningParam.getVersioning()) {
                // バージョン出力無効なのでスキップ
                return;
            } else {
                // バージョン出力有効
                // バージョン出力リストを設定
                outputVersion = mVersioningParam.getOutputVersion();
                if (outputVersion == null) {
                    // バージョン出力リストが設定無しなのでスキップ
                    return;
                }
            }
        }

        // 編集対象となるリストの生成
        Map<String, LayerInfo> versioningColors = new TreeMap<String, LayerInfo>();
        // Colours are keyed by hex Unicode in a TreeMap. Duplicates across pages collapse to the
        // last LayerInfo seen, and the result is sorted by key. Pages without a PageProperty are
        // skipped.
        for (List<PageData> pageDatas : mPageDataMap.values()) {
            for (PageData pageData : pageDatas) {

                // LayerInfoを取り出す
                PageProperty pageProperty = pageData.get_PageProperty();
                if(pageProperty==null){
                    continue;
                }
                LayerInfo[] lis = pageProperty.getLayerInfoArray();

                // 重複を排除して登録
                for( int i = 0; i < lis.length; i++ ){
                    LayerInfo li = lis[i];
                    versioningColors.put(li.getHexUnicode(), li);
                }
            }
        }
        // バージョン出力の対象色が存在しない場合
        if (versioningColors.size() == 0) {
            return;
        }

        // バージョン出力設定リストがある場合は
        // バージョン出力設定リストに存在するものだけ、出力する
        List<LayerInfo> outputSettingList = new ArrayList<LayerInfo>();
        // With a version list, only listed colours that occur in the pages are output, in list
        // order. For example, pages with K1,K2 and a list of K2,K3 give K2 only.
        if (outputVersion != null) {
            for (int i = 0; i < outputVersion.length; i++) {
                LayerInfo targetData = versioningColors.get(outputVersion[i].getHexUnicode());
                // 存在すれば今回のバージョン出力対象として登録
                if (targetData != null) {
                    outputSettingList.add(targetData);
                }
            }
            // 対象が無ければスキップ
            if (outputSettingList.size() == 0) {
                return;
            }
        } else {
            // バージョン出力設定リストが指定が無い場合は
            // 上記で取得した全色を出力対象とする
            Collection<LayerInfo> vColorCol = versioningColors.values();
            outputSettingList.addAll(vColorCol);
        }
        // ここまでくれば対象有り
        versioningColors.clear();
        LayerInfo[] settingList = outputSettingList.toArray(new LayerInfo[0]);

        new OutputVersioningEditor(inRecipeRoot, settingList).execute();
    }

    /**
     * キーワード文字列を作成
     * 各キーワード中の半角スペースを "&_" に置換し、半角スペースで連結する
     * @param inKeyword1 キーワード1
     * @param inKeyword2 キーワード2
     * @return キーワード文字列
     */
    protected String createKeywordString(String inKeyword1, String inKeyword2) {

        String keyword1 = "";
        String keyword2 = "";

        // 基本的にキーワードは任意項目なので、nullの可能性がある。
        if (inKeyword1 != null) { keyword1 = inKeyword1.replaceAll(" ", "&_"); }
        if (inKeyword2 != null) { keyword2 = inKeyword2.replaceAll(" ", "&_"); }

        // Both parts are always present, so ("a b", null) gives "a&_b " with a trailing space.
        return String.format("%s %s", keyword1, keyword2);
    }

    /**
     * ソート用のリストセット
     *
     * @param inSurfEntryList
     */
    public void setTargetSurfEntryList(List<SurfaceEntry> inSurfEntryList){
        // The entries are copied into the existing field list rather than sharing the argument. A
        // null argument throws from addAll.
        mSurfEntryList.clear();
        mSurfEntryList.addAll(inSurfEntryList);
    }
}
