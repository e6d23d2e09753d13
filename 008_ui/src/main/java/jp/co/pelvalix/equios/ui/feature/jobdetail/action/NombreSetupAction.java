/*
 * Sets the page-number label text (nombre) for a range of pages in one section and submits it to
 * JobController as an asynchronous job. actionPerformed takes the selection from the layout area,
 * or from the section tree when the layout has no selection, and turns it into distinct, sorted
 * total orders. The smallest and largest of these become the initial range, and the section's own
 * smallest and largest total orders bound the dialog. execNombreSet shows the dialog and converts
 * its model with createNombreSettingModel. It then starts the job through executeNombreSettingProc
 * and follows it with a watcher. Update watchers are suspended from the start of actionPerformed
 * to its end.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.NombreSettingModel;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.NombreSettingProcResponse;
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
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.nombre.NombreSetupDlg;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.nombre.NombreSetupModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.SectionPageInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutPageInfo;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ノンブル設定<br>
 * <p>
 * ノンブル情報を編集し、JobControllerに対して
 * ノンブル設定処理を要求する。<br>
 * </p>
 */
public class NombreSetupAction extends AbstractAuthorizedAction {

	/** JobDetailFrame */
	private JobDetailFrame mFrame;

	/**
	 * Message source for the progress title and the abort reason.
	 */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	/**
	 * コンストラクタ<br>
	 * <p>
	 * An Action for label setup in page view.
	 * </p>
	 */
	public NombreSetupAction(JobDetailFrame frame) {
		// The authorization function key and the menu label; the tooltip uses the same
		// "word.NombreSetup" text.
		super(FunctionKeys.getFunction_Job_Other_Nombre(),

		LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getPropertyAdd3Period(
			"word.NombreSetup"));

		this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
			.getProperty("word.NombreSetup"));

		this.mFrame = frame;
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "NombreSetupAction"));

		mFrame.closeAllOperationDialog();
		UpdateWatcherManager.getInstance().suspendAll();
		String sectionName = null;
		SectionPageSetting sectionPageSetting = null;
		List<Integer> totalOrderList = new ArrayList<Integer>();

		// The LAYOUT case has no break after its if block, so an empty or null layout selection
		// falls through to SECTION_TREE.
		switch (mFrame.getView().getLayoutBoard().getActiveArea()) {
			case LAYOUT:
				List<LayoutPageInfo> pageInfoList = mFrame.getView().getLayoutBoard()
					.getLayoutSelectionModel().getSelectionPages();

				if (pageInfoList != null && pageInfoList.size() > 0) {
					// Section name and page setting come from the first selected page; every
					// selected page is mapped through that same setting.
					sectionName = pageInfoList.get(0).getSectionName();
					sectionPageSetting = mFrame.getJobDetailRepository().getJobModel()
						.getSectionProperty(sectionName).getSectionPageSetting();

					for (LayoutPageInfo pageInfo : pageInfoList) {
						int pageOrderNo = pageInfo.getPageOrder();
						// Maps the layout page order to the section's total order; duplicates are
						// kept out of the list.
						Integer totalOrder = convertOrderToTotalOrder(sectionPageSetting, pageOrderNo);

						if (!totalOrderList.contains(totalOrder)) {
							totalOrderList.add(totalOrder);
						}
					}
					break;
				}
				// レイアウト上の選択がなければセクションツリーの選択を使う

			case SECTION_TREE:
				List<SectionPageInfo> sectionPageInfoList = mFrame.getView().getLayoutBoard()
					.getSectionList().getModel().getSelectionPages();
				// In the section tree, the section comes from the first selected item and the
				// total orders come straight from each item's section page.
				sectionName = sectionPageInfoList.get(0).getSectionProperty().getSectionName();
				sectionPageSetting = sectionPageInfoList.get(0).getSectionProperty().getSectionPageSetting();

				for (SectionPageInfo pageInfo : sectionPageInfoList) {
					Integer totalOrder = pageInfo.getSectionPage().getTotalOrder();
					if (!totalOrderList.contains(totalOrder)) {
						totalOrderList.add(totalOrder);
					}
				}

				break;
			default:
				break;
		}
		// The selection is sorted, and its ends become the initial range; for example, total
		// orders {7, 3, 5} give start 3 and end 7.
		Integer[] selectedTotalOrderList = totalOrderList.toArray(new Integer[0]);
		Arrays.sort(selectedTotalOrderList);
		int startPageTotalOrder = selectedTotalOrderList[0];
		int endPageTotalOrder = selectedTotalOrderList[selectedTotalOrderList.length - 1];
		// セクション内のノンブル数からノンブル開始ページ、
		// ノンブル終了ページのプルダウン順序を取得する
		Integer[] nombreTotalOrderList = getTotalPagesInSection(sectionPageSetting);
		execNombreSet(sectionName, startPageTotalOrder, endPageTotalOrder, nombreTotalOrderList[0],
			nombreTotalOrderList[nombreTotalOrderList.length - 1]);

		UpdateWatcherManager.getInstance().resumeAll();

		LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "NombreSetupAction"));

	}

	/**
	 * セクション内のノンブル数を取得する<br>
	 * 
	 * @param setting セクションページ設定
	 */
	private Integer[] getTotalPagesInSection(SectionPageSetting setting) {
		// Several section pages can share a total order, so each value is kept once before
		// sorting.
		List<Integer> totalOrderList = new ArrayList<Integer>();

		for (int i = 0; i < setting.sizeSectionPage(); i++) {
			SectionPage sectionPage = setting.getSectionPage(i);

			if (!totalOrderList.contains(sectionPage.getTotalOrder())) {
				totalOrderList.add(sectionPage.getTotalOrder());
			}
		}
		Integer[] totalOrderOrderList = totalOrderList.toArray(new Integer[0]);
		Arrays.sort(totalOrderOrderList);
		return totalOrderOrderList;
	}

	/**
	 * ページ順序から表示順に変換する<br>
	 * 
	 * @param setting セクションページ設定
	 * @param order ページ順序
	 */
	private int convertOrderToTotalOrder(SectionPageSetting setting, int order) {
		// Linear search that returns the total order of the first section page with a matching
		// order.
		for (int i = 0; i < setting.sizeSectionPage(); i++) {
			SectionPage sectionPage = setting.getSectionPage(i);

			if (sectionPage.getOrder() == order) {
				return sectionPage.getTotalOrder();
			}
		}
		// -1 when no section page has the given order.
		return -1;
	}

	/**
	 * サーバー側へ送信する形式に変換する<br>
	 * 
	 * @param model
	 */
	private NombreSettingModel createNombreSettingModel(NombreSetupModel model) {
		NombreSettingModel nombreSettingModel = new NombreSettingModel();
		// 開始ページ
		if (model.getStartPageNo() < model.getEndPageNo()) {
			nombreSettingModel.setMStartPageOrder(model.getStartPageNo());
			nombreSettingModel.setMEndPageOrder(model.getEndPageNo());
		} else {
			nombreSettingModel.setMStartPageOrder(model.getEndPageNo());
			nombreSettingModel.setMEndPageOrder(model.getStartPageNo());
		}
		// With page numbers included, only the prefix, suffix and starting number are set;
		// otherwise only the fixed text is set.
		nombreSettingModel.setMIsStringOnly(!model.isIncludePageNo());

		if (model.isIncludePageNo()) {
			nombreSettingModel.setMPrefix(model.getPrefix()); // 接頭辞
			nombreSettingModel.setMSuffix(model.getSuffix()); // 接尾辞
			nombreSettingModel.setMBeginningPageNumber(model.getStartNombreNo()); // 開始ページ番号

		} else {
			nombreSettingModel.setMFixString(model.getNombreText());// 固定文字列
		}

		return nombreSettingModel;
	}

	/**
	 * ノンブル設定を実行する<br>
	 * 
	 * @param sectionName セクション名
	 * @param startOrder 開始ページ順序
	 * @param endOrder 終了ページ順序
	 */
	private void execNombreSet(String sectionName, int startOrder, int endOrder, int startTotalorder,
			int endTotalorder) {

		// The dialog is bounded by the section's total order range and preset with the selection
		// range; fireChangedData pushes the preset model values into the dialog.
		NombreSetupDlg dlg = new NombreSetupDlg(mFrame, startTotalorder, endTotalorder);

		NombreSetupModel model = dlg.getModel();
		model.setSectionName(sectionName);
		model.setStartPageNo(startOrder);
		model.setEndPageNo(endOrder);
		dlg.fireChangedData();

		// Any result other than OK_YES returns before a request is sent.
		if (dlg.showDlg() != OptionDialog.RETURN.OK_YES) {
			return;
		}

		// ノンブル設定処理を呼び出す
		NombreSettingProcResponse response = executeNombreSettingProc(sectionName,
			createNombreSettingModel(dlg.getModel()));

		DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(mFrame,
			mResource.getProperty("word.NombreSetup"));
		// Progress is determinate, and an abort shows a dialog with the nombre failure message.
		watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
		watcher.setReasonInAborted(mResource.getProperty("msg.err.FailedToNombreSetup"));
		watcher.setShowDialogInAborted(true);
		watcher.setFinalAction(new FinalAction() {
			public void actionFinal() {
				// Forces a "product" refresh once the watcher finishes.
				mFrame.getJobDetailRepository().getJobWatcher().updateForcibly("product", true);
			}
		});

		watcher.setResponse(response);
		watcher.start();

	}

	/**
	 * ノンブル設定処理を呼び出す。
	 * 
	 * @return ノンブル設定処理のレスポンス
	 */
	private NombreSettingProcResponse executeNombreSettingProc(String sectionName, NombreSettingModel model) {
		// Positional arguments: server URL, user ID, local IP ("" if the lookup fails), job root,
		// job name, first product's name, the settings model, then a log key.
		List<Object> argumentList = new ArrayList<Object>();
		// サーバーアドレス
		argumentList.add(ClientRepository.getInstance().getTargetURL());
		// ユーザーID
		argumentList.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		// IPアドレス
		try {
			argumentList.add(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e2) {
			e2.printStackTrace();
			argumentList.add("");
		}
		// ジョブルート
		argumentList.add(mFrame.getJobDetailRepository().getJobModel().getJobRootName());
		// ジョブ名
		argumentList.add(mFrame.getJobDetailRepository().getJobProperty().getJobName());
		// プロダクト名
		argumentList.add(mFrame.getJobDetailRepository().getJobProperty().getProductLink(0).getProductName());
		argumentList.add(model);
		argumentList.add("eqlog.Job.Other.Nombre");
		NombreSettingProcResponse response = (NombreSettingProcResponse) JobController.getJobController()
			.executeNombreSettingProcAsync(argumentList);

		return response;
	}

}
