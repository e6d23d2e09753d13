/*
 * Downloads a job's doclist XML from a WebDAV server and parses it into a DocList. setArgumentList
 * must be called first: it stores the server URL and job name, and it derives the job-root folder
 * name from the URL's host, the document root and the job summary path. run then builds the
 * download URL from these values and reads it through XMLManagerForDocList. It records progress
 * and the outcome through setResultDetail, keyed by the server URL, and getDocList stays null
 * unless a run has succeeded.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * <p>doclist取得レスポンスクラス。<br>
 * </p>
 */
public class DocListResponse extends AbstractJobResponse {

    /** クラス名（ログ用）。 */
    private static final String CLASS_NAME = "DocListResponse";

    /** httpプロトコル。 */
    private static final String HTTP_PROTOCOL = "http://";

    /** サーバURL。 */
    private String mServerUrl;

    /** ジョブ名。 */
    private String mJobName;

    /** ユーザフォルダ名。 */
    private String mJobrootName;

    /** doclist.xml。 */
    private DocList mDocList;

    /**
     * <p>引数リストを設定する。<br>
     * 引数リスト:<br>
     * [0]:サーバURL<br>
     * [1]:ジョブ名<br>
     * [2]:ドキュメントルート<br>
     * </p>
     * @param paramList 引数リスト
     * @see jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface#setArgumentList(java.util.List)
     */
    @Override
    public void setArgumentList(List paramList) {
        // A null list leaves every field null, in which case run attempts no download and reports
        // ABORTED.
        if (null != paramList) {
            // サーバーURL
            mServerUrl = (String) paramList.get(0);
            // ジョブ名
            mJobName = (String) paramList.get(1);
            // サーバーURLからユーザフォルダ名を特定する。
            int startIdx = HTTP_PROTOCOL.length();
            int endIdx = mServerUrl.lastIndexOf(":");
            // Without a port, the last ':' is the scheme colon, so the host runs to the end.
            if (endIdx <= startIdx) {
                endIdx = mServerUrl.length();
            }
            // The job-root name is resolved only when a non-empty host was found; otherwise
            // mJobrootName stays null.
            if (0 < endIdx && startIdx < endIdx) {
                // 特定できればユーザフォルダ名を退避する。
                String docroot = (String) paramList.get(2);
                final String hostName = mServerUrl.substring(startIdx, endIdx);
                // The local folder joins the document root, the host and the job summary path with
                // the platform separator, and every forward slash in the result is also converted
                // to that separator.
                final String rootFolder =
                    (docroot + File.separator + hostName + File.separator
                            + WebDAVFolderStructure.getJobSummaryPath())
                        .replace("/", File.separator);
                mJobrootName = WebDavJobFolderStructure.getJobrootNameForClient(mJobName, rootFolder);
            }
        }
    }

    /**
     * <p>doclist取得。<br>
     * 本メソットはレスポンス完了時以外はnullを返却する。<br>
     * </p>
     * @return doclist取得
     */
    public DocList getDocList() {
        return mDocList;
    }

    /**
     * <p>レスポンス処理。<br>
     * </p>
     * @see jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface#run()
     */
    public void run() {
        final String METHOD_NAME = "run";
        LoggerHolder.getLogger().verbose(
                new LogMessage("start #run", METHOD_NAME, CLASS_NAME));
        ResponseDetail.EventType result = ResponseDetail.EventType.NORMAL;
        int percent = 0;
        // Registers or resets the progress entry for this server URL at 0 before the download;
        // isRunning true means no response detail is added yet.
        this.setResultDetail(result, percent, true);
        try {
            // Without a server URL or job name the block is skipped, percent stays 0, and the
            // check after the catches aborts the job.
            if (null != mServerUrl && null != mJobName) {
                // doclist.xmlをダウンロードする。
                StringBuffer url = new StringBuffer();
                url.append(mServerUrl);
                url.append(WebDAVFolderStructure.getJobJobrootPath());
                url.append('/');
                url.append(mJobrootName);
                url.append('/');
                url.append(JobFolderStructure.getDoclistXmlPath(
                                mJobName));
                // The URL is the server URL, the jobroot path, "/", the job-root name, "/" and the
                // job's doclist path; the received resource is parsed directly into a DocList.
                FileMgr.ReceptionFile rf = FileMgr.getResource(new URL(url.toString()));
                mDocList = (DocList) new XMLManagerForDocList().read(rf);
                // On the success path the status becomes COMPLETED, and setResultDetail with
                // isRunning false sets the entry to 100, adds the NORMAL response detail and
                // finishes the phase.
                mStatus = JobResponseInterface.Status.COMPLETED;
                result = ResponseDetail.EventType.NORMAL;
                percent = 100;
                this.setResultDetail(result, percent, false);
            }
        } catch (MalformedURLException mue) {
            // Each checked failure is only logged here; the 100-percent test below turns it into
            // an ABORTED result.
            LoggerHolder.getLogger().error(
                    new LogMessage("caught MalformedURLException",
                            METHOD_NAME, CLASS_NAME));
        } catch (CacheException ce) {
            LoggerHolder.getLogger().error(
                    new LogMessage("caught CacheException",
                            METHOD_NAME, CLASS_NAME));
        } catch (ConnectException coe) {
            LoggerHolder.getLogger().error(
                    new LogMessage("caught ConnectException",
                            METHOD_NAME, CLASS_NAME));
        } catch (ProtocolException pe) {
            LoggerHolder.getLogger().error(
                    new LogMessage("caught ProtocolException",
                            METHOD_NAME, CLASS_NAME));
        } catch (SAXException se) {
            LoggerHolder.getLogger().error(
                    new LogMessage("caught SAXException",
                            METHOD_NAME, CLASS_NAME));
        } catch (IOException ioe) {
            LoggerHolder.getLogger().error(
                    new LogMessage("caught IOException",
                            METHOD_NAME, CLASS_NAME));
        } catch (ParserConfigurationException pce) {
            LoggerHolder.getLogger().error(
                    new LogMessage("caught ParserConfigurationException",
                            METHOD_NAME, CLASS_NAME));
        }
        // percent reaches 100 only on the success path, so any other outcome records one ABORTED
        // response detail and finishes the job here rather than in setResultDetail.
        if (100 != percent) {
            mStatus = JobResponseInterface.Status.ABORTED;
            result = ResponseDetail.EventType.ABORTED;
            mResponseDetailList.add(new ResponseDetail(mServerUrl, result));
            mPhase = PHASE_FINISHED;
        }
        LoggerHolder.getLogger().verbose(
                new LogMessage("finish #run", METHOD_NAME, CLASS_NAME));
    }
    
    /**
     * <p>ProgressDetail設定。<br>
     * </p>
     * @param result 結果
     * @param percent 進捗率(%)
     * @param isRunning Runningか否か
     */
    private void setResultDetail(ResponseDetail.EventType result, int percent,
            boolean isRunning) {
        boolean isSet = false;
        Iterator it = mProgressDetailList.iterator();
        while(it.hasNext()) {
            ProgressDetail pd = (ProgressDetail) it.next();
            // Updates the first progress entry whose key equals the server URL, or adds one if
            // none matches, so repeated calls reuse a single entry for that URL.
            if (pd.getTargetKey().equals(mServerUrl)) {
                pd.setPercent(percent);
                isSet = true;
                break;
            }
        }
        if (!isSet) {
            ProgressDetail pd = new ProgressDetail(mServerUrl, percent);
            mProgressDetailList.add(pd);
        }
        // When not running, one response detail with the given result is added and the phase is
        // set to finished.
        if (!isRunning) {
            ResponseDetail rd = new ResponseDetail(mServerUrl,
                    result);
            mResponseDetailList.add(rd);
            // ジョブ終了
            mPhase = PHASE_FINISHED;
        }
    }

}
