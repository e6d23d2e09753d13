package jp.co.pelvalix.equios.job.server.sv.query;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.job.server.sv.ParentJmfCommand;

/**
 * 
 * Queryの実行クラスを作成するにあたり親となるクラスです。
 *
 */
public abstract class ParentQuery extends ParentJmfCommand {

	/**
	 * コマンドの実行処理を記述します。
	 * @param inMessage InQueryMessage
	 * @return OutMessageの文字列表現
	 */
	abstract protected String execute(Message inMessage);
}
