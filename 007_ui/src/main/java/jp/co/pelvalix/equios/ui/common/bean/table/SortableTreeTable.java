/*
 * Adds column sorting to the tree table; the sorting is delegated to a SortableTreeTableModel that
 * the base constructor or setTreeTableModel wires up. toggleSortOrder saves the selection, changes
 * the sort column or direction, then sets isToggle so that the next clearSelection is skipped
 * once, and scrolls to the first selected row. getSortOrder and toggleSortOrder read the current
 * sort column and order through getSortParams.
 */
package jp.co.pelvalix.equios.ui.common.bean.table;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableModel;

/**
 * ソート機能のあるツリータイプのテーブル
 *
 */
public class SortableTreeTable extends JXTreeTableEx {

    /** ソート切り替え直後の選択クリアを一度だけ抑止するためのフラグ */
    private boolean isToggle = false;

    /**
     * コンストラクタ
     * @param model TreeTableModelBase
     * @param tableDefinition テーブル定義
     */
    public SortableTreeTable(DefaultTreeTableModel model, GUIProperties properties, TableDefaultInfo tableDefinition, LangResource langResource, String selectedDataColumn) {
        // Because this is a SortableTreeTable, the base constructor checks the model type and
        // wires the sort model.
        super(model, properties, tableDefinition, langResource);
        // Assigned after the base constructor, so it is not yet set during init; a null column
        // makes selection keys use each node's user object.
        this.mSelectedDataColumn = selectedDataColumn;
    }

    /**
     * ソート有無
     * return true:ソートあり
     */
    public boolean isSortable() {
        return true;
    }

    /**
     * ソートオーダーリセット(非ソート)<br>
     * suppress時は何もしない。
     */
    public void resetSortOrder() {
        if(suppress){
            return;
        }
        sortModel.setSortOrder(SortOrder.UNSORTED);
    }

    /**
     * 指定カラムのソートオーダーを取得<br>
     * @param column
     * @return SortOrder 存在しないカラムが指定されても非ソート
     */
    public SortOrder getSortOrder(int column) {
        SortOrder order = SortOrder.UNSORTED;
        // started is false until the base constructor has wired the sort model, and calls made
        // before that report UNSORTED.
        if (started) {
            if (sortModel != null) {
                int modelIdx = convertColumnIndexToModel(column);
                // Only the column that is currently sorted reports the model's order; every other
                // column reports UNSORTED.
                getSortParams();
                if (modelIdx != sortColumn) {
                    return SortOrder.UNSORTED;
                }
                return this.order;
            }
        }
        return order;
    }

    /**
     * ソートオーダーの切り替え<br>
     * @param column
     */
    public void toggleSortOrder(int column) {
        // 対象のカラムでソート可能か
        if (!this.getColumnExt(column).isSortable()) {
            // For an unsortable column, neither the selection nor the sort state changes.
            return;
        }
        // 選択したセルを保存する
        this.saveSelectedRowData(mSelectedDataColumn);
        // モデル上のソートカラムを取得
        int modelIdx = convertColumnIndexToModel(column);
        // Clicking the column that is already sorted flips its direction; clicking another column
        // makes it the sort column.
        getSortParams();
        // 既存ソートカラムとカラムが違うか
        if (modelIdx == sortColumn) {
            // カラムが同じならorderを変化させる
            sortModel.toggleSortOrder();
        }
        else {
            // カラムが違うなら指定カラムのorderを指定する
            sortModel.setSortColumn(modelIdx);
        }
        // The first clearSelection call after this one is skipped, so the current selection
        // survives it; the flag resets whenever that call arrives.
        isToggle = true;
        this.displaySelectedRow();
    }

    /**
     * ツリーテーブルのデータを設定する<br>
     * 既にSortableTreeTableModelが設定されているなら、TreeExpansionListenerを解除する
     * @param model TreeTableModel
     */
    public void setTreeTableModel(TreeTableModel model) {

        TreeTableModel current = getTreeTableModel();
        SortableTreeTableModel oldTreeTableModel = null;
        if (current instanceof SortableTreeTableModel) {
            oldTreeTableModel = (SortableTreeTableModel) current;
        }
        super.setTreeTableModel(model);

        if (!(model instanceof SortableTreeTableModel)) {
            throw new IllegalArgumentException(
            "Model must be a SortableTreeTableModel");
        }
        sortModel = (SortableTreeTableModel) model;
        // The old model's expansion listener is removed, so only the current model receives
        // expansion events.
        if (oldTreeTableModel != null) {
            this.removeTreeExpansionListener(oldTreeTableModel);
        }
        this.addTreeExpansionListener(sortModel);
        sortModel.setTreeTable(SortableTreeTable.this);
    }

    /**
     * ソート可否。現状は常にtrueを返す<br>
     * @param column
     * @return
     */
    protected boolean isSortable(int column) {
        return true;
    }

    /**
     * ソート順設定<br>
     * @param column 再設定対象のソートカラム<br>
     * @param order 任意の状態<br>
     */
    public void setSortOrder(int column, SortOrder order) {
        // The column is passed to the sort model by its name, as the model looks it up.
        sortModel.setSortOptions(sortModel.getColumnName(column),
                order);
    }

    /**
     * ソートモデルからソート順とソートカラムを取得
     */
    private void getSortParams() {
        // Refreshes the inherited order and sortColumn fields, and throws when no sort model is
        // wired.
        if (sortModel == null) {
            throw new IllegalStateException("No TreeTable Model");
        }
        order = sortModel.getSortOrder();
        sortColumn = sortModel.getSortColumnIndex();
    }

    /**
     * Left empty, so the inherited initial column-width sizing does nothing for this table.
     */
    protected void initializeColumnWidths() {
    }

    /**
     * テーブルの選択状態の情報をクリアする
     * ソート切り替え直後の呼び出しではクリアしない。
     */
    public void clearSelection() {
        // Either clears or consumes the one-time skip set by toggleSortOrder, never both.
        if(!isToggle){
            super.clearSelection();
        } else {
            isToggle = false;
        }
    }

    /**
     * 前回選択したを表示する
     */
    private void displaySelectedRow(){
        int[] selectIndex = getSelectedRows();
        if(selectIndex != null & selectIndex.length > 0 ){
            // Scrolls to the first selected row after a sort.
            this.scrollRowToVisible(selectIndex[0]);
        }
    }
}
