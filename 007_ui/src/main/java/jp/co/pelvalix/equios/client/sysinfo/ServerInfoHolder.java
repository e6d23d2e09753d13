/*
 * Static lookup that gives a ServerInformation only for the host the client logged in to, using
 * the accessor kept in ClientRepository.
 */
package jp.co.pelvalix.equios.client.sysinfo;

import java.io.IOException;

import jp.co.pelvalix.egleg.coreutil.ServerInfoAccessor;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;

/**
 * 接続先サーバの情報のホルダー<br>
 * クライアントが接続しているサーバ(ログインしたホスト)の情報を、
 * {@link ClientRepository} に設定されたサーバ情報アクセスオブジェクトから提供する。
 */
public class ServerInfoHolder {

	private ServerInfoHolder() {
	}

	/**
	 * サーバの情報を取得する
	 * @param host サーバのアドレス
	 * @return サーバの情報
	 * @throws IOException 接続しているサーバでない、またはサーバの情報が設定されていない場合
	 */
	public static ServerInformation getServerInfo(String host) throws IOException {
		ClientRepository repository = ClientRepository.getInstance();
		ServerInfoAccessor accessor = repository.getServerInfoAccessor();
		// The host must equal the login host address as a string, so another name for the same
		// server is refused. A null accessor or a null host also throws.
		if (accessor == null || host == null || !host.equals(repository.getLoginInfo().getHostAddress())) {
			throw new IOException("no server information: " + host);
		}
		return new ServerInformation(accessor);
	}
}
