package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * 外部からワークフローと処理プラグインを制御する為のリスナです。
 */
public interface WorkFlowListener {

	/**
	 * プロセスを選択した時のイベントを通知します。
	 * @param selectedProcess 選択した処理です。
	 */
	public void pressedProcess(TicketProcessUIEx selectedProcess);

	/**
	 * プロセスの移動が発生した時のイベントを通知します。
	 * @param addIndex 移動する場所のインデックスです。
	 * @param addProcess 移動する処理です。
	 * @return プロセスに対する処理を継続する場合は true を、中断する場合は false を返します。
	 */
	public boolean moveProcess(int addIndex, TicketProcessUIEx addProcess);

	/**
	 * プロセスが移動した時のイベントを通知します。
	 * @param addIndex 移動する場所のインデックスです。
	 * @param addProcess 移動する処理です。
	 * @return プロセスに対する処理を継続する場合は true を、中断する場合は false を返します。
	 */
	public boolean movedProcess(int addIndex, TicketProcessUIEx addProcess);

	/**
	 * プロセスを追加する時のイベントを通知します。
	 * @param addIndex 追加する場所のインデックスです。
	 * @param addProcess 追加する処理です。
	 * @return プロセスに対する処理を継続する場合は true を、中断する場合は false を返します。
	 */
	public boolean addProcess(int addIndex, TicketProcessUIEx addProcess);

	/**
	 * プロセスが追加された時のイベントを通知します。
	 * @param addIndex 追加された場所のインデックスです。
	 * @param addProcess 追加された処理です。
	 * @return プロセスに対する処理を継続する場合は true を、中断する場合は false を返します。
	 */
	public boolean addedProcess(int addIndex, TicketProcessUIEx addProcess);

	/**
	 * プロセスを削除する時のイベントを通知します。
	 * @param removeProcess 操作した処理です。
	 * @return プロセスに対する処理を継続する場合は true を、中断する場合は false を返します。
	 */
	public boolean removeProcess(TicketProcessUIEx removeProcess);

	/**
	 * プロセスが削除された時のイベントを通知します。
	 * @param removeProcess 操作した処理です。
	 * @return プロセスに対する処理を継続する場合は true を、中断する場合は false を返します。
	 */
	public boolean removedProcess(TicketProcessUIEx removeProcess);

	/**
	 * アクションを追加する時のイベントを通知します。
	 * @param process 操作した処理です。
	 * @param addAction 追加するアクションです。
	 * @return プロセスに対する処理を継続する場合は true を、中断する場合は false を返します。
	 */
	public boolean addAction(TicketProcessUIEx process, TicketProcessUIEx addAction);

	/**
	 * アクションが追加された時のイベントを通知します。
	 * @param process 操作した処理です。
	 * @param addAction 追加されたアクションです。
	 * @return プロセスに対する処理を継続する場合は true を、中断する場合は false を返します。
	 */
	public boolean addedAction(TicketProcessUIEx process, TicketProcessUIEx addAction);

	/**
	 * アクションを削除する時のイベントを通知します。
	 * @param process 操作した処理です。
	 * @param action 対象のアクションです。
	 * @return プロセスに対する処理を継続する場合は true を、中断する場合は false を返します。
	 */
	public boolean removeAction(TicketProcessUIEx process, TicketProcessUIEx action);

	/**
	 * アクションが削除された時のイベントを通知します。
	 * @param process 操作した処理です。
	 * @param action 対象のアクションです。
	 * @return プロセスに対する処理を継続する場合は true を、中断する場合は false を返します。
	 */
	public boolean removedAction(TicketProcessUIEx process, TicketProcessUIEx action);

	/**
	 * プロセスをダブルクリックした時に通知されます。
	 * @param selectedProcess
	 */
	public void doubleClickedProcess(TicketProcessUIEx selectedProcess);

	/**
	 * 処理アクションをダブルクリックした時に通知されます。
	 * @param selectedProcess
	 */
	public void doubleClickedAction(TicketProcessUIEx selectedProcess);
}
