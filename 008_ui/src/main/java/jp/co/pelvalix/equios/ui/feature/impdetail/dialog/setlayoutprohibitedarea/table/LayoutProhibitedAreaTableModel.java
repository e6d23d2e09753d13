/*
 * Swing table model that keeps each row twice: as display values in DefaultTableModel and as a
 * ProhibitedAreaRowData in an inner LayoutProhibitedAreaTableData. addRowData, removeRowData and
 * setValueAt update both stores, so a row index means the same row in each. Calling the inherited
 * addRow or removeRow directly would change only one store. Data is loaded with readTableRowData,
 * emptied with clearTableRowData and exported through getLayoutXMLData. The base position column
 * is read-only.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * JTable用 TableModel
 */
public class LayoutProhibitedAreaTableModel extends DefaultTableModel {

	/** テーブルデータ */
	LayoutProhibitedAreaTableData tableData = new LayoutProhibitedAreaTableData();

	/**
	 * コンストラクタ
	 * @param columnNames カラム名
	 * @param rowCount 行数
	 */
	public LayoutProhibitedAreaTableModel(String columnNames[], int rowCount) {
		super(columnNames, rowCount);
	}

	/**
	 * コンストラクタ
	 * @param rowCount 行数
	 * @param columnCount カラム数
	 */
	public LayoutProhibitedAreaTableModel(int rowCount, int columnCount) {
		super(rowCount, columnCount);
	}

	/**
	 * 該当カラムのクラスを返す
	 * @param columnIndex カラムインデックス
	 * @return Classオブジェクト
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Class getColumnClass(int columnIndex) {
		// The class is taken from row 0, so the table needs at least one row with a non-null value
		// in that column; on an empty table getValueAt throws.
		return (getValueAt(0, columnIndex).getClass());
	}

	/**
	 * TableRowDataの追加
	 * @param rowData ProhibitedAreaRowData行データ
	 */
	public void addRowData(ProhibitedAreaRowData rowData) {
		// The display row is added first, then the data row, so both stores grow to the same size.
		super.addRow(rowData.getTableRowData());
		tableData.addRowData(rowData);
	}

	/**
	 * TableRowDataの削除
	 * @param idx インデクス
	 */
	public void removeRowData(int idx) {
		super.removeRow(idx);
		tableData.removeRowData(idx);
	}

	/**
	 * 向きを返す
	 * @return int 向き
	 */
	public int getDirection() {
		return tableData.getDirection();
	}

	/**
	 * 向きをセットする
	 * @param direction 向きセット
	 */
	public void setDirection(int direction) {
		tableData.setDirection(direction);
	}

	/**
	 * プリセット名を返す
	 * @return mPresetName プリセット名を返す
	 */
	public String getPresetName() {
		return tableData.getPresetName();
	}

	/**
	 * プリセット名をセットする
	 * @param presetName プリセット名セット
	 */
	public void setPresetName(String presetName) {
		tableData.setPresetName(presetName);
	}

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		super.setValueAt(aValue, row, column);
		// The cell is stored first and then copied into the matching row object, so the row index
		// must already exist in tableData.
		ProhibitedAreaRowData tableRow = tableData.getRowData(row);
		switch (column) {
			case ProhibitedAreaRowData.COLINDEX_POSITION:
				tableRow.setPosition(String.valueOf(aValue));
				break;
			case ProhibitedAreaRowData.COLINDEX_BASEPOSITION:
				tableRow.setBasePosition(String.valueOf(aValue));
				break;
			case ProhibitedAreaRowData.COLINDEX_OFFSET:
				// Offset and width cells hold display strings, so aValue must be a String. If the
				// result of convActualNumber is not numeric, parseDouble throws
				// NumberFormatException.
				tableRow.setOffset(Double.parseDouble(UiUtil.convActualNumber((String)aValue)));
				break;
			case ProhibitedAreaRowData.COLINDEX_WIDTH:
				tableRow.setWidth(Double.parseDouble(UiUtil.convActualNumber((String)aValue)));
				break;
			// Any column past the four known ones is stored only in the display model.
			default:
				break;
		}
	}

	/**
	 * レイアウト割付禁止リストXMLデータオブジェクトを返す
	 * @return レイアウト割付禁止リストXMLデータオブジェクト
	 */
	public LayoutProhibitedAreaList getLayoutXMLData() {
		return tableData.getLayoutXMLData();
	}

	/**
	 * 指定したデータ(XML)をテーブルにセットし直してしまう
	 * @param list データオブジェクト
	 */
	public void readTableRowData(LayoutProhibitedAreaList list) {

		// A null list leaves the table unchanged. Otherwise rows are appended after any rows
		// already present, so a caller that wants to replace the contents must clear the table
		// first.
		if(list == null) return;

		//テーブルデータをセット
		setPresetName(list.getPresetName());
		setDirection(list.getDirection());
		List<LayoutProhibitedArea> childList = new ArrayList<LayoutProhibitedArea>();
		list.getFWChildList(childList);
		for(int i = 0; i < childList.size(); i++){
			LayoutProhibitedArea ent = childList.get(i);
			// The area's UI position is used for both position and base position, so the two
			// columns start out equal, as the table's own edits keep them.
			addRowData(new ProhibitedAreaRowData(
					ent.getUIPosition(),
					ent.getUIPosition(),
					ent.getUIOffset(),
					ent.getUIWidth()
			));
		}
	}

	/**
	 * テーブルデータをクリアしてしまう
	 */
	public void clearTableRowData(){
		setPresetName("");
		setDirection(0);
		// Index 0 is removed until no rows remain, which deletes from both stores in step;
		// counting upward would skip rows as the indices shift.
		while(getRowCount() > 0){
			removeRowData(0);
		}
	}

	/**
	 * 編集可能な場合TRUEを返す
	 * @param row 行番号
	 * @param column 列番号
	 * @return 列が編集可能であればtrue
	*/
	public boolean isCellEditable(int row, int column) {

		// Only the base position column is read-only; it changes only when position is edited
		// through the table.
		switch(column) {
			case ProhibitedAreaRowData.COLINDEX_BASEPOSITION:
				// 表示項目は編集不可
				return false;
		}
		return true;
	}
}
