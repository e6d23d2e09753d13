/*
 * Specializes an inherited edit action for media templates, opening the panel's imposition editor
 * for the selected directory type. getOpenMode selects EDIT, and showDialogInViewMode opens the
 * editor in VIEW mode without returning a result. showDialogInEditMode returns the new name only
 * after an OK close, and in that case also adds it to the panel's update-name list and writes the
 * operation log. Both dialog methods pass null as the name to the factory and use the same
 * temporary folder as the create and copy actions.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action;

import java.io.File;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.dialog.MediaTplManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractEditResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageEditResponse;

/**
 * メディアテンプレート・編集アクションクラスです
 * 
 */
public class EditResourceMediaTplAction extends AbstractEditResourceImageAction {

	/**
	 * コンストラクタ
	 * 
	 * @param aPanel
	 * @param aAuthKey
	 */
	public EditResourceMediaTplAction(AbstractImpManagerPanel aPanel, AuthorizationKey aAuthKey) {
		super(aPanel, aAuthKey);
		// Starts disabled; the overridden setEnabled keeps false as false.
		setEnabled(false);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param aPanel
	 * @param aAuthKey
	 * @param aActionCommand
	 */
	public EditResourceMediaTplAction(AbstractImpManagerPanel aPanel, AuthorizationKey aAuthKey, String aActionCommand) {
		super(aPanel, aAuthKey, aActionCommand);
		setEnabled(false);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getClassName() {
        return EditResourceMediaTplAction.class.getSimpleName();
    }
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getTemporaryFolderPath() {
		// Joins the work temp directory, tempfolder.NewMediaTpl and a trailing separator, then
		// canonicalizes; the create and copy actions build the same path.
		return ClientConfigMap.getCanonicalPath(
			 ClientConfigMap.getWorkDirTemp() + File.separator 
			 + getSyeResource().getPropertyString("tempfolder.NewMediaTpl") + File.separator);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    protected DIALOG_MODE getOpenMode() {
        // Editというモード
        return AbstractEditResourceImageAction.DIALOG_MODE.EDIT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void showDialogInViewMode(String aName) {
        // 選択された処理対象のタイプを取得
        MediaTplManagerPanel impPanel = (MediaTplManagerPanel) getPanel();
        // aName is not used here; the factory receives null for the name.
        String impType = impPanel.getSelectedDirectoryPanelType();
        
        // 帳合見本編集ダイアログの表示
        IImpEditor theDlg = impPanel.getImpDlgFactory().createDlg(this.getWindowAncestor(),
                             getTemporaryFolderPath(), null, IImpEditor.MODE.VIEW, impType);

        // ダイアログ クリエイトに失敗した場合は処理を行わない。
        if (theDlg != null) {
            // The return value of showDlg is ignored in view mode, and nothing is logged.
            theDlg.showDlg();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String showDialogInEditMode(String aName) {

        // 選択された処理対象のタイプを取得
        MediaTplManagerPanel impPanel = (MediaTplManagerPanel) getPanel();
        String impType = impPanel.getSelectedDirectoryPanelType();

        // 帳合見本編集ダイアログの表示
        IImpEditor theDlg = impPanel.getImpDlgFactory().createDlg(this.getWindowAncestor(),
                        getTemporaryFolderPath(), null, IImpEditor.MODE.EDIT, impType);
        if (theDlg != null) {
            // Only OK counts; cancel or any other return falls through to return null without
            // touching the name list or the log.
            if (theDlg.showDlg() == IImpEditor.RETURN.OK) {
                // Adding the name of imposition to imp name list
                ((MediaTplManagerPanel) getPanel()).addUpdateNameList(theDlg.getNewName());

                // getNewName is read again for the log entry and for the return value.
                writeOperationLog("Plate/Sheet Template", "eqlog.MediaTemplate.Edit", new String[]{theDlg.getNewName()}, "edit plate/sheet template");
                return theDlg.getNewName();
            }
        }
        else {
            // A dialog the factory could not create also gives null.
            return null;
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AbstractResourceImageOperationResponse createResponse() {
        return new ResourceImageEditResponse();
    }
    
	/**
	 * {@inheritDoc}
	 */
    @Override
    protected LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }

    /**
     * コンポーネントの使用可能／使用不可を設定します
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        // enabled() always returns true here, so the flag alone decides.
        super.setEnabled(enabled && enabled());
    }
    
    /**
     * 処理の実行の可否
     * @return true であれば有効
     */
    protected boolean enabled() {
        return true;
    }
}
