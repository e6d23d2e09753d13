/*
 * Releases gatekeeper locks on a list of URLs with one Unlock request. setArgumentList supplies
 * the server URL, job name, sender identity and the URL list. run() sends the request and, in
 * every outcome, records one ResponseDetail for the job name and marks the phase finished. Any
 * exception sets both the status and the event to ABORTED; otherwise a status still RUNNING
 * becomes COMPLETED.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.net.URL;
import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class JobUnlockResponse extends AbstractJobResponse {

	/** クラス名 */
	private static final String CLASS_NAME = "JobUnlockResponse";

	private String mSendURL = null;

	/** ジョブ名称 */
	private String mJobName = null;

	/** 送信者識別子 */
	private String mSenderID = null;

	/** 送信者IPアドレス */
	private String mSenderIP = null;

	/** 排他解除URL一覧 */
	private List mUnlockList = null;

	/**
	 * 引数リストを設定します。
	 * @param list 引数リスト
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface#setArgumentList(List)
	 */
	public void setArgumentList(List list) {
		mSendURL = (String) list.get(0);
		mJobName = (String) list.get(1);
		mSenderID = (String) list.get(2);
		mSenderIP = (String) list.get(3);
		// Element 4 must be a List of java.net.URL objects, or null.
		mUnlockList = (List) list.get(4);
	}

	/**
	 * 応答処理を行います。<br>
	 * 排他解除URL一覧の排他解除を行います<br>
	 *
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		ResponseDetail.EventType event = ResponseDetail.EventType.NORMAL;

		try {
			// 排他解除
			executeUnlock();
		} catch (Exception e) {
			event = ResponseDetail.EventType.ABORTED;
			mStatus = JobResponseInterface.Status.ABORTED;
			LoggerHolder.getLogger().warning(
					new LogMessage("job unlock failed : " + e, "run()", CLASS_NAME));
			LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(), "run()", CLASS_NAME));
			return;
		} finally {
			if (mStatus == JobResponseInterface.Status.RUNNING) {
				mStatus = JobResponseInterface.Status.COMPLETED;
			}
			mResponseDetailList.add(new ResponseDetail(mJobName, event));
			// 処理終了
			mPhase = PHASE_FINISHED;
		}
	}

	/**
	 * 排他解除URLの排他解除を要求します。<br>
	 *
	 * @throws Exception 処理エラー
	 */
	private void executeUnlock() throws Exception {
		// A null list sends nothing and the run completes normally, as does an empty list further
		// down.
		if (mUnlockList == null) {
			return;
		}

		int size = mUnlockList.size();
		String[] paths = new String[size];
		for (int i = 0; i < size; i++) {
			// An element that is not a URL throws ClassCastException, which aborts the run.
			paths[i] = ((URL) mUnlockList.get(i)).toString();
		}

		if (paths.length > 0) {
			gatekeeperAccess(mSendURL, new RequestData(mSenderID, mSenderIP,
					"Unlock", paths, null, "process", null, null, null, null));
		}
	}
}
