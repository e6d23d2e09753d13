/*
 * Applies page-number (pagination) strings to a job product's section XML files on a WebDAV
 * server, using the gatekeeper to lock, update and unlock them. setArgumentList must be called
 * before run, because run relies on the server URL, sender identity, job path parts and the
 * NombreSettingModel that it stores. run reads the product XML to find the root section (Sec0) and
 * its linked sections, then locks their section XML URLs. It downloads the files from the
 * temporary paths the lock returns and rewrites the pagination of pages whose order falls in the
 * model's range. It then uploads the files and sends Update requests that carry an operation log.
 * Progress rises in five equal steps, cancellation is checked between phases, and unlock requests
 * are sent once the work ends, whether it finished or threw; the outcome is reported through the
 * inherited status, phase and response detail list.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.NombreSettingModel;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.logic.SectionInfoUtility;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Nombre Setting Proc連携用レスポンスクラス.<br>
 */
public class NombreSettingProcResponse extends AbstractJobResponse {

//-------------------------------------------------------------------------------------------------
// フィールド
//-------------------------------------------------------------------------------------------------
	/** URL区切り文字. */
	private static final char URL_SEPARATOR = '/';
	/** クラス名. */
	private static final String CLASS_NAME = "NombreSettingProcResponse";
	/** http用プロトコル文字列. */
	private static final String HTTP_PROTOCOL = "http://";
	/** サーバーURL. */
	private String mServerUrl;
	/** Gatekeeper URL. */
	private String mGatekeeperUrl;
	/** センダーID. */
	private String mSenderID;
	/** センダーIP. */
	private String mSenderIP;
	/** ジョブ名. */
	private String mJobName;
	/** ジョブルート名. */
	private String mJobRootName;
	/** プロダクト名. */
	private String mProductName;
	/** ノンブル連携用モデルクラス. */
	private NombreSettingModel mNombreSettingModel = null;
	/** 操作ログ用リソース. */
	private String mResource = null;
	/** Sec0セクション名. */
	protected String mSec0SectionName;
	/** セクションN セクション名リスト. */
	protected List<String> mSecNSectionNameList = new ArrayList<String>();

//-------------------------------------------------------------------------------------------------
// メソッド
//-------------------------------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     * <dl>
     *  <dt>[引数一覧]</dt>
     *   <dd>・List[0](String):サーバーURL</dd>
     *   <dd>・List[1](String):センダーID</dd>
     *   <dd>・List[2](String):センダーIP</dd>
     *   <dd>・List[3](String):ジョブルート名</dd>
     *   <dd>・List[4](String):ジョブ名</dd>
     *   <dd>・List[5](String):プロダクト名</dd>
     *   <dd>・List[6](NombreSettingModel):ノンブル設定情報</dd>
     *   <dd>・List[7](String):操作ログ用リソース（省略可）</dd>
     *  <dt>[戻り値]</dt>
     *   <dd>なし</dd>
     * </dl>
     */
	@Override
	public void setArgumentList(final List aArgumentList) {
		// Index positions are fixed: a list with fewer than seven entries throws
		// IndexOutOfBoundsException, and an element of the wrong type throws ClassCastException.
		this.mServerUrl = ((String) aArgumentList.get(0));
		// Gatekeeper requests go to the server URL joined with the database path, so the server
		// URL must be read first.
		this.mGatekeeperUrl  = this.mServerUrl + WebDAVFolderStructure.getDbPath();
		this.mSenderID =  ((String)aArgumentList.get(1));
		this.mSenderIP = ((String)aArgumentList.get(2));
		this.mJobRootName = ((String)aArgumentList.get(3));
		this.mJobName = ((String)aArgumentList.get(4));
		this.mProductName = ((String)aArgumentList.get(5));
		this.mNombreSettingModel = ((NombreSettingModel) aArgumentList.get(6));
		// 操作ログ用にリソースを取得.
		if (8 <= aArgumentList.size()) {
			// The eighth entry is optional; when it is absent, mResource stays null and updateFile
			// later falls back to "Nombre Setting".
			this.mResource = (String) aArgumentList.get(7);
		}
	}

    /**
     * ノンブル設定処理を実行する.
     */
	public void run() {
		// phase1：セクション0および全セクションNのファイルをロック
		// phase2：全ファイルを取得
		// phase3：ノンブルを設定
		// phase4：全ファイルを格納
		// phase5：領域を更新
		final int lMaxPhase = 5;
		// Five phases give 100.0 / 5 = 20.0 per phase, so progress is reported as 20, 40, 60, 80
		// and 100.
		double lIntervalRate = 100.0 / lMaxPhase;
		double lPercentDouble = 0;
		ProgressDetail lProgressDetail = new ProgressDetail(CLASS_NAME);
		// The progress detail is registered before any work starts, so it exists even when run
		// returns early.
		this.mProgressDetailList.add(lProgressDetail);
		ResponseDetail lResponseDetail = null;
		String lSec0Path = null;
		List<String> lSecN = new ArrayList<String>();

		// Both name lookups download and parse the product XML; any failure here aborts the job
		// before anything is locked.
		try {
			this.mSec0SectionName = getSec0SectionName();
			this.mSecNSectionNameList = getSecNSectionNameList();
			// The Sec0 URL is the server URL + job-root path + '/' + job root name + '/' + the
			// section XML path for this job, product and section.
			lSec0Path = this.mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR + this.mJobRootName + URL_SEPARATOR + JobFolderStructure.getSectionXmlPath(this.mJobName, this.mProductName, this.mSec0SectionName);
			for (int i = 0 ; i < this.mSecNSectionNameList.size(); i++) {
				// One URL per linked section, in the product's section-link order; this order is
				// kept through locking, downloading, parsing and writing.
				lSecN.add(this.mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR + this.mJobRootName + URL_SEPARATOR + JobFolderStructure.getSectionXmlPath(this.mJobName, this.mProductName, this.mSecNSectionNameList.get(i)));
			}
		} catch (Exception e) {
			// Returns early with ABORTED, which skips the lock/unlock block and the final append
			// below, so the detail is added here instead.
			lResponseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
			this.mStatus = JobResponseInterface.Status.ABORTED;
			this.mResponseDetailList.add(lResponseDetail);
			return;
		}

		// These defaults are used when the model is null; in that case nothing is locked and the
		// job completes with no changes.
		List<String> lSTmpNList = new ArrayList<String>();
		String lSTmp0 = new String();

		if (this.mNombreSettingModel != null) {
			try {
				// 1回のみ実行（キャンセル時はbreakで抜ける）
				for (int lSectionNumber = 0; lSectionNumber < 1; lSectionNumber++) {
					// キャンセルフラグがtrueの場合、Job終了.
					if (PHASE_CANCEL == this.mPhase) {
						// Cancelling breaks out of the one-pass loop, and the unlock block below
						// still runs because the temporary-path variables are non-null.
						lResponseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
						this.mStatus = JobResponseInterface.Status.CANCELED;
						break;
					}

					// セクション0のロック
					lSTmp0 = lockFile(lSec0Path);
					// セクションNのロック
					lSTmpNList = lockFile(lSecN);
					// パーセント計算phase1終了時
					lPercentDouble = lPercentDouble + lIntervalRate;
					// The cast truncates toward zero; with steps of 20.0 the values come out
					// exact.
					int lPercent = (int)lPercentDouble;
					lProgressDetail.setPercent(lPercent);
					// キャンセルフラグがtrueの場合、Job終了.
					if (PHASE_CANCEL == this.mPhase) {
						lResponseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
						this.mStatus = JobResponseInterface.Status.CANCELED;
						break;
					}
					// XMLの取得
					File lSec0XMLFile = getFile(lSTmp0);
					// Files are fetched from the temporary paths that the lock returned, not from
					// the original URLs, and lSecFiles keeps the order of lSTmpNList.
					List<File> lSecFiles = getFile(lSTmpNList);
					// パーセント計算phase2終了時
					lPercentDouble = lPercentDouble + lIntervalRate;
					lPercent = (int)lPercentDouble;
					lProgressDetail.setPercent(lPercent);

					// キャンセルフラグがtrueの場合、Job終了.
					if (PHASE_CANCEL == this.mPhase) {
						lResponseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
						this.mStatus = JobResponseInterface.Status.CANCELED;
						break;
					}
					// Rewrites the downloaded local files; nothing reaches the server until
					// putFile.
					setNombre(lSec0XMLFile, lSecFiles);
					// パーセント計算phase3終了時
					lPercentDouble = lPercentDouble + lIntervalRate;
					lPercent = (int)lPercentDouble;
					lProgressDetail.setPercent(lPercent);
					// キャンセルフラグがtrueの場合、Job終了.
					if (PHASE_CANCEL == this.mPhase) {
						lResponseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
						this.mStatus = JobResponseInterface.Status.CANCELED;
						break;
					}

					// An upload failure throws IllegalStateException, which aborts the job.
					putFile(lSTmp0 , lSec0XMLFile);
					putFile(lSTmpNList, lSecFiles);
					// パーセント計算phase4終了時
					lPercentDouble = lPercentDouble + lIntervalRate;
					lPercent = (int)lPercentDouble;
					lProgressDetail.setPercent(lPercent);

					// The Sec0 update carries a "synchronize" event for pageorderlist.xml, because
					// its name equals mSec0SectionName.
					updateFile(lSTmp0, mSec0SectionName);
					// All linked sections are updated in one request, logged under the section
					// that holds the start page order, or under an empty name when no section
					// does.
					updateFile(lSTmpNList, getTopSectionName(lSecFiles));

					// パーセント計算phase5終了時
					lPercentDouble = lPercentDouble + lIntervalRate;
					lPercent = (int)lPercentDouble;
					lProgressDetail.setPercent(lPercent);
				}
			} catch (Exception e) {
				// A failure in any phase marks the job ABORTED; uploads that already succeeded
				// stay on the server.
				e.printStackTrace();
				lResponseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
				this.mStatus = JobResponseInterface.Status.ABORTED;
			}

			// ファイルのアンロック
			if (lSTmp0 != null) {
				// Unlock uses the original URLs rather than the temporary paths, and its failures
				// are only logged as warnings.
				unlockFile(lSec0Path);
			}
			if (lSTmpNList != null) {
				unlockFile(lSecN);
			}
		}

		// Only a run that was not cancelled or aborted reaches COMPLETED and PHASE_FINISHED; this
		// also covers a null model.
		if (JobResponseInterface.Status.CANCELED != this.mStatus && JobResponseInterface.Status.ABORTED != this.mStatus) {
			lResponseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);
			this.mPhase = PHASE_FINISHED;
			this.mStatus = JobResponseInterface.Status.COMPLETED;
		}
		// One response detail is added per run; on cancel or abort it is the one set in that
		// branch.
		this.mResponseDetailList.add(lResponseDetail);
	}

	// セクション情報の取得
	/**
	 * プロダクトからセクション0の情報を取得する.<br>
	 * <br>
	 * @return String セクション0名称
	 * @throws Exception 異常終了
	 */
	private String getSec0SectionName() throws Exception {

		// Both name lookups build this same product XML URL and download the file separately.
		String lFilePath = this.mServerUrl +
			WebDAVFolderStructure.getJobJobrootPath() +
			URL_SEPARATOR + this.mJobRootName +
			URL_SEPARATOR +
			JobFolderStructure.getProductXmlPath(this.mJobName, this.mProductName);
		File lFile = null;
		XMLManagerForProduct lXMLManagerForProduct = null;
		ProductProperty lProductProperty = null;
		try {
			lFile = getFile(lFilePath); //product.xmlを取得
			lXMLManagerForProduct = new XMLManagerForProduct();
			lProductProperty = (ProductProperty) lXMLManagerForProduct.read(lFile);
			// The product's root section name is the section treated as Sec0.
			return lProductProperty.getRootSectionName();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * プロダクトから同Job配下の一般セクション情報を取得する.<br>
	 * @return List<String> セクション名一覧
	 * @throws Exception 異常終了
	 */
	private List<String> getSecNSectionNameList() throws Exception {

		String lFilePath = this.mServerUrl +
			WebDAVFolderStructure.getJobJobrootPath() +
			URL_SEPARATOR + this.mJobRootName +
			URL_SEPARATOR +
			JobFolderStructure.getProductXmlPath(this.mJobName, this.mProductName);
		File lFile = null;
		XMLManagerForProduct lXMLManagerForProduct = null;
		ProductProperty lProductProperty = null;
		List<String> lSList = new ArrayList<String>();
		try {
			lFile = getFile(lFilePath); //product.xmlを取得
			lXMLManagerForProduct = new XMLManagerForProduct();
			lProductProperty = (ProductProperty) lXMLManagerForProduct.read(lFile);
			// Section names follow the product's section-link order; a product with no links
			// yields an empty list.
			int iSize = lProductProperty.sizeSectionLink();
			for (int i = 0; i < iSize; i++) {
				String lSecName = lProductProperty.getSectionLink(i).getSectionName();
				lSList.add(lSecName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return lSList;
	}
	/**
	 * ノンブル連携するトップセクションの名称を取得する.<br>
	 * トップセクション配下のセクションがない（すべてページ）場合空を返却する.<br>
	 * @param pSecNFileList 全セクション情報
	 * @return String セクション名称
	 * @throws Exception 異常終了
	 */
	private String getTopSectionName(List<File> pSecNFileList) throws Exception {

		String lTopSectionName = new String();
		//セクションファイルが無い場合
		if (pSecNFileList.isEmpty()) {
			// With no linked section files, the empty name is returned without consulting
			// mNombreSettingModel.
			return lTopSectionName;
		}
		//所属するセクション
		SectionProperty lTopSectionProperty;
		// The model is non-null here, because run reaches phase 5 only inside its null check.
		int lStartPageOrder = this.mNombreSettingModel.getMStartPageOrder();
		List<SectionProperty> lSSPList = getSectionPropertyList(pSecNFileList);
		// The section whose pages include the start page order names the whole batch update; null
		// means no linked section holds that page.
		lTopSectionProperty = SectionInfoUtility.findSectionByPageOrderNumber(lSSPList, lStartPageOrder);

		if (lTopSectionProperty == null) {
			return lTopSectionName;
		} else {
			lTopSectionName = lTopSectionProperty.getSectionName();
			return lTopSectionName;
		}
	}

	/**
	 * ノンブル情報の設定.
	 * @param pSec0XMLFile セクション0XML
	 * @param pSecNFiles セクション0以外のセクションXML
	 * @throws Exception 例外
	 */
	private void setNombre(File pSec0XMLFile, List<File> pSecNFiles) throws Exception {
		SectionProperty lSecProp = null;
		//空のセクションプロパティリストを生成
		List<SectionProperty> lSSPList = new ArrayList<SectionProperty>();

		// Parsing the downloaded copies means the edits land in the same files that are later
		// uploaded.
		lSecProp = getSectionProperty(pSec0XMLFile);
		lSSPList = getSectionPropertyList(pSecNFiles);

		//ノンブル設定
		if (this.mNombreSettingModel != null) {
			// String-only mode writes the fixed string to every page in range; otherwise each page
			// gets prefix + number + suffix.
			if (this.mNombreSettingModel.isMIsStringOnly()) {
				setNombreStringOnly(lSecProp, lSSPList);
			} else {
				setNombrePrefixAndSuffix(lSecProp, lSSPList);
			}
		}

		//ファイルを書き込み
		XMLManagerForSection lXMLManagerForSection = new XMLManagerForSection();
		// Every file is written back, even an unchanged one, keeping each SectionProperty paired
		// with the file at the same index.
		lXMLManagerForSection.write(lSecProp, pSec0XMLFile);

		// Relies on lSSPList having one entry per file in the same order, as
		// getSectionPropertyList builds it.
		for (int i = 0; i < lSSPList.size(); i++) {
			lXMLManagerForSection.write(lSSPList.get(i), pSecNFiles.get(i));
		}
	}

	/**
	 * セクションXMLファイルリストから、セクションプロパティリストを取得する.
	 * @param pSecNFileList セクションN
	 * @return lSSPList セクションプロパティリスト
	 * @throws Exception 例外
	 */
	private List<SectionProperty> getSectionPropertyList(List<File> pSecNFileList) throws Exception {
		//セクションファイルが無い場合
		if (pSecNFileList.isEmpty()) {
			return new ArrayList<SectionProperty>();
		}
		List<SectionProperty> lSSPList = new ArrayList<SectionProperty>();

		try {
			for (int i = 0; i < pSecNFileList.size(); i++) {
				lSSPList.add(getSectionProperty(pSecNFileList.get(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return lSSPList;
	}

	/**
	 * セクションファイルから、セクションプロパティを作成する.
	 * @param pSecFile セクションファイル
	 * @return SectionProperty セクションプロパティ
	 * @throws Exception 例外
	 */
	private SectionProperty getSectionProperty(File pSecFile) throws Exception {

		XMLManagerForSection lXMLManagerForSection = null;
		try {
			lXMLManagerForSection = new XMLManagerForSection();
			return (SectionProperty) lXMLManagerForSection.read(pSecFile);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 情報設定 次ノン無しの文字のみを設定する.<br>
	 * @param pSecProp セクション0SectionProperty
	 * @param pSecPropList セクションNSectionProperty
	 */
	private void setNombreStringOnly(SectionProperty pSecProp, List<SectionProperty> pSecPropList) {
		if (this.mNombreSettingModel == null) {
			return;
		}
		if (pSecProp == null) {
			return;
		}
		SectionPageSetting pSectionPageSetting	= pSecProp.getSectionPageSetting();

		// Only pages listed in Sec0 drive the update; a linked section's page changes only when
		// Sec0 has a page with the same order.
		int lPageSettingSize = pSectionPageSetting.sizeSectionPage();
		for (int i = 0; i < lPageSettingSize; i++) {
			SectionPage lSectionPage = pSectionPageSetting.getSectionPage(i);
			// The range is inclusive at both ends: with start 3 and end 5, orders 3, 4 and 5 are
			// set.
			if (lSectionPage.getPageOrderNumber() < this.mNombreSettingModel.getMStartPageOrder() ||
					lSectionPage.getPageOrderNumber() > this.mNombreSettingModel.getMEndPageOrder()) {
				// 指定範囲外のページ情報は設定しない
			} else {
				// Every page in range gets the same fixed string, with no numbering.
				lSectionPage.setPagenation(this.mNombreSettingModel.getMFixString());
				//全セクションNのSectionPageを更新
				SectionPage lSecNSectionPage = null;
				SectionProperty lSpToUse = null;
				int iOrd = lSectionPage.getPageOrderNumber();
				// Finds the linked section that contains this page order, then the page inside it;
				// if either lookup returns null, that section is left untouched.
				lSpToUse = SectionInfoUtility.findSectionByPageOrderNumber(pSecPropList, iOrd);
				if (lSpToUse != null) {
					lSecNSectionPage = SectionInfoUtility.findSectionPageByPageOrd(lSpToUse, iOrd);
					if (lSecNSectionPage != null) {
						lSecNSectionPage.setPagenation(this.mNombreSettingModel.getMFixString());
					}
				}
			}
		}
	}

	/**
	 * 情報設定 次ノンありの接頭辞と接尾辞を設定する.<br>
	 * @param pSecProp セクション0SectionProperty
	 * @param pSecPropList セクションNSectionProperty
	 */
	private void setNombrePrefixAndSuffix(SectionProperty pSecProp, List<SectionProperty> pSecPropList) {

		if (this.mNombreSettingModel == null) {
			return;
		}
		if (pSecProp == null) {
			return;
		}

		SectionPageSetting lPageSetting	= pSecProp.getSectionPageSetting();
		int lPageSettingSize = lPageSetting.sizeSectionPage();
		for (int i = 0; i < lPageSettingSize; i++) {
			// セクションページ情報の取得
			SectionPage lSectionPage = lPageSetting.getSectionPage(i);
			// 開始ページオーダー<= ページオーダー <= 終了ページオーダーであれば
			int lPageOrder = lSectionPage.getPageOrderNumber();

			if (lPageOrder < this.mNombreSettingModel.getMStartPageOrder() ||
					lPageOrder > this.mNombreSettingModel.getMEndPageOrder()) {
				// 指定範囲外のページ情報は設定しない
			} else {
				// Numbering counts from the start page order: start 3, beginning number 10 and
				// page order 5 give 10 + (5 − 3) = 12, and prefix "p." with an empty suffix yields
				// "p.12".
				int lCur = this.mNombreSettingModel.getMStartPageOrder();
				int lBeg = this.mNombreSettingModel.getMBeginningPageNumber();
				int lPageNombre = lBeg + (lPageOrder - lCur);
				String lPagenation = this.mNombreSettingModel.getMPrefix() +
										lPageNombre +
										this.mNombreSettingModel.getMSuffix();
				lSectionPage.setPagenation(lPagenation);
				//全セクションNのSectionPageを更新
				SectionPage lSecNSectionPage = null;
				SectionProperty lSpToUse = null;
				int iOrd = lSectionPage.getPageOrderNumber();
				// The same string is copied into the linked section that holds this page order, so
				// Sec0 and that section carry the same pagination.
				lSpToUse = SectionInfoUtility.findSectionByPageOrderNumber(pSecPropList, iOrd);
				if (lSpToUse != null) {
					lSecNSectionPage = SectionInfoUtility.findSectionPageByPageOrd(lSpToUse, iOrd);
					if (lSecNSectionPage != null) {
						lSecNSectionPage.setPagenation(lPagenation);
					}
				}
			}
		}
	}

	//ファイルのgatekeeperへの書き込み
	/**
	 * 領域のアップデート（複数).
	 * @param pTmpPath テンポラリパスの配列
	 * @param pSectionName セクション名称
	 * @throws Exception 例外
	 */
	private void updateFile(List<String> pTmpPath, String pSectionName) throws Exception {
		// With no linked sections, no request is sent.
		if (pTmpPath.isEmpty()) {
			return;
		}
		// Gatekeeper request fields are arrays with one slot per target path.
		String[] lTmpPath = new String[pTmpPath.size()];
		int iSize = lTmpPath.length;
		for (int i = 0; i < iSize; i++) {
			lTmpPath[i] = pTmpPath.get(i);
		}
		//-----------------------------------------------
		// リクエストデータの作成
		RequestData lRequestData = createRequestDataSeed("Update", lTmpPath);
        // 上書き通知
		String[] lProcessType = new String[iSize];
		String[] lEvent = new String[iSize];
		String[] lResult = new String[iSize];
		for (int i = 0; i < iSize; i++) {
			// 上書き通知
			lProcessType[i] = "Overwrite";
			// The condition depends on the section name, not on i, so every path in the request
			// gets the same event and target.
			if (pSectionName.equals(this.mSec0SectionName)) {
				// pageorderlist.xmlの同期イベントを発行
				lEvent[i] = "synchronize";
				lResult[i] = "pageorderlist.xml";
			} else {
				lEvent[i] = "";
				lResult[i] = "";
			}
		}
		lRequestData.set_ProcessType(lProcessType);
		lRequestData.set_EventType(lEvent);
		lRequestData.set_EventTarget(lResult);

		// 操作ログ記録依頼
		String lCategory = OperationLogConstant.OPERATION_CATEGORY_JOB;
		String lDetailKey = pSectionName;
		// The log detail records the section name and the start and end page orders.
		String[] lDetailValue = {pSectionName, String.valueOf(this.mNombreSettingModel.getMStartPageOrder())
											 , String.valueOf(this.mNombreSettingModel.getMEndPageOrder())};
		String lDetailCode = "Nombre Setting";
		// nullの場合は固定リソース「Nombre Setting」を代入する
		if (this.mResource == null) {
			// The fallback is stored in the field, so later updates in this run reuse it.
			this.mResource = "Nombre Setting";
		}
		// 操作ログ記録依頼を追加する
		lRequestData.set_Log(GatekeeperAccessor.createOperationLog(lCategory, this.mJobName, lDetailKey, this.mResource, lDetailValue, lDetailCode));
		//-----------------------------------------------
		ResponseData lResponseData = null;
		// Any response status other than "Failed" is taken as success.
		lResponseData = this.mGatekeeper.gatekeeperAccessor(lRequestData, this.mGatekeeperUrl);

		// The exception propagates so that run marks the job ABORTED.
		if ("Failed".equals(lResponseData.getM_Status())) {
			//失敗の場合
			String lMessage = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(new LogMessage(lMessage, "updateFile", CLASS_NAME));
			throw new IllegalStateException(lMessage);
		}
	}

	/**
	 * 領域のアップデート（単一).
	 * @param pTmpPath テンポラリパス
	 * @param pSectionName セクション名称
	 * @throws Exception 例外
	 */
	private void updateFile(String pTmpPath, String pSectionName) throws Exception {
		//-----------------------------------------------
		// リクエストデータの作成
		RequestData lRequestData = createRequestDataSeed("Update", pTmpPath);
        // 上書き通知
		String[] lProcessType = new String[1];
		lProcessType[0] = "Overwrite";
		lRequestData.set_ProcessType(lProcessType);

		String[] lEvent = new String[1];
		String[] lResult = new String[1];
		// Only the update for Sec0 requests pageorderlist.xml synchronization.
		if (pSectionName.equals(this.mSec0SectionName)) {
			// pageorderlist.xmlの同期イベントを発行
			lEvent[0] = "synchronize";
			lResult[0] = "pageorderlist.xml";
		} else {
			lEvent[0] = "";
			lResult[0] = "";
		}
		lRequestData.set_EventType(lEvent);
		lRequestData.set_EventTarget(lResult);

		// 操作ログ記録依頼
		String lCategory = OperationLogConstant.OPERATION_CATEGORY_JOB;
		String lDetailKey = pSectionName;
		String[] lDetailValue = {pSectionName, String.valueOf(this.mNombreSettingModel.getMStartPageOrder())
											 , String.valueOf(this.mNombreSettingModel.getMEndPageOrder())};
		String lDetailCode = "Nombre Setting";
		// nullの場合は固定リソース「Nombre Setting」を代入する
		if (this.mResource == null) {
			this.mResource = "Nombre Setting";
		}
		// 操作ログ記録依頼を追加する
		lRequestData.set_Log(GatekeeperAccessor.createOperationLog(lCategory, this.mJobName, lDetailKey, this.mResource, lDetailValue, lDetailCode));
		//-----------------------------------------------
		ResponseData lResponseData = null;
		lResponseData = this.mGatekeeper.gatekeeperAccessor(lRequestData, this.mGatekeeperUrl);

		if ("Failed".equals(lResponseData.getM_Status())) {
			//失敗の場合
			String lMessage = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(new LogMessage(lMessage, "updateFile", CLASS_NAME));
			throw new IllegalStateException(lMessage);
		}
	}

	// 領域のロック
	/**
	 * 領域のロック（複数).
	 * @param pUrls URLの配列
	 * @return lTmpPathArray テンポラリパスの配列
	 * @throws Exception 例外
	 */
	private String[] lockFile(String[] pUrls) throws Exception {
		//-----------------------------------------------
		// リクエストデータの作成
		RequestData lRequestData = createRequestDataSeed("Lock", pUrls);
		//-----------------------------------------------
		ResponseData lResponseData = null;
		// The returned temporary paths are indexed like the request URLs.
		lResponseData = this.mGatekeeper.gatekeeperAccessor(lRequestData, this.mGatekeeperUrl);
		// The response is passed to the inherited addUserLocks before its paths are read.
		addUserLocks(lResponseData);
		String[] lTmpPathArray = lResponseData.getM_TmpPath();
		return lTmpPathArray;
	}

	/**
	 * 領域のロック（リスト).<br>
	 * @param pUrls URLのリスト
	 * @return lTmpPathList テンポラリパスのリスト
	 * @throws Exception 例外
	 */
	private List<String> lockFile(List<String> pUrls) throws Exception {
		// Empty input is returned as is, with no gatekeeper call, so the result is the caller's
		// own list.
		if (pUrls.isEmpty()) {
			return pUrls;
		}
		String[] lUrls = new String[pUrls.size()];
		int iSize = lUrls.length;
		for (int i = 0; i < iSize; i++) {
			lUrls[i] = pUrls.get(i);
		}

		// Assumes the response holds at least as many temporary paths as URLs; fewer throws
		// ArrayIndexOutOfBoundsException.
		String[] lTmpPathArray = lockFile(lUrls);

		List<String> lTmpPathList = new ArrayList<String>();
		for (int i = 0; i < pUrls.size(); i++) {
			lTmpPathList.add(lTmpPathArray[i]);
		}
		return lTmpPathList;
	}

	/**
	 * 領域のロック（単一).
	 * @param pUrls URL
	 * @return lTmpPath テンポラリパス
	 * @throws Exception 例外
	 */
	protected String lockFile(String pUrls) throws Exception {

		//-----------------------------------------------
		// リクエストデータの作成
		RequestData lRequestData = createRequestDataSeed("Lock", pUrls);
		//-----------------------------------------------
		ResponseData lResponseData = null;
		lResponseData = this.mGatekeeper.gatekeeperAccessor(lRequestData, this.mGatekeeperUrl);
		addUserLocks(lResponseData);
		// Only the first temporary path in the response is used.
		String lTmpPath = lResponseData.getM_TmpPath()[0];
		return lTmpPath;
	}

	// 領域のアンロック
	/**
	 * 領域のアンロック（単一）.
	 * @param pUrl URL
	 */
	private void unlockFile(String pUrl) {
		//-----------------------------------------------
		// リクエストデータの作成
		RequestData lRequestData = createRequestDataSeed("Unlock", pUrl);
		//-----------------------------------------------
		ResponseData lResponseData = null;
		// Unlock failures, whether a "Failed" status or an exception, are logged as warnings and
		// never thrown, so cleanup cannot change the job's outcome.
		try {
			lResponseData = this.mGatekeeper.gatekeeperAccessor(lRequestData, this.mGatekeeperUrl);
			if ("Failed".equals(lResponseData.getM_Status())) {
				String lMessage = "return failed from gatekeeper";
				LoggerHolder.getLogger().warning(new LogMessage(lMessage, "unlockFile", CLASS_NAME));
			}
		} catch (Exception e) {
			String lMessage = "caught Exception by Gatekeeper";
			LoggerHolder.getLogger().warning(new LogMessage(lMessage, "unlockFile", CLASS_NAME));
		}
	}

	/**
	 * 領域のアンロック（複数）.
	 * @param pUrl URLの配列
	 */
	private void unlockFile(String[] pUrl) {
		//-----------------------------------------------
		// リクエストデータの作成
		RequestData lRequestData = createRequestDataSeed("Unlock", pUrl);
		//-----------------------------------------------
		ResponseData lResponseData = null;
		try {
			lResponseData = this.mGatekeeper.gatekeeperAccessor(lRequestData, this.mGatekeeperUrl);
			if ("Failed".equals(lResponseData.getM_Status())) {
				String lMessage = "return failed from gatekeeper";
				LoggerHolder.getLogger().warning(new LogMessage(lMessage, "unlockFile", CLASS_NAME));
			}
		} catch (Exception e) {
			String lMessage = "caught Exception by Gatekeeper";
			LoggerHolder.getLogger().warning(new LogMessage(lMessage, "unlockFile", CLASS_NAME));
		}
	}

	/**
	 * 領域のアンロック（複数）.
	 * @param pUrl URLのリスト
	 */
	private void unlockFile(List<String> pUrl) {
		// An empty list still produces an Unlock request that has no targets.
		String[] lUrls = new String[pUrl.size()];
		int iSize = lUrls.length;
		for (int i = 0; i < iSize; i++) {
			lUrls[i] = pUrl.get(i);
		}
		unlockFile(lUrls);
	}

	// リクエストデータシードを生成（ターゲットがString配列の場合の追加メソッド）
	/**
	 * リクエストデータ生成.
	 * @param pType リクエストタイプ
	 * @param pUrls URLの配列
	 * @return RequestData リクエストデータ
	 */
	private RequestData createRequestDataSeed(String pType, String[] pUrls) {
		RequestData lRequestData = new RequestData();
		lRequestData.set_SenderID(this.mSenderID);
		lRequestData.set_SenderIP(this.mSenderIP);
		lRequestData.set_Type(pType);
		// The URLs are copied into a new array, so later changes to the caller's array do not
		// alter the request.
		String[] lTragetPath = new String[pUrls.length];
		for (int i = 0; i < lTragetPath.length; i++) {
			lTragetPath[i] = pUrls[i];
		}
		lRequestData.set_TargetPath(lTragetPath);
		return lRequestData;
	}

	// リクエストデータシードを生成（ターゲットがString型の場合の追加メソッド）
	/**
	 * リクエストデータ生成.
	 * @param pType リクエストタイプ
	 * @param pUrl URL
	 * @return RequestData リクエストデータ
	 */
	private RequestData createRequestDataSeed(String pType, String pUrl) {
		RequestData lRequestData = new RequestData();
		lRequestData.set_SenderID(this.mSenderID);
		lRequestData.set_SenderIP(this.mSenderIP);
		lRequestData.set_Type(pType);
		// A single-URL request uses a one-element target array, the same form as the array
		// variant.
		String[] lTragetPath = new String[1];
			lTragetPath[0] = pUrl;
		lRequestData.set_TargetPath(lTragetPath);
		return lRequestData;
	}

	/**
	 * ファイル取得.
	 * @param pTmpPath テンポラリパスのリスト
	 * @return List<File> ファイルのリスト
	 * @throws Exception 例外
	 */
	private List<File> getFile(List<String> pTmpPath) throws Exception {
		List<File> lFiles = new ArrayList<File>();
		// The result order matches the input paths.
		if (pTmpPath.isEmpty()) {
			return lFiles;
		}
		for (int i = 0; i < pTmpPath.size(); i++) {
			lFiles.add(getFile(pTmpPath.get(i)));
		}
		return lFiles;
	}

	/**
	 * ファイル取得.
	 * @param pTmpPath テンポラリパス
	 * @return File ファイル
	 * @throws Exception 例外
	 */
	private File getFile(String pTmpPath) throws Exception {
		// Downloads the resource at the temporary URL; a malformed path throws
		// MalformedURLException.
		return FileMgr.getResource(new URL(pTmpPath));
	}

	private void putFile(String pTmpPath, File pFile) throws Exception {
		// A false result becomes an exception, so run aborts instead of reporting success.
		boolean lSucceed = FileMgr.putResource(new URL(pTmpPath), pFile, true);
		if (!lSucceed) {
			throw new IllegalStateException("failed to put resource");
		}
	}

	private void putFile(List<String> pTmpPath, List<File> pFile) throws Exception {
		// Paths and files are paired by index; both lists come from the same locked order.
		for (int i = 0; i < pTmpPath.size(); i++) {
			putFile(pTmpPath.get(i), pFile.get(i));
		}
	}

}
