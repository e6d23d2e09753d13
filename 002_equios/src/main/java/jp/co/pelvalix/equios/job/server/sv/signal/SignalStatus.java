/*
 * Status signal command whose execute override returns null rather than a Response.
 */
package jp.co.pelvalix.equios.job.server.sv.signal;

import jp.co.pelvalix.equios.form.jmfEx.response.Response;

/**
 *
 * 概要: JES状態に関するコマンドクラスです。
 *
 */
public class SignalStatus extends ParentSignal {

	@Override
	protected Response execute() {
		return null;
	}

}
