/*
 * Maps resource URLs to files on this machine and keeps those files in step with the server.
 * getCachePath decides the file: a "file" URL is its own file, and any other URL lands under the
 * cache folder by host and decoded path. The get methods fetch through the service that PlayClient
 * picks for the URL, then clear or create the cache according to the status. put, move and copy
 * change the cache only after the request succeeds, while delete clears the cache whatever the
 * result. Each result comes back as a ReceptionFile, a File paired with the reply.
 */
package jp.co.pelvalix.swc.net.rac;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.net.rac.dav.FilePropertiesIterator;
import jp.co.pelvalix.swc.net.rac.dav.HttpProperty;
import jp.co.pelvalix.swc.net.rac.dav.LocalProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.net.rac.dav.ProtocolService;
import jp.co.pelvalix.swc.net.rac.util.RacUtil;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * URLのリソースを、このマシン上のキャッシュを通して読み書きする。<br>
 * "file" のリソースはそのファイル自身を、"http" のリソースは
 * 「キャッシュフォルダ({@link CacheFileMgr})/ホスト/パス」のファイルを使う。
 * 通信は{@link PlayClient}に登録されたサービスが行う。
 */
public class FileMgr {

	/**
	 * Static methods only; no instances are made.
	 */
	private FileMgr() {
	}

	/** 取得したリソースのファイル。取得の応答を持つ。 */
	public interface ReceptionResource {
		/** @return 取得の応答 */
		Reception getReception();
	}

	/** 取得したリソースのファイル。取得の応答を持つ。 */
	public static class ReceptionFile extends File implements ReceptionResource {

		private static final long serialVersionUID = 1L;

		/** 応答 */
		private final Reception mReception;

		/**
		 * Only the path of the given file is copied, and the reply is kept as given, so it can be
		 * any status, including 404 for a missing resource.
		 */
		public ReceptionFile(File file, Reception reception) {
			super(file.getPath());
			mReception = reception;
		}

		public Reception getReception() {
			return mReception;
		}

		/**
		 * このファイルを指定のファイルへコピーする。
		 *
		 * @param dest コピー先のファイル
		 * @return 成功したらtrue
		 */
		public boolean copies(File dest) {
			return FileUtil.copyFile_(this, dest);
		}
	}

	/**
	 * @return httpのサービスが登録され、サーバのリソースを使うならtrue
	 */
	public static boolean isServerSystem() {
		// The answer depends only on whether PlayClient has a service registered for "http", not
		// on any particular URL.
		return PlayClient.hasEntryProtrocolService("http");
	}

	/**
	 * リソースのキャッシュのファイル(取得はしない)。
	 *
	 * @param url リソース
	 * @return "file"ならそのファイル、それ以外はキャッシュのファイル
	 */
	public static File getCachePath(URL url) {
		// "file" URLs bypass the cache: LocalProtocolService.toFile gives the file itself.
		if ("file".equalsIgnoreCase(url.getProtocol())) {
			return LocalProtocolService.toFile(url);
		}
		String folder = CacheFileMgr.getCacheFolderPath();
		String path = RacUtil.decode(url.getPath());
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return new File(new File(folder, url.getHost()), path);
	}

	/**
	 * The same case-insensitive protocol test that getCachePath uses, so every "file" URL is
	 * handled as the file itself.
	 */
	private static boolean isLocal(URL url) {
		return "file".equalsIgnoreCase(url.getProtocol());
	}

	/**
	 * リソースをキャッシュへ取得する。キャッシュが新しければ取得しない。
	 *
	 * @param url リソース
	 * @return キャッシュのファイル(応答付き)
	 */
	public static ReceptionFile getResource(URL url) throws ConnectException, ProtocolException, CacheException {
		// Same as getResource(url, false): when a cached file exists, its modification time is
		// passed to the service.
		return getResource(url, false);
	}

	/**
	 * リソースをキャッシュへ取得する。
	 *
	 * @param url リソース
	 * @param reload trueなら常に取得し直す。falseならキャッシュが新しい場合は取得しない
	 * @return キャッシュのファイル(応答付き)。存在しなければキャッシュも消え、応答は404
	 */
	public static ReceptionFile getResource(URL url, boolean reload)
			throws ConnectException, ProtocolException, CacheException {
		File cache = getCachePath(url);
		if (isLocal(url)) {
			// A local file needs no request; the status is set to 200 or 404 from whether the file
			// exists.
			return new ReceptionFile(cache, new Reception(cache.exists() ? 200 : 404));
		}
		// since is 0 when reloading or when no cached file exists; otherwise it is the cache
		// file's modification time. For example, with reload false and a cached file modified at
		// time T, the service receives T together with the target file.
		long since = !reload && cache.isFile() ? cache.lastModified() : 0L;
		Reception r = PlayClient.getService(url).get(url, cache, since);
		// 404 and 410 mean the resource is gone, so the cached file or folder is removed too, and
		// the returned ReceptionFile then names a path that no longer exists.
		if (r.getStatusCode() == 404 || r.getStatusCode() == 410) {
			FileUtil.deleteFolder(cache);
		} else if (r.getStatusCode() == 405) {
			// コレクションはフォルダにする
			cache.mkdirs();
		}
		return new ReceptionFile(cache, r);
	}

	/**
	 * コレクションと直下のリソースをキャッシュへ取得する。
	 *
	 * @param url コレクション
	 * @return キャッシュのフォルダ(応答付き)
	 */
	public static ReceptionFile getCollection(URL url) throws ConnectException, ProtocolException, CacheException {
		// Depth 1 fetches the collection and its direct members; subcollections only become empty
		// folders.
		return fetchCollection(url, 1);
	}

	/**
	 * コレクションを配下ごとキャッシュへ取得する。
	 *
	 * @param url コレクション
	 * @return キャッシュのフォルダ(応答付き)
	 */
	public static ReceptionFile getCollections(URL url) throws ConnectException, ProtocolException, CacheException {
		// Depth Integer.MAX_VALUE lets fetchCollection recurse into every subcollection, with each
		// level reducing it by one.
		return fetchCollection(url, Integer.MAX_VALUE);
	}

	/**
	 * コレクションを配下ごとキャッシュへ取得する。
	 *
	 * @param url コレクション
	 * @return キャッシュのフォルダ(応答付き)
	 */
	public static ReceptionFile getZipResource(URL url) throws ConnectException, ProtocolException, CacheException {
		// Returns exactly what getCollections returns; no ZIP handling happens here.
		return getCollections(url);
	}

	/**
	 * Lists the collection with a depth-1 property request and then handles each member itself.
	 * depth counts the levels still to fetch: at 1, member files are downloaded and subcollections
	 * become empty folders, and above 1 each subcollection is fetched with depth - 1.
	 */
	private static ReceptionFile fetchCollection(URL url, int depth)
			throws ConnectException, ProtocolException, CacheException {
		File cache = getCachePath(url);
		if (isLocal(url)) {
			return new ReceptionFile(cache, new Reception(cache.exists() ? 200 : 404));
		}
		Reception r = PlayClient.getService(url).requestProperties(url, 1);
		// On failure only 404 clears the cache; other failures return the reply and leave the
		// cache as it was.
		if (!r.isSuccessed()) {
			if (r.getStatusCode() == 404) {
				FileUtil.deleteFolder(cache);
			}
			return new ReceptionFile(cache, r);
		}
		// The folder is made before any member is fetched, so the members' cache files have a
		// parent.
		cache.mkdirs();
		FileProperties props = r.getFileProperties();
		while (props.hasNextFileProperty()) {
			FileProperty p = props.getNextFileProperty();
			// The listing includes the requested URL itself. sameResource finds that entry by
			// comparing paths that each end in "/".
			if (sameResource(p.getHref(), url)) {
				if (!p.isCollection()) {
					// コレクションでなければリソースそのものを取得する
					cache.delete();
					return getResource(url, true);
				}
				// The collection's own entry needs no further work.
				continue;
			}
			if (p.isCollection()) {
				if (depth > 1) {
					// The recursive result is ignored, so a failure deeper in the tree does not
					// change this collection's reply.
					fetchCollection(p.getHref(), depth - 1);
				} else {
					getCachePath(p.getHref()).mkdirs();
				}
			} else {
				File f = getCachePath(p.getHref());
				// A member file is downloaded only when it has no cached file or when the cached
				// time differs from the server's. For example, cached 1000 and server 2000 reloads
				// it, while equal times skip it.
				if (!f.isFile() || f.lastModified() != p.getLastModifiedTime()) {
					getResource(p.getHref(), true);
				}
			}
		}
		return new ReceptionFile(cache, r);
	}

	/**
	 * Compares only the decoded paths, each with a trailing "/" added, so "/a/b" and "/a/b/"
	 * match; host, port and protocol are not compared.
	 */
	private static boolean sameResource(URL a, URL b) {
		String pa = a.getPath().endsWith("/") ? a.getPath() : a.getPath() + "/";
		String pb = b.getPath().endsWith("/") ? b.getPath() : b.getPath() + "/";
		return RacUtil.decode(pa).equals(RacUtil.decode(pb));
	}

	/**
	 * ファイルをリソースとして置き、キャッシュにも置く。親のコレクションが無ければ作成する。
	 *
	 * @param url リソース
	 * @param file 内容
	 * @return 成功したらtrue
	 */
	public static boolean putResource(URL url, File file) throws ConnectException, ProtocolException, CacheException {
		// Overwrites an existing resource by default.
		return putResource(url, file, true);
	}

	/**
	 * ファイルをリソースとして置き、キャッシュにも置く。親のコレクションが無ければ作成する。
	 *
	 * @param url リソース
	 * @param file 内容
	 * @param overwrite falseなら既にリソースがある場合は置かない
	 * @return 成功したらtrue
	 */
	public static boolean putResource(URL url, File file, boolean overwrite)
			throws ConnectException, ProtocolException, CacheException {
		// The cache is written only after the server accepted the upload, so a refusal returns
		// false and leaves the cache unchanged.
		if (!putResourceWithoutCacheCreation(url, file, overwrite)) {
			return false;
		}
		// For "file" URLs the resource is the file itself, so no cache copy is made.
		if (!isLocal(url)) {
			File cache = getCachePath(url);
			// A failed cache copy throws CacheException even though the upload has already
			// succeeded.
			if (!FileUtil.copyFile_(file, cache)) {
				throw new CacheException("cannot write cache: " + cache);
			}
		}
		return true;
	}

	/**
	 * ファイルをリソースとして置く(キャッシュは作らない)。親のコレクションが無ければ作成する。
	 *
	 * @param url リソース
	 * @param file 内容
	 * @param overwrite falseなら既にリソースがある場合は置かない
	 * @return 成功したらtrue
	 */
	public static boolean putResourceWithoutCacheCreation(URL url, File file, boolean overwrite)
			throws ConnectException, ProtocolException, CacheException {
		ProtocolService s = PlayClient.getService(url);
		// With overwrite false, an existing resource (head returns true) stops the upload and
		// returns false. The check and the put are two separate requests.
		if (!overwrite && s.head(url)) {
			return false;
		}
		// Always asks PlayClient to create any missing parent collections.
		return PlayClient.put(url, file, true).isSuccessed();
	}

	/**
	 * ファイルをリソースとして置く。
	 *
	 * @param url リソース
	 * @param file 内容
	 * @param makeParents 親のコレクションが無ければ作成する場合true
	 * @return 置いたリソースのキャッシュ(応答付き)
	 */
	public static ReceptionFile put(URL url, File file, boolean makeParents)
			throws ConnectException, ProtocolException, CacheException {
		// Unlike putResource, a failed cache copy here is ignored, and the reply is returned as
		// received.
		Reception r = PlayClient.put(url, file, makeParents);
		File cache = getCachePath(url);
		if (r.isSuccessed() && !isLocal(url)) {
			FileUtil.copyFile_(file, cache);
		}
		return new ReceptionFile(cache, r);
	}

	/**
	 * ZIPファイルの中身を、URLから".zip"を除いたコレクションの下に置く。
	 *
	 * @param url 置き先のURL(末尾".zip"は除かれる)
	 * @param zipFile ZIPファイル
	 * @param overwrite falseなら既にあるリソースは置き換えない
	 * @return 置き先のキャッシュ(応答付き。1つでも失敗すれば失敗の応答)
	 */
	public static ReceptionFile zipPut(URL url, File zipFile, boolean overwrite)
			throws ConnectException, ProtocolException, CacheException {
		String s = url.toExternalForm();
		URL base;
		try {
			base = new URL(s.endsWith(".zip") ? s.substring(0, s.length() - 4) : s);
		} catch (MalformedURLException e) {
			throw new ProtocolException(e.getMessage());
		}
		File tmp;
		try {
			// createTempFile reserves a unique name, and the file is deleted so that unzip can
			// create a folder at that path.
			tmp = File.createTempFile("zipput", "");
			tmp.delete();
			unzip(zipFile, tmp);
		} catch (IOException e) {
			// A local I/O failure while unpacking is reported as ConnectException.
			throw new ConnectException(e);
		}
		try {
			// The base collection is created first so upload can place members under it.
			PlayClient.createFolder(base);
			Reception r = upload(tmp, base, overwrite);
			return new ReceptionFile(getCachePath(base), r);
		} finally {
			// The unpacked folder is removed whether or not the upload succeeded.
			FileUtil.deleteFolder(tmp);
		}
	}

	/**
	 * Walks the unpacked folder. Subfolders become collections, created only when head reports
	 * them missing, and are uploaded recursively; files go through putResource with the overwrite
	 * flag. The reply starts as 201 and is replaced by the latest failed child reply, or by 500
	 * when a file was not placed (including one skipped because it exists and overwrite is false),
	 * so a single failure makes the whole result fail.
	 */
	private static Reception upload(File folder, URL base, boolean overwrite)
			throws ConnectException, ProtocolException, CacheException {
		Reception result = new Reception(201);
		File[] files = FileUtil.listFiles(folder);
		for (int i = 0; i < files.length; i++) {
			URL child = child(base, files[i].getName());
			if (files[i].isDirectory()) {
				ProtocolService s = PlayClient.getService(child);
				if (!s.head(child)) {
					s.mkcol(child);
				}
				Reception r = upload(files[i], child, overwrite);
				if (!r.isSuccessed()) {
					result = r;
				}
			} else if (!putResource(child, files[i], overwrite)) {
				result = new Reception(500);
			}
		}
		return result;
	}

	private static URL child(URL base, String name) throws ProtocolException {
		String s = base.toExternalForm();
		try {
			return new URL((s.endsWith("/") ? s : s + "/") + RacUtil.encodePath(name));
		} catch (MalformedURLException e) {
			throw new ProtocolException(e.getMessage());
		}
	}

	private static void unzip(File zip, File dest) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			// Each entry's canonical path must start with the destination folder plus a separator,
			// so an entry name that resolves outside dest, such as one that climbs with "..",
			// stops the unzip with an IOException.
			String root = dest.getCanonicalPath() + File.separator;
			ZipEntry e;
			byte[] buf = new byte[0x4000];
			while ((e = in.getNextEntry()) != null) {
				File f = new File(dest, e.getName());
				if (!f.getCanonicalPath().startsWith(root)) {
					throw new IOException("invalid entry: " + e.getName());
				}
				if (e.isDirectory()) {
					f.mkdirs();
					continue;
				}
				// Parents are made here because a file entry can appear without an earlier entry
				// for its folder.
				f.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(f);
				try {
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
				// An entry time of 0 or less means no time was stored, so the file keeps its own
				// modification time.
				if (e.getTime() > 0) {
					f.setLastModified(e.getTime());
				}
			}
		} finally {
			in.close();
		}
	}

	/**
	 * コレクションを作成する。親のコレクションが無ければ作成する。
	 *
	 * @param url コレクション
	 * @return キャッシュのフォルダ(応答付き)。応答のプロパティは MKCOL の結果
	 *         ({@link FilePropertiesIterator} の {@link HttpProperty})。既にあれば状態コードは405
	 */
	public static ReceptionFile mkdir(URL url) throws ConnectException, ProtocolException, CacheException {
		// The parent comes from the path without its trailing slash: for /a/b/c/ the parent is
		// /a/b/, and for /c lastIndexOf gives 0, so no parent is checked.
		String path = url.getPath().endsWith("/") ? url.getPath().substring(0, url.getPath().length() - 1) : url.getPath();
		if (path.lastIndexOf('/') > 0) {
			URL parent;
			try {
				parent = new URL(url, path.substring(0, path.lastIndexOf('/') + 1));
			} catch (MalformedURLException e) {
				throw new ProtocolException(e.getMessage());
			}
			// A missing parent is created through PlayClient.createFolder before the MKCOL
			// request.
			if (!PlayClient.getService(parent).head(parent)) {
				PlayClient.createFolder(parent);
			}
		}
		int status = PlayClient.getService(url).mkcol(url).getStatusCode();
		File cache = getCachePath(url);
		// 201 (created) and 405 (already there) both mean the collection exists, so the cache
		// folder is made; other statuses leave the cache alone.
		if ((status == 201 || status == 405) && !isLocal(url)) {
			cache.mkdirs();
		}
		List<FileProperty> props = new ArrayList<FileProperty>();
		// The reply carries one property that records the URL as a collection, along with the
		// MKCOL method and its status; time and size are 0.
		props.add(new HttpProperty(url, true, 0L, 0L, "MKCOL", status));
		return new ReceptionFile(cache, new Reception(status, new FilePropertiesIterator(props)));
	}

	/**
	 * リソースを削除し、キャッシュも削除する。
	 *
	 * @param url リソース
	 * @return 削除したらtrue
	 */
	public static boolean delete(URL url) throws ConnectException, ProtocolException, CacheException {
		// The cache is removed even when the server delete failed.
		boolean ok = deleteWithoutCacheDeletion(url);
		if (!isLocal(url)) {
			FileUtil.deleteFolder(getCachePath(url));
		}
		return ok;
	}

	/**
	 * リソースを削除する(キャッシュは残す)。
	 *
	 * @param url リソース
	 * @return 削除したらtrue
	 */
	public static boolean deleteWithoutCacheDeletion(URL url) throws ConnectException, ProtocolException {
		return PlayClient.delete(url);
	}

	/**
	 * リソースを移動し、キャッシュも移動する。
	 *
	 * @param from 移動元
	 * @param to 移動先
	 * @return 成功したらtrue
	 */
	public static boolean move(URL from, URL to) throws ConnectException, ProtocolException, CacheException {
		// The cache moves only after a successful server move. Any old cache at the destination is
		// cleared first, then the source cache is renamed, and if the rename fails the source
		// cache is deleted instead.
		boolean ok = PlayClient.move(from, to);
		if (ok && !isLocal(from)) {
			File src = getCachePath(from);
			File dest = getCachePath(to);
			FileUtil.deleteFolder(dest);
			if (src.exists()) {
				dest.getParentFile().mkdirs();
				if (!src.renameTo(dest)) {
					FileUtil.deleteFolder(src);
				}
			}
		}
		return ok;
	}

	/**
	 * リソースを複製する。
	 *
	 * @param from 複製元
	 * @param to 複製先
	 * @return 成功したらtrue
	 */
	public static boolean copy(URL from, URL to) throws ConnectException, ProtocolException, CacheException {
		boolean ok = PlayClient.copy(from, to);
		// The cache is not duplicated; any cache at the destination is cleared, so the next get
		// there starts without a cached file.
		if (ok && !isLocal(to)) {
			FileUtil.deleteFolder(getCachePath(to));
		}
		return ok;
	}

}
