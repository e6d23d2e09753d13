/*
 * Reads a line-based key=value text file in a given encoding into an in-memory map that callers
 * query by key. The constructor stores the encoding and then loads the file. Later load calls add
 * to the same map, and a repeated key keeps its last value. Read errors are printed rather than
 * thrown, so the map keeps whatever was parsed before the failure.
 */
package jp.co.pelvalix.equios.unit.resource;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Set;

/**
 * リソースファイル読み込み用クラス
 */
public class ResourcePlain {
	private HashMap<String, String> mProperties = new HashMap<String, String>();
	/** ファイルのエンコーディング */
	private String mEncode = null;

	/**
	 * コンストラクタ
	 * コンストラクタ処理で、リソースファイルを読み込む。
	 *
	 * @param inPath リソースファイルのパス
	 * @param inEncode リソースファイルのエンコーディング
	 */
	public ResourcePlain(String inPath, String inEncode) {
		// The encoding must be stored before load runs, because load reads it when building the
		// reader.
		mEncode = inEncode;
		load(inPath);
	}

	public String getProperty(String inKey) {
		return mProperties.get(inKey);
	}

	public Set<String> getKeySet() {
		// Returns the map's own live key view, not a copy.
		return mProperties.keySet();
	}

	public void load(String inFilePath) {
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader reader = null;
		try {
			is = new FileInputStream(inFilePath);
			isr = new InputStreamReader(is, mEncode);
			reader = new BufferedReader(isr);
			String parseStr = "";
			String[] itemArray;
			while ((parseStr = reader.readLine()) != null) {
				parseStr = parseStr.trim();

				if (isSpace(parseStr) || isComment(parseStr)) {
					// 無視する。
					continue;
				}
				// A limit of 2 splits only at the first '=', so a = "x=y" gives key a and value
				// "x=y". A line with no '=' yields one item and is skipped.
				itemArray = parseStr.split("=", 2);
				if (itemArray.length == 2) {
					String key = itemArray[0].trim();
					String value = itemArray[1].trim();
					// 値部分が ダブルクォートでくくられているかをチェックする。
					if (value.length() >= 2 &&
							value.startsWith("\"") &&
							value.endsWith("\"")) {
						// ダブルクォートを取り除いた値にする。
						value = value.substring(1, value.length() - 1);
						// Only quoted values reach this point, so a line such as a = 1 is dropped
						// without notice.
						mProperties.put(key, value);
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// If one close throws, the remaining closes are skipped.
			try {
				if (reader != null) {
					reader.close();
				}
				if (isr != null) {
					isr.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean isComment(String inParseStr)
	{
		String commentStr = "//";
		if (inParseStr.startsWith(commentStr)) {
			return true;
		}
		return false;
	}

	private boolean isSpace(String inParseStr)
	{
		if (inParseStr == null || inParseStr.length() <= 0) {
			return true;
		}
		return false;
	}

	void print() {
		Set<String> keySet = mProperties.keySet();
		for (String key : keySet) {
			String value = mProperties.get(key);
			System.out.println("[" + key + "] : [" + value + "]");
		}
	}


}
