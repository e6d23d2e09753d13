/*
 * Lets the user edit the output plate colorant settings for the selected surfaces and applies them
 * through a background job. actionPerformed closes other operation dialogs, suspends all update
 * watchers, waits on the job watcher's imposition lock, runs the edit, then resumes the watchers.
 * The edit locks the job's ColorantControl XML through the gatekeeper and pre-fills the dialog
 * when all checked surfaces share one colorant control. It then loops, showing the dialog and
 * running an OutputPlateSettingResponse thread, until the update completes or the user cancels.
 * The lock is released in a finally block, and each run ends with a forced product reload.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProofActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.logic.SectionSettingCoordinator;
import jp.co.pelvalix.equios.job.body.logic.depend.ClientJobLogicFileOperator;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantAlias;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.XMLManagerForColorant;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.SurfaceInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.ProofActionTargetArbiter;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.ProofActionTargetCreator;
import jp.co.pelvalix.equios.ui.feature.platesetting.OutputPlateSettingDialog;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [出力版設定]アクション
 */

public class OutputPlateSettingAction extends AbstractAuthorizedAction {

	/**
	 * ジョブ詳細フレーム
	 */
	private JobDetailFrame mFrame;

	/**
	 * Job detail resource bundle, read once in the constructor and reused for every label and
	 * message of this action.
	 */
	private LangResource mResource;

	public OutputPlateSettingAction(JobDetailFrame frame) {
		// A default AuthorizationKey is passed; the action name uses getPropertyAdd3Period while
		// the tooltip uses the plain property of the same key.
		super(
			new AuthorizationKey(),
			LangResourceHolder
				.getResource("/feature/jobdetail/jobdetail.res")
				.getPropertyAdd3Period("word.OutputPlateSetup"));
		this.mResource = LangResourceHolder
			.getResource("/feature/jobdetail/jobdetail.res");
		putValue(SHORT_DESCRIPTION, mResource
			.getProperty("word.OutputPlateSetup"));
		this.mFrame = frame;
	}

	/**
	 * Order matters here. Watchers are suspended before the empty synchronized block, which
	 * returns only once the imposition lock object's monitor is free, so no watcher-held work runs
	 * during the edit. resumeAll is reached only if editOutputPlateSetting returns normally.
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
				"OutputPlateSettingAction"));

		// 他のダイアログのクローズ
		mFrame.closeAllOperationDialog();
		// ジョブウォッチャーの一時停止
		UpdateWatcherManager.getInstance().suspendAll();
		// ロックを保持している処理の終了を待つ
		synchronized (mFrame.getJobDetailRepository().getJobWatcher()
			.getLockObjImposi()) {
		}
		// 出力版設定アクション
		editOutputPlateSetting();
		// ジョブウォッチャーの一時停止解除
		UpdateWatcherManager.getInstance().resumeAll();
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- end --", "actionPerformed(ActionEvent)",
				"OutputPlateSettingAction"));
	}

	/**
	 * 出力版設定を開始する
	 */
	private void editOutputPlateSetting() {
		// 選択された面を対象にProofActionTargetを作成
		ProofActionTargetCreator creator = new ProofActionTargetCreator(mFrame,
			new ProofActionTargetArbiter() {
				public boolean isTarget(SurfaceInfo surface) {
					return true;
				}
			});
		creator.fillTargetData();
		ProofActionTarget[] targets = creator.getProofActionTaragetArray();
		// With no accepted targets the action ends before any lock is taken.
		if (targets == null || targets.length == 0) {
			return;
		}

		// Also ends when no surface is selected in the frame, still before locking.
		if (mFrame.getSelectedSurfaceInfoList().size() == 0) {
			return;
		}

		// ColorantControl.xmlをロックし、一時パスを取得する
		String[] from = { getColorantXmlURL() };
		// The lock request names the ColorantControl XML URL; on success the gatekeeper's first
		// temporary path becomes the pool location handed to the update job.
		ResponseData rsp = execLock(from, "Lock", null);
		// A null response covers both an unresolvable local address and a thrown gatekeeper call
		// in execLock. This return happens before the try, so no unlock is sent.
		if (rsp == null || !"Succeed".equals(rsp.getM_Status())) {
			JOptionPaneEx.showExDialog(mFrame, mResource
				.getProperty("msg.err.FailedToEditOuputPlateSetting"),
				0, -1,
				mResource.getProperty("word.Error"), false, false, null, null);
			return;
		}
		String url = rsp.getM_TmpPath()[0];

		try {
			// カラーントコントロールXML
			ColorantSettings cs = null;

			// カラーントコントロールを使用しているなら、その値を初期設定
			int ctrlId = isColorantControlSameAll(targets);
			OutputPlateSettingDialog dialog = new OutputPlateSettingDialog(
				mFrame, mFrame.getJobDetailRepository().getJobProperty());
			// Pre-fills only for a positive ID. A -1 from mixed references or a lookup failure, or
			// a reference of 0, leaves the dialog at its defaults.
			if (ctrlId > 0) {
				ColorantControl cc = null;
				cs = getColorantSettings();
				// Linear search for the control whose ID matches; the first match wins.
				for (int i = 0; i < cs.sizeColorantControl(); i++) {
					if (ctrlId == cs.getColorantControl(i).getID()) {
						cc = cs.getColorantControl(i);
						break;
					}
				}

				// 初期値を設定する。
				dialog.setOutputSetting(cc.getUseColorantOrder());
				// The colour list is set only when the order has entries, so an empty order keeps
				// the dialog's own list.
				if (cc.getColorantOrder().sizeColorEntry() > 0) {
					dialog
						.setColorInfoList(Arrays.asList(cc.getColorantOrder()
							.toArrayColorEntry()));
				}
				// その他の色味使用状況
				dialog.setElseColorUsage(cc.getElseColorUsage());
			}

			// 更新が完了するか、キャンセルされるまでループする。
			AbstractJobResponse response;
			// Each pass shows the same dialog instance again, builds a fresh ColorantControl from
			// it and starts a new response thread. The loop repeats while the status read after
			// watcher.start() is not COMPLETED.
			do {
				// 作成したダイアログを表示させる。
				dialog.setVisible(true);

				// キャンセルボタンが押された場合は、出力版設定を行わずに終了する。
				if (dialog.getReturnMode() == OutputPlateSettingDialog.RETURN_MODE.CANCEL) {
					// Cancel returns from inside the try, so the finally block still resets the
					// cursor and unlocks the XML.
					return;
				}

				// カラーントコントロールXMLに値を設定する
				ColorantControl cc = new ColorantControl(
					new ColorantSettings());
				cc.setElseColorUsage(dialog.getElseColorUsage()); // その他の色味の使用状況
				cc.setUseColorantOrder(dialog.isOutputSetting()); // カラー汎用設定
				cc.setColorantOrder(dialog.getColorantOrder()); // 色味の設定
				ColorantAlias ca = new ColorantAlias(new ColorantSettings());
				// The alias always carries an empty replacement colour.
				ca.setReplacementColor(""); // 置き換え色の設定
				cc.setColorantAlias(ca);

				// このインスタンスは非同期でジョブ投入を実行する
				DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(
					mFrame, mResource.getProperty("word.OutputPlateSetup"));
				// The progress bar is indeterminate and the cancel button is hidden, so the
				// running update can't be stopped from this dialog.
				watcher.getProgressDialog().getProgressBar().setIndeterminate(
					true);
				watcher.getProgressDialog().getBtnCancel().setVisible(false);
				watcher.setReasonInAborted(mResource
					.getProperty("msg.err.FailedToUpdateSectionSurface")
					+ "\n"
					+ mResource.getProperty("msg.inf.SuggestingRetry"));
				// After the watcher finishes, the product is reloaded with the forcible flag true
				// so the frame picks up the rewritten control file.
				watcher.setFinalAction(new FinalAction() {
					public void actionFinal() {
						/*
						 * 更新されたコントロールファイルを再読み込みするため、
						 * Forcibly指定(true)を行い、強制的に更新させる。
						 */
						mFrame.getJobDetailRepository().getJobWatcher()
							.updateForcibly("product", true);
					}
				});
				// ObjectのArrayListとして引数を入れ込む
				List l = new ArrayList();
				// Positional arguments: setArgumentList reads index 0 as the targets, 1 as the
				// control and 2 as the temporary path, so this order must match.
				l.add(targets);
				l.add(cc);
				l.add(url);

				// 処理コントローラを作成する。
				response = new OutputPlateSettingResponse();
				response.setArgumentList(l);

				// スレッドを開始する。
				new Thread(response).start();
				// The watcher is given the response after its thread has started, and then tracks
				// its status.
				watcher.setResponse(response);
				watcher.start();
				// 更新が完了しなかった場合は再度ダイアログを表示する
			} while (!response.getStatus().equals(
				JobResponseInterface.Status.COMPLETED));
		} catch (Exception e) {
			// Any exception ends the loop; finally still runs the unlock.
			e.printStackTrace();
		} finally {
			mFrame.getContentPane().setCursor(
				Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// UnLock
			execLock(from, "Unlock", null);
		}
	}

	/**
	 * 出力版設定処理
	 */
	private class OutputPlateSettingResponse extends AbstractJobResponse {
		/**
		 * 配置情報調整クラス
		 */
		private SectionSettingCoordinator mCoordinator;

		/**
		 * 対象となるProofActionTarget
		 */
		private ProofActionTarget[] mTarget;

		/**
		 * カラーントコントロールの値
		 */
		private ColorantControl mColorantControl;

		/**
		 * 一時フォルダ
		 */
		private String mPoolDbURL;

		@Override
		public void setArgumentList(List cList) {
			// The casts follow the argument order built in editOutputPlateSetting; any other order
			// fails with ClassCastException.
			mTarget = (ProofActionTarget[]) cList.get(0);
			mColorantControl = (ColorantControl) cList.get(1);
			mPoolDbURL = (String) cList.get(2);

			// Stays null when the local host can't be resolved, and the coordinator is then built
			// with a null address.
			String srcAddress = null;
			try {
				srcAddress = InetAddress.getLocalHost().getHostAddress();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			// A coordinator is created for each response from the current server URL, user, local
			// address, job property and selected product's property, with the client-side file
			// operator.
			mCoordinator = new SectionSettingCoordinator(
				new GatekeeperClientAccessor(),
					// サーバーアドレス
					ClientRepository.getInstance().getTargetURL(),
					// ユーザID
					ClientRepository.getInstance().getLoginInfo().getUserID(),
					// IPアドレス
					srcAddress,
					// 起動種別
					"client", mFrame.getJobDetailRepository().getJobProperty(),
					mFrame.getJobDetailRepository().getJobModel()
						.getProductProperty(), new ClientJobLogicFileOperator());
		}

		public void run() {
			// One progress entry with empty text and zero is registered so the watcher has a
			// detail to read.
			ProgressDetail detail = new ProgressDetail(
				"", 0);
			mProgressDetailList.add(detail);
			// ステータスを変更
			mStatus = JobResponseInterface.Status.RUNNING;

			// カラーントコントロールを更新する。
			try {
				// Any exception logs a notice and sets ABORTED before returning; only a normal
				// return reaches COMPLETED.
				mCoordinator.updateColorantControl(mTarget, mColorantControl,
					mPoolDbURL);
			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger()
					.notice(
						new LogMessage(e.getMessage(), "run()",
							"OutputPlateSettingResponse"));
				mStatus = JobResponseInterface.Status.ABORTED;
				return;
			}

			// ステータスを変更
			mStatus = JobResponseInterface.Status.COMPLETED;
		}
	}

	/**
	 * 選択されたProofActionTargetがすべて同じカラーントコントロールが使用されているかを調べる。
	 * 
	 * @param targets
	 * @return 同じカラーントコントロールが使用されているならそのIDを、そうでないなら-1を返す
	 */
	private int isColorantControlSameAll(ProofActionTarget[] targets) {
		// 対象の構成名のセットを作る
		Set<String> sSecNms = new TreeSet<String>(); // 自然順序でソートされる
		// The TreeSet drops duplicate section names, so each section's surface list is looked up
		// once, in natural order.
		for (ProofActionTarget pat : targets) {
			sSecNms.add(pat.getSectionName());
		}

		JobModelFinderInterface finder = JobController
			.getJobController().getJobModelFinder(
				ClientRepository.getInstance().getServerInfoList());

		int ctrlId = -1;
		boolean isInit = false;
		for (String secNm : sSecNms) {
			SurfaceList stSl;
			try {
				// the surface list of the section's output workflow part (its folder under the
				// section's)
				String part = null;
				for (ProofActionTarget pat : targets) {
					// Keeps the output workflow part of the first target in this section; once
					// part is set, later targets can't overwrite it.
					part = part == null && secNm.equals(pat.getSectionName()) ? pat.getOutputWorkFlowPartID() : part;
				}
				JobModel job = mFrame.getJobDetailRepository().getJobModel();
				stSl = finder.findSurfaceList(job.getJobProductModel(job.getSelectinoProductName())
					.getJobSectionModel(secNm).getAutoPilot4Section(), part);
			} catch (JobModelFinderException e) {
				e
					.printStackTrace();
				LoggerHolder.getLogger().notice(
					new LogMessage("Failed to get the SurfaceList. "
						+ e.getErrorType() + " " + e.getMessage(),
						"isColorantControlSameAll(ProofActionTarget[])",
						"OutputPlateSettingAction"));
				// A failed lookup for any section makes the whole answer -1.
				return -1;
			}

			// Only the first target of the current section is compared; the break after its
			// surfaces skips any further targets of that section.
			for (ProofActionTarget pat : targets) {
				if (!secNm.equals(pat.getSectionName())) {
					continue;
				}

				// 面IDごとにループ
				for (Integer sfcid : pat.getActionSurfaceIDArray()) {
					// 面idがマッチするSurfaceEntryをSurfaceListから探す
					SurfaceEntry se = null;
					for (int ii = 0; ii < stSl.sizeSurfaceEntry(); ii++) {
						if (stSl.getSurfaceEntry(ii).getSurfaceID() == sfcid.intValue()) {
							se = stSl.getSurfaceEntry(ii);
							break;
						}
					}

					// The first surface examined across all sections sets the reference that every
					// later surface must match. Example: references 3, 3, 3 return 3; references 3
					// then 5 return -1 at the second surface.
					if (!isInit) {
						ctrlId = se.getColorantControlRef();
						isInit = true;
					}

					// 全部同じｶﾗｰﾝﾄｺﾝﾄﾛｰﾙを参照しているかチェック
					if (ctrlId != se.getColorantControlRef()) {
						return -1;
					}

				}
				break;
			}
		}
		return ctrlId;
	}

	/**
	 * @return カラーントプロパティ
	 */
	private ColorantSettings getColorantSettings() {
		File cpFl = null;
		try {
			// Reads the job's own XML URL, not the temporary path obtained from the lock.
			cpFl = FileMgr.getResource(new URL(getColorantXmlURL()));
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().notice(
				new LogMessage("Failed to get the file("
					+ getColorantXmlURL() + "). [" + e.getMessage() + "]",
					"getColorantSettings()", "OutputPlateSettingAction"));
		}

		// Returns null when the fetch throws or gives no file, when the file is missing, or when
		// parsing fails; thrown fetch and parse errors are logged.
		if (cpFl != null && cpFl.exists()) {
			// Colorant.xmlの読み込み
			XMLManagerForColorant reader = new XMLManagerForColorant();
			try {
				return (ColorantSettings) reader.read(cpFl);
			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().notice(
					new LogMessage("Failed to read the file("
						+ getColorantXmlURL() + "). [" + e.getMessage()
						+ "]", "getColorantSettings()",
						"OutputPlateSettingAction"));
			}
		}
		return null;
	}

	/**
	 * @return ColorantControl設定ファイルのフルパス URL
	 */
	private String getColorantXmlURL() {
		// Job root, a slash, then the relative path JobFolderStructure gives for the job name. The
		// same URL is used for the lock, the unlock and the settings read.
		return mFrame.getJobDetailRepository().getJobProperty().getJobRoot()
			+ "/"
			+ JobFolderStructure.getLocalsettingColorantXmlPath(mFrame
				.getJobDetailRepository().getJobProperty().getJobName());
	}

	/**
	 * ゲートキーパーにロックまたはアンロックを要求する
	 */
	private ResponseData execLock(String[] paras, String action,
			String[] combined) {
		// ジョブ操作情報を作成
		String userId = ClientRepository.getInstance().getLoginInfo()
				.getUserID();

		// An unresolvable local address returns null before any gatekeeper call.
		String ipAddress = null;
		try {
			ipAddress = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return null;
		}

		RequestData rd = new RequestData(userId, ipAddress, action, paras,
			combined, "client", null, null, null, null);

		ResponseData rsp = null;
		try {
			// Only the exact string Lock selects executeLock; any other action, including Unlock,
			// goes to executeUnlock.
			if (action.equals("Lock")) {
				rsp = GatekeeperAccessor.executeLock(rd);
			} else {
				rsp = GatekeeperAccessor.executeUnlock(rd);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().notice(
				new LogMessage(action + " failed",
						"execLock(String[],String,String[])", "OutputPlateSettingAction"));
			// Call failures are logged and reported as null, which the lock caller treats like a
			// failed status.
			return null;
		}
		return rsp;
	}
}
