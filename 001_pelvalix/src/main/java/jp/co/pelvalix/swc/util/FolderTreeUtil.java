/*
 * Copies, moves and removes whole folder trees, first rejecting any destination that resolves to
 * the source folder or lies inside it. Unlike FileUtil, copying can keep files that already exist
 * at the destination, while single-file copies and deletion are passed to FileUtil.
 */
package jp.co.pelvalix.swc.util;

import java.io.File;
import java.io.IOException;

/**
 * フォルダを配下ごとコピー・移動・削除する。
 */
public class FolderTreeUtil {

	private FolderTreeUtil() {
	}

	/**
	 * フォルダを、コピー先フォルダの下に同じ名前でコピーする。
	 *
	 * @param folder コピー元のフォルダ
	 * @param destParent コピー先の親フォルダ
	 * @param overwrite trueなら既にあるファイルを上書きする。falseなら既にあるファイルは残す
	 * @return 全てコピーできたらtrue
	 */
	public static boolean copyFolderTree(File folder, File destParent, boolean overwrite) {
		if (folder == null || !folder.isDirectory() || destParent == null || isSameOrInside(folder, destParent)) {
			return false;
		}
		return copyContents(folder, new File(destParent, folder.getName()), overwrite);
	}

	private static boolean isSameOrInside(File folder, File dest) {
		try {
			// Canonical paths resolve "..", "." and symbolic links before comparison; an
			// IOException lets the operation proceed.
			String f = folder.getCanonicalPath();
			String d = dest.getCanonicalPath();
			// The separator suffix stops /data/abc from counting as inside /data/ab.
			String prefix = f.endsWith(File.separator) ? f : f + File.separator;
			return d.equals(f) || d.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	private static boolean copyContents(File folder, File dest, boolean overwrite) {
		// Fails when a plain file already sits at the target folder's path.
		if (!dest.isDirectory() && !dest.mkdirs()) {
			return false;
		}
		boolean result = true;
		File[] files = FileUtil.listFiles(folder);
		for (int i = 0; i < files.length; i++) {
			File target = new File(dest, files[i].getName());
			if (files[i].isDirectory()) {
				result &= copyContents(files[i], target, overwrite);
			} else if (overwrite || !target.exists()) {
				result &= FileUtil.copyFile_(files[i], target);
			}
		}
		return result;
	}

	/**
	 * フォルダを、移動先フォルダの下に同じ名前で移動する。
	 *
	 * @param folder 移動元のフォルダ
	 * @param destParent 移動先の親フォルダ
	 * @return 成功したらtrue。同じ名前のものが既にあればfalse
	 */
	public static boolean move(File folder, File destParent) {
		// Only existence is checked, so a plain file can be moved as well, and the fallback below
		// copies it with copyFile_.
		if (folder == null || !folder.exists() || destParent == null || isSameOrInside(folder, destParent)) {
			return false;
		}
		File dest = new File(destParent, folder.getName());
		if (dest.exists() || (!destParent.isDirectory() && !destParent.mkdirs())) {
			return false;
		}
		if (folder.renameTo(dest)) {
			return true;
		}
		// 別のファイルシステムへはコピーして削除する
		boolean copied = folder.isDirectory() ? copyContents(folder, dest, true) : FileUtil.copyFile_(folder, dest);
		// The source is removed only after a complete copy; removeFolderTree also deletes a single
		// file, because it has no children to list.
		return copied && removeFolderTree(folder);
	}

	/**
	 * フォルダを配下ごと削除する。
	 *
	 * @param folder フォルダ
	 * @return 存在しない状態になればtrue
	 */
	public static boolean removeFolderTree(File folder) {
		return FileUtil.deleteFolder(folder);
	}
}
