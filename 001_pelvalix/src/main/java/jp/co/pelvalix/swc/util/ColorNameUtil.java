package jp.co.pelvalix.swc.util;

/**
 * JDFの色名(分版名)を分類する。<br>
 * プロセスカラーは Cyan, Magenta, Yellow, Black、制御用の色は All, None, Registration、それ以外は特色。
 */
public class ColorNameUtil {

	private ColorNameUtil() {
	}

	public static boolean isCyan(String name) {
		return "Cyan".equals(name);
	}

	public static boolean isMagenta(String name) {
		return "Magenta".equals(name);
	}

	public static boolean isYellow(String name) {
		return "Yellow".equals(name);
	}

	public static boolean isBlack(String name) {
		return "Black".equals(name);
	}

	/**
	 * @param name 色名
	 * @return Cyan, Magenta, Yellow, Black のいずれかならtrue
	 */
	public static boolean isProcessColor(String name) {
		return isCyan(name) || isMagenta(name) || isYellow(name) || isBlack(name);
	}

	/**
	 * @param name 色名
	 * @return All, None, Registration のいずれかならtrue
	 */
	public static boolean isControlColor(String name) {
		return "All".equals(name) || "None".equals(name) || "Registration".equals(name);
	}

	/**
	 * @param name 色名
	 * @return プロセスカラーでも制御用の色でもない(空でない)名前ならtrue
	 */
	public static boolean isSpotColor(String name) {
		return name != null && name.length() > 0 && !isProcessColor(name) && !isControlColor(name);
	}
}
