/*
 * Runs an offset adjustment on pages picked on the job detail screen. actionPerformed closes the
 * open operation dialogs and suspends the update watchers. It then gathers the selected pages as
 * sorted, de-duplicated total orders, from either the layout area or the section tree, and passes
 * them to execAdjustOffset. That method opens PageOffsetAdjusterDlg, turns its model into an
 * OffsetAdjustmentModel and sends it through JobController. A DefaultJobResponseWatcher then
 * follows the response, reports skipped pages and forces a product refresh at the end. The update
 * watchers resume once execAdjustOffset returns.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.OffestAdjustmentData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OffsetAdjustmentModel;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.OffsetAdjustmentProcResponse;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.offset.PageOffsetAdjusterDlg;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.offset.PageOffsetAdjusterModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.SectionPageInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutPageInfo;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 丁合調整を処理する。
 * 
 */
public class AdjustOffsetAction extends AbstractAuthorizedAction {

	/** 自分を所有する画面 */
	private JobDetailFrame mFrame;

	/** 言語リソース */
	private LangResource mResource = LangResourceHolder
			.getResource("/feature/jobdetail/jobdetail.res");

	/**
	 * コンストラクタ
	 */
	public AdjustOffsetAction(JobDetailFrame frame) {
		// Authorization uses the page-offset function key, and the action name and tooltip are
		// both built from word.OffsetAdjustment through getPropertyAdd3Period.
		super(FunctionKeys.getFunction_Job_Other_PageOffset(), 
				LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getPropertyAdd3Period("word.OffsetAdjustment"));
		this.putValue(SHORT_DESCRIPTION,
				LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getPropertyAdd3Period("word.OffsetAdjustment"));
		this.mFrame = frame;
	}

	/**
	 * ジョブ詳細画面アプレット->丁合調整ボタンのキーイベントをマップするようだ。
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"AdjustOffsetAction"));
		// 開いているダイアログ系をすべて閉じる。
		mFrame.closeAllOperationDialog();
				
		// UpdateWatcherの停止
		UpdateWatcherManager.getInstance().suspendAll();
		
		// １．選択ページを調査し、より上位となるセクションを特定する
		List<Integer> pageOrderList = new ArrayList<Integer>();

		// Stays null when the active area is neither LAYOUT nor SECTION_TREE, because the default
		// branch sets nothing.
		String sectionName = null; // セクション名
		// Starts true, so a selection reached straight through SECTION_TREE is sent as an explicit
		// page list; only the LAYOUT branch can set it to false.
		boolean isMultiSelection = true; // 複数選択の状態

		switch (mFrame.getView().getLayoutBoard().getActiveArea()) {
		case LAYOUT:

			List pageList1 = mFrame.getView().getLayoutBoard()
					.getLayoutSelectionModel().getSelectionPages();
			// A null or empty layout selection counts as no selection here.
			isMultiSelection = pageList1 != null && pageList1.size() > 0;

			// With no layout selection the break below is never reached, so control falls through
			// into SECTION_TREE. The section name and pages then come from the section tree while
			// isMultiSelection stays false.
			if (isMultiSelection) {
				// ページの単位でチェック
				sectionName = ((LayoutPageInfo) pageList1.get(0))
						.getSectionName();
				// Every selected layout page is converted against the page setting of the first
				// page's section.
				SectionPageSetting sectionPageSetting = mFrame
						.getJobDetailRepository().getJobModel()
						.getSectionProperty(sectionName).getSectionPageSetting();

				for (Iterator<LayoutPageInfo> it = pageList1.iterator(); it
						.hasNext();) {

					LayoutPageInfo pageInfo = it.next();
					// Layout pages carry section-local orders, so each one is mapped to its total
					// order; an order with no matching section page becomes -1.
					Integer pageOrderInSection = convertOrderToTotalOrder(
							sectionPageSetting, pageInfo.getPageOrder());

					// Keeps each total order once; selections giving 3, 3, 5 end up as [3, 5].
					if (!pageOrderList.contains(pageOrderInSection)) {
						pageOrderList.add(pageOrderInSection);
					}
				}
				break;
			}

		case SECTION_TREE:

			List pageList2 = mFrame.getView().getLayoutBoard()
					.getSectionList().getModel().getSelectionPages();
			// The section name is taken from the first selected tree entry only.
			sectionName = ((SectionPageInfo) pageList2.get(0)).getSectionProperty().getSectionName();

			for (Iterator<SectionPageInfo> it = pageList2.iterator(); it
					.hasNext();) {
				SectionPageInfo pageInfo = it.next();
				// Tree entries already hold the total order, so no conversion is needed here.
				Integer pageOrder = pageInfo.getSectionPage().getTotalOrder();

				if (!pageOrderList.contains(pageOrder)) {
					pageOrderList.add(pageOrder);
				}
			}
			break;

		default:
			break;
		}

		Integer[] targetPageList = pageOrderList.toArray(new Integer[0]);
		// Sorting lets the first and last elements serve as the range ends; [7, 2, 5] becomes [2,
		// 5, 7], giving start 2 and end 7.
		Arrays.sort(targetPageList);

		// Pages are passed as null when the layout had no selection, but the start and end still
		// come from the gathered list.
		execAdjustOffset(sectionName, isMultiSelection ? targetPageList : null,
				targetPageList[0], targetPageList[targetPageList.length - 1]);
		
		//UpdateWatcherの再開
		UpdateWatcherManager.getInstance().resumeAll();
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"AdjustOffsetAction"));
	}

	/**
	 * 選択ページの順序を、TotalOrder単位に変換
	* @param sectionPageSetting
	* @param pageOrder
	* @return
	 */
	private int convertOrderToTotalOrder(SectionPageSetting sectionPageSetting,
			int pageOrder) {
		// Linear scan that returns the total order of the first section page whose order matches.
		for (int i = 0; i < sectionPageSetting.sizeSectionPage(); i++) {
			SectionPage sectionPage = sectionPageSetting.getSectionPage(i);
			if (sectionPage.getOrder() == pageOrder) {
				return sectionPage.getTotalOrder();
			}
		}
		// -1 marks an order that no section page in this setting has.
		return -1;		
	}

	/**
	 * PageOffsetAdjusterDlgのModelから
	* PageOffsetAdjusterDlgに依存しない形のOffsetAdjustmentModelに変換する
	* @param model
	* @return
	 */
	private OffsetAdjustmentModel createOffsetAdjustmentModel(
			PageOffsetAdjusterModel model) {
		// Copies the target pages and the X and Y offsets out of the dialog model, so the server
		// request does not depend on the dialog class.
		OffsetAdjustmentModel result = new OffsetAdjustmentModel();
		result.setMTargetPageList(Arrays.asList(model.getTargetPages()));
		result.setMOffsetX(model.getOffsetAdjustmentX());
		result.setMOffsetY(model.getOffsetAdjustmentY());
		return result;
	}

	/**
	 * 丁合調整を実行する
	 * 
	 * @param sectionName
	 *            対象セクション名
	 * @param pages
	 *            対象ページ（null==全部）
	 * @param startPage
	 *            開始ページ
	 * @param endPage
	 *            終了ページ
	 */
	private void execAdjustOffset(final String sectionName, Integer[] pages,
			int startPage, int endPage) {
		// 対象のセクション定義を取得
		SectionPageSetting cond = mFrame.getJobDetailRepository().getJobModel()
				.getSectionProperty(sectionName).getSectionPageSetting();

		// 入力ダイアログを開く
		PageOffsetAdjusterDlg dlg = new PageOffsetAdjusterDlg(mFrame,
				sectionName, pages, cond, startPage, endPage);
		OptionDialog.RETURN ret = dlg.showDlg();
		// Any result other than OK_YES ends here without contacting the server.
		if (OptionDialog.RETURN.OK_YES != ret) {
			// ここでは"はい","いいえ"を区別しない
			return;
		}
		// The response object is created before the watcher, because the anonymous watcher below
		// reads its per-section results.
		final OffsetAdjustmentProcResponse response = executeAdjustOffsetProc(
				sectionName, createOffsetAdjustmentModel(dlg.getModel())); // 実行

		DefaultJobResponseWatcher responseWatcher = new DefaultJobResponseWatcher(
				mFrame, mResource.getProperty("word.OffsetAdjustment")) {
					// Runs on completion with details. It reads the result list stored under this
					// section's name and shows nothing when that list is null or empty.
					@Override
					protected void showResponsResultDialog_ComplatedAndHasDetail() {
						// 処理結果付き完了レスポンスを解釈し、OK付きダイアログを表示する
						List offestAdjustmentList = response.getOffestAdjustmentListMap().get(sectionName);
						if (null == offestAdjustmentList
								|| 0 == offestAdjustmentList.size()) {
							return;
						}
						for (Iterator it = offestAdjustmentList.iterator(); it.hasNext();) {
							OffestAdjustmentData offsetAdjustmentData = (OffestAdjustmentData) it.next();
							List pageNumberList;
							// Status 0 collects the entry's order numbers; for example 2, 4, 9
							// gives the detail "(2, 4, 9)\n" under the SkipUnassigned message.
							// Other statuses leave the texts unchanged.
							switch (offsetAdjustmentData.getStatus()) {
							case 0:
								String orderNumberString = "";
								pageNumberList = offsetAdjustmentData.getOrderNumberList();
								for (Iterator pageNumberIterator = pageNumberList.iterator(); pageNumberIterator.hasNext();) {
									Integer pageNumber = (Integer) pageNumberIterator.next();
									if (orderNumberString.length() > 0) {
										orderNumberString += ", ";
									}
									orderNumberString += pageNumber;
								}
								setInfoInCompletedAndHasDetail(AdjustOffsetAction.this.mResource.getProperty("msg.inf.offset.SkipUnassigned"));
								setDetailInCompletedAndHasDetail("(" + orderNumberString + ")\n");
								break;
							default:
								break;
							}
							// The parent dialog is shown once for each result entry, inside the
							// loop.
							super.showResponsResultDialog_ComplatedAndHasDetail();
						}
					}
				};

		// delegate
		responseWatcher.getProgressDialog().getProgressBar().setIndeterminate(false);
		// Sets the failure reason shown when processing aborts; the two flags below make dialogs
		// appear for the aborted and completed-with-detail cases.
		responseWatcher.setReasonInAborted(mResource.getProperty("msg.err.offset.FailedToAdjustOffset"));
		responseWatcher.setShowDialogInAborted(true);
		responseWatcher.setShowDialogInCompletedAndHasDetail(true);
		// 丁合アイコン更新させる
		responseWatcher.setFinalAction(new FinalAction() {
			// After the watcher finishes, this forces the job watcher to update "product" so the
			// offset icon is refreshed.
			public void actionFinal() {
				mFrame.getJobDetailRepository().getJobWatcher()
						.updateForcibly("product", true);
			}
		});

		// start
		responseWatcher.setResponse(response);
		// The response must be set before start so the watcher has something to follow.
		responseWatcher.start();
	}

	/**
	 * サーバに丁合調整を実行する
	 * 
	 * @param sectionName
	 *            対象セクション名
	 * @param model
	 *            丁合調整指定
	 * @return
	 */
	private OffsetAdjustmentProcResponse executeAdjustOffsetProc(
			String sectionName, OffsetAdjustmentModel model) {
		// Entries are added in this order: target URL, user ID, local IP, job root name, job name,
		// name of the first product link, adjustment model and log key.
		ArrayList<Object> param = new ArrayList<Object>();
		// 接続先
		param.add(ClientRepository.getInstance().getTargetURL());
		// ユーザID
		param.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		// 自IPアドレス
		InetAddress ia = null;
		// If the local host cannot be resolved, the stack trace is printed and a null address
		// keeps the later entries in their places.
		try {
			ia = InetAddress.getLocalHost();
			param.add(ia.getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			param.add(null);
		}
		// 対象ユニット
		param.add(mFrame.getJobDetailRepository().getJobModel().getJobRootName());
		// ジョブ名
		param.add(mFrame.getJobDetailRepository().getJobProperty().getJobName());
		// 製品名
		param.add(mFrame.getJobDetailRepository().getJobProperty()
				.getProductLink(0).getProductName());
		// 丁合移動定義
		param.add(model);
		// ログ
		param.add("eqlog.Job.Other.PageOffset");

		// The request goes through executeOffestAdjustmentProcAsync, and its result is cast to the
		// offset-specific response type.
		return ((OffsetAdjustmentProcResponse) JobController
				.getJobController().executeOffestAdjustmentProcAsync(param));
	}

}
