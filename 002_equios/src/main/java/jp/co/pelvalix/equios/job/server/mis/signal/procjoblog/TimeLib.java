/*
 * Formats dates in the default time zone, either as ISO-8601 text with a colon in the offset or as
 * the six-digit yyMMdd form that ImportProcJobLog uses for dated log folder names.
 */
package jp.co.pelvalix.equios.job.server.mis.signal.procjoblog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeLib {

  /**
   * 現在時刻を "yyyy-MM-dd'T'HH:mm:ss+09:00" 形式で取得する
   *
   * @return 現在時刻の文字列
   */
  public static String getTimeString()
  {
	  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"); 
	  format.setTimeZone(TimeZone.getDefault());
	  String ret= format.format(new Date()).toString();
	  
	  StringBuilder stringBuilder = new StringBuilder();
	  // Pattern Z gives an offset such as "+0900"; with a four-digit year the first 22 characters
	  // end with the offset hours, so inserting ":" at index 22 yields "+09:00".
	  stringBuilder.append(ret.substring(0,22)).append(":").append(ret.substring(22));
	  ret = stringBuilder.toString();
	  return ret;
  }

  /**
   * 指定日時を "yyyy-MM-dd'T'HH:mm:ss+09:00" 形式で取得する
   *
   * @return 指定日時の文字列
   */
  public static String getTimeString(Date date)
  {
	  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"); 
	  format.setTimeZone(TimeZone.getDefault());
	  String ret= format.format(date).toString();

	  StringBuilder stringBuilder = new StringBuilder();
	  // Same colon insertion as getTimeString(); a year of other than four digits would shift the
	  // split point.
	  stringBuilder.append(ret.substring(0,22)).append(":").append(ret.substring(22));
	  ret = stringBuilder.toString();
	  return ret;
  }

  /**
   * 現在時刻を "yyMMdd" 形式で取得する
   *
   * @return 現在時刻の文字列
   */
  public static String getTimeString2()
  {
	  // A new formatter is built on every call, so no SimpleDateFormat instance is shared between
	  // threads.
	  SimpleDateFormat format = new SimpleDateFormat("yyMMdd"); 
	  format.setTimeZone(TimeZone.getDefault());
	  String ret= format.format(new Date()).toString();
	  return ret;
  }

  /**
   * 指定日時を "yyMMdd" 形式で取得する
   *
   * @return 指定日時の文字列
   */
  public static String getTimeString2(Date date)
  {
	  // Two-digit year, month and day, the same order getLogDate reads from a process job ID.
	  SimpleDateFormat format = new SimpleDateFormat("yyMMdd"); 
	  format.setTimeZone(TimeZone.getDefault());
	  String ret= format.format(date).toString();
	  return ret;
  }
}
