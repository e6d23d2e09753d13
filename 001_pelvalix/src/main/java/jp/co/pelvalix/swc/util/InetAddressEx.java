package jp.co.pelvalix.swc.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * ホスト名の解決。
 */
public class InetAddressEx {

	/**
	 * ホスト名（またはIPアドレスの文字列）からアドレスを得る。
	 * @param host ホスト名
	 * @return アドレス
	 * @throws UnknownHostException 解決できない場合
	 */
	public static InetAddress getByName(String host) throws UnknownHostException {
		return InetAddress.getByName(host);
	}
}
