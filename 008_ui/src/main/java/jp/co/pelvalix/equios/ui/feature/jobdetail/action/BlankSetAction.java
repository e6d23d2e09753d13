/*
 * Sets blank pages for the pages selected on the job detail layout board. The selected pages'
 * section orders are converted to total orders, and a synchronous controller call returns a
 * page-assign table for them. The user is asked page by page before any record with status 1 is
 * overwritten. The filtered table is then sent in an asynchronous page-assign call, and a response
 * watcher reports its result. Unless the user cancelled, the watcher's final action forcibly
 * refreshes the product through the job watcher. Automatic updates are suspended for the whole run
 * and resumed once execBlankSet returns.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignRecord;
import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignTable;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.impl.BlankAssignInfoResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageAssignProcResponse;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ResponseResultDialog;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.YesAllNoCancelWarningOptionPane;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutPageInfo;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ブランクセットのAction
 */
public class BlankSetAction extends AbstractAuthorizedAction {

	/**
	 * Frame that supplies the selection and the job repository, and is the parent of every dialog
	 * this action shows.
	 */
	private JobDetailFrame mFrame;
	/**
	 * Resource for dialog titles and messages; the constructor loads the same resource again
	 * because field initialisers only run after the super call.
	 */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	// コンストラクタ
	// （フレームを取得する）
	public BlankSetAction(JobDetailFrame frame) {
		// 機能認証
		super(FunctionKeys.getFunction_Job_Other_BlanckPage(), LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getPropertyAdd3Period("word.BlankSet"));

		// Tooltip text is the same resource string that is passed to super as the action name.
		putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getPropertyAdd3Period("word.BlankSet"));
		mFrame = frame;
	}

	// 実行
	@Override
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
				"BlankSetAction"));

		//全ての操作用ダイアログを閉じる
		mFrame.closeAllOperationDialog();

		//自動更新の一時停止
		UpdateWatcherManager.getInstance().suspendAll();

		// 対象のセクションとページ番号（総合順序）リスト
		String sectionName = null;
		List<Integer> totalOrderList = new ArrayList<Integer>();
		// Only the first selected page decides the section; every selected page is then looked up
		// in that section's page setting.
		List<LayoutPageInfo> pageList = mFrame.getView().getLayoutBoard().getLayoutSelectionModel()
				.getSelectionPages();
		// With no selection (null or empty) sectionName stays null, the loop is skipped and
		// execBlankSet still runs with an empty list.
		if (pageList != null && pageList.size() > 0) {
			sectionName = pageList.get(0).getSectionName();
		}
		if (sectionName != null) {
			// セクションのページセッティングデータの取得
			SectionPageSetting pageSetting = mFrame.getJobDetailRepository().getJobModel()
					.getSectionProperty(sectionName).getSectionPageSetting();
			for (LayoutPageInfo pageInfo : pageList) {
				// ページ順序を総合順序に変換
				int totalOrder = convertOrderToTotalOrder(pageSetting, pageInfo.getPageOrder());
				// Each total order is kept once; several pages that find no match all map to -1,
				// which is added a single time.
				if (!totalOrderList.contains(totalOrder)) {
					totalOrderList.add(totalOrder);
				}
			}
		}

		// ブランクセット実行
		execBlankSet(sectionName, totalOrderList);

		//自動更新の再開
		UpdateWatcherManager.getInstance().resumeAll();

		LoggerHolder.getLogger()
				.verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"BlankSetAction"));
	}

	/**
	 * ページ順序を総合順序に変換する。
	 * 
	 * @param pageSetting セクションのページセッティングデータ
	 * @param order ページ順序
	 * @return 総合順序
	 */
	private int convertOrderToTotalOrder(SectionPageSetting pageSetting, int order) {
		// Stays -1 when no section page has the given order, and that value is returned unchanged.
		int totalOrder = -1;
		// Linear scan that stops at the first match; e.g. if the section page with order 3 has
		// total order 7, calling with 3 returns 7.
		for (int i = 0; i < pageSetting.sizeSectionPage(); i++) {
			SectionPage sectionPage = pageSetting.getSectionPage(i);
			if (sectionPage.getOrder() == order) {
				totalOrder = sectionPage.getTotalOrder();
				break;
			}
		}
		return totalOrder;
	}

	/**
	 * ブランクセットを実行する。
	 * 
	 * @param sectionName セクション名
	 * @param totalOrderList 総合順序のリスト
	 */
	private void execBlankSet(String sectionName, List<Integer> totalOrderList) {
		// Fetches the current assignment of the requested pages; a null table is treated as
		// failure, so only an error dialog is shown and nothing is sent.
		final BlankAssignInfoResponse response =
				executeBlankSetInfo(sectionName, totalOrderList);
		if (response.getPageAssignTable() == null) {
			ResponseResultDialog dialog =
					new ResponseResultDialog(mFrame, mResource.getProperty("word.BlankSet"), 3);
			dialog.getLblMessage().setText(mResource.getProperty("msg.err.HasFailedBlankSet"));
			dialog.show();
			return;
		}
		// Records are walked in page-number order, so prompts appear in page order.
		PageAssignTable pageAssignTable = response.getPageAssignTable().sortByPageNo();
		// After a cancel, this record and every later one are removed; after "yes to all", every
		// later record is accepted without asking.
		boolean cancel = false;
		boolean yesAll = false;
		Iterator iterator = pageAssignTable.iterator();
		while (iterator.hasNext()) {
			PageAssignRecord record = (PageAssignRecord) iterator.next();
			// Once yesAll is set, every remaining record gets status 2 whatever its current
			// status.
			if (yesAll) {
				record.setStatus(2);
			} else if (cancel) {
				iterator.remove();
			} else if (record.getStatus() == 1) {
				// Warning text is the overwrite message, a blank line, then the section name and
				// the record's page number, each on its own line.
				StringBuffer msgBuffer = new StringBuffer();
				msgBuffer.append(mResource
						.getProperty("msg.war.AlreadyPageAssignedOverwriteBlank"));
				msgBuffer.append(System.getProperty("line.separator"));
				msgBuffer.append(System.getProperty("line.separator"));
				msgBuffer.append(mResource.getPropertyAddColon("word.SectionName") + " "
						+ sectionName);
				msgBuffer.append(System.getProperty("line.separator"));
				msgBuffer.append(mResource.getPropertyAddColon("word.Page") + " "
						+ record.getPageNo());
				int ret =
						YesAllNoCancelWarningOptionPane.showDialog(mFrame, msgBuffer.toString(),
								mResource.getProperty("word.PageAssign"));
				// Answers 0 and 1 accept the record and 2 drops it; any other value cancels,
				// dropping this record and all later ones.
				switch (ret) {
					case 0:
						// はい
						record.setStatus(2);
						break;
					case 1:
						// 全てはい
						record.setStatus(2);
						yesAll = true;
						break;
					case 2:
						// いいえ
						iterator.remove();
						break;
					default:
						// キャンセル
						iterator.remove();
						cancel = true;
						break;
				}
			} else if (record.getStatus() == 0) {
				// Status 0 records are set to 2 without asking; records with any other status stay
				// in the table unchanged.
				record.setStatus(2);
			}
		}
		// Sent even after a cancel or when every record was removed, carrying only the records
		// that remain in the table.
		final PageAssignProcResponse procResponse =
				executeBlackSetProc(pageAssignTable,
						response.getSectionXmlUrlList(), response.getSec0SectionXmlUrl());
		DefaultJobResponseWatcher watcher =
				new DefaultJobResponseWatcher(mFrame, mResource.getProperty("word.BlankSet")) {
					@Override
					protected void showResponsResultDialog_ComplatedAndHasDetail() {
						// 未処理データ有のエラーの場合
						String detail = new String();
						// Builds one line per target in the form name(page,page,...); if any
						// detail has a null or empty extension list, the method returns without
						// calling the superclass.
						for (ResponseDetail rd : (List<ResponseDetail>) (List) procResponse.getResponseDetailList()) {
							if (rd.getExtensionList() == null || 
									rd.getExtensionList() != null && rd.getExtensionList().size() == 0) {
								return;
							}
							for (PageActionTarget pat : (List<PageActionTarget>) rd.getExtensionList()) {
								detail += pat.getContentName();
								detail += "(";
								for (String sPage : pat.getActionPageArray()) {
									// A comma is written before every page whose text differs from
									// the first entry of the array.
									if (!sPage.equals(pat.getActionPageArray()[0])) {
										detail += ",";
									}
									detail += sPage;
								}
								detail += ")";
								detail += "\n";
							}
						}
						// The collected text is set before delegating, so it is in place when the
						// superclass method runs.
						setDetailInCompletedAndHasDetail(detail);
						super.showResponsResultDialog_ComplatedAndHasDetail();
					}
				};
		watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
		// Messages and dialog flags for two cases: an aborted run, and completion with unprocessed
		// data.
		watcher.setReasonInAborted(mResource.getProperty("msg.err.FailedToBlankSet"));
		watcher.setShowDialogInAborted(true);
		watcher.setInfoInCompletedAndHasDetail(mResource.getProperty("msg.war.NotProcessedDataExists"));
		watcher.setReasonInCompletedAndHasDetail(mResource.getProperty("msg.err.HasFailedBlankSet"));
		watcher.setShowDialogInCompletedAndHasDetail(true);
		// After a cancel no final action is set, so the product is not force-refreshed.
		if (!cancel) {
			watcher.setFinalAction(new FinalAction() {
				public void actionFinal() {
					mFrame.getJobDetailRepository().getJobWatcher().updateForcibly(
							"product", true);
				}
			});
		}
		watcher.setResponse(procResponse);
		// Started only after the response and every message and flag are configured.
		watcher.start();
	}

	/**
	 * ブランクセット用のページ割当情報を取得します。（実行）
	 * 
	 * @param sectionName セクション名
	 * @param pageIndexList 総合順序のリスト
	 * @return レスポンスデータ
	 */
	private BlankAssignInfoResponse executeBlankSetInfo(String sectionName, List pageIndexList) {
		// パラメータの設定
		ArrayList<Object> argObj = new ArrayList<Object>();
		// サーバURL
		argObj.add(ClientRepository.getInstance().getTargetURL());
		// ユーザーID
		argObj.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		// IPアドレス
		try {
			// The local host address is sent as the client IP; on lookup failure null is added so
			// later positional arguments keep their places.
			argObj.add(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			argObj.add(null);
		}
		// ワークグループ名
		argObj.add(mFrame.getJobDetailRepository().getJobModel().getJobRootName());
		// ジョブ名
		argObj.add(mFrame.getJobDetailRepository().getJobProperty().getJobName());
		// プロダクト名
		argObj.add(mFrame.getJobDetailRepository().getJobProperty().getProductLink(0)
				.getProductName());
		// ページ順序索引値（総合順序なのでSec0セクションの分として渡す）
		argObj.add(Collections.singletonMap(mFrame.getJobDetailRepository().getJobModel()
				.getProductProperty().getRootSectionName(), pageIndexList));
		// 処理実行
		BlankAssignInfoResponse response = (BlankAssignInfoResponse) JobController
				.getJobController().executeBlankAssignInfoSync(argObj);
		// Its table is null when the request failed, which execBlankSet checks before using it.
		return response;
	}

	/**
	 * ブランクセットのページ割当処理を実行します。
	 * 
	 * @param pageAssignTable ページ割当テーブル
	 * @param sectionFiles セクションファイルのURLリスト
	 * @param sec0SectionFile Sec0セクションファイルのURL
	 * @return レスポンスデータ
	 */
	private PageAssignProcResponse executeBlackSetProc(PageAssignTable pageAssignTable,
			List<String> sectionFiles, String sec0SectionFile) {
		// パラメータの設定
		ArrayList<Object> argObj = new ArrayList<Object>();
		// サーバURL
		argObj.add(ClientRepository.getInstance().getTargetURL());
		// ユーザーID
		argObj.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		// IPアドレス
		try {
			// Same IP handling as the info request; the null keeps the argument list aligned.
			argObj.add(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			argObj.add(null);
		}
		// ワークグループ名
		argObj.add(mFrame.getJobDetailRepository().getJobModel().getJobRootName());
		// ジョブ名
		argObj.add(mFrame.getJobDetailRepository().getJobProperty().getJobName());
		// プロダクト名
		argObj.add(mFrame.getJobDetailRepository().getJobProperty().getProductLink(0)
				.getProductName());
		// ページ割当テーブルリスト（Sec0の総合順序で作られた一つのテーブル）
		List<PageAssignTable> tables = new ArrayList<PageAssignTable>();
		// The single table built from total orders is passed as a one-element list.
		tables.add(pageAssignTable);
		argObj.add(tables);
		// セクションファイルのURLリスト
		argObj.add(sectionFiles);
		// Sec0セクションファイルのURL
		argObj.add(sec0SectionFile);
		// doclist.xmlのURL（ブランクセットではロックしない）
		argObj.add(null);
		// セクションデータのマップ
		argObj.add(JobModelUtil.createSectionPropertyMap(mFrame.getJobDetailRepository()
				.getJobModel()));
		// 機能名
		argObj.add("eqlog.Job.Other.BlanckPage");
		// 処理実行
		PageAssignProcResponse response = (PageAssignProcResponse) JobController
				.getJobController().executePageAssignProcAsync(argObj);
		// Returned for the response watcher in execBlankSet to follow.
		return response;
	}
}
