package jp.co.pelvalix.swc.util;

/**
 * デフォルト色(プロセスカラー)の判定
 */
public class DefaultColorUtil {

	/** インスタンス */
	private static final DefaultColorUtil INSTANCE = new DefaultColorUtil();

	private DefaultColorUtil() {
	}

	/**
	 * @return インスタンス
	 */
	public static DefaultColorUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * @param name 色名
	 * @return プロセスカラー(シアン、マゼンタ、イエロー、ブラック)の場合 true
	 */
	public boolean isProcessColor(String name) {
		return ColorNameUtil.isProcessColor(name);
	}
}
