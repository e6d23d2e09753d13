/*
 * Swing action that opens the page property dialog of the imposition edit dialog and puts the
 * frame into property edit mode. Before the dialog is shown, canShowDialog checks the signature
 * list. If exactly one signature is selected and its accessory info reports an edit, the user is
 * asked to confirm. Yes resets that signature's finished-area accessories through the imposition
 * service, while No cancels the opening. The action is enabled only outside preview and property
 * edit modes.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.property.SigPropertyEditDialog;

/**
 * 折ページのプロパティを表示するアクション
 *
 *
 */
@SuppressWarnings("serial")
public class ShowSigPagePropertyAction extends AbstractAuthorizedAction {

    /**
     * コンストラクタ
     *
     * @param aFrame
     *            フレーム
     */
    public ShowSigPagePropertyAction(ImpositionEditDlg aFrame) {
        super(new AuthorizationKey(),
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.PageProperty"));
        //ツールチップ用
        putValue(Action.SHORT_DESCRIPTION, getResource().getProperty("word.PageProperty"));
        mFrame = aFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SigPropertyEditDialog dlg = mFrame.getPropertyEditDialog();
        // An already visible dialog is not reopened, and the confirmation is then skipped, because
        // && stops at the first false operand.
        if (!dlg.isVisible() && canShowDialog()) {
            dlg.setLocationRelativeTo(mFrame.getView());
            dlg.pack();
            dlg.setVisible(true);
            // Property edit mode makes enabled() return false, so later setEnabled(true) calls
            // keep the action disabled while the dialog is open.
            mFrame.setPropertyEditMode(true);
            dlg.getPagePropertyPanel().getTextPageNo().requestFocusInWindow();
        }
        // The toggle is cleared on every invocation, so the button behaves like a push button
        // whether or not the dialog opened.
        if (e.getSource() instanceof JToggleButton) {
            ((JToggleButton) e.getSource()).setSelected(false);
        }
    }

    private boolean canShowDialog() {
        boolean isShow = true;
        // 選択中の折数が1のみ許可
        int[] sigHier = mFrame.getView().getMainBoard().getSigListPanel().getTable().getSelectedRows();
        // With zero or several selected signatures the check is skipped and the dialog is allowed.
        if (sigHier.length == 1) {
            SignatureData sig = mFrame.getView().getMainBoard().getSigListPanel().getTableModel().getSignatureData(
                    sigHier[0]);
            if (sig != null && sig.getAcessoryInfo().isEditAnyOne()) {
                // 折に割り当てたアクセサリーのレイアウトを完成に戻すか表示
                int select = JOptionPane.showConfirmDialog(mFrame.getView(),
                        getResource().getProperty("msg.war.PageEditedFoldLayoutAreaAccessory"),
                        getResource().getProperty("title.ImpEdit"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (select == JOptionPane.YES_OPTION) {
                    // On Yes, the signature's accessory layouts are restored before the dialog
                    // opens.
                    mFrame.getEQImpositionService().refreshFinishedAreaAccessory(sig.getSignatureID());
                } else {
                    isShow = false;
                }
            }
        }
        return isShow;

    }

    /**
     * リソースバンドルを返す
     *
     * @return リソースバンドル
     */
    protected LangResource getResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    @Override
    public void setEnabled(boolean newValue) {
        super.setEnabled(newValue && enabled());
    }

    private boolean enabled() {
        // Without a frame there is no dialog to open.
        if (mFrame == null) {
            return false;
        }
        if (!mFrame.isPreviewMode() && !mFrame.isPropertyEditMode()) {
            return true;
        }
        return false;
    }

    /** フレーム */
    protected ImpositionEditDlg mFrame = null;

}
