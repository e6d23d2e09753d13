/*
 * Asks the server's jci endpoint, through a JMF command, to execute a JMF command again for a job.
 * The command is identified by its command, command type and JMF response ID. setArgumentList must
 * run before run. run submits the command and aborts the job on a nonzero return code or any
 * exception. The finally block promotes RUNNING to COMPLETED and always sets the phase to
 * finished.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRetryJmfExecute;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRetryJmfExecuteParams;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;

/**
 * ExecuteRetryJmfExecuteのResponseクラス。
 *
 */
public class ExecuteRetryJmfExecuteResponse extends AbstractJobResponse {
	private final static String ALIAS_JCI = "jci";

	/** サーバーURL */
	private String mServerURL;

	/** ジョブ名 */
	private String mJobName;
	/** コマンド */
	private String mCommand;
	/** コマンド種別 */
	private String mCommandType;
	/** JMFResponseID */
	private String mJmfResponseID;
	/** JMF送信元ID */
	private String mSenderID;
	/** 送信元名 */
	private String mSenderName = null;

	@Override
	public void setArgumentList(List aArgs) {
		// At least six arguments are needed because indexes 1 to 5 are read unconditionally; a
		// seventh sets the sender name.
		if ((null == aArgs ? 0 : aArgs.size()) == 0) {
			throw new IllegalArgumentException("short arguments");
		}
		// "jci" is appended directly to the first argument with no separator added.
		mServerURL = (String) aArgs.get(0) + ALIAS_JCI;
		mJobName = (String) aArgs.get(1);
		mCommand = (String) aArgs.get(2);
		mCommandType = (String) aArgs.get(3);
		mJmfResponseID = (String) aArgs.get(4);
		mSenderID = (String) aArgs.get(5);
		if (7 <= aArgs.size()) {
			mSenderName = (String) aArgs.get(6);
		}
	}

	public void run() {
		ResponseDetail.EventType eventType = ResponseDetail.EventType.NORMAL;
		try {
			String jmfString = makeJmfCommandString();
			String responseJmfString = submitJMF(jmfString, mServerURL);
			int returnCode = getReturnCodeFromResponseJMF(responseJmfString);

			if (returnCode != 0) {
				mStatus = JobResponseInterface.Status.ABORTED;
			}
		} catch (Exception e) {
			mStatus = JobResponseInterface.Status.ABORTED;
			eventType = ResponseDetail.EventType.ABORTED;
		} finally {
			// Only RUNNING is promoted, so an ABORTED status set above survives.
			if (JobResponseInterface.Status.RUNNING.equals(mStatus)) {
				mStatus = JobResponseInterface.Status.COMPLETED;
			}

			// ResponseDetail初期化
			ResponseDetail rd = new ResponseDetail(mJobName, eventType);
			// A completed run reports an empty extension list because the reply carries nothing to
			// return. Aborted runs add no detail at all.
			if (mStatus.equals(JobResponseInterface.Status.COMPLETED)) {
				List extensionList = new ArrayList();
				rd.setExtensionList(extensionList);
				mResponseDetailList.add(rd);
			}

			// フェーズを-2へ変更
			mPhase = PHASE_FINISHED;
		}
	}

	/**
	 * JMF文字列を作成
	 *
	 * @return JMF文字列
	 */
	private String makeJmfCommandString() {
		// The four values identify the JMF command to retry and are copied unchanged from the
		// arguments.
		ScrRetryJmfExecuteParams params = new ScrRetryJmfExecuteParams();
		params.setJobName(mJobName);
		params.setCommand(mCommand);
		params.setCommandType(mCommandType);
		params.setJmfResponseID(mJmfResponseID);

		CommandScrRetryJmfExecute command = new CommandScrRetryJmfExecute();
		command.setScrRetryJmfExecuteParams(params);

		JMFRoot jmf = new JMFRoot();
		jmf.addMessageList(command);
		jmf.setSenderID(mSenderID);
		// Without a sender name from the arguments, the configured server JMF sender name is used.
		if (mSenderName != null) {
			jmf.setScrSenderName(mSenderName);
		} else {
			jmf.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
		}
		return jmf.exportJMFString();
	}
}
