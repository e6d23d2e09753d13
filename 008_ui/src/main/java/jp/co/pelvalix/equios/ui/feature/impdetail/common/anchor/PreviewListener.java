package jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor;

/**
 * プレビューの位置変更リスナー。
 *
 */
public interface PreviewListener {

    /**
     * 位置変更を通知する。
     * @param row
     * @param col
     */
     void changePosition(int row, int col);
}
