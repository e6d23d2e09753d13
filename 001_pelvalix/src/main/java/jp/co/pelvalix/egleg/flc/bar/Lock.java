/*
 * Makes sure only one server process uses a folder by taking an OS file lock on flc.lock inside
 * it. tryLock creates the folder if it is missing. On success it stores the lock in a static
 * field, so the lock is held until the process ends.
 */
package jp.co.pelvalix.egleg.flc.bar;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * フォルダの中のロックファイルで、同じフォルダを使うサーバが1つだけ動くようにする。
 * ロックはプロセスが終わるまで持ち続ける。
 */
public class Lock {

	/** ロックファイル名 */
	public static final String FILE_NAME = "flc.lock";

	/** ロックファイル */
	private final File mFile;
	/** 持っているロック(プロセスの間持ち続けるため参照を残す) */
	private static FileLock sLock;

	/**
	 * @param dir ロックファイルを置くフォルダ
	 */
	public Lock(String dir) {
		mFile = new File(dir, FILE_NAME);
	}

	/**
	 * @return ロックできた場合true。他のサーバが持っていればfalse
	 */
	public boolean tryLock() {
		try {
			mFile.getParentFile().mkdirs();
			FileLock lock = new RandomAccessFile(mFile, "rw").getChannel().tryLock();
			if (lock == null) {
				return false;
			}
			synchronized (Lock.class) {
				sLock = lock;
			}
			return true;
		} catch (OverlappingFileLockException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
	}
}
