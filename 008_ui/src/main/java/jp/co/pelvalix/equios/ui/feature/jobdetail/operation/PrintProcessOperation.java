/*
 * Runs a print job from the job-detail screen: a toggle button opens a shared print panel, and
 * that panel is given a PrintTicketExecutor that carries out one print request. In execute, each
 * selected surface is first sorted into target or excluded by a custom arbiter that records why it
 * was excluded. A run of confirmation dialogs follows: variable sections, rejected or waiting
 * surfaces, the processing confirmation, one-sided output and, for product code 101, layer
 * selection. Only then is a positional parameter list sent as an asynchronous output ticket, whose
 * response is followed by a progress watcher. The whole sequence runs under the job's imposition
 * lock, with all update watchers suspended until it returns.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.operation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProofActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.logic.SurfaceInfoAnalyzer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ProcessingConfirmDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ResponseResultDialog;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.SurfaceInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.printprocess.PrintProcessPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.ProofActionTargetArbiter;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.ProofActionTargetCreator;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute.TicketExecutorCommand;
import jp.co.pelvalix.equios.ui.feature.versioning.layeroutput.LayerOutputSettingDialog;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * The three TreeSets hold display strings for surfaces excluded because of missing document data,
 * editing or running. They are filled by the arbiter that each PrintTicketExecutor creates, and
 * confirmExecute reads them to group the excluded surfaces. Because they are TreeSets, duplicates
 * are dropped and iteration is sorted.
 */
public class PrintProcessOperation extends AbstJobOperation {
	
	/**
	 * 編集中ページ
	 */
	private TreeSet<String> mEditingPageList = new TreeSet<String>();

	/**
	 * 実行中ページ
	 */
	private TreeSet<String> mRunningPageList = new TreeSet<String>();
	
	/**
	 * 原稿ページデータ無しページ
	 */
	private TreeSet<String> mNoDocPagesPageList = new TreeSet<String>();
	
	/**
	 * コンストラクタ
	 * 
	 * @param jobDetailFrame
	 *            ジョブ詳細画面
	 */
	public PrintProcessOperation(JobDetailFrame jobDetailFrame) {
		// All shared state, such as mButton, mResource and the frame, comes from AbstJobOperation
		// through this frame.
		super(jobDetailFrame);
	}

	@Override
	public JToggleButton getButton() {

		// The button is created lazily, once, and later calls return the same instance.
		if (mButton == null) {
			// ボタンの作成
			mButton = new JToggleButtonExAction(
							getJobDetailFrame().getJobDetailActionMap().get("Process Print"),
							false,
							true,
							true,
							false,
							false,
							true) {
				/**
				 * 押下状態時のマウスイベント処理
				 * 
				 * <p>
				 * 押下状態でのマウス押下イベントは処理しないようにする。
				 * </p>
				 */
				@Override
				protected void processMouseEvent(MouseEvent evt) {
					// A press on a button that is already selected is swallowed, so clicking the
					// active print button cannot toggle it off again. All other mouse events, and
					// presses while it is unselected, go through the normal handling.
					if (evt.getID() != MouseEvent.MOUSE_PRESSED || !mButton.isSelected()) {
						super.processMouseEvent(evt);				
					}
				}
			};
			mButton.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_PRINT_PROCESS_41));
			mButton.setSelectedIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_PRINT_PROCESS_PRS_41));
			mButton.setContentAreaFilled(false);
			mButton.setForeground(Color.white);
			mButton.setFocusPainted(false);
			mButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		}

		return mButton;
	}

	/**
	 * This operation applies no precondition of its own and is always reported as available.
	 */
	@Override
	public boolean isValid() {
		
		return true;
	}
	
	/**
	 *  印刷処理パネルを取得する。
	 * 
	 *  <p>
	 *   印刷処理パネル本体は常に同じものを使用するが<br>
	 *   処理実行クラスは付け替える。
	 *   
	 * @return 印刷処理パネル
	 */
	public PrintProcessPanel getPnlPrintProcess() {
		// The panel is one shared instance owned by the operation board. Each call to this method
		// installs a brand-new PrintTicketExecutor on it, so any state held by the previous
		// executor (target creator, layer choice, both-sides flag) is not carried over. execute
		// itself calls this getter several times.
		PrintProcessPanel pnlPrintProcess = getJobDetailFrame().getView().getOperationBoard().getPnlPrintProcessPanel();
		pnlPrintProcess.setExector(new PrintTicketExecutor());

		return pnlPrintProcess;
	}

	/**
	 * 印刷処理を実行する処理クラス
	 */
	public class PrintTicketExecutor implements TicketExecutorCommand {
		/**
		 * 処理実行対象作成クラス
		 */
		private ProofActionTargetCreator mTargetCreator;

		/**
		 * 選択されたレイヤチェック結果
		 */
		private List<String> mTargetLayerHex;

		/**
		 * レイヤ選択の確認ダイアログを表示済みか
		 */
		private boolean mIsConfirmationDone;
		
		/**
		 * 処理対象面について、両面指定有無 
		 */
		private boolean mTargetNeedsBothSides;
		
		/**
		 * コンストラクタ
		 */
		public PrintTicketExecutor() {
			
			// 処理実行対象作成クラスを独自の対象判定で生成する。
			mTargetCreator = new ProofActionTargetCreator(
									getJobDetailFrame(),
									new ProofActionTargetArbiter() {
										// The arbiter decides whether a surface is a print target.
										// Each page on the surface is checked, in order, for
										// missing document data, being edited and being running.
										// The first hit records the surface's display string in
										// the matching outer set and excludes the surface. A
										// surface with no hit is a target only when its assign
										// status is "Full".
										@Override
										public boolean isTarget(SurfaceInfo surfaceInfo) {
											
											// The surface entry lists its page numbers separated
											// by spaces. For example, "3 4" yields pages 3 and 4,
											// and each is parsed with Integer.valueOf below.
											String[] pages = surfaceInfo.getSurfaceEntry().getPages()
																					.split(" ");
											
											for (String page : pages) {
												// This is called on the enclosing executor, not on
												// the arbiter. mTargetCreator is read when isTarget
												// runs, after the constructor has assigned it.
												if (checkDocDataAsAssignPage(getJobDetailFrame().getJobDetailRepository().getJobModel(), Integer.valueOf(page), surfaceInfo.getSectionName())) {
													Integer surfacePos = surfaceInfo.getSurfaceEntry().getSurfaceID();
													mNoDocPagesPageList.add(mTargetCreator.createDisplayData(mTargetCreator.getFormattedString(surfaceInfo.getSectionName(), surfacePos.toString())));
													return false;
												}
												// The check order matters: missing document data
												// wins over editing, and editing wins over running.
												// This is because the method returns on the first
												// match for a page.
												if (JobModelUtil.isProcessingPageInSection(
														getJobDetailFrame().getJobDetailRepository().getJobModel(),
														Integer.valueOf(page),
														surfaceInfo.getSectionName())) {
													Integer surfacePos = surfaceInfo
															.getSurfaceEntry()
															.getSurfaceID();
													mEditingPageList
															.add(mTargetCreator
																	.createDisplayData(mTargetCreator
																			.getFormattedString(
																					surfaceInfo
																							.getSectionName(),
																					surfacePos
																							.toString())));
													return false;
												}
												if (JobModelUtil
														.isRunningPageInSection(
																getJobDetailFrame()
																		.getJobDetailRepository()
																		.getJobModel(),
																Integer.valueOf(page),
																surfaceInfo
																		.getSectionName())) {
													Integer surfacePos = surfaceInfo
															.getSurfaceEntry()
															.getSurfaceID();
													mRunningPageList
															.add(mTargetCreator
																	.createDisplayData(mTargetCreator
																			.getFormattedString(
																					surfaceInfo
																							.getSectionName(),
																					surfacePos
																							.toString())));
													return false;
												}
											}
											
											// Any other assign status, for example a partially
											// assigned surface, makes the surface a non-target. No
											// reason is recorded for it in the three sets, so
											// confirmExecute lists it under the "other" group.
											return surfaceInfo
													.getSurfaceEntry()
													.getAssignStatus()
													.equals("Full");
										}
									});
		}
		
		/**
		 * 処理実行対象が適切か判定する。
		 * 
		 * @param resImage
		 *            十字マークリソースイメージ
		 * @return 入力値が許容可能であればtrue、許容できなければfalse
		 */
	    @Override
		public boolean isValidTicket(ResourceImage resImage) {
	    			
			// No ticket-level validation is done here. The real checks run inside execute.
			return true;
		}
	    
		/**
		 * 両面指定有無の設定する。
		 */
		public void setTargetNeedsBothSides(boolean targetNeedsBothSides) {
			// Only confirmExecute reads this flag, where it decides whether hasOneSideSelection is
			// run.
			mTargetNeedsBothSides = targetNeedsBothSides;
		}

	    /**
	     * 指定ドキュメントページの存在可否確認（インポーズ）
	     * 
	     * @param model ジョブモデル
	     * @param docPageNum ページ番号
	     * @param sectionName セクション名
	     * @return 原稿ページデータが存在しない場合true
	     */
		public boolean checkDocDataAsAssignPage(
								JobModel model,
								int docPageNum, 
								String sectionName) {
			 
			// The section page whose total order equals docPageNum is looked up. Null and blank
			// assigned pages are skipped, and the first real assigned page decides the result:
			// true when the model has no DocPages for its document name, false otherwise. For
			// example, with page 5 assigned from a document not loaded in the model, the result is
			// true.
			SectionPageSetting vSectionPageSetting = model.getSectionProperty(sectionName).getSectionPageSetting();
			
			// Any exception while walking the section, such as a missing section property, is
			// treated as "document data present" (false). A lookup failure therefore never
			// excludes a surface by this check.
			try {
				// セクションのページ数だけ繰り返す。
				for(int i = 0; i < vSectionPageSetting.sizeSectionPage(); i++) {
					
					SectionPage sectionPage = vSectionPageSetting.getSectionPage(i);
		
					if(sectionPage.getTotalOrder() == docPageNum) {
						// アサインページループ
						for(int j=0; j < sectionPage.sizeAssignedPage(); j++) {
							
							AssignedPage assignedPage = sectionPage.getAssignedPage(j);
							
							if (assignedPage == null || assignedPage.getIsBlankPage()) {
								continue;
							}
							
							// The method returns on the first non-blank assigned page, so later
							// assigned pages of the same section page are never examined.
							DocPages docPages = model.getDocPages(assignedPage.getDocumentName());
							if(docPages == null){
								return true;
							} else{
								return false;
							}
						}
					}
				}
				
				// 原稿ページが抽出出来ない場合はfalseを返す
				return false;
				
			} catch (Exception e) {
				// The exception is discarded without logging, and the page is treated as having
				// data.
				return false;
			}
		}
		
		/**
		 * The sequence is: suspend watchers, build targets, check the variable page range, stop if
		 * there are no surfaces, warn about rejected or waiting surfaces, run the two
		 * confirmations, execute, then resume watchers. Every early return above resumes the
		 * watchers and logs the end first.
		 */
		@Override
		public void execute(String ticketName) {
			
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "execute(String)",
							"PrintTicketExecutor"));

			// Synchronizing on the job watcher's imposition lock object keeps this whole print
			// sequence, including its modal dialogs, within one critical section on that lock.
			synchronized (getJobDetailFrame().getJobDetailRepository()
					.getJobWatcher().getLockObjImposi()) {

				// All Job Update Watcher停止
				UpdateWatcherManager.getInstance().suspendAll();

				// The list is empty whenever a section node is part of the selection (see
				// getVariableSurfaceStrList). In that case the else branch below uses
				// isSimpleVariableSectionSelect instead.
				List<String> variableSurfaceStrList = getVariableSurfaceStrList();
				List<SurfaceInfo> beforeProcessSurfaceInfoList = getJobDetailFrame().getSelectedSurfaceInfoList();
				// This is set when any selected surface belongs to a section whose page assign
				// method is "SimpleVariable". It is only used when no variable-surface strings
				// were produced.
				boolean isSimpleVariableSectionSelect = false;
				for(SurfaceInfo surfaceInfo : beforeProcessSurfaceInfoList) {
					SectionProperty sectionProperty = getJobDetailFrame().getJobDetailRepository().getJobModel().getSectionProperty(surfaceInfo.getSectionName());
					if(sectionProperty != null && sectionProperty.getPageAssignMethod().equals("SimpleVariable")) {
						isSimpleVariableSectionSelect = true;
						break;
					}
				}
				
				// The warning's answer does not cancel the run. Yes passes true to fillTargetData
				// and re-adds every surface of the variable sections. Any other answer passes
				// false and leaves those sections' surfaces out of the list.
				if(0 < variableSurfaceStrList.size()) {
					// 可変ページを含むSurfaceが選択されている場合
					boolean isNeedConfirm = showWarningMsg(variableSurfaceStrList);
					// 印刷処理対象面情報を作成する。
					mTargetCreator.fillTargetData(isNeedConfirm);

					// This edits beforeProcessSurfaceInfoList in place, so the rejected-or-waiting
					// check below sees the changed surface set rather than the raw selection.
					changeSurfaceInfoList(beforeProcessSurfaceInfoList, isNeedConfirm);
				} else {
					mTargetCreator.fillTargetData(isSimpleVariableSectionSelect);
				}

				// 可変印刷範囲の設定が不要、または設定済みの場合のみ
				if (!getPnlPrintProcess().isVariablePageRangeSettingVisible()
						|| getPnlPrintProcess().getScrPageRanges() != null) {

					// The run stops only when the creator produced neither targets nor
					// non-targets. A selection with only non-targets still reaches the
					// confirmation dialog, where they are listed.
					if (0 == mTargetCreator.getNotTargetList().size()
							&& 0 == mTargetCreator.getTargetList().size()) {
						// 処理対象が0面の場合は中断
						LoggerHolder.getLogger().notice(
								new LogMessage("Canceled to execute ticket.",
										"execute(String)", "PageTicketExecutor"));

						// All Job Update Watcher再開
						UpdateWatcherManager.getInstance().resumeAll();

						LoggerHolder.getLogger().notice(
								new LogMessage("-- end --", "execute(String)",
										"PrintTicketExecutor"));

						return;
					}

					boolean isExists = false;
					// When any surface or page is rejected or waiting, a warning dialog is shown,
					// and only a YES answer continues.
					isExists = checkRejectedOrWaiting(beforeProcessSurfaceInfoList);
					if (isExists) {
						int res = JOptionPaneEx
								.showExDialog(
										getJobDetailFrame(),
										mResource
												.getProperty("msg.war.Included.RejectedOrWaiting.Surface.Page"),
										JOptionPane.WARNING_MESSAGE,
										JOptionPane.YES_OPTION,
										mResource.getProperty("word.Warning"),
										false,
										false,
										null,
										null);
						if (res != JOptionPane.YES_OPTION) {
							// 処理中断
							LoggerHolder.getLogger().notice(
									new LogMessage("Canceled to execute ticket.",
											"execute(String)", "PageTicketExecutor"));

							// All Job Update Watcher再開
							UpdateWatcherManager.getInstance().resumeAll();

							LoggerHolder.getLogger().notice(
									new LogMessage("-- end --", "execute(String)",
											"PrintTicketExecutor"));

							return;
						}
					}

					// 確認ダイアログを表示
					if (!confirmExecute() || !confirmLayerType()) {
						// Short-circuit evaluation means the layer dialog (confirmLayerType) is
						// shown only after the processing confirmation was accepted.
						LoggerHolder.getLogger().notice(
								new LogMessage("Canceled to execute ticket.",
										"execute(String)", "PageTicketExecutor"));
					} else {
						// チケットを実行する。
						executeTicket(ticketName);

						// afterExecution is called on the panel returned by getPnlPrintProcess,
						// which also installs a fresh executor on it.
						getPnlPrintProcess().afterExecution();

					}
				} else {
					// This branch is reached when the panel shows the variable page range setting
					// but no range was entered. An error is shown and nothing is executed.
					JOptionPaneEx
							.showExDialog(
									getJobDetailFrame(),
									mResource.getProperty("msg.err.Variable.PageRange.Missing"),
									JOptionPane.ERROR_MESSAGE,
									JOptionPane.DEFAULT_OPTION,
									mResource.getProperty("word.Error"),
									false,
									false,
									null,
									null);
					LoggerHolder.getLogger().notice(
							new LogMessage("Canceled to execute ticket.",
									"execute(String)", "PageTicketExecutor"));

				}

				// All Job Update Watcher再開
				UpdateWatcherManager.getInstance().resumeAll();
			}

			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "execute(String)",
							"PrintTicketExecutor"));
		}

		/**
		 * チケットを実行する。
		 *  <p>
		 *   引数チェックは済んでこの処理に来ているものとする。
		 *  </p>
		 *  
		 * @param ticketName
		 * チケット名
		 */
		private void executeTicket(String ticketName) {

			// The server reads these parameters by position, so both the order and the count must
			// stay fixed. The 16 entries are: URL, job ID, job name, user ID, ticket name,
			// load-balance group, targets, IP, confirmation flag, section property map, layer hex
			// array, null, user ID, page ranges, IP and product name. Both branches below add
			// exactly three entries so that the later positions do not shift.
			JobProperty jobProperty = getJobDetailFrame()
			.getJobDetailRepository().getJobProperty();

			List<Object> paramList = new ArrayList<Object>();
			
			// LoginURL
			paramList.add(ClientRepository.getInstance().getTargetURL());
			
			// ジョブID
			paramList.add(jobProperty.getJobID());
			
			// ジョブ名
			paramList.add(jobProperty.getJobName());
			
			// ログインユーザID
			paramList.add(ClientRepository.getInstance().getLoginInfo().getUserID());
			
			// 実行チケット名
			paramList.add(ticketName);
			
			// 選択されたLoadBalanceのグループ
			paramList.add(getPnlPrintProcess().getSelectedLoadBalanceGroup());
			
			// 処理対象印刷面とアクションの配列
			paramList.add(mTargetCreator.getProofActionTaragetArray());
			
			// クライアントのIPアドレス
			try {
				// If the local host cannot be resolved, null is added in place of the address, so
				// every later entry in this positional list keeps its position.
				paramList.add(InetAddress.getLocalHost().getHostAddress());
			} catch (UnknownHostException e) {
				e.printStackTrace();
				paramList.add(null);
			}
			
			if (SystemProductInfoHolder.getSystemProductInfo()
					.getSystemProductCode() == 101) {
				// For product code 101, the entry is whether the layer dialog has been shown, set
				// by confirmLayerType.
				paramList.add(mIsConfirmationDone);
				// セクションプロパティのマップ
				paramList.add(
						JobModelUtil.createSectionPropertyMap(
								getJobDetailFrame().getJobDetailRepository().getJobModel() 
								));
				
				// レイヤ選択結果を追加
				if (mTargetLayerHex != null) {
					// The layer codes chosen in the layer dialog are sent as a String array. When
					// no layer selection was made, an empty array takes their place.
					String[] targetLayerHex =  mTargetLayerHex.toArray(new String[0]);

					paramList.add(targetLayerHex);
				} else {
					paramList.add(new String[] {});
				}
				
			} else {
				// For other products, the confirmation flag is sent as false and the layer list as
				// an empty array, since confirmLayerType never shows its dialog for them.
				paramList.add(false);
				// セクションプロパティのマップ
				paramList.add(
						JobModelUtil.createSectionPropertyMap(
								getJobDetailFrame().getJobDetailRepository().getJobModel() 
								));
				
				// レイヤ選択結果を追加
				paramList.add(new String[] {});
			}
			
			// This null holds a fixed position in the list and is sent as-is.
			paramList.add(null);
			
			// ログインユーザID
			paramList.add(ClientRepository.getInstance().getLoginInfo()
					.getUserID());
			
			// 可変印刷の範囲
			paramList.add(getPnlPrintProcess().getScrPageRanges());
			
			// クライアントのIPアドレス
			try {
				// The same fallback as above applies: null keeps the position when the local host
				// cannot be resolved.
				paramList.add(InetAddress.getLocalHost().getHostAddress());
			} catch (UnknownHostException e) {
				e.printStackTrace();
				paramList.add(null);
			}

			// プロダクト名(サーバは対象セクションのパスをこれから作る)
			paramList.add(getJobDetailFrame().getJobDetailRepository().getJobModel().getSelectinoProductName());
			
			// The call returns at once with a response object. The watcher below polls it and
			// reports progress.
			final AbstractJobResponse response = (AbstractJobResponse) JobController
					.getJobController().executeShootOutputTicketAsync(paramList);
	
			// The override only changes how an aborted response is reported. Other outcomes use
			// the default watcher handling.
			DefaultJobResponseWatcher jobResponseWatcher = new DefaultJobResponseWatcher(
					getJobDetailFrame(), mResource.getProperty("word.PrintProcess")) {

				@Override
				protected void showResponsResultDialog_Aborted() {

					// Only the first response detail is read. Each of its extensions is treated as
					// a ProofActionTarget, and each surface ID becomes one line formatted with its
					// section name, listing the surfaces that were not processed.
					StringBuilder reason = new StringBuilder();
					if (response.getResponseDetailList() != null) {
						if (response.getResponseDetailList().get(0) != null) {
							if (response.getResponseDetailList().get(0)
									.getExtensionList() != null) {
								List<?> detailList = (response
										.getResponseDetailList().get(0))
										.getExtensionList();
								for (Object d : detailList) {
									ProofActionTarget target = (ProofActionTarget) d;
									for (Integer e : target
											.getActionSurfaceIDArray()) {
										reason.append(mTargetCreator
												.getFormattedString(
														target.getSectionName(),
														e.toString()));
										reason.append("\n");
									}
								}
							}
						}
					}
					
					String productActionName = mResource
							.getProperty("word.PrintProcess");

					// The dialog shows the aborted status, a fixed locked-data reason and the
					// per-surface lines built above as its detail text.
					ResponseResultDialog responseResultDialog =
										new ResponseResultDialog(getJobDetailFrame(),
												productActionName,
												3);
					responseResultDialog.getLblMessage()
							.setText(
									mResource
											.getProperty("word.response.status.Aborted"));
					responseResultDialog.getTxtReason().setText(
							mResource
									.getProperty("msg.war.NotProcessedDataExists_Locked"));
					responseResultDialog
							.getTxtDetail().setText(reason.toString());
					responseResultDialog.show();
				}

			};
			// The cancel button is hidden and the bar is set to determinate before start, so this
			// progress dialog cannot be cancelled and shows real progress.
			jobResponseWatcher.getProgressDialog().getBtnCancel()
					.setVisible(false);
			jobResponseWatcher.getProgressDialog().getProgressBar()
					.setIndeterminate(false);
			jobResponseWatcher.setResponse(response);
			jobResponseWatcher.start();

		}
		/**
		 * 処理対象面が未出力・保留状態の面を含むかを調べる。
		 * 
		 * @param surfaceInfoList
		 * @return 未出力・保留状態の面を含むか
		 */
		private boolean checkRejectedOrWaiting(
				List<SurfaceInfo> surfaceInfoList) {

			// 面ステータスチェック
			for (SurfaceInfo surfaceInfo : surfaceInfoList) {

				// The first pass checks only the surface status and returns true on the first
				// rejected or waiting surface. The second pass checks the pages assigned to each
				// surface.
				if (SurfaceInfoAnalyzer
						.isRejectedOrWaitingSurface(surfaceInfo
								.getSurfaceEntry())) {
					return true;
				}
			}

			// 保留ページチェック
			String productName = getJobDetailFrame().getJobDetailRepository()
					.getJobModel().getSelectinoProductName();
			for (SurfaceInfo surfaceInfo : surfaceInfoList) {

				// The section property is looked up through the currently selected product's model
				// rather than directly from the job model.
				SectionProperty sectionProperty = getJobDetailFrame()
						.getJobDetailRepository().getJobModel()
						.getJobProductModel(productName)
						.getJobSectionModel(surfaceInfo.getSectionName())
						.getSectionProperty();

				// The analyzer is given a callback so it can fetch document pages from the live
				// job model by document name.
				if (SurfaceInfoAnalyzer.existsRejectedOrWaitingPages(
						surfaceInfo.getSurfaceEntry(), sectionProperty,
						new SurfaceInfoAnalyzer.DocPagesGettable() {

							@Override
							public DocPages getDocPages(String documentName) {
								return getJobDetailFrame()
										.getJobDetailRepository().getJobModel()
										.getDocPages(documentName);
							}

						})) {
					return true;
				}
			}
			return false;
		}		
		
		/**
		 * 対象となるSurfaceのリストを変更する。
		 * @param beforeProcessSurfaceInfoList
		 * @param isNeedConfirm
		 */
		private void changeSurfaceInfoList(List<SurfaceInfo> beforeProcessSurfaceInfoList, boolean isNeedConfirm) {
			// The list is walked backwards so that removals do not shift the indexes still to be
			// visited. The "SimpleVariable" section names are kept in a sorted set, so each
			// section is re-added once at most.
			TreeSet<String> simpleVariableSectionSet = new TreeSet<String>();
			for(int i = beforeProcessSurfaceInfoList.size() - 1; 0 <= i; i--) {
				SurfaceInfo si = beforeProcessSurfaceInfoList.get(i);
				SectionProperty sectionProperty = getJobDetailFrame().getJobDetailRepository().getJobModel().getSectionProperty(si.getSectionName());
				if(sectionProperty.getPageAssignMethod().equals("SimpleVariable")) {
					///可変の場合は、一旦削除対象として、セクション名を別集合に覚える。
					simpleVariableSectionSet.add(si.getSectionName());
					// remove(Object) deletes the first element equal to si, which is the one at
					// index i when the list has no equal duplicates.
					beforeProcessSurfaceInfoList.remove(si);
				}
			}
			// After confirmation, every surface entry of each variable section is appended, not
			// just the selected ones. Without confirmation, those sections are simply left out.
			if(isNeedConfirm) {
				for(String s : simpleVariableSectionSet) {
					SurfaceList surfaceList = getJobDetailFrame().getJobDetailRepository().getJobModel().getSurfaceList(s);
					if(surfaceList != null) {
						for(int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
							SurfaceEntry sEntry = surfaceList.getSurfaceEntry(i);
							beforeProcessSurfaceInfoList.add(new SurfaceInfo(s, sEntry));
						}
					}
				}
			}
		}
		
		/**
		 * 変化する処理対象Surfaceの文字列表現のリストを作成して、返す。
		 * @return
		 */
		private List<String> getVariableSurfaceStrList() {
			// An empty list is returned when the layout selection contains a section node.
			// Otherwise, one string is built per selected surface in a "SimpleVariable" section.
			List<SurfaceInfo> beforeProcessSurfaceInfoList = getJobDetailFrame().getSelectedSurfaceInfoList();
			List<String> variableSurfaceStrList = new ArrayList<String>();
			if(!getJobDetailFrame().getView().getLayoutBoard().isSelectNodeContainedSectionNode()) {
				for(SurfaceInfo surfaceInfo : beforeProcessSurfaceInfoList) {
					SectionProperty sectionProperty = getJobDetailFrame().getJobDetailRepository().getJobModel().getSectionProperty(surfaceInfo.getSectionName());
					if(sectionProperty != null && sectionProperty.getPageAssignMethod().equals("SimpleVariable")) {
						
						// The string is built as [section]-[signature]-[surfaceID], and its last
						// bracket is replaced by the plate text below.
						String surfaceString = 
								"[" + surfaceInfo.getSectionName() + "]-" +
								"[" + surfaceInfo.getSigNumber() + "]-" + 
								"[" + surfaceInfo.getSurfaceEntry().getSurfaceID() + "]";
						String plateStr;
						// Any side value other than "Front" is labelled with the back-plate word.
						if(surfaceInfo.getSurfaceEntry().getSide().equals("Front")) {
							plateStr = surfaceInfo.getSurfaceEntry().getSheetID() + "-" +
									mResource.getProperty("word.FrontPlate");
						}
						else {
							plateStr = surfaceInfo.getSurfaceEntry().getSheetID() + "-" +
									mResource.getProperty("word.BackPlate");

						}
						// The scan goes backwards to the last '['. For example, "[A]-[2]-[5]"
						// gives limit 8, so the substring is "[A]-[2]-". With sheet 3 on the
						// front, the result is "[A]-[2]-[3-" followed by the front-plate word and
						// "]". The scan stops above index 0, and since index 0 is always '[',
						// limit stays 0 only if no other bracket exists.
						int limit = 0;
						for(int i = surfaceString.length() - 1; limit < i; i--) {
							if(surfaceString.charAt(i) == '[') {
								limit = i;
								break;
							}
						}
						surfaceString = surfaceString.substring(0, limit) + "[" + plateStr + "]"; 
						variableSurfaceStrList.add(surfaceString);
					}
				}
			}
			return variableSurfaceStrList;
		}
		/**
		 * 両面指定かつ片面出力指定が無いか判定する。
		 * @param proofActionTargets
		 * @return
		 */
		private boolean hasOneSideSelection(ProofActionTarget[] proofActionTargets) {
			// The method returns true as soon as a selected surface in a "Normal" section has a
			// two-sided signature but no other selected surface on the same signature and sheet.
			// Sections using other assign methods are not checked.
			for(ProofActionTarget pat : proofActionTargets) {
				SectionProperty sProperty = getJobDetailFrame().getJobDetailRepository().getJobModel().getSectionProperty(pat.getSectionName());
				EQImpositionService imposiService = getJobDetailFrame().getJobDetailRepository().getJobModel().getImposiService(pat.getSectionName());
				SurfaceList surfaceList = getJobDetailFrame().getJobDetailRepository().getJobModel().getSurfaceList(pat.getSectionName());
				if(sProperty.getPageAssignMethod().equals("Normal")) {
					List<SurfaceEntry> surfaceEntrys = new ArrayList<SurfaceEntry>();
					Integer[] surfaceIds = pat.getActionSurfaceIDArray();
					// Each action surface ID is matched to its entry in the section's surface
					// list. IDs with no matching entry are skipped.
					for(int surfaceId : surfaceIds) {
						for(int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
							SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(i);
							if(surfaceEntry.getSurfaceID() == surfaceId) {
								surfaceEntrys.add(surfaceEntry);
								break;
							}
						}
					}

					for(SurfaceEntry surfaceEntry : surfaceEntrys) {
						boolean isBoth = false; 
						// A fold-pair entry covers the signature IDs from its own ID up to, but
						// not including, ID plus duplication count. For example, ID 4 with
						// duplicationNum 2 covers signatures 4 and 5, and its hasBack value is
						// used for both.
						for(SignatureData signatureData : imposiService.getFoldPairDataAry()) {
							if(signatureData.getSignatureID() <= surfaceEntry.getSignatureID() &&
									(signatureData.getSignatureID() + signatureData.getDuplicationNum()) > surfaceEntry.getSignatureID()) {
								//Signatureの重版個別指定対応
								isBoth = signatureData.hasBack();
								break;
							}
						}
						// If a selected surface's signature is one-sided, or matches no entry,
						// that surface is skipped and checking goes on with the next one.
						if(!isBoth) {
							continue;
						}
						// A pair is another selected entry with the same signature and sheet but a
						// different surface ID. For example, a front and a back surface of sheet 1
						// in signature 4 are a pair.
						boolean hastPair = false;
						for(SurfaceEntry targetEntry: surfaceEntrys) {
							if(surfaceEntry.getSignatureID() == targetEntry.getSignatureID() &&
									surfaceEntry.getSheetID() == targetEntry.getSheetID()) {
								if(surfaceEntry.getSurfaceID() != targetEntry.getSurfaceID()) {
									hastPair = true;
									break;
								}
							}
						}
						if(!hastPair) {
							return true;
						}
					}
				}
			}
			
			// This is reached when every two-sided surface has its partner selected, or when there
			// are no "Normal" sections.
			return false;
		}
		/**
		 * 実行確認ダイアログを表示します。
		 * 
		 * @return ユーザの選択
		 */
		private boolean confirmExecute() {
			// The dialog is built from the GUI property "TicketExecuteConfirm" with the key
			// "PrintTicket". The target list is filled from the creator, and the non-targets are
			// grouped by the reason recorded in the outer sets.
			ProcessingConfirmDialog confirmDialog = 
				    new ProcessingConfirmDialog(getJobDetailFrame(), 
				    							GUIPropHolder.getGUIProp("TicketExecuteConfirm"), 
				    							"PrintTicket");
			confirmDialog.getDialog().setTitle(mResource.getProperty("word.PrintProcess"));

			confirmDialog
					.getDialog()
					.getLblTarget()
					.setText(
							mResource
									.getProperty("msg.inf.ticket.Surface.Processed"));
			confirmDialog
					.getDialog()
					.getLblNotTarget()
					.setText(
							mResource
									.getProperty("msg.inf.ticket.Surface.NotProcessed"));

			// 処理対象面リスト追加
			for (String res : mTargetCreator.getTargetList()) {
				confirmDialog.getDialog().getListModelTarget().addElement(res);
			}

			// **********
			// 処理実行対象外情報を編集する。
			// **********
			// 処理実行対象外
			List<String> notTargetProec = new ArrayList<String>();

			// 編集中
			List<String> notTargetEditing = new ArrayList<String>();

			// 処理実行中
			List<String> notTargetRunning = new ArrayList<String>();

			// 原稿ページ無し
			List<String> noDocPages = new ArrayList<String>();
			
			// 処理実行対象外リスト編集
			for (String res : mTargetCreator.getNotTargetList()) {
				// 印刷時の除外場合分け

				// 原稿データなし
				if (mNoDocPagesPageList.contains(res)) {
					// A display string found in several sets goes into one group only. The order
					// of precedence is no document data, then editing, then running, then other.
					noDocPages.add(res);
				} else 

				 // 編集中か
				 if (mEditingPageList.contains(res)) {
					notTargetEditing.add(res);
				} else

				// 実行中(面は処理できる状態)か
				if (mRunningPageList.contains(res)) {
					notTargetRunning.add(res);
				}
				// その他(未出力・保留等)
				else {
					notTargetProec.add(res);
				}
			}

			// *************
			// 実行対象外情報表示
			// *************
			// その他(未出力・保留等)
			for (String res : notTargetProec) {
				// Non-targets with no recorded reason come first, with no heading. Each later
				// group gets a heading from resources and is followed by a blank entry that acts
				// as a separator.
				confirmDialog.getDialog().getListModelNotTarget().addElement(res);
			}

			// 区切り
			if (0 < notTargetProec.size()) {
				confirmDialog.getDialog().getListModelNotTarget().addElement(" ");
			}

			// 編集中
			if (0 < notTargetEditing.size()) {
				confirmDialog.getDialog().getListModelNotTarget().addElement(
						mResource.getProperty("word.PageEditing"));
			}
			for (String res : notTargetEditing) {
				confirmDialog.getDialog().getListModelNotTarget().addElement(res);
			}

			// 区切り
			if (0 < notTargetEditing.size()) {
				confirmDialog.getDialog().getListModelNotTarget().addElement(" ");
			}

			// 原稿データなし
			if (0 < noDocPages.size()) {
				// The no-document group's heading text comes from the key
				// word.response.status.Running.
				confirmDialog.getDialog().getListModelNotTarget().addElement(
						mResource.getProperty("word.response.status.Running"));
			}
			for (String res : noDocPages) {
				confirmDialog.getDialog().getListModelNotTarget().addElement(res);
			}

			// 区切り
			if (0 < noDocPages.size()) {
				confirmDialog.getDialog().getListModelNotTarget().addElement(" ");
			}

			// 実行中
			if (0 < notTargetRunning.size()) {
				confirmDialog.getDialog().getListModelNotTarget().addElement(
						mResource.getProperty("word.Status_InProgress"));
			}
			for (String res : notTargetRunning) {
				confirmDialog.getDialog().getListModelNotTarget().addElement(res);
			}

			// ダイアログ表示
			int retNum = confirmDialog.show();

			// OKの場合
			if (JOptionPane.OK_OPTION == retNum) {
				// 処理対象印刷面で両面出力が設定された面で片面出力の組がないかを判定する。
				if(mTargetNeedsBothSides && hasOneSideSelection(mTargetCreator.getProofActionTaragetArray())) {
					// With both sides required, a one-sided selection is shown as an error and
					// turns the OK into a cancel. The update watchers are resumed and the end is
					// logged here as well.
					JOptionPaneEx
					.showExDialog(
							getJobDetailFrame(),
							mResource.getProperty("msg.err.Print.OneSide"),
							JOptionPane.ERROR_MESSAGE,
							JOptionPane.DEFAULT_OPTION,
							mResource.getProperty("word.Error"),
							false,
							false,
							null,
							null);
					LoggerHolder.getLogger().notice(
							new LogMessage("Canceled to execute ticket.",
									"execute(String)", "PageTicketExecutor"));

					// All Job Update Watcher再開
					UpdateWatcherManager.getInstance().resumeAll();

					LoggerHolder.getLogger().notice(
							new LogMessage("-- end --", "execute(String)",
									"PrintTicketExecutor"));
					// Returning false makes execute log the cancel, skip execution and then resume
					// the watchers at the end of its locked block.
					return false;
				}
				// This is reached on OK when both sides are not required or every two-sided
				// surface has its partner.
				return true;
			}
			// キャンセルの場合
			else {
				return false;
			}
		}

		/**
		 * レイヤ設定の確認ダイアログを表示します。
		 * 
		 * @return true：OK（動作続行）/false：キャンセル（動作中止）
		 */
		private boolean confirmLayerType() {
			// 初期化
			mTargetLayerHex = null;

			// 製品コード101以外は表示しない
			if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 101) {
				// mTargetLayerHex is cleared first, so products other than 101 always send an
				// empty layer list and never see the dialog.
				return true;
			}

			// 処理対象セクションごとにレイヤを取得する
			Map<String, LayerInfo> layerInfoMap = new HashMap<String, LayerInfo>();
			// The layers assigned to every target surface, across all target sections, are
			// collected into one map keyed by hex Unicode, so a layer used on several surfaces
			// appears once.
			final  ProofActionTarget[] pats = mTargetCreator.getProofActionTaragetArray();
			final JobModel theModel = getJobDetailFrame().getJobDetailRepository().getJobModel();
			for(ProofActionTarget pat : pats) {
				
				SectionProperty sectionProperty = theModel.getSectionProperty(pat.getSectionName());
				if(sectionProperty != null) {
					SurfaceList surfaceList = theModel.getSurfaceList(pat.getSectionName());
					Integer[] surfaceIds = pat.getActionSurfaceIDArray();
					for(int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
						
						SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(i);
						for(int surfaceId : surfaceIds) {
							if(surfaceEntry.getSurfaceID() == surfaceId) {
								List<LayerInfo> assignPageLayerInfoList =
										SurfaceInfoAnalyzer.getSurfaceAssignedPageLayer(
												theModel.getJobProperty(), 
												sectionProperty, 
												surfaceEntry,
												new SurfaceInfoAnalyzer.SectionPropertyGettable() {
													// A new lookup is created for each matched surface
													// entry. On its first call it maps section number to
													// section property for every section linked in the
													// product, and later calls on the same lookup reuse
													// that map.
													private Map<Integer, SectionProperty> mMap;
													@Override
													public SectionProperty getSectionProperty(Integer sectionNumber) {
														if (mMap == null) {
															mMap = new HashMap<Integer, SectionProperty>();
															for (int i=0; i < theModel.getProductProperty().sizeSectionLink(); i++) {
																String sectionName = theModel.getProductProperty().getSectionLink(i).getSectionName();
																SectionProperty sectionProperty = theModel.getSectionProperty(sectionName);
																mMap.put(sectionProperty.getSectionNumber(), sectionProperty);
															}
														}
														return mMap.get(sectionNumber);
													}
												},
												new SurfaceInfoAnalyzer.DocPagesGettable() {

													@Override
													public DocPages getDocPages(
															String documentName) {
														return theModel.getDocPages(documentName);
													}
												});
								// Later surfaces overwrite earlier entries that have the same hex
								// key.
								for(LayerInfo l : assignPageLayerInfoList) {
									layerInfoMap.put(l.getHexUnicode(), l);
								}
							}
						}
					}
				}
			}
			
			// レイヤが1つも無い場合はレイヤ選択ダイアログを出さない
			if (layerInfoMap.size() == 0) {
				// When the targets carry no layers at all, the selection step is skipped and
				// execution goes on.
				return true;
			}
			List<LayerInfo> layerInfoList = new ArrayList<LayerInfo>(layerInfoMap.values());
			// The layers are sorted by layer name with XPStringComparator, and null entries are
			// sorted last.
			Collections.sort(layerInfoList, new Comparator<LayerInfo>() {
				private  XPStringComparator mDelegate = new XPStringComparator(); 
				@Override
				public int compare(LayerInfo l1, LayerInfo l2) {
					if (l1 == null && l2 != null) {
						return 1;
					} else if(l1 != null && l2 == null) {
						return -1;
					} else if(l1 != null && l2 != null) {
						return mDelegate.compare(l1.getLayerName(), l2.getLayerName());
					} else {
						return 0;
					}
				}
			});

			// レイヤ選択ダイアログ表示
			LayerOutputSettingDialog dialog = 
					new LayerOutputSettingDialog(getJobDetailFrame());
			dialog.setLayerInfo(layerInfoList);
			dialog.setVisible(true);
			// The flag is set once the dialog has been shown, whether it ended in OK or cancel.
			// executeTicket sends it for product 101.
			mIsConfirmationDone = true;
			// A null return object is treated as a cancel. Any other value becomes the layer list
			// sent by executeTicket.
			if (dialog.getReturnObj() != null) {
				mTargetLayerHex = dialog.getReturnObj();
				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * 可変セクションを含むSurfaceの警告メッセージを表示します。
		 * 
		 * @param surfaceList
		 *            選択されたSurface一覧
		 * @return OKならtrue、キャンセルならfalse
		 */
		private boolean showWarningMsg(List<String> surfaceList) {

			// 共通ダイアログを利用
			if (0 < surfaceList.size()) {

				// The panel puts the message at the top, with a bottom margin of 10, above a 400
				// by 200 scrolling list of the affected surfaces.
				JPanel globalPanel = new JPanel(new BorderLayout());

				JTextArea msgComment = new JTextArea(mResource

				.getProperty("msg.inf.SurfaceIncludingVariableSection")); // メッセージ

				msgComment.setWrapStyleWord(true);
				msgComment.setLineWrap(true);
				msgComment.setEditable(false);
				msgComment.setFocusable(true);
				msgComment.setOpaque(false);
				msgComment.setBorder(new EmptyBorder(0, 0, 10, 0));

				// 警告対象Surface情報構築

				String surfaceInfo = new String();
				// The surface strings are joined with newlines, without a trailing newline. For
				// example, two entries give "first\nsecond".
				for (int i = 0; i < surfaceList.size(); i++) {
					// 最初以外に改行追加
					if (i != 0) {
						surfaceInfo += "\n";
					}

					// 末尾にSurface情報追加
					surfaceInfo += surfaceList.get(i);
				}

				JTextArea txtSurfaceList = new JTextArea(surfaceInfo);
				txtSurfaceList.setLineWrap(true);
				txtSurfaceList.setEditable(false);

				// スクロールバーつける
				JScrollPane scrollListSurface = new JScrollPane(txtSurfaceList);
				scrollListSurface.setPreferredSize(new Dimension(400, 200));

				globalPanel.add(msgComment, BorderLayout.NORTH);
				globalPanel.add(scrollListSurface, BorderLayout.CENTER);

				// The dialog returns YES_OPTION only when confirmed. Every other result, including
				// closing the dialog, counts as false.
				int i = JOptionPaneEx.showExDialog(
						getJobDetailFrame(),
						globalPanel,
						JOptionPane.WARNING_MESSAGE,
						JOptionPane.YES_OPTION,
						mResource.getProperty("word.Warning"), 
						true,
						false,
						"", 
						null
						);

				if (JOptionPane.YES_OPTION == i) {
					return true;
				} else {
					return false;
				}
			}

			// 警告対象Surfaceが0面の場合
			return false;
		}

	}
}
