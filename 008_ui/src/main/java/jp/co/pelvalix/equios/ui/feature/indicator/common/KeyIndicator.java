package jp.co.pelvalix.equios.ui.feature.indicator.common;

/**
 * インジケータ共通設定クラス
 */
public class KeyIndicator {

	/**　インジゲータタイプ（検出イベント：システムログ）　*/
	public static String KEY_TYPE_LOG_SYSTEM  = "Indicate.LogSystem";
	/**　インジゲータタイプ（検出イベント：リクエストログ）　*/
	public static String KEY_TYPE_LOG_REQUEST = "Indicate.LogRequest";
	/**　インジゲータタイプ（検出イベント：エラーログ）　*/
	public static String KEY_TYPE_LOG_ERROR  = "Indicate.LogError";
	/**　インジゲータタイプ（サポートログ）　*/
	public static String KEY_TYPE_LOG_SUPPORTSITE = "Indicate.LogSupportSite";
	/** インジゲータ設定 日付のフォーマット */
	public static String KEY_STR_DATE_FORMAT	= "yyyy/MM/dd";
	/** インジゲータ設定 時間のフォーマット */
	public static String KEY_STR_TIME_FORMAT	= "HH:mm";

}
