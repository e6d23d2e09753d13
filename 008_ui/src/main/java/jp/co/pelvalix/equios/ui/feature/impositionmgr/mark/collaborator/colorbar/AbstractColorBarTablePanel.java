/*
 * Base panel that shows color bar resources in a table. getTable builds the table only once, with
 * five columns whose names are also the keys that ColorBarTableModel checks for each cell.
 * Subclasses supply the key returned by getTableColumnPropertyName, which this class passes to the
 * column definition, and the panel title and icon.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.colorbar;

import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;

/**
 * カラーバーのテーブルのパネル
 *
 */
abstract public class AbstractColorBarTablePanel extends AbstractDirectoryPanel {

	/**
	 * コンストラクタ
	 *
	 * @param ownerName オーナー名
	 * @param popupMenu ポップアップ
	 */
	public AbstractColorBarTablePanel(String ownerName, JPopupMenu popupMenu) {
		super(ownerName, popupMenu);
	}

	@Override
	public String getKeyColumnForSelection() {
		// Matches the first column added in getTable, so selection is keyed on the name column.
		return "word.Name";
	}

	@Override
	public JXTableEx getTable() {
		// mTable is inherited and built here only once; later calls return the same table.
		if (mTable == null) {
			TableDefaultInfo tableDefInfo = new TableDefaultInfo(getTableColumnPropertyName());

			// カラムデータを追加します。 [「名前」を表示]
			tableDefInfo.addColumnData("word.Name", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			// Every column is 150 wide and sorts with XPStringComparator, including the date
			// column.
			tableDefInfo.addColumnData("word.Type", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			tableDefInfo.addColumnData("word.Size", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			tableDefInfo.addColumnData("word.DotGain", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			// The model returns a Long for this column, and DateTimeRenderer draws it.
			tableDefInfo.addColumnData("word.Date.Updated", 150, true, new DateTimeRenderer(), new XPStringComparator());

			// SortColumnを設定します。
			tableDefInfo.setSortColumnName("word.Name");

			// Model column names are copied from the definition in the same order. These are the
			// strings ColorBarTableModel.getValueAt compares against, so renaming a column here
			// means changing it there too.
			ColorBarTableModel model = new ColorBarTableModel();
			for (int i = 0 ; i < tableDefInfo.getColumnDataCount() ; i++) {
				model.addColumn(tableDefInfo.getColumnData(i).getName());
			}

			mTable = new JXTableEx(
					model,
					getGUIProp(),
					tableDefInfo,
					LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res"));

			// Hides the column control on the table.
			mTable.setColumnControlVisible(false);
		}

		return mTable;
	}

	/**
	 * TableColumnMappingに使用するキーを返します。
	 * @return キー
	 */
	abstract protected String getTableColumnPropertyName();

}
