/*
 * Filters messages by level before handing them to the subclass's log. The six final entry points
 * share logIfEnabled, which forwards a message only when its level is at least the threshold given
 * at construction. Levels are spaced by ten from 0 to 50, and getLevelName maps them to the short
 * tags that subclasses put into each line.
 */
package jp.co.pelvalix.swc.util.log;

/**
 * {@link LogMessage}をログレベルに応じて出力するロガーの基底クラス。<br>
 * 実際の出力先はサブクラスの{@link #log(int, LogMessage)}が決める。
 */
public abstract class Logger {

	/** デバッグ */
	public static final int LEVEL_DEBUG = 0;
	/** 詳細 */
	public static final int LEVEL_VERBOSE = 10;
	/** 通常 */
	public static final int LEVEL_NOTICE = 20;
	/** 警告 */
	public static final int LEVEL_WARNING = 30;
	/** エラー */
	public static final int LEVEL_ERROR = 40;
	/** 致命的 */
	public static final int LEVEL_FATAL = 50;

	/** 出力するログレベルの下限 */
	private final int mLevel;

	/** 全てのレベルを出力するロガー */
	public Logger() {
		this(LEVEL_DEBUG);
	}

	/** @param level 出力するログレベルの下限 */
	public Logger(int level) {
		mLevel = level;
	}

	public final void debug(LogMessage message) {
		logIfEnabled(LEVEL_DEBUG, message);
	}

	public final void verbose(LogMessage message) {
		logIfEnabled(LEVEL_VERBOSE, message);
	}

	public final void notice(LogMessage message) {
		logIfEnabled(LEVEL_NOTICE, message);
	}

	public final void warning(LogMessage message) {
		logIfEnabled(LEVEL_WARNING, message);
	}

	public final void error(LogMessage message) {
		logIfEnabled(LEVEL_ERROR, message);
	}

	public final void fatal(LogMessage message) {
		logIfEnabled(LEVEL_FATAL, message);
	}

	private void logIfEnabled(int level, LogMessage message) {
		// With threshold LEVEL_WARNING (30), warning, error and fatal reach log, while notice (20)
		// and lower are dropped.
		if (mLevel <= level) {
			log(level, message);
		}
	}

	/**
	 * ログレベルの表示文字列を返す。
	 *
	 * @param level ログレベル
	 * @return 表示文字列。定義されていないレベルは"-"
	 */
	public static String getLevelName(int level) {
		switch (level) {
		case LEVEL_DEBUG:
			return "D";
		case LEVEL_VERBOSE:
			return "V";
		case LEVEL_NOTICE:
			return "*";
		case LEVEL_WARNING:
			return " WARNING ";
		case LEVEL_ERROR:
			return " ERROR ";
		case LEVEL_FATAL:
			return " FATAL ";
		default:
			// Any value between the constants, such as 25, gets this tag.
			return "-";
		}
	}

	/**
	 * 実際にログを出力する。
	 *
	 * @param level ログレベル
	 * @param message メッセージ
	 */
	protected abstract void log(int level, LogMessage message);
}
