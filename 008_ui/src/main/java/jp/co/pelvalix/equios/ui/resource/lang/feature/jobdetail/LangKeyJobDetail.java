/*
 * Holds the string keys that the job-detail screens use to look up their labels and messages, plus
 * RESOURCE_PATH, which names the resource file that holds those keys. Every member is an interface
 * constant, so it is implicitly public, static and final, and because this interface extends
 * LangKeyCommon, the shared keys are also reachable through this type. Each key's prefix matches
 * its constant name: "word." keys are labels, and "msg.err.", "msg.war." and "msg.inf." keys are
 * error, warning and information messages. The key strings must match entries in that resource
 * file exactly, because nothing here checks them.
 */
package jp.co.pelvalix.equios.ui.resource.lang.feature.jobdetail;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * JobDetailのUI文言キークラス.
 *
 */
public interface LangKeyJobDetail extends LangKeyCommon {

    /** リソースファイルへのパス */
    public static final String RESOURCE_PATH = "/feature/jobdetail/jobdetail.res";

    //---------------- ↓案件単位処理↓ ------------------ //
    // 左ペイン
    /** FileInfordmation */
    public static final String WORD_DELETEEXCLUDEASSIGNEDFILE = "word.DeleteExcludeAssignedFile";
    /** FileInfordmation */
    public static final String WORD_SHOWLIST_RECEIVEFILE = "word.ShowList.ReceiveFile";
    /** FileInfordmation */
    public static final String WORD_SHOWLIST_LAYOUT = "word.ShowList.Layout";
    /** FileInfordmation */
    public static final String WORD_SHOWWORKFLOW = "word.ShowWorkFlow";
    /** FileInfordmation */
    public static final String WORD_SHOWPAGEORDERLIST = "word.ShowPageOrderList";
    /** FileInfordmation */
    public static final String WORD_PAGEFILEINFO = "word.PageFileInfo";
    /** FileInfordmation */
    public static final String WORD_SECTIONSIDEINFO = "word.SectionSideInfo";
    /** FileInfordmation */
    public static final String WORD_SECTIONSIGNATUREINFO = "word.SectionSignatureInfo";
    /** FileInfordmation */
    public static final String WORD_SECTIONROOT = "word.SectionRoot";

    /**
     * Each constant name is its key string upper-cased, with dots turned into underscores, for
     * example "word.ZoomView" becomes WORD_ZOOMVIEW. New keys should follow the same pattern, so
     * the key can be found from the constant name.
     */
    public static final String WORD_ICON = "word.Icon";
    public static final String WORD_ZOOMVIEW = "word.ZoomView";

    /** MainWindow */
    public static final String MGS_ERR_FAILEDTOLAUNCHJOBDETAIL = "mgs.err.FailedToLaunchJobDetail";

    /** PlatePage */
    public static final String WORD_OFFSETADJUSTMENT = "word.OffsetAdjustment";
    /** PlatePage */
    public static final String WORD_NOMBRESETUP = "word.NombreSetup";
    /** PlatePage */
    public static final String WORD_BLANKSET = "word.BlankSet";
    /** PlatePage */
    public static final String WORD_RESETAPPROVE = "word.ResetApprove";
    /** PlatePage */
    public static final String WORD_DELETEFILE = "word.DeleteFile";
    /** PlatePage */
    public static final String WORD_APPROVEPAGE = "word.ApprovePage";
    /** PlatePage */
    public static final String WORD_DISPPPROVEPAGE = "word.DisppprovePage";
    /** PlatePage */
    public static final String WORD_RESETAPPROVEPAGE = "word.ResetApprovePage";
    /** PlatePage */
    public static final String WORD_APPROVESURFACE = "word.ApproveSurface";
    /** PlatePage */
    public static final String WORD_DISPPPROVESURFACE = "word.DisppproveSurface";
    /** PlatePage */
    public static final String WORD_RESETAPPROVESURFACE = "word.ResetApproveSurface";

    /** PlatePage */
    public static final String MSG_ERR_FAILEDTOAPPROVEPAGE = "msg.err.FailedToApprovePage";
    /** PlatePage */
    public static final String MSG_ERR_FAILEDTODISAPPROVEPAGE = "msg.err.FailedToDisapprovePage";
    /** PlatePage */
    public static final String MSG_ERR_FAILEDTORESETAPPROVEPAGE = "msg.err.FailedToResetApprovePage";
    /** PlatePage */
    public static final String MSG_ERR_FAILEDTOAPPROVESURFACE = "msg.err.FailedToApproveSurface";
    /** PlatePage */
    public static final String MSG_ERR_FAILEDTODISAPPROVESURFACE = "msg.err.FailedToDisapproveSurface";
    /** PlatePage */
    public static final String MSG_ERR_FAILEDTORESETAPPROVESURFACE = "msg.err.FailedToResetApproveSurface";

    /** PlatePage */
    public static final String MSG_ERR_HASFAILEDAPPROVEPAGE = "msg.err.HasFailedApprovePage";
    /** PlatePage */
    public static final String MSG_ERR_HASFAILEDDISAPPROVEPAGE = "msg.err.HasFailedDisapprovePage";
    /** PlatePage */
    public static final String MSG_ERR_HASFAILEDRESETAPPROVEPAGE = "msg.err.HasFailedResetApprovePage";
    /** PlatePage */
    public static final String MSG_ERR_HASFAILEDAPPROVESURFACE = "msg.err.HasFailedApproveSurface";
    /** PlatePage */
    public static final String MSG_ERR_HASFAILEDDISAPPROVESURFACE = "msg.err.HasFailedDisapproveSurface";
    /** PlatePage */
    public static final String MSG_ERR_HASFAILEDRESETAPPROVESURFACE = "msg.err.HasFailedResetApproveSurface";

    /** PlatePage */
    public static final String MSG_ERR_RESETAPPROVEOK = "msg.err.ResetApproveOK";
    /** PlatePage */
    public static final String MSG_ERR_APPROVEOK = "msg.err.ApproveOK";
    /** PlatePage */
    public static final String MSG_ERR_DISAPPROVEOK = "msg.err.DisapproveOK";

    /** PlatePage */
    public static final String MSG_INF_TICKET_SURFACE_PROCESSED = "msg.inf.ticket.Surface.Processed";
    /** PlatePage */
    public static final String MSG_INF_TICKET_SURFACE_NOTPROCESSED = "msg.inf.ticket.Surface.NotProcessed";
    /** PlatePage */
    public static final String MSG_INF_TICKET_FILE_PROCESSED = "msg.inf.ticket.File.Processed";
    /** PlatePage */
    public static final String MSG_INF_TICKET_FILE_NOTPROCESSED = "msg.inf.ticket.File.NotProcessed";
    /** PlatePage */
    public static final String MSG_INF_TICKET_PAGE_PROCESSED = "msg.inf.ticket.Page.Processed";
    /** PlatePage */
    public static final String MSG_INF_TICKET_PAGE_NOTPROCESSED = "msg.inf.ticket.Page.NotProcessed";

    /** PlateFrouping */
    public static final String MSG_ERR_FAILEDTOEDITOUPUTPLATESETTING = "msg.err.FailedToEditOuputPlateSetting";
    /** PlateFrouping */
    public static final String MSG_ERR_FAILEDTOUPDATESECTIONSURFACE = "msg.err.FailedToUpdateSectionSurface";

    /** MainNewJobFileList */
    public static final String WORD_ENDEDITING = "word.EndEditing";

    /** MainNewJobFileList */
    public static final String MSG_ERR_FAILEDTO_ENDEDITING = "msg.err.FailedTo.EndEditing";
    /** MainNewJobFileList */
    public static final String MSG_ERR_HASFAILED_ENDEDITING = "msg.err.HasFailed.EndEditing";
    /** MainNewJobFileList */
    public static final String MSG_ERR_FAILEDTO_OPENPDF = "msg.err.FailedTo.OpenPDF";

    /** PlateFrouping */
    public static final String WORD_PROCJOBAPPROVE = "word.ProcJobApprove";
    /** PlateFrouping */
    public static final String WORD_PROCJOBCANCEL = "word.ProcJobCancel";

    /** PlateRegist */
    public static final String MSG_ERR_FAILEDTOPAGEASSIGN = "msg.err.FailedToPageAssign";
    /** PlateRegist */
    public static final String MSG_ERR_HASFAILEDPAGEASSIGN = "msg.err.HasFailedPageAssign";
    /** PlateRegist */
    public static final String MSG_WAR_ALREADYPAGEASSIGNED = "msg.war.AlreadyPageAssigned";
    /** PlateRegist */
    public static final String MSG_ERR_FAILEDTOBLANKSET = "msg.err.FailedToBlankSet";
    /** PlateRegist */
    public static final String MSG_ERR_HASFAILEDBLANKSET = "msg.err.HasFailedBlankSet";
    /** PlateRegist */
    public static final String MSG_WAR_ALREADYPAGEASSIGNEDOVERWRITEBLANK = "msg.war.AlreadyPageAssignedOverwriteBlank";
    /** PlateRegist */
    public static final String MSG_ERR_FAILEDTORELEASEASSIGN = "msg.err.FailedToReleaseAssign";
    /** PlateRegist */
    public static final String MSG_ERR_HASFAILEDRELEASEASSIGN = "msg.err.HasFailedReleaseAssign";

    /** PlateNombreSerup */
    public static final String MSG_ERR_FAILEDTONOMBRESETUP = "msg.err.FailedToNombreSetup";
    /** PlateNombreSerup */
    public static final String MSG_WAR_ASSIGNEDFILEEXISTS = "msg.war.AssignedFileExists";

    /** TreeFileCatalog */
    public static final String MSG_ERR_REINPUT_INTERNALERROR = "msg.err.Reinput.InternalError";
    /** TreeFileCatalog */
    public static final String MSG_ERR_REINPUT_LOCKED = "msg.err.Reinput.Locked";
    /** TreeFileCatalog */
    public static final String MSG_ERR_DELETEFILE_INTERNALERROR = "msg.err.DeleteFile.InternalError";
    /** TreeFileCatalog */
    public static final String MSG_ERR_DELETEFILE_LOCKED = "msg.err.DeleteFile.Locked";
    /** TreeFileCatalog */
    public static final String MSG_ERR_OPENPDF = "msg.err.OpenPDF";

    /** PropertysPage */
    public static final String WORD_PAGELAYOUT = "word.PageLayout";
    /** PropertysPage */
    public static final String WORD_PREFIXCHARACTERSTRINGS = "word.PrefixCharacterStrings";
    /** PropertysPage */
    public static final String WORD_SUFFIXCHARACTERSTRINGS = "word.SuffixCharacterStrings";
    /** PropertysPage */
    public static final String WORD_STARTPAGENUMBER = "word.StartPageNumber";
    /** PropertysPage */
    public static final String WORD_ONLYCHARACTERSTRINGS = "word.OnlyCharacterStrings";
    /** PropertysPage */
    public static final String WORD_OPENPDF = "word.OpenPDF";
    /** PropertysPage */
    public static final String WORD_JDFCOOPERATION = "word.JDFCooperation";
    /** PropertysPage */
    public static final String WORD_OFFSETADJUSTMENTVALUE = "word.OffsetAdjustmentValue";
    /** PropertysPage */
    public static final String WORD_OFFSETADJUSTMENTTOTALVALUE = "word.OffsetAdjustmentTotalValue";
    /** PropertysPage */
    public static final String WORD_TARGETSELECTPAGE = "word.TargetSelectPage";
    /** PropertysPage */
    public static final String MSG_INF_OFFSET_SKIPUNASSIGNED = "msg.inf.offset.SkipUnassigned";
    /** PropertysPage */
    public static final String MSG_ERR_OFFSET_FAILEDTOADJUSTOFFSET = "msg.err.offset.FailedToAdjustOffset";

    /**
     * This key sits among the PropertysPage offset keys, but its "msg.err." prefix marks it as
     * error text, not a label.
     */
    public static final String MSG_ERR_NOTARGETPAGES = "msg.err.NoTargetPages";

    /** PropertysPage */
    public static final String WORD_OFFSETORIGIN = "word.OffsetOrigin";

    /** PropertysPage */
    public static final String WORD_IMAGE = "word.Image";
    /** PropertysPage */
    public static final String WORD_FONTINFO = "word.FontInfo";
    /** PropertysPage */
    public static final String WORD_IMAGEINFO = "word.ImageInfo";

    /** GeneralInfoPanel */
    public static final String WORD_PAGENUMBER = "word.PageNumber";

    /** MainJobDetailビュー*/
    public static final String WORD_FILETYPE = "word.FileType";
    /**
     * This label key belongs to the MainJobDetail view group, which starts with WORD_FILETYPE
     * above.
     */
    public static final String WORD_LASTUPDATE = "word.LastUpdate";
    /**
     * The part after the prefix stays lower case ("word.success", not "word.Success"), so the
     * entry in the resource file must use this exact spelling.
     */
    public static final String WORD_SUCCESS = "word.success";
    /**
     * Like WORD_SUCCESS, this key is lower case after the prefix, and the two keys form a pair.
     */
    public static final String WORD_FAILED = "word.failed";

    /**
     * This label key continues the MainJobDetail view group.
     */
    public static final String WORD_SECTIONNUMBER = "word.SectionNumber";

    public static final String WORD_OUTPUTCOLOR = "word.OutputColor";
    /**
     * A label key in the same group as WORD_OUTPUTCOLOR. The constant name keeps the key's
     * run-together words as they are.
     */
    public static final String WORD_SPOTCOLOROUTSIDEOUTPUT="word.SpotColorOutsideOutput";

    /**
     * A warning key with several dot-separated segments after "msg.war.". The constant joins them
     * with underscores. This one names both surfaces and pages, while the next key names pages
     * only.
     */
    public static final String MSG_WAR_INCLUDED_REJECTEDORWAITING_SURFACE_PAGE = "msg.war.Included.RejectedOrWaiting.Surface.Page";
    /**
     * The page-only counterpart of the key above. The two keys differ only in the "Surface"
     * segment.
     */
    public static final String MSG_WAR_INCLUDED_REJECTEDORWAITING_PAGE = "msg.war.Included.RejectedOrWaiting.Page";
    /**
     * A label key in the MainJobDetail view group.
     */
    public static final String WORD_PREFLIGHT = "word.Preflight";
    public static final String WORD_PAGECOUNT = "word.PageCount";

    /**
     * WORD_OPI, WORD_PDFORIGIN, WORD_ORIGINOFFSET and WORD_COLOR are label keys that follow the
     * same "word." naming.
     */
    public static final String WORD_OPI = "word.OPI";
    public static final String WORD_PDFORIGIN = "word.PDFOrigin";
    public static final String WORD_ORIGINOFFSET = "word.OriginOffset";
    public static final String WORD_COLOR = "word.Color";

    /**
     * Both the constant name and the key string are the same as LangKeyJdfreport.WORD_INPROGRESS.
     * Both interfaces extend LangKeyCommon but point to different resource files. A class that
     * implements both and uses the simple name WORD_INPROGRESS will not compile, because Java
     * rejects the ambiguous reference, so such code must qualify the name with the interface.
     */
    public static final String WORD_INPROGRESS="word.InProgress";
    /**
     * WORD_READY has the same overlap with LangKeyJdfreport.WORD_READY as WORD_INPROGRESS above,
     * with the same name and the same key string, so the same qualification rule applies.
     */
    public static final String WORD_READY="word.Ready";

    /** MainProcessPanel */
    public static final String WORD_STATUS_SETUP = "word.Status_SetUp";
    /**
     * The MainProcessPanel status labels all use the "word.Status_" prefix, which keeps them apart
     * from the plain "word." keys above.
     */
    public static final String WORD_STATUS_ACTIVE = "word.Status_Active";
    /**
     * The key here is "word.Status_InProgress", which is a separate entry from "word.InProgress"
     * behind WORD_INPROGRESS. Changing one does not change the other.
     */
    public static final String WORD_STATUS_INPROGRESS =
            "word.Status_InProgress";
    public static final String WORD_STATUS_HELD = "word.Status_Held";
    public static final String WORD_STATUS_CANCELED = "word.Status_Canceled";
    public static final String WORD_STATUS_ABORTED = "word.Status_Aborted";
    public static final String WORD_STATUS_COMPLETED = "word.Status_Completed";
    /**
     * The last of the eight MainProcessPanel status keys, from SETUP to UNKNOWN.
     */
    public static final String WORD_STATUS_UNKNOWN = "word.Status_Unknown";

    // 公開
    /** MainPagePrintSettingProperty */
    public static final String WORD_SECTION = "word.Section";
    /**
     * A label key in the MainPagePrintSettingProperty group. The constant name uses the key's
     * spelling exactly.
     */
    public static final String WORD_SIGNATRUENUMBER = "word.SignatrueNumber";
    /**
     * Another label key in the MainPagePrintSettingProperty group.
     */
    public static final String WORD_OFFSET = "word.Offset";

    /** MainPagePrintSettingList */
    public static final String WORD_DATE_PROCESSSTARTED =
            "word.Date.ProcessStarted";
    /**
     * Label keys in the MainPagePrintSettingList group, which continues after
     * WORD_DATE_PROCESSSTARTED.
     */
    public static final String WORD_TOTALFLAT = "word.TotalFlat";
    public static final String WORD_PRINTER = "word.Printer";
    /**
     * This key is separate from WORD_SECTION and WORD_SECTIONNUMBER, so each of these labels has
     * its own resource entry.
     */
    public static final String WORD_SECTIONNAME = "word.SectionName";

    /** RJobDetailPageContainer */
    public static final String MSG_ERR_FAILEDJOBDETAILOPEN_LOCK = "msg.err.FailedJobDetailOpen.Lock";
    /**
     * Both RJobDetailPageContainer errors share the "msg.err.FailedJobDetailOpen." stem. The last
     * segment tells the two cases apart: Lock and BrokenJob.
     */
    public static final String MSG_ERR_FAILEDJOBDETAILOPEN_BROKENJOB = "msg.err.FailedJobDetailOpen.BrokenJob";

    /** JobDetailShellTab */
    public static final String MSG_ERR_NOTFOUND_OUTPUTFILE = "msg.err.NotFound.OutputFile";
    /**
     * A JobDetailShellTab error key. It differs from MSG_ERR_NOTEXECPRINT on the next line by the
     * "AfterInput" suffix.
     */
    public static final String MSG_ERR_NOTEXECPRINTAFTERINPUT="msg.err.NotExecPrintAfterInput";
    /**
     * This is the shorter of the two print error keys. Each key has its own resource entry.
     */
    public static final String MSG_ERR_NOTEXECPRINT="msg.err.NotExecPrint";

    /** SurfacePrintPanelTable */
    public static final String MSG_INF_TARGETASVARIABLESECTION = "msg.inf.TargetAsVariableSection";

    /** plateNombreSetupDialog */
    public static final String MSG_ERR_NOTASSIGNEDTOVARIABLESETCION = "msg.err.NotAssignedToVariableSetcion";

    /** PropertySignaturePage */
    public static final String MSG_INF_SURFACEINCLUDINGVARIABLESECTION = "msg.inf.SurfaceIncludingVariableSection";

    /**SectionJdfCustomer*/
    public static final String WORD_CUSTOMERID = "word.CustomerID";
    /**
     * The SectionJdfCustomer label keys continue from WORD_CUSTOMERID down to WORD_CUSTOMERINFO.
     */
    public static final String WORD_CONTACTPERSON = "word.ContactPerson";
    public static final String WORD_PHONENUMBER = "word.PhoneNumber";
    /**
     * The key is spelled "word.Emailaddress" in mixed case, and the resource file must use the
     * same spelling.
     */
    public static final String WORD_EMAILADDRESS = "word.Emailaddress";
    public static final String WORD_COMPANY = "word.Company";
    public static final String WORD_ZIPCODE = "word.ZipCode";
    public static final String WORD_ADDRESS = "word.Address";
    /**
     * Both the name and the key string are the same as LangKeyJdfreport.WORD_CUSTOMERINFO. As with
     * WORD_INPROGRESS, code that implements both interfaces must qualify the name, and each
     * interface reads the key from its own resource file.
     */
    public static final String WORD_CUSTOMERINFO = "word.CustomerInfo";

    /** SectionresourcePart */
    public static final String WORD_SECTIONID = "word.SectionID";

    /** SectionAuditPart */
    public static final String WORD_AUDIT_USEDPAPER = "word.audit.UsedPaper";
    /**
     * The SectionAuditPart keys use a three-part "word.audit." key, and the constant names keep
     * the extra segment as WORD_AUDIT_.
     */
    public static final String WORD_AUDIT_WASTEDPAPER = "word.audit.WastedPaper";
    public static final String WORD_AUDIT_INKAMOUNT = "word.audit.InkAmount";
    public static final String WORD_AUDIT_PAPERAMOUNT = "word.audit.PaperAmount";
    /**
     * This key and WORD_AUDIT_DETAIL below are a pair of audit keys.
     */
    public static final String WORD_AUDIT_SUMUP = "word.audit.SumUp";
    public static final String WORD_AUDIT_DETAIL = "word.audit.Detail";

    /** SectionItemPreDelete */
    public static final String WORD_SECTIONPREDELETE = "word.SectionPreDelete";
    /**
     * SectionItemPreDelete label keys continue after WORD_SECTIONPREDELETE.
     */
    public static final String WORD_COPYSECTION = "word.CopySection";
    /**
     * The key has a second dot segment ("Planed.AssignTarget"), so the constant gets an extra
     * underscore.
     */
    public static final String WORD_PLANED_ASSIGNTARGET = "word.Planed.AssignTarget";
    public static final String WORD_PLANNINGOPTION = "word.PlanningOption";

    //付属のLayerTypeSettingDialogクラス内のラベルテキストに使用する文言
    public static final String MSG_ERR_FAILED_LAYERTYPESETTING="msg.err.Failed.LayerTypeSetting";
    /**
     * The second error key for the layer type settings. It is used with
     * MSG_ERR_FAILED_LAYERTYPESETTING above.
     */
    public static final String MSG_ERR_SPEKTA_INPUTLAYER="msg.err.Spekta.InputLayer";

    //eQdoc用
    public static final String MSG_ERR_COMBINESECTIONNOTDELETE="msg.err.CombineSectionNotDelete";
    /**
     * The combine-section keys cover delete, copy and assign. The first three are error keys.
     */
    public static final String MSG_ERR_COMBINESECTIONNOTCOPY="msg.err.CombineSectionNotCopy";
    public static final String MSG_ERR_COMBINESECTIONNOTASSIGNE="msg.err.CombineSectionNotAssigne";
    /**
     * The key has no err, war or inf segment ("msg.CombineSectionAssignSkip"), so the constant
     * name leaves it out too (MSG_, not MSG_ERR_).
     */
    public static final String MSG_COMBINESECTIONASSIGNSKIP="msg.CombineSectionAssignSkip";
    /**
     * 可変ページ対応 リソースでのみ使用する文言
     */
    public static final String WORD_VARIABLE_ALLPAGES="word.Variable.AllPages";
    /**
     * Variable page label keys share the "word.Variable." stem, and this one sits next to
     * WORD_VARIABLE_ALLPAGES.
     */
    public static final String WORD_VARIABLE_SPECIFYPAGES="word.Variable.SpecifyPages";
    public static final String WORD_VARIABLE_OUTPUTPAGES="word.Variable.OutputPages";
    /**
     * A variable page range that is missing uses an error key. The next two page-range keys are
     * warnings ("msg.war."), so their texts belong to the warning group.
     */
    public static final String MSG_ERR_VARIABLE_PAGERANGE_MISSING="msg.err.Variable.PageRange.Missing";
    public static final String MSG_WAR_VARIABLE_PAGERANGE_OUTOFRANGE="msg.war.Variable.PageRange.OutOfRange";
    /**
     * A page-range warning key with four segments after the prefix. The constant joins them with
     * underscores.
     */
    public static final String MSG_WAR_VARIABLE_PAGERANGE_INVALIDENDPAGE="msg.war.Variable.PageRange.InvalidEndPage";
    public static final String MSG_ERR_VARIABLE_FILENOTFOUND="msg.err.Variable.FileNotFound";
    public static final String MSG_ERR_VARIABLE_INVALIDFORMAT="msg.err.Variable.InvalidFormat";
    /**
     * This key is separate from MSG_ERR_VARIABLE_PAGERANGE_MISSING, even though both concern the
     * page range.
     */
    public static final String MSG_ERR_VARIABLE_INVALIDPAGERANGE="msg.err.Variable.InvalidPageRange";
    /**
     * This key sits in the variable page block, but its key string has no "Variable" segment
     * ("msg.err.Print.OneSide").
     */
    public static final String MSG_ERR_PRINT_ONESIDE="msg.err.Print.OneSide";
    public static final String MSG_ERR_VARIABLE_IMPORTERR="msg.err.Variable.ImportErr";
    /**
     * The last key in the variable page block. It keeps the "msg.err.Variable." stem.
     */
    public static final String MSG_ERR_VARIABLE_PAGELESSTHANIMP="msg.err.Variable.PageLessThanImp";
    // 付属品の断裁処理用
    public static final String WORD_RESETPAGEASSIGN="word.ResetPageAssign";
    /**
     *  ReceiveFileList Table用
     */
    public static final String WORD_ASSIGNESTATUS="word.AssigneStatus";
    /**
     * A label key for the ReceiveFileList table, used with WORD_ASSIGNESTATUS above.
     */
    public static final String WORD_PROOFCOUNT ="word.ProofCount";
    /**
     *  PropertyPrintPage用
     */
    public static final String WORD_COLORPROFILE="word.ColorProfile";
    /**
     * The PropertyPrintPage label keys continue from WORD_COLORPROFILE through WORD_OUTPUTSETTING.
     */
    public static final String WORD_IMPORTTICKET="word.ImportTicket";
    public static final String WORD_USEREACHCOLORSETTING="word.UserEachColorSetting";
    /**
     * The key "word.DnDReordable" is kept exactly as written, and the resource entry must use the
     * same spelling.
     */
    public static final String WORD_DNDREORDABLE="word.DnDReordable";
    public static final String WORD_PRINTINGCONDITION="word.PrintingCondition";
    /**
     * The last PropertyPrintPage label key. WORD_COLORCONVERT below it belongs to a separate
     * group.
     */
    public static final String WORD_OUTPUTSETTING="word.OutputSetting";
    /**
     *  ColorConvertProfile用
     */
    public static final String WORD_COLORCONVERT="word.ColorConvert";
}
