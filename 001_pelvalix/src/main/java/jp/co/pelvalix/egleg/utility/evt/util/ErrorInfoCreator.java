/*
 * Looks up a client event definition by its numeric code in a folder of UTF-8 properties files and
 * returns it as an ErrorInfo. getClientErrorInfo scans the files for a key ending in ".UniqueCode"
 * whose value matches the code. It then passes the key prefix to
 * TfErrorInfoProcessor.getServerErrorInfo, which reads that file again and applies the
 * replacements, and copies every item into a new ErrorInfo.
 */
package jp.co.pelvalix.egleg.utility.evt.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Properties;

/**
 * クライアントのイベント定義フォルダ(言語ごと)から、コードでイベントの内容を引く。
 * フォルダの *.properties は{@link TfErrorInfoProcessor}と同じ形式の定義ファイルです。
 */
public class ErrorInfoCreator {

	private static final String UNIQUE_CODE = ".UniqueCode";

	private ErrorInfoCreator() {
	}

	/**
	 * @param errorFolder 定義フォルダ
	 * @param code イベントのコード(UniqueCode)
	 * @param replacements 置換文字列(なければnull)
	 * @return イベントの内容
	 * @throws IOException 定義ファイルが読めない、またはコードが定義されていない場合
	 */
	public static ErrorInfo getClientErrorInfo(File errorFolder, int code, String[] replacements) throws IOException {
		File[] files = errorFolder.listFiles();
		if (null == files) {
			throw new IOException("cannot read " + errorFolder);
		}
		// Sorting by path makes the first matching file in name order win when several files
		// define the same code.
		Arrays.sort(files);
		for (File file : files) {
			if (!file.isFile() || !file.getName().endsWith(".properties")) {
				continue;
			}
			Properties prop = new Properties();
			Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			try {
				prop.load(reader);
			} finally {
				reader.close();
			}
			for (String name : prop.stringPropertyNames()) {
				// The match is exact text after trimming, so a stored "007" does not match code 7;
				// within one file the key order of stringPropertyNames is not fixed.
				if (name.endsWith(UNIQUE_CODE) && String.valueOf(code).equals(prop.getProperty(name).trim())) {
					TfErrorInfoProcessor found = TfErrorInfoProcessor.getServerErrorInfo(file,
							name.substring(0, name.length() - UNIQUE_CODE.length()), "ErrorInfoCreator", replacements);
					ErrorInfo info = new ErrorInfo();
					info.setUniqueCode(found.getUniqueCode());
					info.setErrorClass(found.getErrorClass());
					info.setModuleName(found.getModuleName());
					info.setInfo(found.getInfo());
					info.setMessage(found.getMessage());
					info.setOther(found.getOther());
					info.setSolution(found.getSolution());
					info.setControl(found.getControl());
					info.setErrorFileType(found.getErrorFileType());
					info.setAdditionalMessage(found.getAdditionalMessage());
					// Numbers 1 up to the highest button are copied, so a gap is copied as a null
					// entry.
					for (int i = 1; i <= found.getButtonCount(); i++) {
						info.setBottunString(i, found.getBottunString(i));
					}
					return info;
				}
			}
		}
		throw new IOException("code " + code + " is not defined in " + errorFolder);
	}
}
