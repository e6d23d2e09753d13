package jp.co.pelvalix.equios.form.jmfEx.mis.mime;

/**
 * 文字をチェックして特殊文字を置換する
 */
public class StrLib {
	// 置換する文字群　チルダー「～」も含む
	private static final String[] chgchr = { "&", "\\\\", "/", ":", "\\*", "\\?", "\\\"", "<", ">", "\\|", "～", ",",
			"%", ";" };
	// チルダーを残す
	private static final String[] chgchr2 = { "\\\\", "/", ":", "\\*", "\\?", "\\\"", "<", ">", "\\|" };

	/**
	 * ジョブ名称に使用できない文字を置換し、先頭と末尾の「 」「.」を削除する。
	 * 置き換え文字"_"バージョン
	 *
	 * @param x
	 *            対象文字列
	 * @return 置換後の文字列（失敗時は元の文字列）
	 */
	public static String chkJobName(String x) {
		String jobName = x;
		try {
			for (int i = 0; i < chgchr.length; i++) {
				// Each entry is a regular expression, so metacharacters such as \ * ? | stay
				// escaped. The "_" replacement contains no $ or \ and is inserted literally, so
				// "a/b:c" becomes "a_b_c".
				jobName = jobName.replaceAll(chgchr[i], "_");
			}
			// Stripping runs after replacement, so runs of spaces and dots go from both ends while
			// interior ones stay: " .a b. " becomes "a b".
			jobName = startsSpase(jobName);
			jobName = endsSpase(jobName);
			jobName = startsDot2(jobName);
			jobName = endsDot2(jobName);
		} catch (Exception ex) {
			// Any exception, including one from a null input, returns the input unchanged.
			jobName = x;
		}
		return jobName;
	}

	/**
	 * ジョブ名称に使用できない文字を置換し、先頭と末尾の「 」「.」を削除する。
	 * 置き換え文字"#"バージョン
	 *
	 * @param x
	 *            対象文字列
	 * @return 置換後の文字列（失敗時は元の文字列）
	 */
	public static String chkJobName2(String x) {
		String jobName = x;
		try {
			for (int i = 0; i < chgchr.length; i++) {
				// The patterns and stripping are the same as chkJobName; only the replacement
				// character differs.
				jobName = jobName.replaceAll(chgchr[i], "#");
			}
			jobName = startsSpase(jobName);
			jobName = endsSpase(jobName);
			jobName = startsDot2(jobName);
			jobName = endsDot2(jobName);
		} catch (Exception ex) {
			jobName = x;
		}
		return jobName;
	}

	/**
	 * ファイル名をチェックして特殊文字を「_」に置換する 「チルダー」は残す
	 * 
	 * @param x
	 *            対象文字列
	 * @return 変換後の文字列
	 */
	public static String chkfileName(String x) {

		String pasFileName = x;
		try {

			for (int i = 0; i < chgchr2.length; i++) {
				// This uses the shorter list, so "～", "&", ",", "%" and ";" survive, and neither
				// end is stripped.
				pasFileName = pasFileName.replaceAll(chgchr2[i], "_");
			}

		} catch (Exception ex) {
			pasFileName = x;
		}
		return pasFileName;
	}

	/**
	 * 頭のスペースを削除する 再帰呼び出し
	 *
	 * @param x
	 *            対象文字列
	 * @return 変換後の文字列
	 */
	public static String startsSpase(String x) {
		// Recursion depth equals the number of characters removed. Empty input returns "", and
		// null throws NullPointerException.
		if (x.startsWith(" ")) {
			String x2 = x.substring(1, x.length());
			x = startsSpase(x2);
		}
		return x;
	}

	/**
	 * 最後のスペースを削除する 再帰呼び出し
	 *
	 * @param x
	 *            対象文字列
	 * @return 変換後の文字列
	 */
	public static String endsSpase(String x) {
		if (x.endsWith(" ")) {
			String x2 = x.substring(0, x.length() - 1);
			x = endsSpase(x2);
		}
		return x;
	}

	/**
	 * 最後の「.」を削除する 再帰呼び出し
	 *
	 * @param x
	 *            対象文字列
	 * @return 変換後の文字列
	 */
	public static String endsDot(String x) {
		if (x.endsWith(".")) {
			String x2 = x.substring(0, x.length() - 1);
			x = endsDot(x2);
		}
		return x;
	}

	/**
	 * 最後の「.」「 」を削除する 再帰呼び出し
	 *
	 * @param x
	 *            対象文字列
	 * @return 変換後の文字列
	 */
	public static String endsDot2(String x) {
		if (x.endsWith(".") || x.endsWith(" ")) {
			String x2 = x.substring(0, x.length() - 1);
			x = endsDot2(x2);
		}
		return x;
	}

	/**
	 * 頭の「.」「 」を削除する 再帰呼び出し
	 *
	 * @param x
	 *            対象文字列
	 * @return 変換後の文字列
	 */
	public static String startsDot2(String x) {
		if (x.startsWith(".") || x.startsWith(" ")) {
			String x2 = x.substring(1, x.length());
			x = startsDot2(x2);
		}
		return x;
	}

	/**
	 * 頭のスペース、タブを削除する 再帰呼び出し
	 *
	 * @param x
	 *            対象文字列
	 * @return 変換後の文字列
	 */
	public static String startsSpase2(String x) {
		if (x.startsWith(" ") || x.startsWith("\t")) {
			String x2 = x.substring(1, x.length());
			x = startsSpase2(x2);
		}
		return x;
	}

	/**
	 * 最後のスペース、タブ、改行を削除する 再帰呼び出し
	 *
	 * @param x
	 *            対象文字列
	 * @return 変換後の文字列
	 */
	public static String endsSpase2(String x) {
		if (x.endsWith(" ") || x.endsWith("\t") || x.endsWith("\n")) {
			String x2 = x.substring(0, x.length() - 1);
			x = endsSpase2(x2);
		}
		return x;
	}

	/**
	 * 両端の「.」「 」「　」を削除
	 * 
	 * @param str
	 *            対象文字列
	 * @return 削除後の文字列（該当しない場合は空文字列）
	 */
	public static String deleteStartsAndEndsChar(String str) {

		// Only the first matching case runs. Apart from trim(), one call removes a single
		// character, so "..a" becomes ".a".
		if (str.startsWith(".")) {
			// replaceFirst takes a regular expression, and "." matches any character, which here
			// is always the leading dot.
			return str.replaceFirst(".", "");
		} else if (str.startsWith(" ")) {
			// trim() strips every character up to U+0020 at both ends, not just one space.
			return str.trim();
		} else if (str.startsWith("　")) {
			return str.replaceFirst("　", "");
		} else if (str.endsWith(".")) {
			StringBuffer strBuf = new StringBuffer(str);
			return strBuf.deleteCharAt(str.length() - 1).toString();
		} else if (str.endsWith(" ")) {
			return str.trim();
		} else if (str.endsWith("　")) {
			StringBuffer strBuf = new StringBuffer(str);
			return strBuf.deleteCharAt(str.length() - 1).toString();
		}

		// When no case matches, this returns "" rather than the input. chkStartsAndEndsChar tests
		// the same six cases.
		return "";
	}

	/**
	 * 文字列の先頭と末尾が 「.」あるいは「 」か「　」か調べる。
	 */
	public static boolean chkStartsAndEndsChar(String str) {

		boolean flg = false;
		if (str.startsWith(".")) {
			flg = true;
		} else if (str.startsWith(" ")) {
			flg = true;
		} else if (str.startsWith("　")) {
			flg = true;
		} else if (str.endsWith(".")) {
			flg = true;
		} else if (str.endsWith(" ")) {
			flg = true;
		} else if (str.endsWith("　")) {
			flg = true;
		}

		return flg;
	}

	/**
	 * ＜　＞を消すだけ
	 *
	 * @param s
	 *            対象文字列
	 * @return 変換後の文字列
	 */
	public static String delEnc(String s) {
		// Only one enclosing pair is removed, so "<<a>>" becomes "<a>".
		if (s.startsWith("<") && s.endsWith(">")) {
			s = s.substring(1, s.length() - 1);
		}
		return s;
	}

	/**
	 * "　"を消すだけ
	 *
	 * @param s
	 *            対象文字列
	 * @return 変換後の文字列
	 */
	public static String delDoubleCoat(String s) {
		if (s.startsWith("\"") && s.endsWith("\"")) {
			s = s.substring(1, s.length() - 1);
		}
		return s;
	}

}
