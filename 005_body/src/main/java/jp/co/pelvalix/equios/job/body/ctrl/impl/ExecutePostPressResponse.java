/*
 * Sends a post-press command as JMF to the server's jci endpoint and records the outcome.
 * setArgumentList must run before run. run builds the command from the job name and an optional
 * output path, submits it and reads the return code. A nonzero code aborts the job, and a zero
 * code extracts the output location from the reply. The finally block promotes RUNNING to
 * COMPLETED, adds a response detail only on completion, and always sets the phase to finished.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrPostPress;
import jp.co.pelvalix.equios.form.jmfrw.part.OptionParam;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrPostPress;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;

/**
 * Job Body ExecutePostPressのResponseクラス。
 *
 * EquiOSJobBody
 */
public class ExecutePostPressResponse extends AbstractJobResponse {
	/**	JCI URLのExtension */
	private final static String ALIAS_JCI = "jci";

	/** 送信先 */
	private String mServerURL;
	/** ジョブ名 */
	private String mJobName;
	/** 送信元 */
	private String mSenderID;
	/** 送信元分散CE */
	private String mSenderName = null;
	/** 折に関するパラメータ */
	private String isCutting = "false";
	private String isFolding = "false";
	/** カッティングタイプ */
	private String strCuttingType = null;
	/** アウトプットPath */
	private String mOutputPath = null;
	/** リターンコード */
	private int mReturnCode = -1;

	@Override
	public void setArgumentList(List aArgs) {
		// Only a null or empty list is rejected, yet indexes 1 and 2 are always read, so at least
		// three arguments are needed.
		if ((null == aArgs ? 0 : aArgs.size()) == 0) {
			throw new IllegalArgumentException("short arguments");
		}
		// サーバーURLにExtansionをつけ足す
		mServerURL = (String) aArgs.get(0) + ALIAS_JCI;
		mJobName = (String) aArgs.get(1);
		mSenderID = (String) aArgs.get(2);

		// A size of 4 adds the sender name, and 5 adds the sender name and output path. Any other
		// size leaves both at their defaults.
		if (4 <= aArgs.size()) {
			if (4 == aArgs.size()) {
				mSenderName = (String) aArgs.get(3);
			} else if (5 == aArgs.size()) {
				mSenderName = (String) aArgs.get(3);
				mOutputPath = (String) aArgs.get(4);
			}
		}
	}

	public void run() {
		ResponseDetail.EventType eventType = ResponseDetail.EventType.NORMAL;
		String outputPath = null;

		try {
			String jmfString = makeCommandScrPostPressJMFString();
			String responseJMFString = submitJMF(jmfString, mServerURL);
			// mReturnCode stays -1 if an exception occurs before a reply is parsed; getReturnCode
			// exposes the value.
			mReturnCode = getReturnCodeFromResponseJMF(responseJMFString);

			if (mReturnCode != 0) {
				mStatus = JobResponseInterface.Status.ABORTED;
			} else {
				outputPath = getOutputDirectory(responseJMFString);
			}
		} catch (Exception e) {
			// 後処理で異常が発生しても例外は投げない
			mStatus = JobResponseInterface.Status.ABORTED;
			eventType = ResponseDetail.EventType.ABORTED;
		} finally {
			// Only RUNNING is promoted, so an ABORTED status set above survives.
			if (JobResponseInterface.Status.RUNNING.equals(mStatus)) {
				mStatus = JobResponseInterface.Status.COMPLETED;
			}

			// ResponseDetail初期化
			ResponseDetail rd = new ResponseDetail(mJobName, eventType);
			// Aborted runs add no response detail at all. On completion the output path may still
			// be null if the reply could not be imported.
			if (mStatus.equals(JobResponseInterface.Status.COMPLETED)) {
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
	private String makeCommandScrPostPressJMFString() {
		OptionParam jobNameParam = new OptionParam();
		jobNameParam.setName("JobName");
		jobNameParam.setValue(mJobName);

		CommandScrPostPress command = new CommandScrPostPress();
		ArrayList paramList = new ArrayList();
		paramList.add(jobNameParam);

		// The OutputPath parameter is sent only for a non-empty path, so the server applies its
		// own default otherwise.
		if (mOutputPath != null && mOutputPath.length() > 0) {
			OptionParam outputParam = new OptionParam();
			outputParam.setName("OutputPath");
			outputParam.setValue(mOutputPath);
			paramList.add(outputParam);
		}

		command.setOptionParams(paramList);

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
				// The first message is cast to ResponseScrPostPress; any other type throws, which
				// run catches as an abort.
				ResponseScrPostPress msg = (ResponseScrPostPress) jmf.getMessageList().get(0);
				response = msg.getOutput();
			}
		}
		return response;
	}

	public int getReturnCode() {
		return mReturnCode;
	}

	/**
	 * 後処理の出力パスを返します。
	 * @return 出力パス
	 */
	public String getOuputPath() {
		// Returns the output path given in the arguments, not the location reported back by the
		// server.
		return mOutputPath;
	}
}
