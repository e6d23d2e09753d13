/*
 * Renders each record as one bracketed line of logger category, timestamp, level name and message,
 * then the stack trace when a throwable is attached.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.util.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter {

	private static final String PATTERN = "[%s-%s %s] %s";
	private static final String DATE_PATTERN = "yy.MM.dd.HH.mm.ss";
	
	@Override
	public String format(LogRecord inRecord) {
		Writer w = new StringWriter();
		PrintWriter pw = new PrintWriter(w);		
		// For logger name a.b.Foo at INFO this gives "[Foo-<yy.MM.dd.HH.mm.ss> INFO] message" and
		// a line separator.
		pw.println(String.format(PATTERN, getCategory(inRecord), getDateTime(inRecord), inRecord.getLevel().getName(), inRecord.getMessage()));
		if (inRecord.getThrown() != null) {
			inRecord.getThrown().printStackTrace(pw);
		}
		return w.toString();
	}
	
	/**
	 * 
	 * @param inRecord
	 * @return カテゴリ名
	 */
	private String getCategory(LogRecord inRecord) {
		// A name with no dot splits to itself as the only element, so the whole name is used.
		String[] categories = inRecord.getLoggerName().split("\\.");
		return categories[categories.length-1];
	}
	
	/**
	 * 
	 * @param inRecord
	 * @return 日時
	 */
	private String getDateTime(LogRecord inRecord) {
		// Built on each call, since SimpleDateFormat keeps mutable state and is not thread-safe.
		DateFormat format = new SimpleDateFormat(DATE_PATTERN);
		return format.format(new Date(inRecord.getMillis()));
	}

}
