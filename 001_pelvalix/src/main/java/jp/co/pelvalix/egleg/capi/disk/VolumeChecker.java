/*
 * Singleton that totals disk usage by walking a folder tree recursively and adding the length of
 * every regular file found.
 */
package jp.co.pelvalix.egleg.capi.disk;

import java.io.File;

/**
 * ファイル・フォルダが使うディスク容量を調べる。
 */
public class VolumeChecker {

	/** 唯一のインスタンス */
	private static final VolumeChecker sInstance = new VolumeChecker();

	private VolumeChecker() {
	}

	/**
	 * @return インスタンス
	 */
	public static VolumeChecker getInstance() {
		return sInstance;
	}

	/**
	 * ファイルの大きさ、フォルダなら配下のファイルの大きさの合計を返す。
	 *
	 * @param file ファイルまたはフォルダ
	 * @return バイト数(無い場合は0)
	 */
	public long getFileSize(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		// listFiles returns null for a path that does not exist or is not a readable folder, so
		// such a path counts as 0 bytes.
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				size += getFileSize(children[i]);
			}
		}
		return size;
	}
}
