/*
 * Presents a list of fold catalog entries as a Swing table, one row per entry, and picks each
 * cell's value by matching the column's name key against three known keys: catalog name, N-UP text
 * and page count. The list is handed in whole through setFoldCatalogDataList and read on every
 * call, so replacing it changes what every row returns. getTableModelRowIndex goes the other way,
 * finding the row that holds a given entry by comparing reference URL strings.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;

/**
 * 折カタログ一覧テーブルの、テーブルモデルクラスです。
 * 
 */
public class FoldCatalogListTableModel extends AbstractTableModelEx {

    // 折カタログ情報のリスト
    private List<FoldCatalogData> mFoldCatalogDataList = null;


    /**
     * 折カタログ一覧を設定します。
     * 
     * @param foldCatalogDataList
     *            折カタログ一覧
     */
    public void setFoldCatalogDataList(List<FoldCatalogData> foldCatalogDataList) {
        mFoldCatalogDataList = foldCatalogDataList;
    }

    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // When the base class's position check fails or either index is negative, the one-argument
        // getValueAt is used instead, so the caller gets the whole row object, or null when the
        // row is out of range, rather than a cell value.
        if (!checkValuePosition(rowIndex, columnIndex) || rowIndex < 0 || columnIndex < 0) {
            return getValueAt(rowIndex);
        }

        FoldCatalogData foldCatalogData = getValueAt(rowIndex);

        Object ret = null;
        String key = getColumnName(columnIndex);

        if ("word.FoldCatalogName".equals(key)) {        // 折カタログ名
            ret = foldCatalogData.getName();
        } else if ("word.PageNumberUp".equals(key)) {    // N-UP
            // The Y-direction order prints element 0 first and any other direction swaps the pair,
            // so a numberUp of {2, 4} shows as "2 x 4" for Y and "4 x 2" otherwise.
            if (foldCatalogData.getPageDirection().equals(
                    FoldCatalogProperty.EnumPageDirection.YDIRECTION.getValue())) {

                ret = foldCatalogData.getNumberUp()[0] + " x " + foldCatalogData.getNumberUp()[1];

            } else {
                ret = foldCatalogData.getNumberUp()[1] + " x " + foldCatalogData.getNumberUp()[0];
            }
        } else if ("word.TotalPageNum".equals(key)) {    // ページ数
            ret = foldCatalogData.getPageNum();
        }

        // A column whose key matches none of the three branches yields null.
        return ret;
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        // A list that was never set counts as zero rows.
        return mFoldCatalogDataList != null ? mFoldCatalogDataList.size() : 0;
    }

    /**
     * 折カタログ情報リストから、引き数の行を返します。
     * 
     * @param rowIndex
     *            行インデックス
     * @return 折カタログ情報
     */
    public FoldCatalogData getValueAt(int rowIndex) {
        // An out-of-range or negative row returns null instead of throwing, which callers such as
        // createTransferable rely on.
        if (mFoldCatalogDataList != null
                && mFoldCatalogDataList.size() > rowIndex && rowIndex >= 0) {
            return mFoldCatalogDataList.get(rowIndex);
        }
        return null;
    }

    /**
     * 折カタログ情報リストから、引数の折カタログ情報が格納されている行を検索します。
     * 
     * @param selectedData
     *            折カタログ情報
     * @return 折カタログ情報が格納されている行
     */
    public int getTableModelRowIndex(FoldCatalogData selectedData) {
        // Entries are matched by the string form of their reference URL, not by identity, and the
        // first match wins; -1 means no list, no entry given, or no match.
        int row = -1;
        if (mFoldCatalogDataList == null || selectedData == null) {
            return row;
        }
        int count = mFoldCatalogDataList.size();

        // 同じ URL のものを選択
        for (int i = 0; i < count; i++) {
            if (selectedData.getReferenceURL().toString()
                    .equals(mFoldCatalogDataList.get(i).getReferenceURL().toString())) {
                row = i;
                break;
            }
        }

        return row;
    }
}
