/*
 * Builds and caches the table shown by a register-mark list panel. The first getTable call
 * describes four columns (name, type, update date, comment), each 150 wide and sorted by name, and
 * copies their keys as column names into a RegisterMarkTableModel. It then wraps that model in a
 * JXTableEx using the imposition manager language resource. Subclasses supply only the property
 * name passed to TableDefaultInfo, so the built-in and custom lists share one column layout.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.registermark;

import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;

/**
 * RegisterMarkTablePanelの基底クラス 
 * 
 */
public abstract class AbstractRegisterMarkTablePanel extends
		AbstractDirectoryPanel {

	public AbstractRegisterMarkTablePanel(String name, JPopupMenu popupMenu) {
		super(name, popupMenu);
	}

	@Override
	public String getKeyColumnForSelection() {
		// Name identifies the selected row and is also the column getTable sorts by.
		return "word.Name";
	}
	/**
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel#getTable()
	 */
	@Override
	public JXTableEx getTable() {
		// The table is built only once; later calls return the same mTable, so changes to the
		// columns here only reach panels whose table has not yet been built.
		if (mTable == null) {
			// テーブルプロパティの構築
			TableDefaultInfo tdi = new TableDefaultInfo(
					getTableColumnPropertyName());
			tdi.addColumnData("word.Name", 150, true,new DefaultTableRendererEx(),new XPStringComparator());
			tdi.addColumnData("word.Type", 150, true,new DefaultTableRendererEx(),new XPStringComparator());
			tdi.addColumnData("word.Date.Updated", 150, true,new DateTimeRenderer(),new XPStringComparator());
			tdi.addColumnData("word.Comment", 150, true,new DefaultTableRendererEx(),new XPStringComparator());

			// ソートキーを設定
			tdi.setSortColumnName("word.Name");
			// TableModel(Impl)の作成
			RegisterMarkTableModel tableModel = new RegisterMarkTableModel();
			// カラム名をセットする.
			for (int index = 0; index < tdi.getColumnDataCount(); index++) {
				// The model's column names are the same resource keys held in tdi, and
				// RegisterMarkTableModel.getValueAt matches on exactly these strings, so a key
				// renamed here must be renamed there too.
				tableModel.addColumn(tdi.getColumnData(index).getName());
			}
			mTable = new JXTableEx(tableModel, getGUIProp(), tdi,
					LangResourceHolder
							.getResource("/feature/impositionmgr/impositionmgr.res"));
			
			// カラムコントロールは表示しない。
			mTable.setColumnControlVisible(false);
		}
		return mTable;
	};
	
	protected abstract String getTableColumnPropertyName();

}
