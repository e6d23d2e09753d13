/*
 * Reads a UTF-8 page range file whose first line selects one of two formats and turns its content
 * into PageRangeRecord entries. "!EQ-CSV" files give one "file,range" record per later line.
 * "!SV-CSV" files give a single line of comma-separated ranges, all applied to the fileName
 * argument and, for duplex, converted from sheet numbers to page numbers. A malformed line, an
 * unknown header or an I/O failure makes parse return null instead of a partial list.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.printprocess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * ページ範囲ファイルのパーサ
 *
 */
class PageRangeCSVParser {

	/**
	 * ページ範囲ファイルを解析して、ファイル範囲情報リストを返します。<br>
	 *
	 * @param file ページ範囲ファイル
	 * @param fileName PDFファイル
	 * @param isDuplex 片面の場合はfalse、両面の場合はtrue
	 * @return ファイル範囲情報リスト
	 */
	static List<PageRangeRecord> parse(File file, String fileName, boolean isDuplex) {
		PageRangeRecord pr;
		List<PageRangeRecord> recordList = new ArrayList<PageRangeRecord>();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
			BufferedReader reader = new BufferedReader(isr);
			 // 1行目
			String firstLine = reader.readLine();

			// Main-CSV
			if ("!EQ-CSV".equals(firstLine)) {
			    // 2行目 以降
			    String currentLine = null;
			    while ((currentLine = reader.readLine()) != null) {
			    	// 1行解析
			    	pr = parseLine_EQ_CSV(currentLine);
			    	if(pr != null) {
			    		recordList.add(pr);
			    	// 解析エラー
			    	} else {
			    		// One bad line, even a blank one, discards the whole file.
			    		return null;
			    	}
			    }
			    // An EQ-CSV file holding only the header returns an empty list, not null.
			    return recordList;
			// Sub-CSV
			} else if ("!SV-CSV".equals(firstLine)) {
			    // 2行目
			    String currentLine = null;
			    // Only the second line is read; any further lines are ignored.
			    currentLine = reader.readLine();
			    if (currentLine == null) {
			    	return null;
			    }
			    // 1行解析
			    recordList = parseLine_SV_CSV(currentLine, fileName, isDuplex);
			    // An empty result counts as failure here, unlike in the EQ-CSV branch.
			    if(recordList != null && recordList.size() > 0) {
			    	return recordList;
			    } else {
			    	return null;
			    }
			// ファイル中身エラー
			} else {
				return null;
			}
		} catch (FileNotFoundException e) {
			// Exceptions are printed, and the method then falls through to return null after the
			// stream is closed.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early returns above, so the file handle is
			// released.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 1行を解析し、ファイル範囲情報を返します。
	 * @param line
	 * @return ファイル範囲情報
	 */
	private static PageRangeRecord parseLine_EQ_CSV(String line){
		PageRangeRecord record = new PageRangeRecord();
		// カンマで分割
		String[] tokens = line.split(",");
		// Expects exactly "name,range"; a file name containing a comma splits into extra tokens
		// and the line is rejected.
		if (tokens.length != 2) {
			return null;
		}
		record.setFileName(tokens[0]);

		// ページ範囲解析
		String pageRangeStr = tokens[1];
		int startPage = -1;
		int endPage = -1;
		// Each pattern must match the whole token, so spaces around the range make it fail. "-9"
		// gives 1 to 9, "2-9" gives 2 to 9, and "5-" gives 5 to END_PAGE.
		Pattern patternNum = Pattern.compile("-\\d+");
		Pattern patternParen = Pattern.compile("\\d+-\\d+");
		Pattern patternSpread = Pattern.compile("\\d+-");

		// "-9" の場合
		if (patternNum.matcher(pageRangeStr).matches()) {
			startPage = 1;
			endPage = new Integer(pageRangeStr.substring(1));
		// "2-9" の場合
		} else if (patternParen.matcher(pageRangeStr).matches()) {
			String startEnd[] = pageRangeStr.split("-");
			startPage = new Integer(startEnd[0]);
			endPage = new Integer(startEnd[1]);
		// "5-" の場合
		} else if (patternSpread.matcher(pageRangeStr).matches()) {
			startPage = new Integer(pageRangeStr.substring(0, pageRangeStr.length() - 1));
			// 最終ページを指定
			endPage = PageRangeRecord.END_PAGE;
		// フォーマットエラー
		} else {
			return null;
		}
		record.setStartPage(startPage);
		record.setEndPage(endPage);
		return record;
	}

	/**
	 * 1行を解析し、ファイル範囲情報リストを返します。<p>
	 * 引数の片袖区分が "両面" の場合に<br>
	 * 4-7 → 印刷範囲 7-14<br>
	 * 4   → 印刷範囲 7-8 として扱います。<p>
	 *
	 * @param line
	 * @param fileName PDFファイル
	 * @param isDuplex 片面の場合はfalse、両面の場合はtrue
	 * @return ファイル範囲情報リスト
	 */
	private static List<PageRangeRecord> parseLine_SV_CSV(String line, String fileName, boolean isDuplex){
		List<PageRangeRecord> recordList = new ArrayList<PageRangeRecord>();
		PageRangeRecord record;
		// カンマで分割
		String[] tokens = line.split(",");
		// Each token becomes one record for fileName; any unrecognised token makes the whole line
		// return null.
		for (String pageRangeStr : tokens) {
			record = new PageRangeRecord();
			record.setFileName(fileName);
			// ページ範囲解析
			int startPage = -1;
			int endPage = -1;
			Pattern patternNum = Pattern.compile("-\\d+");
			Pattern patternParen = Pattern.compile("\\d+-\\d+");
			Pattern patternSpread = Pattern.compile("\\d+-");
			Pattern patternEven = Pattern.compile("\\d+");

			// "-4" の場合
			if (patternNum.matcher(pageRangeStr).matches()) {
				startPage = 1;
				// For duplex, sheet n covers pages 2n-1 and 2n, so "-4" ends at page 8.
				if (isDuplex) {
					endPage = new Integer(pageRangeStr.substring(1))*2;
				} else {
					endPage = new Integer(pageRangeStr.substring(1));
				}
			// "2-4" の場合
			} else if (patternParen.matcher(pageRangeStr).matches()) {
				String startEnd[] = pageRangeStr.split("-");
				if (isDuplex) {
					// Duplex "4-7": start 4*2-1 = 7 and end 7*2 = 14.
					startPage = new Integer(startEnd[0])*2-1;
					endPage = new Integer(startEnd[1])*2;
				} else {
					startPage = new Integer(startEnd[0]);
					endPage = new Integer(startEnd[1]);
				}
			// "5-" の場合
			} else if (patternSpread.matcher(pageRangeStr).matches()) {
				if (isDuplex) {
					// Duplex "5-" starts at page 9 and runs to the last page.
					startPage = new Integer(pageRangeStr.substring(0, pageRangeStr.length() - 1))*2-1;
				} else {
					startPage = new Integer(pageRangeStr.substring(0, pageRangeStr.length() - 1));
				}
				// 最終ページを指定
				endPage = PageRangeRecord.END_PAGE;
			// "2" の場合
			} else if (patternEven.matcher(pageRangeStr).matches()) {
				if (isDuplex) {
					// Duplex "4" becomes pages 7 to 8, while simplex "4" becomes the single page
					// 4.
					startPage = new Integer(pageRangeStr)*2-1;
					endPage = startPage + 1;
				} else {
					startPage = new Integer(pageRangeStr);
					endPage = startPage;
				}
			// フォーマットエラー
			} else {
				return null;
			}
			record.setStartPage(startPage);
			record.setEndPage(endPage);
			recordList.add(record);
		}
		return recordList;
	}
}
