/*
 * Provides paper size choices and dimensions. Names come from the keys of SIZE, kept when a
 * properties file loaded on first use switches them on, with Customize appended. Labels come from
 * the common language resource, and dimensions are converted through UnitUtil into a requested or
 * system unit.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 *
 * サイズに関する共通ユーティリティクラス。
 *
 */
public class PaperSizeUtil {
	/*
	 * 定数
	 */
	/** カスタマイズコンボボックスキー */
	public static String CUSTOMIZE = "Customize";

	/*
	 * 変数
	 */
	/** サイズのMap (サイズコンボボックスキー,Array[縦,横]) */
	static Map<String, String[]> SIZE = new LinkedHashMap<String, String[]>();
	/** プロパティオブジェクト */
	static Properties PROPERTIES = null;

	/**
	 * サイズ種別取得
	 *
	 * @return サイズ種別のリスト(順番は種別登録の順番に従う)
	 */
	public static String[] getPaperSizeNames() {
		// Loaded from the system config directory on the first call and cached after that.
		if (PROPERTIES == null) {
			// カスタマイズファイル取得
			// プロパティオブジェクト取得
			PROPERTIES = (Properties)ParamFile.load(ClientConfigMap.getSysDirConfig()
					+ File.separator + "PaperSize.txt");
		}

		List<String> list = new ArrayList<String>();
		for (Iterator<String> iter = SIZE.keySet().iterator(); iter.hasNext();) {
			String key = iter.next();
			String value = PROPERTIES.getProperty("**" + key);
			// An enabled size needs its "**"-prefixed key set to "ON" including the quotes; the
			// match ignores case.
			if (value != null && value.equalsIgnoreCase("\"ON\"")) {
				list.add(key);
			}
		}
		// Customize is appended after the enabled sizes whatever SIZE contains.
		list.add(CUSTOMIZE);
		return list.toArray(new String[0]);
	}

	/**
	 * 引数に対応する言語リソース情報を取得。
	 *
	 * @param aId コンボボックスキー
	 * @return 対応する言語リソース情報
	 */
	public static String getResource(String aId) {
		// Customize uses the generic word.Customize label; any other key is looked up as
		// "word.papersize." plus the key.
		if (aId.equals(CUSTOMIZE)) {
			return LangResourceHolder.getResource(
					"/common/common.res").getProperty("word.Customize");
		} else {
			return LangResourceHolder.getResource(
					"/common/common.res").getProperty("word.papersize." + aId);
		}
	}

	/**
	 * サイズに対応した値を取得。
	 *
	 * @param aComboKey サイズ種別キー
	 * @param unit 単位(mm,inch,point)
	 * @return {H,V}
	 * 		nullの場合、見つからなかった
	 */
	public static double[] getValue(String aComboKey, String unit) {
		// Unknown keys return null rather than throwing.
		String[] size = SIZE.get(aComboKey);
		if (size == null) {
			return null;
		}

		return new double[] {
				UnitUtil.convert(unit, size[0]),
				UnitUtil.convert(unit, size[1])};
	}

	/**
	 * システムにあわせた、サイズに対応した値を取得。
	 *
	 * @param aComboKey サイズ種別キー
	 * @return {H,V}
	 * 		nullの場合、見つからなかった
	 * @see #getValue(String, String)
	 */
	public static double[] getValue(String aComboKey) {
		return getValue(aComboKey, UnitUtil.getSystemUnit());
	}

	/**
	 * 単位付きの値を取得
	 *
	 * @param aComboKey サイズ種別キー
	 * @return {H,V}
	 * 		nullの場合、見つからなかった
	 */
	public static String[] getValueWithUnit(String aComboKey) {
		// The stored array is returned directly, not a copy.
		return SIZE.get(aComboKey);
	}

	/**
	 * ComboBoxにセットする情報を生成
	 */
	public static JComboBoxObject[] createComboBoxObjects() {
		List<JComboBoxObject> list = new ArrayList<JComboBoxObject>();
		String[] keys = getPaperSizeNames();
		if (keys != null) {
			for (int cnt = 0; cnt < keys.length; cnt++) {
				// Labels missing from the resource are logged and dropped from the result.
				String value = getResource(keys[cnt]);
				if (value != null) {
					list.add(new JComboBoxObject(value, keys[cnt]));
				} else {
					LoggerHolder.getLogger().warning(
						new LogMessage("Resource do not exist. : word." + keys[cnt],
							"createComboBoxObjects",
							PaperSizeUtil.class.getSimpleName()));
				}
			}
		}
		return list.toArray(new JComboBoxObject[0]);
	}
}
