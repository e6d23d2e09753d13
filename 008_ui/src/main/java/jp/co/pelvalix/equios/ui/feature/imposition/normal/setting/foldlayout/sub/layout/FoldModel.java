/*
 * Holds the folds placed on a layout grid and answers hit tests against them. Each Fold records a
 * top-left cell in its location and a column-by-row cell count in its array. The array comes from
 * the fold's catalog number-up, with the two values swapped when the rotation is not a multiple of
 * 180. The searches treat a fold as covering the cells from location through location plus array
 * minus one on each axis. Folds are kept in insertion order, so a point lookup returns the
 * earliest added match, and the area searches copy the list before scanning so their results can
 * be passed straight to the removal methods.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;

/**
 * 折りレイアウトモデル
 */
public class FoldModel implements Iterable<FoldModel.Fold> {

    // 折りリスト
    private List<Fold> mFoldList = new ArrayList<>();

    /**
     * 折り追加
     * 
     * @param fold
     */
    public void addFold(Fold fold) {
        // Duplicates are not checked, so adding the same fold twice stores it twice and both
        // entries show up in searches and in getFoldCount.
        mFoldList.add(fold);
    }

    /**
     * 折り削除
     * 
     * @param fold
     */
    public void removeFold(Fold fold) {
        // List.remove matches with equals, which Fold does not override, so only the same instance
        // is removed and only its first occurrence; a fold that is not in the list is ignored.
        mFoldList.remove(fold);
    }

    /**
     * 折り複数削除
     * 
     * @param folds
     */
    public void removeFolds(Fold[] folds) {
        // A null array removes nothing, because the null check in the loop condition keeps the
        // loop from running.
        for (int i = 0; folds != null && i < folds.length; i++) {
            this.removeFold(folds[i]);
        }
    }

    /**
     * 折り全削除
     */
    public void removeAllFold() {
        mFoldList.clear();
    }

    /**
     * 指定した領域内に折りが存在するかチェックします
     * 
     * @param region
     * @return true:折り存在する false:折り存在しない
     */
    public boolean isExistFoldInArea(Rectangle region) {
        // A null region makes getFoldsInArea return null, so this answers false for it as well as
        // for an area that no fold overlaps.
        Fold[] folds = this.getFoldsInArea(region);
        if (folds == null || folds.length <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 領域内の折り情報を取得します
     * 
     * @param region
     * @return
     */
    public Fold[] getFoldsInArea(Rectangle region) {
        // A null region returns null rather than an empty array, so callers must check for both;
        // isExistFoldInArea and removeFoldsInArea already do.
        if (region != null) {
            List<Fold> result = new ArrayList<Fold>();
            Fold[] folds = mFoldList.toArray(new Fold[0]);
            for (Fold fold : folds) {
                // Rectangle.intersects needs a positive width and height on both sides, so a fold
                // whose array is still (0,0) never matches, and a bounds that only touches the
                // region's edge does not count. Example: a fold at (2,3) with array (2,1) spans x
                // 2 up to 4 and y 3 up to 4 (ends exclusive), so a 1x1 region at (4,3) does not
                // intersect it.
                if (fold.getBounds().intersects(region)) {
                    result.add(fold);
                }
            }
            return result.toArray(new Fold[0]);
        }

        return null;
    }

        /**
         * 領域内の折り情報を削除します
         * 
         * @param region
         */
        public void removeFoldsInArea(Rectangle region) {
            // Matches are collected first and removed afterwards, so mFoldList is not changed
            // while it is being scanned; a null region yields null, which removeFolds treats as
            // nothing to remove.
            Fold[] folds = this.getFoldsInArea(region);
            this.removeFolds(folds);
        }

            public Iterator<Fold> iterator() {
                // The returned iterator is the list's own, so adding or removing folds through
                // this model while iterating throws ConcurrentModificationException on the next
                // step, while removing through the iterator changes the model directly.
                return mFoldList.iterator();
            }

            /**
             * 指定位置を含む折りを返します
             *
             * @param x
             * @param y
             */
            public Fold getFold(int x, int y) {
                Fold res = null;
                Iterator<Fold> it = mFoldList.iterator();
                while (it.hasNext()) {
                    Fold fold = it.next();
                    // This is an inclusive cell test. Example: a fold at (2,3) with array (2,1)
                    // covers x 2 to 3 and y 3 only, so (3,3) hits and (4,3) misses. When folds
                    // overlap, the first one in insertion order wins; null means no fold covers
                    // the point.
                    if (!(x < fold.getLocation().x || x > fold.getLocation().x + fold.getArray().x - 1 ||
                            y < fold.getLocation().y || y > fold.getLocation().y + fold.getArray().y - 1)) {
                        res = fold;
                        break;
                    }
                }
                return res;
            }

                public Fold[] getAllFolds() {
                    // Returns a new array, so changing the array does not affect the model, though
                    // the Fold objects inside it are shared.
                    return mFoldList.toArray(new Fold[0]);
                }

                /**
                    * 小領域の折りを取得
                    * @param start
                    * @param end
                    * @return
                    */
                public Fold[] getFoldsInArea(Fold start, Fold end) {
                    // Both folds must be non-null. The box spans the covered cells of both corner
                    // folds, so the order of start and end does not matter. Example: start at
                    // (0,0) with array (2,1) and end at (3,2) with array (1,1) give x 0..3 and y
                    // 0..2.
                    int minX = Math.min(start.getLocation().x, end.getLocation().x);
                    int minY = Math.min(start.getLocation().y, end.getLocation().y);
                    int maxX = Math.max(start.getLocation().x + start.getArray().x - 1,
                            end.getLocation().x + end.getArray().x - 1);
                    int maxY = Math.max(start.getLocation().y + start.getArray().y - 1,
                            end.getLocation().y + end.getArray().y - 1);
                    
                    List<Fold> result = new ArrayList<Fold>();
                    Fold[] folds = mFoldList.toArray(new Fold[0]);
                    for (Fold fold : folds) {
                        // Keeps every fold that overlaps the box by at least one cell, using the
                        // same inclusive bounds as getFold. Start and end are included themselves
                        // whenever they are in the list.
                        if (!(minX > fold.getLocation().x + fold.getArray().x - 1 ||
                                maxX < fold.getLocation().x ||
                                minY > fold.getLocation().y + fold.getArray().y - 1 ||
                                maxY < fold.getLocation().y)) {
                            result.add(fold);
                        }
                    }
                    return result.toArray(new Fold[0]);
                }

                /**
                    * 折数を返す
                    * @return
                    */
                public int getFoldCount() {
                    return mFoldList.size();
                }

                /**
                 * A placed fold holding its catalog data, grid location and cell size, plus
                 * rotation, number, side, management name and edited flag, which the searches here
                 * do not read.
                 */
                public static class Fold {
                    // 折り情報
                    private FoldCatalogData mFoldCatalogData;
                    // 配置位置
                    private Point mLocation = new Point(0, 0);
                    // Rotate
                    private int mRotate = 0;
                    // 折り番号
                    private int mFoldNo;
                    // 表裏（true:表 false:裏）
                    private boolean mIsFront;
                    // アレイ
                    private Point mArray = new Point(0, 0);
                    // 管理名
                    private String mManagementName = null;
                    // 編集された
                    private boolean mIsEdited = false;

                    /**
                     * コンストラクタ
                     */
                    public Fold() {
                        // No-argument construction leaves the catalog data null, so getName fails
                        // until setFoldCatalogData is called, and the array stays (0,0).
                        super();
                    }

                    /**
                     * コンストラクタ
                     * 
                     * @param data
                     */
                    public Fold(FoldCatalogData data, Point point, int rotate, int no, boolean isFront) {
                        super();
                        // Rotation must be set before the catalog data, because setFoldCatalogData
                        // reads it to decide whether to swap the number-up values. The point's
                        // coordinates are copied into this fold's own Point instead of keeping the
                        // caller's object.
                        setRotate(rotate);
                        setIsFront(isFront);
                        setLocation(point.x, point.y);
                        setFoldCatalogData(data);
                        setFoldNo(no);
                    }

                    /**
                     * @param data
                     */
                    public void setFoldCatalogData(FoldCatalogData data) {
                        mFoldCatalogData = data;
                        // The array is computed only here, from the rotation current at this
                        // moment; setRotate alone leaves it unchanged. Example: number-up {4,2}
                        // gives array (4,2) at 0 or 180 and (2,4) at 90 or 270; -90 also swaps,
                        // since -90 % 180 is -90.
                        if (getRotate() % 180 == 0) {
                            mArray = new Point(data.getNumberUp()[0], data.getNumberUp()[1]);
                        } else {
                            mArray = new Point(data.getNumberUp()[1], data.getNumberUp()[0]);
                        }
                    }

                    /**
                     * @return mFoldCatalogData
                     */
                    public FoldCatalogData getFoldCatalogData() {
                        return mFoldCatalogData;
                    }

                    /**
                     * 名前取得
                     * 
                     * @return
                     */
                    public String getName() {
                        // Requires the catalog data to be set.
                        return getFoldCatalogData().getName();
                    }

                    /**
                     * @param x
                     * @param y
                     */
                    public void setLocation(int x, int y) {
                        mLocation.setLocation(x, y);
                    }

                    /**
                     * @return mLocation
                     */
                    public Point getLocation() {
                        // Returns the live Point, so changing it moves the fold.
                        return mLocation;
                    }

                    /**
                     * @return mArray
                     */
                    public Point getArray() {
                        // This is also a live Point; it is replaced rather than updated whenever
                        // catalog data is set.
                        return mArray;
                    }

                    /**
                     *
                     * 外接長方形を取得します。
                     *
                     * @return 外接長方形
                     */
                    public Rectangle getBounds() {
                        // Width and height are the cell counts, so the rectangle's right and
                        // bottom edges lie one past the last covered cell.
                        return new Rectangle(getLocation().x, getLocation().y, getArray().x, getArray().y);
                    }

                    /**
                     * @param mRotate
                     *            mRotate
                     */
                    public void setRotate(int mRotate) {
                        this.mRotate = mRotate;
                    }

                    /**
                     * @return mRotate
                     */
                    public int getRotate() {
                        return mRotate;
                    }

                    /**
                     * @param mDropNo
                     *            mFoldNo
                     */
                    public void setFoldNo(int mDropNo) {
                        this.mFoldNo = mDropNo;
                    }

                    /**
                     * @return mFoldNo
                     */
                    public int getFoldNo() {
                        return mFoldNo;
                    }

                    /**
                     * @param mIsFront
                     *            mIsFront
                     */
                    public void setIsFront(boolean mIsFront) {
                        this.mIsFront = mIsFront;
                    }

                    /**
                     * @return mIsFront
                     */
                    public boolean isFront() {
                        return mIsFront;
                    }

                    /**
                     * @return mManagementName
                     */
                    public String getMManagementName() {
                        return mManagementName;
                    }

                    /**
                     * @param mManagementName
                     *            mManagementName
                     */
                    public void setMManagementName(String mManagementName) {
                        this.mManagementName = mManagementName;
                    }

                    /**
                     * @return mIsEdited
                     */
                    public boolean isMIsEdited() {
                        return mIsEdited;
                    }

                    /**
                     * @param isEdited
                     *            mIsEdited
                     */
                    public void setMIsEdited(boolean isEdited) {
                        this.mIsEdited = isEdited;
                    }

                }

                public static class FoldNoComparator implements Comparator<Fold> {
                    public int compare(Fold o1, Fold o2) {
                        // Orders folds by ascending fold number.
                        return o1.getFoldNo() - o2.getFoldNo();
                    }
                }
}
