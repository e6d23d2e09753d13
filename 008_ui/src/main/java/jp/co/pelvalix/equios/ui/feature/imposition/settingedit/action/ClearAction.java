/*
 * Clears page details in the imposition settings dialog once the user confirms a warning. On
 * confirmation it asks the imposition service to update all settings, applies them to the dialog
 * again, and refreshes the control state of the board currently shown.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ページフィールドをクリアするActionイベント処理。<br>
 * <br>
 *
 */
public class ClearAction
        extends AbstractAuthorizedAction {

    /**
     * Static, so the resource is loaded once for the class and can be used in the super
     * constructor call, which an instance field cannot.
     */
    private static LangResource mResource = LangResourceHolder.getResource("/feature/imposition/imposition.res");
    private ImpSettingEditDlg mFrame;

    /**
     * コンストラクタ。
     *
     * @param frame
     */
    public ClearAction(ImpSettingEditDlg frame) {
        super(new AuthorizationKey(),
                mResource.getProperty("word.ClearPageDetail"));
        putValue(SHORT_DESCRIPTION,
                mResource.getProperty("word.ClearPageDetail"));

        mFrame = frame;
    }

    /**
     * {@inheritDoc}<br>
     * 確認ダイアログを表示し、承諾された場合は全ての設定を更新して画面に反映する。<br>
     */
    public void actionPerformed(ActionEvent e) {
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --",
                "actionPerformed(ActionEvent)", "ClearAction"));

        int ret = JOptionPaneEx.showExDialog(mFrame,
                                             mResource.getProperty("msg.war.ClearPageProperty"),
                                             2,
                                             0,
                                             mResource.getProperty("word.Warning"),
                                             false,
                                             false,
                                             "",
                                             null);
        // Only a dialog result of 0 clears the details. Any other result leaves everything
        // unchanged.
        if (ret == 0) {
        	// 全てを更新
        	mFrame.getModel().getEQImpositionService().updateImpositionAll();

        	// 画面に反映
        	mFrame.applyParam(false);
        	// The current board's manager must be an AbstractImpositionSettingManager, or this
        	// cast throws ClassCastException. The refresh runs whatever applyParam returned.
        	AbstractImpositionSettingManager impNup = (AbstractImpositionSettingManager)mFrame.getSettingBoardManager().getCurrentBoard().getManager();
        	impNup.setControlState();
        }

        // logging
        LoggerHolder.getLogger().notice(new LogMessage("-- end --",
                "actionPerformed(ActionEvent)", "ClearAction"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean flag) {
        // enabled() returns true, so the flag passes through unchanged.
        super.setEnabled(flag && enabled());
    }

    /**
     * 当Actionが有効かどうかを判定する。<br>
     *
     * @return 有効無効を返す。
     * @li true : 有効
     * @li false : 無効
     */
    private boolean enabled() {
        return true;
    }

}
