/*
 * Creates a new imposition template by opening the imposition editor dialog in CREATE mode on a
 * temporary folder and returning the name the user confirmed. The dialog is kept in a field
 * between showDialog calls so it can be reshown without being rebuilt, and disposeDialog or a
 * non-OK result clears and drops it. The rest of the flow lives in
 * AbstractCreateResourceImageAction; this class supplies the default name, temporary folder,
 * response with an imposition renamer, and enablement that excludes the HistoryTablePanel.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action;

import java.io.File;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.collaborator.HistoryTablePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCreateResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCreateResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail.ImpResourceImageRenamer;

/**
 * 面付けテンプレートの新規作成を表すクラスです. <br>
 * 
 */
public class CreateResourceImpAction extends AbstractCreateResourceImageAction {

	/* Dlg */
	private IImpEditor mImpEditDlg;

	/**
	 * コンストラクタ<br>
	 * 
	 * @param panel
	 *            パネル
	 * @param key
	 *            認可キー
	 */
	public CreateResourceImpAction(AbstractImpManagerPanel panel, AuthorizationKey key) {
		super(panel, key);
		// Starts disabled; the overridden setEnabled runs enabled() once super has set up the
		// panel.
		setEnabled(false);
	}

	public CreateResourceImpAction(AbstractImpManagerPanel panel, AuthorizationKey key, String name) {
		super(panel, key, name);
		setEnabled(false);
	}

	@Override
    protected String getClassName() {
		return CreateResourceImpAction.class.getSimpleName();
	}

	/** {@inheritDoc} */
	@Override
	protected String getNewName() {
		// The default name offered for a new template is the "word.NewImposition" text from the
		// imposition manager language resource.
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.NewImposition");
	}

	/** {@inheritDoc} */
	@Override
	protected String getTemporaryFolderPath() {
		// Same temporary folder as the copy and rename actions; the editor dialog is created on
		// this path.
		return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp() + File.separator
				+ getSyeResource().getPropertyString("tempfolder.NewImpositionTemplate") + File.separator);
	}

	/** {@inheritDoc} */
	@Override
	protected String showDialog(String inName, boolean inClear) {
		String retStr = null;
		// A new dialog is built when inClear is false or none is held; only when inClear is true
		// and a dialog survives from an earlier call is that dialog shown again, keeping its
		// contents.
		if (!inClear || mImpEditDlg == null) {
			mImpEditDlg = ((AbstractImpManagerPanel) getPanel()).getImpDlgFactory().createDlg(this.getWindowAncestor(), getTemporaryFolderPath(), inName, IImpEditor.MODE.CREATE, null);
		}
		// The factory result is checked, so a null dialog makes this method return null without
		// showing anything.
		if (mImpEditDlg != null) {
			IImpEditor.RETURN ret = mImpEditDlg.showDlg();
			if (ret == IImpEditor.RETURN.OK) {
				// On OK the dialog is kept, not cleared, so a later call with inClear true can
				// reuse it.
				retStr = mImpEditDlg.getNewName();
				writeOperationLog("Imposition Template", "eqlog.ImpTemplate.Create", new String[] { retStr }, "create imposition template");
			} else {
				// Any other result clears the dialog and drops the reference, so the next call
				// builds a fresh one and null is returned.
				mImpEditDlg.clear();
				mImpEditDlg = null;
			}
		}
		return retStr;
	}

	/** {@inheritDoc} */
	@Override
	protected void disposeDialog() {
		// Releases a dialog kept from an OK result; calling this when none is held does nothing.
		if (mImpEditDlg != null) {
			mImpEditDlg.clear();
			mImpEditDlg = null;
		}
	}

	/** {@inheritDoc} */
	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		ResourceImageCreateResponse responce = new ResourceImageCreateResponse();
		// The create response gets an ImpResourceImageRenamer attached before the base action uses
		// it.
		responce.setRenamer(new ImpResourceImageRenamer());
		return responce;
	}

	/** {@inheritDoc} */
	@Override
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}

	@Override
	public void setEnabled(boolean enable) {
		// An enable request only takes effect when enabled() is also true.
		super.setEnabled(enable && enabled());
	}

	protected boolean enabled() {
		// Template creation is blocked while the target directory panel is a HistoryTablePanel.
		if (getTargetDirectoryPanel() instanceof HistoryTablePanel) {
			return false;
		} else {
			return true;
		}
	}
}
