/*
 * Answers the known-devices query by returning the response string that
 * JmfUtil.makeKnownDevicesResponse builds from the incoming message, with nothing else done here.
 */
package jp.co.pelvalix.equios.job.server.sv.query;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;

/**
 *
 * DeviceInfoの取得コマンド実行時に利用されるクエリ実行クラス。
 *
 */
public class KnownDevices extends ParentQuery {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String execute(Message inMessage) {
		
		/* 実行結果としてOutMessageを作成します */
		String result = JmfUtil.makeKnownDevicesResponse(inMessage); 
		return result;
	}
}
