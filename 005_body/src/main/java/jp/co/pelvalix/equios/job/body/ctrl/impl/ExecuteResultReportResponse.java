/*
 * Sends a result-report command as JMF to the server's jci endpoint and records the outcome.
 * setArgumentList must run before run. run sends the job name, process type and output type, then
 * checks the return code. When the code is 0 and the output type is "1", it reads the output
 * location from the reply. The finally block promotes RUNNING to COMPLETED and always sets the
 * phase to finished. A response detail is added only for a completed run with output type "1".
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrResultReport;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrResultReportParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrResultReport;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;

/**
 * ExecuteResultReportのResponseクラス。
 *
 */
public class ExecuteResultReportResponse extends AbstractJobResponse {
	/**	JCI URLのExtension */
	private final static String ALIAS_JCI = "jci";

	/** 送信先 */
	private String mServerURL;
	/** ジョブ名 */
	private String mJobName;
	/** 送信元 */
	private String mSenderID;
	/** 処理方法 */
	private String mProcessType;
	/** 出力ファイル形式 */
	private String mOutputType;
	/** 送信元分散CE */
	private String mSenderName = null;

	@Override
	public void setArgumentList(List aArgs) {
		// At least five arguments are needed because indexes 1 to 4 are read unconditionally; a
		// sixth sets the sender name.
		if ((null == aArgs ? 0 : aArgs.size()) == 0) {
			throw new IllegalArgumentException("short arguments");
		}
		// サーバーURLにExtansionをつけ足す
		mServerURL = (String) aArgs.get(0) + ALIAS_JCI;
		mJobName = (String) aArgs.get(1);
		mSenderID = (String) aArgs.get(2);
		mProcessType = (String) aArgs.get(3);
		mOutputType = (String) aArgs.get(4);
		if (6 <= aArgs.size()) {
			mSenderName = (String) aArgs.get(5);
		}
	}

	public void run() {
		ResponseDetail.EventType eventType = ResponseDetail.EventType.NORMAL;
		String outputPath = null;

		try {
			String jmfString = makeCommandScrResultReportJMFString();
			String responseJMFString = submitJMF(jmfString, mServerURL);
			int returnCode = getReturnCodeFromResponseJMF(responseJMFString);

			if (returnCode != 0) {
				mStatus = JobResponseInterface.Status.ABORTED;
			}
			// 正常終了済み
			if (returnCode == 0
				&& mOutputType.equals("1")) {
				outputPath = getOutputDirectory(responseJMFString);
			}
		} catch (Exception e) {
			// 実績報告で異常が発生しても例外は投げない
			mStatus = JobResponseInterface.Status.ABORTED;
			eventType = ResponseDetail.EventType.ABORTED;
		} finally {
			if (JobResponseInterface.Status.RUNNING.equals(mStatus)) {
				mStatus = JobResponseInterface.Status.COMPLETED;
			}

			// ResponseDetail初期化
			ResponseDetail rd = new ResponseDetail(mJobName, eventType);
			// A completed run with any other output type adds no response detail, the same as an
			// aborted one.
			if (mStatus.equals(JobResponseInterface.Status.COMPLETED)
				&& mOutputType.equals("1")) {
				List extensionList = new ArrayList();
				extensionList.add(outputPath);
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
	private String makeCommandScrResultReportJMFString() {
		// All three parameters come straight from the arguments; no validation is done here.
		ScrResultReportParams params = new ScrResultReportParams();
		params.setJobName(mJobName);
		params.setProcessType(mProcessType);
		params.setOutputType(mOutputType);

		CommandScrResultReport command = new CommandScrResultReport();
		command.setScrResultReportParams(params);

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

	/**
	 *
	 * 取得したJMFから出力先を取り出す
	 * @param jmfString JMF文字列
	 * @return 戻り値
	 */
	private String getOutputDirectory(String jmfString) {
		String response = null;
		if (null != jmfString && !"".equals(jmfString)) {
			JMFRoot jmf = new JMFRoot();
			if (jmf.importJMFString(jmfString)) {
				// The first message is cast to ResponseScrResultReport; a different type throws,
				// which run catches as an abort.
				ResponseScrResultReport msg = (ResponseScrResultReport) jmf.getMessageList().get(0);
				response = msg.getOutput();
			}
		}
		return response;
	}
}
