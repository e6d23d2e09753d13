/*
 * Runs the edit and select imposition flows for one section of a job. editImposition or
 * selectImposition picks a worker and hands it to updateProperty. updateProperty locks the job and
 * downloads it to cache, loads the section XML and surface list, lets the worker change the
 * imposition, saves the XML and a change-log copy, can check and apply the printer's media, then
 * uploads the section; a failed step unlocks the job and deletes the cache. Fields carry state
 * between these steps, so the calls must keep their order. The ticket, auto-pilot config, executer
 * and workflow controller are fetched on first use and kept.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.printer.EnumEntry;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpMediaUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.DeviceMediaErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.IImpError;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.ImpSchemeProperty;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.ImpositionStatusUpdateData;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.PrintStyleUtil;
import jp.co.pelvalix.equios.ui.common.util.ZipUtil;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpErrorMessageGetter;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPresetModel;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropExecInterface;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyExecuter;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ChangePaperSettingOptionDialog;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.equios.job.body.logic.eqimp.PrinterToDeviceMediaInfo;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * Both interfaces are implemented so this object can be handed to JobPropertyExecuter and to the
 * edit workers (the trailing "this" argument) as their callback for job paths, URL lists and
 * section info.
 */
public class JobPropertyImpManager implements JobPropExecInterface, EditImpositionInterface{

	/** JobPreset情報 */
	private JobPresetModel mPresetModel;

	/** リソース情報 */
	private LangResource mResource;

	/** アップロード完了時の後処理 */
	private FinalAction mUploadFilanAction;

	/** メインのフレーム */
	private JFrame mFrame;

	/** セクション情報 */
	private SectionSettingData mSectionSettingData;

	/** 対象のセクション */
	private String mSectioName;

	/** 更新対象のフォルダーリスト */
	private List<String> mUpdateRecordTargetFolderList;

	/** 更新対象のフォルダー */
	private String mUpdateTargetFolder;

	/** JobPropertyExecuter */
	private JobPropertyExecuter mJobPropExecuter;

	/** プロダクトプロパティ */
	private ProductProperty mProductProperty;

	/** アクセス対象のファイル/ディレクトリ */
	private List<String> mWorkTargetFileList;

	/** アクセス対象のフォルダ */
	private List<String> mWorkTargetFolderList;

	/** JobModel */
	private JobModel mJobModel;

	/** ImpositionWorker */
	private AbstImpositionWorker mImposiWorker;

	/** Imposition情報の新規更新かどうか */
	private boolean mIsNewImposition;

	/** Media更新用のEQImposition */
	private EQImpositionService mEQImpService;

	/** OutputWorkflowCtrl */
	private OutputWorkflowCtrl mOWfCtrl;

	/** メディア情報取得用 */
	private AutoPilotConfig mAutoPilotConfig;

	/** メディア変更用メディア情報取得用 */
	private TicketRoot mTicketRoot;

	/**
	 * コンストラクタ。
	 * @param frame メインのフレーム
	 * @param jobModel ジョブモデル
	 * @param sectioName セクション名
	 */
	public JobPropertyImpManager(JFrame frame, JobModel jobModel, String sectioName) {
		// The language resource supplies every dialog title and message key used below, such as
		// "word.presetEditImposition" and "msg.err.LockedJob".
		mResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");
		mUploadFilanAction = null;
		mSectionSettingData = null;
		// Only saveData appends to this list and nothing here clears it, so each successful save
		// on the same instance adds one more change-log record folder for the next upload.
		mUpdateRecordTargetFolderList = new ArrayList<String>();;
		mUpdateTargetFolder = null;

		mFrame = frame;
		mProductProperty = jobModel.getProductProperty();
		mSectioName = sectioName;
		mJobModel = jobModel;
		// The preset model holds the job name, root and ID that every path and URL builder below
		// reads through getPresetModel.
		JobPresetModel presetModel = new JobPresetModel(jobModel.getJobProperty().getJobName(),jobModel.getJobProperty().getJobRoot());
		presetModel.setJobID(jobModel.getJobProperty().getJobID());
		setPresetModel(presetModel);

	}

	/**
	 * アップロード完了時の後処理を設定します。
	 * @param action 後処理
	 */
	public void setUploadFinalAction(FinalAction action){
		mUploadFilanAction = action;
	}

	/**
	 * 面付け設定編集 </BR>
	 */
	public void editImposition() {
		// The worker stays null unless one of the branches below matches the section's imposition
		// type.
		AbstEditImpositionWorker imposiWorker = null;
		// "Normal" and "CutAndStack" share the plain edit worker in the else branch;
		// "CombineSection" gets the gang worker and "FreeLayout" the free-layout worker; any other
		// type leaves imposiWorker null when it reaches updateProperty.
		if(!getJobModel().getSectionProperty(getSectionName()).getImpositionType().equals("Normal")&&!getJobModel().getSectionProperty(getSectionName()).getImpositionType().equals("CutAndStack"))	{
			if(getJobModel().getSectionProperty(getSectionName()).getImpositionType().equals("CombineSection"))	{
				// The section target folder is passed even for a gang section; the product-level
				// folder for gangs is chosen later, in saveData and in the folder-list methods.
				imposiWorker =  new EditGangImpositionWorker(mFrame,
						getPresetModel().getJobRoot(),
						getPresetModel().getJobName(),
						getSectionTargetFolderPath(), //ギャンセクションフォルダ
						null, this);
				}
			else if(getJobModel().getSectionProperty(getSectionName()).getImpositionType().equals("FreeLayout"))	{
				imposiWorker = new EditFreeLayoutImpositionWorker(mFrame,
						getPresetModel().getJobRoot(),
						getPresetModel().getJobName(),
						getSectionTargetFolderPath(),
						null, this);
				}
		}else{
			imposiWorker = new EditImpositionWorker(mFrame,
					getPresetModel().getJobRoot(),
					getPresetModel().getJobName(),
					getSectionTargetFolderPath(),
					null, this);
		}
		// changePaper is false here, so an edit saves and uploads without the printer/media
		// compatibility check that selectImposition runs.
		updateProperty(imposiWorker, mResource
				.getProperty("word.presetEditImposition"), false, "eqlog.Job.Imposition.Edit");
	}

	/**
	 * 面付け設定選択(ギャンは対象外) </BR>
	 */
	public void selectImposition() {
		// changePaper is true, so after saving, canChangePaperSetting checks the chosen template
		// against the printer's media and changeImpositionMedia applies it before the upload.
		updateProperty(new SelectImpositionWorker( mFrame,
				getPresetModel().getJobRoot(),
				getPresetModel().getJobName(),
				getSectionTargetFolderPath(),
				null), mResource.getProperty("word.presetSelectImposition"), true, "eqlog.Job.Imposition.Update");
	}

	/**
	 * 表示URLリスト取得<br>
	 * カラー詳細を表示するためのURL<br>
	 *
	 * @return List<URL> 表示URLリスト
	 */
	public List<URL> getURLListForDisplay() {
		List<URL> result = new ArrayList<URL>();
		// URLs are built by plain string concatenation on the job root, with "/" as separator
		// whatever the local file separator is.
		String baseURL = getPresetModel().getJobRoot() + "/";

		try	{
			// Yields exactly one URL, for the job's colorant XML; on a MalformedURLException the
			// list comes back empty rather than null.
			URL impPath = new URL(baseURL + JobFolderStructure.getLocalsettingColorantXmlPath(getPresetModel().getJobName()));
			result.add(impPath);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 表示URLリスト取得<br>
	 * カラー詳細を表示するための親フォルダURL<br>
	 *
	 * @return List<URL> 表示URLリスト
	 */
	public List<URL> getURLFolderListForDisplay() {
		List<URL> result = new ArrayList<URL>();
		String baseURL = getPresetModel().getJobRoot() + "/";

		try	{
			// mImposiWorker is set only in updateProperty, so before that call it is null and the
			// section folder branch is taken.
			if(mImposiWorker instanceof EditGangImpositionWorker){
						URL impPath = new URL(baseURL + JobFolderStructure.getProductnamePath(getPresetModel().getJobName(),getProductProperty().
								getProductName()));
						result.add(impPath);
						//Targetフォルダなどを更新する場合はここに追加してください。
					}
			else
			{
				URL impPath = new URL(baseURL + JobFolderStructure.getProductSectionnamePath(getPresetModel().getJobName(), getProductProperty().getProductName(), getSectionName()));
				result.add(impPath);
				//Targetフォルダなどを更新する場合はここに追加してください。
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 差し替え、修正時にチェックアウトするURL取得<br>
	 * スクリーンセーブ用<br>
	 *
	 * @return List<URL> 表示URLリスト
	 */
	public List<URL> getURLListForEditAndLock() {
		List<URL> result = new ArrayList<URL>();
		String baseURL = getPresetModel().getJobRoot() + "/";

		try	{
			// Same gang-versus-section choice as getURLFolderListForDisplay, plus the colorant
			// XML; both URLs sit in one try block, so a malformed first URL also drops the second.
			if(mImposiWorker instanceof EditGangImpositionWorker)
			{
						URL impFolderPath = new URL(baseURL + JobFolderStructure.getProductnamePath(getPresetModel().getJobName(),getProductProperty().
								getProductName()));
						result.add(impFolderPath);

					}
			else
			{
						URL impFolderPath = new URL(baseURL + JobFolderStructure.getProductSectionnamePath(getPresetModel().getJobName(), getProductProperty().getProductName(), getSectionName()));
						result.add(impFolderPath);
			}
			URL colorantXmlPath = new URL(baseURL + JobFolderStructure.getLocalsettingColorantXmlPath(getPresetModel().getJobName()));
			result.add(colorantXmlPath);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * ワークターゲットファイル、フォルダーリスト取得<br>
	 * ワークターゲットとなるファイル、フォルダーパスのリスト<br>
	 *
	 * @return List<String> ワークターゲットファイルリスト
	 */
	public List<String> getWorkTargetFileList() {
		// Built on the first call and then reused, so callers that add to the returned list change
		// the cached list itself.
		if(mWorkTargetFileList == null) {
			mWorkTargetFileList = new ArrayList<String>();
			mWorkTargetFileList.add(JobFolderStructure.getLocalsettingColorantXmlPath(getPresetModel().getJobName()));
		}
		return mWorkTargetFileList;
	}

	/**
	 * 差し替え時にチェックアウトするリスト<br>
	 * スクリーンセーブ用<br>
	 *
	 * @return List<String> ワークターゲットフォルダーリスト
	 */
	public List<String> getWorkTargetFolderList() {
		// Cached on first call, so the product-or-section choice is fixed by whatever
		// mImposiWorker was at that moment; saveData later appends the change-log folder to this
		// same list.
		if(mWorkTargetFolderList == null) {
			mWorkTargetFolderList = new ArrayList<String>();
			//Targetフォルダなどを更新する場合はここに追加してください。
			if(mImposiWorker instanceof EditGangImpositionWorker)
			{
						mWorkTargetFolderList.add(JobFolderStructure.getProductnamePath(getPresetModel().getJobName(),getProductProperty().
								getProductName()));
					}
			else
			{
				mWorkTargetFolderList.add(JobFolderStructure.getProductSectionnamePath(
						getPresetModel().getJobName(), getProductProperty().getProductName(), getSectionName()));
			}
		}
		return mWorkTargetFolderList;
	}

	/**
	 * プリセットモデルを取得します。
	 * @return プリセットモデル
	 */
	public JobPresetModel getPresetModel() {
		return mPresetModel;
	}

	/**
	 * 面付け設定更新処理 </BR>
	 * @param imposiWorker 面付け設定ワーカ
	 * @param title ダイアログに表示するタイトル
	 * @param changePaper 用紙設定を変更する場合：true 変更しない場合：false
	 * @param logUID 操作ログのID
	 */
	private void updateProperty(AbstImpositionWorker imposiWorker, String title, boolean changePaper, String logUID) {
		// Stored before anything else, so the folder-list methods, which test mImposiWorker, see
		// the worker during the download and upload steps below.
		mImposiWorker = imposiWorker;
		//ジョブをプロパティからロックし、キャッシュへダウンロードを行う
		if(!getJobPropExecuter().execJobCacheDownload(title, mResource.getProperty("msg.err.LockedJob"), JobPropertyDialog.EDITMODE.EDIT)) {return;}
		// The executer's temporary list is copied into the preset model so later executer calls
		// that read the model see the same temporaries.
		getPresetModel().setTemporaryList(getJobPropExecuter().getTemporaryList());

		boolean isSuccess = false;
		//面付け更新
		try	{
			// Each nested step must return true for the next to run; any false leaves isSuccess
			// false, which triggers the cancel at the end.
			if(loadData()) {
				imposiWorker.setSectionSectionData(getSectionSettingData());
				if(imposiWorker.changeImposition()) {
					if(saveData()) {
						boolean isOk = false;
						// Only the select flow writes the "eqlog.Job.Imposition.Select" log here;
						// the edit flow's log ID reaches execUploadSection as logUID instead.
						if(imposiWorker instanceof SelectImpositionWorker) {
							new GatekeeperClientAccessor().writeOperationLog(
								OperationLogConstant.OPERATION_CATEGORY_JOB,
								getPresetModel().getJobName(),
								imposiWorker.getSectionSectionData().getImpInfoViewFactory().getModel().getName(),
								"eqlog.Job.Imposition.Select", new String[] {imposiWorker.getSectionSectionData().getImpInfoViewFactory().getModel().getName()},
								"select imposition",
								ClientRepository.getInstance().getLoginInfo().getUserID(),
								InetAddress.getLocalHost().getHostAddress(),
								ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath()
							);
						}
						// When the printer or media is missing, or the user declines a warning,
						// canChangePaperSetting returns false, isOk stays false and nothing is
						// uploaded.
						if(changePaper) {
							if(canChangePaperSetting()) {
								isOk = changeImpositionMedia();
							}
						} else {
							// 非設定時は問題なしの扱いにする。
							isOk = true;
						}
						if(isOk) {
							// The upload target is the ";"-joined folder string that saveData
							// builds, together with the change-log record folders and a
							// one-element status array.
							isSuccess = getJobPropExecuter().execUploadSection(
									mResource.getProperty("word.JobUpload"),
									mUpdateTargetFolder,
									mUpdateRecordTargetFolderList,
									getImpositionStatusUpdateData(),
									mUploadFilanAction,
									logUID);
						}
					}
					else { isSuccess = false; }
				} else {isSuccess = false;} //changeImposition
			} else { isSuccess = false;} //loadData
		}  catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// Also runs when the upload itself returns false, so a failed upload leaves neither lock
		// nor cache behind.
		if(!isSuccess) cancelJobProperty();
	}

	/**
	 * キャンセル時の処理を行う</BR>
	 * ロック解除、取得したキャッシュの削除
	 */
	private void cancelJobProperty() {
		// Job Unlock
		getJobPropExecuter().execJobUnlock(null);
		// Cache Delete
		getJobPropExecuter().deleteAllTemporaryAndCache(JobPropertyDialog.EDITMODE.EDIT);
	}

	/**
	 * Presetの設定を行う
	 */
	private void setPresetModel(JobPresetModel presetModel) {
		mPresetModel = presetModel;
	}

	/**
	 * セクション名取得を行う
	 */
	private String getSectionName() {
		return mSectioName;
	}

	/**
	 * JOBの面付け状態更新情報を取得
	 *
	 * @return ImpositionStatusUpdateData
	 */
	private ImpositionStatusUpdateData[] getImpositionStatusUpdateData() {
		// Holds one entry, for this product and section, because the upload only ever changes the
		// one section.
		ImpositionStatusUpdateData updateData[] = new ImpositionStatusUpdateData[1];
		updateData[0] = new ImpositionStatusUpdateData();
		updateData[0].setProductName(getProductProperty().getProductName());
		updateData[0].setSectionName(getSectionSettingData().getSectionProperty().getSectionName());

		Integer partsID = getJobModel().getJobProductModel(getProductProperty().getProductName()).getJobSectionModel(getSectionSettingData().getSectionProperty().getSectionName()).getCurrentOWPartsID();
		String path = getOutputWorkflowCtrl().getImpositionFolder(getSectionSettingData().getSectionProperty().getSectionName(), partsID);
		// 面付け情報のパスが実在するかをチェックし、面付け設定フラグとする
		File impositionFile = new File(
				JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator
				+ JobFolderStructure.getProductSectionImpPath(getPresetModel().getJobName(), updateData[0].getProductName(), updateData[0].getSectionName(), path));
		// The imposition-setting flag is true only when the current workflow part's imposition
		// folder exists on disk after saveData, so a save that made no folder reports "not set".
		updateData[0].setImpositionSettingFlag(impositionFile.exists());

		return updateData;
	}

	/**
	 * セクション情報を取得します。
	 * @return セクション情報
	 */
	private SectionSettingData getSectionSettingData() {
		return mSectionSettingData;
	}

	/**
	 * 面付け情報のデータ読み込み<br>
	 * セクションXML,面付け設定のXMLを読み込む。<br>
	 * @return boolean 読み込み成功時：true 失敗時：false
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws NullPointerException
	 */
	private boolean loadData() throws ParserConfigurationException, SAXException, IOException, NullPointerException {
		//セクションXML読み込み
		XMLManagerForSection sectionManager = new XMLManagerForSection();
		SectionProperty sectionProperty;
		// The section XML is read from under the local job root path given by JobModelUtil with
		// false, the same base that saveData later writes back to.
		sectionProperty = (SectionProperty)sectionManager.read(
				new File(
						JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator
						+ JobFolderStructure.getSectionXmlPath(getPresetModel().getJobName(), getProductProperty().getProductName(), getSectionName())
						)
						);

		// The current output-workflow part ID picks which surface-list version folder is read.
		Integer partsID = getJobModel().getJobProductModel(getProductProperty().getProductName()).getJobSectionModel(getSectionName()).getCurrentOWPartsID();
		String path = getOutputWorkflowCtrl().getSurfacelist(getSectionName(), partsID);

		//面付け設定のXML(サーフェスリスト)読み込み
		XMLManagerForSurfaceList surfaceListManager  = new XMLManagerForSurfaceList();
		SurfaceList surfaceList = null;
		// A missing imposition folder marks a new imposition: surfaceList stays null and
		// mIsNewImposition tells saveData to skip the change log.
		if (isExistsImposition(getProductProperty().getProductName(), sectionProperty)) {
			mIsNewImposition = false;
			surfaceList = (SurfaceList)surfaceListManager.read(
					new File(
							JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator
							+ JobFolderStructure.getExtensionSurfacelistXmlPath(getPresetModel().getJobName(), getProductProperty().getProductName(),
									getSectionName(), path)
					)
			);
		} else {
			// 新規面付け
			mIsNewImposition = true;
		}

		// When the reader yields null, mSectionSettingData keeps its earlier value (null on a
		// first call), yet the method still returns true.
		if (sectionProperty != null) {

			EQImpositionService eqis = null;
			EQImpositionPath eqip = null;
			ImpInfoViewFactory factory = new ImpInfoViewFactory(true);
			// The imposition service is opened only for an existing imposition, so a new one
			// reaches createSectionSettingData with a null service and an empty view factory.
			if (isExistsImposition(getProductProperty().getProductName(), sectionProperty)) {
				eqip = getEQImpositionPath();
				eqis = EQImpositionInterface.openImposition(eqip);
				factory.getModel().updateImpositionViewData(eqis);
			}

			// 取得したデータをまとめる
			mSectionSettingData = createSectionSettingData(sectionProperty, surfaceList, eqis, factory);

			// The interface's imposition info for this path is cleared once the setting data has
			// been built from it.
			if (eqip != null) {
				EQImpositionInterface.clearImpositionInfo(eqip);
			}
		}

		// Never returns false; a failure arrives as one of the declared exceptions, which
		// updateProperty catches.
		return true;
	}

	/**
	 * 面付け設定のEQImpositionPathを取得する。 </BR>
	 * @return EQImpositionPath
	 */
	private EQImpositionPath getEQImpositionPath() {
		// The service path is the section's imposition-name folder plus the last segment of the
		// imposition path pattern.
		String path = getSectionTargetFolderPath() + File.separator + getImpositionFolderName();
		return new EQImpositionPath(new File(path));
	}

	/**
	 * 面付け設定フォルダを取得する。
	 *
	 * @return 面付け設定フォルダ名
	 */
	private String getImpositionFolderName() {
		// 空文字を設定するのは面付け設定フォルダ名のみが欲しい場合、引数は無視されるため
		return new File(JobFolderStructure.getProductSectionImpPath("", "", "", "")).getName();
	}

	/**
	 * 面付け情報のデータ保存<br>
	 * 面付け設定のXML,セクションXMLを保存する。<br>
	 *
	 * @return boolean 保存成功時：true 失敗時：false
	 */
	private boolean saveData() {

		// Both values come from the data loadData stored, so saveData must follow a loadData call
		// that succeeded.
		SectionProperty sectionProperty = getSectionSettingData().getSectionProperty();
		SurfaceList surfaceList = getSectionSettingData().getSurfaceList();

		//面付け状態をCompletedに設定する
		sectionProperty.getProgress().setImpositionPreparation("Completed");
		Integer partsID = getJobModel().getJobProductModel(getProductProperty().getProductName()).getJobSectionModel(sectionProperty.getSectionName()).getCurrentOWPartsID();
		// The same parts ID drives both the imposition folder path here and the surface-list
		// version below.
		String path = getOutputWorkflowCtrl().getImpositionFolder(sectionProperty.getSectionName(), partsID);

		//ギャンセクションはプロダクトフォルダを更新対象にする
		if(sectionProperty.getImpositionType().equals("CombineSection"))
			{
			// A gang section uploads its whole product folder; any other section uploads only its
			// own section folder.
			mUpdateTargetFolder = JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator
			+ JobFolderStructure.getProductnamePath(getPresetModel().getJobName(),getProductProperty().getProductName());
			}
		else
		{
			mUpdateTargetFolder = JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator
				+ JobFolderStructure.getProductSectionnamePath(getPresetModel().getJobName(), getProductProperty().getProductName(), getSectionName());
		}


		// キャッシュに取得した面付け設定を削除しないで、キャッシュから全てのファイルをコピーして新しく面付けのチェンジログを作る
		if (sectionProperty.IsUpdate() && sectionProperty.getImpositionType().equals("Normal")) {
			// cacheSectionImpFilesPath is built here but not read later in this method.
			String cacheSectionImpFilesPath = JobModelUtil.getCachePath(getPresetModel().getJobRoot(), false) + File.separator
					+ JobFolderStructure.getProductSectionnamePath(getPresetModel().getJobName(), getProductProperty().getProductName(), sectionProperty.getSectionName())
					+ "/imposition";

			String cacheImpositionPath = JobModelUtil.getCachePath(getPresetModel().getJobRoot(), false) + File.separator
			+ JobFolderStructure.getProductSectionImpPath(getPresetModel().getJobName(), getProductProperty().getProductName(),
					sectionProperty.getSectionName(), path);

			// 新しく面付け設定を作成する場合、面付けのチェンジログを作らない
			if (!mIsNewImposition) {
				// 面付け(チェンジログ用)用ディレクトリ名を入れる
				String changeLogSavePath = JobFolderStructure.getJobRecordImpositionPath(getPresetModel().getJobName()) + "/" // パス区切り文字は"/"
						+ System.currentTimeMillis()
						+ new DecimalFormat("00").format(0L);
				String fullChangeLogSavePath = JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator + changeLogSavePath;

				// Imposition情報をコピーしてchangeLogSavePath内にディレクトリ作成
				FileOperation.CopyDir(cacheImpositionPath, fullChangeLogSavePath);


				// Imposition情報をchangeLogSavePath内からロードして、セクション名,差し替え日時を設定する
				ImpSchemeProperty prop = new ImpSchemeProperty();
				try {
					// Loading, setting section and replaced date, and saving all happen on the
					// copy, so the live imposition folder is not touched.
					prop.loadImpSchemeProperty(fullChangeLogSavePath);
					prop.setSection(sectionProperty.getSectionName());
					prop.setReplacedDate(System.currentTimeMillis());
					// prop内容を保存
					prop.saveImpSchemeProperty(fullChangeLogSavePath);
					// アップロード対象フォルダは「;」区切りのパス文字列
					mUpdateTargetFolder = mUpdateTargetFolder + ";" + fullChangeLogSavePath;

					//アップロード時に更新するレコード対象フォルダ
					mUpdateRecordTargetFolderList.add(getPresetModel().getJobRoot() + "/" + changeLogSavePath);
					// アクセス対象のフォルダに追加
					getWorkTargetFolderList().add(changeLogSavePath);
				} catch (Exception e) {
					// Any failure while editing the copy aborts the save, and updateProperty then
					// cancels; the copied folder is not removed here.
					e.printStackTrace();
					return false;
				}
			}
		}

		//タイムスタンプを現在時刻で更新(サーバーから時刻を取得)
		long svTimeStamp = ZipUtil.getSvResponseTime(ClientRepository.getInstance().getTargetURL());
		if(svTimeStamp == -1L)
			svTimeStamp = System.currentTimeMillis();

		//セクションXML保存
		XMLManagerForSection sectionManager = new XMLManagerForSection();
		//面付け用サーフェスリスト保存
		XMLManagerForSurfaceList surfaceListManager = new XMLManagerForSurfaceList();

		boolean isMangaApply = false;

		//面付け設定テンプレートのタイムスタンプを更新
		if(sectionProperty.IsUpdate()) {
			// The template file's timestamp is touched only for an updated section and only when
			// the file exists.
			File impSchemeTplFile = new File(
					JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator +
					JobFolderStructure.getProductSectionImpPath(getPresetModel().getJobName(), getProductProperty().getProductName(), sectionProperty.getSectionName(),
							path) +
							File.separator + ".ImpSchemeTpl.xml"
			);

			if (impSchemeTplFile.exists()) {
				impSchemeTplFile.setLastModified(svTimeStamp);
			}
		}

		try {
			File sectionFile = new File(
					JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator +
					JobFolderStructure.getSectionXmlPath(getPresetModel().getJobName(), getProductProperty().getProductName(), sectionProperty.getSectionName())
					);
			// パス作成
			FileOperation.MakeDirs(sectionFile.getParent());
			// セクションのXMLの保存
			sectionManager.write(sectionProperty, sectionFile);
			// The timestamp is set after the write, because writing would otherwise leave the
			// local time on the file.
			sectionFile.setLastModified(svTimeStamp);

			//マンガ対象設定
			if(isMangaApply) {
				sectionProperty.setJobPartID(null);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A failed section write aborts before the surface list is touched, so the two files
			// are not left with only the surface list newer.
			return false;
		}



		// A null surface list, as for a new imposition, is not written.
		if (surfaceList != null) {
			String surfaceListVersion = getOutputWorkflowCtrl().getSurfacelist(sectionProperty.getSectionName(), partsID);
			// 全割り当て数値と差し替え調整状態を設定
			ImpObjectCoordinator.updateFullAssignedCount(surfaceList);
			ImpObjectCoordinator.updateKeepSurfaceOrderControlStatus(surfaceList);

			//サーフェイスリストのタイムスタンプをサーバー時刻で更新
			File surfaceListFile = new File(
					JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator +
					JobFolderStructure.getExtensionSurfacelistXmlPath(getPresetModel().getJobName(), getProductProperty().getProductName(),
							sectionProperty.getSectionName(), surfaceListVersion)
			);

				surfaceListFile.setLastModified(svTimeStamp);

			try {
				surfaceListManager.write(surfaceList, surfaceListFile);
				// Set again after the write, which would otherwise replace the timestamp with the
				// local write time.
				surfaceListFile.setLastModified(svTimeStamp);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}

	/**
	 * プロダクトプロパティを取得します。
	 * @return プロダクトプロパティ
	 */
	private ProductProperty getProductProperty() {
		return mProductProperty;
	}

	/**
	 * JobPropertyExecuterを取得します。 </BR>
	 * 呼び出し元に対してJobPropertyExecuterが未生成だった場合のみ、生成します。
	 * @return JobPropertyExecuter
	 */
	private JobPropertyExecuter getJobPropExecuter() {
		if(mJobPropExecuter == null) {
			// Created once with this object as the callback interface, so locking, download and
			// upload share one executer and its temporary list.
			mJobPropExecuter = new JobPropertyExecuter(mFrame, this);
		}
		return mJobPropExecuter;
	}

	private JobModel getJobModel() {
		return mJobModel;
	}

	/**
	 * セクションのデータ構造作成を行う</BR>
	 * @param sectionProperty セクションプロパティ
	 * @param surfaceList サーフェスリスト
	 * @param impositionService 面付け情報
	 * @param factory 面付け情報表示用ファクトリ
	 * @return セクションセッティングデータ
	 */
	private SectionSettingData createSectionSettingData(SectionProperty sectionProperty,
			SurfaceList surfaceList, EQImpositionService impositionService, ImpInfoViewFactory factory) {

		// impositionService may be null, as for a new imposition, and surfaceList may be null too.
		SectionSettingData settingData = new SectionSettingData(sectionProperty, surfaceList, factory);
		settingData.setStartData(sectionProperty, surfaceList, impositionService);

		return settingData;
	}

	/**
	 * 更新対象セクションの面付け設定のフォルダパスを取得する。
	 *
	 * @return String 更新対象面付けフォルダの絶対パス名
	 */
	private String getSectionTargetFolderPath() {
		// Combines the current output-workflow part's imposition folder with the job, product and
		// section names under the local job root.
		Integer partsID = getJobModel().getJobProductModel(getProductProperty().getProductName()).getJobSectionModel(mSectioName).getCurrentOWPartsID();
		String path = getOutputWorkflowCtrl().getImpositionFolder(mSectioName, partsID);
		return JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator
		+ JobFolderStructure.getProductSectionImpositionNamePath(getPresetModel().getJobName(), getProductProperty().getProductName(), getSectionName(), path);
	}

	/**
	 * 面付け情報が存在するか否か確認する。
	 * @param productName 製品の名前
	 * @param section セクションプロパティ
	 * @return boolean 面付け情報が存在する場合：true 、しない場合：false
	 */
	private boolean isExistsImposition(String productName, SectionProperty section) {
		// Existence rests only on the folder being present; the part ID always comes from this
		// manager's product, whatever productName is passed.
		Integer partsID = getJobModel().getJobProductModel(getProductProperty().getProductName()).getJobSectionModel(section.getSectionName()).getCurrentOWPartsID();
		String path = getOutputWorkflowCtrl().getImpositionFolder(section.getSectionName(), partsID);

		String projectRemotePath = JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator
		+ JobFolderStructure.getProductSectionImpPath(getPresetModel().getJobName(), productName, section.getSectionName(),
				path);
		File projectRemoteFolder = new File(projectRemotePath);
		if (! projectRemoteFolder.exists()) {
			return false;
		}
		return true;
	}

	/**
	 * セクション情報を設定します。
	 * @param section セクション情報
	 */
	public void setSectionInfo(SectionProperty section) {
		setORSectionInfo(section, true);
	}

	/**
	 * セクション情報を解除します。
	 * @param section セクション情報
	 */
	public void clearSectionInfo(SectionProperty section) {
		setORSectionInfo(section, false);
	}

	/**
	 * セクションと番号を紐づけたMapを作成します。
	 * @return セクション名とセクション番号のMap
	 */
	public Map<String, Integer> createSectionIDMap() {
		Map<String, Integer> idToSectionNumberMap = new HashMap<String, Integer>();
		try {
			// The loop stops at the first exception and the partial map is returned; a repeated
			// section name keeps the last number read.
			for (int i=0; i<getJobModel().getProductProperty().sizeSectionLink() ; i++) {
				String sectionName = getJobModel().getProductProperty().getSectionLink(i).getSectionName();
				SectionProperty sp = getJobModel().getSectionProperty(sectionName);
				idToSectionNumberMap.put(sectionName, sp.getSectionNumber());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return idToSectionNumberMap;
	}

	/**
	 * セクション番号とセクションを紐づけたMapを作成します。
	 * @return セクション番号とセクションプロパティのMap
	 */
	public Map<Integer, SectionProperty> createSectionPropertyMap() {
		Map<Integer, SectionProperty> idToSectionNumberMap = new HashMap<Integer, SectionProperty>();
		try {
			for (int i=0; i<getJobModel().getProductProperty().sizeSectionLink() ; i++) {
				String sectionName = getJobModel().getProductProperty().getSectionLink(i).getSectionName();
				SectionProperty sp = getJobModel().getSectionProperty(sectionName);
				// Keyed by section number, so two sections with the same number leave only the
				// later one in the map.
				idToSectionNumberMap.put(sp.getSectionNumber(), sp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return idToSectionNumberMap;
	}

	/**
	 * セクション情報を設定／解除します。
	 * @param section セクション情報
	 * @param isSet true - 設定, false - 解除
	 */
	private void setORSectionInfo(SectionProperty section, boolean isSet) {
		// The product XML is located by the system resource default product name, while section
		// XMLs below use this manager's product name.
		File productFile = new File(
				JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator +
						JobFolderStructure.getProductXmlPath(
								getPresetModel().getJobName(),
								SysResourceHolder.getCommonResource().getPropertyString("default.ProductName")
						)
		);
		if(productFile.exists() == false) {
			// プロダクトXMLがないので、何もしない
			return;
		}

		//プロダクトプロパティを取得
		ProductProperty productProperty = null;
		XMLManagerForProduct productXMLManager = new XMLManagerForProduct();
		try {
			productProperty = (ProductProperty)productXMLManager.read(
					productFile
			);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// When the product XML cannot be read, the errors are only printed and no section info is
		// set or cleared.
		if(productProperty != null) {
			for(int i = 0 ; i < productProperty.sizeSectionLink() ; i++) {
				SectionLink sectionLink = productProperty.getSectionLink(i);

				//セクションプロパティ取得
				SectionProperty sectionProperty = null;
				XMLManagerForSection sectionXMLManager = new XMLManagerForSection();
				try {
					// A section whose XML fails to load is skipped and the loop goes on with the
					// next link.
					sectionProperty = (SectionProperty)sectionXMLManager.read(
							new File(
									JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator +
									JobFolderStructure.getSectionXmlPath(getPresetModel().getJobName(), mProductProperty.getProductName(), sectionLink.getSectionName())
							)
					);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if(sectionProperty != null) {
					// Only sections other than the given one, that have an imposition folder and
					// are not gang sections, are registered or cleared.
					if (isExistsImposition(productProperty.getProductName(), sectionProperty)) {
						if(!sectionProperty.getSectionName().equals(section.getSectionName())){
							if(!sectionProperty.getImpositionType().equals("CombineSection")) {

								if(isSet) {
									// Each other section's number and name is registered with the
									// imposition interface from its own opened imposition, passing
									// an empty list.
									EQImpositionService impService = EQImpositionInterface.openImposition(getEQImpositionPath(sectionProperty));
									ArrayList list = new ArrayList();
									EQImpositionInterface.setSectionInfo(sectionProperty.getSectionNumber(), sectionProperty.getSectionName(), impService, list);
								} else {
									// Clearing needs only the section number, so the imposition is
									// not opened.
									EQImpositionInterface.clearSectionInfo(sectionProperty.getSectionNumber());
								}
							}

						}
					}

				}
			}
		}
	}

	/**
	 * セクション情報から EQImpositionPath を生成します。
	 * @param section セクション情報
	 * @return EQImpositionPath
	 */
	private EQImpositionPath getEQImpositionPath(SectionProperty section) {
		// the imposition folder of the section's current output workflow part, as isExistsImposition finds it
		Integer partsID = getJobModel().getJobProductModel(getProductProperty().getProductName()).getJobSectionModel(section.getSectionName()).getCurrentOWPartsID();
		String folderPath = JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), false) + File.separator
		+ JobFolderStructure.getProductSectionImpPath(getPresetModel().getJobName(), mProductProperty.getProductName(), section.getSectionName(),
				getOutputWorkflowCtrl().getImpositionFolder(section.getSectionName(), partsID));
		EQImpositionPath eqip = new EQImpositionPath(new File(folderPath));
		// The path also carries the job root name, job name, product name ("Product1" when no
		// product property is held), section name and number.
		eqip.setNames(getPresetModel().getJobRootName(), getPresetModel().getJobName(), mProductProperty!=null?mProductProperty.getProductName():"Product1", section.getSectionName(), section.getSectionNumber());
		return eqip;
	}

	/**
	 * Mediaを取得します。
	 * @return Media
	 */
	public Media getMedia() {
		try {
			// The media DB is looked up by the printer nick name from the ticket, and the first
			// media whose descriptive name equals the ticket's media name is returned.
			List<Media> medias = ServerFileAccessorHolder.getMediaDB(getNickName()).getMedias(null);
			for (Media media : medias) {
				if (media.getDescriptiveName().equals(getMediaName())) {
					return media;
				}
			}
		} catch (OptionalFileException e) {
			e.printStackTrace();
		}
		// Reached both when no name matches and after an OptionalFileException; the caller gets
		// null and a notice is logged.
		LoggerHolder.getLogger().notice(
				new LogMessage("Media not found: " + getMediaName(),
						"getMedia()",
						"JobPropertyImpManager"
				)
		);
		return null;
	}

	/**
	 * PrinterInfoRemoteAccessor を取得します。
	 * @return PrinterInfoRemoteAccessor
	 */
	public PrinterInfoRemoteAccessor getPrinterInfo() {
		PrinterInfoRemoteAccessor printer = null;
		String nickName = null;
		try {
			// The nick name is saved before the lookup so the log can show it; any exception,
			// including one from the ticket, gives null.
			nickName = getNickName();
			printer = ServerFileAccessorHolder.getPrinterInfo(getNickName());
		} catch (Exception e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("PrinterInfoRemoteAccessor not found: " + nickName,
							"getPrinterInfo()",
							"JobPropertyImpManager"
							)
					);
		}
		return printer;
	}

	/**
	 * @return AutoPilotConfig
	 */
	private AutoPilotConfig getAutoPilotConfig() {
		// On a finder exception the field stays null, so the next call tries again.
		if(mAutoPilotConfig == null) {
			JobController jobController = JobController.getJobController();
			JobModelFinderInterface jmfInterface = jobController.getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
			try {
				mAutoPilotConfig = jmfInterface.findAutoPilotConfig(mJobModel.getJobProperty());
			} catch (JobModelFinderException e) {
				e.printStackTrace();
			}
		}
		return mAutoPilotConfig;
	}

	/**
	 * @return mTicketRoot
	 */
	private TicketRoot getTicketRoot() {
		if(mTicketRoot == null) {
			// The template ticket sits at job root, job name, the final output ticket path of the
			// auto main flow, then ".template".
			String urlPath = getPresetModel().getJobRoot() + "/" + getJobModel().getJobProperty().getJobName()+ "/"
			+ getAutoPilotConfig().getAutoMainFlow().getFinalOutputTicket().getTicketPath() + "/" + ".template";
			try {
				// The resource is fetched to a local file and its absolute path loaded; on any
				// caught failure mTicketRoot may be left as a new but unloaded object, or null if
				// the fetch failed.
				File resource = FileMgr.getResource(new URL(urlPath));
				mTicketRoot =  new TicketRoot(ClientRepository.getInstance().getServerInfoAccessor());
				mTicketRoot.load(resource.getAbsolutePath());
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
		return mTicketRoot;
	}

	/**
	 * 現在選択されているプリンタのNick名を取得します。
	 * @return Nick名
	 */
	private String getNickName() {
		// Every printer and media lookup reads parameters from ticket process 0, so all of them
		// follow the same loaded ticket.
		return getTicketRoot().getTicketProcess(0).getParam("FriendlyName");
	}

	/**
	 * 現在選択されているメディア名を取得します。
	 * @return メディア名
	 */
	private String getMediaName() {
		return getTicketRoot().getTicketProcess(0).getParam("DescriptiveName");
	}

	/**
	 * 現在選択されているメディアグループ名を取得します。
	 * @return メディアグループ
	 */
	private String getMediaGroup() {
		return getTicketRoot().getTicketProcess(0).getParam("MediaGroup");
	}

	/**
	 * 用紙設定を変更可能かどうか
	 * @return true:変更可能、false:変更不可
	 */
	boolean canChangePaperSetting() {
		boolean result = true;
		String message = null;

		// The printer is checked before the media, because the media lookup also needs the nick
		// name; only the first missing item is reported.
		if(getPrinterInfo() == null) {
			message = mResource.getProperty("msg.err.Printer.Missing.Failed.ChangeImpositionSetting");
		} else if(getMedia() == null) {
			message = mResource.getProperty("msg.err.Media.Missing.Failed.ChangeImpositionSetting");
		}
		if(message != null) {
			JOptionPaneEx.showExDialog(mFrame, message, JOptionPane.ERROR_MESSAGE,
					JOptionPane.DEFAULT_OPTION, mResource.getProperty("word.Error"),
					false, false, null, null);
			return false;
		}

		// Printer info and media are fetched again here, each through a new remote lookup, to
		// build the device media info.
		PrinterToDeviceMediaInfo printerToDeviceMediaInfo = new PrinterToDeviceMediaInfo(getPrinterInfo(), getMedia());
		IDeviceMediaInfo mediaInfo = printerToDeviceMediaInfo.generate();
		EQImpositionService eqImpositionService = EQImpositionInterface.openImposition(getEQImpositionPath());

		// The maximum paper height is replaced with the feed length found for the ticket's speed
		// mode and resolution.
		mediaInfo.setPaperHeightMax(getFeedLength());

		eqImpositionService.setDeviceMediaInfo(mediaInfo);

		IImpMediaUpdateCommand mediaUpdateCommand = eqImpositionService.getMediaUpdateCommand();

		// 本登録処理成功時のみログインユーザーの操作ログを書き込み
		if(mediaUpdateCommand.updateMediaInfo()) {
			try {
				new GatekeeperClientAccessor().writeOperationLog(
						OperationLogConstant.OPERATION_CATEGORY_JOB,
						mJobModel.getJobProperty().getJobName(),
						eqImpositionService.getBasicSetting().getName(),
						"eqlog.Job.Imposition.RePreservation", null,
						"update imposition",	// 操作
						ClientRepository.getInstance().getLoginInfo().getUserID(),
						InetAddress.getLocalHost().getHostAddress(),
						ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath());
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
		}

		// 面付け設定で適用できない場合（適用した場合にエラーになりそうな場合）は不許可判定にする。
		List<IImpError> errors = mediaUpdateCommand.getDeviceMediaErrorList().getErrorList();
		List<String> cautionString = new ArrayList<String>();
		List<String> errorString = new ArrayList<String>();
		// Each error code is sorted by its type into a caution or an error list; a code whose type
		// matches neither value adds nothing.
		for(int i = 0 ; i < errors.size() ; i++){
			IImpError error = errors.get(i);
			IImpError impError = errors.get(i);
			// 警告種別
			if(DeviceMediaErrorData.getErrorType(error.getErrorCode())==16777216)
			{
				cautionString.add(ImpErrorMessageGetter.getMessage(impError.getErrorCode()));
			}
			// エラー種別
			if(DeviceMediaErrorData.getErrorType(error.getErrorCode())==268435456)
			{
				errorString.add(ImpErrorMessageGetter.getMessage(impError.getErrorCode()));
			}
		}
		// エラーメッセージの表示要件を取り扱う
		if(errorString.size() > 0 ) {
			// エラーメッセージの表示
			ChangePaperSettingOptionDialog.showError(mFrame, mResource.getProperty("msg.err.Imposition.Has.Error.On.Selecting.Template"), errorString);
			return false;
		}
		// 注意メッセージの表示要件を取り扱う
		if(cautionString.size() > 0 ) {
			// 注意メッセージの表示,後続処理の許可
			int button = ChangePaperSettingOptionDialog.showWarning(mFrame, mResource.getProperty("msg.war.Imposition.Has.Waning.On.Selecting.Template"), cautionString, JOptionPane.YES_OPTION);
			// With cautions only, the change continues just when the user presses YES.
			if(button != JOptionPane.YES_OPTION) {
				result = false;
			}
		}

		// 適用可能時、Mediaの更新対象に含める
		if(result) {
			// The checked service is kept for changeImpositionMedia; it is set only when result is
			// true.
			mEQImpService = eqImpositionService;
		}
		return result;
	}

	/**
	 * メディア情報が変更されたことを反映します。
	 * @return true - 成功, false - 失敗
	 */
	boolean changeImpositionMedia() {

		// Called by updateProperty only after canChangePaperSetting returned true, which is what
		// sets mEQImpService; save writes the media change into the imposition.
		if(! mEQImpService.save()) {
			// 上手く適用できなかった。
			JOptionPaneEx.showExDialog(mFrame, "[update media]" + mResource.getProperty("msg.err.FailedToExec"),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION,
					mResource.getProperty("word.Error"), false, false, null, null);
			return false;
		}
		return true;
	}

	/**
	 * PrintStyleを取得します。
	 * @return PrintStyle
	 */
	public String getPrintStyle() {
		// The ticket's "Sides" value is turned into a print style string by PrintStyleUtil.
		return PrintStyleUtil.convertSidesToPrintStyle(getTicketRoot().getTicketProcess(0).getParam("Sides"));
	}

	/**
	 * FeedLengthを取得します。
	 * @return FeedLength
	 */
	public double getFeedLength() {
		getTicketRoot().getTicketProcess(0).getParam("Resolution");

		// 対応するResolutionが読めないか、Feed Lengthが取得できない場合は用紙高さの最大値を設定。
		EnumEntry enumEntryResolution = getEnumEntryResolution();
		String result = null;
		if(enumEntryResolution != null) {
			result = getPrinterInfo().getFeedLength(enumEntryResolution);
		}
		if(result == null) {
			result = getPrinterInfo().getNumericParam("MediaHeight").getMax();
		}
		// Text that cannot be parsed becomes 0 through parseDouble, and canChangePaperSetting then
		// uses 0 as the maximum paper height.
		return parseDouble(result);
	}

	/**
	 * EnumEntryResolutionの情報を取得します。
	 * @return EnumEntryResolution
	 */
	private EnumEntry getEnumEntryResolution() {
		EnumEntry enumEntryResolution = null;
		String speedMode = getTicketRoot().getTicketProcess(0).getParam("SpeedMode");
		String resolution = getTicketRoot().getTicketProcess(0).getParam("Resolution");
		List<EnumEntry> enumEntrySpeedModeList = getPrinterInfo().getSpeedMode();
		EnumEntry enumEntrySpeedModeResult = null;
		/* SpeedModeに紐づくResolutionを取得する（紐づけの先頭のみ参照） */
		for(EnumEntry en : enumEntrySpeedModeList) {
			// Every speed-mode entry whose value equals the ticket's is examined, so a later entry
			// with the same value can replace an earlier match.
			if(en.getValue().equals(speedMode)) {
				enumEntrySpeedModeResult = en;
				// The linked resolution names are space-separated, but the break below stops after
				// the first; for "R1 R2" only R1's entries are searched.
				String[] resolutionParam = enumEntrySpeedModeResult.getLinkingEnumParam().split(" ");
				for(String r : resolutionParam) {
					List<EnumEntry> list = getPrinterInfo().getResolution(r);
					if(list != null) {
						for(EnumEntry entry : list) {
							// The first entry under that name whose value equals the ticket's
							// resolution is taken.
							if(entry.getValue().equals(resolution)) {
								enumEntryResolution = entry;
								break;
							}
						}
					}
					break;
				}
			}
		}
		return enumEntryResolution;
	}

	/**
	 * 数値を変換します。
	 * @param value 変換する値
	 * @return 変換された値（変換できない場合は0）
	 */
	private double parseDouble(String value) {
		double result = 0d;
		try{
			// A null value throws NullPointerException and a bad number throws
			// NumberFormatException; both are caught and leave 0.
			result = Double.parseDouble(value);
		} catch (Exception e) {}
		return result;
	}

	/**
	 * @return OutputWorkflowCtrl
	 */
	private OutputWorkflowCtrl getOutputWorkflowCtrl() {
		if (mOWfCtrl == null) {
			// Built once from the product property and then shared by every folder and
			// surface-list lookup here.
			mOWfCtrl = new OutputWorkflowCtrl(getProductProperty());
		}
		return mOWfCtrl;
	}
}
