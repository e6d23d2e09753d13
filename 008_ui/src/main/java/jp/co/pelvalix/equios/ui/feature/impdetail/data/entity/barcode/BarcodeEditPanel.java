/*
 * Lays out the barcode editor's four sub-panels (setup, buttons, detail settings and preview),
 * each created on first access and the same instance on every later call. Loading and storing
 * barcode info is passed to the setup panel first and the detail panel second; the button and
 * preview panels hold no barcode data and are reached by the dialog only to install actions and
 * refresh the image.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode;

import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.data.EQBarcodeInfo;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;

/**
 * バーコード編集パネル
 */
public class BarcodeEditPanel extends SimpleSettingPanel {

    /** 設定パネル */
    private BarcodeSetupPanel mSetupPanel;
    /** 詳細設定 */
    private BarcodeDetailPane mDetailSetupPanel;
    /** ボタンパネル */
    private BarcodeButtonPanel mButtonPanel;
    /** プレビューパネル */
    private BarcodePreviewPane mPreviewPanel;

    /**
     * コンストラクタ
     * @param helps : ヘルプ
     */
    public BarcodeEditPanel(LineHelp helps) {
        super(helps);
        init();
    }

    /**
     * コンポーネント初期化
     */
    private void init() {
        // The layout uses the getters, so the components placed here are the same ones the dialog
        // later wires actions to.
        addComponent(0, 0, 1, 0, this.getSetupPanel());
        addComponent(1, 0, 1, 1, 2, 0, this.getButtonPanel());
        addComponent(0, 1, 1, 1, 0, 0, this.getDetailSetupPanel());
        addComponent(1, 1, 1, 1, 2, 0, this.getPreviewPanel());
        // EmptyBorder takes top, left, bottom and right, so the margin is 10 on three sides and 0
        // on the right.
        setBorder(new EmptyBorder(10, 10, 10, 0));
        setOpaque(true);
    }

    /**
     * UIパラメータのロードを行う。
     * @param data バーコード情報
     * @param target 対象区分
     */
    public void loadBarcodeInfo(EQBarcodeInfo data, BarcodeEditDlg.UIPARAM_TARGET target) {
        // Setup is loaded before detail, and the dialog reacts to later combo changes through its
        // installed actions.
        getSetupPanel().loadBarcodeInfo(data, target);
        getDetailSetupPanel().loadBarcodeInfo(data, target);
    }

    /**
     * UIパラメータの設定を行う。
     * @param data バーコード情報
     * @param target 対象区分
     */
    public void storeBarcodeInfo(EQBarcodeInfo data, BarcodeEditDlg.UIPARAM_TARGET target) {
        // Same order as loading, so both panels write into the same EQBarcodeInfo instance.
        getSetupPanel().storeBarcodeInfo(data, target);
        getDetailSetupPanel().storeBarcodeInfo(data, target);
    }

    /**
     * ボタンパネルを取得します。<br>
     * @return ButtonPanel
     */
    public BarcodeButtonPanel getButtonPanel() {
        if (mButtonPanel == null) {
            mButtonPanel = new BarcodeButtonPanel();
        }
        return mButtonPanel;
    }

    /**
     * 詳細設定を取得します。<br>
     * @return 詳細設定
     */
    public BarcodeDetailPane getDetailSetupPanel() {
        if (mDetailSetupPanel == null) {
            mDetailSetupPanel = new BarcodeDetailPane();
        }
        return mDetailSetupPanel;
    }

    /**
     * プレビューパネルを取得します。<br>
     * @return プレビューパネル
     */
    public BarcodePreviewPane getPreviewPanel() {
        if (mPreviewPanel == null) {
            // Built with no help lines, as are the setup panel and this panel in the dialog.
            mPreviewPanel = new BarcodePreviewPane(null);
        }
        return mPreviewPanel;
    }

    /**
     * セットアップパネルを取得します。<br>
     * @return セットアップパネル
     */
    public BarcodeSetupPanel getSetupPanel() {
        if (mSetupPanel == null) {
            mSetupPanel = new BarcodeSetupPanel(null);
        }
        return mSetupPanel;
    }
}
