/*
 * Answers ResumeQueueEntry with null, which doTask turns into an internal-error response
 * (ReturnCode 2).
 */
package jp.co.pelvalix.equios.job.server.sv.command;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;

/**
 * ResumeQueueEntryコマンドの処理を行うクラス
 *
 * @see jp.co.pelvalix.equios.job.server.sv.command.ParentCommand
 */
public class ResumeQueueEntry extends ParentCommand{

	@Override
	protected String execute(Message JDFMessage) {
		return null;
	}

}
