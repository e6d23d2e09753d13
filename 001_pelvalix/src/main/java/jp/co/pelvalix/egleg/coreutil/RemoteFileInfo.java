/*
 * Represents a file or folder on a WebDAV server, addressed by an http URL, inside the FileInfo
 * model. Names and parents come from the URL path alone, with one trailing slash ignored. Folder
 * status, time and size come from a property request that getProperty makes lazily and caches in
 * mProperty. list makes one properties request for a folder and builds each child with its
 * property already filled.
 */
package jp.co.pelvalix.egleg.coreutil;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.Reception;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * サーバ(WebDAV)上のファイルのファイル情報<br>
 * パスは "http://ホスト:ポート/..." のURLで、フォルダのパスは "/" で終わる。
 * 属性(フォルダか、更新時刻、サイズ)は最初に必要になったときにサーバに問い合わせる。
 */
public class RemoteFileInfo extends FileInfo {

	/** URL */
	private final URL mURL;

	/** サーバのプロパティ(未取得ならnull) */
	private FileProperty mProperty;

	/**
	 * コンストラクタ
	 * @param url URL
	 * @throws MalformedURLException URLとして解釈できない場合
	 */
	public RemoteFileInfo(String url) throws MalformedURLException {
		super(url);
		// super receives the raw string first; a malformed string then throws here, so no instance
		// exists without a parsed URL.
		mURL = new URL(url);
	}

	/**
	 * コンストラクタ(一覧で取得したプロパティを持つ)
	 * @param property プロパティ
	 */
	private RemoteFileInfo(FileProperty property) {
		super(property.getHref().toExternalForm());
		mURL = property.getHref();
		// Because the property is filled in advance, getProperty returns it at once without
		// contacting the server.
		mProperty = property;
	}

	@Override
	public String getName() {
		String path = mURL.getPath();
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		// サーバのルートは名前がないのでURLを返す
		return (0 == path.length()) ? getPath() : path.substring(path.lastIndexOf('/') + 1);
	}

	@Override
	public String getPath() {
		return mURL.toExternalForm();
	}

	@Override
	public String getParent() {
		String path = mURL.getPath();
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		if (0 == path.length()) {
			return null;
		}
		try {
			return new URL(mURL, path.substring(0, path.lastIndexOf('/') + 1)).toExternalForm();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	@Override
	public FileInfo getParentFileInfo() {
		String parent = getParent();
		try {
			return (null == parent) ? null : new RemoteFileInfo(parent);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	@Override
	public FileInfo[] getParentFileInfos() {
		List<FileInfo> parents = new ArrayList<FileInfo>();
		for (FileInfo f = getParentFileInfo(); null != f; f = f.getParentFileInfo()) {
			// Inserting at the front orders the result from the root downward; for /a/b/ it is the
			// root, then /a/.
			parents.add(0, f);
		}
		return parents.toArray(new FileInfo[parents.size()]);
	}

	/**
	 * サーバにはルートの一覧がないので null を返します。
	 */
	@Override
	public FileInfo[] getListRoots() {
		return null;
	}

	/**
	 * ファイルを一時ファイルに取得して返します。
	 * @return 取得したファイル(取得できなければnull)
	 */
	@Override
	public File getThisFile() {
		try {
			// The suffix carries the remote name so the temporary file keeps its extension, and
			// the file is marked for deletion at JVM exit; a false download result or any
			// exception yields null.
			File file = File.createTempFile("remote", "." + getName());
			file.deleteOnExit();
			return PlayClient.get(mURL, file.getPath()) ? file : null;
		} catch (IOException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public File getDecodeThisFile() {
		return getThisFile();
	}

	@Override
	public boolean isDirectory() {
		FileProperty p = getProperty();
		return null != p && p.isCollection();
	}

	@Override
	public boolean isFile() {
		FileProperty p = getProperty();
		return null != p && !p.isCollection();
	}

	@Override
	public long lastModified() {
		FileProperty p = getProperty();
		return (null == p) ? 0L : p.getLastModifiedTime();
	}

	@Override
	public long length() {
		FileProperty p = getProperty();
		return (null == p) ? 0L : p.getContentLength();
	}

	@Override
	public FileInfo[] list(List<String> formats) {
		List<FileInfo> list = new ArrayList<FileInfo>();
		try {
			Reception reception = PlayClient.requestProperties(mURL);
			if (reception.isSuccessed() && reception.hasFileProperties()) {
				FileProperties props = reception.getFileProperties();
				while (props.hasNextFileProperty()) {
					FileProperty p = props.getNextFileProperty();
					// 応答には自身も含まれる
					if (isSelf(p.getHref())) {
						continue;
					}
					// Folders are always kept, and files only when matchFormat accepts their name;
					// an exception ends the walk, and whatever was collected by then is returned.
					if (p.isCollection() || matchFormat(p.getName(), formats)) {
						list.add(new RemoteFileInfo(p));
					}
				}
			}
		} catch (Exception e) {
			// サーバに接続できない場合は空の一覧
		}
		return list.toArray(new FileInfo[list.size()]);
	}

	/**
	 * サーバからプロパティを取得します(取得済みならそれを返します)。
	 * @return プロパティ(取得できなければnull)
	 */
	private FileProperty getProperty() {
		if (null == mProperty) {
			try {
				Reception reception = PlayClient.requestProperty(mURL);
				if (reception.isSuccessed() && reception.hasFileProperties()) {
					FileProperties props = reception.getFileProperties();
					if (props.hasNextFileProperty()) {
						// Only the first property in the response is kept; when the request fails
						// or throws, mProperty stays null, so the next call asks the server again.
						mProperty = props.getNextFileProperty();
					}
				}
			} catch (Exception e) {
				return null;
			}
		}
		return mProperty;
	}

	/**
	 * URLが自身を指すか判定します(末尾の"/"は区別しません)。
	 * @param href URL
	 * @return 自身ならtrue
	 */
	private boolean isSelf(URL href) {
		return trimSlash(href.getPath()).equals(trimSlash(mURL.getPath()));
	}

	private static String trimSlash(String path) {
		return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof RemoteFileInfo) && getPath().equals(((RemoteFileInfo) obj).getPath());
	}

	@Override
	public int hashCode() {
		return getPath().hashCode();
	}
}
