package jp.co.pelvalix.equios.tool.mediadbutil.common;

/**
 * 定数クラス

 *
 */
public final class Constants {

	/** 空文字列 */
	public static final String EMPTY = "";

	/** スペース(半角) */
	public static final String BLANK = " ";

	/** XMLファイルのエンコードの標準設定値 */
	public static final String DEFAULT_XML_ENCODING = "utf-8";

	/** XMLファイルのXMLヘッダ */
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"" + DEFAULT_XML_ENCODING
			+ "\"?>";

	/** プロセスカラーモデル タグ名 */
	public static final String PROCESS_COLOR_MODEL = "ProcessColorModel";

	/** DeviceCMYK */
	public static final String DEVICE_CMYK = "DeviceCMYK";

	/** DeviceGray */
	public static final String DEVICE_GRAY = "DeviceGray";

	/** RlxPrinterPropsEGWID : PrintMode */
	public static final String PRINTMODE = "PrintMode";

	/** RlxPrinterPropsEGWID : SpeedMode */
	public static final String SPEEDMODE = "SpeedMode";

	/** RlxPrinterPropsEGWID : Resolution */
	public static final String RESOLUTION = "Resolution";

	/** double型の初期値 */
	public static final double DOUBLE_DEFAULT = 0.0d;

	/** 小数点以下の桁数 */
	public static final int DECIMAL_NUMBER = 6;

	/** Front(表) */
	public static final String TARGETSIDES_FRONT = "Front";

	/** Back(裏) */
	public static final String TARGETSIDES_BACK = "Back";

	/** Both(両面) */
	public static final String TARGETSIDES_BOTH = "Both";

	/** Sides文字列 */
	public static final String SIDES_NAME = "Sides";

	/** TwoSided(表裏) */
	public static final String SIDES_2SIDE_PREFIX = "TwoSided";

	/** UNKNOWN プラグインタイプ名  */
	public static final String PLUGTYPE_UNKNOWN = "UNKNOWN";

	/** JD_L350UV プラグインタイプ名 */
	public static final String PLUGTYPE_L350UV = "JD_L350UV";

	/** JD2_520HD プラグインタイプ名 */
	public static final String PLUGTYPE_520HD = "JD2_520HD";

	/** OptionColor */
	public static final String OPTION_COLOR = "OptionColor";

	/** AnchorCoat */
	public static final String ANCHOR_COAT = "AnchorCoat";

	/** OverCoat */
	public static final String OVER_COAT = "OverCoat";

	/** DED */
	public static final String DED = "DED";

	/** SED */
	public static final String SED = "SED";

	/** iccpresetファイル */
	public static final String ICCPRESET_FILE = "iccpreset.xml";

	/** defprofileファイル */
	public static final String DEFPROFILE_FILE = "defprofile.xml";

	/** コンストラクタ */
	private Constants() {
	}

}
