/*
 * Renames fold catalog resources by reusing the generic rename action with the fold catalog copy
 * response created in rename mode. It uses the same name byte limit, temporary folder and language
 * resource as the copy action. The action can be enabled only while the target directory panel is
 * the custom table panel, and the new names are logged under the rename message key.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.action;

import java.io.File;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator.CustomTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.dialog.FoldCatalogManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.response.ResourceFoldCatalogCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractRenameResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;

public class RenameResourceFoldCatalogAction extends AbstractRenameResourceImageAction {

	public RenameResourceFoldCatalogAction(AbstractImpManagerPanel panel, AuthorizationKey authorizationKey) {
		super(panel, authorizationKey);
		setEnabled(false);
	}

	public RenameResourceFoldCatalogAction(AbstractImpManagerPanel panel, AuthorizationKey authorizationKey, String id) {
		super(panel, authorizationKey, id);
		setEnabled(false);
	}

	@Override
	protected int getMaxByteLengthOfName() {
		// The limit is read from the same max.byte.length.imp.name property as the copy action, so
		// a copied name and a renamed name face the same byte bound.
		return SysResourceHolder.getCommonResource()
			.getPropertyInt("max.byte.length.imp.name");
	}

	@Override
	protected String getTempFolderPath() {
		return ClientConfigMap.getCanonicalPath(
                ClientConfigMap.getWorkDirTemp() + File.separator
					+ getSyeResource().getPropertyString("tempfolder.NewFoldCatalog") + File.separator);
	}

	@Override
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}

	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		// true selects rename behaviour in the shared copy response, where the copy action passes
		// false; the cast requires the owning panel to be a FoldCatalogManagerPanel.
		final AbstractResourceImageOperationResponse response = new ResourceFoldCatalogCopyResponse(true);
		((ResourceFoldCatalogCopyResponse) response).setPanel((FoldCatalogManagerPanel)getPanel());
		return response;
	}

	@Override
	protected String getClassName() {
		return RenameResourceFoldCatalogAction.class.getSimpleName();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Because && short-circuits, the constructor's false disables the action without calling
		// enabled().
		super.setEnabled((enabled && enabled()));
	}

	protected boolean enabled() {
		boolean isEnabled = false;
		// A null target panel or any other panel type leaves the result false.
		if(getTargetDirectoryPanel() instanceof CustomTablePanel){
			isEnabled = true;
		}
		return isEnabled;
	}

	@Override
	protected void writeOperationLog(ArrayList<String> newNameList) {
		// The new-name list becomes an array of the same length, so one renamed catalog gives a
		// one-element array.
		writeOperationLog("Fold Catalog",
				"eqlog.FoldCatalog.Rename",
				newNameList.toArray(new String[newNameList.size()]),
				"copy fold catalog");

	}

}
