/*
 * Loads FcSetup.txt from the FC folder once per process and answers lookups with fixed defaults.
 * getInstance creates the single instance under the class lock. Each getter passes its key to get,
 * which trims the value and strips one pair of surrounding double quotes. The file is not read
 * again after the first load, so changes take effect only in a new process.
 */
package jp.co.pelvalix.egleg.flc.pjm;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;

/**
 * FCの設定(システムフォルダ/FCフォルダ/FcSetup.txt、"**キー: 値" の形)
 * <p>
 * ファイルまたはキーがなければ、AutoRip の指定は "2"(通さない)、InsRef のプールは
 * ワークフォルダの insrefpool、FCのポートは空になります。
 */
public class FcSetup {

	private static final String FILE_NAME = "FcSetup.txt";
	private static final String KEY_FC_PORT = "**FC_PORT";
	private static final String KEY_ARIP_IN_OUTLINE_PDF = "**ARIP_IN_OUTLINE_PDF";
	private static final String KEY_ARIP_IN_NOT_CATEGORIZED = "**ARIP_IN_NOT_CATEGORIZED";
	private static final String KEY_INS_REF_POOL_PATH = "**INS_REF_POOL_PATH";
	private static final String DEFAULT_ARIP = "2";

	private static FcSetup sInstance;

	/** 設定(ファイルがなければ空) */
	private final ParamFile mParams;

	private FcSetup(ParamFile params) {
		// A null result from ParamFile.load is replaced with an empty ParamFile, so every lookup
		// falls back to its default.
		mParams = (null == params) ? new ParamFile() : params;
	}

	/**
	 * @return 設定(初回に読み込みます)
	 */
	public static synchronized FcSetup getInstance() {
		// The check and the creation both run under the class lock, so concurrent first calls load
		// the file only once.
		if (null == sInstance) {
			File dir = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getFcPath());
			sInstance = new FcSetup(ParamFile.load(new File(dir, FILE_NAME)));
		}
		return sInstance;
	}

	private String get(String key, String defaultValue) {
		String value = mParams.getProperty(key);
		// Only a missing key gives the default. A key present with an empty value returns "".
		if (null == value) {
			return defaultValue;
		}
		value = value.trim();
		// Quotes are stripped only when the value has at least two characters and both starts and
		// ends with a quote. For example, "\"abc\"" gives abc, while a lone "\"" stays as it is.
		if (1 < value.length() && value.startsWith("\"") && value.endsWith("\"")) {
			value = value.substring(1, value.length() - 1);
		}
		return value;
	}

	/** @return FCのポート番号 */
	public String getFcPort() {
		return get(KEY_FC_PORT, "");
	}

	/** @return アウトラインPDFを AutoRip に通すか("0":イベント、"1":例外終了、"2":通さない) */
	public String getAripInOutlinePdf() {
		return get(KEY_ARIP_IN_OUTLINE_PDF, DEFAULT_ARIP);
	}

	/** @return 分類できないファイルを AutoRip に通すか("0":イベント、"1":例外終了、"2":通さない) */
	public String getAripInNotCategorized() {
		return get(KEY_ARIP_IN_NOT_CATEGORIZED, DEFAULT_ARIP);
	}

	/** @return InsRef の一時作業フォルダのプール */
	public String getInsRefPoolPath() {
		// The default pool path is computed at each call from the current work folder.
		return get(KEY_INS_REF_POOL_PATH, new File(FlcConfigMap.getWorkDir(), "insrefpool").getPath());
	}
}
