/*
 * Declares the operations on one remote file or directory: existence and properties, fetching it
 * into a local cache file or as a stream, delete, copy, move, upload, locking, creating a
 * collection, and listing its entries. Implementations are created by a ServiceProvider for one
 * URL.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.server;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.Charset;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * リモートにおけるファイルのアクセスに関する操作を実装します。
 *
 */
public interface RemoteAccess extends Serializable {
	boolean exists();
	
	Property property();
	
	ExFile cache();
	
	/**
	 * 公開します。
	 */
	ExFile get() throws ServiceException;
	
	/**
	 * 継続して気長にInputStreamを利用できると保障しているわけではない。
	 * 呼び出し元はこのメソッドで取得したInputStreamを使い終わったら、close()を呼び出す。
	 */
	InputStream open() throws ServiceException;
	
	InputStream open(boolean forcingDownload) throws ServiceException;
	
	/**
	 * 削除します。ディレクトリの場合は再帰的に削除します。
	 */
	void delete() throws ServiceException;
	
	/**
	 * from ⇒ toにコピーします。
	 */
	void copy(URL to, boolean overwrite) throws ServiceException;
	
	/**
	 * from ⇒ toに移動します。
	 */
	void move(URL to, boolean overwrite) throws ServiceException;
	
	/**
	 * fileを保存します。
	 */
	void put(InputStream input, boolean overwrite) throws ServiceException;
	
	/**
	 * fileを保存します。
	 */
	void put(CharSequence data, Charset charset, boolean overwrite) throws ServiceException;
		
	/**
	 * ロックをかけます。
	 */
	void lock(boolean isShared) throws ServiceException;
	
	/**
	 * ロックを解除します。
	 */
	boolean unlock();
	
	/**
	 * コレクションを作成します。
	 */
	void mkcol() throws ServiceException;
	
	/**
	 * The four listing forms cover the same contents and differ only in the element type returned.
	 */
	String[] list() throws ServiceException;
	
	URL[] listURL() throws ServiceException;
	
	Property[] listProperty() throws ServiceException;
	
	RemoteAccess[] listRemoteFiles() throws ServiceException;
	
	boolean isLock();
	
	boolean isLockSelf();
	
	boolean isLockedBystander();
}
