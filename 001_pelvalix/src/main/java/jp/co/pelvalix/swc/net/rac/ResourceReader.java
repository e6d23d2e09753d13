/*
 * Polls one URL through FileMgr.getResource and compares the cached file's modification time with
 * the one from the previous poll to set the updated and removed flags. The state persists between
 * calls, so each readResource answers relative to the one before it. getResource reads only when
 * nothing has been read yet.
 */
package jp.co.pelvalix.swc.net.rac;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.swc.net.rac.cache.CacheException;

/**
 * 1つのリソースを繰り返し読み、前回から更新されたかを判定する。<br>
 * リソースは{@link FileMgr}のキャッシュへ取得し、キャッシュが新しければ取得しない。
 */
public class ResourceReader {

	/** リソース */
	private final URL mURL;
	/** 最後に読んだリソースのファイル */
	private File mFile;
	/** 前回読んだときの更新日時(未読は-1) */
	private long mLastModified = -1L;
	/** 直前の読み込みで更新されていたらtrue */
	private boolean mUpdated = false;
	/** 直前の読み込みでリソースが無かったらtrue */
	private boolean mRemoved = false;

	/**
	 * @param url 読むリソース
	 */
	public ResourceReader(URL url) {
		mURL = url;
	}

	/** @return 読むリソース */
	public URL getURL() {
		return mURL;
	}

	/**
	 * リソースを読む。
	 */
	public void readResource() throws ProtocolException, ConnectException, CacheException {
		FileMgr.ReceptionFile f = FileMgr.getResource(mURL);
		// A missing file counts as time 0, so a file that existed and then disappears shows as
		// updated.
		long modified = f.exists() ? f.lastModified() : 0L;
		mRemoved = f.getReception().getStatusCode() == 404;
		// The first read always counts as updated because mFile is still null; after that, a
		// previous time of 1000 and a new time of 1000 give false.
		mUpdated = mFile == null || modified != mLastModified;
		mLastModified = modified;
		mFile = f;
	}

	/**
	 * リソースを読む。
	 *
	 * @param retry trueなら接続に失敗した場合にもう一度読む
	 */
	public void readResource(boolean retry) throws ProtocolException, ConnectException, CacheException {
		// Retries once, and only for ConnectException. A second failure goes to the caller, and
		// other exceptions are never retried.
		try {
			readResource();
		} catch (ConnectException e) {
			if (!retry) {
				throw e;
			}
			readResource();
		}
	}

	/** @return 直前の{@link #readResource()}でリソースが前回から更新されていた(初回を含む)ならtrue */
	public boolean isUpdatedResource() {
		return mUpdated;
	}

	/** @return 直前の{@link #readResource()}でリソースが無かったならtrue */
	public boolean isRemovedResource() {
		return mRemoved;
	}

	/**
	 * @return 読んだリソースのファイル。まだ読んでいなければ読む
	 */
	public File getResource() throws ProtocolException, ConnectException, CacheException {
		if (mFile == null) {
			readResource();
		}
		return mFile;
	}
}
