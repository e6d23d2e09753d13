/*
 * Declares the MIS language file path and the string keys used with it, and inherits the shared
 * keys by extending LangKeyCommon. The keys fall into plain word labels, XSL labels under
 * word.xsl, received-JMF dialog labels, launcher application words and two launcher messages. The
 * prefix in each value (word., msg.inf., msg.err.) follows that grouping. Interface fields are
 * implicitly public static final, so each value is a compile-time constant that callers may
 * inline, and code using a constant must be recompiled after its value changes.
 */
package jp.co.pelvalix.equios.ui.resource.lang.feature.mis;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/* *
 * MIS 関連の言語キーを示すインタフェースです。
 */
public interface LangKeyMIS extends LangKeyCommon {

	/**
	 * MIS 言語ファイルのパスを返します。
	 */
	public static final String RESOURCE_PATH = "/feature/mis/mis.res"; //$NON-NLS-1$

	/**
	 * The string value is the key itself and the constant name is only the Java handle for it.
	 * Keys from here down to the XSL group use the bare word. prefix with no sub-namespace.
	 */
	public static final String WORD_OUTPUTAUDIT = "word.OutputAudit"; //$NON-NLS-1$

	public static final String WORD_SENDTOMIS = "word.SendToMIS"; //$NON-NLS-1$

	public static final String WORD_CALCAUDIT = "word.CalcAudit"; //$NON-NLS-1$

	public static final String WORD_OUTPUTAUDITAUTO = "word.OutputAuditAuto"; //$NON-NLS-1$

	public static final String WORD_USEPREVIOUSCALC = "word.UsePreviousCalc"; //$NON-NLS-1$

	public static final String WORD_CALCDATE = "word.CalcDate"; //$NON-NLS-1$

	public static final String WORD_NOTIFYAUDIT = "word.NotifyAudit"; //$NON-NLS-1$

	public static final String WORD_OUTPUTSTYLESHEET = "word.OutputStyleSheet"; //$NON-NLS-1$

	/* XSL表記系の言語キー*/
	public static final String WORD_XSL_JOBINFO = "word.xsl.JobInfo"; //$NON-NLS-1$

	/**
	 * Every XSL key shares the word.xsl. stem, which keeps these labels apart from the plain word.
	 * keys above even where the last part is similar.
	 */
	public static final String WORD_XSL_STATUSINFO = "word.xsl.StatusInfo"; //$NON-NLS-1$

	public static final String WORD_XSL_RESINFO = "word.xsl.ResInfo"; //$NON-NLS-1$

	public static final String WORD_XSL_COMMENT = "word.xsl.Comment"; //$NON-NLS-1$

	public static final String WORD_XSL_PREPCOMMENT = "word.xsl.PrepComment"; //$NON-NLS-1$

	public static final String WORD_XSL_AUDITCOMMENT = "word.xsl.AuditComment"; //$NON-NLS-1$

	public static final String WORD_XSL_JOBID = "word.xsl.JobID"; //$NON-NLS-1$

	public static final String WORD_XSL_STARTTIME = "word.xsl.StartTime"; //$NON-NLS-1$

	public static final String WORD_XSL_ENDTIME = "word.xsl.EndTime"; //$NON-NLS-1$

	public static final String WORD_XSL_DURATION = "word.xsl.Duration"; //$NON-NLS-1$

	public static final String WORD_XSL_ENDSTATUS = "word.xsl.EndStatus"; //$NON-NLS-1$

	/**
	 * Aborted, Completed, FailedTestRun, Ready and Stopped form a run of status words inside the
	 * XSL group.
	 */
	public static final String WORD_XSL_ABORTED = "word.xsl.Aborted"; //$NON-NLS-1$

	public static final String WORD_XSL_COMPLETED = "word.xsl.Completed"; //$NON-NLS-1$

	public static final String WORD_XSL_FAILEDTESTRUN = "word.xsl.FailedTestRun"; //$NON-NLS-1$

	public static final String WORD_XSL_READY = "word.xsl.Ready"; //$NON-NLS-1$

	public static final String WORD_XSL_STOPPED = "word.xsl.Stopped"; //$NON-NLS-1$

	public static final String WORD_XSL_TRANSPARENCY = "word.xsl.Transparency"; //$NON-NLS-1$

	public static final String WORD_XSL_DISC = "word.xsl.Disc"; //$NON-NLS-1$

	/**
	 * The date-unit keys nest one level deeper, under word.xsl.date., and run from Year down to
	 * Second in six keys.
	 */
	public static final String WORD_XSL_DATE_YEAR = "word.xsl.date.Year"; //$NON-NLS-1$

	public static final String WORD_XSL_DATE_MONTH = "word.xsl.date.Month"; //$NON-NLS-1$

	public static final String WORD_XSL_DATE_DAY = "word.xsl.date.Day"; //$NON-NLS-1$

	public static final String WORD_XSL_DATE_HOUR = "word.xsl.date.Hour"; //$NON-NLS-1$

	public static final String WORD_XSL_DATE_MINUTE = "word.xsl.date.Minute"; //$NON-NLS-1$

	public static final String WORD_XSL_DATE_SECOND = "word.xsl.date.Second"; //$NON-NLS-1$

	/**
	 * Film is the last key under the word.xsl. stem.
	 */
	public static final String WORD_XSL_FILM = "word.xsl.Film"; //$NON-NLS-1$

	/* 受信JMFの言語キー */
	// ダイアログタイトル
	public static final String WORD_DATE_RECEIVEDJMF = "word.Date.ReceivedJMF"; //$NON-NLS-1$
	// ダイアログ項目名

	public static final String WORD_RECEIVEDJMF_MESSAGE = "word.ReceivedJMF.Message"; //$NON-NLS-1$

	/**
	 * The dialog item keys share the word.ReceivedJMF. stem, while the dialog title key above uses
	 * the different stem word.Date.ReceivedJMF.
	 */
	public static final String WORD_RECEIVEDJMF_MESSAGETYPE = "word.ReceivedJMF.MessageType"; //$NON-NLS-1$

	/**
	 * Unlike its siblings, this value ends in a lower-case list; keep the value exactly as
	 * written.
	 */
	public static final String WORD_RECEIVEDJMF_LIST = "word.ReceivedJMF.list"; //$NON-NLS-1$

	/**
	 * ＜ランチャ＞　アプリケーション
	 */
	public static final String WORD_INFORMATION = "word.Information"; //$NON-NLS-1$

	/**
	 * The launcher application words keep the plain word. prefix, so only the comment above marks
	 * where this group begins.
	 */
	public static final String WORD_JOBUPDATE = "word.JobUpdate"; //$NON-NLS-1$

	/**
	 * JobUpdateOK and JobUpdateNG are a pair of keys for the two outcomes of a job update.
	 */
	public static final String WORD_JOBUPDATEOK = "word.JobUpdateOK"; //$NON-NLS-1$

	public static final String WORD_JOBUPDATENG = "word.JobUpdateNG"; //$NON-NLS-1$

	/**
	 * Seven queue entry actions follow in a row, each with its own key: Submit, Resubmit, About,
	 * Remove, Hold, Suspend and Resume.
	 */
	public static final String WORD_SUBMITQUEUEENTRY = "word.SubmitQueueEntry"; //$NON-NLS-1$

	public static final String WORD_RESUBMITQUEUEENTRY = "word.ResubmitQueueEntry"; //$NON-NLS-1$

	public static final String WORD_ABOUTQUEUEENTRY = "word.AboutQueueEntry"; //$NON-NLS-1$

	public static final String WORD_REMOVEQUEUEENTRY = "word.RemoveQueueEntry"; //$NON-NLS-1$

	public static final String WORD_HOLDQUEUEENTRY = "word.HoldQueueEntry"; //$NON-NLS-1$

	public static final String WORD_SUSPENDQUEUEENTRY = "word.SuspendQueueEntry"; //$NON-NLS-1$

	public static final String WORD_RESUMEQUEUEENTRY = "word.ResumeQueueEntry"; //$NON-NLS-1$

	public static final String WORD_NOTIFICATION = "word.Notification"; //$NON-NLS-1$

	public static final String WORD_RESOURCE = "word.Resource"; //$NON-NLS-1$

	public static final String WORD_QUEUESTATUS = "word.QueueStatus"; //$NON-NLS-1$

	/**
	 * ＜ランチャ＞　メッセージ
	 */
	public static final String MSG_INF_CONFIRMEXECUTEPROCESS = "msg.inf.ConfirmExecuteProcess"; //$NON-NLS-1$

	/**
	 * Message keys put a severity part after msg.: inf for the confirmation key above and err for
	 * this one.
	 */
	public static final String MSG_ERR_FAILEDJMFRETRYPROCESS = "msg.err.FailedJmfRetryProcess"; //$NON-NLS-1$
}
