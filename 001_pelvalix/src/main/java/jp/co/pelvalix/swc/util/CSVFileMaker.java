/*
 * Buffers a header and data lines as CSVLine objects and writes them to a file in one pass. Each
 * line is rendered by CSVStringMaker and written in the platform's default charset.
 */
package jp.co.pelvalix.swc.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 見出し行と追加した行からCSVファイルを作成する。<br>
 * ファイルは既定の文字コードで書く。見出し行は新しく作るファイル（または空のファイル）にだけ書く。
 */
public class CSVFileMaker {

	/** 見出し行 */
	private final CSVLine mHeader;
	/** 行 */
	private final List<CSVLine> mLines = new ArrayList<CSVLine>();

	/**
	 * @param header 見出し行（nullなら見出しなし）
	 */
	public CSVFileMaker(CSVLine header) {
		mHeader = header;
	}

	/**
	 * 行を追加する。
	 * @param line 行
	 */
	public void addCSVLine(CSVLine line) {
		mLines.add(line);
	}

	/**
	 * ファイルを作成する。
	 * @param file ファイル
	 * @param append trueなら既存のファイルの末尾に追加する
	 * @return 成否
	 */
	public boolean make(File file, boolean append) {
		// This is decided before the stream is opened, because opening creates the file. A missing
		// or empty file gets the header even in append mode.
		boolean writeHeader = !append || file.length() == 0;
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			return false;
		}
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(file, append));
			if (writeHeader && mHeader != null) {
				writer.write(CSVStringMaker.makeCSVLine(mHeader.getAllFields()));
			}
			for (CSVLine line : mLines) {
				writer.write(CSVStringMaker.makeCSVLine(line.getAllFields()));
			}
			// Closing inside the try lets a failed flush return false. Clearing the reference
			// stops the finally block from closing the writer a second time.
			writer.close();
			writer = null;
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					// 無処理
				}
			}
		}
	}
}
