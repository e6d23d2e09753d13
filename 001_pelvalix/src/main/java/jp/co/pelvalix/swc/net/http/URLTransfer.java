/*
 * Maps public URLs of the served root to files beneath a canonical document root and back. Both
 * directions check containment by comparing canonical paths against the root path with a separator
 * appended, so a sibling such as "/srv/docs2" does not pass as inside "/srv/docs".
 */
package jp.co.pelvalix.swc.net.http;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;
import jp.co.pelvalix.swc.net.rac.util.RacUtil;

/**
 * DAVサーバが公開するURLと、公開フォルダの下のファイルを相互に変換する。
 */
public class URLTransfer {

	/** 公開URLの先頭(http://アドレス:ポート) */
	private final String mBase;
	/** ポート番号 */
	private final int mPort;
	/** 公開するフォルダ */
	private final File mRoot;

	/**
	 * @param config サーバの設定
	 */
	public URLTransfer(Config config) {
		mBase = "http://" + config.getAddress() + ":" + config.getPort();
		mPort = config.getPort();
		File root = config.getDocumentRoot().getAbsoluteFile();
		try {
			// Canonicalizing here lets the prefix checks below compare like with like against
			// canonical file paths.
			root = root.getCanonicalFile();
		} catch (IOException e) {
			// 正規化できなければ絶対パスのまま
		}
		mRoot = root;
	}

	/**
	 * @param url 公開URL
	 * @return 対応するファイル
	 * @throws URLTransferException このサーバのURLでない場合
	 */
	public File toLocalFile(URL url) throws URLTransferException {
		// Only the scheme and port are compared; a URL without a port counts as port 80 for http.
		if (!"http".equals(url.getProtocol()) || (url.getPort() == -1 ? url.getDefaultPort() : url.getPort()) != mPort) {
			throw new URLTransferException("not served here: " + url);
		}
		return toLocalFile(RacUtil.decode(url.getPath()));
	}

	/**
	 * @param path 公開フォルダからのパス(デコード済み)
	 * @return 対応するファイル
	 * @throws URLTransferException 公開フォルダの外を指す場合
	 */
	public File toLocalFile(String path) throws URLTransferException {
		File file = new File(mRoot, path.replace('\\', '/'));
		try {
			String canonical = file.getCanonicalPath();
			String rootPath = mRoot.getCanonicalPath();
			// For root "/srv/docs", path "../x" resolves to "/srv/x" and is refused; the file
			// returned keeps its uncanonicalized form.
			if (!canonical.equals(rootPath) && !canonical.startsWith(rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator)) {
				throw new URLTransferException("outside of the document root: " + path);
			}
		} catch (IOException e) {
			throw new URLTransferException(e.toString());
		}
		return file;
	}

	/**
	 * @param file 公開フォルダの下のファイル
	 * @return 対応する公開URL
	 * @throws URLTransferException 公開フォルダの下に無い場合
	 */
	public URL toPublicURL(File file) throws URLTransferException {
		String root = mRoot.getPath();
		String path = file.getAbsolutePath();
		try {
			path = file.getCanonicalPath();
		} catch (IOException e) {
			// 正規化できなければ絶対パスのまま
		}
		if (!path.equals(root) && !path.startsWith(root.endsWith(File.separator) ? root : root + File.separator)) {
			throw new URLTransferException("not in the document root: " + file);
		}
		// For root "/srv/docs" and file "/srv/docs/a/b.pdf" this gives "/a/b.pdf"; the root itself
		// gives "", which becomes "/".
		String rel = path.substring(root.length()).replace(File.separatorChar, '/');
		if (!rel.startsWith("/")) {
			rel = "/" + rel;
		}
		try {
			return new URL(mBase + RacUtil.encodePath(rel));
		} catch (MalformedURLException e) {
			throw new URLTransferException(e.toString());
		}
	}

	/** @return 公開するフォルダ */
	public File getDocumentRoot() {
		return mRoot;
	}
}
