/*
 * Shows the parts of one object type at a time, either as a plain list or as a detail table, with
 * the two kinds of view held as cards in a CardLayout panel and switched by the mode buttons.
 * updateView(infos) registers a document per object type in the shared PartsListModel, builds the
 * parts toolbar, attaches listeners and picks the starting mode. updateView() reloads the model's
 * nodes, and repaintView pushes rows into whichever view is showing before refreshing actions, the
 * path field and the property recipients. Scroll panes, lists, tables and action maps are created
 * lazily for each type and cached in maps, so the current type in the model decides which
 * components every call touches. Column order and width for each type are read in
 * setComponentInfo, applied when a table is built, and read back from the live tables when the
 * window state is written out.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IPartsDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.DirectoryPartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.PluginManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonIcon;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentEditor;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPartsDocumentCtrler;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPartsObjectProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonIcon;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar.SimpleButton;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action.ContentsCreateAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action.FolderCreateAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action.PartsListActionMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action.PartsListInputMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action.UpdateAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.panel.ListActionBtnPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.panel.ListChangeBtnPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.panel.PartsToolbarPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * パーツリストウィンドウクラス
 */
public class PartsListWindow extends FWWindow
        implements IPartsObjectProvider, IPartsDocumentCtrler, IPropertyProvider, IPartsListWindowAccessor {

    /** List JScrollPaneの保持 */
    private Map mListScrlPneMap = null;
    /** DetailList JScrollPaneの保持 */
    private Map mDetailListScrlPneMap = null;
    /** テーブルの列順の保持 */
    private Map mTableColumnOrder = null;
    /** テーブルの列幅の保持 */
    private Map mTableColumnWidth = null;
    /** オブジェクトタイプ毎のPartsListActionMapを保持します */
    private Map mActionMapMapper = null;
    /** パーツリスト用インプットマップ */
    private PartsListInputMap mPartsListInputMap = null;
    /** デフォルトリストモード */
    private String mDefaultListMode = null;
    /** パーツツールバーの順序（オブジェクトタイプ） */
    private String[] mObjectToolBarOrder = null;
    /** パーツリストモデル */
    private PartsListModel mPartsListModel = null;
    /** 単位 */
    private String mUnit = null;

    /** リスト・アクション・ツールバー */
    private JPanel mListActionToolBarPnl = null;
    /** フォルダ・パス・パネル */
    private JPanel mFolderPathPnl = null;
    /** センター・パネル */
    private JPanel mCenterPnl = null;
    /** センター・ウェスト・パネル */
    private JPanel mCenterWestPnl = null;
    /** センター・センター・パネル */
    private JPanel mCenterCenterPnl = null;
    /** パーツツールバーのパネル */
    private PartsToolbarPanel mPartsToolbarPnl = null;
    /** パス表示テキストフィールド */
    private JTextField mPathTxt = null;
    /** リスト・アクション・パネル */
    private ListActionBtnPanel mListActionBtnPnl = null;
    /** リスト・チェンジ・パネル */
    private ListChangeBtnPanel mListChangeBtnPnl = null;
    /** 北 パネル */
    private JPanel mNorthPnl = null;
    /** 南 パネル */
    private JPanel mSouthPnl = null;
    /** 更新ボタン */
    private AbstractButton mUpdateBtn = null;
    /** 南東パネル */
    private JPanel mSouthEastPnl = null;

    /** ウィンドウアイコン */
    private ButtonIcon mButtonIcon;

    /**
     * Shared by every instance; used as the background colour of the path field and the parts
     * toolbar panel.
     */
    private static Color BACKGROUND_GRAY = new Color(237, 237, 237);
    /**
     * Instance initializers run after super() returns but before the rest of the constructor body,
     * so initialize can already read this font.
     */
    private final Font DEF_FONT = SystemManager.font().getDefaultFont();

    /**
     * コンストラクタ
     */
    public PartsListWindow() {
        super();
        // Builds the whole component tree here, so the panels exist before any caller reaches
        // updateView or the notify methods.
        initialize();
    }

    /**
     * 初期化処理を行います。
     */
    private void initialize(){
        // このコンポーネントレイアウト
        this.setLayout(new BorderLayout());
        // このコンポーネントサイズ
        this.setSize(300, 200);

        // getPathTxt and getUpdateBtn copy getFont() when they are first built, and the north and
        // south panels that create them are only added after this line, so both pick up this font.
        this.setFont(DEF_FONT);

        // このコンポーネントに北パネルをセット
        this.add(getNorthPnl(), BorderLayout.NORTH);
        // このコンポーネントにセンターパネルをセット
        this.add(getCenterPnl(), BorderLayout.CENTER);
        // このコンポーネントに南パネルをセット
        this.add(getSouthPnl(), BorderLayout.SOUTH);

        // Measured after the north panel is fully assembled, so the window cannot shrink below the
        // height and width of the action toolbar plus the path field.
        setMinimumSize(getNorthPnl().getPreferredSize());

    }

    /**
     * 「一覧」モードをチェックします。
     * @return
     */
    private boolean isModeList(){
        // The mode is not stored in a field; it is read from the selected state of the toggle
        // buttons, so if neither button is selected both checks return false and most
        // mode-dependent methods do nothing.
        return getListChangeBtnPnl().getButton("TYPE_LIST").isSelected();
    }

    /**
     * 「明細付き一覧」モードをチェックします。
     * @return
     */
    private boolean isModeDetailList(){
        // Counterpart of isModeList for the detail table; the callers that branch test list mode
        // first, then this.
        return getListChangeBtnPnl().getButton("TYPE_DETAIL").isSelected();
    }

    /**
     * 引数の<code>FWObjectPlgInfo</code>配列で、パーツリスト表示全体の構造を作り
     * <code>PartsListModel</code>へ設定します。<br>
     * 表示に必要なデータは保持しません。<br>
     * 表示更新時に、実行してください。<br>
     *
     * @param infos パーツツールバーボタンになるプランをアタッチしたFWObject配列
     */
    public void updateView(FWObjectPlgInfo[] infos){
        // パーツリストモデルの取得
        PartsListModel listModel = getPartsListModel();
        // 「FWObjectPlgInfo」配列を保持
        listModel.setFWObjectPlgInfos(infos);
        // 取得されたFWObjectPlgInfoがあれば
        if(!UiUtil.isEmpty(infos)){

            // Every type gets a document registered, but only the first element becomes the
            // current type and triggers the toolbar build, which is given the whole array. For
            // example, infos of types A, B, C register three documents, make A current and
            // preselect A's toolbar button. A null or empty array is still stored in the model,
            // but no toolbar is built and nothing is registered.
            for(int i = 0; i < infos.length; i++){
                // 繰り返し、「FWObjectPlgInfo」の指す、オブジェクトのタイプを取得
                String objectType = infos[i].getType();
                // オブジェクトタイプ -> DocumentService#getDocument この戻り値をパーツドキュメントモデルに登録
                listModel.addPartsDocument(objectType, (PartsDocument)SystemManager.document().getDocument(objectType));
                // 先頭のみ
                if(i == 0) {
                    // 現在表示オブジェクトのタイプに先頭のオブジェクトのタイプをセット
                    listModel.setCurrentType(objectType);
                    // パーツツールバーパネルの取得
                    PartsToolbarPanel toolBarPnl = getPartsToolbarPnl();
                    // ツールバーの作成（ボタンの作成と配置）
                    toolBarPnl.setToolBar(infos);
                    // オブジェクトタイプ指定のボタンを選択状態にする
                    toolBarPnl.setDefaultSelected(objectType);

                }
            }
        }

        // リスナの登録
        addEventListener();

        // リストモードの取得
        String mode = getDefaultListMode();
        // リストモードの取得。（デフォルトモードのセット）
        if(UiUtil.isEqual(mode, "List")){
            // リストモード
            changeList("TYPE_LIST", false);
            // デフォルトセレクトの設定
            getListChangeBtnPnl().setDefaultSelected("TYPE_LIST");
        }
        else if(UiUtil.isEqual(mode, "DetailList")){
            // 明細付モード
            changeList("TYPE_DETAIL", false);
            // デフォルトセレクトの設定
            getListChangeBtnPnl().setDefaultSelected("TYPE_DETAIL");
        }
        else{
            // リストモード
            changeList("TYPE_LIST", false);
            // デフォルトセレクトの設定
            getListChangeBtnPnl().setDefaultSelected("TYPE_LIST");
        }

        // リストを表示するここでViewを構築する
        updateView();

        // コンポーネントにフォーカスリスナーを登録
        setFocusListenerToComponents();

    }

    /**
     * パーツリストを実際に表示します。<br>
     *
     */
    public void updateView(){
        // パーツリストモデル取得
        PartsListModel listModel = getPartsListModel();

        // updateListNodes throws ServiceException when the current node can no longer be resolved;
        // that branch repairs the model and calls updateView again, while any other exception is
        // only logged.
        try
        {
            // ListTreeNode構造参照を更新
            // ※アクション後の更新であれば選択状態もそのまま保持
            listModel.updateListNodes();

        }
        catch (ServiceException e)
        {
            // Used as the owner of both the error dialog and the folder chooser opened below.
            Dialog f = getParentFrame();

            // ※フォルダ拡大表示時に、参照しているフォルダの移動・削除などによって参照先が
            //   消えてしまっている場合を想定
            PartsTreeNode rootNode = listModel.getPartsDocument().getRootNode();
            // ツリーの選択参照ノードが、ツリーのルートノードである。
            if(rootNode == listModel.getCurrentNode()){
                // 現在参照オブジェクトタイプの取得
                String currentType = listModel.getCurrentType();
                // オブジェクトタイプのプラグイン名を表示
                String pluginName = getPartsListModel().getFWObjectPlgInfo(currentType).getPluginName();
                // エラーメッセージの表示
                UiUtil.showErrorDialog(f, PartsListWindowUtil.getErrMsgRootNotFind(pluginName));
                // ルートフォルダの選択
                File rootFolder = getRootChooser(f, pluginName);
                // パーツドキュメントの作成
                PartsDocument partsDocument = createPartsDocument(rootFolder, currentType);

                // Null comes back when creating the document failed; repainting what the model
                // already holds and returning stops the retry, because calling updateView again
                // would hit the same missing root.
                if(partsDocument == null){
                    // パーツリストファイルのOpenに失敗。
                    // 継続不能。明示的にこのクラスを外から呼び出し再描画するまで何もしない。
                    repaintView();
                    // Leaving here skips the recursive updateView at the end of the catch block,
                    // so the window stays as it is until something outside calls it again.
                    return;
                }

                // 「環境設定」に登録
                SystemManager.setup().getEnvironmentConfig().getPartsObjectConfig(currentType).setOpenFile(rootFolder);

                // 新たなパーツドキュメントの登録
                rootNode = partsDocument.getRootNode();
                // The new document is registered under the current type before the recursive
                // updateView, so the reload reads nodes from it rather than from the lost folder.
                listModel.addPartsDocument(currentType, partsDocument);
            }
            else{
                // エラーメッセージの表示
                UiUtil.showErrorDialog(f, PartsListWindowUtil.getErrMsgUpdate());
            }

            // 新たなノードを登録（ルートノードなど）
            listModel.addCurrentNode(rootNode);

            // 再度表示
            updateView();

        }
        catch (Exception e)
        {
            // Unexpected failures are logged and the method returns without repaintView, so the
            // views keep the rows they showed before.
            SystemManager.log().thrown(e);
            return;
        }

        // パーツリストの表示更新
        repaintView();

    }

    /**
     * パーツドキュメントを生成します。
     * @param file パーツドキュメントが持つファイルオブジェクト
     * @param type オブジェクトタイプ
     * @return PartsDocument
     */
    private PartsDocument createPartsDocument(File file, String type){
        // A missing folder or type yields null, which updateView treats as a failure it cannot
        // recover from.
        if(file == null || type == null){
            return null;
        }

        // The document service is called only for its side effect; the result is then fetched by
        // type, so the caller gets whatever document the service holds for that type after
        // creation.
        try
        {
            // パーツドキュメント作成
            SystemManager.document().createPartsDocument(file.getCanonicalPath() , type);
        }
        catch (Exception e)
        {
            // A creation failure is logged and reported as null, the same signal the caller uses
            // for a missing folder.
            SystemManager.log().thrown(e);
            return null;
        }
        // The cast assumes the service stores a PartsDocument for the type, the same assumption
        // updateView(infos) makes when it registers documents.
        return (PartsDocument)SystemManager.document().getDocument(type);
    }

    /**
     * 指定したオブジェクトタイプに対応したルートフォルダを選択します。
     * @param comp コンポーネント
     * @param pluginName オブジェクトタイプに対応したプラグイン名
     * @return 指定したオブジェクトタイプに対応したルートフォルダ
     */
    private File getRootChooser(Component comp, String pluginName){

        // ファイルチューザの生成
        JFileChooser chooser = new JFileChooser();
        // モード
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // タイトル
        chooser.setDialogTitle(ImpDetailResource.getValue("title.Setup.RootFolderParts",
                pluginName));
        // 設定
        int status = chooser.showDialog(comp, ImpDetailResource.getValue("word.Setting"));

        // Any outcome other than approval, such as cancel or closing the chooser, reopens it by
        // recursion, so the method returns only after the user approves a folder.
        if(status != JFileChooser.APPROVE_OPTION){
            // 本メソッドの再帰。選択されなければ選択されるまで繰り返し
            return getRootChooser(comp, pluginName);
        }
        // 選択されたフォルダを返す
        return chooser.getSelectedFile();
    }

    /**
     * 親フレームを取得します。
     * @return 親フレーム
     */
    private Dialog getParentFrame(){
        Dialog dialog = SystemManager.window().getDialog();
        // A visible dialog is reused as the owner; otherwise a fresh Dialog owned by the window
        // manager's dialog is created on each call.
        if(dialog != null && dialog.isVisible()){
            return dialog;
        }
        return new Dialog(SystemManager.window().getDialog());
    }

    /**
     * リストを再描画します。
     */
    public void repaintView(){
        // パーツリストモデル取得
        PartsListModel listModel = getPartsListModel();
        // 現在参照オブジェクトタイプの取得
        String type = listModel.getCurrentType();

        // Only the view for the current mode is filled with rows; the hidden view is refreshed
        // when changeList switches to it. The table receives the saved column order for the
        // current type, which is null when none has been loaded or captured.
        if(isModeList()){
            // モードリスト
            getList().updateView(listModel.getListRows(type));
        }
        else if(isModeDetailList()){
            // モード明細付リスト
            PartsListTable table = getTable();
            // テーブルにビューをセット（プロパティ取得）
            table.updateView(listModel.getTableRows(type, (String[])getColumnOrderMap().get(listModel.getCurrentType())));
            // バリデート
            table.validate();
        }

        // リスト以外の再描画。
        repaintExcludesListView();

    }

    /**
     * リストビュー部以外を再描画します。
     * ・アクションマップの設定
     * ・ノースパネルの設定
     * ・プロパティの情報が変更した場合など
     *
     */
    public void repaintExcludesListView(){
        // パーツリストモデル取得
        PartsListModel listModel = getPartsListModel();
        // 現在参照オブジェクトタイプの取得
        String type = listModel.getCurrentType();
        // アクションマップの設定
        PartsListActionMap actionMap = getPartsListActionMap();
        // Null when no action map could be built for the current type and component; enabling is
        // then skipped, but the path and properties are still refreshed.
        if(actionMap != null){
            // 選択されたオブジェクトの状態に合わせて、有効無効にを設定
            actionMap.setEnabledActionMap(listModel.getSelectNodes(), type);
            // 「全選択」の有効無効を設定
            actionMap.setEnabledSelectAllAction(listModel.getCurrentListNodes(type));
        }

        // フォルダパスのセット
        String currentPath = listModel.getCurrentPath();
        // The path shown comes from the model's current folder, so it follows every navigation
        // that goes through updateView and repaintView.
        JTextField pathTxt = getPathTxt();
        pathTxt.setText(currentPath);
        // The tooltip carries the full path, which stays readable when the field is too narrow to
        // show it.
        pathTxt.setToolTipText(currentPath);
        // Moving the caret to 0 scrolls the field to the start of the path; after setText the
        // caret would otherwise sit at the end.
        pathTxt.setCaretPosition(0);

        // プロパティの情報を更新
        updateProperty();

    }

    /**
     * パーツリストモデルを返します。
     * @return PartsListModel
     */
    public PartsListModel getPartsListModel(){
        // Created on first use; every method reads the model through this getter, so it is never
        // null when accessed this way.
        if(mPartsListModel == null){
            mPartsListModel = new PartsListModel();
        }
        return mPartsListModel;
    }

    /**
     * 表示されているリストエリアにフォーカスを移動します。
     *
     */
    public void requestFocusListArea(){

        // When neither mode button is selected no component receives focus.
        if(isModeList()){
            getList().requestFocus();
        }
        else if(isModeDetailList()){
            getTable().requestFocus();
        }

    }

    /**
     * リストのセルを編集可能にします。
     *
     */
    public void editCell(){
        // Editing is started on the current type's list or table only; the component of the other
        // mode is left untouched.
        if(isModeList()){
            getList().editCell();
        }
        else if(isModeDetailList()){
            getTable().editCell();
        }
    }

    /**
     * リストの選択要素に対してENTERアクションを行います。
     *
     */
    public void enterAction() {
        // 編集中かチェック
        if (isCellEditing()) {
            // 編集を許可しリターンを返す
            editingStopped(true);
        }
        else {
            // 選択オブジェクトの取得
            Vector nodes = getPartsListModel().getSelectNodes();

            // isEmpty covers both a null and an empty selection. With exactly one node selected, a
            // folder is entered and anything else is inserted into the editors; with two or more
            // nodes nothing happens.
            if (!UiUtil.isEmpty(nodes)) {
                if (nodes.size() != 1) {
                    // 複数ノード選択時には行わない
                    return;
                }

                // 選択しているオブジェクトノード取得
                PartsTreeNode node = (PartsTreeNode) nodes.get(0);
                // A folder node navigates down; this check must come before the insert branch
                // because folders are also PartsTreeNodes.
                if (node instanceof DirectoryPartsTreeNode) {
                    // フォルダの階層移動（下位へ）
                    changeUnderHierarchy((DirectoryPartsTreeNode) node);
                }
                else {
                    // その他にパーツの挿入
                    insertNode(node);
                }
            }
        }

    }

    /**
     *  リストのダブルクリック時に実行します。
     *
     */
    public void listDoubleClickedAction() {
        // 選択オブジェクトの取得
        Vector nodes = getPartsListModel().getSelectNodes();

        // Same choice as enterAction, but without its check for an active cell edit.
        if (!UiUtil.isEmpty(nodes)) {
            if (nodes.size() != 1) {
                // 複数ノード選択時には行わない
                return;
            }

            // 選択しているオブジェクトノード取得
            PartsTreeNode node = (PartsTreeNode) nodes.get(0);
            // Folder nodes navigate, other nodes go to insertNode, which checks the node again
            // before inserting.
            if (node instanceof DirectoryPartsTreeNode) {
                // フォルダの階層移動（下位へ）
                changeUnderHierarchy((DirectoryPartsTreeNode) node);
            }
            else {
                // その他にパーツの挿入
                insertNode(node);
            }
        }

    }

    /**
     * オブジェクト親ウィンドウに対して、以下の操作を行います。<br>
     * ・リスト再描画<br>
     * ・リスト表示の最下位位置へスクロール<br>
     * 上記の操作は、ノード作成アクション後に実行されます。
     *
     */
    public void createAction(){
        // リスト再描画
        repaintView();
        // リスト表示の最下位へスクロール
        if(isModeList()){
            // モードリスト
            getList().scrollEndPosition(true);
        }
        else if(isModeDetailList()){
            // モード明細付リスト
            getTable().scrollEndPosition(false);
        }
    }

    /**
     * BACKSPACEキー押下時のアクションを行います。<br>
     *
     */
    public void backSpaceAction() {

        // 上位階層へ移動
        changeUpperHierarchy(getPartsListModel().getCurrentNode());

    }

    /**
     * リスト（<code>JList</code><code>JTable</code>のキャンセルを行います。<br>
     * @return キャセンルの有無
     */
    public boolean cancelListCellEditing(){
        // Returns true only when an edit was actually in progress and was discarded; the typed
        // value is not committed, unlike editingStopped.
        if(isModeList()){
            // 一覧モード時
            PartsListList list = getList();
            if(list.isCellEditing()){
                list.cancelEditCell();
                // 行再描画
                list.repaint();
                return true;
            }
        }
        else if(isModeDetailList()){
            // 明細付一覧モード時
            PartsListTable table = getTable();
            // A row index of -1 means no editor is open, so the table test uses the row rather
            // than isEditing.
            if(table.getEditingRow() >= 0){
                // removeEditor closes the editor without writing its value back to the table
                // model.
                table.removeEditor();
                // 行再描画
                table.repaint();
                return true;
            }
        }
        // False covers both no active edit and neither mode selected.
        return false;
    }

    /**
     * リスト（<code>JList</code><code>JTable</code>の編集を許可或いは編集を終了します。
     * @param isForceStop 編集を終了するかどうかを指定するフラグ
     * @return 編集を終了した（終了できた）かどうか
     */
    public boolean editingStopped(boolean isForceStop) {

        // 編集が終了していない状態を初期値とする
        boolean stopFlag = true;
        // stopFlag true means an editor is still open. A commit is attempted first; if the editor
        // stays open and isForceStop is set, the edit is cancelled. The result is the inverse:
        // true means no editor remains. For example, a rejected value with isForceStop false
        // leaves stopFlag true, so false is returned and the editor stays open.
        if (isModeList()) {
            // 一覧モード時
            PartsListList list = getList();
            if (list.isCellEditing()) {
                // The argument false asks the list to commit rather than cancel; the isCellEditing
                // check that follows detects an editor that refused to stop.
                list.editingStopped(false);
                if (list.isCellEditing()) {
                    if (isForceStop) {
                        // Forced stop falls back to discarding the edit, so the caller can always
                        // move on.
                        list.cancelEditCell();
                        stopFlag = false;
                    }
                }
                else {
                    // The commit succeeded, so the edit counts as finished.
                    stopFlag = false;
                }
                // 行再描画
                list.repaint();
            }
            else {
                // No edit was in progress, which also counts as finished.
                stopFlag = false;
            }
        }
        else if (isModeDetailList()) {
            // 明細付一覧モード時
            PartsListTable table = getTable();
            // The editor is looked up first because the ChangeEvent passed to editingStopped needs
            // it as its source.
            TableCellEditor editor = table.getEditingCellEditor();
            if (editor != null) {
                if (table.isEditing()) {
                    // JTable.editingStopped writes the editor value into the model and removes the
                    // editor; the isEditing check that follows covers a table that keeps the
                    // editor open.
                    table.editingStopped(new ChangeEvent(editor));
                    if (table.isEditing()) {
                        if (isForceStop) {
                            // Forced stop discards the pending value when the commit left the
                            // editor open.
                            table.removeEditor();
                            stopFlag = false;
                        }
                    }
                    else {
                        stopFlag = false;
                    }
                    // 行再描画
                    table.repaint();
                }
                else {
                    stopFlag = false;
                }
            }
        }

        // Inverting turns "still editing" into the documented "editing ended" result.
        return !stopFlag;
    }

    /**
     * セルが編集中かどうかをチェックします。＜br＞
     * Listビュー、もしくはTableビューの編集状態を返します。
     * @return セルが編集中かどうか
     */
    private boolean isCellEditing() {
        // If neither mode is selected there is no view to ask, so this reports no editing.
        if(isModeList()){
            // 一覧モード時
            return getList().isCellEditing();
        }
        else if(isModeDetailList()){
            // 明細付一覧モード時
            return getTable().isEditing();
        }
        // エラーハンドリングコード
        return false;
    }

    /**
     * フォルダの親子階層の移動を行います。（下位へ）
     *
     * @param node 選択しているオブジェクトノード
     */
    private void changeUnderHierarchy(PartsTreeNode node) {

        if(node == null){
            return;
        }

        // When the update check on the node fails, the list is reloaded instead of entering the
        // folder, so stale entries are replaced.
        if(!PartsListWindowUtil.update(node, this, true)){
            updateView();
            return;
        }

        // The previous cursor is captured so the finally block can restore it even if updateView
        // throws.
        Window win = SwingUtilities.getWindowAncestor(this);
        Cursor cursor = win.getCursor();
        try{
            // The wait cursor is set on the whole ancestor window, not just this panel, while the
            // folder is loaded.
            win.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // パーツリストモデル取得
            PartsListModel listModel = getPartsListModel();

            // 選択ノードの削除
            listModel.removeAllSelects();

            // 選択されたDirectoryPartsTreeNodeの保持
            listModel.addCurrentNode(node);

            // Selections are cleared before the new current node is set, so rows chosen in the old
            // folder are not carried into the new one.
            updateView();
        }
        finally{
            win.setCursor(cursor);
        }
    }

    /**
     * フォルダの親子階層の移動を行います。（上位へ）
     *
     * @param node 選択しているオブジェクトノード
     */
    private void changeUpperHierarchy(PartsTreeNode node){
        // 編集を許可し終了
        editingStopped(true);

        // 取得したノードが取れなければ移動をしない
        if(node == null){
            // Reached after editingStopped(true), so the edit is still finished even when
            // navigation does not happen.
            return;
        }

        // 選択ノードの親のノードを取得（現在の上位フォルダ）
        PartsTreeNode upperNode = (PartsTreeNode)node.getParent();
        // 親が無い場合は抜ける
        if(upperNode == null){
            // The root node has no parent, so BACKSPACE or the up action at the root only ends
            // editing.
            return;
        }

        Window win = SwingUtilities.getWindowAncestor(this);
        Cursor cursor = win.getCursor();
        try{
            // Same wait-cursor pattern as changeUnderHierarchy, restored in the finally block.
            win.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // パーツリストモデル取得
            PartsListModel listModel = getPartsListModel();
            // 選択ノードの削除
            listModel.removeAllSelects();
            // 取得した上位フォルダを保持
            listModel.addCurrentNode(upperNode);
            // リストのキャンセル挿入
            cancelListCellEditing();

            // Any edit left open is cancelled before the reload, so an editor is not left on a row
            // of the folder being left.
            updateView();
            // Focus goes back to the list area after the reload, so keyboard navigation can
            // continue in the parent folder.
            requestFocusListArea();
        }
        finally{
            win.setCursor(cursor);
        }
    }

    /**
     * デフォルトのリストモードを設定します。
     * @param defListMode デフォルトのリストモード
     */
    private void setDefaultListMode(String defListMode){
        // Stored from saved window info; read when updateView(infos) chooses the starting mode.
        mDefaultListMode = defListMode;
    }

    /**
     * パーツツールバーの順序を設定します。
     * @param objectToolBarOrder オブジェクトツールバー順
     */
    private void setObjectToolBarOrder(String[] objectToolBarOrder){
        // Filled either from saved window info or from the toolbar when the window closes.
        mObjectToolBarOrder = objectToolBarOrder;
    }

    /**
     * デフォルトのリストモードを返します。
     * @return デフォルトのリストモード
     */
    private String getDefaultListMode(){
        // With no saved mode the plain list is used; updateView(infos) also falls back to the list
        // for any unknown value.
        return (mDefaultListMode == null) ? "List" : mDefaultListMode;
    }

    /**
     * パーツツールバーの順序を読み込んだ情報から、取得します。
     * @return パーツツールバーの順序
     */
    private String[] getObjectToolBarOrder(){
        // Without a saved order the toolbar panel's live order is used; before the toolbar is
        // built that may also be empty.
        if(UiUtil.isEmpty(mObjectToolBarOrder)){
            // パーツツールバーの順序を返す
            return getPartsToolbarPnl().getToolbarOrder();
        }
        return mObjectToolBarOrder;
    }

    /**
     * スクロールペインの一覧モードを返します。
     * @return List.JScrollPane スクロールペインの保持
     */
    private Map getListScrlPneMap() {
        // Maps object type to the JScrollPane holding that type's PartsListList; filled by
        // getListScrlPne.
        if(mListScrlPneMap == null){
            mListScrlPneMap = new HashMap();
        }
        return mListScrlPneMap;
    }

    /**
     * スクロールペインの明細付一覧モードを返します。
     * @return DetailList.JScrollPane スクロールペインの保持
     */
    private Map getDetailListScrlPneMap() {
        // Maps object type to the JScrollPane holding that type's PartsListTable; its key set also
        // decides which tables are captured when state is written.
        if(mDetailListScrlPneMap == null){
            mDetailListScrlPneMap = new HashMap();
        }
        return mDetailListScrlPneMap;
    }

    /**
     * 列幅保持マップを返します。
     * @return 列幅のサイズマップ保持
     */
    private Map getColumnWidthMap() {
        // Maps object type to a String[] of column widths, loaded from saved info and refreshed
        // from the live tables on save.
        if(mTableColumnWidth == null){
            mTableColumnWidth = new HashMap();
        }
        return mTableColumnWidth;
    }

    /**
     * 列順保持マップを返します。
     * @return 列順のサイズマップ保持
     */
    private Map getColumnOrderMap() {
        // Maps object type to a String[] of column ids in display order, used to build each table
        // and to fetch rows for it.
        if(mTableColumnOrder == null){
            mTableColumnOrder = new HashMap();
        }
        return mTableColumnOrder;
    }

    /**
     * アクションマップマッパーを返します。
     * @return actionMapMapper
     */
    private Map getActionMapMapper() {
        // Caches PartsListActionMap instances under the key "type componentName", so a list and a
        // table of the same type keep separate maps.
        if(mActionMapMapper == null){
            mActionMapMapper = new HashMap();
        }
        return mActionMapMapper;
    }

    /**
     * パーツリスト用インプットマップを返します。
     * @return InputMap
     */
    private PartsListInputMap getPartsListInputMap(JComponent comp) {
        // Built once from the first component passed in and then shared by every list and table;
        // the comp argument of later calls is ignored.
        if(mPartsListInputMap == null){
            mPartsListInputMap = createPartsListInputMap(comp);
        }

        return mPartsListInputMap;
    }

    /**
     * 現在のオブジェクトタイプに対応するパーツリストアクションマップを返します。<br>
     * 属しているコンポーネントが<code>JList</code>の場合に、本メソッドで取得できるActionMapは
     * 渡したコンポーネントの属しているリスト用のActionMapです。
     * @return PartsListActionMap
     */
    public PartsListActionMap getPartsListActionMap(){

        // comp stays null when neither mode is selected, in which case the lookup below throws
        // NullPointerException; getUpdateAction and its siblings catch it and return null.
        JComponent comp = null;

        if(isModeList()){
            // 一覧モード時
            comp = getList();
        }
        else if(isModeDetailList()){
            // 明細付一覧モード時
            comp = getTable();
        }
        // Delegates with the current type, so the map returned always matches what the visible
        // view shows.
        return getPartsListActionMap(getPartsListModel().getCurrentType(), comp);
    }

    /**
     * 引数のオブジェクトタイプ、コンポーネントに対応するパーツリストアクションマップを返します。<br>
     *
     * @param partsListType パーツリストタイプ
     * @param comp コンポーネント
     * @return PartsListActionMap
     */
    private PartsListActionMap getPartsListActionMap(String partsListType, JComponent comp) {

        // アクションマップマッパー
        Map mapMap = getActionMapMapper();

        // キーをオブジェクトタイプ-コンポーネント名とする
        String key = partsListType + " " + comp.getName();

        // アクションマップの取得
        PartsListActionMap actionMap = (PartsListActionMap)mapMap.get(key);

        // The key joins type and component name with a space: type "A" with a component named "L"
        // gives "A L", and an unnamed component gives "A null". The component's current UI action
        // map is passed in, and createList and createTable call this before replacing that map.
        if(actionMap == null){
            // アクションマップの作成
            actionMap = getPartsListModel().createPartsListActionMap(this, this, partsListType, SwingUtilities.getUIActionMap(comp));
            // コンテストによって取得できるアクションマップがnullになる場合のチェックを行う。
            if(actionMap != null){
                // Only non-null maps are cached, so a type whose map cannot be built is retried on
                // every call.
                mapMap.put(key, actionMap);
            }
        }

        return actionMap;
    }

    /**
     * 更新アクションを返します。
     * @return UpdateAction
     */
    private UpdateAction getUpdateAction(){
        try{
            // A NullPointerException from a missing component or action map becomes null; a wrong
            // entry type would still throw ClassCastException.
            return (UpdateAction)getPartsListActionMap().get("ACTION_UPDATE");
        }
        catch(NullPointerException e){
            // nullの場合
            return null;
        }
    }

    /**
     * フォルダ作成アクションを返します。
     * @return FolderCreateAction
     */
    private FolderCreateAction getFolderCreateAction(){
        try{
            // Same lookup pattern as getUpdateAction, keyed by "ACTION_CREATE_FOLDER".
            return (FolderCreateAction)getPartsListActionMap().get("ACTION_CREATE_FOLDER");
        }
        catch(NullPointerException e){
            // nullの場合
            return null;
        }
    }

    /**
     * コンテンツ作成アクションを返します。
     * @return コンテンツ作成アクション
     */
    private ContentsCreateAction getContentsCreateAction(){
        try{
            // Same lookup pattern as getUpdateAction, keyed by "ACTION_CREATE_CONTENTS".
            return (ContentsCreateAction)getPartsListActionMap().get("ACTION_CREATE_CONTENTS");
        }
        catch(NullPointerException e){
            // nullの場合
            return null;
        }
    }

    /**
     * リストを切り替えます。
     *
     */
    private void changeList(String type, boolean isUpdateView){

        JPanel cardPanel = getCenterCenterPnl();
        // The center panel always uses CardLayout, which getCenterCenterPnl sets when it creates
        // the panel.
        CardLayout cardLayout = (CardLayout)cardPanel.getLayout();

        if(UiUtil.isEqual(type, "TYPE_LIST")){
            // Cards are named after their scroll panes, for example "List - A" for type A;
            // fetching the pane also creates it and adds it as a card on first use.
            cardLayout.show(cardPanel,getListScrlPne().getName());
        }
        if(UiUtil.isEqual(type, "TYPE_DETAIL")){
            // A type value other than TYPE_LIST or TYPE_DETAIL shows no new card, but the refresh
            // and focus steps below still run.
            cardLayout.show(cardPanel,getDetailListScrlPne().getName());
        }

        // true reloads the model's nodes, which is needed after the object type changes; false
        // only repaints the existing data when the mode changes.
        if(isUpdateView){
            // リスト更新
            updateView();
        }
        else{
            // 再描画
            repaintView();
            // リストの選択情報を統一
            // リスト
            ListSelectionModel listSelectModel = getList().getSelectionModel();
            // テーブル
            ListSelectionModel tableSelectModel = getTable().getSelectionModel();
            // リストモデルに明細付リストの選択情報をセット
            if(isModeList()){
                // Copies anchor and lead from the table into the list that is now shown, so the
                // keyboard position survives the switch; this runs after repaintView has filled
                // the list.
                listSelectModel.setAnchorSelectionIndex(tableSelectModel.getAnchorSelectionIndex());
                listSelectModel.setLeadSelectionIndex(tableSelectModel.getLeadSelectionIndex());
            }
            // 明細付リストモデルにリストの選択情報をセット
            if(isModeDetailList()){
                // The reverse copy when switching into the table; only anchor and lead move, not
                // the selected set itself.
                tableSelectModel.setAnchorSelectionIndex(listSelectModel.getAnchorSelectionIndex());
                tableSelectModel.setLeadSelectionIndex(listSelectModel.getLeadSelectionIndex());
            }
        }

        // フォーカスの移動
        requestFocusListArea();
    }

    /**
     * 「上へ」ボタンのEnableを設定します。<br>
     * 選択したオブジェクトが、ルートオブジェクトだった場合、若しくはオブジェクトが選択されていない場合<br>
     * 「上へ」ボタンをFalseにセットして、それ以外は全てTrueにセットします。
     *
     */
    private void setUpBtnEnabled(PartsTreeNode selectNode){
        // Enabled only for a non-null node that has a parent: the root node or no node gives a
        // disabled button.
        boolean isEnabled = false;
        // 選択ノードがあり、かつ選択ノードの親ノードが存在する。
        if(selectNode != null && selectNode.getParent() != null){
            isEnabled = true;
        }
        getUpBtn().setEnabled(isEnabled);
    }

    /**
     * リスナーの登録
     *
     */
    private void addEventListener(){

        // 「一覧表示」と「明細付一覧」切り替えボタン
        ListChangeBtnActionListener changeBtnActionListener = new ListChangeBtnActionListener();
        // リスト切り替えボタンパネルから、ボタンを配列にして取得
        AbstractButton[] changeBtnArray = getListChangeBtnPnl().getButtons();
        // Toggle buttons get one shared listener that reads the target mode from the action
        // command.
        for(int i = 0; i < changeBtnArray.length; i++){
            changeBtnArray[i].addActionListener(changeBtnActionListener);
        }

        // ツールバーパネルから取得したボタンリスト
        PartsToolbarActionListener toolbarActionListener = new PartsToolbarActionListener();
        // Toolbar buttons exist only after setToolBar, which updateView(infos) calls before it
        // registers listeners.
        AbstractButton[] toolbarBtnArray = getPartsToolbarPnl().getToolbar();

        if(!UiUtil.isEmpty(toolbarBtnArray)){
            // リスナの登録
            for(int i = 0; i < toolbarBtnArray.length; i++){
                // Each parts button shares one listener that reads the object type from the action
                // command.
                toolbarBtnArray[i].addActionListener(toolbarActionListener);
            }
        }

    }

    /**
     * プロパティー情報のアップデートを行います。<br>
     *
     */
    private void updateProperty(){
        // プロパティレシーバー
        IPropertyRecipient[] propertyArray = SystemManager.window().getPropertyRecipient();

        // Without any property recipients there is nothing to notify.
        if(UiUtil.isEmpty(propertyArray)){
            // propertyArrayが取れなければ抜ける
            return;
        }

        for(int i = 0; i < propertyArray.length; i++){
            // Each recipient gets this window as provider, so it can later ask
            // getCurrentProperties for the selected objects of the current document.
            propertyArray[i].setPropertyProvider(this, getPartsListModel().getPartsDocument());
        }
    }

    /**
     * 選択されたノードをエディタへ挿入します。
     *
     * @param selectNode 選択したノード
     */
    public boolean insertNode(PartsTreeNode selectNode) {

        if(selectNode == null){
            return false;
        }

        // Same node check as changeUnderHierarchy; on failure the list is reloaded and false is
        // reported instead of inserting.
        if(!PartsListWindowUtil.update(selectNode, this, true)){
            updateView();
            return false;
        }

        // The result is true only when at least one editor accepted the object.
        return insertFWObject(selectNode.getFWObject());
    }

    /**
     * 挿入ターゲットとなるオブジェクトをワークスペースに挿入します。
     * @param fwObject IFWObject
     * @return 挿入結果
     */
    private boolean insertFWObject(IFWObject fwObject) {

        // The editors are checked before the object, so with no editors the result is false even
        // for a valid object.
        ILayoutDocumentEditor[] aele = SystemManager.window().getLayoutDocumentEditor();
        if (UiUtil.isEmpty(aele)) {
            return false;
        }

        if(fwObject == null){
            return false;
        }

        // タイププロパティを追加
        IFWObject object = PartsListWindowUtil.createTypePropObject(fwObject);
        // The type property object is created once and the same instance is offered to every
        // editor.
        boolean flag = false;
        for (int i = 0; i < aele.length; i++) {
            ILayoutDocumentEditor layoutEle = aele[i];
            // Every editor whose canInsert returns true receives the object, so one click can
            // insert into several editors: with three editors of which two accept, it is inserted
            // twice and true is returned.
            if(layoutEle.canInsert(object)){
                flag = true;
                layoutEle.insertFWObject(object);
            }
        }

        return flag;
    }

    /**
     * 「一覧表示」と「明細付一覧」切り替えパネルを見得します。<br>
     * 「一覧表示」と「明細付一覧」を配置したパネルです。
     * @return JPanel
     */
    public JPanel getListActionToolBarPnl() {
        if(mListActionToolBarPnl == null){
            mListActionToolBarPnl = new JPanel();
            mListActionToolBarPnl.setLayout(new BorderLayout());
            // An empty border of 1 pixel on top and sides and none at the bottom keeps the buttons
            // off the edges.
            mListActionToolBarPnl.setBorder(BorderFactory.createEmptyBorder(1,1,0,1));
            // 左にアクションボタンを配置
            mListActionToolBarPnl.add(getListActionBtnPnl(), BorderLayout.WEST);
            // 右に「一覧」と「明細付一覧」ボタンを配置
            mListActionToolBarPnl.add(getListChangeBtnPnl(), BorderLayout.EAST);
            // Transparent so the background painted by the north panel shows behind the buttons.
            mListActionToolBarPnl.setOpaque(false);
        }
        return mListActionToolBarPnl;
    }

    /**
     * フォルダパスを表示するテキストフィールドを返します。
     * @return JTextField
     */
    public JTextField getPathTxt() {
        if(mPathTxt == null){
            mPathTxt = new JTextField();
            // Read-only: the field only displays the current folder path set by
            // repaintExcludesListView.
            mPathTxt.setEditable(false);
            // Takes the font set in initialize, since the field is first created while the north
            // panel is built.
            mPathTxt.setFont(getFont());
            mPathTxt.setCursor(new Cursor(Cursor.TEXT_CURSOR));
            mPathTxt.setBackground(BACKGROUND_GRAY);
            mPathTxt.setOpaque(false);
            mPathTxt.addFocusListener(new FocusAdapter(){
                /**
                 * フォーカスを取得した場合に、選択状態をすべて選択状態にします。
                 * @param e
                 */
                public void focusGained(final FocusEvent e) {
                    // The select-all is deferred with invokeLater so it runs after the focus event
                    // has been fully processed.
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                            ((JTextComponent) e.getSource()).selectAll();
                        }
                    });
                }
            });
        }
        return mPathTxt;
    }

    /**
     * パス表示用パネルを返します。
     * @return JPanel
     */
    public JPanel getFolderPathPnl() {
        if(mFolderPathPnl == null){
            mFolderPathPnl = new JPanel();
            mFolderPathPnl.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
            mFolderPathPnl.setLayout(new BorderLayout());
            mFolderPathPnl.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 0));

            // Placed in CENTER so the field takes the full width of the path row.
            mFolderPathPnl.add(getPathTxt(), BorderLayout.CENTER);
            mFolderPathPnl.setOpaque(false);
        }
        return mFolderPathPnl;
    }

    /**
     * センターパネルを返します。
     * @return JPanel
     */
    public JPanel getCenterPnl() {
        if(mCenterPnl == null){
            // West holds the vertical parts toolbar and center holds the card panel with the list
            // and table views.
            mCenterPnl = new JPanel();

            // センターパネルのレイアウト
            mCenterPnl.setLayout(new BorderLayout());
            // ウェストパネルの配置
            mCenterPnl.add(getCenterWestPnl(), BorderLayout.WEST);
            // センターパネルの配置
            mCenterPnl.add(getCenterCenterPnl(), BorderLayout.CENTER);

        }
        return mCenterPnl;
    }

    /**
     * センターウエストパネルを返します。
     * @return JPanel
     */
    public JPanel getCenterWestPnl() {
        if(mCenterWestPnl == null){
            mCenterWestPnl = new JPanel();

            // BoxLayout needs its target; the getter call returns the field assigned just above,
            // so it does not recurse.
            mCenterWestPnl.setLayout(new BoxLayout(getCenterWestPnl(), BoxLayout.Y_AXIS));
            // A fixed 25 pixel width fits the vertical toolbar; the minimum height of 0 lets the
            // window shrink vertically.
            mCenterWestPnl.setPreferredSize(new Dimension(25, 200));
            mCenterWestPnl.setMinimumSize(new Dimension(25, 0));

            mCenterWestPnl.add(getPartsToolbarPnl(), null);

        }
        return mCenterWestPnl;
    }

    /**
     * センターセンターパネルを返します。
     * @return JPanel
     */
    public JPanel getCenterCenterPnl() {
        if(mCenterCenterPnl == null){
            mCenterCenterPnl = new JPanel();
            // Starts empty; scroll panes are added as named cards only when a type's list or table
            // is first requested.
            mCenterCenterPnl.setLayout(new CardLayout());
        }
        return mCenterCenterPnl;
    }

    /**
     * パーツのツールバーパネルを返します。
     * @return パーツツールバーパネル
     */
    public PartsToolbarPanel getPartsToolbarPnl() {
        if(mPartsToolbarPnl == null){
            // The toolbar's buttons are added later by setToolBar in updateView(infos), not here.
            mPartsToolbarPnl = new PartsToolbarPanel();
            mPartsToolbarPnl.setDirection(1);
            mPartsToolbarPnl.setBackground(BACKGROUND_GRAY);
        }
        return mPartsToolbarPnl;
    }

    /**
     * 「上へ」ボタン
     * 「フォルダ作成」ボタン
     * 「コンテンツ作成」ボタン
     * を配置したアクション保持パネルを返します。<br>
     * 上記のボタンをアクション保持しています。
     * @return ListActionBtnPanel
     */
    public ListActionBtnPanel getListActionBtnPnl() {
        if(mListActionBtnPnl == null){
            mListActionBtnPnl = new ListActionBtnPanel();
        }
        return mListActionBtnPnl;
    }

    /**
     * 「フォルダ作成ボタン」を返します。
     * @return フォルダ作成ボタン
     */
    private AbstractButton getCreateFolderBtn(){
        // Buttons are looked up by key in the action button panel on every call instead of being
        // kept in fields.
        return getListActionBtnPnl().getButton("TYPE_CREATE_FOLDER");
    }

    /**
     * 「コンテンツ作成ボタン」を返します。
     * @return コンテンツ作成ボタン
     */
    private AbstractButton getCreateContentsBtn(){
        return getListActionBtnPnl().getButton("TYPE_CREATE_CONTENTS");
    }

    /**
     * 「上へボタン」を返します。
     * @return 上へボタン
     */
    private AbstractButton getUpBtn(){
        return getListActionBtnPnl().getButton("TYPE_UP");
    }

    /**
     * 「一覧表示」と「明細付一覧」切り替えパネルを返します。<br>
     * 「一覧表示」と「明細付一覧」を配置したパネルです。<br>
     * 「一覧表示」と「明細付一覧」は、ディフォルトの表示状態を切り替え<br>
     * 一方のボタンを非アクティブにします。
     * @return 「一覧表示」と「明細付一覧」切り替えパネル
     */
    public ListChangeBtnPanel getListChangeBtnPnl(){
        if(mListChangeBtnPnl == null){
            mListChangeBtnPnl = new ListChangeBtnPanel();
        }
        return mListChangeBtnPnl;
    }

    /**
     * 北パネルを返します。
     * @return 北パネル
     */
    public JPanel getNorthPnl() {
        if(mNorthPnl == null){
            // The painting override reads mNorthPnl, which is assigned by this statement before
            // any paint can happen.
            mNorthPnl = new JPanel(){
                /**
                 * 背景色設定
                 *
                 * @param g
                 */
                protected void paintComponent(Graphics g) {
                    // super paints first and the custom background is drawn afterwards; the
                    // transparent child panels let it show through.
                    super.paintComponent(g);
                    // ノースパネル
                    GraphicUtil.paintMacLikeBackground(g, mNorthPnl);
                }
            };

            // ノースパネルの分割
            mNorthPnl.setLayout(new BoxLayout(getNorthPnl(), BoxLayout.Y_AXIS));

            // リストアクションツールバーを上に配置
            mNorthPnl.add(getListActionToolBarPnl());

            // フォルダパス出力
            mNorthPnl.add(getFolderPathPnl());

        }
        return mNorthPnl;
    }

    /**
     * サウスパネルを返します。
     * @return JPanel
     */
    public JPanel getSouthPnl() {
        if(mSouthPnl == null){
            // Same painted background as the north panel, so the top and bottom bars match.
            mSouthPnl = new JPanel(){
                /**
                 * 背景色設定
                 *
                 * @param g
                 */
                protected void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    // サウスパネル
                    GraphicUtil.paintMacLikeBackground(g, mSouthPnl);
                }
            };

            mSouthPnl.setLayout(new BorderLayout());
            mSouthPnl.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
            // Only the east slot is used, which right-aligns the update button.
            mSouthPnl.add(getSouthEastPnl(), BorderLayout.EAST);

        }
        return mSouthPnl;
    }

    /**
     * サウス・イースト・パネルを返します。
     * @return JPanel
     */
    public JPanel getSouthEastPnl() {
        if(mSouthEastPnl == null){
            mSouthEastPnl = new JPanel();

            // A horizontal gap of 1 and no vertical gap keep the update button tight inside the
            // south bar.
            FlowLayout layout = new FlowLayout();
            layout.setHgap(1);
            layout.setVgap(0);
            mSouthEastPnl.setLayout(layout);

            mSouthEastPnl.add(getUpdateBtn());

            mSouthEastPnl.setOpaque(false);
        }
        return mSouthEastPnl;
    }

    /**
     * 更新ボタンを返します。
     * @return AbstractButton
     */
    public AbstractButton getUpdateBtn() {
        if(mUpdateBtn == null){
            // Created lazily; its enabled state and action are set from outside through
            // getUpdateBtn.
            mUpdateBtn = new SimpleButton();
            mUpdateBtn.setFont(getFont());
            mUpdateBtn.setFocusable(false);
            mUpdateBtn.setToolTipText(ImpDetailResource.getValue("word.Update"));
            mUpdateBtn.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_UPDATE_16));
            // A separate image is used while the button is disabled.
            mUpdateBtn.setDisabledIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_UPDATE_26));
            mUpdateBtn.setFocusable(true);
        }
        return mUpdateBtn;
    }

    /**
     * 現在のオブジェクトタイプのパーツリストの<code>JScrollPane</code>を返します。<br>
     * リストモード時に表示する<code>JList</code>を取得するのに使用できます。<br>
     * ＜br＞
     * 使用の前に、リスト表示で利用する<code>FWObjectPlgInfo</code>の配列をセットしてください。
     *
     * @return <code>JScrollPane</code>
     */
    public JScrollPane getListScrlPne(){
        // Depends on the model's current type, so updateView(infos) should have set it first.
        return getListScrlPne(getPartsListModel().getCurrentType());
    }


    /**
     * パーツリストの<code>JScrollPane</code>を返します。<br>
     * リストモード時に表示する<code>JList</code>を取得するのに使用できます。<br>
     * ＜br＞
     * 使用の前に、リスト表示で利用する<code>FWObjectPlgInfo</code>の配列をセットしてください。
     *
     * @param partsObjectType パーツオブジェクトの種別
     *
     * @return <code>JScrollPane</code>
     */
    public JScrollPane getListScrlPne(String partsObjectType){
        // 一覧モードのスクロールペーンを返す。
        // ないなら生成
        Map mapList = getListScrlPneMap();

        // One scroll pane per object type is cached; the first request builds the list, wires it
        // to the pane and adds the pane to the card panel under its name.
        JScrollPane scrlPne = (JScrollPane) mapList.get(partsObjectType);
        if(scrlPne == null){
            // スクロールペイン生成
            scrlPne = new JScrollPane();

            // スクロールペインに名前をセット
            scrlPne.setName("List - " + partsObjectType);

            // JListの生成
            PartsListList list = createList(partsObjectType);

            // listのアップデートに必要なスクロールペインをリストモデルにセット
            list.setScrollPane(scrlPne);

            // スクロールペインをリストにセットする
            scrlPne.setViewportView(list);

            // スクロールバーにリスナを登録
            // 水平スクロールバーリスナ
            scrlPne.getHorizontalScrollBar().addMouseListener(new MouseAdapter() {
                // The adapter has no requestFocusInWindow of its own, so this calls the window's
                // method: pressing a scroll bar moves focus to the window rather than to the list.
                public void mousePressed(MouseEvent e) {
                    requestFocusInWindow();
                }
            });
            // 垂直スクロールバーリスナ
            scrlPne.getVerticalScrollBar().addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    requestFocusInWindow();
                }
            });

            // 登録
            mapList.put(partsObjectType, scrlPne);
            // 作成したスクロールペインをCentarPanelへ
            getCenterCenterPnl().add(scrlPne, scrlPne.getName());
        }

        return scrlPne;
    }

    /**
     * 現在のオブジェクトタイプのパーツリストの<code>JScrollPane</code>を返します。<br>
     * 明細付リストモード時に表示する<code>JTable</code>を取得するのに使用できます。<br>
     * ＜br＞
     * 使用の前に、リスト表示で利用する<code>FWObjectPlgInfo</code>の配列をセットしてください。
     *
     * @return <code>JScrollPane</code>
     */
    public JScrollPane getDetailListScrlPne(){
        // Table counterpart of getListScrlPne(), also tied to the current type.
        return getDetailListScrlPne(getPartsListModel().getCurrentType());
    }

    /**
     * パーツリストの<code>JScrollPane</code>を返します。<br>
     * 明細付リストモード時に表示する<code>JTable</code>を取得するのに使用できます。<br>
     * ＜br＞
     * 使用の前に、リスト表示で利用する<code>FWObjectPlgInfo</code>の配列をセットしてください。
     *
     * @param partsObjectType パーツオブジェクトの種別
     *
     * @return <code>JScrollPane</code>
     */
    public JScrollPane getDetailListScrlPne(String partsObjectType){
        // 明細付一覧モードのスクロールペーンを返す。
        // ないなら生成
        Map mapList = getDetailListScrlPneMap();

        // Built on first request like the list pane, with the table created from the saved or
        // default column order for the type.
        JScrollPane scrlPne = (JScrollPane) mapList.get(partsObjectType);
        if(scrlPne == null){
            // スクロールペイン生成
            scrlPne = new JScrollPane();

            // スクロールペインに名前をセット
            scrlPne.setName("DetailList - " + partsObjectType);

            // JTableの生成
            PartsListTable table = createTable(partsObjectType);

            // tableのアップデートに必要なスクロールペインをpartsListModelにセット
            table.setScrollPaneObserver(scrlPne);

            // スクロールペインをテーブルにセットする
            scrlPne.setViewportView(table);

            // スクロールバーにリスナを登録
            // 水平スクロールバーリスナ
            scrlPne.getHorizontalScrollBar().addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    // Same focus behaviour as the list pane's scroll bars.
                    requestFocusInWindow();
                }
            });
            // 垂直スクロールバーリスナ
            scrlPne.getVerticalScrollBar().addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    requestFocusInWindow();
                }
            });

            // 登録
            mapList.put(partsObjectType, scrlPne);
            // 作成したスクロールペインをCentarPanelへ
            getCenterCenterPnl().add(scrlPne, scrlPne.getName());
        }

        return scrlPne;
    }

    /**
     * 現在の操作状況、選択状態に即したポップアップメニューを返します。
     * @return PartsListWindowPopupMenu
     */
    public JPopupMenu getPopupMenu(){
        // Null when no action map exists for the current view, so callers must be ready for no
        // menu.
        PartsListActionMap actionMap = getPartsListActionMap();
        if(actionMap == null){
            return null;
        }
        return actionMap.getPopupMenu();
    }

    /**
     * 一覧モード時に表示されるリストコンポーネント<code>JList</code>を返します。<br>
     * @return リストビューに表示する<code>JList</code>
     */
    public PartsListList getList() {
        // Fetching the list goes through getListScrlPne, so asking for a type's list creates its
        // pane and list if they do not exist yet.
        return getList(getPartsListModel().getCurrentType());
    }

    /**
     * 明細付一覧モード時に表示されるテーブルコンポーネント<code>JTable</code>を返します。<br>
     * @return リストビューに表示する<code>JTable</code>
     */
    public PartsListTable getTable() {
        return getTable(getPartsListModel().getCurrentType());
    }

    /**
     * パーツオブジェクトの種別に従って、リストビューに表示する<code>JList</code>を返します。<br>
     * @param partsObjectType パーツオブジェクトの種別
     * @return <code>PartsListList</code>
     */
    public PartsListList getList(String partsObjectType) {

        // リストの取得
        Component[] comArray =
            getListScrlPne(partsObjectType).getViewport().getComponents();

        // Scans the viewport's children and returns the first PartsListList, or null when there is
        // none.
        if(UiUtil.isEmpty(comArray)){
            return null;
        }
        for(int i = 0; i < comArray.length; i++){
            if(comArray[i] instanceof PartsListList){
                return (PartsListList)comArray[i];
            }
        }
        // 要素の取得に失敗
        return null;
    }

    /**
     * パーツオブジェクトの種別に従って、明細付一覧モード時に表示されるテーブルコンポーネント<code>JTable</code>を返します。<br>
     * @param partsObjectType パーツオブジェクトの種別
     * @return 明細付一覧ビューに表示する<code>PartsListTable</code>
     */
    public PartsListTable getTable(String partsObjectType) {

        // テーブルの取得
        Component[] comArray =
            getDetailListScrlPne(partsObjectType).getViewport().getComponents();
        // Same scan as getList, looking for a PartsListTable inside the detail pane's viewport.
        if(UiUtil.isEmpty(comArray)){
            return null;
        }
        for(int i = 0; i < comArray.length; i++){
            if(comArray[i] instanceof PartsListTable){
                return (PartsListTable)comArray[i];
            }
        }
        // 要素の取得に失敗
        return null;
    }

    /**
     * オブジェクト種別実装に従ってパーツリストを生成します。<br>
     * オブジェクト種別に従ったアクションマップを設定したものに変更します。
     *
     * @param partsObjectType パーツオブジェクトの種別
     * @return <code>PartsListList</code>
     */
    private PartsListList createList(String partsObjectType){
        // リストを作成
        PartsListList list = new PartsListList(this);
        // アクションマップ
        PartsListActionMap actionMap = getPartsListActionMap(partsObjectType, list);
        // フォーカスリスナを登録
        setFocusListenerToComponents(list);
        // アクションマップ-コンポーネントを置き換える。
        SwingUtilities.replaceUIActionMap(list, actionMap);
        // インプットマップ-コンポーネントを置き換える。
        SwingUtilities.replaceUIInputMap(list, JComponent.WHEN_FOCUSED, getPartsListInputMap(list));
        // The returned list already has its focus listener, action map and shared input map
        // installed.
        return list;
    }

    /**
     * オブジェクト種別実装に従って明細付一覧パーツリストを生成します。
     *
     * @param partsObjectType パーツオブジェクトの種別
     * @return <code>PartsListTable</code>
     */
    private PartsListTable createTable(String partsObjectType){

        PartsListModel listModel = getPartsListModel();

        // オブジェクトタイプに対応する、FWObjectPlgInfo
        FWObjectPlgInfo objPlgInfo = listModel.getFWObjectPlgInfo(partsObjectType);

        // Without plugin info for the type no table can be built, and null is returned.
        if(objPlgInfo == null){
            // プラグイン情報が取得できなければ終了
            return null;
        }

        // プラグイン情報から詳細情報のキーを取得
        AttributeKeyNode keyNode = objPlgInfo.getPartsDetailAttKeyNode();

        // 構造保持から列順取得
        String[] columnOrder = (String[])getColumnOrderMap().get(partsObjectType);
        Vector columnNames = null;
        // A saved column order is used when one exists; otherwise the default ids and names are
        // taken from the key node. In both cases names and ids come in the same order, so column i
        // gets id columnOrder[i].
        if(UiUtil.isEmpty(columnOrder)){
            // ノードからデフォルトの順番を取得
            columnOrder = listModel.getDefaultColumnOrderIDs(keyNode);
            // ノードからデフォルトのカラム名を取得
            columnNames = listModel.getDefaultColumnNames(keyNode);
        }
        else{
            // ノードから列順に従ったカラム名を取得
            columnNames = listModel.getColumnNames(keyNode, columnOrder);
        }

        // テーブルの生成
        PartsListTable table = new PartsListTable(columnNames, this);

        // テーブルカラム配列にも追加
        // 作成したカラムに対して、カラムのID登録。
        Enumeration e = table.getColumnModel().getColumns();
        // Walks the columns in model order and assigns ids from columnOrder by position, so the
        // array must have at least as many entries as the table has columns.
        int index = 0;

        while(e.hasMoreElements()){
            TableColumn nextColmn = (TableColumn)e.nextElement();
            // 現在の列
            String id = columnOrder[index];
            // IDの登録
            nextColmn.setIdentifier(id);
            // プラン情報からメインカラム位置を取得
            // オブジェクト種別のPluginInfoからPartsDetail属性キーリストでIDがVal.PartsDetail.FileNameと同じ属性を探す
            // ヒットであれば、そのカラムをファイルタイプとし、サムネイル描画列とする。
            if(UiUtil.isEqual(id, "Val.PartsDetail.FileName")){
                // The column whose id is "Val.PartsDetail.FileName" becomes the main column: at
                // index 2 it sets setMainColumnIndex(2); if the id appeared twice, the later index
                // would win.
                table.setMainColumnIndex(index);
            }
            index++;
        }

        // ※ここテーブル生成時に幅を更新
        table.updateWidth((String[])getColumnWidthMap().get(partsObjectType));

        // アクションマップ
        PartsListActionMap actionMap = getPartsListActionMap(partsObjectType, table);
        // フォーカスリスナを登録
        setFocusListenerToComponents(table);
        // アクションマップ-コンポーネントを置き換える。
        SwingUtilities.replaceUIActionMap(table, actionMap);
        // インプットマップ-コンポーネントを置き換える。
        SwingUtilities.replaceUIInputMap(table, JComponent.WHEN_FOCUSED, getPartsListInputMap(table));

        // Widths were applied from the saved width array for the type, which may be null when none
        // was loaded.
        return table;
    }

    /**
     * 「パーツリスト」用インプットマッピングを生成します。<br>
     *
     * @param comp コンポーネント
     * @return PartsListInputMap
     */
    private PartsListInputMap createPartsListInputMap(JComponent comp){
        // Wraps the component's current UI input map, so keys the parts map does not bind still
        // reach the look-and-feel bindings.
        return new PartsListInputMap(
                SwingUtilities.getUIInputMap(comp, JComponent.WHEN_FOCUSED));
    }

    /**
     * With a saved toolbar order, plugin info is fetched per type and unknown types are dropped:
     * saved order A, X, B with X not installed shows A and B, with A current. Without an order,
     * every plugin's info is shown.
     */
    public void notifyOpened() {
        super.notifyOpened();

        String[] objectTypes = getObjectToolBarOrder();

        if(UiUtil.isEmpty(objectTypes)){
            // 全FWObjectPlgInfoを保持
            updateView(SystemManager.plugin().getFWObjectPlgInfo());
            // The return keeps the ordered lookup below from running after the full list has been
            // shown.
            return;
        }

        // 登録されているものから取得。
        // FWObjectPlgInfoオブジェクトを取得
        Vector vec = new Vector();
        PluginManager pluginManager = SystemManager.plugin();
        for(int i = 0; i < objectTypes.length; i++){
            // プラグインが存在すれば
            FWObjectPlgInfo objPlgInfo = pluginManager.getFWObjectPlgInfo(objectTypes[i]);
            if(objPlgInfo != null){
                vec.add(objPlgInfo);
            }
        }
        // The order of the vector follows the saved order, so the first valid type becomes the
        // current type in updateView(infos).
        updateView((FWObjectPlgInfo[])vec.toArray(new FWObjectPlgInfo[vec.size()]));
    }

    /**
     * The toolbar order is captured on close so the next notifyOpened rebuilds the toolbar in the
     * same order; closing is never refused.
     */
    public boolean notifyClosed() {
        super.notifyClosed();

        // ウインドウクローズ時に、ツールバー順番を保存
        setObjectToolBarOrder(getPartsToolbarPnl().getToolbarOrder());

        return true;
    }

    /**
     * 評価対象となるオブジェクトを返します。
     * @return IFWObject[] オブジェクトの配列
     */
    public IFWObject[] getCurrentPartsObjects() {
        // No parts objects are offered for evaluation; callers receive null.
        return null;
    }

    /**
     * 評価対象となるプロパティを返します。
     * @return IProperty[] プロパティの配列
     */
    public IProperty[] getCurrentProperties() {
        // The double cast compiles whatever the model returns, so the array's runtime type must be
        // IProperty[] or a subtype for this to succeed.
        return (IProperty[])(Object)getPartsListModel().getSelectObjects();
    }

    /**
     * On activation the Select All state is recomputed, the update action is placed in the menu
     * bar, and the view is repainted from the model.
     */
    public void notifyActived(){
        super.notifyActived();
        PartsListActionMap actionMap = getPartsListActionMap();
        // 「全選択」の有効無効を設定
        if(actionMap != null){
            actionMap.setEnabledSelectAllAction(getPartsListModel().getCurrentListNodes());
        }
        // 更新アクションを、メニューバーにセット
        SystemManager.menu().setItem(getUpdateAction());
        repaintView();
    }

    /**
     * Force-stopping the edit on deactivation means no cell editor stays open while another window
     * is active.
     */
    public void notifyDeactived(){
        super.notifyDeactived();
        // 編集を中止
        editingStopped(true);
    }

    public String getTitle() {
        // The title text comes from the resource bundle.
        return ImpDetailResource.getValue("word.Window.PartsList");
    }

    /**
     * Built once: the gray image serves for normal and disabled states and the coloured one for
     * the selected state.
     */
    public IButtonIcon getIcon() {
        if(mButtonIcon == null){
            mButtonIcon = new ButtonIcon();
            mButtonIcon.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE_GRAY));
            mButtonIcon.setSelectedIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE));
            mButtonIcon.setDisabledIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE_GRAY));
        }
        return mButtonIcon;
    }

    /**
     * Every document notification triggers a repaint, whatever the documents or status passed in.
     */
    public void notify(IPartsDocument[] partsDocuments, int status) {
        repaintView();
    }

    /**
     * Runs only when the system unit differs from the last one seen; mUnit starts null, so the
     * first call with a non-null unit renames the headers.
     */
    public void reflect() {
        super.reflect();
        // 単位が変更されているかを取得
        String unit = UnitUtil.getSystemUnit();
        // 必要があれば変更
        if(!UiUtil.isEqual(mUnit, unit)){

            // 単位の更新
            mUnit = unit;

            // 列名を更新
            // リストツールバーの全てのボタンからオブジェクトタイプを取得
            // 現在表示中のリストに名前を反映

            // オブジェクト種別
            String[] objTypes = getObjectToolBarOrder();
            // パーツドキュメントモデルの保持
            PartsListModel listModel = getPartsListModel();

            // Each type's table is looked up, and its headers are renamed from the key node using
            // the saved column ids, or the default ids when none are saved.
            for(int i = 0; i < objTypes.length; i++){
                // オブジェクトタイプの取得
                String objType = objTypes[i];
                // AttributeKeyNodeを取得
                FWObjectPlgInfo plgInfo = listModel.getFWObjectPlgInfo(objType);
                // Types on the toolbar without plugin info are skipped, as createTable would not
                // build a table for them.
                if(plgInfo == null){
                    continue;
                }
                // The header names are read from this key node, using the same ids that locate
                // each column below.
                AttributeKeyNode keyNode = plgInfo.getPartsDetailAttKeyNode();
                // TableColumnModelを取得
                TableColumnModel model = getTable(objType).getColumnModel();
                // 列IDを取得
                String[] columnIds = (String[])getColumnOrderMap().get(objType);
                // Without a saved column order the default ids are used, matching how createTable
                // assigned the identifiers.
                if(UiUtil.isEmpty(columnIds)){
                    columnIds = listModel.getDefaultColumnOrderIDs(keyNode);
                }
                // 繰り返し回数は、ColumnIdになっているので
                for(int j = 0 ; j < columnIds.length; j++){
                    // モデルに対して登録されるカラム
                    TableColumn col = model.getColumn(model.getColumnIndex(columnIds[j]));
                    // 列ヘッダの更新
                    col.setHeaderValue(keyNode.getAttributeKey(columnIds[j]).getKeyName());
                }
            }
        }
    }

    /**
     * コンポーネント情報をセットします。
     * @param info コンポーネント情報
     */
    public void setComponentInfo(IComponentInfo info){
        // Expects the first child to hold the mode, read as "ListMode" and "ObjectOrder", with one
        // child per object type holding "ObjectType", "Column" and "Width". The values are only
        // stored here and take effect when the window is opened or tables are built.
        super.setComponentInfo(info);

        // 情報を取得
        List list = info.getNodeChildList();
        // Without child info nothing beyond the base class data is restored.
        if(UiUtil.isEmpty(list)){
            // なければ抜ける
            return;
        }
        // モード情報を保持しているコンポーネントを取得
        IComponentInfo modeComp = (IComponentInfo)list.get(0);
        if(modeComp == null){
            return;
        }
        // リストモードを取得
        String mode = modeComp.getValue("ListMode");
        // ツールバー順番を取得
        String[] objectTypes =
            PartsListWindowComponentInfo.getColumnInfo(modeComp, "ObjectOrder");
        // 情報を登録
        setDefaultListMode(mode);
        // Both values are stored before the per-type loop, so a mode node without children still
        // restores the mode and the toolbar order.
        setObjectToolBarOrder(objectTypes);

        // モードの子供からリスト情報を取得(明細付モード)
        List modeList = modeComp.getNodeChildList();
        if(UiUtil.isEmpty(modeList)){
            // なければ抜ける
            return;
        }
        // Each child stores the column order and widths for one object type, replacing any earlier
        // entry for that type.
        for(int i = 0; i < modeList.size(); i++){
            // 各モードごとの構造情報
            IComponentInfo partsListInfo = (IComponentInfo)modeList.get(i);
            // オブジェクトタイプの取得
            String partsObjType = partsListInfo.getValue("ObjectType");
            // 列順に説明を取得
            String[] columns =
                PartsListWindowComponentInfo.getColumnInfo(partsListInfo, "Column");
            // 列幅を取得
            String[] widths =
                PartsListWindowComponentInfo.getColumnInfo(partsListInfo, "Width");
            // 取得した情報を登録
            getColumnOrderMap().put(partsObjType, columns);
            // Tables that already exist are not resized here; the widths only apply when a type's
            // table is created.
            getColumnWidthMap().put(partsObjType, widths);
        }

    }

    /**
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow#makeTextDocumentAppendSub(java.lang.StringBuffer)
     */
    protected StringBuffer makeTextDocumentAppendSub(StringBuffer sbf) {
        // Only types whose detail pane has been created have a live table, so only those overwrite
        // the loaded order and widths; types never shown keep the loaded values.
        Map saveMap = getDetailListScrlPneMap();
        Map columnOrderMap = getColumnOrderMap();
        Map columnWidthMap = getColumnWidthMap();
        Iterator it = saveMap.keySet().iterator();
        while(it.hasNext()){
            String objType = (String)it.next();
            // マップを更新
            PartsListTable table = getTable(objType);
            // The order and widths are read back from the live table, so columns the user dragged
            // or resized are written out as they are now.
            columnOrderMap.put(objType, PartsListWindowComponentInfo.getColumnInfo(table, "Column"));
            columnWidthMap.put(objType, PartsListWindowComponentInfo.getColumnInfo(table, "Width"));
        }

        // リストモード
        String mode = getListMode();
        // ツールバーの順番
        String[] objectTypes = getObjectToolBarOrder();

        // バッファ追加
        // xml作成
        sbf.append(PartsListWindowComponentInfo.createPartsListInfo(mode, objectTypes));

        // One column block is written per toolbar type; the map entries can be null for types that
        // were neither loaded nor shown.
        if(!UiUtil.isEmpty(objectTypes)){
            // 繰り返し、I要素分を
            for(int i = 0; i < objectTypes.length; i++){
                // オブジェクトタイプの取得
                String objType = objectTypes[i];
                // バッファに加える
                sbf.append(PartsListWindowComponentInfo.createTableColumnInfo(
                        objType,
                        (String[])columnOrderMap.get(objType),
                        (String[])columnWidthMap.get(objType)));
            }
        }

        // 終了タグ
        sbf.append("</ComponentInfo>\n");
        // The closing tag ends the ComponentInfo element for this window after the per-type column
        // blocks.
        return sbf;
    }

    /**
     * リストモードを取得します。（「List」か「DetailList」）
     *
     * @return リストモード
     */
    private String getListMode(){
        if(isModeList()){
            // These strings match the values updateView(infos) accepts, so a saved mode restores
            // the same view.
            return "List";
        }
        else if(isModeDetailList()){
            // "PreviewList" is returned only when neither mode button is selected;
            // updateView(infos) treats it like any unknown value and falls back to the list.
            return "DetailList";
        }
        // プレビューモード
        return "PreviewList";
    }

    /**
     * デフォルトプライオリティーを返します。<br>
     * @return デフォルトプライオリティー
     */
    protected int getDefaultPriority(){
        return 2;
    }

    public boolean isWindowable() {
        return false;
    }

    /**
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow#getDefaultFocusComponent()
     */
    protected Component getDefaultFocusComponent() {
        // The plain list is tried first, then the table; whichever is on screen gets default
        // focus, and null is returned when neither is showing.
        PartsListList list = getList();
        if(list != null && list.isShowing()){
            return list;
        }
        PartsListTable table = getTable();

        if(table != null && table.isShowing()){
            return table;
        }

        return null;
    }

    /**
     * 「上へ」ボタンのイベントリスナ
     */
    private class UpBtnActionListener implements ActionListener{

        /**
         * Moves to the parent of the current folder, the same path as backSpaceAction.
         */
        public void actionPerformed(ActionEvent e) {

            // 上位階層へ移動
            changeUpperHierarchy(getPartsListModel().getCurrentNode());

        }

    }

    /**
     * パーツツールバーのボタンアクションリスナ
     * （ツールバーのボタンによって表示オブジェクトタイプを変更）
     */
    private class PartsToolbarActionListener implements ActionListener{

        /**
         * The action command carries the object type; the edit is committed first, then the
         * current mode is shown again with a reload, because the new type's pane may still need to
         * be created and its nodes loaded.
         */
        public void actionPerformed(ActionEvent e) {

            Window win = SwingUtilities.getWindowAncestor(PartsListWindow.this);
            Cursor cursor = win.getCursor();
            try{
                // Wait cursor on the whole window while the new type loads, restored in the
                // finally block.
                win.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // プロパティの編集を確定
                editingStopped(true);
                // アクションコマンドからオブジェクトタイプを取得
                getPartsListModel().setCurrentType(e.getActionCommand());
                // 現在のリストモードを再び、現在のリストモードにセットしなおす。
                changeList(isModeList()? "TYPE_LIST" : "TYPE_DETAIL", true);
            }
            finally{
                win.setCursor(cursor);
            }

        }

    }

    /**
     * リスト切り替えボタンのアクションリスナ<br>
     *
     */
    private class ListChangeBtnActionListener implements ActionListener{

        /**
         * The pending edit is discarded, not committed, before switching; changeList only changes
         * cards for the commands TYPE_LIST and TYPE_DETAIL, and it repaints without reloading
         * nodes.
         */
        public void actionPerformed(ActionEvent e) {
            // セル編集中ならキャンセルする
            cancelListCellEditing();
            // selectedボタンのアクションコマンドから切り替えモードを取得
            // リスト表示切り替え
            changeList(e.getActionCommand(), false);
        }

    }

}
