/*
 * Applies the X and Y number-up spinner values to the fold catalog filter and refreshes the list.
 * It then clears the current work area's page cell selection when the spinner that fired no longer
 * matches the selected number-up. The constructor calls stateChanged(null) once so the filter
 * starts in step with the spinners; that null event skips the selection check.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * 謄数の変更リスナクラスです。
 * <p>
 * 謄数を変更する際に使用します。
 * </p>
 *
 */
public class PageNumberUpChangeListener implements ChangeListener {

    /** 折タブ一覧パネル */
    private FoldCatalogListPanel   mFoldCatalogListPanel;

    /** ワークエリアパネル */
    private WorkAreaPanel          mWorkAreaPanel;

    /**
     * コンストラクタ
     *
     * @param foldCatalogListPanel 折タブ一覧パネル
     * @param workAreaPanel ワークエリアパネル
     */
    public PageNumberUpChangeListener(
            FoldCatalogListPanel foldCatalogListPanel
            , WorkAreaPanel workAreaPanel) {

        mFoldCatalogListPanel = foldCatalogListPanel;
        mWorkAreaPanel        = workAreaPanel;

        // 初期化
        stateChanged(null);
    }

    /**
     * 状態が変更された際に呼び出されます。
     * <p>
     * {@link ChangeListener}を実装します。
     * </p>
     *
     * @param e 変更イベント
     */
    @Override
    public void stateChanged(ChangeEvent e) {

        // 謄数で入力されたX,Y のページ数
        JSpinner xSpinner = mFoldCatalogListPanel.getPageNumberUpPanel().getSpinnerX();
        JSpinner ySpinner = mFoldCatalogListPanel.getPageNumberUpPanel().getSpinnerY();

        // The casts assume both spinner models hold Integer values.
        int xNumberUp = ((Integer)xSpinner.getValue()).intValue();
        int yNumberUp = ((Integer)ySpinner.getValue()).intValue();

        // 設定された謄数を利用して折タブ一覧表示
        mFoldCatalogListPanel.getFoldCatalogListFilter().setPageNumberUp(xNumberUp, yNumberUp);
        // The refresh runs after both counts are set, so the list is filtered by the new X and Y
        // together.
        mFoldCatalogListPanel.getFoldCatalogListFilter().refresh();

        // 現在選択されている領域と謄数が異なる場合は、選択クリア
        FreeLayoutEventPanel board = getCurrentFreeLayoutEventPanel(mWorkAreaPanel);

        // This is null when no page cell is selected, and then the selection is left alone.
        int [] selectedNu = board.getPageCellSelector().getNumberUp();

        // The event is null only for the constructor's initial call.
        if (selectedNu != null && e != null) {

            // Only the axis of the spinner that fired is compared; for example, with a 2x3
            // selection, changing X to 4 clears it, while a Y event with value 3 keeps it even if
            // X differs.
            if (
                    (xSpinner.equals(e.getSource()) && selectedNu[0] != xNumberUp) ||
                    (ySpinner.equals(e.getSource()) && selectedNu[1] != yNumberUp) ) {

                // Only the current work area's panel is cleared and repainted; the other side
                // keeps its selection.
                board.getPageCellSelector().clearSelection(false);
                board.repaint();
            }
        }
    }

    /**
     * 現在のフリーレイアウト版面パネルを取得します。
     *
     * @param workAreaPanel ワークエリアパネル
     * @return 版面パネル
     */
    private FreeLayoutEventPanel getCurrentFreeLayoutEventPanel(WorkAreaPanel workAreaPanel) {

        // 現在のワークエリアから取得
        FreeLayoutEventPanel freeLayoutEventPanel = (FreeLayoutEventPanel)workAreaPanel.getCurrentWorkArea()
                .getLayoutScrollPane().getLayeredPane().getLayoutEventPanel();

        return freeLayoutEventPanel;
    }

}
