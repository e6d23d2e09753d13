/*
 * Schedules background file copies and keeps at most one registered copy thread per source path.
 * Three cloneFile overloads fill in a default target folder (a "clone" subfolder or the source's
 * own folder) or a default file name. They then delegate to the three-argument overload, which
 * cancels any thread registered for the same source, starts a new FileCloneThread and records it
 * under the source's absolute path. cancelCloneFile interrupts and joins that thread before
 * removing its entry. Every method is static synchronized on the class, so registration and
 * cancellation run one at a time. Each rejected argument is logged and thrown as
 * IllegalArgumentException.
 */
package jp.co.pelvalix.equios.unit.fclone;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ファイル複製スレッドのホルダー
 *
 */
public class FileCloneThreadHolder {

	/** クラス名 */
	private static final String CLASS_NAME = "FileCloneThreadHolder";

	/** 複製フォルダ名 */
	private static final String FOLDER_NAME_CLONE = "clone";

	/** ファイル複製 マップ */
	private static Map<String, FileCloneThread> mThreadMap = new HashMap<String, FileCloneThread>();

	/**
	 * ファイル複製登録<br>
	 * 登録されたファイルを、同じフォルダ内の "clone" フォルダ内に複製する。<br>
	 *
	 * @param inFile 複製するファイル
	 * @throws IllegalArgumentException 引数が不正な場合に発生
	 */
	public synchronized static void cloneFile(File inFile) {

		File cloneFolder = null;

		String errorMessage = null;
		if (null == inFile) {
			errorMessage = "inFile is null";
		} else if (!inFile.isFile()) {
			errorMessage = "inFile is not file : " + inFile.getAbsolutePath();
		} else {

			// "clone" フォルダが存在するか検査
			cloneFolder = new File(inFile.getParentFile(), FOLDER_NAME_CLONE);
			// For /data/a.txt the copy goes to /data/clone/a.txt. mkdir creates only the last
			// level, which is enough because the source's parent already exists.
			if (!cloneFolder.exists()) {

				// "clone" フォルダ作成
				if (!cloneFolder.mkdir()) {
					errorMessage = "failed to make clone folder : "
							+ cloneFolder.getAbsolutePath();
				}
			} else if (!cloneFolder.isDirectory()) {
				errorMessage = "existed same-named other thing : "
						+ cloneFolder.getAbsolutePath();
			}
		}

		if (null != errorMessage) {
			LogMessage logMessage = new LogMessage(errorMessage,
					"cloneFile(File)", CLASS_NAME);
			LoggerHolder.getLogger().error(logMessage);

			throw new IllegalArgumentException(errorMessage);
		}

		cloneFile(inFile, cloneFolder, inFile.getName());
	}

	/**
	 * ファイル複製登録<br>
	 * 登録されたファイルを、指定フォルダが示す場所に複製する。<br>
	 *
	 * @param inFile 複製するファイル
	 * @param inCloneFolder 複製先フォルダ
	 * @throws IllegalArgumentException 　引数が不正な場合に発生
	 */
	public synchronized static void cloneFile(File inFile, File inCloneFolder) {

		String errorMessage = null;
		if (null == inFile) {
			errorMessage = "inSourceFile is null";
		} else if (null == inCloneFolder) {
			errorMessage = "inTargetFolder is null";
		} else if (!inFile.isFile()) {
			errorMessage = "inSourceFile is not file : "
					+ inFile.getAbsolutePath();
		} else if (inFile.getParentFile().equals(inCloneFolder)) {
			errorMessage = "specified same folder : " + inFile.getAbsolutePath();
		}

		if (null != errorMessage) {
			LogMessage logMessage = new LogMessage(errorMessage,
					"cloneFile(File,File)", CLASS_NAME);
			LoggerHolder.getLogger().error(logMessage);

			throw new IllegalArgumentException(errorMessage);
		}

		cloneFile(inFile, inCloneFolder, inFile.getName());
	}

	/**
	 * ファイル複製登録<br>
	 * 登録されたファイルを、指定ファイル名で同じフォルダ内に複製する。<br>
	 *
	 * @param inFile 複製するファイル
	 * @param inCloneFileName 複製ファイル名
	 * @throws IllegalArgumentException 引数が不正な場合に発生
	 */
	public synchronized static void cloneFile(File inFile, String inCloneFileName) {

		String errorMessage = null;
		if (null == inFile) {
			errorMessage = "inSourceFile is null";
		} else if (null == inCloneFileName) {
			errorMessage = "inTargetFileName is null";
		} else if (!inFile.isFile()) {
			errorMessage = "inSourceFile is not file : "
					+ inFile.getAbsolutePath();
		} else if (inFile.getName().equalsIgnoreCase(inCloneFileName)) {
			errorMessage = "specified same file : " + inFile.getAbsolutePath();
		}

		if (null != errorMessage) {

			LogMessage logMessage = new LogMessage(errorMessage,
					"cloneFile(File,String)", CLASS_NAME);
			LoggerHolder.getLogger().error(logMessage);

			throw new IllegalArgumentException(errorMessage);
		}

		cloneFile(inFile, inFile.getParentFile(), inCloneFileName);
	}

	/**
	 * ファイル複製登録<br>
	 * 登録されたファイルを、指定フォルダ内に指定ファイル名で複製する。<br>
	 *
	 * @param inFile 複製するファイル
	 * @param inCloneFolder 複製先フォルダ
	 * @param inCloneFileName 複製ファイル名
	 * @throws IllegalArgumentException 引数が不正な場合に発生
	 */
	public synchronized static void cloneFile(File inFile, File inCloneFolder,
			String inCloneFileName) {

		String errorMessage = null;
		if (null == inFile) {
			errorMessage = "inSourceFile is null";
		} else if (null == inCloneFolder) {
			errorMessage = "inTargetFolder is null";
		} else if (null == inCloneFileName) {
			errorMessage = "inTargetFileName is null";
		} else if (!inFile.isFile()) {
			errorMessage = "inSourceFile is not file : "
					+ inFile.getAbsolutePath();
		} else {

			File targetFile = new File(inCloneFolder, inCloneFileName);
			if (inFile.equals(targetFile)) {
				errorMessage = "specified same file : "
						+ inFile.getAbsolutePath();
			}
		}

		if (null == errorMessage) {

			// 既存のスレッドが生きてる場合は中断
			cancelCloneFile(inFile);

			// スレッド実行
			FileCloneThread thread = null;
			try {
				thread = new FileCloneThread(
						inFile,
						new File(inCloneFolder, inCloneFileName));

				// スレッドリストに登録
				mThreadMap.put(inFile.getAbsolutePath(), thread);

				// スレッド実行
				thread.start();
			} catch (IllegalArgumentException ex) {
				// A constructor rejection, for example a target that exists but is a folder, is
				// logged again and rethrown below.
				errorMessage = "caught IllegalArgumentException" + ex.getMessage();
				ex.printStackTrace();
			}
		}

		if (null != errorMessage) {

			LogMessage logMessage = new LogMessage(errorMessage,
					"cloneFile(File,File,String)", CLASS_NAME);
			LoggerHolder.getLogger().error(logMessage);

			throw new IllegalArgumentException(errorMessage);
		}
	}

	/**
	 * ファイル複製中止<br>
	 * 指定ファイルの複製を中止する。<br>
	 *
	 * @param inFile 複製中止するファイル
	 * @throws IllegalArgumentException 引数が不正な場合に発生
	 */
	public synchronized static void cancelCloneFile(File inFile) {

		String errorMessage = null;
		if (null == inFile) {
			errorMessage = "inFile is null";
		} else if (!inFile.isFile()) {
			// The source must still exist as a regular file for the lookup and cancel to happen.
			errorMessage = "inFile is not file : " + inFile.getAbsolutePath();
		} else {

			// スレッドリストから取得
			String key = inFile.getAbsolutePath();
			FileCloneThread thread = mThreadMap.get(key);

			// 存在する場合は中断
			if (null != thread) {

				// スレッドに対し中断指示出し
				thread.interrupt();

				// スレッド中断完了を待つ
				try {
					// join runs while the class lock is held, so every other call here waits until
					// the thread ends. That can take a whole copy, because the thread notices the
					// interrupt only while sleeping between attempts. If the caller is
					// interrupted, the wait is skipped and the entry is still removed.
					thread.join();
				} catch (InterruptedException ex) {
					// 続行
				}

				// スレッドリストから削除
				mThreadMap.remove(key);
			}

		}

		if (null != errorMessage) {

			LogMessage logMessage = new LogMessage(errorMessage,
					"cancelCloneFile(File)", CLASS_NAME);
			LoggerHolder.getLogger().error(logMessage);

			throw new IllegalArgumentException(errorMessage);
		}
	}
}
