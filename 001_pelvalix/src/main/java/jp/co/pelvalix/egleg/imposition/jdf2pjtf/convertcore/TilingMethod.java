/*
 * Maps a DivideType string to one of four fixed divide types, each holding its column and row
 * counts. getInstance looks the name up, and numberUp returns the counts, for example (2, 1) for
 * "2LR".
 */
package jp.co.pelvalix.egleg.imposition.jdf2pjtf.convertcore;

import jp.co.pelvalix.egleg.imposition.common.IntXyPair;

/**
 * 面の分割方法(面付の DivideType 属性)
 */
public final class TilingMethod {

	/** 分割しない */
	public static final TilingMethod METHOD_NONE = new TilingMethod("None", 1, 1);
	/** 上下に2分割 */
	public static final TilingMethod METHOD_2UD = new TilingMethod("2UD", 1, 2);
	/** 左右に2分割 */
	public static final TilingMethod METHOD_2LR = new TilingMethod("2LR", 2, 1);
	/** 上下左右に4分割 */
	public static final TilingMethod METHOD_4UDLR = new TilingMethod("4UDLR", 2, 2);

	/** DivideType 属性の値 */
	private final String mName;
	/** 横の分割数 */
	private final int mNumberUpX;
	/** 縦の分割数 */
	private final int mNumberUpY;

	/**
	 * Private, so the four constants are the only instances and can be compared by identity.
	 */
	private TilingMethod(String name, int numberUpX, int numberUpY) {
		mName = name;
		mNumberUpX = numberUpX;
		mNumberUpY = numberUpY;
	}

	/**
	 * DivideType 属性の値から分割方法を返します。
	 *
	 * @param name DivideType 属性の値
	 * @return 分割方法
	 * @throws Jdf2DsPjtfConvertException 知らない値のとき
	 */
	public static TilingMethod getInstance(String name) throws Jdf2DsPjtfConvertException {
		// Exact, case-sensitive match. A null or unknown name matches nothing and throws.
		for (TilingMethod m : new TilingMethod[] { METHOD_NONE, METHOD_2UD, METHOD_2LR, METHOD_4UDLR }) {
			if (m.mName.equals(name)) {
				return m;
			}
		}
		throw new Jdf2DsPjtfConvertException("Unknown DivideType: " + name);
	}

	/**
	 * 横と縦の分割数を返します。
	 *
	 * @return 分割数
	 */
	public IntXyPair numberUp() {
		return new IntXyPair(mNumberUpX, mNumberUpY);
	}

	@Override
	public String toString() {
		return mName;
	}
}
