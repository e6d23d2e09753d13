/*
 * Guards access to the Media folder with a single lock file named "LockFile", held either on a
 * WebDAV server through MediaDBServerWebDAVHandler or in a local folder. Call open() first. It
 * retries creating the lock, writes this instance's identifier into it, and records ownership in
 * mIsLockOwner. close() later removes the lock only if that flag is set. If the lock file already
 * exists and both it and this instance carry the auto-update identifier, open() claims the lock
 * without creating it again.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

import jp.co.pelvalix.equios.tool.mediadbutil.util.log.Log;

import org.apache.commons.lang.StringUtils;

/**
 * MediaDBをWebDAV経由で|Media|にアクセスする時のロックを行う
 *
 */
public class MediaDBSpotReadLocker {

	public static final String IDENTIFIER_MEDIADB = "MediaDB";
	/**
	 * With this identifier, open() treats an existing lock file whose content equals it as its
	 * own, so another auto-update holder can proceed.
	 */
	public static final String IDENTIFIER_MEDIADBAUTOUPDATE = "MediaDBAutoUpdate";

	/** サーバーモードの時はtrue */
	private boolean	mIsServerMode;
	/** Lock処理で自分がLockした場合はtrue。falseではclose()しても開放しない */
	private boolean	mIsLockOwner;
	/** ロックファイルのパス(Server時) */
	private URL mLockURL = null;
	/** ロックファイルのファイル(Client時) */
	private File mLockFile = null;
	/** サーバーモード時のローカルロックファイル(サーバーモード時のみ利用) */
	private File mLocalLockFile = null;
	/** 識別子(ロックファイルに書き込み設定可能です) */
	private String mIdentifier = IDENTIFIER_MEDIADB;


	/** lockファイル名 */
	private static final String mLockFileName = "LockFile";
	/** ロック獲得にリトライする回数 */
	private static final int mRetryNum = 150;
	/** 200ミリ秒(リトライ時の遅延時間) */
	private static final long mDelayTime = 200;

	private static final Log LOG = Log.getLog(MediaDBSpotReadLocker.class.getName());

	/**
	 * コンストラクタ
	 *
	 * @param inIsServerMode サーバーモードOn/Off サーバーモードの時はtrue
	 * @param inSptbRootPath Mediaフォルダをルートとした 相対パス/Mediaフォルダの絶対パス
	 *                                                       ※サーバー接続時以外ではMediaフォルダのパスを指定します
	 * @param inLocalTempFolder ロックに使用する一時ファイルを作成するテンポラリフォルダ
	 * @throws Exception
	 */
	@Deprecated
	public MediaDBSpotReadLocker(boolean inIsServerMode, String inSptbRootPath, File inLocalTempFolder) throws Exception {
		mIsServerMode	= inIsServerMode;
		mIsLockOwner	= false;
		if(inIsServerMode){
			mLockURL		= new URI(inSptbRootPath + "/" + mLockFileName).normalize().toURL();
			mLocalLockFile	= new File(inLocalTempFolder, mLockFileName);
		}else{
			mLockFile		= new File(inSptbRootPath, mLockFileName);
		}
	}

	/**
	 * コンストラクタ
	 *
	 * @param inIsServerMode サーバーモードOn/Off サーバーモードの時はtrue
	 * @param inSptbRootPath Mediaフォルダをルートとした 相対パス/Mediaフォルダの絶対パス
	 *                                                       ※サーバー接続時以外ではMediaフォルダのパスを指定します
	 * @param inLocalTempFolder ロックに使用する一時ファイルを作成するテンポラリフォルダ
	 * @param inIdentifier 識別子(ロックファイルに書き込み設定可能です)
	 * @throws Exception
	 */
	public MediaDBSpotReadLocker(boolean inIsServerMode, String inSptbRootPath, File inLocalTempFolder, String inIdentifier) throws Exception {
		this(inIsServerMode,inSptbRootPath,inLocalTempFolder);
		// Set after the delegated constructor has run; null or empty makes open() write an empty
		// lock file.
		mIdentifier = inIdentifier;
	}

	/**
	 * ロック獲得処理
	 *
	 * @return 成功時：true 失敗時 false
	 * @throws IOException
	 */
	public boolean open() throws IOException{
		int retrynum = 0;
		if(mIsServerMode){
			// The lock is first written locally, then uploaded as a whole. FileWriter truncates,
			// so old content from an earlier run does not remain.
			mLocalLockFile.createNewFile();
			FileWriter out = new FileWriter(mLocalLockFile);
			if(StringUtils.isNotEmpty(this.mIdentifier)){
				out.write(this.mIdentifier);
			}	//mIdentifierがnull/空文字の場合、識別子書き込みなし
			out.close();
			long curTime = System.currentTimeMillis();
			// Deadline of 30 seconds from now. 151 attempts with 200 ms pauses add up to about the
			// same time, so either limit can end the loop.
			long lastTime = curTime + 30*1000;
			while (retrynum <= mRetryNum) {
				try {
					if(MediaDBServerWebDAVHandler.isExist(mLockURL)==false){
						//ロックファイル無し
						MediaDBServerWebDAVHandler.upload1File(mLocalLockFile, mLockURL);
						mIsLockOwner = true;
						return true;
					}
					// Only the first attempt downloads the existing lock, to check whether it was
					// written by an auto-update holder.
					if(retrynum == 0){
						//初回のチャレンジでは自分でロックしたファイルかどうかを確認
						File temp = new File(mLocalLockFile.getParentFile(), mLockFileName + "temp");
						MediaDBServerWebDAVHandler.download1File(mLockURL, temp);
						// An empty lock file carries no identifier, so it can never be claimed
						// here.
						if(temp.length() != 0) {
							FileReader in = new FileReader(temp);
							int	ch = 0;
							StringBuffer s = new StringBuffer();
							while ((ch = in.read()) != -1) {
								s.append((char)ch);
							}
							in.close();
							if(this.IDENTIFIER_MEDIADBAUTOUPDATE.equals(this.mIdentifier)
									&& s.toString().compareTo(this.IDENTIFIER_MEDIADBAUTOUPDATE) == 0){
								//自分でロックをとったファイルなのでOK
								mIsLockOwner = true;
								return true;
							}
						}
					}
					// Every attempt that did not get the lock is routed to the catch below, which
					// logs, checks the deadline and waits.
					throw new IOException("");
				} catch (Exception e) {
					LOG.error("open failed", e);
					// Ends the wait early with false. Running out of retries instead falls through
					// to the final return.
					if(System.currentTimeMillis() > lastTime){
						//30秒以上経過しているので、通信エラー扱いとして終了
						return false;
					}
					try {
						Thread.sleep(mDelayTime);
					} catch (InterruptedException ignore) {
					}
				}
				retrynum++;
			}
		} else {
			for (; retrynum <= mRetryNum; retrynum++) {
				// createNewFile succeeds only if no lock file exists. True means this instance now
				// holds the lock.
				if( mLockFile.createNewFile() ) {
					if(StringUtils.isNotEmpty(this.mIdentifier)){
						FileWriter out = new FileWriter(mLockFile);
						out.write(this.mIdentifier);
						out.close();
					}	//mIdentifierがnull/空文字の場合、識別子書き込みなし
					mIsLockOwner = true;
					return true;
				}
				// AutoUpdateのロックは、本処理も自動更新中のアプリかも知れませんのでチェックします。
				if (this.IDENTIFIER_MEDIADBAUTOUPDATE.equals(this.mIdentifier)) {
					// Reads the other holder's identifier. A takeover happens only when both
					// identifiers equal the auto-update one.
					StringBuffer	s	= new StringBuffer();
					FileReader in = new FileReader(mLockFile);
					for (int ch = in.read(); ch != -1; ch = in.read() ) {
						s.append(Character.toChars(ch));
					}
					in.close();
					if (this.IDENTIFIER_MEDIADBAUTOUPDATE.equals(s.toString())) {
						mIsLockOwner = true;
						return true;
					}
				}
				try {
					Thread.sleep(mDelayTime);
				} catch (InterruptedException ignore) {
				}
			}
		}

		// All retries failed. mIsLockOwner stays false, so a later close() leaves the other
		// holder's lock in place.
		return false;
	}

	/**
	 * ロック解放処理
	 * @throws IOException
	 */
	public void close() throws IOException{
		// A failed open, or a second close, therefore removes nothing.
		if(!mIsLockOwner){
			//ロックしていないのでなにもしない。
			return;
		}

		if(mIsServerMode){
			MediaDBServerWebDAVHandler.delete(mLockURL);
		}else{
			mLockFile.delete();
		}

		// Cleared so that a repeated close() does nothing.
		mIsLockOwner = false;
	}

}
