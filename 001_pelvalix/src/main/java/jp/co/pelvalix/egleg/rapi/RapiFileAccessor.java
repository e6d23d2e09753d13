package jp.co.pelvalix.egleg.rapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a product information file (key=value lines, e.g. OEMInfo.txt). It only reads: it grants
 * no licence item (licences are answered by {@link RapiAccessor} alone).
 */
public class RapiFileAccessor {

	/** 読み込んだ項目 */
	private final Properties mProperties = new Properties();

	/**
	 * ファイルを読み込みます。読めない場合は項目なしになります。
	 * @param file 製品情報ファイル
	 */
	public RapiFileAccessor(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				mProperties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			mProperties.clear();
		}
	}

	/**
	 * @return 読み込んだ項目
	 */
	public Properties getProperties() {
		return mProperties;
	}
}
