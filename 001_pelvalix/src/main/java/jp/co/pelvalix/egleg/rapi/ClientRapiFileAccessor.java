/*
 * Copies the server's licence information file from the DAV root's sysinfo folder into a local
 * licence folder, and deletes that local copy. Both operations are static, and the private
 * constructor prevents instances.
 */
package jp.co.pelvalix.egleg.rapi;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.swc.plaf.wapi.ni.WiFC_Utilitiesj;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * このマシンのクライアントが読むライセンスファイル。サーバのライセンス情報ファイル
 * (DAVの sysinfo/LicenseInfo.property)の写しを、ローカルのライセンスフォルダに置く。
 */
public class ClientRapiFileAccessor {

	/** ライセンス情報ファイル名 */
	public static final String FILE_NAME = "LicenseInfo.property";

	private ClientRapiFileAccessor() {
	}

	/**
	 * ローカルのライセンスフォルダにある前回の写しを消す。
	 */
	public static void deleteClientLicenseFile() {
		// A missing copy is not an error, because the result of delete() is ignored.
		new File(WiFC_Utilitiesj.GetLocalPath_License(), FILE_NAME).delete();
	}

	/**
	 * サーバのライセンス情報ファイルの写しを置く。サーバのファイルが無ければ何もしない。
	 * @param licenseDir ローカルのライセンスフォルダ
	 * @throws IOException 置けない場合
	 */
	public static void createClientLicenseFile(String licenseDir) throws IOException {
		File source = new File(new File(FlcConfigMap.getDAVroot(), WebDAVFolderStructure.getSysinfoPath()), FILE_NAME);
		// With no file on the server, any existing local copy is left as it is.
		if (!source.isFile()) {
			return;
		}
		File dir = new File(licenseDir);
		// mkdirs() is tried only when the folder does not exist yet.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		// copyFile_ reports failure by returning false, which becomes an IOException here.
		if (!FileUtil.copyFile_(source, new File(dir, FILE_NAME))) {
			throw new IOException("cannot copy " + source + " to " + dir);
		}
	}
}
