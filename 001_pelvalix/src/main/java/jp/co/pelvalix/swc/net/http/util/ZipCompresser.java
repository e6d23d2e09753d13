/*
 * Builds a ZIP file in the system temporary folder from a folder tree or from a single file.
 * archive picks how to start: a folder is walked recursively by add with an empty prefix, so entry
 * names are relative to that folder, and a single file becomes one entry under its own name. add
 * writes an empty entry ending in "/" for each subfolder before it recurses, and addFile streams
 * each file's bytes into the current entry.
 */
package jp.co.pelvalix.swc.net.http.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * フォルダの中身をZIPファイルにまとめる。エントリはフォルダからの相対パス。
 */
public class ZipCompresser {

	/** まとめるフォルダ(またはファイル) */
	private final File mTarget;

	/**
	 * @param target まとめるフォルダ。ファイルならそのファイルだけをまとめる
	 */
	public ZipCompresser(File target) {
		mTarget = target;
	}

	/**
	 * ZIPファイルを一時フォルダに作る。
	 *
	 * @return ZIPファイル
	 * @throws IOException 作成に失敗した場合
	 */
	public File archive() throws IOException {
		if (!mTarget.exists()) {
			throw new IOException("not found: " + mTarget);
		}
		// createTempFile needs a prefix of at least three characters, and the "zip_" start keeps
		// that true even for a very short target name.
		File zip = File.createTempFile("zip_" + mTarget.getName(), ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// ok is set only after every entry is written, so any exception closes the stream and then
		// deletes the partial ZIP before the exception propagates.
		boolean ok = false;
		try {
			if (mTarget.isDirectory()) {
				add(out, mTarget, "");
			} else {
				addFile(out, mTarget, mTarget.getName());
			}
			ok = true;
		} finally {
			out.close();
			if (!ok) {
				zip.delete();
			}
		}
		return zip;
	}

	private static void add(ZipOutputStream out, File folder, String prefix) throws IOException {
		File[] files = folder.listFiles();
		// listFiles returns null when a folder can't be listed; that case becomes an IOException
		// instead of being treated as an empty folder.
		if (files == null) {
			throw new IOException("cannot read: " + folder);
		}
		for (int i = 0; i < files.length; i++) {
			String name = prefix + files[i].getName();
			if (files[i].isDirectory()) {
				// Folder entries end in "/" and carry the folder's modification time, and the
				// recursion passes name plus "/" as the prefix, so a file b.txt inside subfolder a
				// is stored as "a/b.txt".
				ZipEntry e = new ZipEntry(name + "/");
				e.setTime(files[i].lastModified());
				out.putNextEntry(e);
				out.closeEntry();
				add(out, files[i], name + "/");
			} else {
				addFile(out, files[i], name);
			}
		}
	}

	private static void addFile(ZipOutputStream out, File file, String name) throws IOException {
		ZipEntry e = new ZipEntry(name);
		// Each entry keeps the source file's modification time, so unpacking can restore it.
		e.setTime(file.lastModified());
		out.putNextEntry(e);
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[0x4000];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		out.closeEntry();
	}
}
