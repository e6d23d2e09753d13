package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout;

/**
 * Called by PageCellSelectionModel.dispatchSelectionEvent. A single selected cell arrives with w
 * and h both 1.
 */
public interface PageCellSelectionListener {
    /**
     * 選択されたセルが変更された場合に呼び出されます。<br>
     * 未選択の場合は座標を-1、幅と高さを0とします。
     * @param x セル座標X
     * @param y セル座標Y
     * @param w 選択セル数 幅
     * @param h 選択セル数 高さ
     */
    public void valueChanged(int x, int y, int w, int h);
}
