/*
 * Wraps a java.lang.Process started from a single Windows-style command line. CreateProcess splits
 * the line into arguments and starts the program with its combined output discarded. The instance
 * methods then wait for it, read its exit code, kill it or close its input. Results use
 * Win32-style codes, so callers compare them against WAIT_OBJECT_0, WAIT_TIMEOUT and STILL_ACTIVE.
 */
package jp.co.pelvalix.swc.plaf.wapi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 外部プログラムのプロセス。<br>
 * Windows の CreateProcess と同じ形のコマンドライン(1つの文字列)を受け取り、
 * JDK の{@link ProcessBuilder}で起動する。
 */
public class WinProcess {

	/** 待機が完了した */
	public static final long WAIT_OBJECT_0 = 0L;
	/** 待機がタイムアウトした */
	public static final long WAIT_TIMEOUT = 258L;
	/** 終了していないプロセスの終了コード */
	public static final long STILL_ACTIVE = 259L;

	/** プロセス */
	private final Process mProcess;

	private WinProcess(Process process) {
		mProcess = process;
	}

	/**
	 * プロセスを起動する。出力は捨てる。
	 *
	 * @param commandLine コマンドライン(空白で区切り、"…"で囲んだ部分は1つの引数)
	 * @param currentDir 作業フォルダ(nullなら現在のフォルダ)
	 * @return プロセス
	 * @throws WapiException 起動できない場合
	 */
	public static WinProcess CreateProcess(String commandLine, String currentDir) throws WapiException {
		List<String> args = splitCommandLine(commandLine);
		if (args.isEmpty()) {
			throw new WapiException("empty command line");
		}
		ProcessBuilder pb = new ProcessBuilder(args);
		if (currentDir != null) {
			pb.directory(new File(currentDir));
		}
		// Stderr is merged into stdout and stdout is sent to the null device, so nothing has to
		// drain the child's output for it to keep running.
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(System.getProperty("os.name", "").startsWith("Windows") ? "NUL" : "/dev/null"));
		try {
			return new WinProcess(pb.start());
		} catch (IOException e) {
			throw new WapiException("CreateProcess failed: " + commandLine, e);
		}
	}

	/**
	 * Windowsの規則でコマンドラインを引数に分ける。
	 *
	 * @param commandLine コマンドライン
	 * @return 引数
	 */
	static List<String> splitCommandLine(String commandLine) {
		// Double quotes toggle quoting and are dropped, and whitespace outside quotes ends an
		// argument. A pair of quotes alone still yields an argument, so `a "b c" ""` gives [a, b
		// c, empty].
		List<String> args = new ArrayList<String>();
		StringBuffer cur = new StringBuffer();
		boolean quoted = false;
		boolean any = false;
		for (int i = 0; i < commandLine.length(); i++) {
			char c = commandLine.charAt(i);
			if (c == '"') {
				quoted = !quoted;
				any = true;
			} else if (Character.isWhitespace(c) && !quoted) {
				if (any) {
					args.add(cur.toString());
					cur.setLength(0);
					any = false;
				}
			} else {
				cur.append(c);
				any = true;
			}
		}
		if (any) {
			args.add(cur.toString());
		}
		return args;
	}

	/**
	 * プロセスの終了を待つ。
	 *
	 * @param millis 待つ時間(ミリ秒)。負なら終了するまで待つ
	 * @return 終了したら{@link #WAIT_OBJECT_0}、時間切れなら{@link #WAIT_TIMEOUT}
	 */
	public long waitProcess(long millis) {
		try {
			if (millis < 0) {
				mProcess.waitFor();
				return WAIT_OBJECT_0;
			}
			// A zero wait only polls. An interrupt restores the thread's interrupt flag and is
			// reported as WAIT_TIMEOUT.
			return mProcess.waitFor(millis, TimeUnit.MILLISECONDS) ? WAIT_OBJECT_0 : WAIT_TIMEOUT;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return WAIT_TIMEOUT;
		}
	}

	/** @return 終了コード。終了していなければ{@link #STILL_ACTIVE} */
	public long GetExitCodeProcess() {
		try {
			// exitValue throws IllegalThreadStateException while the process is still running,
			// which is mapped to STILL_ACTIVE.
			return mProcess.exitValue();
		} catch (IllegalThreadStateException e) {
			return STILL_ACTIVE;
		}
	}

	/** プロセスを強制終了する。 */
	public void terminateProcess() {
		mProcess.destroyForcibly();
	}

	/** プロセスの入出力を閉じる。 */
	public void closeProcess() {
		try {
			mProcess.getOutputStream().close();
		} catch (IOException e) {
			// 閉じられなくても続ける
		}
	}
}
