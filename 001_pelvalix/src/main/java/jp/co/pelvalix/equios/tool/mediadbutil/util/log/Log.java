/*
 * Gives out one Log per name. Each Log wraps a java.util.logging Logger that prints through its
 * own console handler using LogFormatter. The shared stLevel is read only when a name's logger is
 * first built, so setLevel must run before that name's first getLog.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.util.log;

import java.util.Hashtable;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

public class Log {

	/**
	 * Caches wrappers by name so a repeat getLog returns the same Log instead of adding a second
	 * console handler, which would print every record twice.
	 */
	private static Hashtable<String, Log> stLogs = new Hashtable<String, Log>();
	
	private static LogLevel stLevel = LogLevel.DEBUG;
	
	private Logger mLogger;
	
	private Log(Logger inLogger) {
		mLogger = inLogger;
	}
	
	public void debug(String inMessage) {
		mLogger.log(LogLevel.DEBUG, inMessage);
	}
	
	public void debug(String inMessage, Throwable inThrowable) {
		mLogger.log(LogLevel.DEBUG, inMessage, inThrowable);
	}
	
	public void fatal(String inMessage) {
		mLogger.log(LogLevel.FATAL, inMessage);
	}
	
	public void fatal(String inMessage, Throwable inThrowable) {
		mLogger.log(LogLevel.FATAL, inMessage, inThrowable);
	}
	
	public void error(String inMessage) {
		mLogger.log(LogLevel.ERROR, inMessage);
	}
	
	public void error(String inMessage, Throwable inThrowable) {
		mLogger.log(LogLevel.ERROR, inMessage, inThrowable);
	}
	
	public void info(String inMessage) {
		mLogger.log(LogLevel.INFO, inMessage);
	}
	
	public void info(String inMessage, Throwable inThrowable) {
		mLogger.log(LogLevel.INFO, inMessage, inThrowable);
	}
	
	/**
	 * Creates a logger that writes only to its own console handler,
	 * using the current level and {@link LogFormatter}.
	 */
	private static Logger getLogger(String inName) throws NullPointerException{
		Logger logger = Logger.getLogger(inName);
		// Both the logger and its handler filter by level. At DEBUG (200), a record at DEBUG or
		// above passes both.
		logger.setLevel(getLevel());
		// Without this, each record would also reach the root logger's handlers and print again in
		// their default format.
		logger.setUseParentHandlers(false);
		Handler handler = new ConsoleHandler();
		handler.setLevel(getLevel());
		handler.setFormatter(new LogFormatter());
		logger.addHandler(handler);
		return logger;
	}
	
	/**
	 * Returns the cached log for the given name, creating it on first use.
	 */
	public static Log getLog(String inName) throws NullPointerException{
		Log log = stLogs.get(inName);
		if (log == null) {
			log = new Log(getLogger(inName));
			stLogs.put(inName, log);
		}
		return log;
	}
	
	public static LogLevel getLevel() {
		return stLevel;
	}
	
	public static void setLevel(LogLevel inLevel) {
		stLevel = inLevel;
	}
	
}
