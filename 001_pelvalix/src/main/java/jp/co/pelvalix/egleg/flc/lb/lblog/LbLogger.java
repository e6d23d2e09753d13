/*
 * Formats each message as one UTF-8 line with the time and level name, and writes it to every
 * stream added through appendOutput. Both methods synchronize on the logger, so lines from
 * different threads do not interleave.
 */
package jp.co.pelvalix.egleg.flc.lb.lblog;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;

/**
 * 負荷分散の各ログの共通部: 加えたストリームにだけ書く(コンソールには書かない)。
 */
public abstract class LbLogger extends Logger {

	/** 改行文字列 */
	private static final String LINE_SP = System.getProperty("line.separator");

	/** 出力先 */
	private final List<OutputStream> mOutputs = new ArrayList<OutputStream>();

	/**
	 * @param logLevel 出力するログレベルの下限
	 */
	protected LbLogger(int logLevel) {
		super(logLevel);
	}

	/** @param stream 出力先 */
	public synchronized void appendOutput(OutputStream stream) {
		mOutputs.add(stream);
	}

	protected synchronized void log(int level, LogMessage message) {
		byte[] text;
		try {
			text = ("[" + new SimpleDateFormat("dd/MM/yy HH:mm:ss").format(new Date()) + "](" + getLevelName(level)
					+ ") " + message.format() + LINE_SP).getBytes("UTF-8");
		} catch (IOException e) {
			// An encoding failure drops the message without writing anything.
			return;
		}
		for (OutputStream out : mOutputs) {
			try {
				out.write(text);
				// Flushing after each line pushes it out at once. A stream that fails is skipped,
				// and the remaining streams still get the line.
				out.flush();
			} catch (IOException e) {
				// 書けない出力先は飛ばす
			}
		}
	}
}
