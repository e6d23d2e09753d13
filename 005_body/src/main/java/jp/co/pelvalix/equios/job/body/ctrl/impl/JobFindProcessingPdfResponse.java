/*
 * Sends one find-processing-PDF JMF command for a single job URL to the server's jci endpoint and
 * reports whether that job has a PDF being processed. setArgumentList stores the server base,
 * sender ID, job URL and optional sender name. run builds the command, submits it, parses the
 * reply through inherited helpers and then records one ResponseDetail keyed by the job URL. That
 * detail carries the Boolean result in its extension list only on success; JobDeleteResponse runs
 * this class synchronously and reads that first detail.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrFindProcessingPDF;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrProcessingPdfFileParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrFindProcessingPDF;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;

/**
 * 印刷中PDF検索
 * 
 */
public class JobFindProcessingPdfResponse extends AbstractJobResponse {

	/**	JCIエイリアス	*/
	private static final String ALIAS_JCI = "jci";
	
	/** サーバURL */
	private String mServerURL;
	/** sender ID */
	private String mSenderID;
	/** sender Name */
	private String mSenderName = null;
	/** ジョブURL */
	private String mJobURL = null;	
	/** 処理中フラグ */
	private Boolean mIsProcessing = false;	
	
	/**
	 * 引数リストの設定
	 * @param argList
	 *            引数リスト
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface#setArgumentList(java.util.List)
	 */
	@Override
	public void setArgumentList(final List argList) {
		// The alias is appended with no separator, so a base ending in a slash gets jci as its
		// last path segment.
		this.mServerURL = (String)argList.get(0) + ALIAS_JCI;
		this.mSenderID = (String)argList.get(1);
		this.mJobURL = (String)argList.get(2);
		
		// 送信者名の設定（任意）
		if(4 <= argList.size()){
			// Optional fourth entry; when it is missing, the command uses the sender name from the
			// server configuration.
			this.mSenderName = (String)argList.get(3);
		}
	}
	
	/**
	 * 印刷中PDF検索コマンド送信<br>
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface#run()
	 */
	public void run() {
		ResponseDetail.EventType eventType = ResponseDetail.EventType.NORMAL;
		ResponseScrFindProcessingPDF responseScrFindProcessingPDF = null;
		try {
			// コマンド生成
			String command = makeCommandScrFindProcessingPDFJMFString();
			// コマンド送信・応答取得
			responseScrFindProcessingPDF = (ResponseScrFindProcessingPDF) getResponseJMF(
					submitJMF(command, this.mServerURL));
			// A reply with a non-zero return code counts as failed even though no exception was
			// raised.
			if(responseScrFindProcessingPDF.getReturnCode() != 0) {
				// 終了コード != 0 の場合はエラー
				this.mStatus = JobResponseInterface.Status.ABORTED;
				// The status is ABORTED here, which makes the finally block skip reading the
				// reply.
				eventType = ResponseDetail.EventType.ABORTED;
			}
		} catch (Exception e) {
			// 失敗
			this.mStatus = JobResponseInterface.Status.ABORTED;
			// Any failure, including a reply of another type that fails the cast, ends as ABORTED
			// with an ABORTED event.
			eventType = ResponseDetail.EventType.ABORTED;
		} finally {
			ResponseDetail responseDetail = new ResponseDetail(this.mJobURL, eventType);
			// Only when no step set ABORTED is the reply read. Its processing flag is stored as
			// the single extension entry that JobDeleteResponse checks.
			if (JobResponseInterface.Status.RUNNING.equals(this.mStatus)) {
				boolean resultIsProcessing = responseScrFindProcessingPDF.getScrProcessingPdfFileParams().getIsProcessing();
				List extensionList = new ArrayList();
				extensionList.add(Boolean.valueOf(resultIsProcessing));
				responseDetail.setExtensionList(extensionList);
				this.mStatus = JobResponseInterface.Status.COMPLETED;
			}
			// レスポンス情報の保存
			this.mResponseDetailList.add(responseDetail);
			
			// The phase is FINISHED on every path, success or failure.
			this.mPhase = PHASE_FINISHED;
		}
	}
	
	/**
	 * コマンド「印刷中PDF検索」の生成<br>
	 * 
	 * @return JMF文字列
	 */
	private String makeCommandScrFindProcessingPDFJMFString() {
		// パーツの生成
		ScrProcessingPdfFileParams params = new ScrProcessingPdfFileParams();
		params.setJobURL(this.mJobURL);
		// The flag is sent as it stands; this private field keeps its initial false, because no
		// shown code assigns it.
		params.setIsProcessing(this.mIsProcessing);
		CommandScrFindProcessingPDF commandScrFindProcessingPDF = new CommandScrFindProcessingPDF();
		commandScrFindProcessingPDF.setScrProcessingPdfFileParams(params);

		// JMFの設定
		JMFRoot jmf = new JMFRoot();
		// コマンドの登録
		jmf.addMessageList(commandScrFindProcessingPDF);
		// senderIDの設定
		jmf.setSenderID(this.mSenderID);
		
		// 送信者名の設定（未指定時は設定値）
		if(this.mSenderName != null){
			jmf.setScrSenderName(this.mSenderName);
		} else {
			jmf.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
		}
	
		// JMF文字列の作成
		String jmfString = jmf.exportJMFString();
		return jmfString;
	}
}
