package jp.co.pelvalix.swc.net.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 仮想フォルダの設定。フォルダの VirtualFolder.properties の Path に、フォルダが指す先を持つ。
 */
public class VfConfigParser {

	/** 設定ファイル名 */
	public static final String FILE_NAME = "VirtualFolder.properties";

	/** 設定ファイル */
	private final File mFile;
	/** 設定 */
	private final Properties mProp = new Properties();

	/**
	 * @param folder 仮想フォルダ
	 * @throws IOException 設定ファイルが読めない場合
	 */
	public VfConfigParser(String folder) throws IOException {
		mFile = new File(folder, FILE_NAME);
		if (mFile.isFile()) {
			FileInputStream in = new FileInputStream(mFile);
			try {
				mProp.load(in);
			} finally {
				in.close();
			}
		}
	}

	/** @return フォルダが指す先(無ければnull) */
	public String getPath() {
		return mProp.getProperty("Path");
	}

	/** @param path フォルダが指す先 */
	public void setPath(String path) {
		mProp.setProperty("Path", path);
	}

	/**
	 * 設定をファイルに書く。
	 * @throws IOException 書けない場合
	 */
	public void flush() throws IOException {
		mFile.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(mFile);
		try {
			mProp.store(out, null);
		} finally {
			out.close();
		}
	}
}
