/*
 * Screen model for the job's output-settings (workflow) screen: it holds the product property, the
 * autopilot config, the optional job property, a total-colour-setting model and an
 * OutputWorkflowCtrl, and it switches between a view mode and an edit mode. The constructor points
 * local paths at the cache location. editStart moves them to the job root path, empties the local
 * job folder, locks and downloads through WorkflowModelLocker, then fills the models from local
 * XML files. save writes every model to disk, prunes ticket, colour and output-setting folders
 * that are no longer referenced, uploads, and returns to view mode. cancel does the unlock and
 * view reload on a background thread while a progress dialog follows it.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.secjdfope.SectionOpeJDFReflecter;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoMainFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPageAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.ExecutionRuleList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputConditionList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.ResultReportTargetList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.InputColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ZipUtil;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.FileOperation;

import org.xml.sax.SAXException;

/**
 * 出力設定画面の画面モデルです。
 */
@SuppressWarnings("unused")
class WorkflowModel {

	private JobModel mJobModel;

	/**
	 * Supplies the job root URL, job name, job ID and first product link from which every local
	 * and remote path in this class is built.
	 */
	private JobProperty mJobProperty;

	/**
	 * Loaded in fillModel4Edit; flush updates it with the section count, total page count and
	 * page-size strings before writing it back.
	 */
	private OptionalJobProperty mOptionalJobProperty;

	/**
	 * Local folder that all job-relative paths resolve against: the cache path while viewing, and
	 * the job root path from editStart until save or cancel.
	 */
	private String mLocalJobRootPath;

	/**
	 * The job-name folder under mLocalJobRootPath; it is deleted on entering edit mode, after a
	 * successful save and on cancel.
	 */
	private String mLocalJobPath;

	/**
	 * Set by editStart; cleared only by a successful save or by cancel.
	 */
	private boolean mEditing;

	private WorkflowModelLocker mLocker;

	private Component mComponent;

	private ProductProperty mProductProperty;

	/**
	 * After either fill method finishes without error, this has a main flow and an input workflow
	 * list, so the accessors below can chain getAutoMainFlow().getInputWorkFlowList().
	 */
	private AutoPilotConfig mAutoPilotConfig;

	/**
	 * Rebuilt from mProductProperty at the end of each fill method; section and
	 * output-workflow-part edits go through it.
	 */
	private OutputWorkflowCtrl mOutputWorkflowCtrl;

	private TotalColorSettingModel mTotalColorSettingModel;

	/**
	 * Job part IDs of the sections as they were when editing started; flush compares this list
	 * against the current sections to find sections to delete from the JDF.
	 */
	private List<String> mJobPartIDsSnapShot;

	private LangResource mResource = LangResourceHolder
			.getResource("/feature/jobdetail/jobdetail.res");

	/**
	 * No models are loaded here, so mAutoPilotConfig, mProductProperty and mOutputWorkflowCtrl
	 * stay null until fillModel4View or editStart has run.
	 */
	public WorkflowModel(JobModel model, Component component) {
		mJobModel = model;
		mJobProperty = model.getJobProperty();
		mComponent = component;
		mLocalJobRootPath = JobModelUtil.getCachePath(model.getJobProperty()
				.getJobRoot(), false);
		mLocalJobPath = new File(mLocalJobRootPath, mJobProperty.getJobName()).getAbsolutePath();
		// The locker gets this model and the UI component, and performs the lock, download, upload
		// and unlock calls.
		mLocker = new WorkflowModelLocker(this, component);
	}

	/**
	 * Returns false when the lock or download fails, and true only once fillModel4Edit has run on
	 * the freshly downloaded files.
	 */
	boolean editStart() {

		mEditing = true;

		// Edit mode works on the job root path instead of the cache path, so the paths are
		// recomputed before the folder is cleared.
		mLocalJobRootPath = JobModelUtil.getJobRootPath(mJobProperty
				.getJobRoot(), false);
		mLocalJobPath = new File(mLocalJobRootPath, mJobProperty.getJobName()).getAbsolutePath();

		// アクセス中のジョブフォルダをいったん削除して物理的なダウンロード状態を初期化します。
		FileOperation.DeleteDirectory(mLocalJobPath);
		// Recreates the job folder empty so the download starts from an empty directory.
		FileOperation.MakeDirs(mLocalJobPath);

		// Locks the job in EDIT mode and downloads it, using the "word.preparing" text as the
		// progress label.
		boolean isSuccess = mLocker.execLockAndDownload(
				mResource.getProperty("word.preparing"),
				JobCreateResponse.EDITMODE.EDIT);
		if (isSuccess) {
			// Reads the models from the files that the download just placed under
			// mLocalJobRootPath.
			fillModel4Edit();
		}else{
			return false;
		}
		return true;
	}

	String getLocalJobRootPath() {
		return this.mLocalJobRootPath;
	}

	JobProperty getJobProperty() {
		return this.mJobProperty;
	}

	boolean isEditing() {
		return this.mEditing;
	}

	/**
	 * 編集済の内容をサーバーにアップロードします。
	 * @return 結果
	 */
	boolean save() {

		// Order matters: models are written to disk first, then unreferenced folders are pruned,
		// and only then is the local tree uploaded, so the upload runs on the pruned tree. Any
		// failing step returns false and leaves the model in edit mode.
		if(!flush()){
			return false;
		}

		// 不要なチケット定義情報を削除する。
		if(!removeUselessOutputTicket()){
			return false;
		}

		// 不要なカラー指定ファイルの削除
		if(!removeUselessOutputColorSetting()){
			return false;
		}

		// 不要な出力設定の削除
		if(!removeUselessOutputSetting()){
			return false;
		}

		if(!upload())
		{
			return false;
		}

		// After a successful upload, the edited copy is dropped and the model is reloaded in view
		// mode from the cache path.
		mEditing = false;

		// アクセス中のジョブフォルダをいったん削除して物理的なダウンロード状態を初期化します。
		FileOperation.DeleteDirectory(mLocalJobPath);

		mLocalJobRootPath = JobModelUtil.getCachePath(
				mJobProperty.getJobRoot(), false);
		mLocalJobPath = new File(mLocalJobRootPath, mJobProperty.getJobName()).getAbsolutePath();

		fillModel4View();

		return true;
	}

	private boolean upload() {
		FinalAction finalAction = null;
		// Passes an empty label, a null final action and a log key to the locker, and returns the
		// locker's result.
		return mLocker.execUploadJob("", true, finalAction , "eqlog.Job.Edit.Property" );
	}

	/**
	 * mEditing is cleared at once, but the unlock, folder deletion and view reload happen
	 * asynchronously inside the response below.
	 */
	void cancel() {
		mEditing = false;

		AbstractJobResponse response = new AbstractJobResponse() {
			// Reports COMPLETED on success and ABORTED on any exception. The finally block turns a
			// status still RUNNING into COMPLETED and sets mPhase to -2 whatever the outcome.
			public void run() {
				try {
					mLocker.execUnlock();
					FileOperation.DeleteDirectory(mLocalJobPath);
					mLocalJobRootPath = JobModelUtil.getCachePath(
							mJobProperty.getJobRoot(), false);
					mLocalJobPath = new File(mLocalJobRootPath, mJobProperty.getJobName()).getAbsolutePath();
					fillModel4View();

					this.mStatus = JobResponseInterface.Status.COMPLETED;
				} catch (Exception e) {
					this.mStatus = JobResponseInterface.Status.ABORTED;
					e.printStackTrace();
				} finally {
					if (this.mStatus == JobResponseInterface.Status.RUNNING) {
						this.mStatus = JobResponseInterface.Status.COMPLETED;
					}
					this.mPhase = -2;
				}

			}

			@Override
			public void setArgumentList(List list) {
				// ロック解除だけ。引数リスト不要。
			}
		};

		// A single-thread executor runs the one task. shutdown right after execute lets that task
		// finish but accepts no further tasks.
		ExecutorService service = Executors.newSingleThreadExecutor();
		service.execute(response);
		service.shutdown();

		DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(
				SwingUtilities.getWindowAncestor(mComponent), mResource
						.getProperty("word.Cancel"));
		// The dialog shows indeterminate progress and hides its cancel button, so the unlock
		// cannot be interrupted from the UI.
		watcher.getProgressDialog().getProgressBar().setIndeterminate(true);
		watcher.getProgressDialog().getBtnCancel().setVisible(false);
		watcher.setResponse(response);

		// The watcher follows the response's status and phase to close the dialog; this method
		// returns without waiting for the unlock.
		watcher.start();
	}

	void fillModel4View() {
		// Five independent loading tasks are collected here and then run concurrently on a cached
		// thread pool. Each task catches and prints its own exceptions, so one failing download
		// does not stop the others.
		List<Runnable> runnableList = new ArrayList<Runnable>();
		// Declared final so the anonymous tasks below can use it; it is built from the client's
		// server info list.
		final JobModelFinderInterface finder = JobController.getJobController()
				.getJobModelFinder(ClientRepository.getInstance()
						.getServerInfoList());

		// スレッドで各モデルを取得する
		ExecutorService service = Executors.newCachedThreadPool();

		// カラースペック一括設定のファイル群

		runnableList.add(new Runnable() {
			public void run() {
				// Fetches the product's zip resource. The remote URL is the job root string, a
				// slash, and the product path for the first product link. getZipResource's return
				// value is not used.
				try {
					FileMgr
							.getZipResource(new URL(getJobProperty()
									.getJobRoot()
									+ "/"
									+ JobFolderStructure
											.getProductnamePath(
													getJobProperty()
															.getJobName(),
													getJobProperty()
															.getProductLink(0)
															.getProductName())));

					// Because the catch blocks come after this line, a failed fetch skips building
					// the total-colour model, and the field keeps its earlier value.
					mTotalColorSettingModel = new TotalColorSettingModel(
							WorkflowModel.this);

					mTotalColorSettingModel.loadData();
				} catch (ProtocolException e) {
					e.printStackTrace();
				} catch (ConnectException e) {
					e.printStackTrace();
				} catch (CacheException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}

				// This read sits outside the first try, so it runs even when the fetch above
				// failed. On a parse or IO error, mProductProperty keeps its earlier value.
				XMLManagerForProduct productManager = new XMLManagerForProduct();
				try {
					mProductProperty = (ProductProperty) productManager
							.read(new File(mLocalJobRootPath
									+ "/"
									+ JobFolderStructure.getProductXmlPath(
											mJobProperty.getJobName(),
											mJobProperty.getProductLink(0)
													.getProductName())));
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// 出力設定の個別設定情報
				try {
					// Same fetch pattern for the output-setting resource; the result is not kept.
					FileMgr
							.getZipResource(new URL(getJobProperty()
									.getJobRoot()
									+ "/"
									+ JobFolderStructure
											.getOutputSettingPath(getJobProperty()
													.getJobName())));
				} catch (ProtocolException e) {
					e.printStackTrace();
				} catch (ConnectException e) {
					e.printStackTrace();
				} catch (CacheException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}

				// 出力色指定
				try {
					// Same fetch pattern for the output colour resource.
					FileMgr
							.getZipResource(new URL(getJobProperty()
									.getJobRoot()
									+ "/"
									+ JobFolderStructure
											.getColorPath(getJobProperty()
													.getJobName())));

				} catch (ProtocolException e) {
					e.printStackTrace();
				} catch (ConnectException e) {
					e.printStackTrace();
				} catch (CacheException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
		});

		// autopilot.xml
		// その後ジョブ、ワークフローすらなければ追加。
		runnableList.add(new Runnable() {
			public void run() {

				try {
					// A finder exception leaves mAutoPilotConfig as it was. The null checks below
					// then fill in a config, main flow and input workflow list wherever one is
					// missing.
					mAutoPilotConfig = finder
							.findAutoPilotConfig(getJobProperty());
				} catch (JobModelFinderException e) {
					e.printStackTrace();
				}

				// Unlike fillModel4Edit, view mode does not add a default input workflow when the
				// list is empty.
				if (mAutoPilotConfig == null) {
					mAutoPilotConfig = new AutoPilotConfig();
					mAutoPilotConfig
							.setAutoMainFlow(new AutoMainFlow(mAutoPilotConfig));
				}
				if (mAutoPilotConfig.getAutoMainFlow() == null) {
					mAutoPilotConfig
							.setAutoMainFlow(new AutoMainFlow(mAutoPilotConfig));
				}

				if (mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList() == null) {
					mAutoPilotConfig
							.getAutoMainFlow()
							.setInputWorkFlowList(
									new InputWorkFlowList(mAutoPilotConfig));
				}

			}
		});

		// ow
		runnableList.add(new Runnable() {
			public void run() {
				try {
					// Only the side effect of the finder call matters; the returned value is
					// discarded.
					finder.findOw(getJobProperty());
				} catch (JobModelFinderException e) {
					e.printStackTrace();
				}
			}
		});

		// owl
		runnableList.add(new Runnable() {
			public void run() {
				try {
					finder.findOwl(getJobProperty());
				} catch (JobModelFinderException e) {
					e.printStackTrace();
				}
			}
		});

		// local setting
		runnableList.add(new Runnable() {
			public void run() {
				try {
					// Uses getResource rather than getZipResource, fetching the single
					// local-setting colorant XML.
					FileMgr.getResource(new URL(getJobProperty().getJobRoot()
							+ "/"
							+ JobFolderStructure
									.getLocalsettingColorantXmlPath(getJobProperty()
											.getJobName())));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (ProtocolException e) {
					e.printStackTrace();
				} catch (ConnectException e) {
					e.printStackTrace();
				} catch (CacheException e) {
					e.printStackTrace();
				}
			}
		});

		// All tasks are submitted before shutdown; shutdown then blocks further submissions while
		// the submitted ones keep running.
		for (Runnable run : runnableList) {
			service.submit(run);
		}
		service.shutdown();

		try {
			// Waits at most 120 seconds. The boolean result is not checked, so construction
			// continues below even if a task is still running.
			service.awaitTermination(120, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Built only after the wait, because it needs mProductProperty from the first task; it
		// gets whatever value that field holds at this point.
		mOutputWorkflowCtrl = new OutputWorkflowCtrl(mProductProperty);

	}

	private void fillModel4Edit() {

		// Runs entirely on the calling thread. Each read below falls back to a new empty object
		// only when its field is still null after a failed read; a field left from view mode keeps
		// its earlier value.
		XMLManagerForProduct productManager = new XMLManagerForProduct();
		try {
			mProductProperty = (ProductProperty) productManager.read(new File(
					mLocalJobRootPath
							+ "/"
							+ JobFolderStructure.getProductXmlPath(mJobProperty
									.getJobName(), mJobProperty.getProductLink(
									0).getProductName())));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mProductProperty == null) {
			mProductProperty = new ProductProperty();
		}

		// autopilot

		XMLManagerForAutoPilot autopilotManager = new XMLManagerForAutoPilot();
		try {
			mAutoPilotConfig = (AutoPilotConfig) autopilotManager
					.read(new File(mLocalJobRootPath
							+ "/"
							+ JobFolderStructure
									.getAutopilotXmlPath(mJobProperty
											.getJobName())));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mAutoPilotConfig == null) {
			mAutoPilotConfig = new AutoPilotConfig();
			// Default structure is built the same way as in fillModel4View, so the accessors can
			// chain through main flow and input workflow list.
			mAutoPilotConfig.setAutoMainFlow(new AutoMainFlow(mAutoPilotConfig));
		}
		if (mAutoPilotConfig.getAutoMainFlow() == null) {
			mAutoPilotConfig.setAutoMainFlow(new AutoMainFlow(mAutoPilotConfig));
		}
		if (mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList() == null) {
			mAutoPilotConfig.getAutoMainFlow().setInputWorkFlowList(
					new InputWorkFlowList(mAutoPilotConfig));
		}

		// 入力ワークフローが１つもない場合は１つ追加する
		if (mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList()
				.sizeInputWorkFlow() == 0) {
			// 入力ワークフローを１つ追加
			appendInputWorkflow();
		}

		// カラースペック一括設定のモデル
		mTotalColorSettingModel = new TotalColorSettingModel(this);
		mTotalColorSettingModel.loadData();

		XMLManagerForOptionalJob jobManager = new XMLManagerForOptionalJob();

		try {
			mOptionalJobProperty = (OptionalJobProperty) jobManager
					.read(new File(mLocalJobRootPath
							+ "/"
							+ JobFolderStructure.getOptionalJobXml(mJobProperty
									.getJobName())));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mOptionalJobProperty == null) {
			mOptionalJobProperty = new OptionalJobProperty();
		}

		// 出力設定モデル
		mOutputWorkflowCtrl = new OutputWorkflowCtrl(mProductProperty);

		int sectionSize = mProductProperty.sizeSectionLink();
		// A fresh snapshot is taken for each edit session; flush treats any ID in it that is
		// missing from the current sections as deleted.
		mJobPartIDsSnapShot = new ArrayList<String>();

		for (int idx = 0; idx < sectionSize; idx++) {
			// 分類IDのリストを抽出
			SectionProperty sp = mOutputWorkflowCtrl
					.getSectionProperty(idx);
			mJobPartIDsSnapShot.add(sp.getJobPartID());
		}

	}

	/**
	 * 各モデルをストレージに書き出します。
	 * @return 結果
	 */
	private boolean flush() {

		XMLManagerForAutoPilot autopilotManager = new XMLManagerForAutoPilot();

		try {
			autopilotManager.write(mAutoPilotConfig, new File(mLocalJobRootPath
					+ "/"
					+ JobFolderStructure.getAutopilotXmlPath(mJobProperty
							.getJobName())));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// フラッシュ前に一括指定のカラー色登録
		mTotalColorSettingModel.flush();

		// 面数
		int sectionSize = mProductProperty.sizeSectionLink();
		mOptionalJobProperty.setSectionNum(sectionSize);
		int in_npages = 0;

		for (int idx = 0; idx < sectionSize; idx++) {
			SectionProperty sp = mOutputWorkflowCtrl.getSectionProperty(idx);
			in_npages += sp.getNPages();
		}
		mOptionalJobProperty.setNpages(in_npages);

		// 構成面の用紙サイズ
		if (0 < sectionSize) {

			StringBuilder sbSectionPageSize = new StringBuilder();
			StringBuilder sbSectionStdName = new StringBuilder();

			for (int idx = 0; idx < sectionSize; idx++) {
				SectionProperty sp = mOutputWorkflowCtrl.getSectionProperty(idx);

				XYPair xy = sp.getPageSize();

				// Each non-null size adds "x y/". Sections 210×297 and 148×210 give "210 297/148
				// 210/", which the trim below turns into "210 297/148 210". Sections with a null
				// size are left out here but still add a name below, so the two strings can list
				// different numbers of entries.
				if (xy != null) {
					sbSectionPageSize.append(xy.getXpoint());
					sbSectionPageSize.append(" ");
					sbSectionPageSize.append(xy.getYpoint());
					sbSectionPageSize.append("/");
				}
				sbSectionStdName.append(sp.getStandardPageSize());
				sbSectionStdName.append("/");
			}

			String pageSize = sbSectionPageSize.toString();
			if (0 < pageSize.length()) {
				// Removes only the trailing slash; an empty string stays empty.
				pageSize = pageSize.substring(0, pageSize.length() - 1);
			}
			mOptionalJobProperty.setPageSize(pageSize);

			String pageSizeName = sbSectionStdName.toString();
			if (0 < pageSizeName.length()) {
				pageSizeName = pageSizeName.substring(0, pageSizeName.length() - 1);
			}
			mOptionalJobProperty.setPageSizeName(pageSizeName);
		}

		XMLManagerForOptionalJob jobManager = new XMLManagerForOptionalJob();
		try {
			jobManager.write(mOptionalJobProperty, new File(mLocalJobRootPath
					+ "/"
					+ JobFolderStructure.getOptionalJobXml(mJobProperty
							.getJobName())));
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}

		// The JDF file is Jdf.xml inside the job's JDF folder under the local root.
		File jdfRootFile = new File(getLocalJobRootPath() + "/"
				+ JobFolderStructure.getJdfPath(getJobProperty().getJobName())
				+ "/" + "Jdf.xml");
		JdfRootEx jdfRoot = null;
		SectionOpeJDFReflecter reflecter = null;
		try {
			jdfRoot = new JdfRootEx(jdfRootFile);
			reflecter = new SectionOpeJDFReflecter(jdfRoot);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// The JDF ID is the job ID with an "ID_" prefix; job ID 123 becomes "ID_123".
		jdfRoot.setID("ID_" + getJobProperty().getJobID());
		jdfRoot.setJobID(getJobProperty().getJobID());
		jdfRoot.setDescriptiveName(getJobProperty().getJobName());

		// JDFの反映
		int sectionSize2 = mProductProperty.sizeSectionLink();

		// 面の削除
		for (String jobPartID : mJobPartIDsSnapShot) {
			boolean find = false;
			for (int idx = 0; idx < sectionSize2; idx++) {
				SectionProperty sp = mOutputWorkflowCtrl.getSectionProperty(idx);
				if (jobPartID.equals(sp.getJobPartID())) {
					find = true;
				}
			}
			if (!find) {
				reflecter.deleteSection(jobPartID);
			}
		}

		// 面の追加・リネーム
		for (int idx = 0; idx < sectionSize2; idx++) {

			SectionProperty sp = mOutputWorkflowCtrl.getSectionProperty(idx);

			// A null or blank job part ID marks a section added during this edit. addSection
			// creates it in the JDF and returns its new ID, which is stored back on the section so
			// the output workflow flush below writes it out.
			if (sp.getJobPartID() == null
					|| sp.getJobPartID().trim().length() == 0) {
				// 追加
				String jobPartID = reflecter.addSection(sp.getSectionName());
				sp.setJobPartID(jobPartID);

			} else {
				// リネーム
				reflecter.renameSection(sp.getJobPartID(), sp.getSectionName());
			}
		}

		try {
			// The JDF is written before mOutputWorkflowCtrl.flush, so a JDF write failure stops
			// before the section data is flushed.
			jdfRoot.flushTo(jdfRootFile);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		try {
			mOutputWorkflowCtrl.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Returns 0 instead of throwing when the config, main flow or list is missing, so index checks
	 * elsewhere are safe before any load.
	 */
	int getInputWorkFlowSize() {
		if (mAutoPilotConfig == null) {
			return 0;
		}
		if (mAutoPilotConfig.getAutoMainFlow() == null) {
			return 0;
		}
		if (mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList() == null) {
			return 0;
		}
		return mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList()
				.sizeInputWorkFlow();
	}

	/**
	 * 画面と対応するインデックスの入力ワークフローを返します。
	 * @param index
	 * @return 入力ワークフロー
	 */
	InputWorkFlow getInputWorkFlow(int index) {

		// Returns null when the index is at or past the end of the list.
		if (getInputWorkFlowSize() <= index) {
			return null;
		}

		return mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList()
				.getInputWorkFlow(index);
	}

	/**
	 * Removes the workflow, every bulk colour spec with the same name together with its colour
	 * folder, and, for a Ticket workflow with a target, the local ticket folder. An index at or
	 * past the end does nothing.
	 */
	void removeInputWorkflow(int index) {

		if (getInputWorkFlowSize() <= index) {
			return;
		}

		InputWorkFlow inputWorkFlow = mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().getInputWorkFlow(index);
		// カラースペック
		String colorSpecName = inputWorkFlow.getInputColorSpecName();

		// カラースペック一括設定にも定義を削除
		TotalColorSetting totalColorSetting = mTotalColorSettingModel
				.getTotalColorSetting();

		// 逆ループしないと途中が飛ぶｗ
		for (int idx3 = totalColorSetting.sizeInputColorSpec() - 1; 0 <= idx3; idx3--) {
			InputColorSpec inputColorSpec = totalColorSetting
					.getInputColorSpec(idx3);

			if (inputColorSpec.getName().equals(colorSpecName)) {
				totalColorSetting.removeInputColorSpec(idx3);
				// カラースペックが存在すれば削除
				String colorFilePath = mLocalJobRootPath
						+ File.separator
						+ JobFolderStructure.getColorInputXmlPath(mJobProperty
								.getJobName(), inputColorSpec
								.getSettingFilePath());
				// Deletes the folder that contains the spec's setting file, not only the file.
				FileOperation.DeleteDirectory(new File(colorFilePath).getParent());
			}
		}

		// The workflow is read into a local variable before removal, so its type and target are
		// still available below.
		mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().removeInputWorkFlow(index);

		if ("Ticket".equals(inputWorkFlow.getType())){
			String ticketName = inputWorkFlow.getTargetID();
			// チケット定義がすでにあれば連動して削除
			if(ticketName != null && ticketName.length() > 0){

				// The ticket folder path comes from TicketModel, so the folder naming rule stays
				// in that class.
				TicketModel ticketModel = new TicketModel(this, 25);

				String localTicketPath = ticketModel.getLocalTicketFolderPath(ticketName);
				FileOperation.DeleteDirectory(localTicketPath);
			}
		}
	}

	/**
	 * Requires mAutoPilotConfig and its main flow to exist. Only a missing list is created here.
	 */
	void appendInputWorkflow() {

		if ( mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList() == null){
			mAutoPilotConfig.getAutoMainFlow().setInputWorkFlowList(
					new InputWorkFlowList(mAutoPilotConfig));
		}

		// A new workflow is a Ticket type, enabled, with empty sub-lists and empty target, colour
		// spec and process list, and it is appended at the end.
		InputWorkFlow inputWorkFlow = new InputWorkFlow(mAutoPilotConfig);

		// デフォルトをチケットとする。
		inputWorkFlow.setType("Ticket");

		// いずれも空で新規の入力ワークフローを作る
		inputWorkFlow.setInputConditionList(new InputConditionList(mAutoPilotConfig));
		inputWorkFlow.setAutoPageAssign(new AutoPageAssign(mAutoPilotConfig));
		inputWorkFlow.setIsEnable(true);
		inputWorkFlow.setExecutionRuleList(new ExecutionRuleList(
				mAutoPilotConfig));
		inputWorkFlow.setResultReportTargetList(new ResultReportTargetList(
				mAutoPilotConfig));
		inputWorkFlow.setTargetID("");
		inputWorkFlow.setInputColorSpecName("");
		inputWorkFlow.setProcessList("");

		// 追加
		mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList()
				.addInputWorkFlow(inputWorkFlow);
	}

	/**
	 * Swaps the two entries rather than moving one. With [A,B,C], fromIndex 0 and toIndex 2 gives
	 * [C,B,A], not [B,C,A].
	 */
	void moveInputWorkflow(int fromIndex, int toIndex) {

		// Either index at or past the end leaves the list unchanged.
		if (getInputWorkFlowSize() <= toIndex || getInputWorkFlowSize() <= fromIndex) {
			// 範囲外
			return;
		}

		List<InputWorkFlow> inputWorkFlowList = new ArrayList<InputWorkFlow>();

		// 現在の要素をコピー
		for (int index = 0; index < getInputWorkFlowSize(); index++) {
			inputWorkFlowList.add(mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().getInputWorkFlow(index));
		}

		// 順序変更以外は何も行なわない
		mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().clearInputWorkFlow();

		Collections.swap(inputWorkFlowList, fromIndex, toIndex);

		for(int index = 0; index < inputWorkFlowList.size(); index++){
			mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().addInputWorkFlow(inputWorkFlowList.get(index));
		}
	}

	/**
	 * These flag and delegation-name accessors read and write the input workflow list directly, so
	 * they need a loaded config with main flow and list.
	 */
	boolean isInputWorkFlowUseApproval() {
		return mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().getUseApproval();
	}

	void setInputWorkFlowUseApproval(boolean use) {
		mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().setUseApproval(use);
	}

	boolean isInputWorkFlowStopAtLast() {
		return mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().getStopAtLast();
	}

	void setInputWorkFlowStopAtLast(boolean stop) {
		mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().setStopAtLast(stop);
	}

	boolean isUseWorkFlowColorSpec() {
		return mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().getUseWorkFlowColorSpec();
	}

	void setUseWorkFlowColorSpec(boolean use) {
		mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().setUseWorkFlowColorSpec(use);
	}

	void setDelegationColorSpecName(String colorSpecName) {
		mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().setDelegationColorSpecName(colorSpecName);
	}

	String getDelegationColorSpecName() {
		return mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().getDelegationColorSpecName();
	}

	TotalColorSettingModel getTotalColorSettingModel() {
		return this.mTotalColorSettingModel;
	}

	SectionProperty getSectionProperty(int sectionIndex) {
		return this.mOutputWorkflowCtrl.getSectionProperty(sectionIndex);
	}

	void addSection(SectionProperty sectionProperty) {
		mOutputWorkflowCtrl.addSection(sectionProperty);
	}

	boolean removeSection(int iSection) {
		// The folder path is captured before removal, because after removal the index refers to
		// another section or to none.
		String smallSectionPath = getSectionProperty(iSection).getPath();

		// After a successful removal, the pruning passes run right away so orphaned folders go
		// with the section. The result is false if any pass or the section folder deletion fails.
		if(mOutputWorkflowCtrl.removeSection(iSection)){

			// 不要なチケット定義情報を削除する。
			if(!removeUselessOutputTicket()){
				return false;
			}

			// 不要なカラー指定ファイルの削除
			if(!removeUselessOutputColorSetting()){
				return false;
			}

			// 不要な出力設定の削除
			if(!removeUselessOutputSetting()){
				return false;
			}

			File smallSectionFile = new File(smallSectionPath);
			if(smallSectionFile.exists()){
				return FileOperation.DeleteDirectory(smallSectionPath);
			}

			return true;
		}else{
			return false;
		}
	}

	/**
	 * 構成の削除を行なった後に参照されなくなったチケット定義ファイルを削除します。
	 * @return 結果
	 */
	boolean removeUselessOutputTicket() {
		// Keeps every subfolder whose name is in the controller's ticket name list and deletes the
		// rest. The first failed deletion returns false; a missing folder returns true.
		String settingFolderPath = mLocalJobRootPath + "/"
				+ JobFolderStructure
						.getLocalsettingTicketOutputPath(getJobProperty()
								.getJobName());
		File settingFolderFile = new File(settingFolderPath);
		List<String> ticketNameList = mOutputWorkflowCtrl.getTicketNameList();

		if(settingFolderFile.exists()){
			for (File ticketFile : settingFolderFile.listFiles()) {
				if(ticketFile.isDirectory()){
					if(!ticketNameList.contains(ticketFile.getName())){
						// 削除
						if(!FileOperation.DeleteDirectory(ticketFile.getAbsolutePath())){
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * 構成の削除を行なった後に参照されなくなった色指定ファイルを削除します。
	 * @return 結果
	 */
	boolean removeUselessOutputColorSetting() {
		// Passing an empty name yields the output colour folder that holds all colour spec
		// folders.
		String colorFolderPath = mLocalJobRootPath + "/"
			+ JobFolderStructure.getColorOutputPath(getJobProperty().getJobName(), "");
		File colorFolderFile = new File(colorFolderPath);
		List<String> outputColorSpecNameList = mOutputWorkflowCtrl.getOutputColorSpecNameList();

		if(colorFolderFile.exists()){
			for(File colorFile : colorFolderFile.listFiles()){
				if(colorFile.isDirectory()){
					// Only folders whose name starts with the "outputcolor.folder" prefix from the
					// common resources are candidates; other folders are never deleted here.
					String folderPrefix = SysResourceHolder.getCommonResource().getPropertyString("outputcolor.folder");
					if(colorFile.getName().startsWith(folderPrefix)){
						if(!outputColorSpecNameList.contains(colorFile.getName())){
							// 削除
							if(!FileOperation.DeleteDirectory(colorFile.getAbsolutePath())){
								return false;
							}
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * 構成の削除を行なった後に参照されなくなった出力設定ファイルを削除します。
	 * @return 結果
	 */
	boolean removeUselessOutputSetting() {
		// The path for an empty name, taken up two parent levels, gives the folder that holds
		// every output-setting folder.
		String settingFolderPath = mLocalJobRootPath + "/"
			+ JobFolderStructure.getOutputSettingXmlPath(getJobProperty().getJobName(), "");
		File settingFolderFile = new File(settingFolderPath).getParentFile().getParentFile();
		List<String> outputSettingNameList = mOutputWorkflowCtrl.getOutputSettingNameList();

		if(settingFolderFile.exists()){
			for(File settingFile : settingFolderFile.listFiles()){
				if(settingFile.isDirectory()){
					String folderName = settingFile.getName();
					// A ".in" suffix is removed before lookup, so with "X" referenced, both "X"
					// and "X.in" are kept.
					if(folderName.endsWith(".in")){
						folderName = folderName.substring(0, folderName.length() - ".in".length());
					}
					if(!outputSettingNameList.contains(folderName)){
						// 削除
						if(!FileOperation.DeleteDirectory(settingFile.getAbsolutePath())){
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	AutoPilot4Section getAutoPilot4Section(int sectionIndex){
		return mOutputWorkflowCtrl.getAutoPilot4Section(sectionIndex);
	}

	OutputWorkFlowPart getOutputWorkFlowPart(int sectionIndex, int outputWorkFlowPartIndex) {
		return mOutputWorkflowCtrl.getOutputWorkFlowPart(sectionIndex, outputWorkFlowPartIndex);
	}

	void removeOutputWorkFlowPart(int sectionIndex, int outputWorkFlowPartIndex) {
		// The part ID and its folders are looked up before the controller removes the part,
		// because the lookups need it to still exist.
		String outputWorkFlowPartID = this.getOutputWorkFlowPart(sectionIndex, outputWorkFlowPartIndex).getID();

		File surfacelistXmlFile =
			new File(getLocalJobRootPath()
					+ "/"
					+ JobFolderStructure.getExtensionSurfacelistXmlPath(
							getJobProperty().getJobName(),
							getProductProperty().getProductName(),
							getSectionProperty(sectionIndex).getSectionName(),
							outputWorkFlowPartID));

		if(surfacelistXmlFile.exists()){
			// Deletes the folder that contains the surface list XML.
			FileOperation.DeleteDirectory(surfacelistXmlFile.getParent());
		}

		String fileName = mOutputWorkflowCtrl.getImpositionFolder(sectionIndex, outputWorkFlowPartIndex);

		File impositionFile = new File(
				getLocalJobRootPath() + "/" +
				JobFolderStructure.getProductSectionImpPath(
						getJobProperty().getJobName(),
						getProductProperty().getProductName(),
						getSectionProperty(sectionIndex).getSectionName(),
						fileName));

		if(impositionFile.exists()){
			// Likewise deletes the folder that contains the imposition file named by the
			// controller.
			FileOperation.DeleteDirectory(impositionFile.getParent());
		}

		mOutputWorkflowCtrl.removeOutputWorkFlowPart(sectionIndex, outputWorkFlowPartIndex);
	}

	OutputWorkFlowPartRef getAutoPilot4SectionOutputWorkFlowPartRef(int sectionIndex, int outputWorkFlowPartIndex) {
		return mOutputWorkflowCtrl.getAutoPilot4SectionOutputWorkFlowPartRef(sectionIndex, outputWorkFlowPartIndex);
	}

	void addOutputWorkFlowPartRef(int sectionIndex, int outputWorkFlowPartRefIndex) {
		mOutputWorkflowCtrl.addOutputWorkFlowPartRef(sectionIndex, outputWorkFlowPartRefIndex);
	}


	List<String> getInputTicketNames() {
		// Collects the target IDs of Ticket-type workflows with a non-empty target, in list order;
		// duplicates are kept.
		List<String> ticketNameList = new ArrayList<String>();
		for(int index = 0; index < this.getInputWorkFlowSize(); index++){
			InputWorkFlow workflow = mAutoPilotConfig.getAutoMainFlow().getInputWorkFlowList().getInputWorkFlow(index);
			if("Ticket".equals(workflow.getType()) && workflow.getTargetID() != null && workflow.getTargetID().length() > 0){
				ticketNameList.add(workflow.getTargetID());
			}
		}
		return ticketNameList;
	}

	List<String> getOutputTicketNames() {
		return mOutputWorkflowCtrl.getTicketNameList();
	}

	/**
	 * サーフェスリストを保存します。
	 * 面付番号、面付の許可数などを更新後に保存します。
	 * @param surfaceList サーフェスリスト
	 * @param sectionIndex 面インデックス
	 * @param outputWorkFlowPartIndex 出力ワークフローパートのインデックス
	 * @return 結果
	 */
	@SuppressWarnings("unchecked")
	boolean flushSurfaceList(
			SurfaceList surfaceList,
			int sectionIndex,
			int outputWorkFlowPartIndex) {
		// The two coordinator updates change surfaceList in place before it is written, so the
		// file always holds the recomputed values.
		XMLManagerForSurfaceList surfaceListManager = new XMLManagerForSurfaceList();

		// 面付番号の更新
		ImpObjectCoordinator.updateFullAssignedCount(surfaceList);

		// KSOの状態を更新
		ImpObjectCoordinator.updateKeepSurfaceOrderControlStatus(surfaceList);

		// サーフェスリスト
		String partID = mOutputWorkflowCtrl.getAutoPilot4SectionOutputWorkFlowPartRef(sectionIndex, outputWorkFlowPartIndex).getRefID();

		SectionProperty sectionProperty = mOutputWorkflowCtrl.getSectionProperty(sectionIndex);

		// Built from JobModelUtil.getJobRootPath rather than mLocalJobRootPath, so the file goes
		// under the edit root whatever mode the model is in. The part ID is the RefID of the
		// section's output-workflow-part reference.
		File surfaceListFile = new File(JobModelUtil.getJobRootPath(getJobProperty().getJobRoot(), false)
				+ File.separator
				+ JobFolderStructure.getExtensionSurfacelistXmlPath(
						getJobProperty().getJobName(),
						getProductProperty().getProductName(),
						sectionProperty.getSectionName(),
						partID));
		// 面フォルダのタイムスタンプを保存
		long mtime = ZipUtil.getSvResponseTime(ClientRepository.getInstance().getTargetURL());
		// When getSvResponseTime returns -1, the local clock is used for the timestamp instead.
		if (mtime == -1) {
			mtime = System.currentTimeMillis();
		}
		try {
			// Creates the parent folders, writes the XML, then stamps the file with mtime. The
			// boolean from setLastModified is not checked; only an IOException returns false.
			FileOperation.MakeDirs(surfaceListFile.getParent());
			surfaceListManager.write(surfaceList, surfaceListFile);
			surfaceListFile.setLastModified(mtime);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	ProductProperty getProductProperty() {
		return mProductProperty;
	}
}
