package jp.co.pelvalix.egleg.cfw.scope;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * レシピ（JDF）の値の変換.
 */
public class RecipeUtil {

	/**
	 * ISO 8601の日時（JDFの xs:dateTime、例 2026-12-14T10:00:00+09:00）をミリ秒にする.
	 * タイムゾーンのない日時は既定のタイムゾーンとみなす.
	 * @param dateTime 日時の文字列
	 * @return 1970-01-01T00:00:00Zからのミリ秒
	 * @throws IllegalArgumentException 日時の文字列でない場合
	 */
	public static long fromDateTimeISO(String dateTime) {
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(dateTime.trim())
					.toGregorianCalendar().getTimeInMillis();
		} catch (DatatypeConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}
}
