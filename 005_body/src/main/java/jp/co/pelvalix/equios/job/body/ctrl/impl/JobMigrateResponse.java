/*
 * Restores a legacy job by sending a ScrRestoreLegacyJob JMF command built from connection
 * settings and a BackupRestoreJobModel. setArgumentList must be called before run, because
 * makeCommandScrRestoreLagecyJobJMFString reads the model and the trimmed string fields. run calls
 * executeRestore, which submits the command to the URL plus the JCI alias, parses the reply and
 * stores its return code and ScrJobProcessResult. run then sets the status to COMPLETED or
 * ABORTED. Callers read getReturnCode and getJobProcessResult afterwards, and run itself records
 * no progress, response detail or phase.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRestoreLegacyJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrHFParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrImpositionParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRestoreJobParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRestoreLegacyJobParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRestoreLegacyJob;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.BackupRestoreJobModel;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブ移行のレスポンスオブジェクトクラス。<br>
 * <br>
 *
 */
public class JobMigrateResponse extends AbstractJobResponse {

	/** JCIの接続定義名。	 */
	private static final String ALIAS_JCI =
		"jci";

	/** クラス名。	 */
	private static final String CLASS_NAME =
		"JobMigrateResponse";

	/**送信先URL*/
	String mSenderUrl = "";
	/**送信元のID*/
	String mSenderID = "";
	/** JMF送信時にJobIDを指定するか否かのメソッド */
	String mTicketImportMethod = "";
	/** TicketImportMethodに１が選択された場合に選択されるJobTemplate */
	String mJobTemplate = "";

	/** 復元のためのデータ */
	BackupRestoreJobModel mModels = null;
	/** 復元元のＪＭＦバージョン */
	String mCreateSystem = "";

	/**　RestoreLegacyJobコマンドレスポンスのSuccess判定時のリターン値 */
	int returnCode = -1;

	/** リストアの詳細エラーログ(ResponseScrRestoreLegacyJob応答時のみ有効) */
	ScrJobProcessResult jobProcessResult = null;

	/** (non Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.ctrl.
	 * base.JobResponseInterface#run()
	 */
	public void run() {

		// Success needs a parsed reply with return code 0; only the status reflects the outcome
		// here.
		if (executeRestore()) {
			this.mStatus = Status.COMPLETED;
		} else {
			this.mStatus = Status.ABORTED;
		}
	}

	/**
	 * パラメータを設定する。<br>
	 * <br>
	 * @param argumentList パラメータリスト
	 */
	@Override
	public void setArgumentList(final List argumentList) {

		// 値を取得する。
		List connectparam = (List) argumentList.get(0);
		// Element 0 is a nested list of four strings: sender URL, sender ID, ticket import method
		// and job template. Element 1 is the model, and missing elements or wrong types throw
		// here.
		this.mSenderUrl = (String) connectparam.get(0);
		this.mSenderID = (String) connectparam.get(1);
		this.mTicketImportMethod = (String) connectparam.get(2);
		this.mJobTemplate = (String) connectparam.get(3);
		this.mModels = (BackupRestoreJobModel) argumentList.get(1);
	}

	/**
	 * ジョブ再投入を行う。<br>
	 * <br>
	 * @return 再投入が成功したか
	 */
	private boolean executeRestore() {

		LoggerHolder.getLogger().verbose(
				new LogMessage("Start.", "executeRestore()", CLASS_NAME));

		boolean isSuccess = true;

		// 送信先URLの作成
		String url = this.mSenderUrl + ALIAS_JCI;

		// 送信処理
		String response = super.submitJMF(
				makeCommandScrRestoreLagecyJobJMFString(), url);

		// With no reply, the error reason is set to -1 and the result is already false. Nothing
		// later sets it back to true, though the null reply is still passed to getResponseJMF
		// below.
		if (response == null) {
			this.jobProcessResult = new ScrJobProcessResult();
			this.jobProcessResult.setErrorReasonID("-1");
			isSuccess = false;
		}

		// コマンド実行結果を判定する
		ResponseScrRestoreLegacyJob resp = (ResponseScrRestoreLegacyJob) getResponseJMF(response);

		// When a reply parses, its return code and process result overwrite the fields, replacing
		// any -1 reason set above. When none parses, returnCode keeps its previous value, which is
		// -1 on a fresh object.
		if (resp != null) {
			this.returnCode = resp.getReturnCode();

			// Any nonzero return code fails the restore, and the code is kept for getReturnCode
			// either way.
			if (this.returnCode != 0) {
				isSuccess = false;
			}

			this.jobProcessResult = resp.getScrJobProcessResult();
		} else {
			isSuccess = false;
		}

		LoggerHolder.getLogger().verbose(
				new LogMessage("End.", "executeRestore()", CLASS_NAME));

		return isSuccess;
	}

	/**
	 * ジョブ再投入コマンドのJMF文字列作成を行う。<br>
	 * <br>
	 * @return JMF文字列
	 */
	private String makeCommandScrRestoreLagecyJobJMFString() {

		// ジョブ再投入コマンドオブジェクトを構築する。
		// //////////////////////////////////////////////////
		// Messageのオブジェクトをセットする
		CommandScrRestoreLegacyJob cmd = new CommandScrRestoreLegacyJob();

		// The string fields are trimmed, so a null stored by setArgumentList would throw here.
		// mModels must also be set, or its getters throw further down.
		cmd.setID(mSenderID.trim());

		// The sender URL also serves as the sender IP value of the command.
		cmd.setScrSenderIP(mSenderUrl.trim());

		// The message type is the scr namespace prefix joined to RestoreLegacyJob with a colon.
		cmd.setType(JMFUtility.getScrNamespacePrefix()
				+ ':' + "RestoreLegacyJob");

		// ScrRestoreJobParamオブジェクトをセットする。
		ScrRestoreJobParams scrRestoreJobParams = new ScrRestoreJobParams();

		// ScrRestoreJobParams.setJobName(String)
		scrRestoreJobParams.setJobName(this.mModels.getJobName());
		// ScrRestoreJobParams.setRestoreJobName(String)
		scrRestoreJobParams.setRestoreJobName(this.mModels.getRestoreJobName());

		// ScrRestoreJobParams.setRestoreJobID(String)
		scrRestoreJobParams.setRestoreJobID(this.mModels.getRestoreJobID());

		// ScrRestoreJobParams.setJobRoot(String)
		scrRestoreJobParams.setJobRoot(this.mModels.getJobRoot());

		// RestoreJobFolderPath：バックアップファイルの格納フォルダ
		scrRestoreJobParams.setRestoreJobFolderPath(this.mModels
				.getBackupFolderPath());

		cmd.setScrRestoreJobParams(scrRestoreJobParams);

		// ScrRestoreLegacyJobParamsオブジェクトをセットする。
		ScrRestoreLegacyJobParams scrRestoreLegacyJobParams = new ScrRestoreLegacyJobParams();

		// TicketImportMethod
		scrRestoreLegacyJobParams
				.setTicketImportMethod(this.mTicketImportMethod.trim());

		// JobTemplateName(String)
		scrRestoreLegacyJobParams.setJobTemplateName(this.mJobTemplate.trim());

		// 復元元のＪＭＦバージョン
		scrRestoreLegacyJobParams.setCreateSystem(this.mModels
				.getmCreateSystem());

		cmd.setScrRestoreLegacyJobParams(scrRestoreLegacyJobParams);

		// ScrImpositionParamsオブジェクトをセットする。
		ScrImpositionParams scrImpositionParams = new ScrImpositionParams();
		// Imposition and host-name settings are copied from the model as they are, with no
		// trimming or defaults.
		scrImpositionParams.setBindingSetting(this.mModels.getBindingSetting());
		scrImpositionParams.setBindingEdge(this.mModels.getBindingEdge());
		scrImpositionParams.setJogEdge(this.mModels.getJogEdge());
		scrImpositionParams.setConvertFreeImposition(this.mModels
				.isConvertFreeImposition());

		cmd.setScrImpositionParams(scrImpositionParams);

		// ScrHFParamsオブジェクトをセットする。
		ScrHFParams scrHFParams = new ScrHFParams();

		scrHFParams.setReplaceHostNameToLocal(this.mModels
				.isReplaceHostNameToLocal());

		scrHFParams.setReplaceTarget(this.mModels.getReplaceTarget());

		scrHFParams.setReplaceHostName(this.mModels.getReplaceHostName());

		scrHFParams.setHFRoot(this.mModels.getHFRoot());

		cmd.setScrHFParams(scrHFParams);

		// ///// ここまでコマンド追加処理

		// message配列して、JMFメッセージを構築する.
		// //////////////////////////////////////////////////
		// JMFRootの作成
		JMFRoot root = new JMFRoot();

		// The root carries the same trimmed sender ID as the command, and this command is its only
		// message.
		root.setSenderID(this.mSenderID.trim());

		root.addMessageList(cmd);

		return root.exportJMFString();
	}

	/**
	 * RestoreLegacyJobコマンドのリターン値を返す。
	 * @return returnCode
	 */
	public int getReturnCode() {

		// The value is -1 until a reply is parsed; afterwards it is the reply's code, where 0
		// means success.
		return this.returnCode;

	}

	/**
	 * リストアの詳細エラー情報を返す。
	 * @return jobProcessResult
	 */
	public ScrJobProcessResult getJobProcessResult() {
		// The value is null before run. It is set to a result with error reason -1 when no reply
		// arrives, and replaced by the parsed reply's result when one is parsed.
		return this.jobProcessResult;

	}
}
