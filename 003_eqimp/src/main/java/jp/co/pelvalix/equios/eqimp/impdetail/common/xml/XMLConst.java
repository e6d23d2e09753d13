/*
 * Defines named constants for XML handling. They cover node names such as "Any" and "ComResSig",
 * method and action identifiers, and type, mode, color and surface keywords, plus an int pair for
 * command success and failure. Every field is a literal assigned in an interface, so each is
 * implicitly public, static and final. Each is also a compile-time constant that the Java compiler
 * copies into any class using it, so changing a literal takes effect only in classes that are
 * recompiled. Nothing here holds state or runs code, and String.equals on these values is
 * case-sensitive.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.xml;

/**
 * A class that implements this interface can name the constants without qualification; any other
 * class refers to them as XMLConst.NAME.
 */
public interface XMLConst {

	// === <使い方> [ NODE_XXXXX ] [ VALUE_XXXXX ] ===
	// ----- 使用 データタイプ SET -----
	final static String NODE_ANY = "Any";
	// ----- レスポンスシグ -----
	final static String NODE_COM_RES_SIG = "ComResSig";

	// -- MSAction --
	final static String VAL_MS_ACTION = "MSAction";
	/**
	 * Check-out, copy-out and copy-in each have an Un form with its own literal, for example
	 * "MS_CheckOut" and "MS_UnCheckOut", while check-in and update have none; each is a separate
	 * string to compare against, not a flag on another value.
	 */
	final static String VAL_MS_CHECK_OUT = "MS_CheckOut";
	final static String VAL_MS_UNCHECK_OUT = "MS_UnCheckOut";
	final static String VAL_MS_CHECK_IN = "MS_CheckIn";
	final static String VAL_MS_UPDATE = "MS_Update";
	final static String VAL_MS_COPY_OUT = "MS_CopyOut";
	final static String VAL_MS_UNCOPY_OUT = "MS_UnCopyOut";
	final static String VAL_MS_COPY_IN = "MS_CopyIn";
	final static String VAL_MS_UNCOPY_IN = "MS_UnCopyIn";

	// -- コマンドの戻り値 --
	final static int VAL_SUCCESS = 0;
	/**
	 * These two are ints, not strings, so they are compared with == against a numeric result: 0 is
	 * the success value and 1 the failure value.
	 */
	final static int VAL_FAILURE = 1;
	// イベント、ステップ(急所)
	final static String VAL_EVENT = "Event";
	/**
	 * VAL_WARNING holds "Warning", the same text as VAL_TYPE_WARNING further down, so a string
	 * equal to one is equal to the other and cannot show which of the two constants it stands for.
	 */
	final static String VAL_INFORMATION = "Information";
	final static String VAL_WARNING = "Warning";
	final static String VAL_ERROR = "Error";
	final static String VAL_FATAL = "Fatal";
	final static String VAL_TITLE = "Title";
	final static String VAL_ADDITIONAL = "Additional";
	final static String VAL_DECSRIPTION = "Description";
	final static String VAL_REPORT = "Report";
	/**
	 * These three values include the "scr:" prefix in the string itself, so they match a qualified
	 * name such as "scr:HfUploadRequested" but not the bare local name "HfUploadRequested".
	 */
	final static  String VAL_HFUPLOADREQUESTED = "scr:HfUploadRequested"; 
	final static  String VAL_HFUPLOADCOMPLETED ="scr:HfUploadCompleted"; 
	final static  String VAL_HFUPLOADFAILED = "scr:HfUploadFailed";
	
	//----- リクエストシグ（応答あり）　Method-id
	final static String VAL_PROPFINDLIST = "PropFindList";
	final static String VAL_MAKEUNIQUEFOLDER = "MakeUniqueFolder";
	final static String VAL_GETDAVROOT = "GetDAVRoot";
	final static String VAL_URLTOUNC = "URLToUNC";
	
//    ----- リクエストシグ　Method-id
    final static String VAL_CHECKJDF = "CheckJDF";
    final static String VAL_INPUTJDF = "InputJDF";
    final static String VAL_OUTPUTJDF = "OutputJDF";
    final static String VAL_GETFILELIST= "GetFileList";
	
	//----- リクエストシグ（応答あり）
    //----- XXXXX_TYPE (文字列限定値)
    final static String VAL_TYPE_FOLDER = "Folder";
    /**
     * With VAL_TYPE_FOLDER these give three type keywords, all capitalized ("Folder", "File",
     * "Job"), unlike the lowercase "input" and "output" further down.
     */
    final static String VAL_TYPE_FILE = "File";
    final static String VAL_TYPE_JOB = "Job";
    
    /**
     * The lock mode literal is "UnLock" with a capital L, while VAL_ACTIONUNLOCK further down is
     * "ActionUnlock"; because comparisons are case-sensitive, each spelling matches only itself.
     */
    final static String VAL_SETLOCKSTATUS = "SetLockStatus";
    final static String VAL_LOCKMODE_LOCK = "Lock";
    final static String VAL_LOCKMODE_UNLOCK = "UnLock";
    
    final static String VAL_PRECHECKIN = "PreCheckIn";
    final static String VAL_CHECKIN = "CheckIn";
    final static String VAL_LOGIN = "LogIn";
    final static String VAL_LOGOUT = "LogOut";
    final static String VAL_GETREGISTEREDUSERIDLIST = "GetRegisteredUserIDList";
    
	// ーーーーーー　応答あり　モジュール（CAS）ーーーーーー
    //----- ユーザタイプ
    final static String VAL_USERTYPE_SYSTEM = "System";
    final static String VAL_USERTYPE_PREPRESSUSER = "PrepressUser";
    final static String VAL_USERTYPE_CTPUSER = "CTPUser";
    final static String VAL_USERTYPE_GUEST = "Guest";
    
    // ーーーーーー　応答あり　モジュール（JChainX）ーーーーーー
    // ----- リクエストシグ（応答なし） MethodId
    final static String VAL_CREATEJOB = "CreateJob";
    final static String VAL_CREATEGROUPFOLDER = "CreateGroupFolder";
    final static String VAL_EXPORTJOBCOMPONENT = "ExportJobComponent";
    final static String VAL_IMPORTJOBCOMPONENT = "ImportJobComponent";
    final static String VAL_MOVEJOBCOMPONENT = "MoveJobComponent";
    final static String VAL_REMOVEJOBCOMPONENT = "RemoveJobComponent";
    final static String VAL_RENAMEJOBCOMPONENT = "RenameJobComponent";
    final static String VAL_UPDATEFINISHEDLIST = "UpdateFinishedList";
    final static String VAL_UPDATEJOBCOMPONENT = "UpdateJobComponent";
    final static String VAL_UPDATEARCHIVEMODE = "UpdateArchiveMode";
    final static String VAL_SETJOBTEMPLATE = "SetJobTemplate";
    
    // ----- リクエストシグ（応答あり）
    final static String VAL_CREATEJOBFORTJL = "CreateJobForTJL";
    final static String VAL_SUBMITQUEUEENTRY = "SubmitQueueEntry";
    final static String VAL_QUEUEENTRYSTATUS = "QueueEntryStatus";
    
    // ----- リクエストシグ （応答なし）
    final static String VAL_REMOVEQUEUEENTRY = "RemoveQueueEntry";
    final static String VAL_ABORTQUEUEENTRY = "AbortQueueEntry";

    // ーーーーーー　応答あり　システムサービス（Treedo）ーーーーーー
      // ----- コンテンツアクション・リクエストシグ （応答なし）
      final static String VAL_ACTION_OKPROOF_FORCONTENTS = "ActionOKProofForContents";
      /**
       * The proof, approval and check-out/check-in content actions end in "ForContents", while the
       * abort and sub-status entries below them carry no such suffix.
       */
      final static String VAL_ACTION_CANCELPROOF_FORCONTENTS = "ActionCancelProofForContents";
      final static String VAL_ACTION_APPROVAL_FORCONTENTS = "ActionApprovalForContents";
      final static String VAL_ACTION_UNAPPROVAL_FORCONTENTS = "ActionUnapprovalForContents";
      final static String VAL_ACTION_CHECKOUT_FORCONTENTS = "ActionCheckOutForContents";
      final static String VAL_ACTION_CHECKIN_FORCONTENTS = "ActionCheckInForContents";
      final static String VAL_ACTION_ABORT_CONTENT_TICKET = "ActionAbortConetntTicket";
      final static String VAL_ACTION_SET_SUBSTATUS = "ActionSetSubStatus";

      final static String VAL_ACTION_ABORT_PAGE_TICKET = "ActionAbortPageTicket";
      final static String VAL_ACTION_TOTRP =  "ActionToTRP";
	     
	  // ----- コンテンツチケット・リクエストシグ （応答あり）
	  final static String VAL_SUBMITALLCONTENTS = "SubmitAllContents";
	  final static String VAL_ENTRYCONTENT = "EntryContent";
	  final static String VAL_REMOVECONTENT = "RemoveContent";

	  final static String VAL_RESUBMITTICKET = "ResumbitTicket";
	  final static String VAL_TOTRP = "ToTRP";
	     
	  
	  // ーーーーーー　応答あり　ページチケット　モジュール（Treedo）ーーーーーー
	  // ----- コンテンツアクション・リクエストシグ　リクエストシグ（応答なし）
	  final static String VAL_SETAUTOPAGEASSIGNMENT = "SetAutoPageAssignment";
	  /**
	   * The page-level proof actions end in "ForPage", which keeps them distinct from the
	   * "ForContents" and "ForImp" forms of the same actions.
	   */
	  final static String VAL_MERGECOLORINFO = "MergeColorInfo";
	  final static String VAL_CREATEPAGELIST = "CreatePageList";
	  final static String VAL_EDITPAGELIST = "EditPageList";
	  final static String VAL_ASSIGNPAGE = "AssignPage";
	  final static String VAL_SETNOMBRE = "SetNombre";
	  final static String VAL_ASSIGNEMPTY = "AssignEmpty";
	  final static String VAL_RELEASEASSIGN = "ReleaseAssign";
	  final static String VAL_INSERTPAGE = "InsertPage";
	  final static String VAL_DELETEPAGE = "DeletePage";
	  final static String VAL_RESERVEPAGE = "ReservePage";
	  final static String VAL_ILLEGALPAGECHECK = "IllegalPageCheck";
	  final static String VAL_ACTIONOKPROOF_FORPAGE = "ActionOKProofForPage";
	  final static String VAL_ACTIONCANCELPROOF_FORPAGE = "ActionCancelProofForPage";
	  final static String VAL_CREATEIMPOSITION = "CreateImposition";
	  final static String VAL_DELETEIMPOSITION= "DeleteImposition";
	  
	  // imposition出力チケット　（Treedo)
	  final static String VAL_PREPAREOUTPUTTICKET = "PrepareOutputTicket";
	  final static String VAL_SUBMITOUTPUTTICKET = "SubmitOutputTicket";
	  
	  // インポージションチケット　（Treedo)
	  // ---- インポージションチケット・リクエストシグ　リクエストシグ（応答あり）
	  final static String VAL_ACTIONOKPROOF_FORIMP = "ActionOKProofForImp";
	  final static String VAL_ACTIONCANCELPROOF_FORIMP = "ActionCancelProofForImp";
	  /**
	   * The approval values are the plain "ActionApproval" and "ActionUnapproval", without the
	   * ForImp suffix that the two proof values above carry.
	   */
	  final static String VAL_ACTIONAPPROVAL_FORIMP = "ActionApproval";
	  final static String VAL_ACTIONUNAPPROVAL_FORIMP = "ActionUnapproval";
	  final static String VAL_ACTIONLOCK = "ActionLock";
	  final static String VAL_ACTIONUNLOCK = "ActionUnlock";
	  final static String VAL_ACTION_ABORT_TICKET = "ActionAbortTicket";

	  // -- VAL_GETHOTFOLDERLIST --
	  final static String VAL_GETHOTFOLDERLIST = "GetHotFolderList";	  
	  final static String VAL_GETJOBTICKETLIST = "GetJobTicketList";
	  
	  // -- VAL_XXXXX_TYPE  --
	  final static String VAL_TYPE_HOTFOLDER = "HotFolder";
	  final static String VAL_TYPE_CONTAINER = "Container";
	  final static String VAL_TYPE_GROUPFOLDER = "GroupFolder";
	  final static String VAL_TYPE_TICKETFOLDER = "TicketFolder";
	  /**
	   * "Input" and "Output" here are capitalized, while VAL_TYPE_INPUT and VAL_TYPE_OUTPUT below
	   * are "input" and "output"; String.equals treats them as different values.
	   */
	  final static String VAL_TYPE_INPUTTICKET = "Input";
	  final static String VAL_TYPE_OUTPUTTICKET = "Output";
	  final static String VAL_FILETYPE_PSPDF = "PSPDF";
	  
	  final static String VAL_TYPE_EFFECTIVE = "Effective";//注文データタイプ ■　システム引数定義 「JDFの有効性を判定する」 【引数名：VAL_TYPE_EFFECTIVE】
	  final static String VAL_TYPE_INVALID = "Invalid"; 
	  final static String VAL_TYPE_WARNING = "Warning"; 

	  // -- VAL_XXXXX_TICKETTYPE  --
	  final static String VAL_IMPORTHOTFOLDERTICKET = "ImportHotFolderTicket";
	  final static String VAL_TYPE_INPUT = "input";
	  final static String VAL_TYPE_OUTPUT = "output";
	  final static String VAL_OPERATEJOBTICKET = "OperateJobTicket";
	  /**
	   * The lowercase "copy" and "delete" are grouped with VAL_OPERATEJOBTICKET; like "input" and
	   * "output" they do not match capitalized spellings.
	   */
	  final static String VAL_OPERATE_COPY = "copy";
	  final static String VAL_OPERATE_DELETE = "delete";
	  final static String VAL_SYSTEMCOLOR = "SystemColor";
	  final static String VAL_SELECTCOLOR = "SelectColor";
	  final static String VAL_OUTPUTCOLOR = "OutputColor";
	  final static String VAL_ALIASCOLOR = "AliasColor";
	  final static String VAL_CREATENEWJOBTICKET = "CreateNewJobTicket";	  
	  final static String VAL_CREATEWORKJOBTICKET = "CreateWorkJobTicket";
	  final static String VAL_UPDATEWORKJOBTICKET = "UpdateWorkJobTicket";

	  // データベース操作
	  final static String VAL_SUBMIT_TYPE_CONTENTS = "Contents";
      /**
       * With VAL_SUBMIT_TYPE_CONTENTS these name three submission levels: "Contents" (plural),
       * "Page" and "Signature".
       */
      final static String VAL_SUBMIT_TYPE_PAGE = "Page";
      final static String VAL_SUBMIT_TYPE_SIGNATURE = "Signature";

	  	  
	  /**
	   * "Front" and "Back" are the only two surface values defined.
	   */
	  final static String VAL_SURFACE_FRONT = "Front";
	  final static String VAL_SURFACE_BACK = "Back";
	  
	  // --下りメソッド--
	  final static String VAL_EDITJOBTICKET = "EditJobTicket";
	  final static String VAL_UPDATEJOBTICKET = "UpdateJobTicket";
	  final static String VAL_UPDATEJOBTICKET_PROPERTY = "UpdateJobTicketProperty";
	  final static String VAL_UPDATEJOBTICKET_LASTMODIFIED = "UpdateJobTicketLastModified";
	  

	  
}
