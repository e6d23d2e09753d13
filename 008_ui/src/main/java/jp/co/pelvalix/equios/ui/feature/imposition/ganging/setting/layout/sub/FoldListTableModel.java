/*
 * Table model over a list of TargetFoldInfo, one row per fold. A cell value is chosen by comparing
 * the column's name with fixed resource keys, which are the same keys the panel registers as
 * column names. Some columns return a single field and others return the whole fold object, so
 * that their renderers and comparators can read the side and the catalog. The list is held as
 * given, and the row count and cell values read it directly.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * 折丁一覧テーブルモデル.<br>
 *
 */
public class FoldListTableModel extends AbstractTableModelEx {

    /** 割付済みカラムのキー */
    static final String ASSIGNED = "_";

    /** 折丁情報リスト */
    private List<TargetFoldInfo> mTargetFoldInfoList = null;

	/**
	 *
	 * コンストラクタ.<br>
	 *
	 */
	public FoldListTableModel() {
		super();
	}

	public void setTargetFoldInfoList(List<TargetFoldInfo> targetFoldInfoList) {
	    mTargetFoldInfoList = targetFoldInfoList;
	}

    public List<TargetFoldInfo> getTargetFoldInfoList() {
        return mTargetFoldInfoList;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // When the position check fails, or either index is negative, the whole TargetFoldInfo for
        // the row is returned instead of a column value. It is null when the row is out of range.
        if (checkValuePosition(rowIndex, columnIndex)) {
            if (rowIndex < 0 || columnIndex < 0)
                return getValueAt(rowIndex);
        } else {
            return getValueAt(rowIndex);
        }

        TargetFoldInfo targetFoldInfo = getValueAt(rowIndex);
        String key = getColumnName(columnIndex);

        // Example: with columns ordered as the panel registers them, column 3 is "word.FoldNo" and
        // yields getFoldNo(). Column 0, "_", yields the Boolean isUsed flag for the placed icon.
        if (FoldListTableModel.ASSIGNED.equals(key)) {
            return targetFoldInfo.isUsed();
        }
        if ("word.SectionName".equals(key)) {
            // The section name is looked up from the fold's section number, not stored on the
            // fold.
            return EQImpositionInterface.getSectionName(targetFoldInfo.getSectionNumber());
        }
        if ("word.SheetNumberAbbr".equals(key)) {
            // The whole object is returned so the sheet-number renderer and comparator can build
            // "number - sheet" text and read the side.
            return targetFoldInfo;
        }
        if ("word.FoldNo".equals(key)) {
            return targetFoldInfo.getFoldNo();
        }
        if ("word.FoldCatalog".equals(key)) {
            return targetFoldInfo;
        }
        if ("word.Color".equals(key)) {
            return "";
        }

        // 該当するキーなし
        return null;

    }

    @Override
    public int getRowCount() {

        // A null list shows as an empty table with zero rows.
        if (mTargetFoldInfoList != null) {
            return mTargetFoldInfoList.size();
        }
        return 0;

    }

    /**
     * 引数の行のオブジェクトを取り出す.<br>
     * @param row 入力行
     * @return 出力オブジェクト
     */
    public TargetFoldInfo getValueAt(int row) {

        // The lookup is bounds-checked: a null list, a negative row or a row at or past the size
        // gives null instead of an exception.
        if (mTargetFoldInfoList != null && mTargetFoldInfoList.size() > row && row >= 0) {
            return mTargetFoldInfoList.get(row);
        }

        return null;

    }

    /**
     * リソースを取得.<br>
     * @return リソース
     */
    private LangResource getResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}
