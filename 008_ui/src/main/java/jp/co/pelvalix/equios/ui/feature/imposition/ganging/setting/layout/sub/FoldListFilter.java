/*
 * Row filter for the fold list table. The filter type, taken from the panel's show combo, and a
 * double-sided flag decide which TargetFoldInfo rows stay visible. Callers set the type or flag
 * and then flush the table's filter pipeline, which calls isMatching once per row.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.AbstractFoldCatalogFilter;

/**
 * 折丁リストフィルター.<br>
 *
 */
public class FoldListFilter extends AbstractFoldCatalogFilter {

	/** フィルタータイプ：すべて */
	public static final String FILTER_TYPE_ALL = "All";
	/** フィルタータイプ：配置されていない折丁 */
	public static final String FILTER_TYPE_NOTPLACE = "NotPlace";
	/** フィルタータイプ：用紙内に収まるもの */
	public static final String FILTER_TYPE_WITHIN_PAPER = "WithinPaper";

	/** フィルタータイプ */
	private String mFilterType= FILTER_TYPE_ALL;

	/** 両面折丁が含まれるか  */
	private boolean mHasBack;

	/**
	 *
	 * コンストラクタ.<br>
	 *
	 */
	public FoldListFilter() {
		super();
	}

	/**
	 * フィルタータイプをセット.<br>
	 * フィルタタイプは折丁一覧のCmbShowの選択値<br>
	 * @param filterType フィルタータイプ
	 */
	public void setFilterType(String filterType) {
		mFilterType = filterType;
	}

	/**
	 * 両面折丁の有無セット.<br>
	 * @param hasBack 両面折丁の有無
	 */
	public void setHasBack(boolean hasBack) {
		mHasBack = hasBack;
	}

	/**
	 * 両面折丁の有無.<br>
	 *
	 * @return 両面折丁が含まれている場合はtrue
	 */
	public boolean hasBack() {
		return mHasBack;
	}

	/**
	 * フィルタータイプ取得.<br>
	 *
	 * @return フィルタータイプ
	 */
	public String getFilterType() {
		return mFilterType;
	}

	/**
	 * Checks run in order, and the double-sided exclusion comes before the type check. With
	 * hasBack true, a simplex fold that is not yet placed is hidden even under "NotPlace". Any
	 * type other than "NotPlace" or "WithinPaper", including "All", keeps the row.
	 */
	@Override
	public boolean isMatching(int row) {
		// 許可折丁データ取得
		TargetFoldInfo targetFoldInfo = (TargetFoldInfo) getInputValue(row, -1);

		//	 両面折丁がある場合、片面の折丁は除外
		if (hasBack()
			&& targetFoldInfo.getWorkStyle().equals(ImpConst.PrintStyle.SIMPLEX.getName()) ) {
			return false;
		}

		// 許可折丁が指定のタイプか
		if (mFilterType.equals(FILTER_TYPE_NOTPLACE)) {
			return !targetFoldInfo.isUsed();
		} else if (mFilterType.equals(FILTER_TYPE_WITHIN_PAPER)) {
			return targetFoldInfo.isFitInPaper();
		}
		return true;
	}

	@Override
	protected int getDataColumnIndex() {
	    return -2;
	}
}
