package jp.co.pelvalix.equios.job.flight.nticket;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.cdr.JobMngConfig;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrTicketPublishingTarget;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.TicketPublishingTarget;
import jp.co.pelvalix.equios.job.flight.nticket.model.SubmitInfo;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.unit.env.ProcessingEnvSwitcher;
import jp.co.pelvalix.swc.net.http.urlsol.NoURLSolverException;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.plaf.wapi.UNC;

/**
 * URLのユーティリティ
 * 
 * 
 */
public final class URLUtil {
	private static final String CLASS_NAME = "URLUtil";

	private static final String HTTP_PROTOCOL = "http://";
	private static final String FILE_PROTOCOL = "file://";

	private static final char URL_PORT_SEPARATOR = ':';
	private static final char URL_FOLDER_SEPARATOR = '/';

	/**
	 * テンプレートのProduct要素値を判断
	 * 
	 * @param target
	 * @return SubmitInfo
	 */
	public static SubmitInfo createSubmitInfo(ScrTicketPublishingTarget target) {
		// With no target, tickets go to the center post URL.
		if (target == null) {
			return createSubmitInfo_CENTER();
		}
		// Exact, case-sensitive match; any other product value, including null, takes the TF path.
		if ("Ritecontrol".equals(target.getProduct())) {
			return createSubmitInfo_RC(target.getHost(), target.getLoadBalancingGroup());
		} else {
			return createSubmitInfo_TF(target.getHost());
		}
	}

	/**
	 * テンプレートのProduct要素値を判断
	 * 
	 * @param target
	 * @return SubmitInfo
	 */
	public static SubmitInfo createSubmitInfo(TicketPublishingTarget target) {
		// Same dispatch as the overload above, applied to the other target model.
		if (target == null) {
			return createSubmitInfo_CENTER();
		}
		if ("Ritecontrol".equals(target.getProduct())) {
			return createSubmitInfo_RC(target.getHost(), target.getLoadBalancingGroup());
		} else {
			return createSubmitInfo_TF(target.getHost());
		}
	}

	/**
	 * SubmitInfo取得
	 * 
	 * @return SubmitInfo
	 */
	public static SubmitInfo createSubmitInfo_CENTER() {
		// The center post URL comes from ProcessingEnvSwitcher, not from any host value.
		String ticketingPostURL = ProcessingEnvSwitcher.getInstance().getTicketPostURL();
		LogOut.VERBOSE(String.format("Ticket is posted url is [%s]:[%s]", "Center(PTR)", ticketingPostURL), "createSubmitInfo_CENTER()", CLASS_NAME);
		return new SubmitInfo(SubmitInfo.SubmitTicketType.CENTER, createProcJobEventWatchURL(), ticketingPostURL);
	}

	/**
	 * RC用の SubmitInfo取得
	 * 
	 * @return SubmitInfo 失敗時はnull
	 */
	private static SubmitInfo createSubmitInfo_RC(String host, String balancingGroup) {
		// JobMngConfig.xmlのURL生成
		StringBuffer jobMngBufURL = new StringBuffer();
		jobMngBufURL.append(HTTP_PROTOCOL);
		jobMngBufURL.append(host);
		jobMngBufURL.append(URL_PORT_SEPARATOR);
		jobMngBufURL.append(EQJobSetup.getInstance().getTrueflowConnectPortNumber());
		jobMngBufURL.append(URL_FOLDER_SEPARATOR);
		jobMngBufURL.append(WebDAVFolderStructure.getSysinfoPath());
		jobMngBufURL.append(URL_FOLDER_SEPARATOR);
		jobMngBufURL.append("JobMngConfig.xml");

		try {
			URL jobMngURL = new URL(jobMngBufURL.toString());

			// The HTTP protocol service and the cache folder (a "cache" folder under the work
			// directory) are set up before FileMgr.getResource fetches the remote config.
			PlayClient.addProtocolService(new HttpProtocolService());
			// キャッシュ設定
			File cacheFolderPath = new File(FlcConfigMap.getWorkDir(), "cache");
			CacheFileMgr.setCacheFolderPath(cacheFolderPath.getAbsolutePath());

			JobMngConfig jobMngConf = JobMngConfig.newInstance(FileMgr.getResource(jobMngURL));
			// Unlike TF, the RC post URL is read from the fetched config rather than derived from
			// the host, and only RC passes on the balancing group.
			String ticketingPostURL = jobMngConf.getParameter(JobMngConfig.TICKET_POST_URL);
			LogOut.VERBOSE(String.format("Ticket is posted url is [%s]:[%s]", "RC", ticketingPostURL), "createSubmitInfo_RC(String, String)", CLASS_NAME);
			return new SubmitInfo(SubmitInfo.SubmitTicketType.TF_RC, createProcJobEventWatchURL(), ticketingPostURL, balancingGroup);
		} catch (MalformedURLException e) {
			// Each failure is logged with the attempted URL and returns null, so createSubmitInfo
			// can return null for an RC target.
			LogOut.ERROR(e, "failed URL:" + jobMngBufURL.toString(), "createSubmitInfo_RC(String, String)", CLASS_NAME);
			// JobMngConfig.xmlのURLが変
			return null;
		} catch (ProtocolException e) {
			LogOut.ERROR(e, "protocol error. URL:" + jobMngBufURL.toString(), "createSubmitInfo_RC(String, String)", CLASS_NAME);
			// プロトコルがおかしい
			return null;
		} catch (ConnectException e) {
			LogOut.ERROR(e, "connect error. URL:" + jobMngBufURL.toString(), "createSubmitInfo_RC(String, String)", CLASS_NAME);
			// URLにコネクトできない
			return null;
		} catch (CacheException e) {
			LogOut.ERROR(e, "cache error. URL:" + jobMngBufURL.toString(), "createSubmitInfo_RC(String, String)", CLASS_NAME);
			return null;
		}
	}

	/**
	 * TF用の SubmitInfo取得
	 * 
	 * @return SubmitInfo
	 */
	private static SubmitInfo createSubmitInfo_TF(String host) {
		// TICKET_POST_URL作成
		StringBuffer ticketBufURL = new StringBuffer();
		ticketBufURL.append(HTTP_PROTOCOL);
		ticketBufURL.append(host);
		ticketBufURL.append(URL_PORT_SEPARATOR);
		ticketBufURL.append(EQJobSetup.getInstance().getTrueflowConnectPortNumber());
		ticketBufURL.append(URL_FOLDER_SEPARATOR);
		ticketBufURL.append("flc");
		String ticketingPostURL = ticketBufURL.toString();
		LogOut.VERBOSE(String.format("Ticket is posted url is [%s]:[%s]", "TF", ticketingPostURL), "createSubmitInfo_TF(String)", CLASS_NAME);
		return new SubmitInfo(SubmitInfo.SubmitTicketType.TF_RC, createProcJobEventWatchURL(), ticketingPostURL);
	}

	/**
	 * イベント監視すべきURLを作成します
	 * 
	 * @return イベント監視URL
	 */
	private static String createProcJobEventWatchURL() {
		// The DAV root already ends with '/', so the JCI path is appended directly.
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(createDAVRootURLString());
		urlBuf.append(WebDAVFolderStructure.getJciPath());
		return urlBuf.toString();
	}

	/**
	 * DAVサーバROOTのURLを生成
	 * 
	 * @return ROOTのURLの文字列
	 */
	public static String createDAVRootURLString() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(HTTP_PROTOCOL);
		// The root uses the local FlcConfigMap address and port, not the publishing target's host.
		urlBuf.append(FlcConfigMap.getIPAdress());
		urlBuf.append(URL_PORT_SEPARATOR);
		urlBuf.append(FlcConfigMap.getEQPortNo());
		urlBuf.append(URL_FOLDER_SEPARATOR);
		return urlBuf.toString();
	}

	/**
	 * ジョブ保存フォルダの場所を返す
	 * 
	 * @return ジョブ保存フォルダ
	 */
	public static String createDAVJobRootURL() {
		// The result ends with a separator, so callers can append a job folder name directly.
		StringBuffer jobRootBuf = new StringBuffer();
		jobRootBuf.append(createDAVRootURLString());
		jobRootBuf.append(WebDAVFolderStructure.getJobJobrootPath());
		jobRootBuf.append(URL_FOLDER_SEPARATOR);
		return jobRootBuf.toString();
	}

	/**
	 * URL → Local 変換
	 * 
	 * @param urlPath URL Path
	 * @return Local　path. 失敗時はnull
	 */
	public static String urlToLocal(String urlPath) {
		// Stays null if any of the three caught exceptions occurs; each one is logged with the
		// input URL.
		String ret = null;
		try {
			URL url = new URL(urlPath);
			File localPath = URLSolverHolder.getURLPathSolver().toLocalFile(url);
			ret = localPath.getAbsolutePath();
		} catch (MalformedURLException e) {
			LogOut.ERROR(e, "failed convert URL to Local.:" + urlPath, "urlToLocal(String)", CLASS_NAME);
		} catch (URLTransferException e) {
			LogOut.ERROR(e, "failed convert URL to Local.:" + urlPath, "urlToLocal(String)", CLASS_NAME);
		} catch (NoURLSolverException e) {
			LogOut.ERROR(e, "failed convert URL to Local.:" + urlPath, "urlToLocal(String)", CLASS_NAME);
		}
		return ret;
	}

	public static String createJobURLUNCString(String jobId) {
		StringBuffer jobRootBuf = new StringBuffer();
		jobRootBuf.append(FILE_PROTOCOL);
		jobRootBuf.append(UNC.localPathToUNCPathByAdress(WorkJobFolderStructure.getJobrootFolderPath(jobId)));
		jobRootBuf.append(File.separatorChar);
		return jobRootBuf.toString();
	}

}
