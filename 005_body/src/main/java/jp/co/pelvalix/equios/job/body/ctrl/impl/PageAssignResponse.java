/*
 * Coordinates a page-assignment update against job files held behind a gatekeeper service. It
 * locks section.xml and surfacelist.xml resources, fetches local cache copies through FileMgr,
 * rewrites the cached section pages and surface entries from a PageAssignTable, uploads the copies
 * and then sends Update requests carrying overwrite, status and synchronize events. Network and
 * XML work runs on cached thread pools; each such method waits for its tasks' results and throws
 * an Exception when one reports failure. Instance fields hold the server, gatekeeper, job, product
 * and section identifiers that every URL builder reads. The per-section FileMapData map built by
 * getFileMap feeds the read-write, upload and update steps, so it must exist before them.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpPageServiceInterface;
import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.eqimp.pageassigner.AssignOrderInfo;
import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignRecord;
import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignTable;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PortalSystem;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.XMLManagerForOw;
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
import jp.co.pelvalix.equios.job.body.nmodel.AutoPilotXMLAccessor;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 割り付け処理用のジョブレスポンス
 *
 */
public class PageAssignResponse extends AbstractJobResponse {
	/** 中綴じの場合のページ添字 */
	private static final int SPREAD_MID = 2;
	/** 表紙見開きのページ添字 */
	private static final int COVER_SPREAD = 10;

	/** 左開見開きの左ページ添字 */
	private static final int SPREAD_START = 1;

	/** 左開見開きの右ページ添字 */
	private static final int SPREAD_END = 3;

	/**
	 * Milliseconds slept between lock attempts. With LOCK_MAX_NUM at 30, lockFile sleeps after
	 * failures 1 through 29 and throws on the 30th, so a lock is given up after 29 sleeps, about
	 * 14.5 seconds plus request time.
	 */
	private static final long LOCK_RETRY_INTERVAL = 500;
	/**
	 * Number of Lock requests lockFile sends before it throws; the count is checked after each
	 * failure, before the retry counter is increased.
	 */
	private static final int LOCK_MAX_NUM = 30;

	/**
	 * Class tag passed to every LogMessage written here.
	 */
	private static final String CLASS_NAME = "PageAssignResponse";

	/**
	 * Separator placed between the server URL, the job-root path, the job root name and the
	 * relative paths from JobFolderStructure when URLs are assembled.
	 */
	protected static final char URL_SEPARATOR = '/';

	/**
	 * Prefix of every resource URL built in this class and of the status target URLs sent with
	 * events.
	 */
	protected String mServerUrl;

	/**
	 * Endpoint given to every gatekeeperAccessor call for Lock, Unlock and Update requests.
	 */
	protected String mGatekeeperUrl;

	/**
	 * Sender ID stamped on every request by createRequestDataSeed.
	 */
	protected String mSenderID;

	/**
	 * Sender IP stamped on every request alongside mSenderID.
	 */
	protected String mSenderIP;

	/**
	 * Job root folder name inserted between the job-root path and the JobFolderStructure relative
	 * path in every URL.
	 */
	protected String mJobRootName;

	/**
	 * Job name handed to every JobFolderStructure path builder and to AutoPilotXMLAccessor, and
	 * written into event targets and log lines.
	 */
	protected String mJobName;

	/**
	 * Product name used by the product, section, autopilot-section and surface-list path builders.
	 */
	protected String mProductName;

	/**
	 * Section names; getSurfaceListLockPathList() reads entry i together with entry i of
	 * mTmpSecUrlList, so both lists must keep the same order and this one must be at least as
	 * long.
	 */
	protected List<String> mSectionNameList  = new LinkedList<String>();

	/**
	 * Root section name, loaded once from the product XML by getSec0SectionName. Root-section
	 * pages are matched by page order number, while other sections match surface-entry pages by
	 * their order value. updateSurfacelistFile reads this field directly, so it must already be
	 * loaded by then.
	 */
	protected String mSec0SectionName;

	/**
	 * Assignment condition; when it reports auto-assign, updateSectionFileWithPageOrderList checks
	 * the autopilot portal setting, and its first file name names the document folder that
	 * receives the copied page order list.
	 */
	protected AssignCondition mAssignCondition = null;

	protected EQImpPageServiceInterface mPageServiceIF = null;

	protected PageAssignTable mPageAssignTable = null;

	protected String mTmpSecUrl = null;

	protected String mTmpListUrl = null;

	protected String mSec0TmpSecUrl = null;

	protected String mTmpDocListUrl = null;

	protected String mTmpDocPagesUrl = null;

	/**
	 * Page order numbers per section name; createBlankAssignTable dereferences this map, so it
	 * must be set before that call.
	 */
	protected Map<String, List<Integer>> mPageNumberList = null;

	/**
	 * Tables whose records getPageActionTarget and getAssignFileName walk.
	 */
	protected List<PageAssignTable> mPageAssignTableList = new ArrayList<PageAssignTable>();

	/**
	 * Temporary section URLs, paired by index with mSectionNameList in
	 * getSurfaceListLockPathList().
	 */
	protected List<String> mTmpSecUrlList = new ArrayList<String>();

	protected List<String> mTmpListUrlList = new ArrayList<String>();

	protected PageAssignDataInterface mPageAssignDataIF;

	@Override
	public void setArgumentList(List args) {
	}

	public void run() {
	}

	/**
	 * Locks one path through the gatekeeper and returns the first temporary path from the
	 * successful response. After each failed attempt it sends an Unlock for the same path, logs
	 * the retry count and sleeps, so no partial lock stays behind between attempts.
	 */
	protected String lockFile(String path) throws Exception {
		String[] tmpTargetPath = new String[1];
		tmpTargetPath[0] = path;
		List<String> lockedPathList = null;
		String lockedPath = null;

		int tryCount = 1;
		// The request is built once and resent unchanged on every retry.
		RequestData requestData = createRequestDataSeed("Lock", tmpTargetPath);

		for (;;) {
			ResponseData responseData = mGatekeeper.gatekeeperAccessor(
					requestData, mGatekeeperUrl);
			// Every response, failed or not, is handed to addUserLocks before its status is
			// checked.
			addUserLocks(responseData);
			if (responseData.getM_Status().equals("Succeed")) {
				// Only the first temporary path is kept because the request names a single target.
				lockedPathList = Arrays.asList(responseData.getM_TmpPath());
				lockedPath = lockedPathList.get(0);
				break;
			} else {
				LoggerHolder.getLogger().warning(
						new LogMessage("Faild to lock at assign. retryCount="
								+ tryCount + " (" + this.mJobName + ")",
								"lockFile()", CLASS_NAME));
				unlockFile(path);
				// Example: tryCount starts at 1, so the 30th failure finds tryCount equal to
				// LOCK_MAX_NUM and throws instead of sleeping again.
				if (tryCount >= LOCK_MAX_NUM) {
					throw new Exception("Faild to lock at assign.");
				}
				tryCount++;
				Thread.sleep(LOCK_RETRY_INTERVAL);
			}
		}

		return lockedPath;
	}

	/**
	 * Locks all given paths with a single Lock request and returns the temporary paths from the
	 * response in the order the gatekeeper lists them. On failure every listed path is unlocked
	 * before the next attempt, with the same retry limit and interval as the single-path form.
	 */
	protected List<String> lockFile(List<String> path) throws Exception {
		List<String> lockedPathList = null;

		int tryCount = 1;
		RequestData requestData = createRequestDataSeed("Lock",
				path.toArray(new String[0]));

		for (;;) {
			ResponseData responseData = mGatekeeper.gatekeeperAccessor(
					requestData, mGatekeeperUrl);
			addUserLocks(responseData);
			if (responseData.getM_Status().equals("Succeed")) {
				// Arrays.asList wraps the response array, so the returned list has a fixed size.
				lockedPathList = Arrays.asList(responseData.getM_TmpPath());
				break;
			} else {
				LoggerHolder.getLogger().warning(
						new LogMessage("Faild to lock at assign. retryCount="
								+ tryCount + " (" + this.mJobName + ")",
								"lockFile()", CLASS_NAME));
				unlockFile(path);
				if (tryCount >= LOCK_MAX_NUM) {
					throw new Exception("Faild to lock at assign.");
				}
				tryCount++;
				Thread.sleep(LOCK_RETRY_INTERVAL);
			}
		}

		return lockedPathList;
	}

	/**
	 * Best-effort release of one path: a Failed status or any exception from the gatekeeper is
	 * only logged as a warning and does not propagate, which lets lockFile and the unlock loops in
	 * catch blocks keep going.
	 */
	protected void unlockFile(String path) {
		String[] tmpTargetPath = new String[1];
		tmpTargetPath[0] = path;
		RequestData requestData = createRequestDataSeed("Unlock", tmpTargetPath);
		try {
			ResponseData responseData = mGatekeeper.gatekeeperAccessor(
					requestData, mGatekeeperUrl);
			if ("Failed".equals(responseData.getM_Status())) {
				LoggerHolder.getLogger().warning(
						new LogMessage("return failed from gatekeeper",
								"unlockFile", CLASS_NAME));
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("caught Exception by Gatekeeper",
							"unlockFile", CLASS_NAME));
		}

	}

	/**
	 * Same best-effort release for several paths in one Unlock request; failures are logged, not
	 * thrown.
	 */
	protected void unlockFile(List<String> path) {
		RequestData requestData = createRequestDataSeed("Unlock",
				path.toArray(new String[0]));
		try {
			ResponseData responseData = mGatekeeper.gatekeeperAccessor(
					requestData, mGatekeeperUrl);
			if ("Failed".equals(responseData.getM_Status())) {
				LoggerHolder.getLogger().warning(
						new LogMessage("return failed from gatekeeper",
								"unlockFile", CLASS_NAME));
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("caught Exception by Gatekeeper",
							"unlockFile", CLASS_NAME));
		}

	}

	/**
	 * Starts a request with the sender identity, the request type (Lock, Unlock or Update in this
	 * class) and the target paths; the passed array itself becomes the target path.
	 */
	private RequestData createRequestDataSeed(String type, String[] dataList) {
		RequestData requestData = new RequestData();
		requestData.set_SenderID(mSenderID);
		requestData.set_SenderIP(mSenderIP);
		requestData.set_Type(type);
		String[] tmpData = new String[dataList.length];
		requestData.set_TargetPath(dataList);
		return requestData;
	}

	/**
	 * Resolves a resource URL to a local File through FileMgr; a malformed URL throws
	 * MalformedURLException from the URL constructor.
	 */
	protected File getFile(String url) throws Exception {
		return FileMgr.getResource(new URL(url));
	}

	/**
	 * Fetches all paths at once, one task per path. Files are added in completion order, not in
	 * pathList order, so callers must match them by name, as getFileMap does by folder names. If
	 * any task reports false the method throws a bare Exception at the first false result it
	 * takes.
	 */
	protected List<File> getFile(List<String> pathList) throws Exception {
		final List<File> fileList = new LinkedList<File>();
		ExecutorService executor = Executors.newCachedThreadPool();
		CompletionService<Boolean> cservice = new ExecutorCompletionService<Boolean>(
				executor);

		for (int i = 0; i < pathList.size(); i++) {
			final String tmpPath = pathList.get(i);
			Callable<Boolean> task = new Callable<Boolean>() {
				public Boolean call() {
					File fileListElem = null;
					// Only CacheException is retried: the first failure sets tryCount to 1 and the
					// 51st makes it 51, above 50, so a path gets 51 attempts with 50 sleeps of 200
					// ms, about 10 seconds. Other exceptions end the task at once with false.
					int tryCount = 0;
					try {
						for (;;) {
							boolean retry = true;
							try {
								fileListElem = getFile(tmpPath);
								retry = false;
							} catch (CacheException ce) {
								tryCount++;
								if (tryCount > 50) {
									throw ce;
								}
								Thread.sleep(200);
							}
							if (retry) {
								continue;
							} else {
								break;
							}
						}

						// The shared LinkedList has no locking of its own, so each add is guarded
						// by its monitor.
						synchronized (fileList) {
							fileList.add(fileListElem);
						}
						return true;

					} catch (ProtocolException e) {
						e.printStackTrace();
					} catch (ConnectException e) {
						e.printStackTrace();
					} catch (CacheException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}
			};
			cservice.submit(task);
		}
		// shutdown only refuses new submissions; tasks already submitted still run to the end.
		executor.shutdown();
		// One result is taken per submitted task; take blocks until the next task completes.
		for (int i = 0; i < pathList.size(); i++) {
			if (!cservice.take().get()) {
				throw new Exception();
			}
		}
		return fileList;
	}

	/**
	 * Reads the cached section.xml, applies the table with setSectionProperty and writes the
	 * result back to the same file. The returned property is what surfaceListReadWrite needs, so a
	 * section is rewritten before its surface lists.
	 */
	protected SectionProperty sectionReadWrite(File file, PageAssignTable pageAssignTable ) throws Exception {
		SectionProperty sectionProperty = readSectionProperty(file);
		setSectionProperty(sectionProperty, pageAssignTable);
		writeSectionProperty(file, sectionProperty);
		return sectionProperty;
	}

	/**
	 * Reads a cached surfacelist.xml, updates its entries from the section property and table, and
	 * writes it back; the file is written even when setSurfaceList returns false without changes.
	 */
	protected SurfaceList surfaceListReadWrite(File file, SectionProperty sectionProperty, PageAssignTable pageAssignTable,
				List<String> docpagesPathList, Map<String,DocPages> docPagesMap) throws Exception {
		SurfaceList surfaceList = readSurfaceList(file);
		setSurfaceList(surfaceList, sectionProperty, pageAssignTable, docpagesPathList, docPagesMap);
		writeSurfaceList(file, surfaceList);
		return surfaceList;
	}

	/**
	 * Uploads one local file to its URL; a false result from FileMgr.putResource becomes an
	 * IllegalStateException.
	 */
	protected void putFile(String url, File file) throws Exception {
		if (!FileMgr.putResource(new URL(url), file, true)) {
			throw new IllegalStateException("failed to put resource");
		}
	}

	/**
	 * Uploads every listed section's section.xml and surface-list cache files concurrently. The
	 * URL and file lists are built in step, so position i of one is the upload target of position
	 * i of the other; each section's surface temporary paths and cache files therefore need equal
	 * length and order. A key missing from fileMap causes a NullPointerException.
	 */
	protected void putFile(final Map<String, FileMapData> fileMap, List<String> mTmpSecUrlList) throws Exception {
		List<String> urlList = new LinkedList<String>();
		final List<File> fileList = new LinkedList<File>();
		for (int i = 0; i < mTmpSecUrlList.size(); i++) {
			String secTmpUrl = mTmpSecUrlList.get(i);
			FileMapData fileMapData = fileMap.get(secTmpUrl);
			urlList.add(fileMapData.getSecTempPath());
			fileList.add(fileMapData.getSecCacheFile());
			if( !fileMapData.getSurfaceTempPathList().isEmpty() ) {
				urlList.addAll(fileMapData.getSurfaceTempPathList());
				fileList.addAll(fileMapData.getSurfaceCacheFileList());
			}
		}
		ExecutorService executor = Executors.newCachedThreadPool();
		CompletionService<Boolean> cservice = new ExecutorCompletionService<Boolean>(
				executor);

		// One task per URL; any task that returns false makes the method throw when its result is
		// taken.
		for (int i = 0; i < urlList.size(); i++) {
			final String tmpPath = urlList.get(i);
			final File tmpFile = fileList.get(i);

			Callable<Boolean> task = new Callable<Boolean>() {
				public Boolean call() {
					try {
						putFile(tmpPath, tmpFile);
						return true;
					} catch (ProtocolException e) {
						e.printStackTrace();
					} catch (ConnectException e) {
						e.printStackTrace();
					} catch (CacheException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}
			};
			cservice.submit(task);
		}
		executor.shutdown();

		for (int i = 0; i < urlList.size(); i++) {
			if (!cservice.take().get()) {
				throw new Exception();
			}
		}
	}

	/**
	 * Sends Update requests for one section temporary URL with process type Overwrite. With a
	 * surface list, the overwrite goes first, optionally carrying surface_filled, and the same
	 * request is then turned into a status event aimed at the surface list on the server. Without
	 * a surface list, the root section gets a synchronize event for pageorderlist.xml and other
	 * sections get empty event values. A Failed status on either send raises
	 * IllegalStateException.
	 */
	protected void updateFile(String secTmpUrl, SurfaceList surfaceList, String sectionName, int partPosition, boolean isAutoOutput ) throws Exception {
		String[] tmpTargetPath = new String[1];
		tmpTargetPath[0] = secTmpUrl;
		RequestData requestData = createRequestDataSeed("Update", tmpTargetPath);
		String[] tmpProcType = new String[1];
		tmpProcType[0] = "Overwrite";
		requestData.set_ProcessType(tmpProcType);

		if( null != surfaceList ) {
			if ( isAutoOutput ) {
				int itemNum = surfaceList.sizeSurfaceEntry();
				for (int i = 0; i < itemNum; i++) {
					// The surface_filled event is attached once if any entry is just full
					// assigned; the search stops at the first such entry.
					if (surfaceList.getSurfaceEntry(i).getJustFullAssigned()) {
						String[] tmpEventType = new String[1];
						tmpEventType[0] = "surface_filled";
						requestData.set_EventType(tmpEventType);
						String[] tmpEventTarget = new String[1];
						tmpEventTarget[0] = "";
						requestData.set_EventTarget(tmpEventTarget);
						break;
					}
				}
			}

			ResponseData responseData = mGatekeeper.gatekeeperAccessor(
					requestData, mGatekeeperUrl);
			if ("Failed".equals(responseData.getM_Status())) {
				String msg = "return failed from gatekeeper";
				LoggerHolder.getLogger().error(
						new LogMessage(msg, "updateFile", CLASS_NAME));
				throw new IllegalStateException(msg);
			}
		}

		// getAssignStatus returns null when no entry has a recognised status; the request is then
		// left as it was for the final send.
		if( null != surfaceList ) {
			String updateStatus = getAssignStatus(surfaceList);
			if (updateStatus != null) {
				tmpProcType[0] = "event";
				requestData.set_ProcessType(tmpProcType);

				String[] tmpStatusTargetPath = new String[1];
				// The status target is a server URL made of mServerUrl, "job", the job root name
				// and the relative path of the surface list at partPosition; no separator is added
				// after mServerUrl here.
				tmpStatusTargetPath[0] = this.mServerUrl + "job" + URL_SEPARATOR
						+ this.mJobRootName + URL_SEPARATOR
						+ getSerfaceListPath(sectionName, partPosition);
				requestData.set_TargetPath(tmpStatusTargetPath);

				String[] tmpEventType = new String[1];
				tmpEventType[0] = "update_surfacelist_status";
				requestData.set_EventType(tmpEventType);
				String[] tmpEventTarget = new String[1];
				String surfaceID = "";
				// Example: job "J1" with status Completed gives "JobName:J1/SurfaceID:
				// /PagePreparation:Completed", because surfaceID stays empty.
				tmpEventTarget[0] = "JobName:" + this.mJobName + "/"
						+ "SurfaceID: " + surfaceID + "/"
						+ "PagePreparation:" + updateStatus;
				requestData.set_EventTarget(tmpEventTarget);
			}
		}

		if (null == surfaceList) {
			String[] tmpEventType = new String[1];
			String[] tmpEventTarget = new String[1];
			// getSec0SectionName may read the product XML on its first call and throws if it
			// cannot.
			if (sectionName.equals(getSec0SectionName())) {
				tmpEventType[0] = "synchronize";
				tmpEventTarget[0] = "pageorderlist.xml";
			} else {
				tmpEventType[0] = "";
				tmpEventTarget[0] = "";
			}
			requestData.set_EventType(tmpEventType);
			requestData.set_EventTarget(tmpEventTarget);
		}

		ResponseData responseData = mGatekeeper.gatekeeperAccessor(requestData,
				mGatekeeperUrl);
		if ("Failed".equals(responseData.getM_Status())) {
			String msg = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(
					new LogMessage(msg, "updateFile", CLASS_NAME));
			throw new IllegalStateException(msg);
		}
	}

	/**
	 * Sends one Update request covering the temporary section.xml URL of every listed section,
	 * each with Overwrite and a synchronize event on pageorderlist.xml. When auto-assign is on and
	 * the autopilot portal system is active, the request carries a signal synchronizer, and once
	 * the gatekeeper accepts it a background thread waits for the signal and copies
	 * pageorderlist.xml into the document folder of the first assigned file. The method returns
	 * without waiting for that copy.
	 */
	protected void updateSectionFileWithPageOrderList(
			final Map<String, FileMapData> fileMap,
			List<String> mTmpSecUrlList) throws Exception {
		List<String> urlList = new LinkedList<String>();
		String[] tmpProcType = new String[mTmpSecUrlList.size()];
		String[] tmpEventType = new String[mTmpSecUrlList.size()];
		String[] tmpEventTarget = new String[mTmpSecUrlList.size()];
		// The three arrays are index-aligned with the target paths, one entry per section.
		for (int i = 0; i < mTmpSecUrlList.size(); i++) {
			urlList.add(fileMap.get(mTmpSecUrlList.get(i)).getSecTempPath());
			tmpProcType[i] = "Overwrite";
			tmpEventType[i] = "synchronize";
			tmpEventTarget[i] = "pageorderlist.xml";
		}

		RequestData requestData = createRequestDataSeed("Update",
				urlList.toArray(new String[0]));
		requestData.set_ProcessType(tmpProcType);
		requestData.set_EventType(tmpEventType);
		requestData.set_EventTarget(tmpEventTarget);

		boolean runSynchronize = false;
		if( null != mAssignCondition && mAssignCondition.isAutoAssign()) {
			AutoPilotConfig autoConfig = AutoPilotXMLAccessor.readFromJOB( this.mJobName);
			if( null == autoConfig ) {
				LoggerHolder.getLogger().error(
						new LogMessage("autopilot.xml read Failed. will work as without EQOL.", "updateSectionFileWithPageOrderList()", CLASS_NAME));
			}
			// A missing autopilot.xml is logged and then handled the same way as an inactive
			// portal system.
			PortalSystem portalSystem = (null == autoConfig) ? null : autoConfig.getPortalSystem();
			if( null != portalSystem && portalSystem.getIsActive() ) {
				runSynchronize = true;
			}
		}
		if( runSynchronize ) {
			LoggerHolder.getLogger().notice(
					new LogMessage("4EQOL:work as synchro mode.", "updateSectionFileWithPageOrderList()", CLASS_NAME));
			// The synchronizer is created on the request before it is sent, and the same request
			// object is asked for it afterwards.
			requestData.generateSingalSynchronizer();
		} else {
			LoggerHolder.getLogger().notice(
					new LogMessage("4EQOL:work as NOT synchro.", "updateSectionFileWithPageOrderList()", CLASS_NAME));
		}

		ResponseData responseData = mGatekeeper.gatekeeperAccessor(
				requestData, mGatekeeperUrl);
		if ("Failed".equals(responseData.getM_Status())) {
			String msg = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(
					new LogMessage(msg, "updateSectionFileWithPageOrderList", CLASS_NAME));
			throw new IllegalStateException(msg);
		}

		// The copy is started only when the gatekeeper call did not return Failed; a Failed status
		// throws before this point.
		if( runSynchronize ) {
			final RequestData.SignalSynchronizer synchronizer = requestData.getSignalSynchronizer();
			// The thread is not joined; the copy's outcome only reaches the log.
			new Thread() {
				@Override
				public void run() {
					LoggerHolder.getLogger().notice(
							new LogMessage("4EQOL:wait for updating pageorderlist.xml.", "updateSectionFileWithPageOrderList()", CLASS_NAME));
					synchronizer.waitForSignalEnd();
					LoggerHolder.getLogger().notice(
							new LogMessage("4EQOL:wait end.", "updateSectionFileWithPageOrderList()", CLASS_NAME));

					String jobFolder = WorkJobFolderStructure.getJobrootFolderPathWithRetry(mJobName);
					String pageorderPath = jobFolder + File.separatorChar + JobFolderStructure.getPageorderlistXmlPath(mJobName);
					// The destination is the job's document folder for
					// mAssignCondition.getFileName(0), so the condition must name at least one
					// file.
					String docFilePath = jobFolder + File.separatorChar + JobFolderStructure.getDocFilenamePath(mJobName, mAssignCondition.getFileName(0));
					String mesg = "\r\n | job name:" + mJobName
							+ "\r\n | pageorderlist path:" + pageorderPath
							+ "\r\n | assigned file:" + mAssignCondition.getFileName(0)
							+ "\r\n | document folder:" + docFilePath;
					LoggerHolder.getLogger().notice(
							new LogMessage("4EQOL:copy params."+mesg, "updateSectionFileWithPageOrderList()", CLASS_NAME));
					boolean result = FileUtil.copyFile( new File(pageorderPath), new File(docFilePath));
					LoggerHolder.getLogger().notice(
							new LogMessage("4EQOL:copy result = "+result, "updateSectionFileWithPageOrderList()", CLASS_NAME));
				}
			}.start();
		}

	}

	/**
	 * Sends one Update request that overwrites the temporary section.xml of each listed section
	 * with no event attached; a Failed status raises IllegalStateException.
	 */
	protected void updateSectionFile(final Map<String, FileMapData> fileMap,
			List<String> mTmpSecUrlList) throws Exception {
		List<String> urlList = new LinkedList<String>();
		String[] tmpProcType = new String[mTmpSecUrlList.size()];
		for (int i = 0; i < mTmpSecUrlList.size(); i++) {
			urlList.add(fileMap.get(mTmpSecUrlList.get(i)).getSecTempPath());
			tmpProcType[i] = "Overwrite";
		}

		RequestData requestData = createRequestDataSeed("Update",
				urlList.toArray(new String[0]));
		requestData.set_ProcessType(tmpProcType);

		ResponseData responseData = mGatekeeper.gatekeeperAccessor(
				requestData, mGatekeeperUrl);
		if ("Failed".equals(responseData.getM_Status())) {
			String msg = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(
					new LogMessage(msg, "updateSectionFile", CLASS_NAME));
			throw new IllegalStateException(msg);
		}

	}

	/**
	 * Sends Update requests for the surface lists of all listed sections. For non-root sections
	 * every referenced surface list is collected, and the first one per section is also queued for
	 * a status event. The root section's own surface lists decide the mode: if it has any, they go
	 * through the surface_filled check and the others are plainly overwritten; if it has none, the
	 * others get that check instead. The root's first surface list is then put at the front of the
	 * status queue. fileMap and propMap need entries for every listed section and for the root
	 * section.
	 */
	protected void updateSurfacelistFile(Map<String, FileMapData> fileMap,
			Map<String, PropMapData> propMap,
			List<AutoPilot4Section> autoPilot4SectionList,
			List<String> mSectionNameList) throws Exception {
		List<String> urlList = new LinkedList<String>();
		List<SurfaceList> surfaceList = new LinkedList<SurfaceList>();
		List<String> surfaceListUrlList = new LinkedList<String>();
		List<SurfaceList> surfaceListList = new LinkedList<SurfaceList>();
		boolean isAllSuccess = true;
		for (int i = 0; i < mSectionNameList.size(); i++) {
			String sectionName = mSectionNameList.get(i);
			// Both maps are keyed by section name here.
			List<String> surfaceTempUrlList = fileMap.get(sectionName).getSurfaceTempPathList();
			List<SurfaceList> surfaceCacheFile = propMap.get(sectionName).getSurfacelistList();
			final AutoPilot4Section autoPilot4Section = getAutoPilot4SectionFromSectionName(autoPilot4SectionList, sectionName);

			if (!sectionName.equals(this.mSec0SectionName)) {
				List<String> refIDList = getRefIDList(autoPilot4Section);
				if (!refIDList.isEmpty()) {
					// The first ref ID is the one whose surface list later gets a status event;
					// empty URLs and null lists are kept out of the status queue.
					String url = getTargetSurfaceTempPath(surfaceTempUrlList, refIDList.get(0));
					SurfaceList list = getTargetSurfacelist(surfaceCacheFile, refIDList.get(0));
					if (url != null && url.length() > 0) {
						surfaceListUrlList.add(url);
					}
					if (list != null) {
						surfaceListList.add(list);
					}
				}
				// Every ref ID is added at the same index in urlList and surfaceList, which
				// updateSurfacelistFileWithAutoOutput relies on.
				for (int j = 0; j < refIDList.size(); j++) {
					urlList.add(getTargetSurfaceTempPath(surfaceTempUrlList, refIDList.get(j)));
					surfaceList.add(getTargetSurfacelist(surfaceCacheFile, refIDList.get(j)));
				}
			} else {
				// isAllSuccess becomes false only when the root section has no surface-list
				// temporary paths.
				if (surfaceTempUrlList.isEmpty()) {
					isAllSuccess = false;
				}
			}
		}

		// Example: root S0 with one surface list and S1 with refs A and B give urlList [S1/A,
		// S1/B]; S0's list is checked for surface_filled, S1's two are overwritten without events,
		// and the status queue becomes [S0 first list, S1/A].
		if (isAllSuccess) {
			updateSurfacelistFileWithAutoOutput(propMap.get(mSec0SectionName).getSurfacelistList(), fileMap.get(mSec0SectionName).getSurfaceTempPathList());
			if (!urlList.isEmpty()) {
				updateSurfacelistFile(urlList);
			}
		} else {
			// Without root surface lists, the non-root lists get the surface_filled check instead.
			if (!urlList.isEmpty()) {
				updateSurfacelistFileWithAutoOutput(surfaceList, urlList);
			}
		}

		// The root entries are inserted at index 0 of both status lists so the two lists stay
		// paired.
		if ( !propMap.get(mSec0SectionName).getSurfacelistList().isEmpty()) {
			surfaceListList.add(0, propMap.get(mSec0SectionName).getSurfacelistList().get(0));
			surfaceListUrlList.add(0, fileMap.get(mSec0SectionName).getSurfaceTempPathList().get(0));
		}

		if (!surfaceListUrlList.isEmpty()) {
			updateSurfacelistStatus(surfaceListList, surfaceListUrlList);
		}
	}

	/**
	 * Computes an aggregate status per surface list in parallel and sends an
	 * update_surfacelist_status event for each non-null result. The two lists are paired by index.
	 * Gatekeeper calls are serialised on a shared lock object, so only one status request is in
	 * flight at a time while status evaluation runs concurrently. A null status counts as success
	 * without a request.
	 */
	protected void updateSurfacelistStatus(final List<SurfaceList> tmpSurfaceList,
			List<String> mSurSectionsList) throws Exception {
		final Object tmpObj = new Object();
		ExecutorService executor = Executors.newCachedThreadPool();
		CompletionService<Boolean> cservice = new ExecutorCompletionService<Boolean>(
				executor);

		for (int i = 0; i < mSurSectionsList.size(); i++) {
			String[] tmpTargetPath = new String[1];
			final String tmpPath = mSurSectionsList.get(i);
			tmpTargetPath[0] = tmpPath;
			final SurfaceList surfaceList = tmpSurfaceList.get(i);

			Callable<Boolean> task = new Callable<Boolean>() {
				public Boolean call() throws Exception {
					String[] tmpProcType = new String[1];
					String[] tmpEventType = new String[1];
					String[] tmpEventTarget = new String[1];
					String updateStatus = getAssignStatus(surfaceList);
					if (updateStatus != null) {
						// The request is seeded with the temporary path, and its target is then
						// replaced by the server surface-list URL built below.
						RequestData requestData = createRequestDataSeed("Update", tmpTargetPath);
						tmpProcType[0] = "event";
						requestData.set_ProcessType(tmpProcType);

						String[] tmpTargetPathArray = new String[1];
						// Section name and ref ID come from the grandparent and parent folder
						// names of the temporary path, so that path must keep this folder layout.
						tmpTargetPathArray[0] = PageAssignResponse.this.mServerUrl
								+ "job"
								+ URL_SEPARATOR
								+ PageAssignResponse.this.mJobRootName
								+ URL_SEPARATOR
								+ JobFolderStructure
										.getExtensionSurfacelistXmlPath(
												PageAssignResponse.this.mJobName,
												PageAssignResponse.this.mProductName,
												getSectionNameFromSurfaceTempPath(tmpPath),
												getRefIDFromSurfaceTempPath(tmpPath));
						requestData.set_TargetPath(tmpTargetPathArray);

						tmpEventType[0] = "update_surfacelist_status";
						requestData.set_EventType(tmpEventType);

						String surfaceID = "";
						tmpEventTarget[0] = "JobName:"
								+ PageAssignResponse.this.mJobName + "/"
								+ "SurfaceID: " + surfaceID + "/"
								+ "PagePreparation:" + updateStatus;
						requestData.set_EventTarget(tmpEventTarget);
						synchronized (tmpObj) {
							ResponseData responseData = mGatekeeper
									.gatekeeperAccessor(requestData, mGatekeeperUrl);
							if ("Failed".equals(responseData.getM_Status())) {
								String msg = "return failed from gatekeeper";
								LoggerHolder.getLogger().error(
										new LogMessage(msg,
												"updateSurfacelistStatus",
												CLASS_NAME));
								// A Failed status makes this task return false, which the
								// collection loop turns into a thrown Exception.
								return false;
							}
						}
					}
					return true;
				}
			};

			cservice.submit(task);
		}
		executor.shutdown();

		// Results are taken in completion order, one per submitted task.
		for (int i = 0; i < mSurSectionsList.size(); i++) {
			if (!cservice.take().get()) {
				throw new Exception();
			}
		}
	}

	/**
	 * Returns the grandparent folder name without ".db". Example: ".../S1.db/A.db/surfacelist.xml"
	 * gives "S1". String.replace removes every ".db" in the name, not only a trailing one.
	 */
	protected String getSectionNameFromSurfaceTempPath(String path)
			throws Exception {
		File file = null;
		file = new File(path);
		return file.getParentFile().getParentFile().getName()
				.replace(".db", "");
	}

	/**
	 * Returns the parent folder name without ".db"; for ".../S1.db/A.db/surfacelist.xml" that is
	 * "A".
	 */
	protected String getRefIDFromSurfaceTempPath(String path) throws Exception {
		File file = null;
		file = new File(path);
		return file.getParentFile().getName().replace(".db", "");
	}

	/**
	 * Splits the surface lists by whether any entry is just full assigned. Those paths are
	 * overwritten in one request with a surface_filled event each; the rest are overwritten
	 * without events through updateSurfacelistFile. surfaceListList and urlList are paired by
	 * index.
	 */
	protected void updateSurfacelistFileWithAutoOutput(
			List<SurfaceList> surfaceListList, List<String> urlList)
			throws Exception {
		List<String> successList = new LinkedList<String>();
		List<String> etcList = new LinkedList<String>();
		boolean isSuccess = false;
		for (int i = 0; i < surfaceListList.size(); i++) {
			SurfaceList surfaceList = surfaceListList.get(i);
			int itemNum = surfaceList.sizeSurfaceEntry();
			for (int j = 0; j < itemNum; j++) {
				if (surfaceList.getSurfaceEntry(j).getJustFullAssigned()) {
					successList.add(urlList.get(i));
					isSuccess = true;
					break;
				}
			}
			// A list with no just-full-assigned entry, including an empty list, goes to the plain
			// overwrite group.
			if (!isSuccess) {
				etcList.add(urlList.get(i));
			}
			// The flag is reset so each list is judged on its own entries.
			isSuccess = false;
		}

		// Example: three lists where only the second has a just-full-assigned entry send one
		// request for the second URL with surface_filled, then one plain overwrite request for the
		// first and third.
		if (!successList.isEmpty()) {
			RequestData requestData = createRequestDataSeed("Update",
					successList.toArray(new String[0]));
			String[] tmpProcType = new String[successList.size()];
			String[] tmpEventType = new String[successList.size()];
			String[] tmpEventTarget = new String[successList.size()];
			for (int i = 0; i < successList.size(); i++) {
				tmpProcType[i] = "Overwrite";
				tmpEventType[i] = "surface_filled";
				tmpEventTarget[i] = "";
			}
			requestData.set_ProcessType(tmpProcType);
			requestData.set_EventType(tmpEventType);
			requestData.set_EventTarget(tmpEventTarget);
			ResponseData responseData = mGatekeeper.gatekeeperAccessor(
					requestData, mGatekeeperUrl);
			if ("Failed".equals(responseData.getM_Status())) {
				String msg = "return failed from gatekeeper";
				LoggerHolder.getLogger().error(
						new LogMessage(msg,
								"updateSurfacelistFileWithAutoOutput",
								CLASS_NAME));
				throw new IllegalStateException(msg);
			}
		}

		if (!etcList.isEmpty()) {
			updateSurfacelistFile(etcList);
		}
	}

	/**
	 * Overwrites every given URL with one Update request and no events; the callers here skip it
	 * for empty lists. A Failed status raises IllegalStateException.
	 */
	protected void updateSurfacelistFile(List<String> urlList) throws Exception {
		RequestData requestData = createRequestDataSeed("Update",
				urlList.toArray(new String[0]));
		String[] tmpProcType = new String[urlList.size()];
		for (int i = 0; i < urlList.size(); i++) {
			tmpProcType[i] = "Overwrite";
		}
		requestData.set_ProcessType(tmpProcType);
		ResponseData responseData = mGatekeeper.gatekeeperAccessor(
				requestData, mGatekeeperUrl);
		if ("Failed".equals(responseData.getM_Status())) {
			String msg = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(
					new LogMessage(msg, "updateSurfacelistFile",
							CLASS_NAME));
			throw new IllegalStateException(msg);
		}
	}

	/**
	 * Returns the entry whose path has the file name "<sectionName>.db". When none matches, the
	 * last entry examined is returned, and null for an empty list, so callers then receive a
	 * section that does not match.
	 */
	protected AutoPilot4Section getAutoPilot4SectionFromSectionName(
			List<AutoPilot4Section> autoPilot4SectionList, String sectionName)
			throws Exception {
		AutoPilot4Section autoPilot4Section = null;
		for (int i = 0; i < autoPilot4SectionList.size(); i++) {
			autoPilot4Section = autoPilot4SectionList.get(i);
			String autoPilot4SectionPath = autoPilot4Section.getPath();
			if (new File(autoPilot4SectionPath).getName().equals(
					sectionName + ".db")) {
				break;
			}
		}
		return autoPilot4Section;
	}

	/**
	 * Returns the first URL whose parent folder is "<refID>.db"; with no match the last URL is
	 * returned, and null for an empty list.
	 */
	protected String getTargetSurfaceTempPath(List<String> surfaceTempUrlList,
			String refID) throws Exception {
		String url = null;
		for (int j = 0; j < surfaceTempUrlList.size(); j++) {
			url = surfaceTempUrlList.get(j);
			if (new File(url).getParentFile().getName().equals(refID + ".db")) {
				break;
			}
		}
		return url;
	}

	/**
	 * Returns the first surface list whose path has the file name "<refID>.db"; with no match the
	 * last list is returned, and null for an empty list.
	 */
	protected SurfaceList getTargetSurfacelist(List<SurfaceList> surfaceCacheFile,
			String refID) throws Exception {
		SurfaceList surfaceList = null;
		for (int j = 0; j < surfaceCacheFile.size(); j++) {
			surfaceList = surfaceCacheFile.get(j);
			String surfaceListPath = surfaceList.getPath();
			if (new File(surfaceListPath).getName().equals(refID + ".db")) {
				break;
			}
		}
		return surfaceList;
	}


	/**
	 * Section files are read with readUntilSuccess, whereas the other XML reads in this class use
	 * read.
	 */
	protected SectionProperty readSectionProperty(File file) throws Exception {
		SectionProperty sectionProperty = null;

		XMLManagerForSection sectionManager = new XMLManagerForSection();
		sectionProperty = (SectionProperty) sectionManager
				.readUntilSuccess(file);
		return sectionProperty;
	}

	/**
	 * Writes the property back into the same cache file it was read from; uploading that file is a
	 * separate putFile step.
	 */
	protected void writeSectionProperty(File file,
			SectionProperty sectionProperty) throws Exception {

		XMLManagerForSection sectionManager = new XMLManagerForSection();
		sectionManager.write(sectionProperty, file);

	}

	/**
	 * Applies each table record to the section page whose page order number equals the record's
	 * page number; pages with no matching record keep their assignments. Status 1 replaces the
	 * page's assignment with the record's document, page, origin, offsets, rotation, scaling and
	 * spread data and marks it unoutputted; status 2 puts a blank assignment; any other status
	 * leaves the page cleared and resets its proof count to 0. Only the first matching page
	 * changes per record, and the method returns true whenever it completes.
	 */
	@SuppressWarnings("unused")
	protected boolean setSectionProperty(SectionProperty sectionProperty,
			PageAssignTable pageAssignTable) throws Exception {
		// 全PageAssignRecordをループ
		for (Iterator<PageAssignRecord> i = pageAssignTable.iterator(); i
				.hasNext();) {
			PageAssignRecord pageAssignRecord = i.next();
			int targetPageNo = pageAssignRecord.getPageNo();

			SectionPageSetting sps = sectionProperty.getSectionPageSetting();
			int spsSize = sps.sizeSectionPage();
			// SectionPageSettingのPageをループ
			for (int j = 0; j < spsSize; j++) {
				SectionPage sp = sps.getSectionPage(j);
				if (sp.getPageOrderNumber() == targetPageNo) {
					// Assignments are cleared before any branch, so each record replaces what the
					// page had rather than adding to it.
					sp.clearAssignedPage();
					// レコードが表すページが割付済の場合
					if (pageAssignRecord.getStatus() == 1) {

						AssignedPage ap = new AssignedPage(sectionProperty);
						ap.setDocumentName(pageAssignRecord.getFileName());
						ap.setPageNumber(pageAssignRecord.getFileID());
						// Base points 0, 1 and 2 map to LowerLeft, UpperLeft and Center; any other
						// value leaves the origin unset.
						switch (pageAssignRecord.getBasePoint()) {
						case 0:
							ap.setLayoutOrigin("LowerLeft");
							break;
						case 1:
							ap.setLayoutOrigin("UpperLeft");
							break;
						case 2:
							ap.setLayoutOrigin("Center");
							break;
						}
						// The record's file offset becomes the auto-calculated offset, and its own
						// offset becomes the manual offset.
						ap.setAutoCalcOffset(new XYPair(pageAssignRecord
								.getFileOffsetX().doubleValue(),
								pageAssignRecord.getFileOffsetY().doubleValue()));
						ap.setOffset(new XYPair(pageAssignRecord
								.getOffsetX().doubleValue(),
								pageAssignRecord.getOffsetY().doubleValue()));

						ap.setCustomRotate(pageAssignRecord.getCustomRotate());
						ap.setScaling(XYPair.valueOf(pageAssignRecord.getScaling()));

						// A spread position above 0 marks the page as spread and stores the
						// partner index computed by spreadIndex from the record's group page
						// number.
						if (0 < pageAssignRecord.getSpreadPosition()) {
							ap.setIsSpreaded(true);
							ap.setOtherSpreadedPage(spreadIndex(pageAssignRecord, sp));
						}

						sp.addNewAssignedPage(ap);
						sp.setIsUnoutputtedPage(true);
						break;
					} else if (pageAssignRecord.getStatus() == 2) {

						// Blank pages get an empty document name, page number 0 and a LowerLeft
						// origin; checkAssignedPage counts such an assignment as assigned, and
						// canProceedToOutput skips it.
						AssignedPage ap = new AssignedPage(sectionProperty);
						ap.setDocumentName("");
						ap.setPageNumber(0);
						ap.setLayoutOrigin("LowerLeft");
						ap.setIsBlankPage(true);
						sp.addAssignedPage(ap);
						sp.setIsUnoutputtedPage(false);

						break;
					} else {
						// 未割付もしくは無効ページの場合
						sp.setPageProofCount(new Integer(0));
						// Unassigned or invalid records leave the cleared page with no assignment
						// and not unoutputted.
						sp.setIsUnoutputtedPage(false);

						break;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Surface lists are read with a single read call and no retrying wrapper.
	 */
	protected SurfaceList readSurfaceList(File file) throws Exception {
		SurfaceList surfaceList = null;

		XMLManagerForSurfaceList surfacelistManager = new XMLManagerForSurfaceList();
		surfaceList = (SurfaceList) surfacelistManager.read(file);
		return surfaceList;
	}

	protected void writeSurfaceList(File file, SurfaceList surfaceList) throws Exception {

		XMLManagerForSurfaceList surfacelistManager = new XMLManagerForSurfaceList();
		surfacelistManager.write(surfaceList, file);
	}

	/**
	 * Converts a surface entry's page values to page order numbers. For a non-root section each
	 * value is a SectionPage order, and the first page with that order whose page order number is
	 * not yet collected supplies it; values with no such page are dropped. Example: orders [1, 2]
	 * on pages with page order numbers 5 and 6 give [5, 6]. For the root section the input list
	 * itself is returned.
	 */
	private List<Integer> getPageOrderNumberList(SectionProperty sectionProperty, List<Integer> pageOrderNumberList) throws Exception {
		List<Integer> returnList = new ArrayList<Integer>();
		SectionPageSetting sps = sectionProperty.getSectionPageSetting();
		int spsSize = sps.sizeSectionPage();

		// 0以外の場合はPageOrderNumberがSectionPageの順番に格納されているので、SurfaceListのpageを取得して、それに対応するSectionPageのPageOrderNumberを取得する
		if (! sectionProperty.getSectionName().equals(this.getSec0SectionName()) ) {
			for (int k = 0; k < pageOrderNumberList.size(); k++) {
				for (int j = 0; j < spsSize; j++) {
					SectionPage sp = sps.getSectionPage(j);
					if (pageOrderNumberList.get(k).intValue() == sp.getOrder() ) {
						// If several pages share an order, the loop moves on until it finds a page
						// order number not already taken.
						if ( ! returnList.contains( sp.getPageOrderNumber() ) ) {
							returnList.add(sp.getPageOrderNumber());
							break;
						}
					}
				}
			}
		}else{
			returnList = pageOrderNumberList;
		}

		return returnList;
	}

	/**
	 * Updates the surface entries touched by the table. An entry is touched when any record's page
	 * number is among the entry's page order numbers; other entries stay as they are. A touched
	 * entry has its output info cleared and gets None, Partial or Full from checkAssignedPage over
	 * its raw page values. A Full entry whose pages pass canProceedToOutput and that is not a
	 * booking imposition increments its full-assigned count and may be flagged just full assigned.
	 * Returns false without changes when ow.xml cannot be read.
	 */
	protected boolean setSurfaceList(SurfaceList surfaceList, SectionProperty sectionProperty,
				PageAssignTable pageAssignTable, List<String> docpagesPathList, Map<String,DocPages> docPagesMap) throws Exception {
		int itemNum  = 0;
		boolean flag = false;
		boolean isUnassigned  = false;
		boolean isAssigned = false;
		boolean isFullAssigned = false;

		// OWの読み込み
		OutputWorkFlowPartList owPartList = readOwXml();
		if ( null == owPartList ) {
			return false;
		}

		// The surface list's path file name without ".db" serves both as the OW part ID for
		// canOutput2nd and as the ref ID matched against the autopilot section's part references.
		String sectionName = new File(surfaceList.getPath()).getName();
		sectionName = sectionName.substring(0, sectionName.lastIndexOf(".db"));
		// 2つ以上紙取り可能化の読み込み
		boolean isCanDevide = canOutput2nd(owPartList, sectionName);

		// AutoPilot4Sectionの読み込み
		AutoPilot4Section apSection = readAutoPilot4SectionXml(sectionProperty.getSectionName());
		// 残版組版対応
		OutputWorkFlowRef owDef  = apSection.getOutputWorkFlowRef();
		// isBookingImp comes from the first part reference with this ref ID and stays false when
		// none matches.
		String refID  = sectionName;
		boolean isBookingImp = false;
		for (int num = 0; num < owDef.sizeOutputWorkFlowPartRef(); num++) {
			if (refID.equals(owDef.getOutputWorkFlowPartRef(num).getRefID())) {
				isBookingImp = owDef.getOutputWorkFlowPartRef(num).getIsBookingImp();
				break;
			}
		}

		// SurfaceEntryに対するループ
		itemNum = surfaceList.sizeSurfaceEntry();
		for (int i = 0; i < itemNum; i++) {
			isUnassigned  = false;
			isAssigned = false;
			isFullAssigned = false;
			SurfaceEntry se = surfaceList.getSurfaceEntry(i);
			// Raw page values feed the assign check; the converted page order numbers below only
			// decide whether the table touches this entry.
			List<Integer> pageNumberList = getPageNumbers(se);

			List<Integer> pageNumbers = getPageOrderNumberList(sectionProperty, pageNumberList);

			// 変更されたページが入っているなら処理する
			for (Iterator<PageAssignRecord> pIterator = pageAssignTable.iterator(); pIterator.hasNext();) {

				// The search stops at the first record whose page number is in the entry; flag
				// carries that result out of both loops.
				PageAssignRecord pageAssignRecord = pIterator.next();
				for (int j = 0; j < pageNumbers.size(); j++) {
					if (pageAssignRecord.getPageNo() == pageNumbers.get(j).intValue() ) {
						flag = true;
						break;
					}
				}
				if (flag) {
					break;
				}
				flag = false;
			}
			// 変更されていないものは対象外
			if (!flag) {
				// flag is still false here, so the next entry starts from false.
				continue;
			}

			// 出力情報をクリア
			clearOutputInfoInSurfaceEntry(se);

			// Example: three pages with two assigned and one not give Partial; all three assigned
			// give Full; none assigned give None.
			for (int k = 0; k < pageNumberList.size(); k++) {
				if (! checkAssignedPage(sectionProperty, pageNumberList.get(k).intValue())) {
					isUnassigned  = true;
				} else {
					isAssigned = true;
				}
			}
			if (isUnassigned) {
				if (!isAssigned) {
					se.setAssignStatus("None");
				} else {
					se.setAssignStatus("Partial");
				}
				se.clearLatestOutputFile();
			} else {
				if (!isAssigned) {
					se.setAssignStatus("None");
				} else {
					se.setAssignStatus("Full");
					// Booking impositions get Full status, but their count and just-full flag are
					// left as they were.
					if (canProceedToOutput( sectionProperty, pageNumberList, docpagesPathList, docPagesMap ) && !isBookingImp) {
						int fullAssignedCount = se.getFullAssignedCount() + 1;
						se.setFullAssignedCount(fullAssignedCount);
						// Example: a count going from 0 to 1 sets the flag; going from 1 to 2 sets
						// it only when the OW part allows a second output. This method does not
						// set the flag back to false.
						if ( 1 == fullAssignedCount || isCanDevide) {
							se.setJustFullAssigned(true);
						}
						se.clearLatestOutputFile();
					}
				}
			}
			flag = false;
		}

		return true;
	}

	/**
	 * Checks the approval state, in its DocPages XML, of every assigned non-blank page of a
	 * surface entry. Pages are matched by order for non-root sections and by page order number for
	 * the root section. A waiting or Rejected page, or a DocPages file that cannot be read,
	 * returns false; otherwise the result is true, including when no page has an assignment or a
	 * page number is absent from the DocPages file.
	 */
	private boolean canProceedToOutput( SectionProperty sectionProperty, List<Integer> pageNumberList,
			List<String> docpagesPathList, Map<String, DocPages> docPagesMap) throws Exception {
		final String methodName = "canProceedToOutput";
		LoggerHolder.getLogger().verbose(
				new LogMessage("start", methodName, CLASS_NAME));

		// Upper bound on DocPages documents kept in docPagesMap; docpagesPathList keeps their URLs
		// in least-recently-used order.
		final int MAX_CACHE_NUM = 20;
		XMLManagerForDocPages docPagesManager = new XMLManagerForDocPages();
		// Page values still to be confirmed; the scan ends early once this set is empty.
		Set<Integer> restPageNumberList = new HashSet<Integer>(pageNumberList);
		Integer tmpTriPageNumber = null;
		SectionPageSetting sps = sectionProperty.getSectionPageSetting();
		int spsSize = sps.sizeSectionPage();
		String secOrderPageName = this.getSec0SectionName();

		for (int i = 0; i < spsSize; i++) {
			SectionPage sp = sps.getSectionPage(i);
			AssignedPage ap = null;
			if ( ! sectionProperty.getSectionName().equals(secOrderPageName) ) {
				tmpTriPageNumber = new Integer( sp.getOrder() );
				if ( ! restPageNumberList.contains( tmpTriPageNumber ) ) {
					continue;
				}
			}else{
				tmpTriPageNumber = new Integer( sp.getPageOrderNumber() );
				if ( ! restPageNumberList.contains(tmpTriPageNumber)) {
					continue;
				}
			}
			if (0 == sp.sizeAssignedPage()) {
				// 割付が1つも無い
				continue;
			}

			// Only the first assignment of a page is checked.
			ap = sp.getAssignedPage(0);
			if ( ap.getIsBlankPage() ) {
				// ブランクページは対象外
				continue;
			}

			String docpagesName = ap.getDocumentName();
			// Page numbers are compared as text, so the PageProperty value must equal
			// String.valueOf of the assigned page number, such as "3".
			String pageNumber = String.valueOf(ap.getPageNumber());
			String docpagesPath = this.mServerUrl + URL_SEPARATOR
					+ WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR
					+ this.mJobRootName + URL_SEPARATOR
					+ JobFolderStructure.getDocpagesXmlPath(this.mJobName, docpagesName);

			// The cache is keyed by the full DocPages URL.
			DocPages docPages = docPagesMap.get(docpagesPath);
			if ( null == docPages ) {
				try {
					File xmlFile = this.getFile(docpagesPath);
					docPages = (DocPages) docPagesManager.read(xmlFile);
					docPagesMap.put(docpagesPath, docPages);
					docpagesPathList.add(docpagesPath);
				} catch (Exception e) {
					e.printStackTrace();
					LoggerHolder.getLogger().error(
							new LogMessage("cannot read : " + docpagesPath,
									methodName, CLASS_NAME));
					// 否認と同等
					return false;
				}
				// Example: when a miss adds the 21st path, the size exceeds 20, so the oldest path
				// at index 0 and its document are dropped.
				if (MAX_CACHE_NUM < docpagesPathList.size()) {
					String id = docpagesPathList.remove(0);
					docPagesMap.remove(id);
				}
			}else{
				// A hit moves the path to the end, marking it most recently used.
				docpagesPathList.remove(docpagesPath);
				docpagesPathList.add(docpagesPath);
			}
			for (int k = 0, max = docPages.sizePageProperty(); k < max; k++) {
				PageProperty pageProperty = docPages.getPageProperty(k);
				if (pageNumber.equals(pageProperty.getPageNumber())) {
					if ( pageProperty.getIsWaiting() ) {
						LoggerHolder.getLogger().verbose(
										new LogMessage("not approved : "+docpagesName+"["+pageNumber+"]", methodName, CLASS_NAME));
						return false;
					}else if ( "Rejected".equals( pageProperty.getApprove() ) ) {
						LoggerHolder.getLogger().verbose(
										new LogMessage("not approved : "+docpagesName+"["+pageNumber+"]", methodName, CLASS_NAME));
						return false;
					}else{
						LoggerHolder.getLogger().verbose(
								new LogMessage("approved (or none) : "+docpagesName+"["+pageNumber+"]", methodName, CLASS_NAME));
						// An approved or unmarked page leaves the pending set and the search in
						// this DocPages file stops.
						restPageNumberList.remove(tmpTriPageNumber);
						break;
					}
				}
			}
			if ( restPageNumberList.isEmpty() ) {
				break;
			}
		}

		LoggerHolder.getLogger().verbose(
				new LogMessage("end", methodName, CLASS_NAME));
		return true;
	}

	/**
	 * Tells whether a page counts as assigned, finding it by order for non-root sections and by
	 * page order number for the root section. It is unassigned when it has no assignment or when
	 * its first assignment is non-blank with page number 0; a blank assignment counts as assigned.
	 * A value matching no page also returns true.
	 */
	private boolean checkAssignedPage( SectionProperty sectionProperty, int pageOrderNumber) throws Exception {
		SectionPageSetting sps = sectionProperty.getSectionPageSetting();
		int spsSize = sps.sizeSectionPage();
		String secOrderPageName = this.getSec0SectionName();
		if (! sectionProperty.getSectionName().equals(secOrderPageName) ) {
			for (int j = 0; j < spsSize; j++) {
				SectionPage sp = sps.getSectionPage(j);
				if (pageOrderNumber == sp.getOrder() ) {
					if (0 >= sp.sizeAssignedPage()) {
						return false;
					} else {
						AssignedPage ap = sp.getAssignedPage(0);
						if (!ap.getIsBlankPage()) {
							if (0 == ap.getPageNumber()) {
								return false;
							}
						}
					}
					return true;
				}
			}
			return true;
		}else{
			for (int j = 0; j < spsSize; j++) {
				SectionPage sp = sps.getSectionPage(j);
				if (pageOrderNumber == sp.getPageOrderNumber()) {
					if (0 >= sp.sizeAssignedPage()) {
						return false;
					} else {
						AssignedPage ap = sp.getAssignedPage(0);
						if (!ap.getIsBlankPage()) {
							if (0 == ap.getPageNumber()) {
								return false;
							}
						}
					}
					return true;
				}
			}
		}
		return true;
	}

	/**
	 * Splits the entry's pages string on single spaces: "1 2 3" gives [1, 2, 3]. An empty string
	 * or doubled spaces make Integer.valueOf throw NumberFormatException.
	 */
	private List<Integer> getPageNumbers(SurfaceEntry se) {
		List<Integer> pageNumList = new ArrayList<Integer>();
		String[] pages = se.getPages().split(" ");
		for (String page : pages) {
			pageNumList.add(Integer.valueOf(page));
		}
		return pageNumList;
	}

	/**
	 * Reports, for each section page in document order, its page order number and status 0, 1 or 2
	 * from its first assignment, as input for createBlankAssignTable.
	 */
	protected List<AssignOrderInfo> createAssignOrderList(SectionProperty sectionProperty) {
		List<AssignOrderInfo> assignOrderInfoList = new ArrayList<AssignOrderInfo>();

		SectionPageSetting sps = sectionProperty.getSectionPageSetting();
		int spsSize = sps.sizeSectionPage();
		for (int i = 0; i < spsSize; i++) {
			SectionPage sp = sps.getSectionPage(i);
			AssignOrderInfo assignOrderInfo = new AssignOrderInfo();
			assignOrderInfo.setPageOrderNumber(sp.getPageOrderNumber());
			if (sp.sizeAssignedPage() > 0) {
				if (sp.getAssignedPage(0).getIsBlankPage()) {
					// ブランクページなので、ブランクページ
					assignOrderInfo.setAssignStatus(2);
				} else {
					// 割付済みページ
					assignOrderInfo.setAssignStatus(1);
				}
			} else {
				// 未割付
				assignOrderInfo.setAssignStatus(0);
			}
			if (sp.getIsNotUsedByFreePageSequence()) {
				// 残版進行でブランク割付したページについては、再び未割付に戻す
				if(assignOrderInfo.getAssignStatus()==  2){
					assignOrderInfo.setAssignStatus(0);
				}
			}
			assignOrderInfoList.add(assignOrderInfo);
		}

		return assignOrderInfoList;
	}

	/**
	 * Returns the status of the first entry with the given page order number, or -1 if none has
	 * it.
	 */
	private int getAssignStatus(List<AssignOrderInfo> assignOrderInfoList, int targetPageOrder) {
		int assignStatus = -1;
		for (int i = 0; i < assignOrderInfoList.size(); i++) {
			AssignOrderInfo assignOrderInfo = assignOrderInfoList.get(i);
			if (targetPageOrder == assignOrderInfo.getPageOrderNumber()) {
				assignStatus = assignOrderInfo.getAssignStatus();
				break;
			}
		}
		return assignStatus;
	}

	/**
	 * Builds a table with one record per page order number listed for this section in
	 * mPageNumberList, each carrying the page's current status from createAssignOrderList and no
	 * file data. A section without a list yields an empty table; a number with no section page
	 * gets status -1.
	 */
	protected PageAssignTable createBlankAssignTable(SectionProperty sectionProperty) {
		PageAssignTable pageAssignTable = new PageAssignTable();
		List<AssignOrderInfo> assignOrderInfoList = new ArrayList<AssignOrderInfo>();
		assignOrderInfoList = createAssignOrderList(sectionProperty);

		if( mPageNumberList.get( sectionProperty.getSectionName() ) != null ) {
			List<Integer> pageNumbers = mPageNumberList.get( sectionProperty.getSectionName() );

			for (int i = 0; i < pageNumbers.size(); i++) {
				int status = getAssignStatus(assignOrderInfoList,
						pageNumbers.get(i).intValue());
				PageAssignRecord pageAssignRecord = new PageAssignRecord(pageNumbers.get(i),
						status, null, null, null, 0);
				pageAssignTable.addAssignRecord(pageAssignRecord);
			}
		}

		return pageAssignTable;
	}

	/**
	 * Collects the page numbers of every record in every table into one target, named after the
	 * file name of the first record seen; records from later tables or other files go into the
	 * same target. Returns null when there are no records.
	 */
	protected PageActionTarget getPageActionTarget() {
		PageActionTarget pageActionTarget = null;
		for (Iterator<PageAssignTable> i = mPageAssignTableList.iterator(); i.hasNext();) {
			String fileName = null;
			PageActionTarget tmpPageActionTarget = null;
			PageAssignTable pageAssignTable = i.next();
			for (Iterator<PageAssignRecord> j = pageAssignTable.iterator(); j
					.hasNext();) {
				PageAssignRecord pageAssignRecord = j.next();

				if (pageActionTarget == null) {
					fileName = pageAssignRecord.getFileName();
					pageActionTarget = new PageActionTarget(fileName);
				}

				pageActionTarget.addActionPage(pageAssignRecord.getPageNo());
			}
		}

		return pageActionTarget;
	}

	/**
	 * Derives a status from the first entry with a recognised value. Full gives Completed when it
	 * and every later entry are Full, None gives Waiting when every later entry is None, and a mix
	 * or Partial gives InProgress; entries before the first recognised one are ignored. Examples:
	 * [Full, Full] gives Completed, [None, Partial] gives InProgress. Returns null for a null or
	 * empty list or when no entry is Full, None or Partial.
	 */
	private String getAssignStatus(SurfaceList surfaceList) {
		String ret = null;
		if (surfaceList == null) {
			return ret;
		}
		int size = surfaceList.sizeSurfaceEntry();
		for (int i = 0; i < size; i++) {
			String tmp = surfaceList.getSurfaceEntry(i).getAssignStatus();
			if (tmp.equals("Full")) {
				boolean flag = true;
				for (int j = i; j < size; j++) {
					if (!surfaceList.getSurfaceEntry(j).getAssignStatus()
							.equals("Full")) {
						flag = false;
						break;
					}
				}
				if (flag) {
					ret = "Completed";
				} else {
					ret = "InProgress";
				}
				break;
			} else if (tmp.equals("None")) {
				boolean flag = true;
				for (int j = i; j < size; j++) {
					if (!surfaceList.getSurfaceEntry(j).getAssignStatus()
							.equals("None")) {
						flag = false;
						break;
					}
				}
				if (flag) {
					ret = "Waiting";
				} else {
					ret = "InProgress";
				}
				break;
			} else if (tmp.equals("Partial")) {
				ret = "InProgress";
				break;
			}
		}
		return ret;
	}

	/**
	 * Lists each distinct file name of assigned records, status 1, in first-seen order as a
	 * two-element array whose second element is null.
	 */
	protected List<String[]> getAssignFileName() {
		List<String[]> ret = new ArrayList<String[]>();
		for (Iterator<PageAssignTable> i = mPageAssignTableList.iterator(); i
				.hasNext();) {
			PageAssignTable pageAssignTable = i.next();
			for (Iterator<PageAssignRecord> j = pageAssignTable.iterator(); j
					.hasNext();) {
				PageAssignRecord pageAssignRecord = j.next();
				if (pageAssignRecord.getStatus() == 1) {
					boolean flag = false;
					for (Iterator<String[]> k = ret.iterator(); k.hasNext();) {

						String[] docName = k.next();
						if (docName[0].equals(pageAssignRecord.getFileName())) {
							flag = true;
							break;
						}
					}

					if (!flag) {
						String[] tmp = { pageAssignRecord.getFileName(), null };
						ret.add(tmp);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Parses an autopilot-section file. IOException, ParserConfigurationException and SAXException
	 * are logged and give a null result; other exceptions propagate.
	 */
	protected AutoPilot4Section readAutoPilot4SectionXml(File file) {
		File ap4sFile = file;
		AutoPilot4Section ap4s = null;

		XMLManagerForAutoPilot4Section ap4sReader = new XMLManagerForAutoPilot4Section();
		try {
			ap4s = (AutoPilot4Section) ap4sReader.read(ap4sFile);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("caught IOException : "
							+ file.getAbsolutePath(),
							"readAutoPilot4SectionXml(String)", CLASS_NAME));
		} catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("caught ParserConfigurationException : "
							+ e.getMessage(), "readAutoPilot4SectionXml(String)",
							CLASS_NAME));
		} catch (SAXException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("caught SAXException : "
							+ e.getMessage(), "readAutoPilot4SectionXml(String)",
							CLASS_NAME));
		}
		return ap4s;
	}

	/**
	 * Returns the relative surface-list path for the part reference at the given position in the
	 * section's autopilot-section XML. A failure while fetching or reading prints the stack trace
	 * and leaves refID null when the path is built. No separator is inserted between mServerUrl
	 * and the job-root path here.
	 */
	protected String getSerfaceListPath(String sectionName, int position) {
		String autopilot4SectionUrl = this.mServerUrl
				+ WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR
				+ this.mJobRootName + URL_SEPARATOR
				+ JobFolderStructure.getAutopilot4sectionXmlPath(this.mJobName,
						this.mProductName, sectionName);

		AutoPilot4Section autoPilot4Section = null;
		String refID = null;
		try {

			 autoPilot4Section = readAutoPilot4SectionXml(getFile(autopilot4SectionUrl));
			 refID = autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(position).getRefID();

		} catch (Exception e) {
			e.printStackTrace();
		}
		String urlPath = JobFolderStructure.getExtensionSurfacelistXmlPath(
				this.mJobName, this.mProductName, sectionName, refID);
		return urlPath;
	}

	/**
	 * Reads the autopilot-section file at the given URL and, for each of its ref IDs, locks the
	 * server surface-list URL when the fetched file exists. The locked server URLs are returned,
	 * not the temporary paths from lockFile. If any step throws, every path locked so far is
	 * unlocked before the exception is rethrown.
	 */
	protected List<String> getSurfaceListLockApprovePathList(
			String productPath, String sectionName) throws Exception {
		List<String> surfaceListApprovePathList = new ArrayList<String>();
		try {
			AutoPilot4Section autopilot4Section = readAutoPilot4SectionXml(getFile(productPath));
			List<String> refIDList = getRefIDList(autopilot4Section);
			for (int k = 0; k < refIDList.size(); k++) {
				String surfaceListPath = mServerUrl
						+ WebDAVFolderStructure.getJobJobrootPath()
						+ URL_SEPARATOR
						+ this.mJobRootName
						+ URL_SEPARATOR
						+ JobFolderStructure.getExtensionSurfacelistXmlPath(
								this.mJobName, this.mProductName, sectionName,
								refIDList.get(k));
				File file = getFile(surfaceListPath);
				if (file.exists()) {
					lockFile(surfaceListPath);
					surfaceListApprovePathList.add(surfaceListPath);
				}
			}
			return surfaceListApprovePathList;
		} catch (Exception e) {
			for (int l = 0; l < surfaceListApprovePathList.size(); l++) {
				unlockFile(surfaceListApprovePathList.get(l));
			}
			throw e;
		}
	}

	/**
	 * Returns, for each index of mTmpSecUrlList, the existing surface-list temporary URLs of the
	 * section at the same index of mSectionNameList.
	 */
	protected List<List<String>> getSurfaceListLockPathList() throws Exception {
		List<List<String>> surfaceListListLockPathList = new ArrayList<List<String>>();
		for (int i = 0; i < mTmpSecUrlList.size(); i++) {
			surfaceListListLockPathList.add(getSurfaceListLockPathList(readAutoPilot4SectionXml(getFile(mServerUrl
					+ WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR
					+ this.mJobRootName + URL_SEPARATOR
					+ JobFolderStructure.getAutopilot4sectionXmlPath(
							this.mJobName, this.mProductName, mSectionNameList.get(i)))), mSectionNameList.get(i), mTmpSecUrlList.get(i)));
		}
		return surfaceListListLockPathList;
	}

	/**
	 * Single-section form: reads that section's autopilot-section file and derives its existing
	 * surface-list temporary URLs from tmpSecUrl.
	 */
	protected List<String> getSurfaceListLockPathList(String tmpSecUrl, String sectionName) throws Exception {
		List<String> surfaceListLockPathList = null;
		try {
			surfaceListLockPathList = getSurfaceListLockPathList(readAutoPilot4SectionXml(getFile(mServerUrl
					+ WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR
					+ this.mJobRootName + URL_SEPARATOR
					+ JobFolderStructure.getAutopilot4sectionXmlPath(
							this.mJobName, this.mProductName, sectionName))), sectionName, tmpSecUrl);

			return surfaceListLockPathList;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * For each part reference, derives a surface-list temporary URL by replacing the section.xml
	 * relative path inside tmpSecUrl with the ref's surface-list relative path, and keeps those
	 * whose fetched file exists. If tmpSecUrl lacks the section path text, String.replace leaves
	 * it unchanged and the section URL itself is tested for every ref.
	 */
	protected List<String> getSurfaceListLockPathList(AutoPilot4Section autopilot4Section, String sectionName, String tmpSecUrl) throws Exception {
		List<String> surfaceListPathList = new ArrayList<String>();
		File surfaceListFile = null;
		String autopilot4SectionPath = tmpSecUrl;
		int len = autopilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
		for (int i = 0; i < len; i++) {
			File autopilot4SectionFile = null;
			File surfaceFileList = null;
			String refID = autopilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(i).getRefID();
			String surfaceListPath = autopilot4SectionPath.replace(JobFolderStructure.getSectionXmlPath(this.mJobName, this.mProductName, sectionName),  JobFolderStructure.getExtensionSurfacelistXmlPath(this.mJobName, this.mProductName, sectionName, refID));
			surfaceListFile = getFile(surfaceListPath);
			// Each candidate is fetched through getFile, so a fetch failure throws instead of
			// skipping the ref.
			if (surfaceListFile.exists()) {
				surfaceListPathList.add(surfaceListPath);
			}
		}
		return surfaceListPathList;
	}

	/**
	 * Returns the section names of the product's section links in document order; read failures
	 * are printed and rethrown.
	 */
	protected List<String> createSectionNameList() throws Exception {

		String productPath = mServerUrl
				+ WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR
				+ this.mJobRootName + URL_SEPARATOR
				+ JobFolderStructure.getProductXmlPath(this.mJobName, this.mProductName);
		File xmlFile = null;
		List<String> sectionNameList = new ArrayList<String>();

		try {
			xmlFile = getFile(productPath);
			XMLManagerForProduct xmlReader = new XMLManagerForProduct();
			ProductProperty productProperty = null;
			productProperty = (ProductProperty) xmlReader.read(xmlFile);
			int len = productProperty.sizeSectionLink();
			for (int i = 0; i < len; i++) {
				String sectionName = productProperty.getSectionLink(i).getSectionName();
				sectionNameList.add(sectionName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return sectionNameList;
	}

	/**
	 * Loads the root section name from the product XML on first use and keeps it in
	 * mSec0SectionName; later calls return the kept value without reading again.
	 */
	protected String getSec0SectionName() throws Exception {
		if (this.mSec0SectionName == null) {
			String productPath = mServerUrl
					+ WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR
					+ this.mJobRootName + URL_SEPARATOR
					+ JobFolderStructure.getProductXmlPath(this.mJobName, this.mProductName);
			File xmlFile = null;

			try {
				xmlFile = getFile(productPath);
				XMLManagerForProduct xmlReader = new XMLManagerForProduct();
				ProductProperty productProperty = null;
				productProperty = (ProductProperty) xmlReader.read(xmlFile);
				this.mSec0SectionName = productProperty.getRootSectionName();

			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}
		return this.mSec0SectionName;
	}

	/**
	 * Returns the parent folder name without ".db". Example: ".../S1.db/section.xml" gives "S1".
	 */
	protected String createSectionName(String path) throws Exception {
		File file = null;
		file = new File(path);
		String filePath = file.getParent();
		file = new File(filePath);
		String sectionName = file.getName();
		sectionName = sectionName.replace(".db", "");

		return sectionName;

	}

	/**
	 * Applies the same parent-folder rule to each path, keeping input order.
	 */
	protected List<String> createSectionNameList(List<String> sectionPathList)
			throws Exception {

		File file = null;
		List<String> sectionNameList = new ArrayList<String>();
		String section;

		try {
			for (int i = 0; sectionPathList.size() > i; i++) {
				String filePath = sectionPathList.get(i);
				file = new File(filePath);
				filePath = file.getParent();
				file = new File(filePath);
				section = file.getName();
				section = section.replace(".db", "");
				sectionNameList.add(section);
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return sectionNameList;
	}

	/**
	 * Computes the partner index of a spread page from its page order number and the record's
	 * group page number, std. A distance of 2 or more gives 10 plus 1 when the page is at or after
	 * std, or plus 3 when before; a smaller distance gives 1 when the page is before std and 3
	 * otherwise. Examples with std 6: page 5 gives 1, page 6 gives 3, page 8 gives 11, page 3
	 * gives 13. A spread position of 0 or less gives 0.
	 */
	public static Integer spreadIndex(PageAssignRecord pageAssignRecord, SectionPage page) {
		Integer spreadPageIndex = new Integer(0);
		if (pageAssignRecord.getSpreadPosition() <= 0) {
			return spreadPageIndex;
		}

		int pageOrderNumber = page.getPageOrderNumber().intValue();
		int std = pageAssignRecord.getGroupPageNo();
		if( Math.abs(pageOrderNumber - std) >= SPREAD_MID) {
			spreadPageIndex = COVER_SPREAD + (pageOrderNumber >= std ? SPREAD_START : SPREAD_END);
		}else{
			spreadPageIndex = (pageOrderNumber < std ? SPREAD_START : SPREAD_END);
		}

		return spreadPageIndex;
	}

	/**
	 * Resets approval, output and proofing flags and clears latest output files and
	 * approval-waiting pages; the full-assigned count and the just-full flag are not touched.
	 */
	private void clearOutputInfoInSurfaceEntry(SurfaceEntry se ) {
		se.setIsWaiting(false);
		se.setApprove("None");
		se.setJustOutputFinished(false);
		se.setOutputFinished(false);
		se.setPageProofing(false);
		se.setImpositionProofing(false);
		se.setDigitalPrinting(false);
		se.setPlateMaking(false);
		se.clearLatestOutputFile();
		se.clearApprovalWaitingPage();
	}

	/**
	 * Fetches and parses the job's ow.xml; any failure prints the stack trace and returns null,
	 * which makes setSurfaceList return false.
	 */
	private OutputWorkFlowPartList readOwXml() {
		OutputWorkFlowPartList owPartList = null;
		String owPartListPath = this.mServerUrl + URL_SEPARATOR
				+ WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR
				+ this.mJobRootName + URL_SEPARATOR
				+ JobFolderStructure.getOwXml(this.mJobName);
		File owPartListFile = null;

		try {
			owPartListFile = getFile(owPartListPath);
			XMLManagerForOw xmlReader = new XMLManagerForOw();
			owPartList = (OutputWorkFlowPartList) xmlReader.read(owPartListFile);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return owPartList;
	}

	/**
	 * Returns the second-output flag of the first OW part whose ID equals the name, or false for
	 * null arguments or when no part matches.
	 */
	private boolean canOutput2nd( OutputWorkFlowPartList owPartList, String sectionName) {
		boolean isCanDevide = false;
		if ( null == owPartList || null == sectionName) {
			return isCanDevide;
		}

		OutputWorkFlowPart owPart = null;
		int itemNum = owPartList.sizeOutputWorkFlowPart();
		for ( int i = 0; i < itemNum; i++ ) {
			owPart = owPartList.getOutputWorkFlowPart( i );
			if (sectionName.equals( owPart.getID() )) {
				isCanDevide = owPart.getCanOutput2nd();
				break;
			}
		}
		return isCanDevide;
	}

	/**
	 * Builds the section's autopilot-section URL and parses it; a fetch failure prints the stack
	 * trace and returns null.
	 */
	private AutoPilot4Section readAutoPilot4SectionXml(String sectionName) {
		String autopilot4SectionPath = this.mServerUrl + URL_SEPARATOR
				+ WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR
				+ this.mJobRootName + URL_SEPARATOR
				+ JobFolderStructure.getAutopilot4sectionXmlPath(this.mJobName, this.mProductName, sectionName);

		AutoPilot4Section autoPilot4Section = null;
		File autopilot4SectionFile = null;

		try {
			autopilot4SectionFile = getFile(autopilot4SectionPath);
			autoPilot4Section = readAutoPilot4SectionXml(autopilot4SectionFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return autoPilot4Section;
	}


	/**
	 * Reads the product XML afresh on each call; unlike getSec0SectionName it keeps nothing and
	 * prints nothing, and exceptions propagate.
	 */
	protected ProductProperty getProductProperty() throws Exception {
		// 商品情報
		String productPath = mServerUrl
				+ WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR
				+ this.mJobRootName + URL_SEPARATOR
				+ JobFolderStructure.getProductXmlPath(this.mJobName, this.mProductName);
		ProductProperty productProperty = null;
		File file = getFile(productPath);
		XMLManagerForProduct xmlReader = new XMLManagerForProduct();
		productProperty = (ProductProperty) xmlReader.read(file);
		return productProperty;
	}

	/**
	 * Fetches and parses the autopilot-section files in parallel, then returns them in
	 * sectionNameList order by matching each file path's name against "<section>.db". Sections
	 * without a match are left out, and a failed task makes the method throw.
	 */
	protected List<AutoPilot4Section> getAutopilot4section(List<String> tmpTriSectionList, List<String> sectionNameList) throws Exception {
		final List<AutoPilot4Section> autoPilot4SectionList = new LinkedList<AutoPilot4Section>();
		List<AutoPilot4Section> autoPilot4SectionRetList = new LinkedList<AutoPilot4Section>();
		ExecutorService executor = Executors.newCachedThreadPool();
		CompletionService<Boolean> cservice = new ExecutorCompletionService<Boolean>(
				executor);

		for (int i = 0; i < tmpTriSectionList.size(); i++) {
			final String tmpPath = tmpTriSectionList.get(i);
			Callable<Boolean> task = new Callable<Boolean>() {
				public Boolean call() {
					File file = null;
					AutoPilot4Section autoPilot4SectionListElem = null;
					try {
						file = getFile(tmpPath);
						autoPilot4SectionListElem = readAutoPilot4SectionXml(file);

						synchronized (autoPilot4SectionList) {
							autoPilot4SectionList.add(autoPilot4SectionListElem);
						}
						return true;

					} catch (ProtocolException e) {
						e.printStackTrace();
					} catch (ConnectException e) {
						e.printStackTrace();
					} catch (CacheException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}
			};
			cservice.submit(task);
		}
		executor.shutdown();

		for (int i = 0; i < tmpTriSectionList.size(); i++) {
			if (!cservice.take().get()) {
				throw new Exception();
			}
		}

		// Results arrived in completion order, so this pass restores section order and takes the
		// first match per section.
		for (int i = 0; i < sectionNameList.size(); i++) {
			String sectionName = sectionNameList.get(i);

			for (int j = 0; j < autoPilot4SectionList.size(); j++) {
				AutoPilot4Section autoPilot4Section = autoPilot4SectionList
						.get(j);
				String autoPilot4SectionPath = autoPilot4Section.getPath();
				if (new File(autoPilot4SectionPath).getName().equals(
						sectionName + ".db")) {
					autoPilot4SectionRetList.add(autoPilot4Section);
					break;
				}
			}
		}

		return autoPilot4SectionRetList;
	}

	/**
	 * Builds the server surface-list URL of every ref of every section, ordered by section and
	 * then by ref; every autopilot section whose path name matches contributes.
	 */
	protected List<String> getSurfaceListPathList(List<AutoPilot4Section> autoPilot4Section, List<String> sectionNameList) throws Exception {
		List<String> surfaceListPathList = new LinkedList<String>();
		for (int i = 0; i < sectionNameList.size(); i++) {
			String sectionName = sectionNameList.get(i);
			for (int j = 0; j < autoPilot4Section.size(); j++) {
				String autopilot4SectionPath = autoPilot4Section.get(j).getPath();
				if (new File(autopilot4SectionPath).getName().equals(sectionName + ".db")) {
					List<String> refIDList = getRefIDList(autoPilot4Section.get(j));
					for (int k = 0; k < refIDList.size(); k++) {
						String surfacListPath = mServerUrl
								+ WebDAVFolderStructure.getJobJobrootPath()+ URL_SEPARATOR
								+ this.mJobRootName + URL_SEPARATOR
								+ JobFolderStructure.getExtensionSurfacelistXmlPath( mJobName, this.mProductName, sectionName,	refIDList.get(k));
						surfaceListPathList.add(surfacListPath);
					}
				}
			}
		}
		return surfaceListPathList;
	}

	/**
	 * Returns the ref IDs of the section's part references in document order.
	 */
	protected List<String> getRefIDList(AutoPilot4Section autopilot4Section) throws Exception {
		List<String> refIDList = new LinkedList<String>();
		int len = autopilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
		for (int i = 0; i < len; i++) {
			String refID = autopilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(i).getRefID();
			refIDList.add(refID);
		}
		return refIDList;
	}

	/**
	 * Builds one FileMapData per entry of secUrlList, whose values are compared as section names.
	 * Each URL in secCacheUrlList is a section.xml or surfacelist.xml path: section.xml under
	 * "<section>.db" sets the temporary path and takes the cache file whose parent folder has the
	 * same name, and surfacelist.xml two levels below "<section>.db" adds a temporary path and the
	 * cache file with matching parent and grandparent folder names. Any other file name throws.
	 */
	protected Map<String, FileMapData> getFileMap(List<String> secUrlList, List<File> fileList, List<String> secCacheUrlList) throws Exception {
		Map<String, FileMapData> fileMap = new HashMap<String, FileMapData>();
		for (int k = 0; k < secUrlList.size(); k++) {
			String sectionName = secUrlList.get(k);
			FileMapData fileMapData = new FileMapData();
			fileMap.put(sectionName, fileMapData);
			for (int l = 0; l < secCacheUrlList.size(); l++) {
				String secCacheUrl = secCacheUrlList.get(l);
				File secCacheFile = new File(secCacheUrl);
				String fileCacheName = secCacheFile.getName();

				// Example: for section S1, ".../S1.db/section.xml" matches, and a cache file named
				// section.xml in a folder named S1.db is paired with it by folder name alone.
				if (("section.xml").equals(fileCacheName)) {
					File fileCacheParent = secCacheFile.getParentFile();
					if (fileCacheParent.getName().equals(sectionName + ".db")) {
						fileMapData.setSecTempPath(secCacheUrl);
						for (int m = 0; m < fileList.size(); m++) {
							File cacheUrl = fileList.get(m);
							if (("section.xml").equals(cacheUrl.getName())) {
								File cacheParent = cacheUrl.getParentFile();
								if (cacheParent.getName().equals(fileCacheParent.getName())) {
									fileMapData.setSecCacheFile(cacheUrl);
									break;
								}
							}
						}
					}
				} else if (("surfacelist.xml").equals(fileCacheName)) {
					File fileCacheGrandParent = secCacheFile.getParentFile();
					File fileCacheGreatGrandParent = fileCacheGrandParent.getParentFile();
					if (fileCacheGreatGrandParent.getName().equals(sectionName + ".db")) {
						fileMapData.addSurfaceTempPath(secCacheUrl);
						for (int m = 0; m < fileList.size(); m++) {
							File cacheUrl = fileList.get(m);
							File cacheParent = cacheUrl.getParentFile();
							File cacheGrandParent = cacheParent.getParentFile();
							if (("surfacelist.xml").equals(cacheUrl.getName())) {
								if (cacheParent.getName().equals(fileCacheGrandParent.getName())) {
									if (cacheGrandParent.getName().equals(fileCacheGreatGrandParent.getName())) {
										fileMapData.addSurfaceCacheFile(cacheUrl);
										break;
									}
								}
							}
						}
					}
				} else {
					// This check runs for every section, so one unexpected file name fails the
					// whole map.
					throw new Exception();
				}
			}
		}
		return fileMap;
	}

	/**
	 * For each section and each temporary URL whose parent folder is "<section>.db", derives one
	 * surface-list temporary URL per ref ID of the section's autopilot section by replacing the
	 * section.xml relative path in the URL; only the first matching autopilot section is used.
	 */
	protected List<String> getTempSurfaceListPath(List<AutoPilot4Section> autoPilot4SectionList, List<String> sectionNameList, List<String> surfaceTempList) throws Exception {
		List<String> tmpSurfaceListUrlList = new LinkedList<String>();
		for (int k = 0; k < sectionNameList.size(); k++) {
			String sectionName = sectionNameList.get(k);
			for (int m = 0; m < surfaceTempList.size(); m++) {
				String surfaceTempUrl = surfaceTempList.get(m);
				File surfaceTempFile = new File(surfaceTempUrl);
				File surfaceListTmpParent = surfaceTempFile.getParentFile();
				if (surfaceListTmpParent.getName().equals(sectionName + ".db")) {
					for (int l = 0; l < autoPilot4SectionList.size(); l++) {
						AutoPilot4Section ap4s = autoPilot4SectionList.get(l);
						String ap4sPath = ap4s.getPath();
						if (new File(ap4sPath).getName().equals(sectionName + ".db")) {
							List<String> refIDList = getRefIDList(ap4s);
							for (int n = 0; n < refIDList.size(); n++) {
								String surfaceListPath = surfaceTempUrl
										.replace(
												JobFolderStructure
														.getSectionXmlPath(
																mJobName,
																this.mProductName,
																sectionName),
												JobFolderStructure
														.getExtensionSurfacelistXmlPath(
																this.mJobName,
																this.mProductName,
																sectionName,
																refIDList
																		.get(n)));
								tmpSurfaceListUrlList.add(surfaceListPath);
							}
							break;
						}
					}
				}
			}
		}
		return tmpSurfaceListUrlList;
	}

	/**
	 * Rewrites each section's cached section.xml and then its surface lists, one task per section
	 * with a nested pool for the surface lists, and returns the updated objects per section. Each
	 * map entry is created in the calling thread before its task is submitted, so tasks only fill
	 * their own PropMapData. The DocPages cache list and map are shared by all surface-list tasks.
	 * A failure at either level makes the method throw.
	 */
	protected Map<String, PropMapData> getPropertyMapAfterCacheReadWrite(final List<String> tmpList, final Map<String, FileMapData> fileMap,
			final PageAssignTable inPageAssignTable, final List<String> inDocpagesXmlUrlList, final Map<String,DocPages> inDocpagesMap ) throws Exception {
		final Map<String, PropMapData> propertyMap = new HashMap<String, PropMapData>();
		ExecutorService executor = Executors.newCachedThreadPool();
		CompletionService<Boolean> cservice = new ExecutorCompletionService<Boolean>(executor);

		for (int i = 0; i < tmpList.size(); i++) {
			final String sectionName = tmpList.get(i);
			final PropMapData propMapData = new PropMapData();
			propertyMap.put(sectionName, propMapData);
			final File secCacheFile = fileMap.get(sectionName).getSecCacheFile();
			final List<File> surfaceCacheFileList = fileMap.get(sectionName).getSurfaceCacheFileList();

			Callable<Boolean> task = new Callable<Boolean>() {
				public Boolean call() {
					File file = null;
					try {
						SectionProperty sectionReadWrite = sectionReadWrite(secCacheFile, inPageAssignTable);
						propMapData.setSectionProperty(sectionReadWrite);

						if (surfaceCacheFileList != null && !surfaceCacheFileList.isEmpty()) {
							// Surface-list tasks start only after the section rewrite finished,
							// because they read the updated property from propMapData.
							ExecutorService executor = Executors.newCachedThreadPool();
							CompletionService<Boolean> cservice2 = new ExecutorCompletionService<Boolean>(executor);
							for (int j = 0; j < surfaceCacheFileList.size(); j++) {
								final File surfaceCacheFile = surfaceCacheFileList.get(j);

								Callable<Boolean> task2 = new Callable<Boolean>() {
									public Boolean call() {
										File file = null;
										try {
											SurfaceList surfaceReadWrite = surfaceListReadWrite(
													surfaceCacheFile,
													propMapData.getSectionProperty(),
													inPageAssignTable,
													inDocpagesXmlUrlList,
													inDocpagesMap);
											// Surface lists arrive in completion order, so their
											// order in PropMapData need not match the cache file
											// order.
											synchronized (propMapData.getSurfacelistList()) {
												propMapData.addSurfacelist(surfaceReadWrite);
											}
											return true;
										} catch (ProtocolException e) {
											e.printStackTrace();
										} catch (ConnectException e) {
											e.printStackTrace();
										} catch (CacheException e) {
											e.printStackTrace();
										} catch (Exception e) {
											e.printStackTrace();
										}
										return false;
									}
								};

								cservice2.submit(task2);
							}

							executor.shutdown();
							for (int j = 0; j < surfaceCacheFileList.size(); j++) {
								if (!cservice2.take().get()) {
									throw new Exception();
								}
							}
						}
						return true;

					} catch (ProtocolException e) {
						e.printStackTrace();
					} catch (ConnectException e) {
						e.printStackTrace();
					} catch (CacheException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}
			};

			cservice.submit(task);
		}
		executor.shutdown();

		// An inner failure throws inside the section task, which catches it and returns false, so
		// it surfaces here as a thrown Exception.
		for (int i = 0; i < tmpList.size(); i++) {
			if (!cservice.take().get()) {
				throw new Exception();
			}
		}
		return propertyMap;
	}

	/**
	 * Reads the cached section.xml of each listed key in parallel, then orders the results by the
	 * keys, matching each key against the property's section name; properties with no matching key
	 * are dropped.
	 */
	protected List<SectionProperty> readSectionProperty(Map<String, FileMapData> fileMap, List<String> mTmpSecUrlList) throws Exception {
		final List<SectionProperty> sectionPropertyList = new LinkedList<SectionProperty>();
		List<SectionProperty> sectionPropertyRetList = new LinkedList<SectionProperty>();
		ExecutorService executor = Executors.newCachedThreadPool();
		CompletionService<Boolean> cservice = new ExecutorCompletionService<Boolean>(
				executor);

		for (int i = 0; i < mTmpSecUrlList.size(); i++) {
			final FileMapData fileMapData = fileMap.get(mTmpSecUrlList.get(i));
			final File targetFile = fileMapData.getSecCacheFile();
			Callable<Boolean> task = new Callable<Boolean>() {
				public Boolean call() {
					File file = null;
					SectionProperty sectionPropertyListElem = null;
					try {
						sectionPropertyListElem = readSectionProperty(targetFile);

						synchronized (sectionPropertyList) {
							sectionPropertyList.add(sectionPropertyListElem);
						}
						return true;

					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}
			};
			cservice.submit(task);
		}
		executor.shutdown();

		for (int i = 0; i < mTmpSecUrlList.size(); i++) {
			if (!cservice.take().get()) {
				throw new Exception();
			}
		}

		// Reordering is needed because reads finish in completion order.
		for (int i = 0; i < mTmpSecUrlList.size(); i++) {
			String sectionName = mTmpSecUrlList.get(i);

			for (int j = 0; j < sectionPropertyList.size(); j++) {
				SectionProperty sectionProperty = sectionPropertyList.get(j);
				String sectionPropRetName = sectionProperty.getSectionName();
				if (sectionName.equals(sectionPropRetName)) {
					sectionPropertyRetList.add(sectionProperty);
					break;
				}
			}
		}

		return sectionPropertyRetList;

	}
	/**
	 * Per-section file data: the temporary URL and local cache file of section.xml, plus the
	 * surface-list temporary URLs and cache files that getFileMap adds.
	 */
	protected class FileMapData {
		private String mSecTempPath;
		private File mSecCacheFile;
		private List<String> mSurfaceTempPathList;
		private List<File> mSurfaceCacheFileList;
		/**
		 * Defaults are an empty string and File(""), so getters return non-null values even when
		 * no match was found.
		 */
		public FileMapData() {
		   mSecTempPath = new String();
		   mSecCacheFile = new File( new String() );
		   mSurfaceTempPathList = new LinkedList<String>();
		   mSurfaceCacheFileList = new LinkedList<File>();
		  }

		  public void setSecTempPath( String secTempPath ) {
			mSecTempPath = secTempPath;
		  }

		  public String getSecTempPath() {
			return mSecTempPath;
		  }

		  public void setSecCacheFile( File secCacheFile ) {
			  mSecCacheFile = secCacheFile;
		  }

		  public File getSecCacheFile() {
			  return mSecCacheFile;
		  }

		  public void addSurfaceTempPath( String surfaceTempPath ) {
			mSurfaceTempPathList.add(surfaceTempPath);
		  }

		  public List<String> getSurfaceTempPathList() {
			return mSurfaceTempPathList;
		  }

		  public void addSurfaceCacheFile( File surfaceCacheFile ) {
			  mSurfaceCacheFileList.add(surfaceCacheFile);
		  }

		  public List<File> getSurfaceCacheFileList() {
			  return mSurfaceCacheFileList;
		  }
	}

	/**
	 * Per-section results of getPropertyMapAfterCacheReadWrite: the rewritten section property and
	 * the rewritten surface lists.
	 */
	protected class PropMapData {
		private SectionProperty mSectionProperty;
		private List<SurfaceList> mSurfacelistList;

		/**
		 * The property stays null until the section task sets it; the list object also serves as
		 * the lock for concurrent adds.
		 */
		public PropMapData() {
			mSectionProperty = null;
			mSurfacelistList = new LinkedList<SurfaceList>();
		}

		public void setSectionProperty( SectionProperty sectionProperty ) {
			mSectionProperty = sectionProperty;
		}

		public SectionProperty getSectionProperty() {
			return mSectionProperty;
		}

		public void addSurfacelist( SurfaceList surfaceList ) {
			mSurfacelistList.add(surfaceList);
		}

		public List<SurfaceList> getSurfacelistList() {
			return mSurfacelistList;
		}
	}


}
