/*
 * Provides the shared barcode list panel, whose subclasses supply only the property name under
 * which column settings are stored. The first call to getTable builds a seven-column table and
 * caches it, and later calls return that same instance. Column definitions go into a
 * TableDefaultInfo, their names are copied into a BarcodeTableModel, and both are handed to the
 * table along with the GUI properties and the imposition-manager language resource.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.barcode;

import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;

/**
 * バーコードテーブルを表現する基底クラス.
 * 
 */
public abstract class AbstractBarcodeTablePanel extends AbstractDirectoryPanel {

    /**
     * コンストラクタ.
     * 
     * @param key キー
     * @param popup ポップアップ
     */
    public AbstractBarcodeTablePanel(String key, JPopupMenu popup) {
        super(key, popup);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getKeyColumnForSelection() {
        // Rows are identified for selection by the name column, which is also the table's sort
        // column.
        return "word.Name";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JXTableEx getTable() {
        if (mTable == null) {
            // テーブル設定情報を生成
            TableDefaultInfo t = new TableDefaultInfo(getTableColumnPropertyName());
            // Each entry gives the column key, a preferred width, a boolean flag, a renderer and a
            // comparator. The keys must match the column names that BarcodeTableModel.getValueAt
            // switches on, or the cells in that column stay null.
            t.addColumnData("word.Name", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
            t.addColumnData("word.Type", 100, true, new DefaultTableRendererEx(), new XPStringComparator());
            t.addColumnData("word.Size", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
            t.addColumnData("word.Macro", 100, true, new DefaultTableRendererEx(), new XPStringComparator());
            t.addColumnData("word.Resolution", 50, true, new DefaultTableRendererEx(), new XPStringComparator());
            t.addColumnData("word.Comment", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
            t.addColumnData("word.Date.Updated", 150, true, new DateTimeRenderer(), new XPStringComparator());
            t.setSortColumnName("word.Name");

            // モデルを生成
            BarcodeTableModel tableModel = new BarcodeTableModel();
            // モデルのカラムを設定
            for (int i = 0; i < t.getColumnDataCount(); i++) {
                // Model columns are added in definition order, so model column i carries the name
                // of definition i.
                tableModel.addColumn(t.getColumnData(i).getName());
            }

            // テーブルを初期化
            mTable = new JXTableEx(tableModel, getGUIProp(), t, LangResourceHolder
                    .getResource("/feature/impositionmgr/impositionmgr.res"));
            mTable.setColumnControlVisible(false);
        }

        return mTable;
    }

    /**
     * テーブルのプロパティ名を返します.
     * 
     * @return テーブルのプロパティ名
     */
    protected abstract String getTableColumnPropertyName();
}
