/*
 * Each time the edit dialog is shown, decides from the model's signature data whether the work
 * area's layout change button may offer the back side.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit.listener;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.layout.ViewLayoutChangeButton;

/**
 * 
 * <p>
 * 組付け編集ダイアログのイベントリスナ
 *
 */
public class EditDlgComponentListener extends ComponentAdapter {

    /** 設定値編集ダイアログ */
    private ImpSettingEditDlg mImpSettingEditDlg = null;

    /**
     * コンストラクタ.
     * <p>
     *
     * @param impSettingEditDlg 設定値編集ダイアログ
     */
    public EditDlgComponentListener(ImpSettingEditDlg impSettingEditDlg) {
        mImpSettingEditDlg = impSettingEditDlg;
    }
    /**
     * {@inheritDoc}
     * <p><p>
     * 表裏に印刷できる場合、レイアウトの表裏ボタンを押可にする
     */
    @Override
    public void componentShown(ComponentEvent e) {

        SignatureData signatureData = mImpSettingEditDlg.getModel()
                .getSignatureData();

        ViewLayoutChangeButton layoutChangeBtn = mImpSettingEditDlg.getView().getWorkAreaPanel().getWorkAreaOperationPanel().getBtnViewChangeLayout();

        // レイアウトの切替ボタンを押せる(表裏)
        if ((signatureData !=null) && signatureData.hasBack() && !signatureData.isReverseStripping()) {
            layoutChangeBtn.setHasBack(true);
        }else{
            layoutChangeBtn.setHasBack(false);
        }

    }
}
