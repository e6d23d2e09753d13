/*
 * Holds the layout's page setting data, which starts from defaults, and lets the user edit it in a
 * PageSettingDlg opened from the button. Confirming with OK_YES replaces the held data with the
 * dialog's and triggers the size panel's page size processing; any other result keeps the old
 * data. Each call to getPageSettingData stamps the size panel's current page size onto the held
 * object, which fulfils PageSettingDataGetter.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.PageSettingDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.PageSizePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultSettingCreator;

/**
 * ページ設定ボタンアクションリスナクラスです。
 * <p>
 * {@link ActionListener#actionPerformed(ActionEvent)}, を実装します。
 * </p>
 *
 */
public class PageSettingButtonActionListener implements ActionListener, PageSettingDataGetter {

    /** 版面サービスオブジェクト */
    private EQImpositionService mEQImpositionService;

    /**
     * Default data is used until OK or setPageSettingData replaces it; the getter returns this
     * same instance after updating its page size.
     */
    private PageSettingData    mPageSettingData = DefaultSettingCreator.createDefaultPageSettingData();
    private PageSizePanel         mPageSizePanel;

    /**
     * コンストラクタ
     *
     * @param eQImpositionService 版面サービスオブジェクト
     * @param pageSizePanel 用紙サイズパネル
     */
    public PageSettingButtonActionListener(EQImpositionService eQImpositionService, PageSizePanel pageSizePanel) {

        mEQImpositionService = eQImpositionService;
        mPageSizePanel       = pageSizePanel;
    }

    /**
     * ダイアログを表示し、ページ設定値を設定して取得します。
     * <p>
     * {@link ActionListener#actionPerformed(ActionEvent)}, を実装します。
     * 以下の動作を行います。
     * <ul>
     * <li>ダイアログ親を取得
     * <li>ページ設定ダイアログ作成
     * <li>ページ設定ダイアログで変更があれば、ページ設定値設定、用紙サイズによる初期化処理呼び出し
     * </ul>
     * </p>
     *
     * @param e アクションイベント
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // The casts assume the source is a JComponent whose top-level ancestor is a Dialog;
        // anything else throws ClassCastException.
        Dialog parent = (Dialog)((JComponent)e.getSource()).getTopLevelAncestor();

        // The stitch type from the service's basic setting is passed to the dialog with the
        // currently held data.
        String stichType = mEQImpositionService.getBasicSetting().getStichType();

        PageSettingDlg dlg = new PageSettingDlg(
                parent
                , stichType
                , mPageSettingData
        );

        OptionDialog.RETURN result = dlg.showDlg();

        if (result == OptionDialog.RETURN.OK_YES) {

            mPageSettingData = dlg.getPageSettingData();

            // Runs after the new data is stored, so anything that reads it through
            // getPageSettingData during this processing sees the new values.
            mPageSizePanel.processPageSizeChanged();
        }
    }

    /**
     * ページ設定値データに用紙サイズを設定して取得します。
     * <p>
     * {@link PageSettingDataGetter#getPageSettingData()}, を実装します。
     * </p>
     *
     * @return ページ設定値データ
     */
    @Override
    public PageSettingData getPageSettingData() {

        // Mutates the held object, so every caller shares one instance whose page size matches the
        // panel at the time of the last read.
        mPageSettingData.setPageSize(mPageSizePanel.getPageSize());

        return mPageSettingData;
    }

    /**
     * ページ設定値データを設定します。
     *
     * @param pageSettingData ページ設定値データ
     */
    public void setPageSettingData(PageSettingData pageSettingData) {
        // The replacement gets no page size until the next getPageSettingData call sets it.
        mPageSettingData = pageSettingData;
    }
}
