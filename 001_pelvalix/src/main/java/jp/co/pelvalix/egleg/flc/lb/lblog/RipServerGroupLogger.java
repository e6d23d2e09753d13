/*
 * An LbLogger for RIP server group entries that adds nothing to it.
 */
package jp.co.pelvalix.egleg.flc.lb.lblog;

/**
 * 負荷分散のRIPサーバグループのログ。
 */
public class RipServerGroupLogger extends LbLogger {

	/**
	 * @param logLevel 出力するレベル
	 */
	public RipServerGroupLogger(int logLevel) {
		super(logLevel);
	}
}
