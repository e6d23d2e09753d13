/*
 * Captures a message, an optional throwable, class and method names, and the creating thread's
 * name, and renders them as one string in format, which toString also returns. The thread name is
 * read when the object is built, so it names the logging thread even if the formatting runs on
 * another thread.
 */
package jp.co.pelvalix.swc.util.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * ログ出力する1件のメッセージ。<br>
 * メッセージ、例外、メソッド名、クラス名、スレッド名を保持し、{@link #format()}で1行の文字列にする。
 */
public class LogMessage {

	/** メッセージ */
	private final Object mMessage;
	/** 例外 */
	private final Throwable mThrowable;
	/** メソッド名 */
	private final String mMethodName;
	/** クラス名 */
	private final String mClassName;
	/** 生成したスレッドの名前 */
	private final String mThreadName = Thread.currentThread().getName();

	public LogMessage(Object message) {
		this(message, null, null, (String) null);
	}

	public LogMessage(Object message, String methodName, String className) {
		this(message, null, methodName, className);
	}

	public LogMessage(Object message, Throwable throwable, String methodName, String className) {
		mMessage = message;
		mThrowable = throwable;
		mMethodName = methodName;
		mClassName = className;
	}

	public LogMessage(Throwable throwable, String methodName, String className) {
		this(null, throwable, methodName, className);
	}

	/**
	 * ログ出力文字列を生成する。<br>
	 * 「メッセージ [例外のスタックトレース] @クラス名#メソッド名 &lt;スレッド名&gt;」の形式。
	 *
	 * @return ログ出力文字列
	 */
	public String format() {
		StringBuffer buf = new StringBuffer();
		if (mMessage != null) {
			buf.append(mMessage);
		}
		if (mThrowable != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			mThrowable.printStackTrace(pw);
			pw.close();
			// printStackTrace ends with its own line break, so the suffix appended next lands on a
			// line of its own after the trace.
			buf.append(System.getProperty("line.separator")).append(sw.toString());
		}
		if (mClassName != null) {
			// The method name is written only together with a class name; a null method name then
			// prints as "null".
			buf.append(" @").append(mClassName).append('#').append(mMethodName);
		}
		buf.append(" <").append(mThreadName).append('>');
		return buf.toString();
	}

	public String toString() {
		return format();
	}
}
