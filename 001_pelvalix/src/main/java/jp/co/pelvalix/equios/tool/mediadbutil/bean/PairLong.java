package jp.co.pelvalix.equios.tool.mediadbutil.bean;

/**
 * 表面(X)・裏面(Y)の2つのLong値を持つクラス
 */
public class PairLong extends Pair<Long> {

	/**
	 * コンストラクタ
	 *
	 * @param inX 表面の値 / null
	 * @param inY 裏面の値 / null
	 */
	public PairLong(Long inX, Long inY) {
		super(inX, inY);
	}

	/**
	 * 用紙設定ファイルの値「表面,裏面」からPairLongを生成する。<br>
	 * カンマが無い場合は表面のみ、空の側はnullとなる。
	 *
	 * @param inValue 値の文字列
	 * @return PairLong
	 * @throws NumberFormatException 数値でない値が含まれる場合
	 */
	public static PairLong valueOf(String inValue) {
		int comma = inValue.indexOf(',');
		String x = (comma < 0) ? inValue : inValue.substring(0, comma);
		String y = (comma < 0) ? "" : inValue.substring(comma + 1);
		return new PairLong(toLong(x), toLong(y));
	}

	private static Long toLong(String inValue) {
		String value = inValue.trim();
		return value.length() == 0 ? null : Long.valueOf(value);
	}
}
