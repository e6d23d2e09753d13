/*
 * Base dialog for the imposition parts manager that forwards its result, selected resource image
 * and mode to the panel it is built with, and can hook up a hover preview. Each of those
 * forwarding methods casts getPanel() to AbstractImpManagerPanel, so the panel passed to the
 * constructor must be one. The preview manager is created on first use and then reused.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PopupPreviewManager;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.listener.ResourceImageSelectionListener;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerDialog;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

public abstract class AbstractImpManagerDlg extends AbstractDirectoryManagerDialog {
    /**
     * Stays null until getPopupPreviewManager first creates it.
     */
    private PopupPreviewManager mPopupPreviewManager;

    /**
     * 戻り値
     */
    public enum RETURN {
        /**
         * The panel starts at CANCEL in SETTING mode and at CLOSE in EDITONLY mode; any other
         * value comes from AbstractImpManagerPanel.setReturn.
         */
        CLOSE, OK, CANCEL
    }

    /**
     * 設定ダイアログからの呼び出しか、編集ダイアログからの呼び出しか
     */
    public enum MODE {
        SETTING, EDITONLY
    }

    /**
     * @param owner
     * @param dirManagerPanel
     */
    public AbstractImpManagerDlg(JFrame owner, AbstractDirectoryManagerPanel dirManagerPanel) {
        super(owner, dirManagerPanel);
    }

    public AbstractImpManagerDlg(JDialog owner, AbstractDirectoryManagerPanel dirManagerPanel) {
        super(owner, dirManagerPanel);
    }

    /**
     * 戻り値の取得
     * @return
     */
    public RETURN getReturn() {
        return ((AbstractImpManagerPanel)getPanel()).getReturn();
    }

    /**
     * 選択されたリソースイメージの取得
     * @return 選択されたリソースイメージ
     */
    public ResourceImage getSelectedResourceImage(){
        return ((AbstractImpManagerPanel)getPanel()).getSelectedResourceImage();
    }

    /**
     * MODEのセット（画面の調整をする）
     *
     * @param mode
     */
    public void setMode(MODE mode){
        ((AbstractImpManagerPanel)getPanel()).setMode(mode);
    }

    public AbstractDirectoryBasePanel getDirectoryBasePanel(){
        return getPanel().getDirectoryBasePanel();
    }

    public PopupPreviewManager getPopupPreviewManager() {
        if (mPopupPreviewManager == null) {
            mPopupPreviewManager = new PopupPreviewManager();
        }
        return mPopupPreviewManager;
    }

    /**
     * Does nothing when the argument is false. When it is true, the subclass listener is attached
     * to each directory panel's table for both selection and focus changes, and then mouse-move
     * listeners are added under this dialog. Each further call with true adds all of them again.
     */
    public void setPreviewVisible(boolean bInit) {
        // プレビューを表示するリスナーを添加する
        if (bInit == true) {
            for (AbstractDirectoryPanel dirPanel : getDirectoryBasePanel().getDirectoryPanelList()) {
                ResourceImageSelectionListener listener = createSelectionListener(dirPanel.getTable());
                if (listener != null) {
                    dirPanel.getTable().getSelectionModel().addListSelectionListener(listener);
                    dirPanel.getTable().addFocusListener(listener);
                }
            }

            getPopupPreviewManager().addChildrenMouseMoveListener(this);
        }
    }

    /**
     * 各ローカル用のセレクションリスナーを生成して返す。
     * @return 該当するコンポーネントのリスナーを生成して返す
     */
    protected ResourceImageSelectionListener createSelectionListener(JComponent component){
        // Because this returns null, the base class attaches no table listeners in
        // setPreviewVisible; subclasses override it to supply one listener per table.
        return null;
    }
}
