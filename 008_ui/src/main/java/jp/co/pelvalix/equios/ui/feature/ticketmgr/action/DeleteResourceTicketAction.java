/*
 * Supplies the ticket-specific parts of deleting a resource image, chiefly canDelete, which keeps
 * auto-setting tickets on the local tab from being deleted. It reaches the local list panel
 * through the dialog's directory base panel. It then compares each resource name with the main and
 * sub auto-setting ticket names held by that list's table model. The action starts disabled and
 * reports enabled changes only when the value actually changes.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractDeleteResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageDeleteResponse;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.AbstractTicketListBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.LocalTicketPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.model.ResourceTicketTableModel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketPanel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * リソース削除用のアクション
 *
 */
public class DeleteResourceTicketAction extends AbstractDeleteResourceImageAction {

    /** クラス名 */
    private static final String CLASS_NAME = "DeleteResourceTicketAction";

    /**
     * コンストラクタ
     *
     * @param i_Dlg ダイアログ
     * @param i_key 権限キー
     */
    public DeleteResourceTicketAction(AbstractTicketPanel i_Dlg, AuthorizationKey i_key) {
        super(i_Dlg, i_key);
        setEnabled(false);
    }

    /**
     * コンストラクタ
     *
     * @param i_Dlg ダイアログ
     * @param i_key 権限キー
     * @param i_Name 名称
     */
    public DeleteResourceTicketAction(AbstractTicketPanel i_Dlg, AuthorizationKey i_key, String i_Name) {
        super(i_Dlg, i_key, i_Name);
        setEnabled(false);
    }

    @Override
    protected String getClassName() {
        return CLASS_NAME;
    }


    @Override
    protected boolean canDelete(ResourceImage ri) {
        // ローカルタブの場合、自動設定情報として定義されているリソースの場合は削除対象に含めない
        if (getPanel().getDirectoryBasePanel() instanceof AbstractTicketListBasePanel) {
            // The casts assume that the local list is a LocalTicketPanel whose table model is a
            // ResourceTicketTableModel; any other type throws ClassCastException.
            LocalTicketPanel localImageListPanelBase = (LocalTicketPanel) ((AbstractTicketListBasePanel) getPanel()
                    .getDirectoryBasePanel()).getLocalList();
            ResourceTicketTableModel model = (ResourceTicketTableModel) localImageListPanelBase.getTable().getModel();
            // Names are compared with equals, so the match is exact and case-sensitive. For
            // example, with the local list selected and a main auto-setting name equal to ri's
            // name, the result is false. When the local list is not selected, every resource
            // passes.
            if (localImageListPanelBase.isSelected()
                    && (ri.getName().equals(model.getMainAutoSettingTicketName())
                            || ri.getName().equals(model.getSubAutoSettingTicketName()))) {
                return false;
            }
        }
        // Also reached when the directory base panel is not an AbstractTicketListBasePanel, so
        // such panels add no restriction here.
        return true;
    }

    @Override
    protected AbstractResourceImageOperationResponse createResponse() {
        return new ResourceImageDeleteResponse();
    }

    @Override
    protected LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/ticketmgr/ticketmgr.res");
    }

    @Override
    public void setEnabled(boolean newValue) {
        // Guarded update: the event fires only when the new value differs from the current one.
        boolean oldValue = this.enabled;
        if (oldValue != newValue) {
            this.enabled = newValue;
            firePropertyChange("enabled", Boolean.valueOf(oldValue), Boolean
                    .valueOf(newValue));
        }
    }

}
