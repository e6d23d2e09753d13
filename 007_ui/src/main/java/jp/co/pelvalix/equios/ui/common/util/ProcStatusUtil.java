/*
 * Turns process-job and print-task status strings into display labels and icons, and sorts a queue
 * entry's status into the groups the UI acts on. The label and icon lookups compare the status
 * case-insensitively. The entry predicates go through isEquals, which is case-sensitive, so "held"
 * gets a label while isHeld still returns false. Every predicate returns false for a null entry or
 * a null status. Process-job and task constants share several strings, such as "Ready", so the
 * caller must pick the method that fits the kind of job.
 */
package jp.co.pelvalix.equios.ui.common.util;

import javax.swing.ImageIcon;

import jp.co.pelvalix.egleg.log.QueueEntry;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * プロセスステータス選択クラス。
 *
 */
public class ProcStatusUtil {

	/** プロセスジョブステータス(設定中)。 */
	public static String PROCJOB_SETUP = "Setup";
	/** プロセスジョブステータス(アクティブ)。 */
	public static String PROCJOB_ACTIVE = "Active";
	/** プロセスジョブステータス(保留)。 */
	public static String PROCJOB_HELD = "Held";
	/** プロセスジョブステータス(完了)。 */
	public static String PROCJOB_COMPLETED = "Completed";
	/** プロセスジョブステータス(例外終了)。 */
	public static String PROCJOB_ABORTED = "Aborted";
	/** プロセスジョブステータス(削除中)。 */
	public static String PROCJOB_INDELETING = "InDeleting";
	/** プロセスジョブステータス(保留要求中)。 */
	public static String PROCJOB_INHOLDING = "InHolding";
	/** プロセスジョブステータス(取消済み)。 */
	public static String PROCJOB_CANCELED = "Canceled";
	/** プロセスジョブステータス(停止済み)。 */
	public static String PROCJOB_STOPPED = "Stopped";
	/** プロセスジョブステータス(出力中)。 */
	public static String PROCJOB_EXPORTING = "Exporting";

	/** プロセスジョブステータス(準備完了)。 */
	public static String PROCJOB_READY = "Ready";
	/** プロセスジョブステータス(進行中)。 */
	public static String PROCJOB_INPROGRESS = "InProgress";
	/** プロセスジョブステータス(取消要求中)。 */
	public static String PROCJOB_INCANCELING = "InCanceling";
	/** プロセスジョブステータス(停止要求中)。 */
	public static String PROCJOB_INSTOPPING = "InStopping";
	/** プロセスジョブステータス(クリーンアップ中)。 */
	public static String PROCJOB_INCLEANING = "Cleaning";
	/** プロセスジョブステータス(インプット中)。 */
	public static String PROCJOB_INPUTTING = "Inputting";
	/** プロセスジョブステータス(インプット完了)。 */
	public static String PROCJOB_INPUTTED = "Inputted";
	/** プロセスジョブステータス(コピー待ち)。 */
	public static String PROCJOB_WAITINGTOCOPY = "WaitingToCopy";
	/** プロセスジョブステータス(コピー中)。 */
	public static String PROCJOB_COPING = "Coping";
	/** プロセスジョブステータス(コピー完了)。 */
	public static String PROCJOB_COPIED = "Copied";
	/** プロセスジョブステータス(処理中)。 */
	public static String PROCJOB_PROCESSING = "Processing";

	/** 印刷ジョブステータス(準備完了)。 */
	public static String TASK_READY = "Ready";
	/** 印刷ジョブステータス(ｷｭｰｲﾝｸﾞ済)。 */
	public static String TASK_INQUEUE = "InQueue";
	/** 印刷ジョブステータス(進行中)。 */
	public static String TASK_INPROGRESS = "InProgress";
	/** 印刷ジョブステータス(保留)。 */
	public static String TASK_HELD = "Held";
	/** 印刷ジョブステータス(保留要求中)。 */
	public static String TASK_INHOLDING = "InHolding";
	/** 印刷ジョブステータス(問い合わせ中)。 */
	public static String TASK_ASKING = "Asking";
	/** 印刷ジョブステータス(完了)。 */
	public static String TASK_COMPLETED = "Completed";
	/** 印刷ジョブステータス(例外終了)。 */
	public static String TASK_ABORTED = "Aborted";
	/** 印刷ジョブステータス(取消済)。 */
	public static String TASK_CANCELED = "Canceled";
	/** 印刷ジョブステータス(停止済)。 */
	public static String TASK_STOPPED = "Stopped";

	/**
	 * Loaded once when the class initializes, and shared by both label lookups.
	 */
	private static LangResource RESOURCE = LangResourceHolder.getResource("/common/common.res");

	/**
	 * プロセスジョブステータスリソース取得
	 *
	 * @param status ジョブステータス名
	 * @return ジョブステータスリソース名
	 */
	public static String getProcJobStatusResource(String status) {
		// A null status matches no branch. Example: "inprogress" matches InProgress and returns
		// the text under word.Status.ProcJob.InProgress. The INCLEANING constant holds "Cleaning",
		// so its key ends in Cleaning.
		if (PROCJOB_SETUP.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Setup");
		} else if (PROCJOB_ACTIVE.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Active");
		} else if (PROCJOB_HELD.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Held");
		} else if (PROCJOB_COMPLETED.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Completed");
		} else if (PROCJOB_ABORTED.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Aborted");
		} else if (PROCJOB_INDELETING.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.InDeleting");
		} else if (PROCJOB_INHOLDING.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.InHolding");
		} else if (PROCJOB_CANCELED.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Canceled");
		} else if (PROCJOB_STOPPED.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Stopped");
		} else if (PROCJOB_EXPORTING.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Exporting");
		} else if (PROCJOB_READY.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Ready");
		} else if (PROCJOB_INPROGRESS.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.InProgress");
		} else if (PROCJOB_INCANCELING.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.InCanceling");
		} else if (PROCJOB_INSTOPPING.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.InStopping");
		} else if (PROCJOB_INCLEANING.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Cleaning");
		} else if (PROCJOB_INPUTTING.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Inputting");
		} else if (PROCJOB_INPUTTED.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Inputted");
		} else if (PROCJOB_WAITINGTOCOPY.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.WaitingToCopy");
		} else if (PROCJOB_COPING.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Coping");
		} else if (PROCJOB_COPIED.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Copied");
		} else if (PROCJOB_PROCESSING.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.ProcJob.Processing");
		} else {
			// An unknown status, including null, gives null rather than a default label, so
			// callers must handle that case.
			return null;
		}
	}

	/**
	 * タスクステータスリソース取得
	 *
	 * @param status ジョブステータス名
	 * @return ジョブステータスリソース名
	 */
	public static String getTaskStatusResource(String status) {
		// Covers the ten task statuses; like the process-job lookup, it ignores case and gives
		// null for an unknown or null status.
		if (TASK_READY.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.Task.Ready");
		} else if (TASK_INQUEUE.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.Task.InQueue");
		} else if (TASK_INPROGRESS.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.Task.InProgress");
		} else if (TASK_HELD.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.Task.Held");
		} else if (TASK_INHOLDING.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.Task.InHolding");
		} else if (TASK_ASKING.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.Task.Asking");
		} else if (TASK_COMPLETED.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.Task.Completed");
		} else if (TASK_ABORTED.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.Task.Aborted");
		} else if (TASK_CANCELED.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.Task.Canceled");
		} else if (TASK_STOPPED.equalsIgnoreCase(status)){
			return RESOURCE.getProperty("word.Status.Task.Stopped");
		} else {
			return null;
		}
	}

	/**
	 * プロセスジョブステータスアイコン取得
	 *
	 * @param status ジョブステータス名
	 * @return ジョブステータスアイコン
	 */
	public static ImageIcon getProcJobStatusIcon(String status) {
		// Fourteen statuses have icons: Canceled and Stopped share one, and so do InCanceling and
		// InStopping. Active, Inputting, Inputted, WaitingToCopy, Coping, Copied and Processing
		// fall through to null.
		if (PROCJOB_ABORTED.equalsIgnoreCase(status)){
			return ImageLoader.getImageIcon(IconKeyCommon.STATUS_PROCJOB_ABORTED);
		} else if (PROCJOB_CANCELED.equalsIgnoreCase(status) ||
			 PROCJOB_STOPPED.equalsIgnoreCase(status)){
			return ImageLoader.getImageIcon(IconKeyCommon.STATUS_PROCJOB_CANCELED);
		} else if (PROCJOB_COMPLETED.equalsIgnoreCase(status)){
			return ImageLoader.getImageIcon(IconKeyCommon.STATUS_PROCJOB_COMPLETED);
		} else if (PROCJOB_EXPORTING.equalsIgnoreCase(status)){
			return ImageLoader.getImageIcon(IconKeyCommon.STATUS_PROCJOB_EXPORTING);
		} else if (PROCJOB_HELD.equalsIgnoreCase(status)){
			return ImageLoader.getImageIcon(IconKeyCommon.STATUS_PROCJOB_HELD);
		} else if (PROCJOB_INCANCELING.equalsIgnoreCase(status) ||
				 PROCJOB_INSTOPPING.equalsIgnoreCase(status)){
			return ImageLoader.getImageIcon(IconKeyCommon.STATUS_PROCJOB_INCANCELING);
		} else if (PROCJOB_INDELETING.equalsIgnoreCase(status)){
			return ImageLoader.getImageIcon(IconKeyCommon.STATUS_PROCJOB_INDELETING);
		} else if (PROCJOB_INHOLDING.equalsIgnoreCase(status)){
			return ImageLoader.getImageIcon(IconKeyCommon.STATUS_PROCJOB_INHOLDING);
		} else if (PROCJOB_INPROGRESS.equalsIgnoreCase(status)){
			return ImageLoader.getImageIcon(IconKeyCommon.STATUS_PROCJOB_INPROGRESS);
		} else if (PROCJOB_INCLEANING.equalsIgnoreCase(status)){
			return ImageLoader.getImageIcon(IconKeyCommon.STATUS_PROCJOB_INCLEANUP);
		} else if (PROCJOB_READY.equalsIgnoreCase(status)){
			return ImageLoader.getImageIcon(IconKeyCommon.STATUS_PROCJOB_READY);
		} else if (PROCJOB_SETUP.equalsIgnoreCase(status)){
			return ImageLoader.getImageIcon(IconKeyCommon.STATUS_PROCJOB_SETUP);
		} else {
			return null;
		}
	}

	/**
	 * キューエントリの処理状態が
	 * ロックされている状態を判定する。
	 *
	 * @param entry キューエントリ
	 * @return 判定結果。trueの時、ロックされている場合。
	 */
	public static boolean isLocked(QueueEntry entry) {

		QueueEntry _entry = null;

		// A null entry is treated as unlocked rather than raising an error.
		if(entry == null) {
			return false;
		}

		_entry = entry;

		// アプリ上、エディター欄に何か文字列があった場合、ロックされている状態とみなす。
		String editor = _entry.getEditor();

		// Locked means the editor field holds at least one character; both null and "" count as
		// unlocked.
		if(editor == null) {
			return false;
		}else{
			if(editor.length()==0) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * キューエントリの処理状態が
	 * 保留されている状態かを判定する。
	 *
	 * @param entry キューエントリ
	 * @return 保留状態でtrue
	 */
	public static boolean isHeld(QueueEntry entry) {

		QueueEntry _entry = null;

		if(entry == null) {
			return false;
		}

		_entry = entry;

		// Example: "Held" returns true, while "held" or "HELD" returns false because isEquals
		// compares case-sensitively; InHolding is reported by isInHolding instead.
		String status = _entry.getStatus();

		return isEquals(PROCJOB_HELD, status);
	}

	/**
	 * キューエントリの処理状態が
	 * アクティブ状態を判定する。
	 *
	 * @param entry キューエントリ
	 * @return 処理中状態でtrue
	 */
	public static boolean isActive(QueueEntry entry) {

		QueueEntry _entry = null;

		if(entry == null) {
			return false;
		}

		_entry = entry;

		String status = _entry.getStatus();

		// Here active means InProgress or Ready; the status text "Active" itself does not count.
		if (isEquals(PROCJOB_INPROGRESS, status)) {
			return true;
		}

		if (isEquals(PROCJOB_READY, status)) {
			return true;
		}

		return false;
	}

	/**
	 * キューエントリの処理状態が
	 * 処理中状態か(出力中以外)を判定する。
	 *
	 * @param entry キューエントリ
	 * @return 処理中状態でtrue
	 */
	public static boolean isInProgress(QueueEntry entry) {

		QueueEntry _entry = null;

		if(entry == null) {
			return false;
		}

		// The entry is passed on to isActive and isHeld, which repeat the null check and read the
		// status again.
		_entry = entry;

		String status = _entry.getStatus();

		// The result is the union of InProgress, Ready, Setup, InHolding and Held. The
		// non-short-circuit | evaluates every operand. Exporting is left to isExporting.
		return	isActive(_entry)
				| isEquals(PROCJOB_SETUP, status)
				| isEquals(PROCJOB_INHOLDING, status)
				// 保留状態は処理中状態として扱う
				| isHeld(_entry)
				;
	}

	/**
	 * キューエントリの処理状態が
	 * 処理中状態(出力中)かを判定する。
	 *
	 * @param entry キューエントリ
	 * @return 処理中状態でtrue
	 */
	public static boolean isExporting(QueueEntry entry) {

		QueueEntry _entry = null;

		if(entry == null) {
			return false;
		}

		_entry = entry;

		String status = _entry.getStatus();

		// Exporting also belongs to the isKeeping set, so an exporting entry answers true to both
		// methods.
		return	isEquals(PROCJOB_EXPORTING, status);
	}

	/**
	 * キューエントリの処理状態が
	 * ジョブ停止中・ジョブ取消中か？
	 *
	 * @param entry キューエントリ
	 * @return ジョブ停止中・ジョブ取消中状態でtrue
	 */
	public static boolean isInCanceling(QueueEntry entry) {

		QueueEntry _entry = null;

		if(entry == null) {
			return false;
		}

		_entry = entry;

		String status = _entry.getStatus();

		// Stopping and canceling requests are grouped together, matching the icon they share in
		// getProcJobStatusIcon.
		if (isEquals(PROCJOB_INSTOPPING, status)) {
			return true;
		}
		if (isEquals(PROCJOB_INCANCELING, status)) {
			return true;
		}

		return false;
	}

	/**
	 * キューエントリの処理状態が
	 * クリーンアップ中か？
	 *
	 * @param entry キューエントリ
	 * @return クリーンアップ状態でtrue
	 */
	public static boolean isInCleanup(QueueEntry entry) {

		QueueEntry _entry = null;

		if(entry == null) {
			return false;
		}

		_entry = entry;

		String status = _entry.getStatus();

		// The constant's text is "Cleaning", so that exact string is required.
		if (isEquals(PROCJOB_INCLEANING, status)) {
			return true;
		}

		return false;
	}

	/**
	 * キューエントリの処理状態が
	 * 保留処理中状態かを判定する。
	 *
	 * @param entry キューエントリ
	 * @return 保留処理中状態でtrue
	 */
	public static boolean isInHolding(QueueEntry entry) {

		QueueEntry _entry = null;

		if(entry == null) {
			return false;
		}

		_entry = entry;

		String status = _entry.getStatus();
		// Only the hold request in flight matches; an entry already in Held does not.
		if (isEquals(PROCJOB_INHOLDING, status)) {
			return true;
		}

		return false;
	}

	/**
	 * キューエントリの処理状態が
	 * 削除処理中状態を判定する。
	 *
	 * @param entry キューエントリ
	 * @return 削除処理中状態でtrue
	 */
	public static boolean isInDeleting(QueueEntry entry) {

		QueueEntry _entry = null;

		if(entry == null) {
			return false;
		}

		_entry = entry;

		String status = _entry.getStatus();
		// Only the exact string "InDeleting" matches; it is also a member of the isKeeping set.
		if (isEquals(PROCJOB_INDELETING, status)) {
			return true;
		}

		return false;
	}

	/**
	 * キューエントリの処理状態が
	 * Setup状態を判定する。
	 *
	 * @param entry キューエントリ
	 * @return Setup状態でtrue
	 */
	public static boolean isSetup(QueueEntry entry) {

		QueueEntry _entry = null;

		if(entry == null) {
			return false;
		}

		_entry = entry;

		String status = _entry.getStatus();

		// Setup is also counted by isInProgress.
		return isEquals(PROCJOB_SETUP, status);
	}

	private static boolean isEquals(String a , String b) {
		// Either argument being null gives false, so an entry without a status matches no group.
		if(a == null) {
			return false;
		}
		if(b == null) {
			return false;
		}

		// A compareTo result of zero means the strings are identical, letter case included.
		return (a.compareTo(b) == 0);
	}

	/**
	 * キューエントリの処理状態が
	 * keeping状態を判定する。
	 *
	 * @param entry キューエントリ
	 * @return keeping状態でtrue
	 */
	public static boolean isKeeping(QueueEntry entry) {

		QueueEntry _entry = null;

		if(entry == null) {
			return false;
		}

		_entry = entry;

		String status = _entry.getStatus();

		// The set holds nine statuses: Aborted, InDeleting, Completed, Exporting, InCanceling,
		// InStopping, Canceled, Stopped and Cleaning. None of them is in the isInProgress set.
		// Active, Inputting, Inputted, WaitingToCopy, Coping, Copied and Processing are in neither
		// set.
		return	  isEquals(PROCJOB_ABORTED, status)
				| isEquals(PROCJOB_INDELETING, status)
				| isEquals(PROCJOB_COMPLETED, status)
				| isEquals(PROCJOB_EXPORTING, status)
				| isEquals(PROCJOB_INCANCELING, status)
				| isEquals(PROCJOB_INSTOPPING, status)
				| isEquals(PROCJOB_CANCELED, status)
				| isEquals(PROCJOB_STOPPED, status)
				| isEquals(PROCJOB_INCLEANING, status)
				;
	}

}
