package jp.co.pelvalix.equios.ui.common.resource.system;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JComboBox;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.resource.Resource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * システムリソース<br>
 * 1つのシステムリソースファイル(key = "value" 形式)を保持し、
 * 見つからないキーは共通システムリソースから取得する。<br>
 * インスタンスは {@link SysResourceHolder} から取得する。
 */
public class SysResource {

	/** 値の区切り文字 */
	private static final String DELIMITER = ",";

	/** リソース */
	private Resource mResource;

	/** 共通リソース(自身が共通リソースの場合は null) */
	SysResource mCommonResource;

	/**
	 * コンストラクタ
	 * @param path リソースファイルのフルパス
	 */
	SysResource(String path) {
		mResource = new Resource(path, "UTF-8");
	}

	/**
	 * リソース値(文字列)を返す
	 * @param key キー
	 * @return リソース値。無い場合は null
	 */
	public String getPropertyString(String key) {
		String property = mResource.getProperty(key);
		if (property == null && mCommonResource != null) {
			property = mCommonResource.getPropertyString(key);
		}
		return property;
	}

	/**
	 * リソース値(整数)を返す
	 * @param key キー
	 * @return リソース値
	 */
	public int getPropertyInt(String key) {
		return Integer.parseInt(getPropertyString(key).trim());
	}

	/**
	 * リソース値(実数)を返す
	 * @param key キー
	 * @return リソース値
	 */
	public double getPropertyDouble(String key) {
		return Double.parseDouble(getPropertyString(key).trim());
	}

	/**
	 * Dimension値(「幅,高さ」)を返す
	 * @param key キー
	 * @return Dimension値
	 */
	public Dimension getPropertyDimension(String key) {
		int[] v = getPropertyInts(key);
		return new Dimension(v[0], v[1]);
	}

	/**
	 * 色(「R,G,B」)を返す
	 * @param key キー
	 * @return 色
	 */
	public Color getPropertyColor(String key) {
		int[] v = getPropertyInts(key);
		return new Color(v[0], v[1], v[2]);
	}

	/**
	 * インデックス付きキー(key_0, key_1, ...)に対応する値を取得(自身、共通リソースの順)
	 * @param key キー
	 * @return リソース値
	 */
	public String[] getPropertyItems(String key) {
		ArrayList<String> list = new ArrayList<String>();
		String val;
		for (int i = 0; (val = mResource.getProperty(key + "_" + i)) != null; i++) {
			list.add(val);
		}
		if (list.isEmpty() && mCommonResource != null) {
			return mCommonResource.getPropertyItems(key);
		}
		return list.toArray(new String[0]);
	}

	/**
	 * 表示(言語リソース)と値(本リソース)の組を取得する
	 * @param langPath 言語リソースのパス
	 * @param key キー
	 * @return 表示と値の組。どちらかが無い場合は null
	 */
	public JComboBoxObject[] getComboBoxViewsValues(String langPath, String key) {
		String[] views = LangResourceHolder.getResource(langPath).getPropertyItems(key);
		String[] items = getPropertyItems(key);
		if (views == null || views.length == 0 || items == null || items.length == 0) {
			return null;
		}
		int count = Math.min(views.length, items.length);
		JComboBoxObject[] objects = new JComboBoxObject[count];
		for (int i = 0; i < count; i++) {
			objects[i] = new JComboBoxObject(views[i], items[i]);
		}
		return objects;
	}

	/**
	 * プルダウンに表示と値の組を追加する
	 * @param cb プルダウン
	 * @param langPath 言語リソースのパス
	 * @param key キー
	 */
	@SuppressWarnings("unchecked")
	public void setCobmoBoxObject(JComboBox cb, String langPath, String key) {
		if (cb == null || key == null) {
			return;
		}
		JComboBoxObject[] array = getComboBoxViewsValues(langPath, key);
		if (array != null) {
			for (JComboBoxObject value : array) {
				cb.addItem(value);
			}
		}
	}

	/**
	 * 値の前後に「"」がある場合は取り除いて返す
	 * @param src 値
	 * @return 「"」を取り除いた値
	 */
	public static String removeQuotation(String src) {
		if (src.length() >= 2 && src.startsWith("\"") && src.endsWith("\"")) {
			return src.substring(1, src.length() - 1);
		}
		return src;
	}

	/**
	 * カンマ区切りの整数値を返す
	 * @param key キー
	 * @return 整数値の配列
	 */
	private int[] getPropertyInts(String key) {
		String[] p = getPropertyString(key).split(DELIMITER);
		int[] v = new int[p.length];
		for (int i = 0; i < p.length; i++) {
			v[i] = Integer.parseInt(removeQuotation(p[i].trim()).trim());
		}
		return v;
	}
}
