/*
 * Base directory panel that shows accessory resource images in a four-column table: name, type,
 * size and update date. Subclasses supply the column property name, title and icon. Rows are keyed
 * and sorted by name.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.accessory;

import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;

public abstract class AbstractAccessoryTablePanel extends AbstractDirectoryPanel {

	public AbstractAccessoryTablePanel(String id_, JPopupMenu parent_) {
		super(id_, parent_);
	}

	@Override
	public String getKeyColumnForSelection() {
		return "word.Name";
	}

	@Override
	public JXTableEx getTable() {
		// Built on first call and cached in mTable; later calls return the same instance.
		if (mTable == null) {
			TableDefaultInfo info = new TableDefaultInfo(getTableColumnPropertyName());
			info.addColumnData("word.Name", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			info.addColumnData("word.Type", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			info.addColumnData("word.Size", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			info.addColumnData("word.Date.Updated", 150, true, new DateTimeRenderer(),new XPStringComparator());
	
			info.setSortColumnName("word.Name");
	
			// Model columns take the same keys, in the same order, as the column info.
			// AccessoryTableModel.getValueAt chooses each cell by these key names, so renaming a
			// key here requires the same change there.
			AccessoryTableModel model = new AccessoryTableModel(); 
			for (int i=0;i<info.getColumnDataCount();i++) {
				model.addColumn(info.getColumnData(i).getName());
			}
			// Column headers and texts come from the imposition manager bundle.
			mTable = new JXTableEx(model, getGUIProp(), info, LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res"));
			mTable.setColumnControlVisible(false);
		}
		return mTable;
	}

	/**
	 * テーブルのプロパティファイル名を取得します。
	 * @return テーブルのプロパティファイル名
	 */
	protected abstract String getTableColumnPropertyName();

}
