/*
 * Handles the OK button of an imposition manager dialog in the same way as the cancel action, but
 * with a different outcome: actionPerformed stores OK as the panel's return value, hides the
 * enclosing window and logs a notice. Unlike the cancel action, it supplies the imposition manager
 * language resource. The system resource and response hooks return null, and the inherited
 * setEnabled is kept unchanged.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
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
 * {@link AbstractImpManagerDlg}のOKボタン押下時のアクションリスナーです。
 *
 *
 */
public class OKAction extends AbstractResourceImageAction {

    /**
     * コンストラクタ。<BR>
     * @param panel パネル
     */
    public OKAction(AbstractDirectoryManagerPanel panel) {
        // The panel must also be an AbstractImpManagerPanel, since actionPerformed casts
        // getPanel() to that type.
        super(panel, new AuthorizationKey());
    }

    /**
     * ダイアログをOKします。<BR>
     * @param e アクションイベント
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        ((AbstractImpManagerPanel) getPanel()).setReturn(AbstractImpManagerDlg.RETURN.OK);

        // ウインドウを閉じる
        getWindowAncestor().setVisible(false);

        // ログへの出力
        LoggerHolder.getLogger().notice(new LogMessage("OK action", "actionPerformed(ActionEvent)", getClassName()));

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getClassName() {
        // Supplies the simple name OKAction, used as the class field of the log message.
        return OKAction.class.getSimpleName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected LangResource getLangResource() {
        // Loads the same imposition manager resource file that ImpMarkToolBar reads for its Import
        // label.
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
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

}
