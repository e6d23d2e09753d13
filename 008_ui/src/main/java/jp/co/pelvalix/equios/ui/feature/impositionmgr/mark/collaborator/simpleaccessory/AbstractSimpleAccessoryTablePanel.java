/*
 * Builds and caches the table shown by a simple-accessory list panel. The first getTable call
 * defines name, size, update-date and comment columns, each 150 wide and sorted by name, and
 * registers those keys as column names in a SimpleAccessoryTableModel. It then wraps that model in
 * a JXTableEx with the imposition manager language resource. Subclasses give only the property
 * name used for the column settings.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.simpleaccessory;

import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;

/**
 * Shared base of the built-in and custom simple-accessory panels. Its layout matches the
 * register-mark base except that a Size column stands where that one has Type.
 */
public abstract class AbstractSimpleAccessoryTablePanel extends
		AbstractDirectoryPanel {

	public AbstractSimpleAccessoryTablePanel(String name, JPopupMenu popupMenu) {
		super(name, popupMenu);
	}

	/*
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.
	 * AbstractDirectoryPanel#getKeyColumnForSelection()
	 */
	@Override
	public String getKeyColumnForSelection() {
		return "word.Name";
	}

	/*
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.
	 * AbstractDirectoryPanel#getTable()
	 */
	@Override
	public JXTableEx getTable() {
		// Built only once; later calls reuse the same mTable.
		if (mTable == null) {
			// テーブルプロパティの構築
			TableDefaultInfo tdi = new TableDefaultInfo(
					getTableColumnPropertyName());
			tdi.addColumnData("word.Name", 150, true,
					new DefaultTableRendererEx(), new XPStringComparator());
			tdi.addColumnData("word.Size", 150, true,
					new DefaultTableRendererEx(), new XPStringComparator());
			tdi.addColumnData("word.Date.Updated", 150, true,
					new DateTimeRenderer(), new XPStringComparator());
			tdi.addColumnData("word.Comment", 150, true,
					new DefaultTableRendererEx(), new XPStringComparator());

			// ソートキーを設定
			tdi.setSortColumnName("word.Name");
			// TableModel(Impl)の作成
			SimpleAccessoryTableModel tableModel = new SimpleAccessoryTableModel();
			// カラム名をセットする.
			for (int index = 0; index < tdi.getColumnDataCount(); index++) {
				// These column names must stay equal to the keys tested in
				// SimpleAccessoryTableModel.getValueAt, or the cells in that column fall through
				// to null.
				tableModel.addColumn(tdi.getColumnData(index).getName());
			}
			mTable = new JXTableEx(tableModel, getGUIProp(), tdi,
					LangResourceHolder
							.getResource("/feature/impositionmgr/impositionmgr.res"));

			// カラムコントロールは表示しない。
			mTable.setColumnControlVisible(false);
		}
		return mTable;
	}

	protected abstract String getTableColumnPropertyName();

}
