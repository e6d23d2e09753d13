/*
 * Moves a contiguous range of page orders in an imposition job onto another range of the same
 * length. For each pair it moves the first assigned page, the unoutputted mark and a zeroed proof
 * count from source to target in the affected section.xml files. It then recomputes the assignment
 * state of each surface entry in those sections' surface lists. run() drives the sequence: find
 * the affected sections (the root section from product.xml is always among them), lock their
 * section and surface list files in one gatekeeper request, edit and write the locked copies, send
 * Update requests grouped by event, and unlock. The three public check methods inspect a range
 * without locking. They share field caches of parsed pageorderlist, doclist, section and docpages
 * XML; run() resets every cache except the page order list.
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
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.logic.SectionInfoUtility;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.XMLManagerForOw;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ページ移動のレスポンスクラス
 */
public class MovePageResponse extends AbstractJobResponse {

	// クラス名
	private static final String CLASS_NAME = "MovePageResponse";

	/**
	 * These call arguments are set only by setArgumentList, from positions 0 to 10 of its list,
	 * and must be set before run() or the check methods that use the m-prefixed job fields.
	 */
	private String mServerURL; // gkのurl
	private String mSenderID; // 送信元ID
	private String mSenderIP; // 送信元IP
	private String mJobRoot; // ジョブルート
	private String mJobName; // ジョブ名
	private String mProductName; // 面付け名
	/**
	 * Page order numbers are 1-based and both ends of each range are inclusive; run() expands
	 * start..end into explicit lists, so source 3..5 becomes [3, 4, 5].
	 */
	private int mSourceStartPageOrderNumber; // 移動元ページのオーダー番号
	private int mSourceEndPageOrderNumber; // 移動元ページのオーダー番号
	private int mTargetStartPageOrderNumber; // 移動先ページのオーダー番号
	private int mTargetEndPageOrderNumber; // 移動先ページのオーダー番号
	/**
	 * Passed as the resource argument of the operation log attached to the first Update request in
	 * updateFile.
	 */
	private String mResource = null; // ログ用のidentifier

	// ジョブ中に複数回アクセスするので保持しておく
	private PageOrderList mPageOrderList = null;
	/**
	 * Loaded lazily by readDocListXml and reused afterwards; run() sets it back to null so each
	 * run reads the document list again.
	 */
	private DocList mDocList = null;

	// 処理ブロック間での連携のために保持しておく
	private Map<String, SectionProperty> mSectionPropertyMap = new HashMap<String, SectionProperty>();
	/**
	 * Keyed by the full docpages.xml URL and filled by readDocPagesXml; updateSurfacelistXml
	 * empties it when it finishes a section, so later reads fetch the files again.
	 */
	private Map<String, DocPages> mDocPagesMap = new HashMap<String, DocPages>();
	/**
	 * Root section name taken from product.xml at the start of run(); it decides which section is
	 * always locked, which SectionPage copies are edited directly, and how update events are
	 * grouped.
	 */
	private String mSec0SectionName = null;

	/**
	 * 出力済ページのオーダ番号をチェック
	 * 
	 * @param jobRoot
	 * @param jobName
	 * @param productName
	 * @param startPageOrderNumber
	 * @param endPageOrderNumber
	 * @return 出力済みのページオーダ番号リスト
	 */
	public List<String> checkProofPageOrder(String jobRoot, String jobName, String productName,
			int startPageOrderNumber, int endPageOrderNumber) {

		// Orders are looked up in pageorderlist.xml at index order - 1, so for start 3 and end 5
		// the entries at indexes 2, 3 and 4 give the section names whose section.xml files are
		// read through the cache.
		String pageorderlistXmlPath = jobRoot + '/' + JobFolderStructure.getPageorderlistXmlPath(jobName);
		PageOrderList pageorderlist = readPageOrderListXml(pageorderlistXmlPath);
		List<String> pageOrderHasProofList = new ArrayList<String>();

		// Each order is added to the result at most once, so the list holds ascending order
		// numbers without duplicates.
		for (int pageOrderNumber = startPageOrderNumber; pageOrderNumber <= endPageOrderNumber; pageOrderNumber++) {

			// セクション名取得
			String sectionName = pageorderlist.getPageOrder(pageOrderNumber - 1).getSectionName();

			// section.xml読み込み
			String sectionXmlPath = jobRoot + '/' + JobFolderStructure.getSectionXmlPath(jobName, productName,
					sectionName);
			SectionProperty sectionProperty = readSectionXml(sectionXmlPath);

			// セクションページを読み込む
			SectionPage sectionPage = null;
			// Linear scan for the SectionPage whose page order number equals the current order;
			// the scan stops at the first match.
			for (int i = 0; i < sectionProperty.getSectionPageSetting().sizeSectionPage(); i++) {
				sectionPage = sectionProperty.getSectionPageSetting().getSectionPage(i);
				if (sectionPage.getPageOrderNumber().intValue() == pageOrderNumber) {
					break;
				}
			}

			// 出力チェックを判断
			// 1 : section.xml/SectionPage/pageProofChecking==OKの場合
			// 2 : 1以外の場合
			if (sectionPage.getPageProofChecking() != null && sectionPage.getPageProofChecking().equals("OK")) {
				// セクションページのpageProofChecking変数がOKの場合
				pageOrderHasProofList.add(String.valueOf(pageOrderNumber));

			} else {
				// Only the first AssignedPage counts; an order with no assignment, or with a blank
				// page first, is never reported unless pageProofChecking was already OK.
				if (sectionPage.sizeAssignedPage() == 0 || sectionPage.getAssignedPage(0).getIsBlankPage()) {
					// ページオーダに割り当てられていない場合
					continue;
				} else {
					// ページオーダに割り当てられている場合
					String documentName = sectionPage.getAssignedPage(0).getDocumentName();
					// The assigned page number is 1-based within its document, hence the
					// pageNumber - 1 index into docpages.xml below.
					int pageNumber = sectionPage.getAssignedPage(0).getPageNumber();

					// docpages.xmlの処理状態をチェックする
					String docPagesXmlPath = jobRoot + '/'
							+ JobFolderStructure.getDocpagesXmlPath(jobName, documentName);
					DocPages docPages = readDocPagesXml(docPagesXmlPath);
					PageProperty pageProperty = docPages.getPageProperty(pageNumber - 1);
					// A page that is running or being processed is always reported; otherwise it
					// is reported only when its document's doclist entry has status InProgress.
					if (!pageProperty.getIsRunning() && !pageProperty.getIsProcessing()) {
						// RIP、または印刷データ生成の処理中でない場合
						DocList doclist = readDocListXml(jobRoot + '/' + JobFolderStructure.getDoclistXmlPath(jobName));
						DocSummary[] summaries = doclist.getDocSummaryArray();
						for (DocSummary summary : summaries) {
							// The first summary whose file name matches decides; the break after
							// it stops the search whether or not the status matched.
							if (summary.getFileName().equals(documentName)) {
								if (summary.getStatus().equals("InProgress")) {
									// 文書がInProgressの場合はリストに加える
									pageOrderHasProofList.add(String.valueOf(pageOrderNumber));
								}
								break;
							}
						}
					} else {
						// RIPまたは印刷データ生成の処理中の場合
						pageOrderHasProofList.add(String.valueOf(pageOrderNumber));
					}
				}
			}
		}
		// Each entry is the decimal string of an order number, for example "12".
		return pageOrderHasProofList;
	}

	/**
	 * 割付済み、また空白設定済みのページオーダ番号を取得
	 * 
	 * @param jobRoot
	 * @param jobName
	 * @param productName
	 * @param startPageOrderNumber
	 * @param endPageOrderNumber
	 * @return List[0] 割付済みのページオーダ番号リスト
	 * @return List[1] 空白設定済みのページオーダ番号リスト
	 */
	public List<String>[] checkAssigendPageOrder(String jobRoot, String jobName, String productName,
			int startPageOrderNumber, int endPageOrderNumber) {

		// Unlike the proof check, this looks only at the first AssignedPage of each order and
		// reads no docpages or doclist files.
		String pageorderlistXmlPath = jobRoot + '/' + JobFolderStructure.getPageorderlistXmlPath(jobName);
		PageOrderList pageorderlist = readPageOrderListXml(pageorderlistXmlPath);
		List<String> pageOrderHasAssignedList = new ArrayList<String>();
		List<String> pageOrderHasBlankList = new ArrayList<String>();

		// Raw array of two lists; index 0 receives assigned non-blank orders and index 1 blank
		// orders, and an unassigned order lands in neither.
		List<String>[] pageOrderLists = new List[2];
		pageOrderLists[0] = pageOrderHasAssignedList;
		pageOrderLists[1] = pageOrderHasBlankList;

		for (int pageOrderNumber = startPageOrderNumber; pageOrderNumber <= endPageOrderNumber; pageOrderNumber++) {

			// セクション名取得
			String sectionName = pageorderlist.getPageOrder(pageOrderNumber - 1).getSectionName();

			// section.xml読み込み
			String sectionXmlPath = jobRoot + '/' + JobFolderStructure.getSectionXmlPath(jobName, productName,
					sectionName);
			SectionProperty sectionProperty = readSectionXml(sectionXmlPath);

			// セクションページを読み込む
			SectionPage sectionPage = null;
			for (int i = 0; i < sectionProperty.getSectionPageSetting().sizeSectionPage(); i++) {
				sectionPage = sectionProperty.getSectionPageSetting().getSectionPage(i);
				if (sectionPage.getPageOrderNumber().intValue() == pageOrderNumber) {
					break;
				}
			}

			// An empty assignment skips the order, so for orders 4..6 with only 5 assigned as
			// blank the result is [[], ["5"]].
			if (sectionPage.sizeAssignedPage() == 0) {
				// ページオーダに割り当てられていない場合
				continue;
			} else {
				// ページオーダに割り当てられている場合
				if (sectionPage.getAssignedPage(0).getIsBlankPage()) {
					// ページオーダに空白が割り当てられている場合
					pageOrderHasBlankList.add(String.valueOf(pageOrderNumber));
				} else {
					// ページオーダに空白以外が割り当てられている場合
					pageOrderHasAssignedList.add(String.valueOf(pageOrderNumber));
				}
			}
		}
		// Both lists are always present, even when empty.
		return pageOrderLists;
	}

	/**
	 * 版不揃いのページオーダチェック
	 * 
	 * @param jobRoot
	 * @param jobName
	 * @param productName
	 * @param startPageOrderNumber
	 * @param endPageOrderNumber
	 * @param targetStartPageOrderNumber
	 * @param targetEndPageOrderNumber
	 * @return 版ズレになるページオーダ番号リスト
	 */
	public List<String> checkMisregistrationPageOrder(String jobRoot, String jobName, String productName,
			int startPageOrderNumber, int endPageOrderNumber, int targetStartPageOrderNumber,
			int targetEndPageOrderNumber) {

		// Pairs the source order start + i with the target order targetStart + i; the loop length
		// comes from the source range alone, so source 2..4 with target 7..9 compares 2 with 7, 3
		// with 8 and 4 with 9.
		String pageorderlistXmlPath = jobRoot + '/' + JobFolderStructure.getPageorderlistXmlPath(jobName);
		PageOrderList pageorderlist = readPageOrderListXml(pageorderlistXmlPath);
		List<String> misPageOrderList = new ArrayList<String>();

		for (int i = 0; i <= (endPageOrderNumber - startPageOrderNumber); i++) {
			int pageOrdeNumber = startPageOrderNumber + i;
			int targetPageOrderNumber = targetStartPageOrderNumber + i;

			// セクション名取得
			String sectionName = pageorderlist.getPageOrder(pageOrdeNumber - 1).getSectionName();

			// section.xml読み込み
			String sectionXmlPath = jobRoot + '/' + JobFolderStructure.getSectionXmlPath(jobName, productName,
					sectionName);
			// Both section files go through the shared cache, so source and target in the same
			// section parse that file once.
			SectionProperty sectionProperty = readSectionXml(sectionXmlPath);

			// セクション名取得
			String targetSectionName = pageorderlist.getPageOrder(targetPageOrderNumber - 1).getSectionName();

			// section.xml読み込み
			String targetSectionXmlPath = jobRoot + '/' + JobFolderStructure.getSectionXmlPath(jobName, productName,
					targetSectionName);
			SectionProperty targetSectionProperty = readSectionXml(targetSectionXmlPath);

			Boolean isMis = false;

			// A different binding direction marks the pair as misregistered without comparing page
			// sizes.
			if (sectionProperty.getBindingDirection().equals(targetSectionProperty.getBindingDirection())) {
				// セクションページを読み込む
				SectionPage sectionPage = null;
				for (int j = 0; j < sectionProperty.getSectionPageSetting().sizeSectionPage(); j++) {
					sectionPage = sectionProperty.getSectionPageSetting().getSectionPage(j);
					if (sectionPage.getPageOrderNumber().intValue() == pageOrdeNumber) {
						break;
					}
				}

				// ターゲット側のセクションページを読み込む
				SectionPage targetSectionPage = null;
				for (int j = 0; j < targetSectionProperty.getSectionPageSetting().sizeSectionPage(); j++) {
					targetSectionPage = targetSectionProperty.getSectionPageSetting().getSectionPage(j);
					if (targetSectionPage.getPageOrderNumber().intValue() == targetPageOrderNumber) {
						break;
					}
				}

				// 比較するページのページサイズ取得
				XYPair pageSize = sectionPage.getPageSize();
				// A SectionPage without its own size uses the section's default size; the same
				// fallback applies to the target side.
				pageSize = (pageSize == null) ? sectionProperty.getPageSize() : pageSize;

				// ターゲット側のセクションページのページサイズ取得
				XYPair targetPageSize = targetSectionPage.getPageSize();
				targetPageSize = (targetPageSize == null) ? targetSectionProperty.getPageSize() : targetPageSize;

				// Sizes are compared by equals on their getXYPair() values, so any difference in
				// either dimension marks the pair.
				if (!pageSize.getXYPair().equals(targetPageSize.getXYPair())) {
					isMis = true;
				}
			} else {
				isMis = true;
			}

			if (isMis) {
				misPageOrderList.add(String.valueOf(pageOrdeNumber));
			}
		}
		// The list holds source order numbers, not target ones.
		return misPageOrderList;
	}

	/**
	 * pageorderlist.xmlを読み込む
	 * 
	 * @param url
	 */
	private PageOrderList readPageOrderListXml(String url) {
		// The page order list is parsed once per object; after a successful read the url argument
		// is ignored, and a failed read leaves the field null so the next call tries again.
		if (mPageOrderList == null) {
			try {
				File file = getFile(url);
				mPageOrderList = (PageOrderList) new XMLManagerForPageOrderList().read(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mPageOrderList;
	}

	/**
	 * doclist.xmlを読み込む
	 * 
	 * @param url
	 */
	private DocList readDocListXml(String url) {
		// Same lazy single read as the page order list; run() clears this field but not the page
		// order list.
		if (mDocList == null) {
			try {
				File file = getFile(url);
				mDocList = (DocList) new XMLManagerForDocList().read(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mDocList;
	}

	/**
	 * section.xmlを読み込む
	 * 
	 * @param url
	 * @return SectionProperty
	 */
	private SectionProperty readSectionXml(String url) {
		SectionProperty sp = null;
		// Results are cached by URL; a failed read is logged, not cached, and returns null to the
		// caller.
		if (mSectionPropertyMap.containsKey(url)) {
			sp = mSectionPropertyMap.get(url);
		} else {
			try {
				File file = getFile(url);
				sp = (SectionProperty) new XMLManagerForSection().read(file);
				mSectionPropertyMap.put(url, sp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sp;
	}

	/**
	 * docpages.xmlを読み込む
	 * 
	 * @param url
	 * @return DocPages
	 */
	private DocPages readDocPagesXml(String url) {
		// Same URL-keyed caching as section.xml; updateSurfacelistXml clears this map after each
		// section.
		DocPages dp = null;
		if (mDocPagesMap.containsKey(url)) {
			dp = mDocPagesMap.get(url);
		} else {
			try {
				File file = getFile(url);
				dp = (DocPages) new XMLManagerForDocPages().read(file);
				mDocPagesMap.put(url, dp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dp;
	}

	/**
	 * The string must parse as a URL, otherwise the URL constructor throws and the reader methods
	 * above log the failure.
	 */
	protected File getFile(String aURL) throws Exception {
		URL url = new URL(aURL);
		return FileMgr.getResource(url);
	}

	protected void putFile(String aURL, File file) throws Exception {
		URL url = new URL(aURL);

		boolean res = FileMgr.putResource(url, file, true);

		// A false result from FileMgr becomes an exception so the write loops stop at the first
		// failed upload.
		if (!res) {
			throw new IllegalStateException("failed to put resource");
		}
	}

	protected boolean existsFile(String aURL) throws Exception {
		URL url = new URL(aURL);
		// getSurfaceListXmlPathMap keeps a surface list path only when this returns true.
		return PlayClient.isActive(url);
	}

	@Override
	public void setArgumentList(List argumentList) {
		// A null list counts as size 0; fewer than 11 entries is rejected and extra entries are
		// ignored.
		int preList = (null == argumentList) ? 0 : argumentList.size();
		if (11 > preList) {
			throw new IllegalArgumentException("short arguments");
		}

		mServerURL = (String) argumentList.get(0);
		mSenderID = (String) argumentList.get(1);
		mSenderIP = (String) argumentList.get(2);
		mJobRoot = (String) argumentList.get(3);
		mJobName = (String) argumentList.get(4);
		mProductName = (String) argumentList.get(5);
		// Positions 6 to 9 must hold Integer values or the casts throw ClassCastException.
		mSourceStartPageOrderNumber = ((Integer) argumentList.get(6)).intValue();
		mSourceEndPageOrderNumber = ((Integer) argumentList.get(7)).intValue();
		mTargetStartPageOrderNumber = ((Integer) argumentList.get(8)).intValue();
		mTargetEndPageOrderNumber = ((Integer) argumentList.get(9)).intValue();
		mResource = (String) argumentList.get(10);
	}

	public void run() {

		// Four stages of 25 each bring the progress detail to 100 when every stage completes.
		final int PERCENT_BY_PROCESS = 25;
		ProgressDetail detail = new ProgressDetail(CLASS_NAME);
		// The detail is registered before any work so progress is visible while the job runs.
		mProgressDetailList.add(detail);
		// 処理％
		double percent = 0;

		String[] lockPaths = null;
		// Resetting these caches makes a repeated run read doclist, section and docpages files
		// again; the page order list stays cached.
		mDocList = null;
		mSectionPropertyMap.clear();
		mDocPagesMap.clear();
		List<String> lockPathsList = new ArrayList<String>();

		try {
			// 処理開始
			// 同一ページへの移動は何もせずにレスポンスで返す
			mSec0SectionName = getSec0SectionName();
			// Identical source and target ranges complete at once with a NORMAL response, without
			// locking or writing anything.
			if (mSourceStartPageOrderNumber == mTargetStartPageOrderNumber
				&& mSourceEndPageOrderNumber == mTargetEndPageOrderNumber) {
				mPhase = PHASE_FINISHED; // 完了状態
				mStatus = JobResponseInterface.Status.COMPLETED; // ステータス
				ResponseDetail responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);
				mResponseDetailList.add(responseDetail);
				return;
			}

			List<Integer> sourcePageOrderList = new ArrayList<Integer>();
			for (int i = mSourceStartPageOrderNumber; i <= mSourceEndPageOrderNumber; i++) {
				sourcePageOrderList.add(i);
			}
			List<Integer> targetPageOrderList = new ArrayList<Integer>();
			for (int i = mTargetStartPageOrderNumber; i <= mTargetEndPageOrderNumber; i++) {
				targetPageOrderList.add(i);
			}

			// 対象のセクション名を取得
			String[] sectionNameArray = getSectionNameArray(sourcePageOrderList, targetPageOrderList);

			// セクションXMLのPath配列を取得
			String[] sectionXmlPaths = getSectionXmlPathArray(sectionNameArray);

			// サーフェスリストXMLのPathマップを取得。マップの構成は以下
			// key : セクション名、value : サーフェスリストXMLのPathリスト
			Map<String, List<String>> sectionSurfaceListXmlPathMap = getSurfaceListXmlPathMap(sectionNameArray);

			percent += PERCENT_BY_PROCESS;
			detail.setPercent((int) percent);

			// ロック対象のPath配列を作成。
			// 0番目の要素からセクションXML、各インデックスまで（前インデックスからインクリメントインデックスまで）がサーフェスリストのPath
			// セクション名の配列に合わせて、インデックスが作られる
			List<Integer> sectionIndexList = new ArrayList<Integer>(); // インデックスリスト
			// Lock path layout: all section paths first, then each section's surface list paths in
			// section order. sectionIndexList records the boundaries. With two sections, where A
			// has two surface lists and B has one, it becomes [2, 4, 5]: indexes 0-1 are section
			// files, 2-3 belong to A and 4 to B.
			lockPathsList.addAll(Arrays.asList(sectionXmlPaths));
			sectionIndexList.add(lockPathsList.size());
			for (String sectionName : sectionNameArray) {
				lockPathsList.addAll(sectionSurfaceListXmlPathMap.get(sectionName));
				sectionIndexList.add(lockPathsList.size());
			}

			// ロック対象をまとめてロック
			lockPaths = lockFile(lockPathsList.toArray(new String[0]));
			if (lockPaths == null) {
				LoggerHolder.getLogger().error(new LogMessage("failed to lock", "run()", CLASS_NAME));
				throw new Exception();
			}

			percent += PERCENT_BY_PROCESS;
			detail.setPercent((int) percent);

			// セクションXMLのパスを切り出す
			List<String> sectionXmlPathList = new ArrayList<String>();
			// The first boundary is the number of section paths, so these are the returned paths
			// of the section files.
			for (int i = 0; i < sectionIndexList.get(0); i++) {
				sectionXmlPathList.add(lockPaths[i]);
			}
			String[] sectionPaths = sectionXmlPathList.toArray(new String[0]);

			// サーフェスリストXMLのパスマップを作成
			Map<String, List<String>> allSurfaceListLockPathsMap = new HashMap<String, List<String>>();
			int indexCounter = 0;
			List<String> allSurfaceListLockPathsList = new ArrayList<String>();
			// The boundaries recorded before locking slice the returned paths back into one
			// surface list path list per section.
			for (String sectionName : sectionNameArray) {
				List<String> surfaceListXmlPathList = new ArrayList<String>();
				allSurfaceListLockPathsMap.put(sectionName, surfaceListXmlPathList);
				indexCounter++;

				for (int i = sectionIndexList.get(indexCounter - 1); i < sectionIndexList.get(indexCounter); i++) {
					surfaceListXmlPathList.add(lockPaths[i]);
					allSurfaceListLockPathsList.add(lockPaths[i]);
				}
			}

			// ページ移動処理
			SurfaceList[] surfacelistsArray = executeMovePage(sectionPaths, allSurfaceListLockPathsMap,
					sourcePageOrderList, targetPageOrderList);

			percent += PERCENT_BY_PROCESS;
			detail.setPercent((int) percent);

			// True only when none of the locked surface lists belongs to the root section;
			// updateFile uses it to route surface_filled events.
			boolean isUpdateEventSecNSurfaceList = isUpdateEventSecNSurfaceList(allSurfaceListLockPathsList);

			// 更新
			if (!updateFile(lockPaths, surfacelistsArray, isUpdateEventSecNSurfaceList)) {
				LoggerHolder.getLogger().error(new LogMessage("failed to update", "run()", CLASS_NAME));
				throw new Exception();
			}

			percent += PERCENT_BY_PROCESS;
			detail.setPercent((int) percent);

			// 処理終了
			mPhase = PHASE_FINISHED; // 完了状態
			mStatus = JobResponseInterface.Status.COMPLETED; // ステータス
			ResponseDetail responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);
			mResponseDetailList.add(responseDetail);

			// Unlock sends the requested paths from lockPathsList, not the paths returned by the
			// lock.
			if (lockPaths != null) {
				unLockFile(lockPathsList.toArray(new String[0]));
			}
		} catch (Exception e) {
			// Any exception, checked or unchecked, ends here: the job is marked finished and
			// ABORTED, and locks are released only if the lock request succeeded.
			e.printStackTrace();
			// 想定外エラー
			LoggerHolder.getLogger().error(new LogMessage("caught exception", "run()", CLASS_NAME));
			mPhase = PHASE_FINISHED; // 完了状態
			mStatus = JobResponseInterface.Status.ABORTED; // ステータス

			ResponseDetail responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
			mResponseDetailList.add(responseDetail);

			if (lockPaths != null) {
				unLockFile(lockPathsList.toArray(new String[0]));
			}
		}
	}

	/**
	 * 更新時に送信するイベントの判断を行う
	 * 
	 * @return Sec0のサーフェスリストが含まれる場合はfalse
	 * @throws Exception
	 */
	private boolean isUpdateEventSecNSurfaceList(List<String> allSurfaceListLockPathsList) throws Exception {

		// Falls back to product.xml when run() has not yet set the root section name.
		if (mSec0SectionName == null) {
			mSec0SectionName = getSec0SectionName();
		}

		// Returns false at the first surface list path whose section is the root section; an empty
		// list returns true.
		for (int i = 0; i < allSurfaceListLockPathsList.size(); i++) {

			String surfaceListXmlPath = allSurfaceListLockPathsList.get(i);
			String file_section_name = getSectionNameFromSurfaceListPath(surfaceListXmlPath);

			// Sec0と紐づくSurfaceListが存在する場合はfalse
			if (mSec0SectionName.equals(file_section_name)) {
				return false;
			}
		}
		return true;
	}

	private String getSectionNameFromSurfaceListPath(String surfaceListXmlPath) {

		String sectionPath = null;
		File file = null;

		// The section name is the grandparent directory of the surface list file, so a path ending
		// in X.db/Y/surfacelist.xml yields X.
		file = new File(surfaceListXmlPath);
		sectionPath = file.getParent();
		file = new File(sectionPath);
		sectionPath = file.getParent();
		file = new File(sectionPath);

		// セクション名取得
		String file_section_name = file.getName().replace(".db", "");
		return file_section_name;

	}

	/**
	 * ターゲットとする、セクション名配列を取得する
	 * 
	 * @return sectionNameArray
	 * @throws Exception
	 */
	private String[] getSectionNameArray(List<Integer> pageOrderNumberList, List<Integer> targetPageOrederNumberList)
			throws Exception {

		// 移動元、移動先のページオーダからセクション名を取得
		List<String> sectionNameList = new ArrayList<String>();
		PageOrder[] pageOrderArray = null;

		// pageorderlist.xml
		String pageorderlistXmlPath = mJobRoot + '/' + JobFolderStructure.getPageorderlistXmlPath(mJobName);
		PageOrderList pageorderlist = readPageOrderListXml(pageorderlistXmlPath);
		pageOrderArray = pageorderlist.toArrayPageOrder();

		// Scans every entry of pageorderlist.xml, so sections appear in the order their first
		// matching page occurs and each section only once.
		for (PageOrder pageOrderItem : pageOrderArray) {
			if ((pageOrderNumberList.contains(Integer.valueOf(pageOrderItem.getOrderNumber()))
					|| targetPageOrederNumberList.contains(Integer.valueOf(pageOrderItem.getOrderNumber())))
					&& !sectionNameList.contains(pageOrderItem.getSectionName())) {
				// 「移動元」、または「移動先」のページオーダ番号を含んでいる、かつsectionNameList内に存在しないユニークなセクション名を取得
				sectionNameList.add(pageOrderItem.getSectionName());
			}
		}

		// The root section is appended last when no moved page lies in it, so it is always locked,
		// edited and written.
		if (!sectionNameList.contains(mSec0SectionName)) {
			// 上記で取得できない場合、mSec0SectionNameを追加
			sectionNameList.add(mSec0SectionName);
		}

		return sectionNameList.toArray(new String[0]);
	}

	/**
	 * 0セクション名を取得
	 * 
	 * @return
	 * @throws Exception
	 */
	private String getSec0SectionName() throws Exception {

		// product.xmlのPath
		String productXmlPath = mJobRoot + '/' + JobFolderStructure.getProductXmlPath(mJobName, mProductName);

		String secId0SectionName = null;

		File file = null;
		ProductProperty product = null;

		try {
			// セクション名取得
			file = getFile(productXmlPath);
			// product.xml is read on every call, without caching; a failure is logged and rethrown
			// so run() aborts.
			product = (ProductProperty) new XMLManagerForProduct().read(file);
			secId0SectionName = product.getRootSectionName();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return secId0SectionName;
	}

	/**
	 * セクションXMLのPathを取得
	 * 
	 * @param sectionNameArray
	 * @return
	 */
	private String[] getSectionXmlPathArray(String[] sectionNameArray) {
		// Paths follow the order of the name array, which fixes the order of lock paths, section
		// properties and surface lists in run().
		List<String> sectionXmlPathList = new ArrayList<String>();
		for (String sectionName : sectionNameArray) {
			// section.xmlのPath
			String sectionXmlPath = mJobRoot + '/' + JobFolderStructure.getSectionXmlPath(mJobName, mProductName,
					sectionName);
			sectionXmlPathList.add(sectionXmlPath);
		}
		return sectionXmlPathList.toArray(new String[0]);
	}

	/**
	 * サーフェスリストXMLのPathを取得
	 * 
	 * @param sectionNameArray
	 * @return
	 */
	private Map<String, List<String>> getSurfaceListXmlPathMap(String[] sectionNameArray) {
		Map<String, List<String>> surfaceListXmlPathListMap = new HashMap<String, List<String>>();
		for (String sectionName : sectionNameArray) {

			String autoPilot4SectionXmlPath = mJobRoot + '/'
					+ JobFolderStructure.getAutopilot4sectionXmlPath(mJobName, mProductName, sectionName);
			// If the autopilot file cannot be read, the null result makes the next loop throw, and
			// run() ends as ABORTED.
			AutoPilot4Section autoPilot4Section = readAutoPilot4SectionXml(autoPilot4SectionXmlPath);
			List<String> surfaceListXmlPathList = new ArrayList<String>();

			for (int i = 0; i < autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef(); i++) {
				// Each output workflow part referenced by the section yields one candidate
				// surfacelist.xml path under that section.
				String OwPartId = autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(i).getRefID();

				String surfaceListXmlPath = mJobRoot + '/'
						+ JobFolderStructure.getExtensionSurfacelistXmlPath(mJobName, mProductName, sectionName,
								OwPartId);

				// A failed existence check is only logged and that path is left out, so the
				// section may end with fewer or no surface lists.
				try {
					if (existsFile(surfaceListXmlPath)) {
						surfaceListXmlPathList.add(surfaceListXmlPath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			surfaceListXmlPathListMap.put(sectionName, surfaceListXmlPathList);
		}
		return surfaceListXmlPathListMap;
	}

	/**
	 * ページオーダを移動処理。セクションXMLとサーフェスリストXMLの内部のデータを更新
	 * 
	 * @param sectionXmlPathsArray
	 * @param surfaceListXmlPathsMap
	 * @param pageNumberList
	 * @param targetPageOrederNumberList
	 * @return SurfaceList[]
	 */
	private SurfaceList[] executeMovePage(String[] sectionXmlPathsArray,
			Map<String, List<String>> surfaceListXmlPathsMap, List<Integer> pageNumberList,
			List<Integer> targetPageOrederNumberList) {

		// pageorderlist.xml
		String pageorderlistXmlPath = mJobRoot + '/' + JobFolderStructure.getPageorderlistXmlPath(mJobName);
		// Uses the page order list cached by the earlier getSectionNameArray call.
		PageOrderList pageorderlist = readPageOrderListXml(pageorderlistXmlPath);

		// section.xml
		SectionProperty[] sectionProperties = readSectionXml(sectionXmlPathsArray);
		// Proof counts are captured before any page moves so checkOverwriteAssign can detect
		// counts that rise later.
		Map<String, Map<Integer, Integer>> sectionPageProofCountMap = getAllSectionProofCountMap(sectionProperties);
		SectionProperty secId0SectionProperty = getSec0SectionProperty(sectionProperties);

		// 移動元と移動先が重なり、移動先が後方にある場合は逆順で処理する
		List<Integer> pagenumberlistForLogic = new ArrayList<Integer>();
		List<Integer> targetPageOrederNumberListForLogic = new ArrayList<Integer>();
		int startOrder = pageNumberList.get(pageNumberList.size() - 1);
		int endOrder = targetPageOrederNumberList.get(0);
		if (startOrder >= endOrder && pageNumberList.get(0) < targetPageOrederNumberList.get(0)) {
			for (int i = pageNumberList.size() - 1; i >= 0; i--) {
				pagenumberlistForLogic.add(pageNumberList.get(i));
				targetPageOrederNumberListForLogic.add(targetPageOrederNumberList.get(i));
			}
		} else {
			pagenumberlistForLogic = pageNumberList;
			targetPageOrederNumberListForLogic = targetPageOrederNumberList;
		}

		for (int i = 0; i < pagenumberlistForLogic.size(); i++) {
			// section.xmlの移動元、移動先のSectionPageオブジェクトを取得
			// 移動元

			// pagenumberlistForLogic からpageorderlist.xml経由でsectionName取得
			String fromSectionName = pageorderlist.getPageOrder(pagenumberlistForLogic.get(i) - 1).getSectionName();
			int fromSectionIndex = pageorderlist.getPageOrder(pagenumberlistForLogic.get(i) - 1).getSectionIndex();

			SectionPage fromSectionPage = null;
			for (SectionProperty secProp : sectionProperties) {
				// Only non-root sections are edited through this copy; for a page in the root
				// section fromSectionPage stays null and only the root copy found below is edited.
				if (secProp.getSectionName().equals(fromSectionName) && !fromSectionName.equals(mSec0SectionName)) {
					fromSectionPage = secProp.getSectionPageSetting().getSectionPage(fromSectionIndex - 1);
					break;
				}
			}
			// pagenumberlistForLogic から secId0SectionProperty 経由でSectionPage取得
			SectionPage fromSectionPageForSec0 = SectionInfoUtility.findSectionPageByPageOrd(secId0SectionProperty,
					pagenumberlistForLogic.get(i));

			// 移動先
			int toOrder = targetPageOrederNumberListForLogic.get(i);
			// targetPageOrederNumberListForLogic からpageorderlist.xml経由でsectionName取得
			String toSectionName = pageorderlist.getPageOrder(toOrder - 1).getSectionName();
			int toSectionIndex = pageorderlist.getPageOrder(toOrder - 1).getSectionIndex();

			SectionPage toSectionPage = null;
			for (SectionProperty secProp : sectionProperties) {
				if (secProp.getSectionName().equals(toSectionName) && !toSectionName.equals(mSec0SectionName)) {
					toSectionPage = secProp.getSectionPageSetting().getSectionPage(toSectionIndex - 1);
					break;
				}
			}
			// targetPageOrederNumberListForLogic から secId0SectionProperty 経由でSectionPage取得
			SectionPage toSectionPageForSec0 = SectionInfoUtility.findSectionPageByPageOrd(secId0SectionProperty,
					targetPageOrederNumberListForLogic.get(i));

			// 移動元ページオーダが割付済かチェック
			AssignedPage assignedPage = null;
			// Only the first AssignedPage of the source is carried over; an unassigned source
			// leaves the target empty after the clear below.
			if (fromSectionPageForSec0.sizeAssignedPage() != 0) {
				assignedPage = fromSectionPageForSec0.getAssignedPage(0);
			}

			// 移動先のAssignedPageを削除
			toSectionPageForSec0.clearAssignedPage();
			if (toSectionPage != null) {
				toSectionPage.clearAssignedPage();
			}

			// 移動先のAssignedPageに移動元のページオーダーにセットされていたAssignedPage（なければnull）を設定
			if (assignedPage != null) {
				// Blank pages are added as the same object to both copies; non-blank ones go
				// through addNewAssignedPage instead.
				if (assignedPage.getIsBlankPage()) {
					// 空白ページの場合はそのまま追加する
					toSectionPageForSec0.addAssignedPage(assignedPage);
					if (toSectionPage != null) {
						toSectionPage.addAssignedPage(assignedPage);
					}
				} else {
					toSectionPageForSec0.addNewAssignedPage(assignedPage);
					if (toSectionPage != null) {
						toSectionPage.addNewAssignedPage(assignedPage);
					}
				}
			}

			// 移動元のAssignedPageを削除し、pageProofCountも0にする
			fromSectionPageForSec0.clearAssignedPage();
			fromSectionPageForSec0.setPageProofCount(0);
			if (fromSectionPage != null) {
				fromSectionPage.clearAssignedPage();
				fromSectionPage.setPageProofCount(0);
			}

			// 未出力ページの印を移動（移動元のisUnoutputtedPageを移動先に移し、移動元はfalseにする）
			boolean isUnoutputtedPage = fromSectionPageForSec0.getIsUnoutputtedPage();
			fromSectionPageForSec0.setIsUnoutputtedPage(false);
			if (fromSectionPage != null) {
				fromSectionPage.setIsUnoutputtedPage(false);
			}

			toSectionPageForSec0.setIsUnoutputtedPage(isUnoutputtedPage);
			if (toSectionPage != null) {
				toSectionPage.setIsUnoutputtedPage(isUnoutputtedPage);
			}
		}

		// section.xmlファイルにセクションプロパティ(update)を書き込む
		writeSectionXml(sectionXmlPathsArray, sectionProperties);

		// surfacelist.xmlの取り扱い
		List<SurfaceList> alSurfaceList = new ArrayList<SurfaceList>();
		// The returned array concatenates surface lists in section order, matching the surface
		// list paths in the lock array, and updateFile relies on that order.
		for (SectionProperty sectionProperty : sectionProperties) {

			// サーフェスリストのXMLファイルのpath取得
			String[] surfaceListXmlPathArray = surfaceListXmlPathsMap.get(sectionProperty.getSectionName())
					.toArray(new String[0]);

			// Surface lists are parsed from the locked paths; their status is recomputed from the
			// edited in-memory sections, not from the files just written.
			SurfaceList[] surfaceListArray = readSurfaceListXml(surfaceListXmlPathArray);
			alSurfaceList.addAll(Arrays.asList(surfaceListArray));

			Map<Integer, Integer> pageProofCountMap = sectionPageProofCountMap.get(sectionProperty.getSectionName());
			updateSurfacelistXml(sectionProperty, surfaceListArray, pageProofCountMap);

			// surfacelist.xmlファイルにサーフェスリストプロパティ(update)を書き込む
			writeSurfaceListXml(surfaceListXmlPathArray, surfaceListArray);
		}

		return alSurfaceList.toArray(new SurfaceList[0]);
	}

	/**
	 * Builds section name → (SectionPage order → proof count); for example a section with orders 1
	 * and 2 having counts 0 and 3 maps to {1=0, 2=3}. A repeated order keeps the last page's
	 * count.
	 */
	private Map<String, Map<Integer, Integer>> getAllSectionProofCountMap(SectionProperty[] sectionPropertyArray) {
		Map<String, Map<Integer, Integer>> sectionCountMap = new HashMap<String, Map<Integer, Integer>>();
		for (SectionProperty sectionProperty : sectionPropertyArray) {
			Map<Integer, Integer> pageProofCountMap = new HashMap<Integer, Integer>();
			String sectionName = sectionProperty.getSectionName();

			int sectionSize = sectionProperty.getSectionPageSetting().sizeSectionPage();
			for (int index = 0; index < sectionSize; index++) {
				SectionPage sectionPage = sectionProperty.getSectionPageSetting().getSectionPage(index);
				int pageoder = sectionPage.getOrder();
				int pageProofCount = sectionPage.getPageProofCount();
				pageProofCountMap.put(pageoder, pageProofCount);
			}

			sectionCountMap.put(sectionName, pageProofCountMap);
		}

		return sectionCountMap;
	}

	/**
	 * 0セクションのセクションプロパティを取得
	 * 
	 * @param sectionProperties
	 * @return
	 */
	private SectionProperty getSec0SectionProperty(SectionProperty[] sectionProperties) {

		// Returns null when no section property carries the root section name.
		SectionProperty secId0SectionProperty = null;

		for (int i = 0; i < sectionProperties.length; i++) {
			if (sectionProperties[i].getSectionName().equals(mSec0SectionName)) {
				secId0SectionProperty = sectionProperties[i];
				break;
			}
		}
		return secId0SectionProperty;
	}

	private void updateSurfacelistXml(SectionProperty sectionProperty, SurfaceList[] surfaceListArray,
			Map<Integer, Integer> pageProofCountMap) {
		boolean possibleToInputOver2 = false;

		// ow.xml 読み込み
		OutputWorkFlowPartList owPartList = readOwXml();

		if (null == owPartList) {
			return;
		}

		for (SurfaceList surfaceList : surfaceListArray) {

			File surfaceDbFile = new File(surfaceList.getPath());
			String surfaceListId = surfaceDbFile.getName();
			// The surface list id is its file name before the last ".db", so S01.db gives S01; it
			// is matched against ow.xml part ids and autopilot refs.
			surfaceListId = surfaceListId.substring(0, surfaceListId.lastIndexOf(".db"));

			// False unless ow.xml has a part with this id that allows a second output.
			possibleToInputOver2 = canOutput2nd(owPartList, surfaceListId);

			String autoPilot4SectionXmlPath = mJobRoot + '/'
					+ JobFolderStructure.getAutopilot4sectionXmlPath(mJobName, mProductName,
							sectionProperty.getSectionName());
			// The autopilot file of the section is read again for each surface list.
			AutoPilot4Section autoPilot4Section = readAutoPilot4SectionXml(autoPilot4SectionXmlPath);
			boolean isBookingImp = false;
			OutputWorkFlowRef outputWorkFlowRef = autoPilot4Section.getOutputWorkFlowRef();
			for (int i = 0; i < outputWorkFlowRef.sizeOutputWorkFlowPartRef(); i++) {
				if (surfaceListId.equals(outputWorkFlowRef.getOutputWorkFlowPartRef(i).getRefID())) {
					// The flag comes from the first ref whose id matches; with no matching ref it
					// stays false.
					isBookingImp = outputWorkFlowRef.getOutputWorkFlowPartRef(i).getIsBookingImp();
					break;
				}
			}

			for (int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
				List<Integer> pageNumberList = new ArrayList<Integer>();
				SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(i);
				// The pages attribute is a space-separated list of page order numbers such as "3 4
				// 5 6"; a token that is not an integer throws NumberFormatException.
				String[] loadPages = surfaceEntry.getPages().split(" ");
				for (String loadPage : loadPages) {
					pageNumberList.add(Integer.valueOf(loadPage));
				}

				String prevAssignStatus = surfaceEntry.getAssignStatus();

				String assignStatus = getAssignStatusBySectionPageSetting(sectionProperty.getSectionPageSetting(),
						pageNumberList.toArray(new Integer[0]));
				// A changed status always stores the new status; what happens to the flags depends
				// on the new value.
				if (!prevAssignStatus.equals(assignStatus)) {
					// 割付状態が変化した場合
					surfaceEntry.setAssignStatus(assignStatus);
					// Becoming Full has three outcomes: a waiting page clears JustFullAssigned, a
					// booked surface also clears it without counting, otherwise the count rises.
					if (assignStatus.equals("Full")) {
						if (!checkApproveWaiting(sectionProperty.getSectionPageSetting(),
								pageNumberList.toArray(new Integer[0]))) {
							// 承認待ちのページを含む場合
							surfaceEntry.setJustFullAssigned(false);
						} else if (isBookingImp) {
							// 本刷を登録したサーフェスの場合、FullAssignedとJustFullAssignedの更新を行わない
							surfaceEntry.setJustFullAssigned(false);
						} else {
							// 完全割付になった場合、FullAssignedCountを加算する
							int fullAssignedCount = surfaceEntry.getFullAssignedCount() + 1;
							surfaceEntry.setFullAssignedCount(fullAssignedCount);

							// Counting 0 → 1 always sets JustFullAssigned; a later count such as 1
							// → 2 sets it only when ow.xml allows a second output, and otherwise
							// leaves the flag as it was.
							if (1 == fullAssignedCount || possibleToInputOver2) {
								// FullAssignedCountが1回目、または2回以上出力可能なデバイスの場合のみ、
								// JustFullAssignedをTRUEに
								surfaceEntry.setJustFullAssigned(true);
								// 完全割付後承認待ちページ群をクリア
								surfaceEntry.clearApprovalWaitingPage();
							}
						}
					} else {
						// Any change to Partial or None clears JustFullAssigned.
						surfaceEntry.setJustFullAssigned(false);
					}
				} else { // prevAssignStatus.equals(assignStatus)
					// 1. 割付状態が変化せず完全割付で、FullAssignedCountが0回目または複数回出力可能
					// 2. 承認待ちのページを含まない
					// 3. 紐づくページのpageProofCountが増えている
					if ((assignStatus.equals("Full")) && ((0 == surfaceEntry.getFullAssignedCount())
							|| possibleToInputOver2)) {

						if (checkApproveWaiting(sectionProperty.getSectionPageSetting(),
								pageNumberList.toArray(new Integer[0]))) { // 2
							// 本刷を登録したサーフェスの場合、FullAssignedとJustFullAssignedの更新を行わない
							if (!isBookingImp) {
								// 3
								boolean isChangedLinkedPage = checkOverwriteAssign(
										sectionProperty.getSectionPageSetting(),
										pageNumberList.toArray(new Integer[0]), pageProofCountMap);

								// A rise in any page's proof count resets the count to 1 rather
								// than adding to it.
								if (isChangedLinkedPage) {
									int fullAssignedCount = 1;
									surfaceEntry.setFullAssignedCount(fullAssignedCount);
									surfaceEntry.setJustFullAssigned(true);
									// 完全割付後承認待ちページ群をクリア
									surfaceEntry.clearApprovalWaitingPage();
								}
							}
						}
					}
				}
				// A None status resets the output state whether or not it changed in this call.
				if (assignStatus.equals("None")) {
					// 割付なしの場合、出力状態をリセット
					surfaceEntry.setIsWaiting(false);
					surfaceEntry.setApprove("None");
					surfaceEntry.setJustOutputFinished(false);
					surfaceEntry.setOutputFinished(false);
					surfaceEntry.setPageProofing(false);
					surfaceEntry.setImpositionProofing(false);
					surfaceEntry.setDigitalPrinting(false);
					surfaceEntry.setPlateMaking(false);
					surfaceEntry.clearLatestOutputFile();
					// 完全割付後承認待ちページ群をクリア
					surfaceEntry.clearApprovalWaitingPage();
				}
			}
		}

		// docpagesの保持内容をクリア
		mDocPagesMap.clear();
	}

	/**
	 * セクションプロパティから指定したページオーダに対応する割付ステータスを取得
	 * 
	 * @param sectionPageSetting
	 * @param pageNumbers
	 * @return 割付ステータス（Full : 全ページ割付済み、None : 全ページ未割付、Partial : 一部割付）
	 */
	private String getAssignStatusBySectionPageSetting(SectionPageSetting sectionPageSetting, Integer[] pageNumbers) {

		// Both flags start true; an assigned page clears loadZeroInPage and an unassigned one
		// clears loadAllInPage, e.g. [1, 2] with only 1 assigned clears both and gives Partial.
		boolean loadAllInPage = true;
		boolean loadZeroInPage = true;

		int numOfSectionPage = sectionPageSetting.sizeSectionPage();
		for (int pageNumber : pageNumbers) {
			for (int i = 0; i < numOfSectionPage; i++) {
				SectionPage sectionPage = sectionPageSetting.getSectionPage(i);
				// Orders with no matching SectionPage change neither flag, so an empty list or a
				// list of unmatched orders yields Full.
				if (pageNumber == sectionPage.getOrder()) {
					if (sectionPage.sizeAssignedPage() != 0) {
						loadZeroInPage = false;
					} else {
						loadAllInPage = false;
					}
				}
			}
			// Once both flags are false the result is Partial whatever follows, so the scan stops.
			if (!loadAllInPage && !loadZeroInPage) {
				break;
			}
		}

		String assignStatus = null;
		if (loadAllInPage) {
			assignStatus = "Full";
		} else if (loadZeroInPage) {
			assignStatus = "None";
		} else {
			assignStatus = "Partial";
		}

		return assignStatus;
	}

	/**
	 * セクションプロパティから完全割付された代色の中に、承認待ちステータスのページを含むか判定
	 *
	 * @param sectionPageSetting
	 * @param pageNumbers
	 * @return 承認待ちステータスのページを含まない場合はtrue。
	 */
	private boolean checkApproveWaiting(SectionPageSetting sectionPageSetting, Integer[] pageNumbers) {

		// Returns true when no listed page is waiting for approval; blank pages are not checked.
		boolean isWaiting = false;
		boolean isWaitingPageFound = false;

		int numOfSectionPage = sectionPageSetting.sizeSectionPage();
		for (int pageNumber : pageNumbers) {
			for (int i = 0; i < numOfSectionPage; i++) {
				SectionPage sectionPage = sectionPageSetting.getSectionPage(i);
				if (pageNumber == sectionPage.getOrder()) {

					// 空白ページは承認待ちの判定対象外
					AssignedPage assignedPage = sectionPage.getAssignedPage(0);
					if (assignedPage.getIsBlankPage()) {
						break;
					}

					String documentName = assignedPage.getDocumentName();
					int pageNumber2 = assignedPage.getPageNumber();
					String docpagesXmlPath = mJobRoot + '/'
							+ JobFolderStructure.getDocpagesXmlPath(mJobName, documentName);
					// docpages.xml is read through the shared cache, which is why
					// updateSurfacelistXml clears it when done.
					DocPages docPages = readDocPagesXml(docpagesXmlPath);
					PageProperty pageProperty = docPages.getPageProperty(pageNumber2 - 1);

					isWaiting = pageProperty.getIsWaiting();
					if (isWaiting) {
						isWaitingPageFound = true;
					}

					// The first SectionPage with the order decides for that order; the outer loop
					// then stops at the first waiting page.
					break;
				}
			}
			if (isWaitingPageFound) {
				break;
			}
		}

		boolean result = false;
		if (!isWaitingPageFound) {
			result = true;
		}

		return result;
	}

	/**
	 * セクションプロパティから、移動前よりpageProofCountが増えたページを含むかを判定
	 * 
	 * @param sectionPageSetting
	 * @param pageOrders
	 * @param pageProofCountMap 移動前のページオーダごとのpageProofCount
	 * @return 増えたページを含む場合はtrue
	 */
	private boolean checkOverwriteAssign(SectionPageSetting sectionPageSetting, Integer[] pageOrders,
			Map<Integer, Integer> pageProofCountMap) {

		// True as soon as one listed order has a current proof count above its pre-move value; for
		// example a snapshot of 2 and a current 3 returns true.
		boolean pageAssign = false;
		boolean skip = false;

		int numOfSectionPage = sectionPageSetting.sizeSectionPage();
		for (int pageOrder : pageOrders) {
			for (int i = 0; i < numOfSectionPage; i++) {
				SectionPage sectionPage = sectionPageSetting.getSectionPage(i);
				if (pageOrder == sectionPage.getOrder()) {
					// The snapshot is keyed by SectionPage order, the same key
					// getAllSectionProofCountMap used.
					int prevpageProofCount = pageProofCountMap.get(pageOrder);
					int newPageProofCount = sectionPage.getPageProofCount();
					if (newPageProofCount > prevpageProofCount) {
						pageAssign = true;
						skip = true;
						break;
					}
				}
			}
			if (skip) {
				break;
			}
		}

		return pageAssign;
	}

	/**
	 * SectionXML読込
	 * 
	 * @param sectionPaths
	 * @return
	 */
	private SectionProperty[] readSectionXml(String[] sectionPaths) {
		// Reads in path order without the cache; an error stops the loop and returns only the
		// properties read so far.
		List<SectionProperty> ans = new ArrayList<SectionProperty>();
		try {
			for (String sectionLockPath : sectionPaths) {
				// 各セクションに対する処理
				File sectionFile = getFile(sectionLockPath);
				ans.add((SectionProperty) new XMLManagerForSection().read(sectionFile));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ans.toArray(new SectionProperty[0]);
	}

	/**
	 * SectionXMLファイルにSectionproperty{update}を書き込む
	 * 
	 * @param sectionPaths
	 */
	private void writeSectionXml(String[] sectionPaths, SectionProperty[] sectionProperties) {
		// Each file is written locally and then put to the server. The first failure ends the
		// loop, and the exception is passed on unchecked.
		try {
			// sectionPaths and sectionProperties must align index for index; executeMovePage
			// builds both from the same path array.
			for (int i = 0; i < sectionPaths.length; i++) {
				// 各セクションに対する処理
				File sectionFile = getFile(sectionPaths[i]);
				new XMLManagerForSection().write(sectionProperties[i], sectionFile);

				// サーバへ反映
				putFile(sectionPaths[i], sectionFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads in path order; an error is logged and the partial array read so far is returned.
	 */
	private SurfaceList[] readSurfaceListXml(String[] surfaceListPaths) {
		List<SurfaceList> ans = new ArrayList<SurfaceList>();
		try {
			for (String surfaceListLockPath : surfaceListPaths) {
				// 各サーフェスリストに対する処理
				File surfacelistFile = getFile(surfaceListLockPath);
				ans.add((SurfaceList) new XMLManagerForSurfaceList().read(surfacelistFile));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ans.toArray(new SurfaceList[0]);
	}

	private void writeSurfaceListXml(String[] surfaceListPaths, SurfaceList[] surfaceListArray) {
		// The first failure ends the loop, and the exception is passed on unchecked.
		try {
			// Paths and surface lists must align index for index, as both come from the same path
			// array in executeMovePage.
			for (int i = 0; i < surfaceListPaths.length; i++) {
				// 各サーフェスリストに対する処理
				File surfacelistFile = getFile(surfaceListPaths[i]);
				new XMLManagerForSurfaceList().write(surfaceListArray[i], surfacelistFile);

				// サーバへ反映
				putFile(surfaceListPaths[i], surfacelistFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}

	/**
	 * AutoPilot4Sectionの読み込み
	 * 
	 * @param url
	 * @return
	 */
	private AutoPilot4Section readAutoPilot4SectionXml(String url) {
		// Not cached; a failed read is logged and returns null.
		File file = null;
		AutoPilot4Section autoPilot4Section = null;
		try {
			file = getFile(url);
			autoPilot4Section = (AutoPilot4Section) new XMLManagerForAutoPilot4Section().read(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return autoPilot4Section;
	}

	/**
	 * ロック開始
	 * 
	 * @param paths
	 * @return ロックするファイルの一時退避先パス
	 */
	private String[] lockFile(String[] paths) {
		try {
			// A Lock request with only the sender and target paths set; per the javadoc the result
			// holds the work copy paths.
			RequestData requestData = new RequestData(this.mSenderID, // 送信元ID
					this.mSenderIP, // 送信元IP
					"Lock", // 処理区分
					paths, // 対象path
					null,
					null,
					null,
					null,
					null,
					null);

			// Any exception is logged as a warning and becomes null, which run() treats as a
			// failed lock.
			return this.gatekeeperAccess(mServerURL, requestData);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(), "lockFile(String[])", CLASS_NAME));
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * ロック解除
	 * 
	 * @param lockPaths
	 * @return
	 */
	private boolean unLockFile(String[] lockPaths) {
		// run() ignores the result; a failed unlock is only logged.
		RequestData requestData2 = new RequestData(this.mSenderID, // 送信元ID
				this.mSenderIP, // 送信元IP
				"Unlock", // 処理区分
				lockPaths, // 対象path
				null,
				null,
				null,
				null,
				null,
				null);

		try {
			this.gatekeeperAccess(mServerURL, requestData2);
			return true;
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(), "unLockFile(String[])", CLASS_NAME));
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * ロックファイルの更新
	 * 
	 * @param paths
	 * @param surfaceListArray
	 * @param isUpdateEventSecNSurfaceList
	 * @return
	 */
	private boolean updateFile(String[] paths, SurfaceList[] surfaceListArray, boolean isUpdateEventSecNSurfaceList) {
		// Sorts every locked path into three Update requests: root section files, plain
		// overwrites, and surface lists that send surface_filled.
		try {
			List<String> updatedPathsAll = new ArrayList<String>();
			updatedPathsAll.addAll(Arrays.asList(paths));

			List<String> updatedPathsSec0 = new ArrayList<String>();
			List<String> updatedPathsOther = new ArrayList<String>();

			List<String> updatedSurfaceListPathsSec0 = new ArrayList<String>();

			List<String> processTypeOther = new ArrayList<String>();
			List<String> eventTypeOther = new ArrayList<String>();
			List<String> eventTargetOther = new ArrayList<String>();

			List<String> processTypeSec0 = new ArrayList<String>();
			List<String> eventTypeSec0 = new ArrayList<String>();
			List<String> eventTargetSec0 = new ArrayList<String>();

			List<String> processTypeSec0SurfaceList = new ArrayList<String>();
			List<String> eventTypeSec0SurfaceList = new ArrayList<String>();
			List<String> eventTargetSec0SurfaceList = new ArrayList<String>();

			int surfaceListIdx = 0;
			for (int i = 0; i < updatedPathsAll.size(); i++) {
				// A root section.xml gets a synchronize event targeting pageorderlist.xml; any
				// other section.xml gets a plain overwrite with empty event fields.
				if (updatedPathsAll.get(i).endsWith("section.xml")) {
					// Uses the single-path reader, which caches by path, to learn the section name
					// stored in the file.
					SectionProperty sectionProperty = readSectionXml(updatedPathsAll.get(i));
					String file_section_name = sectionProperty.getSectionName();

					if (file_section_name.equals(mSec0SectionName)) {
						processTypeSec0.add("Overwrite");
						eventTypeSec0.add("synchronize");
						eventTargetSec0.add("pageorderlist.xml");
						updatedPathsSec0.add(updatedPathsAll.get(i));
					} else {
						processTypeOther.add("Overwrite");
						eventTypeOther.add("");
						eventTargetOther.add("");
						updatedPathsOther.add(updatedPathsAll.get(i));
					}
				} else if (updatedPathsAll.get(i).endsWith("surfacelist.xml")) {

					String file_section_name = getSectionNameFromSurfaceListPath(updatedPathsAll.get(i));

					// surfaceListIdx walks surfaceListArray in step with the surfacelist.xml
					// paths, so both must be in the same section order.
					SurfaceList surfaceList = surfaceListArray[surfaceListIdx++];
					boolean justfullassigned = false;
					for (int j = 0; j < surfaceList.sizeSurfaceEntry(); j++) {
						if (surfaceList.getSurfaceEntry(j).getJustFullAssigned()) {
							justfullassigned = true;
							break;
						}
					}
					// surface_filled is sent only for a list with at least one entry marked
					// JustFullAssigned.
					if (justfullassigned) {
						// When some locked list belongs to the root section, only root lists get
						// surface_filled and other lists are plain overwrites; when none does,
						// every just-filled list gets the event.
						if (file_section_name.equals(mSec0SectionName) && !isUpdateEventSecNSurfaceList) {
							// 要素内にjustFullAssignedがtrueのものがある場合のみsurface_filledを送信
							processTypeSec0SurfaceList.add("Overwrite");
							eventTypeSec0SurfaceList.add("surface_filled");
							eventTargetSec0SurfaceList.add("");
							updatedSurfaceListPathsSec0.add(updatedPathsAll.get(i));
						} else if (isUpdateEventSecNSurfaceList) {
							processTypeSec0SurfaceList.add("Overwrite");
							eventTypeSec0SurfaceList.add("surface_filled");
							eventTargetSec0SurfaceList.add("");
							updatedSurfaceListPathsSec0.add(updatedPathsAll.get(i));
						} else {
							// 上記以外
							processTypeOther.add("Overwrite");
							eventTypeOther.add("");
							eventTargetOther.add("");
							updatedPathsOther.add(updatedPathsAll.get(i));
						}
					} else {
						processTypeOther.add("Overwrite");
						eventTypeOther.add("");
						eventTargetOther.add("");
						updatedPathsOther.add(updatedPathsAll.get(i));
					}
				} else {
					processTypeOther.add("Overwrite");
					eventTypeOther.add("");
					eventTargetOther.add("");
					updatedPathsOther.add(updatedPathsAll.get(i));
				}
			}

			// This request is always sent, with the operation log of the four page order numbers;
			// because the root section is always locked, its section.xml normally travels here.
			RequestData requestData3 = new RequestData(mSenderID, // 送信元ID
					mSenderIP, // 送信元IP
					"Update", // 処理区分
					updatedPathsSec0.toArray(new String[0]),
					null,
					null,
					null,
					null,
					null,
					null);

			// set ProcessType
			requestData3.set_ProcessType(processTypeSec0.toArray(new String[0]));
			// set Event
			requestData3.set_EventType(eventTypeSec0.toArray(new String[0]));
			// set EventTarget
			requestData3.set_EventTarget(eventTargetSec0.toArray(new String[0]));

			// set Log
			String[] pageOrders = { String.valueOf(mSourceStartPageOrderNumber),
					String.valueOf(mSourceEndPageOrderNumber), String.valueOf(mTargetStartPageOrderNumber),
					String.valueOf(mTargetEndPageOrderNumber) };
			// Logged under the job category with the job name as both name arguments, the
			// mResource identifier and the label "move page".
			requestData3.set_Log(GatekeeperAccessor.createOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB,
					mJobName, mJobName, mResource, pageOrders, "move page"));

			// Requests go in a fixed order: root section first, then plain overwrites, then
			// surface_filled lists; an exception in any of them ends in the catch below.
			this.gatekeeperAccess(mServerURL, requestData3);

			// The plain-overwrite request is sent only when it has paths.
			if (!updatedPathsOther.isEmpty()) {
				RequestData requestDataOther = new RequestData(mSenderID, // 送信元ID
						mSenderIP, // 送信元IP
						"Update", // 処理区分
						updatedPathsOther.toArray(new String[0]),
						null,
						null,
						null,
						null,
						null,
						null);

				// set ProcessType
				requestDataOther.set_ProcessType(processTypeOther.toArray(new String[0]));
				// set Event
				requestDataOther.set_EventType(eventTypeOther.toArray(new String[0]));
				// set EventTarget
				requestDataOther.set_EventTarget(eventTargetOther.toArray(new String[0]));

				this.gatekeeperAccess(mServerURL, requestDataOther);
			}

			// Sent only when at least one surface list qualified for surface_filled.
			if (!updatedSurfaceListPathsSec0.isEmpty()) {
				RequestData requestData4 = new RequestData(mSenderID, // 送信元ID
						mSenderIP, // 送信元IP
						"Update", // 処理区分
						updatedSurfaceListPathsSec0.toArray(new String[0]),
						null,
						null,
						null,
						null,
						null,
						null);

				// set ProcessType
				requestData4.set_ProcessType(processTypeSec0SurfaceList.toArray(new String[0]));
				// set Event
				requestData4.set_EventType(eventTypeSec0SurfaceList.toArray(new String[0]));
				// set EventTarget
				requestData4.set_EventTarget(eventTargetSec0SurfaceList.toArray(new String[0]));

				this.gatekeeperAccess(mServerURL, requestData4);
			}
			return true;
		} catch (Exception e) {
			// Every exception becomes false, which run() turns into an aborted job.
			LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(), "updateFile(String[])", CLASS_NAME));
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * OW.XML読込
	 * 
	 * @return
	 */
	private OutputWorkFlowPartList readOwXml() {

		File file = null;
		OutputWorkFlowPartList outputWorkFlowPartList = null;
		try {
			// ow.xml is read on every call; a failure is logged and returns null, which
			// updateSurfacelistXml treats as nothing to update.
			file = getFile(mJobRoot + '/' + JobFolderStructure.getOwXml(mJobName));
			outputWorkFlowPartList = (OutputWorkFlowPartList) new XMLManagerForOw().read(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outputWorkFlowPartList;
	}

	/**
	 * 2回以上の出力可否を判断
	 *
	 * @param owPartList
	 * @param id
	 * @return 引数owPartListに対して、条件を満たすOutputWorkFlowPartのcanOutput2ndを返す。無い場合はfalseを返す。
	 */
	private boolean canOutput2nd(OutputWorkFlowPartList owPartList, String id) {
		// Returns the flag of the first part whose ID equals id; a null list, a null id or no
		// match gives false.
		boolean result = false;

		if (null != owPartList && null != id) {
			OutputWorkFlowPart owPart = null;
			int parrSize = owPartList.sizeOutputWorkFlowPart();
			for (int i = 0; i < parrSize; i++) {
				owPart = owPartList.getOutputWorkFlowPart(i);
				if (id.equals(owPart.getID())) {
					result = owPart.getCanOutput2nd();
					break;
				}
			}
		}
		return result;
	}
}
