/*
 * Copies sections of a job's product into new sections as a background job response, one source
 * and target name pair at a time. For each pair it resets the edit/lock and work-folder lists to
 * the product XML, Jdf.xml and both section folders, then downloads the job cache through the
 * lazily built SectionPropExecuter. It reads the source section's XML and builds a new
 * SectionProperty with the next section number and the target name. When the source has an
 * imposition folder, that folder is copied and its layout fills the new property and a
 * SurfaceList. Macro values are then copied across, and saveData and execCopySection upload the
 * result; a failed pair is recorded in the excluded list and the job is unlocked.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.section;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SimpleAccessory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPresetModel;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropExecInterface;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.ImpositionViewData;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * セクション複製のレスポンスクラスです。
 *
 */
public class CopySectionResponse extends AbstractJobResponse implements JobPropExecInterface {

	/**
	 * Source section names, paired by index with mTargetNameList, so the target list must have at
	 * least as many entries as this one.
	 */
	private List<String> mSrcNameList;

	private List<String> mTargetNameList;

	private JobDetailFrame mFrame;

	/**
	 * Caller-supplied list, taken by reference in setArgumentList, that receives one "source >>>
	 * target" entry for each pair whose copy did not finish.
	 */
	private ArrayList<String> mExcludedNameList;

	// エラーが発生したSECTION名を格納
	// ---------------------------------------------------
	// プログレス関連
	private Integer mProgressCnt = new Integer(1);
	/**
	 * Total progress steps, two per pair: one after the cache download and one after the upload.
	 */
	protected int mProcessSize;
	private ProgressDetail mProgressDetail;
	// ---------------------------------------------------

	private SectionPropExecuter mSectionPropExecuter;
	/**
	 * Built on first use from the frame's job property, and given the executer's temporary list
	 * after each download.
	 */
	private JobPresetModel mPresetModel = null;

	private SectionEditInterface mSectionEditIF;

	private List<String> mWorkTargetFileList = null;
	/**
	 * Set to null for every pair in copy, then rebuilt empty by its getter and refilled with only
	 * the source and target section folders.
	 */
	private List<String> mWorkTargetFolderList = null;
	private List<URL> mURLListForDisplay = null;
	private List<URL> mURLFolderListForDisplay = null;
	/**
	 * Set to null for every pair; the getter refills the product XML and Jdf.xml URLs before the
	 * section folder URLs are appended.
	 */
	private List<URL> mURLListForEditAndLock = null;

	// / このクラス名
	private static final String CLASS_NAME = "CopySectionResponse";

	/**
	 * コンストラクタ
	 * @param aFrame		ジョブ詳細フレーム
	 * @param aSectionIF	セクション編集インターフェース
	 */
	public CopySectionResponse(JobDetailFrame aFrame, SectionEditInterface aSectionIF) {
		mFrame = aFrame;
		mSectionEditIF = aSectionIF;
	}

	@Override
	public void setArgumentList(List argList) {
		// Argument order is fixed: 0 is the source names, 1 the target names, 2 the excluded-name
		// list, which must be an ArrayList or the cast fails.
		mSrcNameList = (List<String>) argList.get(0);
		mTargetNameList = (List<String>) argList.get(1);
		mExcludedNameList = (ArrayList<String>) argList.get(2);
	}

	public ProgressDetail getProgressDetail() {
		// Created lazily with an empty label, so run and countUpProgress share one instance.
		if (mProgressDetail == null) {
			mProgressDetail = new ProgressDetail("");
		}
		return mProgressDetail;
	}

	/**
	 * {@inheritDoc}
	 */
	public void run() {
		mStatus = Status.RUNNING;

		getProgressDetailList().add(getProgressDetail());
		int size = mSrcNameList.size();
		// Example: three pairs give mProcessSize 6, and a fully successful run reports 16, 33, 50,
		// 66, 83 and 100 percent because the counter starts at 1.
		mProcessSize = size*2;
		for(int i=0; i<size; i++) {
			copy(mSrcNameList.get(i), mTargetNameList.get(i));
		}
		// A cancellation seen in copy leaves CANCELED in place instead of being overwritten.
		if (mStatus != Status.CANCELED) {
			mStatus = Status.COMPLETED;
		}

	}

	private void copy(String srcName, String tarName) {
		boolean result = false;
		try {
			// Both lists are cleared so that each pair works on only its own two section folders
			// plus the product XML and Jdf.xml.
			mURLListForEditAndLock = null;
			this.mWorkTargetFolderList = null;
			// セクションのURLListを初期化しフォルダを追加
			addSectionFolderToURLList(srcName);
			addSectionFolderToURLList(tarName);
			// セクション情報編集用のworkTargetFolderListにも追加
			addSectionFolderToWorkTarget(srcName);
			addSectionFolderToWorkTarget(tarName);
			// If the cache download reports false, the rest is skipped and the pair is handled as
			// a failure below.
			if(getSectionPropExecuter().execJobCacheDownloadNoWathcer(true)) {
				countUpProgress();
				getPresetModel().setTemporaryList(getSectionPropExecuter().getTemporaryList());
				// セクションのデータを読み込む。
				if(mSectionEditIF.loadData()) {
					// SectionPropertyをコピー元セクション名で読み込む。
					XMLManagerForSection man = new XMLManagerForSection();
					// Local path joined with File.separator under the job root, whereas the URL
					// lists join their parts with '/'.
					String sectionPath = getJobRootPath() + File.separator + JobFolderStructure.getSectionXmlPath(getPresetModel().getJobName(), mSectionEditIF.getDownloadProductProperty().getProductName(), srcName);
					SectionProperty sec = (SectionProperty)man.read(new File(sectionPath));
					// SectionPropertyをコピー先セクション名に更新する。
					SectionProperty copy = ImpObjectCoordinator.createSectionProperty(getNewSectionNumber(), tarName, sec.getPageAssignMethod(), sec.getImpositionType());
					// Stays null when the source has no imposition folder, and is then passed to
					// saveData as null.
					SurfaceList sur = null;
					String oldSecPath = getJobRootPath() + File.separator + JobFolderStructure.getProductSectionnamePath(getPresetModel().getJobName(), mSectionEditIF.getDownloadProductProperty().getProductName(), srcName);
					File oldImpFile = new File(oldSecPath + File.separator + this.getImpositionFolderName());
					if(oldImpFile.exists()) {
						String newSecPath = getJobRootPath() + File.separator + JobFolderStructure.getProductSectionnamePath(getPresetModel().getJobName(), mSectionEditIF.getDownloadProductProperty().getProductName(), tarName);
						File newImpFile = new File(newSecPath + File.separator + this.getImpositionFolderName());
						// A failed folder copy throws a plain Exception, which the last catch
						// logs, leaving result false.
						if(!FileOperation.CopyDir(oldImpFile.getAbsolutePath(), newImpFile.getAbsolutePath())) {
							throw new Exception();
						}
						// Layout data is read from the source folder, whose content the copy above
						// has just duplicated.
						EQImpositionPath paths = new EQImpositionPath(oldImpFile);
						EQImpositionService service = EQImpositionInterface.openImposition(paths);
						// 配置情報をビューデータにセットする
						ImpositionViewData viewData = new ImpositionViewData();
						viewData.updateImpositionViewData(service);
						// 配置情報からSectionPropertyとSurfaceListを更新する
						ImpObjectCoordinator.updateSectionProperty(copy, service, true);
						sur = new SurfaceList();
						ImpObjectCoordinator.updateSurfaceList(sur, service);
						// The imposition info opened above is cleared once the property and the
						// surface list have been filled from it.
						if(paths != null) {
							EQImpositionInterface.clearImpositionInfo(paths);
						}
					}
					// マクロの付き合わせ
					if(sec.getMacroValues() != null) {
						// The new MacroValues is bound to the copied section, and copyMacroValue
						// fills it from the source.
						MacroValues macro = new MacroValues(copy);
						this.copyMacroValue(sec.getMacroValues(), macro, copy);
						copy.setMacroValues(macro);
					}
					// Only a successful save leads to the server-side copy; a false return leaves
					// result false.
					if(mSectionEditIF.saveData(copy, sur)) {
						// 作業対象ファイルリスト(productxml)
						List<String> workTarget = new ArrayList<String>();
						// Unlike the relative paths in the getters, these paths start with the job
						// root.
						workTarget.add(
								getJobRootPath() + File.separator +
								JobFolderStructure.getProductXmlPath(getPresetModel().getJobName(), mSectionEditIF.getDownloadProductProperty().getProductName()));
						workTarget.add(getJobRootPath() + File.separator + JobFolderStructure.getJdfPath(getPresetModel().getJobName()) + "/" + "Jdf.xml");

						// ワークフォルダリスト
						List<String> workFolder = new ArrayList<String>();
						// Only the target section folder is sent as a work folder for the copy.
						workFolder.add(
								getJobRootPath() + File.separator +
								JobFolderStructure.getProductSectionnamePath(getPresetModel().getJobName(), mSectionEditIF.getDownloadProductProperty().getProductName(), tarName));

						// result reflects only this final step; the second progress step follows
						// whether it succeeded or not.
						result = getSectionPropExecuter().execCopySection(workTarget, workFolder);
						countUpProgress();
					}
				}
			}
		}catch (ParserConfigurationException e) {
			// Each catch logs the message at notice level under "run()" and falls through to the
			// failure handling below with result false.
			LoggerHolder.getLogger().notice(
					new LogMessage(
						"Error :"+e.getMessage(), "run()", CLASS_NAME));
		}catch (SAXException e) {
			LoggerHolder.getLogger().notice(
					new LogMessage(
						"Error :"+e.getMessage(), "run()", CLASS_NAME));
		}catch (IOException e) {
			LoggerHolder.getLogger().notice(
					new LogMessage(
						"Error :"+e.getMessage(), "run()", CLASS_NAME));
		}catch (NullPointerException e) {
			LoggerHolder.getLogger().notice(
					new LogMessage(
						"Error :"+e.getMessage(), "run()", CLASS_NAME));
		}catch (Exception e) {
			LoggerHolder.getLogger().notice(
					new LogMessage(
						"Error :"+e.getMessage(), "run()", CLASS_NAME));
		}
		// ジョブ編集に失敗した場合の処理
		if(!result) {
			// A failed pair of sections A and B is recorded as "A >>> B"; the job is then unlocked
			// and its temporaries and cache deleted.
			mExcludedNameList.add(srcName + " >>> " + tarName);
			cancelJobProperty();
		}
		// キャンセルされた場合の処理
		if(mPhase == -1) {
			// mPhase == -1 marks a cancellation; the status set here is kept by run instead of
			// COMPLETED.
			mStatus = Status.CANCELED;
			return;
		}
	}

	private String getJobRootPath() {
		// The false flag is passed to JobModelUtil unchanged; the result is the root that the File
		// paths in copy start from.
		return JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false);
	}

	private int getNewSectionNumber() {
		int ret = 1;
		// Fallback value: the configured default.SectionNumber plus one, for example 101 when the
		// property is 100.
		ret = SysResourceHolder.getCommonResource().getPropertyInt("default.SectionNumber") + ret;
		if(mSectionEditIF.getDownloadProductProperty().sizeSectionLink() != 0) {
			// Only the last section link is consulted: its section XML is read from the server and
			// its number plus one is returned, so a last section numbered 7 yields 8.
			String sectionName = mSectionEditIF.getDownloadProductProperty().getSectionLink(mSectionEditIF.getDownloadProductProperty().sizeSectionLink() - 1).getSectionName();
			String urlPre = getPresetModel().getJobRoot() + "/";
			String path = JobFolderStructure.getSectionXmlPath(getPresetModel().getJobName(), mSectionEditIF.getDownloadProductProperty().getProductName(), sectionName);
			FileMgr.ReceptionFile rx = null;
			try {
				URL url = new URL(urlPre + path);
				rx = FileMgr.getResource(url);
				XMLManagerForSection man = new XMLManagerForSection();
				SectionProperty sect = (SectionProperty) man.read(rx);
				ret = sect.getSectionNumber() + 1;
			} catch (Exception e) {
				String mes = "failed cache download" + e.getMessage();
				LoggerHolder.getLogger().error(
						new LogMessage(
							mes + e.getMessage() + "<target=" + path.toString() + "> : " + e, "getZipResource()", "JobCreateResponse"));
			}
		}
		return ret;
	}

	private void copyMacroValue(MacroValues src, MacroValues tar, SectionProperty section) {
		// A null source leaves the target unchanged.
		if(src != null) {
			tar.setSheetIndexOffset(src.getSheetIndexOffset());
			tar.setCollationField(src.getCollationField());
			// SimpleAccessory
			tar.clearSimpleAccessory();
			for(int i = 0; i < src.sizeSimpleAccessory(); i++) {
				SimpleAccessory target = new SimpleAccessory(section);
				SimpleAccessory arrIndx = src.getSimpleAccessory(i);
				// A null source entry still adds an empty accessory, keeping positions aligned
				// with the source.
				if(arrIndx != null) {
					target.setFieldID(arrIndx.getFieldID());
					target.setReplacedText(arrIndx.getReplacedText());
				}
				tar.addSimpleAccessory(target);
			}
		}
	}

	private String getImpositionFolderName() {
		// Builds an imposition path from empty components and keeps only its last name segment,
		// which is the folder name looked for inside a section folder.
		File temp = new File(JobFolderStructure.getProductSectionImpPath("", "", "", ""));
		return temp.getName();
	}

	/**
	 * PresetModelを取得します。
	 * @return JobPresetModelクラス
	 */
	public JobPresetModel getPresetModel() {
		// Built once from the frame's current job property, including its job ID.
		if(mPresetModel == null) {
			mPresetModel = new JobPresetModel(mFrame.getJobDetailRepository().getJobProperty().getJobName(), mFrame.getJobDetailRepository().getJobProperty().getJobRoot());
			mPresetModel.setJobID(mFrame.getJobDetailRepository().getJobProperty().getJobID());
		}
		return mPresetModel;
	}

	public List<URL> getURLFolderListForDisplay() {
		if (mURLFolderListForDisplay == null) {
			mURLFolderListForDisplay = new ArrayList<URL>();
		}
		return mURLFolderListForDisplay;
	}

	public List<URL> getURLListForDisplay() {
		// Built once, holding URLs of the product XML and Jdf.xml; a malformed URL is printed and
		// left out, making the list shorter.
		if (mURLListForDisplay==null) {
			mURLListForDisplay = new ArrayList<URL>();
			String urlPre = getPresetModel().getJobRoot() + "/";
			try {
				String prodName = mFrame.getJobDetailRepository().getJobModel().getProductProperty().getProductName();
				mURLListForDisplay.add(new URL(urlPre+JobFolderStructure.getProductXmlPath(getPresetModel().getJobName(), prodName)));
				mURLListForDisplay.add(new URL(urlPre+JobFolderStructure.getJdfPath(getPresetModel().getJobName()) + "/" + "Jdf.xml"));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return mURLListForDisplay;
	}

	public List<URL> getURLListForEditAndLock() {
		// Unlike the display list, this one is nulled in copy for every pair and rebuilt here
		// before the section folder URLs are appended.
		if (mURLListForEditAndLock == null) {
			mURLListForEditAndLock = new ArrayList<URL>();
			String urlPre = getPresetModel().getJobRoot() + "/";
			try {
				String prodName = mFrame.getJobDetailRepository().getJobModel().getProductProperty().getProductName();
				mURLListForEditAndLock.add(new URL(urlPre+JobFolderStructure.getProductXmlPath(getPresetModel().getJobName(), prodName)));
				mURLListForEditAndLock.add(new URL(urlPre+JobFolderStructure.getJdfPath(getPresetModel().getJobName()) + "/" + "Jdf.xml"));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return mURLListForEditAndLock;
	}

	public List<String> getWorkTargetFileList() {
		// Paths are relative, without the job root, and are built once for the whole run.
		if (mWorkTargetFileList == null) {
			mWorkTargetFileList = new ArrayList<String>();
			mWorkTargetFileList.add(JobFolderStructure.getProductXmlPath(getPresetModel().getJobName(), mFrame.getJobDetailRepository().getJobModel().getProductProperty().getProductName()));
			mWorkTargetFileList.add(JobFolderStructure.getJdfPath(getPresetModel().getJobName()) + "/" + "Jdf.xml");
		}
		return mWorkTargetFileList;
	}

	public List<String> getWorkTargetFolderList() {
		if (mWorkTargetFolderList == null) {
			mWorkTargetFolderList = new ArrayList<String>();
		}
		return mWorkTargetFolderList;
	}

	public SectionPropExecuter getSectionPropExecuter() {
		if (mSectionPropExecuter == null) {
			// Created once with this object passed as its JobPropExecInterface.
			mSectionPropExecuter = new SectionPropExecuter(mFrame, this);
		}
		return mSectionPropExecuter;
	}

	private void addSectionFolderToURLList(String sectionName) {
		String urlPre = getPresetModel().getJobRoot() + "/";
		String prodName = mFrame.getJobDetailRepository().getJobModel().getProductProperty().getProductName();
		try {
			// Uses the product name from the frame's job model, not the downloaded product
			// property used in copy.
			getURLListForEditAndLock().add(new URL(urlPre + JobFolderStructure.getProductSectionnamePath(getPresetModel().getJobName(), prodName, sectionName)));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	private void addSectionFolderToWorkTarget(String sectionName) {
		String path = JobFolderStructure.getProductSectionnamePath(getPresetModel().getJobName(), mFrame.getJobDetailRepository().getJobModel().getProductProperty().getProductName(), sectionName);
		getWorkTargetFolderList().add(path);
	}

	private void cancelJobProperty() {
		// Unlocks the job, then removes temporaries and cache in EDIT mode; called for each failed
		// pair.
		getSectionPropExecuter().execJobUnlock(null);
		getSectionPropExecuter().deleteAllTemporaryAndCache(JobPropertyDialog.EDITMODE.EDIT);
	}

	/**
	 * ProgressDetailをカウントアップします。
	 */
	public void countUpProgress(){
		// カウントアップ
		getProgressDetail().setPercent( (int)(100.0 * this.mProgressCnt / this.mProcessSize ) );
		this.mProgressCnt++;
	}

}
