/*
 * Implements job control on top of ProcJobManager. Each operation looks the job up by ID, checks
 * its status and lock owner, changes its status, priority, lock or queue position, and saves the
 * change through update. Lookup and save failures become FlcJobException reasons such as not
 * found, finished, system error, refuse, bad parameter, active or other processing. Operations on
 * tasks, documents, tickets, colours and import/export always refuse; those that take a job ID
 * look it up first. Removing a job also asks the optional UtilProcManager to clean up its work
 * folder, which happens only if setUtilProcController was called beforehand.
 */
package jp.co.pelvalix.egleg.flc.pjm;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.chef.GetStatusJMFResults;
import jp.co.pelvalix.egleg.cfw.chef.JobControlException;
import jp.co.pelvalix.egleg.cfw.chef.ProcJob;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobCleanupParams;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobManager;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobRegisterInfo;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobRepository;
import jp.co.pelvalix.egleg.cfw.chef.ReplaceDocumentInfo;
import jp.co.pelvalix.egleg.cfw.chef.SetDocColorsParams;
import jp.co.pelvalix.egleg.cfw.chef.TicketToolCreator;
import jp.co.pelvalix.egleg.cfw.scope.RecipeOpener;
import jp.co.pelvalix.egleg.evt.EventOptionReciver;
import jp.co.pelvalix.egleg.evt.WrongNotifyEventException;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;
import jp.co.pelvalix.egleg.flc.pjr.ProcJobFileRepository;
import jp.co.pelvalix.egleg.flc.recipe.JDFTicketToolCreator;
import jp.co.pelvalix.egleg.flc.upm.UtilProcManager;

/**
 * FLCのプロセスジョブの制御。{@link ProcJobManager}の待ち行列のジョブを、その状態で許される
 * 操作だけ行い、許されない操作は理由付きの{@link FlcJobException}で断る。
 * <ul>
 * <li>ホールド: 待ち → 停止中。再開: 停止中 → 待ち。実行中のジョブは停止・再開できない(実行中)。
 * <li>強制終了・取り消し: 終わっていないジョブ → 中止。
 * <li>削除: 実行中は断る(実行中)。ロックしているジョブは他の者から操作できない(他の処理中)。
 * <li>終わったジョブ(完了・中止)への停止・再開・終了・優先度は断る(終了済み)。
 * </ul>
 * 原版色・差し替え・タスク単位の操作・チケットの編集・書き出し/取り込みはこのサーバの
 * ジョブにはタスクもドキュメントも無いため、受け付けない(断る)。
 */
public class FlcJobController implements FlcJobControllerIF {

	/**
	 * The repository is used only in submitJDF, to check a file ticket when it is a
	 * ProcJobFileRepository.
	 */
	private final ProcJobRepository mRepository;
	private final ProcJobManager mManager;
	private final TicketToolCreator mTicketToolCreator;
	private final FlcEventListener mEventListener;
	/** 後処理(外したジョブの作業フォルダを消す) */
	private UtilProcManager mUtilProcController;

	/**
	 * @param repository 保管場所
	 * @param manager 待ち行列
	 * @param ticketToolCreator チケットを扱う道具を作るもの
	 * @param eventListener タスクのイベントの記録
	 */
	public FlcJobController(ProcJobRepository repository, ProcJobManager manager,
			TicketToolCreator ticketToolCreator, FlcEventListener eventListener) {
		mRepository = repository;
		mManager = manager;
		mTicketToolCreator = ticketToolCreator;
		mEventListener = eventListener;
	}

	/** @param opener チケットのオープナー(チケットを扱う道具が使う) */
	public void setTicketOpener(RecipeOpener opener) {
		// Only a JDFTicketToolCreator accepts an opener; with any other creator this call does
		// nothing.
		if (mTicketToolCreator instanceof JDFTicketToolCreator) {
			((JDFTicketToolCreator) mTicketToolCreator).setTicketOpener(opener);
		}
	}

	/** @param controller 後処理(外したジョブの作業フォルダを消す) */
	public void setUtilProcController(UtilProcManager controller) {
		mUtilProcController = controller;
	}

	/** @return ジョブを実行するもの */
	public Object getTaskLauncher() {
		return mManager.getTaskLauncherObserver();
	}

	/**
	 * 保管したジョブを読み戻す。
	 * @return 実行中から待ちに戻したジョブがあった場合true
	 * @throws IOException 読めない場合
	 */
	public boolean recoveryProcJob() throws IOException {
		return mManager.recover();
	}

	/** 待ちのジョブの実行を始める。 */
	public void launch() {
		mManager.launch();
	}

	/**
	 * Every ID-based operation starts here. An unknown ID gives the reason NOT_FOUND.
	 */
	private ProcJob find(String id) throws FlcJobException {
		ProcJob job = mManager.get(id);
		if (job == null) {
			throw new FlcJobException(FlcJobException.NOT_FOUND);
		}
		return job;
	}

	/**
	 * Adds the finished check on top of find, giving the reason FINISHED. An unknown ID still
	 * reports NOT_FOUND first.
	 */
	private ProcJob findUnfinished(String id) throws FlcJobException {
		ProcJob job = find(id);
		if (job.isFinished()) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.FINISHED);
		}
		return job;
	}

	/**
	 * Callers change the job object before calling this. An IOException then becomes SYSTEM_ERR
	 * after the object already holds the new value.
	 */
	private void save(ProcJob job) throws FlcJobException {
		try {
			mManager.update(job);
		} catch (IOException e) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.SYSTEM_ERR);
		}
	}

	public String submitJDF(ProcJobRegisterInfo info) throws FlcJobException {
		String url = info.getTicketURL();
		// The priority must be between 0 and 100 inclusive. For example, 101 or -1 gives
		// BAD_PARAMETER, and so does a null or empty ticket URL.
		if (url == null || url.length() == 0 || info.getPriority() < 0 || info.getPriority() > 100) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.BAD_PARAMETER);
		}
		// For file: URLs with a file-based repository, the ticket must open before the job is
		// submitted. Other URL schemes and other repositories skip this check.
		if (url.startsWith("file:") && mRepository instanceof ProcJobFileRepository
				&& !((ProcJobFileRepository) mRepository).canOpenTicket(new File(URI.create(url)))) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.BAD_PARAMETER);
		}
		try {
			// The new job's ID is returned as the queue entry ID.
			return mManager.submit(url, info.getPriority()).getID();
		} catch (IOException e) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.SYSTEM_ERR);
		}
	}

	public void forcedTerminationProcJob(String id, String sender) throws FlcJobException {
		// Any unfinished job, running or not, is set to ABORTED. The sender argument is not used.
		ProcJob job = findUnfinished(id);
		job.setStatus(ProcJob.ABORTED);
		save(job);
	}

	public void stopProcJob(String id) throws FlcJobException {
		ProcJob job = findUnfinished(id);
		// Running is checked first so that a running job gives ACTIVE instead of REFUSE. Only
		// WAITING jobs can be held.
		if (ProcJob.RUNNING.equals(job.getStatus())) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.ACTIVE);
		}
		if (!ProcJob.WAITING.equals(job.getStatus())) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.REFUSE);
		}
		job.setStatus(ProcJob.HELD);
		save(job);
	}

	public void reopeningProcJob(String id) throws FlcJobException {
		ProcJob job = findUnfinished(id);
		// Only a HELD job can be resumed. Waiting and running jobs give REFUSE.
		if (!ProcJob.HELD.equals(job.getStatus())) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.REFUSE);
		}
		job.setStatus(ProcJob.WAITING);
		save(job);
	}

	public void cancelProcJob(String id) throws FlcJobException {
		// Cancelling behaves exactly like forced termination.
		forcedTerminationProcJob(id, null);
	}

	public void deleteProcJob(String id) throws FlcJobException {
		ProcJob job = find(id);
		// Finished jobs may be deleted too, but not while the job is running or while any owner
		// holds its lock.
		if (ProcJob.RUNNING.equals(job.getStatus())) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.ACTIVE);
		}
		if (job.getLockOwner() != null) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.OTHER_PROCESSING);
		}
		remove(job);
	}

	/**
	 * The work folder is cleaned up only after the manager removal succeeded, so a failed removal
	 * leaves the folder in place.
	 */
	private void remove(ProcJob job) throws FlcJobException {
		try {
			mManager.remove(job);
		} catch (IOException e) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.SYSTEM_ERR);
		}
		if (mUtilProcController != null) {
			mUtilProcController.cleanup(job.getID());
		}
	}

	public int changeProcJobPriority(String id, String priority) throws FlcJobException {
		ProcJob job = findUnfinished(id);
		int p;
		try {
			// RuntimeException covers both a NumberFormatException and a null priority string. A
			// value such as " 50 " is trimmed and accepted.
			p = Integer.parseInt(priority.trim());
		} catch (RuntimeException e) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.BAD_PARAMETER);
		}
		if (p < 0 || p > 100) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.BAD_PARAMETER);
		}
		job.setPriority(p);
		save(job);
		return p;
	}

	public int changeProcessPriority(String id, String numberInQueueOrder) throws FlcJobException {
		ProcJob job = findUnfinished(id);
		// Only waiting jobs can be moved. The return value is the position that the manager
		// reports after the move.
		if (!ProcJob.WAITING.equals(job.getStatus())) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.REFUSE);
		}
		try {
			// A non-numeric position, and any RuntimeException thrown by moveTo, become
			// BAD_PARAMETER.
			return mManager.moveTo(job, Integer.parseInt(numberInQueueOrder.trim()));
		} catch (RuntimeException e) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.BAD_PARAMETER);
		}
	}

	public String importProcJob(String path) throws FlcJobException {
		throw new FlcJobException(JobControlException.REMOVE_ERR.REFUSE);
	}

	public void exportProcJob(String id, String uri, boolean overwrite) throws FlcJobException {
		// find runs first so that an unknown ID reports NOT_FOUND instead of REFUSE.
		find(id);
		throw new FlcJobException(JobControlException.REMOVE_ERR.REFUSE);
	}

	/**
	 * Approvals are applied in list order. The first failure stops the loop, and jobs earlier in
	 * the list stay changed.
	 */
	public void notifyApproval(List ids, boolean approval) throws FlcJobException {
		for (int i = 0; i < ids.size(); i++) {
			notifyApproval((String) ids.get(i), approval);
		}
	}

	/**
	 * The task ID is ignored; the whole job is approved or rejected.
	 */
	public void notifyApproval(String id, String taskID, boolean approval) throws FlcJobException {
		notifyApproval(id, approval);
	}

	/**
	 * 停止中のジョブを、承認なら再開、否認なら中止する。
	 */
	public void notifyApproval(String id, boolean approval) throws FlcJobException {
		ProcJob job = findUnfinished(id);
		if (!ProcJob.HELD.equals(job.getStatus())) {
			// A job that is not held gives APPROVAL_ERR for an approval and REFUSE_ERR for a
			// rejection.
			throw new FlcJobException(approval ? JobControlException.APPROVAL_ERR : JobControlException.REFUSE_ERR);
		}
		// An approval puts the job back in WAITING; a rejection aborts it.
		job.setStatus(approval ? ProcJob.WAITING : ProcJob.ABORTED);
		save(job);
	}

	public String reexecuteTask(String id, String taskID, String[] resources) throws FlcJobException {
		// find runs first so that an unknown ID reports NOT_FOUND; any known job is then refused.
		find(id);
		throw new FlcJobException(JobControlException.REMOVE_ERR.REFUSE);
	}

	public void replaceDocument(String id, ReplaceDocumentInfo info) throws FlcJobException {
		find(id);
		throw new FlcJobException(JobControlException.REMOVE_ERR.REFUSE);
	}

	public void registerTaskEvent(String id, String taskID, FlcEventMessage message,
			EventOptionReciver optionReceiver) throws WrongNotifyEventException {
		// Failures here are reported as WrongNotifyEventException instead of FlcJobException, as
		// the interface declares.
		ProcJob job = mManager.get(id);
		if (job == null) {
			throw new WrongNotifyEventException("no process job: " + id);
		}
		mEventListener.registerTaskEvent(job, taskID, message, optionReceiver);
		try {
			// The job now holds the new event ID and is saved. If saving fails, the event is
			// already recorded, but the exception is still thrown.
			mManager.update(job);
		} catch (IOException e) {
			throw new WrongNotifyEventException(e.toString());
		}
	}

	public List holdTask(String id, List tasks) throws FlcJobException {
		find(id);
		throw new FlcJobException(JobControlException.REMOVE_ERR.REFUSE);
	}

	public List resumeTask(String id, List tasks) throws FlcJobException {
		find(id);
		throw new FlcJobException(JobControlException.REMOVE_ERR.REFUSE);
	}

	public void lockProcJob(String id, String owner) throws FlcJobException {
		ProcJob job = find(id);
		// The same owner may lock again, while a different owner gets OTHER_PROCESSING. A null
		// owner leaves the job unlocked.
		if (job.getLockOwner() != null && !job.getLockOwner().equals(owner)) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.OTHER_PROCESSING);
		}
		job.setLockOwner(owner);
		save(job);
	}

	public void unlockProcJob(String id, String owner) throws FlcJobException {
		ProcJob job = find(id);
		// Only the current owner can unlock. An unlocked job or a different owner gives REFUSE.
		if (job.getLockOwner() == null || !job.getLockOwner().equals(owner)) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.REFUSE);
		}
		job.setLockOwner(null);
		save(job);
	}

	public String[] editProcJobTicket(String id, String[] resources) throws FlcJobException {
		findUnfinished(id);
		throw new FlcJobException(JobControlException.REMOVE_ERR.REFUSE);
	}

	/**
	 * 終わったジョブを外す(削除の場所へ移す)。終わっていないジョブは、force でなければ断る。
	 */
	public void cleanupProcJob(String id, ProcJobCleanupParams params, boolean force) throws FlcJobException {
		ProcJob job = find(id);
		// force lets unfinished jobs be removed, even running ones. Unlike deleteProcJob, the lock
		// is not checked here.
		if (!job.isFinished() && !force) {
			throw new FlcJobException(JobControlException.REMOVE_ERR.ACTIVE);
		}
		remove(job);
	}

	public void setDocumentColors(SetDocColorsParams params) throws FlcJobException {
		find(params.getProcJobID());
		// 6 is passed as the colour-setting failure code, which callers can read with
		// getSetDocColorsErrorCode.
		throw new FlcJobException(JobControlException.REMOVE_ERR.REFUSE, 6);
	}

	public List getEventList(String id) throws FlcJobException {
		// Returns the list that the job's getEvents gives.
		return find(id).getEvents();
	}

	/** @return 待ち・実行中のジョブの数("Waiting=n,Running=m") */
	public String getLoadBalancingStatus() {
		int waiting = 0;
		int running = 0;
		// Held, finished and other states count in neither total. For example, 2 waiting, 1
		// running and 3 aborted jobs give "Waiting=2,Running=1".
		for (ProcJob job : mManager.getAll()) {
			if (ProcJob.WAITING.equals(job.getStatus())) {
				waiting++;
			} else if (ProcJob.RUNNING.equals(job.getStatus())) {
				running++;
			}
		}
		return "Waiting=" + waiting + ",Running=" + running;
	}

	public GetStatusJMFResults getProcJobStatusJMF(String[] ids) throws FlcJobException {
		GetStatusJMFResults results = new GetStatusJMFResults();
		List<ProcJob> jobs = new ArrayList<ProcJob>();
		// A null or empty ID array reports every job. Otherwise any unknown ID ends the whole call
		// with NOT_FOUND before any status is added.
		if (ids == null || ids.length == 0) {
			jobs.addAll(mManager.getAll());
		} else {
			for (int i = 0; i < ids.length; i++) {
				jobs.add(find(ids[i]));
			}
		}
		for (ProcJob job : jobs) {
			results.addStatus(job.getID(), job.getStatus());
		}
		return results;
	}
}
