/*
 * JXTable that adds per-column customization through a TableCustum helper, saves and restores the
 * selection by a key column's values, and keeps an active or inactive state that changes selection
 * colors and notifies registered listeners. A mouse press makes the table active; other code must
 * call setActive(false). saveSelectedRowData and restoreSelectRow share the saved column name and
 * value map, so the save must come first.
 */
package jp.co.pelvalix.equios.ui.common.bean.table;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

import org.jdesktop.swingx.JXTable;

public class JXTableEx extends JXTable {

	private TableCustum m_tableCustum = null;
	private HashMap<Object, Object> mSelectedRowDataList = new HashMap<Object, Object>();
	private String mSaveDataColumn;

	private boolean mIsActive = true;
	private List<ActiveListener> mActiveListenerList = new ArrayList<ActiveListener>();

	// コンストラクタ
	public JXTableEx(GUIProperties config, TableDefaultInfo tableDefaultInfo, LangResource lang) {

		init(config, tableDefaultInfo, lang);
	}

	public JXTableEx(TableModel model, GUIProperties config, TableDefaultInfo tableDefaultInfo, LangResource lang) {

		super(model);

		// default と columnのデータ数の整合が取れなかった場合は、個別設定不可にする.
		int datacnt = tableDefaultInfo.getColumnDataCount();
		int columncnt = model.getColumnCount();
		// When the column count differs from the default info, init is skipped: no TableCustum
		// exists, store does nothing, and no column visibility listeners are added.
		if (columncnt != datacnt) {
			return;
		}

		init(config, tableDefaultInfo, lang);
	}

    @Override
	protected void processMouseEvent(MouseEvent e) {
    	
    	if(e.getID() == MouseEvent.MOUSE_PRESSED) {
    		setActive(true);
    	}
    	super.processMouseEvent(e);
    }
	/**
	 * 現在の列の状態を保存.
	 *
	 */
	public void store() {

		if (m_tableCustum != null) {
			m_tableCustum.store(this);
		}
	}

	// 初期化処理
	private void init(GUIProperties config, TableDefaultInfo tableDefaultInfo, LangResource lang) {

		//////////////////////////////////////////////////////////////////////////////
		// 各種初期設定
		//////////////////////////////////////////////////////////////////////////////
		m_tableCustum = new TableCustum(this, config, tableDefaultInfo, lang);
		m_tableCustum.init();

		for (int i = 0; i < getColumnCount(); i++) {
			getColumnExt(i).addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					// Hiding or showing a column flushes the filter pipeline when the
					// customization asks for it.
					if (evt.getPropertyName().equals("visible")) {
						if (m_tableCustum.IsFilterFlushOn()) {
							getFilters().flush();
						}
					}
				}
			});
		}
	}

	public void saveSelectedRowData(String saveDataColumn) {

		mSaveDataColumn = saveDataColumn;
		getSelRowDataList().clear();
		int[] rows = getSelectedRows();
		for (int i = 0; i < rows.length; i++) {

			int modelRow = convertRowIndexToModel(rows[i]);
			// Values are read from the model with the column's model index, so they survive column
			// moves and sorting; the map keeps each distinct value once.
			Object selectedRowData = getModel().getValueAt(modelRow, getColumnExt(mSaveDataColumn).getModelIndex());

			getSelRowDataList().put(selectedRowData, selectedRowData);
		}
	}

	public void restoreSelectRow() {

		// すべてのselect処理が終わってから changeEventを上げる.
		getSelectionModel().setValueIsAdjusting(true);

		// 現在のselectionをクリア
		clearSelection();

		// saveで取得したデータと一致する行を、RowのViewからModelに変換して判断する.
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int row = 0; row < getRowCount(); row++) {

			int modelRow = convertRowIndexToModel(row);
			Object checkData = getModel().getValueAt(modelRow, getColumnExt(mSaveDataColumn).getModelIndex());

			// Every row whose key value was saved gets selected, so duplicate key values select
			// all of their rows.
			if (mSelectedRowDataList.containsKey(checkData)) {

				list.add(row);
			}
		}

		// eg) 0 0 0 1 1 0 0 0 的なリストから連続した区間ごとに addSelectionInterval を使う
		if (0 < list.size()) {

			int row1 = list.get(0);
			for (int j = 1; j < list.size(); j++) {

				int row2 = list.get(j);
				// A gap closes the current run. Example: rows [2, 3, 4, 7, 9] add intervals 2-4
				// and 7-7 in the loop, and 9-9 after it.
				if ((list.get(j - 1) + 1) != row2) {

					addRowSelectionInterval(row1, list.get(j - 1));
					row1 = list.get(j);
				}
			}

			addRowSelectionInterval(row1, list.get(list.size() - 1));
		}

		// change event発動
		getSelectionModel().setValueIsAdjusting(false);
	}

	public HashMap<Object, Object> getSelRowDataList() {

		if (mSelectedRowDataList == null) {
			mSelectedRowDataList = new HashMap<Object, Object>();
		}
		return mSelectedRowDataList;
	}

	/**
	 * ソート後に選択されている行を表示する.
	 */
	@Override
	public void toggleSortOrder(int colIndex)
	{	
		super.toggleSortOrder(colIndex);
		// Sorting can move the selected rows out of view, so the first selected view row is
		// scrolled back in.
		displaySelectedRow();
	}
	
	@Override
	public void toggleSortOrder(Object identifier)
	{
		super.toggleSortOrder(identifier);
		displaySelectedRow();
	}

	/**
	 * 選択されている行をテーブルに表示する。
	 */
	private void displaySelectedRow() {
		int[] selectedRows = getSelectedRows();

		// パラメータが設定されている場合.
		if (selectedRows != null & selectedRows.length > 0) {
			scrollRowToVisible(selectedRows[0]);
		}
	}
	
	/**
	 * このJTableのActive状態を設定する.
	 * @param isActive
	 */
	public void setActive(boolean isActive) {
		
		// Listeners are told and the table is repainted only on a real change, so repeated presses
		// on an already active table do nothing extra.
		if(mIsActive != isActive) {
			mIsActive = isActive;
			for(ActiveListener listener : mActiveListenerList) {
				if (isActive) {
					listener.actived(this);
				} else {
					listener.deactived(this);
				}
			}
			repaint();
		}
	}
	
	/**
	 * このJTableのActive状態を取得する.
	 * @return Active状態
	 */
	public boolean isActive () {
		return mIsActive;
	}
	
	/**
	 * このJTableのActive状態が変更した際のリスナーを登録する.
	 * @param listener
	 */
	public void addActiveListener(ActiveListener listener) {
		// A listener that is already registered is not added twice.
		if(!mActiveListenerList.contains(listener)) {
			mActiveListenerList.add(listener);
		}
	}
	/**
	 * このJTableのActive状態が変更した際のリスナーを削除する.
	 * @param listener
	 */
	public void removeActiveListener(ActiveListener listener) {
		mActiveListenerList.remove(listener);
	}
	
	@Override
	public Color getSelectionBackground() {
		// An inactive table uses the unfocused background and its normal foreground for selected
		// rows.
		return isActive() ? TableCustum.SELECTED_BG : TableCustum.SELECTED_UNFOCUS_BG;
	}
	
	@Override
	public Color getSelectionForeground() {
		return isActive() ? TableCustum.SELECTED_FR : this.getForeground();
	}

}
