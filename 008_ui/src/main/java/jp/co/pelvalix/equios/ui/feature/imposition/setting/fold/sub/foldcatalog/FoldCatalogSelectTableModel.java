package jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog;

import java.awt.Component;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;

/**
 * フォルディングカタログ選択のテーブルモデル.<br>
 */
public class FoldCatalogSelectTableModel extends AbstractTableModelEx {

	/** フォルディングカタログデータ カラム名.  */
	public static final String COLUMN_FOLDCATALOGDATA = "FoldCatalogData";

	/** フォルディングカタログデータ. */
	private List<FoldCatalogData> mFoldCatalogDataList = null;

	/** 親コンポーネント. */
	private Component mParentComponent = null;


	/**
	 * コンストラクタ.
	 *
	 * @param parectComponent 親コンポーネント
	 */
	public FoldCatalogSelectTableModel(Component parectComponent) {
		this.setParentComponent(parectComponent);
	}

	/**
	 * 親コンポーネントをセットする.
	 *
	 * @param parentComponent the parent component to set
	 */
	public void setParentComponent(Component parentComponent) {
		this.mParentComponent = parentComponent;
	}

	/**
	 *  親コンポーネントを返す.
	 *
	 * @return 親コンポーネント
	 */
	public Component getParentComponent() {
		return mParentComponent;
	}

	/**
     * テーブルの行数を取得します.
     *
     * @return int テーブル行数
     */
	@Override
	public int getRowCount() {
		// A null list shows zero rows.
		if (mFoldCatalogDataList != null) {
			return this.mFoldCatalogDataList.size();
		}
		return 0;
	}

	/**
	 * フォルディングカタログデータを設定する.
	 *
	 * @param foldCatalogDataList the new fold catalog data list
	 */
	public void setFoldCatalogDataList(List<FoldCatalogData> foldCatalogDataList) {
		// The list is held by reference, not copied.
		this.mFoldCatalogDataList = foldCatalogDataList;
	}


	/**
	 * フォルディングカタログデータを返す.
	 *
	 * @return フォルディングカタログデータリスト
	 */
	public List<FoldCatalogData> getFoldCatalogDataList() {
		return mFoldCatalogDataList;
	}

	/**
	 * 指定した列に、指定した行の項目を返す.
	 *
	 * @param rowIndex レコード index
	 * @param columnIndex カラム index
	 * @return 要素
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// A position that fails the check yields null rather than an exception.
		if (!this.checkValuePosition(rowIndex, columnIndex)) {
			return null;
		}

		// Cells are chosen by column name, not index, so the column order does not change the
		// result.
		String columnName = getColumnName(columnIndex);
		if ("word.FoldCatalogName".equals(columnName)) {
			return this.getFoldCatalogName(rowIndex);
		} else if (COLUMN_FOLDCATALOGDATA.equals(columnName)) {
			return this.mFoldCatalogDataList.get(rowIndex);
		}
		return null;
	}

	/**
	 * フォルディングカタログ名を返す.
	 *
	 * @param rowIndex the row index
	 * @return String フォルディングカタログ名
	 */
	public String getFoldCatalogName(int rowIndex) {
		if (getFoldCatalogDataList() == null) {
			return "";
		}
		// rowIndex is not range-checked here, so an out-of-range index throws from List.get.
		return (getFoldCatalogDataList().get(rowIndex)).getName();
	}

	/**
	 * フォルディングカタログデータを返す.
	 *
	 * @param rowIndex the row index
	 * @return FoldCatalogData フォルディングカタログデータ
	 */
	public FoldCatalogData getFoldCatalogData(int rowIndex) {
		// rowIndex is not range-checked beyond the null list.
		if (getFoldCatalogDataList() == null) {
			return null;
		}
		return this.mFoldCatalogDataList.get(rowIndex);
	}

	/**
	 * フォルディングカタログデータが含まれている index を返す.
	 *
	 * @param foldCatalogData フォルディングカタログデータ
	 * @return index フォルディングカタログデータが含まれている index
	 */
	public int getTableModelRowIndex(FoldCatalogData foldCatalogData) {
		if (getFoldCatalogDataList() == null || foldCatalogData == null) {
			return -1;
		}
		int size = this.mFoldCatalogDataList.size();

		for (int i = 0; i < size; i++) {
			// Rows are matched by reference URL string, not by identity or name. The first match
			// wins, and every entry needs a non-null reference URL.
			String selectFoldCatalogURL = foldCatalogData.getReferenceURL().toString();
			String fcReferenceURL = this.mFoldCatalogDataList.get(i).getReferenceURL().toString();
			if (selectFoldCatalogURL.equals(fcReferenceURL)) {
				return i;
			}
		}
		// -1 means no row has the same reference URL.
		return -1;
	}

	/**
	 * データの更新を通知する.<br>
	 * リスナーを呼び出す
	 */
	@Override
	public void notifyDataUpdate() {
		super.notifyDataUpdate();
	}
}
