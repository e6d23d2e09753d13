package jp.co.pelvalix.equios.job.server.sv;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * JMFの各コマンドを実行する親クラス
 *
 */
public abstract class JMFSvExecutor {

	public static final String MIS_SENDER_ID = "Job(SV) Creator";

	private static final String CLASS_NAME = "JMFSvExecutor";

	/** JMFメッセージ */
	protected Message _Message = null;

	public JMFSvExecutor(Message message) {
		_Message = message;
	}

	/**
	 * 処理を実行します。
	 *
	 * @return 処理結果
	 */
	public String doTask() {


		String result = null;

		try {

			result = invoke();

		} catch (Exception e) {

			LoggerHolder.getLogger().error(
					new LogMessage("Internal error occured."
							+ e.getMessage(), "doTask()", CLASS_NAME));

		}

		return result;

	}

	protected abstract String invoke() throws Exception;

}
