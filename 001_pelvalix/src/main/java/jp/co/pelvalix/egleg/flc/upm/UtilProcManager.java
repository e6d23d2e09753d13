/*
 * Runs external utility commands for each completed process job and keeps a working folder per job
 * under resourceRoot/utility. initialize reads the Command value of utility.properties in each
 * plugin subfolder into a shared list and stores the ticket opener. launch copies that list under
 * the instance lock, resolves and opens the job's ticket, then runs each command in turn in the
 * job's folder. notifyEvent appends one line per event to events.txt in the folder named by the
 * event's job ID, and cleanup deletes that folder. launch does nothing until initialize has loaded
 * at least one command.
 */
package jp.co.pelvalix.egleg.flc.upm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jp.co.pelvalix.egleg.cfw.chef.ProcJob;
import jp.co.pelvalix.egleg.cfw.scope.RecipeOpener;
import jp.co.pelvalix.egleg.evt.EventListener;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.flc.pjm.FlcJobController;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ユーティリティプロセス(後処理)の管理。ユーティリティプラグインのフォルダの各フォルダにある
 * utility.properties の Command(コマンド行。%TICKET% はチケットのファイル、%WORK% は作業フォルダ)を、
 * 完了したプロセスジョブごとに作業フォルダ(リソースの下の utility/ジョブID)で実行する。
 * 作業フォルダの events.txt には、そのジョブのイベント(ID、種別、状態)を書き足していく。
 * ジョブが外されると作業フォルダを消す。
 */
public class UtilProcManager implements EventListener {

	/**
	 * Class name passed to every LogMessage together with the method name.
	 */
	private static final String CLASS_NAME = "UtilProcManager";

	/** 作業フォルダの親 */
	private final File mWorkRoot;
	/** 読み込んだプラグインのコマンド行 */
	private final List<String> mCommands = new ArrayList<String>();
	/** チケットを開くもの */
	private RecipeOpener mOpener;

	/**
	 * @param resourceRoot リソースのフォルダ
	 */
	public UtilProcManager(String resourceRoot) {
		// Only the path is built here; launch and notifyEvent create the folders on demand with
		// mkdirs.
		mWorkRoot = new File(resourceRoot, "utility");
	}

	/**
	 * プラグインを読み込む。フォルダが無ければプラグインは無い。
	 * @param pluginDir ユーティリティプラグインのフォルダ
	 * @param controller プロセスジョブの制御
	 * @param opener チケットを開くもの
	 */
	public synchronized void initialize(File pluginDir, FlcJobController controller, RecipeOpener opener) {
		mOpener = opener;
		// Cleared so that calling initialize again replaces the commands instead of adding to
		// them.
		mCommands.clear();
		// listFiles gives null when pluginDir is missing or not a directory; the loop condition
		// checks for null, so that case loads no plugins.
		File[] dirs = pluginDir.listFiles();
		for (int i = 0; dirs != null && i < dirs.length; i++) {
			File file = new File(dirs[i], "utility.properties");
			// Subfolders without a utility.properties file are skipped, and so are plain files in
			// pluginDir, since the path under them is never a file.
			if (!file.isFile()) {
				continue;
			}
			Properties p = new Properties();
			try {
				InputStream in = new FileInputStream(file);
				try {
					p.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				LoggerHolder.getLogger().error(new LogMessage("cannot read " + file + ": " + e, "initialize", CLASS_NAME));
				// A plugin whose file cannot be read is logged and skipped, and the remaining
				// plugins still load.
				continue;
			}
			// A missing Command becomes "", and a value that is empty after trimming adds nothing,
			// so such a plugin is ignored.
			String command = p.getProperty("Command", "").trim();
			if (command.length() > 0) {
				mCommands.add(command);
			}
		}
	}

	/**
	 * 完了したジョブに、読み込んだユーティリティを順に実行する。開けないチケットのジョブには実行しない。
	 * 終了コードが 0 でなければログに残す。
	 * @param job プロセスジョブ
	 */
	public void launch(ProcJob job) {
		List<String> commands;
		synchronized (this) {
			// Only completed jobs are handled. With no commands loaded it returns before any work
			// folder is created.
			if (!ProcJob.COMPLETED.equals(job.getStatus()) || mCommands.isEmpty()) {
				return;
			}
			// The copy lets the commands run outside the lock, so a long process neither blocks
			// notifyEvent nor is affected by a concurrent initialize.
			commands = new ArrayList<String>(mCommands);
		}
		File ticket;
		try {
			// Bad URL syntax, a null URL or a URI that is not a file URI throws here; the catch
			// below turns all of these into a log entry.
			ticket = new File(URI.create(job.getTicketURL()));
			if (mOpener != null) {
				mOpener.openRecipe(ticket);
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage(job.getID() + ": cannot open the ticket: " + e, "launch",
					CLASS_NAME));
			// No command runs and no work folder is made for a job whose ticket cannot be resolved
			// or opened.
			return;
		}
		File work = workFolder(job.getID());
		// The folder must exist before start, because it is the process's working directory and
		// holds utility.log.
		work.mkdirs();
		for (String command : commands) {
			// The whole command line with placeholders filled in, used only in the log messages
			// below.
			String line = command.replace("%TICKET%", ticket.getAbsolutePath()).replace("%WORK%", work.getAbsolutePath());
			// Splitting happens before substitution, so a ticket or work path containing spaces
			// stays one argument; "conv %TICKET% -o %WORK%" gives four arguments. The command was
			// trimmed in initialize, so the first element is never empty.
			String[] args = command.split("\\s+");
			for (int i = 0; i < args.length; i++) {
				args[i] = args[i].replace("%TICKET%", ticket.getAbsolutePath()).replace("%WORK%", work.getAbsolutePath());
			}
			try {
				// stderr is merged into stdout. Redirecting to a File truncates it, so each
				// command overwrites utility.log and only the last command's output remains.
				Process p = new ProcessBuilder(args).directory(work).redirectErrorStream(true)
						.redirectOutput(new File(work, "utility.log")).start();
				// Waiting here makes the commands run one after another in list order, and launch
				// returns only after the last one ends.
				int code = p.waitFor();
				// A nonzero exit code is only logged; the following commands still run.
				if (code != 0) {
					LoggerHolder.getLogger().error(new LogMessage(job.getID() + ": " + line + " ended with " + code,
							"launch", CLASS_NAME));
				}
			} catch (IOException e) {
				// A process that fails to start is logged and the loop moves on to the next
				// command.
				LoggerHolder.getLogger().error(new LogMessage(job.getID() + ": " + line + ": " + e, "launch", CLASS_NAME));
			} catch (InterruptedException e) {
				// The interrupt flag is restored and the remaining commands are skipped.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/**
	 * 外したジョブの作業フォルダを消す。
	 * @param queueEntryID キューエントリID
	 */
	public void cleanup(String queueEntryID) {
		// Uses the same path rule as launch and notifyEvent, so the job's events.txt, utility.log
		// and command outputs go with the folder.
		FileUtil.deleteFolder(workFolder(queueEntryID));
	}

	/**
	 * プロセスジョブのイベントを、そのジョブの作業フォルダの events.txt に書き足す。
	 */
	public synchronized void notifyEvent(String eventID, EventMessage message, EventOriginInfo originInfo) {
		// Events without origin info or a job ID are dropped. The method is synchronized, so
		// concurrent events append whole lines.
		if (originInfo == null || originInfo.getEquiosJobID() == null) {
			return;
		}
		File work = workFolder(originInfo.getEquiosJobID());
		work.mkdirs();
		try {
			// The second argument opens the file in append mode, so earlier events are kept.
			OutputStream out = new FileOutputStream(new File(work, "events.txt"), true);
			try {
				// Each line holds the event ID, type and status separated by tabs, ends with "\n"
				// and is encoded in UTF-8.
				out.write((eventID + "\t" + message.getEventType() + "\t" + message.getStatus() + "\n").getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A failed write is logged and that event is lost; later events try again.
			LoggerHolder.getLogger().error(new LogMessage(eventID + ": " + e, "notifyEvent", CLASS_NAME));
		}
	}

	/**
	 * The ID is used directly as the folder name. launch (job ID), notifyEvent (origin job ID) and
	 * cleanup (queue entry ID) share a folder only when they pass the same value.
	 */
	private File workFolder(String queueEntryID) {
		return new File(mWorkRoot, queueEntryID);
	}
}
