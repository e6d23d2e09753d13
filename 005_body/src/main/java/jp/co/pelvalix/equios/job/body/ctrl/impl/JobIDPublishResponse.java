/*
 * Sends a ScrPublishJobID JMF command to the JCI endpoint and keeps the job ID that comes back.
 * setArgumentList must run first, because it fills the URL, sender and job fields that
 * makeCommandScrPublishJobIDJMFString reads. run then submits the command through the base class
 * and checks the return code; on zero it replaces mJobID with the ID parsed by getJobID(String).
 * Whatever the outcome, run's finally block appends a ResponseDetail keyed by mJobID and sets the
 * finished phase, and callers read the result through getJobID().
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrPublishJobId;
import jp.co.pelvalix.equios.form.jmfrw.part.OptionParam;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrPublishJobId;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail.EventType;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Job ID発行のレスポンスクラス。<br>
 */
public class JobIDPublishResponse extends AbstractJobResponse {

	/** クラス名。 */
	private static final String CLASS_NAME =
		"JobIDPublishResponse";

	/** JCIの接続定義名。 */
	private static final String ALIAS_JCI =
		"jci";

	/** 送信先URL。 */
	private String mSendURL = null;
	/** Job ID。 */
	private String mJobID = null;
	/** 送信元のID。 */
	private String mSenderID = null;
	/** 送信元のName。 */
	private String mSenderName = null;
	/** プロセス種別。 */
	private String mProcessType = null;


	/** (non Javadoc)
	 * @param argumentList 引数リスト
	 * @see jp.co.pelvalix.equios.job.body.ctrl.
	 * base.JobResponseInterface#setArgumentList(java.util.List)
	 */
	@Override
	public void setArgumentList(List argumentList) {
		// Entries 0 to 3 are required strings: URL, sender ID, process type and requested job ID.
		// A list shorter than four throws from List.get.
		this.mSendURL = (String)argumentList.get(0);
		this.mSenderID = (String)argumentList.get(1);
		this.mProcessType = (String)argumentList.get(2);
		this.mJobID = (String)argumentList.get(3);

		// The sender name is optional. When it is absent it stays null, and the command falls back
		// to the configured server sender name.
		if (5 <= argumentList.size()) {
			this.mSenderName = (String)argumentList.get(4);
		}
	}

	/**
	 *  (non Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface#run()
	 */
	public void run() {
		EventType CurrentRetyMode = EventType.NORMAL;

		try {

			//ScrPublishJobIDコマンドの送信
			String responseJMF = super.submitJMF(makeCommandScrPublishJobIDJMFString(),
												mSendURL
												+ ALIAS_JCI);

				//レスポンス文言からのwarningの有無を判断
				int warningCheckResult = super.getReturnCodeFromResponseJMF(responseJMF);

				// Only a return code of 0 counts as success. Any other code, warnings included, is
				// turned into an exception so the catch below aborts the task.
				if ( warningCheckResult==0 ) {

					// The parsed ID replaces the requested one, and it becomes null if the
					// response is empty or cannot be imported.
					mJobID = getJobID(responseJMF);

				} else {
					//warningの時はエラーを発生させ処理を中断させる
					LoggerHolder.getLogger().error(new LogMessage(
							"JobID Publish failed"
							, "run()", CLASS_NAME));
					throw new Exception();
				}


		} catch (Exception e) {
			// The return does not skip finally. The ABORTED event is still recorded there with the
			// job ID as it stood when the failure happened.
			CurrentRetyMode = EventType.ABORTED;
			mStatus = Status.ABORTED;
			return;

		} finally {
			/* タスクの状態を設定 */
			if (mStatus == Status.RUNNING) {
				// Only a task still RUNNING is moved to COMPLETED, so the ABORTED status set in
				// catch is kept.
				mStatus = Status.COMPLETED;
			}

			ResponseDetail detailLog = new ResponseDetail(mJobID,
					CurrentRetyMode);
			mResponseDetailList.add(detailLog);
			// 終了処理中にする。
			mPhase = PHASE_FINISHED;
		}
	}

	/**
	 * Job IDを発行するためのScrPublishJobIDコマンドを組み立てる。<br>
	 * @return Job ID発行コマンドの文字列
	 */
	private String makeCommandScrPublishJobIDJMFString() {

		//オプションパラメータ
		OptionParam processtypeparam = new OptionParam();		//ProcessType
		processtypeparam.setName("ProcessType");
		processtypeparam.setValue(mProcessType);

		//新しいJob ID
		OptionParam jobidparam = new OptionParam();				//NewJobID
		jobidparam.setName("NewJobID");
		jobidparam.setValue(mJobID);

		//ScrPublishJobIDコマンド
		CommandScrPublishJobId command = new CommandScrPublishJobId();
		command.setProcessTypeOptionParam(processtypeparam);
		command.setNewJobIDOptionParam(jobidparam);

		//JMFRootの組み立て
		JMFRoot root = new JMFRoot();
		root.addMessageList(command);
		root.setSenderID(mSenderID);
		if (null != mSenderName) {
			root.setScrSenderName(mSenderName);
		} else {
			root.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
		}

		return root.exportJMFString();
	}


	/**
	 * 発行されたJob IDを返す。<br>
	 * @param strJMFString JMF文字列
	 * @return	発行されたJob ID
	 */
	private String getJobID( final String strJMFString ) {
		if(null == strJMFString || "".equals(strJMFString)) return null;

		//JMFRootを生成
		JMFRoot jmfRoot = new JMFRoot();
		if ( jmfRoot.importJMFString( strJMFString ) == true ) {
			// レスポンスが正しく返ってきたときの処理。
			List list = jmfRoot.getMessageList();
			// The first message is taken to be a ResponseScrPublishJobId. An empty list or another
			// type throws, and run's catch turns that into an abort.
			ResponseScrPublishJobId response =
				(ResponseScrPublishJobId)list.get(0);
			return response.getJobID();
		} else {
			return null;
		}
	}

	/**
	 * IDを返す。<br>
	 * @return Job IDを返す。
	 */
	public String getJobID() {
		return mJobID;
	}
}
