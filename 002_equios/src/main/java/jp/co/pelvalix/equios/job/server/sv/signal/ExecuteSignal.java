/*
 * Server-side executor built from a Message, which it hands to JMFSvExecutor; its invoke step
 * returns null.
 */
package jp.co.pelvalix.equios.job.server.sv.signal;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.job.server.sv.JMFSvExecutor;

/**
 *
 * 概要: コマンド実行に関するコマンドクラスです。
 *
 */
public class ExecuteSignal extends JMFSvExecutor {

	public ExecuteSignal(Message message) {
		super(message);
	}

	@Override
	protected String invoke() throws Exception {
		return null;
	}

}
