/*
 * Decides whether one fold catalog row fits the configured paper, for use as a row filter.
 * isMatching copies the stored page size and swaps width and height for a non-Y page direction and
 * for differing content direction. It then multiplies by the catalog's NumberUp counts, optionally
 * rotates the result, and scales it by the stripping type. The row matches only if both sides fit
 * within the paper size. All settings come from the fields, which only setFilteringParam receives
 * from the model at construction.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.FoldModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.ResourceFoldCatalog;

/**
 *  FoldCatalogの用紙サイズフィルタ処理クラス
 */
public class FoldCatalogPaperSizeFilter extends AbstractFoldCatalogFilter {

    /** ページのサイズ */
    private double[] mPageSize = null;

    /** コンテンツ方向を違えるフラグ */
    private boolean mIsDiffStichType = false;

    /** 90度回転のフラグ */
    private boolean mIsRotate90 = false;

    /** 用紙サイズ */
    private double[] mPaperSize = null;

    /** 折・かがり方法 */
    private String mStrippingType = "";

    /** 折・かがり方向(X方向か) */
    private boolean mIsStrippingModeX = true;

    /** 繰り返し数 */
    private int[] mRepeatNum = null;

    /**
     * コンストラクタ<br>
     *
     * @param model The fold model
     */
    public FoldCatalogPaperSizeFilter(FoldModel model) {
        // setFilteringParam is the only point where the model is passed in; isMatching afterwards
        // reads only the stored fields and the row's resource.
        this.setFilteringParam(model);
    }

    /**
     * FoldCatalogが用紙サイズ条件と一致するかを判断する.
     * FoldCatalogのページサイズが用紙サイズの幅、高さに完全に入るかどうかで判断する.<br>
     * コンテンツ方向を違える場合はページサイズを90°回転する<br>
     *
     * @param rowIndex 対象のFoldCatalogの行
     * @return true 一致する false 一致しない
     */
    @Override
    public boolean isMatching(int rowIndex) {

        // 対象の操作実行対象のFoldCatalog
        ResourceFoldCatalog resource = this.getResourceFoldCatalog(rowIndex);
        // A row with no catalog resource never matches.
        if (resource == null) {
            return false;
        }

        // 紙方向を取得
        String pDirection =
                (String) resource.getOptionData().get("PageDirection");
        // Catalogs without a PageDirection option are rejected rather than given a default
        // direction.
        if (pDirection == null) {
            return false;
        }

        // 処理用のCatalogのページサイズ情報を取得する
        double[] catalogSize = this.getSizeValue(this.getPageSize());

        // 紙方向がXの場合は一度計算の為反転
        if (!pDirection.equals(FoldCatalogProperty.EnumPageDirection.
                YDIRECTION.getValue())) {
            // Any value other than the Y direction, including an unexpected string, is treated as
            // X and swaps width and height.
            catalogSize = this.getRotateSize(catalogSize);
        }

        // コンテンツ方向を違える場合
        if (this.isDiffStichType()) {
            // ページサイズを反転
            catalogSize = this.getRotateSize(catalogSize);
        }

        // 実行時のFoldCatalogのサイズ情報
        double[] showSize = this.getSizeValue(catalogSize);

        // 面付けの数を取得
        String nUp = (String) resource.getOptionData().get("NumberUp");
        // When NumberUp is missing, empty or unparsable, showSize stays the single page size.
        // Example: page 100x150, NumberUp {2,3} gives 200x450.
        if (nUp != null && nUp.length() > 0) {
            int[] nUpInt = StrTo.StrToIntArray(nUp);
            if (nUpInt != null) {
                // 面付けの数分XYの数値を掛け合わすことで、面付け結果を表す
                showSize[0] = catalogSize[0] *
                        nUpInt[0];
                showSize[1] = catalogSize[1] *
                        nUpInt[1];
            }
        }

        // 90度回転
        if (this.isRotate90()) {
            // The rotation comes after the NumberUp multiplication, so it swaps the whole laid-out
            // area rather than one page.
            showSize = this.getRotateSize(showSize);
        }

        // 折・かがり方法によりサイズを調整
        String strippingType = this.getStrippingType();
        if (strippingType != null) {
            // All three two-page types double one side. Continuing the example, mode X gives
            // 400x450 and mode Y gives 200x900.
            if (strippingType.equals(PressConst.StrippingType.TwoStripping.
                    getName()) || strippingType.equals(PressConst.StrippingType.
                    TwoStrippingDiff.getName()) || strippingType.
                    equals(PressConst.StrippingType.ReverseStripping.getName())) {
                // 2ページの場合
                if (this.isStrippingModeX()) {
                    // 中とじ方向(X)の2ページの場合
                    showSize[0] = showSize[0] * 2;
                } else {
                    // 中とじ方向(Y)の2ページの場合
                    showSize[1] = showSize[1] * 2;
                }
            } else if (strippingType.equals(PressConst.StrippingType.StepAndRepeat.getName())) {
                // STEP and REPEATの時
                // 繰り返し数を掛ける(横方向、縦方向)
                showSize[0] = showSize[0] *
                        this.getRepeatNum()[0];
                // For step and repeat, each side is multiplied by its repeat count, horizontal at
                // index 0 and vertical at index 1.
                showSize[1] = showSize[1] *
                        this.getRepeatNum()[1];
            }
        }
        // Equality counts as fitting, so 400x450 matches 400x450 paper but not 399x450.
        if (showSize[0] <= this.getPaperSize()[0] &&
                showSize[1] <= this.getPaperSize()[1]) {
            return true;
        }

        return false;
    }

    /**
     * フィルタリング時に使用する用紙設定値を設定する.<br>
     *
     * @param model 判断用紙設定モデルデータクラス
     */
    private void setFilteringParam(FoldModel model) {
    }

    /**
     * ページのサイズを返す.
     *
     * @return 用紙幅、用紙高さの配列
     */
    private double[] getPageSize() {
        return mPageSize;
    }

    /**
     * コンテンツ方向を違えるかどうかを返す.
     *
     * @return true コンテンツ方向を違える場合～他はfalse
     */
    private boolean isDiffStichType() {
        return mIsDiffStichType;
    }


    /**
     * 90度回転を行うかどうか返す.
     *
     * @return true 回転する～他はfalse
     */
    private boolean isRotate90() {
        return mIsRotate90;
    }

    /**
     * 用紙サイズを返す.
     *
     * @return 用紙幅、用紙高さの配列
     */
    private double[] getPaperSize() {
        return mPaperSize;
    }

    /**
     * 折・かがり方法
     *
     * @return 折・かがり方法
     */
    private String getStrippingType() {
        return mStrippingType;
    }

    /**
     * 中とじ方向(X)かどうか
     *
     * @return true 中とじ方向(X)～他はfalse
     */
    private boolean isStrippingModeX() {
        return mIsStrippingModeX;
    }


    /**
     * 繰り返し数
     *
     * @return 繰り返し数
     */
    private int[] getRepeatNum() {
        return mRepeatNum;
    }

    /**
     * 辺のサイズを返す(ディープコピー).
     *
     * @param size 現在のページサイズ
     * @return double[] 辺のサイズ
     */
    private double[] getSizeValue(double[] size) {
        // A null input gives {0,0}, and the copy keeps later element writes in isMatching from
        // changing mPageSize.
        double[] returnSize = {0.0d, 0.0d};

        if (size != null) {
            returnSize[0] = size[0];
            returnSize[1] = size[1];
        }
        return returnSize;
    }

    /**
     * 辺のサイズを反転して返す(ディープコピー).
     *
     * @param size 現在のページサイズ
     * @return double[] 反転した辺のサイズ
     */
    private double[] getRotateSize(double[] size) {
        // A new array is returned, so the caller's array is never swapped in place; null gives
        // {0,0}.
        double[] returnSize = {0.0d, 0.0d};
        if (size != null) {
            returnSize[0] = size[1];
            returnSize[1] = size[0];
        }
        return returnSize;
    }
}
