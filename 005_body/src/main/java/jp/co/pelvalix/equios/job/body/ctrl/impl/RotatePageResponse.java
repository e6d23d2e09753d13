/*
 * Applies a clockwise rotation angle to the selected pages of one imposed PDF content in a job. It
 * edits docpages.xml and, when a selected page appears in the page order list, each section.xml
 * linked from the product plus the "_" section. setArgumentList must run before run(): it fills
 * the server, sender, job, product, target and angle fields, and it derives the jobroot name from
 * a local job summary path. run() logs the operation, locks docpages.xml through the Gatekeeper,
 * edits and uploads it, then edits the sections. Each section is locked as it goes, and its
 * temporary URL is kept in mSectionURLs. Finally one Update request covers all of them, and
 * unlocks are attempted whether or not a step failed.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignedInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * JobResponseRotatePageの具象クラスです。<br>
 * APIからの要求を受けて、PageActionTargetに設定された頁を回転します。<br>
 */
public class RotatePageResponse extends AbstractJobResponse {

	/** このレスポンスクラスの名前です。 */
	private static final String CLASS_NAME = "RotatePageResponse";

	/** URLのセパレータ文字（'/'） */
	private static final char URL_SEPARATOR = '/';

	/** プロトコル（"http://"） */
	private static final String HTTP_PROTOCOL = "http://";

	/** gatekeeper、rest共通のURL */
	private String mServerUrl;

	/** gatekeeperのURL */
	private String mGatekeeperUrl;

	/** 送り主がAPIを投げた際のセッションID */
	private String mSenderID;

	/** 送信元のIPアドレス */
	private String mSenderIP;

	/** 頁回転対象となるジョブ名 */
	private String mJobName;

	/** 製品名 */
	private String mProductName;

	/** ジョブルートの名前 */
	private String mJobrootName;

	/** 回転角度(単位:°、角度は時計回りで正) */
	private Integer mRotate;

	/** 頁アクション対象の面付け済みPDFファイル群、および回転対象頁名リストを含むオブジェクト */
	private PageActionTarget mTarget;

	/** section.xmlのURLリスト */
	private List<String> mSectionURLs = new ArrayList<String>();

	/** リソース名 */
	private String mResource = null;

	/**
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface#setArgumentList(java.util.List)
	 */
	@Override
	public void setArgumentList(List extraInfo) {

		// 接続先gatekeeperのURLを生成する
		mServerUrl = (String) extraInfo.get(0);
		// extraInfo is positional: 0 server URL, 1 session ID, 2 IP address, 3 job name, 4 product
		// name, 5 PageActionTarget, 6 Integer angle, 7 local base directory (read only when a host
		// is found) and an optional 8 resource name. Every lock, update, unlock and operation-log
		// call goes to this Gatekeeper URL, which is the server URL with the database path
		// appended.
		mGatekeeperUrl = mServerUrl + WebDAVFolderStructure.getDbPath();

		// 送り主のセッションID
		mSenderID = (String) extraInfo.get(1);
		// 送信元のIPアドレス
		mSenderIP = (String) extraInfo.get(2);

		// ジョブ名
		mJobName = (String) extraInfo.get(3);
		// 製品名
		mProductName = (String) extraInfo.get(4);

		// 頁アクション対象の面付け済みPDFファイル群、および回転対象頁名リストを含むオブジェクト
		mTarget = (PageActionTarget) extraInfo.get(5);

		// 回転角度(単位:°、角度は時計回りで正)
		mRotate = (Integer) extraInfo.get(6);

		// ジョブルートのURLを生成する
		int startIndex = HTTP_PROTOCOL.length();
		int endIndex = mServerUrl.lastIndexOf(":"); // ":"はポート番号の直前
		// If the URL has no port, the only ':' is at index 4, which is before the start index. The
		// host then runs to the end of the URL.
		if (endIndex <= startIndex) {
			endIndex = mServerUrl.length();
		}
		if (0 < endIndex && startIndex < endIndex) {
			// ローカルディレクトリ、記録ディレクトリのベース
			String baseDirectory = (String) extraInfo.get(7);
			// 'http://サーバ名:ポート/'を除いてサーバ名を取得
			String server = mServerUrl.substring(startIndex, endIndex);
			// パス区切り文字をローカルの区切り文字に置換
			String jobSummaryPath = baseDirectory + File.separator + server + File.separator
					+ WebDAVFolderStructure.getJobSummaryPath();
			// The folder-structure path uses '/' separators, so they are converted to make the
			// summary path a valid local file path on the running platform.
			jobSummaryPath = jobSummaryPath.replace(URL_SEPARATOR, File.separatorChar);
			// The jobroot name comes from the locally stored job summary. Every docpages, page
			// order, product and section URL built later contains it.
			mJobrootName = WebDavJobFolderStructure.getJobrootNameForClient(mJobName, jobSummaryPath);
		}
		// The resource name is optional; without a ninth argument, run() falls back to "Rotate
		// Page".
		if (9 <= extraInfo.size()) {
			mResource = (String) extraInfo.get(8);
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface#run()
	 */
	public void run() {

		// 進捗詳細を登録する
		ProgressDetail detail = new ProgressDetail(CLASS_NAME);
		// The detail is registered before any work so progress is visible during the run; it is
		// advanced to 33, 66 and 100 below.
		mProgressDetailList.add(detail);

		// 処理開始
		ResponseDetail responseDetail = null;

		// Gatekeeperクライアントを生成
		GatekeeperClientAccessor contentsAccess = new GatekeeperClientAccessor();
		// 操作ログ：対象取得
		StringBuilder stringBuilder = new StringBuilder();
		// The selected page names are joined with commas for the operation log, so ["1","3"]
		// becomes "1,3". The trailing comma is removed next, and an empty array leaves an empty
		// string.
		for (int i = 0; i < mTarget.getActionPageArray().length; i++) {
			stringBuilder.append(mTarget.getActionPageArray()[i]).append(",");
		}
		if (stringBuilder.length() > 0) {
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
		}
		if (mResource == null) {
			mResource = "Rotate Page";
		}
		// 操作ログ：操作記録
		contentsAccess.writeOperationLog(
				OperationLogConstant.OPERATION_CATEGORY_JOB,
				mJobName,
				mTarget.getContentName(),
				mResource,
				new String[] { mTarget.getContentName(), stringBuilder.toString() },
				"Rotate Page", mSenderID, mSenderIP, mGatekeeperUrl);

		// 面付け済みPDFファイル名からdocpages.xmlのurlを生成する
		PageActionTarget target = this.mTarget;
		String documentName = target.getContentName();
		// The URL is built as server URL + jobroot folder path + '/' + jobroot name + '/' + the
		// job-relative docpages path for this content. The page order, product and section URLs
		// below follow the same pattern.
		String docpagesUrl = mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR + mJobrootName
				+ URL_SEPARATOR + JobFolderStructure.getDocpagesXmlPath(mJobName, documentName);

		// docpages.xmlから頁を実体を含めて取得する
		String docpagesTempUrl = null;
		// Order matters here. docpages.xml is edited and stored at its locked temporary copy
		// before any section is touched, and the single Update request is sent last so that it
		// covers docpages and every section URL collected so far.
		try {
			// docpages.xmlをGatekeeperServiceでロック
			docpagesTempUrl = lockFile(docpagesUrl);
			// docpages.xmlの実体を取得する
			File docpages = getFile(docpagesTempUrl);

			// 頁回転を設定する
			setPageRotate(docpages, target);
			// Progress reads 33 once docpages is edited, and 66 once the sections are done.
			detail.setPercent(33);

			// docpagesの編集内容を反映させる
			putFile(docpagesTempUrl, docpages);
			// section.xmlの頁回転を設定する
			setRotate2Sections(target);
			detail.setPercent(66);

			// 更新した各ファイルをGatekeeperServiceに反映する
			updateFile(docpagesTempUrl, documentName);
		} catch (Exception e) {
			// Any failure, including a 'Failed' status on the update, only marks the response
			// aborted. No exception leaves run(), so the unlocks below still execute.
			e.printStackTrace();
			mStatus = JobResponseInterface.Status.ABORTED;
		}

		// docpages.xmlのアンロックを試みる
		if (null != docpagesTempUrl) {
			// An unlock is attempted only if the lock call returned a temporary URL; unlockFile
			// logs failures and does not rethrow them.
			unlockFile(docpagesUrl);
		}

		// section.xmlのアンロックを試みる
		if (mSectionURLs.size() > 0) {
			// Sections locked before a failure are still released, because each URL is added to
			// mSectionURLs right after its lock.
			unlockFile(mSectionURLs.toArray(new String[0]));
		}

		// 処理終了
		detail.setPercent(100);
		// responseDetail is still null at this point, so a run that did not abort is reported as
		// NORMAL and marked COMPLETED.
		if (mStatus == JobResponseInterface.Status.ABORTED) {
			responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
		} else if (responseDetail == null) {
			responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);
			mStatus = JobResponseInterface.Status.COMPLETED;
		}
		// フェーズを完了に設定する
		mPhase = PHASE_FINISHED;

		// レスポンス詳細リストにレスポンス詳細を追加する
		mResponseDetailList.add(responseDetail);
	}

	/**
	 * 頁回転を設定する
	 * @param docpages docpages.xmlのファイル実体
	 * @param target 回転対象の頁情報
	 * @throws Exception
	 */
	private void setPageRotate(File docpages, PageActionTarget target) throws Exception {
		// The docpages.xml model is read from the local file, updated, and written back to that
		// same file. The caller then stores it at the locked URL.
		XMLManagerForDocPages xmlManager = new XMLManagerForDocPages();
		DocPages docPages = (DocPages) xmlManager.read(docpages);

		// 回転対象頁リストをHashSetにして取り出す
		Set<String> pageNameSet = new HashSet<String>(Arrays.asList(mTarget.getActionPageArray()));

		// 全ての頁プロパティを走査
		int numPages = docPages.sizePageProperty();
		// Pages whose number is not in the selected set keep their existing rotation.
		for (int i = 0; i < numPages; i++) {
			PageProperty pageProperty = docPages.getPageProperty(i);
			// 回転対象頁リストに含まれる頁を抽出
			if (pageNameSet.contains(pageProperty.getPageNumber())) {
				// カスタム回転を設定
				pageProperty.setCustomRotate(mRotate);
			}
		}
		// docpages.xmlに書き戻す
		xmlManager.write(docPages, docpages);
	}

	/**
	 * section.xmlに頁回転設定を反映させる
	 * @param target 回転対象の頁情報
	 * @throws Exception
	 */
	private void setRotate2Sections(PageActionTarget target) throws Exception {
		// Sections are touched only if the page order list has an entry assigned to this content
		// with a selected page number. Otherwise the method returns without locking or editing any
		// section.
		boolean isAssignedPage = false;

		// 回転対象頁リストをHashSetにして取り出す
		Set<String> pageNameSet = new HashSet<String>(Arrays.asList(mTarget.getActionPageArray()));

		// pageorderlist.xmlのURLを生成し、URLを取得する
		String pageorderlistUrl = mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR
				+ mJobrootName + URL_SEPARATOR + JobFolderStructure.getPageorderlistXmlPath(mJobName);
		// pageorderlist.xml and product.xml are only read, so they are fetched without a
		// Gatekeeper lock, unlike the section files.
		FileMgr.ReceptionFile pageorderlist = FileMgr.getResource(new URL(pageorderlistUrl));
		// 頁順序を読み込み
		XMLManagerForPageOrderList xmlManager = new XMLManagerForPageOrderList();
		PageOrderList pageorderlistProperty = (PageOrderList) xmlManager.read(pageorderlist);

		// 対象となる頁が面付けに含まれているセクションのみを処理対象とする
		for (int intP0 = 0; intP0 < pageorderlistProperty.sizePageOrder(); intP0++) {
			AssignedInfo assignedInfo = pageorderlistProperty.getPageOrder(intP0).getAssignedInfo();
			// 回転させる頁が面付けに含まれるかどうかを判定する
			if ((assignedInfo != null) && assignedInfo.getDocumentName().equals(target.getContentName())
					&& pageNameSet.contains(String.valueOf(assignedInfo.getPageNumber()))) {
				isAssignedPage = true;
				// 対象が一項目でも見つかれば処理を抜ける
				break;
			}
		}

		// 対象が面付けされていなければ以下の処理を行わない
		if (!isAssignedPage) {
			return;
		}

		// product.xmlのURLを生成し、URLを取得する
		String productUrl = mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR + mJobrootName
		+ URL_SEPARATOR + JobFolderStructure.getProductXmlPath(mJobName,mProductName);
		FileMgr.ReceptionFile product = FileMgr.getResource(new URL(productUrl));
		// 製品プロパティを読み込み
		XMLManagerForProduct productXmlManager = new XMLManagerForProduct();
		ProductProperty productProperty = (ProductProperty) productXmlManager.read(product);

		// 指定されたセクション群一つ一つに回転を設定する。
		for (int i = 0; i < productProperty.sizeSectionLink(); i++) {
			// Each call locks, edits and stores one section.xml and appends its temporary URL to
			// mSectionURLs, so the later Update and unlock include it.
			setRotate2Section(target, productProperty.getSectionLink(i).getSectionName());
		}

		// "_"セクションに回転を設定する。
		setRotate2Section(target, "_");
	}

	/**
	 * 対象セクションに対して、対象頁の頁回転を設定する
	 * @param target 回転対象の頁対象
	 * @param sectionName セクションファイル名
	 * @throws Exception
	 */
	private void setRotate2Section(PageActionTarget target, String sectionName) throws Exception {
		// 回転対象頁リストをHashSetにして取り出す
		Set<String> pageNameSet = new HashSet<String>(Arrays.asList(this.mTarget.getActionPageArray()));

		// The section is locked first and all work is done on the temporary copy. Its URL is
		// recorded immediately, so it is unlocked even if reading or writing fails.
		String sectionUrl = lockFile(mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR
				+ mJobrootName + URL_SEPARATOR + JobFolderStructure.getSectionXmlPath(mJobName, mProductName, sectionName));
		mSectionURLs.add(sectionUrl);
		File section = getFile(sectionUrl);

		// セクションの回転を設定する
		XMLManagerForSection xmlManager = new XMLManagerForSection();
		SectionProperty sectionProperty = (SectionProperty) xmlManager.read(section);

		SectionPage sectionPage;
		AssignedPage assignedPage;

		// 全てのセクション頁を処理
		for (int k = 0; k < sectionProperty.getNPages(); k++) {
			// Only the first assigned page of each section page is checked against the content
			// name and the selected page names.
			sectionPage = sectionProperty.getSectionPageSetting().getSectionPage(k);

			// 頁がアサインされているセクション頁のみ処理する
			if (sectionPage.sizeAssignedPage() > 0) {
				assignedPage = sectionPage.getAssignedPage(0);

				// 選択した頁でなければ無視して処理を続ける
				if (!assignedPage.getDocumentName().equals(target.getContentName())
						|| !pageNameSet.contains(String.valueOf(assignedPage.getPageNumber()))) {
					continue;
				}

				// 面付け済みPDFファイルと頁が選択された場合、そのアサインされた頁に回転角度を設定する。
				assignedPage.setCustomRotate(mRotate);
			}
		}
		// section.xmlに書き戻す
		xmlManager.write(sectionProperty, section);
		// The write only changes the local file; putFile then stores it at the locked temporary
		// URL and throws if the store fails.
		putFile(sectionUrl, section);
	}

	/**
	 * Gatekeeperのロック用リクエストデータを生成し、実行する
	 * @param url ロック対象のファイルのURL
	 * @return ロックしたファイルの取得用URL
	 * @throws Exception Gatekeeperからの例外
	 */
	private String lockFile(String url) throws Exception {
		// ロックするファイルのURLを設定し、リクエストデータを生成
		RequestData requestData = createRequestDataSeed("Lock", url);
		// Gatekeeperにロックリクエスト送信
		ResponseData responseData = mGatekeeper.gatekeeperAccessor(requestData, mGatekeeperUrl);
		// ロックしたデータURLを、ユーザアンロックリストに追加
		addUserLocks(responseData);
		// ロックしたデータのURLを取得(1つしかロックしないのでインデックスは0の一つのみ)
		return responseData.getM_TmpPath()[0];
	}

	/**
	 * 更新したファイルをGatekeeperに反映させる<br>
	 *
	 * @param lockedDocpagesUrl ロック中のdocpages.xmlのURL
	 * @param contentName 面付け済みPDFファイル(docpages.xml)のファイル名
	 * @throws Exception Gatekeeperからの例外
	 */
	private void updateFile(String lockedDocpagesUrl, String contentName) throws Exception {
		// The arrays hold one slot for docpages.xml at index 0, followed by one slot per locked
		// section. For example, two sections give a length of 3.
		int len = 1 + mSectionURLs.size();
		String[] uploadPath = new String[len];
		// 回転により更新されたdocpages.xmlのアップロード
		uploadPath[0] = lockedDocpagesUrl;

		// 回転により更新されたsection.xmlURLの格納
		for (int i = 0; i < mSectionURLs.size(); i++) {
			uploadPath[i + 1] = mSectionURLs.get(i);
		}

		// 更新リクエストデータ生成
		RequestData updateRequestData = createRequestDataSeed("Update", uploadPath);

		String[] processType = new String[len];
		// Index 0 is the docpages entry: an overwrite with an update_docpages_param event on the
		// content name.
		processType[0] = "Overwrite";
		updateRequestData.set_ProcessType(processType);

		String[] eventType = new String[len];
		eventType[0] = "update_docpages_param";
		updateRequestData.set_EventType(eventType);

		String[] eventTargets = new String[len];
		eventTargets[0] = contentName;
		updateRequestData.set_EventTarget(eventTargets);

		// sectionが存在した場合
		for (int i = 0; i < mSectionURLs.size(); i++) {
			// Each section entry is an overwrite that raises a synchronize event targeting
			// pageorderlist.xml.
			processType[i + 1] = "Overwrite";
			eventType[i + 1] = "synchronize";
			eventTargets[i + 1] = "pageorderlist.xml";
		}

		// Gatekeeperにリクエスト送信
		ResponseData responseData = mGatekeeper.gatekeeperAccessor(updateRequestData, mGatekeeperUrl);
		String status = responseData.getM_Status();
		// A 'Failed' status is logged and turned into an exception so that run() aborts; any other
		// status counts as success.
		if ("Failed".equals(status)) {
			String message = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(new LogMessage(message, "updateFile", CLASS_NAME));
			throw new IllegalStateException(message);
		}
	}

	/**
	 * Gatekeeperのアンロック用リクエストデータを生成し、実行する
	 * @param unlockPath アンロック対象テンポラリURL群
	 */
	private void unlockFile(String... unlockPath) {
		// Unlocking never throws. Exceptions and 'Failed' statuses are only logged as warnings, so
		// the cleanup of the remaining files continues.
		RequestData unlockRequestData = createRequestDataSeed("Unlock", unlockPath);
		try {
			ResponseData responseData = mGatekeeper.gatekeeperAccessor(unlockRequestData, mGatekeeperUrl);
			String status = responseData.getM_Status();
			if ("Failed".equals(status)) {
				String message = "return failed from gatekeeper";
				LoggerHolder.getLogger().warning(new LogMessage(message, "unlockFile", CLASS_NAME));
			}
		} catch (Exception e) {
			String message = "caught Exception by Gatekeeper";
			LoggerHolder.getLogger().warning(new LogMessage(message, "unlockFile", CLASS_NAME));
		}
	}

	/**
	 * リクエストデータの種（共通の定数）を埋め込んだインスタンスを生成する
	 * @param requestType リクエストの種類（"Lock", "Update", "Unlock"のいずれか）
	 * @param URLs 操作対象のファイルのURL
	 * @return インスタンス化したリクエストデータ
	 */
	private RequestData createRequestDataSeed(String requestType, String... URLs) {
		// Only the fields every request shares are filled here; updateFile adds the process, event
		// and target arrays afterwards.
		RequestData requestData = new RequestData();
		// 送り主のセッションIDと送信元IPアドレスを設定
		requestData.set_SenderID(mSenderID);
		requestData.set_SenderIP(mSenderIP);
		// リクエストの種類を設定
		requestData.set_Type(requestType);
		// URLを設定
		requestData.set_TargetPath(URLs);
		return requestData;
	}

	/**
	 * 指定したURLのリソースを取得する。
	 *
	 * @param url
	 *            取得元リソースのURL
	 * @return 指定したリソース
	 * @throws Exception
	 *             リソースの取得に失敗した場合
	 */
	private File getFile(String url) throws Exception {
		// The resource at the URL is fetched into a local File, which the XML managers then read
		// and rewrite.
		return FileMgr.getResource(new URL(url));
	}

	/**
	 * 指定したURLにリソースを格納する。
	 *
	 * @param url
	 *            格納先URL
	 * @param file
	 *            格納対象のリソース
	 * @throws Exception
	 *             リソースの格納に失敗した場合
	 */
	private void putFile(String url, File file)
			throws Exception {
		// The boolean result of putResource is checked, so a failed store raises an exception
		// instead of passing unnoticed.
		if (!FileMgr.putResource(new URL(url), file, true)) {
			throw new IllegalStateException("failed to put resource");
		}
	}
}
