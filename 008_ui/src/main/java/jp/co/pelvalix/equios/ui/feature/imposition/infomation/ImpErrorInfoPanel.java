/*
 * Builds the imposition error list view: a sortable JXTableEx over ImpErrorInfoTableModel, placed
 * in a scroll pane. The column definitions in TableDefaultInfo supply both the model's column
 * names and the table's widths and renderers. Each getter creates its object on first use and
 * chains to the others, so getScrollPane pulls in the table, the model and the definitions.
 * Message cells show their text as a tooltip, and importance cells show only an icon.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

import org.jdesktop.swingx.decorator.SortOrder;

public class ImpErrorInfoPanel extends JPanel {

	/**
	 * The same key selects the saved GUI properties and the table defaults, so stored column
	 * layouts stay tied to this table.
	 */
	private static final String KEY_GUI_PROP = "Info.Imposition.SignatureError";

	private JXTableEx mTable = null;
	private JScrollPane mScrollPane = null;
	private ImpErrorInfoTableModel mTableModel = null;
	private TableDefaultInfo mTableDefInfo = null;

	public ImpErrorInfoPanel() {
		super();
		init();
	}

	private void init() {
		setLayout(new BorderLayout());
		add(getScrollPane(), "Center");
	}

	public JXTableEx getTable() {
		if (mTable == null) {
			mTable = new JXTableEx(getTableModel(),
					GUIPropHolder.getGUIProp(KEY_GUI_PROP),
					getTableDefaulInfo(),
					LangResourceHolder
							.getResource("/feature/imposition/imposition.res")) {
				// Maps the view column to its model index because columns can be reordered or
				// hidden through the column control; only the message column gets a tooltip.
				@Override
				public String getToolTipText(MouseEvent e) {
					String strtip = null;
					int vColumn = columnAtPoint(e.getPoint());
					int vRow =  rowAtPoint(e.getPoint());
					if(vColumn < 0 || vRow < 0){
						return null;
					}

					int mColumn = getTable().getColumn(vColumn).getModelIndex();
					if( mColumn != ImpErrorInfoTableModel.COLUMN_MESSAGE){
						return null;
					}

					Object strobj = getTable().getValueAt(vRow,vColumn);
					if(strobj instanceof String){
						strtip = (String)strobj;
					}
					return strtip;
				}
			};

			mTable.setColumnControlVisible(true);
			mTable.setSortable(true);
			mTable.setShowGrid(false, false);
			// The importance values are Integer codes, so a descending sort places 268435456
			// (error icon) above 16777216 (warning icon).
			mTable.setSortOrder("word.Importance",
					SortOrder.DESCENDING);

			// Only the importance column remains sortable.
			mTable.getColumnExt("word.Fold.SheetIndex")
					.setSortable(false);
			mTable.getColumnExt("word.FrontBack")
					.setSortable(false);
			mTable.getColumnExt("word.Message")
					.setSortable(false);
		}

		return mTable;
	}

	public JScrollPane getScrollPane() {
		if (mScrollPane == null) {
			mScrollPane = new JScrollPane();
			TableViewport tbvp = new TableViewport();
			tbvp.setView(this.getTable());
			mScrollPane.setViewport(tbvp);
			mScrollPane.setBorder(BorderFactory.createEmptyBorder());
		}
		return mScrollPane;
	}

	public ImpErrorInfoTableModel getTableModel() {
		if (mTableModel == null) {
			mTableModel = new ImpErrorInfoTableModel();
			// Columns are added in definition order, so model indexes 0 to 3 must keep matching
			// the COLUMN_ constants of ImpErrorInfoTableModel.
			for (int i = 0; i < this.getTableDefaulInfo()
					.getColumnDataCount(); i++) {
				mTableModel.addColumn(getTableDefaulInfo().getColumnData(i).getName());
			}
		}
		return mTableModel;
	}

	public TableDefaultInfo getTableDefaulInfo() {
		if (mTableDefInfo == null) {
			mTableDefInfo = new TableDefaultInfo(KEY_GUI_PROP);
			mTableDefInfo.addColumnData("word.Importance", 70, true,
					new ErrorIconRenderer(), null);
			mTableDefInfo.addColumnData("word.Fold.SheetIndex", 80, true,
					new DefaultTableRendererEx(), null);
			mTableDefInfo.addColumnData("word.FrontBack", 60, true,
					new DefaultTableRendererEx(), null);
			mTableDefInfo.addColumnData("word.Message", 300, true,
					new DefaultTableRendererEx(), null);

			mTableDefInfo.setSortColumnName("word.Importance");
			mTableDefInfo.setAscending(true);

			// Importance and message are the columns always shown.
			String[] defaultShowColumn = new String[] {
					"word.Importance", "word.Message"};

			mTableDefInfo.setFixedShowColumns(defaultShowColumn);

		}
		return mTableDefInfo;
	}

	/**
	 * Picks an icon from the Integer code; non-Integer values, such as the "" returned when there
	 * are no errors, and unknown codes get no icon.
	 */
	private static class ErrorIconRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Icon icon = null;
			if (value instanceof Integer) {
				setHorizontalAlignment(SwingConstants.CENTER);
				// the value is the error type code of the row
				switch ((Integer) value) {
				case 268435456:
					icon = ImageLoader.getImageIcon(IconKeyCommon.ERROR_16);
					break;
				case 16777216:
					icon = ImageLoader.getImageIcon(IconKeyCommon.WARNING_16);
					break;
				case 1048576:
					icon = ImageLoader
							.getImageIcon(IconKeyCommon.INFORMATION_16);
					break;
				default:
					icon = null;
					break;
				}
			} else {
				icon = null;
			}

			setIcon(icon);
			return super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
		}

		/**
		 * Left empty so the numeric code is never drawn as text beside the icon.
		 */
		@Override
		protected void setValue(Object value) {
		}
	}
}
