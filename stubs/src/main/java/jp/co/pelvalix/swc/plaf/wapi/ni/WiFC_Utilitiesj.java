/*
 * Stand-in for a Windows native library (JNI): the real class reads Windows registry values.
 * This plain stand-in answers from system properties so that the code runs on any OS; it grants
 * nothing (it only names places and names).
 */
package jp.co.pelvalix.swc.plaf.wapi.ni;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Windows のレジストリ情報を返すネイティブ呼び出しの代わり。
 */
public class WiFC_Utilitiesj {

	private WiFC_Utilitiesj() {
	}

	/**
	 * @return ライセンスファイルを置くローカルのフォルダ
	 *         (システムプロパティ "pelvalix.license.dir"、無ければ ホーム/.pelvalix/license)
	 */
	public static String GetLocalPath_License() {
		String dir = System.getProperty("pelvalix.license.dir");
		if (dir == null) {
			dir = new File(new File(System.getProperty("user.home"), ".pelvalix"), "license").getPath();
		}
		return dir;
	}

	/**
	 * @return システム名(システムプロパティ "pelvalix.system.name"、無ければホスト名)
	 */
	public static String GetRegistryInfo_System() {
		String name = System.getProperty("pelvalix.system.name");
		if (name != null) {
			return name;
		}
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return "localhost";
		}
	}
}
