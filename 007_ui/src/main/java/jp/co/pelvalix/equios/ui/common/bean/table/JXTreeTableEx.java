/*
 * Extends the tree table with a TableCustum helper that is built and initialised in init by both
 * constructors, a header and column model that keep fixed-position columns in place, and an active
 * flag that a mouse press turns on and that chooses the selection colours. Selection and expansion
 * are saved as string keys, each built from the values of one data column along a node's tree
 * path; saveSelectedRowData must run before restoreSelectRow, and saveExpandNodeList before
 * reExpand, because the restore methods read the key sets and column names the save methods
 * stored. When the instance is a SortableTreeTable, the model-taking constructor also wires the
 * sort model and sets started.
 */
package jp.co.pelvalix.equios.ui.common.bean.table;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.DefaultTableColumnModelExt;
import org.jdesktop.swingx.treetable.AbstractMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * ツリータイプのテーブル。<br>
 * SortableTreeTableのスーパークラス。
 *
 */
public class JXTreeTableEx extends JXTreeTable {

    /** カスタマイズクラス */
    private TableCustum m_tableCustum = null;

    /**
     * コンストラクタ<br>
     * TreeTableNodeからは生成しない
     * @param langResource 言語リソース
     * @param tableDefaultInfo テーブル定義
     * @param properties GUIプロパティ
     */
    public JXTreeTableEx(GUIProperties properties, TableDefaultInfo tableDefaultInfo, LangResource langResource) {
    	// No model is passed here, so the superclass's no-argument constructor supplies the model;
    	// sortModel stays null and started stays false on this path.
    	init(properties, tableDefaultInfo, langResource);
    }

    /**
     * コンストラクタ<br>
     * SortableTreeTableModel, TableDefaultInfo指定
     * @param model TreeTableModelBase
     * @param tableDefaultInfo テーブル定義
     * @param properties GUIプロパティ
     */
    public JXTreeTableEx(DefaultTreeTableModel model, GUIProperties properties, TableDefaultInfo tableDefaultInfo, LangResource langResource) {
        // The instanceof test on this lets the sortable subclass have its model wired here, before
        // init runs; the model must then be a SortableTreeTableModel or an
        // IllegalArgumentException is thrown.
        super (model);
        if (this instanceof SortableTreeTable) {
            SortableTreeTable _this = (SortableTreeTable) this;
            if (!(model instanceof SortableTreeTableModel))
                throw new IllegalArgumentException("Model must be a SortableTreeTableModel");

            sortModel = (SortableTreeTableModel) model;
            // The sort model is registered for tree expansion events and given a back-reference to
            // this table; started = true is what lets SortableTreeTable.getSortOrder report a real
            // order.
            this.addTreeExpansionListener(sortModel);
            sortModel.setTreeTable(_this);
            started = true;
        }
        // With auto-creation off, the table no longer rebuilds its columns from the model when the
        // model's structure changes.
        this.setAutoCreateColumnsFromModel(false);
        init(properties, tableDefaultInfo, langResource);
    }

    /**
     * マウス押下時にアクティブ状態にする
     * @param evt マウスイベント
     */
    protected void processMouseEvent(MouseEvent evt) {
        // The table is made active before the press is handled, so rows selected by this press are
        // already painted in the active selection colours.
        if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
            setActive(true);
        }
        super.processMouseEvent(evt);
    }

    /**
     * カスタマイズ内容保存
     */
    public void store() {
        // m_tableCustum is null only until init has run; before that, store does nothing.
        if(m_tableCustum != null){
            m_tableCustum.store(this);
        }
    }

    /**
     * テーブルカスタマイズクラス取得
     */
    public TableCustum getTableCustum(){
    	return m_tableCustum;
    }

    /**
	 * フィルター設定フラグ取得
	 */
    public boolean IsFilterFlushOn(){
		// Reports false while no TableCustum exists yet.
		if(m_tableCustum != null){
			return m_tableCustum.IsFilterFlushOn();
		}
		return false;
    }
    
    /**
     * 共通初期化処理
     * @param langResource 言語リソース
     * @param tableDefaultInfo テーブル定義
     * @param properties GUIプロパティ
     */
    private void init(GUIProperties properties, TableDefaultInfo tableDefaultInfo, LangResource langResource){
    	// The TableCustum is created and initialised before the expand and collapse icons are set.
    	m_tableCustum = new TableCustum(this, properties, tableDefaultInfo, langResource);
        m_tableCustum.init();
        this.setCollapsedIcon(ImageLoader.getImageIcon(IconKeyCommon.ARROW_NODE_CLOSE_21));
        this.setExpandedIcon(ImageLoader.getImageIcon(IconKeyCommon.ARROW_NODE_OPEN_21));
    }

    /**
     * Headerを生成
     */
    protected JTableHeader createDefaultTableHeader() {
        // columnModel is the JTable field filled by createDefaultColumnModel; the header's
        // getDraggedColumn returns null for fixed-position columns, so they cannot be dragged.
        return new JXTableHeaderEx(columnModel);
    }

    /**
     * 位置固定カラムの位置への列移動を行わないColumnModel
     */
    protected TableColumnModel createDefaultColumnModel() {
        // The override refuses any move whose destination index holds a fixed-position column; for
        // example, if column 0 is fixed, dragging column 2 to index 0 leaves the order unchanged.
        return new DefaultTableColumnModelExt() {
            public void moveColumn(int columnIndex, int newIndex) {
            	if(!getTableCustum().isFixedPositionColumn(getColumn(newIndex))){
            		super.moveColumn(columnIndex, newIndex);
            	}
            }
        };
    }

    /**
	 * 選択行のデータ列を保存
	 * 
	 * @param selectedDataColumn
	 *            選択行データ列
	 */
    public void saveSelectedRowData(String selectedDataColumn) {
        // The column name is kept so restoreSelectRow builds its keys from the same column; the
        // set is cleared first, so only the current selection is remembered.
        this.mSelectedDataColumn = selectedDataColumn;
        this.getSelRowDataList().clear();
        for (int selIndex : getSelectedRows()) {
            TreePath selPath = this.getPathForRow(selIndex);
            // Selected rows without a tree path are skipped; rows that give the same key collapse
            // into one entry of the set.
            if(selPath != null) {
                this.getSelRowDataList().add(this.convertTreePathToString(selPath, mSelectedDataColumn));
            }
        }
    }

    /**
	 * 選択行情報リストから選択行情報を取得し選択する
	 */
    public void restoreSelectRow() {
        // With nothing saved, the current selection is left untouched.
        if (this.mSelectedRowDataList == null || this.mSelectedRowDataList.size() == 0) {
            return;
        }
        ArrayList<Integer> selectIndex = new ArrayList<Integer>();
        for (int i = 0; i < getRowCount(); i++) {
            // Each row's path is turned into a key with the saved column and compared against the
            // saved keys; matching row indices are collected in ascending order.
            TreePath path = this.getPathForRow(convertRowIndexToModel(i));
            if (this.getSelRowDataList().contains(
                    this.convertTreePathToString(path, mSelectedDataColumn))) {
                selectIndex.add(i);
            }
        }

        /* 選択する  */
        if (0 < selectIndex.size()) {
            // In SortableTreeTable this clear is skipped once right after a sort toggle.
            this.clearSelection();

            /* 複数のインターバルのを選択するため、場所整理    */
            /* 連番のインデックスだけ選択する    */
            int from = selectIndex.get(0);
            /* 一つインターバルを選択 */
            for (int i = 1; i < selectIndex.size(); i++) {
                // Consecutive indices are merged into ranges: for [1,2,3,7,8], the gap between 3
                // and 7 adds the range 1–3 and starts a new range at 7, and the final call after
                // the loop adds 7–8.
                int next = selectIndex.get(i);
                int f = selectIndex.get(i - 1);
                if ((f + 1) != next) {
                    this.addRowSelectionInterval(from, f);
                    from = next;
                }
            }
            /* 最後の連番を選択  */
            this.addRowSelectionInterval(from, selectIndex.get(selectIndex
                    .size() - 1));
        }
    }

    /**
     * 選択行情報リストの取得
     * 選択行情報リストがnullの場合、初期化する。
     * @return 選択行情報リスト
     */
    public TreeSet<String> getSelRowDataList(){
        // Created on first use; callers get the live set, so changes they make affect what
        // restoreSelectRow matches.
        if ( mSelectedRowDataList == null){
            mSelectedRowDataList = new TreeSet<String>();
        }
        return mSelectedRowDataList;
    }

    /**
     * 展開ノード情報を保存
     * 
     * @param expandDataColumn
     *            展開ノードデータ列
     * @param cnt
     *            展開階層数上限
     */
    public void saveExpandNodeList(String expandDataColumn, int cnt) {
        // The depth limit is stored before saving, so a later reExpand uses it.
        this.mExpandPathCnt = cnt;
        this.saveExpandNodeList(expandDataColumn);
    }

    /**
	 * 展開ノード情報を保存
	 * 
	 * @param dataColumn
	 *            展開ノードデータ列
	 */
    public void saveExpandNodeList(String dataColumn) {
        // Only rows that are visible now are checked, so nodes expanded inside a collapsed parent
        // are not recorded.
        this.mExpandDataColumn = dataColumn;
        this.getExpandedNodeList().clear();
        for (int ii = 0; ii < this.getRowCount(); ii++) {
            if( this.isExpanded(ii)){
                TreePath path = getPathForRow(ii);
                this.getExpandedNodeList().add(this.convertTreePathToString(path, mExpandDataColumn));
            }
        }
    }

    /**
     * 展開ノード情報からノードを展開する
     * 指定ノード以下のみ対象
     * @param parentNode 対象ノード
     */
    public void reExpand(TreeNode parentNode){
        // The model must be a DefaultTreeTableModel and every child an
        // AbstractMutableTreeTableNode, or these casts throw ClassCastException.
        DefaultTreeTableModel model = (DefaultTreeTableModel)getTreeTableModel();
        for (int jj = 0; jj < parentNode.getChildCount(); jj++) {
            AbstractMutableTreeTableNode node = (AbstractMutableTreeTableNode)parentNode.getChildAt(jj);
            TreePath path = null;
            if (node != null) {
                path = new TreePath(
                        model.getPathToRoot(node));
            }
            // Nodes whose key was saved are expanded and all other nodes are collapsed, so the
            // tree ends up matching the saved state at this level.
            if (getExpandedNodeList().contains(this.convertTreePathToString(path, mExpandDataColumn))) {
                if ( this.isCollapsed(path) ){
                    this.expandPath(path);
                }
            } else {
                if(this.isExpanded(path)){
                    this.collapsePath(path);
                }
            }
            if(node != null && node.getChildCount() != 0) {
                TreePath nodePath = null;
                if (node != null) {
                    nodePath = new TreePath(
                            model.getPathToRoot(node));
                }
                // Recursion continues only while the node's path length, counted from the model
                // root, is at most mExpandPathCnt; with the default 1, a child of the root has
                // path length 2, so reExpand(root) handles only the root's direct children.
                if(nodePath.getPathCount() <= mExpandPathCnt){
                    this.reExpand(node);
                }
            }
        }
    }

    /**
     * 展開ノードリストの取得
     * 展開ノードリストがnullの場合、初期化する。
     * @return 展開ノードリスト
     */
    public TreeSet<String> getExpandedNodeList(){
        // Created on first use and returned live, just like the selected-row set.
        if ( mExpandedNodeList == null){
            mExpandedNodeList = new TreeSet<String>();
        }
        return mExpandedNodeList;
    }

    /**
     * 選択行を取得(最下位の親子関係がわかる列のみ)
     * @return 選択行List
     */
    public ArrayList<TreePath> getSpecialSelectedTreePaths(){
        ArrayList<TreePath> selectedPaths = new ArrayList<TreePath>();
        //最下位の親子関係がわかる列しか取得できない。
        ArrayList<TreePath> alSelectedPath = new ArrayList<TreePath>();
        // Paths are gathered first so that each path can be checked against the whole selection.
        for (int selIndex : this.getSelectedRows()) {
            alSelectedPath.add(this.getPathForRow(selIndex));
        }
        //親が選択されている要素を取り除く
        for (TreePath selectedPath : alSelectedPath) {
            // Only the immediate parent is checked: selecting A, A/B and A/B/C returns only A, but
            // selecting A and A/B/C without A/B returns both.
            if (alSelectedPath.contains(selectedPath.getParentPath())) {
                continue;
            }
            selectedPaths.add(selectedPath);
        }
        return selectedPaths;
    }

    /**
     * 選択行を取得(最下位のみ)
     * @return 選択行List
     */
    public ArrayList<TreePath> getSelectedTreePathsLeafOnly(){
        ArrayList<TreePath> selectedPaths = new ArrayList<TreePath>();
        // 選択した行filterのリスト
        TreePath[] paths = this.getTreeSelectionModel().getSelectionPaths();

        // getSelectionPaths can return null when nothing is selected; the result is then an empty
        // list.
        if (paths != null) {
            for (TreePath path : paths) {
                Object obj = path.getLastPathComponent();
                // Only AbstractMutableTreeTableNode leaves are kept; parent nodes and other node
                // types are dropped.
                if (obj instanceof AbstractMutableTreeTableNode) {
                    AbstractMutableTreeTableNode m_selected = (AbstractMutableTreeTableNode) obj;
                    // もし最下位にあれば、追加する。
                    if (m_selected.isLeaf()) {
                        selectedPaths.add(path);
                    }
                }
            }
        }
        return selectedPaths;
    }

    /**
     * Overriding this method will, by default, make the selection follow the already
     * expanded nodes. This is to keep this way of behaving of JTree.
     * But after the collapseAll(), we'd rather clear the selection, since the
     * last saved selection is useless.
     */
    public void collapseAll() {
        super.collapseAll();
        // In SortableTreeTable this clear can be skipped once if a sort toggle has just happened.
        this.clearSelection();
    }

    /**
     * 表に選択されている場合はtrue<br>
     * 状態が変わった場合はリスナーに通知し再描画する
     */
    public void setActive(boolean b) {
        // Listeners are notified and the table repainted only when the state actually changes,
        // because the selection colours depend on it.
        if (mIsActive != b) {
            mIsActive = b;
            for (ActiveListener listener : mActiveListenerList) {
                if (b) {
                    listener.actived(this);
                }
                else {
                    listener.deactived(this);
                }
            }
            this.repaint();
        }
    }

    /**
     * 表に選択されている状態ならtrue
     * @return アクティブ状態
     */
    public boolean isActive() {
        return mIsActive;
    }

    /**
     * 表に選択されている状態変更リスナー追加
     * @param listener active状態変更リスナー
     */
    public void addActiveListener(ActiveListener listener) {
        // A listener that is already registered is not added again, so it is notified once per
        // change.
        if (!mActiveListenerList.contains(listener)) {
            mActiveListenerList.add(listener);
        }
    }

    /**
     * 表に選択されている状態変更リスナー削除
     * @param listener active状態変更リスナー
     */
    public void removeActiveListener(ActiveListener listener) {
        mActiveListenerList.remove(listener);
    }

    /**
     * 選択背景色を取得<br>
     * 選択状態はアクティブ（フォーカスあり/フォーカスなし）で変わる。<br>
     * @return 選択背景色
     */
    public Color getSelectionBackground() {
        // Active tables use SELECTED_BG; inactive tables use the unfocused background.
        return isActive() ? TableCustum.SELECTED_BG : TableCustum.SELECTED_UNFOCUS_BG;
    }

    /**
     * 選択前景色を取得<br>
     * 選択状態はアクティブ（フォーカスあり/フォーカスなし）で変わる。<br>
     * 
     * @return 選択前景色
     */
    public Color getSelectionForeground() {
        // An inactive table paints selected text in its normal foreground colour.
        return isActive() ? TableCustum.SELECTED_FR : getForeground();
    }

    /**
     * 選択行情報のツリーパスを選択行情報文字列に変換する
     * @param path 選択行情報のツリーパス
     * @param selectedDataColumn 選択行データ列
     * @return 選択行の情報文字列
     */
    private String convertTreePathToString(TreePath path, String selectedDataColumn) {
        // The key is each component's value followed by "/": for example, a path root→A→B whose
        // values are R, A and B gives "R/A/B/"; a null value is appended as "null".
        StringBuilder sbPathKey = new StringBuilder(); // 選択行の情報
        for (int kk = 0; kk < path.getPathCount(); kk++) {
            sbPathKey.append(this.convertSaveDataToObject((TreeTableNode) path
                    .getPathComponent(kk), selectedDataColumn));
            sbPathKey.append("/");
        }
        return sbPathKey.toString();
    }

    /**
	 * ノードのデータ列の保存情報のオブジェクト返す
	 * 
	 * @param node
	 *            ノード
	 * @param dataColumn
	 *            データ列
	 * @return 保存情報のオブジェクト
	 */
    public Object convertSaveDataToObject(TreeTableNode node, String dataColumn) {
        if (node == null) {
            return null;
        }
        // While dataColumn is null the user object is used, for selection and expand keys alike.
        if (dataColumn == null) {
            return node.getUserObject();
        }
        else {
            // The column is looked up by identifier and read by its model index, so the key does
            // not change when columns are reordered in the view.
            return node.getValueAt(getColumnExt(dataColumn).getModelIndex());
        }
    }

    /** ソートモデル */
    protected SortableTreeTableModel sortModel = null;
    /**
     * When true, resetSortOrder does nothing.
     */
    protected boolean suppress = false;
    /**
     * True only after the model-taking constructor has wired a sortable model.
     */
    protected boolean started = false;
    /**
     * order and sortColumn are refreshed from the sort model by SortableTreeTable.getSortParams
     * before each use.
     */
    protected SortOrder order;
    
    /**
     * Starts true, so a new table uses the active selection colours.
     */
    private boolean mIsActive = true; // 表がアクティブ状態

    private List<ActiveListener> mActiveListenerList = new ArrayList<ActiveListener>(); // active状態変更リスナーリスト
    /**
     * Null until the first save or the first call to getSelRowDataList.
     */
    protected TreeSet<String> mSelectedRowDataList = null; // 選択した行のkeyを保存
    protected int sortColumn;
    private TreeSet<String> mExpandedNodeList = null;
	protected String mSelectedDataColumn;         // 選択行データ列
    private String mExpandDataColumn;             // 展開ノードデータ列
    /**
     * Default 1 limits reExpand to the direct children of the node it is given.
     */
    private int mExpandPathCnt = 1;             // 展開階層数上限
}
