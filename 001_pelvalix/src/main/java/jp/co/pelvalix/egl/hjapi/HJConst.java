/*
 * Gathers, in one interface, the string names of operations, nodes, statuses and types, plus
 * numeric operation codes grouped by hundreds: 1xx for the application side, 2xx for jobs, 3xx for
 * content, 4xx for pages, 5xx for impositions and 6xx for submission. Every field is implicitly
 * public, static and final because it is declared in an interface. The values are therefore
 * compile-time constants that Java inlines into each class using them, so changing a value only
 * takes effect in callers once they are recompiled. The interface holds no methods or state; a
 * value's meaning comes only from the code that sends or compares it.
 */
package jp.co.pelvalix.egl.hjapi;

/**
 * HJ定数定義クラス
 */
public interface HJConst
{

	/** 該当なし **/
	public static final String NODE_ANY = "Any";

	// ****************** COMMOM ******************
	/** ノード名 **/
	public static final String NODE_COM_RES_SIG = "ComResSig";

	// ****************** MS_ACTION ******************
	/** ノード名 **/
	public static final String VAL_MS_ACTION = "MSAction";
	/** アクション名 **/
	public static final String VAL_MS_CHECK_OUT = "MS_CheckOut";
	/** アクション名 **/
	public static final String VAL_MS_UNCHECK_OUT = "MS_UnCheckOut";
	/** アクション名 **/
	public static final String VAL_MS_CHECK_IN = "MS_CheckIn";
	/** アクション名 **/
	public static final String VAL_MS_UPDATE = "MS_Update";
	/** アクション名 **/
	public static final String VAL_MS_COPY_OUT = "MS_CopyOut";
	/** アクション名 **/
	public static final String VAL_MS_UNCOPY_OUT = "MS_UnCopyOut";
	/** アクション名 **/
	public static final String VAL_MS_COPY_IN = "MS_CopyIn";
	/** アクション名 **/
	public static final String VAL_MS_UNCOPY_IN = "MS_UnCopyIn";
	/** 値：SOAPの公式的な結果値（成功） **/
	public static final int VAL_SUCCESS = 0;
	/** 値：SOAPの公式的な結果値（失敗） **/
	public static final int VAL_FAILURE = 1;
	/** 値：DaietLogレベル **/
	public static final String VAL_EVENT = "Event";
	/** 値：DaietLogレベル **/
	public static final String VAL_INFORMATION = "Information";
	/** 値：DaietLogレベル **/
	public static final String VAL_WARNING = "Warning";
	/** 値：DaietLogレベル **/
	public static final String VAL_ERROR = "Error";
	/** 値：DaietLogレベル **/
	public static final String VAL_FATAL = "Fatal";
	/** 値：DaietDetail構造体 **/
	public static final String VAL_TITLE = "Title";
	/** 値：DaietDetail構造体 **/
	public static final String VAL_ADDITIONAL = "Additional";
	/** 値：DaietDetail構造体 **/
	public static final String VAL_DECSRIPTION = "Description";
	/** 値：DaietDetail構造体 **/
	public static final String VAL_REPORT = "Report";

	// ************* GeneralListUpdateNotify ************
	public static final String VAL_HFUPLOADREQUESTED = "scr:HfUploadRequested";
	/**
	 * Like VAL_HFUPLOADREQUESTED above, these values carry the 'scr:' prefix inside the string
	 * itself, so an exact comparison matches only text that includes the prefix; 'HfUploadFailed'
	 * alone would not equal VAL_HFUPLOADFAILED.
	 */
	public static final String VAL_HFUPLOADCOMPLETED = "scr:HfUploadCompleted";
	public static final String VAL_HFUPLOADFAILED = "scr:HfUploadFailed";

	// ****************** COMMOM ***********************
	public static final String VAL_PROPFINDLIST = "PropFindList";
	/**
	 * Unlike the 'scr:' values just above, these are plain names with no prefix; each value is the
	 * whole string, with case exactly as written.
	 */
	public static final String VAL_MAKEUNIQUEFOLDER = "MakeUniqueFolder";
	public static final String VAL_GETDAVROOT = "GetDAVRoot";
	public static final String VAL_CHECK_MANAGED_RC = "CheckManagedRC";

	/**
	 * URLToUNC and URLToUNCForJob are separate values; one is a prefix of the other, so only an
	 * equality check keeps them apart, while a startsWith("URLToUNC") test would accept both.
	 */
	public static final String VAL_URLTOUNC = "URLToUNC";
	public static final String VAL_URLTOUNCFORJOB = "URLToUNCForJob";
	public static final String VAL_CHECKJDF = "CheckJDF";
	public static final String VAL_INPUTJDF = "InputJDF";
	public static final String VAL_OUTPUTJDF = "OutputJDF";
	public static final String VAL_GETFILELIST = "GetFileList";

	// ****************** LockStatus ******************
	/** ノード名 **/
	public static final String VAL_SETLOCKSTATUS = "SetLockStatus";
	/** ロック状態 **/
	public static final String VAL_LOCKMODE_LOCK = "Lock";
	/** ロック解除状態 **/
	public static final String VAL_LOCKMODE_UNLOCK = "UnLock";

	// ****************** MigrateInfo ******************
	/** ノード名 **/
	public static final String VAL_PRECHECKIN = "PreCheckIn";
	/**
	 * 'CheckIn' is a different string from VAL_MS_CHECK_IN ('MS_CheckIn') and from
	 * VAL_ACTION_CHECKIN_FORCONTENTS, so each check-in value matches only its own operation.
	 */
	public static final String VAL_CHECKIN = "CheckIn";

	// ****************** Login ******************

	/** 操作名 **/
	public static final String VAL_LOGIN = "LogIn";
	/**
	 * 'LogInUseRC' begins with the text of VAL_LOGIN ('LogIn'); exact comparison is what separates
	 * the two logins, and a prefix test would confuse them.
	 */
	public static final String VAL_LOGIN_USE_RC = "LogInUseRC";
	/** 操作名 **/
	public static final String VAL_LOGOUT = "LogOut";
	/** 操作名 **/
	public static final String VAL_GETREGISTEREDUSERIDLIST = "GetRegisteredUserIDList";
	/**
	 * User types are four fixed strings rather than an enum, so nothing in the type system stops a
	 * caller from passing some other string where one of these is expected.
	 */
	public static final String VAL_USERTYPE_SYSTEM = "System";
	public static final String VAL_USERTYPE_PREPRESSUSER = "PrepressUser";
	public static final String VAL_USERTYPE_CTPUSER = "CTPUser";
	public static final String VAL_USERTYPE_GUEST = "Guest";

	/** 操作名 **/
	public static final String VAL_CREATEJOB = "CreateJob";

	/**Job Foldeの作成**/
	public static final String VAL_CREATEGROUPFOLDER = "CreateGroupFolder";

	/** 操作名 **/
	public static final String VAL_MOVEJOBCOMPONENT = "MoveJobComponent";

	/** 操作名 **/
	public static final String VAL_REMOVEJOBCOMPONENT = "RemoveJobComponent";

	/** 操作名 **/
	public static final String VAL_RENAMEJOBCOMPONENT = "RenameJobComponent";

	/** 操作名 **/
	public static final String VAL_UPDATEJOBCOMPONENT = "UpdateJobComponent";

	/** 系统JOB管理项目更新 **/
	public static final String VAL_UPDATEARCHIVEMODE = "UpdateArchiveMode";

	/**   系统JOB->设置管理用JT**/
	public static final String VAL_SETJOBTEMPLATE = "SetJobTemplate";

	/**   系统JOB->线程到JT JOB **/
	public static final String VAL_CHANGEJOBTYPE = "ChangeJobType";

	/**   系统JOB-优化JOB **/
	public static final String VAL_OPTIMIZE_JOB = "OptimizeJob";

	/**   System JOB - Maintenace ** */
	public static final String VAL_MANTENANCE_UNLOCK = "MaintenaceUnlock";

	/**   系统JOB->设置投入型号 **/
	public static final String VAL_SET_DEFAULT_TICKET = "SetDefaultTicket";

	/**   测试信息删除 **/
	public static final String VAL_DELETE_INSPECTION_INFO = "DeleteInspectionInfo";

	/**   Merger JOB **/
	public static final String VAL_UPDATE_JOBPROPERTY = "UpdateJobProperty";

	/** 确认作业结构 **/
	public static final String VAL_CHECK_JOB = "CheckJob";

	/**
	 * Export and import have numeric counterparts further down, JOB_EXPORT_JOB_COMPONENT (209) and
	 * JOB_IMPORT_JOB_COMPONENT (210); nothing in this interface links a name to its code, so the
	 * two are kept in step only by hand.
	 */
	public static final String VAL_EXPORTJOBCOMPONENT = "ExportJobComponent";

	public static final String VAL_IMPORTJOBCOMPONENT = "ImportJobComponent";

	// ************* HFUploadNotify ***************
	/** 操作名 **/
	public static final String VAL_UPDATEFINISHEDLIST = "UpdateFinishedList";
	/**
	 * Both names in this group are plain strings, without the 'scr:' prefix used by the upload
	 * notification values near the top.
	 */
	public static final String VAL_CREATEFOLDER_FINISHEDLIST = "CreateFolderForFinishedList";

	// ****************** NOT USE **********************
	public static final String VAL_LOCK_JOB = "LockJob";
	/**
	 * The NL values differ from VAL_RENAMEJOBCOMPONENT and VAL_MOVEJOBCOMPONENT by their suffix,
	 * so under equals neither form matches the other.
	 */
	public static final String VAL_RENAMEJOBCOMPONENT_NL = "RenameJobComponentNL";
	public static final String VAL_MOVEJOBCOMPONENT_NL = "MoveJobComponentNL";
	public static final String VAL_CREATEJOBFORTJL = "CreateJobForTJL";

	// ****************** HF定数定义 ****************************
	/** 操作名 **/
	public static final String VAL_SUBMITQUEUEENTRY = "SubmitQueueEntry";
	/**
	 * Submit, remove and abort of a queue entry are three distinct strings; nothing here groups
	 * them beyond their position.
	 */
	public static final String VAL_REMOVEQUEUEENTRY = "RemoveQueueEntry";
	public static final String VAL_ABORTQUEUEENTRY = "AbortQueueEntry";

	// ****************** QueueEntryStatus ************************
	/** 操作名 **/
	public static final String VAL_QUEUEENTRYSTATUS = "QueueEntryStatus";
	/** 受信状態 **/
	public static final String VAL_PROCSTATUS = "scr:QueueEntryProcessStatus";

	/**
	 * The status and event names in this group carry the 'scr:' prefix while the operation name
	 * VAL_QUEUEENTRYSTATUS does not, so comparisons against these values must include the prefix.
	 */
	public static final String VAL_TASKSTATUS = "scr:QueueEntryTaskStatus";
	public static final String VAL_APPROVE_PROGRESS = "scr:ApproveProgress";
	public static final String VAL_INS_IMAGE_CERATED = "scr:InspectionImageCreated";
	/**
	 * The value reads 'InspectionStarting' even though the constant is named INS_STARTED; only the
	 * value takes part in a comparison.
	 */
	public static final String VAL_INS_STARTED = "scr:InspectionStarting";
	/**  作业列表笔记 受信动作名称 **/
	public static final String VAL_QUEUE_ENTRY_EVENTS = "scr:QueueEntryEvents";

	// ****************** Content ******************

	public static final String VAL_ACTION_OKPROOF_FORCONTENTS = "ActionOKProofForContents";
	/**
	 * These ForContents action values line up by name with the numeric codes CNT_ACTION_APPROVAL
	 * to CNT_ACTION_CHECK_OUT (301 to 306), but no code here maps one set to the other.
	 */
	public static final String VAL_ACTION_CANCELPROOF_FORCONTENTS = "ActionCancelProofForContents";
	public static final String VAL_ACTION_APPROVAL_FORCONTENTS = "ActionApprovalForContents";
	public static final String VAL_ACTION_UNAPPROVAL_FORCONTENTS = "ActionUnapprovalForContents";
	public static final String VAL_ACTION_CHECKOUT_FORCONTENTS = "ActionCheckOutForContents";
	public static final String VAL_ACTION_CHECKIN_FORCONTENTS = "ActionCheckInForContents";

	public static final String VAL_ACTION_ABORT_CONTENT_TICKET = "ActionAbortConetntTicket";

	/**
	 * Lines up by name with CNT_SET_SUBSTATUS (322), which is declared under the Inspection Viewer
	 * heading of the content codes.
	 */
	public static final String VAL_ACTION_SET_SUBSTATUS = "ActionSetSubStatus";

	public static final String VAL_ACTION_ABORT_PAGE_TICKET = "ActionAbortPageTicket";

	/**  将内容区送至TRP PAGE **/
	public static final String VAL_ACTION_TOTRP = "ActionToTRP";

	/**
	 * 'ActionToTRP' above and 'ToTRP' below are different strings, so they stay distinct
	 * operations under any exact comparison.
	 */
	public static final String VAL_SUBMITALLCONTENTS = "SubmitAllContents";

	/**  登录----addContent **/
	public static final String VAL_ENTRYCONTENT = "EntryContent";

	/**  作业定义位置-删除内容 **/
	public static final String VAL_REMOVECONTENT = "RemoveContent";

	/**   提交局部TK/TK恢复 **/
	public static final String VAL_RESUBMITTICKET = "ResumbitTicket";

	/**  将内容区送至TRP Content **/
	public static final String VAL_TOTRP = "ToTRP";

	// ****************** Page ************************

	public static final String VAL_SETAUTOPAGEASSIGNMENT = "SetAutoPageAssignment";

	/**  mergeignInfo PAGE **/
	public static final String VAL_MERGECOLORINFO = "MergeColorInfo";

	/**
	 * Lines up by name with CNT_UPDATE_LAYERINFO (323), which is in the content code range,
	 * although this string sits in the page group.
	 */
	public static final String VAL_UPDATE_LAYERINFO = "UpdateLayerInfo";

	/**
	 * Page operation names; their numeric counterparts are the PAGE_ codes 401 to 415, for example
	 * VAL_ASSIGNPAGE and PAGE_ASSIGN (404), paired only by naming.
	 */
	public static final String VAL_CREATEPAGELIST = "CreatePageList";
	public static final String VAL_EDITPAGELIST = "EditPageList";
	public static final String VAL_ASSIGNPAGE = "AssignPage";
	public static final String VAL_SETNOMBRE = "SetNombre";

	/**
	 * AssignEmpty and ReleaseAssign match PAGE_EMPTY_ASSIGN (406) and PAGE_RELEASE_ASSIGN (405) by
	 * name, in the reverse order of their declaration here.
	 */
	public static final String VAL_ASSIGNEMPTY = "AssignEmpty";
	public static final String VAL_RELEASEASSIGN = "ReleaseAssign";
	public static final String VAL_INSERTPAGE = "InsertPage";
	public static final String VAL_DELETEPAGE = "DeletePage";
	public static final String VAL_RESERVEPAGE = "ReservePage";
	public static final String VAL_ILLEGALPAGECHECK = "IllegalPageCheck";

	/**
	 * Proof actions exist in three scopes with three different strings (ForPage here, ForContents
	 * and ForImp elsewhere), so a check for one scope's value never matches another's.
	 */
	public static final String VAL_ACTIONOKPROOF_FORPAGE = "ActionOKProofForPage";
	public static final String VAL_ACTIONCANCELPROOF_FORPAGE = "ActionCancelProofForPage";

	/**
	 * These line up by name with the last two page codes, PAGE_SET_PAGE_SIZE (414) and
	 * PAGE_SET_OFFSET_ADJUSTMENT_VALUE (415).
	 */
	public static final String VAL_SETPAGESIZE = "SetPageSize";
	public static final String VAL_SET_OFFSET_ADJUSTMENT_VALUE = "SetOffsetAdjustmentValue";

	// ****************** Implosition ************************
	/** 操作名 **/
	public static final String VAL_CREATEIMPOSITION = "CreateImposition";
	/** 操作名 **/
	public static final String VAL_DELETEIMPOSITION = "DeleteImposition";

	/**  创建输出TK **/
	public static final String VAL_PREPAREOUTPUTTICKET = "PrepareOutputTicket";

	/**
	 * 'SubmitOutputTicket' is distinct from VAL_SUBMIT_TICKET ('SubmitTicket') and
	 * VAL_SUBMITQUEUEENTRY; no two submit strings are equal.
	 */
	public static final String VAL_SUBMITOUTPUTTICKET = "SubmitOutputTicket";

	public static final String VAL_ACTIONOKPROOF_FORIMP = "ActionOKProofForImp";

	public static final String VAL_ACTIONCANCELPROOF_FORIMP = "ActionCancelProofForImp";

	/** 操作名 **/
	public static final String VAL_ACTIONAPPROVAL_FORIMP = "ActionApproval";
	/** 操作名 **/
	public static final String VAL_ACTIONUNAPPROVAL_FORIMP = "ActionUnapproval";

	/**
	 * The imposition approval values above have no ForImp suffix ('ActionApproval',
	 * 'ActionUnapproval'), unlike the imposition proof values, and ActionLock and ActionUnlock are
	 * also bare; code comparing by value must use these exact strings.
	 */
	public static final String VAL_ACTIONLOCK = "ActionLock";

	public static final String VAL_ACTIONUNLOCK = "ActionUnlock";

	/**   TK处理结果 **/
	public static final String VAL_ACTION_ABORT_TICKET = "ActionAbortTicket";

	/**   检查能否改变 **/
	public static final String VAL_CAN_CHANGE_IMP = "CanChangeImp";

	/**   Signature的能创建 **/
	public static final String VAL_SET_ENABLE_SIGNATURE = "SetEnableSignature";

	/**   TK出力状态 INIT **/
	public static final String VAL_CLS_OUTPUT_STATUS = "ClearOutputStatus";

	// ****************** HotFolder CMD **********************
	/** 操作名 **/
	public static final String VAL_GETHOTFOLDERLIST = "GetHotFolderList";
	/** 操作名 **/
	public static final String VAL_GETJOBTICKETLIST = "GetJobTicketList";
	/** 操作名 **/
	public static final String VAL_TYPE_HOTFOLDER = "HotFolder";
	/** 操作名 **/
	public static final String VAL_TYPE_CONTAINER = "Container";
	/** 操作名 **/
	public static final String VAL_TYPE_GROUPFOLDER = "GroupFolder";
	/** 操作名 **/
	public static final String VAL_TYPE_TICKETFOLDER = "TicketFolder";
	/** 操作名 **/
	public static final String VAL_TYPE_INPUTTICKET = "Input";
	/** 操作名 **/
	public static final String VAL_TYPE_OUTPUTTICKET = "Output";
	/** 操作名 **/
	public static final String VAL_FILETYPE_PSPDF = "PSPDF";
	/** 操作名 **/
	public static final String VAL_TYPE_EFFECTIVE = "Effective";
	/** 操作名 **/
	public static final String VAL_TYPE_INVALID = "Invalid";
	/** 操作名 **/
	public static final String VAL_TYPE_WARNING = "Warning";
	/** 操作名 **/
	public static final String VAL_IMPORTHOTFOLDERTICKET = "ImportHotFolderTicket";

	/** 操作名 **/
	public static final String VAL_TYPE_INPUT = "input";
	/**
	 * The lower-case 'input' and 'output' differ from VAL_TYPE_INPUTTICKET ('Input') and
	 * VAL_TYPE_OUTPUTTICKET ('Output') only in case: String.equals treats them as different values
	 * and equalsIgnoreCase as the same. Also, VAL_TYPE_WARNING above holds the same text as the
	 * log level VAL_WARNING, so those two cannot be told apart by value.
	 */
	public static final String VAL_TYPE_OUTPUT = "output";

	// ****************** JobTicket **********************
	/** 操作名 **/
	public static final String VAL_OPERATEJOBTICKET = "OperateJobTicket";
	/** 操作名 **/
	public static final String VAL_OPERATE_COPY = "copy";
	/** 操作名 **/
	public static final String VAL_OPERATE_DELETE = "delete";

	// ****************** ICC PROFILE ********************
	public static final String VAL_SYSTEMCOLOR = "SystemColor";
	/**
	 * Colour-related operation names; none of them has a numeric code in the ranges below.
	 */
	public static final String VAL_SELECTCOLOR = "SelectColor";
	public static final String VAL_OUTPUTCOLOR = "OutputColor";
	public static final String VAL_ALIASCOLOR = "AliasColor";

	// ****************** TICKET ****************************
	/** 操作名 **/
	public static final String VAL_CREATENEWJOBTICKET = "CreateNewJobTicket";
	/** 操作名 **/
	public static final String VAL_CREATEWORKJOBTICKET = "CreateWorkJobTicket";
	/** 操作名 **/
	public static final String VAL_UPDATEWORKJOBTICKET = "UpdateWorkJobTicket";
	/**
	 * Submit-type and surface values are short single words rather than operation names; 'Page'
	 * here is only a type value and is equal to no operation string in this interface.
	 */
	public static final String VAL_SUBMIT_TYPE_CONTENTS = "Contents";
	public static final String VAL_SUBMIT_TYPE_PAGE = "Page";
	public static final String VAL_SUBMIT_TYPE_SIGNATURE = "Signature";
	public static final String VAL_SURFACE_FRONT = "Front";
	public static final String VAL_SURFACE_BACK = "Back";
	/**
	 * Edit and the three update names share the prefix 'UpdateJobTicket' or are close to it; only
	 * an exact comparison keeps them apart, since startsWith("UpdateJobTicket") would accept
	 * UpdateJobTicket, UpdateJobTicketProperty and UpdateJobTicketLastModified alike.
	 */
	public static final String VAL_EDITJOBTICKET = "EditJobTicket";
	public static final String VAL_UPDATEJOBTICKET = "UpdateJobTicket";
	public static final String VAL_UPDATEJOBTICKET_PROPERTY = "UpdateJobTicketProperty";
	public static final String VAL_UPDATEJOBTICKET_LASTMODIFIED = "UpdateJobTicketLastModified";
	
	/**
	 * 'SubmitTicket' has no Work, Output or Queue qualifier and is a separate value from every
	 * other submit string above.
	 */
	public static final String VAL_SUBMIT_TICKET = "SubmitTicket";

	// ****************** CONST ****************************

	// AP側
	public final static int LOGIN = 101;
	/**
	 * Application-side codes fill the 1xx range: 101, 102 and 103.
	 */
	public final static int GET_USER_INFORMATION = 102;
	public final static int CACHE_PROP_FIND = 103;

	// JOB
	public final static int JOB_STORE_PROPERTIES = 201;
	/**
	 * Job codes start at 201 and rise by one per declaration up to 241, with two further blocks at
	 * 250 to 252 and 298 to 299.
	 */
	public final static int JOB_CHCKIN = 202;
	public final static int JOB_CHCKOUT = 203;
	public final static int JOB_UNDO_CHCKOUT = 204;
	public final static int JOB_IMPORT_HF_TICKET = 205;
	public final static int JOB_ADD_GROUPFOLDER = 206;
	public final static int JOB_ADD_JOB = 207;
	
	/**
	 * A new job code must avoid every value already used in 201 to 241, 250 to 252 and 298 to 299,
	 * because nothing here checks for duplicates; two equal int constants would compile without
	 * error.
	 */
	public final static int JOB_COPY_JOB = 208;
	public final static int JOB_EXPORT_JOB_COMPONENT = 209;
	public final static int JOB_IMPORT_JOB_COMPONENT = 210;
	public final static int JOB_MOVE_JOB_COMPONENT = 211;
	public final static int JOB_REMOVE_JOB_COMPONENT = 212;
	public final static int JOB_RENAME_JOB_COMPONENT = 213;
	public final static int JOB_UPDATE_FINISHED_LIST = 214;
	
	/**  Job下的被受注的一览 **/
	public final static int JOB_GET_GENERAL_LIST = 215;
	/**
	 * The list codes 215 to 218 cover the general, HF, input-ticket and output-ticket lists in
	 * that order.
	 */
	public final static int JOB_GET_HF_LIST = 216;
	public final static int JOB_GET_INPUT_TICKET_LIST = 217;
	
	/** 输出TK列表 **/
	public final static int JOB_GET_OUTPUT_TICKET_LIST = 218;
	/**
	 * Copy and delete codes come in input/output pairs, 219/220 for copy and 221/222 for delete,
	 * and the input code is the lower of each pair.
	 */
	public final static int JOB_COPY_INPUT_TICKET = 219;
	public final static int JOB_COPY_OUTPUT_TICKET = 220;
	public final static int JOB_DELETE_INPUT_TICKET = 221;
	public final static int JOB_DELETE_OUTPUT_TICKET = 222;
	public final static int JOB_UPDATE_JOB_COMPONENT = 223;
	
	/**
	 * The same pairing holds for new tickets: 224 for input, 225 for output.
	 */
	public final static int JOB_CREATE_NEW_INPUT_TICKET = 224;
	
	public final static int JOB_CREATE_NEW_OUTPUT_TICKET = 225;
	
	/** 产生工作 I / P TK **/
	public final static int JOB_CREATE_WORK_INPUT_TICKET = 226;
	
	/** 产生工作 O / P TK **/
	public final static int JOB_CREATE_WORK_OUTPUT_TICKET = 227;
	/**
	 * Edit (228/229), update (230/231) and JT property update (232/233) keep the input-then-output
	 * order; 234 for the work ticket has no input/output split.
	 */
	public final static int JOB_EDIT_INPUT_TICKET = 228;
	public final static int JOB_EDIT_OUTPUT_TICKET = 229;
	public final static int JOB_UPDATE_INPUT_TICKET = 230;
	public final static int JOB_UPDATE_OUTPUT_TICKET = 231;
	public final static int JOB_UPDATE_INPUT_JT_PROPERTY = 232;
	public final static int JOB_UPDATE_OUTPUT_JT_PROPERTY = 233;
	public final static int JOB_UPDATE_WORK_TICKET = 234;
	
	/**
	 * 235 to 241 close the contiguous part of the job range.
	 */
	public final static int JOB_UPDATE_JT_LASTMODIFIED = 235;
	public final static int JOB_UPDATE_ARCHIVEMODE = 236;
	public final static int JOB_SET_JOBTEMPLATE = 237;
	public final static int JOB_CHANGE_JOBTYPE = 238;
	public final static int JOB_ADD_FOLDER_FINISHED_LIST = 239;
	
	/**  Job - 缺省TK设置按钮 **/
	public final static int JOB_SET_DEFAULT_TICKET = 240;
	
	/**   JOB-测试信息删除 **/
	public final static int JOB_DELETE_INSPECTION_INFO = 241;

	/**   Library **/
	public final static int JOB_MAINTENANCE_UNLOCK = 298;
	/**
	 * These take the top of the 2xx range (298, 299) and are declared before the 250 block, so
	 * declaration order here is not numeric order.
	 */
	public final static int JOB_OPTIMIZE = 299;

	/**   JOB的Component包含 **/
	public final static int JOB_LOCK = 250;
	/**
	 * 250 to 252 form a separate block of job codes between 241 and 298.
	 */
	public final static int JOB_UNLOCK = 251;
	public final static int JOB_CHECK_JOB = 252;

	// CONTENT
	public final static int CNT_ACTION_APPROVAL = 301;
	/**
	 * Content codes run from 301 to 323 without gaps, so the next free content code is 324.
	 */
	public final static int CNT_ACTION_UNAPPROVAL = 302;
	public final static int CNT_ACTION_OK_PROOF = 303;
	public final static int CNT_ACTION_CANCEL_PROOF = 304;
	public final static int CNT_ACTION_CHECK_IN = 305;
	public final static int CNT_ACTION_CHECK_OUT = 306;
	public final static int CNT_ACTION_CONTENT_ABORT_TICKET = 307;
	public final static int CNT_ACTION_PAGE_ABORT_TICKET = 308;
	public final static int CNT_ACTION_TO_TRP = 309;
	public final static int CNT_ENTRY_CONTENT = 310;
	
	/**  输出目录注册法 **/
	public final static int CNT_ENTRY_CONTENT_FROM_GENERAL = 311;
	
	/**   删除内容法 **/
	public final static int CNT_REMOVE_CONTENT = 312;
	public final static int CNT_GET_THUMBNAIL_FILE = 313;
	public final static int CNT_GET_MERGEINFO_FILE = 314;
	public final static int CNT_STORE_CONTENTSLIST = 315;
	public final static int CNT_STORE_CONTENT = 316;
	
	/**   提交内容级 TK **/
	public final static int CNT_SUBMIT_CONTENT_TICKET = 317;
	
	/** 提交页级 TK **/
	public final static int CNT_SUBMIT_PAGE_TICKET = 318;
	
	/** 边分配除内容 **/
	public final static int CNT_RESERVE_PAGE = 319;
	
	/** 释放内容范围之外的分配 (第TRP页) 将数量 **/
	public final static int CNT_RELEASE_PAGE = 320;
	
	/** 合并信息更新 **/
	public final static int CNT_GETCOLORMERGE = 321;

	// Inspection Viewer 对应
	public final static int CNT_SET_SUBSTATUS = 322;
	public final static int CNT_UPDATE_LAYERINFO = 323;

	// PAGE
	public final static int PAGE_CREATE = 401;
	/**
	 * Page codes run from 401 to 415 without gaps.
	 */
	public final static int PAGE_INSERT = 402;
	public final static int PAGE_DELETE = 403;
	public final static int PAGE_ASSIGN = 404;
	public final static int PAGE_RELEASE_ASSIGN = 405;
	public final static int PAGE_EMPTY_ASSIGN = 406;
	public final static int PAGE_SET_NOBMRE = 407;
	public final static int PAGE_RELEASE_NOBMRE = 408;
	public final static int PAGE_RESERVE = 409;
	public final static int PAGE_GET_THUMBNAIL = 410;
	public final static int PAGE_ILLEGALPAGECHECK = 411;
	public final static int PAGE_OK_PROOF = 412;
	public final static int PAGE_CANCEL_PROOF = 413;
	public final static int PAGE_SET_PAGE_SIZE = 414;
	public final static int PAGE_SET_OFFSET_ADJUSTMENT_VALUE = 415;

	// IMP
	public final static int IMP_CREATE = 501;
	/**
	 * Imposition codes run from 501 to 517 without gaps, and SMT_SUBMIT (601) alone occupies the
	 * 6xx range.
	 */
	public final static int IMP_DELETE = 502;
	public final static int IMP_SUBMIT = 503;
	public final static int IMP_OK_PROOF = 504;
	public final static int IMP_CANCEL_PROOF = 505;
	public final static int IMP_APPROVE = 506;
	public final static int IMP_UNAPPROVE = 507;
	public final static int IMP_LOCK = 508;
	public final static int IMP_UNLOCK = 509;
	public final static int IMP_ABORT_TICKET = 510;
	public final static int IMP_PREPAIRSUBMIT = 511; // Plug-inModule在TK出力
	public final static int IMP_CAN_CHANGE_IMP = 512;
	public final static int IMP_SET_ENABLE_SIGNATURE = 513;
	public final static int IMP_EXEC_INSPECTION_VIEWER = 514; // Inspection Viewer对事
	public final static int IMP_TPL_CREATE = 515; // Inspection Viewer对事(new Job)
	public final static int IMP_AUTO_OUTPUT = 516; // Instrument对TK出力
	public final static int IMP_CLS_OUTPUT_STATUS = 517; // TK出力状态INIT

	// SUBMIT
	public final static int SMT_SUBMIT = 601;

}
