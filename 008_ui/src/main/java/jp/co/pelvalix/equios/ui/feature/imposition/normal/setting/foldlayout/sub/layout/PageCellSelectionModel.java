/*
 * Holds a rectangular page cell selection as two corner cells and reports it to registered
 * listeners on request. A null start means nothing is selected, and a start without an end is a
 * single cell. Otherwise the corners may lie in any order and are normalised when read. The
 * setters and clearSelection fire nothing, so callers change the corners and then call
 * dispatchSelectionEvent once, as the layout panel does on mouse release.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ページセルの選択モデルです。<BR>
 */
public class PageCellSelectionModel {

    /** 選択リスナーのリスナーリスト */
    private List<PageCellSelectionListener> mSelectionListeners;

    /** 開始選択座標 */
    private Point mStartSelPosition;

    /** 終了選択座標 */
    private Point mEndSelPosition;

    /**
     * @コンストラクタ
     */
    public PageCellSelectionModel() {
        // Listeners are kept and notified in the order they were added; adding the same listener
        // twice notifies it twice.
        this.mSelectionListeners = new ArrayList<PageCellSelectionListener>();
    }

    /**
     * 開始選択座標を設定します。
     *
     * @param startSelPosition 開始選択座標
     */
    public void setStartSelPosition(Point startSelPosition) {
        // The Point is stored as given, not copied, so a caller that changes it afterwards changes
        // the selection.
        this.mStartSelPosition = startSelPosition;
    }

    /**
     * 終了選択座標を設定します。
     *
     * @param endSelPosition 終了選択座標
     */
    public void setEndSelPosition(Point endSelPosition) {
        this.mEndSelPosition = endSelPosition;
    }

    /**
     * 開始選択座標を取得します。
     *
     * @return 開始選択座標
     */
    public Point getStartSelPosition() {
        return this.mStartSelPosition;
    }

    /**
     * 終了選択座標を取得します。
     *
     * @return 終了選択座標
     */
    public Point getEndSelPosition() {
        return this.mEndSelPosition;
    }

    /**
     * 選択を解除します。
     */
    public void clearSelection() {
        // With both corners cleared, dispatchSelectionEvent reports x and y as -1 and w and h as
        // 0.
        this.mStartSelPosition = null;
        this.mEndSelPosition = null;
    }

    /**
     * 指定した座標が選択状態であるかを取得します。
     *
     * @param x 座標X
     * @param y 座標Y
     * @return 選択状態の場合はtrue
     */
    public boolean isSelected(int x, int y) {

        Point startPosition = this.getStartSelPosition();
        if (startPosition == null) {
            return false;
        }

        // The start cell counts as selected even when no end is set.
        if (startPosition.x == x && startPosition.y == y) {
            return true;
        }

        Point endPosition = this.getEndSelPosition();
        if (endPosition == null) {
            return false;
        }

        // The corners are normalised so that a range dragged up or left tests the same way; for
        // start (4,1) and end (2,3), cells with x from 2 to 4 and y from 1 to 3 are inside.
        int sX = Math.min(startPosition.x, endPosition.x);
        int eX = Math.max(startPosition.x, endPosition.x);
        int sY = Math.min(startPosition.y, endPosition.y);
        int eY = Math.max(startPosition.y, endPosition.y);

        if (x >= sX && x <= eX && y >= sY && y <= eY) {
            return true;
        }

        return false;
    }

    /**
     * 選択状態が更新された時にリスナに選択状態の変更を通知します。
     */
    public void dispatchSelectionEvent() {
        int x = -1;
        int y = -1;
        int w = 0;
        int h = 0;

        Point startSel = this.getStartSelPosition();
        Point endSel = this.getEndSelPosition();

        if (startSel != null) {
            // Start only, which gives a 1x1 range at the start cell.
            if (endSel == null) {
                x = startSel.x;
                y = startSel.y;
                w = 1;
                h = 1;
            } else {
                x = Math.min(startSel.x, endSel.x);
                y = Math.min(startSel.y, endSel.y);

                // Width and height count cells inclusively; start (4,1) and end (2,3) give x 2, y
                // 1, w 3, h 3.
                w = Math.max(startSel.x, endSel.x) - x + 1;
                h = Math.max(startSel.y, endSel.y) - y + 1;
            }
        }

        // Listeners run on the caller's thread, in the order they were added.
        Iterator<PageCellSelectionListener> iterator = this.mSelectionListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().valueChanged(x, y, w, h);
        }
    }

    /**
     * セル選択リスナー追加します。
     * @param listener セル選択リスナー
     */
    public void addPageCellSelectionListener(PageCellSelectionListener listener) {
        this.mSelectionListeners.add(listener);
    }

    /**
     * セル選択リスナー削除します。
     * @param listener セル選択リスナー
     */
    public void removePageCellSelectionListener(PageCellSelectionListener listener) {
        // ArrayList.remove drops only the first entry that equals the listener.
        this.mSelectionListeners.remove(listener);
    }

}
