/*
 * Builds and updates the progress record for one ticket submission. One of four static factories
 * fills a ProgressEntry for input, order-page, output or test-print use and tags it with a
 * processing kind; the first three take the processing and queue host from the ticket post URL and
 * return null when that URL is malformed. After the ticket merge, updateTicketMergeResult copies
 * the merge's process lines into the entry and, for input and output, writes progress.xml next to
 * the merged ticket. updateSubmitQueueEntry later rewrites that file with the queue entry and
 * start time and hands the entry to JMFProc, so the two calls must run in that order. clear drops
 * all held state.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish.parts;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProcessProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.SourceIndex;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.job.body.nmodel.ProductStructureInfo;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.merge.MergeResult;
import jp.co.pelvalix.equios.job.flight.nticket.model.SubmitInfo;
import jp.co.pelvalix.equios.job.flight.progress.proc.JMFProc;

/**
 * 投入資料の進捗イベント情報を管理する.
 *
 */
public final class ProgressEntryEditor {
	private final static String CLASS_NAME = "ProgressEntryEditor";

	/**
	 * 処理区分の種類.
	 */
	private static enum type { UNKWOWN, INPUT, OUTPUT, TESTPRT }

	/**
	 * 処理区分.
	 */
	private type mType = type.UNKWOWN;

	/**
	 * 管理する進捗ヘッダーデータ.
	 */
	private ProgressEntry mProgress = null;

	/**
	 * 投入時のログ記録先.
	 */
	private File mLocalHistoryFile = null;

	/**
	 * 投入用を生成する.
	 * @param ignoreAutoPilot AutoPilot(RT)無効化
	 * @param sourceType ソース種別
	 * @param sourceName ユーザ指定ソース名
	 * @param indexString ソースインデックス文字列
	 * @param waitAfterProcess ProcessJob完了待ち設定
	 * @param ticketPath チケットパス
	 * @param info 送信情報
	 * @return インスタンス、ホスト取得失敗時はnull.
	 */
	public static ProgressEntryEditor createForInput(boolean ignoreAutoPilot, String sourceType,
			String sourceName, String indexString,
			boolean waitAfterProcess, String ticketPath,
			SubmitInfo info) {

		// Each factory creates its own Progress as the owner of the entry and its source indexes;
		// updateTicketMergeResult later attaches the entry to a fresh Progress before saving.
		Progress tmpMng = new Progress();

		ProgressEntry progress = new ProgressEntry(tmpMng);

		progress.setProcessingSystem(info.getProcessingSystem()); // システム識別.
		progress.setIgnoreAutoPilot(ignoreAutoPilot); // AutoPilot(RT).
		progress.setSourceType(sourceType); // ソース種別

		// ソース情報
		SourceIndex srcIdx = new SourceIndex(tmpMng);
		srcIdx.setIndexString(indexString); // インデックス文字列.
		progress.addSourceIndex(srcIdx);
		progress.setSourceName(sourceName); // ソース名.

		// Only the file name is kept, e.g. "/work/ticket.jdf" gives "ticket.jdf".
		progress.setTicketName((new File(ticketPath)).getName()); // チケット名.
		progress.setWaitAfterProcessJob(waitAfterProcess); // ProcessJob完了待ち.

		// チケットタイプ
		progress.setTicketType("Input");

		String postURL = info.getTicketPostURL();
		try {
			URL url = new URL(postURL);
			progress.setProcessingHostIP(url.getHost()); // 処理ホストIP.
		} catch (MalformedURLException e) {
			LogOut.ERROR(e, "failed to get Host(IPAddress). : " + postURL,
					"createForInput(...)", CLASS_NAME);
			return null; // ここでの例外は中断.
		}
		// The queue host is always the same as the processing host.
		progress.setQueueHostIP(progress.getProcessingHostIP()); // キュー設定ホストIP.

		return new ProgressEntryEditor(progress, type.INPUT);
	}
	
	
	/**
	 * 投入用(OrderPage)を生成する.
	 * @param ignoreAutoPilot AutoPilot(RT)無効化
	 * @param sourceName ユーザ指定ソース名
	 * @param indexString ソースインデックス文字列
	 * @param waitAfterProcess ProcessJob完了待ち設定
	 * @param ticketPath チケットパス
	 * @param info 送信情報
	 * @return インスタンス、ホスト取得失敗時はnull.
	 */
	public static ProgressEntryEditor createForOrderPage(boolean ignoreAutoPilot,
			String sourceName, String indexString, boolean waitAfterProcess,
			String ticketPath, SubmitInfo info) {

		Progress tmpMng = new Progress();

		ProgressEntry progress = new ProgressEntry(tmpMng);

		progress.setProcessingSystem(info.getProcessingSystem()); // システム識別.
		progress.setIgnoreAutoPilot(ignoreAutoPilot); // AutoPilot(RT).
		// Differs from createForInput only in this fixed source type; the ticket type is still
		// Input and the kind is INPUT, so both are saved and registered alike.
		progress.setSourceType("OrderPage"); // ソース種別.

		// ソース情報
		SourceIndex srcIdx = new SourceIndex(tmpMng);
		srcIdx.setIndexString(indexString); // インデックス文字列.
		progress.addSourceIndex(srcIdx);
		progress.setSourceName(sourceName); // ソース名.

		progress.setTicketName((new File(ticketPath)).getName()); // チケット名.
		progress.setWaitAfterProcessJob(waitAfterProcess); // ProcessJob完了待ち.

		// チケットタイプ
		progress.setTicketType("Input");

		String postURL = info.getTicketPostURL();
		try {
			URL url = new URL(postURL);
			progress.setProcessingHostIP(url.getHost()); // 処理ホストIP.
		} catch (MalformedURLException e) {
			LogOut.ERROR(e, "failed to get Host(IPAddress). : " + postURL,
					"createForOrderPage(...)", CLASS_NAME);
			return null; // ここでの例外は中断.
		}
		progress.setQueueHostIP(progress.getProcessingHostIP()); // キュー設定ホストIP.

		return new ProgressEntryEditor(progress, type.INPUT);
	}

	
	/**
	 * 出力用を生成する.
	 * @param ignoreAutoPilot AutoPilot(RT)無効化
	 * @param product 対象製品情報
	 * @param jobPartId ジョブパーツID
	 * @param sources ソースインデックス
	 * @param sourceName ユーザ指定ソース名
	 * @param ticketType チケットの種別
	 * @param waitAfterProcess ProcessJob完了待ち設定
	 * @param ticketPath チケットパス
	 * @param info 送信情報
	 * @param amountTypes amount生成タイプ
	 * @return インスタンス、ホスト取得失敗時はnull.
	 */
	public static ProgressEntryEditor createForOutput(boolean ignoreAutoPilot,
			ProductStructureInfo product, String jobPartId,  int[] sources,
			String sourceName, String ticketType, boolean waitAfterProcess,
			String ticketPath, SubmitInfo info, String amountTypes) {

		Progress tmpMng = new Progress();

		ProgressEntry progress = new ProgressEntry(tmpMng);

		progress.setProcessingSystem(info.getProcessingSystem()); // システム識別.
		progress.setIgnoreAutoPilot(ignoreAutoPilot); // AutoPilot(RT).
		progress.setSourceProductName(product.getProductName());
		progress.setOutputWorkFlowPartRefID(product.getOutputWorkflowID());
		progress.setSourceType("Surface"); // ソース種別.
		progress.setSourceSectionName(product.getSectionName());

		// A null job part id is stored as an empty string, so the entry never holds null here.
		if (jobPartId == null) {
			jobPartId = "";
		}
		progress.setJobPartID(jobPartId);

		// ソース情報
		for (int i = 0; i < sources.length; i++) {
			SourceIndex srcIdx = new SourceIndex(tmpMng);
			srcIdx.setIndexString(String.valueOf(sources[i])); // インデックス文字列.
			progress.addSourceIndex(srcIdx);
		}
		progress.setSourceName(sourceName); // ソース名.

		progress.setTicketName((new File(ticketPath)).getName()); // チケット名.
		progress.setWaitAfterProcessJob(waitAfterProcess); // ProcessJob完了待ち.
		progress.setTicketType(ticketType); // チケットタイプ

		progress.setAmountTypes(amountTypes);

		String postURL = info.getTicketPostURL();
		try {
			URL url = new URL(postURL);
			progress.setProcessingHostIP(url.getHost()); // 処理ホストIP.
		} catch (MalformedURLException e) {
			LogOut.ERROR(e, "failed to get Host(IPAddress). : " + postURL,
					"createForOutput(...)", CLASS_NAME);
			return null; // ここでの例外は中断.
		}
		progress.setQueueHostIP(progress.getProcessingHostIP()); // キュー設定ホストIP.

		return new ProgressEntryEditor(progress, type.OUTPUT);
	}

	
	/**
	 * テスト出力用を生成する.
	 * @param sourceName ユーザ指定ソース名
	 * @param sizeIndex サイズインデックス
	 * @param ticketPath チケット名
	 * @return インスタンス
	 */
	public static ProgressEntryEditor createForTestPrint(String sourceName,
			int sizeIndex, String ticketPath) {

		Progress tmpMng = new Progress();

		ProgressEntry progress = new ProgressEntry(tmpMng);

		progress.setSourceType("TestPrint"); // ソース種別.
     	// Example: sourceName "A" and sizeIndex 2 give "TestPrint_A_2".
     	progress.setSourceName("TestPrint_" + sourceName + "_" + sizeIndex); // ソース名.
		// Unlike the other factories, this stores the whole path rather than just the file name;
		// no host, system or ticket type is set, so this factory never returns null.
		progress.setTicketName(ticketPath); // チケット名.

		// TESTPRT makes both update methods skip the file write and the JMFProc registration.
		return new ProgressEntryEditor(progress, type.TESTPRT);
	}


	/**
	 * 入力引数を使用してインスタンスを構築する.
	 * @param progress 進捗ヘッダー管理データ
	 * @param type 処理区分
	 */
	private ProgressEntryEditor(ProgressEntry progress, type type) {
		super();

		mProgress = progress;
		mType = type;
	}

	/**
	 * マージ結果を元に進捗情報を更新する.
	 * @param result マージ結果
	 */
	public void updateTicketMergeResult(MergeResult result) {

		mProgress.setJobID(result.getJobID()); // ジョブID.

		// マージ結果の進捗ラインを取得
		ProcessProgressEntry[] mergres = result.getProcessProgressEntries();
		// The type comparison ignores case, so "APPROVAL" is excluded too; every other line is
		// appended in the merge result's order.
		for (int i = 0; i < mergres.length; i++) {
			ProcessProgressEntry procprog = mergres[i];

			// Approvalは除外する.
			if ( ! procprog.getType().equalsIgnoreCase("Approval"))
			{
				mProgress.appendChild(procprog); // 進捗ライン追加.
			}
		}

		// Test print entries stop here and keep only the in-memory update.
		if (mType == type.INPUT || mType == type.OUTPUT) {

			//
			// 投入・出力の場合のみ生成された進捗情報をファイル保存する.
			//
			mLocalHistoryFile = new File(result.getResultTicket().getParentFile(), "progress.xml");
			// Any Throwable while building or writing is logged and swallowed, so the caller
			// continues and the in-memory entry keeps its merged lines.
			try {
				// A new Progress holds only this entry, and the entry and each process line are
				// pointed at it, so the written document contains just this one entry.
				Progress upm = new Progress();
				upm.addProgressEntry(mProgress);
				mProgress.setUpdateManager(upm);

				//
				// 未設定項目を補完しておく.
				//
				if (mProgress.getProcessJobID() == null) {mProgress.setProcessJobID("");}
				if (mProgress.getStatus() == null) {mProgress.setStatus("");}
				mProgress.setProgressDegree(0); // 進捗度(0％固定)
				mProgress.setEndDate(-1L); // 終了日時は未設定.
				if (mProgress.getComment() == null) {mProgress.setComment("");}
				// Each process line gets the same manager, empty-string defaults, and task amount
				// and finished count reset to 0.
				for (int i = 0; i < mProgress.sizeProcessProgressEntry(); i++) {
					ProcessProgressEntry procprog = mProgress.getProcessProgressEntry(i);
					procprog.setUpdateManager(upm);
					if (procprog.getStatus() == null) {procprog.setStatus("");}
					if (procprog.getFinishedTaskID() == null) {procprog.setFinishedTaskID("");}
					procprog.setTaskAmount(0);
					procprog.setFinishedTaskCount(0);
				}

				(new XMLManagerForProgress()).write(upm, mLocalHistoryFile);
				upm = null;
			} catch (Throwable th1) {
				LogOut.ERROR(th1, "failed save Ticket History Progress.xml" + mLocalHistoryFile.getAbsolutePath(),
						"updateTicketMergeResult(MergeResult)", CLASS_NAME);
			}
		}
	}

	/**
	 * チケットキュー登録の結果を元に進捗情報を更新する.
	 * @param strJobID ジョブID
	 * @param queueEntryId キューエントリID
	 */
	public void updateSubmitQueueEntry(String strJobID, String queueEntryId) {

		// The queue entry id also serves as the ProcessJob id, and the start time is taken at
		// queue registration.
		mProgress.setQueueEntryID(queueEntryId); // キューエントリID.
		mProgress.setProcessJobID(queueEntryId); // ProcessJobID(メインキューエントリID＝ProcessJob)
		mProgress.setStartDate(System.currentTimeMillis()); // 開始時間=キュー登録時

		//
		// 投入・出力時のローカルファイルのUpdate(投入前に事前作成済み)
		//
		if (mType == type.INPUT || mType == type.OUTPUT) {
			// Reads back the progress.xml saved by updateTicketMergeResult and updates only its
			// first entry; a failure is logged, and the in-memory registration with JMFProc after
			// this block still runs.
			try {
				XMLManagerForProgress upmgr = new XMLManagerForProgress();
				Progress upm = (Progress)upmgr.read(mLocalHistoryFile);
				ProgressEntry opg = upm.getProgressEntry(0);
				opg.setQueueEntryID(mProgress.getQueueEntryID()); // キューエントリID.
				opg.setProcessJobID(mProgress.getProcessJobID()); // ProcessJobID(メインキューエントリID＝ProcessJob)
				opg.setStartDate(mProgress.getStartDate()); // 開始時間=キュー登録時
				upmgr.write(upm, mLocalHistoryFile);
				opg = null;
				upm = null;
				upmgr = null;
			} catch (Throwable th1) {
				LogOut.ERROR(th1, "failed save Ticket History Progress.xml" + mLocalHistoryFile.getAbsolutePath(),
						"updateSubmitQueueEntry(String, String)", CLASS_NAME);
			}

			// 投入・出力の進捗情報をメモリ管理リストに格納.
			JMFProc.getInstance().initializeProgressManager(strJobID, queueEntryId, mProgress);
		}
	}

	/**
	 * 管理オブジェクトの破棄.
	 */
	public void clear() {
		// Both update methods dereference mProgress, so they must not be called after this.
		mProgress = null;
		mLocalHistoryFile = null;
		mType = type.UNKWOWN;
	}
}
