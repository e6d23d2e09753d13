/*
 * Holds one ConnectionLogger for the whole process; getLogger returns whatever setLogger last
 * stored, and both are synchronized on the class.
 */
package jp.co.pelvalix.egleg.flc.lb.lblog;

/**
 * プロセスで共有する負荷分散の接続のログ。
 */
public class ConnectionLoggerHolder {

	/** ログ */
	private static ConnectionLogger sLogger;

	private ConnectionLoggerHolder() {
	}

	/** @param logger ログ */
	public static synchronized void setLogger(ConnectionLogger logger) {
		sLogger = logger;
	}

	/** @return ログ(未設定ならnull) */
	public static synchronized ConnectionLogger getLogger() {
		return sLogger;
	}
}
