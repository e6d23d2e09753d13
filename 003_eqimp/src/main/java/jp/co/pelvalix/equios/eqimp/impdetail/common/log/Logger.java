/*
 * Filters log calls against a numeric threshold and hands the ones that pass to a subclass's log
 * method. Six levels are spaced ten apart, from 0 for debug to 50 for fatal. A call passes when
 * the threshold is at or below that method's level, so raising the threshold silences the lower
 * levels. Each convenience overload checks the threshold first, then asks the current formatter to
 * build a LogFormatter from the object, throwable, info text and tag, and only then calls log.
 * Level objects and getLevel turn names such as "w" or "warning" into levels for setLevel and
 * setThrown.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log;

import java.io.OutputStream;

/** {@link LogFormatter}を使用して、Logを出力するクラスです。
 * 
 */
public abstract class Logger {

	// 現在のログレベルを指定する変数
	private int mLevel = LEVEL_DEBUG;

	/**
	 * Used by every overload that takes separate object, throwable, info and tag arguments; the
	 * overloads that take a LogFormatter bypass it. If setFormatter stores null here, the next
	 * enabled call of those overloads throws a NullPointerException.
	 */
	private LogFormatter formatter = new LogMessage();

	/** スタックトレースを表示するログレベルを保持する変数 */
	private int mThrown = LEVEL_VERBOSE;

	/**
	 * Leaves the threshold at LEVEL_DEBUG (0), so every level passes.
	 */
	public Logger() {
		mLevel = LEVEL_DEBUG;
	}

	/**
	 * Takes the threshold as a raw int with no range check. For example, 20 lets notice and above
	 * through, while any value above 50 suppresses all six levels and also thrown at its default
	 * of 10.
	 */
	public Logger(int mLevel) {
		this.mLevel = mLevel;
	}
	
	/** 通常は使う必要のないメソッドです。
	 * このクラスでは何も行いません。
	 * @param stream
	 */
	public void appendOutput(OutputStream stream) {

	}

	/** d ,  デバッガなどで指定されるログレベルです。<br>
	 *  ORDER : 1 
	 */
	public static final int LEVEL_DEBUG = 0;

	/** v , 詳細なログレベルです。<br>
	 *  ORDER : 2
	 */
	public static final int LEVEL_VERBOSE = LEVEL_DEBUG + 10;

	/** n , 通常、Loggerクラスを使用する上で最低限必要な、または有用だと思われるログレベルです。<br>
	 *  最高位のログよりはレベルが下がります。<br>
	 *  ORDER : 3
	 */
	public static final int LEVEL_NOTICE = LEVEL_VERBOSE + 10;

	/** w , スタッフに注意してもらいたい場合に使用します。<br>
	 *  次に説明するｅエラーレベルよりも重要度が低く、基本的にはログの観済んでもらうのに使用ってください。<br>
	 *  ORDER : 4 
	 */
	public static final int LEVEL_WARNING = LEVEL_NOTICE + 10;

	/** e , 一般的なエラーです。<br>
	 *  このエラーが出るとアプリケーションとしては大きな不具合があり、ストアへ出荷できないが<br>
	 *  次に説明する致命的エラーとまで言えるほどの深刻ではない場合に使用してください。<br>
	 *  ORDER : 5
	 */
	public static final int LEVEL_ERROR = LEVEL_WARNING + 10;

	/** f , 致命的なエラーです。<br>
	 *  この不具合が解消されない以上、アプリケーションのフリーズのリスクがあったり、<br>
	 *  アプリケーションが誤作動することにより、他のアプリケーションへ致命的な影響を及ぼすようなエラー。<br>
	 *  ORDER : 6
	 */
	public static final int LEVEL_FATAL = LEVEL_ERROR + 10;

	/**
	 * Pairs each numeric level with a one-letter short name and a full name, which Level.equals
	 * and getLevel match against.
	 */
	public static final Level DEBUG = new Level(LEVEL_DEBUG, "d", "debug");
	public static final Level VERBOSE = new Level(LEVEL_VERBOSE, "v", "verbose");
	public static final Level NOTICE = new Level(LEVEL_NOTICE, "n", "notice");
	public static final Level WARNING = new Level(LEVEL_WARNING, "w", "warning");
	public static final Level ERROR = new Level(LEVEL_ERROR, "e", "error");
	public static final Level FATAL = new Level(LEVEL_FATAL, "f", "fatal");

	/**
	 * Kept in ascending level order; getLevel scans it from the front and returns the first match.
	 */
	private static final Level[] ALL = { DEBUG, VERBOSE, NOTICE, WARNING, ERROR, FATAL };
	
	/** ログレベルを指定するための構造体。 
	 * 実際に使用する場合は「Logger.DEBUG」などを使用してください。<br>
	 */
	public static class Level {

		/**
		 * The number the threshold checks compare against; setLevel and setThrown keep only this
		 * number and not the Level object.
		 */
		public final int level;
		public final String shortName;
		public final String fullName;

		/**
		 * Stores the three values unchecked; nothing prevents two Level objects from sharing a
		 * number.
		 */
		public Level (int level, String shortName, String fullName) {
			this.level = level;
			this.shortName = shortName;
			this.fullName = fullName;
		}

		/** equalsメソッドをオーバーライドしている。
		 * レベルが同じだったり、shortNameとfullNameとの判定をしている。
		 */
		@Override
		public boolean equals(Object obj) {
			// Two Level objects are equal when their numbers match, even if their names differ.
			if (obj instanceof Level) {
				Level target = (Level) obj;
				if (target == this) {
					return true;
				} else if (target.level == level) {
					return true;
				}
			}
			// A String matches when it equals the short or the full name, ignoring case, so "W",
			// "warning" and "WARNING" all match WARNING.
			if (obj instanceof String) {
				String target = (String) obj;
				if (target.equalsIgnoreCase(shortName) || target.equalsIgnoreCase(fullName)) {
					return true;
				}
			}
			// Reached only after the checks above have failed, including for null, so this
			// identity comparison gives false.
			return super.equals(obj);
		}
	}

	/**
	 * Only the number is stored; a null argument throws a NullPointerException.
	 */
	public void setLevel(Level level) {
		mLevel = level.level;
	}
	
	/** ログに出力するときのフォーマットの変更が出来ます。<br>
	 * デフォルトで用意されている{@link LogMessage}クラスを使用しても構いません。<br>
	 * タグ付けやログを出力する段数、ファイル名を変更したい場合などにこのメソッドを使用してください。<br>
	 * {@link LogFormatter}を拡張して独自のログ出力を作成してください。
	 * @param formatter
	 */
	public void setFormatter(LogFormatter formatter) {
		// Takes effect from the next overload call that passes its threshold check.
		this.formatter = formatter;
	}

	// 以下が実装メソッド
	public final void debug(Object outObject) {
		// Every overload follows this pattern: compare the threshold with its own level, build the
		// entry with formatter.create only when the check passes, and hand it to log. Arguments an
		// overload does not take are passed to create as null. With the threshold at 10, this
		// debug check (10 <= 0) fails and nothing is built, while the warning check (10 <= 30)
		// passes.
		if (mLevel <= LEVEL_DEBUG)
			log(LEVEL_DEBUG, formatter.create(outObject, null, null, null));
	}

	public final void debug(Object outObject, String outObjectInfo, String tag) {
		if (mLevel <= LEVEL_DEBUG)
			log(LEVEL_DEBUG, formatter.create(outObject, null, outObjectInfo, tag));
	}

	/**
	 * The tag is the class's fully qualified name. tagClass.getName() runs only after the check
	 * passes, so a null class throws only when the level is enabled.
	 */
	public final void debug(Object outObject, String outObjectInfo, Class<?> tagClass) {
		if (mLevel <= LEVEL_DEBUG)
			log(LEVEL_DEBUG, formatter.create(outObject, null, outObjectInfo, tagClass.getName()));
	}

	public final void debug(Throwable throwable) {
		if (mLevel <= LEVEL_DEBUG)
			log(LEVEL_DEBUG, formatter.create(null, throwable, null, null));
	}

	/**
	 * Passes both the object and the throwable but leaves the info and tag slots null.
	 */
	public final void debug(Object outObject, Throwable throwable) {
		if (mLevel <= LEVEL_DEBUG)
			log(LEVEL_DEBUG, formatter.create(outObject, throwable, null, null));
	}
	/**
	 * Throwable-first overloads leave the object slot null and pass the message in the slot that
	 * other overloads use for the object info.
	 */
	public final void debug(Throwable throwable, String outMessage, String tag) {
		if (mLevel <= LEVEL_DEBUG)
			log(LEVEL_DEBUG, formatter.create(null,throwable, outMessage, tag));
	}

	public final void debug(Throwable throwable, String outMessage, Class<?> tagClass) {
		if (mLevel <= LEVEL_DEBUG)
			log(LEVEL_DEBUG, formatter.create(null,throwable, outMessage, tagClass.getName()));
	}

	/**
	 * The four-argument form fills every slot of create; the shorter overloads are this call with
	 * some arguments set to null.
	 */
	public final void debug(Object outObject, Throwable throwable, String outObjectInfo, String tag) {
		if (mLevel <= LEVEL_DEBUG)
			log(LEVEL_DEBUG, formatter.create(outObject, throwable, outObjectInfo, tag));
	}

	public final void debug(Object outObject, Throwable throwable, String outObjectInfo, Class<?> tagClass) {
		if (mLevel <= LEVEL_DEBUG)
			log(LEVEL_DEBUG, formatter.create(outObject, throwable, outObjectInfo, tagClass.getName()));
	}


	/**
	 * The verbose overloads repeat the debug ones with level 10, so they pass at thresholds 0
	 * through 10.
	 */
	public final void verbose(Object outObject) {
		if (mLevel <= LEVEL_VERBOSE)
			log(LEVEL_VERBOSE, formatter.create(outObject, null, null, null));
	}

	public final void verbose(Object outObject, String outObjectInfo, String tag) {
		if (mLevel <= LEVEL_VERBOSE)
			log(LEVEL_VERBOSE, formatter.create(outObject, null, outObjectInfo, tag));
	}

	public final void verbose(Object outObject, String outObjectInfo, Class<?> tagClass) {
		if (mLevel <= LEVEL_VERBOSE)
			log(LEVEL_VERBOSE, formatter.create(outObject, null, outObjectInfo, tagClass.getName()));
	}

	public final void verbose(Throwable throwable) {
		if (mLevel <= LEVEL_VERBOSE)
			log(LEVEL_VERBOSE, formatter.create(null, throwable, null, null));
	}

	public final void verbose(Object outObject, Throwable throwable) {
		if (mLevel <= LEVEL_VERBOSE)
			log(LEVEL_VERBOSE, formatter.create(outObject, throwable, null, null));
	}

	public final void verbose(Throwable throwable, String outMessage, String tag) {
		if (mLevel <= LEVEL_VERBOSE)
			log(LEVEL_VERBOSE, formatter.create(null, throwable, outMessage, tag));
	}

	public final void verbose(Throwable throwable, String outMessage, Class<?> tagClass) {
		if (mLevel <= LEVEL_VERBOSE)
			log(LEVEL_VERBOSE, formatter.create(null, throwable, outMessage, tagClass.getName()));
	}

	public final void verbose(Object outObject, Throwable throwable, String outObjectInfo, String tag) {
		if (mLevel <= LEVEL_VERBOSE)
			log(LEVEL_VERBOSE, formatter.create(outObject, throwable, outObjectInfo, tag));
	}

	public final void verbose(Object outObject, Throwable throwable, String outObjectInfo, Class<?> tagClass) {
		if (mLevel <= LEVEL_VERBOSE)
			log(LEVEL_VERBOSE, formatter.create(outObject, throwable, outObjectInfo, tagClass.getName()));
	}


	/**
	 * The notice overloads use level 20 and pass at any threshold up to 20.
	 */
	public final void notice(Object outObject) {
		if (mLevel <= LEVEL_NOTICE)
			log(LEVEL_NOTICE, formatter.create(outObject, null, null, null));
	}

	public final void notice(Object outObject, String outObjectInfo, String tag) {
		if (mLevel <= LEVEL_NOTICE)
			log(LEVEL_NOTICE, formatter.create(outObject, null, outObjectInfo, tag));
	}

	public final void notice(Object outObject, String outObjectInfo, Class<?> tagClass) {
		if (mLevel <= LEVEL_NOTICE)
			log(LEVEL_NOTICE, formatter.create(outObject, null, outObjectInfo, tagClass.getName()));
	}

	public final void notice(Throwable throwable) {
		if (mLevel <= LEVEL_NOTICE)
			log(LEVEL_NOTICE, formatter.create(null, throwable, null, null));
	}

	public final void notice(Object outObject, Throwable throwable) {
		if (mLevel <= LEVEL_NOTICE)
			log(LEVEL_NOTICE, formatter.create(outObject, throwable, null, null));
	}

	public final void notice(Throwable throwable, String outMessage, String tag) {
		if (mLevel <= LEVEL_NOTICE)
			log(LEVEL_NOTICE, formatter.create(null, throwable, outMessage, tag));
	}

	public final void notice(Throwable throwable, String outMessage, Class<?> tagClass) {
		if (mLevel <= LEVEL_NOTICE)
			log(LEVEL_NOTICE, formatter.create(null, throwable, outMessage, tagClass.getName()));
	}

	public final void notice(Object outObject, Throwable throwable, String outObjectInfo, String tag) {
		if (mLevel <= LEVEL_NOTICE)
			log(LEVEL_NOTICE, formatter.create(outObject, throwable, outObjectInfo, tag));
	}

	public final void notice(Object outObject, Throwable throwable, String outObjectInfo, Class<?> tagClass) {
		if (mLevel <= LEVEL_NOTICE)
			log(LEVEL_NOTICE, formatter.create(outObject, throwable, outObjectInfo, tagClass.getName()));
	}


	/**
	 * The warning overloads use level 30 and pass at any threshold up to 30.
	 */
	public final void warning(Object outObject) {
		if (mLevel <= LEVEL_WARNING)
			log(LEVEL_WARNING, formatter.create(outObject, null, null, null));
	}

	public final void warning(Object outObject, String outObjectInfo, String tag) {
		if (mLevel <= LEVEL_WARNING)
			log(LEVEL_WARNING, formatter.create(outObject, null, outObjectInfo, tag));
	}

	public final void warning(Object outObject, String outObjectInfo, Class<?> tagClass) {
		if (mLevel <= LEVEL_WARNING)
			log(LEVEL_WARNING, formatter.create(outObject, null, outObjectInfo, tagClass.getName()));
	}

	public final void warning(Throwable throwable) {
		if (mLevel <= LEVEL_WARNING)
			log(LEVEL_WARNING, formatter.create(null, throwable, null, null));
	}

	public final void warning(Object outObject, Throwable throwable) {
		if (mLevel <= LEVEL_WARNING)
			log(LEVEL_WARNING, formatter.create(outObject, throwable, null, null));
	}

	public final void warning(Throwable throwable, String outMessage, String tag) {
		if (mLevel <= LEVEL_WARNING)
			log(LEVEL_WARNING, formatter.create(null, throwable, outMessage, tag));
	}

	public final void warning(Throwable throwable, String outMessage, Class<?> tagClass) {
		if (mLevel <= LEVEL_WARNING)
			log(LEVEL_WARNING, formatter.create(null, throwable, outMessage, tagClass.getName()));
	}

	public final void warning(Object outObject, Throwable throwable, String outObjectInfo, String tag) {
		if (mLevel <= LEVEL_WARNING)
			log(LEVEL_WARNING, formatter.create(outObject, throwable, outObjectInfo, tag));
	}

	public final void warning(Object outObject, Throwable throwable, String outObjectInfo, Class<?> tagClass) {
		if (mLevel <= LEVEL_WARNING)
			log(LEVEL_WARNING, formatter.create(outObject, throwable, outObjectInfo, tagClass.getName()));
	}

	/**
	 * The error overloads use level 40 and pass at any threshold up to 40.
	 */
	public final void error(Object outObject) {
		if (mLevel <= LEVEL_ERROR)
			log(LEVEL_ERROR, formatter.create(outObject, null, null, null));
	}

	public final void error(Object outObject, String outObjectInfo, String tag) {
		if (mLevel <= LEVEL_ERROR)
			log(LEVEL_ERROR, formatter.create(outObject, null, outObjectInfo, tag));
	}

	public final void error(Object outObject, String outObjectInfo, Class<?> tagClass) {
		if (mLevel <= LEVEL_ERROR)
			log(LEVEL_ERROR, formatter.create(outObject, null, outObjectInfo, tagClass.getName()));
	}

	public final void error(Throwable throwable) {
		if (mLevel <= LEVEL_ERROR)
			log(LEVEL_ERROR, formatter.create(null, throwable, null, null));
	}

	public final void error(Object outObject, Throwable throwable) {
		if (mLevel <= LEVEL_ERROR)
			log(LEVEL_ERROR, formatter.create(outObject, throwable, null, null));
	}

	public final void error(Throwable throwable, String outMessage, String tag) {
		if (mLevel <= LEVEL_ERROR)
			log(LEVEL_ERROR, formatter.create(null, throwable, outMessage, tag));
	}

	public final void error(Throwable throwable, String outMessage, Class<?> tagClass) {
		if (mLevel <= LEVEL_ERROR)
			log(LEVEL_ERROR, formatter.create(null, throwable, outMessage, tagClass.getName()));
	}

	public final void error(Object outObject, Throwable throwable, String outObjectInfo, String tag) {
		if (mLevel <= LEVEL_ERROR)
			log(LEVEL_ERROR, formatter.create(outObject, throwable, outObjectInfo, tag));
	}

	public final void error(Object outObject, Throwable throwable, String outObjectInfo, Class<?> tagClass) {
		if (mLevel <= LEVEL_ERROR)
			log(LEVEL_ERROR, formatter.create(outObject, throwable, outObjectInfo, tagClass.getName()));
	}


	/**
	 * The fatal overloads use level 50, the highest, so they pass at every threshold from 0 to 50.
	 */
	public final void fatal(Object outObject) {
		if (mLevel <= LEVEL_FATAL)
			log(LEVEL_FATAL, formatter.create(outObject, null, null, null));
	}

	public final void fatal(Object outObject, String outObjectInfo, String tag) {
		if (mLevel <= LEVEL_FATAL)
			log(LEVEL_FATAL, formatter.create(outObject, null, outObjectInfo, tag));
	}

	public final void fatal(Object outObject, String outObjectInfo, Class<?> tagClass) {
		if (mLevel <= LEVEL_FATAL)
			log(LEVEL_FATAL, formatter.create(outObject, null, outObjectInfo, tagClass.getName()));
	}

	public final void fatal(Throwable throwable) {
		if (mLevel <= LEVEL_FATAL)
			log(LEVEL_FATAL, formatter.create(null, throwable, null, null));
	}

	public final void fatal(Object outObject, Throwable throwable) {
		if (mLevel <= LEVEL_FATAL)
			log(LEVEL_FATAL, formatter.create(outObject, throwable, null, null));
	}

	public final void fatal(Throwable throwable, String outMessage, String tag) {
		if (mLevel <= LEVEL_FATAL)
			log(LEVEL_FATAL, formatter.create(null, throwable, outMessage, tag));
	}

	public final void fatal(Throwable throwable, String outMessage, Class<?> tagClass) {
		if (mLevel <= LEVEL_FATAL)
			log(LEVEL_FATAL, formatter.create(null, throwable, outMessage, tagClass.getName()));
	}

	public final void fatal(Object outObject, Throwable throwable, String outObjectInfo, String tag) {
		if (mLevel <= LEVEL_FATAL)
			log(LEVEL_FATAL, formatter.create(outObject, throwable, outObjectInfo, tag));
	}

	public final void fatal(Object outObject, Throwable throwable, String outObjectInfo, Class<?> tagClass) {
		if (mLevel <= LEVEL_FATAL)
			log(LEVEL_FATAL, formatter.create(outObject, throwable, outObjectInfo, tagClass.getName()));
	}

	/**
	 * thrown uses mThrown both as the threshold to compare and as the level passed to log. With
	 * the default of VERBOSE, it passes at thresholds 0 through 10 and reaches log as level 10.
	 * setThrown moves both together.
	 */
	public final void thrown(Throwable throwable) {
		if (mLevel <= mThrown)
			log(mThrown, formatter.create(null, throwable, null, null));
	}

	public final void thrown(Object outObject, Throwable throwable) {
		if (mLevel <= mThrown)
			log(mThrown, formatter.create(outObject, throwable, null, null));
	}

	public final void thrown(Throwable throwable, String outMessage, String tag) {
		if (mLevel <= mThrown)
			log(mThrown, formatter.create(null, throwable, outMessage, tag));
	}

	public final void thrown(Throwable throwable, String outMessage, Class<?> tagClass) {
		if (mLevel <= mThrown)
			log(mThrown, formatter.create(null, throwable, outMessage, tagClass.getName()));
	}

	public final void thrown(Object outObject, Throwable throwable, String outObjectInfo, String tag) {
		if (mLevel <= mThrown)
			log(mThrown, formatter.create(outObject, throwable, outObjectInfo, tag));
	}

	public final void thrown(Object outObject, Throwable throwable, String outObjectInfo, Class<?> tagClass) {
		if (mLevel <= mThrown)
			log(mThrown, formatter.create(outObject, throwable, outObjectInfo, tagClass.getName()));
	}

	/**
	 * These overloads pass a caller-built LogFormatter through unchanged and skip the configured
	 * formatter. The caller builds it even when the level then turns out to be disabled.
	 */
	public final void debug(LogFormatter formatter) {
		if (mLevel <= LEVEL_DEBUG) {
			log(LEVEL_DEBUG, formatter);
		}
	}

	public final void verbose(LogFormatter formatter) {
		if (mLevel <= LEVEL_VERBOSE) {
			log(LEVEL_VERBOSE, formatter);
		}
	}

	public final void notice(LogFormatter formatter) {
		if (mLevel <= LEVEL_NOTICE) {
			log(LEVEL_NOTICE, formatter);
		}
	}

	public final void warning(LogFormatter formatter) {
		if (mLevel <= LEVEL_WARNING)
			log(LEVEL_WARNING, formatter);
	}

	public final void error(LogFormatter formatter) {
		if (mLevel <= LEVEL_ERROR)
			log(LEVEL_ERROR, formatter);
	}

	public final void fatal(LogFormatter formatter) {
		if (mLevel <= LEVEL_FATAL)
			log(LEVEL_FATAL, formatter);
	}

	/**
	 * Maps a numeric level to a short label. The switch matches only the six exact values, so a
	 * number between levels, such as 15, yields "-". The warning, error and fatal labels include
	 * surrounding spaces.
	 */
	public static String getLogLevelMeesage(int logLvl) {
		String levelMessage = null;
		switch (logLvl) {
		case LEVEL_DEBUG :
			levelMessage = new String("D");
			break;
		case LEVEL_VERBOSE :
			levelMessage = new String("V");
			break;
		case LEVEL_NOTICE :
			levelMessage = new String("*");
			break;
		case LEVEL_WARNING :
			levelMessage = new String(" WARNING ");
			break;
		case LEVEL_ERROR :
			levelMessage = new String(" ERROR ");
			break;
		case LEVEL_FATAL:
			levelMessage = new String(" FATAL ");
			break;
		default :
			levelMessage = new String("-");
		}
		return levelMessage;
	}

	/** 実際にログを出力する為の抽象メソッド<br>
	 * ログ出力する最大のAPIにします。
	 * @param logLevel
	 * @param formatter
	 */
	protected abstract void log(int logLevel, LogFormatter formatter);

	/** 渡されたパラメータから対応するログレベルを返す。
	 * 次のデータが渡された場合に有効なログレベル(ex.Logger.DEBUG)を返す。<br>
	 * デバッグ : Logger.DEBUG　または "debug" または "d"<br>
	 * 冗長 : Logger.VERBOSE　または "verbose" または "v"<br>
	 * 通常 : Logger.NOTICE　または "notice" または "n"<br>
	 * 警告 : Logger.WARNING　または "warning" または "w"<br>
	 * エラー : Logger.ERROR　または "error" または "e"<br>
	 * 致命 : Logger.FATAL　または "fatal" または "f"<br>
	 * 
	 * 正しいレベルが存在しない場合は全てが出力されるDEBUGが返ってくる。
	 * @param levelMessage データ元
	 * @return 有効なレベル
	 */
	public static Level getLevel(String levelMessage) {
		// Passes the String to Level.equals, so matching is by short or full name, ignoring case;
		// for example, "E" returns ERROR and "Fatal" returns FATAL.
		for (int i = 0; i < ALL.length; i++) {
			if (ALL[i].equals(levelMessage)) {
				return ALL[i];
			}
		}
		// No match, including null input, returns DEBUG; when that is passed to setLevel, every
		// level passes.
		return DEBUG;
	}

	/** スタックトレースを出力するログレベルを指定します。
	 * @param level スタックトレースを指定するログレベルです。ログレベル(Loggerの変数）で指定した値を入れてください。
	 */
	public void setThrown(Level level) {
		// Changes only the level used by the thrown overloads; the threshold checked by the other
		// overloads is left alone.
		mThrown = level.level;
	}
}
