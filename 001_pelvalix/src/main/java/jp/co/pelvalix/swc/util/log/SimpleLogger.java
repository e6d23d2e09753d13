/*
 * Appends each log line, timestamped and level-tagged, to one UTF-8 file, opening and closing the
 * file on every call so nothing stays open between messages.
 */
package jp.co.pelvalix.swc.util.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ログを1つのファイルに追記するロガー。ファイルのフォルダが無ければ作成する。
 */
public class SimpleLogger extends Logger {

	/** 改行文字列 */
	private static final String LINE_SP = System.getProperty("line.separator");

	/** ログファイル */
	private final File mFile;

	/**
	 * @param logLevel 出力するログレベルの下限
	 * @param file ログファイル
	 */
	public SimpleLogger(int logLevel, File file) {
		super(logLevel);
		mFile = file;
		File dir = file.getParentFile();
		// Only the missing parent folders are made here; the file itself appears on the first
		// write.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
	}

	protected synchronized void log(int level, LogMessage message) {
		String text = "[" + new SimpleDateFormat("dd/MM/yy HH:mm:ss").format(new Date()) + "]("
				+ getLevelName(level) + ") " + message.format() + LINE_SP;
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(mFile, true), "UTF-8");
			try {
				w.write(text);
			} finally {
				w.close();
			}
		} catch (IOException e) {
			// When the file cannot be written, the line goes to standard error instead, so it is
			// not lost.
			System.err.print(text);
		}
	}
}
