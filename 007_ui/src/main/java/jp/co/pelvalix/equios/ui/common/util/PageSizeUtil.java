/*
 * Supplies the page size choices for a combo box and their dimensions. A static initializer reads
 * the "item.pagesize" entries of the system resource, splits each on commas into a key and two
 * dimension strings, and stores them in an insertion-ordered map. getPageSizeNames loads a
 * properties file from the system config directory on its first call. It keeps only keys whose
 * "**"-prefixed entry is "ON" in quotes and appends Customize last. createComboBoxObjects pairs
 * those keys with language-resource labels, and getValue converts the stored strings through
 * UnitUtil.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 *
 * サイズに関する共通ユーティリティクラス。
 *
 */
public class PageSizeUtil {
	/*
	 * 定数
	 */
	/** リソースファイルのパス */
	final static String RES_PATH = "/common/pagesize.res";
	/** システムリソースのパス */
	final static String SYSRES_PATH = "/common/pagesize.res";
	/** リソースのキー */
	final static String RESKEY_PREFIX = "word.Pagesize.";
	/** システムリソースのキー */
	final static String SYSKEY_PREFIX = "item.pagesize";
	/** A0(縦)コンボボックスキー */
	public static String A0_V = "A0_V";
	/** A1(縦)コンボボックスキー */
	public static String A1_V = "A1_V";
	/** A2(縦)コンボボックスキー */
	public static String A2_V = "A2_V";
	/** A3(縦)コンボボックスキー */
	public static String A3_V = "A3_V";
	/** A4(縦)コンボボックスキー */
	public static String A4_V = "A4_V";
	/** A5(縦)コンボボックスキー */
	public static String A5_V = "A5_V";
	/** A6(縦)コンボボックスキー */
	public static String A6_V = "A6_V";
	/** A7(縦)コンボボックスキー */
	public static String A7_V = "A7_V";
	/** A0(横)コンボボックスキー */
	public static String A0_H = "A0_H";
	/** A1(横)コンボボックスキー */
	public static String A1_H = "A1_H";
	/** A2(横)コンボボックスキー */
	public static String A2_H = "A2_H";
	/** A3(横)コンボボックスキー */
	public static String A3_H = "A3_H";
	/** A4(横)コンボボックスキー */
	public static String A4_H = "A4_H";
	/** A5(横)コンボボックスキー */
	public static String A5_H = "A5_H";
	/** A6(横)コンボボックスキー */
	public static String A6_H = "A6_H";
	/** A7(横)コンボボックスキー */
	public static String A7_H = "A7_H";
	/** B0(縦)コンボボックスキー */
	public static String B0_V = "B0_V";
	/** B1(縦)コンボボックスキー */
	public static String B1_V = "B1_V";
	/** B2(縦)コンボボックスキー */
	public static String B2_V = "B2_V";
	/** B3(縦)コンボボックスキー */
	public static String B3_V = "B3_V";
	/** B4(縦)コンボボックスキー */
	public static String B4_V = "B4_V";
	/** B5(縦)コンボボックスキー */
	public static String B5_V = "B5_V";
	/** B6(縦)コンボボックスキー */
	public static String B6_V = "B6_V";
	/** B7(縦)コンボボックスキー */
	public static String B7_V = "B7_V";
	/** B0(横)コンボボックスキー */
	public static String B0_H = "B0_H";
	/** B1(横)コンボボックスキー */
	public static String B1_H = "B1_H";
	/** B2(横)コンボボックスキー */
	public static String B2_H = "B2_H";
	/** B3(横)コンボボックスキー */
	public static String B3_H = "B3_H";
	/** B4(横)コンボボックスキー */
	public static String B4_H = "B4_H";
	/** B5(横)コンボボックスキー */
	public static String B5_H = "B5_H";
	/** B6(横)コンボボックスキー */
	public static String B6_H = "B6_H";
	/** B7(横)コンボボックスキー */
	public static String B7_H = "B7_H";
	/** AB判(縦)コンボボックスキー */
	public static String ABBAN_V = "ABban_V";
	/** AB判(横)コンボボックスキー */
	public static String ABBAN_H = "ABban_H";
	/** 新書判(縦)コンボボックスキー */
	public static String SHINSYOBAN_V = "Shinsyoban_V";
	/** 新書判(横)コンボボックスキー */
	public static String SHINSYOBAN_H = "Shinsyoban_H";
	/** レター判(縦)コンボボックスキー */
	public static String LETTER_V = "Letter_V";
	/** レター判(横)コンボボックスキー */
	public static String LETTER_H = "Letter_H";
	/** レジャー判(縦)コンボボックスキー */
	public static String LEDGER_V = "Ledger_V";
	/** レジャー判(横)コンボボックスキー */
	public static String LEDGER_H = "Ledger_H";
	/** リーガル判(縦)コンボボックスキー */
	public static String LEGAL_V = "Legal_V";
	/** リーガル判(横)コンボボックスキー */
	public static String LEGAL_H = "Legal_H";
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
	 * 初期化
	 */
	static {
		// サイズ情報取得
		String[] size = SysResourceHolder.getResource(SYSRES_PATH)
				.getPropertyItems(SYSKEY_PREFIX);
		for (int cnt = 0; cnt < size.length; cnt++) {
			// ","で分割
			StringTokenizer st = new StringTokenizer(SysResource.removeQuotation(size[cnt]), ",");
			// An entry is stored only when it splits into exactly three tokens; once they are
			// consumed the count drops to 0, so the loop body runs at most once per entry. A
			// repeated key overwrites its value but keeps its first position in the map.
			while (st.countTokens() == 3) {
				SIZE.put(st.nextToken().trim(),
						new String[] { st.nextToken().trim(),
								st.nextToken().trim() });
			}
		}

		// カスタマイズファイルは初回参照時に取得
		PROPERTIES = null;
	}

	/**
	 * サイズ種別取得
	 *
	 * @return サイズ種別のリスト(順番は種別登録の順番に従う)
	 */
	public static String[] getPageSizeNames() {
		// The properties are loaded on the first call and reused after that, so changes to the
		// file later are not seen.
		if (PROPERTIES == null) {
			// プロパティオブジェクト取得
			PROPERTIES = ParamFile.load(ClientConfigMap.getSysDirConfig()
				+ File.separator + "PageSize.txt");
		}

		List<String> list = new ArrayList<String>();
		for (Iterator<String> iter = SIZE.keySet().iterator(); iter.hasNext();) {
			String key = iter.next();
			// Example: for key "A4_V" the entry "**A4_V" must equal "ON" including its double
			// quotes, ignoring case; a missing or different value hides that size.
			String value = PROPERTIES.getProperty("**" + key);
			if (value != null && value.equalsIgnoreCase("\"ON\"")) {
				list.add(key);
			}
		}
		// Customize is always offered, and always last, even when no standard size is enabled.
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
		if (aId == null) {
			// A null key gets a placeholder label instead of a lookup.
			return "---------";
		}
		// The label key is the prefix plus the combo key, e.g. "word.Pagesize.A4_V"; a missing
		// label comes back null, which createComboBoxObjects logs and skips.
		return LangResourceHolder.getResource(RES_PATH).getProperty(RESKEY_PREFIX + aId);
	}

	/**
	 * サイズに対応した値を取得。
	 *
	 * @param comboKey サイズ種別キー
	 * @param unit 単位(mm,inch,point)
	 * @return {H,V}
	 * 		nullの場合、見つからなかった
	 */
	public static double[] getValue(String comboKey, String unit) {
		String[] size = SIZE.get(comboKey);
		// Keys not loaded from the system resource yield null.
		if (size == null) {
			return null;
		}

		// Elements 0 and 1 are the two dimension strings in the order they appear in the resource
		// entry, each converted by UnitUtil to the given unit.
		return new double[] {
			UnitUtil.convert(unit, size[0]),
			UnitUtil.convert(unit, size[1]) };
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
		// Uses the unit UnitUtil reports for the system at the time of the call.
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
		// Returns the array stored in the map, so writing to it changes what later calls return.
		return SIZE.get(aComboKey);
	}

	/**
	 * ComboBoxにセットする情報を生成
	 */
	public static JComboBoxObject[] createComboBoxObjects() {
		List<JComboBoxObject> list = new ArrayList<JComboBoxObject>();
		String[] keys = getPageSizeNames();
		if (keys != null) {
			for (int cnt = 0; cnt < keys.length; cnt++) {
				// A key without a label is logged as a warning and left out, so the result can be
				// shorter than getPageSizeNames.
				String value = getResource(keys[cnt]);
				if (value != null) {
					list.add(new JComboBoxObject(value, keys[cnt]));
				} else {
					LoggerHolder.getLogger()
							.warning(new LogMessage("Resource do not exist. : word." + keys[cnt],
									"createComboBoxObjects", PageSizeUtil.class
											.getSimpleName()));
				}

			}
		}
		return list.toArray(new JComboBoxObject[0]);
	}

}
