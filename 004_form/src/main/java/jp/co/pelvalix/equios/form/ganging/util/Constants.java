package jp.co.pelvalix.equios.form.ganging.util;

import java.awt.Dimension;
import java.awt.Font;

/**
 * This class is used to declare constants that are used in All projects in the group of Auto Ganging
 * All project in the group of Auto Ganging should use the declared constants to prevent the duplicated
 * declaration of constants
 *
 */
public final class Constants {
	/**
	 * The class is final and its constructor private, so it can neither be instantiated nor
	 * subclassed; every member is static.
	 */
	private Constants() {
		// Prevent another class to create object of current class
	}
	
	/**
	 * Constants used for String purposes
	 */
	public static final String EMPTY = ""; //$NON-NLS-1$
	/**
	 * BLANK and BLANK_SPACE hold the same single space character.
	 */
	public static final String BLANK = " ";
	public static final String EQUAL_SIGN = "=";
	
	//Locale constants
	public static final String LOCALE = "Locale"; //$NON-NLS-1$
	public static final String DEFAULT_LOCALE = "en"; //$NON-NLS-1$
	
	/**
	 * Application configuration constants
	 */
	public static final String APP_PROPERTIES_FILE = "res/config/app.ini"; //$NON-NLS-1$
	public static final String RESOURCE_BASE = "res/resources/Resource"; //$NON-NLS-1$
	public static final String CONFIG_LOCATION = "res/config"; //$NON-NLS-1$
	public static final String DEFAUTL_APP_STATE = "res/state/AppState"; //$NON-NLS-1$
	public static final String DEFAULT_APP_ICON_DIR = "res/icons";
	public static final String DEFAULT_APP_ICON = "about.gif";
	/**
	 * TXT_EXTENSION has no leading dot, unlike JDF_EXTENSION and the other values further down, so
	 * callers add DOT themselves when building a file name.
	 */
	public static final String TXT_EXTENSION = "txt"; //$NON-NLS-1$
	
	/**
	 * Character constants
	 */
	public static final String SLASH = "/"; //$NON-NLS-1$
	/**
	 * The Java literal is escaped; the value is one backslash character. DOUBLE_SLASH holds the
	 * same value.
	 */
	public static final String DOUBLE_BACK_SLASH = "\\";
	/**
	 * The value is two characters: a colon followed by a space.
	 */
	public static final String SEMI_COLON = ": ";
	public static final String NEW_LINE = "\n"; //$NON-NLS-1$
	public static final String CRLF = "\r\n"; //$NON-NLS-1$
	public static final String CR = "\r"; //$NON-NLS-1$
	public static final String BLANK_SPACE = " ";
	public static final String DOT = "."; //$NON-NLS-1$
	public static final String COMMA = ","; //$NON-NLS-1$
	
	/**
	 * File IO Constants
	 */
	public static final String READ_MODE = "r"; //$NON-NLS-1$
	public static final String MSG_CAN_NOT_CLOSE_STREAM = "Can not close stream";
	/**
	 * Charset names are matched case-insensitively by Charset.forName, so the lower-case "utf-8"
	 * resolves to UTF-8.
	 */
	public static final String SJIS = "SJIS"; //$NON-NLS-1$
	public static final String UTF8 = "utf-8"; //$NON-NLS-1$
	/**
	 * Forms constants
	 */
	public static final String DEBUG_MODE = "debug"; //$NON-NLS-1$
	public static final double MAX_INPUT_SCALE = 100.000;
	public static final String DOUBLE_SLASH = "\\";
	public static final String JAPAN_LOCALE = "ja";
	public static final String DEFAULT_FONT_NAME = "Ms Gothic";
	/**
	 * The Font is built once, when the class loads. If no font of this name is installed, AWT
	 * substitutes Dialog. The 10 is the point size.
	 */
	public static final Font DEFAULT_GROUP_FONT = new Font(DEFAULT_FONT_NAME,
			Font.PLAIN, 10);
	
	public static final int DEFAULT_BUTTON_WIDTH = 90;
	public static final int DEFAULT_BUTTON_HEIGHT = 23;
	/**
	 * Dimension is mutable and this one instance is shared by every caller; copy it before
	 * changing width or height.
	 */
	public static final Dimension BUTTON_SIZE = new Dimension(DEFAULT_BUTTON_WIDTH,
			DEFAULT_BUTTON_HEIGHT);
	
	/**
	 * Gives 110 x 23, which is 20 wider than BUTTON_SIZE.
	 */
	public static final Dimension BUTTON_SIZE_EX = new Dimension(
			DEFAULT_BUTTON_WIDTH + 20, DEFAULT_BUTTON_HEIGHT);
	
	/**
	 * Input validation constants
	 */
	public static final int MAX_LENGTH_JMF_NAME = 32;
	
	/** File extension */
	public static final String TXT_FILE_EXTENSION = "txt"; //$NON-NLS-1$
	public static final String XML_FILE_EXTENSION = "xml";
	
	/**
	 * JMF message type names
	 */
	public static final String STATUS = "Status"; //$NON-NLS-1$
	
	public static final String KNOWN_DEVICES = "KnownDevices"; //$NON-NLS-1$
	
	public static final String SUBMIT_QUEUE_ENTRY = "SubmitQueueEntry"; //$NON-NLS-1$

	public static final String REMOVE_QUEUE_ENTRY = "RemoveQueueEntry"; //$NON-NLS-1$
	
	/**
	 * HTTP status codes
	 */
	public static final int SC_BAD_REQUEST = 400; //$NON-NLS-1$
    
	public static final int SC_OK = 200; //$NON-NLS-1$
	
	/**
	 * Content-type constant for JDF
	 */
	public static final String JDF_CONTENT_TYPE ="application/vnd.cip4-jdf+xml"; //$NON-NLS-1$
	
	/**
	 * Content-type constant for JMFs
	 */
	public static final String JMF_CONTENT_TYPE ="application/vnd.cip4-jmf+xml"; //$NON-NLS-1$
	
	/**
	 * Content-type constant for MIME
	 */
	public static final String MIME_CONTENT_TYPE ="multipart/related"; //$NON-NLS-1$
	
	/**
	 * Same value as MIME_CONTENT_TYPE; use that constant instead.
	 */
	@Deprecated
	public static final String JMF_MIME_CONTENT_TYPE ="multipart/related"; //$NON-NLS-1$
	@Deprecated
	public static final String JDF_MIME_CONTENT_TYPE = "multipart/related";
	
	/**
	 * Content-type constant for XML
	 */
	public static final String XML_CONTENT_TYPE ="text/xml"; //$NON-NLS-1$
	
	/**
	 * These extensions include the leading dot; TXT_FILE_EXTENSION and XML_FILE_EXTENSION do not.
	 */
	public static final String JDF_EXTENSION = ".jdf"; //$NON-NLS-1$
	public static final String JMF_EXTENSION = ".jmf"; //$NON-NLS-1$
	public static final String JDF_MIME_EXTENSION = ".mjd"; //$NON-NLS-1$
	public static final String JMF_MIME_EXTENSION = ".mjm"; //$NON-NLS-1$
	public static final String XML_EXTENSION = ".xml"; //$NON-NLS-1$
	/**
	 * Default socket timeout in milliseconds
	 */
	public static final int DEF_SOTIMEOUT = 120 * 1000;
	
	/**
	 * User-Agent for HTTP
	 */
	public static final String HEAD_USER_AGENT = "SAMPLE IMAGING WORKS";
	
	/**
	 * Constant indicate rounding type used in ratio calculation
	 *
	 */
	public static enum ROUND_TYPE {
		ROUND_UP, ROUND_DOWN
	}
	
	/**
	 * Constant for ratio calculation type
	 *
	 */
	public static enum RATIO_TYPE {
		PRINT_RUN, DIMENSION
	}
}
