/*
 * Holds the key names that look up the ticket manager screen's text in the resource file at
 * RESOURCE_PATH, as interface constants that are implicitly public, static and final. The
 * interface extends LangKeyCommon, so any type that implements it, or names a key through it, also
 * reaches the common keys. Each constant's value is the key text itself. The prefix marks the kind
 * of entry: word. for single terms, msg.err., msg.inf. and msg.war. for messages, and
 * help.ticketlist. for help text.
 */
package jp.co.pelvalix.equios.ui.resource.lang.feature.ticketmgr;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * ジョブチケットマネージャの画面を表示するREST用resファイルのキー名
 *
 */
public interface LangKeyTicketMgr extends LangKeyCommon {
	/* リソースパス */
	String RESOURCE_PATH = "/feature/ticketmgr/ticketmgr.res";

	/*-------------------*/
	/* word(一語辞書用)のキー*/
	/*-------------------*/
	/* ローカル*/
	public static final String WORD_EXECUTOR_PAGEPROCESS = "word.Executor.PageProcess";
	/**
	 * The Executor words come as a page and print pair, and the Manager.Job and Manager.Global
	 * pairs below repeat that split under their own middle segments.
	 */
	public static final String WORD_EXECUTOR_PRINTPROCESS = "word.Executor.PrintProcess";
	/* グローバル*/
	public static final String WORD_MANAGER_JOB_PAGEPROCESS = "word.Manager.Job.PageProcess";
	public static final String WORD_MANAGER_JOB_PRINTPROCESS = "word.Manager.Job.PrintProcess";
	/* ロードバランス用Executor　*/
	public static final String WORD_MANAGER_GLOBAL_PAGEPROCESS = "word.Manager.Global.PageProcess";
	public static final String WORD_MANAGER_GLOBAL_PRINTPROCESS = "word.Manager.Global.PrintProcess";
	/* Hot folder*/
	public static final String WORD_SETAUTOTICKET = "word.SetAutoTicket";
	/**
	 * Set and release are paired here and again in the SetAutoTicket and ReleaseAutoTicket help
	 * keys further down.
	 */
	public static final String WORD_RELEASEAUTOTICKET = "word.ReleaseAutoTicket";

	/**
	 * Words for actions on a single ticket; their values carry only the word. prefix with no
	 * middle segment.
	 */
	public static final String WORD_EXECUTETICKETAFTERCHECKING = "word.ExecuteTicketAfterChecking";
	public static final String WORD_DELETETICKET = "word.DeleteTicket";
	public static final String WORD_CREATETICKET = "word.CreateTicket";
	public static final String WORD_SAVETICKET = "word.SaveTicket";
	public static final String WORD_COPYTICKET = "word.CopyTicket";

	/*----------------------*/
	/* message(一語辞書用)のキー*/
	/*----------------------*/
	public static final String MSG_ERR_UNABLETO_EDIT_AUTOTICKET = "msg.err.UnableTo.Edit.AutoTicket";
	/**
	 * Error keys follow msg.err.UnableTo.<action>.<ticket kind>, so this entry differs from its
	 * neighbours only in the last two segments.
	 */
	public static final String MSG_ERR_UNABLETO_EDIT_HISTORYTICKET = "msg.err.UnableTo.Edit.HistoryTicket";
	public static final String MSG_ERR_UNABLETO_OVERWRITE_AUTOTICKET = "msg.err.UnableTo.Overwrite.AutoTicket";
	public static final String MSG_INF_OVERWIRTE_AUTOTICKET = "msg.inf.Overwirte.AutoTicket";

	/**
	 * All help keys sit under help.ticketlist. and the page and print entries add one more
	 * segment, which gives each process kind its own Execute and ExecuteAfterCheck variant.
	 */
	public static final String HELP_TICKETLIST_LOCAL = "help.ticketlist.Local";
	public static final String HELP_TICKETLIST_GLOBAL = "help.ticketlist.Global";
	public static final String HELP_TICKETLIST_HISTORY = "help.ticketlist.History";
	public static final String HELP_TICKETLIST_ADD = "help.ticketlist.Add";
	public static final String HELP_TICKETLIST_COPY = "help.ticketlist.Copy";
	public static final String HELP_TICKETLIST_DELETE = "help.ticketlist.Delete";
	public static final String HELP_TICKETLIST_EDIT = "help.ticketlist.Edit";
	public static final String HELP_TICKETLIST_SETAUTOTICKET = "help.ticketlist.SetAutoTicket";
	public static final String HELP_TICKETLIST_RELEASEAUTOTICKET = "help.ticketlist.ReleaseAutoTicket";
	public static final String HELP_TICKETLIST_PAGE_EXECUTE = "help.ticketlist.page.Execute";
	public static final String HELP_TICKETLIST_PAGE_EXECUTEAFTERCHECK = "help.ticketlist.page.ExecuteAfterCheck";
	public static final String HELP_TICKETLIST_PRINT_EXECUTE = "help.ticketlist.print.Execute";
	public static final String HELP_TICKETLIST_PRINT_EXECUTEAFTERCHECK = "help.ticketlist.print.ExecuteAfterCheck";
	public static final String HELP_TICKETLIST_LOADBALANCEGROUP = "help.ticketlist.LoadBalanceGroup";

	public static final String WORD_JOBINNERTICKET = "word.JobInnerTicket";
	public static final String WORD_SYSTEMTICKET = "word.SystemTicket";
	/**
	 * This is the only msg.war. key in the interface, and it is written in lowercase after the
	 * prefix, while the other message keys here use capitalised segments.
	 */
	public static final String MSG_WAR_EDIT_AUTOTICKET = "msg.war.edit.autoticket";


}
