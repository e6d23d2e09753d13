/*
 * Issues event IDs of the form e, a yyMMdd day, a hyphen, then a five-digit daily counter. The
 * last day and counter are stored in a properties file after each ID so numbering continues across
 * restarts.
 */
package jp.co.pelvalix.egleg.flc.event;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * イベントIDを発行する。最後に発行した日と番号をフォルダのファイルに残し、再起動後も重ならない。
 */
public class EventIDGenerator {

	/** 番号を残すファイル */
	private final File mFile;
	/** 最後に発行した番号 */
	private long mLast;
	/** 最後に発行した日(yyMMdd) */
	private String mDay = "";

	/**
	 * @param dir 番号を残すフォルダ
	 */
	public EventIDGenerator(File dir) {
		dir.mkdirs();
		mFile = new File(dir, "EventID.properties");
		Properties p = new Properties();
		if (mFile.isFile()) {
			try {
				FileInputStream in = new FileInputStream(mFile);
				try {
					p.load(in);
				} finally {
					in.close();
				}
				// A non-numeric count resets to 0 before mDay is read, so mDay stays empty and the
				// next ID restarts at 1; an unreadable file behaves the same.
				mLast = Long.parseLong(p.getProperty("last", "0"));
				mDay = p.getProperty("day", "");
			} catch (IOException e) {
				mLast = 0;
			} catch (NumberFormatException e) {
				mLast = 0;
			}
		}
	}

	/**
	 * @return 新しいイベントID(e + 発行した日 yyMMdd + - + その日の5桁の番号)
	 * @throws IOException 番号を残せない場合
	 */
	public synchronized String generateID() throws IOException {
		String day = new SimpleDateFormat("yyMMdd").format(new Date());
		// If the stored day equals today, counter 41 becomes 42 and prints as 00042; any other day
		// restarts at 1, and counts above 99999 print with more digits.
		mLast = day.equals(mDay) ? mLast + 1 : 1;
		mDay = day;
		Properties p = new Properties();
		p.setProperty("last", String.valueOf(mLast));
		p.setProperty("day", day);
		// The file is written before the ID is returned, so an IOException here hands out no ID
		// although mLast has already advanced.
		FileOutputStream out = new FileOutputStream(mFile);
		try {
			p.store(out, null);
		} finally {
			out.close();
		}
		return "e" + day + "-" + String.format("%05d", mLast);
	}
}
