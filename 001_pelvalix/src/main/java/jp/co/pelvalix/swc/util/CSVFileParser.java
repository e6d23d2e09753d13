/*
 * Reads a whole file in the platform's default charset and hands the text to CSVStringParser,
 * keeping the result for the getters. When requested, the first parsed line becomes the header.
 */
package jp.co.pelvalix.swc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * CSVファイルを読み、見出し行と行に分解する。ファイルは既定の文字コードで読む。
 */
public class CSVFileParser {

	/** 見出し行 */
	private CSVLine mHeader;
	/** 行 */
	private CSVLine[] mLines = new CSVLine[0];

	/**
	 * ファイルを解析する。
	 * @param file ファイル
	 * @param hasHeader trueなら先頭行を見出し行とする
	 * @return 成否
	 */
	public boolean parse(File file, boolean hasHeader) {
		// Results are reset first, so a failed parse leaves no earlier lines behind.
		mHeader = null;
		mLines = new CSVLine[0];
		StringBuilder text = new StringBuilder();
		Reader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(file));
			char[] buf = new char[8192];
			for (int n; (n = reader.read(buf)) > 0;) {
				text.append(buf, 0, n);
			}
		} catch (IOException e) {
			return false;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// 無処理
				}
			}
		}
		List<CSVLine> lines = CSVStringParser.parseLines(text.toString());
		if (hasHeader) {
			// A file with no non-blank line has no header to take, so the parse fails.
			if (lines.isEmpty()) {
				return false;
			}
			mHeader = lines.remove(0);
		}
		mLines = lines.toArray(new CSVLine[lines.size()]);
		return true;
	}

	/**
	 * @return 見出し行（見出しなしで解析した場合はnull）
	 */
	public CSVLine getHeaderLine() {
		return mHeader;
	}

	/**
	 * @return 見出し行を除くすべての行
	 */
	public CSVLine[] getAllLines() {
		// The internal array itself is returned, so changes the caller makes to it are seen by
		// later calls.
		return mLines;
	}
}
