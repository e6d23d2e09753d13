/*
 * Tracks one queue-entry task through its status signals and mirrors each step into the job's
 * progress records. A caller sets the process ID, task type, subtype, task ID and percent, then
 * calls setStatus, which at once locks optionalprogress.xml through the GK servlet, edits a
 * temporary copy and sends it back as an Update. execute then adjusts the task counters of the
 * matching ProcessProgressEntry, or the approval waiting count when there is none. For Completed
 * signals it also reads the process job record, summary and layout to find the task's output file
 * and surface, and records it in surfacelist.xml. mTaskStartFlag is set during setStatus and read
 * by execute, so setPercentCompleted must come before setStatus, and setStatus before execute.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.rlx.procjoblayout.RlxProcJobLayout;
import jp.co.pelvalix.egleg.rlx.procjoblayout.RlxSurfaceObject;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxDocumentPart;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxDocumentRecord;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxPartProgress;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProcJobRecord;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProgressLink;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProgressRecord;
import jp.co.pelvalix.egleg.rlx.procjobsummary.RlxProcJobSummary;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.ActiveTaskProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.XMLManagerForOptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProcessProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.LatestOutputFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.flight.progress.manager.ProgressManagerInterface;
import jp.co.pelvalix.equios.job.flight.progress.manager.StatusTypeInterface;
import jp.co.pelvalix.equios.job.flight.progress.status.type.parts.ProcJobXMLReader;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 *
 * QueueEntryのTaskStatus<br>
 * StatusTypeInterfaceの実装クラスである。
 *
 */
public class TypeQueueEntryTaskStatus extends Task2JobModel implements StatusTypeInterface {

	/**
	 * Passed as the sender ID by notifyGKServlet and as the first RequestData argument in lock and
	 * update, so servlet requests from this class identify themselves the same way.
	 */
	private static final String CLASS_NAME = "TypeQueueEntryTaskStatus";

	/** インクジェットレンダリングのプロセスタイプ */
	private static final String TYPE_SCR_INKJET_RENDERING = "scr:InkjetRendering";
	/** PDFレンダリングのプロセスタイプ */
	private static final String TYPE_SCR_PDF_RENDERING = "scr:PdfRendering";

	/** ProcessProgressEntry index */
	private int mProcessProgressEntryIndex = -1;
	/** ProcessProgressEntry */
	private ProcessProgressEntry mProcessProgressEntry = null;

	/** 親ProcessのID */
	private String mProcessID = null;

	// signal
	/** ステータス */
	private String mSignalStatus = null;
	/** タイプ */
	protected String mSignalTaskType = null;
	/** サブタイプ */
	private String mSignalTaskSubType = null;
	/** T-ID */
	private String mSignalTaskID = null;
	/** Progressの進捗(0～100)*/
	private int mPercentCompleted;

	/** タスク開始フラグ */
	private boolean mTaskStartFlag = false;

	/**
	 *
	 * コンストラクタ
	 * @param progress_entry ProgressEntry
	 * @param update_manager ProgressManagerInterface
	 */
	public TypeQueueEntryTaskStatus(ProgressEntry progress_entry, ProgressManagerInterface update_manager) {

		// Only the two shared references are stored here. Until setProcessID finds a matching
		// entry, updateOptionalProgress returns early and execute takes its approval-count branch.
		mUpdateManager = update_manager;
		mProgressEntry = progress_entry;
	}

	private int indexOfProcessProgressEntry(String ProcessID) {

		// Linear scan that keeps the first entry whose process ID equals the argument and returns
		// -1 when none does.
		int index = -1;
		for (int i = 0, c = mProgressEntry.sizeProcessProgressEntry(); i < c; ++i) {
			if (mProgressEntry.getProcessProgressEntry(i).getProcessID().equals(ProcessID)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 *
	 *  ProcessIDの設定<br>
	 *  ProcessProgressEntryインスタンスの取得。
	 *
	 * @param ProcessID ID
	 */
	public void setProcessID(String ProcessID) {

		mProcessID = ProcessID;

		// get ref
		mProcessProgressEntryIndex = indexOfProcessProgressEntry(mProcessID);
		// When no entry matches, the index becomes -1 but mProcessProgressEntry keeps whatever it
		// held before, which is null on a fresh instance.
		if (mProcessProgressEntryIndex != -1) {
			mProcessProgressEntry = mProgressEntry.getProcessProgressEntry(mProcessProgressEntryIndex);
		}
	}

	/**
	 * ステータスの設定<br>
	 * ステータス名(Task/Status)<br>
	 * optionalprogress.xmlも更新する。
	 *
	 * @param status ステータス名
	 *
	 * @return 常にtrue
	 */
	public boolean setStatus(String status) {

		// The status is stored first because updateOptionalProgress branches on it. That call may
		// also set mTaskStartFlag, which execute reads, so setStatus has to run before execute.
		mSignalStatus = status;

		// Failures inside the XML update are caught and logged there, so this method returns true
		// whatever happens.
		updateOptionalProgress();

		return true;
	}

	/**
	 * Typeの設定(Task/Type)<br>
	 *
	 * @param type type
	 */
	public void setType(String type) {

		// Later written into the LatestOutputFile process type and compared with "Approval" in the
		// no-process branch of execute.
		mSignalTaskType = type;
	}

	/**
	 * SubTypeの設定(Task/SubType)<br>
	 *
	 * @param subtype subtype
	 */
	public void setSubType(String subtype) {

		// Used only as the process subtype of the LatestOutputFile added to surfacelist.xml.
		mSignalTaskSubType = subtype;
	}

	/**
	 * TaskIDの設定<br>
	 *
	 * @param TaskID T-ID
	 */
	public void setTaskID(String TaskID) {

		// The task ID is the key for each lookup in this class: progress links and part progress
		// entries in procjobrecord.xml, and ActiveTaskProgress entries in optionalprogress.xml.
		mSignalTaskID = TaskID;
	}

	/**
	 * 実行した処理の進捗を設定するメソッド<br>
	 *
	 * @param percentCompleted 処理の進捗(0～100)
	 */
	public void setPercentCompleted(int percentCompleted) {

		// Read by updatePercentCompletedForActiveTask while setStatus runs. It must therefore be
		// set before setStatus for an InProgress signal to take effect.
		this.mPercentCompleted = percentCompleted;
	}

	/**
	 * 実行処理<br>
	 * ステータスに応じてProcessProgressEntryのタスク数を書き換える。
	 *
	 */
	public void execute() {

		//	Task
		if (mProcessProgressEntry != null) {
			// The branches of this chain hold only comments. The counter changes are made by the
			// separate checks that follow.
			if (mSignalStatus.equals("Ready")) {
				// queue or mached
			} else if (mSignalStatus.equals("InProgress")) {
				// executing
			} else if (mSignalStatus.equals("Held")) {
				// held
			} else if (mSignalStatus.equals("Aborted")) {
				// error
			} else if (mSignalStatus.equals("Canceled")) {
				// killed by cancel or held(dependency)
			} else if (mSignalStatus.equals("Refused")) {
				// refused
			}

			// Ready means one more task has been queued for this process, so the total task amount
			// grows by one.
			if (mSignalStatus.equals("Ready")) {

				int task_amount = mProcessProgressEntry.getTaskAmount();
				mProcessProgressEntry.setTaskAmount(++task_amount);
			}

			if (mSignalStatus.equals("InProgress")) {
				int going_task_count = mProcessProgressEntry.getGoingTaskCount();
				// The going count grows only when mTaskStartFlag is set.
				// updatePercentCompletedForActiveTask sets it when both the reported and the
				// stored percent are 0, which happens on the first InProgress after Ready. Nothing
				// in this class clears the flag once it is set.
				if (mTaskStartFlag) going_task_count++;
				mProcessProgressEntry.setGoingTaskCount(going_task_count);
			} else if (mSignalStatus.equals("Completed")) {
				// 完了

				int finished_task_count = mProcessProgressEntry.getFinishedTaskCount();
				// Completed moves one task from going to finished. The finished count rises here,
				// and the going count falls after the surface list step.
				mProcessProgressEntry.setFinishedTaskCount(++finished_task_count);

				// 該当チケットが入力・不明でない場合、surfacelist.xmlを更新
				String type = mProgressEntry.getTicketType();
				// The surface list is touched only for tickets whose type passes both checks.
				// updateSurfacelistXml reports its own failures through the log and early returns,
				// so the going count below is still decremented.
				if(!"Input".endsWith(type) && !"Unknown".equals(type)){
					updateSurfacelistXml();
				}

				int going_task_count = mProcessProgressEntry.getGoingTaskCount();
				mProcessProgressEntry.setGoingTaskCount(--going_task_count);

			} else if (mSignalStatus.equals("Aborted")) {
				// 異常終了

				int finished_task_count = mProcessProgressEntry.getFinishedTaskCount();
				// An aborted task is counted as finished, the same as a completed one, but no
				// output file is recorded for it.
				mProcessProgressEntry.setFinishedTaskCount(++finished_task_count);

				int going_task_count = mProcessProgressEntry.getGoingTaskCount();
				mProcessProgressEntry.setGoingTaskCount(--going_task_count);

			} else if (mSignalStatus.equals("Held")) {
				// inProgress -> Held then GoingCountDown

				int going_task_count = mProcessProgressEntry.getGoingTaskCount();
				// A held task leaves the running set. The task amount and the finished count are
				// not changed.
				mProcessProgressEntry.setGoingTaskCount(--going_task_count);
			}

			// Stopped sits outside the chain above and takes the task back out of the total amount
			// that Ready added it to.
			if (mSignalStatus.equals("Stopped")) {
				int task_amount = mProcessProgressEntry.getTaskAmount();
				mProcessProgressEntry.setTaskAmount(--task_amount);
			}

		} else { // no process

			// Without a process entry, only approval tasks are tracked. Ready adds a waiting
			// approval, and Completed or Refused removes one; other statuses and task types change
			// nothing.
			if ("Approval".equals(mSignalTaskType)) {
				if ("Ready".equals(mSignalStatus)) {
					mProgressEntry.setApprovalWaitingCount(mProgressEntry.getApprovalWaitingCount() + 1);
				} else if ("Completed".equals(mSignalStatus) ||
							"Refused".equals(mSignalStatus)) {
					mProgressEntry.setApprovalWaitingCount(mProgressEntry.getApprovalWaitingCount() - 1);
				}
			}
		}
	}

	/**
	 * チケット完了時にsurfacelist.xmlを更新する。<br>
	 */
	private void updateSurfacelistXml() {

		// The process job ID and the processing host select which procjobrecord.xml is read. That
		// record supplies both the output file path and, through getSurfaceEntry, the page order
		// used to find the surface.
		String processJobID = mProgressEntry.getProcessJobID();
		// 受信data格納用
		RlxProcJobRecord procJobRecord = null;

		// procjobrecord.xmlの読み込み
		procJobRecord = ProcJobXMLReader.readProcJobRecord(mProgressEntry.getProcessingHostIP(), processJobID);

		// 引数データの生成(出力ファイルパス取得)
		String outputFilePath = this.searchOutputFilePath(procJobRecord);
		// ログ:出力ファイルパスがnullの場合
		if (outputFilePath == null) {
			// searchOutputFilePath returns null when the record or the task ID is missing, or when
			// this task's links name zero or several distinct output files.
			LoggerHolder.getLogger().error(
					new LogMessage("OutputFilePath is null.",
								"updateSurfacelistXml()",
								"TypeQueueEntryTaskStatus"));
			return;
		}

		String madID = mUpdateManager.getJobName();

		// The job name picks the job root folder, and the source product, section and output
		// workflow part ref select the surfacelist.xml beneath it. Forward slashes in the relative
		// part become the platform separator.
		File surfacelistXml = new File(WorkJobFolderStructure.getJobrootFolderPath(madID),
				  JobFolderStructure.getExtensionSurfacelistXmlPath(madID,
						  mProgressEntry.getSourceProductName(),
						  mProgressEntry.getSourceSectionName(),
						  mProgressEntry.getOutputWorkFlowPartRefID()).replace('/', File.separatorChar));
		// ログ:surfacelist.xmlPathがnullの場合
		if (surfacelistXml.getAbsolutePath() == null) {
			LoggerHolder.getLogger().error(
					new LogMessage("surfacelist.xmlPath is null.",
								"updateSurfacelistXml()",
								"TypeQueueEntryTaskStatus"));
			return;
		}

		// surfacelist.xmlのlock()
		ResponseData lockData = retryLock(surfacelistXml.getAbsolutePath());
		// ログ:lockに失敗した場合
		if ("Failed".equals(lockData.getM_Status())) {
			// retryLock has already made up to five attempts, so a Failed status here ends the
			// update with nothing written.
			LoggerHolder.getLogger().error(
					new LogMessage("It failed to lock surfacelist.xml.",
								"updateSurfacelistXml()",
								"TypeQueueEntryTaskStatus"));
			return;
		}

		// The lock returns a temporary copy path, and all reading and writing happens on that
		// copy. Any exception in this block reaches the outer catch, including one from a null
		// list or surface entry during the lookups. That catch logs and unlocks the real path; the
		// success path sends no Unlock.
		try {
			// TmpPathの取得
			String tmpPath = lockData.getM_TmpPath()[0];
			// surfacelist.xmlの読み込み
			SurfaceList surfaceList = this.readSurfacelistXml(tmpPath);
			// surfacelist.xmlの編集
			this.setLatestOutputFileData(surfaceList, outputFilePath, procJobRecord);
			// surfacelist.xmlの書き込み
			try {
				// writeSurfacelistXml logs an IOException without rethrowing it, so the Update
				// request is still sent after a failed write.
				this.writeSurfacelistXml(surfaceList, tmpPath);
				// TmpPathを指定した、surfacelist.xmlのupdate()
				if ("Failed".equals(notifyGKServlet(tmpPath, "Update").getM_Status())) {
					// A failed Update is turned into an exception so that it reaches the outer
					// catch, which releases the lock.
					throw new Exception();
				}

			} catch (Exception e) {
				// Rethrown so that every inner failure goes to the one handler that logs and
				// unlocks.
				throw new Exception();
			}
		} catch (Exception e) {
			// ログ:surfacelist.xmlの読み込み・編集・書き込みの何れかに失敗した場合
			LoggerHolder.getLogger().error(
					new LogMessage("It failed to update surfacelist.xml.",
								"updateSurfacelistXml()",
								"TypeQueueEntryTaskStatus"));

			// surfacelist.xmlのunlock()
			notifyGKServlet(surfacelistXml.getAbsolutePath(), "Unlock");
		}
	}

	/**
	 * 出力ファイルパスの取得を行う。
	 * @param recvProcJobRecord procjobrecord.xmlデータ
	 * @return 出力ファイルパス
	 */
	private String searchOutputFilePath(RlxProcJobRecord recvProcJobRecord) {

		// 戻り値
		String outputFilePath = null;
		// 出力ファイルパス格納用
		Set<String> outputFilePaths = new HashSet<String>();

		// 引数チェック
		if (mSignalTaskID == null || recvProcJobRecord == null) {
			// Returns null at once without a task ID or a record, which makes updateSurfacelistXml
			// log and stop.
			return outputFilePath;
		}

		// 受信した「procjobrecord.xml」から、ドキュメント情報を取得する
		RlxDocumentRecord recvDocumentRecord = recvProcJobRecord.getDocumentRecord();

		// ドキュメント情報からドキュメントパート情報を取得する
		if (recvDocumentRecord != null) {
			// Walks each progress link of each document part and collects the output files of
			// links whose ID equals the task ID. The set merges repeats, so two links naming the
			// same file count once.
			for (int i = 0, c = recvDocumentRecord.sizeDocumentPart(); i < c; i++) {
				RlxDocumentPart recvDocumentPart = recvDocumentRecord.getDocumentPart(i);

				// ドキュメントパート情報から進捗リンク情報を数分ループ
				for (int j = 0, d = recvDocumentPart.sizeProgressLink(); j < d; j++) {
					RlxProgressLink recvProgressLink = recvDocumentPart.getProgressLink(j);

					// 進捗リンク情報からIDを取得する
					String linkID = recvProgressLink.getLinkID();
					// 受信したIDと引数チケットIDとが一致しているか確認する
					if (mSignalTaskID.equals(linkID)) {
						// 進捗リンク情報から出力ファイルパスを取得する
						String outputFilePath_Work = recvProgressLink.getOutputFile();
						// 出力ファイルパス格納用に重複していないか確認する
						if (!outputFilePaths.contains(outputFilePath_Work)) {
							// 出力ファイル用格納用に追加する
							outputFilePaths.add(outputFilePath_Work);
						}
					}
				}
			}
		}

		/* 出力ファイルパスは必ず1つなので、1つ以外の場合異常とする */
		if (outputFilePaths.size() == 1) {
			// 戻り値の設定
			outputFilePath = outputFilePaths.toArray(new String[0])[0];
		}

		// Exactly one distinct path is accepted. Example: two links for this task both naming
		// "a.pdf" give one path, which is returned. Links naming "a.pdf" and "b.pdf" give two
		// paths, and null is returned.
		return outputFilePath;
	}

	/**
	 * surfacelist.xml更新を行う。
	 * @param surfaceList surfacelist.xml
	 * @param outputFilePath 出力ファイルパス
	 * @param recvProcJobRecord procjobrecord.xml（索引用）
	 */
	private void setLatestOutputFileData(SurfaceList surfaceList, String outputFilePath, RlxProcJobRecord recvProcJobRecord) {

		// 該当チケットに対応するSurfaceオブジェクトの取得を行う
		SurfaceEntry surfaceEntry = getSurfaceEntry(surfaceList, recvProcJobRecord);

		// LatestOutputFileオブジェクトを新規作成する
		LatestOutputFile latestOutputFile = new LatestOutputFile(surfaceList);

		// surfacelist.xml更新
		latestOutputFile.setFilePath(outputFilePath);
		// Besides the path, the new entry records the task's type and subtype and this ticket's
		// queue entry ID.
		latestOutputFile.setProcessType(mSignalTaskType);
		latestOutputFile.setProcessSubType(mSignalTaskSubType);
		latestOutputFile.setQueueEntryID(mProgressEntry.getQueueEntryID());
		// The new entry is appended first, and then the whole list is sorted using
		// LatestOutputFile's own ordering.
		surfaceEntry.addLatestOutputFile(latestOutputFile);

		// 新しく追加したデータをソートする
		LatestOutputFile[] surfaceEntryArray = surfaceEntry.toArrayLatestOutputFile();

		// ソート対応
		try {
			// If sorting throws, the method logs and returns with the new entry already appended
			// at the end, unsorted. updateSurfacelistXml still writes and updates the list
			// afterward.
			Arrays.sort(surfaceEntryArray);
		} catch (Exception e) {
			// ログ:ソート失敗
			LoggerHolder.getLogger().error(
					new LogMessage("sort error.",
							"setLatestOutputFileData()",
							"TypeQueueEntryTaskStatus"));
			return;
		}
		// Clearing the list and re-adding every element rebuilds the entry's list in sorted order,
		// with the new file in place.
		surfaceEntry.clearLatestOutputFile();

		for (int i = 0; i < surfaceEntryArray.length; i++) {
		    surfaceEntry.addLatestOutputFile(surfaceEntryArray[i]);
		}
	}

	/**
	 * 該当チケットに対応するSurfaceオブジェクトの取得を行う。
	 * @param surfaceList surfacelist.xml
	 * @param recvProcJobRecord 読み込んだ procjobrecord.xml
	 * @return 該当するSurfaceオブジェクト
	 */
	private SurfaceEntry getSurfaceEntry(SurfaceList surfaceList, RlxProcJobRecord recvProcJobRecord) {

		// 戻り値
		SurfaceEntry recvSurfaceEntry = null;
		// 情報受信用
		RlxProcJobLayout recvProcJobLayout = null;
		RlxSurfaceObject recvSurfaceObject = null;

		/* 取得ファイルパスの算出 */
		String procjobId = mProgressEntry.getProcessJobID();

		/* procjobsummary.xmlの読み込み */
		RlxProcJobSummary procJobSummary = ProcJobXMLReader.readProcJobSummary(
				mProgressEntry.getProcessingHostIP(), procjobId);

		// 取得できない場合は処理中止
		if (procJobSummary == null) {
			// Without a summary there is no layout to search, so null is returned. Adding the
			// output file then throws inside updateSurfacelistXml's try block, which logs and
			// unlocks.
			return recvSurfaceEntry;
		}

		String procJobLayoutPath = procJobSummary.getLayoutList().getPrimary();
		// Only the file name after the last "/" of the primary layout path is passed on. For
		// example, "layout/sheet.xml" yields "sheet.xml". A path with no "/" is used whole,
		// because lastIndexOf gives -1.
		String procJobLayoutFileName = procJobLayoutPath.substring(procJobLayoutPath.lastIndexOf("/")+1);

		/* procjoblayout.xmlの読み込み */
		recvProcJobLayout = ProcJobXMLReader.readProcJobLayout(mProgressEntry.getProcessingHostIP(),
				procjobId, procJobLayoutFileName);

		// 該当チケットに対応するシートのページ情報の取得を行う
		List<String> surfacePageNo = getSurfacePageNo(recvProcJobRecord);

		// 該当シートのProcJobLayoutオブジェクトの取得を行う
		recvSurfaceObject = searchProcJobLayoutSurfaceObject(recvProcJobLayout, surfacePageNo);

		// surfacelist.xmlから該当するSurfaceオブジェクトの取得を行う
		recvSurfaceEntry = searchSurfaceEntry(surfaceList, recvSurfaceObject.getSheetID(), recvSurfaceObject.getSide());

		// The chain runs from the page order in the record, to the layout surface holding those
		// pages, to its sheet ID and side, to the surface list entry. A null layout surface throws
		// when its sheet ID is read, which ends in the caller's catch.
		return recvSurfaceEntry;
	}

	/**
	 * 該当チケットに対応するシートのページ情報の取得を行う。
	 * @param recvProcJobRecord procjobrecord.xml（索引用）
	 * @return 該当チケットに対応するシートのページ情報
	 */
	private List<String> getSurfacePageNo(RlxProcJobRecord recvProcJobRecord) {

		// 戻り値
		List<String> surfacePageNoList = new ArrayList<String>();
		// 情報受信用
		RlxPartProgress recvPartProgress = null;
		// ページ情報格納用
		String[] surfacePageNos = null;

		/* 受信したprocjobrecord.xmlから進捗情報を取得する */
		RlxProgressRecord recvProgressRecord = recvProcJobRecord.getProgressRecord();

		/* 進捗情報からパート進捗情報をループ */
		for (int i = 0, c = recvProgressRecord.sizePartProgress(); i < c; i++) {
			// The first part progress whose ID equals the task ID wins. Its page order is split on
			// spaces, so "3 4" becomes ["3", "4"].
			recvPartProgress = recvProgressRecord.getPartProgress(i);

			/* パート進捗からIDを取得する */
			String partProgressID = recvPartProgress.getID();
			/* 受信したIDと引数チケットIDとが一致しているか確認する */
			if (mSignalTaskID.equals(partProgressID)) {
				/* パート進捗からpage順を取得し、取得できたらloopから抜ける */
				surfacePageNos = recvPartProgress.getPageOrder().split(" ");
				break;
			}
		}

		/* 戻り値の設定を行う */
		surfacePageNoList = new ArrayList<String>(Arrays.asList(surfacePageNos));

		// The task ID is expected to match a part progress entry. Otherwise surfacePageNos stays
		// null and building the list throws.
		return surfacePageNoList;
	}

	/**
	 * 該当シートのProcJobLayoutオブジェクトの取得を行う。
	 * @param recvProcJobLayout ProcJobLayoutオブジェクト
	 * @param surfacePageNo 該当チケットに対応するシートのページ情報
	 * @return 該当シートのProcJobLayoutオブジェクト
	 */
	private RlxSurfaceObject searchProcJobLayoutSurfaceObject(RlxProcJobLayout recvProcJobLayout, List<String> surfacePageNo) {

		// 戻り値
		RlxSurfaceObject recvSurfaceObject = null;
		// 情報受信用
		RlxSurfaceObject recvSurfaceObjectWork = null;

		/* 引数.ProcJobLayoutオブジェクトから面情報を取得 */
		for (int i = 0, c = recvProcJobLayout.sizeSurfaceObject(); i < c; i++) {
			// For each layout surface, a fresh copy of the wanted page list is used up page by
			// page. Each page object's ordinal must be found in the copy and is then removed from
			// it, and the first unmatched page ends the check for this surface.
			recvSurfaceObjectWork = recvProcJobLayout.getSurfaceObject(i);

			/* 引数ページ情報クローンの生成 */
			List<String> cloneSurfacePageNo = new ArrayList<String>(surfacePageNo);
			/* 面情報から面下情報を取得 */
			for (int j = 0, d = recvSurfaceObjectWork.sizePageObject(); j < d; j++) {
				boolean result = false;
				int buff = 0;
				Integer pageOrd = recvSurfaceObjectWork.getPageObject(j).getPageOrd();
				/* 面下情報とクローンの比較 */
				for (buff = 0; buff < cloneSurfacePageNo.size(); buff++) {
					// Each wanted entry is parsed as an integer, so a non-numeric page order token
					// throws NumberFormatException.
					if ((new Integer(cloneSurfacePageNo.get(buff))).equals(pageOrd)) {
						result = true;
						break;
					}
				}

				/* 同じ場合、比較済みのデータを削除 */
				if (result) {
					cloneSurfacePageNo.remove(buff);
				/* 同じでない場合、次の面情報へ */
				} else {
					break;
				}
			}

			/* クローン全データ比較済みの場合、チケットに対応したSurfaceObjectが取得できた */
			if (cloneSurfacePageNo.size() == 0) {
				// 戻り値の設定
				recvSurfaceObject = recvSurfaceObjectWork;
				// A surface matches once the copy is empty. Example with wanted [3, 4]: pages 3
				// then 4 empty the copy and match. Pages 3 then 5 stop at 5 with [4] left. Pages
				// 3, 4, 5 also match, because the copy is already empty when 5 fails.
				break;
			}
		}

		// Null when no surface uses up every wanted page.
		return recvSurfaceObject;
	}

	/**
	 * surfacelist.xmlから該当するSurfaceオブジェクトを取得する。
	 * @param surfaceList surfacelist.xml
	 * @param sheetId sheetId
	 * @param side side
	 * @return sheetIdとsideで一致するSurfaceオブジェクト
	 */
	private SurfaceEntry searchSurfaceEntry(
			SurfaceList surfaceList, int sheetId, String side) {

		// 戻り値
		SurfaceEntry recvSurfaceEntry = null;
		/* 作業用 */
		SurfaceEntry recvSurfaceEntryWork = null;

		// 取得したsurfaceList.xmlのsurfaceエントリーを配列に変換し、ソートする
		SurfaceEntry[] surfaceObjectArr = surfaceList.toArraySurfaceEntry();
		// The grouping below needs equal signature IDs to sit next to each other, so it relies on
		// SurfaceEntry's ordering under Arrays.sort.
		Arrays.sort(surfaceObjectArr);

		/// signatureIdごとのsurfaceオブジェクト格納リストを所持するマップ key：signatureId value：surfaceオブジェクトのリスト
		Map<Integer, List<SurfaceEntry>> thumbnailDataStoreMap = new HashMap<Integer, List<SurfaceEntry>>();
		/// 同一signatureIdのsurfaceオブジェクトを集めるための作業リスト
		List<SurfaceEntry> thumbnailDataPeriStore = new ArrayList<SurfaceEntry>();

		/// signatureIdごとの出力シート数を所持するマップ key：signatureId value：出力シートidの種類数
		Map<Integer, Integer> sheetIdCountMap = new HashMap<Integer, Integer>();
		/// 本来の出力シートidを区別するための作業リスト
		Set<Integer> sheetIdHoldList = new HashSet<Integer>();

		/* 配列を数分ループ */
		for (int i = 0; i < surfaceObjectArr.length; i++) {
			/// 現在の配列順番のsurfaceオブジェクト
			SurfaceEntry nowSurfaceEntry = surfaceObjectArr[i];
			/// 現在の配列順番のsignatureId
			int nowThumbnailIdVal = nowSurfaceEntry.getSignatureID();
			/// 次の配列順番のsignatureId
			int nextThumbnailIdVal = 0;

			// 処理中の配列が最後でない場合のみ次のsignatureIdを取得する
			if ((i + 1) != surfaceObjectArr.length) {
				// For the last entry, the next ID stays 0. Its group is therefore closed unless
				// its own signature ID is 0.
				nextThumbnailIdVal = surfaceObjectArr[i+1].getSignatureID();
			}

			/* 現在のsignatureIdと次のsignatureIdが一致する場合 */
			if (nextThumbnailIdVal == nowThumbnailIdVal) {
				// 出力シートidを取得する
				Integer sheetId_Smp = nowSurfaceEntry.getSheetID();
				// 所持していない場合格納する
				if (!sheetIdHoldList.contains(sheetId_Smp)) sheetIdHoldList.add(sheetId_Smp);
				// The signature continues, so its sheet ID is recorded as a distinct value and the
				// entry joins the current group.
				thumbnailDataPeriStore.add(nowSurfaceEntry);
			} else {
				/* 現在のsignatureIdと次のsignatureIdが不一致の場合、現在のsignatureIdの集計を確定する */

				// 出力シートidを取得する
				Integer sheetId_Smp = nowSurfaceEntry.getSheetID();
				// 所持していない場合格納する
				if (!sheetIdHoldList.contains(sheetId_Smp)) sheetIdHoldList.add(sheetId_Smp);
				thumbnailDataPeriStore.add(nowSurfaceEntry);

				// signatureIdごとにリストとシート数を格納する
				thumbnailDataStoreMap.put(nowThumbnailIdVal,thumbnailDataPeriStore);
				// The signature changes here, so the group is closed: its entries and its count of
				// distinct sheet IDs are stored, and new collectors start. Example: entries
				// (signature 1, sheet 1 front and back), (signature 1, sheet 2), (signature 2,
				// sheet 1) give signature 1 two sheets and signature 2 one sheet.
				sheetIdCountMap.put(nowThumbnailIdVal, sheetIdHoldList.size());

				thumbnailDataPeriStore = new ArrayList<SurfaceEntry>();
				sheetIdHoldList = new HashSet<Integer>();
			}
		}

		// sheetId counts sheets across the whole job. The loop walks signatures 1, 2 and so on,
		// adding each signature's sheet count until the running total reaches sheetId. Lookups use
		// key i+1, so signature IDs are expected to run from 1 to n without gaps.
		int buff_id = 0;
		int recvSheetId = sheetId;
		for (int i = 0; i < thumbnailDataStoreMap.size(); i++) {
			buff_id += sheetIdCountMap.get(i+1);

			if (sheetId <= buff_id) {
				List<SurfaceEntry> surfaceEntryList = thumbnailDataStoreMap.get(i+1);
				for (int j = 0; j < surfaceEntryList.size(); j++) {
					recvSurfaceEntryWork = surfaceEntryList.get(j);

					Integer current_sheetId_before = recvSurfaceEntryWork.getSheetID();
					String current_side_before = recvSurfaceEntryWork.getSide();
					// Both the sheet number within the signature and the side must match. Side is
					// compared with equals.
					if ((current_sheetId_before.intValue() == recvSheetId) && (current_side_before.equals(side))) {
						recvSurfaceEntry = recvSurfaceEntryWork;
						break;
					}
				}

				// If the reached signature holds no such entry, the loop continues. sheetId stays
				// within the growing total, so later signatures are searched with the same
				// recvSheetId.
				if (recvSurfaceEntry != null) {
					break;
				}
			} else {
				// Example: signature 1 has 2 sheets and signature 2 has 3, with sheetId 4. The
				// first pass gives a total of 2, so recvSheetId becomes 2. The second pass gives
				// 5, which is at least 4, so signature 2 is searched for sheet 2 with the
				// requested side.
				recvSheetId = sheetId - buff_id;
			}
		}

		// Null when no signature holds an entry with the matching sheet and side.
		return recvSurfaceEntry;
	}

	/**
	 * surfacelist.xmlの読み込み処理を行う。
	 * @param surfacelist_xml_Path surfacelist.xml
	 * @return 読み込んだsurfacelist.xml
	 */
	private SurfaceList readSurfacelistXml(String surfacelist_xml_Path) {

		File file = new File(surfacelist_xml_Path);
		SurfaceList surfaceList = null;

		// XMLファイルの読み込み処理
		XMLManagerForSurfaceList manager = new XMLManagerForSurfaceList();
		try {
			// Parser configuration, SAX and I/O errors are each logged with the path, and null is
			// returned. A null list then fails in searchSurfaceEntry inside the caller's try
			// block.
			surfaceList = (SurfaceList) manager.read(file);
		} catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + surfacelist_xml_Path,
										"readSurfacelistXml()",
										"TypeQueueEntryTaskStatus"));
		} catch (SAXException e) {
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + surfacelist_xml_Path,
										"readSurfacelistXml()",
										"TypeQueueEntryTaskStatus"));
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + surfacelist_xml_Path,
										"readSurfacelistXml()",
										"TypeQueueEntryTaskStatus"));
		}

		return surfaceList;
	}

	/**
	 * surfacelist.xmlの書き込み処理を行う。
	 * @param surfaceList surfacelist.xml
	 * @param surfacelist_xml_Path surfacelist.xml
	 */
	private void writeSurfacelistXml(SurfaceList surfaceList, String surfacelist_xml_Path) {

		File file = new File(surfacelist_xml_Path);
		// XMLファイルの書き込み
		XMLManagerForSurfaceList manager = new XMLManagerForSurfaceList();
		try {
			// Only an IOException is caught and logged here. The caller goes on to send the Update
			// either way.
			manager.write(surfaceList, file);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + surfacelist_xml_Path,
										"writeSurfacelistXml()",
										"TypeQueueEntryTaskStatus"));
		}
	}

	/**
	 * サーブレットのdoActionDirect呼び出し処理を行う。
	 * @param targetPath 取り扱うファイルパス
	 * @param actionType 実行アクション
	 * @return サーブレットのレスポンスデータ。
	 */
	private synchronized ResponseData notifyGKServlet(String targetPath, String actionType) {

		// Declared synchronized, so Lock, Update and Unlock calls on the same instance run one at
		// a time.
		ResponseData responseData = null;

		// サーブレットへのdoActionDirect()リクエストデータを生成
		RequestData request = new RequestData();

		// 送信元情報登録
		request.set_SenderID(CLASS_NAME);
		// The request names this class as sender, together with the local IP address from
		// FlcConfigMap.
		request.set_SenderIP(FlcConfigMap.getIPAdress());

		// 対象パス情報登録
		String[] senderFilePaths = new String[1];
		senderFilePaths[0] = targetPath;
		request.set_TargetPath(senderFilePaths);

		// 実行アクション設定
		request.set_Type(actionType);
		// Only Update requests carry the process type "Overwrite"; Lock and Unlock requests set
		// none.
		if("Update".equals(actionType)){
			String[] processType = new String[1];
			processType[0] = "Overwrite";
			request.set_ProcessType(processType);
		}

		// サーブレット doActionDirect() 呼び出し
		responseData = GKServlet.doActionDirect(request);

		// レスポンス判定
		if("Failed".equals(responseData.getM_Status())){

			// doActionDirect()に失敗した場合
			LoggerHolder.getLogger().error(
						new LogMessage("GKServlet doActionDirect Error ." + actionType + " : Path = " + targetPath,
									"notifyGKServlet()",
									"TypeQueueEntryTaskStatus"));
		}

		// The response is returned even after a failure, so callers can inspect its status and
		// reasons. Only the status "Failed" is logged here.
		return responseData;
	}

	/**
	 * リトライ可能な失敗の間、ロックを最大5回まで試行する
	 * @param targetFilePath 対象ファイル
	 * @return ResposeData
	 */
	private ResponseData retryLock(String targetFilePath) {

	    ResponseData lockData = null;

		// Makes up to five lock attempts. A failure is retried only when its reason list contains
		// code "5"; success or any other failure stops at once. Example: Failed with reason "5"
		// three times and then Succeed gives four requests and three waits of 500 ms.
		int retryNum = 5;   //５度試行する
		for (int i = 0; i < retryNum; i++) {
			// ロック
			lockData = notifyGKServlet(targetFilePath, "Lock");

			// レスポンス結果の取得
			String status = lockData.getM_Status();
			String[] reazon = lockData.getM_Reason();
			// リトライ判定
			boolean isRetry = false;
			if ( "Failed".equals(status) ) {
				for (int j = 0; j < reazon.length; j++) {
					if ( "5".equals(reazon[j]) ) {
						isRetry = true;
						break;
					}
				}
				if ( ! isRetry ) {
					break;
				}
			} else {
				break;
			}
			// 一定時間スリープ
			try {
				// The 500 ms wait also follows a fifth retryable failure, before the last response
				// is returned. An interrupt during the sleep is ignored and the loop goes on.
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}
		return lockData;
	}


	/////////////////////////////////////////////////////////////////
	// optionalprogress.xml

	private void updateOptionalProgress() {

		// ステータスのチェック
		if (!(mSignalStatus.equals("Ready") ||
				mSignalStatus.equals("InProgress") ||
				mSignalStatus.equals("Completed") ||
				mSignalStatus.equals("Aborted") ||
				mSignalStatus.equals("Canceled") ||
				mSignalStatus.equals("Stopped"))) {
			// Only these six statuses touch optionalprogress.xml. Held and Refused, for example,
			// leave it unchanged.
			return;
		}

		// Without a process entry there is no process type for choosing the category and the
		// entry, so nothing is written.
		if (mProcessProgressEntry == null) {
			return;
		}

		String methodName = "updateOptionalProgress()";
		LoggerHolder.getLogger().notice(
				new LogMessage("updateOptionalProgress Start.",
								methodName,
								"TypeQueueEntryTaskStatus"));

		// カテゴリーの判定
		String category = getCategory();

		// optionalProgressXmlのデータを読み込む
		String path = WorkJobFolderStructure.getJobrootFolderPath(mUpdateManager.getJobName()) +
				File.separator +
				JobFolderStructure.getOptionalProgressXml(mUpdateManager.getJobName());
		// The original path is the one unlocked in finally. All edits happen on the temporary copy
		// that the lock returns.
		path = path.replace('/', File.separatorChar);
		String lockPath = null;
		try {
			// lock
			ResponseData responseData = this.lock(path, true);
			// lock returns null for any status other than "Succeed". Unlike retryLock, this path
			// makes a single attempt.
			if (responseData == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("updateOptionalProgress Failed",
								methodName,
								"TypeQueueEntryTaskStatus"));
				return;
			}
			lockPath = responseData.getM_TmpPath()[0];

			// optionalprogress.xml
			OptionalProgress optionalProgress = readOptionalProgressXml(lockPath);

			// カテゴリーが一致するOptionalProgressEntryを取得する
			OptionalProgressEntry optionalProgressEntry = getOptionalProgressEntry(optionalProgress, category);

			// On Ready, a category entry left Completed or Aborted by an earlier run is reset to
			// Waiting with zeroed counters before the new task is added. An entry that is already
			// Waiting or InProgress keeps its counters.
			if (mSignalStatus.equals("Ready")) {
				String status = optionalProgressEntry.getStatus();
				if (status.equals("Completed") ||
						status.equals("Aborted")) { //「Completed」,「Aborted」の場合のみ値を更新する。
					// ステータスをWaitingにする
					optionalProgressEntry.setStatus("Waiting");
					// PercentCompletedを0(Initial値)にする
					optionalProgressEntry.setPercentCompleted(0);
					// processedSheetsを0にする
					if (optionalProgressEntry.getProcessedSheets() != null) {
						// Processed and total sheets are zeroed only when they are already
						// present, so entries that never had them do not gain them here.
						optionalProgressEntry.setProcessedSheets(0);
					}
					// OptionalProgressEntryにtotalSheetsが設定済の場合初期化を行う
					if (optionalProgressEntry.getTotalSheets() != null) {
						optionalProgressEntry.setTotalSheets(0);
					}
					// CompletedTasksを0にする
					optionalProgressEntry.setCompletedTasks(0);
					// AbortedTasksを0にする
					optionalProgressEntry.setAbortedTasks(0);

					// タスクのタイプ、サブタイプを設定する
					optionalProgressEntry.setType(mProcessProgressEntry.getType());
					optionalProgressEntry.setSubType(mProcessProgressEntry.getSubType());
				}
				// updateTotalSheets runs before the new ActiveTaskProgress is added, so its scan
				// of active task IDs sees only tasks that were already running.
				if (optionalProgressEntry.getCategory().equals("RIP")) {
					// RIPのときはシート数を加算する
					updateTotalSheets(optionalProgressEntry);
				}
				// activeTaskProgressを追加する
				ActiveTaskProgress activeTaskProgress = new ActiveTaskProgress(optionalProgress);
				activeTaskProgress.setTaskID(mSignalTaskID);
				activeTaskProgress.setPercentCompleted(0);
				// The new task starts at 0%. This lets the first InProgress signal that reports 0%
				// set mTaskStartFlag.
				optionalProgressEntry.addActiveTaskProgress(activeTaskProgress);
				// 「isActive」をtrueにする
				optionalProgress.setIsActive(true);
				// runningCategoryを設定する
				updateRunningCategory(optionalProgress);
				// percentCompleteを更新する
				updatePercentCompleted(optionalProgressEntry);
			} else
			if (mSignalStatus.equals("InProgress")) {
				// 「activeTaskProgress」の値を更新する
				ActiveTaskProgress activeTaskProgress = getActiveTaskProgress(optionalProgressEntry);
				// ステータスを更新する
				updateStatus(optionalProgressEntry);
				// activeTaskProgressの「percentCompleted」を更新する
				updatePercentCompletedForActiveTask(activeTaskProgress);
				// 「percentCompleted」を更新する
				updatePercentCompleted(optionalProgressEntry);
				// processedSheets is derived from the entry percent just recomputed, so it has to
				// come after updatePercentCompleted.
				if (category.equals("RIP")) {
					// 「processedSheets」の値を更新する
					updateProcessedSheets(optionalProgressEntry);
				}
			} else
			if (mSignalStatus.equals("Completed")) {
				// 「activeTaskProgress」を削除し、「completedTasks」を１インクリメントする
			    if (removeActiveTaskProgress(optionalProgressEntry)) {
			    	// The task counts as completed only if its ActiveTaskProgress was found and
			    	// removed. When none is found, a warning is logged and completedTasks is left
			    	// as it was.
			    	optionalProgressEntry.setCompletedTasks(optionalProgressEntry.getCompletedTasks() + 1);
				} else {
					// remove is failed
					LoggerHolder.getLogger().warning(
							new LogMessage("removeActiveTask is Failed",
								methodName,
								"TypeQueueEntryTaskStatus"));
				}
				// 「percentCompleted」を更新する
				updatePercentCompleted(optionalProgressEntry);
				if (optionalProgressEntry.getCategory().equals("RIP")) {
					// 「processedSheets」の値を更新する
					updateProcessedSheets(optionalProgressEntry);
				}
				// ステータスを更新する
				updateStatus(optionalProgressEntry);
				// isActiveを更新する
				updateIsActive(optionalProgress);
				// lastProcessedCategoryを更新する
				if (category.equals("RIP")) {
					// A finished RIP task is recorded as Output in lastProcessedCategory. Other
					// categories are stored as they are.
					optionalProgress.setLastProcessedCategory("Output");
				} else {
					optionalProgress.setLastProcessedCategory(category);
				}
				// runningCategoryを更新する
				updateRunningCategory(optionalProgress);
			} else
			if (mSignalStatus.equals("Aborted") || mSignalStatus.equals("Canceled") || mSignalStatus.equals("Stopped")) {
				// 「activeTaskProgress」を削除し、「abortedTasks」を１インクリメントする
			    if (removeActiveTaskProgress(optionalProgressEntry)) {
			    	// Canceled and Stopped are handled exactly like Aborted and increase
			    	// abortedTasks.
			    	optionalProgressEntry.setAbortedTasks(optionalProgressEntry.getAbortedTasks() + 1);
				} else {
					// remove is failed
					LoggerHolder.getLogger().warning(
							new LogMessage("removeActiveTask is Failed",
								methodName,
								"TypeQueueEntryTaskStatus"));
				}
				// 「percentCompleted」を更新する
				updatePercentCompleted(optionalProgressEntry);
				if (optionalProgressEntry.getCategory().equals("RIP")) {
					// 「processedSheets」の値を更新する
					updateProcessedSheets(optionalProgressEntry);
				}
				// ステータスを更新する
				updateStatus(optionalProgressEntry);
				// isActiveを更新する
				updateIsActive(optionalProgress);
				// runningCategoryを更新する
				updateRunningCategory(optionalProgress);
			}

			// writeOptionalProgress
			writeOptionalProgressXml(optionalProgress, lockPath);

			// update
			if (update(lockPath)) {
				// After a successful Update, lockPath is cleared so that finally sends no Unlock.
				// When Update fails, lockPath stays set and finally unlocks.
				lockPath = null;
			}

		} catch (Exception e) {
			// Exceptions are printed and not rethrown, so setStatus still returns true. A null
			// result from reading the XML, for example, ends here, and finally still unlocks
			// because lockPath was set.
			e.printStackTrace();
		} finally {
			// unlock
			if (lockPath != null) {
				// The Unlock request names the original optionalprogress.xml path, not the
				// temporary copy.
				this.lock(path, false);
			}
		}

		LoggerHolder.getLogger().notice(
				new LogMessage("updateOptionalProgress End.",
								methodName,
								"TypeQueueEntryTaskStatus"));
	}

	private ResponseData lock(String targetPath, boolean isLock) {
		String methodName = "lock(String, boolean)";

		String action = (isLock)? "Lock" : "Unlock";
		ResponseData responseData =
				GKServlet.doActionDirect(new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(), action,
				new String[]{targetPath}, null, null, null, null, null, null));
		// Any status other than "Succeed" is logged and turned into null. Callers that unlock
		// ignore the result.
		if (!"Succeed".equals(responseData.getM_Status())) {
			// doActionDirect()に失敗した場合
			LoggerHolder.getLogger().error(
						new LogMessage("Failed To " + action + " : " + targetPath,
									methodName,
									"TypeQueueEntryTaskStatus"));
			return null;
		}

		return responseData;
	}

	private boolean update(String targetPath) {

		ResponseData responseData =
				GKServlet.doActionDirect(new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(), "Update",
				new String[]{targetPath}, new String[]{"Overwrite"}, null, null, null, null, null));
		// Success means exactly the status "Succeed"; any other status returns false without
		// logging.
		if (!"Succeed".equals(responseData.getM_Status())) {
			return false;
		}
		return true;
	}

	private OptionalProgress readOptionalProgressXml(String lockPath) {

		String methodName = "readOptionalProgressXml(String)";

		OptionalProgress optionalProgress = null;

		// XMLファイルの読み込み処理
		try {
			XMLManagerForOptionalProgress manager = new XMLManagerForOptionalProgress();
			// Any failure, including a parse error, is printed and logged, and null is returned to
			// updateOptionalProgress.
			optionalProgress = (OptionalProgress)manager.read(new File(lockPath.replace('/', File.separatorChar)));
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("failed to read optionalprogress.xml",
							methodName,
							"TypeQueueEntryTaskStatus"));
		}

		return optionalProgress;
	}

	private void writeOptionalProgressXml(OptionalProgress optionalProgress, String lockPath) {

		String methodName = "writeOptionalProgressXml(String)";

		try {
			XMLManagerForOptionalProgress manager = new XMLManagerForOptionalProgress();
			// A write failure is only printed and logged. The caller still sends the Update for
			// the copy afterward.
			manager.write(optionalProgress, new File(lockPath));
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("failed to wite optionalprogress.xml",
							methodName,
							"TypeQueueEntryTaskStatus"));
		}
	}

	private String getCategory() {

		String category = mProgressEntry.getTicketType();
		// Maps ticket types to categories. Input stays Input, and FinalOutput becomes RIP for
		// inkjet rendering processes and Output otherwise. ImposedProof becomes Proof and
		// PageProof becomes Page; any other ticket type is used unchanged as the category.
		if (category.equals("Input")) {
			category = "Input";
		} else
		if (category.equals("FinalOutput")) {
			// Reads mProcessProgressEntry, which updateOptionalProgress has already checked for
			// null before calling this method.
			if (mProcessProgressEntry.getType().equals(TYPE_SCR_INKJET_RENDERING)) {
				category = "RIP";
			} else {
				category = "Output";
			}
		} else
		if (category.equals("ImposedProof")) {
			category = "Proof";
		} else
		if (category.equals("PageProof")) {
			category = "Page";
		}
		return category;
	}

	private void updateTotalSheets(OptionalProgressEntry optionalProgressEntry) {
		String methodName = "updateTotalSheets(OptionalProgressEntry)";

		// 「totalSheets」の値を再設定する
		boolean result = false;
		for (int j = 0; j < optionalProgressEntry.sizeActiveTaskProgress(); j++) {
			// An active task whose ID contains this process job ID is taken as the same job, whose
			// sheets were already added, so the total is not added again.
			if (optionalProgressEntry.getActiveTaskProgress(j).getTaskID().contains(mProgressEntry.getProcessJobID())) {
				result = true;
				break;
			}
		}
		// 同じジョブのアクティブなタスクが無いので加算する
		if (!result) {
			// JDFから枚数を取得する
			int pageCount = 0;
			try {
				// The original JDF of the process job is read from the work directory. If the file
				// is absent, pageCount stays 0 and the total only changes from null to 0.
				String path = FlcConfigMap.getWorkDir() +
						File.separatorChar + WorkFolderStructure.getOriginalJDF(mProgressEntry.getProcessJobID());
				path = path.replace('/', File.separatorChar);

				File file = new File(path);
				if (file.isFile()) {
					JdfMapOpener mapOpener = new JdfMapOpener();

					// 処理を数分ループ
					for (RecipeProcess process : mapOpener.openRecipe(file).getProcessChildren()) {
						// RIPの場合
						if (TYPE_SCR_INKJET_RENDERING.equals(process.getType())) {
							RecipeRunList[] out = process.getOutputRunList();
					        for (RecipeRunList run : out) {
					            String nPage = run.getAttribute("NPage");
					            // The NPage values of each output run list of every inkjet
					            // rendering process are summed. A missing or non-numeric NPage
					            // throws; the exception is printed, and whatever was summed before
					            // it is still added.
					            pageCount += Integer.parseInt(nPage);
					        }
						}
					}
					// ログ
					LoggerHolder.getLogger().notice(
							new LogMessage("NPage:" + pageCount,
									methodName,
									"TypeQueueEntryTaskStatus"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Integer totalSheets = optionalProgressEntry.getTotalSheets();
			if (totalSheets == null) totalSheets = 0;
			// A null total counts as 0. Example: an existing total of 40 plus a pageCount of 60
			// stores 100.
			optionalProgressEntry.setTotalSheets(totalSheets + pageCount);
		}
	}

	private OptionalProgressEntry getOptionalProgressEntry(OptionalProgress optionalProgress, String category) {


		// カテゴリーとtypeが一致するOptionalProgressEntryを取得する
		for (int i = 0; i < optionalProgress.sizeOptionalProgressEntry(); i++) {
			// The first entry with this category decides the result. If its type string contains
			// the process type as a substring, it is returned. Otherwise the process type is
			// appended after a space, so "scr:PdfRendering" becomes "scr:PdfRendering
			// scr:InkjetRendering", and the entry is returned. Entries with a null type are passed
			// over.
			if (optionalProgress.getOptionalProgressEntry(i).getCategory().equals(category)) {
				// typeが一致するものを探す
				if (optionalProgress.getOptionalProgressEntry(i).getType() != null &&
						optionalProgress.getOptionalProgressEntry(i).getType().indexOf(
								mProcessProgressEntry.getType()) != -1) {
					return optionalProgress.getOptionalProgressEntry(i);
				} else
				if (optionalProgress.getOptionalProgressEntry(i).getType() != null && // typeが含まれない場合は追加する
						optionalProgress.getOptionalProgressEntry(i).getType().indexOf(
								mProcessProgressEntry.getType()) == -1) {
					String type = optionalProgress.getOptionalProgressEntry(i).getType();
					type = type + " " + mProcessProgressEntry.getType();
					optionalProgress.getOptionalProgressEntry(i).setType(type);
					return optionalProgress.getOptionalProgressEntry(i);
				}
			}
		}

		// categoryとtypeの一致するOptionalProgressEntryが存在しない場合は、新規作成して更新する
		OptionalProgressEntry optionalProgressEntry = new OptionalProgressEntry(optionalProgress);
		// A new entry is added to the document before its fields are set. It starts as Waiting at
		// 0% with zero task counts, and totalSheets and processedSheets are left unset.
		optionalProgress.addOptionalProgressEntry(optionalProgressEntry);
		optionalProgressEntry.setCategory(category);
			// 新規のものは、INITIAL値を設定する
			// ステータスはWaiting
			optionalProgressEntry.setStatus("Waiting");
			// PercentCompletedを0にする
			optionalProgressEntry.setPercentCompleted(0);
			// CompletedTasks, AbortedTasksを0にする
			optionalProgressEntry.setCompletedTasks(0);
			optionalProgressEntry.setAbortedTasks(0);

		// タスクのタイプ、サブタイプを設定する
		optionalProgressEntry.setType(mProcessProgressEntry.getType());
		optionalProgressEntry.setSubType(mProcessProgressEntry.getSubType());

		return optionalProgressEntry;
	}

	private ActiveTaskProgress getActiveTaskProgress(OptionalProgressEntry optionalProgressEntry) {

		// T-IDが一致するものを探す
		ActiveTaskProgress res = null;
		for (int i = 0; i < optionalProgressEntry.sizeActiveTaskProgress(); i++) {
			ActiveTaskProgress activeTaskProgress = optionalProgressEntry.getActiveTaskProgress(i);
			// Returns the first entry whose task ID matches, or null when none does.
			// updatePercentCompletedForActiveTask accepts a null result.
			if (activeTaskProgress.getTaskID().equals(mSignalTaskID)) {
				res = activeTaskProgress;
				break;
			}
		}
		return res;
	}


	private boolean removeActiveTaskProgress(OptionalProgressEntry optionalProgressEntry) {

		// T-IDが一致するものを探す
		boolean result = false;
		for (int i = 0; i < optionalProgressEntry.sizeActiveTaskProgress(); i++) {
			ActiveTaskProgress activeTaskProgress = optionalProgressEntry.getActiveTaskProgress(i);
			if (activeTaskProgress.getTaskID().equals(mSignalTaskID)) {
				// Removes only the first matching entry and stops at once, so the shifted indices
				// after the removal are never visited.
				optionalProgressEntry.removeActiveTaskProgress(i);
				result = true;
				break;
			}
		}
		return result;
	}

	private void updatePercentCompleted(OptionalProgressEntry optionalProgressEntry) {

		// 「completedTasks」
		Integer completedTasks = optionalProgressEntry.getCompletedTasks();
		if (completedTasks == null) completedTasks = 0;

		// 「abortedTasks」
		Integer abortedTasks = optionalProgressEntry.getAbortedTasks();
		if (abortedTasks == null) abortedTasks = 0;

		// 「activeTaskProgress」
		int cntActiveTaskProgress = optionalProgressEntry.sizeActiveTaskProgress();
		Integer PCSumActiveTaskProgress = 0;
		for (int i = 0; i < cntActiveTaskProgress; i++) {
			ActiveTaskProgress activeTaskProgress = optionalProgressEntry.getActiveTaskProgress(i);
			Integer percentCompleted = activeTaskProgress.getPercentCompleted();
			if (percentCompleted == null) percentCompleted = 0;
			PCSumActiveTaskProgress += percentCompleted;
		}

		// percentCompletedは、
		// ((completedTasks+abortedTasks)×100 + activeTaskProgressのPercentCompleteの合計)÷(completedTasks+abortedTasks+activeTaskProgressの数)
		// で算出
		int num = completedTasks + abortedTasks + cntActiveTaskProgress;
		// Finished tasks, whether completed or aborted, count as 100% each. Example: 2 completed,
		// 1 aborted, and two active tasks at 50 and 20 give num 5 and numPC 300 + 70 = 370.
		int numPC = (completedTasks + abortedTasks) * 100 + PCSumActiveTaskProgress; // 完了・異常終了は100%とする

		Integer percentCompleted = 0;
		if (num != 0) {
			// Integer division truncates, so the example gives 370 / 5 = 74. With no tasks at all,
			// num is 0 and the percent stays 0.
			percentCompleted = numPC / num;
		}
		optionalProgressEntry.setPercentCompleted(percentCompleted);
	}


	private void updatePercentCompletedForActiveTask(ActiveTaskProgress activeTaskProgress) {

		if (activeTaskProgress == null) {
			return;
		}

		// Activeのときのみ更新する
		// フラグの判定
		if (mPercentCompleted == 0 && activeTaskProgress.getPercentCompleted() == 0) {
			mTaskStartFlag = true;
		}
		// 値の判定
		if (mPercentCompleted > activeTaskProgress.getPercentCompleted()) {
			activeTaskProgress.setPercentCompleted(mPercentCompleted);
		}
	}

	private void updateProcessedSheets(OptionalProgressEntry optionalProgressEntry) {

		// 「percentCompleted」,「totalSheets」から算出する
		Integer totalSheets = optionalProgressEntry.getTotalSheets();
		int percentCompleted = optionalProgressEntry.getPercentCompleted();

		int processedSheets = 0;
		if (totalSheets != null && totalSheets != 0 && percentCompleted != 0) {
			// Scales the total by the entry percent with truncation. Example: 120 total sheets at
			// 74% gives 8880 / 100 = 88. A missing or zero total, or 0%, gives 0.
			processedSheets = ((totalSheets * percentCompleted) / 100 );
		}
		optionalProgressEntry.setProcessedSheets(processedSheets);
	}

	private void updateStatus(OptionalProgressEntry optionalProgressEntry) {

		// With no running tasks, the entry is Aborted if any task aborted and Completed otherwise.
		// Any running task makes it InProgress.
		if (optionalProgressEntry.sizeActiveTaskProgress() == 0) {
			if (optionalProgressEntry.getAbortedTasks() > 0) {
				optionalProgressEntry.setStatus("Aborted");
			} else {
				optionalProgressEntry.setStatus("Completed");
			}
		} else {
			optionalProgressEntry.setStatus("InProgress");
		}
	}

	private void updateIsActive(OptionalProgress optionalProgress) {

		// ActiveTaskProgressの存在を調べ、なければfalseに、あればtrueに設定する
		for (int i = 0; i < optionalProgress.sizeOptionalProgressEntry(); i++) {
			// isActive is true as soon as any category entry still has a running task.
			if (optionalProgress.getOptionalProgressEntry(i).sizeActiveTaskProgress() > 0) {
				optionalProgress.setIsActive(true);
				return;
			}
		}

		optionalProgress.setIsActive(false);
	}

	private void updateRunningCategory(OptionalProgress optionalProgress) {

		String methodName = "updateRunningCategory(OptionalProgress)";

		if (!optionalProgress.getIsActive()) {
			// isActiveがfalseの場合はnull
			optionalProgress.setRunningCategory(null);
			return;
		}

		OptionalProgressEntry[] optionalProgressEntryArray = optionalProgress.getOptionalProgressEntryArray();

		// アクティブなタスクを持つOptionalProgressEntryのカテゴリーを集める
		List<String> categoryList = new ArrayList<String>();
		for (OptionalProgressEntry optionalProgressEntry : optionalProgressEntryArray) {
			if (optionalProgressEntry.sizeActiveTaskProgress() > 0) {
				categoryList.add(optionalProgressEntry.getCategory());
			}
		}

		String runningCategory = null;
		// Priority order among running categories: Output or RIP, then Proof, then Input, then
		// Page. Example: running Proof and RIP tasks give Output.
		if (categoryList.contains("Output") || categoryList.contains("RIP") ) {
			runningCategory = "Output";
		} else
		if (categoryList.contains("Proof")) {
			runningCategory = "Proof";
		} else
		if (categoryList.contains("Input")) {
			runningCategory = "Input";
		} else
		if (categoryList.contains("Page")) {
			// If the running categories include none of these, a warning is logged and
			// runningCategory is set to null.
			runningCategory = "Page";
		} else {
			// Category is illegal
			LoggerHolder.getLogger().warning(
					new LogMessage("Category is illegal",
						methodName,
						"TypeQueueEntryTaskStatus"));
		}
		optionalProgress.setRunningCategory(runningCategory);
	}

	/////////////////////////////////////////////////////////////////
}
