/*
 * Supplies the job-detail frame's toggle button for per-page processing and the logic that runs a
 * page ticket. Availability depends on the system product code. Each call to getPnlPageProcess
 * installs a fresh PageTicketExecutor on the panel. The executor's execute method drives
 * everything in order: it fills its target creator, warns about rejected or waiting pages, and
 * shows a confirmation listing processed and skipped pages. It then submits the ticket
 * asynchronously and watches the response. fillTargetData must run first, because confirmExecute,
 * executeTicket and the abort dialog all read the same creator state.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.operation;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ProcessingConfirmDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ResponseResultDialog;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.filelist.PageProcessPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.PageActionTargetArbiter;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.PageActionTargetCreator;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute.TicketExecutorCommand;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class PageProcessOperation extends AbstJobOperation{

	public PageProcessOperation(JobDetailFrame jobDetailFrame) {
		super(jobDetailFrame);
	}

	/**
	 * @return mButton
	 */
	@Override
	public JToggleButton getButton() {
		if(mButton == null) {
			// The button is created lazily on first request and reused afterwards, bound to the
			// "Process page" action from the frame's action map.
			mButton = new JToggleButtonExAction(getJobDetailFrame().getJobDetailActionMap().get("Process page"), false, true, true, false, false, true) {
				@Override
				protected void processMouseEvent(MouseEvent mouseEvent) {
					// 選択済みのボタンをマウスプレスアクションで解除させないようにする
					if (mouseEvent.getID() == MouseEvent.MOUSE_PRESSED && mButton.isSelected()) {
						// Mouse presses on an already selected button are swallowed, so clicking
						// cannot deselect it; every other event, and presses while unselected,
						// reach the normal handling.
						return;
					}
					super.processMouseEvent(mouseEvent);
				}
			};
			mButton.setIcon(ImageLoader
				.getImageIcon(IconKeyJobDetail.JOBDETAIL_PAGE_PROCESS_41));
			mButton.setSelectedIcon(ImageLoader
				.getImageIcon(IconKeyJobDetail.JOBDETAIL_PAGE_PROCESS_PRS_41));
			mButton.setContentAreaFilled(false);
			mButton.setForeground(Color.white);
			mButton.setFocusPainted(false);
			mButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		}
		return mButton;
	}

	/**
	 * 利用可否判定制御を表します。<br>
	 */
	@Override
	public boolean isValid() {
		boolean result;

		// Only product codes 201 and 301 enable the operation; 101 and any other code disable it.
		switch (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode()) {
		case 101:
			result = false;
			break;
		case 201:
			result = true;
			break;
		case 301:
			result = true;
			break;
		default:
			result = false;
		}

		return result;
	}

	/**
	 * 頁単位処理パネルを取得します
	 * @return PageProcessPanel
	 */
	public PageProcessPanel getPnlPageProcess() {

		(getJobDetailFrame().getView()
			.getOperationBoard().getPnlPageProcess())
			.setExector(new PageTicketExecutor());

		// The preceding statement replaces the panel's executor with a new PageTicketExecutor, and
		// with it a new, empty target creator, on every call.
		return getJobDetailFrame().getView()
			.getOperationBoard().getPnlPageProcess();
	}

	/**
	 *
	 * 頁単位チケット実行システムコマンドクラスです。
	 *
	 */
	private class PageTicketExecutor
			implements
				TicketExecutorCommand {

		/** ターゲットクリエイター */
		private PageActionTargetCreator mTargetCreator;

		/**
		 *
		 * コンストラクタ
		 *
		 */
		private PageTicketExecutor(){
			// Pages whose waiting flag is false count as targets for the creator; waiting pages
			// are left out.
			mTargetCreator = new PageActionTargetCreator(getJobDetailFrame(), new PageActionTargetArbiter() {
				public boolean isTarget(PageProperty prop) {
					return !prop.getIsWaiting();
				}
			});
		}

		/**
		 * チケットが実行可能か判定します。<br>
		 * @param bean イメージデータ
		 * @return 判定結果
		 */
		@Override
		public boolean isValidTicket(ResourceImage bean) {
			// Walks the option keys ID1, ID2, … in sequence and stops at the first missing one.
			// For each ID it records a type: SubType when present and non-empty, otherwise Type,
			// possibly null. With ID1 and ID2 present, two entries are collected and the result is
			// true; a single ID gives false.
			List<String> written = new ArrayList<String>();
			if (bean.getOptionData().size() > 0) {
				for (int uniformID = 1;; uniformID++) {
					String key = "ID" + uniformID;
					Object id = bean.getOptionData().get(key);
					if (id == null) {
						break;
					}

					// Typeから取得
					String type = null;
					if (bean.getOptionData().get(id + ":" + "Type") != null) {
						type = bean.getOptionData().get(id + ":" + "Type").toString();
					}
					// SubTypeから取得
					if (bean.getOptionData().get(id + ":" + "SubType") != null) {
						if (bean.getOptionData().get(id + ":" + "SubType").toString().length() > 0) {
							type = bean.getOptionData().get(id + ":" + "SubType").toString();
						}
					}
					written.add(type);
				}
			}
			return (written.size() > 1) ? true : false;
		}

		/**
		 * チケットを実行します。<br>
		 *
		 *
		 */
		@Override
		public void execute(String ticketName) {

			final String M_NAME = "execute(String)";
			LoggerHolder.getLogger().notice(new LogMessage("-- begin --", M_NAME, "PageTicketExecutor"));

			// Holding the document-list lock keeps the target snapshot and ticket submission
			// consistent with the job watcher for the whole run.
			synchronized (getJobDetailFrame().getJobDetailRepository().getJobWatcher().getLockObjDocList()) {

				// チケット実行前にファイルマネージャの更新監視機能を一時閉鎖する。
				UpdateWatcherManager.getInstance().suspendAll();

				//PageActionTarget[]を作成する。
				mTargetCreator.fillTargetData();

				//処理対象内に差し戻しデータorまだオーダーが出ていない(不許可または未処理)ページが含まれていた場合、メッセージを表示
				if(checkRejectedOrWaiting(mTargetCreator.getPageActionTaragetArray())){
					// Only an explicit YES continues; any other answer takes the early exit below.
					int dlgRet = JOptionPaneEx.showExDialog(getJobDetailFrame(),
						mResource.getProperty("msg.war.Included.RejectedOrWaiting.Page"),
								JOptionPane.WARNING_MESSAGE,
								JOptionPane.YES_NO_OPTION,
								mResource.getProperty("word.Warning"),
								false,
								false,
								null,
								null);
					if (dlgRet != JOptionPane.YES_OPTION) {
						LoggerHolder.getLogger().notice(new LogMessage("Canceled to execute ticket.", M_NAME, "PageTicketExecutor"));
						// The early return must resume the update watchers itself, because it
						// skips the resumeAll at the end of the block.
						UpdateWatcherManager.getInstance().resumeAll();
						LoggerHolder.getLogger().notice(new LogMessage("-- end --", M_NAME, "PageTicketExecutor"));
						return;
					}
				}

				// canExecute always returns true, so the confirmation dialog alone decides whether
				// the ticket runs.
				if (canExecute(ticketName) && confirmExecute()) {
					// チケットの実行
					executeTicket(ticketName);
					//ボタンのリフレッシュ
					getPnlPageProcess().afterExecution();
				} else {
					LoggerHolder.getLogger().notice(new LogMessage("Canceled to execute ticket.", M_NAME, "PageTicketExecutor"));
				}
				// チケット実行後にファイルマネージャの更新監視機能を再始動する。
				UpdateWatcherManager.getInstance().resumeAll();
			}

			LoggerHolder.getLogger().notice(new LogMessage("-- end --", M_NAME, "PageTicketExecutor"));

		}

		/**
		 * チケット実行関数
		 */
		private void executeTicket(String ticketName) {

			JobProperty prop = getJobDetailFrame().getJobDetailRepository()
			.getJobProperty();

			// The parameters are added in a fixed sequence: URL, job ID, job name, user ID, ticket
			// name, load-balance group, targets, local address and a false flag.
			ArrayList<Object> param = new ArrayList<Object>();
			param.add(ClientRepository.getInstance().getTargetURL());
			param.add(prop.getJobID());
			param.add(prop.getJobName());
			param.add(ClientRepository.getInstance().getLoginInfo().getUserID());
			param.add(ticketName);
			param.add(getPnlPageProcess().getSelectedLoadBalanceGroup());
			param.add(mTargetCreator.getPageActionTaragetArray());
			try {
				param.add(InetAddress.getLocalHost().getHostAddress());
			} catch (UnknownHostException e) {
				e.printStackTrace();
				// A null is still added when the host lookup fails, so the entries after it keep
				// their positions.
				param.add(null);
			}
			param.add(Boolean.FALSE);

			final AbstractJobResponse theResponse = (AbstractJobResponse)
					JobController.getJobController().executeShootPageTicketAsync(param);

			DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(getJobDetailFrame(), mResource.getProperty("word.PageProcess")){
				@Override
				protected void showResponsResultDialog_Aborted() {
					// Builds one line per page listed in the first response detail's extension
					// list, formatted by the target creator; if that list is absent, the detail
					// text stays empty.
					StringBuilder sb = new StringBuilder();

					if(theResponse.getResponseDetailList() != null
							&& theResponse.getResponseDetailList().get(0) != null
							&& theResponse.getResponseDetailList().get(0).getExtensionList() != null){

						for(PageActionTarget target : (List<PageActionTarget>)theResponse.getResponseDetailList().get(0).getExtensionList()){
							for(int i=0; i < target.getActionPageArray().length; i++){
								sb.append(mTargetCreator.getFormattedString(target.getContentName(), target.getActionPageArray()[i]));
								sb.append("\n");
							}
						}
					}

					final String title = mResource.getProperty("word.PageProcess");
					//ResponseResultDialogを利用
					ResponseResultDialog dlg = new ResponseResultDialog(getJobDetailFrame(), title, 3);
					dlg.getLblMessage().setText(mResource.getProperty("word.response.status.Aborted"));
					dlg.getTxtReason().setText(mResource.getProperty("msg.war.NotProcessedDataExists"));
					dlg.getTxtDetail().setText(sb.toString());
					dlg.show();

				}
			};
			// The cancel button is hidden, so the user cannot cancel the asynchronous job from the
			// progress dialog.
			watcher.getProgressDialog().getBtnCancel().setVisible(false);
			watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
			watcher.setResponse(theResponse);
			watcher.start();

		}

		/**
		 * チケット実行確認処理
		 * @return 判定結果
		 */
		private boolean confirmExecute() {

			ProcessingConfirmDialog dlg = new ProcessingConfirmDialog(getJobDetailFrame()
					, GUIPropHolder.getGUIProp("TicketExecuteConfirm"), "PageTicket");

			dlg.getDialog().setTitle(mResource.getProperty("word.PageProcess"));
			dlg.getDialog().getLblTarget().setText(mResource.getProperty("msg.inf.ticket.Page.Processed"));
			dlg.getDialog().getLblNotTarget().setText(mResource.getProperty("msg.inf.ticket.Page.NotProcessed"));

			//対象リストからリストを作成
			if(!mTargetCreator.getTargetList().isEmpty())
			{
				// Each target contributes three rows: the bracketed content name, its page string
				// and a spacer row.
				for(PageActionTarget target : mTargetCreator.getPageActionTaragetArray())
				{
					dlg.getDialog().getListModelTarget().addElement("[" + target.getContentName() + "]");
					dlg.getDialog().getListModelTarget().addElement(target.getActionPageString());
					dlg.getDialog().getListModelTarget().addElement(" ");
				}
			}

			//対象外リストからリストを作成
			if(!mTargetCreator.getNotTargetList().isEmpty())
			{
				Map<String, PageActionTarget> editingTargets = new HashMap<String, PageActionTarget>();
				Map<String, PageActionTarget> runningTargets = new HashMap<String, PageActionTarget>();

				for(String notTargetPage : mTargetCreator.getNotTargetList())
				{
					// Splits at the last hyphen and strips one character from each end of both
					// parts, so "[A]-[3]" yields content "A" and page "3".
					int priodIndex = notTargetPage.lastIndexOf("-");
					String[] contentAndPage = new String[]{ notTargetPage.substring(0, priodIndex), notTargetPage.substring(priodIndex + 1)};
					String cName = contentAndPage[0].substring(1, contentAndPage[0].length() - 1);
					String pNumber = contentAndPage[1].substring(1, contentAndPage[1].length() - 1);
					DocPages pg = getJobDetailFrame().getJobDetailRepository().getJobModel().getDocPages(cName);
					for(int j = 0; j < pg.sizePageProperty(); j++)
					{
						PageProperty prop = pg.getPageProperty(j);
						// Page numbers are compared as strings here, unlike the numeric comparison
						// in checkRejectedOrWaiting.
						if(prop.getPageNumber().equals(pNumber))
						{
							//作成中か
							if(prop.getIsProcessing())
							{
								// Skipped pages are grouped per content name; a page that is
								// processing goes to the editing group even if it is also running,
								// and a page with neither flag is not listed.
								PageActionTarget target = editingTargets.get(cName);
								if(target == null)
								{
									target = new PageActionTarget(cName);
								}
								target.addActionPage(Integer.valueOf(pNumber));
								editingTargets.put(cName, target);
							}
							//実行準備であるか
							else if(prop.getIsRunning())
							{
								PageActionTarget target = runningTargets.get(cName);
								if(target == null)
								{
									target = new PageActionTarget(cName);
								}
								target.addActionPage(Integer.valueOf(pNumber));
								runningTargets.put(cName, target);
							}
						}
					}
				}

				//作成中リスト表示
				if(!editingTargets.isEmpty())
				{
					dlg.getDialog().getListModelNotTarget().addElement(mResource.getPropertyAddBracket("word.PageEditing"));
					// HashMap iteration order is unspecified, so content groups may appear in any
					// order.
					for(PageActionTarget target : editingTargets.values())
					{
						dlg.getDialog().getListModelNotTarget().addElement(target.getContentName());
						dlg.getDialog().getListModelNotTarget().addElement(" " + target.getActionPageString());
					}
				}
				//改行の挿入
				if(!editingTargets.isEmpty())
				{
					// The blank separator row is added only when an editing group exists.
					dlg.getDialog().getListModelNotTarget().addElement("");
				}
				//実行準備中リスト表示
				if(!runningTargets.isEmpty())
				{
					dlg.getDialog().getListModelNotTarget().addElement(mResource.getPropertyAddBracket("word.Status_InProgress"));
					for(PageActionTarget target : runningTargets.values())
					{
						dlg.getDialog().getListModelNotTarget().addElement(target.getContentName());
						dlg.getDialog().getListModelNotTarget().addElement(" " + target.getActionPageString());
					}
				}
			}
			else{
				// With no skipped pages, the not-target section of the dialog is hidden entirely.
				dlg.getDialog().setNotTargetVisible(false);
			}
			if (dlg.show() != JOptionPane.YES_OPTION)
			{
				return false;
			}
			else
			{
				return true;
			}

		}


		/**
		 * チケットが実行可能か判定します。<br>
		 *
		 */
		private boolean canExecute(String ticketName) {

			return true;
		}

		/**
		 * ターゲットの中の未承認からの差し戻しデータor差し戻し以外の未オーダーデータの有無を調査
		 * @param targetList ターゲットリスト
		 * @return boolean
		 */
		private boolean checkRejectedOrWaiting(PageActionTarget[] targetList){
			// Returns true as soon as any target page is approved as "Rejected" or flagged
			// waiting; content without DocPages is skipped.
			for(PageActionTarget target : targetList){

				DocPages docPages = getJobDetailFrame().getJobDetailRepository().getJobModel().getDocPages(target.getContentName());

				for(String strpageNumber : target.getActionPageArray()){
					Integer pageNo = new Integer(strpageNumber);
					if (docPages != null) {
						for (int i = 0, end = docPages.sizePageProperty(); i < end; i++) {
							// Both sides are parsed as integers, so "03" and "3" match.
							if(pageNo.intValue() == Integer.valueOf(docPages.getPageProperty(i).getPageNumber()).intValue()){
								if("Rejected".equals(docPages.getPageProperty(i).getApprove()) || docPages.getPageProperty(i).getIsWaiting()){
									return true;
								}
							}
						}
					}
				}
			}
			return false;
		}

	} //--end of class PageTicketExecutor

}
