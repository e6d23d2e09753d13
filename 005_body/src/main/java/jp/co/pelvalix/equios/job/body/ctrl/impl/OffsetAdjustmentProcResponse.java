/*
 * Applies an X/Y offset shift to the section setting XML files of one job product held on a WebDAV
 * server, then registers the edited files with a gatekeeper service. setArgumentList must be
 * called first to store the server URL, sender, job, product and adjustment model. run reads the
 * product XML to find the root section and its linked sections, locks their XML files through the
 * gatekeeper, downloads them, edits them, uploads them to the locked paths, sends an Overwrite
 * update with an operation log, and then unlocks. Target page orders that could not be adjusted
 * are recorded per section in a map that callers can read after the run.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.data.OffestAdjustmentData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OffsetAdjustmentModel;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.logic.SectionInfoUtility;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogUtility;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 
 * オフセット調整処理レスポンス
 * 
 * 
 */
public class OffsetAdjustmentProcResponse extends AbstractJobResponse {
	
	/**
	 * Joins the server URL, the jobroot path, the jobroot name and the section or product XML path
	 * into one URL.
	 */
	private static final char URL_SEPARATOR = '/';
	
	/**
	 * Tag passed to every progress detail, response detail and log message this class creates.
	 */
	private static final String CLASS_NAME = "OffestAdjustmentProcResponse";
	
	private static final String HTTP_PROTOCOL = "http://";
	
	/**
	 * mServerUrl is the base of every file URL; mGatekeeperUrl is derived from it in
	 * setArgumentList and is the endpoint for all lock, unlock and update requests.
	 */
	private String mServerUrl;
	private String mGatekeeperUrl;
	
	/** IDX：送信元ID */
	private String mSenderID;

	/** IDX：送信元IPアドレス */
	private String mSenderIP;
	
	/** ジョブ名 */
	private String mJobName;
	
	/** JOBROOT名 */
	private String mJobRootName;
	
	/** プロダクト名 */
	private String mProductName;
	
	/** セクション0名 */
	protected String mSec0SectionName;
	
	/** セクション名リストN */
	private List<String> mSecNSectionNameList = new ArrayList<String>();
	
	/** オフセット調整モデル */
	private OffsetAdjustmentModel mOffsetAdjustmentModel;
	
	/**
	 * Key is a section name and value is the adjustment data recording target page orders that
	 * could not be shifted in that section; filled by adjustmentOffset and returned live by
	 * getOffestAdjustmentListMap.
	 */
	private Map<String, List<OffestAdjustmentData>> mOffestAdjustmentListMap = new HashMap<String, List<OffestAdjustmentData>>();
	
	/** リソース */
	private String mResource = null;
	
	/**
	 * Positions 0 to 6 are required and are cast by index, so a shorter list or a wrong element
	 * type throws here; position 7 is an optional operation label for the operation log.
	 */
	@Override
	public void setArgumentList(List args) {
		// サーバURL
		mServerUrl = (String)args.get(0);
		// The gatekeeper endpoint is the server URL followed by the DB path, so every gatekeeper
		// request goes to the same server as the files.
		mGatekeeperUrl = mServerUrl +
			WebDAVFolderStructure.getDbPath();
		
		// 送信元ID
		mSenderID = (String)args.get(1);
		// 送信元IPアドレス
		mSenderIP = (String)args.get(2);
		
		// JOBROOT名
		mJobRootName = (String) args.get(3);
		// ジョブ名
		mJobName = (String)args.get(4);
		// プロダクト名
		mProductName = (String)args.get(5);
		// オフセット調整モデル
		mOffsetAdjustmentModel = (OffsetAdjustmentModel) args.get(6);		
		
		// Only an eighth argument sets mResource; without it, updateFile later fills in the
		// default label.
		if(8 <= args.size()) {
			mResource = (String) args.get(7);
		}
	}

	public void run() {
		
		// 進捗率
		final double PROGRESS_TOTAL = 100;
		// Five steps split the progress evenly: 100 / 5 = 20, so the bar moves 20, 40, 60, 80, 100
		// as each step finishes.
		final int PROCESS_COUNT = 5;	// 処理数：(ファイルロック、ファイル読込、X,Y座標算出・取得、ファイル書き込み、ファイルアップロード・Gatekeeper上書き指定更新) 
		double progPerProc = PROGRESS_TOTAL / (PROCESS_COUNT + 0);	// 1処理あたりの進捗率
		double prog = 0;
		
		// 進捗詳細
		ProgressDetail pd = new ProgressDetail(CLASS_NAME);
		// The progress detail is registered before any work, so it is already listed even when the
		// run aborts during setup.
		mProgressDetailList.add(pd);
		// 応答詳細
		ResponseDetail rd = null;
		
		// セクション0XMLファイルパス
		String sec0XmlPath = null;
		// セクションNXMLファイルパスリスト
		List<String> secNXmlPathList = new ArrayList<String>();
		// The section names and URLs are resolved before anything is locked, so a failure here
		// aborts with no lock to release.
		try {
			mSec0SectionName = getSec0SectionName();
			mSecNSectionNameList = getSecNSectionNameList();
			// The root section URL has the form server URL + jobroot path + '/' + jobroot name +
			// '/' + section XML path for this job, product and section.
			sec0XmlPath = mServerUrl +
				WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR + mJobRootName + URL_SEPARATOR +
				JobFolderStructure.getSectionXmlPath(mJobName, mProductName, mSec0SectionName);
			
			for (int i = 0; i < mSecNSectionNameList.size(); i++) {
				secNXmlPathList.add(mServerUrl +
						WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR + mJobRootName + URL_SEPARATOR +
						JobFolderStructure.getSectionXmlPath(mJobName, mProductName, mSecNSectionNameList.get(i)));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			
			rd = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
			mStatus = JobResponseInterface.Status.ABORTED;
			mResponseDetailList.add(rd);
			// Returning here skips the unlock block below, which is correct only because no lock
			// has been taken yet.
			return;
		}
		
		// ロック済みパス
		String lockedPathSec0XML = new String();
		List<String> lockedPathSecNXMLList = new ArrayList<String>();

		// セクション設定値ファイルのオフセット調整
		// ※1回だけのループとし、キャンセル時は break で以降の処理を打ち切る
		if(mOffsetAdjustmentModel != null){
			try {
				// The loop runs exactly once so that break can drop all later steps on cancel;
				// cancellation is checked before each of the first four steps but not before the
				// gatekeeper update.
				for (int i = 0; i < 1; i++) {
					// セクションXMLファイルロック														
					if (PHASE_CANCEL == mPhase) {
						// キャンセル
						rd = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
						mStatus = JobResponseInterface.Status.CANCELED;
						break;
					}
					// The gatekeeper returns temporary paths for the locked files; download and
					// upload use these paths, while unlocking uses the original URLs.
					lockedPathSec0XML = lockFile(sec0XmlPath);
					lockedPathSecNXMLList = lockFile(secNXmlPathList);
					
					// 進捗表示
					prog += progPerProc;
					pd.setPercent((int) prog);
					
					// セクションXMLファイル読込
					if (PHASE_CANCEL == mPhase) {
						// キャンセル
						rd = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
						mStatus = JobResponseInterface.Status.CANCELED;
						break;
					}
					// Downloads the locked files to local File objects, which adjustmentOffset
					// then edits in place.
					File sec0XmlFile = getFile(lockedPathSec0XML);
					List<File> secNXmlFileList = getFile(lockedPathSecNXMLList);
					prog += progPerProc;
					pd.setPercent((int) prog);
					
					// オフセット調整
					if (PHASE_CANCEL == mPhase) {
						// キャンセル
						rd = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
						mStatus = JobResponseInterface.Status.CANCELED;
						break;
					}
					// Rewrites both the root section file and every linked section file locally;
					// nothing on the server changes until putFile.
					adjustmentOffset(sec0XmlFile, secNXmlFileList);
					prog += progPerProc;
					pd.setPercent((int) prog);
					
					// セクションXMLファイル書込
					if (PHASE_CANCEL == mPhase) {
						// キャンセル
						rd = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
						mStatus = JobResponseInterface.Status.CANCELED;
						break;
					}
					// Uploads the edited files back to the locked temporary paths, with the root
					// file first and then each section N file in list order.
					putFile(lockedPathSec0XML, sec0XmlFile);
					putFile(lockedPathSecNXMLList, secNXmlFileList);
					prog += progPerProc;
					pd.setPercent((int) prog);
					
					// 編集済みセクションXMLファイルをGatekeeperに書き込む
					updateFile(lockedPathSec0XML, mSec0SectionName);
					// The section N update is labelled with the section that holds the smallest
					// target page order, and that name decides whether a synchronize event is
					// requested.
					updateFile(lockedPathSecNXMLList, getTopSectionName(secNXmlFileList));
					prog += progPerProc;
					pd.setPercent((int) prog);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				
				// On any failure the status becomes ABORTED, but execution falls through to the
				// unlock block so the locks are still released.
				rd = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
				mStatus = JobResponseInterface.Status.ABORTED;
			}
			
			// セクションXMLファイルのアンロック
			if (lockedPathSec0XML != null) {
				// Unlock requests use the original section URLs and only log failures, so cleanup
				// cannot throw out of run.
				unlockFile(sec0XmlPath);
			}
			if (lockedPathSecNXMLList != null) {
				unlockFile(secNXmlPathList);
			}
		}
				
		// A null adjustment model skips all file work and still completes normally; otherwise only
		// a run that was neither cancelled nor aborted reaches COMPLETED.
		if (mStatus != JobResponseInterface.Status.CANCELED && mStatus != JobResponseInterface.Status.ABORTED) {
			// 正常終了
			rd = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);
			mPhase = PHASE_FINISHED;
			mStatus = JobResponseInterface.Status.COMPLETED;
		}
		// By this point rd holds exactly one of CANCELED, ABORTED or NORMAL, and that value is
		// recorded as the run's outcome.
		mResponseDetailList.add(rd);
	}
	
	/**
	 * Downloads and parses the product XML and returns its root section name; errors are printed
	 * and rethrown so run aborts.
	 */
	private String getSec0SectionName() throws Exception {
		// プロダクトXMLファイルパス
		String productXmlPath = mServerUrl +
			WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR + mJobRootName + URL_SEPARATOR +
			JobFolderStructure.getProductXmlPath(mJobName, mProductName);
			
		// プロダクトXMLファイルマネージャ
		XMLManagerForProduct managerForProduct = null;
		// プロダクト情報
		ProductProperty productProperty = null;
		
		try {
			File productXmlFile = getFile(productXmlPath);
			managerForProduct = new XMLManagerForProduct();
			productProperty = (ProductProperty) managerForProduct.read(productXmlFile);
			return productProperty.getRootSectionName();
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Reads the product XML again and collects the section name of each section link, in link
	 * order; a product with no links yields an empty list.
	 */
	private List<String> getSecNSectionNameList() throws Exception {
		// プロダクトXMLファイルパス
		String productXmlPath = mServerUrl +
			WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR + mJobRootName + URL_SEPARATOR +
			JobFolderStructure.getProductXmlPath(mJobName, mProductName);
			
		// プロダクトXMLファイルマネージャ
		XMLManagerForProduct managerForProduct = null;
		// プロダクト情報
		ProductProperty productProperty = null;
		List<String> result = new ArrayList<String>();
		
		try {
			File productXmlFile = getFile(productXmlPath);
			managerForProduct = new XMLManagerForProduct();
			productProperty = (ProductProperty) managerForProduct.read(productXmlFile);
			final int sectionLinkSize = productProperty.sizeSectionLink();
			for(int i = 0; i < sectionLinkSize; i++) {
				result.add(productProperty.getSectionLink(i).getSectionName());
			}
			return result;		
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * セクションXMLトップセクション取得
	 * 		ファイルリストのセクションXMLファイルを読み
	 * 		対象ページリストのトップセクションを返却
	 * 
	 * @param secXmlFilesUuRs セクションXMLファイルリスト
	 * @return				　最小ページオーダーが属するセクションのセクション名
	 * @throws Exception
	 */
	private String getTopSectionName(List<File> secXmlFilesUuRs) throws Exception {
		// An empty file list returns an empty name without looking at the target pages.
		String result = new String();
		// セクションXMLファイルが一つもない場合は処理終了
		if(secXmlFilesUuRs.isEmpty() == true) {
			return result;
		}
		
		// 最小ページオーダーを取得
		Integer[] targetPageList = mOffsetAdjustmentModel.getMTargetPageList().toArray(new Integer[0]);
		Arrays.sort(targetPageList);
		int top = targetPageList[0];
		
		// セクションプロパティリストを取得
		List<SectionProperty> sectionPropertyList = getSectionPropertyList(secXmlFilesUuRs);
		
		// ページオーダーからセクションを取得
		result = SectionInfoUtility.findSectionByPageOrderNumber(sectionPropertyList, top).getSectionName();
		
		return result;
	}

	/**
	 * セクションプロパティリスト取得
	 * 
	 *　　セクションXMLファイルリストの各ファイルを読み、セクションプロパティのリストを返却
	 * 
	 * @param secXmlFilesUuRs セクションXMLファイルリスト
	 * @return	セクションプロパティリスト
	 * @throws Exception
	 */
	private List<SectionProperty> getSectionPropertyList(List<File> secXmlFilesUuRs) throws Exception{
		// The result keeps the order of the file list, and adjustmentOffset relies on this to
		// write each property back to the file at the same index.
		List<SectionProperty> sectionPropertyList = new ArrayList<SectionProperty>();
		if(secXmlFilesUuRs.isEmpty() != true) {
			try {
				for(int i = 0; i < secXmlFilesUuRs.size(); i++) {
					 sectionPropertyList.add(getSectionProperty(secXmlFilesUuRs.get(i)));
				}
				return sectionPropertyList;
			}
			catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}
		else {
			return  sectionPropertyList;
		}
	}

	/** 
	 * セクションプロパティ取得
	 * 
	 * 	 セクションXMLファイルを読み、セクションプロパティを返却
	 * 
	 * @param secXmlFileUuR セクションXMLファイル
	 * @return				 セクションプロパティ
	 * @throws Exception
	 */
	private SectionProperty getSectionProperty(File secXmlFileUuR) throws Exception {
		// セクションXMLファイルマネージャ
		XMLManagerForSection managerForSection = null;
		try {
			managerForSection = new XMLManagerForSection();
			// Parses one section XML file; any parse error is printed and rethrown to the caller.
			return (SectionProperty) managerForSection.read(secXmlFileUuR);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * オフセット調整
	 * 
	 * 		オフセット調整でのセクション設定値ファイルの変更
	 * @param secXmlFileUuR セクションXMLファイル
	 * @param secXmlFilesUuRs セクションXMLファイルリスト
	 * @throws Exception
	 */
	private void adjustmentOffset(File secXmlFileUuR, List<File> secXmlFilesUuRs) throws Exception {				
		// The root section supplies the pages to match, and the linked sections receive the same
		// shifted offsets so both sets of files agree.
		SectionProperty sectionProperty = getSectionProperty(secXmlFileUuR);
		List<SectionProperty> sectionPropertyListUuR = new ArrayList<SectionProperty>();
		sectionPropertyListUuR = getSectionPropertyList(secXmlFilesUuRs);
		
		List<OffestAdjustmentData> offestAdjustmentList = new ArrayList<OffestAdjustmentData>();
		
		if(mOffsetAdjustmentModel != null){
			// セクション設定値ページオーダーリスト設定
			if (sectionProperty != null && mOffestAdjustmentListMap.get(sectionProperty.getSectionName()) != null) {
				offestAdjustmentList = mOffestAdjustmentListMap.get(sectionProperty.getSectionName());
				// 同じセクションの既存の調整データは破棄
				offestAdjustmentList.clear();
			}
			// One data object collects every target order number that was not adjusted in this
			// section.
			OffestAdjustmentData offestAdjustmentData = new OffestAdjustmentData();
			offestAdjustmentData.setStatus(0);

			List<Integer> orderNumberList = mOffsetAdjustmentModel.getMTargetPageList();
			if(orderNumberList != null) {
				for (Integer targetOrderNumber : orderNumberList) {
					// For each target order, every root section page is scanned, and only pages
					// whose page order equals the target are shifted.
					SectionPageSetting sectionPageSetting = sectionProperty.getSectionPageSetting();
					int sectionPageSize = sectionPageSetting.sizeSectionPage();
					SectionPage sectionPage = null;
					for(int i = 0; i < sectionPageSize; i++) {
						SectionPage tmpSectionPage = sectionPageSetting.getSectionPage(i);
						int orderNumber = tmpSectionPage.getPageOrderNumber();
						
						// 対象ページオーダーのページを探す
						if(orderNumber == targetOrderNumber.intValue()) {
							
							// 移動させる予定のオーダーページが属するセクションでの設定情報取得
							SectionProperty sectionProperty2 = SectionInfoUtility.findSectionByPageOrderNumber(sectionPropertyListUuR, orderNumber);
							// 移動させる予定のオーダーページのページ情報取得
							SectionPage sectionPage2 = null;
							if(sectionProperty2 != null) {
								sectionPage2 = SectionInfoUtility.findSectionPageByPageOrd(sectionProperty2, orderNumber);
							}
							
							// ページのオフセットに移動値を加算
							// 面付けされているページ分だけループさせる
							for(int pageIndex = 0; pageIndex < sectionPageSetting.getSectionPage(i).sizeAssignedPage(); pageIndex++) {
								if(sectionPageSetting.getSectionPage(i).getAssignedPage(pageIndex).getIsBlankPage() == false) {
									sectionPage = sectionPageSetting.getSectionPage(i);

									// 移動する量の座標を取得
									XYPair offPair = sectionPage.getAssignedPage(pageIndex).getOffset();
									if(offPair == null) {
										offPair = new XYPair(0.0, 0.0);
									}
									offPair.setXpoint(offPair.getXpoint() + mOffsetAdjustmentModel.getMOffsetX());
									offPair.setYpoint(offPair.getYpoint() + mOffsetAdjustmentModel.getMOffsetY());
									
									// The same XYPair instance is set on the root page and on the
									// linked page at the same slot index, so both files receive
									// identical values.
									sectionPage.getAssignedPage(pageIndex).setOffset(offPair);
									if (sectionPage2 != null) {
										sectionPage2.getAssignedPage(pageIndex).setOffset(offPair);
									}
								}
							}
						}
					}
					// sectionPage is reset for each target and is set only when a matching
					// non-blank slot was shifted, so unmatched or all-blank targets are recorded
					// here.
					if (sectionPage == null) {
						offestAdjustmentData.setOrderNumber(targetOrderNumber);
					}
				}
				// 調整できなかったページがあれば
				if(offestAdjustmentData.getOrderNumberList().size() > 0) {
					offestAdjustmentList.add(offestAdjustmentData);
				}
			}
		}
		// セクションごとの調整データを登録
		mOffestAdjustmentListMap.put(sectionProperty.getSectionName(), offestAdjustmentList);
		
		// セクションXMLファイル書き込み
		XMLManagerForSection sectionMgr = new XMLManagerForSection();
		// Writes the root section back to its file, then each linked section to the file at the
		// same index as its property.
		sectionMgr.write(sectionProperty, secXmlFileUuR);
		for(int i = 0; i < sectionPropertyListUuR.size(); i++) {
			sectionMgr.write(sectionPropertyListUuR.get(i), secXmlFilesUuRs.get(i));
		}
	}
	
	/**
	 * Sends one Update request covering all the given paths, each with Overwrite; a synchronize
	 * event targeting pageorderlist.xml is added only when sectionName is the root section, and
	 * otherwise empty strings are sent.
	 */
	private void updateFile(List<String> pathList, String sectionName) throws Exception {
		if (pathList.isEmpty()) {
			return;
		}
		String[] path = pathList.toArray(new String[0]);
		int pathSize = path.length;
		
		RequestData req = createRequestDataSeed("Update", path);
		
		String[] processType = new String[pathSize];
		String[] eventType = new String[pathSize];
		String[] eventTarget = new String[pathSize];
		
		for (int i = 0; i < pathSize; i++) {
			processType[i] = "Overwrite";
			if(sectionName.equals(mSec0SectionName)){
				eventType[i] = "synchronize";
				eventTarget[i] = "pageorderlist.xml";
			} else {
				eventType[i] = "";
				eventTarget[i] = "";
			}
		}
		req.set_ProcessType(processType);
		req.set_EventType(eventType);
		req.set_EventTarget(eventTarget);
		
		// 操作ログ
		String[] arg = new String[0];
		String[] pageNumArray = new String[0];

		// The target orders are sorted and turned into strings for the log, e.g. [5, 2] becomes
		// ["2", "5"], and only the first element of the formatted result is logged.
		Integer[] targetPageList = mOffsetAdjustmentModel.getMTargetPageList().toArray(new Integer[0]);
		Arrays.sort(targetPageList);
		List<String> tmp = new ArrayList<String>();
		for(int i = 0; i < targetPageList.length; i++) {
			tmp.add(targetPageList[i].toString());
		}
		pageNumArray = tmp.toArray(new String[0]);
		arg = OperationLogUtility.makeAdditionalInfoString(pageNumArray);
		
		String srcResource = sectionName;
		String optType = "Offset Ajustment";
		String[] additionalInfo = new String[] {srcResource , arg[0]};
		// The default label is stored in the field, so later updates in the same run reuse it.
		if(mResource == null) mResource = "Offset Ajustment";
		RlxLog log = GatekeeperAccessor.createOperationLog(
			OperationLogConstant.OPERATION_CATEGORY_JOB,
			mJobName,
			srcResource,
			mResource, // operation
			additionalInfo,
			optType);
		req.set_Log(log);
		
		// A "Failed" status is logged and thrown as IllegalStateException, which makes run abort.
		ResponseData res = mGatekeeper.gatekeeperAccessor(req, mGatekeeperUrl);
		if ("Failed".equals(res.getM_Status())) {
			String message = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(new LogMessage(message, "updateFile", CLASS_NAME));
			throw new IllegalStateException(message);
		}
	}
	
	/**
	 * Single-path form of the update: it builds one Overwrite entry and the same operation log as
	 * the list form.
	 */
	private void updateFile(String filePath, String sectionName) throws Exception {
		RequestData req = createRequestDataSeed("Update", filePath);
		String[] processType = new String[1];
		String[] eventType = new String[1];
		String[] eventTarget = new String[1];
		processType[0] = "Overwrite";
		req.set_ProcessType(processType);
		if(sectionName.equals(mSec0SectionName)) {
			eventType[0] = "synchronize";
			req.set_EventType(eventType);
			eventTarget[0] = "pageorderlist.xml";
			req.set_EventTarget(eventTarget);
		} else {
			eventType[0] = "";
			req.set_EventType(eventType);
			eventTarget[0] = "";
			req.set_EventTarget(eventTarget);
		}
		
		// 操作ログ
		String[] arg = new String[0];
		String[] pageNumArray = new String[0];
		
		String srcResource = sectionName;
		Integer[] targetPageList = mOffsetAdjustmentModel.getMTargetPageList().toArray(new Integer[0]);
		Arrays.sort(targetPageList);
		List<String> tmp = new ArrayList<String>();
		for(int i = 0; i < targetPageList.length; i++) {
			tmp.add(targetPageList[i].toString());
		}
		pageNumArray = tmp.toArray(new String[0]);
		arg = OperationLogUtility.makeAdditionalInfoString(pageNumArray);
		
		String optType = "Offset Ajustment";
		String[] additionalInfo = new String[] {sectionName,arg[0]};
		if(mResource == null) mResource = "Offset Ajustment";
		RlxLog log = GatekeeperAccessor.createOperationLog(
			OperationLogConstant.OPERATION_CATEGORY_JOB,
			mJobName,
			srcResource,
			mResource, // operation
			additionalInfo,
			optType);
		req.set_Log(log);
		
		ResponseData res = mGatekeeper.gatekeeperAccessor(req, mGatekeeperUrl);
		if ("Failed".equals(res.getM_Status())) {
			String message = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(new LogMessage(message, "updateFile", CLASS_NAME));
			throw new IllegalStateException(message);
		}
	}

	/**
	 * Locks all paths in one request, records the resulting user locks through addUserLocks, and
	 * returns the temporary paths in the order the gatekeeper gives them.
	 */
	private String[] lockFile(String[] filePath) throws Exception {
		RequestData req = createRequestDataSeed("Lock", filePath);
		ResponseData res = mGatekeeper.gatekeeperAccessor(req, mGatekeeperUrl);
		addUserLocks(res);
		return res.getM_TmpPath();
	}
	
	/**
	 * ファイルロックをかける
	 * @param path ロックをかける対象ファイル
	 * @return ロックされたファイルパス
	 */
	protected String lockFile(String path) throws Exception {
		RequestData req = createRequestDataSeed("Lock", path);
		ResponseData res = mGatekeeper.gatekeeperAccessor(req, mGatekeeperUrl);
		addUserLocks(res);
		return res.getM_TmpPath()[0];
	}
	
	/**
	 * An empty list is returned as is without calling the gatekeeper; otherwise the result is a
	 * fixed-size list backed by the returned array.
	 */
	private List<String> lockFile(List<String> pathList) throws Exception {
		if (pathList.isEmpty()) {
			return pathList;
		}
		String[] path = pathList.toArray(new String[0]);
		return Arrays.asList(lockFile(path));
	}
	
	/**
	 * Unlock failures, whether a "Failed" status or an exception, are only logged as warnings and
	 * never thrown.
	 */
	private void unlockFile(String[] filePath) {
		RequestData req = createRequestDataSeed("Unlock", filePath);
		try {
			ResponseData res = mGatekeeper.gatekeeperAccessor(req, mGatekeeperUrl);
			if ("Failed".equals(res.getM_Status())) {
				String message = "return failed from gatekeeper";
				LoggerHolder.getLogger().warning(new LogMessage(message, "unlockFile", CLASS_NAME));
			}
		}
		catch (Exception e) {
			String message = "caught Exception by Gatekeeper";
			LoggerHolder.getLogger().warning(new LogMessage(message, "unlockFile", CLASS_NAME));
		}
	}
	
	/**
	 * ファイルをアンロックする
	 * @param filePath アンロックするファイル
	 */
	protected void unlockFile(String filePath) {
		RequestData req = createRequestDataSeed("Unlock", filePath);
		try {
			ResponseData res = mGatekeeper.gatekeeperAccessor(req, mGatekeeperUrl);
			if ("Failed".equals(res.getM_Status())) {
				String message = "return failed from gatekeeper";
				LoggerHolder.getLogger().warning(new LogMessage(message, "unlockFile", CLASS_NAME));
			}
		}
		catch (Exception e) {
			String message = "caught Exception by Gatekeeper";
			LoggerHolder.getLogger().warning(new LogMessage(message, "unlockFile", CLASS_NAME));
		}
	}
	
	/**
	 * An empty list sends no unlock request.
	 */
	private void unlockFile(List<String> pathList) {
		if (pathList.isEmpty()) {
			return;
		}
		String[] path = pathList.toArray(new String[0]);
		unlockFile(path);
	}
	
	/**
	 * Builds the common part of every gatekeeper request: sender ID and IP, request type, and a
	 * fresh copy of the target paths.
	 */
	private RequestData createRequestDataSeed(String type, String[] tmpPath) {
		RequestData rd = new RequestData();
		rd.set_SenderID(mSenderID);
		rd.set_SenderIP(mSenderIP);
		rd.set_Type(type);
		
		String[] targetPath = new String[tmpPath.length];
		for (int i = 0; i < targetPath.length; i++) {
			targetPath[i] = tmpPath[i];
		}
		rd.set_TargetPath(targetPath);
		
		return rd;
	}
	
	/**
	 * Single-path form of the request builder, with a one-element target path array.
	 */
	private RequestData createRequestDataSeed(String type, String tmpPath) {
		RequestData rd = new RequestData();
		rd.set_SenderID(mSenderID);
		rd.set_SenderIP(mSenderIP);
		rd.set_Type(type);
		
		String[] targetPath = new String[1];
		targetPath[0] = tmpPath;
		rd.set_TargetPath(targetPath);
		
		return rd;
	}
	
	/**
	 * The path must be a valid URL, otherwise the URL constructor throws before any download
	 * starts.
	 */
	private File getFile(String filePath) throws Exception {
		return FileMgr.getResource(new URL(filePath));
	}
	
	/**
	 * Downloads each path in order, so the result lines up index by index with the path list.
	 */
	private List<File> getFile(List<String> filePathList) throws Exception {
		List<File> fileList = new ArrayList<File>();
		if (filePathList.isEmpty()) {
			return fileList;
		}
		for (int i = 0; i < filePathList.size(); i++) {
			File file = getFile(filePathList.get(i));
			fileList.add(file);
		}
		return fileList;
	}

	/**
	 * Passes true as the third argument of putResource, and a false result is turned into an
	 * exception so run aborts.
	 */
	private void putFile(String filePath, File file) throws Exception {
		boolean result = FileMgr.putResource(new URL(filePath), file , true);
		if (!result) throw new IllegalStateException("failed to put resource");
	}
	
	/**
	 * Pairs each path with the file at the same index, so fileList must be at least as long as
	 * filePathList.
	 */
	private void putFile(List<String> filePathList, List<File> fileList) throws Exception {
		if (filePathList.isEmpty()) {
			return;
		}
		for (int i = 0; i < filePathList.size(); i++) {
			putFile(filePathList.get(i), fileList.get(i));
		}
	}

	/**
	 * Returns the live map rather than a copy, so changes made by the caller are seen by later
	 * runs.
	 */
	public Map<String, List<OffestAdjustmentData>> getOffestAdjustmentListMap() {
		return mOffestAdjustmentListMap;
	}
}
