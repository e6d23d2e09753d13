/*
 * At construction, replaces System.out and System.err with autoflushing PrintStreams over Fork,
 * which copies each write to the original console stream and to every added stream. log builds a
 * timestamped, level-tagged line and prints it through the replaced System.err for warnings and
 * above, or System.out otherwise. Log lines and ordinary console output therefore reach the same
 * set of streams.
 */
package jp.co.pelvalix.swc.util.log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * System.outとSystem.errを自分へ向け、コンソールと追加したストリームの全てへログを書くロガー。
 */
public class RedirectingMultiLogger extends Logger {

	/** 改行文字列 */
	private static final String LINE_SP = System.getProperty("line.separator");

	/** 出力先(元のSystem.out/errと追加したストリーム) */
	private final List<OutputStream> mOutputs = new ArrayList<OutputStream>();
	/** 元のSystem.out */
	private final PrintStream mOrgOut = System.out;
	/** 元のSystem.err */
	private final PrintStream mOrgErr = System.err;

	/**
	 * @param logLevel 出力するログレベルの下限
	 */
	public RedirectingMultiLogger(int logLevel) {
		super(logLevel);
		// The originals are captured in field initializers, which run before this body, so each
		// Fork writes to the real console and not back into itself.
		System.setOut(new PrintStream(new Fork(mOrgOut), true));
		System.setErr(new PrintStream(new Fork(mOrgErr), true));
	}

	/**
	 * コンソールの他にログを書くストリームを加える。
	 *
	 * @param stream 出力先
	 */
	public synchronized void appendOutput(OutputStream stream) {
		mOutputs.add(stream);
	}

	protected void log(int level, LogMessage message) {
		String text = "[" + new SimpleDateFormat("dd/MM/yy HH:mm:ss").format(new Date()) + "]("
				+ getLevelName(level) + ") " + message.format() + LINE_SP;
		(level >= LEVEL_WARNING ? System.err : System.out).print(text);
	}

	/** 元のコンソールと追加したストリームの全てへ書くストリーム。 */
	private class Fork extends OutputStream {
		private final OutputStream mConsole;

		Fork(OutputStream console) {
			mConsole = console;
		}

		public void write(int b) throws IOException {
			write(new byte[] { (byte) b }, 0, 1);
		}

		public void write(byte[] b, int off, int len) throws IOException {
			// Locking the logger instance sends each chunk to all streams as one unit, and keeps
			// appendOutput from changing the list during the loop.
			synchronized (RedirectingMultiLogger.this) {
				mConsole.write(b, off, len);
				for (OutputStream o : mOutputs) {
					o.write(b, off, len);
				}
			}
		}

		public void flush() throws IOException {
			synchronized (RedirectingMultiLogger.this) {
				mConsole.flush();
				for (OutputStream o : mOutputs) {
					o.flush();
				}
			}
		}
	}
}
