/*
 * Supplies the basic settings tab of the job property dialog to the shared view framework.
 * getViewComponent builds the panel on its first call, using the parent dialog's template flag and
 * line help, and caches it. setEditableAllItems passes the flag on to that same cached panel,
 * building it first if it does not exist yet.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.basicsetting;

import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;

/**
 * 基本設定Viewクラス。
 * <p>
 */
class BasicSettingView extends AbstJobPropertyView {

    /** 基本設定パネル画面クラス */
    private BasicSettingPanel mPanel;

    /**
     * 基本設定View。
     * @param pd 親ダイアログ
     * @param ctrl コントローラ
     */
    public BasicSettingView(JobPropertyDialog pd, AbstJobPropertyCtrl ctrl) {
        super(pd, ctrl);
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView#getViewComponent()
     */
    @Override
    public BasicSettingPanel getViewComponent() {
        if (mPanel == null) {
            // The template flag is read only once, so later changes to the dialog's template state
            // do not reach the cached panel.
            mPanel = new BasicSettingPanel(getParentDialog().isJobTemplate(),
                    getParentDialog().getLineHelp());

        }
        return mPanel;
    }

    /**
     * 基本設定画面の各項目をEdit可能、不可能に切り替えます。
     * <p>
     * @param enable 切替フラグ
     */
    @Override
    protected void setEditableAllItems(boolean enable) {
        getViewComponent().setEditableAllItems(enable);
    }

}
