/*
 * Supplies the ticket-specific parts of creating a resource image: the default new name, the
 * temporary folder, the edit dialog and a plain create response. showDialog opens TicketEditDlg in
 * new or copy mode on the temporary folder. It returns the saved ticket name, or null when the
 * dialog ends with any other result. Like the other ticket actions, it starts disabled and fires
 * enabled changes only when the value changes.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.action;

import java.io.File;

import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCreateResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCreateResponse;
import jp.co.pelvalix.equios.ui.feature.ticket.TicketEditDlg;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketPanel;

/**
 * チケットイメージ用 新規作成イベント
 *
 */
public class CreateResourceTicketAction extends AbstractCreateResourceImageAction {

    /** クラス名 */
    private static final String CLASS_NAME = "CreateResourceTicketAction";

    /**
     * コンストラクタ
     *
     * @param i_Dlg ダイアログ
     * @param i_key 権限キー
     */
    public CreateResourceTicketAction(AbstractTicketPanel i_Dlg, AuthorizationKey i_key) {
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
    public CreateResourceTicketAction(AbstractTicketPanel i_Dlg, AuthorizationKey i_key, String i_Name) {
        super(i_Dlg, i_key, i_Name);
        setEnabled(false);
    }

    @Override
    protected String getClassName() {
        return CLASS_NAME;
    }

    @Override
    protected String getNewName() {
        // Looks up word.NewTicket in the ticket manager language resource, the same resource
        // getLangResource returns.
        return getLangResource().getProperty("word.NewTicket");
    }

    /**
     * テンポラリフォルダのパスを返す
     *
     * @return テンポラリフォルダのパス
     */
    @Override
    protected String getTemporaryFolderPath() {
        // Built the same way as in the copy action, from the temporary work directory, the
        // tempfolder.ticket subfolder and a trailing separator, then canonicalized; the edit
        // dialog is shown on this folder.
        return ClientConfigMap.getCanonicalPath(
                ClientConfigMap.getWorkDirTemp()
                + File.separator
                + getSyeResource().getPropertyString("tempfolder.ticket")
                + File.separator);
    }

    @Override
    protected String showDialog(String i_DefaultValue, boolean i_ForCopy) {
            TicketEditDlg ticketEditDlg = null;
            int nDialogResult = -1;
            // チケット種別
            int ticketKind = -1;
            // The panel's isDealPageTicket picks the kind passed to the dialog: 25 when true, 26
            // otherwise.
            if (((AbstractTicketPanel) getPanel()).isDealPageTicket()) {
                ticketKind = 25;
            } else {
                ticketKind = 26;
            }

            // 編集ダイヤログを生成 (新規作成: 1, コピー: 2)
            if (!i_ForCopy) {
                ticketEditDlg = new TicketEditDlg(getWindowAncestor(), 1, ClientRepository.getInstance().getServerInfoAccessor());
            } else {
                ticketEditDlg = new TicketEditDlg(getWindowAncestor(), 2, ClientRepository.getInstance().getServerInfoAccessor());
            }
            // ダイヤログ結果が2の場合のみ保存されたチケット名を返す
            nDialogResult = ticketEditDlg.show(getTemporaryFolderPath(), ticketKind, i_DefaultValue);
            // For example, a dialog that ends with result 2 yields getSavedTicketName(), while a
            // result of 1 or -1 yields null.
            if (2 == nDialogResult) {
                return ticketEditDlg.getSavedTicketName();
            } else {
                return null;
            }
        }

    @Override
    protected AbstractResourceImageOperationResponse createResponse() {
        return new ResourceImageCreateResponse();
    }

    @Override
    protected LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/ticketmgr/ticketmgr.res");
    }

    @Override
    public void setEnabled(boolean newValue) {
        // Same guarded update as the other ticket actions: no event is fired when the value is
        // unchanged.
        boolean oldValue = this.enabled;
        if (oldValue != newValue) {
            this.enabled = newValue;
            firePropertyChange("enabled", Boolean.valueOf(oldValue), Boolean
                    .valueOf(newValue));
        }
    }

}
