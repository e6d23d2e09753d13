/*
 * Drives the file reinput action of the job detail screen: it supplies the toggle button that
 * triggers it, and installs a ticket executor on the shared reinput panel. When the panel runs,
 * the executor holds the document-list lock with update watchers paused. It sorts the selected
 * files into targets and excluded groups and asks the user to confirm. It then submits an
 * asynchronous shoot-page ticket through JobController, followed by a FileTargetResponseWatcher
 * thread. confirmExecute must run before executeTicket because it fills mTarget and may update
 * mIsResetAssign, which executeTicket reads.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.operation;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ProcessingConfirmDialog;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.filelist.FileReinputProcessPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.FileTargetResponseWatcher;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute.TicketExecutorCommand;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ファイル再入力処理の操作を行うクラス
 * 
 * 
 */
public class FileReinputProcessOperation extends AbstJobOperation {

	/**
	 * Key under which the reset-assign checkbox state is kept in the "FileReinput" GUI properties,
	 * so the warning reopens with the user's previous choice.
	 */
	private static final String KEY_RESET_ASSIGN = "reset_assign";//$NON-NLS-0$

	/**
	 * Written only when the assigned-file warning is answered with the first option, and read
	 * inverted as the reset flag in executeTicket; it keeps its value between executions because
	 * only that branch writes it.
	 */
	private Boolean mIsResetAssign = false;

	private GUIProperties mGUIProperties = GUIPropHolder.getGUIProp("FileReinput");

	/**
	 * Body of the warning shown when some target files already have assigned pages: the warning
	 * text stacked above the reset-assign checkbox.
	 */
	private class AssignedMsgPanel extends JPanel {
		private JCheckBox mChkResetAssign;

		public AssignedMsgPanel() {
			initialize();
		}

		private void initialize() {
			layoutComponents();
		}

		private void layoutComponents() {
			JPanel pnl = new JPanel();
			pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));

			//メッセージ部分
			pnl.add(createMsgPanel());
			// Fixed 5-pixel gap between the message block and the checkbox block.
			pnl.add(Box.createVerticalStrut(5));

			//再割付けチェックボックス
			pnl.add(createOperationPanel());

			this.add(pnl);
		}

		private Component createOperationPanel() {
			JPanel pnl = new JPanel();
			pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));
			pnl.setAlignmentX(JPanel.LEFT_ALIGNMENT);

			pnl.add(Box.createVerticalStrut(5));

			pnl.add(getChkResetAssign());
			return pnl;
		}

		private JPanel createMsgPanel() {
			JPanel pnl = new JPanel();
			pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));

			// The message is wrapped in a text area whose width is read from the common system
			// resource key "gui.OptionPane.TextAreaWidth".
			pnl.add(JOptionPaneEx.createTextArea(mResource.getProperty("msg.war.AssignedFileExists"),
					SysResourceHolder.getCommonResource().getPropertyInt("gui.OptionPane.TextAreaWidth")));//$NON-NLS-1$

			pnl.add(Box.createVerticalStrut(10));

			pnl.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			return pnl;
		}

		/**
		 * Created once and reused, so the checkbox that confirmExecute presets is the same one it
		 * reads after the dialog closes.
		 */
		public JCheckBox getChkResetAssign() {
			if (mChkResetAssign == null) {
				mChkResetAssign = new JCheckBox(mResource.getProperty("word.ResetPageAssign"));//$NON-NLS-1$
			}
			return mChkResetAssign;
		}

	}

	/**
	 * コンストラクタ
	 * 
	 * @param frame
	 */
	public FileReinputProcessOperation(JobDetailFrame frame) {
		super(frame);
	}

	@Override
	public JToggleButton getButton() {
		// The button is built on the first call and the same instance is returned afterwards,
		// bound to the frame's "Process file reinput" action.
		if (mButton == null) {
			//トグルボタンを生成します。
			//生成と同時に操作に割り当てたAbstractActionを生成します。
			mButton = new JToggleButtonExAction(
					getJobDetailFrame().getJobDetailActionMap().get("Process file reinput"), false, true, true, false, false, true) {//$NON-NLS-0$

				// Dropping MOUSE_PRESSED while the button is selected means the press never arms
				// it, so clicking the selected button neither deselects it nor runs its action
				// again.
				@Override
				protected void processMouseEvent(MouseEvent e) {
					// 選択中のボタンの押下は無視します
					if (e.getID() == MouseEvent.MOUSE_PRESSED && mButton.isSelected()) {
						return;
					}
					super.processMouseEvent(e);

				}

			};
			// Separate icons for the normal and the selected state; the content area, focus ring
			// and border are cleared so that only the icon shows.
			mButton.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_FILEREINPUT_PROCESS_41));
			mButton.setSelectedIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_FILEREINPUT_PROCESS_PRS_41));
			mButton.setContentAreaFilled(false);
			mButton.setForeground(Color.white);
			mButton.setFocusPainted(false);
			mButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		}
		return mButton;
	}

	@Override
	public boolean isValid() {
		//常に有効
		return true;
	}

	/**
	 * ファイル再入力画面パネルを取得します。
	 * 
	 * @return ファイル再入力画面パネル
	 */
	public FileReinputProcessPanel getPnlFileReinputProcess() {
		// Each call installs a new FileReinputTicketExecutor on the shared operation-board panel
		// before returning it, and execute() itself calls this method again after a run, so the
		// panel always holds an executor bound to this operation.
		getJobDetailFrame().getView().getOperationBoard().getPnlFileReinputProcess().setExector(
				new FileReinputTicketExecutor());
		return getJobDetailFrame().getView().getOperationBoard().getPnlFileReinputProcess();
	}

	/**
	 * Walks the job's product links, then each product's section links, then each section's pages
	 * and their assigned pages. It returns true at the first assigned page whose document name
	 * equals the file name, and the labeled break leaves all four loops at once. For example, a
	 * match in product 0, section 1, page 3 stops the search there. A job with no product links
	 * returns false.
	 */
	private boolean isAssinged(DocSummary doc) {
		boolean isAssigned = false;
		final JobProperty jobProp = getJobDetailFrame().getJobDetailRepository().getJobProperty();
		JobModel jobModel = getJobDetailFrame().getJobDetailRepository().getJobModel();
		getJobDetailFrame().getJobDetailRepository().getJobProperty().sizeProductLink();
		LINK_LOOP: for (int pr = 0; pr < jobProp.sizeProductLink(); pr++) {
			ProductProperty productProp = jobModel.getProductProperty(jobProp.getProductLink(pr).getProductName());
			for (int sc = 0; sc < productProp.sizeSectionLink(); sc++) {
				SectionProperty sectionProperty = jobModel.getSectionProperty(productProp.getProductName(), productProp
						.getSectionLink(sc).getSectionName());
				for (int page = 0; page < sectionProperty.getSectionPageSetting().sizeSectionPage(); page++) {
					SectionPage sectionPage = sectionProperty.getSectionPageSetting().getSectionPage(page);
					for (int ass = 0; ass < sectionPage.sizeAssignedPage(); ass++) {
						if (sectionPage.getAssignedPage(ass).getDocumentName().equals(doc.getFileName())) {
							//割付け済みであったということです。
							isAssigned = true;
							break LINK_LOOP;
						}
					}
				}
			}
		}
		return isAssigned;
	}

	/**
	 * ファイル再入力時、アサインページ再設定
	 * 
	 * @return 再設定する場合true
	 */
	public Boolean IsResetAssign() {
		return mIsResetAssign;
	}

	/**
	 * Command the reinput panel runs; mTarget carries the confirmed targets from confirmExecute to
	 * executeTicket within one execute call.
	 */
	private class FileReinputTicketExecutor implements TicketExecutorCommand {

		/**
		 * Rebuilt on every confirmExecute call with one entry per qualifying file, and empty when
		 * none of the selected files qualifies.
		 */
		private PageActionTarget[] mTarget;

		public void execute(String languageName) {
			LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "execute(String)",
					"FileReinputTicketExecutor"));
			// The document-list lock is held and all update watchers are suspended for the whole
			// confirm-and-submit sequence, so the dialogs and the ticket see one consistent list.
			synchronized (getJobDetailFrame().getJobDetailRepository().getJobWatcher().getLockObjDocList()) {
				UpdateWatcherManager.getInstance().suspendAll();
				// Short-circuit order matters: confirmExecute runs only if canExecute passes, and
				// executeTicket only after a positive confirmation, because it relies on the
				// fields that confirmExecute sets.
				if (canExecute(languageName) && confirmExecute()) {
					executeTicket(languageName);
					getPnlFileReinputProcess().afterExecution();
				} else {
					LoggerHolder.getLogger().notice(
							new LogMessage("Canceled to execute ticket.", "execute(String)",
									"FileReinputTicketExecutor"));
				}
				UpdateWatcherManager.getInstance().resumeAll();
			}
			LoggerHolder.getLogger().notice(new LogMessage("-- end --", "execute(String)", "FileReinputTicketExecutor"));
		}

		/**
		 * Every resource image is accepted as a valid ticket.
		 */
		public boolean isValidTicket(ResourceImage image) {
			return true;
		}

		/**
		 * 再入力チケットを実行します
		 * 
		 * @param languageName
		 */
		private void executeTicket(String languageName) {
			// The parameters are positional. In add order the list holds the URL, job ID, job
			// name, user ID, language, load balance group, mTarget, local IP, false, the inverted
			// reset flag, user ID, local IP and null, which is thirteen entries at indices 0 to
			// 12. Ticking reset in the warning therefore sends false at index 9.
			JobProperty jobProp = getJobDetailFrame().getJobDetailRepository().getJobProperty();

			//以下のパラメータにてジョブコントローラのexecuteShootPageTicketAsyncを起動します。
			List<Object> params = new ArrayList<Object>();
			//[0]接続先URL
			params.add(ClientRepository.getInstance().getTargetURL());
			//[1]アクセス対象のJOB Name
			params.add(jobProp.getJobID());
			//[1-2]アクセス対象のJOB SystemName
			params.add(jobProp.getJobName());
			//[2]シューティングUserName
			params.add(ClientRepository.getInstance().getLoginInfo().getUserID());
			//[3]言語
			params.add(languageName);
			//[4]LBG
			params.add(getPnlFileReinputProcess().getSelectedLoadBalanceGroup());
			//[5]シューティング対象
			params.add(mTarget);
			//[6]実行端末のIPアドレス
			try {
				// On a failed host lookup, null is added instead, so the later entries keep their
				// positions.
				params.add(InetAddress.getLocalHost().getHostAddress());
			} catch (UnknownHostException e2) {
				e2.printStackTrace();
				params.add(null);
			}
			//[7]現状のトレイ割り付け保持指定
			params.add(false);
			//シューティングの対象ファイルの名前リスト
			List<String> targetFileNames = new ArrayList<String>();
			// File names collected for the response watcher's messages; this loop adds nothing to
			// params.
			for (PageActionTarget target : mTarget) {
				targetFileNames.add(target.getContentName());
			}
			//[9]割付けページ再設定指定
			// (ファイルダイアログで再設定チェック時はfalse)
			params.add(!IsResetAssign());
			//[10]チケット作成者名
			params.add(ClientRepository.getInstance().getLoginInfo().getUserID());
			//[11]チケット作成元
			try {
				// Same fallback as above: null keeps index 11 in place when the local address
				// cannot be resolved.
				params.add(InetAddress.getLocalHost().getHostAddress());
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
				params.add(null);
			}
			//[12]指定なし
			params.add(null);

			//シューティング実行
			AbstractJobResponse response = (AbstractJobResponse) JobController.getJobController()
					.executeShootPageTicketAsync(params);

			//ジョブコントローラのエラーログ出力処理を行います
			//成功・失敗の場合に応じて表示するメッセージを以下のリソースから取得します。
			FileTargetResponseWatcher watcher = new FileTargetResponseWatcher(getJobDetailFrame(), mResource
					.getProperty("word.Reinput"), targetFileNames);

			// Separate messages for the two failure kinds the watcher reports: the locked case and
			// the internal-error case.
			watcher.setErrMsgNormal(mResource.getProperty("msg.err.Reinput.Locked"));
			watcher.setErrMsgAbnormal(mResource.getProperty("msg.err.Reinput.InternalError"));

			// The progress dialog is shown with no cancel button and a determinate bar.
			watcher.getProgressDialog().getBtnCancel().setVisible(false);
			watcher.getProgressDialog().getProgressBar().setIndeterminate(false);

			//レスポンスと関連づけを行います。
			watcher.setResponse(response);
			//スレッドを開始します
			watcher.start();
		}

		/**
		 * ユーザーに実行確認を行います。
		 * 
		 * @return 実行可能な場合true
		 */
		private boolean confirmExecute() {
			// Each selected file falls into the first matching group, in this order: it has a page
			// in processing, it has a running page, its input data is optimized, or its status is
			// not "Ready". Only the remaining Ready files become targets, split by isAssinged into
			// assigned and not-assigned files. For example, a Ready file with a running page goes
			// to running and is not submitted.
			ProcessingConfirmDialog confirmDialog = new ProcessingConfirmDialog(getJobDetailFrame(), GUIPropHolder
					.getGUIProp("TicketExecuteConfirm"), "FileReinputTicket");//$NON-NLS-1$

			//タイトル設定
			confirmDialog.getDialog().setTitle(mResource.getProperty("word.Reinput"));

			//実行ラベル、対象外ラベル設定
			confirmDialog.getDialog().getLblTarget().setText(mResource.getProperty("msg.inf.ticket.File.Processed"));
			confirmDialog.getDialog().getLblNotTarget()
					.setText(mResource.getProperty("msg.inf.ticket.File.NotProcessed"));

			List<DocSummary> docSummarys = getJobDetailFrame().getSelectedDocSummeryList();

			List<PageActionTarget> actionPages = new ArrayList<PageActionTarget>();

			// リスト
			ArrayList<String> assigned = new ArrayList<String>();
			ArrayList<String> notAssigned = new ArrayList<String>();
			ArrayList<String> notReady = new ArrayList<String>();
			ArrayList<String> editing = new ArrayList<String>();
			ArrayList<String> running = new ArrayList<String>();
			ArrayList<String> optimziedFiles = new ArrayList<String>();

			for (int i = 0; i < docSummarys.size(); i++) {
				DocSummary doc = docSummarys.get(i);
				if (JobModelUtil.isProcessingPageIncludeInFile(getJobDetailFrame().getJobDetailRepository()
						.getJobModel(), doc.getFileName())) {
					//処理中に含まれる
					editing.add(doc.getFileName());
				} else if (JobModelUtil.isRunningPageIncludeInFile(getJobDetailFrame().getJobDetailRepository()
						.getJobModel(), doc.getFileName())) {
					// 進行中に含まれる
					running.add(doc.getFileName());
				} else if (doc.getFileInfo().getIsInputDataOptimized()) {
					//	最適化済みに含まれる
					optimziedFiles.add(doc.getFileName());
				} else if (!"Ready".equals(doc.getStatus())) {
					notReady.add(doc.getFileName());
				} else {
					if (isAssinged(doc)) {
						//割付け済みであったということです。
						assigned.add(doc.getFileName());
					} else {
						notAssigned.add(doc.getFileName());
					}
					actionPages.add(new PageActionTarget(doc.getFileName()));
				}
			}

			// Targets are copied into the array that executeTicket sends, and each one is given
			// the action page value -1.
			mTarget = new PageActionTarget[actionPages.size()];
			for (int i = 0; i < actionPages.size(); i++) {
				mTarget[i] = actionPages.get(i);
				mTarget[i].addActionPage(-1);
			}

			//----------
			//実行対象
			//----------
			if (!assigned.isEmpty() || !notAssigned.isEmpty()) {

				if (!assigned.isEmpty()) {
					// The label goes to index 0 so it heads its group. With assigned [a] and
					// not-assigned [b], the target list becomes "[Assigned]", "a", " ",
					// "[NotAssigned]", "b", where the blank row is added only when both groups
					// exist.
					assigned.add(0, "[" + mResource.getProperty("word.Assigned") + "]");
				}
				//実行対象に追加。
				for (String file : assigned) {
					confirmDialog.getDialog().getListModelTarget().addElement(file);
				}

				//注記を加える
				if (!notAssigned.isEmpty()) {
					notAssigned.add(0, "[" + mResource.getProperty("word.NotAssigned") + "]");
					if (!assigned.isEmpty())
						notAssigned.add(0, " ");
				}
				//実行対象に追加。
				for (String file : notAssigned) {
					confirmDialog.getDialog().getListModelTarget().addElement(file);
				}
			} else {
				// With no Ready files the target section is hidden, but the flow still continues
				// to the dialogs.
				confirmDialog.getDialog().setTargetVisible(false);
			}

			//----------
			//実行対象外
			//----------

			//Readyでない
			if (notReady.isEmpty() && editing.isEmpty() && running.isEmpty() && optimziedFiles.isEmpty()) {
				// The excluded section is hidden only when all four excluded groups are empty.
				// Not-Ready files are listed first and have no header.
				confirmDialog.getDialog().setNotTargetVisible(false);
			} else {
				for (String file : notReady) {
					confirmDialog.getDialog().getListModelNotTarget().addElement(file);
				}

				//編集中
				if (0 < editing.size()) {
					//注記を加える
					if (0 < notReady.size()) {
						// A blank row is placed before this header only when not-Ready files were
						// listed.
						confirmDialog.getDialog().getListModelNotTarget().addElement(" ");
					}
					confirmDialog.getDialog().getListModelNotTarget().addElement(
							mResource.getPropertyAddBracket("word.PageEditing"));
					//リストに追加
					for (String file : editing) {
						confirmDialog.getDialog().getListModelNotTarget().addElement(file);
					}
				}

				//実行中
				if (0 < running.size()) {
					//注記を加える
					if (0 < notReady.size()) {
						// Same rule as for the editing group: the blank separator depends on
						// notReady alone.
						confirmDialog.getDialog().getListModelNotTarget().addElement(" ");
					}
					confirmDialog.getDialog().getListModelNotTarget().addElement(
							mResource.getPropertyAddBracket("word.Status_InProgress"));
					//リストに追加
					for (String file : running) {
						confirmDialog.getDialog().getListModelNotTarget().addElement(file);
					}
				}

				//最適化済み
				if (0 < optimziedFiles.size()) {
					//注記を加える
					if (0 < notReady.size()) {
						// The optimized group follows the same separator rule as the editing and
						// running groups.
						confirmDialog.getDialog().getListModelNotTarget().addElement(" ");
					}
					confirmDialog.getDialog().getListModelNotTarget().addElement(
							mResource.getPropertyAddBracket("word.OptimizeFinished"));
					//リストに追加
					for (String file : optimziedFiles) {
						confirmDialog.getDialog().getListModelNotTarget().addElement(file);
					}
				}

			}

			//再割付け(AssignedMsgPanelを表示する場合)
			if (!assigned.isEmpty()) {

				// The warning appears only when some targets are already assigned. The checkbox is
				// preset from the stored property, which is false when absent.
				AssignedMsgPanel pnlAssigned = new AssignedMsgPanel();
				pnlAssigned.getChkResetAssign().setSelected(
						mGUIProperties.getPropertyBoolean(KEY_RESET_ASSIGN, false));
				pnlAssigned.setPreferredSize(pnlAssigned.getPreferredSize());

				// Any answer other than 0 aborts the whole execution, but the checkbox state is
				// still saved. On 0 the state is both saved and applied to mIsResetAssign before
				// the final confirmation.
				if (0 != JOptionPaneEx.showExDialog(getJobDetailFrame(), pnlAssigned, JOptionPane.WARNING_MESSAGE,
						JOptionPane.YES_NO_OPTION, mResource.getProperty("word.Warning"), false, false, null, null)) {//$NON-NLS-1$ //$NON-NLS-2$
					mGUIProperties.setProperty(KEY_RESET_ASSIGN, pnlAssigned.getChkResetAssign().isSelected());
					return false;
				} else {
					//OKボタン押した場合のみ再割り付け指定を反映
					mIsResetAssign = pnlAssigned.getChkResetAssign().isSelected();
					mGUIProperties.setProperty(KEY_RESET_ASSIGN, pnlAssigned.getChkResetAssign().isSelected());
				}
			}

			// Final confirmation: only a result of 0 lets execute() go on to submit the ticket.
			return confirmDialog.show() == 0 ? true : false;
		}

		/**
		 * チケットを実行できるかチェックします。
		 * 
		 * @param action
		 *            動作
		 * @return 実行できる場合true
		 */
		private boolean canExecute(String action) {
			// 何も条件がない場合、常にtrue
			return true;
		}
	}
}
