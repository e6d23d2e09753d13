/*
 * Collects what is needed to assign blank pages to a product. The root section (Sec0) and each
 * linked section are read from the product XML. The section XMLs and their surfaceList.xml files
 * are locked, then fetched and parsed. Sections whose imposition type is CombineSection are
 * unlocked again and left out of the returned URL list. A PageAssignTable is built from the Sec0
 * section property. setArgumentList must run before run, because run builds every path from the
 * server, job root, job and product names that it stores. If no table results, every file queued
 * for locking is unlocked.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignTable;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;

/**
 * 白紙のページ割付を行うための情報を収集するIJobResponse実装クラス
 *
 */
public class BlankAssignInfoResponse extends PageAssignResponse {

	private static final String CLASS_NAME = "BlankAssignInfoResponse";

	/** 各セクションのsurfaceList.xmlパスリスト */
	private List<String> mSurfacelistXmlUrlList;

	/** Sec0セクションのsurfaceList.xmlパスリスト */
	private List<String> mSec0SurfaceListXmlList;


	/**
	 * コンストラクタ
	 */
	public BlankAssignInfoResponse() {
		// Both lists start empty, so if run fails before they are reassigned, callers see empty
		// lists rather than null.
		this.mSurfacelistXmlUrlList = new ArrayList<String>();
		this.mSec0SurfaceListXmlList = new ArrayList<String>();
	}

	/**
	 * 結合セクション以外のセクションの一時セクションXmlURLリストを返します
	 *
	 * @return セクションXmlURLリスト
	 */
	public List<String> getSectionXmlUrlList() {
		// Returns the inherited list itself, not a copy. run fills it only with temporary section
		// URLs of sections that are not CombineSection, so it stays empty until run gets that far.
		return this.mTmpSecUrlList;
	}

	/**
	 * Sec0セクションの一時セクションXmlURLを返します
	 *
	 * @return セクションXmlURL
	 */
	public String getSec0SectionXmlUrl() {
		// Set by run from the Sec0 entry of the fetched file map. It is only as current as the
		// last run.
		return this.mSec0TmpSecUrl;
	}

	/**
	 * ページ割付情報を返します.<br>
	 *
	 * @return 上記結果
	 */
	public PageAssignTable getPageAssignTable() {
		// run resets this to null at its start and sets it only as its final step, so null here
		// means the run failed or has not finished.
		return this.mPageAssignTable;
	}


	/**
	 * 引数を設定する
	 *
	 * @param args 設定する引数のリスト
	 */
	@Override
	public void setArgumentList(List args) {

		// ===========================
		// 引数の設定
		// ===========================
		this.mServerUrl = (String) args.get(0);
		// Arguments are positional with no size check: server URL, sender ID, sender IP, job root
		// name, job name, product name, then the page number map at index 6. Fewer than seven
		// elements makes get throw.
		this.mSenderID = (String) args.get(1);
		this.mSenderIP = (String) args.get(2);
		this.mJobRootName = (String) args.get(3);
		this.mJobName = (String) args.get(4);
		this.mProductName = (String) args.get(5);
		this.mPageNumberList = (Map) args.get(6);
		// The gatekeeper URL is derived by appending the WebDAV database path to the server URL.
		this.mGatekeeperUrl = this.mServerUrl + WebDAVFolderStructure.getDbPath();
	}


	/**
	 * スレッド本体.<br>
	 * ここで処理を行います.<br>
	 * <br>
	 */
	@Override
	public void run() {
		// Cleared first so that the null check after the try block reliably detects a failed run.
		mPageAssignTable = null;
		List<String> lockUrl = new LinkedList<String>();
		List<String> tmpSectionNameList = new LinkedList<String>();
		List<String> tmpSectionXmlList = new LinkedList<String>();
		List<String> tmpAutopilot4sectionXmlList = new LinkedList<String>();
		List<String> lockedUrlList = new LinkedList<String>();
		List<String> unlockUrlList = new LinkedList<String>();
		Map<String, PageAssignResponse.FileMapData> autopilot4SecXML = new HashMap<String, PageAssignResponse.FileMapData>();
		List autopilot4section = new LinkedList();
		SectionProperty sec0TmpSecProperty = null;

		try{
			// =========
			// 1)商品XMLをパースしSec0セクション情報を取得する
			// =========
			ProductProperty productProperty = getProductProperty();
			this.mSec0SectionName = productProperty.getRootSectionName();
			int num = productProperty.sizeSectionLink();
			// Sec0 is placed first in tmpSectionNameList, ahead of the linked sections. The
			// autopilot4section path list below is built in the same order, so index k in one list
			// matches index k in the other.
			tmpSectionNameList.add(this.mSec0SectionName);
			for(int i = 0; i < num; i++){
				String sectionName = productProperty.getSectionLink(i).getSectionName();
				this.mSectionNameList.add(sectionName);
				tmpSectionNameList.add(sectionName);
			}


			// =========
			// 2)Sec0, Secn~セクションファイルのロック
			// =========
			// Sec0セクションXML
			String sec0SectionXmlPath = mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobRootName + '/' + JobFolderStructure.getSectionXmlPath( mJobName, mProductName, mSec0SectionName );
			// The Sec0 section XML path is kept apart from tmpSectionXmlList so that it can be
			// locked without appearing among the per-section paths.
			tmpAutopilot4sectionXmlList.add(mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobRootName + '/' + JobFolderStructure.getAutopilot4sectionXmlPath( mJobName, mProductName, mSec0SectionName));

			// 各セクションXMLのパスリスト
			for( int i = 0; i < mSectionNameList.size(); i++ ){
				String sectionXmlPath = mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobRootName + '/' + JobFolderStructure.getSectionXmlPath( mJobName, mProductName, mSectionNameList.get(i) );
				tmpSectionXmlList.add(sectionXmlPath);
				tmpAutopilot4sectionXmlList.add(mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobRootName + '/' + JobFolderStructure.getAutopilot4sectionXmlPath( mJobName, mProductName, mSectionNameList.get(i) ) );
			}

			// The section names and the autopilot4section XML paths are passed together, aligned
			// by index, to resolve per-section autopilot data. That data is then used to derive
			// the surfaceList.xml paths.
			autopilot4section = getAutopilot4section(tmpAutopilot4sectionXmlList, tmpSectionNameList);

			// 各セクションのsurfaceList.xmlのパスリスト
			List<String> autopilot4SectionPood = new LinkedList<String>();
			autopilot4SectionPood = getSurfaceListPathList(autopilot4section, tmpSectionNameList);

			// ロック対象に、Sec0セクションXML、各セクションXML、surfaceList.xmlを含める
			lockUrl.add(sec0SectionXmlPath);
			lockUrl.addAll(tmpSectionXmlList);
			lockUrl.addAll(autopilot4SectionPood);

			// Only the URLs reported as locked are fetched and mapped by section name, so any
			// later lookup by name depends on that section's files having been locked.
			lockedUrlList = lockFile(lockUrl);

			// ======================================================
			// 3)Sec0, Secn~セクションファイルの取得、パース
			// ======================================================
			autopilot4SecXML = getFileMap(tmpSectionNameList, getFile(lockedUrlList), lockedUrlList);
			sec0TmpSecProperty = readSectionProperty(autopilot4SecXML.get(this.mSec0SectionName).getSecCacheFile());


			// =========
			// 4)セクション設定が結合の場合はロックを解除
			// =========
			List<String> impositionTypeCombineSectionNameList = new LinkedList<String>();
			// Element i of the parsed list is compared with mSectionNameList.get(i), so the parsed
			// properties are read in the same order as the section names.
			List<SectionProperty> secionPropertyList = readSectionProperty(autopilot4SecXML, this.mSectionNameList);
			for (int i=0; i < secionPropertyList.size(); i++) {
				if (secionPropertyList.get(i).getImpositionType().equals("CombineSection")) {
					impositionTypeCombineSectionNameList.add(mSectionNameList.get(i));
				}
			}

			// Example: with sections A, B and C where only B is CombineSection, the section XML
			// and surfaceList paths of B are unlocked, while those of A and C stay locked for the
			// page assignment.
			if( !impositionTypeCombineSectionNameList.isEmpty() ){

				for(int i=0; i<impositionTypeCombineSectionNameList.size(); i++){
					unlockUrlList.add(mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobRootName + '/' +JobFolderStructure.getSectionXmlPath( mJobName, mProductName, impositionTypeCombineSectionNameList.get(i)));
				}

				// surfaceListXMLもロック解除の対象にする
				unlockUrlList.addAll(getSurfaceListPathList(autopilot4section, impositionTypeCombineSectionNameList));

				unlockFile(unlockUrlList);
			}

			this.mSec0TmpSecUrl = autopilot4SecXML.get(this.mSec0SectionName).getSecTempPath();

			// Continuing the example, the loop adds the temporary URLs of A and C to
			// mTmpSecUrlList and skips B. The lookup is a linear scan over the combine list for
			// each section.
			for(int i = 0; i< mSectionNameList.size(); i++) {
				boolean isCombined = false;
				String sectionName = mSectionNameList.get(i);

				for(int j = 0; j<impositionTypeCombineSectionNameList.size(); j++){
					if(impositionTypeCombineSectionNameList.get(j).equals(sectionName)){
						isCombined = true;
						break;
					}
				}
				if(!isCombined){
					this.mTmpSecUrlList.add(autopilot4SecXML.get(sectionName).getSecTempPath());
				}
			}

			List<String> sectionNameList = new LinkedList<String>();
			sectionNameList.add(this.mSec0SectionName);

			// The surfaceList paths are recomputed for Sec0 alone and for all linked sections,
			// including combined ones, and stored on the response.
			mSec0SurfaceListXmlList = getSurfaceListPathList(autopilot4section, sectionNameList);
			mSurfacelistXmlUrlList = getSurfaceListPathList(autopilot4section, this.mSectionNameList);

		    // =========
			// 5)PageAssignTableを作成する
			// =========
			mPageAssignTable = createBlankAssignTable(sec0TmpSecProperty);
		} catch(Exception e) {
			// Any exception ends the try block early and leaves mPageAssignTable null, which
			// triggers the unlock below.
			e.printStackTrace();
		}

		// This is reached both after an exception and when createBlankAssignTable returns null. If
		// the failure happened before step 2, lockUrl is still empty.
		if (this.mPageAssignTable == null) {
			// =========
			// 失敗した場合はロック対象のファイルのロックを解除する
			// =========
			unlockFile(lockUrl);
		}
	}
}
