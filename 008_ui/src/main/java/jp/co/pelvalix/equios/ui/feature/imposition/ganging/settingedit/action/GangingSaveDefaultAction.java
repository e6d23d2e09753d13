/*
 * Adapts the shared save-as-defaults action to the ganging settings dialog. It changes two things:
 * when the action is enabled, which depends on the dialog's edit type, and the success message,
 * which is one fixed localized text.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.settingedit.action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.SaveDefaultAction;

/**
 * 面付け設定保存のアクションクラス(GANG)
 *
 */
public class GangingSaveDefaultAction extends SaveDefaultAction {

    /**
     * コンストラクタ
     * @param dlg ダイアログ
     */
    public GangingSaveDefaultAction(final ImpSettingEditDlg dlg) {
        super(dlg);
    }

    @Override
    protected boolean enabled() {
        // Enabled when a frame exists and its edit type is anything other than BASIC; with no
        // frame the action stays disabled.
        if (getFrame() != null && getFrame().getEditType() != ImpSettingEditDlg.EDIT_TYPE.BASIC) {
            return true;
        }
        return false;
    }

    /**
     * 言語リソースを取得します。
     */
    private static LangResource getResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    @Override
    protected String getSucceededMessage(final String setName) {
        // setName is ignored, so every successful save shows the same msg.inf.SavedAsDefaults text
        // from the imposition resource bundle.
        return getResource().getProperty("msg.inf.SavedAsDefaults");
    }
}
