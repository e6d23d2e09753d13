/*
 * Creates a new fold catalog resource from the imposition manager. showDialog first shows a start
 * dialog that collects the catalog name, then opens the fold catalog editor in create mode on the
 * shared temporary folder. Only when both dialogs end with OK does it add the name to the
 * repository history, put it on the manager panel's update list, write an operation log and return
 * the name; any cancel returns null. The action can be enabled only while the target directory
 * panel is the custom table panel.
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
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.dialog.FoldCatalogCreateStartDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogRepository;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator.CustomTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.dialog.FoldCatalogManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCreateResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCreateResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail.FoldCatalogResourceImageRenamer;

/**
 * 新規折記号リソース作成を行います。
 *
 */
public class CreateResourceFoldCatalogAction extends AbstractCreateResourceImageAction {

	private IImpEditor mImpEditDlg;

	public CreateResourceFoldCatalogAction(AbstractImpManagerPanel panel, AuthorizationKey authorizationKey) {
		super(panel, authorizationKey);
		setEnabled(false);
	}

	public CreateResourceFoldCatalogAction(AbstractImpManagerPanel panel, AuthorizationKey authorizationKey, String id) {
		super(panel, authorizationKey, id);
		setEnabled(false);
	}

	@Override
	protected String getClassName() {
		return CreateResourceFoldCatalogAction.class.getSimpleName();
	}

	@Override
	protected String getNewName() {
		// The default name is the word.NewImposition text from the imposition manager language
		// resource.
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.NewImposition");
	}

	@Override
	protected String getTemporaryFolderPath() {
		return ClientConfigMap.getCanonicalPath(
                ClientConfigMap.getWorkDirTemp() + File.separator
					+ getSyeResource().getPropertyString("tempfolder.NewFoldCatalog") + File.separator);
	}

	@Override
	protected String showDialog(String name, boolean isImposition) {
		FoldCatalogCreateStartDialog sDlg = null;
		// Each dialog needs a typed owner: a JFrame ancestor is passed as a JFrame, and any other
		// ancestor is cast to JDialog.
		if (getWindowAncestor() instanceof JFrame) {
			sDlg = new FoldCatalogCreateStartDialog((JFrame)getWindowAncestor());
		} else {
			sDlg = new FoldCatalogCreateStartDialog((JDialog)getWindowAncestor());
		}
		sDlg.setVisible(true);
		// If the start dialog is not confirmed, the editor is never opened and the method falls
		// through to return null.
		if (sDlg.isReturnOK()) {
			FoldCatalogEditorDialog editor = null;
			if (getWindowAncestor() instanceof JFrame) {
				editor = new FoldCatalogEditorDialog((JFrame)getWindowAncestor());
			} else {
				editor = new FoldCatalogEditorDialog((JDialog)getWindowAncestor());
			}
			// mode 0: create new, result 0: OK
			if(editor.showDlg(0, sDlg.getFoldCatalogName(), getTemporaryFolderPath()) == 0){
				// The name is read from the start dialog again after the editor closes; a null
				// name skips the history and update-list steps, but the log entry and the return
				// value still use the dialog's value.
				final String foldCatalogName = sDlg.getFoldCatalogName();
				if(foldCatalogName != null) FoldCatalogRepository.addHistory(foldCatalogName);
				// Putting the name on the update list requires the owning panel to be a
				// FoldCatalogManagerPanel.
				if(foldCatalogName != null) ((FoldCatalogManagerPanel)getPanel()).addUpdateNameList(foldCatalogName);
				writeOperationLog("Fold Catalog",
						"eqlog.FoldCatalog.Create",
						new String[]{sDlg.getFoldCatalogName()},
						"create fold catalog");
				return sDlg.getFoldCatalogName();
			}
		}

		return null;
	}

	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		ResourceImageCreateResponse response = new ResourceImageCreateResponse();
		// Attaches the fold-catalog-specific renamer to the generic create response.
		response.setRenamer(new FoldCatalogResourceImageRenamer());
		return response;
	}

	@Override
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A requested true takes effect only when enabled() also holds, so the constructor's false
		// never consults the target panel.
		super.setEnabled((enabled && enabled()));
	}

	protected boolean enabled() {
		boolean isEnabled = false;
		// Creation is allowed only in the custom table panel; any other target panel, or null
		// (instanceof is false for null), leaves the action disabled.
		if(getTargetDirectoryPanel() instanceof CustomTablePanel){
			isEnabled = true;
		}
		return isEnabled;
	}
}
