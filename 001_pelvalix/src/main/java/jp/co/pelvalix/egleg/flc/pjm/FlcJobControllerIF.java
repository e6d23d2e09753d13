package jp.co.pelvalix.egleg.flc.pjm;

import java.util.List;

import jp.co.pelvalix.egleg.cfw.chef.GetStatusJMFResults;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobCleanupParams;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobRegisterInfo;
import jp.co.pelvalix.egleg.cfw.chef.ReplaceDocumentInfo;
import jp.co.pelvalix.egleg.cfw.chef.SetDocColorsParams;
import jp.co.pelvalix.egleg.evt.EventOptionReciver;
import jp.co.pelvalix.egleg.evt.WrongNotifyEventException;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;

/**
 * FLCのプロセスジョブ(キューエントリ)の制御。失敗は理由付きの{@link FlcJobException}で返す。
 */
public interface FlcJobControllerIF {

	/** JDFチケットを投入する。@return キューエントリID */
	String submitJDF(ProcJobRegisterInfo info) throws FlcJobException;

	/** 強制終了する。 */
	void forcedTerminationProcJob(String queueEntryID, String sender) throws FlcJobException;

	/** 停止(ホールド)する。 */
	void stopProcJob(String queueEntryID) throws FlcJobException;

	/** 再開する。 */
	void reopeningProcJob(String queueEntryID) throws FlcJobException;

	/** 取り消す。 */
	void cancelProcJob(String queueEntryID) throws FlcJobException;

	/** 削除する。 */
	void deleteProcJob(String queueEntryID) throws FlcJobException;

	/** 優先度を変える。@return 変えた後の優先度 */
	int changeProcJobPriority(String queueEntryID, String priority) throws FlcJobException;

	/** 待ち行列での順番を変える。@return 変えた後の順番 */
	int changeProcessPriority(String queueEntryID, String numberInQueueOrder) throws FlcJobException;

	/** 書き出したプロセスジョブを取り込む。@return キューエントリID */
	String importProcJob(String path) throws FlcJobException;

	/** プロセスジョブを書き出す。 */
	void exportProcJob(String queueEntryID, String uri, boolean overwrite) throws FlcJobException;

	/** 承認(true)・否認(false)を伝える。 */
	void notifyApproval(List queueEntryIDs, boolean approval) throws FlcJobException;

	/** タスクの承認・否認を伝える。 */
	void notifyApproval(String queueEntryID, String taskID, boolean approval) throws FlcJobException;

	/** 承認・否認を伝える。 */
	void notifyApproval(String queueEntryID, boolean approval) throws FlcJobException;

	/** タスクを再実行する。@return 再実行したタスクのID */
	String reexecuteTask(String queueEntryID, String taskID, String[] resources) throws FlcJobException;

	/** ドキュメントを差し替える。 */
	void replaceDocument(String queueEntryID, ReplaceDocumentInfo info) throws FlcJobException;

	/** タスクのイベントを記録する。 */
	void registerTaskEvent(String queueEntryID, String taskID, FlcEventMessage message,
			EventOptionReciver optionReceiver) throws WrongNotifyEventException;

	/** タスクを停止する。@return 停止したタスク */
	List holdTask(String queueEntryID, List tasks) throws FlcJobException;

	/** タスクを再開する。@return 再開したタスク */
	List resumeTask(String queueEntryID, List tasks) throws FlcJobException;

	/** ロックする。 */
	void lockProcJob(String queueEntryID, String owner) throws FlcJobException;

	/** ロックを外す。 */
	void unlockProcJob(String queueEntryID, String owner) throws FlcJobException;

	/** チケットのリソースを書き換える。@return 書き換えたリソース */
	String[] editProcJobTicket(String queueEntryID, String[] resources) throws FlcJobException;

	/** 後片付けをする。 */
	void cleanupProcJob(String queueEntryID, ProcJobCleanupParams params, boolean force) throws FlcJobException;

	/** 原版色を設定する。 */
	void setDocumentColors(SetDocColorsParams params) throws FlcJobException;

	/** @return プロセスジョブのイベントIDの一覧 */
	List getEventList(String queueEntryID) throws FlcJobException;

	/** @return 負荷分散の状態 */
	String getLoadBalancingStatus();

	/** @return プロセスジョブの状態 */
	GetStatusJMFResults getProcJobStatusJMF(String[] queueEntryIDs) throws FlcJobException;
}
