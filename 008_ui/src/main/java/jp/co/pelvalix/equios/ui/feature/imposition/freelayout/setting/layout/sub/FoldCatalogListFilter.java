/*
 * Decides whether a table row of fold catalogs stays visible, based on the filter type. The type
 * "All" keeps every row that has data. "Filtering" keeps rows whose page number-up matches the
 * stored horizontal and vertical counts, swapping the pair when the catalog's direction is not the
 * Y direction. Any other type falls through to a history check on the catalog name. Callers set
 * the type and counts first; the table re-reads them only when its filter pipeline is flushed.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.AbstractFoldCatalogFilter;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogRepository;

/**
 * 折合せカタログリストのフィルターです。
 */
public class FoldCatalogListFilter extends AbstractFoldCatalogFilter {

    /** すべて表示するフィルター*/
    public static final String FILTER_TYPE_ALL = "All";

    /** 履歴表示フィルター*/
    public static final String FILTER_TYPE_HISTRORY = "History";

    /** 絞り込みフィルター*/
    public static final String FILTER_TYPE_FILTERING = "Filtering";

    /**
     * フィルター種別
     * Filtering(面付け数で絞り込み)
     * All(全て)
     * History(履歴)
     */
    private String mFilterType = FILTER_TYPE_ALL;

    /** 絞り込みに使う面付け数(横, 縦) */
    private int[] mPageNumberUp = {0,0};

    /**
     * 折合せカタログのフィルターを設定したす。
     * @param filterType 表示種別(全て、履歴、絞込)
     */
    public void setFilterType(String filterType) {
        // Stored as given; a value other than All or Filtering makes isMatching use the history
        // check.
        mFilterType = filterType;
    }

    /**
     * 折合せカタログのフィルターを返します。
     * @return 折合せカタログのフィルター
     */
    public String getFilterType() {
        return mFilterType;
    }

    /* (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.AbstractFoldCatalogFilter#isMatching(int)
     */
    @Override
    public boolean isMatching(int row) {
        // A row with no catalog data never matches, whatever the filter type.
        FoldCatalogData foldCatalogData = getFoldCatalogData(row);

        if (foldCatalogData == null) {
            return false;
        }

        // すべてを表示
        if (mFilterType.equals(FILTER_TYPE_ALL)) {
            return true;
        }

        // 絞り込み表示
        if (mFilterType.equals(FILTER_TYPE_FILTERING)) {
            // A catalog without number-up data is hidden in Filtering mode.
            int [] numInfo = foldCatalogData.getNumberUp();
            if (numInfo == null) {
                return false;
            }

            // 縦
            if (foldCatalogData.getPageDirection().equals(FoldCatalogProperty.EnumPageDirection.YDIRECTION.getValue())) {
                // Y direction compares the pair in stored order; otherwise it is swapped. Example:
                // after setPageNumberUp(2, 4), a catalog that is not Y direction with number-up
                // {4, 2} matches, because numInfo[1]=2 equals x and numInfo[0]=4 equals y.
                return ((numInfo[0] == mPageNumberUp[0]) &&
                            (numInfo[1] == mPageNumberUp[1]));
            } else {
                return ((numInfo[1] == mPageNumberUp[0]) &&
                            (numInfo[0] == mPageNumberUp[1]));
            }

        }

        // 履歴で表示
        return FoldCatalogRepository.getFoldCatalogHistory().getHistory().contains(foldCatalogData.getName());
    }

    /* (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.AbstractFoldCatalogFilter#getDataColumnIndex()
     */
    @Override
    protected int getDataColumnIndex() {
        return -2;
    }

    /**
     * 絞り込みに使う面付け数を設定します。
     * @param x 横の面付け数
     * @param y 縦の面付け数
     */
    public void setPageNumberUp(int x, int y) {
        // The counts are copied into the array fields, so a later call overwrites both values.
        mPageNumberUp[0] = x;
        mPageNumberUp[1] = y;
    }
}
