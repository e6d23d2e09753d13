/*
 * Loads, rebuilds and rewrites the "folder_index.xml" index of one directory kept in the local
 * data folder. getIndexFile reads the index through FileMgr and can merge it with a directory
 * image built from the files actually on disk. If no usable index results, it builds one from the
 * files, writes it with putIndexFile and calls itself again to read it back. createDirectoryImage
 * maps the URL path onto FileMgrLocal's data folder and asks the inherited factory for one
 * ResourceImage per entry. Locking and unlocking do nothing and report 0.
 */
package jp.co.pelvalix.equios.unit.pmgr;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.FileMgrLocal;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ローカルシステム用のインデックスファイルアクセッサ。<BR>
 * <DL>
 * 	<DT>主な機能 : <BR>
 * 	</DT>
 * 	<DD>
 * 		ローカルのデータフォルダを対象にインデックスファイルを扱う<BR>
 * 	</DD>
 * 	<DT>前提条件 : <BR>
 * 	</DT>
 * 	<DD>
 * 		親クラス{@link IndexFileAccessor}を継承する。<BR>
 * 	</DD>
 * </DL>
 */
public class LocalIndexFileAccessor extends IndexFileAccessor{

	/**
	 * クラス名称：ログ出力時の引数<BR>
	 * [値]IndexFileAccessorクラス名称<BR>
	 */
	private static final String CLASS_NAME = "IndexFileAccessor";

	/**
	 * コンストラクタ。<BR>
	 * 処理概要 : このクラスの唯一のコンストラクタ。<BR>
	 * 親クラスのコンストラクタを呼び出す。<BR>
	 * @param factory ファクトリー
	 * @param baseURL ベースURL
	 */
	public LocalIndexFileAccessor(ResourceImageFactory factory, String baseURL) {
		super(factory, baseURL);
	}

	/**
	 * 引数として提供されたURLから、インデックスファイルを取得する。<BR>
	 * 引数dirURLの最後が、スラッシュ「/」ではない場合には、スラッシュを付加した上で処理を行う。<BR>
	 * インデックスファイルが無い場合は、実ファイルから作成してアップロードした上で取得し直す。<BR>
	 * 引数のretryがfalseの場合、取得結果の最終更新日時が引数のlastUpdateTimeと同じなら例外を投げる。<BR>
	 * 引数のmergeは、実ファイルの情報をマージさせるかどうか。<BR>
	 *
	 * @param dirURL ベースURL
	 * @param lastUpdateTime 更新日時
	 * @param retry リトライフラグ
	 * @param merge マージフラグ
	 * @return リソース
	 * @throws FmngException データ取得失敗時例外
	 */
	protected DirectoryImage getIndexFile(String dirURL, long lastUpdateTime, boolean retry, boolean merge) throws FmngException {
		 // di stays null when the index file does not exist; that null is what sends control to
		 // the rebuild block further down.
		 DirectoryImage di = null;

		 String workURL = dirURL;
		 // 末尾にスラッシュが無ければ付加する
		 if (!dirURL.endsWith("/")) {
	         workURL += "/";
		 }

		 // For example, a dirURL ending in "/a" or "/a/" both give ".../a/folder_index.xml".
		 String indexFileURLString = workURL + "folder_index.xml";
		 URL indexFileURL = null;

		// retry指定なしの場合
		 if(!retry) {
	    	// The retry and non-retry branches differ only in which FileMgr.getResource overload
	    	// is called.
	    	try {
				indexFileURL = new URL(indexFileURLString);
				File dirIndexFile = FileMgr.getResource(indexFileURL);
				if(dirIndexFile.exists()){
					di = mXmlTranslator.makeDirectoryImage(dirIndexFile);
				}

			} catch (FmngException fe) {
				// FmngException is passed through unchanged, while any other failure, such as a
				// bad URL or a parse error, becomes code 7.
				throw fe;
			} catch (Exception e) {
				throw new FmngException(7);
			}
	    }

        // retry指定ありの場合
        if (retry) {
	    	try {
				indexFileURL = new URL(indexFileURLString);
				File dirIndexFile = FileMgr.getResource(indexFileURL, true);
				if(dirIndexFile.exists()){
					di = mXmlTranslator.makeDirectoryImage(dirIndexFile);
				}

			} catch (FmngException fe) {
				throw fe;
			} catch (Exception e) {
				throw new FmngException(7);
			}
        }

        // マージする場合
        if (di != null && merge) {
        	// 実ファイルからフォルダイメージを取得
        	DirectoryImage localDi = null;
        	// Merging only happens when an index was actually loaded. A failure while scanning the
        	// real files, for instance a missing folder, ends the call with code 7.
        	try {
        		localDi = createDirectoryImage(dirURL, lastUpdateTime);

        	} catch (Exception e) {
        		throw new FmngException(7);
        	}

        	// old is copied before shareDirectoryImage because that call may change di. Any
        	// resources still left in localDi afterwards are given data, appended to di and
        	// written out. Otherwise the index is written only when di's resource count has
        	// changed.
        	try {

        		// マージ前のフォルダイメージのコピーを取得
        		DirectoryImage old = di.copy();

        		// ローカルディレクトリイメージと、インデックスのディレクトリイメージを
        		// 共有させる。
        		shareDirectoryImage(di, localDi);

            	// ローカルディレクトリイメージにリソースが残っている場合は、
        		// インデックスファイルにマージしてアップロードする。
        		if(localDi.getResource().size() != 0) {
        			// ローカルディレクトリイメージにデータを設定
        			setDirectoryImageData(localDi);

        			// ローカルディレクトリイメージをマージ
        			di.getResource().addAll(localDi.getResource());

        			// インデックスファイルアップロード
        			putIndexFile(di);
        		}
        		// インデックス情報とマージ後の DirectoryImage を比較
        		else {
        			// Only the counts are compared, so an index with 5 entries that drops to 4
        			// after sharing is rewritten, while a change that keeps 5 entries is not.
        			if (old.getResource().size() != di.getResource().size())
        				putIndexFile(di);
        		}

        	} catch (Exception e) {
        		// エラーが発生した場合は、以降の処理で
        		// 実ファイルからインデックスファイルを再生成させる
        		di = null;
        		// Any failure in the merge throws away the loaded index, so the block below
        		// rebuilds it from the real files.
        		e.printStackTrace();
        	}
        }

        // インデックスファイルがない場合
        if (di == null) {

        	// A non-zero upload result raises code 7. The recursive call then reads the freshly
        	// written file. Every exception inside this try, including a code 3 from that
        	// recursive call, surfaces as code 7.
        	try {
        		// 実ファイルを元に DirectoryImage を作成
        		DirectoryImage tmp = createDirectoryImage(dirURL, lastUpdateTime);

        		// インデックスファイルとしてアップロード
        		if (putIndexFile(tmp) != 0) {
        			throw new FmngException(7);
        		}

        		// インデックスファイルを取得 (このメソッドに戻る)
        		di = getIndexFile(dirURL, lastUpdateTime, retry, merge);

        	} catch (Exception e) {
        		throw new FmngException(7);
        	}
        }

		// Without retry, an index whose time equals the caller's lastUpdateTime counts as
		// unchanged. For example, passing 1000 when the index still says 1000 throws code 3.
		if(!retry){
			// 最終更新日時が取得時のものと一致する（=更新されていない）
			if(di.getLastUpdateTime()==lastUpdateTime){
				throw new FmngException(3);
			}
		}

		return di;
	}

	/**
	 * 実ファイルからディレクトリイメージを作成する。
	 * @param base ディレクトリURL
	 * @param time 最終更新日時
	 * @return DirectoryImage URLが不正な場合はnull
	 */
	private DirectoryImage createDirectoryImage(String base, long time) {

		ArrayList list = new ArrayList();
		DirectoryImage di = new DirectoryImage();
		di.setDirURL(base);
		di.setLastUpdateTime(time);

		String path = FileMgrLocal.getDataFolderPath();
		try {
			URL turl = new URL(base);
			// The folder is the data folder path plus the URL's path part, so a base ending in
			// "/a" maps to "<data folder>/a".
			File f = new File(path, turl.getPath());
			// listFiles returns null when the path is not a directory; the loop then fails with an
			// exception that is not caught here.
			File [] files = f.listFiles();

			// フォルダに含まれるリソースの最も大きい最終更新日時
			long maxTime = 0;

			// フォルダイメージを構成する
			for(int i=0; i<files.length; i++) {
				// Entries whose makeResourceImage throws are skipped, and so are entries whose
				// option data is null; neither adds to maxTime.
				ResourceImage ri = mFactory.createResourceImage();
				ri.setName(files[i].getName());

				// リソースイメージを作成
				try {
					ri.makeResourceImage(base);
				} catch (Exception errEmpty) {
					continue;	// エラーが発生したリソースイメージは追加しない
				}

				// リソースイメージを作成できた場合
				if (ri.getOptionData() != null) {

					// 更新日時を設定
					ri.setLastUpdateTime(files[i].lastModified());

					// 最も大きい更新日時の値を設定
					if (maxTime < files[i].lastModified())
						maxTime = files[i].lastModified();

					list.add(ri);
				}

			}

			di.setResource(list);		// リソースリストを設定
			// This replaces the time set above with the newest kept entry. For example, entries
			// modified at 100 and 250 give 250, and an empty folder gives 0.
			di.setLastUpdateTime(maxTime);	// 最終更新日時を設定
			return di;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		// null is returned only when base is not a valid URL.
		return null;
	}

	/**
	 * インデックスファイルアップロード。<BR>
	 * @param di ディレクトリイメージ
	 * @return 処理結果
	 */
	int putIndexFile(DirectoryImage di) {

		// ret becomes 0 only after a successful put and re-read. A null di, a null index file, a
		// false put or any exception all leave 6.
		int ret = 6;
		Logger logger = LoggerHolder.getLogger();

		if(di!=null){
			try {
				File indexFile = mXmlTranslator.makeIndexFile(di);
				if(indexFile!=null){
					URL indexFileURL = new URL(di.getDirURL() + "/" + "folder_index.xml");
					boolean result = FileMgr.putResource(indexFileURL, indexFile, true);
					if(result){
						// ファイルの最終更新日時をDirectoryImageのものとする。
						File tmp = new File(FileMgrLocal.getDataFolderPath() + indexFileURL.getPath());
						DirectoryImage _di = mXmlTranslator.makeDirectoryImage(tmp);
						indexFile.setLastModified(_di.getLastUpdateTime());
						// DirectoryImageの最終更新日時もあわせておく
						di.setLastUpdateTime(_di.getLastUpdateTime());
						ret = 0;
						String msg = "Succeeded in up-loading. [URL="+ di.getDirURL() + "]";
						logger.notice(
								new LogMessage(msg, "putIndexFile(DirectoryImage)",CLASS_NAME));
					}
				}
			} catch (Exception e) {
				ret = 6;
				String msg = "Failed in up-loading. [URL="+ di.getDirURL() + "]";

				logger.error(new LogMessage(msg, "putIndexFile(DirectoryImage)",CLASS_NAME));
			}
		}
		return ret;
	}

	/**
	 * インデックスファイルロック。<BR>
	 * ローカルシステムでは何もしない。<BR>
	 * @param baseURL ディレクトリベースURL
	 * @param lastUpdateTime 最終更新日時
	 * @param timeout タイムアウト値
	 * @return 処理結果
	 */
	int lockIndexFile(String baseURL, long lastUpdateTime, int timeout) {
		// The local system has no index locking, so lock and unlock always report success.
		return 0;
	}

	/**
	 * インデックスファイルロック解除。<BR>
	 * ローカルシステムでは何もしない。<BR>
	 * @param baseURL ディレクトリベースURL
	 * @return 処理結果
	 */
	int unlockIndexFile(String baseURL) {
		return 0;
	}

}
