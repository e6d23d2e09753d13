/*
 * Takes uploaded files in through a temporary area and submits JDF tickets found in a hot folder
 * to the job controller as process jobs. An upload runs notifyUploadRequested to get a temporary
 * file, then notifyUploadCompleted to move it into place and maybe submit it, or
 * notifyUploadFailed to delete it. After startPorter, a daemon thread polls the hot folder roots
 * every two seconds, moving each ticket found directly in a root to the contents folder and
 * submitting it. Job IDs are mapped to their tickets so that notifyEvent can log events against
 * the source file.
 */
package jp.co.pelvalix.egleg.flc.porter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Set;

import jp.co.pelvalix.egleg.cfw.chef.ProcJobRegisterInfo;
import jp.co.pelvalix.egleg.evt.EventListener;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.flc.ifm.InputFileManager;
import jp.co.pelvalix.egleg.flc.ifm.InputFileManagerIF;
import jp.co.pelvalix.egleg.flc.pjm.FlcJobException;
import jp.co.pelvalix.swc.net.http.err.ProcJobPublishingException;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * コンテンツの受け入れ。クライアントが送るファイルをテンポラリーで受け、届いたら置き先に移し、
 * ホットフォルダのJDFチケットならプロセスジョブとして投入する。{@link #startPorter(boolean)}の後は
 * ホットフォルダに直接置かれたJDFチケットも、コンテンツのフォルダへ移して投入する。
 */
public class ContentsPorter implements EventListener {

	private static final String CLASS_NAME = "ContentsPorter";

	/** 既定の優先度 */
	private static final int DEFAULT_PRIORITY = 50;

	/** ホットフォルダを見る間隔(ミリ秒) */
	private static final long POLL_INTERVAL = 2000;

	/** 設定 */
	private final PorterSetuper mSetuper;
	/** ホットフォルダを見るスレッド */
	private Thread mWatcher;
	/** 投入したプロセスジョブのID → 元のチケット */
	private final Map<String, File> mSubmitted = new ConcurrentHashMap<String, File>();

	/**
	 * @param setuper 設定
	 */
	public ContentsPorter(PorterSetuper setuper) {
		mSetuper = setuper;
		// Only the concrete InputFileManager is handed the controller; other implementations are
		// left as they are.
		if (setuper.getInputFileManager() instanceof InputFileManager) {
			((InputFileManager) setuper.getInputFileManager()).setController(setuper.getController());
		}
	}

	/**
	 * ホットフォルダ(各根の直下)を見始める。置かれたJDFチケットはコンテンツのフォルダへ移して
	 * 投入する。
	 * @param isExpandAll 始める前から置かれていたチケットも投入する場合true(falseなら残す)
	 */
	public synchronized void startPorter(boolean isExpandAll) {
		// A second call does nothing, so at most one watcher is started.
		if (mWatcher != null) {
			return;
		}
		final Set<File> skip = new HashSet<File>();
		if (!isExpandAll) {
			// A snapshot taken once: tickets present now are never taken by this watcher, even on
			// later passes; with isExpandAll true the set is empty.
			skip.addAll(listTickets());
		}
		mWatcher = new Thread("ContentsPorter") {
			public void run() {
				while (!isInterrupted()) {
					// A ticket that is taken gets renamed away and does not return next pass, but
					// one that cannot be moved stays and is retried, and logged again, on every
					// pass.
					for (File ticket : listTickets()) {
						if (!skip.contains(ticket)) {
							intake(ticket);
						}
					}
					try {
						// An interrupt during the sleep ends the thread; one during a pass is seen
						// at the next loop check.
						sleep(POLL_INTERVAL);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		// A daemon, so the watcher does not keep the JVM alive.
		mWatcher.setDaemon(true);
		mWatcher.start();
	}

	/** @return ホットフォルダの根の直下にあるJDFチケット */
	private List<File> listTickets() {
		List<File> list = new ArrayList<File>();
		File[] roots = mSetuper.getHFRoots();
		for (int i = 0; roots != null && i < roots.length; i++) {
			File[] files = roots[i].listFiles();
			for (int j = 0; files != null && j < files.length; j++) {
				// Only direct children with a case-insensitive .jdf name count, so A.JDF qualifies
				// and tickets in subfolders do not.
				if (files[j].isFile() && files[j].getName().toLowerCase().endsWith(".jdf")) {
					list.add(files[j]);
				}
			}
		}
		return list;
	}

	/**
	 * チケットをコンテンツのフォルダへ移して投入する。失敗はログに残し、チケットは残す。
	 */
	private void intake(File ticket) {
		File dir = mSetuper.getContentsRoot();
		// The millisecond prefix keeps same-named tickets apart; for example, job.jdf becomes
		// 12345_job.jdf.
		File moved = new File(dir, System.currentTimeMillis() + "_" + ticket.getName());
		// && binds tighter than ||, so this fails when the folder can neither be found nor
		// created, or when the rename fails.
		if (!dir.isDirectory() && !dir.mkdirs() || !ticket.renameTo(moved)) {
			LoggerHolder.getLogger().warning(new LogMessage("cannot take " + ticket, "intake", CLASS_NAME));
			return;
		}
		try {
			// Submitted by the file: URI of the moved copy, so a submit failure leaves the ticket
			// in the contents folder and no longer in the hot folder.
			String id = mSetuper.getController().submitJDF(new ProcJobRegisterInfo(moved.toURI().toString(), DEFAULT_PRIORITY));
			// The original hot folder path is stored, not the moved one, so event logs name the
			// file as it was dropped.
			mSubmitted.put(id, ticket);
			LoggerHolder.getLogger().notice(new LogMessage("submitted " + ticket + " as " + id, "intake", CLASS_NAME));
		} catch (FlcJobException e) {
			LoggerHolder.getLogger().error(new LogMessage("cannot submit " + ticket + ": " + e.getMessage(), "intake", CLASS_NAME));
		}
	}

	/**
	 * 受け入れから投入したジョブのイベントなら、元のチケットと合わせてログに残す(どのファイルの
	 * ジョブかを辿れるように)。
	 */
	public void notifyEvent(String eventID, EventMessage message, EventOriginInfo originInfo) {
		// A missing origin or job ID, or a job not submitted here, gives null and nothing is
		// logged.
		File ticket = originInfo == null || originInfo.getEquiosJobID() == null ? null
				: mSubmitted.get(originInfo.getEquiosJobID());
		if (ticket != null) {
			LoggerHolder.getLogger().warning(new LogMessage("event " + eventID + " (" + message.getEventType()
					+ ") of " + originInfo.getEquiosJobID() + " from " + ticket, "notifyEvent", CLASS_NAME));
		}
	}

	/** @return 入力ファイルの登録の管理 */
	public InputFileManagerIF getInputFileManager() {
		return mSetuper.getInputFileManager();
	}

	/**
	 * 送る前の通知。送り先(テンポラリーの下の、重ならないファイル)を返す。
	 * @param contents 置き先
	 * @return 送り先
	 * @throws IOException 送り先を作れない場合
	 */
	public File notifyUploadRequested(File contents) throws IOException {
		File dir = mSetuper.getTemporaryRoot();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		// createTempFile creates an empty file with a unique name; for example, contents a.jdf
		// gives upload<digits>_a.jdf in the temporary folder.
		return File.createTempFile("upload", "_" + contents.getName(), dir);
	}

	/**
	 * 送り終わった通知。送り先のファイルを置き先に移し、ホットフォルダのJDFチケットなら投入する。
	 * @param contents 置き先
	 * @param destination 送り先
	 * @param transferMode 送り方(First, Retry …)
	 * @throws ProcJobPublishingException 移せない、または投入できない場合
	 */
	public void notifyUploadCompleted(File contents, File destination, String transferMode)
			throws ProcJobPublishingException {
		// Taken from the absolute path so that a bare relative name still has a parent folder.
		File parent = contents.getAbsoluteFile().getParentFile();
		if (!parent.isDirectory() && !parent.mkdirs()) {
			throw new ProcJobPublishingException("cannot create " + parent);
		}
		// An existing target is deleted first so that renameTo does not meet an occupied name; the
		// delete result is not checked.
		if (contents.exists()) {
			contents.delete();
		}
		// The rename comes first, with copy then delete of the temporary file as a fallback. A
		// copy whose temporary file cannot be deleted is also reported as a failure, even though
		// the contents exist.
		if (!destination.renameTo(contents) && !(FileUtil.copyFile_(destination, contents) && destination.delete())) {
			throw new ProcJobPublishingException("cannot move " + destination + " to " + contents);
		}
		// Only .jdf files, in any case, lying anywhere below a hot folder root are submitted.
		if (contents.getName().toLowerCase().endsWith(".jdf") && isInHotFolder(contents)) {
			// A file that sits directly in a watched root goes through intake, the same path the
			// watcher uses, and its failures are logged rather than thrown.
			if (isWatchedRoot(parent)) {
				intake(contents);
				return;
			}
			// Files deeper in a hot folder, or any hot folder file before startPorter, are
			// submitted in place, and failures reach the uploader.
			try {
				String id = mSetuper.getController().submitJDF(
						new ProcJobRegisterInfo(contents.toURI().toString(), DEFAULT_PRIORITY));
				mSubmitted.put(id, contents);
				LoggerHolder.getLogger().notice(new LogMessage("submitted " + contents + " as " + id + " ("
						+ transferMode + ")", "notifyUploadCompleted", CLASS_NAME));
			} catch (FlcJobException e) {
				throw new ProcJobPublishingException(contents + ": " + e.getMessage());
			}
		}
	}

	/**
	 * @param dir フォルダ(絶対パス)
	 * @return 見ているホットフォルダの根である場合true
	 */
	private synchronized boolean isWatchedRoot(File dir) {
		File[] roots = mSetuper.getHFRoots();
		// Always false until the watcher has been started, so before startPorter no root counts as
		// watched.
		for (int i = 0; mWatcher != null && roots != null && i < roots.length; i++) {
			// Compares the absolute File values by path text, so different spellings of one folder
			// do not match.
			if (roots[i].getAbsoluteFile().equals(dir)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param file ファイル
	 * @return ホットフォルダの根の下にある場合true
	 */
	private boolean isInHotFolder(File file) {
		File[] roots = mSetuper.getHFRoots();
		String path = file.getAbsolutePath();
		for (int i = 0; roots != null && i < roots.length; i++) {
			// The separator is appended so that a root such as /hf does not match /hf2/x.jdf; a
			// file equal to the root itself does not count.
			if (path.startsWith(roots[i].getAbsolutePath() + File.separator)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 送れなかった通知。送り先のファイルを消す。
	 * @param contents 置き先
	 * @param destination 送り先
	 */
	public void notifyUploadFailed(File contents, File destination) {
		// A null or missing destination is tolerated, a failed delete is only logged, and contents
		// is not used.
		if (destination != null && destination.exists() && !destination.delete()) {
			LoggerHolder.getLogger().warning(new LogMessage("cannot delete " + destination,
					"notifyUploadFailed", CLASS_NAME));
		}
	}
}
