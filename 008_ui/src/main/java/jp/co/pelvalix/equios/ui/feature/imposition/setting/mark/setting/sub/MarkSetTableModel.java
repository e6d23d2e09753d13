/*
 * Table model backed by a list of mark sets: each row is one MarkSetData, and the Name and Comment
 * columns show its name and comment.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.sub;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSetData;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;

/**
 * マークセットテーブルモデルクラス。
 * 
 */
public class MarkSetTableModel extends AbstractTableModelEx {

	/** マークセットリスト */
	List<MarkSetData> mMarkSetList = null;

	@Override
	public int getRowCount() {

		if (mMarkSetList != null) {

			return mMarkSetList.size();
		}

		// A null list gives an empty table.
		return 0;
	}

	@Override
	public Object getValueAt(int rowNum, int colNum) {

		String colName = getColumnName(colNum);
		if (colName == null) {

			return null;
		}

		// Columns are matched by the key name returned from getColumnName; any other column shows
		// null.
		if (colName.equals("word.Name")) {
			return getFileName(rowNum);
		}

		if (colName.equals("word.Comment")) {
			return getComment(rowNum);
		}

		return null;
	}

	/**
	 * ファイル名を返す
	 * 
	 * @param num 行数
	 * @return ファイル名
	 */
	private String getFileName(int num) {

		MarkSetData data = getMarkSetData(num);
		if (data != null) {

			return data.getName();
		}

		return null;
	}

	/**
	 * コメント値を取得
	 * 
	 * @param num 行数
	 * @return コメント
	 */
	private String getComment(int num) {

		MarkSetData data = getMarkSetData(num);
		if (data != null) {

			return data.getMComment();
		}

		return null;
	}

	/**
	 * モデルクラスを返す。
	 * 
	 * @param row 行数
	 * @return モデルクラスのインスタンス
	 */
	public MarkSetData getMarkSetData(int row) {

		if (mMarkSetList != null && !mMarkSetList.isEmpty()) {

			// The row must lie within the list's range, since List.get throws otherwise.
			return mMarkSetList.get(row);
		}

		return null;
	}

	/**
	 * マークセットリストを設定する。
	 * 
	 * @param markSetList マークセットリスト
	 */
	public void setMarkSetList(List<MarkSetData> markSetList) {

		mMarkSetList = markSetList;
		// Notifies listeners so the table reloads every row from the new list; the list is stored
		// as passed, not copied.
		fireTableDataChanged();
	}

	/**
	 * マークセットリストを取得する。
	 */
	protected List<MarkSetData> getMarkSetList() {

		return mMarkSetList;
	}
}
