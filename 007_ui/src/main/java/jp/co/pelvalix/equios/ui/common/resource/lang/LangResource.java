package jp.co.pelvalix.equios.ui.common.resource.lang;

import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.resource.Resource;

/**
 * 言語リソース<br>
 * 1つの言語リソースファイル(key = "value" 形式)を保持し、
 * 見つからないキーは共通言語リソースから取得する。<br>
 * インスタンスは {@link LangResourceHolder} から取得する。
 */
public class LangResource {

	/** リソース */
	protected Resource mResource;

	/** 共通リソース(自身が共通リソースの場合は null) */
	protected LangResource mCommonResource;

	/**
	 * コンストラクタ
	 * @param path リソースファイルのフルパス
	 */
	protected LangResource(String path) {
		mResource = new Resource(path, "UTF-8");
	}

	/**
	 * リソース値を返す(自身、共通リソースの順)
	 * @param key キー
	 * @return リソース値。無い場合は null
	 */
	public String getProperty(String key) {
		String property = mResource.getProperty(key);
		if (property == null && mCommonResource != null) {
			property = mCommonResource.getProperty(key);
		}
		return property;
	}

	/**
	 * リソース値(末尾に「:」が付与された文字列)を返す
	 * @param key キー
	 * @return リソース値
	 */
	public String getPropertyAddColon(String key) {
		return append(getProperty(key), ":");
	}

	/**
	 * リソース値(末尾に「...」が付与された文字列)を返す
	 * @param key キー
	 * @return リソース値
	 */
	public String getPropertyAdd3Period(String key) {
		return append(getProperty(key), "...");
	}

	/**
	 * リソース値を「[」「]」で囲んだ文字列を返す
	 * @param key キー
	 * @return リソース値
	 */
	public String getPropertyAddBracket(String key) {
		String property = getProperty(key);
		return property == null ? null : "[" + property + "]";
	}

	/**
	 * インデックス付きキー(key_0, key_1, ...)に対応する値を取得(自身、共通リソースの順)
	 * @param key キー
	 * @return リソース値
	 */
	public String[] getPropertyItems(String key) {
		String[] items = searchItems(key);
		if (items.length == 0 && mCommonResource != null) {
			items = mCommonResource.getPropertyItems(key);
		}
		return items;
	}

	/**
	 * インデックス付きキーに対応する値を自身のリソースから取得
	 * @param key キー
	 * @return リソース値(無い場合は空の配列)
	 */
	protected String[] searchItems(String key) {
		ArrayList<String> list = new ArrayList<String>();
		String val;
		for (int i = 0; (val = mResource.getProperty(key + "_" + i)) != null; i++) {
			list.add(val);
		}
		return list.toArray(new String[0]);
	}

	/**
	 * 値の末尾に文字列を付与する
	 * @param value 値
	 * @param suffix 付与する文字列
	 * @return 付与後の値。値が null の場合は null
	 */
	private static String append(String value, String suffix) {
		return value == null ? null : value.concat(suffix);
	}
}
