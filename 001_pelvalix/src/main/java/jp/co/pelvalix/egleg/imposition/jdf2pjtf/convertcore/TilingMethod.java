package jp.co.pelvalix.egleg.imposition.jdf2pjtf.convertcore;

/**
 * 面の分割方法(面付の DivideType 属性)
 * <p>
 * getInstance(String) と numberUp() は、その型(Jdf2DsPjtfConvertException、IntXyPair:
 * 002_equios の課題)ができたときに加えます。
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

	private TilingMethod(String name, int numberUpX, int numberUpY) {
		mName = name;
		mNumberUpX = numberUpX;
		mNumberUpY = numberUpY;
	}

	@Override
	public String toString() {
		return mName;
	}
}
