package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data;

/**
 * 分数(折・裁断の位置の表示用)<br>
 * 約分した分子と分母を保持する。例: 2/4 は 1/2。
 */
public class FoldCatalogFraction {

	/** 分子 */
	private int mNumerator;

	/** 分母 */
	private int mDenominator;

	/**
	 * コンストラクタ
	 * @param numerator 分子
	 * @param denominator 分母
	 */
	public FoldCatalogFraction(int numerator, int denominator) {
		int gcd = gcd(Math.abs(numerator), Math.abs(denominator));
		if (gcd == 0) {
			gcd = 1;
		}
		mNumerator = numerator / gcd;
		mDenominator = denominator / gcd;
	}

	/**
	 * @return 分子
	 */
	public int getNumerator() {
		return mNumerator;
	}

	/**
	 * @return 分母
	 */
	public int getDenominator() {
		return mDenominator;
	}

	private static int gcd(int a, int b) {
		return (b == 0) ? a : gcd(b, a % b);
	}
}
