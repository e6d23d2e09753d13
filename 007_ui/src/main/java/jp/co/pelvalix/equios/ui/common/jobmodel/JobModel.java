/*
 * Holds the cached state of one named job: job.xml, optionaljob.xml, pageorderlist.xml and
 * colorant settings, one product model per product name, and one document model. Every value is
 * loaded on first access and kept until a clear method drops it. JobProperty sits at the centre:
 * the page order list, the colorant file path, the watcher and the product and document models all
 * derive from it. Selection-based overloads resolve the product from the stored selected product
 * name. clear() frees the product models before dropping job.xml, because it reads job.xml to find
 * the product names.
 */
package jp.co.pelvalix.equios.ui.common.jobmodel;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobListResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.XMLManagerForColorant;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブの状態をModel化するクラス
 */
public class JobModel {

	/** プロダクト別JobProductModelのマップ（key：プロダクト名、value：JobProductModel） */
	private Map<String,JobProductModel> mJobProductModelMap = new HashMap<String,JobProductModel>();
	/** JobDocumentModel */
	private JobDocumentModel mJobDocumentModel;
	/** job.xmlのバインディングクラス */
	private JobProperty mJobProperty;
	/** optionaljob.xmlのバインディングクラス */
	private OptionalJobProperty mOptionalJobProperty;
	/** pageorderlist.xmlのバインディングクラス */
	private PageOrderList mPageOrderList;

	/** ジョブ名 */
	private String mJobName;

	/** 処理対象のプロダクト名 */
	private String mSelectionProductName;

	/** カラー情報 */
	private ColorantSettings mColorantSettings;

	/** ジョブの状態をCheckするJobWatcher */
	private JobWatcher mJobWatcher;

	/** File読み込み失敗時のリトライ回数 */
	private static final int FILEREAD_RETRYNUM = SysResourceHolder.getResource("common/common.res").getPropertyInt("ReadFile.Retry.Num");

	/** ファイル読み込み失敗時のリトライ間隔(ミリ秒) */
	private static final int FILEREAD_RETRYINTERVAL = SysResourceHolder.getResource("common/common.res").getPropertyInt("ReadFile.Retry.Interval");

	/**
	 * コンストラクタ
	 * @param jobName ジョブ名
	 */
	public JobModel(String jobName) {
		// The job name is stored before the document model is created, and it is the key used
		// later to look up job.xml in the job list.
		mJobName = jobName;
		installListeners();
	}

	/**
	 * JobDocumentModelを生成する。
	 */
	private void installListeners(){
		// Only the document model is created here; it reads no files until its getters are called.
		getJobDocumentModel();
	}

	/**
	 * 選択対象のプロダクト名を設定する。
	 * @param productName プロダクト名
	 */
	public void setSelectProductName(String productName) {
		mSelectionProductName = productName;
	}

	/**
	 * 選択対象のプロダクト名を取得する。
	 * @return 選択対象のプロダクト名
	 */
	public String getSelectinoProductName() {
		return mSelectionProductName;
	}

	/**
	 * プロダクトのPropertyを取得する。
	 * @param productName プロダクト名
	 * @return プロダクト単位のジョブのプロパティ
	 */
	public ProductProperty getProductProperty(String productName) {
		return getJobProductModel(productName).getProductProperty();
	}

	/**
	 * プロダクトのJobProductModelを取得する。
	 * @param productName プロダクト名
	 * @return プロダクト単位のJobProductModel
	 */
	public JobProductModel getJobProductModel(String productName) {
		// A missing product gets a new JobProductModel, whose constructor reads the product's
		// properties and creates its section models at once.
		if (mJobProductModelMap.get(productName) == null){
			mJobProductModelMap.put(productName, new JobProductModel(this, productName));
		}
		return mJobProductModelMap.get(productName);
	}

	/**
	 * 選択対象のプロダクトのプロダクト単位のジョブのプロパティ取得する。
	 * @return プロダクト単位のジョブのプロパティ
	 */
	public ProductProperty getProductProperty() {
		// Uses the product chosen with setSelectProductName; if none was set, the lookup key is
		// null.
		return getProductProperty(getSelectinoProductName());
	}

	/**
	 * セクションのPropertyを取得する。
	 * @param productName プロダクト名
	 * @param sectionName セクション名
	 * @return セクション単位のジョブのプロパティ
	 */
	public SectionProperty getSectionProperty(String productName, String sectionName) {
		return getJobProductModel(productName).getJobSectionModel(sectionName).getSectionProperty();
	}

	/**
	 * 選択対象のプロダクトから指定したセクションのセクション単位のジョブのプロパティを取得する。
	 * @param sectionName セクション名
	 * @return セクション単位のジョブのプロパティ
	 */
	public SectionProperty getSectionProperty(String sectionName) {
		return getSectionProperty(getSelectinoProductName(), sectionName);
	}

    /**
     * セクション単位のImpo JOBサービスを取得する。
     * sectionNameがnullの場合はnullを返す
     * @param productName プロダクト名
     * @param sectionName セクション名
     * @return セクション単位のImpo JOBサービス
     */
    public EQImpositionService getImposiService(final String productName, final String sectionName)
    {
        //nullチェック
        if(sectionName==null) return null;

        // The product and section models are created on demand if they do not exist yet.
        return getJobProductModel(productName).getJobSectionModel(sectionName).getImposiService();
    }

    /**
     * セクション単位のImpo JOBサービスを取得する。
     * @param sectionName セクション名
     * @return セクション単位のImpo JOBサービス
     */
    public EQImpositionService getImposiService(final String sectionName)
    {
        return getImposiService(getSelectinoProductName(), sectionName);
    }

	/**
	 * ドキュメントのDocSummaryを取得する。
	 * @param documentName Documentの名前
	 * @return DocSummary
	 */
	public DocSummary getDocSummary(String documentName){
		return getJobDocumentModel().getDocSummary(documentName);
	}

	/**
	 * ドキュメントのDocPagesを取得する
	 * @param documentName Documentの名前
	 * @return DocPages docpages.xmlのバインディングクラス
	 */
	public DocPages getDocPages(String documentName) {

		//指定したdocumentNameについての解析状態がnullまたはfalseの場合には、nullを返す
		DocSummary docSummary = getDocSummary(documentName);
		// The same analyzed check runs again inside JobDocumentModel.getDocPages; both return null
		// for an unknown or unanalyzed document.
		if(docSummary == null || (docSummary != null && !docSummary.getIsAnalyzed())){
			return null;
		}

		return getJobDocumentModel().getDocPages(documentName);
	}

	/**
	 * JobDocumentModelを返す。
	 * @return JobDocumentModel
	 */
	public JobDocumentModel getJobDocumentModel(){
		// Created lazily and kept until clearJobDocumetModel, so repeated calls share one cache.
		if(mJobDocumentModel == null)
			mJobDocumentModel = new JobDocumentModel(this);
		return mJobDocumentModel;
	}

	/**
	 * job.xmlのbindingクラスを取得する
	 * ＜処理概要＞
	 * ・job.xmlのbindingクラスの取得に失敗した場合はリトライする
	 * @return job.xmlのバインディングクラス
	 */
	public JobProperty getJobProperty() {
		// Null after a failed load, so each call repeats the job-list request and the retries
		// until a result is found.
		if(mJobProperty == null){
			ArrayList arlUrl = new ArrayList();
			arlUrl.add( ClientRepository.getInstance().getTargetURL() );
			// The job list is fetched synchronously from the client's single target URL, and the
			// job is then looked up in it by mJobName.
			JobListResponse response = (JobListResponse) JobController.getJobController().executeGetJobListSync(arlUrl);
			JobList jobList = response.getJobList();
			JobModelFinderInterface jobModelFinderInterface = JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
			// Up to FILEREAD_RETRYNUM + 1 lookups against the same job list, which is fetched only
			// once per load.
			for( int i=0; i<=FILEREAD_RETRYNUM; i++){ //最初の一回(i=0)を含むため「<=」とする
				try {
					mJobProperty = jobModelFinderInterface.findJobProperty(jobList, mJobName);
				} catch (JobModelFinderException e) {
					if( i == FILEREAD_RETRYNUM) {
						// Only the last failure is reported, and only as a stack trace with no log
						// entry.
						e.printStackTrace();
					}
				}
				if( mJobProperty != null ){
					if( i>0 ) {
						// リトライで読み込めた場合のみログを出力する
						LoggerHolder.getLogger().notice(
							new LogMessage(
								(i)+"回目のリトライでjob.xmlの読み込みに成功！", "getJobProperty()", "JobModel")
						);
					}
					break;
				}
				//読み込みに失敗した場合は指定時間スリープ
				try { Thread.sleep( FILEREAD_RETRYINTERVAL ); } catch (InterruptedException e) { }
			}
		}
		// May be null, and callers such as getJobWatcher and getJobRootName dereference it
		// directly.
		return mJobProperty;
	}

	/**
	 * OptionalJobPropertyを取得する。
	 * @return OptionalJobPropertyクラス
	 */
	public OptionalJobProperty getOptionalJobProperty() {
		// Follows the same fetch-then-retry pattern as getJobProperty, but looks up
		// optionaljob.xml for this job.
		if(mOptionalJobProperty == null){
			ArrayList arlUrl = new ArrayList();
			arlUrl.add(ClientRepository.getInstance().getTargetURL());
			JobListResponse response = (JobListResponse) JobController.getJobController().executeGetJobListSync(arlUrl);
			JobList jobList = response.getJobList();
			JobModelFinderInterface jobModelFinderInterface = JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());

			for( int i=0; i<=FILEREAD_RETRYNUM; i++){ //最初の一回(i=0)を含むため「<=」とする
				try {
					mOptionalJobProperty = jobModelFinderInterface.findOptionalJob(jobList, mJobName);
				} catch (JobModelFinderException e) {
					if( i == FILEREAD_RETRYNUM) {
						e.printStackTrace();
					}
				}
				if( mOptionalJobProperty != null ){
					if( i>0 ){ // リトライで読み込めた場合のみログを出力する
						LoggerHolder.getLogger().notice(
							new LogMessage(
								(i)+"回目のリトライでoptionaljob.xmlの読み込みに成功！", "getOptionalJobProperty()", "JobModel")
						);
					}
					break;
				}
				//読み込みに失敗した場合は指定時間スリープ
				try { Thread.sleep( FILEREAD_RETRYINTERVAL ); } catch (InterruptedException e) { }
			}
	   }
		return mOptionalJobProperty;
	}

	/**
	 * PageOrderListを取得する。
	 * @return pageorderlist.xmlのバインディングクラス
	 */
	public PageOrderList getPageOrderList() {
		// Unlike the properties above, no job-list request is made; the file is found from
		// job.xml.
		if(mPageOrderList == null){
			JobModelFinderInterface jobModelFinderInterface = JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());

			for( int i=0; i<=FILEREAD_RETRYNUM; i++){ //最初の一回(i=0)を含むため「<=」とする
				try {
					// getJobProperty() may itself run its full retry loop on the first pass before
					// this lookup is tried.
					mPageOrderList = jobModelFinderInterface.findPageOrderList(getJobProperty());
				} catch (JobModelFinderException e) {
					if( i == FILEREAD_RETRYNUM) {
						e.printStackTrace();
					}
				}
				if( mPageOrderList != null ){
					if( i>0 ){ // リトライで読み込めた場合のみログを出力する
						LoggerHolder.getLogger().notice(
							new LogMessage(
								(i)+"回目のリトライでjob.xmlの読み込みに成功！", "getPageOrderList()", "JobModel")
						);
					}
					break;
				}
				//読み込みに失敗した場合は指定時間スリープ
				try { Thread.sleep( FILEREAD_RETRYINTERVAL ); } catch (InterruptedException e) { }
			}
		}
		return mPageOrderList;
	}

	/**
	 * ジョブの状態をチェックするJobwatcherを取得する。
	 * 生成時にUpdateWatcherManagerへ登録する。
	 * @return ジョブの状態をチェックするJobwatcher
	 */
	public JobWatcher getJobWatcher() {
		// The watcher is created once from the job's ID and root and reused afterwards.
		if (mJobWatcher == null) {
			mJobWatcher =
					new JobWatcher(getJobProperty().getJobID(), mJobName, getJobProperty().getJobRoot(), this);

			// Registering only at creation keeps the watcher from being added to the manager more
			// than once.
			UpdateWatcherManager.getInstance().addWatcher(mJobWatcher);
		}

		return mJobWatcher;
	}

	/**
	 * セクション単位の面付け・デバイス指定情報を取得する。
	 * @param productName プロダクト名
	 * @param sectionName セクション名
	 * @return セクション単位の面付け・デバイス指定情報
	 */
	public SurfaceList getSurfaceList(String productName, String sectionName) {
		return getJobProductModel(productName).getJobSectionModel(sectionName).getSurfaceList();
	}

	/**
	 * 指定した選択対象のプロダクトのセクション単位の面付け・デバイス指定情報を取得する。
	 * @param sectionName セクション名
	 * @return セクション単位の面付け・デバイス指定情報
	 */
	public SurfaceList getSurfaceList(String sectionName) {
		return getSurfaceList(getSelectinoProductName(), sectionName);
	}

	/**
	 * ジョブルートのフォルダ名を取得する。
	 * @return ジョブルートのフォルダ名
	 */
	public String getJobRootName() {
		String jobRoot = getJobProperty().getJobRoot();

		if ( null == jobRoot ) {
			return null;
		}

		// If the root contains no slash, lastIndexOf returns -1 and the whole string is returned.
		int index = jobRoot.lastIndexOf("/");

		// For example "/jobs/area/JOB1" has its last slash at index 10, giving "JOB1".
		return jobRoot.substring(index + 1);
	}

	/**
	 * カラー情報を取得する
	 * @return カラーデータ
	 */
	public ColorantSettings getColorantSettings() {
		// No retry here: any failure leaves the field null, so a later call tries again.
		if(mColorantSettings == null){
			File file = null;
			try {
				// Exceptions from URL building or from fetching the file are logged as notices,
				// not errors.
				file = FileMgr.getResource(new URL(getColorantXmlURL()));
			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().notice(
						new LogMessage("Failed to get the file("+getColorantXmlURL()+"). ["+e.getMessage()+"]", "getColorantSettings()", "OutputPlateSettingAction")
				);
			}
			// A missing file is not treated as an error and simply leaves the settings null.
			if (file != null && file.exists()){
				XMLManagerForColorant xmlManager = new XMLManagerForColorant();
				try {
					mColorantSettings = (ColorantSettings) xmlManager.read(file);
				} catch (Exception e) {
					e.printStackTrace();
					LoggerHolder.getLogger().notice(
							new LogMessage("Failed to read the file("+getColorantXmlURL()+"). ["+e.getMessage()+"]", "getColorantSettings()", "OutputPlateSettingAction")
					);
				}
			}

		}

		return mColorantSettings;
	}
	/** Colorant.xmlのURLを取得
	 */
	private String getColorantXmlURL(){
		// The colorant path is built from the job root plus the local-setting colorant path for
		// this job name.
		return (getJobProperty().getJobRoot() +
				"/" + JobFolderStructure.getLocalsettingColorantXmlPath(this.getJobProperty().getJobName()));
	}

	/**
	 * job.xmlに含まれるプロダクトのJobProductModelをクリアする。
	 */
	public void clearJobProductModelMap(){
		// Only products named in the current job.xml are removed; the loop reads getJobProperty()
		// and may load it first.
		for(int i=0; i < getJobProperty().sizeProductLink(); i++){
			String productName = getJobProperty().getProductLink(i).getProductName();
			// Each removed model also clears its section models so that they drop their own state.
			JobProductModel jobProductModel = mJobProductModelMap.remove(productName);
			if(jobProductModel != null)
				jobProductModel.clearSectionModelMap();
		}
	}

	/**
	 * job.xmlバインディングクラスをクリアする。
	 */
	public void clearJobProperty(){
		// The next getJobProperty call makes a new job-list request and lookup.
		mJobProperty = null;
	}

	/**
	 * optionaljob.xmlバインディングクラスをクリアする。
	 */
	public void clearOptionJobProperty(){
		mOptionalJobProperty = null;
	}

	/**
	 * pageorderlist.xmlバインディングクラスをクリアする。
	 */
	public void clearPageOrderList(){
		mPageOrderList = null;
	}

	/**
	 * ColorantSettingsをクリアする。
	 */
	public void clearColorantSettings() {
		mColorantSettings = null;
	}

	/**
	 * JobDocumentModelをクリアする。
	 */
	public void clearJobDocumetModel() {
		// The document model empties its own caches before being dropped, and the next access
		// creates a new one.
		if(mJobDocumentModel != null){
			mJobDocumentModel.clear();
			mJobDocumentModel = null;
		}
	}

	/**
	 * 保持しているクラスをクリアする。
	 */
	public void clear() {
		// clearJobProductModelMap must come before clearJobProperty, since it iterates the product
		// links of the still-cached job.xml.
		clearColorantSettings();
		clearJobProductModelMap();
		clearJobProperty();
		clearPageOrderList();
		// The optional job property is not included in this reset and stays cached.
		clearJobDocumetModel();
	}
}
