/*
 * Printer profile query whose execute ignores the message and returns null instead of a response.
 */
package jp.co.pelvalix.equios.job.server.sv.query;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;

/**
 * 
 * PrinterProfile情報を取得するQueryです。
 *
 */

public class KnownPrinterProfile extends ParentQuery {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String execute(Message inMessage) {
		return null;
	}
}
