package jp.co.pelvalix.equios.job.server.sv;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;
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

		// A message that got no answer is answered as an internal error (ReturnCode 2), in the form
		// the servlet answers a request it cannot read.
		if (result == null) {
			result = JmfUtil.makeErrorResponse(_Message, "2", "Internal error occured.");
		}
		return result;

	}

	protected abstract String invoke() throws Exception;

}
