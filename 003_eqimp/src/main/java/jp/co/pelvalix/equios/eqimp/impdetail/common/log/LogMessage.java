/*
 * Lays out a log entry as a single string and builds new entries of the same kind through create.
 * The message comes first. Then come a bannered stack trace when a throwable is present, the class
 * and method when a class name is set, and last the thread name in angle brackets.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogMessage extends LogFormatter {

	protected LogMessage() {
	}
	
	public LogMessage(Object message) {
		super(message);
	}
	public LogMessage(Object message, String methodName, String className) {
		super(message, methodName, className);
	}
	public LogMessage(LogFormatter logItem) {
		super(logItem);
	}
	public LogMessage(Object message, String methodName, Class className) {
		super(message, methodName, className);
	}
	public LogMessage(Object message, Throwable throwable, String methodName, Class className) {
		super(message, throwable, methodName, className);
	}
	public LogMessage(Object message, Throwable throwable, String methodName, String className) {
		super(message, throwable, methodName, className);
	}
	public LogMessage(Throwable throwable, String methodName, Class className) {
		super(throwable, methodName, className);
	}
	public LogMessage(Throwable throwable, String methodName, String className) {
		super(throwable, methodName, className);
	}

	/** ログ出力文字列を生成する */
	public String format() {
		// Example: message "Saved", class "A", method "run", thread "main" give "Saved @A#run
		// <main>". With no class name this is "Saved <main>".
		StringBuffer message = new StringBuffer();
		if (getMessage() != null) {
			message.append(getMessage());
		}
		final Throwable throwable = getThrowable();
		if (throwable != null) {
			try {
				message.append("\n----------------------------------------------------------\n");
				message.append("                   Throwable Message                        ");
				message.append("\n----------------------------------------------------------\n");
				final StringWriter buf = new StringWriter();
				final PrintWriter pw = new PrintWriter(buf);
				// The stack trace is printed into memory and then appended. A failure while doing
				// so is ignored, so only the banner lines are kept.
				throwable.printStackTrace(pw);
				pw.close();
				message.append(buf.toString());
			} catch (Exception e) {
				// Do nothing
			}
		}
		final String className = getClassName();
		if (className != null) {
			message.append(" @");
			message.append(className);
			message.append("#");
			// The method name is appended whenever a class name exists, so a null method name
			// prints as the text "null".
			message.append(getMethodName());
		}
		message.append(" <");
		message.append(getThreadName());
		message.append(">");
		return new String(message);
	}

	/**
	 * Returns a LogMessage, so entries built through this factory are formatted the same way.
	 */
	public LogFormatter create(Object message, Throwable throwable, String methodName, String className) {
		return new LogMessage(message, throwable, methodName, className);
	}
	
}
