/*
 * Holds the shared constants of the MIS JMF code: numeric return codes, reason texts naming the
 * step that failed, and numbered pairs of an integer code with a status text for MIME, JMF and JDF
 * failures. Most *_CODE constants have a *_STATUS partner whose name shares the same prefix, so a
 * failure can be reported with both values from one pair. The class has only static final fields
 * and no methods or state. All of them are compile-time constants, so Java inlines them into the
 * code that uses them, and changing a value means recompiling that code too.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.common;

/**
 * Declared final so it cannot be subclassed; values are read through the class name, for example
 * Constant.UTF_8.
 */
public final class Constant {

	/**
	 * Charset name in the form taken by the String and stream APIs that accept a charset name,
	 * such as new String(bytes, Constant.UTF_8).
	 */
	public static final String UTF_8 = "UTF-8";
	
	/**
	 * Return codes whose names state their values: RETURN4 is 4 and RETURN101 is 101. A value here
	 * cannot change without renaming the constant and every use of it.
	 */
	public static final int RETURN0		= 0;
	public static final int RETURN2		= 2;
	public static final int RETURN4		= 4;
	public static final int RETURN5		= 5;
	public static final int RETURN6		= 6;
	public static final int RETURN101	= 101;

	/**
	 * Generic error label and the internal-error code/status pair. INTERNAL_ERROR_CODE is 2, the
	 * same value as RETURN2, so a comparison against one also matches the other.
	 */
	public static final String    ERROR                                      = "Error";
	public static final int       INTERNAL_ERROR_CODE                        = 2;
	public static final String    INTERNAL_ERROR_STATUS                      = "Internal error";
	/**
	 * Reason texts that carry no code of their own. A code has to be supplied alongside them, for
	 * example as MisException's error code with the text as its message.
	 */
	public static final String    REASON_INTERNAL_ERROR                      = "Internal error occured.";
	public static final String    REASON_NOT_ACCORDING_JOBID                 = "There is not according JobID.";
	public static final String    REASON_FAILED_PARSE_JMF                    = "Could not parse Request JMF";
	/**
	 * The texts from here on name the XML file that could not be loaded, read or updated, so a
	 * logged reason identifies the file involved without any further detail.
	 */
	public static final String    REASON_FAILED_LOAD_JOBLIST_XML             = "Failed to load JobList.xml";
	public static final String    REASON_FAILED_UPDATE_JOBLIST_XML           = "Failed to update JobList.xml";
	public static final String    REASON_FAILED_LOAD_JOB_XML                 = "Failed to load Job.xml";
	public static final String    REASON_FAILED_CREATE_MANAGEMENT_FILE       = "Failed in the generation of the management.xml.";
	public static final String    REASON_JOBNAME_NOT_EXISTS                  = "Not exists JobName corresponding to JobID.";
	public static final String    REASON_QUEUEENTRYID_DOES_NOT_EXISTS        = "QueueEntryID does't exists.";
	public static final String    REASON_FAILED_CEATE_JOB                    = "Failed to create Job.";
	public static final String    REASON_FAILED_CEATE_TEMPJOB                = "Failed to create tempJob.";
	public static final String    REASON_FAILED_GET_CONTENTS                 = "Failed to get Contents.";
	public static final String    REASON_JOBROOT_NOT_EXIST                   = "JobRoot doesn't exist.";
	public static final String    REASON_FAILED_READ_JOBLINKLIST             = "Failed to read joblinklist.xml.";
	public static final String    REASON_FAILED_UPDATE_SECTION_XML           = "Failed to update section.xml";
	public static final String    REASON_FAILED_READ_AUTOPILOT_XML           = "Failed to read autopilot.xml.";
	public static final String    REASON_FAILED_UPDATE_AUTOPILOT_XML         = "Failed to update autopilot.xml";
	public static final String    REASON_FAILED_UPDATE_SURFACELIST_XML       = "Failed to update surfacelist.xml";
	public static final String    REASON_FAILED_UPDATE_PRODUCT_XML           = "Failed to update product.xml";
	public static final String    REASON_FAILED_UPDATE_AUTOASSIGN_XML        = "Failed to update autoassign.xml";
	/**
	 * Text for a failure while updating a Job during a ResubmitQueueEntry request.
	 */
	public static final String    REASON_FAILED_UPDATE_JOB_RESUBMITQUEUEENTRY = "Failed to update Job. ResubmitQueueEntry";
	/**
	 * Reasons for the tempJob steps: copying it into JobRoot, renaming it, creating its jdf
	 * directory, and deleting, copying and renaming Jdf.xml. Each text names one step, so the
	 * reason shows where the sequence stopped.
	 */
	public static final String    REASON_FAILED_COPY_TEMPJOB_TO_JOBROOT      = "Failed to copy tempJob into JobRoot.";
	public static final String    REASON_FAILED_RENAME_TEMPJOB               = "Failed to rename tempJob.";
	public static final String    REASON_FAILED_CREATE_JDFDIR_IN_TEMPJOB     = "Failed to create jdf Directory in tempJob.";
	public static final String    REASON_FAILED_DELETE_JDF_IN_TEMPJOB        = "Failed to delete Jdf.xml in tempJob.";
	public static final String    REASON_FAILED_COPY_JDF_IN_TEMPJOB          = "Failed to copy Jdf.xml in tempJob.";
	public static final String    REASON_FAILED_RENAME_JDF_IN_TEMPJOB        = "Failed to rename jdf in tempJob.";
    /**
     * Text for the case where no customer information is defined.
     */
    public static final String    REASON_FAILED_CUSTOMER_INFO_NONE_WITH_RAP  = "Failed No customer information is defined.";

	/**
	 * Code 107 with its status, for a change request against a queue entry that is already
	 * executing.
	 */
	public static final int       QUEUE_ENTRY_NOT_ACCEPT_CHANGE_CODE         = 107;
	public static final String    QUEUE_ENTRY_NOT_ACCEPT_CHANGE_STATUS       = "Queue entry is already executing.  Late change is not accepted";

	/**
	 * Request checks numbered 600 to 606, ordered from the MIME envelope (header parameter,
	 * boundary, type) through JMF format and schema to the JMF type and the link to the JDF file.
	 */
	public static final int       JMF_MIME_HEADER_INVALID_CODE               = 600;
	public static final String    JMF_MIME_HEADER_INVALID_STATUS             = "Mime header parameter is invalid.";
	public static final int       JMF_MIME_BOUNDARY_INVALID_CODE             = 601;
	public static final String    JMF_MIME_BOUNDARY_INVALID_STATUS           = "Mime boundary is invalid.";
	public static final int       JMF_MIME_TYPE_INVALID_CODE                 = 602;
	public static final String    JMF_MIME_TYPE_INVALID_STATUS               = "Mime type is invalid.";
	public static final int       JMF_MIME_JMFFORMAT_INVALID_CODE            = 603;
	public static final String    JMF_MIME_JMFFORMAT_INVALID_STATUS          = "JMF format is invalid.";
	public static final int       JMF_MIME_JMFSCHEMA_INVALID_CODE            = 604;
	public static final String    JMF_MIME_JMFSCHEMA_INVALID_STATUS          = "JMF Schema is invalid.";
	public static final int       JMF_MIME_JMFTYPE_NOTSUPPORTED_CODE         = 605;
	public static final String    JMF_MIME_JMFTYPE_NOTSUPPORTED_STATUS       = "This JMF Type is not supported.";
	public static final int       JMF_MIME_LINKJDF_NOTFOUND_CODE             = 606;
	public static final String    JMF_MIME_LINKJDF_NOTFOUND_STATUS           = "Link to JDF file is not found.";

	/**
	 * JDF job content checks start at 630. An invalid value and a too-large value of the same item
	 * get adjacent codes; for example, RunList@Npage gives 633 when it is invalid and 634 when the
	 * page total is too large.
	 */
	public static final int       JDF_JOB_FORMAT_INVALID_CODE                      = 630;
	public static final String    JDF_JOB_FORMAT_INVALID_STATUS                    = "JDF format is invalid.";
	public static final int       JDF_JOB_SCHEMA_INVALID_CODE                      = 631;
	public static final String    JDF_JOB_SCHEMA_INVALID_STATUS                    = "JDF Schema is invalid.";
	public static final int       JDF_JOB_CUSTOMERINFO_INVALID_CODE                = 632;
	public static final String    JDF_JOB_CUSTOMERINFO_INVALID_STATUS              = "CustomerInfo parameters are invalid.";
	public static final int       JDF_JOB_RUNLIST_NPAGE_INVALID_CODE               = 633;
	public static final String    JDF_JOB_RUNLIST_NPAGE_INVALID_STATUS             = "RunList@Npage parameter is invalid.";
	/**
	 * 634 and 636 share the same status text, so only the code tells a too-large RunList@Npage
	 * total apart from a too-large Pages@Actual total.
	 */
	public static final int       JDF_JOB_RUNLIST_NPAGE_TOOLARGE_CODE              = 634;
	public static final String    JDF_JOB_RUNLIST_NPAGE_TOOLARGE_STATUS            = "Total page number is too large.";
	public static final int       JDF_JOB_PAGES_ACTUAL_INVALID_CODE                = 635;
	public static final String    JDF_JOB_PAGES_ACTUAL_INVALID_STATUS              = "LayoutIntent/Pages@Actual parameter is invalid.";
	public static final int       JDF_JOB_PAGES_ACTUAL_TOOLARGE_CODE               = 636;
	public static final String    JDF_JOB_PAGES_ACTUAL_TOOLARGE_STATUS             = "Total page number is too large.";
	public static final int       JDF_JOB_ASSEMBLY_BINDINGSIDE_INVALID_CODE        = 637;
	public static final String    JDF_JOB_ASSEMBLY_BINDINGSIDE_INVALID_STATUS      = "Assembly@BindingSide parameter is invalid.";
	public static final int       JDF_JOB_BINDINGINTENT_BINDINGSIDE_INVALID_CODE   = 638;
	public static final String    JDF_JOB_BINDINGINTENT_BINDINGSIDE_INVALID_STATUS = "BindingIntent@BindingSide parameter is invalid.";
	public static final int       JDF_JOB_STRIPCELLPARAMS_TRIMSIZE_INVALID_CODE    = 639;
	public static final String    JDF_JOB_STRIPCELLPARAMS_TRIMSIZE_INVALID_STATUS  = "StrippingParams/StripCellParams@TrimSize parameter is invalid.";

	/**
	 * Code for a JDF with no StrippingParams. Its number is declared out of order among the 63x
	 * and 64x codes around it.
	 */
	public static final int       JDF_JOB_STRIPPINGPARAMS_NONE_CODE = 654;
	public static final String    JDF_JOB_STRIPPINGPARAMS_NONE_STATUS = "StrippingParams is none.";
	/**
	 * 640 and 642 both read "Layout size is too large.": one is for StripCellParams and the other
	 * for FinishedDimensions. Only the code tells the two apart.
	 */
	public static final int       JDF_JOB_STRIPCELLPARAMS_TOOLARGE_CODE            = 640;
	public static final String    JDF_JOB_STRIPCELLPARAMS_TOOLARGE_STATUS          = "Layout size is too large.";
	public static final int       JDF_JOB_FINISHEDDIMENSIONS_ACTUAL_INVALID_CODE   = 641;
	public static final String    JDF_JOB_FINISHEDDIMENSIONS_ACTUAL_INVALID_STATUS = "LayoutIntent/FinishedDimensions@Actual parameter is invalid.";
	public static final int       JDF_JOB_FINISHEDDIMENSIONS_TOOLARGE_CODE         = 642;
	public static final String    JDF_JOB_FINISHEDDIMENSIONS_TOOLARGE_STATUS       = "Layout size is too large.";
	/**
	 * 643 covers the URL attribute of the FileSpec under RunList/LayoutElement.
	 */
	public static final int       JDF_JOB_FILESPEC_URL_INVALID_CODE                = 643;
	public static final String    JDF_JOB_FILESPEC_URL_INVALID_STATUS              = "RunList/LayoutElement/FileSpec@URL parameter is invalid.";
	
	/**
	 * Codes 644 to 647 are for failures outside parameter checks: an internal error, a document
	 * file that was not moved, a JobID that was not found, and contents that could not be sent.
	 */
	public static final int       JDF_JOB_INTERNALERROR_CODE                       = 644;
	public static final String    JDF_JOB_INTERNALERROR_STATUS                     = "Internal error.";
	public static final int       JDF_JOB_MOVEDOCUMENT_ERROR_CODE                  = 645;
	public static final String    JDF_JOB_MOVEDOCUMENT_ERROR_STATUS                = "Did not move document file.";
	public static final int       JDF_JOB_JOBID_NOT_FOUND_ERROR_CODE               = 646;
	public static final String    JDF_JOB_JOBID_NOT_FOUND_ERROR_STATUS             = "JobID not found.";
	public static final int       JDF_JOB_CONTENTS_SEND_FAILED_CODE                = 647;
	public static final String    JDF_JOB_CONTENTS_SEND_FAILED_STATUS              = "Contents send failed.";
    /**
     * Codes 648 to 653 describe the structure of the root JDF: a document with only the JDF
     * element, a Type outside the Process/ProcessGroup values, no Product Type, no Product Type
     * together with no Prepress node, and a missing DescriptiveName or JobPartID.
     */
    public static final int       JDF_JOB_ONLY_JDF_ELEMENT_EXISTS_CODE             = 648;
    public static final String    JDF_JOB_ONLY_JDF_ELEMENT_EXISTS_STATUS           = "This document has only JDF element.";
    public static final int       JDF_JOB_JDF_TYPE_INVALID_CODE                    = 649;
    public static final String    JDF_JOB_JDF_TYPE_INVALID_STATUS                  = "Type parameter has invalid Process/ProcessGroup value.";
    public static final int       JDF_JOB_NO_TYPE_PRODUCT_EXISTS_CODE              = 650;
    public static final String    JDF_JOB_NO_TYPE_PRODUCT_EXISTS_STATUS            = "Type parameters under Root JDF have no Product value.";
    public static final int       JDF_SECOND_PRODUCT_AND_PREPRESS_NO_EXISTS_CODE   = 651;
    public static final String    JDF_SECOND_PRODUCT_AND_PREPRESS_NO_EXISTS_STATUS = "Type parameters under Root JDF have no Product value and Prepress node.";
    public static final int       JDF_NO_EXISTS_DESCRIPTIVENAME_CODE               = 652;
    public static final String    JDF_NO_EXISTS_DESCRIPTIVENAME_STATUS             = "Root JDF have no DescriptiveName value.";
    public static final int       JDF_NO_EXISTS_JOBPARTID_CODE                     = 653;
    public static final String    JDF_NO_EXISTS_OBPARTID_STATUS                    = "Root JDF have no JobPartID value.";
    /**
     * Code for a JMF that names a JobID for which no Job was found.
     */
    public static final int       JDF_NO_EXISTS_JOBID_CODE                         = 654;
    public static final String    JDF_NO_EXISTS_JOBID_STATUS                       = "The Job which is the assigned JobID in JMF was not found.";
    
    /**
     * 655 and 656 cover commands against the queue: a command that cannot be handled in the
     * current status, and a queue entry ID that is not in the queue list.
     */
    public static final int       JDF_CANNOT_HANDLE_STATUS_CODE                    = 655;
    public static final String    JDF_CANNOT_HANDLE_STATUS_STATUS                 = "Command cannot handle in current status.";
	public static final int       JDF_NO_EXISTS_QUEUEENTRYID_CODE                  = 656;
    public static final String    JDF_NO_EXISTS_QUEUEENTRYID_STATUS                = "Queue entry not in queue list.";
    /**
     * 657 has no status text here, unlike its neighbours, so a message for it has to come from
     * somewhere else when it is reported.
     */
    public static final int	      GATEKEEPER_EXECUTE_ERROR_CODE                    = 657;

    /**
     * 658 is for a JobID that already exists.
     */
    public static final int       REASON_JOBID_ALREADY_EXISTS_CODE                 = 658;
    public static final String    REASON_JOBID_ALREADY_EXISTS_STATUS               = "Already exists JobID.";

    
    public static final int       JDF_JOB_JOBPARTID_TOOLONG_CODE                   =  653;
    public static final String    JDF_JOB_JOBPARTID_TOOLONG_STATUS                 =  "JobPartID was wrong.";


	/**
	 * Codes 1004 to 1007 are for internal file and template steps: renaming the internal JDF file,
	 * missing NamedFeatures job templates, a missing FoldCatalog attribute, and a failed section
	 * copy.
	 */
	public static final int       ORGJDF_RENAME_ERROR_CODE                         = 1004;
	public static final String    ORGJDF_RENAME_ERROR_STATUS                       = "Rename Internal file error.";
	
	/**
	 * NOT_EXIST_NAMEDFEATURES and the two codes after it hold numeric codes without the _CODE
	 * suffix. Their texts are in the matching *_STATUS constants.
	 */
	public static final int	      NOT_EXIST_NAMEDFEATURES                          = 1005;
	public static final String    NOT_EXIST_NAMEDFEATURES_STATUS                   = "Job templates that are specified in the NamedFeatures attribute does not exist.";
	public static final int	      NOT_EXIST_FOLD_CATALOG                           = 1006;
	public static final String    NOT_EXIST_FOLD_CATALOG_STATUS                    = "FoldCatalog attribute does not exist.";
	public static final int	      FAILED_SECTION_COPY                              = 1007;
	public static final String    FAILED_SECTION_COPY_STATUS                       = "Failed section copy.";
	
	
	/**
	 * Codes 80000 to 80009 group MIS and device communication errors. First come the MIS-side
	 * failures (illegal JMF, queue entry creation, file reference, internal). Then, for each peer,
	 * there are three codes: a send failure, an error reply, and a reply that could not be read
	 * correctly.
	 */
	public static final int       ERR_MIS_ILLEGAL_JMF = 80000;//：MIS JMFエラー（パース不可。タイプ無効。記述無効）
	public static final int       ERR_SUBMIT_QUEUE_ENTRY = 80001;//：JobSubmit Queue Entry作成エラー
	public static final int       ERR_ILLEGAL_FILE = 80002;//：ファイル参照エラー
	public static final int       ERR_MIS_INTERNAL = 80003;//：MIS内部エラー
	public static final int       ERR_PRESS_SEND_JMF = 80004;//：装置へのJMF送信エラー
	public static final int       ERR_FROM_PRESS = 80005;//：装置からエラーが返ってきた場合
	public static final int       ERR_PRESS_ILLEGAL_RESPONSE = 80006;//：装置から正しい応答を受け取れなかった場合
	public static final int       ERR_MIS_SEND_JMF = 80007;//：MISからのJMF送信エラー
    public static final int       ERR_FROM_MIS = 80008;//：MISからエラーが返ってきた場合
    public static final int       ERR_MIS_ILLEGAL_RESPONSE = 80009;//：MISから正しい応答を受け取れなかった場合
    
    //ライセンス　周り
    public static final int       ERR_MIS_LICENSE_NOT_PUBLISH = 80100;//ライセンス無し。
    
    
    /**
     * Return codes in the 10000 range. RETURN_10071 has an underscore while RETURN10061,
     * RETURN10052 and RETURN10051 do not, so search for both spellings when looking for uses.
     */
    public static final int RETURN_10071 = 10071;

    /**
     * Text for a failure to set a PageLabel.
     */
    public static final String REASON_FAILED_SET_PAGELABEL = "Failed to set PageLabel.";

    public static final int RETURN10061 = 10061;
    /**
     * Text for a JDF import refused because it contains versioning descriptions.
     */
    public static final String REASON_FAILED_FAILED_TO_IMPORT_JDF_VERSIONING = "Failed to import JDF. Versioning descriptions are not supported.";

    public static final int RETURN10052 = 10052;
    public static final int RETURN10051 = 10051;

}
