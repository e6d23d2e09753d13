package jp.co.pelvalix.equios.job.server.sv.command;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.job.server.sv.ParentJmfCommand;

/**
 * 各種コマンドの親クラス
 *
 * @see jp.co.pelvalix.equios.job.server.sv.ParentJmfCommand
 */
public abstract class ParentCommand extends ParentJmfCommand{

	/**
	 * JMFメッセージを処理します。
	 *
	 * @param jMFMessage
	 * @return JMFメッセージ
	 */
	protected abstract String execute(Message jMFMessage);
}
