/*
 * Shows a two-column table of item names and contents inside a borderless scroll pane, without a
 * header, grid, sorting or column control. The column definitions from getTableDefaulInfo supply
 * both the model's column names and the table's renderers and widths. KEY_GUI_PROP ties stored
 * table settings to this panel. Every member is created on the first call to its getter, and
 * getTable pulls in the model and the definitions, so creation order follows from the getters.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;

public class SignatureInfoPanel extends JPanel {
	
	private static final String KEY_GUI_PROP = "Info.Imposition.Signature";
	

	private JXTableEx mTable;
	private JScrollPane mScrollPane;
	private SignatureInfoTableModel mTableModel;
	private TableDefaultInfo mTableDefInfo;
	
	public SignatureInfoPanel() {
		init();
	}
	
	/**
	 * GUIを生成する。
	 */
	private void init() {
		setLayout(new BorderLayout());
		add(getScrollPane(), BorderLayout.CENTER);
	}
	
	public JXTableEx getTable() {
		if (mTable == null) {
			// 面付け設定情報で使用するTableを生成
			mTable = new JXTableEx(getTableModel(), GUIPropHolder.getGUIProp(KEY_GUI_PROP), getTableDefaulInfo(), LangResourceHolder.getResource("/feature/imposition/imposition.res")) {
				// マウス位置のセルの値をツールチップとして表示する
				@Override
				public String getToolTipText(MouseEvent e) {
					// The tooltip is the text of the cell under the mouse, found from the
					// pointer's row and column.
					int column = SignatureInfoPanel.this.getTable().columnAtPoint(e.getPoint());
					int row = SignatureInfoPanel.this.getTable().rowAtPoint(e.getPoint());
					Object value = SignatureInfoPanel.this.getTable().getValueAt(row, column);
					// A null cell value returns null, so no tooltip is shown.
					return value != null ? value.toString() : null;
				}
			};
			mTable.setColumnControlVisible(false);
			mTable.setSortable(false);
			mTable.setShowGrid(false, false);
			mTable.setRowHeightEnabled(true);
		}
		return mTable;
	}
		
	 public JScrollPane getScrollPane() {
		if (mScrollPane == null) {
			mScrollPane = new JScrollPane() {
				// 列ヘッダーは表示しない
				@Override
				public void setColumnHeaderView(Component view) {
				}
			};
			// The table is placed in a TableViewport instead of the scroll pane's default
			// viewport.
			TableViewport viewport = new TableViewport();
			viewport.setView(getTable());
			mScrollPane.setViewport(viewport);
			mScrollPane.setBorder(BorderFactory.createEmptyBorder());
		}
		return mScrollPane;
	}

	public SignatureInfoTableModel getTableModel() {
		if (mTableModel == null) {
			mTableModel = new SignatureInfoTableModel();
			// Model columns are named in definition order, so model column i matches definition i.
			for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(getTableDefaulInfo().getColumnData(i).getName());
			}
		}
		return mTableModel;
	}
	
	public TableDefaultInfo getTableDefaulInfo() {
		if (mTableDefInfo == null) {
			mTableDefInfo = new TableDefaultInfo(KEY_GUI_PROP); 
			// Item names get 200 as their width and use DoubleLineTextRenderer. Contents get 300
			// and use DefaultTableRendererEx.
			mTableDefInfo.addColumnData("word.ItemName", 200, true, new DoubleLineTextRenderer(), null);
			mTableDefInfo.addColumnData("word.Contents", 300, true, new DefaultTableRendererEx(), null);
		}
		return mTableDefInfo;
	}
}
