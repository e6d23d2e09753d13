package jp.co.pelvalix.swc.util;

import java.util.regex.Pattern;

/**
 * ファイル名・フォルダ名に使えない文字(禁止文字)を判定し、変換する。<br>
 * 禁止文字は Windows のファイル名に使えない半角記号で、変換では同じ形の全角文字に置き換える。
 */
public class ProhibitConverter {

	/** ファイル名の禁止文字 */
	private static final String[] PROHIBIT = { "\\", "/", ":", "*", "?", "\"", "<", ">", "|" };

	/** マクロ(%名前%)の形 */
	private static final Pattern MACRO = Pattern.compile("%[^%\\\\/:*?\"<>|]+%");

	/** リソースフォルダ */
	private static String sResourceFolderPath;

	/**
	 * リソースフォルダを設定する(禁止文字の定義はこのクラスが持つ)。
	 *
	 * @param path リソースフォルダのパス
	 */
	public static void setResourceFolderPath(String path) {
		sResourceFolderPath = path;
	}

	/** @return 禁止文字の一覧 */
	public String[] getProhibitStrList() {
		return getProhibitList().clone();
	}

	/** @return 判定・変換に使う禁止文字 */
	protected String[] getProhibitList() {
		return PROHIBIT;
	}

	/**
	 * @param str 文字列
	 * @return 禁止文字を含むならtrue
	 */
	public boolean contain(String str) {
		if (str == null) {
			return false;
		}
		String[] list = getProhibitList();
		for (int i = 0; i < list.length; i++) {
			if (str.indexOf(list[i]) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * マクロ(%名前%)を除いた部分に禁止文字を含むかを判定する。
	 *
	 * @param str 文字列
	 * @return 禁止文字を含むならtrue
	 */
	public boolean containMacroPass(String str) {
		return str != null && contain(MACRO.matcher(str).replaceAll(""));
	}

	/**
	 * パスの各要素に禁止文字を含むかを判定する。区切り("/", "\")は禁止文字に数えない。
	 *
	 * @param path パス
	 * @return 禁止文字を含むならtrue
	 */
	public boolean containPath(String path) {
		return path != null && contain(path.replace('\\', ' ').replace('/', ' '));
	}

	/**
	 * 先頭または末尾が空白かピリオドであるかを判定する。
	 *
	 * @param str 文字列
	 * @return 先頭または末尾が空白(全角を含む)かピリオドならtrue
	 */
	public boolean checkSpaceOrPeriod(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		return isSpaceOrPeriod(str.charAt(0)) || isSpaceOrPeriod(str.charAt(str.length() - 1));
	}

	/**
	 * パスの要素のいずれかの先頭または末尾が空白かピリオドであるかを判定する。
	 *
	 * @param path パス("/"または"\"区切り)
	 * @return 該当する要素があればtrue
	 */
	public boolean checkSpaceOrPeriod4Path(String path) {
		if (path == null) {
			return false;
		}
		String[] items = path.split("[/\\\\]");
		for (int i = 0; i < items.length; i++) {
			if (checkSpaceOrPeriod(items[i])) {
				return true;
			}
		}
		return false;
	}

	private static boolean isSpaceOrPeriod(char c) {
		return c == ' ' || c == '\u3000' || c == '.';
	}

	/**
	 * マクロの書式が正しいか(「%」が対になり、名前が空でなく禁止文字を含まない)を判定する。
	 *
	 * @param str 文字列
	 * @return 正しければtrue
	 */
	public boolean validateMacro(String str) {
		if (str == null) {
			return true;
		}
		return MACRO.matcher(str).replaceAll("").indexOf('%') < 0;
	}

	/** @return マクロの書式の説明 */
	public String getMacroListAsString() {
		return "%...%";
	}

	/**
	 * 禁止文字を同じ形の全角文字に置き換える。
	 *
	 * @param str 文字列
	 * @return 変換後の文字列。nullはnullのまま
	 */
	public String encode(String str) {
		if (str == null) {
			return null;
		}
		String[] list = getProhibitList();
		String result = str;
		for (int i = 0; i < list.length; i++) {
			StringBuffer wide = new StringBuffer();
			for (int j = 0; j < list[i].length(); j++) {
				wide.append((char) (list[i].charAt(j) + 0xFEE0));
			}
			result = result.replace(list[i], wide.toString());
		}
		return result;
	}

}
