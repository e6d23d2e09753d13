/*
 * A single shared instance keeps mLinked, the record of hot-folder files already handed to the job
 * controller, and all three steps read or change it. Callers list the candidates with
 * checkRegisteredFiles, which skips linked paths. They then pass that list file and a chosen
 * subset to submitRegisteredFiles, which needs a controller from setController beforehand and adds
 * each submitted path to the record. removeLinkItem takes a path back out, so a later check lists
 * it again. Every instance method is synchronized, so mLinked is only read or changed under the
 * instance lock.
 */
package jp.co.pelvalix.egleg.flc.ifm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.cfw.chef.ProcJobRegisterInfo;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.pjm.FlcJobControllerIF;
import jp.co.pelvalix.egleg.flc.pjm.FlcJobException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ホットフォルダに置かれたチケットの登録と投入。
 * <ul>
 * <li>登録ファイル: ホットフォルダの直下のファイルで、条件(1行に1つの名前のパターン、* は任意の文字列)に
 * 合い、まだ投入していないもの。一覧はテンポラリーのファイル(1行に1つの絶対パス)で返す。
 * <li>投入: 候補(同じ形式の一覧)の全てが登録ファイルの一覧にあれば、各々をプロセスジョブとして投入し、
 * 投入済み(リンク)として覚える。
 * <li>リンクの解除: 投入済みの印を外す(再び登録ファイルに並ぶ)。
 * </ul>
 * 失敗の JMF の ReturnCode は、引数の誤りが 6、投入の失敗が 1。
 */
public class InputFileManager implements InputFileManagerIF {

	/**
	 * Used as the class name in log messages.
	 */
	private static final String CLASS_NAME = "InputFileManager";

	/** 引数の誤りの ReturnCode */
	private static final int INVALID_PARAMETERS = 6;

	/** 唯一のインスタンス */
	private static InputFileManager sInstance;

	/** 投入に使うプロセスジョブの制御 */
	private FlcJobControllerIF mController;
	/** 投入済みのファイルの絶対パス → キューエントリID */
	private final Map<String, String> mLinked = new HashMap<String, String>();

	private InputFileManager() {
	}

	/** @return 唯一のインスタンス */
	public static synchronized InputFileManager getInstance() {
		// Lazy creation under the class lock, so concurrent first calls still get one instance.
		if (sInstance == null) {
			sInstance = new InputFileManager();
		}
		return sInstance;
	}

	/** @param controller 投入に使うプロセスジョブの制御 */
	public synchronized void setController(FlcJobControllerIF controller) {
		mController = controller;
	}

	public synchronized File checkRegisteredFiles(File hotFolder, File conditions)
			throws IFMCheckRegisteredFilesException {
		List<String> registered = new ArrayList<String>();
		// listFiles returns null when the path is not a directory or cannot be read; that case and
		// a null folder both end in ReturnCode 6.
		File[] files = hotFolder == null ? null : hotFolder.listFiles();
		if (files == null) {
			throw new IFMCheckRegisteredFilesException("not a hot folder", hotFolder, registered, INVALID_PARAMETERS);
		}
		List<String> patterns;
		try {
			// With no conditions file the pattern list is empty, and matches() then accepts every
			// name. A conditions file that cannot be read gives ReturnCode 6.
			patterns = conditions == null ? new ArrayList<String>() : readLines(conditions);
		} catch (IOException e) {
			throw new IFMCheckRegisteredFilesException(e.toString(), hotFolder, registered, INVALID_PARAMETERS);
		}
		for (int i = 0; i < files.length; i++) {
			String path = files[i].getAbsolutePath();
			// Subdirectories, hidden files and paths already in mLinked are left out. The check is
			// by absolute path, so a file only counts as linked when its candidate line was that
			// same absolute path.
			if (files[i].isFile() && !files[i].isHidden() && !mLinked.containsKey(path)
					&& matches(files[i].getName(), patterns)) {
				registered.add(path);
			}
		}
		try {
			File dir = new File(FlcConfigMap.getTemporaryPath());
			// The result of mkdirs is not checked; if the directory still cannot be used,
			// createTempFile throws and the call ends with ReturnCode 1.
			dir.mkdirs();
			File list = File.createTempFile("registered", ".txt", dir);
			writeLines(list, registered);
			return list;
		} catch (IOException e) {
			throw new IFMCheckRegisteredFilesException(e.toString(), hotFolder, registered, 1);
		}
	}

	/**
	 * Both arguments are list files in the format written by checkRegisteredFiles, one path per
	 * line.
	 */
	public synchronized void submitRegisteredFiles(File registeredFiles, File candidateFiles, int priority,
			String paramSets) throws IFMSubmitRegisteredFilesException {
		List<String> registered;
		List<String> candidates;
		try {
			registered = readLines(registeredFiles);
			candidates = readLines(candidateFiles);
		} catch (IOException e) {
			throw new IFMSubmitRegisteredFilesException(e.toString(), null, new ArrayList<String>(), priority,
					INVALID_PARAMETERS);
		}
		// The hot folder reported in errors comes from the first candidate only, for example
		// "/hot/a.jdf" gives "/hot".
		File hotFolder = candidates.isEmpty() ? null : new File(candidates.get(0)).getParentFile();
		// Lines are compared as exact strings after trimming. An empty candidate list passes
		// containsAll, so when a controller is set nothing is submitted and no exception is
		// thrown.
		if (!registered.containsAll(candidates) || mController == null) {
			throw new IFMSubmitRegisteredFilesException("not registered", hotFolder, candidates, priority,
					INVALID_PARAMETERS);
		}
		for (String path : candidates) {
			try {
				// Each path is passed as a file URI, for example "/hot/a.jdf" becomes
				// "file:/hot/a.jdf". The ID that the controller returns is kept as the value in
				// mLinked.
				String id = mController.submitJDF(new ProcJobRegisterInfo(new File(path).toURI().toString(), priority));
				mLinked.put(path, id);
				LoggerHolder.getLogger().notice(new LogMessage("submitted " + path + " as " + id + " (" + paramSets
						+ ")", "submitRegisteredFiles", CLASS_NAME));
			} catch (FlcJobException e) {
				// Submission stops at the first failure; candidates submitted before it stay
				// submitted and stay in mLinked.
				throw new IFMSubmitRegisteredFilesException(e.getMessage(), hotFolder, candidates, priority, 1);
			}
		}
	}

	public synchronized void removeLinkItem(String candidateFiles) throws IFMRemoveLinkItemException {
		// The argument is resolved to an absolute path (a relative one against the working
		// directory) before lookup; a path that was never linked, or was already removed, gives
		// ReturnCode 6.
		if (candidateFiles == null || mLinked.remove(new File(candidateFiles).getAbsolutePath()) == null) {
			throw new IFMRemoveLinkItemException("not linked", candidateFiles, INVALID_PARAMETERS);
		}
	}

	/** @return 名前がパターンのどれかに合うか(パターンが無ければtrue) */
	private static boolean matches(String name, List<String> patterns) {
		if (patterns.isEmpty()) {
			return true;
		}
		for (String p : patterns) {
			// Each pattern is quoted literally and every * becomes .*; for example "*.jdf" becomes
			// \Q\E.*\Q.jdf\E, which matches "job.jdf" but not "job.jdf.bak", because
			// String.matches tests the whole name.
			if (name.matches(("\\Q" + p + "\\E").replace("*", "\\E.*\\Q"))) {
				return true;
			}
		}
		return false;
	}

	private static List<String> readLines(File file) throws IOException {
		List<String> lines = new ArrayList<String>();
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			for (String line = r.readLine(); line != null; line = r.readLine()) {
				// Lines are trimmed and blank lines dropped, so padded or empty lines in list and
				// conditions files do no harm.
				if (line.trim().length() > 0) {
					lines.add(line.trim());
				}
			}
		} finally {
			// Closed in finally, so the file handle is released even when reading fails.
			r.close();
		}
		return lines;
	}

	private static void writeLines(File file, List<String> lines) throws IOException {
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			for (String line : lines) {
				w.write(line);
				// Each path ends with '\n', which readLines reads back line by line.
				w.write('\n');
			}
		} finally {
			w.close();
		}
	}
}
