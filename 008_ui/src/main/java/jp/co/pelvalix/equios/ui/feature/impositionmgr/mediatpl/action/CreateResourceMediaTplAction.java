/*
 * Supplies the media-template specifics to an inherited create action: the default new name, the
 * shared temporary folder, the language resource, and a create response carrying a
 * MediaTplResourceImageRenamer. showDialog opens an imposition editor from the panel's factory in
 * CREATE mode for the selected directory type. On OK it returns the entered name after adding it
 * to the panel's update-name list and writing the operation log. Otherwise it returns null.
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
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCreateResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCreateResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail.MediaTplResourceImageRenamer;

/**
 * メディアテンプレート・作成アクションクラスです
 * 
 */
public class CreateResourceMediaTplAction extends AbstractCreateResourceImageAction {

	/**
	 * コンストラクタ
	 * 
	 * @param aPanel
	 * @param aAuthKey
	 */
	public CreateResourceMediaTplAction(AbstractImpManagerPanel aPanel, AuthorizationKey aAuthKey) {
		super(aPanel, aAuthKey);
		// Starts disabled; the overridden setEnabled turns false into false regardless of
		// enabled().
		setEnabled(false);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param aPanel
	 * @param aAuthKey
	 * @param aTestId
	 */
	public CreateResourceMediaTplAction(AbstractImpManagerPanel aPanel, AuthorizationKey aAuthKey, String aTestId) {
		super(aPanel, aAuthKey, aTestId);
		setEnabled(false);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getClassName() {
        return CreateResourceMediaTplAction.class.getSimpleName();
    }

    /**
	 * {@inheritDoc}
	 */
    @Override
    protected String getNewName() {
        // The default name uses key word.NewMediaTpl from the same impositionmgr.res resource that
        // getLangResource returns.
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.NewMediaTpl");
    }
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getTemporaryFolderPath() {
		// Same folder as the copy and edit actions: the work temp directory, the
		// tempfolder.NewMediaTpl value and a trailing separator, canonicalized.
		return ClientConfigMap.getCanonicalPath(
				 ClientConfigMap.getWorkDirTemp() + File.separator 
				 + getSyeResource().getPropertyString("tempfolder.NewMediaTpl") + File.separator);
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    protected String showDialog(String aName, boolean aBlank) {
        MediaTplManagerPanel impPanel = (MediaTplManagerPanel) getPanel();
        String impType = impPanel.getSelectedDirectoryPanelType();
        IImpEditor theDlg = null;
        String result = null;

        // When aBlank is true no editor is created, theDlg stays null and the method returns null.
        if (!aBlank) {
            // 帳合見本編集ダイアログの表示
            theDlg = impPanel.getImpDlgFactory().createDlg(this.getWindowAncestor(), getTemporaryFolderPath(), aName,
                            IImpEditor.MODE.CREATE, impType);
        }

        // The factory may yield null; then no dialog is shown and null is returned.
        if (theDlg != null) {
            // Only an OK return produces a name; any other return leaves result null and skips
            // both the name list and the log.
            if (theDlg.showDlg() == IImpEditor.RETURN.OK) {
                result = theDlg.getNewName();
                
                // Adding the name of imposition to imp name list
                ((MediaTplManagerPanel) getPanel()).addUpdateNameList(result);

                // The log entry holds just the single new name returned by the dialog.
                writeOperationLog("Plate/Sheet Template", "eqlog.MediaTemplate.Create", new String[]{result}, "create plate/sheet template");
            }
        }
        return result;
    }
           
    /**
     * {@inheritDoc}
     */
    @Override
    protected AbstractResourceImageOperationResponse createResponse() {
        ResourceImageCreateResponse theResponse = new ResourceImageCreateResponse();
        // The renamer is attached before the response is returned, so every create response
        // carries a fresh MediaTplResourceImageRenamer.
        theResponse.setRenamer(new MediaTplResourceImageRenamer());
        return theResponse;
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
        // Combines the flag with enabled(), which always returns true here, so the flag alone
        // decides.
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
