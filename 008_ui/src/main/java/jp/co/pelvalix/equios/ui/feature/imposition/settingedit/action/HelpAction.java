/*
 * Handles the Help button by opening the online manual at the path given to the constructor. The
 * path is logged before the viewer is called.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.unit.external.ExternalApplicationSelector;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [ヘルプ]ボタンのActionイベント処理。<br>
 * <br>
 *
 */
public class HelpAction
        extends AbstractAuthorizedAction {

    private LangResource mResource = LangResourceHolder.getResource("/feature/imposition/imposition.res");
    /**
     * Kept as given and passed unchanged to ExternalApplicationSelector.viewHtml on each press.
     */
    private String mOnlineManualPath;
    private ImpSettingEditDlg mFrame;

    /**
     * コンストラクタ。
     *
     * @param frame
     * @param onlineManualPath
     */
    public HelpAction(ImpSettingEditDlg frame, String onlineManualPath) {
        // Instance fields are not yet set during the super call, so the label is fetched from the
        // resource holder directly.
        super(new AuthorizationKey(),
              LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Help"));
        putValue(SHORT_DESCRIPTION, mResource.getProperty("word.Help"));

        mFrame = frame;
        mOnlineManualPath = onlineManualPath;
    }

    /**
     * {@inheritDoc}<br>
     * オンラインマニュアルのHTMLを表示する。<br>
     */
    public void actionPerformed(ActionEvent e) {
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --",
                "actionPerformed(ActionEvent)", "HelpAction"));

        // Logs the exact path handed to the viewer, which helps trace a manual that fails to open.
        LoggerHolder.getLogger().notice(new LogMessage("show Online Manual. : " + mOnlineManualPath, "actionPerformed(ActionEvent)", getClass().getName()));

        // オンラインマニュアル表示
        ExternalApplicationSelector.viewHtml(mOnlineManualPath);

        // logging
        LoggerHolder.getLogger().notice(new LogMessage("-- end --",
                "actionPerformed(ActionEvent)", "HelpAction"));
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
