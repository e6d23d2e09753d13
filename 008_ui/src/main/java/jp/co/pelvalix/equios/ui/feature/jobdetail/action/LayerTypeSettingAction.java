/*
 * Lets the user change the type of each layer on one selected page, then saves the change through
 * a locked copy of the document's docpages.xml. changeLayerType fills a dialog with the layers of
 * the first selected page property and reopens it until the update completes or the user cancels.
 * Each pass locks docpages.xml through the gatekeeper, reads the temporary copy it returns and
 * rewrites the layer types in memory. It then hands the result to LayerTypeSettingResponse on a
 * worker thread, which writes the copy back and sends an Update/Overwrite request. actionPerformed
 * suspends all update watchers for the whole operation, and the finally block unlocks the file if
 * a lock was taken.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.filelist.FilePageInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutPageInfo;
import jp.co.pelvalix.equios.ui.feature.versioning.layertype.LayerTypeSettingDialog;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * レイヤー種別設定アクション<br>
 */
public class LayerTypeSettingAction extends AbstractAuthorizedAction {

	/**
	 * Frame that supplies the selection, the view and the job repository; set once in the
	 * constructor.
	 */
	private JobDetailFrame mFrame;

	/**
	 * Message source for the error, progress and abort texts shown by changeLayerType.
	 */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	/**
	 * コンストラクタ<br>
	 * 
	 * @param frame メインフレーム
	 */
	public LayerTypeSettingAction(JobDetailFrame frame) {
		// The menu label and the tooltip are both built from the key "word.LayerType.Setting"; the
		// label goes through getPropertyAdd3Period.
		super(
				new AuthorizationKey(),
				LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getPropertyAdd3Period(
						"word.LayerType.Setting"));
		this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
				.getProperty("word.LayerType.Setting"));
		mFrame = frame;
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {

		LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "LayerTypeSettingAction"));

		// Operation dialogs are closed before the modal layer dialog opens, and watchers stay
		// suspended until changeLayerType returns, so watcher updates do not run while the layers
		// are edited.
		mFrame.closeAllOperationDialog();
		UpdateWatcherManager.getInstance().suspendAll();
		
		changeLayerType();

		
		UpdateWatcherManager.getInstance().resumeAll();
		
		LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "LayerTypeSettingAction"));
	}

	/**
	 * 選択されたページのドキュメント名を取得する。<br>
	 * 
	 * @return ドキュメント名
	 */
	public String getDocumentName() {

		// Returns null unless page focus is active.
		if (mFrame.getCurrentFocus() == JobDetailFrame.CURRENT_FOCUS.PAGE) {

			// INPUTフォーカス、ONのとき
			if (mFrame.getView().getOperationBar().getTglBtnFile().isSelected()) {
				// In file view the name comes from the first entry of the file page list model.
				FilePageInfo filePageInfo = mFrame.getView().getFileListBoard()
					.getFilePageListModel().getFIlePageInfo().get(0);
				return filePageInfo.getDocSummary().getFileName();

				// ライアウトフォーカス、ONのとき
			} else {

				// In layout view the selected pages are scanned in selection order, and the result
				// is the document of the first page whose first assigned page is not blank.
				LayoutPageInfo laPageInfo;
				List<LayoutPageInfo> laPageInfoList = mFrame.getView().getLayoutBoard()
					.getLayoutSelectionModel().getSelectionPages();
				Iterator<LayoutPageInfo> laPageInfoItr = laPageInfoList.iterator();

				// OUTPUT
				SectionPage sectionPage;

				while (laPageInfoItr.hasNext()) {
					laPageInfo = laPageInfoItr.next();
					// Page order is 1-based and the section page index is 0-based, so page order 3
					// reads index 2.
					sectionPage = mFrame
						.getJobDetailRepository()
						.getJobModel().getSectionProperty(laPageInfo.getSectionName()).getSectionPageSetting()
						.getSectionPage(laPageInfo.getPageOrder() - 1);

					if (sectionPage != null) {

						// Only the first assigned page is checked; pages with none, or with a
						// blank one, are skipped.
						if (0 < sectionPage.sizeAssignedPage()) {
							AssignedPage assPage = sectionPage.getAssignedPage(0);
							if (assPage != null && !assPage.getIsBlankPage()) {
								return assPage.getDocumentName();
							}
						}
					}
				}
			}
		}
		// Reached when nothing matches, including a layout selection with no usable pages.
		return null;
	}

	/**
	 * レイヤー種別を変更する<br>
	 */
	private void changeLayerType() {

		// The same dialog instance is shown again on each retry and is closed in finally.
		LayerTypeSettingDialog dialog = new LayerTypeSettingDialog(mFrame);

		// ファイルの docpages.xml をロックして、全レイヤーの情報をダイアログに設定する
		PageProperty pageProperty = mFrame.getSelectedPagePropertyList().get(0);
		String documentName = getDocumentName();

		// The dialog is fed the layers of the first selected page property only.
		List<LayerInfo> layerInfoList = new ArrayList<LayerInfo>();

		for (int j = 0; j < pageProperty.sizeLayerInfo(); j++) {
			layerInfoList.add(pageProperty.getLayerInfo(j));
		}
		dialog.setData(documentName, layerInfoList);

		// A one-element array because the lock request takes a path array. It holds the job root,
		// "/" and the docpages.xml path of the document.
		String[] path = {mFrame.getJobDetailRepository().getJobProperty().getJobRoot() + "/"
			+ JobFolderStructure.getDocpagesXmlPath(mFrame.getJobDetailRepository().getJobProperty().getJobName(), documentName)};
		// A non-null value means a lock succeeded at least once, and the finally block unlocks
		// only then.
		String tmpPath = null;

		try {

			// Each pass shows the dialog. A null return ends the method, a failed lock shows an
			// error and loops, and any update status other than COMPLETED also loops.
			while (true) {
				dialog.setVisible(true);
				List<LayerInfo> layerInfoList2 = dialog.getReturnData();

				if (layerInfoList2 == null) {
					return;
				}

				// Lock実行
				// RequestData
				// targetPath: docpages.xmlのアドレス
				ResponseData response = execLock(path, "Lock", null);
				// A null response from execLock (host lookup failure or exception) counts as a
				// failed lock.
				String status = (response != null) ? response.getM_Status() : null;

				if (!"Succeed".equals(status)) {
					JOptionPaneEx.showExDialog(mFrame,
						mResource.getProperty("msg.err.Failed.LayerTypeSetting"),
						JOptionPane.ERROR_MESSAGE,
						JOptionPane.DEFAULT_OPTION,
						mResource.getProperty("word.Error"), false, false, null, null);
					continue;
				}

				// The first temporary path from the lock response is both read here and written
				// back later by the worker.
				tmpPath = response.getM_TmpPath()[0];

				// tmpPath からファイルを読み取る。
				FileMgr.ReceptionFile docPageFile = FileMgr.getResource(new URL(tmpPath));
				DocPages docPages = (DocPages) new XMLManagerForDocPages().read(docPageFile);
				PageProperty updatePageProperty = null;

				// 対象となるpagePropertyを抜き出す。
				for (int i = 0; i < docPages.sizePageProperty(); i++) {

					// Selects the page property in the fresh copy whose page number equals the
					// selected page's number.
					if (docPages.getPageProperty(i).getPageNumber().equals(pageProperty.getPageNumber())) {
						updatePageProperty = docPages.getPageProperty(i);
						break;
					}
				}

				// レイヤーの種別を書き換える。
				for (int i = 0; i < layerInfoList2.size(); i++) {
					LayerInfo layer2 = layerInfoList2.get(i);

					for (int j = 0; j < updatePageProperty.sizeLayerInfo(); j++) {
						LayerInfo layer = updatePageProperty.getLayerInfo(j);

						if (layer2.getHexUnicode().equals(layer.getHexUnicode())) {

							if (layer2.isBaseLayer()) {
								layer.setLayerType("Base");
							} else if (layer2.isVersionLayer()) {
								layer.setLayerType("Version");
							} else if (layer2.isIgnoreLayer()) {
								layer.setLayerType("Ignore");
							}
						}
					}
				}
				DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(mFrame,
					mResource.getProperty("word.OutputPlateSetup"));
				// Progress is shown as indeterminate, and the cancel button is hidden.
				watcher.getProgressDialog().getProgressBar().setIndeterminate(true);
				watcher.getProgressDialog().getBtnCancel().setVisible(false);
				watcher.setReasonInAborted(mResource.getProperty("msg.err.FailedToUpdateSectionSurface") + "\n"
					+ mResource.getProperty("msg.inf.SuggestingRetry"));
				// Runs when the watcher finishes: forces a "doclist" refresh and resets the
				// frame's information if the layout toggle is selected.
				watcher.setFinalAction(new FinalAction() {
					public void actionFinal() {
						mFrame.getJobDetailRepository().getJobWatcher().updateForcibly("doclist", true);

						if (mFrame.getView().getOperationBar().getTglBtnLayout().isSelected()) {
							mFrame.resetInformation();
						}
					}

				});

				// Order must match LayerTypeSettingResponse.setArgumentList: 0 document name, 1
				// edited DocPages, 2 temporary path.
				List<Object> argList = new ArrayList<Object>();
				argList.add(documentName);
				argList.add(docPages);
				argList.add(tmpPath);

				AbstractJobResponse layerTypeSettingResponse = new LayerTypeSettingResponse();
				layerTypeSettingResponse.setArgumentList(argList);
				// The response runs on its own thread while the watcher follows it. Its status is
				// read once watcher.start returns.
				Thread t = new Thread(layerTypeSettingResponse);
				t.start();
				watcher.setResponse(layerTypeSettingResponse);
				watcher.start();

				if (layerTypeSettingResponse.getStatus().equals(JobResponseInterface.Status.COMPLETED)) {
					break;
				}

			}

		} catch (Exception e) {
			// Any exception ends the loop; the finally block still runs.
			e.printStackTrace();
		} finally {

			// tmpPath keeps the value from the last successful lock, so a later failed pass still
			// unlocks.
			if (tmpPath != null) {
				// Lock解除
				execLock(path, "Unlock", null);
			}
			// Sends a WINDOW_CLOSING event to the dialog on every exit path.
			dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
		}
	}

	/**
	 * Lock・Unlockのリクエストを実行する。<br>
	 * 
	 * @param targetPath 対象のURL
	 * @param type リクエストの種類
	 * @param process リクエスト処理ID
	 */
	private ResponseData execLock(String[] targetPath, String type, String[] process) {

		// Stays null if the local host address cannot be found or the gatekeeper call throws.
		ResponseData response = null;

		String senderID = ClientRepository.getInstance().getLoginInfo().getUserID();
		String senderIP = null;

		try {
			senderIP = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException ex) {
			ex.printStackTrace();
			return response;
		}

		// Built from the login user ID, the local IP, the request type, the paths and "client";
		// the trailing fields are null.
		RequestData request = new RequestData(senderID,
			senderIP,
			type,
			targetPath,
			process,
			"client",
			null,
			null,
			null,
			null);
		try {
			// "Lock" goes to executeLock; any other type value goes to executeUnlock.
			if (type.equals("Lock")) {
				response = GatekeeperAccessor.executeLock(request);

			} else {
				response = GatekeeperAccessor.executeUnlock(request);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().notice(
				new LogMessage(type + " failed", "execLock(String[],String,String[])", "LayerTypeSettingAction"));
		}
		return response;
	}

	/**
	 * 「レイヤー種別一括設定」の非同期処理クラス
	 * 
	 * 
	 */
	private class LayerTypeSettingResponse extends AbstractJobResponse {

		/**
		 * Filled by setArgumentList before the thread starts, and read only by run.
		 */
		private String mTargetDocumentName;
		private DocPages mDocPages;
		/**
		 * The temporary URL returned by the lock; the edited XML is written back there.
		 */
		private String mPoolDbURL;

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void setArgumentList(List list) {
			// Reads the list by position, so a different order in changeLayerType would fail on
			// these casts.
			mTargetDocumentName = (String) list.get(0);
			mDocPages = (DocPages) list.get(1);
			mPoolDbURL = (String) list.get(2);
		}

		/**
		 * {@inheritDoc}
		 */
		public void run() {
			// Registers a single progress entry with empty text and value 0.
			ProgressDetail progressDetail = new ProgressDetail("", 0);
			mProgressDetailList.add(progressDetail);

			// Status goes from RUNNING to COMPLETED or ABORTED, and the watcher and
			// changeLayerType read it.
			mStatus = JobResponseInterface.Status.RUNNING;

			ResponseData response = null;
			try {
				// Gets the resource at the temporary URL, serialises the edited DocPages into it,
				// then puts it back to the same URL.
				FileMgr.ReceptionFile docPageFile = FileMgr.getResource(new URL(mPoolDbURL));
				new XMLManagerForDocPages().write(mDocPages, docPageFile);
				FileMgr.put(new URL(mPoolDbURL), docPageFile, true);

				// Update(Overwrite)コマンドの送信
				response = notifyUpdateDocpagesXml(mTargetDocumentName, mPoolDbURL);

				// A status other than "Succeed", or a null response, ends in the catch block and
				// sets ABORTED.
				if (!response.getM_Status().equals("Succeed")) {
					throw new Exception();
				}
			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().notice(new LogMessage(e.getMessage(), "run()", "LayerTypeSettingResponse"));
				mStatus = JobResponseInterface.Status.ABORTED;
				return;
			}
			mStatus = JobResponseInterface.Status.COMPLETED;
		}

		/**
		 * 対象ドキュメントのdocpages.xmlの更新を他クライアントへ通知する。<br>
		 * 
		 * @param documentName 対象ドキュメント名
		 * @param workXmlPath 更新したdocpages.xmlのパス
		 */
		private ResponseData notifyUpdateDocpagesXml(String documentName, String workXmlPath) {

			// Returned as null when the gatekeeper call throws; run then treats that as a failure.
			ResponseData response = null;

			RequestData request = new RequestData();

			// 送信者のクライアント情報 IDとIPアドレス設定
			request.set_SenderID(ClientRepository.getInstance().getLoginInfo().getUserID());

			try {
				// If the host lookup fails, the sender IP is left unset and the request is still
				// sent.
				request.set_SenderIP(InetAddress.getLocalHost()
					.getHostAddress());
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}

			// TYPE値設定
			request.set_Type("Update");

			// TARGET_PATH
			String[] targetPathArray = new String[1];
			targetPathArray[0] = workXmlPath;
			request.set_TargetPath(targetPathArray);

			// PROCESS_TYPE
			String[] processType = new String[1];
			processType[0] = "Overwrite";
			request.set_ProcessType(processType);

			// EVENT_TYPE
			String[] eventType = new String[1];
			eventType[0] = "update_docpages_param";
			request.set_EventType(eventType);

			// EVENT_TARGET
			String[] eventTarget = new String[1];
			eventTarget[0] = documentName;
			request.set_EventTarget(eventTarget);

			// 最後にGatekeeperに送信する。
			GatekeeperClientAccessor accessor = new GatekeeperClientAccessor();
			// HostAddress設定
			String gatekeeperURL = ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath();

			try {
				response = accessor.gatekeeperAccessor(request, gatekeeperURL);
			} catch (Exception e) {
				LoggerHolder.getLogger().warning(
					new LogMessage("caught Exception by Gatekeeper",
						"notifyUpdateDoclistXml()",
						"LayerTypeSettingAction"));
			}
			return response;
		}
	}
}
