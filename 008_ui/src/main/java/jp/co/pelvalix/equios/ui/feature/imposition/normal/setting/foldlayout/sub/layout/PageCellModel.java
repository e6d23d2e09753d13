package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Holds the grid size, the gaps between adjacent cells, the cell aspect ratio and which half of
 * the grid is disabled.
 */
public class PageCellModel {

    /** 表面かどうかです */
    private boolean mIsFront = true;

    /** ページセルの配列(横、縦) */
    private Point mPageCellArray = new Point(0, 0);

    /** X間隔 */
    private double[] mGapX;

    /** Y間隔 */
    private double[] mGapY;

    /** ページセルWH比率 */
    private double mPageCellRate;

    /** 無効化するエリア */
    private int mDisabledArea = 0;

    /**
     * @コンストラクタ
     */
    public PageCellModel() {
    }

    /**
     * isFrontを設定します。
     *
     * @param isFront 表面の場合true
     */
    public void setIsFront(boolean isFront) {
        this.mIsFront = isFront;
    }

    /**
     * isFrontを取得します。
     *
     * @return 表面の場合true
     */
    public boolean isFront() {
        return mIsFront;
    }

    /**
     * ページセル配列を取得します。
     * @return ページセル配列
     */
    public Point getPageCellArray() {
        // Returns the model's own Point, so changing it changes the grid size without resizing the
        // gap arrays.
        return mPageCellArray;
    }

    /**
     * ページセル配列を設定します。
     * @param x ページセル配列 幅
     * @param y ページセル配列 高さ
     */
    public void setPageCellArray(int x, int y) {
        this.mPageCellArray.x = x;
        this.mPageCellArray.y = y;
        // There is one gap between each pair of adjacent cells, so a 4x3 grid has 3 X gaps and 2 Y
        // gaps. Each dimension must be at least 1, and setting new sizes discards every stored
        // gap.
        this.mGapX = new double[x - 1];
        this.mGapY = new double[y - 1];
    }

    /**
     * X間隔を設定します。
     *
     * @param index 設定対象のインデックス
     * @param gap 設定する間隔
     */
    public void setGapX(int index, double gap) {
        // Out-of-range indexes, or a call before the grid size is set, are ignored silently.
        if (this.mGapX == null || index < 0 || index >= this.mGapX.length) {
            return;
        }
        this.mGapX[index] = gap;
    }

    /**
     * X間隔を取得します。
     *
     * @param index 取得対象インデックス
     * @return X間隔（ポイント） 指定が正しくない場合は-1
     */
    public double getGapX(int index) {
        if (this.mGapX == null || index < 0 || index >= this.mGapX.length) {
            // -1 marks an invalid index. Real gaps read through this method should never be
            // negative.
            return -1;
        }

        return this.mGapX[index];
    }

    /**
     * Y間隔を設定します。
     *
     * @param index 設定対象のインデックス
     * @param gap 設定する間隔
     */
    public void setGapY(int index, double gap) {
        if (this.mGapY == null || index < 0 || index >= this.mGapY.length) {
            return;
        }
        this.mGapY[index] = gap;
    }

    /**
     * Y間隔を取得します。
     *
     * @param index 取得対象インデックス
     * @return Y間隔（ポイント） 指定が正しくない場合は-1
     */
    public double getGapY(int index) {
        if (this.mGapY == null || index < 0 || index >= this.mGapY.length) {
            return -1;
        }
        return this.mGapY[index];
    }
    /**
     * ページセル比率を取得します。
     *
     * @return ページセル比率
     */
    public double getPageCellWHRate() {
        return this.mPageCellRate;
    }

    /**
     * ページセル比率を設定します。
     *
     * @param pageCellRate ページセル比率
     */
    public void setPageCellRate(double pageCellRate) {
        this.mPageCellRate = pageCellRate;
    }

    /**
     * 無効化するエリアを指定します。
     * @param area 無効化するエリアのID
     */
    public void setDisabledAres(int area) {
        this.mDisabledArea = area;
    }

    /**
     * 無効化するエリアを取得します。
     * @return 無効化するエリアのID
     */
    public int getDisabledArea() {
        return this.mDisabledArea;
    }

    /**
     * 無効化するエリアの位置と大きさを取得します。
     * @return エリアの位置と大きさ
     */
    public Rectangle getDisabledAreaBounds() {

        // These areas are the complement of what selectAllPageCell selects. For a 4x2 grid, area 1
        // gives (2,0,2,2) and area 2 gives (0,0,4,1).
        switch (this.getDisabledArea()) {
        case 0:
            // 無効化なし
            return null;
        case 1:
            // 右半分無効化
            int width = this.getPageCellArray().x / 2;
            return new Rectangle(width, 0, width, this.getPageCellArray().y);
        case 2:
            // 上半分無効化
            int height = this.getPageCellArray().y / 2;
            return new Rectangle(0, 0, this.getPageCellArray().x, height);
        default:
            break;
        }

        return null;

    }

}
