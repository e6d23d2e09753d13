/*
 * Downloads the job list XML from a server and parses it into a JobList model. setArgumentList
 * stores the server URL. run builds the file URL from it plus the job summary path and the job
 * list file name, fetches the file through FileMgr and parses it with XMLManagerForJobList.
 * Progress and results go into the inherited mProgressDetailList and mResponseDetailList, keyed by
 * the server URL, for the commander to poll. Success reports 100 percent with a NORMAL event,
 * while a missing URL or any caught exception leaves an ABORTED event instead.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail.EventType;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * ジョブ一覧のレスポンスクラス。<br>
 *
 */
public class JobListResponse extends AbstractJobResponse {

	/** クラス名。 */
	private static final String CLASS_NAME = "JobListResponse";

	/** 格納先ジョブパス。 */
	private String mServerUrl;

	/** ジョブ一覧XML格納対象に対するジョブ一覧モデル。 */
	private JobList mJobList;


	/** .
	 * (non Javadoc)
	 * @param argumentList 引数リスト [String:mServerURL]
	 *   @see jp.co.pelvalix.equios.job.body.ctrl
	 *   .base.JobResponseInterface#setArgumentList(java.util.List)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void setArgumentList(final List argumentList) {
		// A null list leaves mServerUrl null, which makes run skip the download and abort. An
		// empty list throws from get(0).
		if (null != argumentList) {
			this.mServerUrl = (String) argumentList.get(0);
		}
	}

	/**
	 * ジョブ一覧モデルを取得する。<br>
	 * @return ジョブ一覧モデル
	 */
	public JobList getJobList() {
		return mJobList;
	}


	/** .
	 * (non Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base
	 * .JobResponseInterface#run()
	 */
	public void run() {
		String methodName = "run";
		LoggerHolder.getLogger().verbose(
				new LogMessage("start #run", methodName, CLASS_NAME));

		EventType CurrentRetyMode = EventType.NORMAL;
		int currentProgressNum = 0;

		// Registers a 0 percent progress entry for this URL before any I/O, without adding a
		// response detail or changing the phase.
		setResultDetail(CurrentRetyMode, currentProgressNum, true);

		try {

			// With no URL nothing is fetched and currentProgressNum stays 0, so the check after
			// the catch blocks aborts.
			if (null != mServerUrl) {
				StringBuffer jobListFullPath = new StringBuffer();
				jobListFullPath.append(this.mServerUrl);
				jobListFullPath.append(WebDAVFolderStructure.getJobSummaryPath());
				jobListFullPath.append("/");
				// A separator is added only before the file name, so mServerUrl and the summary
				// path must already fit together as given.
				jobListFullPath.append(JobFolderStructure.getJoblistXml());
				FileMgr.ReceptionFile file = FileMgr.getResource(new URL(jobListFullPath.toString()));

				//XMLをパースする
				XMLManagerForJobList xmlManager = new XMLManagerForJobList();
				JobList listModel = (JobList) xmlManager.read(file);

				//レスポンスにModelデータを保持させる。
				this.mJobList = listModel;

				//Stateの状態を変更する。
				this.mStatus = Status.COMPLETED;
				CurrentRetyMode = EventType.NORMAL;
				// 100 is the only value that marks success, and the check after the catch blocks
				// relies on it.
				currentProgressNum = 100;
				// A failed or skipped run records its ResponseDetail and phase -2 after the catch
				// blocks instead.
				setResultDetail(CurrentRetyMode, currentProgressNum, false);

			}

		} catch (MalformedURLException e) {
			// Each caught exception is only logged. Progress is still 0 at this point, so the task
			// ends in the abort branch below.
			LoggerHolder.getLogger().error(new LogMessage(
					"caught MalformedURLException", methodName, CLASS_NAME));
		} catch (CacheException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"caught CacheException", methodName, CLASS_NAME));
		} catch (ConnectException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"caught ConnectException", methodName, CLASS_NAME));
		} catch (ProtocolException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"caught ProtocolException", methodName, CLASS_NAME));
		} catch (SAXException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"caught SAXException", methodName, CLASS_NAME));
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"caught IOException", methodName, CLASS_NAME));
		} catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"caught ParserConfigurationException", methodName, CLASS_NAME));
		}

		// The progress entry is not updated here, so a failed run still shows the 0 percent
		// recorded at the start.
		if (100 != currentProgressNum) {
			// 正常終了してなければ中断状態にする。
			this.mStatus = Status.ABORTED;
			CurrentRetyMode = EventType.ABORTED;
			this.mResponseDetailList.add(new ResponseDetail(mServerUrl, CurrentRetyMode));
			mPhase = PHASE_FINISHED;
		}

		LoggerHolder.getLogger().verbose(
				new LogMessage("finish #run", methodName, CLASS_NAME));

	}

	/** 進捗・結果情報を設定する。
	 * Commanderがポーリング取得する為の値を設定する。 <br>
	 * @param CurrentRetyMode 処理結果
	 * @param currentProgressNum 現在の進捗状況
	 * @param isStart StartProgressの時true、処理結果の時false。*/
	private void setResultDetail(EventType CurrentRetyMode,
			int currentProgressNum, boolean isStart) {
		// Updates the percent of the first progress entry whose key equals mServerUrl, or appends
		// a new one, so repeated calls keep one entry per URL.
		boolean hasInserted = false;
		// 該当レコードがあれば、更新し。なければ追加する。
		for (ProgressDetail pDetail : this.mProgressDetailList) {
			if (pDetail.getTargetKey().equals(mServerUrl)) {
				pDetail.setPercent(currentProgressNum);
				hasInserted = true;
				break;
			}
		}
		if (!hasInserted) {
			ProgressDetail pDetail = new ProgressDetail(mServerUrl,
					currentProgressNum);
			this.mProgressDetailList.add(pDetail);
		}

		// Only the final call records a ResponseDetail and the finished phase; the start call
		// touches progress alone.
		if (!isStart) {
			ResponseDetail detailLog = new ResponseDetail(mServerUrl,
					CurrentRetyMode);
			this.mResponseDetailList.add(detailLog);
			// 終了処理中にする。
			mPhase = PHASE_FINISHED;
		}
	}
}
