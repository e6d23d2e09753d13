/*
 * Stores each process job as a properties file inside a folder named by its ID under the process
 * job root, and loads them back by scanning that root. Removal moves the whole job folder into the
 * dispose folder under a timestamped name instead of deleting it. store, loadAll and remove are
 * synchronized on the instance, so a scan through this repository never reads a job while it is
 * being written. canOpenTicket only asks the ticket tool creator.
 */
package jp.co.pelvalix.egleg.flc.pjr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jp.co.pelvalix.egleg.cfw.chef.ProcJob;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobRepository;
import jp.co.pelvalix.egleg.cfw.chef.TicketToolCreator;

/**
 * プロセスジョブをフォルダに保管する: プロセスジョブのフォルダの &lt;ID&gt;/ProcJob.properties。
 * 削除したものは削除の場所へ移す。
 */
public class ProcJobFileRepository implements ProcJobRepository {

	/** 保管するファイル名 */
	public static final String FILE_NAME = "ProcJob.properties";

	private final RepositoryEnvironment mEnv;
	private final TicketToolCreator mTicketToolCreator;

	/**
	 * @param env 保管場所の設定
	 * @param ticketToolCreator チケットを扱う道具を作るもの
	 * @throws IOException フォルダを作れない場合
	 */
	public ProcJobFileRepository(RepositoryEnvironment env, TicketToolCreator ticketToolCreator) throws IOException {
		mEnv = env;
		mTicketToolCreator = ticketToolCreator;
		// The root is created up front so that a path that cannot be used fails at construction
		// rather than at the first store.
		if (!env.getProcJobRoot().isDirectory() && !env.getProcJobRoot().mkdirs()) {
			throw new IOException("cannot create " + env.getProcJobRoot());
		}
	}

	/** @return 保管場所の設定 */
	public RepositoryEnvironment getEnvironment() {
		return mEnv;
	}

	public synchronized void store(ProcJob job) throws IOException {
		File dir = new File(mEnv.getProcJobRoot(), job.getID());
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		// FileOutputStream truncates any earlier file, so each store replaces the job's whole
		// properties set.
		FileOutputStream out = new FileOutputStream(new File(dir, FILE_NAME));
		try {
			// With a null comment, Properties.store writes only its timestamp header line before
			// the entries.
			job.toProperties().store(out, null);
		} finally {
			out.close();
		}
	}

	public synchronized List<ProcJob> loadAll() throws IOException {
		List<ProcJob> list = new ArrayList<ProcJob>();
		// listFiles gives null when the root is missing or unreadable, and the loop condition then
		// yields an empty list.
		File[] dirs = mEnv.getProcJobRoot().listFiles();
		for (int i = 0; dirs != null && i < dirs.length; i++) {
			File file = new File(dirs[i], FILE_NAME);
			// Stray files, and folders without a properties file, are skipped.
			if (file.isFile()) {
				Properties p = new Properties();
				FileInputStream in = new FileInputStream(file);
				try {
					p.load(in);
				} finally {
					in.close();
				}
				// An IOException on any one job aborts the whole load, with no partial list
				// returned.
				list.add(ProcJob.fromProperties(p));
			}
		}
		return list;
	}

	public synchronized void remove(ProcJob job) throws IOException {
		File dir = new File(mEnv.getProcJobRoot(), job.getID());
		File dispose = mEnv.getDisposeRoot();
		if (!dispose.isDirectory() && !dispose.mkdirs()) {
			throw new IOException("cannot create " + dispose);
		}
		// A missing job folder is not an error. The millisecond suffix keeps repeated removals of
		// one ID apart; for example, job A becomes A_12345 in the dispose folder.
		if (dir.exists() && !dir.renameTo(new File(dispose, job.getID() + "_" + System.currentTimeMillis()))) {
			throw new IOException("cannot move " + dir + " to " + dispose);
		}
	}

	/**
	 * @param ticket チケットのファイル
	 * @return 開けた場合true
	 */
	public boolean canOpenTicket(File ticket) {
		try {
			// A null result and an IOException both give false; with JDFTicketToolCreator and no
			// opener set, the open throws IOException, so this returns false.
			return mTicketToolCreator.openTicket(ticket) != null;
		} catch (IOException e) {
			return false;
		}
	}
}
