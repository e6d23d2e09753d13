/*
 * Serves "file" URLs on the local file system and reports each outcome as the HTTP/WebDAV status
 * code the http service would give, so callers handle both protocols the same way: 404 when the
 * source is missing, 405 for GET on a directory or MKCOL on an existing path, 409 for a missing
 * parent, 201 or 204 for created or replaced, and 500 for failure. toFile and toURL convert
 * between URLs and files, and requestProperties walks the tree directly, with no XML.
 */
package jp.co.pelvalix.swc.net.rac.dav;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.Reception;
import jp.co.pelvalix.swc.net.rac.util.RacUtil;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * "file" プロトコルのリソースを、このマシンのファイルとして操作するサービス。
 */
public class LocalProtocolService extends ProtocolService {

	public String getProtocol() {
		return "file";
	}

	/**
	 * @param url "file:" のURL
	 * @return URLが指すファイル
	 */
	public static File toFile(URL url) {
		String path = RacUtil.decode(url.getPath());
		if (url.getAuthority() != null && url.getAuthority().length() > 0) {
			path = "//" + url.getAuthority() + path;
		}
		return new File(path);
	}

	/**
	 * @param file ファイル
	 * @return ファイルを指す "file:" のURL(フォルダは"/"で終わる)
	 */
	public static URL toURL(File file) {
		try {
			// toURI appends "/" for an existing directory.
			return file.getAbsoluteFile().toURI().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public boolean head(URL url) throws ConnectException, ProtocolException {
		return toFile(url).exists();
	}

	public Reception get(URL url, File dest, long ifModifiedSince) throws ConnectException, ProtocolException {
		File src = toFile(url);
		if (!src.exists()) {
			return new Reception(404);
		}
		if (src.isDirectory()) {
			return new Reception(405);
		}
		// 304 is returned only when the source is not newer and a destination file already exists;
		// otherwise the file is copied.
		if (ifModifiedSince > 0 && src.lastModified() <= ifModifiedSince && dest.isFile()) {
			return new Reception(304);
		}
		return new Reception(FileUtil.copyFile_(src, dest) ? 200 : 500);
	}

	public Reception put(URL url, File src) throws ConnectException, ProtocolException {
		File dest = toFile(url);
		// A missing parent, or a parent that is not a directory, gives 409 instead of being
		// created.
		if (dest.getParentFile() != null && !dest.getParentFile().isDirectory()) {
			return new Reception(409);
		}
		// Checked before copying, so the 204 or 201 reflects the state before the write.
		boolean existed = dest.exists();
		return new Reception(FileUtil.copyFile_(src, dest) ? (existed ? 204 : 201) : 500);
	}

	public Reception delete(URL url) throws ConnectException, ProtocolException {
		File f = toFile(url);
		if (!f.exists()) {
			return new Reception(404);
		}
		return new Reception(FileUtil.deleteFolder(f) ? 204 : 500);
	}

	public Reception mkcol(URL url) throws ConnectException, ProtocolException {
		File f = toFile(url);
		if (f.exists()) {
			return new Reception(405);
		}
		if (f.getParentFile() != null && !f.getParentFile().isDirectory()) {
			return new Reception(409);
		}
		return new Reception(f.mkdir() ? 201 : 500);
	}

	public Reception move(URL from, URL to) throws ConnectException, ProtocolException {
		File src = toFile(from);
		File dest = toFile(to);
		if (!src.exists()) {
			return new Reception(404);
		}
		// Sameness is checked before any delete, so moving a file onto itself under another path
		// spelling never removes the source.
		boolean same = isSameFile(src, dest);
		if (dest.exists() && !same) {
			FileUtil.deleteFolder(dest);
		}
		// Rename is tried first. If it fails, the code falls back to copy and then delete, and a
		// failed delete gives 500 even though the copy exists.
		if (src.renameTo(dest)) {
			return new Reception(201);
		}
		if (same) {
			return new Reception(500);
		}
		Reception r = copy(from, to);
		return r.isSuccessed() && FileUtil.deleteFolder(src) ? r : new Reception(500);
	}

	public Reception copy(URL from, URL to) throws ConnectException, ProtocolException {
		File src = toFile(from);
		File dest = toFile(to);
		if (!src.exists()) {
			return new Reception(404);
		}
		// Copying onto itself is refused with 403 before the destination could be deleted.
		if (isSameFile(src, dest)) {
			return new Reception(403);
		}
		if (dest.exists()) {
			FileUtil.deleteFolder(dest);
		}
		boolean ok = src.isDirectory() ? FileUtil.duplicateFolder(src, dest) : FileUtil.copyFile_(src, dest);
		return new Reception(ok ? 201 : 500);
	}

	private static boolean isSameFile(File a, File b) {
		// Files.isSameFile needs both paths to exist, so a missing one, or an I/O error, counts as
		// different.
		if (!a.exists() || !b.exists()) {
			return false;
		}
		try {
			return Files.isSameFile(a.toPath(), b.toPath());
		} catch (IOException e) {
			return false;
		}
	}

	public Reception requestProperties(URL url, int depth) throws ConnectException, ProtocolException {
		File f = toFile(url);
		if (!f.exists()) {
			return new Reception(404);
		}
		List<FileProperty> list = new ArrayList<FileProperty>();
		collect(f, depth, list);
		return new Reception(207, new FileProperties(list));
	}

	private static void collect(File f, int depth, List<FileProperty> list) {
		// Depth-first, each entry before its sorted children, so the order is stable; directories
		// report length 0. Depth 1 gives the entry plus its direct children.
		list.add(new FileProperty(toURL(f), f.isDirectory(), f.lastModified(), f.isFile() ? f.length() : 0L));
		if (depth > 0 && f.isDirectory()) {
			File[] children = FileUtil.listFiles(f);
			java.util.Arrays.sort(children);
			for (int i = 0; i < children.length; i++) {
				collect(children[i], depth - 1, list);
			}
		}
	}

	public String post(URL url, String message) throws ProtocolException {
		throw new ProtocolException("POST is not supported by file protocol: " + url);
	}

}
