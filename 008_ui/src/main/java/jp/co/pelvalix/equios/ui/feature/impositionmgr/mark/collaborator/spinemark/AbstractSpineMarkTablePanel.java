/*
 * Builds a four-column table of spine mark resources for a directory panel; subclasses supply the
 * title, the icon and the column property name. The first call to getTable creates the column
 * definitions, a SpineMarkTableModel whose column names follow those definitions, and the table
 * itself. Later calls return that same table.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.spinemark;

import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;

public abstract class AbstractSpineMarkTablePanel extends AbstractDirectoryPanel {

	public AbstractSpineMarkTablePanel(String _id, JPopupMenu _popup) {
		super(_id, _popup);
	}
	
	@Override
	public String getKeyColumnForSelection() {
	    return "word.Name";
	}

	@Override
	public JXTableEx getTable() {
		// The table is built only once and mTable is reused on every later call, so column changes
		// here only reach newly created panels.
		if (mTable == null){
			TableDefaultInfo info = new TableDefaultInfo(getTableColumnPropertyName());
			info.addColumnData("word.Name", 150, true, new DefaultTableRendererEx(), new XPStringComparator());

			info.addColumnData("word.Type", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
			info.addColumnData("word.Date.Updated", 150, true, new DateTimeRenderer(), new XPStringComparator());
			info.addColumnData("word.Comment", 150, true, new DefaultTableRendererEx(), new XPStringComparator());

			// Rows start sorted by name, the same column that getKeyColumnForSelection returns.
			info.setSortColumnName("word.Name");

			SpineMarkTableModel model = new SpineMarkTableModel();
			// Model column names are copied from info in order, so SpineMarkTableModel.getValueAt,
			// which looks at these names, finds them at the same indexes.
			for(int i = 0; i < info.getColumnDataCount(); i++){
				model.addColumn(info.getColumnData(i).getName());
			}
			mTable = new JXTableEx(model, getGUIProp(), info, LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res"));
			mTable.setColumnControlVisible(false);
		}
		return mTable;
	}
	
    protected abstract String getTableColumnPropertyName();
}
