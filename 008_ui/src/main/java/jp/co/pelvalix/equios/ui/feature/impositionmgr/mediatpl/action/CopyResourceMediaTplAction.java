/*
 * Supplies the media-template specifics to an inherited copy action through overrides. These are
 * the name byte limit from the common system resource, a temporary folder under the client work
 * directory, the impositionmgr language resource, a copy response tied to the owning
 * MediaTplManagerPanel, and the operation-log entry built from the names that were copied.
 * Enabling goes through setEnabled, which combines the requested flag with enabled().
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action;

import java.io.File;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.dialog.MediaTplManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.response.ResourceMediaTplCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCopyResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;

/**
 * メディアテンプレート・コピーアクションクラスです
 * 
 */
public class CopyResourceMediaTplAction extends AbstractCopyResourceImageAction {

	/**
	 * コンストラクタ
	 * 
	 * @param aPanel
	 * @param aAuthKey
	 */
	public CopyResourceMediaTplAction(AbstractImpManagerPanel aPanel, AuthorizationKey aAuthKey) {
		super(aPanel, aAuthKey);
		// Starts disabled; because setEnabled is overridden, passing false here always yields
		// false whatever enabled() returns.
		setEnabled(false);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param aPanel
	 * @param aAuthKey
	 * @param aTestId
	 */
	public CopyResourceMediaTplAction(AbstractImpManagerPanel aPanel, AuthorizationKey aAuthKey, String aTestId) {
		super(aPanel, aAuthKey, aTestId);
		setEnabled(false);
	}
	
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getClassName() {
        return CopyResourceMediaTplAction.class.getSimpleName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMaxByteLengthOfName() {
        // The limit is read as an int from the common system resource key
        // max.byte.length.imp.name.
        return SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.name");
    }
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getTempFolderPath() {
		// Joins the work temp directory, the tempfolder.NewMediaTpl value and a trailing
		// separator, then canonicalizes; for example /w/tmp and mt give /w/tmp/mt/ before
		// canonicalization. The create and edit actions build the same path from the same key.
		return ClientConfigMap.getCanonicalPath(
			 ClientConfigMap.getWorkDirTemp() + File.separator 
			 + getSyeResource().getPropertyString("tempfolder.NewMediaTpl") + File.separator);
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    protected LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AbstractResourceImageOperationResponse createResponse() {
        ResourceMediaTplCopyResponse theResponse = new ResourceMediaTplCopyResponse(false);
        // The cast requires the panel given to the constructor to be a MediaTplManagerPanel; any
        // other AbstractImpManagerPanel subtype throws ClassCastException here.
        theResponse.setPanel((MediaTplManagerPanel) getPanel());
        return theResponse;
    }
    
    /**
     * コンポーネントの使用可能／使用不可を設定します
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        // Enabled only when both the flag and enabled() are true; enabled() returns true here, so
        // the flag alone decides.
        super.setEnabled(enabled && enabled());
    }
    
    /**
     * 処理の実行の可否
     * @return true であれば有効
     */
    protected boolean enabled() {
        return true;
    }

    /**
     * オペレーションログを出力します
     * @param theResultList 処理に成功したレコードの情報リスト
     */
    @Override
    protected void writeOperationLog(ArrayList<String> theResultList) {
        // Converts the list to an array of the same size, so an empty list gives an empty array;
        // the category label, log key and description are fixed for copies.
        writeOperationLog("Plate/Sheet Template", "eqlog.MediaTemplate.Copy", theResultList.toArray(new String[theResultList.size()]), "copy plate/sheet template");
    }
}
