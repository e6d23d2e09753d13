/*
 * Runs a page-assignment operation started through pageAssigned, and answers callbacks from the
 * job controller while it works. pageAssigned pauses every update watcher. execPageAssigned then
 * checks the target in order: surfaces already being processed for output, combined sections
 * (refused), and variable sections (confirmed, page count checked, condition rebuilt). It sends a
 * synchronous Info request and asks the user about records that are already assigned, pruning the
 * returned tables as it goes. The edited tables go out in an asynchronous Proc request, whose
 * result a response watcher reports. The mIsSameOpe flag is set by the section-skip dialog and
 * read back through IsSameOperation.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail;

import java.awt.Component;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.EQImpPageDataService;
import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignRecord;
import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignTable;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageAssignDataInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageAssignInfoResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageAssignProcResponse;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ResponseResultDialog;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.StringEx;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.YesAllNoCancelWarningOptionPane;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.PageAssignListener;

/**
 * ページ割り当てに必要な処理をまとめたクラス。
 * 
 * 
 */
public class PageAssignMediator implements PageAssignListener,
		PageAssignDataInterface {
	/**
	 * Owning frame; every job model, property and repository lookup goes through it, and it
	 * parents every dialog shown here.
	 */
	private JobDetailFrame mFrame;
	/**
	 * Message and word texts for all dialogs in this class, also read by the inner panel.
	 */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
	/**
	 * Check box state from the last showCombineSectionSkipMsg; stays false until that dialog has
	 * been shown once.
	 */
	private boolean mIsSameOpe = false;

	/**
	 * {@link PageAssignMediator} のコンストラクタ。
	 * 
	 * @param jobDetail
	 *            JobDetail 本体
	 */
	public PageAssignMediator(JobDetailFrame jobDetail) {
		this.mFrame = jobDetail;
	}

	/**
	 * 
	 * PageAssignListener#pageAssigned(String, AssignCondition)
	 * 
	 * @param assignSectionName
	 *            割り当て基準セクション名
	 * @param assignCondition
	 *            AssignCondition
	 */
	public void pageAssigned(String assignSectionName,
			AssignCondition assignCondition) {

		// Paired with resumeAll below, which runs however execPageAssigned exits.
		UpdateWatcherManager.getInstance().suspendAll();

		try {
			execPageAssigned(assignSectionName, assignCondition);
		} finally {
			UpdateWatcherManager.getInstance().resumeAll();
		}
	}

	// ============================================
	// #region Page Assgined
	// ============================================
	/**
	 * PageAssignInfo*Responseを実行する。
	 * 
	 * @param assignSectionName
	 *            割り当て基準セクション名
	 * @param assignCondition
	 *            AssignCondition
	 * @return PageAssignInfoResponse
	 */
	private PageAssignInfoResponse executePageAssignInfo(
			String assignSectionName, AssignCondition assignCondition) {

		// Positional parameters: server URL, user ID, local host address, job root, job name,
		// first product name, condition, and this mediator as the PageAssignDataInterface. If the
		// local host cannot be resolved, a null address keeps the later entries in their places.
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(ClientRepository.getInstance().getTargetURL());
		params.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		try {
			params.add(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			params.add(null);
		}
		params.add(mFrame.getJobDetailRepository().getJobModel()
				.getJobRootName());
		params.add(mFrame.getJobDetailRepository().getJobProperty()
				.getJobName());
		params.add(mFrame.getJobDetailRepository().getJobProperty()
				.getProductLink(0).getProductName());
		// The Info request reads the assigned section from the condition.
		assignCondition.setSectionName(assignSectionName);
		params.add(assignCondition);
		params.add(this);
		// Blocks until the server answers; the caller reads the table list, the section XML URLs,
		// the section 0 URL and the doclist URL from this response.
		PageAssignInfoResponse resp = (PageAssignInfoResponse) JobController
				.getJobController().executePageAssignInfoSync(params);
		return resp;
	}

	/**
	 * セクション名リストを作成
	 * 
	 * @param assignSectionName
	 *            割り当て基準セクション名
	 * @return 割り当て基準セクション以降のセクション名リスト
	 */
	private List<String> createSectionNameList(String assignSectionName) {
		// Collects the matching section and every later one in product order; e.g. sections A, B,
		// C with B given yields [B, C]. No match gives an empty list, and a name found twice adds
		// its tail again.
		List<String> sectionList = new ArrayList<String>();
		for (int i = 0; i < mFrame.getJobDetailRepository().getJobModel()
				.getProductProperty().sizeSectionLink(); i++) {
			if (mFrame
					.getJobDetailRepository()
					.getJobModel()
					.getProductProperty()
					.getSectionLink(i)
					.getSectionName()
					.equals(assignSectionName)) {
				for (int j = i; j < mFrame.getJobDetailRepository()
						.getJobModel().getProductProperty().sizeSectionLink(); j++) {
					sectionList.add(mFrame.getJobDetailRepository()
							.getJobModel().getProductProperty()
							.getSectionLink(j).getSectionName());

				}
			}
		}
		return sectionList;
	}

	/**
	 * PageAssignProc*Responseを実行する。
	 * 
	 * @param assignSectionName
	 *            割り当て基準セクション名
	 * @param pageAssignTables
	 *            割り当て対象レコードリストリスト
	 * @param sectionXmlUrls
	 *            セクションXML情報
	 * @param sec0SectionXmlUrl
	 *            Section0のセクションXML情報。
	 * @param docListXmlUrl
	 *            Doclist情報。
	 * 
	 * @return PageAssignProcResponse
	 */
	private PageAssignProcResponse executePageAssignProc(
			String assignSectionName, List<PageAssignTable> pageAssignTables,
			List<String> sectionXmlUrls, String sec0SectionXmlUrl,
			String docListXmlUrl) {

		// Same first six entries as the Info request, then the edited tables, the section XML URLs,
		// section 0's and the doclist URL from the Info response, and a map built from the job
		// model's section properties.
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(ClientRepository.getInstance().getTargetURL());
		params.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		try {
			params.add(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			params.add(null);
		}
		params.add(mFrame.getJobDetailRepository().getJobModel()
				.getJobRootName());
		params.add(mFrame.getJobDetailRepository().getJobProperty()
				.getJobName());
		params.add(mFrame.getJobDetailRepository().getJobProperty()
				.getProductLink(0).getProductName());
		params.add(pageAssignTables);
		params.add(sectionXmlUrls);
		params.add(sec0SectionXmlUrl);
		params.add(docListXmlUrl);
		params.add(JobModelUtil.createSectionPropertyMap(mFrame.getJobDetailRepository().getJobModel()));
		// Returns without waiting; execPageAssigned hands the response to a watcher that follows
		// it to the end.
		return (PageAssignProcResponse) JobController.getJobController()
				.executePageAssignProcAsync(params);
	}

	/**
	 * ページ割り当て文字列作成
	 * 
	 * @param assignCondition
	 *            AssignCondition
	 * @return StringBufferから生成した割り当て文字列
	 */
	private String toAssignPagesText(AssignCondition assignCondition) {
		// Only the first file name is shown, followed by every file ID; e.g. name a.pdf with IDs 3
		// and 4 gives "a.pdf (3,4)" plus the platform line separator.
		StringBuffer sb = new StringBuffer();
		sb.append(assignCondition.getFileName(0));
		sb.append(" (");
		for (int i = 0; i < assignCondition.getFileCount(); i++) {
			sb.append(assignCondition.getFileID(i));
			// Adds a comma after every ID except the last.
			if (assignCondition.getFileCount() - 1 > i) {
				sb.append(",");
			}
		}
		sb.append(")");
		sb.append(System.getProperty("line.separator"));
		return sb.toString();
	}

	/**
	 * ページ割り当てを実施する。
	 * 
	 * @param assignSectionName
	 *            割り当て基準セクション名
	 * @param assignCondition
	 *            AssignCondition
	 */
	private void execPageAssigned(String assignSectionName,
			AssignCondition assignCondition) {

		// 出力済みのチェック
		if (isAutoOutputON()) {
			// Only surfaces that hold an assigned page and also some page still being processed
			// are listed; a non-empty list asks the user whether to go on.
			List<String> list = createEditingPageIncludeSurfaceList(
					assignSectionName, assignCondition);
			if (list != null && 0 < list.size()) {

				// Any answer other than the first option stops the assignment before any request
				// is sent.
				if (!showWarningMsg(list)) {
					return;
				}
			}
		}

		// 結合セクションに対してページ割り当てオペレーションを実行した場合と
		// ページ割り当て可変セクションに対してページ割り当てオペレーションを実行した場合にメッセージを表示する。

		if (mFrame.getJobDetailRepository().getJobModel()
				.getSectionProperty(assignSectionName) != null
				&& mFrame.getJobDetailRepository().getJobModel()
						.getSectionProperty(assignSectionName)
						.getImpositionType().equals("CombineSection")) {
			// Combined sections are refused outright; the dialog's answer is ignored.
			showCombineSectionMsg();
			return;

		} else if (mFrame.getJobDetailRepository().getJobModel()
				.getSectionProperty(assignSectionName) != null
				&& mFrame.getJobDetailRepository().getJobModel()
						.getSectionProperty(assignSectionName)
						.getPageAssignMethod().equals("SimpleVariable")) {
			// Declining the variable-section notice ends here, before the page count check.
			if (!showVariableSectionMsg()) {
				return;
			}

			// The first file's document must have at least as many pages as the section; e.g. a
			// 6-page document into an 8-page section shows the error and stops.
			if (mFrame
					.getJobDetailRepository()
					.getJobModel()
					.getDocSummary(assignCondition.getFileName(0))
					.getNPages()
					.intValue() < mFrame
					.getJobDetailRepository()
					.getJobModel()
					.getSectionProperty(assignSectionName)
					.getNPages()) {
				String showMsg = mResource.getProperty("msg.err.NotAssignedToVariableSetcion");
				// 割り当て元のページ数がセクションのページ数に満たない場合にメッセージを表示する
				JOptionPaneEx.showExDialog(this.mFrame, showMsg,
						0,
						-1,
						LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
								.getProperty("word.Error"), false, true, null,
						null);
				return;
			}

			// The condition is replaced by one covering every page of the first file, starting at
			// the section's first page; the Info request and the failure text both use this
			// replacement.
			assignCondition = resetAssignConditionForVariable(assignCondition,
					mFrame
							.getJobDetailRepository()
							.getJobModel()
							.getSectionProperty(assignSectionName));
		}

		// ページ割り当てを実施してPageAssignRecordのリスト作成
		PageAssignInfoResponse infoResp = executePageAssignInfo(
				assignSectionName, assignCondition);
		// An empty table list means nothing could be assigned: the failure dialog lists the file
		// and its IDs, and no Proc request is sent.
		if (infoResp.getPageAssignTableList().size() == 0) {
			ResponseResultDialog dialog = new ResponseResultDialog(this.mFrame,
					mResource.getProperty("word.PageAssign"),
					2);
			dialog.getLblMessage()
					.setText(mResource.getProperty("msg.err.HasFailedPageAssign"));
			dialog.getTxtDetail().setText(toAssignPagesText(assignCondition));
			dialog.show();
			return;
		}

		// 重複チェック
		boolean isOverwrtiteAll = false;
		// A cancel already flagged in the Info response removes every record that is visited.
		boolean isStop = infoResp.isCancel();
		// Section name shown in the prompt; it starts at the assigned section and moves to the
		// following section after each table.
		String osn = assignSectionName;
		for (int i = 0; i < infoResp.getPageAssignTableList().size(); i++) {
			Iterator<PageAssignRecord> ite = (infoResp
					.getPageAssignTableList().get(i)).sortByPageNo().iterator();
			if (!isOverwrtiteAll) {
				while (ite.hasNext()) {
					PageAssignRecord rec = ite.next();
					if (isOverwrtiteAll) {
						rec.setStatus(1);
						continue;
					}
					if (isStop) {
						// キャンセルなら削除
						ite.remove();
						continue;
					}
					// Records with status 1 or 2 trigger the already-assigned warning; status 0 is
					// accepted silently by setting 1.
					if (rec.getStatus() == 1
							|| rec.getStatus() == 2) {
						StringBuffer message = new StringBuffer();
						message.append(mResource.getProperty("msg.war.AlreadyPageAssigned"));
						message.append(System.getProperty("line.separator"));
						message.append(System.getProperty("line.separator"));
						message.append(mResource.getPropertyAddColon("word.SectionName")
								+ " " + osn);
						message.append(System.getProperty("line.separator"));
						message.append(mResource.getPropertyAddColon("word.Page")
								+ " " + rec.getPageNo());
						int ret = YesAllNoCancelWarningOptionPane
								.showDialog(
										this.mFrame,
										message.toString(),
										mResource.getProperty("word.PageAssign"));

						// Answers 0 and 1 keep the record with status 1, and 1 also sets
						// overwrite-all. Answer 2 removes only this record. Any other value, such
						// as closing the dialog, removes it and sets isStop, so the remaining
						// records are removed too.
						switch (ret) {
						case 0:
							rec.setStatus(1);
							break;
						case 1:
							rec.setStatus(1);
							isOverwrtiteAll = true;
							break;
						case 2:
							// いいえ を削除として扱う.
							ite.remove();
							break;
						default:
							// ダイアログ 途中終了は 処理中断
							ite.remove();
							isStop = true;
						}
					} else if (rec.getStatus() == 0) {
						rec.setStatus(1);
					}
				}
				if (i < infoResp.getPageAssignTableList().size() - 1) {
					// 一つのセクションにページが存在しない場合があるので
					// 次のセクション名に確実に決定させる.
					osn = searchNextSectionName(osn);
				}
			}
		}

		// Proc is sent even after a stop, carrying only the records that were kept.
		PageAssignProcResponse procResponse = executePageAssignProc(
				assignSectionName, infoResp.getPageAssignTableList(),
				infoResp.getSectionXmlUrlList(),
				infoResp.getSec0SectionXmlUrl(), infoResp.getDocListXmlUrl());
		final PageAssignProcResponse response = procResponse;

		final DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(
				this.mFrame, mResource.getProperty("word.PageAssign")) {
			// The detail text lists each affected content as name(pages), e.g. "a.pdf(3,4)" on its
			// own line; a detail with a missing or empty extension list ends this method before
			// super shows the dialog.
			protected void showResponsResultDialog_ComplatedAndHasDetail() {
				String detailMsg = new String();
				// The raw cast lets the untyped detail list be iterated as ResponseDetail.
				for (ResponseDetail detail : (List<ResponseDetail>) (List) response.getResponseDetailList()) {
					if (detail.getExtensionList() == null
							|| (detail.getExtensionList() != null && detail
									.getExtensionList().size() == 0)) {
						return;
					}
					for (PageActionTarget obj : (List<PageActionTarget>) detail.getExtensionList()) {
						detailMsg += obj.getContentName();
						detailMsg += "(";
						String[] pages = obj.getActionPageArray();
						for (String pageNo : pages) {

							// A comma goes before every page that differs from the first entry,
							// giving 3,4,5 for pages 3, 4 and 5.
							if (!pageNo.equals(obj.getActionPageArray()[0])) {
								detailMsg += ",";
							}
							detailMsg += pageNo;
						}
						detailMsg += ")\n";
					}
				}
				this.setDetailInCompletedAndHasDetail(detailMsg);
				super.showResponsResultDialog_ComplatedAndHasDetail();
			}
		};

		// Dialogs for the aborted and completed-with-detail outcomes are switched on here, each
		// with its own message.
		watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
		watcher.setReasonInAborted(mResource.getProperty("msg.err.FailedToPageAssign"));
		watcher.setShowDialogInAborted(true);
		watcher.setInfoInCompletedAndHasDetail(mResource.getProperty("msg.err.HasFailedPageAssign"));
		watcher.setShowDialogInCompletedAndHasDetail(true);

		// After a stop the product view is not refreshed when the watcher finishes; otherwise it
		// is forced to update.
		if (!isStop) {
			watcher.setFinalAction(new FinalAction() {
				public void actionFinal() {
					mFrame.getJobDetailRepository().getJobWatcher()
							.updateForcibly(
									"product", true);
				}
			});
		}
		watcher.setResponse(response);
		watcher.start();
	}

	/**
	 * Lists the surfaces of the assigned section that hold an assigned page and also a page still
	 * being processed, each labelled [section]-[signature]-[sheet-plate]; e.g. 3 files starting at
	 * page 5 check pages 5, 6 and 7.
	 */
	private List<String> createEditingPageIncludeSurfaceList(
			String assignSectionName, AssignCondition assignCondition) {
		List<String> list = new ArrayList<String>();
		JobModel jobModel = mFrame.getJobDetailRepository().getJobModel();

		List<Integer> assignPageList = new ArrayList<Integer>();
		for (int i = 0; i < assignCondition.getFileCount(); i++) {
			assignPageList.add(Integer.valueOf(assignCondition.getStartPageNo()
					+ i));
		}
		SurfaceList surfaceList = jobModel.getSurfaceList(assignSectionName);
		// A section without imposition has no surface list, so no surface is listed.
		for (int i = 0; surfaceList != null && i < surfaceList.sizeSurfaceEntry(); i++) {
			SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(i);
			if (JobModelUtil.isExistsPageNumberInSurface(surfaceEntry,
					assignPageList)) {
				if (isEdittingPageInSurface(assignCondition, jobModel,
						assignSectionName, surfaceEntry, assignPageList)) {
					String sheetPlate = "";
					// Any side other than Front is labelled with the back-plate word.
					if (surfaceEntry.getSide().equals("Front")) {
						sheetPlate = surfaceEntry.getSheetID()
								+ "-"
								+ mResource.getProperty("word.FrontPlate");
					} else {
						sheetPlate = surfaceEntry.getSheetID()
								+ "-"
								+ mResource.getProperty("word.BackPlate");
					}

					list.add("[" + assignSectionName + "]-" + "["
							+ surfaceEntry.getSignatureID() + "]-" + "["
							+ sheetPlate + "]");
				}
			}
		}

		return list;
	}

	/**
	 * Reads the surface's space-separated page numbers. An assigned page is judged by its incoming
	 * file page, any other page by the section's own page, and the first page found being
	 * processed returns true.
	 */
	private boolean isEdittingPageInSurface(AssignCondition assignCondition,
			JobModel jobModel, String assignSectionName,
			SurfaceEntry surfaceEntry, List<Integer> assignPageList) {

		String[] pages = surfaceEntry.getPages().split(" ");
		for (String page : pages) {
			int pageNo = Integer.valueOf(page).intValue();
			if (isAssignAndEditting(assignCondition, jobModel, pageNo)) {
				return true;
			}
			if (!assignPageList.contains(Integer.valueOf(pageNo))) {
				if (JobModelUtil.isProcessingPageInSection(jobModel, pageNo,
						assignSectionName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Maps pageNo to the file slot start+i; e.g. start 5 and page 7 check file 2. A page outside
	 * the assigned range, or a slot whose file page is not being processed, gives false.
	 */
	private boolean isAssignAndEditting(AssignCondition assignCondition,
			JobModel jobModel, int pageNo) {

		for (int i = 0; i < assignCondition.getFileCount(); i++) {
			if (pageNo == assignCondition.getStartPageNo().intValue() + i) {
				if (JobModelUtil.isProcessingPageInFile(jobModel,
						assignCondition.getFileName(i),
						assignCondition.getFileID(i))) {
					return true;
				}

				return false;
			}
		}
		return false;
	}

	/**
	 * Joins the surfaces one per line under the warning text; returns true only when the dialog
	 * returns 0, and false for an empty list.
	 */
	private boolean showWarningMsg(List<String> list) {

		if (0 < list.size()) {

			String detailMsg = new String();

			for (int i = 0; i < list.size(); i++) {
				if (i != 0) {
					detailMsg += "\n";
				}
				detailMsg += list.get(i);
			}

			String showMsg = mResource.getProperty("msg.err.NotExecPrint");

			if (0 == JOptionPaneEx
					.showExDialog(this.mFrame, showMsg + "\n\n" + detailMsg,
							2,
							2,
							mResource.getProperty("word.Warning"), false,
							false, "", null)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True only when the variable-section notice returns 0.
	 */
	private boolean showVariableSectionMsg() {
		String showMsg = mResource.getProperty("msg.inf.TargetAsVariableSection");

		if (0 == JOptionPaneEx
				.showExDialog(this.mFrame, showMsg,
						2,
						2,
						mResource.getProperty("word.Warning"), false, false,
						"", null)) {
			return true;
		}

		return false;
	}

	/**
	 * Shows the refusal for combined sections; true when the dialog returns 0, though the caller
	 * ignores the result.
	 */
	private boolean showCombineSectionMsg() {
		String showMsg = mResource.getProperty("msg.err.CombineSectionNotAssigne");

		// ページ割り当て不可能である旨のメッセージを表示する
		if (0 == JOptionPaneEx
				.showExDialog(this.mFrame, showMsg,
						0,
						-1,
						mResource.getProperty("word.Error"), false, false, "",
						null)) {
			return true;
		}

		return false;
	}

	/**
	 * ページ割り当て可変セクションにページを割り当てた場合は AssignConditionのStartPage, EndPageをセットしなおす
	 * 
	 * @param assignCondition
	 *            パラメータ
	 * @param sectionProperty
	 * @return assignCondition
	 */
	private AssignCondition resetAssignConditionForVariable(
			AssignCondition assignCondition, SectionProperty sectionProperty) {
		// Keeps the end page and spread settings but restarts at the total order of the section's
		// first page.
		AssignCondition newCondition = new AssignCondition(sectionProperty
				.getSectionPageSetting().getSectionPage(0).getTotalOrder(),
				assignCondition.getEndPageNo(),
				assignCondition.getBasePoint(),
				assignCondition.getSpreadPermission(),
				assignCondition.getSpreadIncludingCover(),
				assignCondition.getSpreadBaseEdge(),
				assignCondition.getSpreadThreshold());
		String name = assignCondition.getFileName(0);
		DoubleXyPair offset = new DoubleXyPair(assignCondition.getOffsetX(0),
				assignCondition.getOffsetY(0));
		DocPages docpages = mFrame.getJobDetailRepository().getJobModel()
				.getDocPages(name);
		// Every page of the first file's document is added with its own size and custom rotation
		// and the first file's offset; other files of the original condition are dropped.
		for (int i = 0; i < docpages.sizePageProperty(); i++) {
			PageProperty pageProperty = docpages.getPageProperty(i);
			newCondition.addInputFile(Integer.valueOf(pageProperty
					.getPageNumber()), name, pageProperty.getPageSize()
					.getXpoint(), pageProperty.getPageSize().getYpoint(), -1,
					offset, pageProperty.getCustomRotate());
		}
		return newCondition;

	}

	/**
	 * AutoPilotConfigの設定から自動出力ＯＮかどうか取得
	 * 
	 * @return true：ON、false：OFF
	 */
	private boolean isAutoOutputON() {
		// A configuration that cannot be read counts as ON, so the output check still runs.
		AutoPilotConfig config = getAutoPilotConfig();
		return config == null || config.getAutoMainFlow().getFinalOutputTicket()
				.getIsActive();
	}

	/**
	 * オートパイロットのコンフィグを取得
	 * 
	 * @return AutoPilotConfig オートパイロットのコンフィグ
	 */
	private AutoPilotConfig getAutoPilotConfig() {
		// A finder failure is printed and yields null, which isAutoOutputON counts as ON.
		JobModelFinderInterface finder = JobController.getJobController()
				.getJobModelFinder(
						ClientRepository.getInstance().getServerInfoList());
		AutoPilotConfig config = null;
		try {
			config = finder.findAutoPilotConfig(mFrame.getJobDetailRepository()
					.getJobModel().getJobProperty());
		} catch (JobModelFinderException e) {
			e.printStackTrace();
		}
		return config;
	}

	/**
	 * ページ割り当て実施後、ページが存在しなかった場合の次のセクション名検索
	 * 
	 * @param currentSectionName
	 *            指定セクション名
	 * @return 見つかった次のセクション名
	 */
	private String searchNextSectionName(String currentSectionName) {
		// Returns the name linked right after the first match that has a following link, in
		// product order; null when the name is not found.
		String searchName = null;
		for (int i = 0; i < this.mFrame.getJobDetailRepository().getJobModel()
				.getProductProperty().sizeSectionLink(); i++) {
			if (this.mFrame
					.getJobDetailRepository()
					.getJobModel()
					.getProductProperty()
					.getSectionLink(i)
					.getSectionName()
					.equals(currentSectionName)) {
				if (this.mFrame.getJobDetailRepository().getJobModel()
						.getProductProperty().getSectionLink(i + 1) != null) {
					return this.mFrame.getJobDetailRepository().getJobModel()
							.getProductProperty().getSectionLink(i + 1)
							.getSectionName();
				}
			}
		}
		return searchName;
	}

	// ============================================
	// #endregion
	// ============================================

	/**
	 * 
	 * PageAssignDataInterface#getEQImpPageDataService(String)
	 * 
	 * @param sectionName
	 *            セクション名
	 * @return EQImpPageDataService
	 */
	public EQImpPageDataService getEQImpPageDataService(String sectionName) {

		// Builds a new page data service on each call around the job model's imposition service
		// for the section; the cast requires that service to be an EQImpositionDataService.
		return new EQImpPageDataService(
				(EQImpositionDataService) mFrame.getJobDetailRepository()
						.getJobModel().getImposiService(sectionName));
	}

	/**
	 * @param sectionName
	 *            セクション名
	 * @return true：実行、false：キャンセル
	 */
	public boolean showCombineSectionSkipMsg(String sectionName) {
		// The check box starts cleared each time, so mIsSameOpe reflects only this dialog's
		// choice.
		SectionSkipMsgPanel panel = new SectionSkipMsgPanel(sectionName);
		panel.getChkSameSet().setSelected(false);

		// Fixes the preferred size to the one computed from the current layout.
		panel.setPreferredSize(panel.getPreferredSize());

		boolean rtnflg = showMessage(panel);

		// Read after the dialog closes, whichever button was pressed, and exposed through
		// IsSameOperation.
		mIsSameOpe = panel.getChkSameSet().isSelected();
		return rtnflg;
	}

	/**
	 * 指定したメッセージで確認ダイアログを表示します。
	 * 
	 * @param message
	 *            メッセージ
	 * @return true：はい false：いいえ
	 */
	protected boolean showMessage(Object message) {
		// Any result other than 0 counts as No, including closing the dialog.
		if (0 != JOptionPaneEx.showExDialog(
				mFrame, message, 1,
				2,
				mResource.getProperty("word.Confirmation"), false, false,
				JOptionPaneEx.TEXT_NO, null)) {
			return false;
		}

		return true;
	}

	/**
	 * Reports the check box state left by the last showCombineSectionSkipMsg.
	 */
	public boolean IsSameOperation() {
		return mIsSameOpe;
	}

	/**
	 * 結合セクションのセクションスキップ時のメッセージ用パネル
	 */
	private class SectionSkipMsgPanel extends JPanel {
		/** 対象セクション名 */
		private String mSectionName;
		/** 同一条件チェックボックス */
		private JCheckBox mChkSameSet;

		/**
		 * コンストラクタ
		 * 
		 * @param sectionName
		 *            対象セクション名
		 */
		public SectionSkipMsgPanel(String sectionName) {
			// The name must be set before initialize, because the message panel puts it into the
			// text.
			mSectionName = sectionName;
			initialize();
		}

		private void initialize() {
			layoutComponents();
		}

		private void layoutComponents() {
			// Stacks the message, a 5-pixel gap, then the check box, top to bottom.
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
			mainPanel.add(createMsgPanel());
			mainPanel.add(Box.createVerticalStrut(5));
			mainPanel.add(createOperationPanel());
			this.add(mainPanel);
		}

		private Component createOperationPanel() {
			JPanel optPanel = new JPanel();
			optPanel.setLayout(new BoxLayout(optPanel, BoxLayout.Y_AXIS));
			optPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			optPanel.add(Box.createVerticalStrut(5));
			optPanel.add(this.getChkSameSet());
			return optPanel;
		}

		private JPanel createMsgPanel() {

			JPanel panel = new JPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
			// The resource text is a template that put fills with the section name.
			StringEx msgBase = new StringEx(PageAssignMediator.this.mResource
					.getProperty("msg.CombineSectionAssignSkip"));
			StringBuffer msg = new StringBuffer();
			msg.append(msgBase.put(mSectionName));

			// 長いメッセージについてはスクロールバーを表示
			panel.add(JOptionPaneEx.createTextArea(msg.toString(),
					SysResourceHolder.getCommonResource().getPropertyInt(
							"gui.OptionPane.TextAreaWidth")));
			panel.add(Box.createVerticalStrut(10));

			panel.setAlignmentX(Component.LEFT_ALIGNMENT);

			return panel;
		}

		public JCheckBox getChkSameSet() {
			// Created on first use, so the option panel and the mediator read the same box.
			if (mChkSameSet == null) {
				mChkSameSet = new JCheckBox(
						PageAssignMediator.this.mResource.getProperty("word.SameSet"));
			}
			return mChkSameSet;
		}
	}

}
