/*
 * Carries one user's login data: server host, user ID and the configured server port, plus an
 * optionally attached ServerInfoAccessor. The port is read from the client configuration when the
 * object is built, not passed in by the caller.
 */
package jp.co.pelvalix.equios.ui.common.repository;

import jp.co.pelvalix.egleg.coreutil.ServerInfoAccessor;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * ユーザーのログイン情報を持つクラスです。
 *
 */
public class LoginInfo {
	
	/** IPアドレス */
	private String mIPAddress;
	
	/** ユーザID */
	private String mUser;
	
	/** ポート */
	private int mPort;
	
	/** サーバー情報アクセスオブジェクト */
	private ServerInfoAccessor mServerInfoAccessor;
	
	/**
	 * コンストラクタです。
	 */
	public LoginInfo(String server, String user) {
		// Integer.valueOf throws NumberFormatException for a non-numeric or null port setting,
		// which propagates out of the constructor.
		mPort = Integer.valueOf(ClientConfigMap.getServerPort());
		mIPAddress = server;
		mUser = user;
	}
	
	/**
	 * サーバーのホストアドレス名を返します。
	 * @return ホストアドレス名
	 */
	public String getHostAddress() {
		return mIPAddress;
	}
	
	/**
	 * ポート番号を返します。
	 * @return ポート番号
	 */
	public int getPort() {
		return mPort;
	}
	
	/**
	 * ユーザIDを取得します。
	 * @return ユーザID
	 */
	public String getUserID() {
		return mUser;
	}
	
	/**
	 * サーバー情報アクセスオブジェクトを取得します。
	 * @return サーバー情報アクセスオブジェクト
	 */
	public ServerInfoAccessor getServerInfoAccessor() {
		return mServerInfoAccessor;
	}
	
	/**
	 * サーバー情報アクセスオブジェクトを設定します。
	 * @param infoAccessor サーバー情報アクセスオブジェクト
	 */
	public void setServerInfoAccessor(ServerInfoAccessor infoAccessor) {
		// This accessor field is separate from the one held by ClientRepository; setting one does
		// not set the other.
		mServerInfoAccessor = infoAccessor;
	}

}
