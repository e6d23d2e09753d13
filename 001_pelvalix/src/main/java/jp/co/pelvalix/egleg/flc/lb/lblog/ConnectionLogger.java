package jp.co.pelvalix.egleg.flc.lb.lblog;

/**
 * 負荷分散の接続のログ。
 */
public class ConnectionLogger extends LbLogger {

	/**
	 * @param logLevel 出力するレベル
	 */
	public ConnectionLogger(int logLevel) {
		super(logLevel);
	}
}
