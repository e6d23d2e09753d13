/*
 * Holds the cell grid, the per-cell widths and lengths, the gaps between cells, the sheet size and
 * the fold position lists applied to a sheet, and derives cell and sheet sizes from them. A plain
 * layout goes through setupLayoutInfo. It computes one uniform cell size from the first strip
 * cell's page size, trim margins and milling and wrap widths, fills the per-cell lists with that
 * size, then sums cells and gaps into the sheet size. An edited layout goes through
 * setupEditLayoutInfo. It starts from the same uniform size, widens the columns and rows each fold
 * position covers, then sums the per-cell lists with their gaps. The grid counts must be set
 * before the cell lists are filled, because they decide how many entries each list gets. Getters
 * hand out the internal lists and points, so changes made through them alter this object.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;

/**
 * Cell・Sheetの設定値の集合クラス
 */
public class FoldLayoutSettingData implements Cloneable, Serializable {

    /***/
    private static final long serialVersionUID = 904266580103501948L;

    /** Sheetのグリッド数 */
    private Point mCellGridNum;

    /** 縦の折データ間隔 */
    private List<Double> mVerticalGapList;

    /** 横の折データ間隔 */
    private List<Double> mHorizontalGapList;

    /** セルの縦横方向 */
    private boolean mIsVertical;

    /** Sheetに適用している折データのリスト */
    private List<UIFoldPositionList> mUIFoldPositionListAry;

    /** 表面折・裏面折判別 */
    private boolean mIsReverseStripping;

    /** シート(本体データ)の幅、長さ */
    private FWPoint2D mSheetSize;

    /** セル(サイド)の幅、長さ */
    private FWPoint2D mCellSize;

    /** セル幅(X方向)リスト */
    private List<Double> mCellSizeXList;

    /** セル幅(Y方向)リスト */
    private List<Double> mCellSizeYList;

    /** 有効判別フラグ */
    private boolean mIsEnabled;

    /** 折設定を編集したかどうかを判別するフラグ */
    private boolean mIsEditFlg;

    /**
     * クローンを作成します
     * <p>
     * ディープクローンになるようにカスタマイズしています。
     * </p>
     * @return クローン
     */
    @Override
    public FoldLayoutSettingData clone() {
        FoldLayoutSettingData data = null;
        try {
            // super.clone copies the boolean flags but shares every reference, so each non-null
            // point and list is replaced below by a fresh copy; edits to the clone's points and
            // lists then do not reach this object.
            data = (FoldLayoutSettingData) super.clone();
            if (this.mSheetSize != null) {
                data.mSheetSize = new FWPoint2D(this.mSheetSize.getX(), this.mSheetSize.getY());
            }

            if (this.mCellGridNum != null) {
                data.mCellGridNum = new Point(this.mCellGridNum.x, this.mCellGridNum.y);
            }

            if (this.mCellSize != null) {
                data.mCellSize = new FWPoint2D(this.mCellSize.getX(), this.mCellSize.getY());
            }

            // The fold position lists are copied one by one through UIFoldPositionList.clone, so
            // this part of the copy is only as deep as that method makes it.
            if (this.mUIFoldPositionListAry != null) {
                data.mUIFoldPositionListAry = new ArrayList<UIFoldPositionList>();
                for (UIFoldPositionList uiFoldPositionList : this.mUIFoldPositionListAry) {
                    data.mUIFoldPositionListAry.add(uiFoldPositionList.clone());
                }
            }

            // A list that is null in the source stays null in the clone; only non-null lists are
            // rebuilt.
            if (this.mVerticalGapList != null) {
                data.mVerticalGapList = new ArrayList<Double>();
                for (Double db : this.mVerticalGapList) {
                    data.mVerticalGapList.add(new Double(db));
                }
            }

            if (this.mHorizontalGapList != null) {
                data.mHorizontalGapList = new ArrayList<Double>();
                for (Double db : this.mHorizontalGapList) {
                    data.mHorizontalGapList.add(new Double(db));
                }
            }

            if (this.mCellSizeXList != null) {
                data.mCellSizeXList = new ArrayList<Double>();
                for (Double d : this.mCellSizeXList) {
                    data.mCellSizeXList.add(new Double(d));
                }
            }

            if (this.mCellSizeYList != null) {
                data.mCellSizeYList = new ArrayList<Double>();
                for (Double d : this.mCellSizeYList) {
                    data.mCellSizeYList.add(new Double(d));
                }
            }

        } catch (CloneNotSupportedException e) {
            // Cloneableを実装している為発生しません
        }

        return data;
    }

    /**
     * コンストラクタ
     */
    public FoldLayoutSettingData() {
        // Every point and list starts non-null and empty or zero, which the size, gap and sheet
        // methods rely on because they dereference these fields without null checks; the cell
        // starts vertical and enabled, with no edits.
        mCellGridNum = new Point(0, 0);
        mVerticalGapList = new ArrayList<Double>();
        mHorizontalGapList = new ArrayList<Double>();
        mIsVertical = true;
        mUIFoldPositionListAry = new ArrayList<UIFoldPositionList>();
        mIsReverseStripping = false;
        mSheetSize = new FWPoint2D(0, 0);
        mCellSize = new FWPoint2D(0, 0);
        mCellSizeXList = new ArrayList<Double>();
        mCellSizeYList = new ArrayList<Double>();
        mIsEnabled = true;
        mIsEditFlg = false;
    }

    /**
     * 折位置データリストを追加します
     * @param uIFoldPositionList 折位置データのリスト
     */
    public void addUIFoldPositionList(UIFoldPositionList uIFoldPositionList) {
        if (mUIFoldPositionListAry == null) {
            mUIFoldPositionListAry = new ArrayList<UIFoldPositionList>();
        }
        this.mUIFoldPositionListAry.add(uIFoldPositionList);
    }

    /**
     * 折位置データリストを取得します
     * @param index
     * @return 折位置データリスト
     */
    public UIFoldPositionList getUIFoldPositionList(int index) {
        // An empty list gives null rather than an exception, but on a non-empty list an index
        // outside 0 to size-1 still throws IndexOutOfBoundsException.
        if (mUIFoldPositionListAry == null || mUIFoldPositionListAry.size() == 0) {
            return null;
        }
        return mUIFoldPositionListAry.get(index);
    }

    /**
     * 折位置データのリストを削除します
     */
    public void clearUIFoldPositionListAry() {
        if (mUIFoldPositionListAry == null || mUIFoldPositionListAry.size() == 0) {
            return;
        }
        mUIFoldPositionListAry.clear();
    }

    /**
     * Sheetに適用している折データのリストの取得します
     * @return Sheetに適用している折データのリスト
     */
    public List<UIFoldPositionList> getUIFoldPositionListAry() {
        // Returns the internal list itself, so adding or removing through it changes the folds
        // this object applies.
        return mUIFoldPositionListAry;
    }

    /**
     * 表面折・裏面折を判別します
     * @return true：表面折
     */
    public boolean isReverseStripping() {
        return mIsReverseStripping;
    }

    /**
     * 表面折・裏面折を設定します
     * @param isReverseStripping
     */
    public void setIsReverseStripping(boolean isReverseStripping) {
        this.mIsReverseStripping = isReverseStripping;
    }

    /**
     * 用紙サイズ(size)を設定します
     * @param x 幅
     * @param y 長さ
     */
    public void setSheetSize(double x, double y) {
        // Changes the existing sheet point in place, so a Point2D obtained earlier from
        // getSheetSize sees the new values.
        this.mSheetSize.setLocation(x, y);
    }

    /**
     * 用紙幅を取得します
     * @return 幅(X方向の長さ)
     */
    public double getSheetSizeX() {
        return mSheetSize.getX();
    }

    /**
     * 用紙長さを取得します
     * @return 長さ(Y方向の長さ)
     */
    public double getSheetSizeY() {
        return mSheetSize.getY();
    }

    /**
     * 用紙サイズ(size)を取得します
     * @return sheet 用紙サイズ(size)
     */
    public Point2D getSheetSize() {
        // The returned point is the stored one, so setLocation on it changes this object's sheet
        // size.
        return mSheetSize;
    }

    /**
     * Sheetのcellのグリッド数を設定します
     * @param x Sheet方向のグリッド数
     * @param y Web方向のグリッド数
     */
    public void setCellGridNum(int x, int y) {
        // These counts decide how many entries setupCellSize puts in the X and Y cell lists, so
        // set them before that call.
        this.mCellGridNum.setLocation(x, y);
    }

    /**
     * Sheetのcellのグリッド数を取得します
     * @return Sheetのcellのグリッド数
     */
    public int getCellGridNumX() {
        return mCellGridNum.x;
    }

    /**
     * Sheetのcellのグリッド数を取得します
     * @return Sheetのcellのグリッド数
     */
    public int getCellGridNumY() {
        return mCellGridNum.y;
    }

    /**
     * セルのサイズを設定します
     * @param x セルの幅(x)
     * @param y セルの長さ(y)
     */
    public void setCellSize(double x, double y) {
        this.mCellSize.setLocation(x, y);
    }

    /**
     * セルのサイズを取得します
     * @return セルの幅
     */
    public double getCellSizeX() {
        return mCellSize.getX();
    }

    /**
     * セルのサイズを取得します
     * @return セルの長さ
     */
    public double getCellSizeY() {
        return mCellSize.getY();
    }

    /**
     * セルの縦向き横向きを取得します
     * @return セルの縦向きか横向きか
     */
    public boolean isVertical() {
        return mIsVertical;
    }

    /**
     * セルの縦向き横向きを設定します
     * @param isVertical trueなら縦向き
     */
    public void setIsVertical(boolean isVertical) {
        this.mIsVertical = isVertical;
    }

    /**
     * 縦方向のセルの間隔数を取得します
     * @return 間隔数(1セルにつき1間隔)
     */
    public int getVerticalGapNum() {
        return this.mVerticalGapList.size();
    }

    /**
     * セルの縦方向間隔を追加する
     * @param verticalCellGap セルの縦方向間隔
     */
    public void addVerticalGap(Double verticalCellGap) {
        this.mVerticalGapList.add(verticalCellGap);
    }

    /**
     * セルの縦方向間隔の取得
     * @param index 索引番号
     * @return セルの縦方向間隔
     */
    public Double getVerticalGap(int index) {
        return this.mVerticalGapList.get(index);
    }

    /**
     * セルの縦方向間隔リストの取得
     * @return セルの縦方向間隔リスト
     */
    public List<Double> getVerticalGapList() {
        // Returns the live list; changes through it affect getVerticalGapNum and the sheet size
        // calculations.
        return this.mVerticalGapList;
    }

    /**
     * セルの縦方向間隔リストのクリア
     */
    public void clearVerticalGapList() {
        this.mVerticalGapList.clear();
    }

    /**
     * 指定indexにセルの縦方向間隔を設定する
     * @param index セルの縦方向間隔を設けるindex
     * @param verticalCellGap セルの縦方向間隔
     */
    public void setVerticalGap(int index, Double verticalCellGap) {
        // Missing entries are padded with zero gaps up to index before the set. With a list of
        // size 2 and index 4, num is 3, zeros go in at 2, 3 and 4, and then index 4 is
        // overwritten. An index below the size just replaces that entry.
        if (this.mVerticalGapList.size() <= index) {
            int num = index - this.mVerticalGapList.size() + 1;
            for (int i = 0; i < num; i++) {
                this.mVerticalGapList.add(new Double(0));
            }
        }
        this.mVerticalGapList.set(index, verticalCellGap);
    }

    /**
     * 横方向のセルの間隔数を取得します
     * @return 間隔数(1セルにつき1間隔)
     */
    public int getHorizontalGapNum() {
        return this.mHorizontalGapList.size();
    }

    /**
     * セルの横方向間隔を追加する
     * @param horizontalCellGap セルの横方向間隔
     */
    public void addHorizontalGap(Double horizontalCellGap) {
        this.mHorizontalGapList.add(horizontalCellGap);
    }

    /**
     * セルの横方向間隔の取得
     * @param index 索引番号
     * @return セルの横方向間隔
     */
    public Double getHorizontalGap(int index) {
        return this.mHorizontalGapList.get(index);
    }

    /**
     * セルの横方向間隔リストの取得
     * @return セルの横方向間隔リスト
     */
    public List<Double> getHorizontalGapList() {
        return this.mHorizontalGapList;
    }

    /**
     * セルの横方向間隔リストのクリア
     */
    public void clearHorizontalGapList() {
        this.mHorizontalGapList.clear();
    }

    /**
     * 指定indexにセルの横方向間隔を設定する
     * @param index セルの横方向間隔を設けるindex
     * @param horizontalCellGap セルの横方向間隔
     */
    public void setHorizontalGap(int index, Double horizontalCellGap) {
        // Same padding rule as setVerticalGap: entries missing up to index are filled with zero
        // before the set.
        if (this.mHorizontalGapList.size() <= index) {
            int num = index - this.mHorizontalGapList.size() + 1;
            for (int i = 0; i < num; i++) {
                this.mHorizontalGapList.add(new Double(0));
            }
        }
        this.mHorizontalGapList.set(index, horizontalCellGap);
    }

    /**
     * セル幅(X方向)リストのサイズの取得を取得
     * @return セル幅(X方向)リストのサイズ
     */
    public int getCellSizeXListNum() {
        return this.mCellSizeXList.size();
    }

    /**
     * セル幅(X方向)を追加する
     * @param cellSizeX セル幅(X方向)
     */
    public void addCellSizeX(Double cellSizeX) {
        this.mCellSizeXList.add(cellSizeX);
    }

    /**
     * セル幅(X方向)を取得する
     * @param index 索引番号
     * @return セル幅(X方向)
     */
    public Double getCellSizeX(int index) {
        // Gives the per-cell width at index, unlike getCellSizeX(), which returns the uniform cell
        // width.
        return this.mCellSizeXList.get(index);
    }

    /**
     * セル幅(X方向)リストを取得する
     * @return セル幅(X方向)リスト
     */
    public List<Double> getCellSizeXList() {
        return this.mCellSizeXList;
    }

    /**
     * セル幅(Y方向)リストのサイズの取得を取得
     * @return セル幅(Y方向)リストのサイズ
     */
    public int getCellSizeYListNum() {
        return this.mCellSizeYList.size();
    }

    /**
     * セル幅(Y方向)を追加する
     * @param cellSizeY セル幅(Y方向)
     */
    public void addCellSizeY(Double cellSizeY) {
        this.mCellSizeYList.add(cellSizeY);
    }

    /**
     * セル幅(Y方向)を取得する
     * @param index 索引番号
     * @return セル幅(Y方向)
     */
    public Double getCellSizeY(int index) {
        return this.mCellSizeYList.get(index);
    }

    /**
     * セル幅(Y方向)リストを取得する
     * @return セル幅(Y方向)リスト
     */
    public List<Double> getCellSizeYList() {
        return this.mCellSizeYList;
    }

    /**
     * 有効判別フラグを取得します
     * @return trueなら有効
     */
    public boolean isEnabled() {
        return mIsEnabled;
    }

    /**
     * 有効判別フラグを設定します
     * @param isEnabled trueで有効
     */
    public void setIsEnabled(boolean isEnabled) {
        this.mIsEnabled = isEnabled;
    }

    /**
     * Cell、Sheetの設定を再設定する
     */
    public void setupLayoutInfo(SheetSettingData sheetSettingData) {
        // The cell size is computed first because setupSheetSize reads mCellSize.
        setupCellSize(sheetSettingData);
        setupSheetSize();
    }

    /**
     * Cell、Sheetの設定を再設定する
     */
    public void setupEditLayoutInfo(List<SheetSettingData> sheetSettingDatas, boolean isReCreateFoldInfo) {
        // setupEditCellSize fills the per-cell lists that setupEditSheetSize then sums, so this
        // order must be kept.
        setupEditCellSize(sheetSettingDatas, isReCreateFoldInfo);
        setupEditSheetSize();
    }

    /**
     * 詳細設定画面のSheetサイズを計算する
     */
    public void setupSheetSize() {
        // Starting at minus one cell makes N gaps give N-1 cells plus N gaps. With cell width 100
        // and three horizontal gaps of 5, width is -100 + 3 * (100 + 5) = 215, which is two cells
        // and three gaps. Only the uniform mCellSize is used, not the per-cell lists.
        double width = -mCellSize.getX();
        double height = -mCellSize.getY();

        for (int i = 0; i < this.mHorizontalGapList.size(); i++) {
            width = width + mCellSize.getX() + this.mHorizontalGapList.get(i);
        }

        // Height follows the same rule with the vertical gaps and the cell length; with no
        // vertical gaps the height ends up as minus the cell length.
        for (int i = 0; i < this.mVerticalGapList.size(); i++) {
            height = height + mCellSize.getY() + this.mVerticalGapList.get(i);
        }

        this.mSheetSize.setLocation(width, height);
     }

    /**
     * 編集時Sheetサイズ再設定
     */
    public void setupEditSheetSize() {
        // The gap at index n, where n is the number of cells, is the trailing gap. Each gap list
        // therefore needs at least one more entry than its cell list, or get throws
        // IndexOutOfBoundsException.
        double width = this.mHorizontalGapList.get(mCellSizeXList.size());
        double height = this.mVerticalGapList.get(mCellSizeYList.size());

        // Each cell adds its own size plus the gap at the same index. Cells 100 and 110 with gaps
        // 5, 6 and 7 give 7 + (100 + 5) + (110 + 6) = 228.
        for (int i = 0; i < this.mCellSizeXList.size(); i++) {
            width = width + this.mCellSizeXList.get(i) + this.mHorizontalGapList.get(i);
        }
        for (int i = 0; i < this.mCellSizeYList.size(); i++) {
            height = height + this.mCellSizeYList.get(i) + this.mVerticalGapList.get(i);
        }
        mSheetSize.setLocation(width, height);
    }


    /**
     * 設定画面のCell幅を計算する
     * @param sheetSettingData シート設定
     */
    public void setupCellSize(SheetSettingData sheetSettingData) {
        // Cellサイズを計算
        Point2D.Double temp = calcCellSize(sheetSettingData);

        // Resets both per-cell lists to the uniform size, which discards any widening made earlier
        // by setupEditCellSize.
        setupCellSize(temp);
    }

    /**
     * 設定画面のCell幅を計算する
     * @param cellSize Cell幅
     */
    public void setupCellSize(Point2D.Double cellSize) {

        // セル幅を再設定
        mCellSize = new FWPoint2D(cellSize.getX(), cellSize.getY());

        // 均等幅の際はX、Y方向までそろえる
        mCellSizeXList.clear();
        mCellSizeYList.clear();
        // Each list gets exactly mCellGridNum.x or mCellGridNum.y copies of the uniform size; a
        // grid count of 0 leaves that list empty.
        for (int i = 0; i < mCellGridNum.x; i++) {
            mCellSizeXList.add(new Double(mCellSize.getX()));

        }
        for (int i = 0; i < mCellGridNum.y; i++) {
            mCellSizeYList.add(new Double(mCellSize.getY()));
        }

    }

    /**
     * Form幅を計算します
     * @param sheetSettingData
     * @return セル幅
     */
    private Point2D.Double calcCellSize(SheetSettingData sheetSettingData) {
        Point2D.Double rtn = null;
        // Only the first strip cell's parameters feed the page size.
        DS_StripCellParams ssParam = sheetSettingData.getDS_StripCellParams(0);
        // pageSize[0] and pageSize[1] go on X or Y depending on binding edge and cell orientation,
        // and each branch adds one trim pair to each axis plus milling and wrap to one of them.
        double[] pageSize = ssParam.calcPageSize();  // 単位はmm
        PageSettingData settingData = sheetSettingData.getPageSettingData();
        rtn = new Point2D.Double();
        // With top binding and vertical cells, X = page[0] + trim[2] + trim[3] and Y = page[1] +
        // trim[0] + trim[1] + milling + wrap. For example, a 210 x 297 page with trims 3, 3, 2, 2,
        // milling 3 and wrap 0 gives 214 x 306.
        if (sheetSettingData.getBindingEdge().equals(DSStrippingEnum.enumBindingEdge.TOP.getValue())) {
                // 天縦の場合
            if (isVertical()) {
                rtn.setLocation(pageSize[0], pageSize[1]);

                // サイドの幅にAB用余白を加えての再設定
                rtn.setLocation(rtn.getX() + (settingData.getTrimMargin()[2]
                                          + settingData.getTrimMargin()[3]),
                              rtn.getY());

                // 折位置の下側の用紙サイズを再設定
                rtn.setLocation(rtn.getX(), rtn.getY() + (settingData.getTrimMargin()[0]
                                                       + settingData.getTrimMargin()[1]));

                // 折位置の下側にづらし幅をつける
                rtn.setLocation(rtn.getX(), rtn.getY() + (settingData.getMillingWidth() + settingData.getWrapWidth()));
            } else {
                // Top binding, not vertical: X is page[1] plus trim[0], trim[1], milling and wrap,
                // and Y is page[0] plus trim[2] and trim[3].
                rtn.setLocation(pageSize[1], pageSize[0]);

                // サイドの幅にAB用余白を加えての再設定
                rtn.setLocation(rtn.getX() + (settingData.getTrimMargin()[0]
                                          + settingData.getTrimMargin()[1]),
                              rtn.getY());

                // 折位置の右側にづらし幅をつける
                rtn.setLocation(rtn.getX() + (settingData.getMillingWidth() + settingData.getWrapWidth()),
                              rtn.getY());

                // Adds the remaining trim pair, trim[2] and trim[3], to the length.
                rtn.setLocation(rtn.getX(), rtn.getY() + (settingData.getTrimMargin()[2]
                                                       + settingData.getTrimMargin()[3]));
            }
        } else {
                // 小口縦の場合
            if (isVertical()) {
                // Other binding, vertical: X is page[0] plus trim[0], trim[1], milling and wrap,
                // and Y is page[1] plus trim[2] and trim[3].
                rtn.setLocation(pageSize[0], pageSize[1]);

                // サイドの幅にAB用余白を加えての再設定
                rtn.setLocation(rtn.getX() + (settingData.getTrimMargin()[0]
                                          + settingData.getTrimMargin()[1]),
                              rtn.getY());

                // 折位置の右側にづらし幅をつける
                rtn.setLocation(rtn.getX() + (settingData.getMillingWidth() + settingData.getWrapWidth()),
                              rtn.getY());

                // 折位置の下側の用紙サイズを再設定
                rtn.setLocation(rtn.getX(), rtn.getY() + (settingData.getTrimMargin()[2]
                                                       + settingData.getTrimMargin()[3]));
            } else {
                // Other binding, not vertical: X is page[1] plus trim[2] and trim[3], and Y is
                // page[0] plus trim[0], trim[1], milling and wrap.
                rtn.setLocation(pageSize[1], pageSize[0]);

                // サイドの幅にAB用余白を加えての再設定
                rtn.setLocation(rtn.getX() + (settingData.getTrimMargin()[2]
                                          + settingData.getTrimMargin()[3]),
                              rtn.getY());

                // 折位置の下側の用紙サイズを再設定
                rtn.setLocation(rtn.getX(), rtn.getY() + (settingData.getTrimMargin()[0]
                                                       + settingData.getTrimMargin()[1]));

                // 折位置の下側にづらし幅をつける
                rtn.setLocation(rtn.getX(), rtn.getY() + (settingData.getMillingWidth()
                                                       + settingData.getWrapWidth()));

            }
        }
        return rtn;
    }

    /**
     * Cellサイズを設定
     * @param sheetSettingDatas シート設定のリスト
     * @param isReCreateFoldInfo 折情報を新規作成するかどうか
     */
    public void setupEditCellSize(List<SheetSettingData> sheetSettingDatas, boolean isReCreateFoldInfo) {

        // Starts from the uniform size so every column and row has a floor; the loops below only
        // ever raise entries.
        setupCellSize(sheetSettingDatas.get(0));

        // 折位置の数だけ処理を行う
        for (int i = 0; i < mUIFoldPositionListAry.size(); i++) {

            UIFoldPositionList foldPosList = mUIFoldPositionListAry.get(i);
            // The fold list at i is paired with the sheet setting at i, so sheetSettingDatas needs
            // at least as many entries as there are fold lists.
            SheetSettingData sheetSettingData = sheetSettingDatas.get(i);

            // 各データサイズを取得
            DS_StripCellParams stripCellParams = sheetSettingData.getDS_StripCellParams(0);
            // The growth a fold adds is the difference between the fold sizes computed with true
            // and with false.
            Point2D formWHOnSize = stripCellParams.calcFoldSize(true);   // mm
            Point2D formWHOffSize = stripCellParams.calcFoldSize(false); // mm
            Point2D.Double oldNewFormSize = new Point2D.Double(
                    formWHOnSize.getX() - formWHOffSize.getX(),
                    formWHOnSize.getY() - formWHOffSize.getY()
                    );


            // 上下左右の設定
            double eCAddSizeHFront = 0;
            double eCAddSizeHBase  = 0;
            double eCAddSizeHBack  = 0;
            double eCAddSizeWFront = 0;
            double eCAddSizeWBase  = 0;
            double eCAddSizeWBack  = 0;
            double eCAddMoveSize   = 0;

            // 折位置の数分処理を行う
            for (int j = 0; j < foldPosList.getUIFoldPositionNum(); j++) {

                UIFoldPosition uIFoldPosition = foldPosList.getUIFoldPosition(j);

                // When rebuilding, margins and offsets are zeroed before they are read, so the
                // margin terms below then add nothing.
                if (isReCreateFoldInfo) {

                    // 余白をクリア
                    uIFoldPosition.setMargin(new double[4]);

                    // 折位置補正をクリア
                    uIFoldPosition.setOffset(new double[2]);
                }

                // A front rotation of 0 or 180 keeps the X difference on the width; any other
                // rotation swaps X and Y.
                double oldNewFormSWidth = 0;
                double oldNewFormLength = 0;
                // 縦向きか横向きかを判断
                if (uIFoldPosition.getFrontRotate() == 0
                        || uIFoldPosition.getFrontRotate() == 180) {
                    oldNewFormSWidth = oldNewFormSize.getX();
                    oldNewFormLength = oldNewFormSize.getY();
                } else {
                    oldNewFormSWidth = oldNewFormSize.getY();
                    oldNewFormLength = oldNewFormSize.getX();
                }

                // 1セルあたりの折の増分サイズを取得(横)
                double width = uIFoldPosition.getRectangleBox().getWidth() - uIFoldPosition.getRectangleBox().getX();
                // The box's width field serves as an exclusive end column, so the span is width
                // minus x, and both the growth and the two side margins are spread evenly over
                // that span. For example, cell width 200, growth 10 and margins 2 and 2 over
                // columns 1 and 2 (x = 1, width = 3) give 200 + 10/2 + 4/2 = 207.
                double eCAddSizeHFrontTmp   = oldNewFormSWidth / width;  // mm
                double eCAddSizeHBaseTmp    = (uIFoldPosition.getMargin()[2] + uIFoldPosition.getMargin()[3]) / width;// mm
                double eCSizeWidthTmp       = mCellSize.getX() + eCAddSizeHFrontTmp + eCAddSizeHBaseTmp;
                for (int widthModeRectHCnt = uIFoldPosition.getRectangleBox().x; widthModeRectHCnt < uIFoldPosition.getRectangleBox().width; widthModeRectHCnt++) {
                    // Keeps the larger of the current entry and the candidate, so overlapping
                    // folds leave each column at the widest size any of them needs.
                    if (eCSizeWidthTmp > mCellSizeXList.get(widthModeRectHCnt)) {
                        mCellSizeXList.set(widthModeRectHCnt, new Double(eCSizeWidthTmp));
                    }
                }

                // 1セルあたりの折の増分サイズを取得(縦)
                double length = uIFoldPosition.getRectangleBox().getHeight() - uIFoldPosition.getRectangleBox().getY();
                // Length uses the same scheme with the box's y and height fields, margins 0 and 1,
                // and the length difference.
                double eCAddSizeWFrontTmp   = oldNewFormLength / length;
                double eCAddSizeWBaseTmp    = (uIFoldPosition.getMargin()[0] + uIFoldPosition.getMargin()[1]) / length;
                double eCSizeLengthTmp      = mCellSize.getY() + eCAddSizeWFrontTmp + eCAddSizeWBaseTmp;
                for (int lengthModeRectVCnt = uIFoldPosition.getRectangleBox().y; lengthModeRectVCnt < uIFoldPosition.getRectangleBox().height;  lengthModeRectVCnt++) {
                    // Rows likewise only grow, never shrink below the uniform length.
                    if (eCSizeLengthTmp > mCellSizeYList.get(lengthModeRectVCnt)) {
                        mCellSizeYList.set(lengthModeRectVCnt, new Double(eCSizeLengthTmp));
                    }
                }
            }
        }
    }

    /**
     * 編集が1つでも行われている場合はtrue
     * @return true 編集が1つでも行われている場合
     */
    public boolean isEditSomeOne() {
        return mIsEditFlg;
    }


    /**
     * 編集が行われたか否かを設定
     * @param isEditFlg true 編集が行われたとき
     */
    public void setIsEditSomeOne(boolean isEditFlg) {
        this.mIsEditFlg = isEditFlg;
    }
}
