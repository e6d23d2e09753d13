/*
 * Swing action that lets a user edit versioning plans for a job's documents or sections and send
 * them to the job controller for registration. actionPerformed closes open operation dialogs and
 * suspends all update watchers around startPlanning. startPlanning builds a VersioningPlanDialog
 * in one of two modes. With documents selected, it loads one plan per document through the inner
 * loader response, which reads plan XML on a pool of worker threads while a progress watcher is
 * shown. With no documents selected, it fills the dialog with section rows instead. The dialog is
 * shown again until the registration response reads COMPLETED or the user backs out.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.BaseFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.XMLManagerForVersioning;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.versioning.planning.VersioningPlanDialog;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 派生プラン設定のアクションです。
 *
 */
public class VersioningPlanningAction extends AbstractAuthorizedAction {

	/**
	 * ジョブ詳細リソースです。
	 */
	private LangResource mResource = LangResourceHolder
			.getResource("/feature/jobdetail/jobdetail.res");

	/**
	 * ジョブ詳細のフレームです。
	 */
	private JobDetailFrame mFrame;

	/**
	 * コンストラクタです。
	 *
	 * @param   frame    ジョブ詳細のフレーム
	 */
	public VersioningPlanningAction(JobDetailFrame frame) {
		// The authorization key is a fresh AuthorizationKey, and the menu label is the resource
		// text passed through getPropertyAdd3Period, while the tooltip on the next line uses the
		// plain resource text.
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getPropertyAdd3Period("word.Versioning.Planning.Setting"));
		putValue("ShortDescription", LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.Versioning.Planning.Setting"));
		this.mFrame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
                "VersioningPlanningAction"));

		// Other operation dialogs are closed first, so the modal planning dialog is the only one
		// open on the frame.
		mFrame.closeAllOperationDialog();
		// Watchers stay suspended for the whole dialog and registration loop, including when
		// startPlanning returns early on cancel or empty input.
		UpdateWatcherManager.getInstance().suspendAll();
		startPlanning();
		UpdateWatcherManager.getInstance().resumeAll();

		LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)",
                "VersioningPlanningAction"));
	}

	/**
	 * 派生プランを設定する処理です。<br>
	 *
	 */
	private void startPlanning() {
		// An empty selection switches startPlanning into section mode; the same list is checked
		// again inside the loop to decide whether target product names must be filled in.
		List<DocSummary> list = mFrame.getSelectedDocSummeryList();

		JobController controller = JobController.getJobController();
		JobModelFinderInterface finder = controller.getJobModelFinder(
				ClientRepository.getInstance().getServerInfoList());
		// Stays false when the auto-pilot config lookup throws; otherwise it is the active flag of
		// the auto main flow's input ticket.
		boolean isManualInput = false;
		try {
			isManualInput = finder.findAutoPilotConfig(mFrame.getJobDetailRepository().getJobProperty())
					.getAutoMainFlow().getInputTicket().getIsActive();
		} catch (JobModelFinderException evt) {
			evt.printStackTrace();
		}

		VersioningPlanDialog dialog = null;
		if (list.size() != 0) {
			// Documentが選択されている場合

			// ソートを行う
			Collections.sort(list, new Comparator<DocSummary>() {
				private XPStringComparator mDelegate = new XPStringComparator();

				@Override
				public int compare(DocSummary o1, DocSummary o2) {
					if (o1 != null && o2 != null) {
						return mDelegate.compare(o1.getFileName(), o2.getFileName());
					}
					return 0;
				}
			});
			// True as soon as one selected document has no stored plan; the dialog receives it as
			// its third constructor argument.
			boolean doesExistNotPlanned = false;
			for (DocSummary docSummary : list) {
				if (docSummary.getHasVersioningPlan() == false) {
					doesExistNotPlanned = true;
					break;
				}
			}
			// セクション選択は行わない
			dialog = new VersioningPlanDialog(mFrame, false, doesExistNotPlanned, isManualInput, mFrame.getJobDetailRepository().getJobModel());
			// Returns the loader's shared list, which holds one plan per selected document once
			// loading has finished.
			List<VersioningPlan> planList = createVersioningPlanList(list);
			dialog.setVersionPlanList(planList);
		} else {
			// ドキュメントが選択されていない場合
			List<String[]> sectionList = createSectionData();
			// Section mode always passes true for both the section flag and the not-planned flag,
			// because no per-document plan state exists here.
			dialog = new VersioningPlanDialog(mFrame, true, true, isManualInput, mFrame.getJobDetailRepository().getJobModel());
			dialog.setSectionItems(sectionList);
		}

		AbstractJobResponse response = null;
		// Each pass shows the modal dialog, sends one registration request, and repeats only when
		// the status read after the watcher starts is not COMPLETED.
		do {
			dialog.setLocationRelativeTo(mFrame);
			dialog.setVisible(true);

			// Cancelling the dialog ends the action without sending anything.
			if (!dialog.isOKClicked()) {
				return;
			}

			JobProperty jobProperty = mFrame.getJobDetailRepository()
					.getJobProperty();

			List<VersioningPlan> selectedListAndChangedParameter = dialog.getCustomizedVersionPlanList();

			if (selectedListAndChangedParameter.isEmpty()) {
				return;		// 設定をしていない場合は、何もしない。
			}

			// ドキュメントが選択されていない場合
			if (list.size() == 0) {
				// TargetProductNameを更新する
				for (VersioningPlan plan : selectedListAndChangedParameter) {
					plan.setTargetProductName(mFrame.getJobDetailRepository().getJobModel()
							.getSelectinoProductName());
				}
			}

			// The controller reads these arguments by position: target URL, local host address,
			// job ID, job name, user ID, delete-file flag, only-register flag, then the plan
			// array.
			List<Object> arguments = new ArrayList<Object>();
			arguments.add(ClientRepository.getInstance().getTargetURL());

			try {
				arguments.add(InetAddress.getLocalHost().getHostAddress());
			} catch (UnknownHostException evt) {
				evt.printStackTrace();
				// A null placeholder keeps the later arguments at their expected positions when
				// the local address cannot be resolved.
				arguments.add(null);
			}

			arguments.add(jobProperty.getJobID());
			arguments.add(jobProperty.getJobName());
			arguments.add(ClientRepository.getInstance().getLoginInfo()
					.getUserID());
			arguments.add(dialog.getChkDeleteFile().isSelected());
			arguments.add(dialog.getChkOnlyRegisterFile().isSelected());
			arguments.add(selectedListAndChangedParameter.toArray(new VersioningPlan[0]));

			DefaultJobResponseWatcher rw = new DefaultJobResponseWatcher(
					mFrame, mResource
							.getProperty("word.Versioning.Planning.Setting"));
			// Registration reports no measurable progress, so the bar is indeterminate and the
			// cancel button is hidden.
			rw.getProgressDialog().getProgressBar().setIndeterminate(true);
			rw.getProgressDialog().getBtnCancel().setVisible(false);

			response = (AbstractJobResponse) JobController.getJobController()
					.executeRegisterVersioningPlanAsync(arguments);
			rw.setResponse(response);
			rw.start();
		} while (JobResponseInterface.Status.COMPLETED != response.getStatus());
	}

	/**
	 * 引数から、VersioningPlanの一覧を取得します
	 * @param list　　　　　　　　　取得対象のDocSummaryリスト
	 * @return VersioningPlanの一覧
	 */
	private List<VersioningPlan> createVersioningPlanList(List<DocSummary> list) {

		// This watcher keeps a determinate bar because the loader updates a percentage as each
		// document finishes.
		DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(
				mFrame, mResource.getProperty("word.Versioning.Planning.Setting"));
		watcher.getProgressDialog().getBtnCancel().setVisible(false);
		watcher.getProgressDialog().getProgressBar().setIndeterminate(false);

		VersioningPlanLoaderResponse response = new VersioningPlanLoaderResponse();
		List<Object> arguments = new ArrayList<Object>();
		arguments.add(list);
		response.setArgumentList(arguments);
		// The loader runs on its own thread while the watcher observes the same response object.
		Thread thread = new Thread(response);
		thread.start();
		watcher.setResponse(response);
		watcher.start();

		return response.getResult();
	}

	/**
	 * セクション選択用データを生成します。<br>
	 *
	 * @return セクション選択用配列
	 */
	private List<String[]> createSectionData() {
		// Each row is a pair of label and section number as a string; sections whose imposition
		// type is CombineSection get no row and add no pages to the total.
		List<String[]> result = new ArrayList<String[]>();

		JobModel model = mFrame.getJobDetailRepository().getJobModel();

		ProductProperty productProperty = model.getProductProperty();
		int sectionNum = productProperty.sizeSectionLink();
		int nPageOfAllSections = 0;
		for (int i = 0; i < sectionNum; i++) {
			SectionProperty sectionProperty = model
					.getSectionProperty(productProperty.getSectionLink(i)
							.getSectionName());
			if (!sectionProperty.getImpositionType().equals(
					"CombineSection")) {

				String title = sectionProperty.getSectionName();
				// For example, a section named A with 8 pages becomes the label "A - 8" followed
				// by the page word, with "1" as the second element if its number is 1.
				String totalPage = sectionProperty.getNPages()
						+ mResource.getProperty("word.AllSection.Page");
				result.add(new String[] { title + " - " + totalPage,
						sectionProperty.getSectionNumber() + "" });
				nPageOfAllSections += sectionProperty.getNPages();
			}
		}
		// With two or more sections, an all-sections row with id -1 is put first; two counted
		// sections of 8 and 16 pages give the all-sections word, " - 24" and the page word. With
		// zero sections the row has no page count.
		if (sectionNum != 1) {
			String totalPage = "";
			if (nPageOfAllSections != 0) {
				totalPage = nPageOfAllSections
						+ ""
						+ mResource
								.getProperty("word.AllSection.Page");
			}
			if (sectionNum > 1) {
				result.add(
						0,
						new String[] {
								mResource
										.getProperty("word.AllSection")
										+ " - " + totalPage, "-1" });
			} else {
				// セクションが無いときはページ数を表示しない
				result.add(
						0,
						new String[] {
								mResource
										.getProperty("word.AllSection"), "-1" });
			}

		}

		return result;
	}




	/**
	 * Job response that builds one VersioningPlan per DocSummary in parallel and marks itself
	 * COMPLETED only after the list is complete and sorted.
	 */
	private class VersioningPlanLoaderResponse extends AbstractJobResponse {

		List<DocSummary> mSummaries;
		/**
		 * Synchronized because up to 15 worker tasks add to it at the same time.
		 */
		List<VersioningPlan> mList = Collections.synchronizedList(new ArrayList<VersioningPlan>());
		/**
		 * Counts finished documents; it drives the progress percentage.
		 */
		AtomicInteger mCounter = new AtomicInteger();

		@Override
		public void setArgumentList(List list) {
			// Expects the first argument to be the DocSummary list; any other type fails with a
			// ClassCastException when it is used.
			mSummaries = (List<DocSummary>) list.get(0);
		}

		@Override
		public void run() {
			ProgressDetail pd = new ProgressDetail("");
			mProgressDetailList.add(pd);

			// One task is submitted per summary to a fixed pool of 15 threads.
			ExecutorService executor = Executors.newFixedThreadPool(15);


			for (int i = 0; i < mSummaries.size() ; i++) {
				final DocSummary ds = mSummaries.get(i);
				executor.execute(new Runnable() {
					public void run() {
						VersioningPlan plan = null;
						// Only documents flagged as having a plan try to read the plan XML under
						// the job root; any read failure, or a missing file, leaves plan null.
						if (ds.getHasVersioningPlan()) {
							String path = mFrame.getJobDetailRepository().getJobProperty().getJobRoot() + "/" + JobFolderStructure.getVersioningPlanXmlPath(mFrame.getJobDetailRepository().getJobProperty().getJobName(), ds.getFileName());
							try {
								URL url = new URL(path);
								FileMgr.ReceptionFile file = FileMgr.getResource(url);
								if (file.exists()) {
									plan = (VersioningPlan) new XMLManagerForVersioning().read(file);
								}
							} catch (ProtocolException e) {
								e.printStackTrace();
							} catch (ConnectException e) {
								e.printStackTrace();
							} catch (CacheException e) {
								e.printStackTrace();
							} catch (MalformedURLException e) {
								e.printStackTrace();
							} catch (ParserConfigurationException e) {
								e.printStackTrace();
							} catch (SAXException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// The fallback plan points its base file at the document's name under the
						// job's original folder and targets the selected product.
						if (plan == null) {
							// Versioning Planが存在しない場合
							String path = mFrame.getJobDetailRepository().getJobProperty().getJobRoot() + "/" + JobFolderStructure.getOriginalPath(mFrame.getJobDetailRepository().getJobProperty().getJobName());
							plan = new VersioningPlan();
							BaseFile baseFile = new BaseFile(plan);
							baseFile.setPath(path + "/" + ds.getFileName());
							plan.setBaseFile(baseFile);
							plan.setTargetProductName(mFrame.getJobDetailRepository().getJobModel().getSelectinoProductName());
						}
						mList.add(plan);
						mCounter.getAndIncrement();
						// The percentage is truncated; for example, 3 of 8 finished gives 3/8*100
						// = 37.5, stored as 37.
						pd.setPercent((int) ((float) mCounter.get() / (float) mSummaries.size() * 100));
					}
				});
			}
			// After shutdown the loader waits at most 3600 seconds; on timeout or interrupt it
			// goes on with whatever plans have been added.
			executor.shutdown();
			try {
				executor.awaitTermination(3600, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Workers finish in any order, so plans are re-sorted by the file name at the end of
			// the base path; any exception, such as a missing base file, makes a pair compare
			// equal.
			Collections.sort(mList, new Comparator<VersioningPlan>() {
				@Override
				public int compare(VersioningPlan plan1, VersioningPlan plan2) {
					try {
						return getName(plan1).compareTo(getName(plan2));
					} catch (Exception e) {
						return 0;
					}
				}

				String getName(VersioningPlan arg) {
					String path = arg.getBaseFile().getPath();
					// "root/orig/doc1.pdf" gives "doc1.pdf"; a path with no slash is returned
					// whole, because -1 + 1 is 0.
					return path.substring(path.lastIndexOf("/") + 1);
				}
			});
			// The status is set only after sorting, so a watcher that sees COMPLETED finds the
			// finished list.
			mPhase = -2;
			mStatus = JobResponseInterface.Status.COMPLETED;
			ResponseDetail rd = new ResponseDetail("VersioningPlanning", ResponseDetail.EventType.NORMAL);
			mResponseDetailList.add(rd);
		}

		/**
		 * Returns the live synchronized list, not a copy.
		 */
		List<VersioningPlan> getResult() {
			return mList;
		}
	}
}
