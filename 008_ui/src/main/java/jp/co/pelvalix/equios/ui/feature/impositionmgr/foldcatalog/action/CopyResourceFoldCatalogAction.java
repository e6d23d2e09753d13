/*
 * Copies fold catalog resources in the imposition manager by filling in the hooks of the generic
 * copy-resource-image action. Those hooks supply a name byte limit from the system properties, a
 * temporary folder under the client work directory, the imposition manager language resource, a
 * copy response bound to the manager panel, and the custom table panel as the copy destination.
 * Enabling goes through setEnabled, which ANDs the requested state with enabled(); in this class
 * that check adds no extra condition. Each completed copy is written to the operation log with the
 * new names.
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
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator.FoldCatalogBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.dialog.FoldCatalogManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.response.ResourceFoldCatalogCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCopyResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;

public class CopyResourceFoldCatalogAction extends AbstractCopyResourceImageAction {

	public CopyResourceFoldCatalogAction(AbstractImpManagerPanel panel,
			AuthorizationKey authorizationKey) {
		super(panel, authorizationKey);
		// Starts disabled; because && short-circuits, passing false to the override below never
		// calls enabled().
		setEnabled(false);
	}

	public CopyResourceFoldCatalogAction(AbstractImpManagerPanel panel,
			AuthorizationKey authorizationKey,String id) {
		super(panel, authorizationKey,id);
		setEnabled(false);
	}

	@Override
	protected String getClassName() {
		return CopyResourceFoldCatalogAction.class.getSimpleName();
	}

	@Override
	protected int getMaxByteLengthOfName() {
		// Fold catalog names share the imposition-name byte limit, read as an int from the common
		// system resource under max.byte.length.imp.name.
		return SysResourceHolder.getCommonResource()
			.getPropertyInt("max.byte.length.imp.name");
	}

	@Override
	protected String getTempFolderPath() {
		// Joins the work temp directory, a separator, the configured folder name and a trailing
		// separator, then canonicalizes the result; the create, edit and rename actions use the
		// same tempfolder.NewFoldCatalog key, so all four work in one folder.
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
		// false marks a copy, where the rename action passes true; the cast throws
		// ClassCastException unless the owning panel is a FoldCatalogManagerPanel.
		AbstractResourceImageOperationResponse response = new ResourceFoldCatalogCopyResponse(false);
		((ResourceFoldCatalogCopyResponse)response).setPanel((FoldCatalogManagerPanel)getPanel());
		return response;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The action ends up enabled only when the caller asks for it and enabled() also returns
		// true.
		super.setEnabled((enabled && enabled()));
	}

	protected boolean enabled() {
		return true;
	}

	@Override
	protected AbstractDirectoryPanel getCopyTargetPanel() {
		// Copies always land in the custom table panel of the fold catalog base panel, so the
		// directory base panel must be a FoldCatalogBasePanel for the cast to succeed.
		return ((FoldCatalogBasePanel)getDirectoryBasePanel()).getCustomTablePanel();
	}

	@Override
	protected void writeOperationLog(ArrayList<String> newNameList) {
		// Converts the list to an array of the same length, so two new names give a two-element
		// array, and logs it under the copy message key.
		writeOperationLog("Fold Catalog",
				"eqlog.FoldCatalog.Copy",
				newNameList.toArray(new String[newNameList.size()]),
				"copy fold catalog");
	}

}
