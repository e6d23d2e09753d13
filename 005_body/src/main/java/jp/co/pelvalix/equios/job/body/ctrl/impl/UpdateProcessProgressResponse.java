/*
 * Sends one process progress update for a job section to the server as a SCR JMF command and maps
 * the reply onto the job status. setArgumentList must run first; it fills the fields that
 * makeCommandScrCopyJobJMFString reads to build the command. run then submits that command to the
 * JCI URL and sets mStatus from the reply. Every path through run ends with the phase set to
 * finished.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrUpdateProcessProgress;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrProcessProgressParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrProcessResource;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrUpdateProcessProgress;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;

/**
 * 工程進捗更新処理（工程進捗更新）応答部クラスです。
 *
 */
public class UpdateProcessProgressResponse extends AbstractJobResponse {

	/** 工程名 */
	private String mProcessName;

	private String mJobName;

	private String mSectionName;

	private String mProcessStatus;

	/**
	 * The four arrays are parallel: element i of each describes one resource entry, and the length
	 * of mResourceId decides how many entries are built.
	 */
	private String[] mSignatureName;

	private String[] mSheetName;

	private String[] mSide;

	private String[] mResourceId;

	private String mSenderID;

	private String mSenderName;

	private String mServerURL;

	/**　このクラス名　*/
	private static final String CLASS_NAME = "UpdateJobStatusResponse";

	/** alias：JCI　*/
	private static final String ALIAS_JCI = "jci";

	/**
	 * コンストラクタです。
	 */
	public UpdateProcessProgressResponse() {
		// Null means no sender name was passed, so the JMF falls back to the configured server
		// sender name.
		mSenderName = null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setArgumentList(List inParamList) {
		// A null list counts as size 0, so fewer than ten arguments, or none, throw
		// IllegalArgumentException before any field changes.
		if (10 > (null == inParamList ? 0 : inParamList.size())) {
			throw new IllegalArgumentException("short arguments");
		}
		// "jci" is appended with no separator, so an argument of "srv/" yields "srv/jci".
		mServerURL = (String) inParamList.get(0) + ALIAS_JCI;
		mProcessName = (String) inParamList.get(1);
		mJobName = (String) inParamList.get(2);
		mSectionName = (String) inParamList.get(3);
		mProcessStatus = (String) inParamList.get(4);
		mSignatureName = (String[]) inParamList.get(5);
		mSheetName = (String[]) inParamList.get(6);
		mSide = (String[]) inParamList.get(7);
		mResourceId = (String[]) inParamList.get(8);
		mSenderID = (String) inParamList.get(9);
		// The eleventh argument, the sender name, is optional.
		if (11 <= inParamList.size()) {
			mSenderName = (String) inParamList.get(10);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void run() {
		ResponseDetail.EventType eventType = ResponseDetail.EventType.NORMAL;
		String commandString = new String();

		try {
			// JMF送信
			commandString = this.makeCommandScrCopyJobJMFString();
			String resString = this.submitJMF(commandString, mServerURL);
			ResponseScrUpdateProcessProgress nRes = (ResponseScrUpdateProcessProgress) this.getResponseJMF(resString);
			// A null reply aborts. Otherwise return code 2 cancels, 1 aborts, and any other code
			// leaves mStatus as it was.
			if (nRes == null) {
				mStatus = JobResponseInterface.Status.ABORTED;
				eventType = ResponseDetail.EventType.ABORTED;
			} else {
				int returnCode = nRes.getReturnCode();
				if (returnCode == 2) {
					mStatus = JobResponseInterface.Status.CANCELED;
					eventType = ResponseDetail.EventType.CANCELED;
				}
				if (returnCode == 1) {
					mStatus = JobResponseInterface.Status.ABORTED;
					eventType = ResponseDetail.EventType.ABORTED;
				}
			}
		}
		catch (Exception ex) {
			// Any exception from building, sending or parsing also aborts, including a
			// ClassCastException when the reply is another response type.
			mStatus = JobResponseInterface.Status.ABORTED;
			eventType = ResponseDetail.EventType.ABORTED;
		}
		mPhase = PHASE_FINISHED;
	}

	/**
	 * ScrUpdateProcessProgress_JMFを作成します。
	 * @return ScrUpdateProcessProgress_JMFを表す文字列
	 */
	private String makeCommandScrCopyJobJMFString() {
		ScrProcessProgressParams processParam = new ScrProcessProgressParams();
		processParam.setProcessName(mProcessName);
		processParam.setJobName(mJobName);
		processParam.setSectionName(mSectionName);
		processParam.setStatus(mProcessStatus);
		// Null mResourceId sends no resources. Otherwise the signature, sheet and side arrays must
		// be at least as long, or the index error is caught in run and the job aborts.
		if (null != mResourceId) {
			for (int i = 0; i < mResourceId.length; i++) {
				ScrProcessResource proResource = new ScrProcessResource();
				proResource.setSignatureName(mSignatureName[i]);
				proResource.setSheetName(mSheetName[i]);
				proResource.setSide(mSide[i]);
				proResource.setResourceID(mResourceId[i]);
				processParam.addScrProcessResource(proResource);
			}
		}

		CommandScrUpdateProcessProgress comUpStJob = new CommandScrUpdateProcessProgress();
		comUpStJob.setScrProcessProgressParams(processParam);

		JMFRoot nRoot = new JMFRoot();
		nRoot.addMessageList(comUpStJob);
		nRoot.setSenderID(mSenderID);
		if (null != mSenderName) {
			nRoot.setScrSenderName(mSenderName);
		} else {
			nRoot.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
		}
		String jmfString = nRoot.exportJMFString();
		return jmfString;
	}
}
