/*
 * Handles the cancel button of an imposition manager dialog. actionPerformed stores CANCEL as the
 * panel's return value, hides the window that holds the panel, then writes a notice-level log
 * entry naming this class. The language resource, system resource and response hooks all return
 * null. setEnabled combines the requested state with enabled(), so an override of enabled() can
 * keep the action disabled.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * {@link AbstractImpManagerDlg}のキャンセルボタン押下時のアクションリスナーです。
 *
 */
public class CancelAction extends AbstractResourceImageAction {

    /**
     * コンストラクタ。<BR>
     * @param panel パネル
     */
    public CancelAction(AbstractDirectoryManagerPanel panel) {
        // The panel must also be an AbstractImpManagerPanel, because actionPerformed casts
        // getPanel() to that type to set the return value.
        super(panel, new AuthorizationKey());
    }

    /**
     * ダイアログをキャンセルします。<BR>
     * @param e アクションイベント
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        ((AbstractImpManagerPanel) getPanel()).setReturn(AbstractImpManagerDlg.RETURN.CANCEL);

        // ウインドウを閉じる
        getWindowAncestor().setVisible(false);

        // ログへの出力
        LoggerHolder.getLogger().notice(new LogMessage("Cancel action", "actionPerformed(ActionEvent)", getClassName()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getClassName() {
        // Supplies the simple name CancelAction, which actionPerformed puts into its log message.
        return CancelAction.class.getSimpleName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected LangResource getLangResource() {
        // スーパークラスResouceを適用する
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected SysResource getSyeResource() {
        // スーパークラスResouceを適用する
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AbstractResourceImageOperationResponse createResponse() {
        // 自身のレスポンスを使用しない
        return null;
    }

    /**
     * {@inheritDoc}<BR>
     * {@link #enabled()}の結果を共に設定します。
     */
    @Override
    public void setEnabled(boolean b) {
        // The action is enabled only when both hold: setEnabled(true) with enabled() returning
        // true enables it, while setEnabled(false) disables it whatever enabled() says.
        super.setEnabled(b && enabled());
    }

    /**
     * 実行可能かどうかを返します。
     * @return 常にtrue
     */
    protected boolean enabled() {
        // 常に可能
        return true;
    }

}
