package jp.co.pelvalix.equios.tool.mediadbutil.service;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.Reception;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.LocalProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * ファイルアクセスを行います。

 *
 */
public class MediaDBServerWebDAVHandler {

	/**
	 * Used only by move(): up to 150 delete tries 200 ms apart, about 30 seconds, before it gives
	 * up.
	 */
	private static long sRetryInterval = 200;
	private static long sRetryCount = 150;


	/**
	 * Registers the HTTP and local protocol services with PlayClient. This must run before any
	 * method here is given a URL of those kinds.
	 */
	public static void initializer() {
		PlayClient.addProtocolService(new HttpProtocolService());
		PlayClient.addProtocolService(new LocalProtocolService());
	}


	/**
	 *
	 * @param inURL リモートURL
	 * @param inRootDir ローカルパス
	 * @throws ProtocolException
	 * @throws ConnectException
	 * @throws IOException
	 */
	public static void download(URL inURL, File inRootDir) throws ProtocolException, ConnectException, IOException {
		// A null filter can only bind to the String[] overload, which recurses, so every file
		// below inURL is fetched.
		download(inURL, inRootDir, null);
	}


	/**
	 *
	 * @param inURL リモートURL
	 * @param inRootDir ローカルパス
	 * @param inIsRecursive true:ディレクトリ以下再帰的にダウンロード, false:1階層のみダウンロード
	 * @throws ProtocolException
	 * @throws ConnectException
	 * @throws IOException
	 */
	public static void download(URL inURL, File inRootDir, boolean inIsRecursive) throws ProtocolException, ConnectException, IOException {
		download(inURL, inRootDir, null, inIsRecursive);
	}


	/**
	 *
	 * @param inURL リモートURL
	 * @param inRootDir ローカルパス
	 * @param inSuffixFilter 対象拡張子配列。nullの場合は、すべてのファイルが対象。
	 * @param inIsRecursive ディレクトリ以下再帰的にダウンロード true:デフォルト(再帰する), false:1階層のみダウンロード
	 * @throws ProtocolException
	 * @throws ConnectException
	 * @throws IOException
	 */
	public static void download(URL inURL, File inRootDir, String[] inSuffixFilter, boolean inIsRecursive) throws ProtocolException, ConnectException, IOException {
		FileProperty fp;
		// Here a missing URL throws, whereas move() and delete() return quietly when their URL is
		// missing.
		if(PlayClient.isActive(inURL) == false) {
			throw new IOException("request url is not found");
		}
		Reception r = PlayClient.requestProperties(inURL);
		FileProperties f = r.getFileProperties();
		// An empty listing downloads nothing and does not create the local folder.
		if(f.hasNextFileProperty()==false) {
			return;
		}
		fp = f.getNextFileProperty();
		File root = inRootDir;
		while(fp != null) {
			URL furl = fp.getHref();
			//最終パス文字列取得
			int lastPathPos = furl.toExternalForm().lastIndexOf('/');
			// The last path segment, e.g. ".../Media/Sub" gives "Sub". lastIndexOf returns -1 when
			// there is no '/', and then the whole string is used.
			String lastPathString = furl.toExternalForm().substring(lastPathPos+1);
			// The listing also holds the requested folder itself. It is matched by name against
			// the local folder, which is then only created, not filled.
			if(root.getName().compareTo(lastPathString) == 0) {
				//ダウンロード先自体指定の場合はそのフォルダを作成しようとする。
				root.mkdir();
			} else {
				/** 対象ならTrue */
				boolean isTarget=false;
				if(inSuffixFilter != null) {
					//ファイルフィルタ有
					for (int i = 0; i < inSuffixFilter.length; i++) {
						// Suffix matching ignores case, e.g. a filter ".XML" accepts "a.xml".
						if(lastPathString.toLowerCase().endsWith(inSuffixFilter[i].toLowerCase())) {
							isTarget=true;
							break;
						}
					}
				} else {
					//ファイルフィルタなしは、すべてが対象。
					isTarget=true;
				}
				// In recursive mode every entry is fetched even when the filter rejects it. A
				// folder name rarely ends with a listed suffix, and this fetch is the only way a
				// folder is found.
				if(inIsRecursive == true || isTarget == true) {
					File fx = new File(root, lastPathString);
					boolean result = PlayClient.get(furl, fx.getAbsolutePath());
					//再帰ダウンロードモード時で取得に失敗したら、再帰する。
					if(result==false && inIsRecursive==true) {
						// A failed get is the only sign used here that an entry is a folder. Any
						// entry whose get fails in recursive mode is walked as one.
						fx.mkdir();
						download(furl, fx, inSuffixFilter, inIsRecursive);
					}
					if(isTarget==false) {
						//ターゲットに一時的にダウンロードしたファイルを削除
						fx.delete();
					}
				}
			}
			if(f.hasNextFileProperty()) {
				fp = f.getNextFileProperty();
			} else {
				//終了
				fp = null;
			}
		}
	}


	/*
	 *
	 * @param inURL 配下の指定拡張子ファイル/フォルダを対象とするリモートのフォルダURL
	 * @param inRootDir ダウンロード先
	 * @param inSuffixFilter 対象拡張子配列
	 * @throws ProtocolException
	 * @throws ConnectException
	 * @throws IOException
	 */
	public static void download(URL inURL, File inRootDir, String[] inSuffixFilter) throws ProtocolException, ConnectException, IOException {
		download(inURL, inRootDir, inSuffixFilter, true);
	}

	/**
	 *
	 * @param inSrcURL リモートURL
	 * @param inDestFile ローカルファイル
	 * @throws ProtocolException
	 * @throws ConnectException
	 * @throws IOException
	 */
	public static void download1File(URL inSrcURL, File inDestFile) throws ProtocolException, ConnectException, IOException {
		if(PlayClient.isActive(inSrcURL) == false) {
			throw new IOException("request url is not found");
		}
		// PlayClient.get reports failure by returning false. That is turned into a
		// ConnectException wrapping an IOException.
		boolean result = PlayClient.get(inSrcURL, inDestFile.getAbsolutePath());
		if(result==false) {
			throw new ConnectException(new IOException("download 1 file failed from: "
					+ inSrcURL.toString()
					+ ", to: "
					+ inDestFile.toString()));
		}
	}

	/**
	 *
	 * @param inRootDir ローカルパス
	 * @param inURL リモートURL(配下にコンテンツが未格納のこと)
	 * @throws ProtocolException
	 * @throws ConnectException
	 * @throws MalformedURLException
	 */
	public static void upload(File inRootDir, URL inURL) throws ProtocolException, ConnectException, MalformedURLException {
		upload(inRootDir, inURL, null);
	}

	/**
	 *
	 * @param inRootDir
	 * @param inURL リモートURL(配下にコンテンツが未格納のこと)
	 * @param inSuffixFilter 対象拡張子配列。nullの場合は全ファイルが対象
	 * @throws ProtocolException
	 * @throws ConnectException
	 * @throws MalformedURLException
	 */
	public static void upload(File inRootDir, URL inURL, String[] inSuffixFilter) throws ProtocolException, ConnectException, MalformedURLException {
		boolean result;
		URL url;
		// The remote folder is made before listing. listFiles returns null when inRootDir is not a
		// readable folder, and then only that remote folder is created.
		PlayClient.createFolder(inURL);
		File[] files = inRootDir.listFiles();
		if(files == null) {
			return;
		}
		/** ファイル数 */
		int filesnum = files.length;
		for (int i = 0; i < filesnum; i++) {
			// The child URL is a plain string join, e.g. ".../Media" and "a.xml" give
			// ".../Media/a.xml".
			url = new URL(inURL.toString() + "/" + files[i].getName());
			if(files[i].isDirectory()==true) {
				// Subfolders are always walked; the suffix filter applies only to files.
				upload(files[i], url, inSuffixFilter);
			} else {
				boolean isTarget = false;
				if(inSuffixFilter != null) {
					for (int x = 0; x < inSuffixFilter.length; x++) {
						if(files[i].getName().toLowerCase().endsWith(inSuffixFilter[x].toLowerCase())) {
							isTarget = true;
							break;
						}
					}
				} else {
					isTarget = true;
				}
				if(isTarget == true) {
					result = PlayClient.put(url, files[i]);
					// The first failed put stops the whole upload. Files already sent stay on the
					// server.
					if(result==false) {
						throw new ConnectException(new IOException("put failed from: "
								+ files[i].toString()
								+ ", to: "
								+ url.toString()));
					}
				}
			}
		}
	}

	/**
	 *
	 * @param inSrcFile ローカルファイル
	 * @param inDestURL リモートURL
	 * @throws ProtocolException
	 * @throws ConnectException
	 * @throws IOException
	 */
	public static void upload1File(File inSrcFile, URL inDestURL) throws ProtocolException, ConnectException, IOException {
		boolean result = PlayClient.put(inDestURL, inSrcFile);
		if(result==false) {
			throw new ConnectException(new IOException("upload 1 file failed from: "
					+ inSrcFile.toString()
					+ ", to: "
					+ inDestURL.toString()));
		}
	}

	/**
	 *
	 * @param inFromURL 移動元URL
	 * @param inToURL 移動先URL
	 * @throws ProtocolException
	 * @throws ConnectException
	 */
	public static void move(URL inFromURL, URL inToURL) throws ProtocolException, ConnectException {
		// A missing source is not an error. Nothing happens and the target is left untouched.
		if(PlayClient.isActive(inFromURL) == false) {
			//移動元無し
			return;
		}
		if(PlayClient.isActive(inToURL) == true) {
			//移動先有り、リトライで削除を試みる。
			boolean isDeleted = false;
			// Sleeps only after a false result. A ConnectException or an interrupt goes straight
			// to the next try without waiting. A ProtocolException is not caught and ends the
			// move.
			for (long i = 0; i < sRetryCount; i++) {
				try {
					if(PlayClient.delete(inToURL) == true) {
						isDeleted = true;
						break;
					} else {
						Thread.sleep(sRetryInterval);
					}
				} catch (InterruptedException ignore) {
				} catch (ConnectException ignore) {
				}
			}
			if(isDeleted == false) {
				//削除失敗
				throw new ConnectException(new IOException("delete previous failed: "
						+ inToURL.toString()));
			}
		}
		//移動元からの移動
		boolean result = PlayClient.move(inFromURL, inToURL);
		// At this point the target either did not exist or was deleted above.
		if(result==false) {
			throw new ConnectException(new IOException("move failed from: "
					+ inFromURL.toString()
					+ ", to: "
					+ inToURL.toString()));
		}
	}

	/**
	 *
	 * @param inURL URL
	 * @return true=有り
	 * @throws ProtocolException
	 * @throws ConnectException
	 */
	public static boolean isExist(URL inURL) throws ProtocolException, ConnectException {
		return PlayClient.isActive(inURL);
	}

	/**
	 *
	 * @param inURL URL
	 * @return 最終更新日時(取得できない場合は、-1)
	 * @throws ProtocolException
	 * @throws ConnectException
	 */
	public static long getLastModified(URL inURL) throws ProtocolException, ConnectException {
		/** true=有り */
		boolean result = PlayClient.isActive(inURL);
		if(result==true) {
			// Returns the first entry's time. -1 also covers an existing URL whose reply holds no
			// properties.
			Reception r = PlayClient.requestProperty(inURL);
			if(r.hasFileProperties()) {
				FileProperties p = r.getFileProperties();
				FileProperty fp = p.getNextFileProperty();
				return fp.getLastModifiedTime();
			}
		}
		return -1;
	}

	/**
	 *
	 * @param inURL URL
	 * @throws ProtocolException
	 * @throws ConnectException
	 */
	public static void createFolder(URL inURL) throws ProtocolException, ConnectException {
		// Creates only when absent, so calling this on an existing folder does nothing.
		if(PlayClient.isActive(inURL) == false) {
			PlayClient.createFolder(inURL);
		}
	}

	/**
	 *
	 * @param inURL URL
	 * @throws ProtocolException
	 * @throws ConnectException
	 */
	public static void delete(URL inURL) throws ProtocolException, ConnectException {
		// Deleting a missing URL does nothing. Only a false result for an existing URL throws.
		if(PlayClient.isActive(inURL) == true) {
			boolean result = PlayClient.delete(inURL);
			if(result==false) {
				throw new ConnectException(new IOException("delete failed: "
						+ inURL.toString()));
			}
		}
	}

}
