package jp.co.pelvalix.egleg.flc.bar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import jp.co.pelvalix.egleg.rapi.RapiAccessor;
import jp.co.pelvalix.egleg.rapi.RapiFileAccessor;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;

/**
 * サーバのライセンス状態。
 * <p>
 * ライセンス(マスタ・整合・体験版・残り日数・版の整合)はライセンスの仕組みが与えるもので、
 * ここでは何も与えない: 読み込めたものが無ければ {@link RapiAccessor#LICENCE_ERROR_NO_LICENCE}
 * になる。製品情報(システムフォルダ/fc/OEMInfo.txt の各項目を「OEM.項目」として)だけは読み込む。
 * クライアントはDAVの sysinfo/LicenseInfo.property({@link #createRapiInfoFile()})で状態を知る。
 */
public class ServerRapiAccessor extends RapiAccessor {

	/** ライセンス情報ファイル(DAVのルートから) */
	public static final String RAPI_INFO_FILE = "LicenseInfo.property";
	/** 製品情報ファイル(システムフォルダの fc から。SV インタフェースの装置名も同じファイルから) */
	public static final String OEM_INFO_FILE = "OEMInfo.txt";

	private ServerRapiAccessor() {
		super();
	}

	/**
	 * @return サーバのライセンス状態を読み込んだもの
	 */
	public static ServerRapiAccessor createServerRapiAccessor() {
		return new ServerRapiAccessor();
	}

	/**
	 * ライセンス状態を読み直す。
	 */
	public void reflesh() {
		super.reflesh();
		RapiFileAccessor oem = new RapiFileAccessor(
				new File(new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getFcPath()), OEM_INFO_FILE));
		for (String name : oem.getProperties().stringPropertyNames()) {
			mRapiInfo.put("OEM." + name, oem.getProperties().getProperty(name));
		}
	}

	/**
	 * @return DAVで公開するライセンス情報ファイル
	 */
	static File getRapiInfoFile() {
		return new File(new File(FlcConfigMap.getDAVroot(), WebDAVFolderStructure.getSysinfoPath()), RAPI_INFO_FILE);
	}

	/**
	 * 前回のライセンス情報ファイルを消す。
	 */
	public static void deleteRapiInfoFile() {
		getRapiInfoFile().delete();
	}

	/**
	 * ライセンス状態をライセンス情報ファイルに書く(Master, Consistent, Demo, RestDate,
	 * LicenceVerConsistent, 製品情報の各項目)。
	 * @throws IOException 書けない場合
	 */
	public void createRapiInfoFile() throws IOException {
		Properties p = new Properties();
		p.setProperty("Master", String.valueOf(mIsMaster));
		p.setProperty("Consistent", String.valueOf(mIsConsistent));
		p.setProperty("Demo", String.valueOf(mIsDemo));
		p.setProperty("RestDate", String.valueOf(mRestData));
		p.setProperty("LicenceVerConsistent", String.valueOf(mIsLicenceVerConsistent));
		for (String name : mRapiInfo.keySet()) {
			p.setProperty(name, mRapiInfo.get(name));
		}
		File file = getRapiInfoFile();
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			p.store(out, null);
		} finally {
			out.close();
		}
	}
}
