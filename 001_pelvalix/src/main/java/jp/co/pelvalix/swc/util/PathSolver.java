package jp.co.pelvalix.swc.util;

/**
 * パスの表記を変換する。<br>
 * 画面に表示するパス(ビューパス)は区切りを"\"、装置へ渡すパス(ユニットパス)は区切りを"/"とする。
 * "¥"(円記号)は"\"と同じ区切りとして扱う。
 */
public class PathSolver {

	/** スラッシュ */
	public static final String SLASH = "/";
	/** バックスラッシュ */
	public static final String BACK_SLASH = "\\";
	/** 円記号 */
	public static final String EN_MARK = "\u00A5";
	/** ビューパスの区切り */
	public static final String DIRECTORY_PATH_PAUSE = BACK_SLASH;

	/** インスタンス */
	private static final PathSolver sInstance = new PathSolver();

	private PathSolver() {
	}

	/** @return インスタンス */
	public static PathSolver getInstance() {
		return sInstance;
	}

	/**
	 * @param path パス
	 * @return 区切りを"\"にしたパス
	 */
	public String formatViewPath(String path) {
		return path == null ? null : path.replace(SLASH, BACK_SLASH).replace(EN_MARK, BACK_SLASH);
	}

	/**
	 * @param path パス
	 * @return 区切りを"/"にしたパス
	 */
	public String formatUnitPath(String path) {
		return path == null ? null : path.replace(BACK_SLASH, SLASH).replace(EN_MARK, SLASH);
	}

	/**
	 * @param path パス
	 * @return "file:" で始まればtrue(大文字小文字は区別しない)
	 */
	public boolean isFileProtocol(String path) {
		return path != null && path.toLowerCase().startsWith("file:");
	}

	/**
	 * @param path パス
	 * @return 先頭の「プロトコル:」を除いたパス(例 "file:/a" は "/a")
	 */
	public String removeProtocol(String path) {
		if (path == null) {
			return null;
		}
		int colon = path.indexOf(':');
		// 1文字はドライブ名として残す
		if (colon > 1 && path.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*")) {
			return path.substring(colon + 1);
		}
		return path;
	}

	/**
	 * @param path パス
	 * @return 先頭の区切り("/", "\", "¥")を全て除いたパス
	 */
	public String removePathSeparation(String path) {
		if (path == null) {
			return null;
		}
		int i = 0;
		while (i < path.length() && (SLASH + BACK_SLASH + EN_MARK).indexOf(path.charAt(i)) >= 0) {
			i++;
		}
		return path.substring(i);
	}

	/**
	 * @param path パス
	 * @return 先頭のドライブ名("C:")を除いたパス
	 */
	public String removeDrive(String path) {
		if (path != null && path.length() >= 2 && path.charAt(1) == ':' && Character.isLetter(path.charAt(0))) {
			return path.substring(2);
		}
		return path;
	}
}
