/*
 * Base for fold catalog list filters on the SwingX Filter pipeline. reset empties the list of kept
 * rows and marks every input row hidden with -1. filter then asks the subclass's isMatching about
 * each input row in order. The kept list maps each output row to its input row, and fromPrevious
 * maps each input row to its output row. Subclasses read a row's object through getFoldCatalogData
 * or getResourceFoldCatalog.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.ResourceFoldCatalog;

import org.jdesktop.swingx.decorator.Filter;

/**
 * 折カタログ一覧のフィルタの基底クラス.<br>
 * {@link #isMatching(int)} が true を返す行だけを表示する。
 * 行のデータ(折カタログ)は {@link #getDataColumnIndex()} の列から取得する。
 */
public abstract class AbstractFoldCatalogFilter extends Filter {

	/** 表示する行(入力の行番号、表示順) */
	private List<Integer> mToPrevious = new ArrayList<Integer>();

	/**
	 * 行を表示するかを判定する
	 *
	 * @param row 入力の行番号
	 * @return 表示する場合 true
	 */
	public abstract boolean isMatching(int row);

	/**
	 * 行のデータを持つ列を返す.<br>
	 * 列名 {@link FoldCatalogSelectTableModel#COLUMN_FOLDCATALOGDATA} の列、
	 * その列がなければ -1(負の列で行のデータを返すテーブルモデル用)。
	 *
	 * @return 列(モデルの列番号)
	 */
	protected int getDataColumnIndex() {
		// The data column is looked up by name on every call, so each row read scans all the
		// columns.
		for (int i = 0; i < adapter.getColumnCount(); i++) {
			if (FoldCatalogSelectTableModel.COLUMN_FOLDCATALOGDATA.equals(adapter.getColumnName(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 行の折カタログデータを返す
	 *
	 * @param row 入力の行番号
	 * @return 折カタログデータ(ない場合は null)
	 */
	protected FoldCatalogData getFoldCatalogData(int row) {
		Object value = getInputValue(row, getDataColumnIndex());
		return (value instanceof FoldCatalogData) ? (FoldCatalogData) value : null;
	}

	/**
	 * 行の折カタログリソースを返す
	 *
	 * @param row 入力の行番号
	 * @return 折カタログリソース(ない場合は null)
	 */
	protected ResourceFoldCatalog getResourceFoldCatalog(int row) {
		Object value = getInputValue(row, getDataColumnIndex());
		return (value instanceof ResourceFoldCatalog) ? (ResourceFoldCatalog) value : null;
	}

	@Override
	protected void init() {
		mToPrevious = new ArrayList<Integer>();
	}

	@Override
	protected void reset() {
		mToPrevious.clear();
		int inputSize = getInputSize();
		fromPrevious = new int[inputSize];
		for (int i = 0; i < inputSize; i++) {
			fromPrevious[i] = -1;
		}
	}

	@Override
	protected void filter() {
		// filter only appends and never clears, so it relies on reset having emptied the list and
		// refilled fromPrevious first.
		int inputSize = getInputSize();
		int current = 0;
		for (int i = 0; i < inputSize; i++) {
			if (isMatching(i)) {
				mToPrevious.add(Integer.valueOf(i));
				// Example: if input rows 0, 2 and 3 match, the kept list becomes [0, 2, 3] and
				// fromPrevious becomes [0, -1, 1, 2].
				fromPrevious[i] = current++;
			}
		}
	}

	@Override
	public int getSize() {
		return mToPrevious.size();
	}

	@Override
	protected int mapTowardModel(int row) {
		return mToPrevious.get(row).intValue();
	}
}
