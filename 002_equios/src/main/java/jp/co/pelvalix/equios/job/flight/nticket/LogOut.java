package jp.co.pelvalix.equios.job.flight.nticket;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ログ出力.
 *
 */
public class LogOut {
	/**
	 * ログを出力する.
	 * 
	 * @param message メッセージ
	 * @param methodName メソッド名
	 * @param className クラス名
	 */
	public static void VERBOSE(String message, String methodName, String className) {
		// Each level wraps the text in a LogMessage with the caller's method and class names, so
		// every log line carries where it came from.
		LoggerHolder.getLogger().verbose(new LogMessage(message, methodName, className));
	}

	public static void WARNING(String message, String methodName, String className) {
		LoggerHolder.getLogger().warning(new LogMessage(message, methodName, className));
	}

	/**
	 * エラーログをスタックトレース付きで出力する.
	 * 
	 * @param exception 例外
	 * @param description　特記事項
	 * @param methodName メソッド名
	 * @param className クラス名
	 */
	public static void ERROR(Throwable exception, String description, String methodName, String className) {
		// Message layout is description, the exception's toString, then one tab-indented "at" line
		// per stack frame, each ending in a newline. The exception must not be null; a null
		// description is appended as the text "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append(description);
		buffer.append("\n");
		buffer.append(exception.toString());
		buffer.append("\n");
		StackTraceElement[] elements = exception.getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			buffer.append("\tat " + elements[i]);
			buffer.append("\n");
		}

		LoggerHolder.getLogger().error(new LogMessage(buffer.toString(), methodName, className));
	}

	/**
	 * エラーを出力する.
	 * 
	 * @param message メッセージ
	 * @param methodName メソッド名
	 * @param className クラス名
	 */
	public static void ERROR(String message, String methodName, String className) {
		LoggerHolder.getLogger().error(new LogMessage(message, methodName, className));
	}

	public static void DEBUG(String message, String methodName, String className) {
		LoggerHolder.getLogger().debug(new LogMessage(message, methodName, className));
	}
}
