/*
 * Converts between java.util.Date and the XML Schema dateTime text used in JMF. Both directions go
 * through an XMLGregorianCalendar that a fresh DatatypeFactory creates on each call.
 */
package jp.co.pelvalix.egleg.jmfrw.common;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * JMFの日時（xs:dateTime、例 2026-12-14T10:00:00+09:00）と{@link Date}の変換.
 */
public class JMFDateTime {

	/**
	 * 日時をJMFの日時の文字列にする（既定のタイムゾーン、秒まで）.
	 * @param date 日時
	 * @return 日時の文字列
	 */
	public static String dateToString(Date date) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// Clearing the milliseconds means any two dates within the same second give the same text,
		// for example 10:00:00.123 and 10:00:00.999.
		calendar.set(GregorianCalendar.MILLISECOND, 0);
		return factory().newXMLGregorianCalendar(calendar).toXMLFormat();
	}

	/**
	 * JMFの日時の文字列を日時にする. タイムゾーンのない文字列は既定のタイムゾーンとみなす.
	 * @param text 日時の文字列
	 * @return 日時
	 * @throws IllegalArgumentException 日時の文字列でない場合
	 */
	public static Date stringToDate(String text) {
		// Leading and trailing blanks are trimmed before parsing. Text that is not a valid
		// dateTime makes newXMLGregorianCalendar throw IllegalArgumentException, and a null text
		// fails at trim.
		return factory().newXMLGregorianCalendar(text.trim()).toGregorianCalendar().getTime();
	}

	private static DatatypeFactory factory() {
		try {
			return DatatypeFactory.newInstance();
		} catch (DatatypeConfigurationException e) {
			// The checked configuration exception is wrapped in an unchecked one, so neither
			// converter has to declare it.
			throw new IllegalStateException(e);
		}
	}
}
