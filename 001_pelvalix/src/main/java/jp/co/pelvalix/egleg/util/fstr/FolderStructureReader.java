/*
 * Loads the folder-structure properties once and builds relative paths from them. Defaults come
 * from the classpath, and config/FolderStructure.properties under the working directory overrides
 * matching keys. getPath replaces "{i}" with the i-th argument. The methods are synchronized, so
 * the shared properties are loaded by one thread at a time.
 */
package jp.co.pelvalix.egleg.util.fstr;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * フォルダ構成設定を読み込むクラス
 * <p>
 * 既定値は本パッケージの FolderStructure.properties、作業ディレクトリの
 * config/FolderStructure.properties があればその値で上書きします。
 * 値の "{n}" は各パス取得メソッドの n 番目の引数に置き換わります。
 */
public class FolderStructureReader {

	/** 既定のフォルダ構成設定(クラスパス上) */
	private static final String DEFAULT_FOLDER_STRUCTURE_RESOURCE = "FolderStructure.properties";

	/** 上書き用のフォルダ構成設定 */
	private static final String FOLDER_STRUCTURE_FILE = "config/FolderStructure.properties";

	/** フォルダプロパティ */
	private static Properties sFolderProp;

	/**
	 * コンストラクタ
	 */
	private FolderStructureReader() {
	}

	/**
	 * フォルダプロパティの初期化
	 */
	public static synchronized void initialize() throws IOException {
		Properties prop = new Properties();
		try {
			InputStream in = FolderStructureReader.class.getResourceAsStream(DEFAULT_FOLDER_STRUCTURE_RESOURCE);
			if (null == in) {
				// A missing default resource fails at once, and read errors become
				// IllegalStateException as well.
				throw new IllegalStateException(DEFAULT_FOLDER_STRUCTURE_RESOURCE + " not found.");
			}
			try {
				prop.load(in);
			} finally {
				in.close();
			}
			File file = new File(FOLDER_STRUCTURE_FILE);
			if (file.isFile()) {
				InputStream fin = new FileInputStream(file);
				try {
					// Loading into the same Properties overrides keys present in the file and
					// keeps the other defaults.
					prop.load(fin);
				} finally {
					fin.close();
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Failed to read the folder structure.", e);
		}
		// The properties are assigned only after a full load, so after a failure they stay null
		// and the next getFolderProp tries again.
		sFolderProp = prop;
	}

	/**
	 * フォルダプロパティを返します。未初期化なら初期化します。
	 * @return フォルダプロパティ
	 */
	public static synchronized Properties getFolderProp() {
		if (null == sFolderProp) {
			try {
				initialize();
			} catch (IOException e) {
				throw new IllegalStateException("Failed to read the folder structure.", e);
			}
		}
		return sFolderProp;
	}

	/**
	 * 設定キーのパスを引数で組み立てて返します。
	 * @param inKey 設定キー
	 * @param inArgs "{0}"、"{1}"… に入る値(nullは空文字)
	 * @return "/"区切りの相対パス(設定がなければnull)
	 */
	static String getPath(String inKey, String... inArgs) {
		String path = getFolderProp().getProperty(inKey);
		if (null == path) {
			return null;
		}
		for (int i = 0; i < inArgs.length; i++) {
			// Every occurrence of each placeholder is replaced, and placeholders beyond the
			// argument count stay as written. For "{0}/jdf/{1}" with ("job1", null), the result is
			// "job1/jdf/".
			path = path.replace("{" + i + "}", null == inArgs[i] ? "" : inArgs[i]);
		}
		return path;
	}
}
