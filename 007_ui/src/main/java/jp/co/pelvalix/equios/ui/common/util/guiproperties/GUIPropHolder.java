/*
 * Keeps one GUIProperties per key in a static map, each backed by PATH + key + ".properties" in a
 * user config directory that is created at class load if missing. getGUIProp builds and caches
 * instances on first request, writeAllProperties stores every cached instance with sort argument
 * 0, and createDummyProp returns an instance whose store methods do nothing.
 */
package jp.co.pelvalix.equios.ui.common.util.guiproperties;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

public class GUIPropHolder {

	/** Map */
	private static HashMap<String, GUIProperties> mMap = new HashMap<String, GUIProperties>();
	/** プロパティ読み込み用の拡張子 */
	private static String EXTENSION = ".properties";

	/** GUIの状態を保持するプロパティの保存場所 */
	public static String PATH = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirUerConfig() + "/guiproperties") + System.getProperty("file.separator");

	static {
		// Runs once when the class loads, so the directory exists before any GUIProperties file
		// under PATH is used.
		File file = new File(PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	/**
	 * 指定のファイル名からプロパティを取得する
	 * Mapに保持していなければ新しく生成する<br>
	 *
	 * @param key ファイル名
	 * @return properties インスタンス
	 */
	public static GUIProperties getGUIProp(String key) {
		GUIProperties prop;
		prop = mMap.get(key);
		if (prop == null) {
			// A key such as "main" maps to PATH + "main.properties".
			prop = new GUIProperties(PATH + key + EXTENSION);
			if (prop != null) {
				mMap.put(key, prop);
			}
		}
		return prop;
	}

	/**
	 * これまで保存されてきた全Propertiesの内容をファイル出力する<br>
	 */
	public static void writeAllProperties() {
		Iterator<String> ite = mMap.keySet().iterator();
		while (ite.hasNext()) {
			GUIProperties properties = mMap.get(ite.next());
			properties.store(0);
		}
	}

	/**
	 * なにもしないダミーのProperties
	 *
	 * @return 空のガワだけのPropertiesインスタンス
	 */
	public static GUIProperties createDummyProp() {
		return new GUIProperties("") {

			@Override
			protected void store(int sort) {
			}

			@Override
			public void store(String outputPath, int sort) {
			}
		};
	}

}
