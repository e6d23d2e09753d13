package jp.co.pelvalix.egleg.imposition.common;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 面付処理のログ出力を管理します。
 */
public class LoggerMgr {

	/** 唯一のインスタンス */
	private static final LoggerMgr INSTANCE = new LoggerMgr();

	/** 出力先 */
	private final Logger mLogger = Logger.getLogger("jp.co.pelvalix.egleg.imposition");

	private LoggerMgr() {
	}

	/** @return インスタンス */
	public static LoggerMgr getInstance() {
		return INSTANCE;
	}

	/**
	 * エラーを出力します。
	 *
	 * @param message メッセージ
	 * @param method メソッド名
	 * @param className クラス名
	 */
	public void error(String message, String method, String className) {
		mLogger.logp(Level.SEVERE, className, method, message);
	}
}
