/*
 * Reads one event from a UTF-8 properties definition file into a new instance. getServerErrorInfo
 * loads the file, requires "key.UniqueCode", and fills each item through get, which substitutes
 * the "{n}" placeholders. Additional messages and buttons are read with consecutive numbers
 * starting at 1.
 */
package jp.co.pelvalix.egleg.utility.evt.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * イベント定義ファイルからイベント(エラー)の内容を読み取るクラス
 * <p>
 * 定義ファイルは UTF-8 のプロパティ形式で、イベントキーごとに "キー.項目=値" を並べます。
 * 項目は UniqueCode、ErrorClass、ModuleName、Info、Message、Other、Solution、Control、
 * ErrorFileType、Additional1…、Button1… です。値の "{n}" は n 番目の置換文字列になります。
 */
public class TfErrorInfoProcessor extends SimpleErrorInfo {

	/**
	 * イベント定義を読み取ります。
	 * @param errorFile 定義ファイル
	 * @param key イベントキー
	 * @param className 呼び出し元(定義が見つからないときの報告用)
	 * @param replacements 置換文字列(なければnull)
	 * @return イベントの内容
	 * @throws IOException 定義ファイルが読めない、またはキーが定義されていない場合
	 */
	public static TfErrorInfoProcessor getServerErrorInfo(File errorFile, String key, String className,
			String[] replacements) throws IOException {
		Properties prop = new Properties();
		Reader reader = new InputStreamReader(new FileInputStream(errorFile), "UTF-8");
		try {
			prop.load(reader);
		} finally {
			reader.close();
		}
		// Only UniqueCode is required; any other missing item is stored as null.
		String code = prop.getProperty(key + ".UniqueCode");
		if (null == code) {
			throw new IOException("Event " + key + " is not defined in " + errorFile + " (" + className + ")");
		}
		TfErrorInfoProcessor info = new TfErrorInfoProcessor();
		// A value that is not a whole number throws NumberFormatException rather than IOException.
		info.setUniqueCode(Integer.parseInt(code.trim()));
		info.setErrorClass(get(prop, key, "ErrorClass", replacements));
		info.setModuleName(get(prop, key, "ModuleName", replacements));
		info.setInfo(get(prop, key, "Info", replacements));
		info.setMessage(get(prop, key, "Message", replacements));
		info.setOther(get(prop, key, "Other", replacements));
		info.setSolution(get(prop, key, "Solution", replacements));
		info.setControl(get(prop, key, "Control", replacements));
		info.setErrorFileType(get(prop, key, "ErrorFileType", replacements));
		// Counting stops at the first missing number: with Additional1, Additional2 and
		// Additional4 set, n is 2 and Additional4 is ignored.
		int n = 0;
		while (null != prop.getProperty(key + ".Additional" + (n + 1))) {
			n++;
		}
		String[] additional = new String[n];
		for (int i = 0; i < n; i++) {
			additional[i] = get(prop, key, "Additional" + (i + 1), replacements);
		}
		info.setAdditionalMessage(additional);
		// Buttons stop at the first gap in the same way, so Button3 is not read when Button2 is
		// missing.
		for (int i = 1; null != prop.getProperty(key + ".Button" + i); i++) {
			info.setBottunString(i, get(prop, key, "Button" + i, replacements));
		}
		return info;
	}

	private static String get(Properties prop, String key, String item, String[] replacements) {
		String value = prop.getProperty(key + "." + item);
		if (null != value && null != replacements) {
			for (int i = 0; i < replacements.length; i++) {
				// With replacements {"A","B"}, "{0} to {1}" becomes "A to B". A null entry becomes
				// an empty string, and a placeholder beyond the array, such as "{2}", stays as
				// written.
				value = value.replace("{" + i + "}", null == replacements[i] ? "" : replacements[i]);
			}
		}
		return value;
	}

	/** @return 追加メッセージ */
	public String[] getAdditionalMessages() {
		// Returns the same array as getAdditionalMessage.
		return getAdditionalMessage();
	}
}
