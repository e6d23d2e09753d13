/*
 * Runs one QueueEntry status synchronisation request against the server and records the outcome in
 * the inherited progress, phase, status and detail fields. setArgumentList must be called first;
 * run then builds a SCR JMF command from the stored values, submits it to the server's JCI path
 * and parses the reply. Only a reply of the expected type with return code 0 gives COMPLETED and a
 * NORMAL detail carrying the returned QueueEntry IDs; anything else gives ABORTED.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.part.QueueEntryDef;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrSynchronizeQueueEntryStatus;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrSynchronizeQueueEntryStatus;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;

/**
 * QueueEntryのステータス同期処理の応答部クラスです。
 */
public class SynchronizeQueueEntryStatusResponse extends AbstractJobResponse {
	
	/** このクラスの名前 */
	private static final String CLASS_NAME = SynchronizeQueueEntryStatusResponse.class.getSimpleName();
	
	/** サーバURL */
	private String mServerUrl;
	
	/** リクエスト送信元IPアドレス */
	private String mSenderIP;
	
	/** ジョブ名 */
	private String mJobName;
	
	/** オペレータ名 */
	private String mOperatorName;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setArgumentList(List inParamList){
		// Arguments are positional and unchecked: the list needs at least four String elements in
		// the order server URL, sender IP, job name, operator name, or get throws
		// IndexOutOfBoundsException and a non-String element throws ClassCastException.
		mServerUrl = (String)inParamList.get(0);
		mSenderIP = (String)inParamList.get(1);
		mJobName = (String)inParamList.get(2);
		mOperatorName = (String)inParamList.get(3);
	}
	/**
	 * {@inheritDoc}
	 */
	public void run() {
		//応答詳細データ(進捗)
		ProgressDetail detPro = new ProgressDetail(CLASS_NAME);
		mProgressDetailList.add(detPro);

		//QueueEntry一覧
		List<String> queueEntryList = null;
		
		//QueueEntryのステータス同期を実行する(SCR JMF)
		String scrJmfReq = makeCommandScrSynchronizeQueueEntryStatusJmfString();
		detPro.setPercent(10);
		// The target is mServerUrl concatenated with the JCI path, with no separator added here.
		String scrJmfRet = submitJMF(scrJmfReq , mServerUrl + WebDAVFolderStructure.getJciPath());
		Response scrJmfResponse = getResponseJMF(scrJmfRet);
		detPro.setPercent(90);
		
		// Starts at -1 so that a null reply, or a reply of any other type, counts as failure
		// without a return code being read.
		int retCode = -1;
		if(null != scrJmfResponse && scrJmfResponse instanceof ResponseScrSynchronizeQueueEntryStatus){
			retCode = scrJmfResponse.getReturnCode();
		}
		
		//応答コードがOKの場合QueueEntry一覧を取得する
		if(0 == retCode){
			// Only reached when the reply was already checked to be
			// ResponseScrSynchronizeQueueEntryStatus, so the cast inside getQueueEntryIDList
			// holds.
			queueEntryList = getQueueEntryIDList(scrJmfResponse);
		}
		//操作履歴を記録する
		writeOpelog();
		//応答詳細データ(進捗)を更新する。
		detPro.setPercent(100);

		//フェーズ設定
		mPhase = PHASE_FINISHED;
		
		// The operation log entry above is written for both success and failure; from here the
		// status and result detail depend on retCode alone.
		ResponseDetail resDetail = null;
		if(0 == retCode){
			//応答状態を完了に設定
			mStatus = JobResponseInterface.Status.COMPLETED;
			//応答詳細データ(結果)を作成する。
			//ExtensionListにQueueEntry一覧を設定する。
			resDetail = new ResponseDetail(CLASS_NAME , ResponseDetail.EventType.NORMAL);
			// The list is empty if the reply held no entries.
			resDetail.setExtensionList(queueEntryList);
		}else{
			//応答状態を中断に設定
			mStatus = JobResponseInterface.Status.ABORTED;
			//応答詳細データ(結果)を作成する。
			resDetail = new ResponseDetail(CLASS_NAME , ResponseDetail.EventType.ABORTED);
		}
		mResponseDetailList.add(resDetail);
		return;
	}
	/**
	 * QueueEntryのステータス同期処理リクエストSCRのJMFを作成して、XMLの文字列を取得します。
	 * @return JMF文字列
	 */
	private String makeCommandScrSynchronizeQueueEntryStatusJmfString(){
		
		//SCR JMF作成
		ScrJobOperationParams scrJobOperationParams = new ScrJobOperationParams();
		// Job and operator names go into the command params; the sender IP becomes the JMF sender
		// ID.
		scrJobOperationParams.setJobName(mJobName);
		scrJobOperationParams.setOperatorName(mOperatorName);
		
		CommandScrSynchronizeQueueEntryStatus scrCommand = new CommandScrSynchronizeQueueEntryStatus();
		scrCommand.setScrJobOperationParams(scrJobOperationParams);
		
		JMFRoot jmfRoot = new JMFRoot();
		jmfRoot.setSenderID(mSenderIP);
		jmfRoot.addMessageList(scrCommand);
		
		// Serialises the root and its single command into the XML text that run passes to
		// submitJMF.
		String jmfString = jmfRoot.exportJMFString();
		return jmfString;
	}
	/**
	 * QueueEntryのステータス同期処理結果応答のJMFからQueueEntryの一覧を取得します。
	 * @param inResponse QueueEntryのステータス同期処理結果応答のJMF
	 * @return QueueEntry一覧
	 */
	private List<String> getQueueEntryIDList(Response inResponse){

		// Keeps reply order and one ID per QueueEntryDef, duplicates included.
		List<String> queueEntryIDList = new ArrayList<String>();
		//QueueEntryからQueueEntryIDを取り出してリストに格納する
		for(QueueEntryDef queueEntryDef : ((ResponseScrSynchronizeQueueEntryStatus)inResponse).getQueueEntryDef()){
			queueEntryIDList.add(queueEntryDef.getQueueEntryID());
		}
		
		return queueEntryIDList;
	}
	/**
	 * 操作履歴を記録します。
	 */
	private void writeOpelog(){
		GatekeeperClientAccessor gkca = new GatekeeperClientAccessor();
		// Records a job-category entry with the job name in two fields, a fixed message key and
		// text, the operator, the sender IP and the DB path under the server URL.
		gkca.writeOperationLog(
				OperationLogConstant.OPERATION_CATEGORY_JOB, 
				mJobName, mJobName, 
				"eqlog.Job.Unlock", 
				null, "Release Lock", mOperatorName,
				mSenderIP,
				mServerUrl + WebDAVFolderStructure.getDbPath());
	}
}
