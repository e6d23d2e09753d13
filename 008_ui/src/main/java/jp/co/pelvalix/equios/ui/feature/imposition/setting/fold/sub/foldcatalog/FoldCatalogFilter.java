/*
 * Decides for each row whether the fold catalog list shows it. A row whose data is not a
 * FoldCatalogData is hidden. With the LIST_HISTORY type, only catalogs whose name is in the
 * repository's history stay visible. Any other type value shows every row that has data.
 * setFoldCatalogFilterType only stores the value, which is read the next time rows are matched.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.FoldModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.FoldCatalogPanel;

/**
 * 折設定パネルの折カタログ一覧のフィルタ.<br>
 * 表示条件が履歴({@link FoldCatalogPanel#LIST_HISTORY})の場合は履歴にある折カタログだけを、
 * それ以外の場合はデータのある全ての折カタログを表示する。
 */
public class FoldCatalogFilter extends AbstractFoldCatalogFilter {

	/** 表示条件 */
	private int mFoldCatalogFilterType = FoldCatalogPanel.LIST_FILTER;

	/**
	 * コンストラクタ
	 *
	 * @param model 折設定モデル
	 * @param panel 折設定パネル
	 */
	public FoldCatalogFilter(FoldModel model, FoldCatalogPanel panel) {
		setFilteringParam(model, panel);
	}

	/**
	 * 表示条件を設定する
	 *
	 * @param filterType 表示条件(LIST_FILTER, LIST_HISTORY, LIST_ALL)
	 */
	public void setFoldCatalogFilterType(int filterType) {
		mFoldCatalogFilterType = filterType;
	}

	/**
	 * 絞り込みの条件を設定する(この一覧では折設定の値による絞り込みは行わない)
	 *
	 * @param model 折設定モデル
	 * @param panel 折設定パネル
	 */
	public void setFilteringParam(FoldModel model, FoldCatalogPanel panel) {
	}

	@Override
	public boolean isMatching(int row) {
		FoldCatalogData data = getFoldCatalogData(row);
		if (data == null) {
			return false;
		}
		if (mFoldCatalogFilterType == FoldCatalogPanel.LIST_HISTORY) {
			// The match is by catalog name through contains, so the history list is searched again
			// for each row.
			return FoldCatalogRepository.getFoldCatalogHistory().getHistory().contains(data.getName());
		}
		return true;
	}
}
