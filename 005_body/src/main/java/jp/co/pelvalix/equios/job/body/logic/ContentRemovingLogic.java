/*
 * Removes one input content file from a job on the server by editing the job's control XML files
 * under gatekeeper locks. It also prepares a file for re-input and recomputes job.xml's optimize
 * status and input size. The removal and re-input entry points share one pattern. They reserve
 * only the target URLs that exist, lock them in one gatekeeper request, and read each locked copy
 * through the temporary-file helpers. Each model is changed in memory by OnMemoryModelOperator,
 * written back, and its locked path recorded with a process type for a final Update request; on
 * failure the paths collected in the locked and reserved maps go into one unlock request. Client
 * or server mode is fixed at construction and decides how URLs turn into files and how edited
 * files are pushed back. User names reported by failed lock requests build up in a list the caller
 * can read.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.util.UserLockUtil;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * コンテンツ削除関連ロジック
 *
 * 【以下の実装クラス】
 * コンテンツ削除関連処理 <BR>
 * 再入稿関連処理 <BR>
 *
 */
public class ContentRemovingLogic {

	/**
	 * クラス名
	 */
	private final static String CLASS_NAME = "ContentRemovingLogic";

	/**
	 * URLセパレータ
	 */
	private static final char URL_SEPARATOR = '/';

	/**
	 * ドキュメント一覧ファイル
	 */
	private static final String DOCLIST_XML = "doclist.xml";

	/**
	 * gatekeeper
	 */
	private GatekeeperInterface mGatekeeper;

	/**
	 * サーバURL
	 */
	private String mServerURL;

	/**
	 * 送信機器ID
	 */
	private String mSenderID;

	/**
	 * 送信機器IP
	 */
	private String mSenderIP;

	/**
	 * クライアントフラグ
	 */
	private boolean mIsClient;

	/**
	 * Gatekeeper URL
	 */
	private String mGatekeeperURL;

	/**
	 * クライアントキャッシュフォルダ
	 */
	private String mClientJobListCacheFolder;

	/**
	 * ユーザーロックリスト
	 */
	private List<String> mUserLockList;

	/**
	 * コンストラクタ
	 */
	public ContentRemovingLogic(GatekeeperInterface gatekeeper, String serverURL,
			String senderID, String senderIP) {
		mGatekeeper = gatekeeper;
		mServerURL = serverURL;
		mSenderID = senderID;
		mSenderIP = senderIP;
		// Client mode is taken from the runtime type of the gatekeeper. It switches every file
		// access between FileMgr and PlayClient over URLs on the client and direct URLConverter
		// mapping to local files on the server.
		mIsClient = (gatekeeper instanceof GatekeeperClientAccessor);
		// On the client the gatekeeper endpoint is the server URL with "db" appended directly,
		// with no separator added here. On the server the URL handed to the gatekeeper is null.
		mGatekeeperURL = mIsClient ? mServerURL + "db" : null;
		// Resolved once here because getJobRootURL needs this folder for every client-side job
		// URL. It fetches the job list file from the server and is null if that fetch fails.
		mClientJobListCacheFolder = mIsClient ? getJobListXMLFolderPath() : null;
		// Filled by lockFile and accessGatekeeper whenever a Failed response reports user locks.
		// Nothing in this class ever clears it, so it spans every call made on this instance.
		mUserLockList = new ArrayList<String>();
	}

	/**
	 * コンテンツ削除
	 * @param jobId ジョブID
	 * @param fileName ファイル名
	 * @return true:成功 false:失敗
	 */
	public boolean removeContent(String jobId, String fileName) {
		// Passes no local doclist path, so doclist.xml is reserved and locked on the server
		// together with the other targets.
		return removeContent(jobId, fileName, null);
	}

	/**
	 * コンテンツ削除
	 * @param jobId ジョブID
	 * @param fileName ファイル名
	 * @param docListLocalPath ドキュメント一覧ファイルのむローカルパス（ローカル環境でドキュメント一覧をコンテンツ削除した場合に指定）
	 * @return true:成功 false:失敗
	 */
	public boolean removeContent(String jobId, String fileName, String docListLocalPath) {
		// Three maps carry state between the helpers. reservedMap maps URLs waiting to be locked
		// to their process type. lockeTargetMap maps locked temporary paths to the process type
		// sent in the final Update. lockedMap maps original URLs to locked paths taken one at a
		// time inside removeContentFromProduct.
		boolean result = true;
		Map<String, String> lockeTargetMap = new HashMap<String, String>();
		Map<String, String> lockedMap = new HashMap<String, String>();
		Map<String, String> reservedMap = new HashMap<String, String>();

		// doclist.xmlの排他ロック予約
		reserveDocList(jobId, fileName, reservedMap, docListLocalPath);

		// docpages.xmlとversioningplan.xmlの排他ロック予約
		reserveRemovedTargetFromDocument(jobId, fileName, reservedMap, true);

		// 実ファイルとローカルのコンテンツファイルの排他ロック予約
		reserveRemovedContentFromData(jobId, fileName, reservedMap, true);

		// ローカルのデータフォルダの排他ロック予約
		reserveRemovedFolderFromData(jobId, fileName, reservedMap, true);

		// doclist.xmlとdocpages.xml,非アクティブデータの排他ロックを一括実行
		if (result) {
			// Locking waits until every reservation is made, so doclist.xml, docpages.xml,
			// versioningplan.xml, content files and data folders go out in one lock request. If
			// that request fails, this returns false and every later step is skipped.
			result = lockReserveFiles(reservedMap, lockeTargetMap);
		}

		// doclist.xmlのファイル情報をコンテンツ削除
		if (result) {
			// Finds doclist.xml among the paths that lockReserveFiles just put into
			// lockeTargetMap, unless a local doclist path was given.
			result = removeContentFromDocList(jobId, fileName, lockeTargetMap, docListLocalPath);
		}

		// product,section,surfacelist,optionaljob.xmlのファイル情報をコンテンツ削除
		if (result) {
			// Returns false without touching anything if progress.xml still has active content for
			// the file. Otherwise it rewrites the section, surfacelist and optionaljob files of
			// every product.
			result = removeContentFromProduct(jobId, fileName, lockedMap, lockeTargetMap);
		}

		// 各制御ファイル更新
		if (result) {
			// doclist.xml is sent on its own through updateFileWithEvent; all other locked paths
			// are collected here and sent together in one updateFile call.
			List<String> paths = new ArrayList<String>();
			List<String> proTypes = new ArrayList<String>();
			// doclist.xml単独と、その以外の制御ファイルの更新では違うイベントが発行される
			Iterator<String> iter = lockeTargetMap.keySet().iterator();
			String key;
			while (iter.hasNext()) {
				key = iter.next();
				// Matching uses only the last path segment, so any locked path whose file name is
				// doclist.xml takes the single-file branch.
				if(new File(key).getName().equals(DOCLIST_XML)) {
					result = updateFileWithEvent(key, lockeTargetMap.get(key));
				} else {
					paths.add(key);
					proTypes.add(lockeTargetMap.get(key));
				}
			}
			// The combined Update runs only when the doclist.xml update, if there was one, left
			// result true. It is sent even when no other paths were collected.
			result = result && updateFile(paths.toArray(new String[0]),
					proTypes.toArray(new String[0]));
		}

		// 失敗時はアンロック
		if (!result) {
			// The unlock list is built from the keys of lockedMap, which are original URLs, and of
			// reservedMap, which are reserved URLs. The locked paths in lockeTargetMap are not
			// added.
			List<String> allPathList = new ArrayList<String>();
			if (!lockedMap.isEmpty()) {
				allPathList.addAll(lockedMap.keySet());
			}
			if (!reservedMap.isEmpty()) {
				allPathList.addAll(reservedMap.keySet());
			}
			if (!allPathList.isEmpty()) {
				// Skipped only when both maps are empty, which can happen when a local doclist
				// path was given and none of the other targets existed.
				unlockFile(allPathList.toArray(new String[0]));
			}
		}
		return result;
	}

	/**
	 * 再入稿のためにコンテンツを削除
	 * @param jobId ジョブID
	 * @param fileName ファイル名
	 * @return true:成功 false:失敗
	 */
	public boolean prepareContentForReinputDocument(String jobId, String fileName) {
		// Unlike removeContent, doclist.xml is locked and reset at once by resetDocList. The
		// reservations pass isVersioning false, which leaves out the original file itself,
		// versioningplan.xml and the ver folder.
		boolean result = true;
		Map<String, String> lockedMap = new HashMap<String, String>();
		Map<String, String> lockeTargetMap = new HashMap<String, String>();
		Map<String, String> reservedMap = new HashMap<String, String>();

		// doclist.xmlの排他ロック実行とdocsummary初期化
		result = resetDocList(jobId, fileName, lockedMap, lockeTargetMap);

		// Reservations are made only after doclist.xml is locked and reset; a failure there skips
		// every other step.
		if (result) {
			// docpages.xmlの排他ロック予約
			reserveRemovedTargetFromDocument(jobId, fileName, reservedMap, false);

			// 実ファイルとローカルのコンテンツファイルの排他ロック予約
			reserveRemovedContentFromData(jobId, fileName, reservedMap, false);

			// ローカルのデータフォルダの排他ロック予約
			reserveRemovedFolderFromData(jobId, fileName, reservedMap, false);

			// docpages.xml,非アクティブデータの排他ロックを一括実行
			result = lockReserveFiles(reservedMap, lockeTargetMap);
		}

		// product,section,surfacelist,optionaljob.xmlのファイル情報をコンテンツ削除
		if (result) {
			// Returns false if progress.xml still shows active content for the file; doclist.xml
			// stays locked in lockedMap so the unlock below releases it.
			result = removeContentFromProduct(jobId, fileName, lockedMap, lockeTargetMap);
		}

		// 各制御ファイル更新
		if (result) {
			List<String> paths = new ArrayList<String>();
			List<String> proTypes = new ArrayList<String>();
			Iterator<String> iter = lockeTargetMap.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				paths.add(key);
				proTypes.add(lockeTargetMap.get(key));
			}
			// Every locked path, doclist.xml included, goes into one Update. updateFile itself
			// adds the synchronize event to doclist.xml and section.xml paths by substring match.
			result = updateFile(paths.toArray(new String[0]), proTypes.toArray(new String[0]));
		}

		// 失敗時はアンロック
		if (!result) {
			// Same cleanup as in removeContent: the keys of lockedMap and reservedMap go into one
			// unlock request.
			List<String> allPathList = new ArrayList<String>();
			if (!lockedMap.isEmpty()) {
				allPathList.addAll(lockedMap.keySet());
			}
			if (!reservedMap.isEmpty()) {
				allPathList.addAll(reservedMap.keySet());
			}
			if (!allPathList.isEmpty()) {
				unlockFile(allPathList.toArray(new String[0]));
			}
		}
		return result;
	}

	/**
	 * 再入稿のためにコンテンツを削除  (出力フロー情報維持)
	 * @param jobId ジョブID
	 * @param fileName ファイル名
	 * @return true:成功 false:失敗
	 */
	public boolean prepareContentForReinputDocumentKeepAssignInfo(String jobId, String fileName) {
		// Follows prepareContentForReinputDocument but never calls removeContentFromProduct.
		// Section, surfacelist and optionaljob files keep their assignments, and only doclist.xml
		// plus the reserved removals are updated.
		boolean result = true;
		Map<String, String> lockedMap = new HashMap<String, String>();
		Map<String, String> lockeTargetMap = new HashMap<String, String>();
		Map<String, String> reservedMap = new HashMap<String, String>();

		// doclist.xmlの排他ロック実行とdocsummary初期化
		result = resetDocList(jobId, fileName, lockedMap, lockeTargetMap);

		// Runs the same reservations with isVersioning false as the other re-input entry points.
		if (result) {
			// docpages.xmlの排他ロック予約
			reserveRemovedTargetFromDocument(jobId, fileName, reservedMap, false);

			// 実ファイルとローカルのコンテンツファイルの排他ロック予約
			reserveRemovedContentFromData(jobId, fileName, reservedMap, false);

			// ローカルのデータフォルダの排他ロック予約
			reserveRemovedFolderFromData(jobId, fileName, reservedMap, false);

			// docpages.xml,非アクティブデータの排他ロックを一括実行
			result = lockReserveFiles(reservedMap, lockeTargetMap);
		}

		// 各制御ファイル更新
		if (result) {
			List<String> paths = new ArrayList<String>();
			List<String> proTypes = new ArrayList<String>();
			Iterator<String> iter = lockeTargetMap.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				paths.add(key);
				proTypes.add(lockeTargetMap.get(key));
			}
			// The Update carries doclist.xml and the locked removal targets only.
			result = updateFile(paths.toArray(new String[0]), proTypes.toArray(new String[0]));
		}

		// 失敗時はアンロック
		if (!result) {
			// On failure lockedMap holds only doclist.xml here, since no product files are locked
			// on this path.
			List<String> allPathList = new ArrayList<String>();
			if (!lockedMap.isEmpty()) {
				allPathList.addAll(lockedMap.keySet());
			}
			if (!reservedMap.isEmpty()) {
				allPathList.addAll(reservedMap.keySet());
			}
			if (!allPathList.isEmpty()) {
				unlockFile(allPathList.toArray(new String[0]));
			}
		}
		return result;
	}

	/**
	 * 再入稿のためにコンテンツを削除
	 * @param jobId ジョブID
	 * @param fileName ファイル名
	 * @return true:成功 false:失敗
	 */
	public boolean prepareContentForReinputPage(String jobId, String fileName) {
		// In the code shown, the steps here match prepareContentForReinputDocument one for one:
		// reset doclist.xml, reserve non-versioning targets, lock them, then strip the file from
		// the products.
		boolean result = true;
		Map<String, String> lockedMap = new HashMap<String, String>();
		Map<String, String> lockeTargetMap = new HashMap<String, String>();
		Map<String, String> reservedMap = new HashMap<String, String>();

		//doclist.xmlの排他ロック実行とdocsummary初期化
		result = resetDocList(jobId, fileName, lockedMap, lockeTargetMap);

		// Reservation and batch locking happen only if doclist.xml was locked and reset.
		if (result) {
			// docpages.xmlの排他ロック予約
			reserveRemovedTargetFromDocument(jobId, fileName, reservedMap, false);

			// 実ファイルとローカルのコンテンツファイルの排他ロック予約
			reserveRemovedContentFromData(jobId, fileName, reservedMap, false);

			// ローカルのデータフォルダの排他ロック予約
			reserveRemovedFolderFromData(jobId, fileName, reservedMap, false);

			// docpages.xml,非アクティブデータの排他ロックを一括実行
			result = lockReserveFiles(reservedMap, lockeTargetMap);
		}

		// product,section,surfacelist,optionaljob.xmlのファイル情報をコンテンツ削除
		if (result) {
			// Section and surfacelist edits are recorded in lockeTargetMap and lockedMap for the
			// Update or the unlock below.
			result = removeContentFromProduct(jobId, fileName, lockedMap, lockeTargetMap);
		}

		// 各制御ファイル更新
		if (result) {
			List<String> paths = new ArrayList<String>();
			List<String> proTypes = new ArrayList<String>();
			Iterator<String> iter = lockeTargetMap.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				paths.add(key);
				proTypes.add(lockeTargetMap.get(key));
			}
			result = updateFile(paths.toArray(new String[0]), proTypes.toArray(new String[0]));
		}

		// 失敗時はアンロック
		if (!result) {
			List<String> allPathList = new ArrayList<String>();
			if (!lockedMap.isEmpty()) {
				allPathList.addAll(lockedMap.keySet());
			}
			if (!reservedMap.isEmpty()) {
				allPathList.addAll(reservedMap.keySet());
			}
			if (!allPathList.isEmpty()) {
				unlockFile(allPathList.toArray(new String[0]));
			}
		}
		return result;
	}

	/**
	 * コンテンツファイルの削除予約
	 * @param jobId ジョブID
	 * @param fileName ファイル名
	 * @param reservedMap 予約マップ
	 * @param isVersioning バージョニング状態
	 */
	private void reserveRemovedContentFromData(String jobId, String fileName, Map<String, String> reservedMap, boolean isVersioning) {
		// ジョブのRootUrl
		String jobRootURL = getJobRootURL(jobId);

		//追加処理
		List<String> targetURLList = new ArrayList<String>();

		// In the versioning case the original file itself is also a removal target, placed under
		// the job's original-data path.
		String dispFileURL = "";
		if (isVersioning) {
			dispFileURL = jobRootURL + JobFolderStructure.getOriginalPath(jobId)
							+ URL_SEPARATOR + fileName;
			targetURLList.add(dispFileURL);
		}

		//コンテンツファイル(.txt,.datなど)
		int extIndex = fileName.lastIndexOf('.');
		// Strips only the last extension and keeps any earlier dots. For example "a.b.pdf" gives
		// base "a.b" and targets a.b.txt, a.b.vpi and a.b.dat; a name with no dot is used whole.
		String srcFilePath = jobRootURL + JobFolderStructure.getOriginalPath(jobId) + URL_SEPARATOR
								+ ((-1 == extIndex) ? fileName : fileName.substring(0, extIndex));
		targetURLList.add(srcFilePath + ".txt");
		targetURLList.add(srcFilePath + ".vpi");
		targetURLList.add(srcFilePath + ".dat");

		// Each candidate is checked with existsTargetURL, so only files that exist are reserved
		// and locked. Any error during the check counts as absent.
		for (String targetURL : targetURLList) {
			//存在しない場合は排他ロックしない
			if (!existsTargetURL(targetURL)) {
				continue;
			}
			// The value is the process type later sent with this path's Update. Putting the same
			// URL again just overwrites the same entry.
			reservedMap.put(targetURL, "Remove");
		}
	}

	/**
	 * データフォルダの削除
	 * @param jobId ジョブID
	 * @param fileName ファイル名
	 * @param reservedMap 予約マップ
	 * @param isVersioning バージョニング状態
	 */
	private void reserveRemovedFolderFromData(String jobId, String fileName, Map<String, String> reservedMap, boolean isVersioning) {
		// ジョブのRootUrl
		String jobRootURL = getJobRootURL(jobId);

		//追加処理
		List<String> targetURLList = new ArrayList<String>();

		//ここでは「/」要らない。
		//polished
		targetURLList.add(jobRootURL + JobFolderStructure.getPolishedFilenamePath(jobId, fileName));

		//trapped
		targetURLList.add(jobRootURL + JobFolderStructure.getTrappedFilenamePath(jobId, fileName));

		//olpdfadv
		targetURLList.add(jobRootURL + JobFolderStructure.getOlpdfadvFilenamePath(jobId, fileName));

		//preview
		targetURLList.add(jobRootURL + JobFolderStructure.getPreviewFilenamePath(jobId, fileName));


		// The ver folder is a target only in the versioning case, which is full removal.
		if (isVersioning) {
			//ver
			targetURLList.add(jobRootURL + JobFolderStructure.getVerFilenamePath(jobId, fileName));
		}

		// Folders that do not exist, or that existsTargetURL reports as absent, are never
		// reserved.
		for (String targetURL : targetURLList) {
			//存在しない場合は排他ロックしない
			if (!existsTargetURL(targetURL)) {
				continue;
			}
			reservedMap.put(targetURL, "Remove");
		}
	}

	/**
	 * docpages.xmlとversioningplan.xmlの削除予約
	 * @param jobId ジョブID
	 * @param fileName ファイル名
	 * @param reservedMap 予約マップ
	 * @param isVersioning バージョニング状態
	 */
	private void reserveRemovedTargetFromDocument(String jobId, String fileName, Map<String, String> reservedMap, boolean isVersioning) {
		// ジョブのRootUrl
		String jobRootURL = getJobRootURL(jobId);

		//追加処理
		List<String> targetURLList = new ArrayList<String>();

		//ここでは「/」要らない。
		targetURLList.add(jobRootURL + JobFolderStructure.getDocpagesXmlPath(jobId, fileName));

		// versioningplan.xml is reserved only in the versioning case; re-input keeps it.
		if (isVersioning) {
			targetURLList.add(jobRootURL + JobFolderStructure.getVersioningPlanXmlPath(jobId, fileName));
		}

		for (String targetURL : targetURLList) {
			//存在しない場合は排他ロックしない
			if (!existsTargetURL(targetURL)) {
				continue;
			}
			reservedMap.put(targetURL, "Remove");
		}
	}

	/**
	 * doclist.xmlのコンテンツ削除を実行
	 * @param jobId ジョブID
	 * @param fileName ファイル名
	 * @param lockeTargetMap ロックターゲットマップ
	 * @param docListLocalPath ドキュメント一覧ファイルのローカルパス
	 * @return true:成功 false:失敗
	 */
	private boolean removeContentFromDocList(String jobId, String fileName, Map<String, String> lockeTargetMap, String docListLocalPath) {
		// The path is taken from lockeTargetMap when doclist.xml was batch-locked, or from the
		// caller when a local path was given.
		boolean result = true;
		// With a local path, doclist.xml was never reserved. It is edited at that path and is not
		// added to lockeTargetMap, so no Update is sent for it.
		boolean isLocalPath = null!=docListLocalPath ? true:false;
		String docListPath = null;

		if(!isLocalPath){
			Iterator<String> iter = lockeTargetMap.keySet().iterator();
			String key;
			while (iter.hasNext()) {
				key = iter.next();
				// docListPath stays null if no locked path has the file name doclist.xml.
				if(new File(key).getName().equals(DOCLIST_XML)) {
					docListPath = key;
					break;
				}
			}
		} else {
			docListPath = docListLocalPath;
		}

		File docListFile = null;
		if (result) {
			// On the client this downloads the locked copy through FileMgr; on the server the URL
			// is mapped straight to a local File.
			docListFile = getTemporaryFile(docListPath);
			if (null == docListFile) {
				result = false;
			}
		}
		XMLManagerForDocList manager = null;
		DocList docList = null;
		if (result) {
			manager = new XMLManagerForDocList();
			docList = (DocList) readJobModelXMLFile(manager, docListFile);
			if (null == docList) {
				result = false;
			}
		}
		if (result) {
			// Only the in-memory DocList changes here; a false result stops the write and the put.
			result = OnMemoryModelOperator.removeContentFromDocList(docList, fileName);
		}
		if (result) {
			// Writes the edited model to the temporary file. The change reaches the locked
			// resource only after putTemporaryFile, which uploads on the client and just reports
			// success on the server, where the file was written in place.
			result = writeJobModelXMLFile(manager, docList, docListFile);
		}
		if (result) {
			result = putTemporaryFile(docListFile, docListPath);
		}
		if (result) {
			if (!isLocalPath) {
				// Marks the locked doclist.xml for the Overwrite sent later by removeContent.
				lockeTargetMap.put(docListPath, "Overwrite");
			}
		}

		// optionaljob.xmlの更新を行う
		updateOptionalJob(jobId, docList);

		// updateOptionalJob has already run whatever the result, possibly with a null docList. Its
		// outcome never changes the value returned here.
		return result;
	}

	/**
	 * optionaljob.xmlの更新
	 * @param jobId ジョブID
	 * @param docList ドキュメント一覧XMLオブジェクト
	 */
	private void updateOptionalJob(String jobId, DocList docList) {

		// Runs as a self-contained sequence: lock optionaljob.xml, derive approve flags from every
		// document's docpages.xml, write, push, send Update, and unlock in finally.
		LoggerHolder.getLogger().notice(new LogMessage("updateOptionalJob Start.", "updateOptionalJob(String, DocList)", CLASS_NAME));

		String lockedPath = null;
		// Locked on its own, outside the caller's batch, and released in the finally block once a
		// lock was obtained.
		String targetURL = getJobRootURL(jobId) + JobFolderStructure.getOptionalJobXml(jobId);

		try {
			lockedPath = lockFile(targetURL);

			if (null == lockedPath) {
				LoggerHolder.getLogger().warning(new LogMessage("LockFile is Failed.", "updateOptionalJob(String, DocList)", CLASS_NAME));

			} else {
				File optionalJobFile = getTemporaryFile(lockedPath);
				XMLManagerForOptionalJob optionalManager = new XMLManagerForOptionalJob();
				OptionalJobProperty optionalJobProperty = (OptionalJobProperty) readJobModelXMLFile(optionalManager, optionalJobFile);

				// With a null docList the file is locked and read but nothing is written or sent.
				if (null != docList) {
					//---------------------------------------------
					// approvePageStatus要素で更新するための解析処理
					//---------------------------------------------
					List<String> docpagesList = new ArrayList<String>();
					// Builds one docpages.xml URL per document summary from that summary's file
					// name.
					for (int j = 0; j < docList.sizeDocSummary(); j++) {
						String fileName = docList.getDocSummary(j).getFileName();

						docpagesList.add(getJobRootURL(jobId) + JobFolderStructure.getDocpagesXmlPath(jobId, fileName));
					}

					// The flags are OR-ed across every page of every document. One waiting page
					// whose approve value is "None" sets isWaiting, and one page marked "Rejected"
					// sets isRejected.
					boolean isWaiting = false;
					boolean isRejected = false;

					// docpages.xmlを1ファイルずつロックして解析する
					for (String docpagesPath : docpagesList) {
						String docpagesLockPath = null;
						try {
							// Slashes are replaced by backslashes before locking, and the same
							// converted string is used when unlocking.
							docpagesPath = docpagesPath.replace("/", "\\");
							docpagesLockPath = lockFile(docpagesPath);
	
							if (null == docpagesLockPath) {
								LoggerHolder.getLogger().warning(new LogMessage("LockFile is Failed.", "updateOptionalJob(String, DocList)", CLASS_NAME));
							} else {
								File docPagesFile = getTemporaryFile(docpagesLockPath);
								XMLManagerForDocPages docManager = new XMLManagerForDocPages();
								DocPages docPages = (DocPages) readJobModelXMLFile(docManager, docPagesFile);
								int pagePropirtySize = docPages.sizePageProperty();
								// 1個読みだせるdocpages.xmlの内容の解析。
								for (int k = 0; k < pagePropirtySize; k++) {
									PageProperty pageProperty = docPages.getPageProperty(k);
									// A page counts as waiting only when its waiting flag is set
									// and approve is still "None"; only otherwise is "Rejected"
									// checked.
									if (pageProperty.getIsWaiting() && pageProperty.getApprove().equals("None")) {
										isWaiting = true;
									} else if (pageProperty.getApprove().equals("Rejected")) {
										isRejected = true;
									}
								}
								unlockFile(docpagesPath);	// 読み込みは終わったのでアンロック。
							}
						} catch (Exception e) {
							// An error on one docpages.xml is printed and the loop moves on, so
							// that document's pages add nothing to the flags.
							e.printStackTrace();
						} finally {
							if (null != docpagesLockPath) {
								unlockFile(docpagesPath);
							}
						}
					}
	
					// optionaljob.xmlのapprovePageStatusの更新
					OnMemoryModelOperator.updateApprovePageStatusOptionalJobXml(optionalJobProperty, isWaiting, isRejected);
	
					// optionaljob.xmlの書き込み
					writeJobModelXMLFile(optionalManager, optionalJobProperty, optionalJobFile);
					// The edited copy is pushed back to the locked path before the Update, which
					// overwrites optionaljob.xml and fires the synchronize event for
					// optionaljoblist.xml.
					putTemporaryFile(optionalJobFile, lockedPath);
	
					//アップデート
					RequestData request = new RequestData(
							mSenderID, mSenderIP, "Update",
							new String[]{lockedPath}, new String[]{"Overwrite"},
							null, null, null, new String[]{"synchronize"}, new String[]{"optionaljoblist.xml"});
					try {
						// A Failed status is only logged, since this method returns nothing.
						ResponseData response = this.mGatekeeper.gatekeeperAccessor(request, mGatekeeperURL);
						if ("Failed".equals(response.getM_Status())) {
							logArray(response.getM_Reason(), "updateFile");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			// Any error in the outer sequence is printed, and the finally block still releases
			// optionaljob.xml if it was locked.
			e.printStackTrace();
		} finally {
			if (null != lockedPath) {
				unlockFile(targetURL);
			}
		}

		LoggerHolder.getLogger().notice(new LogMessage("updateOptionalJob End.", "updateOptionalJob(String, DocList)", CLASS_NAME));

	}

	/**
	 * 制作物のコンテンツ削除を実行
	 * @param jobId ジョブID
	 * @param fileName ファイル名
	 * @param lockedMap ロックマップ
	 * @param lockTargetMap ロックターゲット
	 * @return true:成功 false:失敗
	 */
	private boolean removeContentFromProduct(String jobId, String fileName, Map<String, String> lockedMap, Map<String, String> lockTargetMap) {
		// Works product by product. It reads progress.xml and job.xml, then for each product edits
		// the sections that hold the file and their extension surface lists, then updates
		// optionaljob.xml, then recomputes the assign status in combine sections. Every locked
		// path is recorded in lockedMap, and edited paths also go into lockTargetMap.
		boolean result = true;

		// progress.xml
		File file = getLocalFile(JobFolderStructure.getProgressXmlPath(jobId));
		// progress.xml and job.xml are read without locks and serve only as inputs.
		if (null == file) {
			result = false;
		}
		Progress progress = null;
		if (result) {
			progress = (Progress) readJobModelXMLFile(new XMLManagerForProgress(), file);
			if (null == progress) {
				result = false;
			}
		}

		if (result) {
			// 有効コンテンツがあるかチェック
			if (OnMemoryModelOperator.existsActiveContent(progress, fileName)) {
				// Active content for this file blocks the whole removal, and false is returned
				// before any lock is taken.
				result = false;
			}
		}

		// job.xml
		if (result) {
			file = getLocalFile(JobFolderStructure.getJobXmlPath(jobId));
			if (null == file) {
				result = false;
			}
		}
		JobProperty jobProperty = null;
		if (result) {
			jobProperty = (JobProperty) readJobModelXMLFile(new XMLManagerForJob(), file);
			if (null == jobProperty) {
				result = false;
			}
		}

		if (result) {
			// Each product linked from job.xml is handled in turn, and a failure in any product
			// stops the loop.
			int length = jobProperty.sizeProductLink();
			for (int i = 0; i < length; i++) {
				// updateSectionPageMap maps a section number to the page orders the removal
				// changed. sectionNumberPropertyMap maps a section number to its current model so
				// combine-section references can be resolved. combineSectionSet holds the combine
				// sections put off until the end.
				Map<Integer, Set<Integer>> updateSectionPageMap = new HashMap<Integer, Set<Integer>>();
				Map<Integer, SectionProperty> sectionNumberPropertyMap = new HashMap<Integer, SectionProperty>();
				Set<SectionProperty> combineSectionSet = new HashSet<SectionProperty>();

				// product.xml
				String productName = jobProperty.getProductLink(i).getProductName();
				String productLocalPath = JobFolderStructure.getProductXmlPath(jobId, productName);
				File productFile = getLocalFile(productLocalPath);
				if (null == productName) {
					result = false;
				}
				ProductProperty productProperty = null;
				if (result) {
					productProperty = (ProductProperty)readJobModelXMLFile(new XMLManagerForProduct(), productFile);
					if (null == productProperty) {
						result = false;
					}
				}
				List<SurfaceList> oldSurfaceFileList = new ArrayList<SurfaceList>();

				if (result) {
					// section.xmlの改訂
					int sectionLinkSize = productProperty.sizeSectionLink();
					// スタートにルートセクションが含まれることに注意
					for (int j = -1; j < sectionLinkSize; j++) {
						String sectionName;
						if (-1 == j) {
							sectionName = productProperty.getRootSectionName();
						} else {
							sectionName = productProperty.getSectionLink(j).getSectionName();
						}
						File sectionFile = getLocalFile(JobFolderStructure.getSectionXmlPath(jobId, productName, sectionName));
						if (null == sectionFile) {
							result = false;
						}
						XMLManagerForSection sectionManager = null;
						SectionProperty sectionProperty = null;
						if (result) {
							sectionManager = new XMLManagerForSection();
							sectionProperty = (SectionProperty) readJobModelXMLFile(sectionManager, sectionFile);
							if (null == sectionProperty) {
								result = false;
							}
						}
						// このセクションに該当のファイルからの割当は無い
						if (result) {
							// Combine sections are not edited in this loop. Their surfacelist.xml
							// is recomputed after every ordinary section of the product is done.
							if ("CombineSection".equals(sectionProperty.getImpositionType())) {
								combineSectionSet.add(sectionProperty);
								continue;
							} else if (!OnMemoryModelOperator.hasContentInSection(sectionProperty, fileName)) {
								// Sections without the file are stored as read, unlocked, so
								// combine-section status can still look up their pages.
								sectionNumberPropertyMap.put(sectionProperty.getSectionNumber(), sectionProperty);
								continue;
							}
						}
						String sectionPath = null;
						String sectionLockedPath = null;
						List<String> surfaceList = new ArrayList<String>();
						List<String> tmpSurfaceList = new ArrayList<String>();
						if (result) {
							List<String> targetFiles = new ArrayList<String>();
							// Only sections holding the file reach this point and are locked.
							sectionPath = getJobRootURL(jobId) + JobFolderStructure.getSectionXmlPath(jobId, productName, sectionName);
							targetFiles.add(sectionPath);
							// autopilot4section.xmlから拡張ワークフロー情報を取得しておく
							File autopilot4SectionFile = getLocalFile(
									JobFolderStructure.getAutopilot4sectionXmlPath(
											jobId, productName, sectionName));
							// Each output workflow part ref has its own extension surfacelist.xml,
							// which is locked in the same request as section.xml.
							AutoPilot4Section autoPilot4Section = (AutoPilot4Section) readJobModelXMLFile(new XMLManagerForAutoPilot4Section(), autopilot4SectionFile);
							if (0 != autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef()) {
								OutputWorkFlowPartRef[] refs = autoPilot4Section.getOutputWorkFlowRef().toArrayOutputWorkFlowPartRef();
								for (OutputWorkFlowPartRef ref : refs) {
									surfaceList.add(getJobRootURL(jobId) + JobFolderStructure.getExtensionSurfacelistXmlPath(jobId, productName, sectionName, ref.getRefID()));
								}
								targetFiles.addAll(surfaceList);
							}
							List<String> tmpPaths = new ArrayList<String>();
							// section.xml is requested first, so its locked path is taken off the
							// front and the rest line up with surfaceList. This relies on the
							// response keeping the request order.
							String[] lockedPaths = lockFile(targetFiles.toArray(new String[0]));
							if (null != lockedPaths) {
								tmpPaths.addAll(Arrays.asList(lockedPaths));
								sectionLockedPath = tmpPaths.remove(0);
								tmpSurfaceList.addAll(tmpPaths);
							}
							if (null == sectionLockedPath) {
								result = false;
							}
						}
						if (result) {
							// Recorded so the caller can unlock it if anything later fails.
							lockedMap.put(sectionPath, sectionLockedPath);
							sectionFile = getTemporaryFile(sectionLockedPath);
							if (null == sectionFile) {
								result = false;
							}
						}
						List<File> tmpSurfaceFileList = new ArrayList<File>();
						if (result) {
							for (int k = 0; k < tmpSurfaceList.size(); k++) {
								// surfaceList and tmpSurfaceList share indices: original URL k
								// maps to locked path k in lockedMap.
								lockedMap.put(surfaceList.get(k), tmpSurfaceList.get(k));
								tmpSurfaceFileList.add(getTemporaryFile(tmpSurfaceList.get(k)));
							}
							// This check fails only when locked surface paths exist but no
							// temporary file was collected for them.
							if (0 == tmpSurfaceFileList.size() && !tmpSurfaceList.isEmpty()) {
								result = false;
							}
						}
						if (result) {
							// Read again from the locked copy; the earlier read only decided
							// whether this section needed editing.
							sectionProperty = (SectionProperty) readJobModelXMLFile(sectionManager, sectionFile);
							if (null == sectionProperty) {
								result = false;
							}
						}
						if (result) {
							// Returns the page orders it changed. They are merged per section
							// number so combine sections that refer to them can be found later.
							Set<Integer> updateSectionPages = OnMemoryModelOperator.removeContentFromSection(sectionProperty, fileName);
							Integer sNumb = sectionProperty.getSectionNumber();
							Set<Integer> updateSectionPageSet = updateSectionPageMap.get(sNumb);
							if (null == updateSectionPageSet) {
								updateSectionPageSet = new HashSet<Integer>();
								updateSectionPageMap.put(sNumb, updateSectionPageSet);
							}
							updateSectionPageSet.addAll(updateSectionPages);

							// The edited model replaces any earlier entry, so combine-section
							// status sees the state after removal.
							sectionNumberPropertyMap.put(sNumb, sectionProperty);
							result = writeJobModelXMLFile(sectionManager, sectionProperty, sectionFile);
						}
						if (result) {
							result = putTemporaryFile(sectionFile, sectionLockedPath);
						}
						if (result) {
							// Only written and pushed sections are marked for the Overwrite in the
							// final Update.
							lockTargetMap.put(sectionLockedPath, "Overwrite");
						}

						// Each extension surface list is processed with the edited section model;
						// the first failure stops both this loop and the section loop.
						for (int k = 0; k < tmpSurfaceList.size(); k++) {
							XMLManagerForSurfaceList surfaceManager = null;
							SurfaceList surfaceList2 = null;
							if (result) {
								surfaceManager = new XMLManagerForSurfaceList();
								surfaceList2 = (SurfaceList) readJobModelXMLFile(surfaceManager, tmpSurfaceFileList.get(k));
								if (null == surfaceList2) {
									result = false;
								} else {
									// Collected for updateApproveSurfaceStatusOptionalJobXml,
									// which runs after the section loop for this product.
									oldSurfaceFileList.add(surfaceList2);
								}
							}
							Set<String> activeSurfaceIDSet = null;
							if (result) {
								// The returned ID set is checked below against progress.xml. The
								// surface list is written and pushed before that check.
								activeSurfaceIDSet = OnMemoryModelOperator.maintainSurfaceStatus(surfaceList2, sectionProperty);
								result = writeJobModelXMLFile(surfaceManager, surfaceList2, tmpSurfaceFileList.get(k));
							}
							if (result) {
								result = putTemporaryFile(tmpSurfaceFileList.get(k), tmpSurfaceList.get(k));
							}
							if (result) {
								lockTargetMap.put(tmpSurfaceList.get(k), "Overwrite");
							}
							// 有効フラグがアクティブのデータが存在するかチェック
							if (result) {
								// Active surface data in progress.xml for the returned IDs makes
								// the removal fail after this surface list has been written and
								// pushed. Its locked path is already in lockedMap for the caller's
								// unlock.
								result = !OnMemoryModelOperator.existsActiveSurface(
										progress, sectionName, activeSurfaceIDSet);
							}
							if (!result) {
								break;
							}
						}
						if (!result) {
							break;
						}
					}

					// optionaljob.xml is locked once per product, inside the product loop, after
					// all of its sections.
					String ojPath = null;
					String ojLockedPath = null;
					if (result) {
						ojPath = getJobRootURL(jobId) + JobFolderStructure.getOptionalJobXml(jobId);
						// Recorded in lockedMap but not in lockTargetMap, because its Update is
						// sent right here.
						ojLockedPath = lockFile(ojPath);
						if (null == ojLockedPath) {
							result = false;
						}
					}
					File ojFile = null;
					if (result) {
						lockedMap.put(ojPath, ojLockedPath);
						ojFile = getTemporaryFile(ojLockedPath);
						if (null == ojFile) {
							result = false;
						}
					}
					XMLManagerForOptionalJob ojManager = null;
					OptionalJobProperty ojProperty = null;
					if (result) {
						ojManager = new XMLManagerForOptionalJob();
						ojProperty = (OptionalJobProperty) readJobModelXMLFile(ojManager, ojFile);
						if (null == ojProperty) {
							result = false;
						}
					}
					if (result) {
						// Approve-surface status is rebuilt from every surface list collected
						// across this product's sections.
						OnMemoryModelOperator.updateApproveSurfaceStatusOptionalJobXml(
								oldSurfaceFileList, ojProperty);
						result = writeJobModelXMLFile(ojManager, ojProperty, ojFile);
					}
					if (result) {
						result = putTemporaryFile(ojFile, ojLockedPath);
					}
					if (result) {
						//アップデート
						RequestData request = new RequestData(
								mSenderID, mSenderIP, "Update",
								new String[]{ojLockedPath}, new String[]{"Overwrite"},
								null, null, null, new String[]{"synchronize"}, new String[]{"optionaljoblist.xml"});
						try {
							// A failed synchronize Update here fails the whole operation, unlike
							// the same request in updateOptionalJob.
							ResponseData response = mGatekeeper.gatekeeperAccessor(request, mGatekeeperURL);
							if ("Failed".equals(response.getM_Status())) {
								logArray(response.getM_Reason(), "updateFile");
								result = false;
							}
						} catch (Exception e) {
							e.printStackTrace();
							result = false;
						}
					}
				}
				// Combine sections are handled only after every ordinary section of the product is
				// edited, so the references resolve against the updated models.
				if (result) {
					// 連結セクションのsurfacelist.xmlに関連する場合更新
					Iterator<SectionProperty> itr = combineSectionSet.iterator();
					while (itr.hasNext()) {
						SectionProperty sectionProperty = itr.next();
						
						//連結セクションで、該当ファイルが含まれているものの場合のみ処理を行う。
						boolean isRefered = isReferdUpdatedSectionPage(sectionProperty, updateSectionPageMap);
						if (!isRefered) {
							continue;
						}
						String surfaceListPath = getJobRootURL(jobId) + JobFolderStructure.getSurfacelistXmlPath(jobId,
							productName, sectionProperty.getSectionName());
						// Locked one at a time. The list stays locked and is recorded only if an
						// entry's status actually changed.
						String surfaceListLockedPath = lockFile(surfaceListPath);
						if (null == surfaceListLockedPath) {
							result = false;
							break;
						}
						File tempfile = getTemporaryFile(surfaceListLockedPath);
						if (null == tempfile) {
							result = false;
							break;
						}
						XMLManagerForSurfaceList surfaceListManager = new XMLManagerForSurfaceList();
						SurfaceList surfaceList = (SurfaceList) readJobModelXMLFile(surfaceListManager, tempfile);
						if (null == surfaceList) {
							result = false;
							break;
						}
						boolean isChanged = false;
						int surfaceEntrySize = surfaceList.sizeSurfaceEntry();
						for (int j = 0; j < surfaceEntrySize; j++) {
							SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(j);
							// An entry with a null or empty pages string yields null and fails the
							// step.
							int[] pages = getPageArrayOnSurfaceEntry(surfaceEntry);
							if (null == pages) {
								result = false;
								break;
							}
							// For example, with pages [3, 4], if page 3 refers to an assigned page
							// and page 4 does not, the status is "Partial".
							String status = getAssignStatusBySectionPageSetting(
														sectionProperty.getSectionPageSetting(),
														pages, sectionNumberPropertyMap);

							if (!status.equals(surfaceEntry.getAssignStatus())) {
								surfaceEntry.setAssignStatus(status);
								isChanged = true;
							}
						}
						if (isChanged) {
							if (result) {
								result = writeJobModelXMLFile(surfaceListManager, surfaceList, tempfile);
							}
							if (result) {
								result = putTemporaryFile(tempfile, surfaceListLockedPath);
							}
							if (result) {
								lockTargetMap.put(surfaceListLockedPath, "Overwrite");
								lockedMap.put(surfaceListPath, surfaceListLockedPath);
								// Cleared so the unlock below skips a list that must stay locked
								// for the final Update.
								surfaceListLockedPath = null;
							}
						}
						// Unchanged lists, and lists whose write or put failed, are unlocked at
						// once by their original URL.
						if (null != surfaceListLockedPath) {
							unlockFile(new String[] {surfaceListPath});
						}
						if (!result) {
							break;
						}
					}
				}
				// A failure in one product stops the product loop; the caller unlocks everything
				// recorded so far.
				if (!result) {
					break;
				}
			}
		}

		return result;
	}

	/**
	 * 再入稿開始時のdoclist.xml初期化
	 * @param jobId ジョブID
	 * @param fileName ファイル名
	 * @param lockedMap ロックマップ
	 * @param lockTargetMap ロックターゲット
	 * @return true:成功 false:失敗
	 */
	private boolean resetDocList(String jobId, String fileName, Map<String, String> lockedMap, Map<String, String> lockTargetMap) {
		// Re-input variant of the doclist step. It locks doclist.xml directly instead of reserving
		// it.
		boolean result = true;
		String doclistPath = getJobRootURL(jobId) + JobFolderStructure.getDoclistXmlPath(jobId);

		// Locked on its own before any reservation. On success it is recorded in lockedMap for a
		// later unlock and in lockTargetMap for the final Update.
		String doclistLockedPath = lockFile(doclistPath);
		if (null == doclistLockedPath) {
			result = false;
		}
		File docListFile = null;
		if (result) {
			lockedMap.put(doclistPath, doclistLockedPath);
			docListFile = getTemporaryFile(doclistLockedPath);
			if (null == docListFile) {
				result = false;
			}
		}
		XMLManagerForDocList manager = null;
		DocList docList = null;
		if (result) {
			manager = new XMLManagerForDocList();
			docList = (DocList) readJobModelXMLFile(manager, docListFile);
			if (null == docList) {
				result = false;
			}
		}
		if (result) {
			// Resets this file's document summary in memory; false stops the write and the put.
			result = OnMemoryModelOperator.resetDocSummary(docList, fileName);
		}
		if (result) {
			result = writeJobModelXMLFile(manager, docList, docListFile);
		}
		if (result) {
			result = putTemporaryFile(docListFile, doclistLockedPath);
		}
		if (result) {
			lockTargetMap.put(doclistLockedPath, "Overwrite");
		}
		return result;
	}

	/**
	 * getJobRootURL
	 *
	 * @param  jobid String 指定されたジョブID
	 *
	 * @return jobRootURL String ジョブルートURL
	 */
	private String getJobRootURL(String jobid){
	    StringBuffer jobRootURLPath = new StringBuffer();
	    // Client roots are resolved from the cached job-list folder found at construction; server
	    // roots need only the job ID.
	    if(this.mIsClient) {
	      //クライアントの場合
	      jobRootURLPath.append(WebDavJobFolderStructure.getJobrootURLPathForClient(jobid, this.mClientJobListCacheFolder));
	    } else {
	      //サーバの場合
	      jobRootURLPath.append(WebDavJobFolderStructure.getJobrootURLPath(jobid));
	    }
	    // The trailing slash lets callers append JobFolderStructure paths with no separator of
	    // their own.
	    jobRootURLPath.append('/');
	    return jobRootURLPath.toString();
	  }

	/**
	 * ログに内容を表示
	 * @param msgs 配列
	 * @param method 実行メソッド
	 */
	private void logArray(String[] msgs, String method) {
		// A null array logs nothing; each reason is logged as a separate warning.
		int length = null == msgs ? 0 : msgs.length;
		for (int i = 0; i < length; i++) {
			LoggerHolder.getLogger().warning(new LogMessage(msgs[i], method, CLASS_NAME));
		}
	}

	/**
	 * ファイルのロック
	 * @param path パス
	 * @return ファイルのパス
	 */
	private String lockFile(String path) {
		// Returns the first locked path, or null when the request failed.
		String[] result = lockFile(new String[]{path});
		return result != null ? result[0] : null;
	}

	/**
	 * ファイルのロック
	 * @param paths パス
	 * @return ファイルのパス
	 */
	private String[] lockFile(String[] paths) {
		RequestData requestData = createRequestDataSeed();
		requestData.set_Type("Lock");
		requestData.set_TargetPath(paths);
		requestData.set_ProcessType(null);
		ResponseData response = null;
		try {
			// Any exception during the request counts as a failed lock and yields null.
			response = this.mGatekeeper.gatekeeperAccessor(requestData, mGatekeeperURL);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// On a Failed status, the whole reported user list is appended whenever it holds a name
		// not yet in mUserLockList, and then the reasons are logged.
		if ("Failed".equals(response.getM_Status())) {
			List<String> userLockList = UserLockUtil.getUserLocks(response);
			if (userLockList.size() > 0) {
				for (String userName : userLockList) {
					if (!mUserLockList.contains(userName)) {
						mUserLockList.addAll(userLockList);
					}
				}
			}
			logArray(response.getM_Reason(), "lockFile");
			return null;
		}
		// Callers index this array by the order of the paths they asked for.
		return response.getM_TmpPath();
	}

	/**
	 * ファイルのアップデート
	 * @param paths パス
	 * @param processTypes 処理種別
	 */
	private boolean updateFile(String[] paths, String[] processTypes) {

		boolean result = true;
		RequestData request = createRequestDataSeed();
		request.set_Type("Update");
		request.set_TargetPath(paths);
		request.set_ProcessType(processTypes);

		// パスからイベントタイプ・ターゲットを取り出す
		String[] eventType = new String[paths.length];
		String[] eventTarget = new String[paths.length];
		// The event depends on a substring. A path containing "doclist.xml" syncs
		// optionaljoblist.xml, one containing "section.xml" syncs pageorderlist.xml, and any other
		// path gets no event. For example ".../autopilot4section.xml" contains "section.xml" and
		// would get the pageorderlist event.
		for (int i = 0; i < paths.length; i++) {
			String path = paths[i];
			if (path.indexOf("doclist.xml") != -1) {
				eventType[i] = "synchronize";
				eventTarget[i] = "optionaljoblist.xml";
			} else if (path.indexOf("section.xml") != -1) {
				eventType[i] = "synchronize";
				eventTarget[i] = "pageorderlist.xml";
			} else {
				eventType[i] = null;
				eventTarget[i] = null;
			}
		}

		request.set_EventType(eventType);
		request.set_EventTarget(eventTarget);
		ResponseData response = null;
		try {
			response = this.mGatekeeper.gatekeeperAccessor(request, mGatekeeperURL);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// A Failed status logs the reasons and returns false; a transport exception also returns
		// false.
		if ("Failed".equals(response.getM_Status())) {
			logArray(response.getM_Reason(), "updateFile");
			result = false;
		}
		return result;
	}


	/**
	 * ファイルのアップデート
	 * @param paths パス
	 * @param processTypes 処理種別
	 */
	private boolean updateFileWithEvent(String paths, String processTypes) {

		// Single-path variant that always attaches the synchronize event for optionaljoblist.xml.
		boolean result = true;
		RequestData request = createRequestDataSeed();
		request.set_Type("Update");
		String[] pathsArry = new String[1];
		pathsArry[0] = paths;
		request.set_TargetPath(pathsArry);
		String[] processTypesArry = new String[1];
		processTypesArry[0] = processTypes;
		request.set_ProcessType(processTypesArry);

		// イベントタイプ・ターゲットの設定
		request.set_EventTarget(new String[]{"optionaljoblist.xml"});
		request.set_EventType(new String[]{"synchronize"});

		ResponseData response = null;
		try {
			response = mGatekeeper.gatekeeperAccessor(request, mGatekeeperURL);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if ("Failed".equals(response.getM_Status())) {
			logArray(response.getM_Reason(), "updateFile");
			result = false;
		}
		return result;
	}

	/**
	 * ファイルのアンロック
	 * @param path パス
	 * @return true:成功 false:失敗
	 */
	private boolean unlockFile(String path) {
		// Wraps the array form with a single path.
		return unlockFile(new String[]{path});
	}

	/**
	 * ファイルのアンロック
	 * @param paths パス
	 * @return true:成功 false:失敗
	 */
	private boolean unlockFile(String[] paths) {
		// A transport exception or a Failed status returns false; callers in this class ignore the
		// result.
		boolean result = true;
		RequestData requestData = createRequestDataSeed();
		requestData.set_Type("Unlock");
		requestData.set_TargetPath(paths);
		requestData.set_ProcessType(null);
		ResponseData response = null;
		try {
			response = this.mGatekeeper.gatekeeperAccessor(requestData, mGatekeeperURL);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if ("Failed".equals(response.getM_Status())) {
			logArray(response.getM_Reason(), "unlockFile");
			result = false;
		}
		return result;
	}

	/**
	 * リクエストデータの作成
	 * @return RequestData
	 */
	private RequestData createRequestDataSeed() {
		// A base request with sender identity and empty log, search and event fields; callers set
		// the type, paths and process types.
		RequestData requestData = new RequestData();
		requestData.set_SenderID(this.mSenderID);
		requestData.set_SenderIP(this.mSenderIP);
		requestData.set_Log(null);
		requestData.set_SearchInfo(null);
		requestData.set_EventType(null);
		requestData.set_EventTarget(null);
		return requestData;
	}

	/**
	 * getTemporaryFile
	 *
	 * @param  targetUrl String 対象URL
	 * @return tempFile File テンポラリファイルオブジェクト
	 */
	private File getTemporaryFile(String targetUrl) {
		File result = null;
		// On the client the resource is fetched through FileMgr and any error gives null; on the
		// server the URL is only converted to a local File, with no fetch.
		if (this.mIsClient) {
			try {
				result = FileMgr.getResource(new URL(targetUrl));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			result = URLConverter.URLtoFile(targetUrl);
		}
		return result;
	}

	/**
	 * putTemporaryFile
	 *
	 * @param  file File 対象テンポラリファイルオブジェクト
	 * @param  url String 対象URL
	 * @return flag boolean true 正常終了, false 異常終了
	 */
	private boolean putTemporaryFile(File file, String url) {
		// Starts true on the server, where edits are already in place, and false on the client
		// until the upload succeeds; a client exception leaves it false.
		boolean result = !this.mIsClient;
		if (this.mIsClient) {
			try {
				result = FileMgr.putResource(new URL(url), file, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * readJobModelXMLFile
	 *
	 * @param  xmlManager XMLManager
	 * @param  tempFile TemporaryFile テンポラリファイルオブジェクト
	 *
	 * @return prop JobProperty プロパティ
	 */
	private DataObjectInterface readJobModelXMLFile(XMLManager xmlManager, File tempFile) {
		// Read errors are printed and become null, which every caller treats as failure.
		DataObjectInterface prop = null;
		try {
			prop = xmlManager.read(tempFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return prop;
	}

	/**
	 * writeJobModelXMLFile
	 *
	 * @param  xmlManager XMLManager
	 * @param  prop DataObjectInterface プロパティ
	 * @param  tempFile TemporaryFile テンポラリファイルオブジェクト
	 *
	 * @return flag boolean true 正常終了, false 異常終了
	 */
	private boolean writeJobModelXMLFile(XMLManager xmlManager, DataObjectInterface prop, File tempFile) {
		// Any write exception is printed and reported as false.
		boolean flag = true;
		try {
			xmlManager.write(prop, tempFile);
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * Takes a job-relative path whose first segment is the job ID. For example "J1/progress.xml"
	 * yields job "J1" and the URL root + "J1/progress.xml", fetched without locking.
	 */
	private File getLocalFile(String jobFilePath) {
		String jobId = null;
		// A path without '/' makes indexOf return -1 and substring throw.
		jobId = jobFilePath.substring(0, jobFilePath.indexOf('/'));
		String fileName = getJobRootURL(jobId) + jobFilePath;
		return getTemporaryFile(fileName);
	}

	/**
	 * Fetches the job list file from the server's job summary folder and returns the absolute path
	 * of the local folder FileMgr placed it in.
	 */
	private String getJobListXMLFolderPath() {

		String result = null;

        StringBuffer targetUrl = new StringBuffer();
        targetUrl.append(mServerURL);
        targetUrl.append(WebDAVFolderStructure.getJobSummaryPath());
        targetUrl.append(URL_SEPARATOR);
        targetUrl.append(JobFolderStructure.getJoblistXml());
        try {
			// Any failure, including a null file from FileMgr, is printed and leaves the result
			// null.
			result = FileMgr.getResource(new URL(targetUrl.toString())).getParentFile().getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;
	}

	/**
	 * 対象URLが存在するかを確認します。
	 * @param url URL
	 * @return true:存在する false:存在しない。emptyディレクトリの場合もfalse
	 */
	private boolean existsTargetURL(String url) {
		boolean result = false;
		// The client sends a HEAD request through PlayClient; the server checks File.exists on the
		// converted path. Errors count as not found.
		if (mIsClient) {
			// 存在チェック
			try {
				result = PlayClient.head(new URL(url));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				result = URLConverter.URLtoFile(url).exists();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 関連セクションのページの変更があるかを判定します。
	 * @param sectionProperty セクションプロパティ
	 * @param updateSectionPageMap 変更ページマップ
	 * @return boolean true:関連ある false:関連ない
	 */
	private boolean isReferdUpdatedSectionPage(SectionProperty sectionProperty, Map<Integer, Set<Integer>> updateSectionPageMap) {
		// True at the first combine page whose referenced section's changed set contains its
		// referenced page order. For example a reference (2, 5) matches when section 2's set holds
		// 5.
		boolean result = false;
        SectionPageSetting sectionPageSetting = sectionProperty.getSectionPageSetting();
        int numberOfPages = sectionPageSetting.sizeSectionPage();
        for (int k = 0; k < numberOfPages; k++) {
            SectionPage sectionPage = sectionPageSetting.getSectionPage(k);
            Integer refSectionNumber = sectionPage.getRefSectionNumber();
            Integer refPageOrder = sectionPage.getRefPageOrder();
            Set<Integer> updateSectionPageSet = updateSectionPageMap.get(refSectionNumber);
            // A referenced section with no entry in the map never matches.
            if (null != updateSectionPageSet && updateSectionPageSet.contains(refPageOrder)) {
                result = true;
                break;
            }
        }
		return result;
	}

	/**
	 * surfaceEntryからページ位置を記録した配列を取得します。
	 * @param surfaceEntry サーフェースリスト.サーフェースエントリ
	 * @return int[] ページの番号のつまった配列
	 */
	private int[] getPageArrayOnSurfaceEntry(SurfaceEntry surfaceEntry) {
		// Pages are integers separated by single spaces: "3 4" gives [3, 4]. A null or empty
		// string gives null, and any non-numeric piece throws NumberFormatException.
		int[] result = null;
		String pageSet = surfaceEntry.getPages();
		if (null != pageSet && !"".equals(pageSet)) {
			String[] pageArray = pageSet.split(" ");
			int n = pageArray.length;
			result = new int[n];
			for(int i = 0; i < n; i++) {
				result[i] = Integer.parseInt(pageArray[i]);
			}
		}
		return result;
	}

	/**
	 * 参照先ページの割当状況からアサインステータスを判定します。
	 * @param setting セクションページ設定
	 * @param pages ページ番号配列
	 * @param sectionNumberPropertyMap セクション番号とセクションプロパティのマップ
	 * @return Full/None/Partial
	 */
	private String getAssignStatusBySectionPageSetting(SectionPageSetting setting, int[] pages,
			Map<Integer, SectionProperty> sectionNumberPropertyMap) {
		// Both flags start true. Each page found in the setting clears isNone when its referenced
		// page is assigned and clears isFull otherwise. Pages with no matching order change
		// neither flag, so an array with no matches yields "Full".
		boolean isFull = true;
		boolean isNone = true;
		String result = null;
		int sectionpageCount = setting.sizeSectionPage();
		for (int page : pages) {
			for (int i = 0; i < sectionpageCount; i++) {
				SectionPage sectionPage = setting.getSectionPage(i);
				if (page == sectionPage.getOrder()) {
					SectionPage tsp = getSectionPageInSectionPropertyMap(
							sectionPage.getRefSectionNumber(), sectionPage.getRefPageOrder(), sectionNumberPropertyMap);
					if (null != tsp && isAssignedOnSectionPage(tsp)) {
						isNone = false;
					} else {
						isFull = false;
					}					
				}
			}
			// Once both flags are false the answer can only be "Partial", so the scan stops early.
			if (!isFull && !isNone) {
				break;
			}
		}
		// "Full" takes precedence when both flags are still true.
		if(isFull) {
			result = "Full";
		} else if (isNone) {
			result = "None";
		} else {
			result = "Partial";
		}
		return result;
	}

	/**
	 * 参照先セクションのセクションページを取得します。
	 * @param refSectionNumber 参照セクション番号
	 * @param refPagerOrder 参照ページ順
	 * @param sectionNumberPropertyMap セクション番号とセクションプロパティのマップ
	 * @return 該当するセクションページ、存在しない場合はnull
	 */
	private SectionPage getSectionPageInSectionPropertyMap(Integer refSectionNumber, Integer refPagerOrder, Map<Integer, SectionProperty> sectionNumberPropertyMap) {
		SectionPage result = null;
		Integer _refSectionNumber = refSectionNumber;
		// refPagerOrder is unboxed here, so a null reference order throws.
		int _refPagerOrder = refPagerOrder;
		// The map holds only sections read for the current product, and combine sections are never
		// stored. A missing section yields null, which the caller counts as unassigned.
		SectionProperty sectionProperty = sectionNumberPropertyMap.get(_refSectionNumber);
		if (null != sectionProperty) {
			SectionPageSetting setting = sectionProperty.getSectionPageSetting();
			int sectionCount = setting.sizeSectionPage();
			for(int i = 0; i < sectionCount; i++) {
				SectionPage tsp = setting.getSectionPage(i);
				if(_refPagerOrder == tsp.getOrder()) {
					return tsp;
				}
			}
		}
		return result;
	}

	/**
	 * アサインがなされているかを確認します。
	 * @param sectionPage セクションページ
	 * @return 1枚以上のアサインが存在:true、存在しない:false
	 */
	private boolean isAssignedOnSectionPage(SectionPage sectionPage) {
		// A page counts as assigned when it has at least one assigned page.
		int assignedPageCount = sectionPage.sizeAssignedPage();
		return 0 < assignedPageCount;
	}

	/**
	 * Locks every reserved URL in one request and maps each returned locked path to the process
	 * type of the first reserved key with the same last path segment. An empty reservation
	 * succeeds with no request at all.
	 */
	private boolean lockReserveFiles(Map<String, String> reservedMap, Map<String, String> lockTargetMap) {
		if (reservedMap.isEmpty()) {
			return true;
		}
		String[] reservedArray = reservedMap.keySet().toArray(new String[0]);
		String[] response = lockFile(reservedArray);
		// null means the lock request failed, and nothing is added to lockTargetMap.
		if (null != response) {
			for (int i = 0; i < response.length; i++) {
				String resp = response[i];
				for (int j = 0; j < reservedArray.length; j++) {
					String key = reservedArray[j];
					// Locked paths are matched by file name alone, since the gatekeeper returns
					// different directories.
					if (new File(key).getName().equals((new File(resp)).getName())) {
						lockTargetMap.put(resp, reservedMap.get(key));
						break;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * doclist.xmlの排他ロック予約
	 * @param jobId ジョブID
	 * @param fileName ファイル名
	 * @param reservedMap 予約マップ
	 * @param docListLocalPath ドキュメント一覧ファイルのローカルパス（指定時は予約しない）
	 */

	private void reserveDocList(String jobId, String fileName, Map<String, String> reservedMap, String docListLocalPath) {
		// A local doclist path means the file is edited in place, so no server lock is reserved.
		boolean isLocalPath = null!=docListLocalPath ? true:false;

		if(!isLocalPath){
			String doclistPath = getJobRootURL(jobId) + JobFolderStructure.getDoclistXmlPath(jobId);
			reservedMap.put(doclistPath, "Overwrite");
		}
	}

	/**
	 * job.xmlを更新します。
	 * @return true
	 * @throws JobControlException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws IOException
	 */
	public boolean updateJobXml(String jobId)
			throws JobControlException, ParserConfigurationException,
			SAXException, IOException {

		// jobIdからdoclist.xmlのパスを生成
		String doclistXmlUrl = getJobRootURL(jobId) + JobFolderStructure.getDoclistXmlPath(jobId);
		// doclist.xml is read without a lock, through FileMgr in both client and server mode.
		File file = FileMgr.getResource(new URL(doclistXmlUrl), true);

		// doclist.xml取得
		XMLManagerForDocList doclistXmlManager = new XMLManagerForDocList();
		DocList doclistProperty = (DocList) doclistXmlManager.read(file);

		// 対象ジョブの連携入力コンテンツの最適化状況を確認する。
		String ret = selectOptimizeStatus(doclistProperty);

		// 対象ジョブの連携入力コンテンツファイル最適化後ファイルサイズ合計を取得する。
		long analyzedFileSize = getContentsSize(doclistProperty);

		// job.xmlとoptionaljob.xmlのパスを生成
		String jobXmlPath = getJobRootURL(jobId) + "/" + JobFolderStructure.getJobXmlPath(jobId);
		// job.xml and optionaljob.xml are locked together, and lockPath indices 0 and 1 follow
		// this order.
		String optionalJobPath = getJobRootURL(jobId) + "/" + JobFolderStructure.getOptionalJobXml(jobId);
		String[] gkPath = {jobXmlPath, optionalJobPath};

		// job.xmlとoptionaljob.xmlをロック
		ResponseData rd = lockGatekeepersFile(gkPath);
		// accessGatekeeper errors, a Failed status included, arrive here as null and are turned
		// into an exception.
		if (null == rd) {
			throw new JobControlException("unexpected error", "failed to lock job.xml");
		}
		String[] lockPath = rd.getM_TmpPath();

		// job.xml更新
		boolean isSuccess = false;
		try {
			// updateJobProperty either returns true or throws. When it throws, the finally block
			// unlocks both files and the exception propagates to the caller.
			isSuccess = updateJobProperty(lockPath, ret, analyzedFileSize);
		} finally {
			if (!isSuccess) {
				//ロックを解除する。
				rd = unlockGatekeepersFile(gkPath);
				if (null == rd) {
					LoggerHolder.getLogger().warning(new LogMessage("failed to unlock job.xml", "updateJobXml()", CLASS_NAME));
				}
			}
		}
		if (!isSuccess) {
			// A failed job.xml update unlocks both files and still returns true. Only a failed
			// lock or Update request throws.
			return true;
		}

		// job.xmlとoptionaljob.xmlのアップデート
		String[] gkFunc = {"Overwrite", "Overwrite"};
		// Only optionaljob.xml fires the synchronize event; job.xml is overwritten with no event.
		String[] eventType = {null, "synchronize"};
		String[] eventTaget = {null, "optionaljoblist.xml"};
		RequestData requestData = new RequestData(mSenderID, mSenderIP, "Update", lockPath, gkFunc, null, null, null, eventType, eventTaget);
		ResponseData responseData = null;
		try {
			// accessGatekeeper throws on a Failed status as well as on transport errors, so both
			// cases unlock and throw.
			responseData = accessGatekeeper(requestData);
		} catch (JobControlException jce) {
			responseData = null;
			LoggerHolder.getLogger().error(new LogMessage("caught JobControlException", "updateJobXml", CLASS_NAME));
			jce.printStackTrace();
		}

		if(null == responseData){
			rd = unlockGatekeepersFile(gkPath);
			if (null == rd) {
				LoggerHolder.getLogger().warning(new LogMessage("failed to unlock job.xml", "updateJobXml()", CLASS_NAME));
			}
			throw new JobControlException("unexpected error", "failed to update job.xml");
		}

		// Reached only after a successful Update.
		return true;
	}


	/**
	 * 対象ジョブの連携入力コンテンツファイルの最適化状況を取得する。
	 *
	 * @param doclistProperty doclist.xmlオブジェクト
	 * @return 最適化状況 String に指定した文字列
	 */

	private String selectOptimizeStatus(DocList doclistProperty) {

		LoggerHolder.getLogger().verbose(new LogMessage("select optimize status.", "selectOptimizeStatus(DocList)", CLASS_NAME));


		ArrayList<Boolean> resultList = new ArrayList<Boolean>();

		// Summaries with no FileInfo are skipped.
		for(int i = 0; i < doclistProperty.sizeDocSummary(); i++) {
			FileInfo fileInfo = doclistProperty.getDocSummary(i).getFileInfo();
			if(fileInfo != null) {
				resultList.add(fileInfo.getIsInputDataOptimized());
			}
		}

		// No FileInfo at all gives "None", as does all false. All true gives "Full", and a mix
		// such as [true, false] gives "Partial".
		if(resultList.size() == 0) {
			return "None";
		}
		// 最適化状況判定
		else if(checkStatus(resultList.toArray(new Boolean[0]), true)) {
			return "Full";
		} else if(checkStatus(resultList.toArray(new Boolean[0]), false)) {
			return "None";
		} else {
			return "Partial";
		}

	}

	/**
	 * doclist.xmlから連携入力ファイルのファイルサイズの合計を取得する。
	 * @param doclistProperty doclist.xmlオブジェクト
	 * @return 連携入力コンテンツファイルのサイズ合計
	 */
	private long getContentsSize(DocList doclistProperty) {

		LoggerHolder.getLogger().verbose(new LogMessage("analyze.", "getContentsSize(DocList)", CLASS_NAME));


		long size = 0;

		// Sums the sizes of every summary that has a FileInfo; summaries without one add nothing.
		for(int i = 0; i < doclistProperty.sizeDocSummary(); i++) {
			FileInfo fileInfo = doclistProperty.getDocSummary(i).getFileInfo();
			if(fileInfo != null) {
				size += (fileInfo.getSize());
			}
		}
		return size;
	}

	/**
	 * 最適化ステータスのチェックをします。
	 * @param isTarget true:すべてtrue, false: すべてfalse
	 * @return 判定結果
	 */
	private boolean checkStatus(Boolean[] data, boolean isTarget) {
		// Returns false at the first element that differs from isTarget; an empty array returns
		// true for either target.
		for(int i = 0; i < data.length; i++) {
			if(!data[i].equals(isTarget)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * job.xmlの最適化ステータスとコンテンツ容量を記録します。
	 * @param lockPath ロックされていたパス配列
	 * @param ret 最適化ステータス
	 * @param analyzedFileSize 容量合計
	 * @return true
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws JobControlException
	 */
	private boolean updateJobProperty(String[] lockPath, String ret, long analyzedFileSize)
			throws ParserConfigurationException, SAXException, IOException, JobControlException {


		XMLManagerForJob jobXmlManager = new XMLManagerForJob();
		// Both locked copies are fetched. Only job.xml is edited, and optionaljob.xml is put back
		// as fetched.
		File file = getResource(lockPath[0], true);
		File file1 = getResource(lockPath[1], true);

		// job.xml取得
		JobProperty jobProperty = (JobProperty) jobXmlManager.readExtension(file);

		// The input file space is set only when job.xml carries an optional job part.
		if(jobProperty.getOptionalJobProperty() != null) {
			jobProperty.getOptionalJobProperty().setInputFileSpace(analyzedFileSize);
		}

		jobProperty.getProgress().setOptimizeStatus(ret);

		// job.xml更新
		jobXmlManager.writeExtension(jobProperty, file);

		// JOB.xmlの更新
		putResource(file, lockPath[0], true);
		// Both puts pass removeFlag true, and either one throws on failure.
		putResource(file1, lockPath[1], true);

		return true;
	}


	/**
	 * putResource
	 *
	 * @param  file File 対象ファイル
	 * @param  path String 対象URL
	 * @param  removeFlag boolean 削除フラグ
	 */
	private void putResource(File file, String path, boolean removeFlag ) throws JobControlException {

		// A false return from FileMgr also throws, so a normal return means the put succeeded.
		boolean flag = false;
		try {
			flag = FileMgr.putResource(new URL(path), file, removeFlag);
		} catch (Exception e) {
			// convertFileMgrException always throws, so the flag check below runs only when no
			// exception occurred.
			convertFileMgrException(e, "failed putResource");
		}
		if(!flag) {
			throw new JobControlException("unexpected error", "failed putResource");
		}

	}

	/**
	 * getResource
	 *
	 * @param  path String 対象URL
	 * @param  removeFlag boolean 削除フラグ
	 *
	 * @return file File ファイルオブジェクト
	 */
	private File getResource(String path, boolean removeFlag) throws JobControlException {

		// Exceptions are rethrown as JobControlException, so a null return can only come from
		// FileMgr itself.
		File file = null;
		try {
			file = FileMgr.getResource(new URL(path), removeFlag);
		}
		catch(Exception e) {
			convertFileMgrException(e, "failed getResource");
		}

		return file;
	}


	/** FileMgrからスローされたExceptionをJobControlExceptionに変換してスローする
	 *
	 * @param  e Exception FileMgrからスローされたException
	 * @param  msg String JobControlExceptionのMessage
	 */
	private void convertFileMgrException(Exception e, String msg) throws JobControlException {

		// Always throws. For example a ConnectException with msg "failed getResource" becomes code
		// "communication error" and message "failed getResource : ConnectException".
		StringBuffer msgbuf = new StringBuffer(msg + " : ");
		String cod = null;

		if(e instanceof MalformedURLException) {
			msgbuf.append("MalformedURLException");
			cod = "unexpected error";
		}
		else if(e instanceof ProtocolException) {
			msgbuf.append("ProtocolException");
			cod = "communication error";
		}
		else if(e instanceof ConnectException) {
			msgbuf.append("ConnectException");
			cod = "communication error";
		}
		else if(e instanceof CacheException) {
			msgbuf.append("CacheException");
			cod = "cache error";
		}
		else {
			msgbuf.append("unexpected Exception");
			cod = "unexpected error";
		}

		throw new JobControlException(cod, msgbuf.toString());
	}

	// Gatekeeperアクセス部分
	/**
	 * ファイルのロック
	 * @param systemPath システムのパス
	 */
	private ResponseData lockGatekeepersFile(String[] systemPath) {
		// Returns null on any JobControlException, a Failed status included, after logging it.
		ResponseData response = null;
		RequestData requestData = new RequestData(mSenderID, mSenderIP, "Lock",
				systemPath, null, null, null, null, null, null);
		try {
			response = accessGatekeeper(requestData);
		} catch (JobControlException jce) {
			LoggerHolder.getLogger().error(new LogMessage("caught JobControlException", "lockGatekeepersFile", CLASS_NAME));
			jce.printStackTrace();
		}
		return response;
	}

	/**
	 * ファイルのアンロック
	 * @param systemPath システムのパス
	 */
	private ResponseData unlockGatekeepersFile(String[] systemPath) {
		// Same contract as lockGatekeepersFile: null means the unlock failed for any reason.
		ResponseData response = null;
		RequestData requestData = new RequestData(mSenderID, mSenderIP, "Unlock",
				systemPath, null, null, null, null, null, null);
		try {
			response = accessGatekeeper(requestData);
		} catch (JobControlException jce) {
			LoggerHolder.getLogger().error(new LogMessage("caught JobControlException", "unlockGatekeepersFile", CLASS_NAME));
			jce.printStackTrace();
		}
		return response;
	}

	/**
	 * Gatekeeperにファイル操作を依頼します。
	 * @param request リクエスト
	 */
	private ResponseData accessGatekeeper(RequestData request) throws JobControlException {
		// Always uses a fresh GatekeeperClientAccessor against the server's DB path, whatever
		// gatekeeper was injected and whatever the mode. The local variable hides the field.
		String mGatekeeperURL = mServerURL + WebDAVFolderStructure.getDbPath();
		ResponseData response = null;
		GatekeeperInterface gki = new GatekeeperClientAccessor();
		try {
			response = gki.gatekeeperAccessor(request, mGatekeeperURL);
		} catch (Exception e) {
			throw new JobControlException("unexpected error",
				"failed accessGatekeeper");
		}
		// A Failed status also records any reported user locks, in the same way lockFile does.
		if ("Failed".equals(response.getM_Status())) {
			// ユーザーロックの要求があるかを確認
			List<String> userLockList = UserLockUtil.getUserLocks(response);
			if (userLockList.size() > 0) {
				for (String userName : userLockList) {
					if (!mUserLockList.contains(userName)) {
						mUserLockList.addAll(userLockList);
					}
				}
			}
			// Only the first reason becomes the exception message; no reasons gives a fixed
			// fallback text.
			String[] errMgs = response.getM_Reason();
			String errMsg = null;
			if (null != errMgs && 0 < errMgs.length) {
				errMsg = errMgs[0];
			} else {
				errMsg = "unexpected result from Gatekeeper";
			}
			throw new JobControlException("unexpected error", errMsg);
		}
		return response;
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller affect what later calls
	 * append to.
	 */
	public List<String> getUserLockList() {
		return mUserLockList;
	}
}
