/*
 * Builds the seven-column table for a directory panel that lists plate resources, and makes
 * word.Name the column used to keep the selection. The table is created lazily on the first
 * getTable call and cached in the inherited mTable field, so later calls return the same instance.
 * Subclasses supply only the key passed to TableDefaultInfo, plus their own title and icon.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.plate;

import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;

public abstract class AbstractPlateTablePanel extends AbstractDirectoryPanel{

    public AbstractPlateTablePanel(String title, JPopupMenu contextMenu) {
        super(title, contextMenu);
    }

    /**
     * 選択状態を残す際に有効となるキーカラムを返します
     *
     * @return カラム名
     */
    @Override
    public String getKeyColumnForSelection() {
        // The same column is the default sort column set in getTable.
        return "word.Name";
    }

    /**
     *
     * デフォルトの状態のJXTableExを取得します
     *
     * @return {@link JXTableEx}
     */
    @Override
    public JXTableEx getTable() {
        // Null until the first call, so the columns, the model and the resource binding below are
        // put together only once for each panel.
        if (mTable == null) {
            // Each subclass passes its own fixed key here, such as Custom.Plate or Original.Plate.
            TableDefaultInfo tableInfo = new TableDefaultInfo(getTableColumnPropertyName());
            // Each column is 150 wide and uses the same flag. PlateTableModel.getValueAt picks its
            // branch by these exact names, so renaming one here needs the same change there.
            tableInfo.addColumnData("word.Name", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
            tableInfo.addColumnData("word.Size", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
            // This column is the only one the paper table does not have.
            tableInfo.addColumnData("word.CenterOffset", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
            tableInfo.addColumnData("word.Gripper", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
            tableInfo.addColumnData("word.InvalidArea", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
            // Only this column uses DateTimeRenderer, which matches the Long that PlateTableModel
            // returns for it.
            tableInfo.addColumnData("word.Date.Updated", 150, true, new DateTimeRenderer(), new XPStringComparator());
            tableInfo.addColumnData("word.Comment", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
            tableInfo.setSortColumnName("word.Name");

            PlateTableModel model = new PlateTableModel();
            // Copies the names in the order they were added, so model indexes line up with the
            // TableDefaultInfo entries; index 5, for example, is word.Date.Updated.
            for (int i = 0; i < tableInfo.getColumnDataCount(); i++) {
                model.addColumn(tableInfo.getColumnData(i).getName());
            }
            mTable = new JXTableEx(model, getGUIProp(), tableInfo, LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res"));
            // Hides the JXTable column control, so the column set above cannot be toggled from the
            // table corner.
            mTable.setColumnControlVisible(false);
        }
        return mTable;
    }

    /**
     * Returns a fixed key; in this file it is read only while the first getTable call builds the
     * table.
     */
    protected abstract String getTableColumnPropertyName();
}
