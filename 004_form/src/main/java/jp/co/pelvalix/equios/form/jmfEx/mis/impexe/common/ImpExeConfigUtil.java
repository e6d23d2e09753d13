package jp.co.pelvalix.equios.form.jmfEx.mis.impexe.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 折丁作成に関わる設定情報の値や状態を維持します。
 * 
 * 
 */
public class ImpExeConfigUtil {
	/** 返却キュー出力タイプキーマッピング値 */
	private static final String	RETURN_QUEUE_ENTRY_MODE		= "ReturnQueueEntryMode";
	/** 返却キューURLタイプ指定キーマッピング値 */
	private static final String	RETURN_QUEUE_ENTRY_ENCODING	= "ReturnQueueEntryEncoding";
	/** WorkStyle */
	private static final String	DEFAULT_WORKSTYLE			= "DefaultWorkStyle";
	/** MediaRef*/
	private static final String	DEFAULT_MEDIA_REF			= "DefaultMediaRef";
	/** DeviceRef*/
	private static final String	DEFAULT_DEVICE_REF			= "DefaultDeviceRef";
	/** 顧客必要情報入力有無 */
	private static final String CUSTOMER_INDICATE_MODE		= "CustomerIndicateMode";
	/** Imposition Layout PlateDimensions*/
	private static final String DEFAULT_PLATE_DIMENSIONS	= "DefaultPlateDimension";
	/** Imposition Proof PlateDimensions */
	private static final String DEFAULT_PROOF_DIMENSIONS	= "DefaultProofDimension";

	/** 設定ファイルの名称 */
	private static final String	FOLDER_STRUCTURE_FILE		= "config/ImpExeConfig.properties";
	/** プロパティオブジェクト */
	private static Properties	_Prop						= null;

	static {
		// One shared table for the whole process. Until loadApplicationConfig runs, the getters
		// return their defaults or null.
		_Prop = new Properties();
	}

	/**
	 * All access goes through the static methods.
	 */
	private ImpExeConfigUtil() {
	}

	/**
	 * Return Queue Entry Type を指定されたオブジェクトの設定値にセットする。
	 * 
	 * @coltype_name Return Queue Entry Type
	 * @coltype_type int
	 * 
	 * @param type
	 *            Return Queue Entry Type <BR>
	 */
	public static void setReturnQueueEntryMode(int type) {
		// Setters change only the in-memory table. Nothing is written back to the config file.
		_Prop.setProperty(RETURN_QUEUE_ENTRY_MODE, String.valueOf(type));
	}

	/**
	 * Return Queue Entry Type を返します。未設定または不正値の場合は2を返します。
	 * 
	 * @coltype_name Return Queue Entry Type
	 * @coltype_type int
	 * 
	 * @return Return Queue Entry Type<BR>
	 */
	public static int getReturnQueueEntryMode() {
		// Returned when the key is missing or does not parse. For example, "abc", "" and "3 "
		// (with a trailing space) all give 2, because parseInt does not trim.
		int returnQueueEntryMode = 2;
		String tmp = _Prop.getProperty(RETURN_QUEUE_ENTRY_MODE);
		if (tmp != null) {
			try {
				returnQueueEntryMode = Integer.parseInt(tmp);
			}
			catch (Exception e) {
			}
		}
		return returnQueueEntryMode;
	}

	/**
	 * ReturnQueueEntryEncodingを指定されたオブジェクトの設定値にセットする。
	 * 
	 * @coltype_name ReturnQueueEntryEncoding
	 * @coltype_type int
	 * 
	 * @param encoding
	 *            ReturnQueueEntryEncoding <BR>
	 */
	public static void setReturnQueueEntryEncoding(int encoding) {
		_Prop.setProperty(RETURN_QUEUE_ENTRY_ENCODING, String.valueOf(encoding));
	}

	/**
	 * ReturnQueueEntryEncodingを返します。未設定または不正値の場合は3を返します。
	 * 
	 * @coltype_name ReturnQueueEntryEncoding
	 * @coltype_type int
	 * 
	 * @return ReturnQueueEntryEncoding<BR>
	 */
	public static int getReturnQueueEntryEncoding() {
		// Same fallback rule as the queue entry mode, with 3 as the default.
		int returnQueueEntryEncoding = 3;
		String tmp = _Prop.getProperty(RETURN_QUEUE_ENTRY_ENCODING);
		if (tmp != null) {
			try {
				returnQueueEntryEncoding = Integer.parseInt(tmp);
			}
			catch (Exception e) {
			}
		}
		return returnQueueEntryEncoding;
	}

	/**
	 * Default Work Style を指定されたオブジェクトの設定値にセットする。
	 * 
	 * @coltype_name Default Work Style
	 * @coltype_type String
	 * 
	 * @param workStyle
	 *            Default Work Style <BR>
	 */
	public static void setDefaultWorkStyle(String workStyle) {
		_Prop.setProperty(DEFAULT_WORKSTYLE, workStyle);
	}

	/**
	 * Default Work Style を返します。
	 * 
	 * @coltype_name Default Work Style
	 * @coltype_type String
	 * 
	 * @return Default Work Style <BR>
	 */
	public static String getDefaultWorkStyle() {
		// Returns null when the key is absent; there is no built-in default.
		return _Prop.getProperty(DEFAULT_WORKSTYLE);
	}

	/**
	 * DefaultMediaRef を指定されたオブジェクトの設定値にセットする。
	 * 
	 * @coltype_name DefaultMediaRef
	 * @coltype_type String
	 * 
	 * @param mediaRef
	 *            DefaultMediaRef <BR>
	 */
	public static void setDefaultMediaRef(String mediaRef) {
		_Prop.setProperty(DEFAULT_MEDIA_REF, mediaRef);
	}

	/**
	 * DefaultMediaRef を返します。
	 * 
	 * @coltype_name DefaultMediaRef
	 * @coltype_type String
	 * 
	 * @return DefaultMediaRef <BR>
	 */
	public static String getMediaRef() {
		return _Prop.getProperty(DEFAULT_MEDIA_REF);
	}
	/**
	 * DefaultDeviceRef を指定されたオブジェクトの設定値にセットする。
	 * 
	 * @coltype_name DefaultDeviceRef
	 * @coltype_type String
	 * 
	 * @param deviceRef
	 *            DefaultDeviceRef <BR>
	 */
	public static void setDefaultDeviceRef(String deviceRef) {
		_Prop.setProperty(DEFAULT_DEVICE_REF, deviceRef);
	}

	/**
	 * DefaultDeviceRef を返します。
	 * 
	 * @coltype_name DefaultDeviceRef
	 * @coltype_type String
	 * 
	 * @return DefaultDeviceRef <BR>
	 */
	public static String getDeviceRef() {
		return _Prop.getProperty(DEFAULT_DEVICE_REF);
	}

	/**
	 * コンフィグファイルを読み込みます。
	 * 
	 * @throws IOException
	 *             ファイルが読み込めなかった場合に発生
	 */
	public static void loadApplicationConfig() throws IOException {
		// 設定ファイルパス
		File configFile = null;
		String configPath = FOLDER_STRUCTURE_FILE;
		// A relative path, resolved against the process working directory, so the file found
		// depends on where the program is launched.
		configFile = new File(configPath);
		// コンフィグファイルのパスを取得
		configPath = configFile.getAbsolutePath();

		FileInputStream in1 = null;
		FileInputStream in2 = null;
		try {
			// ファイルを読み込みプロパティオブジェクトに読み込む。
			in1 = new FileInputStream(configPath);
			// Loading merges into the existing table. Keys in the file overwrite values set
			// earlier by setters, and other keys stay. A missing file throws
			// FileNotFoundException, which reaches the caller.
			_Prop.load(in1);
		}
		finally {
			if (in1 != null) {
				in1.close();
			}
			if (in2 != null) {
				in2.close();
			}
		}
	}
	
	/**
	 * 顧客必須情報入力フラグをセットする。<br>
	 * @param flag true：入力必須、false：入力必須なし
	 */
	public static void setCustomerIndicateMode(boolean flag) {
		// Stored as the text "true" or "false".
		_Prop.setProperty(CUSTOMER_INDICATE_MODE, Boolean.valueOf(flag).toString());
	}
	
	/**
	 * 顧客必須情報入力フラグ<br>
	 * @return true：入力必須、false：入力必須なし
	 */
	public static boolean isCustomerIndicateMode() {
		String tmp = _Prop.getProperty(CUSTOMER_INDICATE_MODE);
		if (tmp != null) {
			try {
				// parseBoolean does not throw. Any text other than "true" in any case, such as
				// "yes" or "1", gives false.
				return Boolean.parseBoolean(tmp);
			}
			catch (Exception e) {
			}
		}
		return false;
	}
	
	/**
	 * DefaultPlateDimension を指定されたオブジェクトの設定値にセットする。
	 * 
	 * @coltype_name DefaultPlateDimension
	 * @coltype_type String
	 * 
	 * @param dimension
	 *            DefaultPlateDimension <BR>
	 */
	public static void setDefaultPlateDimension(String dimension) {
		_Prop.setProperty(DEFAULT_PLATE_DIMENSIONS, dimension);
	}

	/**
	 * DefaultPlateDimension を返します。
	 * 
	 * @coltype_name DefaultPlateDimension
	 * @coltype_type String
	 * 
	 * @return DefaultPlateDimension <BR>
	 */
	public static String getDefaultPlateDimension() {
		// Returns null when the key is absent.
		return _Prop.getProperty(DEFAULT_PLATE_DIMENSIONS);
	}

	/**
	 * デフォルト出力プルーフサイズをセットする。<br>
	 * @param dimension デフォルト出力プルーフサイズ
	 */
	public static void setDefaultProofDimension(String dimension) {
		_Prop.setProperty(DEFAULT_PROOF_DIMENSIONS, dimension);
	}
	
	/**
	 * デフォルト出力プルーフサイズ<br>
	 * @return デフォルト出力プルーフサイズ
	 */
	public static String getDefaultProofDimension() {
		return _Prop.getProperty(DEFAULT_PROOF_DIMENSIONS);
	}
}
