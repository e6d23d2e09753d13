/*
 * Chooses a command handler from the JMF message's type and returns the answer that handler
 * builds.
 */
package jp.co.pelvalix.equios.job.server.sv.command;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.job.server.sv.JMFSvExecutor;

/**
 * JMFの各コマンドインスタンスを生成し、実行する
 *
 * @see jp.co.pelvalix.equios.job.server.sv.JMFSvExecutor
 */
public class ExecuteCommand extends JMFSvExecutor {

	/**
	 * コンストラクタ
	 *
	 * @param message JMFメッセージ
	 */
	public ExecuteCommand(Message message) {

		super(message);

	}

	/*
	 * (非 Javadoc)
	 *
	 * @see jp.co.pelvalix.equios.job.server.sv.JMFSvExecutor#invoke()
	 */
	@Override
	protected String invoke() throws Exception {
		String type = _Message.getType();
		
		// メッセージのtypeから、生成するクラスを判断
		ParentCommand cmd = null;
		// Type names are compared exactly. StopPersistentChannel is given to the SuspendQueueEntry
		// handler.
		if(type.equals("SubmitQueueEntry")) {
			cmd = new SubmitQueueEntry();
		} else if(type.equals("AbortQueueEntry")) {
			cmd = new AbortQueueEntry();
		} else if(type.equals("RemoveQueueEntry")) {
			cmd = new RemoveQueueEntry();
		} else if(type.equals("ResumeQueueEntry")) {
			cmd = new ResumeQueueEntry();
		} else if(type.equals("SuspendQueueEntry")) {
			cmd = new SuspendQueueEntry();
		} else if(type.equals("StopPersistentChannel")) {
			cmd = new SuspendQueueEntry();
		}
		
		// Any exception thrown here is caught by doTask, which then answers with the
		// internal-error response.
		return cmd.execute(_Message);
	}

}
