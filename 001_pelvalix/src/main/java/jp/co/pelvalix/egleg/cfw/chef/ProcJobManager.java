/*
 * Keeps process jobs in an insertion-ordered map mirrored in a repository, all guarded by this
 * object's monitor. After launch, a single daemon worker runs the jobs one at a time. submit,
 * update and recover call notifyAll to wake take, which picks a waiting job, marks it running and
 * stores it. The worker then hands the job to the observer, sets its final status, stores it and
 * passes it on to the post-processor if one is set.
 */
package jp.co.pelvalix.egleg.cfw.chef;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.dev.NotifyRecoveryProcJob;
import jp.co.pelvalix.egleg.flc.porter.TicketFinisher;
import jp.co.pelvalix.egleg.flc.upm.UtilProcManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * プロセスジョブの待ち行列。ジョブに ID を付けて保管し、{@link #launch()}の後は待ちのジョブを
 * 優先度の高い順(同じなら並びの順)に1つずつ{@link TaskLauncherObserver}で実行し、終わったジョブを
 * 後処理({@link UtilProcManager})に渡す。
 */
public class ProcJobManager {

	private static final String CLASS_NAME = "ProcJobManager";

	private final ProcJobRepository mRepository;
	/** ID の番号を残すファイル */
	private final File mIDFile;
	/** ID → ジョブ(並びは待ち行列の順) */
	private final Map<String, ProcJob> mJobs = new LinkedHashMap<String, ProcJob>();
	private TaskLauncherObserver mObserver;
	private DeviceMgrController mDevMgrController;
	/** 完了したジョブの後処理 */
	private UtilProcManager mUtilProcLauncher;
	private Thread mWorker;

	/**
	 * @param repository 保管場所
	 * @param idRoot ID の番号を残すフォルダ
	 */
	public ProcJobManager(ProcJobRepository repository, String idRoot) {
		mRepository = repository;
		// The ID folder is created up front so that nextID can write its counter file there.
		new File(idRoot).mkdirs();
		mIDFile = new File(idRoot, "ProcJobID.properties");
	}

	public synchronized void setTaskLauncherObserver(TaskLauncherObserver observer) {
		mObserver = observer;
	}

	public synchronized TaskLauncherObserver getTaskLauncherObserver() {
		return mObserver;
	}

	public synchronized void setDevMgrController(DeviceMgrController controller) {
		mDevMgrController = controller;
	}

	public synchronized DeviceMgrController getDevMgrController() {
		return mDevMgrController;
	}

	/** @param launcher 完了したジョブの後処理 */
	public synchronized void setUtilProcLauncher(UtilProcManager launcher) {
		mUtilProcLauncher = launcher;
	}

	/**
	 * 保管場所からジョブを読み戻す。前回実行中だったジョブは待ちに戻す。
	 * @return 実行中から待ちに戻したジョブがあった場合true
	 * @throws IOException 読めない場合
	 */
	public synchronized boolean recover() throws IOException {
		int recovered = 0;
		for (ProcJob job : mRepository.loadAll()) {
			// A job left Running by an earlier run is set back to Waiting and stored, so it runs
			// again.
			if (ProcJob.RUNNING.equals(job.getStatus())) {
				job.setStatus(ProcJob.WAITING);
				mRepository.store(job);
				recovered++;
			}
			mJobs.put(job.getID(), job);
		}
		NotifyRecoveryProcJob.setRecoveredCount(recovered);
		notifyAll();
		return recovered > 0;
	}

	/**
	 * @param ticketURL チケットのURL
	 * @param priority 優先度
	 * @return 加えたジョブ
	 * @throws IOException 保管できない場合
	 */
	public synchronized ProcJob submit(String ticketURL, int priority) throws IOException {
		// nextID runs under this object's lock, so two submits on this manager cannot get the same
		// number.
		ProcJob job = new ProcJob(nextID(), ticketURL, priority);
		mRepository.store(job);
		mJobs.put(job.getID(), job);
		notifyAll();
		return job;
	}

	/** @return ジョブ(無ければnull) */
	public synchronized ProcJob get(String id) {
		return id == null ? null : mJobs.get(id);
	}

	/** @return 全てのジョブ(待ち行列の順) */
	public synchronized List<ProcJob> getAll() {
		return new ArrayList<ProcJob>(mJobs.values());
	}

	/**
	 * ジョブの変更を保管し、待ちのジョブを見直させる。
	 * @throws IOException 保管できない場合
	 */
	public synchronized void update(ProcJob job) throws IOException {
		mRepository.store(job);
		notifyAll();
	}

	/**
	 * ジョブを外す。
	 * @throws IOException 保管場所から外せない場合
	 */
	public synchronized void remove(ProcJob job) throws IOException {
		mRepository.remove(job);
		mJobs.remove(job.getID());
	}

	/**
	 * 待ちのジョブの中での順番を変える。
	 * @param job ジョブ
	 * @param position 新しい順番(1から。範囲の外は端)
	 * @return 変えた後の順番
	 */
	public synchronized int moveTo(ProcJob job, int position) {
		List<ProcJob> all = new ArrayList<ProcJob>(mJobs.values());
		all.remove(job);
		List<ProcJob> waiting = new ArrayList<ProcJob>();
		for (ProcJob j : all) {
			if (ProcJob.WAITING.equals(j.getStatus())) {
				waiting.add(j);
			}
		}
		// The index is clamped to the waiting list. With 3 other waiting jobs, position 0 or less
		// gives index 0, and position 9 gives index 3, which means the end of the queue.
		int index = Math.max(0, Math.min(position - 1, waiting.size()));
		// The job is inserted just before the waiting job that now holds that index, so
		// non-waiting jobs keep their places. Past the last waiting job, it goes to the very end.
		int at = index < waiting.size() ? all.indexOf(waiting.get(index)) : all.size();
		all.add(at, job);
		// The map is rebuilt because LinkedHashMap cannot insert at a position; putting the
		// entries back in list order sets the new iteration order.
		mJobs.clear();
		for (ProcJob j : all) {
			mJobs.put(j.getID(), j);
		}
		return index + 1;
	}

	/**
	 * 待ちのジョブの実行を始める(既に始めていれば何もしない)。
	 */
	public synchronized void launch() {
		if (mWorker != null) {
			return;
		}
		mWorker = new Thread("ProcJobManager") {
			public void run() {
				while (!isInterrupted()) {
					ProcJob job;
					try {
						job = take();
					} catch (InterruptedException e) {
						return;
					}
					// A RuntimeException from the observer leaves completed false, so a job that
					// is still running ends as Aborted.
					boolean completed = false;
					try {
						completed = getTaskLauncherObserver().launch(job);
					} catch (RuntimeException e) {
						LoggerHolder.getLogger().error(new LogMessage(job.getID() + ": " + e, "launch", CLASS_NAME));
					}
					synchronized (ProcJobManager.this) {
						// Only a job that is still Running gets a final status here, so a
						// different status set while it ran is kept.
						if (ProcJob.RUNNING.equals(job.getStatus())) {
							job.setStatus(completed ? ProcJob.COMPLETED : ProcJob.ABORTED);
						}
						TicketFinisher.finish(job);
						try {
							mRepository.store(job);
						} catch (IOException e) {
							LoggerHolder.getLogger().error(new LogMessage(job.getID() + ": " + e, "launch", CLASS_NAME));
						}
					}
					UtilProcManager utilProc;
					// The post-processor is read under the lock but launched outside it, so slow
					// post-processing does not block submit or other callers.
					synchronized (ProcJobManager.this) {
						utilProc = mUtilProcLauncher;
					}
					if (utilProc != null) {
						utilProc.launch(job);
					}
				}
			}
		};
		mWorker.setDaemon(true);
		mWorker.start();
	}

	/**
	 * @return 次に実行する待ちのジョブ(実行中にしてから返す)
	 */
	private synchronized ProcJob take() throws InterruptedException {
		while (true) {
			ProcJob next = null;
			for (ProcJob job : mJobs.values()) {
				// The strict > keeps the first of equal-priority jobs in map order. For priorities
				// 50, 70, 70, the first 70 is picked.
				if (ProcJob.WAITING.equals(job.getStatus()) && (next == null || job.getPriority() > next.getPriority())) {
					next = job;
				}
			}
			if (next != null) {
				next.setStatus(ProcJob.RUNNING);
				try {
					// A failed store is only logged; the job is still returned and run with its
					// in-memory Running status.
					mRepository.store(next);
				} catch (IOException e) {
					LoggerHolder.getLogger().error(new LogMessage(next.getID() + ": " + e, "take", CLASS_NAME));
				}
				return next;
			}
			// wait releases the lock until a notifyAll from submit, update or recover. An
			// interrupt ends the worker through InterruptedException.
			wait();
		}
	}

	private String nextID() throws IOException {
		Properties p = new Properties();
		if (mIDFile.isFile()) {
			FileInputStream in = new FileInputStream(mIDFile);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		}
		// The counter file holds the last number issued. With last=41, the next ID is PJ00000042,
		// and the new value is written back before the ID is returned.
		long next = Long.parseLong(p.getProperty("last", "0")) + 1;
		p.setProperty("last", String.valueOf(next));
		FileOutputStream out = new FileOutputStream(mIDFile);
		try {
			p.store(out, null);
		} finally {
			out.close();
		}
		return "PJ" + String.format("%08d", next);
	}
}
