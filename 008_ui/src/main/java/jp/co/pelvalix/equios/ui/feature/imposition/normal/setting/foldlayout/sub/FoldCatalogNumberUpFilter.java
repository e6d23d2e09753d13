/*
 * Decides whether the fold catalog entry at an index is shown in the selection list by comparing
 * the entry's number-up pair with this filter's pair. Before comparing, the entry's pair is copied
 * and swapped when its page direction, inverted for top or bottom stitching, differs from the
 * filter's direction. Filter type 0 keeps exact matches, type 1 keeps entries in the fold catalog
 * history whose pair is no larger on either axis, type 2 keeps every entry, and any other value
 * keeps none. When mCanLocateSuperimposedFold is false, entries whose isMultiSheet() is true are
 * rejected before any of these tests.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.AbstractFoldCatalogFilter;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogRepository;

/**
 * 折本マスタフィルタ（多面付順による絞込）
 *
 *
 */
public class FoldCatalogNumberUpFilter extends AbstractFoldCatalogFilter {

	/** 綴じ位置が異なる */
	private boolean mIsDiffStichType = false;

	/** 紙目観音開き方向 */
	private boolean mIsPageDirectionY = true;

	/** 多面付情報 */
	private int[] mNumberUp = { 0, 0 };

	/** 折本マスタフィルタタイプ */
	private int mFoldCatalogFilterType = 0;

	/**
	 * When false, isMatching rejects every multi-sheet entry before the filter type is looked at,
	 * so this applies to type 2 as well.
	 */
	private boolean mCanLocateSuperimposedFold = true;

	/**
	 * コンストラクタ
	 *
	 * @param model 折本レイアウトモデル
	 */
	public FoldCatalogNumberUpFilter(final NormalFoldLayoutModel model) {
		setFilteringParam(model);
	}

	/**
	 * 多面付順を取得する
	 *
	 * @return 多面付順
	 */
	public int[] getNumberUp() {
		// The internal array itself is returned, not a copy, and this class has no setter for it,
		// so writing into the returned array changes the pair compared against; it starts as
		// {0,0}.
		return mNumberUp;
	}

	/**
	 * 綴じ位置が異なる場合のとき、TRUEを返す、その以外、FALSEを返す
	 * 
	 * @return
	 */
	private boolean isDiffStichType() {
		return mIsDiffStichType;
	}

	/**
	 * 紙目観音開き方向がY（TRUE）の場合、TRUEを返し、X（FALSE）の場合、FALSEを返す
	 * 
	 * @return
	 */
	private boolean getIsPageDirectionY() {
		return mIsPageDirectionY;
	}

	/**
	 * 紙目観音開き方向がYの場合、TRUEをセットする、紙目観音開き方向がXの場合、FALSEをセットする
	 * 
	 * @param isPageDirectionY
	 */
	public void setIsPageDirectionY(boolean isPageDirectionY) {
		this.mIsPageDirectionY = isPageDirectionY;
	}

	/**
	 * 折本マスタフィルタ用のパラメータを設定する
	 */
	public void setFilteringParam(final NormalFoldLayoutModel model) {

		if (model != null) {
			String tempStichType = model.getEQImpositionService()
					.getBasicSetting().getStichType();
			if(tempStichType!=null){
				// True only for top or bottom stitching; a null model or a null stitch type leaves
				// the flag as it was.
				mIsDiffStichType = tempStichType.equals(ImpConst.StichType.TOP
						.getName())
						|| tempStichType.equals(ImpConst.StichType.BOTTOM
								.getName());
			}
		}
		
	}

	/**
	 * 折本マスタフィルタタイプを設定する
	 */
	public void setFoldCatalogFilterType(final int filterType) {
		this.mFoldCatalogFilterType = filterType;
	}

	public void setMCanLocateSuperimposedFold(boolean canLocateSuperimposedFold) {
		this.mCanLocateSuperimposedFold = canLocateSuperimposedFold;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.AbstractFoldCatalogFilter
	 * #isMatching(int)
	 */
	@Override
	public boolean isMatching(int index) {

		FoldCatalogData fcData = getFoldCatalogData(index);

		if (fcData != null) {
			
			if(!mCanLocateSuperimposedFold) {
				if(fcData.isMultiSheet()) {
					return false;
				}
			}

			// Type 2 accepts before the page direction is read, so entries with a null direction
			// still match; for types 0 and 1 a null direction means no match.
			if (mFoldCatalogFilterType == 2) {
				// 多面付順によらず一致とする
				return true;
			}

			String fcPageDirection = fcData.getPageDirection();

			if (fcPageDirection != null) {

				// 折本データの紙目観音開きはX : false, Y : true
				boolean fcIsPageDirectionY = fcPageDirection
						.equals(FoldCatalogProperty.EnumPageDirection.YDIRECTION.getValue());
				
				// Copying means the swap below never alters the catalog's own array; a null array
				// compares as {0,0}.
				int[] fcNumberUp = getCopyValue(fcData.getNumberUp());

				// 綴じ位置が異なる場合、判定基準をチェンジする
				if (isDiffStichType()) {
					fcIsPageDirectionY = !fcIsPageDirectionY;
				}

				// 紙目観音開きが異なる場合、折本マスタデータの多面付順を入れ替わる
				if (!(fcIsPageDirectionY == getIsPageDirectionY())) {
					if (fcIsPageDirectionY == false) {
						fcIsPageDirectionY = true;
					} else {
						fcIsPageDirectionY = false;
					}
					fcNumberUp = getRotateValue(fcNumberUp);
				}

				// With a filter pair of {4,2}, type 0 accepts only {4,2}, while type 1 also
				// accepts {2,2} or {4,1}, provided the entry's name is in the history.
				if (mFoldCatalogFilterType == 0) {

					// 多面付順フィルタ
					if (fcNumberUp[0] == getNumberUp()[0]
							&& fcNumberUp[1] == getNumberUp()[1]) {
						return true;
					}

				} else if (mFoldCatalogFilterType == 1) {

					// 多面付順フィルタ かつ 履歴に含まれている
					if (FoldCatalogRepository.getFoldCatalogHistory()
							.getHistory().contains(fcData.getName())
							&& fcNumberUp[0] <= getNumberUp()[0]
							&& fcNumberUp[1] <= getNumberUp()[1]) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 折本マスタデータの多面付順コピー配列と入れる配列を返す
	 * 
	 * @param val 折本データの多面付順
	 * @return int[2]
	 */
	private int[] getCopyValue(int[] val) {

		int[] copyValArray = { 0, 0 };
		if (val != null) {
			// Expects at least two elements; only the first two are copied.
			copyValArray[0] = val[0];
			copyValArray[1] = val[1];
		}
		return copyValArray;
	}

	/**
	 * 折本マスタデータの多面付順入れ替わり配列と入れる配列を返す
	 * 
	 * @param val 折本データの多面付順
	 * @return int[2]
	 */
	private int[] getRotateValue(int[] val) {

		int[] rotateValueArray = { 0, 0 };
		if (val != null) {
			// Swaps the two axes, so {2,4} becomes {4,2}; null gives {0,0}.
			rotateValueArray[0] = val[1];
			rotateValueArray[1] = val[0];
		}
		return rotateValueArray;
	}
}
