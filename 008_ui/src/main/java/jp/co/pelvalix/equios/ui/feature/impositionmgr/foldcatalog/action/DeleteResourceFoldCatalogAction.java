/*
 * Deletes fold catalog resources from the imposition manager by supplying hooks to the generic
 * delete-resource-image action. The enabled state and the per-item canDelete check both allow
 * deletion only while the target directory panel is the custom table panel, so catalogs listed in
 * other panels cannot be removed. The names of deleted catalogs are written to the operation log.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator.CustomTablePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractDeleteResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageDeleteResponse;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

public class DeleteResourceFoldCatalogAction extends
		AbstractDeleteResourceImageAction {

	public DeleteResourceFoldCatalogAction(AbstractImpManagerPanel panel, AuthorizationKey authorizationKey) {
		super(panel, authorizationKey);
		setEnabled(false);
	}

	public DeleteResourceFoldCatalogAction(AbstractImpManagerPanel panel, AuthorizationKey authorizationKey, String id) {
		super(panel, authorizationKey, id);
		setEnabled(false);
	}

	@Override
	protected String getClassName() {
		return DeleteResourceFoldCatalogAction.class.getSimpleName();
	}

	@Override
	protected boolean canDelete(ResourceImage removeDatum) {
		// The result does not depend on removeDatum: every item passes or fails together, based
		// only on whether the target panel is a CustomTablePanel, and a null panel fails.
		boolean isEnabled = false;
		if(getTargetDirectoryPanel() instanceof CustomTablePanel){
			isEnabled = true;
		}
		return isEnabled;
	}

	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		return new ResourceImageDeleteResponse();
	}
	
	@Override
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A requested true still leaves the action disabled unless enabled() finds the custom
		// table panel.
		super.setEnabled((enabled && enabled()));
	}

	protected boolean enabled() {
		boolean isEnabled = false;
		if(getTargetDirectoryPanel() instanceof CustomTablePanel){
			isEnabled = true;
		}
		return isEnabled;
	}

	@Override
	protected void writeOperationLog(String[] name) {
		// Passes the names array unchanged to the shared log writer under the delete message key.
		writeOperationLog("Fold Catalog",
				"eqlog.FoldCatalog.Delete",
				name,
				"delete fold catalog");		
	}

}
