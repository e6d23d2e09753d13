/*
 * Holds the process-wide logger, which setLogger accepts only once. Until then, getLogger returns
 * a built-in fallback that prints each line to the console. Both methods synchronize on the class,
 * so a reader sees either the fallback or the fully set logger.
 */
package jp.co.pelvalix.swc.util.log;

/**
 * プロセスで共有するロガーを保持する。<br>
 * ロガーは一度だけ設定できる。設定されるまでは標準出力・標準エラー出力へ書くロガーを返す。
 */
public class LoggerHolder {

	/** 設定されたロガー */
	private static Logger sLogger;

	/** 設定されるまで使うロガー */
	private static final Logger sDefault = new Logger() {
		protected void log(int level, LogMessage message) {
			String line = "(" + getLevelName(level) + ") " + message.format();
			// Warning and above go to standard error; lower levels go to standard output.
			if (level >= LEVEL_WARNING) {
				System.err.println(line);
			} else {
				System.out.println(line);
			}
		}
	};

	private LoggerHolder() {
	}

	/** @return 設定されたロガー。未設定なら標準出力へ書くロガー */
	public static synchronized Logger getLogger() {
		return sLogger != null ? sLogger : sDefault;
	}

	/**
	 * ロガーを設定する。
	 *
	 * @param logger ロガー
	 * @throws LoggerAlreadyExistException 既にロガーが設定されている場合
	 * @throws NullPointerException loggerがnullの場合
	 */
	public static synchronized void setLogger(Logger logger) throws LoggerAlreadyExistException {
		if (logger == null) {
			throw new NullPointerException("logger is null");
		}
		if (sLogger != null) {
			throw new LoggerAlreadyExistException("logger already exists : " + sLogger);
		}
		sLogger = logger;
	}
}
