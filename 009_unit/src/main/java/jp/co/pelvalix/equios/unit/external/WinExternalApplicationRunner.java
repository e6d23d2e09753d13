/*
 * Launches files, URLs and Explorer on Windows for the external-application interface. openFile
 * and viewHtml both go through callCmd, which first checks that the path exists with
 * existsUNCPath. It then wraps each run of cmd-special characters in double quotes and passes the
 * result to cmd /c without waiting for it to finish. openExplorer starts explorer.exe directly,
 * with or without a path argument. The mount-account setter does nothing here, and no state is
 * kept between calls.
 */
package jp.co.pelvalix.equios.unit.external;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Windowsで外部アプリケーションを呼び出すクラスです。<br>
 *
 */
public class WinExternalApplicationRunner implements
		ExternalApplicationRunnerInterface {

	/** Windows cmd の指定が不正な文字列 */
	private static final String PROHIBITED_CHARACTERS_FOR_CMD = "&()@^ \u3000";

	/** 「エクスプローラ(Windows)」の呼び出しコマンド */
	private static final String COMMAND_OPEN_WIN_EXPLORER = "explorer.exe";

	/** {@inheritDoc} */
	public boolean existsUNCPath(String inUNCPath) {

		boolean existFlag = false;

		// UNCパスを検査
		File path = new File(inUNCPath);
		try {
			// A SecurityException leaves the flag false, so a denied check is reported the same as
			// a missing path.
			existFlag = path.exists();
		} catch (SecurityException e) {
			System.err
					.println("WinExternalApplicationRunner#existsUNCPath : caught java.lang.SecurityException");
		}

		return existFlag;
	}

	/**
	 * コマンドプロンプトを呼び出す。
	 *
	 * @param inFilePath 起動するファイルのパス
	 *
	 * @return 処理が成功した場合は true
	 */
	private boolean callCmd(String inFilePath) {

		// UNC パスの存在確認を行う
		if (!existsUNCPath(inFilePath)) {
			return false;
		}

		// パラメータ生成
		String[] cmd = new String[3];
		cmd[0] = "cmd";
		cmd[1] = "/c";
		cmd[2] = escapeProhibitedCharacterForCmd(inFilePath);

		// 処理実行
		try {
			// exec returns once the process is started, so true means cmd was launched, not that
			// the file actually opened.
			Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			System.err
					.println("WinExternalApplicationRunner#callCmd : caught java.io.IOExeption");
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Windows cmd の指定文字を、ダブルクォートで囲う。
	 *
	 * @param inValue 対象となる値
	 * @return 対象となる値
	 */
	private String escapeProhibitedCharacterForCmd(String inValue) {

		StringBuffer buffer = new StringBuffer();
		StringTokenizer tokenizer = new StringTokenizer(inValue,
				PROHIBITED_CHARACTERS_FOR_CMD, true);

		boolean prev = false;
		int count = 0;
		// Each delimiter comes back as its own token, and a quote is written whenever the tokens
		// switch between plain text and delimiters, so every delimiter run is enclosed: "a b&c"
		// becomes a" "b"&"c, and "a&&b" becomes a"&&"b.
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			boolean now = (-1 != PROHIBITED_CHARACTERS_FOR_CMD.indexOf(token)) ? true
					: false;
			if (prev != now) {
				buffer.append("\"");
			}
			buffer.append(token);
			prev = now;
		}
		// This closes a quote left open when the value ends in a delimiter run, e.g. "x " becomes
		// x" ".
		if (prev) {
			buffer.append("\"");
		}

		return buffer.toString();
	}

	/** {@inheritDoc} */
	public int openFile(String inFilePath) {

		// パス未設定の場合は処理をしない
		if (inFilePath == null) {
			// The null check must come first, because callCmd would pass null to new File, which
			// throws NullPointerException.
			return -1;
		}

		if (callCmd(inFilePath)) {
			return 0;
		}

		return -1;
	}

	/** {@inheritDoc} */
	public boolean viewHtml(String inUrl) {

		// 処理実行
		return callCmd(inUrl);
	}

	/** {@inheritDoc} */
	public void setMountAccountGetter(MountAccountGetterInterface inMountAccountGetter) {
		// Windowsでは何もしない
		return;
	}

	/** {@inheritDoc} */
	public void openExplorer(String inFilePath) {
		try {
			// With no path, Explorer opens its default window. Any launch failure is printed and
			// swallowed, so the caller gets no signal.
			if (null == inFilePath) {
				ProcessBuilder pb = new ProcessBuilder(
						COMMAND_OPEN_WIN_EXPLORER);
				pb.start();
			} else {
				ProcessBuilder pb = new ProcessBuilder(
						COMMAND_OPEN_WIN_EXPLORER, inFilePath);
				pb.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
}
