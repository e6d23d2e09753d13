/*
 * Static helpers that create, copy, move and delete files and folders through java.io.File,
 * reporting most failures as a false return instead of throwing; only the URL conversions throw.
 * Recursive deletion walks listFiles children before removing each folder through delete, and
 * every byte copy, including the fallback of moveFile, goes through copyFile_. The mutating
 * methods are mostly static synchronized on the class, so within one JVM they run one at a time,
 * while copyFolder and duplicateFolder stay unsynchronized but call synchronized copyFile per
 * file.
 */
package jp.co.pelvalix.swc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * ファイル・フォルダの作成、コピー、移動、削除を行うユーティリティ。<br>
 * 失敗は例外ではなく戻り値(false)で返す。
 */
public class FileUtil {

	/** コピーのバッファサイズ */
	private static final int BYTE_LENGTH = 0x1000;
	/** 削除のリトライ間隔 */
	private static final long RETRY_INTERVAL = 20L;
	/** 削除のリトライのタイムアウト */
	private static final long TIME_OUT = 5000L;

	private FileUtil() {
	}

	/**
	 * フォルダ配下のファイル・フォルダを返す。
	 *
	 * @param folder フォルダ
	 * @return 配下のファイル。フォルダでない、読めない場合は空の配列
	 */
	public static File[] listFiles(File folder) {
		File[] files = folder == null ? null : folder.listFiles();
		// Returns an empty array for a null folder or when listFiles gives null (not a folder, or
		// unreadable), so callers can loop without null checks.
		return files == null ? new File[0] : files;
	}

	/**
	 * 空のファイルを作成する。親フォルダが無ければ作成する。
	 *
	 * @param filePath ファイルのパス
	 * @return ファイルが存在する状態になればtrue
	 */
	public static boolean createFile(String filePath) {
		return filePath != null && createFile(new File(filePath));
	}

	/**
	 * 空のファイルを作成する。親フォルダが無ければ作成する。
	 *
	 * @param file ファイル
	 * @return ファイルが存在する状態になればtrue。同じパスにフォルダがあればfalse
	 */
	public static synchronized boolean createFile(File file) {
		if (file == null || file.isDirectory()) {
			return false;
		}
		if (file.isFile()) {
			return true;
		}
		File parent = file.getParentFile();
		// Missing parent folders are created first, since createNewFile would otherwise throw for
		// a path whose parent does not exist.
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			return false;
		}
		try {
			// createNewFile returns false when the file already exists, for example if another
			// process created it after the check above, so isFile decides the result in that case.
			return file.createNewFile() || file.isFile();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * ファイルまたは空のフォルダを削除する。
	 *
	 * @param file ファイル
	 * @return 存在しない状態になればtrue
	 */
	public static synchronized boolean delete(File file) {
		if (file == null) {
			return false;
		}
		// A file that was already absent counts as success. A non-empty folder fails, because
		// File.delete removes only empty folders.
		return file.delete() || !file.exists();
	}

	/**
	 * ファイルを削除し、親フォルダが空になればそれも削除する。
	 *
	 * @param filePath ファイルのパス
	 * @return 存在しない状態になればtrue
	 */
	public static boolean deleteFile(String filePath) {
		return filePath != null && deleteFile(new File(filePath));
	}

	/**
	 * ファイルを削除し、親フォルダが空になればそれも削除する。
	 *
	 * @param file ファイル
	 * @return 存在しない状態になればtrue
	 */
	public static synchronized boolean deleteFile(File file) {
		boolean result = delete(file);
		// The parent removal runs only after the file itself is gone, and its outcome does not
		// change the returned result.
		if (result && file.getParentFile() != null) {
			// 空でなければ削除されない
			file.getParentFile().delete();
		}
		return result;
	}

	/**
	 * フォルダを配下ごと削除する。
	 *
	 * @param folderPath フォルダのパス
	 * @return 存在しない状態になればtrue
	 */
	public static boolean deleteFolder(String folderPath) {
		return folderPath != null && deleteFolder(new File(folderPath));
	}

	/**
	 * フォルダを配下ごと削除する。
	 *
	 * @param folder フォルダ
	 * @return 存在しない状態になればtrue
	 */
	public static synchronized boolean deleteFolder(File folder) {
		if (folder == null) {
			return false;
		}
		File[] files = listFiles(folder);
		for (int i = 0; i < files.length; i++) {
			// Children are removed depth first so each folder is empty by the time delete is
			// called on it; a plain file has no children and goes straight to delete.
			deleteFolder(files[i]);
		}
		return delete(folder);
	}

	/**
	 * フォルダを配下ごと削除する。失敗すればタイムアウト(5秒)まで繰り返す。
	 *
	 * @param folder フォルダ
	 * @return 存在しない状態になればtrue
	 */
	public static boolean deleteFolderTimeOutRetry(File folder) {
		long limit = System.currentTimeMillis() + TIME_OUT;
		boolean result = deleteFolder(folder);
		// Retries every 20 ms until 5000 ms have passed, giving roughly 250 attempts; an interrupt
		// during the sleep ends the loop with the last result.
		while (!result && folder != null && System.currentTimeMillis() < limit) {
			try {
				Thread.sleep(RETRY_INTERVAL);
			} catch (InterruptedException e) {
				break;
			}
			result = deleteFolder(folder);
		}
		return result;
	}

	/**
	 * ファイルをフォルダへコピーする。同名のファイルは上書きし、更新日時はコピー元に合わせる。
	 *
	 * @param source コピー元のファイル
	 * @param destFolder コピー先のフォルダ(無ければ作成する)
	 * @return 成功したらtrue
	 */
	public static synchronized boolean copyFile(File source, File destFolder) {
		if (source == null || !source.isFile() || destFolder == null) {
			return false;
		}
		if (!destFolder.isDirectory() && !destFolder.mkdirs()) {
			return false;
		}
		// The copy keeps the source's own name, so copying a.txt into /out writes /out/a.txt.
		return copyFile_(source, new File(destFolder, source.getName()));
	}

	/**
	 * ファイルを指定のファイルへコピーする。既にあれば上書きし、更新日時はコピー元に合わせる。
	 *
	 * @param source コピー元のファイル
	 * @param dest コピー先のファイル
	 * @return 成功したらtrue
	 */
	public static synchronized boolean copyFile_(File source, File dest) {
		if (source == null || !source.isFile() || dest == null || dest.isDirectory()) {
			return false;
		}
		// Copying a file onto itself returns true before any stream is opened, because opening a
		// FileOutputStream on the source would truncate it before it could be read.
		if (source.getAbsoluteFile().equals(dest.getAbsoluteFile())) {
			return true;
		}
		File parent = dest.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		boolean result = false;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(dest);
			byte[] buf = new byte[BYTE_LENGTH];
			int len;
			// Copies in 4096-byte chunks and writes only len bytes each time, so the last, partly
			// filled buffer adds no stale bytes.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			result = true;
		} catch (IOException e) {
			result = false;
		} finally {
			close(in);
			// An error reported while closing the output stream also counts as a failed copy.
			if (!close(out)) {
				result = false;
			}
		}
		if (result) {
			// The timestamp is set only after the streams are closed, since writing would
			// otherwise update it again.
			dest.setLastModified(source.lastModified());
		} else {
			// On failure the destination is deleted so a partly written file is not left behind.
			dest.delete();
		}
		return result;
	}

	/**
	 * フォルダを、コピー先フォルダの下に同じ名前でコピーする。
	 *
	 * @param source コピー元のフォルダ
	 * @param destFolder コピー先の親フォルダ
	 * @return 成功したらtrue
	 */
	public static boolean copyFolder(File source, File destFolder) {
		if (source == null || destFolder == null) {
			return false;
		}
		return duplicateFolder(source, new File(destFolder, source.getName()));
	}

	/**
	 * フォルダの中身を、指定のフォルダへコピーする。
	 *
	 * @param source コピー元のフォルダ
	 * @param copyFolder コピー先のフォルダ(無ければ作成する)
	 * @return 全てコピーできたらtrue。コピー先がコピー元の配下ならfalse
	 */
	public static boolean duplicateFolder(File source, File copyFolder) {
		// A destination inside the source is refused, since the copy would otherwise keep finding
		// its own new folders and copy them again.
		if (source == null || copyFolder == null || !source.isDirectory()
				|| isChildFolder(source, copyFolder)) {
			return false;
		}
		if (!copyFolder.isDirectory() && !copyFolder.mkdirs()) {
			return false;
		}
		boolean result = true;
		File[] files = listFiles(source);
		for (int i = 0; i < files.length; i++) {
			boolean ok = files[i].isDirectory()
					? duplicateFolder(files[i], new File(copyFolder, files[i].getName()))
					: copyFile(files[i], copyFolder);
			// Using &= keeps copying the remaining entries after a failure and still reports false
			// at the end.
			result &= ok;
		}
		return result;
	}

	/** folderがsourceの配下(同じパスを含む)であればtrue */
	private static boolean isChildFolder(File source, File folder) {
		String src = source.getAbsoluteFile().toURI().normalize().getPath();
		String dst = folder.getAbsoluteFile().toURI().normalize().getPath();
		// Both paths end in "/" before comparison, so for source /a/b the folder /a/bc gives
		// "/a/bc/", which does not start with "/a/b/" and is not a child, while /a/b/c and /a/b
		// itself are.
		if (!dst.endsWith("/")) {
			dst += "/";
		}
		return dst.startsWith(src.endsWith("/") ? src : src + "/");
	}

	/**
	 * ファイルをフォルダへ移動する。同名のファイルは上書きする。
	 *
	 * @param source 移動元のファイル
	 * @param destFolder 移動先のフォルダ(無ければ作成する)
	 * @return 成功したらtrue
	 */
	public static synchronized boolean moveFile(File source, File destFolder) {
		if (source == null || !source.isFile() || destFolder == null || destFolder.isFile()) {
			return false;
		}
		File dest = new File(destFolder, source.getName());
		if (dest.getAbsoluteFile().equals(source.getAbsoluteFile())) {
			return true;
		}
		if (!destFolder.isDirectory() && !destFolder.mkdirs()) {
			return false;
		}
		if (dest.isFile()) {
			// An existing destination file is removed first, since File.renameTo may fail when the
			// target exists on some platforms.
			dest.delete();
		}
		if (source.renameTo(dest)) {
			return true;
		}
		// 別のファイルシステムへはコピーして削除する
		return copyFile_(source, dest) && delete(source);
	}

	/**
	 * フォルダを、移動先フォルダの下に同じ名前で移動する。
	 *
	 * @param source 移動元のフォルダ
	 * @param destFolder 移動先の親フォルダ
	 * @return 成功したらtrue
	 */
	public static synchronized boolean moveFolder(File source, File destFolder) {
		if (source == null || !source.isDirectory() || destFolder == null || destFolder.isFile()
				|| isChildFolder(source, destFolder)) {
			return false;
		}
		File dest = new File(destFolder, source.getName());
		boolean result = true;
		File[] files = listFiles(source);
		for (int i = 0; i < files.length; i++) {
			// Each child is moved into dest, and moveFile or a nested moveFolder creates dest when
			// it is missing.
			boolean ok = files[i].isDirectory() ? moveFolder(files[i], dest) : moveFile(files[i], dest);
			result &= ok;
		}
		// Creating dest after the loop still reproduces an empty source folder at the destination;
		// the source is then removed only if every child left it, and neither call changes the
		// result.
		dest.mkdirs();
		source.delete();
		return result;
	}

	/**
	 * ファイルのパスを "file://" で始まるURLの文字列にする。
	 *
	 * @param file ファイル
	 * @return URLの文字列
	 * @throws MalformedURLException 変換できない場合
	 */
	public static String fileToURL(File file) throws MalformedURLException {
		if (file == null) {
			throw new NullPointerException("file is null");
		}
		return "file://" + file.getAbsolutePath();
	}

	/**
	 * ファイルのパスを "file://" で始まるURLの文字列にする。
	 *
	 * @param filePath ファイルのパス
	 * @return URLの文字列
	 * @throws MalformedURLException 変換できない場合
	 */
	public static String fileToURL(String filePath) throws MalformedURLException {
		if (filePath == null) {
			throw new NullPointerException("filePath is null");
		}
		return fileToURL(new File(filePath));
	}

	/**
	 * "file:" のURLをファイルのパスにする。
	 *
	 * @param url URLの文字列
	 * @return ファイルのパス
	 * @throws MalformedURLException URLでない、またはfileプロトコルでない場合
	 */
	public static String urlToFilePath(String url) throws MalformedURLException {
		if (url == null) {
			throw new MalformedURLException("url is null");
		}
		URL u = new URL(url);
		if (!"file".equalsIgnoreCase(u.getProtocol())) {
			throw new MalformedURLException("not a file URL : " + url);
		}
		String path = u.getPath();
		// URL splits a "#" off the path as the fragment, so it is put back to keep file names that
		// contain "#".
		if (u.getRef() != null) {
			path += "#" + u.getRef();
		}
		if (u.getAuthority() != null && u.getAuthority().length() > 0) {
			path = "//" + u.getAuthority() + path;
		}
		try {
			// Plus signs are escaped before decoding because URLDecoder turns "+" into a space;
			// for example file:/tmp/a+b%20c becomes /tmp/a+b c.
			return new File(java.net.URLDecoder.decode(path.replace("+", "%2B"), "UTF-8")).getPath();
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * ファイルの拡張子を変える。
	 *
	 * @param file ファイル
	 * @param ext 新しい拡張子("."の有無は問わない)。nullなら拡張子を除く
	 * @return 拡張子を変えたファイル。fileがnullかフォルダならnull
	 */
	public static File convertExtension(File file, String ext) {
		if (file == null || file.isDirectory()) {
			return null;
		}
		if (ext == null) {
			ext = "";
		} else if (!ext.startsWith(".")) {
			ext = "." + ext;
		}
		String name = file.getName();
		int pos = name.lastIndexOf('.');
		// Only the last extension is replaced: report.txt with "csv" gives report.csv,
		// archive.tar.gz with null gives archive.tar, and README with "md" gives README.md.
		name = (pos < 0 ? name : name.substring(0, pos)) + ext;
		return file.getParentFile() != null ? new File(file.getParentFile(), name) : new File(name);
	}

	/** ストリームを閉じる。失敗したらfalse */
	private static boolean close(java.io.Closeable c) {
		if (c == null) {
			return true;
		}
		try {
			c.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
