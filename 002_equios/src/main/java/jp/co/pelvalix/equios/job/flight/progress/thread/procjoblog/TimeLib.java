package jp.co.pelvalix.equios.job.flight.progress.thread.procjoblog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * TimeLib<br>
 * 時間に関するクラス<br>
 */
public class TimeLib{

	/**
	 * 現在時刻をJMF, FileHDB, JDFでの時間文字列yyyy-MM-dd'T'HH:mm:ssZで出力します。<br>
	 *
	 * @return 現在の時間を yyyy-MM-dd'T'HH:mm:ssZ (例：2005-03-15T10:40:00+09:00）で出力します
	 */
	public static String getTimeString(){

		// "yyyy-MM-dd'T'HH:mm:ssZ" で現在の時間を取る
		SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ssZ" );

		// Z gives "+0900" at index 19. Splitting at 22 turns "2005-03-15T10:40:00+0900" into
		// "...+09" + ":" + "00".
		df.setTimeZone( TimeZone.getDefault() );
		String str = df.format( new Date() ).toString();

		// タイムゾーンのオフセット(+0900)にコロンを挿入して+09:00の形にする
		return str.substring( 0, 22 ) + ":" + str.substring( 22 );
	}

	/**
	 * 指定した時刻をJMF, FileHDB, JDFでの時間文字列yyyy-MM-dd'T'HH:mm:ssZ
	 * で出力します。<br>
	 *
	 * @param date 変換したい時刻
	 * @return 指定した時間を yyyy-MM-dd'T'HH:mm:ssZ (例：2005-03-15T10:40:00+09:00）
	 */
	public static String getTimeString( Date date ){

		// "yyyy-MM-dd'T'HH:mm:ssZ" で指定された時刻
		SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ssZ" );

		df.setTimeZone( TimeZone.getDefault() );
		String str = df.format( date ).toString();

		// タイムゾーンのオフセット(+0900)にコロンを挿入して+09:00の形にする
		return str.substring( 0, 22 ) + ":" + str.substring( 22 );
	}



	/**
	 * 現在の時刻をyyMMddで出力します。<br>
	 *
	 * @return 現在の時間を yyMMdd (例：050315）で出力します
	 */
	public static String getTimeString2(){

		// "yyMMdd" で現在の時間を取る
		SimpleDateFormat df = new SimpleDateFormat( "yyMMdd" );

		// yyMMdd matches the daily ProcJobLog folder names searched by ImportProcJobLog.
		df.setTimeZone( TimeZone.getDefault() );

		return df.format( new Date() ).toString();
	}


	/**
	 * 日付をyyMMddで出力します。<br>
	 *
	 * @param date 変換したい時刻
	 * @return 指定した日時を yyMMdd (例：050315）で出力します
	 */
	public static String getTimeString2( Date date ){

		// "yyMMdd" で指定された日付を取る
		SimpleDateFormat df = new SimpleDateFormat( "yyMMdd" );

		// Uses the default time zone. The dates searched are shifted by whole days from this.
		df.setTimeZone( TimeZone.getDefault() );

		return df.format( date ).toString();
	}
}
