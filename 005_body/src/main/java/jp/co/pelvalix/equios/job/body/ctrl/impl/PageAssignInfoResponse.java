/*
 * Prepares a page assignment without applying it. run locks the job's doc list and reads the root
 * section (section 0) and linked section names from it. It then locks their section XML and
 * surface list XML files and builds a PageAssignTable from section 0's layouts and ordering and
 * the assign condition. Sections whose imposition type is CombineSection are unlocked again and
 * left out of the temporary section URL list. setArgumentList must be called before run;
 * afterwards the getters expose the URLs and the table list kept in inherited fields. If no table
 * is built, the queued locks are released; otherwise they stay held after run returns.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignTable;
import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignerExecutor;
import jp.co.pelvalix.equios.job.body.logic.AssignLayoutList;
import jp.co.pelvalix.equios.job.body.logic.SectionInfoUtility;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;

/**
 * ページ割り付け・取消処理の情報を作成するレスポンス
 * 
 *
 */
public class PageAssignInfoResponse extends PageAssignResponse {


	/**
	 * クラス名
	 */
	private static final String CLASS_NAME = "PageAssignInfoResponse";
	
	
	/**
	 * Sectionのファイルパスリスト（セクション０以外)
	 */
	private List<String> mSurfacelistXmlUrlList = new ArrayList<String>();
	
	
	/**
	 * Section0のファイルパス
	 */
	private List<String> mSec0SurfaceListXmlList = new ArrayList<String>();

	/**
	 * 割り付け機能がキャンセルされたかの判定
	 */
	private boolean mIsCancel = false;
	
	
	/**
	 * セクションXML一時ファイルパスを取得
	 * @return セクションXML-URLリスト
	 */
	 public List<String> getSectionXmlUrlList() {
		// Returns the inherited list itself. run fills it with the temporary section XML paths of
		// non-combined sections, in mSectionNameList order.
		return mTmpSecUrlList;
	}

	 /**
		 * Section0のセクションXML一時ファイルパスを取得
	 * @return Section0のセクションXML一時-URL
	 */
	 public String getSec0SectionXmlUrl() {
	 		// Temporary path of section 0's section XML, set by run after locking.
	 		return mSec0TmpSecUrl;
	}

	/**
	 * surfacelit.xmlのパスを取得
	 * 
	 * @return surfacelistXmlUrlList
	 */
	public List<String> getSurfaceListXmlUrlList() {
		// The section 0 list wins whenever it has any entry. The other sections' list is returned
		// only when section 0 yields no surface list path, or before run has filled either list.
		if (!mSec0SurfaceListXmlList.isEmpty()) {
			return mSec0SurfaceListXmlList;
		} else {
			return mSurfacelistXmlUrlList;
		}
	}
	
	/**
	 * Docllist.xmlのファイルパスを取得
	 * 
	 * @return mTmpDocListUrl mTmpDocListUrl
	 */
	public String getDocListXmlUrl() {
		// Set when run locks the doc list. It stays set even if the assignment fails and the doc
		// list is unlocked again.
		return mTmpDocListUrl;
	}
	/**
	 * ページ割り付け結果
	 */
	public List<PageAssignTable> getPageAssignTableList() {
		// Returns the inherited list itself; run appends one table for each successful assembly.
		return mPageAssignTableList;
	}

	/**
	 * 割り付け機能がキャンセルされたかの判定
	 */
	public boolean isCancel() {
		// Always false after construction: mIsCancel is private and nothing in this class assigns
		// it.
		return mIsCancel;
	}

	/**
	 * 引数の設定
	 * 
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse#setArgumentList(java.util.List)
	 * 
	 */
	public void setArgumentList(List argument_list_p) {

		// Arguments are positional: 0 server URL, 1 sender ID, 2 sender IP, 3 jobroot name, 4 job
		// name, 5 product name, 6 AssignCondition, 7 PageAssignDataInterface.
		int index = 0;
		// サーバーURL
		mServerUrl = (String) argument_list_p.get(index++);
		// セッションID
		mSenderID = (String) argument_list_p.get(index++);
		// IPアドレス
		mSenderIP = (String) argument_list_p.get(index++);
		// ジョブルート
		mJobRootName = (String) argument_list_p.get(index++);
		// ジョブ名
		mJobName = (String) argument_list_p.get(index++);
		// プロダクト名
		mProductName = (String) argument_list_p.get(index++);
		// ページ割り付け処理条件
		mAssignCondition = (AssignCondition) argument_list_p.get(index++);
		// ページ割り付け情報
		mPageAssignDataIF = (PageAssignDataInterface) argument_list_p.get(index++);

		// Derived here, so run must not be called before this method.
		mGatekeeperUrl = mServerUrl + WebDAVFolderStructure.getDbPath();
	}

	/**
	 * 実行
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse#run()
	 * 
	 */
	public void run() {

		// Declared before the try so the cleanup after it can see which paths were queued for
		// locking.
		File sec0SectionFile = null;
		List<String> secTmpPathList = new LinkedList<String>();
		List<String> secSurfaceListPathList = new LinkedList<String>();
		List<String> allSectionXmlPathList = new LinkedList<String>();
		List<String> allSurfaceListXmlPathList = new LinkedList<String>();
		List<String> lockFilePathList = new LinkedList<String>();
		List<String> apolicyTempPathList = new LinkedList<String>();
		List<String> debugFileList = new LinkedList<String>();
		List<String> combineXmlFileList = new LinkedList<String>();
		// Keyed by section name, giving each section's cached file and temporary path.
		Map<String,FileMapData> fileMap = new HashMap<String,FileMapData>();
		
		List<File> sectionFileList = null;
		
		// Original doc list URL. It is also the address unlocked when no table is produced.
		String tmpUrl = mServerUrl
				+ WebDAVFolderStructure.getJobJobrootPath()
				+ '/' + mJobRootName
				+ '/'
				+ JobFolderStructure.getDoclistXmlPath(mJobName);
		
		String sec0SectionFilePath = null; 

		try {
			// docllist.xmlをロック
			mTmpDocListUrl = lockFile(tmpUrl);

			// docllist.xmlを読み込み(プロダクト固有情報を取得する）
			ProductProperty productProperty = getProductProperty();

			// セクション名
			mSec0SectionName = productProperty.getRootSectionName();
			
			// Despite its name, this list holds section names: section 0 first, then each linked
			// section. It serves as the key list for surface list lookup and file mapping.
			secSurfaceListPathList.add(mSec0SectionName);
			
			// セクション以下のSurfaceListXmlのパスリストを作成
			for (int i = 0; i < productProperty.sizeSectionLink(); i++) {
				String sectionName = productProperty.getSectionLink(i).getSectionName();
				
				//mSectionNameListにはセクションのみ登録
				mSectionNameList.add(sectionName);
				secSurfaceListPathList.add(sectionName);
			}
			
			
			// セクション0のセクション情報ファイル名を作成 
			sec0SectionFilePath = mServerUrl
						+ WebDAVFolderStructure.getJobJobrootPath()
						+ '/' + mJobRootName
						+ '/'
						+ JobFolderStructure.getSectionXmlPath(mJobName, mProductName, mSec0SectionName);
			//セクション0のautoption用情報ファイル名をセクションパスリストに登録
			secTmpPathList.add(mServerUrl
						+ WebDAVFolderStructure.getJobJobrootPath()
						+ '/' + mJobRootName
						+ '/'
						+ JobFolderStructure.getAutopilot4sectionXmlPath(mJobName, mProductName, mSec0SectionName));
				
			// セクション以下のセクション情報と制作支援情報のファイル名を作成
			for (int i = 0; i < mSectionNameList.size(); i++) {
				// セクション情報のファイル名と制作支援情報のファイル名をセクションパスリストに登録
				allSectionXmlPathList.add(mServerUrl
							+ WebDAVFolderStructure.getJobJobrootPath()
							+ '/' + mJobRootName
							+ '/'
							+ JobFolderStructure.getSectionXmlPath(mJobName, mProductName, mSectionNameList.get(i)));
				// Autopilot paths are added in the same order as the names in
				// secSurfaceListPathList (section 0 first), and the two lists are passed together
				// below.
				secTmpPathList.add(mServerUrl
							+ WebDAVFolderStructure.getJobJobrootPath()
							+ '/' + mJobRootName
							+ '/'
							+ JobFolderStructure.getAutopilot4sectionXmlPath(mJobName, mProductName, mSectionNameList.get(i)));
			}
			
			// autopilot4section.xmlを取得
			List<AutoPilot4Section> apolicyFileList = getAutopilot4section(secTmpPathList, secSurfaceListPathList);
			
			// surfacelist.xmlを取得
			allSurfaceListXmlPathList = getSurfaceListPathList(apolicyFileList, secSurfaceListPathList);
			
			// sec0とすべてのセクションのsectionXmlのパスをlockPathに登録
			lockFilePathList.add(sec0SectionFilePath);
			// Lock order: section 0's section XML, each linked section's XML, then every surface
			// list XML.
			lockFilePathList.addAll(allSectionXmlPathList);
			
			// 全てのsurfacelist.xmlをlockFilePathListに追加
			lockFilePathList.addAll(allSurfaceListXmlPathList);
			
			
			// xmlファイルをロック
			List<String> lockedFilePathList = lockFile(lockFilePathList);
			
			// 結果をセクション名と結び付けたMap型に置き換え
			sectionFileList = getFile(lockedFilePathList);
			// The locked paths, their files and the section names are combined into a map per
			// section.
			fileMap = getFileMap(secSurfaceListPathList, sectionFileList, lockedFilePathList);
			
			
			// 必要なsection0xmlのデータを取得
			sec0SectionFile = fileMap.get(mSec0SectionName).getSecCacheFile();	
			
			// セクション0のsection.xmlをParse
			SectionProperty sectionProperty = readSectionProperty(sec0SectionFile);
			
			// 結合指定されているセクション情報があるか否かを確認
			List<String> combineSectionList = new LinkedList<String>();
			// Element i of the returned list is matched to mSectionNameList.get(i), so both are
			// taken to be in the same order.
			List<SectionProperty> sectionPropertyList = readSectionProperty(fileMap, mSectionNameList);
			for (int i = 0; i < sectionPropertyList.size(); i++) {
				SectionProperty sectionProp = sectionPropertyList.get(i);
				if (sectionProp.getImpositionType().equals("CombineSection")) {
					// mSectionNameListから結合セクションをaddしていく
					combineSectionList.add(mSectionNameList.get(i));
				}
			}
			
			// 結合指定があった場合はlockを外す
			if (!combineSectionList.isEmpty()) {
				// The section XML and surface list files of combined sections are unlocked right
				// away and left out of the temporary path list below.
				List<String> unlockXMLFileList = new LinkedList<String>();
				List<String> unlockSurfaceList = new LinkedList<String>();
				for (int i = 0; i < combineSectionList.size(); i++) {
					unlockXMLFileList.add(mServerUrl
								+ WebDAVFolderStructure.getJobJobrootPath()
								+ '/' + mJobRootName
								+ '/'
								+ JobFolderStructure.getSectionXmlPath(mJobName, mProductName, combineSectionList.get(i)));
				}
				//unlock対象となるsurfacelist.xmlのパスを取得
				unlockSurfaceList.addAll(getSurfaceListPathList(apolicyFileList, combineSectionList));
				
				// surfacelist.xmlのパスをunlockリストに追加
				unlockXMLFileList.addAll(unlockSurfaceList);
				
				// ロック解除
				unlockFile(unlockXMLFileList);
				
			}
			
			// 一時フォルダに取得したファイル名をパスリストに設定(セクション作成時に使う)
			mSec0TmpSecUrl = fileMap.get(mSec0SectionName).getSecTempPath();
			// For sections A, B and C with B combined, mTmpSecUrlList receives the temporary paths
			// of A and C only.
			for (int i = 0; i < mSectionNameList.size(); i++) {
				String sectionName = mSectionNameList.get(i);
				boolean check = false;
				
				for (int j = 0; j < combineSectionList.size(); j++) {
					if (combineSectionList.get(j).equals(sectionName)) {
						check = true;
						break;
					}
				}
				if (check == false) {
					mTmpSecUrlList.add(fileMap.get(sectionName).getSecTempPath());
				}
			}
			
			// 公開用パラメータパス追加
			List<String> secSec0Name = new LinkedList<String>();
			secSec0Name.add(mSec0SectionName);
			
			// sec0のsurfacelistURLセット
			mSec0SurfaceListXmlList = getSurfaceListPathList(apolicyFileList, secSec0Name);
			// セクション0以外のsurfacelist.xmlのURLリストを格納
			mSurfacelistXmlUrlList = getSurfaceListPathList(apolicyFileList, mSectionNameList);
			
			// Cleared here so that a failure in the assembly steps below leaves it null and
			// triggers the unlock after the try.
			mPageAssignTable = null;
			
			// 割り付けインターフェースの作成
			PageAssignerExecutor assignerExecutor = new PageAssignerExecutor();
			// 割り付けコンディションの設定
			convertAssignCondition(sectionProperty);
			// 割り付けパターンの設定
			AssignLayoutList layoutlist = new AssignLayoutList(sectionProperty);
			// The layout list is built from section 0's properties after the condition has been
			// converted.
			assignerExecutor.setLayoutList(layoutlist);
			
			// 最終的なリストを生成
			List<File> apolicyList = new ArrayList<File>();
			
			List orderingList = createAssignOrderList(sectionProperty);
			// アセンブルの実行
			assignerExecutor.setCondition(mAssignCondition);
			assignerExecutor.setOrderList(orderingList);
			// The executor receives the condition and the ordering from section 0 before the table
			// is created.
			mPageAssignTable = (PageAssignTable)assignerExecutor.creataPageAssignInfo();
		}
		catch (Exception e) {
			// The exception is only printed; the outcome is judged by whether mPageAssignTable is
			// null.
			e.printStackTrace();
		}
		
		if (mPageAssignTable == null) {
			
			// 失敗していたらlockをはずしておく
			if (!lockFilePathList.isEmpty()) {
				// Releases every path queued for locking so no section or surface list lock
				// remains held.
				unlockFile(lockFilePathList);
			}
		} else {
			// アセンブルに成功した場合はリストに加える
			mPageAssignTableList.add(mPageAssignTable);
		}
		
		// アセンブルに失敗していたらDocList.xmlをUNLOCK
		if (mPageAssignTableList.size() == 0) {
			// The doc list is unlocked only when no table has been collected and its lock
			// succeeded, using the original URL.
			if (null != mTmpDocListUrl) {
				unlockFile(tmpUrl);
			}
		}
	
	} // run END

	/**
	 * ページ割り付け条件の開始ページが結合である場合に変換する
	 * 
	 * @param sectionProperty セクション情報
	 * @throws Exception
	 */
	private void convertAssignCondition(SectionProperty sectionProperty) throws Exception {
		// ページ数の位置合わせ部分の調整
		int endPageNo = -1;
		// The range length is kept as end minus start; for example, start 3 and end 6 give 3.
		// getStartPageNo must be non-null whenever an end page is set.
		if (mAssignCondition.getEndPageNo() != null) {
			endPageNo = mAssignCondition.getEndPageNo().intValue() - mAssignCondition.getStartPageNo().intValue();
		}
		
		int startPageNo = -1;
		
		// A condition naming a section other than section 0 has its start treated as a sequence
		// number within that section and replaced by that page's order number. For example, if
		// that maps to 17 with a length of 3, the end becomes 20.
		if (!mAssignCondition.getSectionName().equals(sectionProperty.getSectionName())) {
			// スタートページの再入力が必要な場合は取得する
			int pageNo = this.getStartPageOrderNumber(mAssignCondition.getSectionName(), mAssignCondition.getStartPageNo());
			
			// 変換した場合は変換後の値を挿入する
			if (pageNo != -1) {
				mAssignCondition.setStartPageNo(pageNo);
			}
			
			// スタートページを変更した場合は終了ページを修正する
			startPageNo = pageNo;
		} else {
			// 結合セクションの変換が行われていない場合は元の開始ページを残す
			startPageNo = mAssignCondition.getStartPageNo().intValue();
		}
		
		// -1 means no end page was given, so none is set.
		if (endPageNo != -1) {
			mAssignCondition.setEndPageNo(startPageNo + endPageNo);
		}
		
	}

	/**
	 * 指定セクションで連番指定されたページのページナンバーを返す
	 * 
	 * @param sectionName セクション名
	 * @param sequenceNo 結合セクション指定時の開始ページのPage連番
	 * @return 開始ページのページナンバー
	 * @throws Exception
	 */
	private int getStartPageOrderNumber(String sectionName, int sequenceNo) throws Exception {
		// Fetches the section's section XML directly by its job URL, without taking a lock, then
		// returns the order number of the page found at the given total order.
		File sectionFile = getFile(mServerUrl
					+ WebDAVFolderStructure.getJobJobrootPath()
					+ '/' + mJobRootName
					+ '/'
					+ JobFolderStructure.getSectionXmlPath(mJobName, mProductName, sectionName));
		
		// セクションXMLをロード
		SectionProperty sectionProperty = readSectionProperty(sectionFile);
		
		// 対象セクションから連番にて指定されたスパインを取得
		return SectionInfoUtility.findSectionPageByTotalOrd(sectionProperty, sequenceNo).getPageOrderNumber();
	}

}
