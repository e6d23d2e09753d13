/*
 * Thin wrapper over a ServerInfoAccessor. The constructor is package-private, so only classes in
 * this package, such as ServerInfoHolder, create it.
 */
package jp.co.pelvalix.equios.client.sysinfo;

import jp.co.pelvalix.egleg.coreutil.CoreRapiAccessor;
import jp.co.pelvalix.egleg.coreutil.ServerInfoAccessor;

/**
 * 接続先サーバの情報(サーバ情報アクセスオブジェクトから取得する)
 */
public class ServerInformation {

	/** サーバ情報アクセスオブジェクト */
	private final ServerInfoAccessor mAccessor;

	/**
	 * コンストラクタ
	 * @param accessor サーバ情報アクセスオブジェクト
	 */
	ServerInformation(ServerInfoAccessor accessor) {
		mAccessor = accessor;
	}

	/**
	 * @return サーバのライセンス情報へのアクセス
	 */
	public CoreRapiAccessor getCoreRapiAccessor() {
		// Delegates on every call; nothing is cached here.
		return mAccessor.getCoreRapiAccessor();
	}
}
