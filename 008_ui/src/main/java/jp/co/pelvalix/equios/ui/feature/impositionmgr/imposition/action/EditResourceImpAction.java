/*
 * Opens an existing imposition template in the imposition editor, first downloading its packed
 * resource into the cache and copying the cached folder into an "imposition" temporary folder. The
 * download runs on its own thread as an AbstractJobResponse while a DefaultJobResponseWatcher
 * shows progress at 50 and 100; success is read from the job status once watcher.start() returns.
 * Templates in a HistoryTablePanel open in VIEW mode, and in edit mode a missing imposition edit
 * authorization also falls back to VIEW. Only an OK result in edit mode returns a name and writes
 * an operation log.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action;

import java.io.File;
import java.net.URL;
import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.collaborator.HistoryTablePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractEditResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageEditResponse;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * 面付けテンプレートの編集を表すクラスです. <br>
 * 
 */
public class EditResourceImpAction extends AbstractEditResourceImageAction {

	/**
	 * コンストラクタ<br>
	 * 
	 * @param panel
	 *            パネル
	 * @param key
	 *            認可キー
	 */
	public EditResourceImpAction(AbstractImpManagerPanel panel, AuthorizationKey key) {
		super(panel, key);
		// Starts disabled until a later setEnabled(true).
		setEnabled(false);
	}

	public EditResourceImpAction(AbstractImpManagerPanel panel, AuthorizationKey key, String name) {
		super(panel, key, name);
		setEnabled(false);
	}

	@Override
    protected String getClassName() {
		return EditResourceImpAction.class.getSimpleName();
	}

	/** {@inheritDoc} */
	@Override
    protected boolean downloadCacheToTempFolder(final String inTargetURL) {
		final String fileName = inTargetURL.substring(inTargetURL.lastIndexOf("/") + 1);
		final DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(getWindowAncestor(), getLangResource().getProperty("word.presetEditImposition"));
		// The progress dialog cannot be cancelled; the job has no cancel path.
		watcher.getProgressDialog().getBtnCancel().setVisible(false);
		watcher.getProgressDialog().getLblTarget().setText(fileName);
		// Determinate so the 50 and 100 values set by the job are shown as real progress.
		watcher.getProgressDialog().getProgressBar().setIndeterminate(false);

		AbstractJobResponse response = new AbstractJobResponse() {
			@Override
			@SuppressWarnings("unchecked")
			public void setArgumentList(List anArgmentList) {
			}

			// Runs on the worker thread and sets mStatus to COMPLETED only once both the download
			// and the folder copy have finished.
			public void run() {
				try {
					URL url = new URL(inTargetURL);
					// Fetches the zip resource first so that the cache lookup below can find the
					// file for the same URL.
					FileMgr.getZipResource(url);
					watcher.getProgressDialog().getProgressBar().setValue(50);
					// The cached copy of the same URL is looked up and its folder is copied in
					// full into getTemporaryFolderPath().
					File source = (new CacheFileMgr()).getCacheFile(new URL(inTargetURL), 1);
					FileOperation.CopyDir(source.getAbsolutePath(), getTemporaryFolderPath());
					watcher.getProgressDialog().getProgressBar().setValue(100);
					mStatus = JobResponseInterface.Status.COMPLETED;
				} catch (Exception e) {
					e.printStackTrace();
					mStatus = JobResponseInterface.Status.ABORTED;
				}
			}
		};
		// The worker is started before the watcher is given the response and started.
		new Thread(response).start();
		watcher.setResponse(response);
		watcher.start();
		// Reads the status once watcher.start() returns; only COMPLETED counts as success.
		return response.getStatus().equals(JobResponseInterface.Status.COMPLETED);
	}

	/** {@inheritDoc} */
	@Override
    protected String getTemporaryFolderPath() {
		// Unlike the create, copy and rename actions, this path adds an "imposition" subfolder
		// under the shared temporary template folder, which is where the download is copied.
		return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp() + File.separator
				+ getSyeResource().getPropertyString("tempfolder.NewImpositionTemplate") + File.separator + "imposition" + File.separator);
	}

	/** {@inheritDoc} */
	@Override
    protected DIALOG_MODE getOpenMode() {
		// History entries are opened read-only.
		if (getTargetDirectoryPanel() instanceof HistoryTablePanel) {
			return DIALOG_MODE.VIEW;
		} else {
			return DIALOG_MODE.EDIT;
		}
	}

	/** {@inheritDoc} */
	@Override
    protected void showDialogInViewMode(String inName) {
		// A view-mode dialog is always cleared after it closes, and its result is ignored.
		IImpEditor dlg = ((AbstractImpManagerPanel) getPanel()).getImpDlgFactory().createDlg(this.getWindowAncestor(), getTemporaryFolderPath(), inName, IImpEditor.MODE.VIEW, null);
		dlg.showDlg();
		dlg.clear();
	}

	/** {@inheritDoc} */
	@Override
    protected String showDialogInEditMode(String inName) {
		IImpEditor.MODE mode = IImpEditor.MODE.EDIT;
		// Without the imposition edit function the editor opens in VIEW mode even in this edit
		// path.
		if (!AuthorizerProxy.getInstance().isUsable(FunctionKeys.getFunction_Imposition_Edit()))
			mode = IImpEditor.MODE.VIEW;
		IImpEditor dlg = ((AbstractImpManagerPanel) getPanel()).getImpDlgFactory().createDlg(this.getWindowAncestor(), getTemporaryFolderPath(), inName, mode, null);
		IImpEditor.RETURN ret = dlg.showDlg();
		// The new name is read before clear() and logged only on OK; every other result clears the
		// dialog and returns null.
		if (ret == IImpEditor.RETURN.OK) {
			String name = dlg.getNewName();
			dlg.clear();
			writeOperationLog("Imposition Template", "eqlog.ImpTemplate.Edit", new String[] { name }, "edit imposition template");
			return name;
		}
		dlg.clear();
		return null;
	}

	/** {@inheritDoc} */
	@Override
    protected AbstractResourceImageOperationResponse createResponse() {
		return new ResourceImageEditResponse();
	}

	/** {@inheritDoc} */
	@Override
    protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}

	@Override
	public void setEnabled(boolean enable) {
		// Because enabled() always returns true, the result equals the enable argument.
		super.setEnabled(enable && enabled());
	}

	protected boolean enabled() {
		return true;
	}
}
