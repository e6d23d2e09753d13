/*
 * Opens an existing fold catalog in the fold catalog editor from the imposition manager.
 * getOpenMode picks EDIT when the target directory panel is the custom table panel and VIEW for
 * any other panel. showDialogInViewMode and showDialogInEditMode open the editor in the matching
 * mode on the shared temporary folder. Only an edit that ends with result 0 puts the name on the
 * manager panel's update list, writes an operation log and returns the name; view mode records
 * nothing.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.action;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorDialog;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator.CustomTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.dialog.FoldCatalogManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractEditResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageEditResponse;

/**
 * リソース編集を行います。
 *
 */
public class EditResourceFoldCatalogAction extends AbstractEditResourceImageAction {

	public EditResourceFoldCatalogAction(AbstractImpManagerPanel panel, AuthorizationKey authorizationKey) {
		super(panel, authorizationKey);
		setEnabled(false);
	}

	public EditResourceFoldCatalogAction(AbstractImpManagerPanel panel, AuthorizationKey authorizationKey, String id) {
		super(panel, authorizationKey, id);
		setEnabled(false);
	}

	@Override
	protected String getClassName() {
		return EditResourceFoldCatalogAction.class.getSimpleName();
	}

	@Override
	protected String getTemporaryFolderPath() {
		return ClientConfigMap.getCanonicalPath(
                ClientConfigMap.getWorkDirTemp() + File.separator
				+ getSyeResource().getPropertyString("tempfolder.NewFoldCatalog") + File.separator);
	}

	@Override
	protected DIALOG_MODE getOpenMode() {
		// A null target panel fails the instanceof test and so also gets VIEW.
		if(getTargetDirectoryPanel() instanceof CustomTablePanel){
			return DIALOG_MODE.EDIT;
		}
		return DIALOG_MODE.VIEW;
	}

	@Override
	protected void showDialogInViewMode(String name) {
		// The editor's owner is the window ancestor, typed as JFrame when it is one and cast to
		// JDialog otherwise.
		FoldCatalogEditorDialog editor = null;
		if (getWindowAncestor() instanceof JFrame) {
			editor = new FoldCatalogEditorDialog((JFrame)getWindowAncestor());
		} else {
			editor = new FoldCatalogEditorDialog((JDialog)getWindowAncestor());
		}
		// mode 2: view only
		editor.showDlg(2, name, getTemporaryFolderPath());
	}

	@Override
	protected String showDialogInEditMode(String name) {
		FoldCatalogEditorDialog editor = null;
		if (getWindowAncestor() instanceof JFrame) {
			editor = new FoldCatalogEditorDialog((JFrame)getWindowAncestor());
		} else {
			editor = new FoldCatalogEditorDialog((JDialog)getWindowAncestor());
		}

		// mode 1: edit, result 0: OK
		if (editor.showDlg(1, name, getTemporaryFolderPath()) == 0) {
			// Only a non-null name goes on the update list, which requires the owning panel to be
			// a FoldCatalogManagerPanel; the log entry is written either way.
			if (name != null) ((FoldCatalogManagerPanel)getPanel()).addUpdateNameList(name);
			writeOperationLog("Fold Catalog",
					"eqlog.FoldCatalog.Edit",
					new String[]{name},
					"edit fold catalog");

			// Returns the name that was passed in, while the null below means the editor did not
			// return 0.
			return name;
		}

		return null;
	}

	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		return new ResourceImageEditResponse();
	}

	@Override
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}


	@Override
	public void setEnabled(boolean enabled) {
		// enabled() always returns true here, so the requested state passes through unchanged;
		// catalogs outside the custom table panel are opened read-only through VIEW instead of
		// disabling the action.
		super.setEnabled((enabled && enabled()));
	}

	protected boolean enabled() {
		return true;
	}

}
