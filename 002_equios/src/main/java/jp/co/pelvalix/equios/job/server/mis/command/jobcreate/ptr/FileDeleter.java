/*
 * A thread that deletes folders or files: run passes each queued entry to FileUtil.deleteFolder in
 * the order it was added. Entries come from either constructor or addDelFile, and the list is read
 * only while run is executing.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.swc.util.FileUtil;

/**
 * ファイルを削除するスレッドクラス.<br>
 *
 */
public class FileDeleter extends Thread {
	
	/** 削除対象ファイルリスト . */
	List<File> mDeleFileList = new ArrayList<File>();
	
	/**
	 * Constructor.<br>
	 * @param folder 削除対象ファイル
	 */
	protected FileDeleter(File folder) {
		addDelFile(folder);
	}
	
	/**
	 * Constructor.<br>
	 * @param folder 削除対象ファイルリスト
	 */
	protected FileDeleter(List<File> folder) {
		mDeleFileList.addAll(folder);
	}
	
	/**
	 * 削除対象ファイルを加える.<br>
	 * @param folder 削除対象ファイル
	 */
	protected void addDelFile(File folder) {
		mDeleFileList.add(folder);
	}
	
	@Override
	public void run() {
		// The size is re-read on each pass, so entries appended during the loop are also
		// processed.
		for (int i = 0; i < mDeleFileList.size(); i++) {
			FileUtil.deleteFolder(mDeleFileList.get(i));
		}
	}
}
