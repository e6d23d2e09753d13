/*
 * Static helpers for the ticket screens: centering a component on the screen, formatting byte
 * counts with binary units, and converting between dates and text in the default locale's short
 * formats. It also makes small checks on values. The methods share no state and may be called in
 * any order.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import jp.co.pelvalix.egleg.capi.hf.HFType;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 *
 * 画面周りのユーティリティクラス
 *
 */
public class JobUiUtil {
	/**
	 * Unit codes accepted by convertByteUnit; any other non-null string makes it pick the unit
	 * from the size.
	 */
	public static final String UNIT_B = "B";
	public static final String UNIT_KB = "KB";
	public static final String UNIT_MB = "MB";
	public static final String UNIT_GB = "GB";
	public static final String UNIT_TB = "TB";

	/**
	 * ウィンドウを中央に表示させる
	 *
	 * @param component
	 * @return ウィンドウを中央に表示するlocation
	 */
	public static Point getScreenCenter(Component component) {
		if (component == null) {
			return null;
		}
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// For a 1920x1080 screen and a 500x200 component, x = 960 - 250 = 710 and y = 540 - 100 =
		// 440; a component larger than the screen gives negative values.
		int x = (screenSize.width / 2) - (component.getWidth() / 2);
		int y = (screenSize.height / 2) - (component.getHeight() / 2);
		return new Point(x, y);
	}

	/**
	 * バイトのファイルサイズを単位つきの文字列に変換する
	 *
	 * @param byte数
	 * @return 単位付き文字列
	 */
	public static String convertByteUnit(double byteNumber, String unit) {
		// Locale.US fixes comma grouping and a period decimal point whatever the default locale
		// is; unit must not be null, since equals is called on it.
		NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
		if (unit.equals(UNIT_B)) {
			numberFormat.setMaximumFractionDigits(0);
			numberFormat.setMinimumFractionDigits(0);
			return numberFormat.format(byteNumber) + " " + "B";
		} else {
			// Units above bytes always show exactly two decimals, for example 1536 with KB gives
			// 1.50 KB.
			numberFormat.setMaximumFractionDigits(2);
			numberFormat.setMinimumFractionDigits(2);
			if (unit.equals(UNIT_KB)) {
				return numberFormat.format(byteNumber / Math.pow(1024, 1))
						+ " " + "KB";
			} else if (unit.equals(UNIT_MB)) {
				return numberFormat.format(byteNumber / Math.pow(1024, 2))
						+ " " + "MB";
			} else if (unit.equals(UNIT_GB)) {
				return numberFormat.format(byteNumber / Math.pow(1024, 3))
						+ " " + "GB";
			} else if (unit.equals(UNIT_TB)) {
				return numberFormat.format(byteNumber / Math.pow(1024, 4))
						+ " " + "TB";
			} else {
				// Automatic choice divides by the largest power of 1024 not above the value: 500
				// gives 500 B, 1536 gives 1.50 KB and 1048576 gives 1.00 MB. Negative sizes also
				// land here and are shown in bytes.
				if (byteNumber < Math.pow(1024, 1)) {
					numberFormat.setMaximumFractionDigits(0);
					numberFormat.setMinimumFractionDigits(0);
					return numberFormat.format(byteNumber) + " " + "B";
				} else if (byteNumber < Math.pow(1024, 2)) {
					return numberFormat.format(byteNumber / Math.pow(1024, 1))
							+ " " + "KB";
				} else if (byteNumber < Math.pow(1024, 3)) {
					return numberFormat.format(byteNumber / Math.pow(1024, 2))
							+ " " + "MB";
				} else if (byteNumber < Math.pow(1024, 4)) {
					return numberFormat.format(byteNumber / Math.pow(1024, 3))
							+ " " + "GB";
				} else {
					// Nothing goes above TB, so 2^50 bytes gives 1,024.00 TB.
					return numberFormat.format(byteNumber / Math.pow(1024, 4))
							+ " " + "TB";
				}
			}
		}
	}

	/**
	 * LocaleからみたDateに変換する
	 *
	 * @param 文字列
	 * @return Calendarオブジェクト
	 */
	public static Calendar convStringToDateOnLocale(String dateString) {
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
		Calendar returnValue = null;
		try {
			Calendar calendar = Calendar.getInstance();
			// The formatter is lenient, so an out-of-range day may roll over instead of failing;
			// text that cannot be parsed gives null.
			calendar.setTime(dateFormat.parse(dateString));
			returnValue = calendar;
		} catch (ParseException e) {
			return null;
		}
		return returnValue;

	}

	/**
	 * Localeの出力順序に従ってCalendarオブジェクトを日付のみ文字列に変換する
	 *
	 * @param Calendarオブジェクト
	 * @return 変換文字列
	 */
	public static String convCalendarToDateOnLocale(Calendar calendar) {
		// A null calendar gives an empty string rather than an exception.
		if (calendar == null) {
			return "";
		}
		return DateFormat.getDateInstance(DateFormat.SHORT).format(
				calendar.getTime());
	}

	/**
	 * Localeの出力順序に従ってCalendarオブジェクトを日付文字列に変換する
	 *
	 * @param Calendarオブジェクト
	 * @return 変換文字列
	 */
	public static String convCalendarToDateTimeOnLocale(Calendar calendar) {
		if (calendar == null) {
			return "";
		}
		return DateFormat.getDateTimeInstance(DateFormat.SHORT,
				DateFormat.SHORT).format(calendar.getTime());
	}

	/**
	 * 日付オブジェクトから年を取る
	 *
	 * @param Date オブジェクト
	 * @return 年のみ文字列
	 */
	public static String getYearToString(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		Integer year = new Integer(calendar.get(Calendar.YEAR));
		return year.toString();
	}

	/**
	 * 日付オブジェクトから月を取る
	 *
	 * @param Date オブジェクト
	 * @return 月のみ文字列
	 */
	public static String getMonthToString(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.MONTH counts from 0, so one is added: January gives 1.
		Integer year = new Integer(calendar.get(Calendar.MONTH) + 1);
		return year.toString();
	}

	/**
	 * 日付オブジェクトから日を取る
	 *
	 * @param Date オブジェクト
	 * @return 日のみ文字列
	 */
	public static String getDateToString(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.DATE is the day of the month, for example 31 for the last day of January.
		Integer year = new Integer(calendar.get(Calendar.DATE));
		return year.toString();
	}

	/**
	 * 日付をチェックする(厳密) 表示・入力ともに、実際に存在する日付になっているか
	 *
	 * @param 取得した日付文字列
	 * @return OKの場合true, NGの場合false。
	 */
	public static boolean isCheckDate(String dateString) {
		if (dateString == null) {
			return false;
		}
		try {
			DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
			// Non-lenient parsing rejects dates that do not exist, such as a 30th of February,
			// which the lenient parse in convStringToDateOnLocale would roll into March.
			// parse(String) reads from the start, so text after a valid date is still accepted.
			format.setLenient(false);
			format.parse(dateString);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * マップ内の各TicketProcessUIのオーナーウィンドウを設定する
	 *
	 */
	public static Map<String, TicketProcessUIEx> changeTicketProcessUIHasOwner(
			Window w, Map<String, TicketProcessUIEx> uiMap) {
		// Each UI is changed in place and the same map is returned.
		for (TicketProcessUIEx ui : uiMap.values()) {
			ui.getTicketProcessUI().setOwnerWindow(w);
		}
		return uiMap;
	}

	/**
	 * TicketFileTypeが取り扱うことができるものかどうかチェックする
	 *
	 *
	 */
	public static boolean checkTicketFileType(String fileType) {
		if (fileType == null)
			return false;
		// Only a value equal to HFType.IN_FILE_TYPE_PSPDF is accepted.
		return HFType.IN_FILE_TYPE_PSPDF.equals(fileType);
	}

	/**
	 * arrayの中にvalueが含まれているかどうかを調べる
	 *
	 * @param array
	 * @param value
	 * @return 含まれているならtrue、含まれていないならfalse
	 */
	public static boolean contains(int[] array, int value) {
		if (array == null || array.length == 0)
			return false;
		for (int i = 0; i < array.length; i++) {
			if (array[i] == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 引数の文字列の'/'を'\'に置換する
	 *
	 * @param value
	 * @return
	 */
	public static String replaceFromSlashToBackslash(String value) {
		if (value == null)
			return value;
		// Every slash is replaced, for example a/b/c becomes a\b\c.
		return value.replace('/', '\\');
	}
}
