/*
 * Reads job settings once from the key/value parameter file "EQ_JobSetup.txt" in the system setup
 * folder and serves them as typed, read-only values through one shared instance. The private
 * constructor runs when the class is initialized, loads the file through ParamFile, and falls back
 * to an empty Properties when loading yields null, so every key then takes its built-in default.
 * Each raw value passes through convertValue and is then parsed to int, long, double, or kept as a
 * String. No setters exist, so fields keep their constructor values. A numeric key with a
 * non-numeric value throws NumberFormatException while the class initializes.
 */
package jp.co.pelvalix.equios.job.flight.progress.manager;

import java.io.File;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ã‚¸ãƒ§ãƒ–é–¢ä¿‚ã®è¨­å®šæƒ…å ±ç®¡ç†ã™ã‚‹ã‚¯ãƒ©ã‚¹
 *
 */
public class EQJobSetup {

	private final static String CLASS_NAME = "EQJobSetup";
 	/**
 	 * Every key is the exact property name looked up in the file, leading asterisks included, so
 	 * renaming a constant's text changes which line of the file is read.
 	 */
 	private final static String KEY_PAGE_THRESHOLD_VALUE = "**PAGE_THRESHOLD_VALUE";
	private final static String KEY_DIVIDING_BY_PAGE_THRESHOLD = "**DIVIDING_BY_PAGE_THRESHOLD";
	/**
	 * Used exactly like the KEY_ constants even though its name lacks the prefix.
	 */
	private final static String UPPERLIMIT_OF_OUTPUT_SURFACES = "**UPPERLIMIT_OF_OUTPUT_SURFACES";
	private final static String KEY_THUMBNAIL_THRESHOLD_VALUE = "**THUMBNAIL_THRESHOLD_VALUE";
	private final static String KEY_THUMBNAIL_ROUGH_RESOLUTION = "**THUMBNAIL_ROUGH_RESOLUTION";
	private final static String KEY_THUMBNAIL_FINE_RESOLUTION = "**THUMBNAIL_FINE_RESOLUTION";
	private final static String KEY_THUMBNAIL_ORIGIN_BOX = "**THUMBNAIL_ORIGIN_BOX";
	private final static String KEY_VARIABLE_INITIALPAGE_COUNT = "**VARIABLE_INITIALPAGE_COUNT";
	private final static String KEY_VARIABLE_LB_NPAGE_MAX = "**VARIABLE_LB_TASK_NPAGE_MAX";
	private final static String KEY_VARIABLE_LB_NPAGE_MIN = "**VARIABLE_LB_TASK_NPAGE_MIN";
	private final static String KEY_VARIABLE_LB_TASK_DIVISION_ALGORITHM = "**VARIABLE_LB_TASK_DIVISION_ALGORITHM";
	private final static String KEY_VARIABLE_LB_DISK_THRESHOLD_SIZE = "**VARIABLE_LB_DISK_THRESHOLD_SIZE";
	private final static String KEY_VARIABLE_LB_TASK_ONE_PAGE_ESTIMATE_USE_SIZE = "**VARIABLE_LB_TASK_ONE_PAGE_ESTIMATE_USE_SIZE";
	private final static String KEY_PORTALSYSTEM = "**PORTALSYSTEM";
	private final static String KEY_PORTALSYSTEM_IP = "**PORTALSYSTEM_IP";
	private final static String KEY_PORTALSYSTEM_PORT = "**PORTALSYSTEM_PORT";
	private final static String KEY_PORTALSYSTEM_POST_URL = "**PORTALSYSTEM_POST_URL";
	private final static String KEY_SERVER_THREAD_SIZE = "**HTTPSERVER_THREAD_SIZE";
	private final static String KEY_OVERWRIE_RESULT_CSV = "**OVERWRITE_RESULT_CSV";
	private final static String KEY_OUTPUT_CSV_WITH_BOM = "**OUTPUT_CSV_WITH_BOM";
	private final static String KEY_JOB_NAME_INCLUDE_SECTION_NAME = "**JOB_NAME_INCLUDE_SECTION_NAME";
	private final static String KEY_SEPARATOR_JOB_AND_SECTION = "**SEPARATOR_JOB_AND_SECTION";
	private final static String KEY_PREFLIGHT_PROCESSING_UPPER_LIMIT = "**PREFLIGHT_PROCESSING_UPPER_LIMIT";
	private final static String KEY_PREFLIGHT_PAGESIZE_TOLERANCE = "**PREFLIGHT_PAGESIZE_TOLERANCE";
	private final static String KEY_AUTOASSIGN_DELIMITER_NOMBRE = "**AUTOASSIGN_DELIMITER_NOMBRE";
	private final static String KEY_AUTOASSIGN_DELIMITER_INDEX = "**AUTOASSIGN_DELIMITER_INDEX";
	private final static String KEY_AUTOASSIGN_RANGE_MODE = "**AUTOASSIGN_RANGE_MODE";
	private final static String KEY_TRUEFLOW_CONNECT_AVAILABILITY = "**TRUEFLOW_CONNECT_AVAILABILITY";
	private final static String KEY_TRUEFLOW_CONNECT_SERVER_NAME = "**TRUEFLOW_CONNECT_SERVER_NAME";
	private final static String KEY_TRUEFLOW_CONNECT_PORT_NUMBER = "**TRUEFLOW_CONNECT_PORT_NUMBER";
	private final static String KEY_RESERVE_AUDIT_INFO = "**RESERVE_AUDIT_INFO";
	private final static String KEY_DATE_FORMAT_FOR_JOB_SIMPLE_EDIT_IF = "**DATE_FORMAT_FOR_JOB_SIMPLE_EDIT_IF";
	private final static String KEY_THUMBNAIL_THRESHOLD_FOR_VARIABLE = "**THUMBNAIL_THRESHOLD_FOR_VARIABLE";
	/**
	 * Kept as a String because it is passed as the getProperty default and parsed with
	 * Long.parseLong like a file value.
	 */
	private final static String DEFAULT_BUFFER_SIZE_OF_DIRECT_BYTE_BUFFER = "4096";
	private final static String KEY_BUFFER_SIZE_OF_DIRECT_BYTE_BUFFER = "**BUFFER_SIZE_OF_DIRECT_BYTE_BUFFER";
	private final static String KEY_ASYNC_FILE_REGISTER_UPPER_LIMIT = "**ASYNC_FILE_REGISTER_UPPER_LIMIT";
	private final static String KEY_FORCE_SKIP_PREFLIGHT = "**FORCE_SKIP_PREFLIGHT";
	/**
	 * Returns the same field as getThumnailThresholdForVariable further down.
	 */
	public int getThumbnailThresholdForVariable() {
		return mThumbnailThresholdForVariable;
	}
	
	/**
	 * Filled from the file or from the default string in the constructor; the initializer here is
	 * overwritten there.
	 */
	private long mBufferSizeOfDirectByteBuffer = 0;
	private int mReserveAuditInfo = 0;
	/** ã‚·ãƒ³ã‚°ãƒ«ãƒˆãƒ³ */
	private static EQJobSetup mSingleton = new EQJobSetup();
	/** ãƒšãƒ¼ã‚¸æ•°ã®é–¾å€¤ */
	private int mPageThresholdValue = 0;
	/** ãƒšãƒ¼ã‚¸æ•°ã®åˆ†å‰²é–¾å€¤ */
	private int mDiviningByPageThreshold = 0;
	/** æœ€å¤§å‡ºåŠ›é¢æ•° */
	private int mUpperLimitOfSurfaces = 0;
	/** ã‚µãƒ ãƒã‚¤ãƒ«é–¾å€¤ */
	private int mThumbnailThresholdValue = 0;
	/** ã‚µãƒ ãƒã‚¤ãƒ«ç”¨è§£åƒåº¦(Rough) */
	private int mThumbnailRoughResolution = 0;
	/** ã‚µãƒ ãƒã‚¤ãƒ«ç”¨è§£åƒåº¦(Fine) */
	private int mThumbnailFineResolution = 0;
	/** ã‚µãƒ ãƒã‚¤ãƒ«ç”Ÿæˆéš›ã®åŸºæº–Box */
	private String mThumbnailOriginBox = null;
	/** å¯å¤‰LB åˆã‚ã«å‰²ã‚Šå½“ã¦ã‚‹ãƒšãƒ¼ã‚¸æ•° */
	private int mVariableInitialPageCount = 0;
	/** å¯å¤‰LB å‰²ã‚Šå½“ã¦ã‚‹ãƒšãƒ¼ã‚¸æ•°ã®ä¸Šé™(æ¨™æº–) */
	private int mVariableLBTaskNPageMax = 0;
	/** å¯å¤‰LB å‰²ã‚Šå½“ã¦ã‚‹ãƒšãƒ¼ã‚¸æ•°ã®ä¸‹é™(æ¨™æº–) */
	private int mVariableLBTaskNPageMin = 0;
	/** å¯å¤‰LBã‚¿ã‚¹ã‚¯åˆ†å‰²æ–¹å¼ */
	private int mVariableLBTaskDivisionAlgorithm = 0;
	/** å¯å¤‰ LBæœ‰åŠ¹é–¾å€¤ãƒ‡ã‚£ã‚¹ã‚¯ã‚µã‚¤ã‚º[MB] */
	private long mVariableLBDiskThresholdSize = 0L;
	/** å¯å¤‰ LBã‚¿ã‚¹ã‚¯1ãƒšãƒ¼ã‚¸ã‚ãŸã‚Šã®åˆ©ç”¨ã‚µã‚¤ã‚º[MB] */
	private long mVariableLBTaskOnePageEstimateUseSize = 0L;
	/** ãƒãƒ¼ã‚¿ãƒ«ã‚·ã‚¹ãƒ†ãƒ  */
	private String mPortalSystem = null;
	/** ãƒãƒ¼ã‚¿ãƒ«ã‚·ã‚¹ãƒ†ãƒ  IP */
	private String mPortalSystemIP = null;
	/** ãƒãƒ¼ã‚¿ãƒ«ã‚·ã‚¹ãƒ†ãƒ  Port */
	private String mPortalSystemPort = null;
	/** ãƒãƒ¼ã‚¿ãƒ«ã‚·ã‚¹ãƒ†ãƒ  Post URL */
	private String mPortalSystemPostUrl = null;
	/** ã‚µãƒ¼ãƒãƒ¼ã‚¹ãƒ¬ãƒƒãƒ‰æ•° */
	private int mServerThreadSize;
	/** ã‚¸ãƒ§ãƒ–åˆ‡ã‚Šå‡ºã—åã«ã‚»ã‚¯ã‚·ãƒ§ãƒ³åã‚’å«ã‚€ */
	private JobNameIncludeSectionName mJobNameIncludeSectionName = JobNameIncludeSectionName.None;
	/** ã‚¸ãƒ§ãƒ–ã¨ã‚»ã‚¯ã‚·ãƒ§ãƒ³ã‚’æ¥ç¶šã™ã‚‹æ–‡å­—åˆ— */
	private String mSeparatorJobAndSection = null;
	/** å¹³å‡ãƒ•ã‚¡ã‚¤ãƒ«æ•°å’Œã‚µã‚¤ã‚ºã®ä¸Šé™ */
	private int mPreflightProcessingUpperLimit = 0;
	/** å¹³å‡ãƒšãƒ¼ã‚¸æ•°å·®ã®è¨±å®¹ç¯„å›² */
	private double mPreflightPageSizeTolerance;
	/** è‡ªå‹•å‰²å½“ã®ãƒ‡ãƒªãƒŸã‚¿ - ãƒãƒ³ãƒ–ãƒ« */
	private String mAutoAssignDerimiterNonbre = null;
	/** è‡ªå‹•å‰²å½“ã®ãƒ‡ãƒªãƒŸã‚¿ - ãƒ•ã‚¡ã‚¤ãƒ«ã‚¤ãƒ³ãƒ‡ã‚¯ã‚¹ */
	private String mAutoAssignDerimiterIndex = null;
	/** è‡ªå‹•å‰²å½“ã®ç¯„å›²ãƒ¢ãƒ¼ãƒ‰ */
	private int mAutoAssignRangeMode = 0;
	/** ãƒˆãƒ¥ãƒ¼ã‚ºãƒ•ãƒ­ãƒ¼è‡ªå‹•ãƒãƒƒãƒãƒ³ã‚°æ¥ç¶šæœ‰åŠ¹ */
	private int mTrueflowConnectAvailabilty = 0;
	/** ãƒˆãƒ¥ãƒ¼ã‚ºãƒ•ãƒ­ãƒ¼è‡ªå‹•ãƒãƒƒãƒãƒ³ã‚°æ¥ç¶šã‚µãƒ¼ãƒãƒ¼å */
	private String mTrueflowConnectServerName = null;
	/** ãƒˆãƒ¥ãƒ¼ã‚ºãƒ•ãƒ­ãƒ¼è‡ªå‹•ãƒãƒƒãƒãƒ³ã‚°ãƒãƒ¼ãƒˆç•ªå· */
	private String mTrueflowConnectPortNumber = null;
	/** ã‚¸ãƒ§ãƒ–ç°¡æ˜“ç·¨é›†IFã®æ—¥ä»˜ãƒ•ã‚©ãƒ¼ãƒãƒƒãƒˆ */
	private String mDateFormatForSimpleJobSimpleEditIF = null;
	/** çµæœCSVã¯ä¸Šæ›¸ãã™ã‚‹(0)/Added */
	private int mOverwirteResultCSV = 0;
	/** çµæœCSVã¯BOMä»˜ãã§å‡ºåŠ›ã™ã‚‹(1)/Added */
	private int mOutputCSVwithBOM = 1;
	/** å¯å¤‰ ã‚µãƒ ãƒã‚¤ãƒ«é–¾å€¤/Added */
	private int mThumbnailThresholdForVariable = 0;
	/** ObjectFlightã®ãƒãƒƒãƒç™»éŒ²ã§ã®éåŒæœŸé€ä¿¡å€‹æ•° */
	private int mAsyncFileRegisterUpperLimit = 10;
	/** éš å¯†ãƒ•ãƒ©ã‚° */
	private int mForceSkipPreflight = 0;
	/**
	 * ã‚¤ãƒ³ã‚¹ã‚¿ãƒ³ã‚¹ã‚’å–å¾—ã™ã‚‹ã€‚
	 */
	private EQJobSetup() {
		// Joins the system directory, the setup subpath and the file name with the platform
		// separator.
		String parampath = FlcConfigMap.getSystemDir() + File.separator
				+ SystemFolderStructure.getSetupPath() + File.separator
				+ "EQ_JobSetup.txt";
		Properties prop = ParamFile.load(parampath);
		// A null result is logged and not thrown, so a missing or unreadable file still yields a
		// usable instance built from defaults.
		if (prop == null) {
			LoggerHolder.getLogger().error(
					new LogMessage("Properties is null. : " + parampath, "EQJobSetup()",
							"EQJobSetup"));
			// With an empty Properties every getProperty call below returns its second argument,
			// so each setting takes its built-in default.
			prop = new Properties();
		}
		// Each numeric setting follows the same chain. getProperty with a default never returns
		// null, so convertValue always gets a string. Then parseInt runs. For example, a file
		// value of "500" in double quotes becomes 500 in text and then 500 as an int. A missing
		// key also gives 500.
		mPageThresholdValue = Integer.parseInt(convertValue(prop.getProperty( KEY_PAGE_THRESHOLD_VALUE,"500")));
		mDiviningByPageThreshold = Integer.parseInt(convertValue(prop.getProperty( KEY_DIVIDING_BY_PAGE_THRESHOLD,"10000")));
		mUpperLimitOfSurfaces = Integer.parseInt(convertValue(prop.getProperty(UPPERLIMIT_OF_OUTPUT_SURFACES,"800")));
		mThumbnailThresholdValue = Integer.parseInt(convertValue(prop.getProperty( KEY_THUMBNAIL_THRESHOLD_VALUE,"500")));
		mThumbnailThresholdForVariable = Integer.parseInt(convertValue(prop.getProperty( KEY_THUMBNAIL_THRESHOLD_FOR_VARIABLE,"100")));
		mThumbnailRoughResolution = Integer.parseInt(convertValue(prop.getProperty( KEY_THUMBNAIL_ROUGH_RESOLUTION,"32")));
		mThumbnailFineResolution = Integer.parseInt(convertValue(prop.getProperty( KEY_THUMBNAIL_FINE_RESOLUTION,"144")));
		// String settings are only stripped by convertValue and stored without any check of their
		// content.
		mThumbnailOriginBox = convertValue(prop.getProperty( KEY_THUMBNAIL_ORIGIN_BOX,"MediaBox"));
		mVariableInitialPageCount = Integer.parseInt(convertValue(prop.getProperty( KEY_VARIABLE_INITIALPAGE_COUNT,"100")));
		mVariableLBTaskNPageMax = Integer.parseInt(convertValue(prop.getProperty( KEY_VARIABLE_LB_NPAGE_MAX,"2000")));
		mVariableLBTaskNPageMin = Integer.parseInt(convertValue(prop.getProperty( KEY_VARIABLE_LB_NPAGE_MIN,"64")));
		mVariableLBTaskDivisionAlgorithm = Integer.parseInt(convertValue(prop.getProperty( KEY_VARIABLE_LB_TASK_DIVISION_ALGORITHM,"0")));
		// Empty-string defaults for the IP, port and URL mean callers get "" rather than null when
		// the keys are absent.
		mPortalSystem = convertValue(prop.getProperty( KEY_PORTALSYSTEM,"None"));
		mPortalSystemIP = convertValue(prop.getProperty( KEY_PORTALSYSTEM_IP,""));
		mPortalSystemPort = convertValue(prop.getProperty( KEY_PORTALSYSTEM_PORT,""));
		mPortalSystemPostUrl = convertValue(prop.getProperty( KEY_PORTALSYSTEM_POST_URL,""));
		// Stored as an int here; getServerThreadSize returns it unchanged.
		mServerThreadSize = Integer.parseInt(convertValue(
				prop.getProperty(KEY_SERVER_THREAD_SIZE, "4095")));
		// The file holds the enum's ordinal rather than its name.
		int value = Integer.parseInt(convertValue(prop.getProperty(KEY_JOB_NAME_INCLUDE_SECTION_NAME, "0")));
		JobNameIncludeSectionName[] ary = JobNameIncludeSectionName.values();
		// Picks the constant whose ordinal equals the value. For example, 1 selects Include and 2
		// selects Include_MultiSectionOnly. A negative value or one of 3 or more matches nothing
		// and leaves the field at its initial None.
		for (int idx = 0; idx < ary.length; idx++) {
			if (ary[idx].ordinal() == value) {
				mJobNameIncludeSectionName = ary[idx];
				break;
			}
		}
		mSeparatorJobAndSection = convertValue(prop.getProperty( KEY_SEPARATOR_JOB_AND_SECTION,"-"));
		// Both load-balancing sizes are parsed as long, so values beyond the int range are
		// accepted here.
		mVariableLBDiskThresholdSize = Long.parseLong(convertValue(prop.getProperty( KEY_VARIABLE_LB_DISK_THRESHOLD_SIZE,"500")));
		mVariableLBTaskOnePageEstimateUseSize = Long.parseLong(convertValue(prop.getProperty( KEY_VARIABLE_LB_TASK_ONE_PAGE_ESTIMATE_USE_SIZE,"20")));
		mOverwirteResultCSV = Integer.parseInt(convertValue(prop.getProperty( KEY_OVERWRIE_RESULT_CSV,"0")));
		mOutputCSVwithBOM = Integer.parseInt(convertValue(prop.getProperty( KEY_OUTPUT_CSV_WITH_BOM,"1")));

		mPreflightProcessingUpperLimit = Integer.parseInt(convertValue(prop.getProperty(KEY_PREFLIGHT_PROCESSING_UPPER_LIMIT,"10")));
		// Parsed as a double, so a value like "1.5" is accepted; a value with a comma decimal
		// separator throws.
		mPreflightPageSizeTolerance = Double.parseDouble(convertValue(prop.getProperty(KEY_PREFLIGHT_PAGESIZE_TOLERANCE,"1.0")));

		// The default for each delimiter setting is a two-character string, opening and closing
		// characters together, kept exactly as written.
		mAutoAssignDerimiterNonbre = convertValue(prop.getProperty(KEY_AUTOASSIGN_DELIMITER_NOMBRE,"{}"));
		mAutoAssignDerimiterIndex = convertValue(prop.getProperty(KEY_AUTOASSIGN_DELIMITER_INDEX,"[]"));
		mAutoAssignRangeMode = Integer.parseInt(convertValue(prop.getProperty(KEY_AUTOASSIGN_RANGE_MODE,"0")));

		// Kept as a raw int; the getter returns it without turning it into a flag.
		mTrueflowConnectAvailabilty = Integer.parseInt(convertValue(prop.getProperty(KEY_TRUEFLOW_CONNECT_AVAILABILITY,"0")));
		mTrueflowConnectServerName = convertValue(prop.getProperty(KEY_TRUEFLOW_CONNECT_SERVER_NAME,""));
		mTrueflowConnectPortNumber = convertValue(prop.getProperty(KEY_TRUEFLOW_CONNECT_PORT_NUMBER,""));

		// Only the value 1 makes getIsReserveAudit return true.
		mReserveAuditInfo = Integer.parseInt(convertValue(prop.getProperty(KEY_RESERVE_AUDIT_INFO,"0")));
		mDateFormatForSimpleJobSimpleEditIF = convertValue(prop.getProperty(KEY_DATE_FORMAT_FOR_JOB_SIMPLE_EDIT_IF,""));
		
		// A value of 0 or a negative number is accepted as is; no lower bound is enforced.
		mBufferSizeOfDirectByteBuffer = Long.parseLong(convertValue(prop.getProperty(KEY_BUFFER_SIZE_OF_DIRECT_BYTE_BUFFER, DEFAULT_BUFFER_SIZE_OF_DIRECT_BYTE_BUFFER)));
		mAsyncFileRegisterUpperLimit = Integer.parseInt(convertValue(prop.getProperty(KEY_ASYNC_FILE_REGISTER_UPPER_LIMIT, "10")));
		// Only exactly 1 enables forceSkipPreflight; any other number, such as 2, leaves it
		// disabled.
		mForceSkipPreflight = Integer.parseInt(convertValue(prop.getProperty(KEY_FORCE_SKIP_PREFLIGHT, "0")));
	}

	/**
	 * ã‚¤ãƒ³ã‚¹ã‚¿ãƒ³ã‚¹ã‚’è¿”ã™ã€‚
	 *
	 */
	public static EQJobSetup getInstance() {
		// Returns the instance created eagerly at class load, so the file is read at most once per
		// class loader and later edits to it are not seen.
		return mSingleton;
	}

	/**
	 *
	 * @return page_threshold_value
	 */
	public int getPageThresholdValue() {
		return mPageThresholdValue;
	}

	/**
	 *
	 * @return Dividing_By_Page_Threshold
	 */
	public int getDiviningByPageThreshold() {
		return mDiviningByPageThreshold;
	}

	/**
	 *
	 * @return upperlimit_of_surfaces
	 */
	public int getUpperLimitOfSurfaces() {
		return mUpperLimitOfSurfaces;
	}

	/**
	 *
	 * @return thumbnail_threshold_value
	 */
	public int getThumbnailThresholdValue() {
		return mThumbnailThresholdValue;
	}

	/**
	 *
	 * @return thumbnail_rough_resolution
	 */
	public int getThumbnailRoughResolution() {
		return mThumbnailRoughResolution;
	}

	/**
	 *
	 * @return thumbnail_fine_resolution
	 */
	public int getThumbnailFineResolution() {
		return mThumbnailFineResolution;
	}

	/**
	 *
	 * @return thumbnail_origin_box
	 */
	public String getThumbnailOriginBox() {
		return mThumbnailOriginBox;
	}

	/**
	 *
	 * @return VARIABLE_INITIALPAGE_COUNT
	 */
	public int getVariableInitialPageCount() {
		return mVariableInitialPageCount;
	}

	/**
	 *
	 * @return VARIABLE_LB_TASK_NPAGE_MAX
	 */
	public int getVariableLBTaskNPageMax() {
		return mVariableLBTaskNPageMax;
	}

	/**
	 *
	 * @return VARIABLE_LB_TASK_NPAGE_MIN
	 */
	public int getVariableLBTaskNPageMin() {
		return mVariableLBTaskNPageMin;
	}

	/**
	 *
	 * @return VARIABLE_LB_TASK_DIVISION_ALGORITHM
	 */
	public int getVariableLBTaskDivisionAlgorithm() {
		return mVariableLBTaskDivisionAlgorithm;
	}

	/**
	 *
	 * @return PORTALSYSTEM
	 */
	public String getPortalSystem() {
		return mPortalSystem;
	}

	/**
	 *
	 * @return PORTALSYSTEM_IP
	 */
	public String getPortalSystemIP() {
		return mPortalSystemIP;
	}

	/**
	 *
	 * @return PORTALSYSTEM_PORT
	 */
	public String getPortalSystemPort() {
		return mPortalSystemPort;
	}

	/**
	 *
	 * @return PORTALSYSTEM_POST_URL
	 */
	public String getPortalSystemPostUrl() {
		return mPortalSystemPostUrl;
	}

	/**
	 * ã‚µãƒ¼ãƒãƒ¼ã®ã‚¹ãƒ¬ãƒƒãƒ‰ãƒ—ãƒ¼ãƒ«ã‚µã‚¤ã‚ºã‚’è¿”ã™ã€‚
	 *
	 * @return (mServerThreadSize) ã‚µãƒ¼ãƒãƒ¼ã‚¹ãƒ¬ãƒƒãƒ‰æ•°
	 */
	public int getServerThreadSize() {
		return mServerThreadSize;
	}

	/**
	 * ã‚¸ãƒ§ãƒ–ã®åˆ‡ã‚Šå‡ºã—åã«ã‚»ã‚¯ã‚·ãƒ§ãƒ³åã‚’å«ã‚ã‚‹ã‹ã©ã†ã‹ã®ãƒ•ãƒ©ã‚°
	 *
	 * @return (mJobNameIncludeSectionName)
	 */
	public JobNameIncludeSectionName getJobNameIncludeSectionName() {
		return mJobNameIncludeSectionName;
	}

	/**
	 * ã‚¸ãƒ§ãƒ–ã¨ã‚»ã‚¯ã‚·ãƒ§ãƒ³ã‚’æ¥ç¶šã™ã‚‹æ–‡å­—åˆ—
	 *
	 * @return (mSeparatorJobAndSection)
	 */
	public String getSeparatorJobAndSection() {
		return mSeparatorJobAndSection;
	}

	/**
	 * Returns the long parsed at construction, 500 by default.
	 */
	public long getVariableLBDiskThresholdSize() {
		return mVariableLBDiskThresholdSize;
	}

	/**
	 * Returns the long parsed at construction, 20 by default.
	 */
	public long getVariableLBTaskOnePageEstimateUseSize() {
		return mVariableLBTaskOnePageEstimateUseSize;
	}

	/**
	 * å¹³å‡ãƒ•ã‚¡ã‚¤ãƒ«æ•°å’Œã‚µã‚¤ã‚ºã®ä¸Šé™
	 * @return mPreflightProcessingUpperLimit
	 */
	public int getPreflightProcessingUpperLimit() {
		return mPreflightProcessingUpperLimit;
	}

	/**
	 * å¹³å‡ãƒšãƒ¼ã‚¸æ•°å·®ã®è¨±å®¹ç¯„å›²
	 * @return PreflightPageSizeTolerance
	 */
	public double getPreflightPageSizeTolerance() {
		return mPreflightPageSizeTolerance;
	}

	/**
	 * è‡ªå‹•å‰²å½“ã®ãƒ‡ãƒªãƒŸã‚¿ - ãƒãƒ³ãƒ–ãƒ«
	 * @return AutoAssignDerimiterNonbre
	 */
	public String getAutoAssignDerimiterNonbre() {
		return mAutoAssignDerimiterNonbre;
	}

	/**
	 * è‡ªå‹•å‰²å½“ã®ãƒ‡ãƒªãƒŸã‚¿ - ãƒ•ã‚¡ã‚¤ãƒ«ã‚¤ãƒ³ãƒ‡ã‚¯ã‚¹
	 * @return AutoAssignDerimiterIndex
	 */
	public String getAutoAssignDerimiterIndex() {
		return mAutoAssignDerimiterIndex;
	}

	/**
	 * è‡ªå‹•å‰²å½“ã®ç¯„å›²ãƒ¢ãƒ¼ãƒ‰
	 * @return AutoAssignRangeMode
	 */
	public int getAutoAssignRangeMode() {
		return mAutoAssignRangeMode;
	}
	
	/**
	 * Returns the raw int from the file, 0 by default, not a boolean; callers decide which values
	 * mean enabled.
	 */
	public int getTrueflowConnectAvailabilty() {
		return mTrueflowConnectAvailabilty;
	}

	public String getTrueflowConnectServerName() {
		return mTrueflowConnectServerName;
	}

	public String getTrueflowConnectPortNumber() {
		return mTrueflowConnectPortNumber;
	}

	/**
	 * Returns a boxed Boolean that is true only when the stored value is exactly 1. For example, 2
	 * gives false.
	 */
	public Boolean getIsReserveAudit(){
		return (mReserveAuditInfo == 1)? true : false;
	}
	
	/**
	 * ã‚¸ãƒ§ãƒ–ç°¡æ˜“ç·¨é›†IFã®æ—¥ä»˜ãƒ•ã‚©ãƒ¼ãƒãƒƒãƒˆ
	 * @return DateFormatForSimpleJobSimpleEditIF
	 */
	public String getDateFormatForSimpleJobSimpleEditIF() {
		return mDateFormatForSimpleJobSimpleEditIF;
	}

	/**
	 * ã€Œ"ã€ï¼ˆãƒ€ãƒ–ãƒ«ã‚³ãƒ¼ãƒ†ãƒ¼ã‚·ãƒ§ãƒ³ï¼‰ã€ã‹ã¤ã€å…ˆé ­ãƒ»æœ«å°¾ã®ã¿ã‚’ã€ŒNULLã€ã‚­ãƒ£ãƒ©/ãƒ–ãƒ©ãƒ³ã‚¯ã«ç½®æ›ã™ã‚‹ã€‚
	 *
	 * @param aSrcstr :å½¢å¼å¤‰æ›å¯¾è±¡æ–‡å­—åˆ—
	 * @return è¿”ä¿¡ç”¨ãƒ¬ãƒ™ãƒ«åˆ—æ–‡å­—åˆ—
	 */
	private String convertValue(String aSrcstr) {
		String ans = null;
		// Callers always pass a non-null string, because every getProperty call supplies a
		// default; a null here would throw on length().
		int slen = aSrcstr.length();
		// An empty value returns "" right away, which the numeric parsers then reject with
		// NumberFormatException.
		if (slen == 0) {
			ans = "";
		} else {
			// The extra 500 only sets the starting capacity; the buffer grows if needed.
			StringBuffer buf = new StringBuffer(slen + 500);
			// Builds the result one character at a time, dropping some characters and copying the
			// rest in order.
			for (int idx = 0; idx < aSrcstr.length(); idx++) {
				char ch = aSrcstr.charAt(idx);
				// Characters that Character.isIdentifierIgnorable reports are dropped anywhere in
				// the value. These include control characters such as U+0000 and U+007F and format
				// characters such as zero-width marks. Tab, line feed and carriage return are not
				// in that set, so they are kept.
				if (Character.isIdentifierIgnorable(ch)) {
					continue;
				}

				switch (ch) {
				case '\"':
					// Positions are checked against the original string, so a double quote is
					// dropped only at the very first or very last index. For example, "a"b" in
					// outer quotes becomes a"b. A lone double quote becomes "". A quote placed
					// after a leading ignorable character is at index 1, so it is kept.
					if ((idx == 0) || (idx == (aSrcstr.length() - 1))) {
						continue;
					} else {
						buf.append(ch);
					}
					break;
				default:
					buf.append(ch);
				}
			}
			// The quote and ignorable-character removal is the only change made; surrounding
			// spaces are not trimmed here.
			ans = new String(buf);
		}
		return ans;
	}

	/**
	 * çµæœCSVã‚’ä¸Šæ›¸ãã™ã‚‹
	 */
	public boolean getIsOverwirteResultCSV() {
		// Any nonzero value counts as true; the default 0 gives false.
		return mOverwirteResultCSV != 0;
	}

	/**
	 * çµæœCSVã‚’BOMä»˜ãã§å‡ºåŠ›ã™ã‚‹
	 */
	public boolean getIsOutputCSVwithBOM() {
		// Any nonzero value counts as true, and the default 1 means the flag is on unless the file
		// sets 0.
		return mOutputCSVwithBOM != 0;
	}

	/**
	 * å¯å¤‰ç”¨ ã‚µãƒ ãƒã‚¤ãƒ«é–¾å€¤ã‚’å–å¾—ã™ã‚‹
	 * @return å¯å¤‰ç”¨ ã‚µãƒ ãƒã‚¤ãƒ«é–¾å€¤
	 */
	public int getThumnailThresholdForVariable() {
		// Returns the same field as getThumbnailThresholdForVariable, 100 by default.
		return mThumbnailThresholdForVariable;
	}
	
	/**
	 * ãƒ€ã‚¤ãƒ¬ã‚¯ãƒˆãƒã‚¤ãƒˆãƒãƒƒãƒ•ã‚¡ã®ã‚µã‚¤ã‚ºã‚’å–å¾—ã™ã‚‹
	 * @return ãƒãƒƒãƒ•ã‚¡ã‚µã‚¤ã‚º[Byte]
	 */
	public long getBufferSizeOfDirectByteBuffer() {
		// Returns the long parsed from the file, or 4096 from
		// DEFAULT_BUFFER_SIZE_OF_DIRECT_BYTE_BUFFER when the key is absent.
		return mBufferSizeOfDirectByteBuffer;
	}
	
	/**
	 * éåŒæœŸFILEç™»éŒ²ã®é€ä¿¡æ•°ä¸Šé™ï¼ˆã‚¸ãƒ§ãƒ–ãƒ¬ãƒ™ãƒ«ï¼‰
	 */
	public int getAsyncFileRegisterUpperLimit() {
		// Returns the int parsed at construction, 10 by default; no bound is enforced on it.
		return this.mAsyncFileRegisterUpperLimit;
	}
	
	/**
	 * å¼·åˆ¶log
	 */
	public boolean forceSkipPreflight() {
		// True only when the file sets exactly 1; the default 0 gives false.
		return mForceSkipPreflight == 1;
	}

	/**
	 * ã‚¸ãƒ§ãƒ–åˆ‡ã‚Šå‡ºã—åã«ã‚»ã‚¯ã‚·ãƒ§ãƒ³åã‚’å«ã‚ã¦ç™»éŒ²ã™ã‚‹ã‹ã€‚
	 */
	public enum JobNameIncludeSectionName {
		/** ã‚»ã‚¯ã‚·ãƒ§ãƒ³åã‚’å«ã‚ãªã„ã€‚ */
		None,
		/** ã‚»ã‚¯ã‚·ãƒ§ãƒ³åã‚’å«ã‚ã‚‹ã€‚ */
		Include,
		/** ã‚»ã‚¯ã‚·ãƒ§ãƒ³æ•°ã€ãŒã€å…¨ã‚»ã‚¯ã‚·ãƒ§ãƒ³æ•°ã‚ˆã‚Šå¤§ãã„å ´åˆã®ã¿ã€ã‚»ã‚¯ã‚·ãƒ§ãƒ³åã‚’å«ã‚ã‚‹ã€‚ */
		Include_MultiSectionOnly
	};
}
