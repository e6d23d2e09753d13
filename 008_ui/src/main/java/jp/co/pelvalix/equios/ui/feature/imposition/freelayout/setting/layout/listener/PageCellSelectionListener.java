/*
 * Responds to a page cell selection by switching the fold catalog list's show combo to "Filtering"
 * and copying the selected number-up into the X and Y spinners.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener;

import java.awt.Rectangle;

import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IPageCellSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListPanel;

/**
 * ページセルの選択時のイベントリスナです。
 * <p>
 * 選択イベントを受けて、以下のイベントを行います。
 * <ul>
 * <li>折タブの一覧の表示をフィルタリングに変更
 * <li>折タブの一覧の謄数spinnerに選択された謄数を設定
 * </ul>
 * </p>
 *
 */
public class PageCellSelectionListener implements IPageCellSelectEventListener {

    /** 折タブ一覧パネル */
    private FoldCatalogListPanel mFoldCatalogListPanel;

    /**
     * コンストラクタ
     *
     * @param foldCatalogListPanel 折タブ一覧パネル
     */
    public PageCellSelectionListener(FoldCatalogListPanel foldCatalogListPanel) {

        mFoldCatalogListPanel = foldCatalogListPanel;
    }

    /**
     * ページセルが選択された時の通知メソッドです。
     *
     * @param nu 謄数
     * @param boundsMm 選択されたバウンズ
     */
    @Override
    public void notfiySelected(int[] nu, Rectangle boundsMm) {
        // 表示をフィルタリングに変更
        JComboBoxValidation cmbShow = mFoldCatalogListPanel.getCmbShow();

        // Selects the item only when it is not already shown, so an existing filtering view is
        // left as it is.
        if (!cmbShow.getValue().equals("Filtering")) {
            cmbShow.selectItemInValue("Filtering");
        }

        // 謄数spinnerの値をセル選択でセットする
        if (nu != null) {

            // nu[0] feeds the X spinner and nu[1] the Y spinner; when nu is null, the spinners
            // keep their values, but the combo has still been switched to filtering.
            mFoldCatalogListPanel.getPageNumberUpPanel().getSpinnerX().setValue(Integer.valueOf(nu[0]));
            mFoldCatalogListPanel.getPageNumberUpPanel().getSpinnerY().setValue(Integer.valueOf(nu[1]));
        }
    }

}
