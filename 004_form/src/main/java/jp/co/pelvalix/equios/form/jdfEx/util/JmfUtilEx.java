package jp.co.pelvalix.equios.form.jdfEx.util;

/**
 * Class for JDF util.
 */
public class JmfUtilEx {

	/** Default encoding(UTF-8). */
	public static final String DEF_ENCODE = "UTF-8";

	/** SPACE */
	public static final String SPACE = " ";
	/** BLANK */
	public static final String BLANK = "";
	/** NameSpace CIP4 JDF1.1 */
	public static final String NAME_SPACE_CIP4_JDF1_1 = "http://www.CIP4.org/JDFSchema_1_1";
	/**NameSpace SCREEN PrefixName */
	public static final String NAME_SPACE_PREFIX_SCREEN = "scr";
	/**NameSpace SCREEN URI */
	public static final String NAME_SPACE_URI_SCREEN = "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0";
	/**
	 * XML抜桁の場合使用するXMLヘッダ
	 */
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/**
	 * RequestCommandType:SubmitQueueEntry
	 */
	public static final String COMMAND_TYPE_SUBMIT_QUEUE_ENTRY = "SubmitQueueEntry";

	/**
	 * RequestCommandType:AbortQueueEntry
	 */
	public static final String COMMAND_TYPE_ABORT_QUEUE_ENTRY = "AbortQueueEntry";

	/**
	 * RequestCommandType:RemoveQueueEntry
	 */
	public static final String COMMAND_TYPE_REMOVE_QUEUE_ENTRY = "RemoveQueueEntry";

	/**
	 * RequestCommandType:SuspendQueueEntry
	 */
	public static final String COMMAND_TYPE_SUSPEND_QUEUE_ENTRY = "SuspendQueueEntry";

	/**
	 * RequestCommandType:ResumeQueueEntry
	 */
	public static final String COMMAND_TYPE_RESUME_QUEUE_ENTRY = "ResumeQueueEntry";

	/**
	 * RequestCommandType:StopPersistentChannel
	 */
	public static final String COMMAND_TYPE_STOP_PERSISTENT_CHANNEL = "StopPersistentChannel";

	/**
	 * RequestQueryType:QueryType:kwnownStatus
	 */
	public static final String QUERY_TYPE_KNOWN_STATUS = "KnownPapers";

	/**
	 * RequestQueryType:QueryType:Status
	 */
	public static final String QUERY_TYPE_QUERY_STATUS = "QueryStatus";

	/**
	 * RequestQueryType:QueryType:KnownTransferCurve
	 */
	public static final String QUERY_TYPE_KNOWN_TRANSFER_CURVE = "KnownTransferCurve";

	/**
	 * RequestQueryType:QueryType:WipeInfomation
	 */
	public static final String QUERY_TYPE_WIPE_INFORMATION = "WipeInfomation";

	/**
	 * RequestQueryType:QueryType:Counter
	 */
	public static final String QUERY_TYPE_COUNTER = "Counter";

	/**
	 * RequestQueryType:QueryType:KnownPrinterProfile
	 */
	public static final String QUERY_TYPE_KNOWN_PRINTER_PROFILE = "KnownPrinterProfile";

	/**
	 * RequestQueryType:QueryType:KnownInkProfile
	 */
	public static final String QUERY_TYPE_KNOWN_INK_PROFILE = "KnownInkProfile";

	/**
	 * RequestQueryType:QueryType:PrinterPages
	 */
	public static final String QUERY_TYPE_PRINTER_PAGES = "PrintedPages";

	/**
	 * RequestQueryType:QueryType:KnownScreeningParams
	 */
	public static final String QUERY_TYPE_KNOWN_SCREENING_PARAMS = "KnownScreeningParams";

	/**
	 * RequestQueryType:QueryType:KnownShadingParams
	 */
	public static final String QUERY_TYPE_KNOWN_SHADING_PARAMS = "KnownShadingParams";


	/**
	 * RequestQueryType:QueryType:QueryKnownDevices
	 */
	public static final String QUERY_TYPE_QUERY_KNOWN_DEVICES = "KnownDevices";
	
	/**
	 * RequestQueryType:QueryType:StopPersistentChannel
	 */
	public static final String QUERY_TYPE_STOP_PERSISTENT_CHANNEL = "StopPersistentChannel";

	/**
	 * RequestQueryType:QueryType:KnownPapers
	 */
	public static final String QUERY_TYPE_KNOWN_PAPERS = "KnownPapers";

	/**
	 * RequestQueryType:QueryType:Status
	 */
	public static final String QUERY_TYPE_STATUS = "Status";

	
	/**
	 * SignalType:SignalStatus
	 */
	public static final String SIGNAL_TYPE_SINGAL_STATUS = "SignalStatus";

	/**
	 * SignalType:SignalResource
	 */
	public static final String SIGNAL_TYPE_SINGAL_RESOURCE = "SignalResource";
	
}
