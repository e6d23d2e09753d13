/*
 * Shows a register mark's properties in a dialog built on the shared mark property dialog base.
 * Construction wires listeners to a lazily created panel, adds that panel and fixes the dialog
 * size. fireChangedData copies the current register mark info into the fields and the preview.
 * Each field listener writes its value back into that same info object and redraws the preview.
 * When the mark held by the base is not a register mark, nothing is read or written.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.registermark;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.registermark.RegisterMarkBrowseButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.MarkPropertyDlg;

/**
 * 登録マーク用 属性ダイアログ
 */
public class RegisterMarkPropertyDlg extends MarkPropertyDlg {

    /** メインパネル */
    private RegisterMarkPropertyPanel mPnlMain;

    /**
     * コンストラクター
     *
     * @param argOwner 呼び出し元
     * @param argModal モーダルかノンモーダルか
     */
    public RegisterMarkPropertyDlg(Dialog argOwner, boolean argModal) {
        super(argOwner, argModal);
        // Runs only after the base constructor returns, so the panel is built against the resource
        // and edit mode the base has already set up.
        init();
    }
    
    /**
     * コンストラクター
     *
     * @param argOwner 呼び出し元
     * @param argModal モーダルかノンモーダルか
     * @param argDuplicationMode モード
     */
    public RegisterMarkPropertyDlg(Dialog argOwner, boolean argModal, MarkPropertyDlg.MODE argDuplicationMode) {
        // Same as the two-argument form, but also passes the duplication mode and asks the base
        // for OK and Cancel buttons.
        super(argOwner, argModal, argDuplicationMode, OptionDialog.OPTION.OK_CANCEL);
        init();
    }

    /**
     * The order matters. Installing listeners first also creates the panel through getPnlMain. The
     * panel is then added, and pack sizes the window to it; packing before the add would size the
     * dialog for an empty content pane.
     */
    private void init() {
        // 登録マーク内容へのリスナーインストール
        installListeners();

        // ダイアログにコンポーネントをセット
        getContentPane().add(getPnlMain());
        pack();
        
        // ダイアログクローズ時の動作を設定
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // ダイアログのリサイズを不可に設定
        setResizable(false);
        
        // ダイアログのコンポーネントの編集可否を設定
        getPnlMain().setEditable(isEditable());
        
        // ダイアログのラベル設定
        setTitle(getResource().getProperty("word.RegisterMark"));
    }

    /**
     * UIへのリスナーのインストール
     */
    private void installListeners() {
        // ファイル名参照ボタン
        getPnlMain().getBtnBrowse().addActionListener(new RegisterMarkBrowseButtonListener(this));
        // 幅
        WidthListener wl = new WidthListener();
        // One listener object is registered for both focus and action events, so either kind of
        // event on the field reaches the same updateProperty code.
        getPnlMain().getTxtWidth().addFocusListener(wl);
        getPnlMain().getTxtWidth().addActionListener(wl);
        // 高さ
        HeightListener hl = new HeightListener();
        getPnlMain().getTxtHeight().addFocusListener(hl);
        getPnlMain().getTxtHeight().addActionListener(hl);
        // 線の幅
        LineWidthListener lwl = new LineWidthListener();
        getPnlMain().getTxtLineWidth().addFocusListener(lwl);
        getPnlMain().getTxtLineWidth().addActionListener(lwl);
        // オフセットX座標
        MarkPropertyDlg.OffsetXListener oxl = new MarkPropertyDlg.OffsetXListener();
        getPnlMain().getTxtOffSetX().addFocusListener(oxl);
        getPnlMain().getTxtOffSetX().addActionListener(oxl);
        // オフセットY座標
        MarkPropertyDlg.OffsetYListener oyl = new MarkPropertyDlg.OffsetYListener();
        getPnlMain().getTxtOffSetY().addFocusListener(oyl);
        getPnlMain().getTxtOffSetY().addActionListener(oyl);
    }

    /**
     * dlgにセットするpanelメインクラスの取得
     */
    @Override
    public RegisterMarkPropertyPanel getPnlMain() {
        // Created on the first call and reused afterwards, so installListeners, init and
        // fireChangedData all act on one panel instance; it is built with a null line help.
        if (mPnlMain == null) {
            mPnlMain = new RegisterMarkPropertyPanel(null);
        }
        return mPnlMain;
    }

    @Override
    public void fireChangedData() {
        // 登録マーク情報の取得
        RegisterMarkDetailInfo info = getRegisterMarkDetailInfo();
        // If the mark info is absent or not a register mark, every field keeps its current text.
        // Offsets are read as index 0 for X and index 1 for Y, so the array needs at least two
        // entries.
        if (info != null) {
        	// ファイル名
        	getPnlMain().getTxtFileName().setText(info.getFileName());
            // 幅
            getPnlMain().getTxtWidth().setText(info.getWidth(), UnitUtil.getPOINT());
            // 高さ
            getPnlMain().getTxtHeight().setText(info.getHeight(), UnitUtil.getPOINT());
            // 線の幅
            getPnlMain().getTxtLineWidth().setText(info.getLinewidth(), UnitUtil.getPOINT());
            // オフセットX
            getPnlMain().getTxtOffSetX().setText(info.getOffset()[0], UnitUtil.getPOINT());
            // オフセットY
            getPnlMain().getTxtOffSetY().setText(info.getOffset()[1], UnitUtil.getPOINT());
            // プレビュー
            getPnlMain().getPnlAccessoryPreview().setViewData(convertToFWObj(info));
        }
    }

    /**
     * 登録マーク情報の取得
     *
     * @return 登録マーク情報
     */
    private RegisterMarkDetailInfo getRegisterMarkDetailInfo() {
        AMarkDetailInfo info = getMarkInfo();
        // Returns null rather than failing when the base holds another kind of mark, so every
        // caller checks for null before use.
        if (info != null && info instanceof RegisterMarkDetailInfo) {
            return (RegisterMarkDetailInfo) info;
        }
        return null;
    }

    /**
     * 線幅変更時のリスナー
     */
    private class LineWidthListener extends MarkPropertyDlg.TextFieldListener {
        /**
         * Writes the new line width straight into the mark info and then rebuilds the preview from
         * it; with no register mark info, the value is dropped.
         */
        @Override
        protected void updateProperty(double value) {
            // 登録マーク情報の取得
            RegisterMarkDetailInfo info = getRegisterMarkDetailInfo();
            if (info != null) {
                info.setLinewidth(value);
                getPnlMain().getPnlAccessoryPreview().setViewData(convertToFWObj(info));
            }
        }
    }

    /**
     * 高さ変更時のリスナー
     */
    private class HeightListener extends MarkPropertyDlg.TextFieldListener {
        /**
         * Same pattern as the line width listener, applied to the height.
         */
        @Override
        protected void updateProperty(double value) {
            // 登録マーク情報の取得
            RegisterMarkDetailInfo info = getRegisterMarkDetailInfo();
            if (info != null) {
                info.setHeight(value);
                getPnlMain().getPnlAccessoryPreview().setViewData(convertToFWObj(info));
            }
        }
    }

    /**
     * 幅変更時のリスナー
     */
    private class WidthListener extends MarkPropertyDlg.TextFieldListener {
        /**
         * Same pattern, applied to the width.
         */
        @Override
        protected void updateProperty(double value) {
            // 登録マーク情報の取得
            RegisterMarkDetailInfo info = getRegisterMarkDetailInfo();
            if (info != null) {
                info.setWidth(value);
                getPnlMain().getPnlAccessoryPreview().setViewData(convertToFWObj(info));
            }
        }
    }
    
    /**
     * 配置設定ボタンリスナー
     */
    private class PlaceSettingButtonListener implements ActionListener {
        /**
         * Maps the selected side button to a target name: front to SURFACE, back to REAR_SURFACE,
         * both to BOTH_FLIPPED_H.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            RegisterMarkDetailInfo info = getRegisterMarkDetailInfo();
            if (info != null) {
                // Stays null when no side button is selected, and then the stored target is left
                // unchanged.
                String newTarget = null;
                if (getPnlMain().getBtnFrontSide().isSelected()) {
                    newTarget = AMarkDetailInfo.Target.SURFACE.getName();
                } else if (getPnlMain().getBtnBackSide().isSelected()) {
                    newTarget = AMarkDetailInfo.Target.REAR_SURFACE.getName();
                } else if (getPnlMain().getBtnBothSide().isSelected()) {
                    newTarget = AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName();
                }
                // Writes only when the name differs; for example, a stored REAR_SURFACE name with
                // the front button selected is replaced by the SURFACE name.
                if (newTarget != null && !newTarget.equals(info.getTarget())) {
                    // 配置設定に変更があった場合
                    info.setTarget(newTarget);
                }
            }
        }        
    }
}
