/*
 * Rewrites the font list section of every *.html file in one folder from a font list file. create
 * builds one HTML block from the non-blank lines of the list. In each page that has both markers,
 * it replaces the text between them with that block. All reading and writing uses UTF-8.
 */
package jp.co.pelvalix.egleg.utility.syshtml;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ＜システム情報＞のHTMLファイル群(フォルダの *.html)の、「&lt;!-- FontList --&gt;」と
 * 「&lt;!-- /FontList --&gt;」の間を、フォント一覧ファイル(1行1フォント)の内容で書き直す。
 */
public class SystemInfoHTMLAccessor {

	private static final String BEGIN = "<!-- FontList -->";
	private static final String END = "<!-- /FontList -->";

	private final File mHtmlDir;
	private final File mFontListFile;

	/**
	 * @param htmlDir HTMLファイルのフォルダ
	 * @param fontListFile フォント一覧ファイル
	 */
	public SystemInfoHTMLAccessor(File htmlDir, File fontListFile) {
		mHtmlDir = htmlDir;
		mFontListFile = fontListFile;
	}

	/**
	 * 書き直す。フォルダかフォント一覧ファイルが無ければ何もしない。
	 * @throws IOException 読めない、または書けない場合
	 */
	public void create() throws IOException {
		File[] files = mHtmlDir.listFiles();
		if (files == null || !mFontListFile.isFile()) {
			return;
		}
		// With the list lines "Arial", "" and "A&B", the block is "\nArial<br>\nA&amp;B<br>\n".
		StringBuilder fonts = new StringBuilder("\n");
		for (String line : read(mFontListFile).split("\r?\n")) {
			if (line.trim().length() > 0) {
				fonts.append(line.trim().replace("&", "&amp;").replace("<", "&lt;")).append("<br>\n");
			}
		}
		for (int i = 0; i < files.length; i++) {
			// The extension check ignores case, so ".HTML" is also rewritten.
			if (!files[i].getName().toLowerCase().endsWith(".html")) {
				continue;
			}
			String html = read(files[i]);
			int begin = html.indexOf(BEGIN);
			int end = html.indexOf(END);
			// Only the first occurrence of each marker is used; a page missing either marker, or
			// with END before BEGIN, is left untouched.
			if (begin < 0 || end < begin) {
				continue;
			}
			// Both markers are kept, so running create again replaces the same section instead of
			// adding another one.
			String edited = html.substring(0, begin + BEGIN.length()) + fonts + html.substring(end);
			OutputStream out = new FileOutputStream(files[i]);
			try {
				out.write(edited.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		}
	}

	private static String read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
