package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.net.ProtocolException;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.Property;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.ProviderRegister;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.RemoteAccess;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.ServiceProvider;

/**
 * ServiceProviderを管理する
 * 
 * <br />
 * <br />
 * 
 * FIXME システム終了時に、キャッシュファイルの破棄、ロックファイルの解除をすること
 */

public class ServerManager implements Serializable {

	/**
	 * プロトコルの管理
	 */
	private ProviderRegister protocol;

	/**
	 * Providerを登録する
	 * 
	 * @param protocol
	 *            プロトコル
	 * @param provider
	 *            プロトコルごとのProvider
	 */
	public void provider(String protocol, ServiceProvider provider) {
		// A provider must be registered under a protocol before any URL of that protocol is used.
		// Otherwise provider(URL) throws ServiceException.
		this.protocol.provider(protocol, provider);
	}

	/**
	 * リソースの存在確認
	 * 
	 * @param url
	 *            リソースのURL
	 * @return true:存在する false:存在しない
	 * @throws ServiceException
	 *             エラー
	 */
	public boolean exists(URL url) throws ServiceException {
		return remote(url).exists();
	}

	/**
	 * リソースのプロパティを取得
	 * 
	 * @param url
	 *            リソースのURL
	 * @return リソースのプロパティ
	 * @throws ServiceException
	 *             エラー
	 */
	public Property property(URL url) throws ServiceException {
		return remote(url).property();
	}

	/**
	 * フォルダ上のリソースのプロパティをすべて列挙する
	 * 
	 * @param url
	 *            リソースのURL
	 * @return 子リソースのプロパティ
	 * @throws ServiceException
	 *             エラー
	 */
	public Property[] listProperties(URL url) throws ServiceException {
		return remote(url).listProperty();
	}

	/**
	 * フォルダ上のリソースのURLをすべて列挙する
	 * 
	 * @param url
	 *            フォルダのURL
	 * @return 子リソースのURL
	 * @throws ServiceException
	 *             エラー
	 */
	public URL[] listURL(URL url) throws ServiceException {
		return remote(url).listURL();
	}

	/**
	 * フォルダ上のリソースのファイル名をすべて列挙する
	 * 
	 * @param url
	 *            フォルダのURL
	 * @return 子のファイル名一覧
	 * @throws ServiceException
	 *             エラー
	 */
	public String[] list(URL url) throws ServiceException {
		return remote(url).list();
	}

	/**
	 * フォルダ上のリソースに対するすべてのリモートアクセスを提供する
	 * 
	 * @param url
	 *            フォルダのURL
	 * @return 子リソースのRemoteAccess
	 * @throws ServiceException
	 *             エラー
	 */
	public RemoteAccess[] listRemoteFiles(URL url) throws ServiceException {
		return remote(url).listRemoteFiles();
	}

	/**
	 * フォルダを作成する
	 * 
	 * @param url
	 *            フォルダのURL
	 * @throws ServiceException
	 *             エラー
	 */
	public void mkdir(URL url) throws ServiceException {
		remote(url).mkcol();
	}

	/**
	 * リソースを削除する
	 * 
	 * @param url
	 *            リソースのURL
	 * @throws ServiceException
	 *             接続エラー
	 */
	public void delete(URL url) throws ServiceException {
		remote(url).delete();
	}

	/**
	 * リモートファイルを取得する。
	 * 
	 * @param url
	 *            リソースのURL
	 * @return ローカルファイル
	 * @throws ServiceException
	 *             ネットワークエラー
	 */
	public File get(URL url) throws ServiceException {
		return remote(url).get();
	}

	/**
	 * リモート上にファイルを保存する。
	 * 
	 * @param url
	 *            リソースのURL
	 * @param in
	 *            該当リソースのInputStream
	 * @param overwrite
	 *            同名ファイルの上書きを許可するか true:許可 false:不許可
	 * @throws ServiceException
	 *             サービスエラー
	 */
	public void save(URL url, InputStream in, boolean overwrite)
			throws ServiceException {
		remote(url).put(in, overwrite);
	}

	/**
	 * リソースをコピーする
	 * 
	 * @param src
	 *            リソースのURL
	 * @param dest
	 *            コピー先のリソースのURL
	 * @throws ServiceException
	 *             接続エラー
	 */
	public void copy(URL src, URL dest) throws ServiceException {
		// The two-argument copy and move default to overwrite = true, so an existing destination
		// is replaced.
		copy(src, dest, true);
	}

	/**
	 * リソースをコピーする
	 * 
	 * @param src
	 *            リソースのURL
	 * @param dest
	 *            コピー先のリソースのURL
	 * @param overwrite
	 *            同名ファイルの上書きを許可するか
	 * @throws ServiceException
	 *             接続エラー
	 */
	public void copy(URL src, URL dest, boolean overwrite)
			throws ServiceException {
		// The provider is chosen from the source URL only. The destination is handed to the same
		// RemoteAccess even if it uses another protocol.
		remote(src).copy(dest, overwrite);
	}

	/**
	 * リソースを移動する
	 * 
	 * @param src
	 *            リソースのURL
	 * @param dest
	 *            移動先のリソースのURL
	 * @throws ServiceException
	 *             接続エラー
	 */
	public void move(URL src, URL dest) throws ServiceException {
		move(src, dest, true);
	}

	/**
	 * リソースを移動する
	 * 
	 * @param src
	 *            リソースのURL
	 * @param dest
	 *            移動先のリソースのURL
	 * @param overwrite
	 *            同名ファイルの上書きを許可するか
	 * @throws ServiceException
	 *             接続エラー
	 */
	public void move(URL src, URL dest, boolean overwrite)
			throws ServiceException {
		// As with copy, only the source URL's protocol selects the provider.
		remote(src).move(dest, overwrite);

	}

	/**
	 * リソースを読み込む
	 * 
	 * @param url
	 *            リソースのURL
	 * @return InputStream
	 * @throws ServiceException
	 *             接続エラー
	 */
	public InputStream open(URL url) throws ServiceException {
		return remote(url).open();
	}

	/**
	 * リソースを読み込む
	 * 
	 * @param url
	 *            リソースのURL
	 * @param writable
	 *            書き込み可能か true:接続側から書き込み可とみなす false:その他
	 * @return InputStream
	 * @throws ServiceException
	 *             接続エラー
	 */
	public InputStream open(URL url, boolean writable) throws ServiceException {
		return remote(url).open(writable);
	}

	/**
	 * キャッシュを取得する。
	 * 
	 * @param url
	 *            リソースのURL
	 * @return キャッシュファイルのオブジェクト
	 * @throws ServiceException
	 *             キャッシュの取得エラー
	 */
	public File cache(URL url) throws ServiceException {
		return remote(url).cache();
	}

	/**
	 * リソースをロックする
	 * 
	 * @param url
	 *            リソースのURL
	 * @throws ServiceException
	 *             接続エラー
	 */
	public void lock(URL url, boolean isTempFile) throws ServiceException {
		// isTempFile is passed through unchanged. unlock() reports on the temporary lock files.
		remote(url).lock(isTempFile);
	}

	/**
	 * テンポラリファイルをロック解除
	 * 
	 * @param url
	 *            リソースのURL
	 * @return true:解除されたファイルが存在した false:解除するファイルが存在しなかった
	 * @throws ServiceException
	 *             接続エラー
	 */
	public boolean unlock(URL url) throws ServiceException {
		return remote(url).unlock();
	}

	/**
	 * リモート上のリソースと繋がりを持つ、RemoteAccessの取得
	 * 
	 * @param url
	 *            リソースのURL
	 * @return リソースのRemoteAccess
	 * @throws ServiceException
	 *             サービス開始エラー
	 */
	public RemoteAccess remote(URL url) throws ServiceException {
		// Every operation passes through here. The URL's protocol selects the provider, and that
		// provider creates the RemoteAccess for the URL.
		return provider(url).createRemoteAccess(url);
	}

	/**
	 * このmanagerが扱うproviderを取得する
	 * 
	 * @param url
	 *            リソースのURL
	 * @return プロトコルに対応したServiceProvider
	 * @throws ServiceException
	 *             サービスの開始エラー
	 */
	protected ServiceProvider provider(URL url) throws ServiceException {
		try {
			// An unregistered protocol surfaces from the register as ProtocolException.
			return this.protocol.provider(url.getProtocol());
		} catch (ProtocolException e) {
			SystemManager.log().thrown(url, e, "provider", getClass());
			// The protocol failure becomes ServiceException 10/10030 carrying the URL text. The
			// original exception is only logged, not chained.
			throw new ServiceException(10, 10030, url.toExternalForm());

		}
	}

	/**
	 * ロックファイルを強制的にすべて解除する
	 */
	public void unlockAll() {
		// This acts on the register as a whole, covering every registered protocol, not one URL.
		this.protocol.unlockAll();
	}
	
	/**
	 * キャッシュを強制的にクリアする
	 */
	public void clearCache() {
		this.protocol.clearCache();
	}

	/**
	 * リソースを開放する
	 * 
	 * <br />
	 * <br />
	 * このオブジェクトを破棄する時に呼ばれる
	 */
	public void release() {
		// The ENTRY and RETURN notices bracket the release. If release throws, the RETURN line is
		// missing from the log.
		SystemManager.log().notice("ENTRY", "release", getClass());
		this.protocol.release();
		SystemManager.log().notice("RETURN", "release", getClass());
	}

	/**
	 * コンストラクター
	 */
	public ServerManager() {
		// The register starts empty. Providers must be added through provider(String,
		// ServiceProvider) before any URL operation.
		this.protocol = new ProviderRegister();
	}
}
