/*
 * A periodic action that deletes the entries directly inside one folder whose last-modified time
 * is older than the keep time. Subfolders are removed whole with FileUtil.deleteFolder.
 */
package jp.co.pelvalix.egleg.flc.cln;

import java.io.File;

import jp.co.pelvalix.swc.util.FileUtil;

/**
 * フォルダの中の、一定の時間より前に更新されたもの(ファイル・フォルダ)を消す周期処理。
 * 破棄・後片付けの各周期処理が使う。
 */
public class OldFileRemover extends DefaultPeriodicProcessor {

	/** 対象のフォルダ */
	private final File mFolder;
	/** 残す時間(ミリ秒) */
	private final long mKeepTime;

	/**
	 * @param interval 処理の間隔(ミリ秒)
	 * @param folder 対象のフォルダ
	 * @param keepTime 残す時間(ミリ秒)
	 */
	public OldFileRemover(long interval, File folder, long keepTime) {
		super(interval);
		mFolder = folder;
		mKeepTime = keepTime;
	}

	protected void action() {
		// With a keep time of 3600000, an entry is removed when it was last modified more than one
		// hour before this run.
		long limit = System.currentTimeMillis() - mKeepTime;
		// listFiles returns null when the folder is missing or unreadable, and the loop then does
		// nothing. A subfolder is judged by its own modification time, not by the files inside it.
		File[] files = mFolder.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].lastModified() < limit) {
				if (files[i].isDirectory()) {
					FileUtil.deleteFolder(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
	}
}
