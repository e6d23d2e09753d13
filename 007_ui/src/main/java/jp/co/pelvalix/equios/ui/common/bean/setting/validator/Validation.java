package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import java.math.BigDecimal;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;

/**
 * <pre>
 * Validation
 * 
 * バリデートの条件を保持します
 * </pre>
 * 
 * 
 */
public class Validation implements Cloneable {

	/** Not null ?  */
	private boolean mNotNull;

	/** 範囲指定 以上 */
	public static final String RANGE_AND_OVER = "RangeAndOver";

	/** 範囲指定 より大きい */ 
	public static final String RANGE_OVER = "RangeOver";

	/** 範囲指定 以下 */
	public static final String RANGE_AND_BELOW = "RangeAndBelow";

	/** 範囲指定 未満 */
	public static final String RANGE_BELOW = "RangeBelow";

	/** 範囲指定 等しい */
	public static final String RANGE_EQUAL = "RangeEqual";

	/** 範囲指定 等しくない */
	public static final String RANGE_NOT_EQUAL = "RangeNotEqual";

	/** 範囲指定最小 */
	private RangeComparison mMinimumValue;

	/** 範囲指定最大 */
	private RangeComparison mMaximumValue;

	/** 範囲指定単位 */
	private String mRangeUnit;

	/** 比較値 */
	private Comparison mComparativeValue;

	/** 正規表現 */
	private String[] mReqularExpression;

	/** 使用不可文字チェック */
	private boolean mPhohibitedChar = true;

	/** マクロに含まれているか */
	private boolean mMacroContains;

	/** 最大バイト長 */
	private int mMaxByteLength;

	/**
	 * メソッド名 コンストラクタ
	 */
	public Validation() {
		super();
	}

	/**
	 * メソッド名 Not Null を設定します。
	 * 
	 * @param notnull
	 *            Not Null ?
	 */
	public void setNotNull(boolean notnull) {
		mNotNull = notnull;
	}

	/**
	 * メソッド名 使用不可文字を通過させるか
	 * 
	 * @param _availableProhibitedChar
	 *            使用不可文字を通過させるか true ： 通過させる false ： 通過させない
	 * @param macroContains
	 *            マクロを含むか true ： 含む false ： 含まない
	 */
	public void availableProhibitedChar(boolean _availableProhibitedChar,
	        boolean macroContains) {
		// Both flags are set together, so a caller changing one must also pass the intended value
		// of the other. Passing true lets prohibited characters through.
		mPhohibitedChar = _availableProhibitedChar;
		mMacroContains = macroContains;
	}

	/**
	 * メソッド名 使用不可文字を通過させるか
	 * <p>
	 * デフォルトは true で通過させる。
	 * 
	 * @return true:通過させる
	 */
	public boolean isAvailableProhibitedChar() {
		// Defaults to true until availableProhibitedChar is called.
		return mPhohibitedChar;
	}

	/**
	 * メソッド名 マクロを含むか
	 * <p>
	 * デフォルトは false。
	 * 
	 * @return true:含む
	 */
	public boolean isMacroContains() {
		return mMacroContains;
	}

	/**
	 * メソッド名 Not Null チェック要か
	 * 
	 * @return true: チェック要
	 */
	public boolean isNotNull() {
		return mNotNull;
	}

	/**
	 * メソッド名 範囲指定単位を設定する
	 * 
	 * @param _rangeUnit
	 *            設定する range
	 */
	public void setRangeUnit(String _rangeUnit) {
		mRangeUnit = _rangeUnit;
	}

	/**
	 * メソッド名 最大バイト数を設定する
	 * 
	 * @param _maxByteLength
	 *            設定する maxByteLength
	 */
	public void setMaxByteLength(int _maxByteLength) {
		mMaxByteLength = _maxByteLength;
	}

	/**
	 * メソッド名 最大バイト数を取得する
	 * 
	 * @return mMaxByteLength
	 */
	public int getMaxByteLength() {
		return mMaxByteLength;
	}

	/**
	 * メソッド名 範囲指定最小値を設定します。
	 * 
	 * @param value
	 *            最小値
	 */
	public void setRangeMinimumValue(int value) {
		// The int overloads store an Integer rather than a BigDecimal, so a RangeComparison may
		// hold either type. The bound defaults to RANGE_AND_OVER, which is inclusive.
		mMinimumValue = new RangeComparison(new Integer(value), RANGE_AND_OVER);
	}

	/**
	 * メソッド名 範囲指定最小値を設定します。
	 * 
	 * @param value
	 *            最小値
	 */
	public void setRangeMinimumValue(double value) {
		// The value goes through String.valueOf before BigDecimal, so 0.1 becomes exactly 0.1
		// rather than its binary expansion. A value such as 1.0E10 is still parsed.
		setRangeMinimumValue(String.valueOf(value));
	}

	/**
	 * メソッド名 範囲指定最小値を設定します。
	 * 
	 * @param value
	 *            最小値
	 */
	public void setRangeMinimumValue(String value) {
		// Throws NumberFormatException for text that is not a decimal number, such as "abc".
		setRangeMinimumValue(new BigDecimal(value));
	}

	/**
	 * メソッド名 範囲指定最小値を設定します。
	 * 
	 * @param value
	 *            最小値
	 */
	public void setRangeMinimumValue(BigDecimal value) {
		mMinimumValue = new RangeComparison(value, RANGE_AND_OVER);
	}

	/**
	 * メソッド名 範囲指定最小値を設定します。
	 * 
	 * @param value
	 *            最小値
	 */
	public void setRangeMinimumValue(String value, String rangeOptionVal) {
		setRangeMinimumValue(new BigDecimal(value), rangeOptionVal);
	}

	/**
	 * メソッド名 範囲指定最小値を設定します。
	 * 
	 * @param value
	 * @param rangeOptionVal
	 */
	public void setRangeMinimumValue(BigDecimal value, String rangeOptionVal) {
		// rangeOptionVal is stored unchecked and is expected to be one of the RANGE_* constants.
		mMinimumValue = new RangeComparison(value, rangeOptionVal);
	}

	/**
	 * メソッド名 範囲指定最小値を設定します。
	 * 
	 * @param value
	 *            最小値
	 */
	public void setRangeMinimumValue(RangeComparison value) {
		mMinimumValue = value;
	}

	/**
	 * メソッド名 範囲指定最大値を設定します。
	 * 
	 * @param value
	 *            最大値
	 */
	public void setRangeMaximumValue(String value) {
		// String, BigDecimal, int and double maximums all default to RANGE_AND_BELOW, which is
		// inclusive.
		setRangeMaximumValue(new BigDecimal(value), RANGE_AND_BELOW);
	}

	/**
	 * メソッド名 範囲指定最大値を設定します。
	 * 
	 * @param value
	 *            最大値
	 */
	public void setRangeMaximumValue(BigDecimal value) {
		mMaximumValue = new RangeComparison(value, RANGE_AND_BELOW);
	}

	/**
	 * メソッド名 範囲指定最大値を設定します。
	 * 
	 * @param value
	 * @param rangeOptionVal
	 */
	public void setRangeMaximumValue(String value, String rangeOptionVal) {
		setRangeMaximumValue(new BigDecimal(value), rangeOptionVal);
	}

	/**
	 * メソッド名 範囲指定最大値を設定します。
	 * 
	 * @param value
	 *            最大値
	 */
	public void setRangeMaximumValue(int value) {
		mMaximumValue = new RangeComparison(new Integer(value), RANGE_AND_BELOW);
	}

	/**
	 * メソッド名 範囲指定最大値を設定します。
	 * 
	 * @param value
	 *            最大値
	 */
	public void setRangeMaximumValue(double value) {
		// As with the minimum, the double is passed through its string form.
		setRangeMaximumValue(String.valueOf(value));
	}

	/**
	 * メソッド名 範囲指定最大値を設定する
	 * 
	 * @param value
	 *            範囲指定最大値
	 * @param rangeOptionVal
	 *            以下つけるか否かを設定
	 */
	public void setRangeMaximumValue(BigDecimal value, String rangeOptionVal) {
		mMaximumValue = new RangeComparison(value, rangeOptionVal);
	}

	/**
	 * メソッド名 範囲指定最大値を設定する
	 * 
	 * @param value
	 *            範囲指定最大値のRangeComparison
	 */
	public void setRangeMaximumValue(RangeComparison value) {
		mMaximumValue = value;
	}

	/**
	 * メソッド名 範囲指定最小値を取得します
	 * 
	 * @return mMinimumValue 最小値
	 */
	public RangeComparison getRangeMinimumValue() {
		return mMinimumValue;
	}

	/**
	 * メソッド名 範囲指定最大値を取得します
	 * 
	 * @return mMaximumValue 最大値
	 */
	public RangeComparison getRangeMaximumValue() {
		return mMaximumValue;
	}

	/**
	 * メソッド名 比較値を設定します。<br>
	 * 
	 * @param value
	 *            比較値
	 * @param type
	 *            比較タイプ
	 */
	public void setComparison(Object value, String type) {
		// The overload is chosen by static type, so a Verifiable passed through an Object variable
		// lands here, not in the Verifiable overload.
		mComparativeValue = new Comparison(value, type);
	}

	/**
	 * メソッド名 比較値を設定します。<br>
	 * 
	 * @param value
	 *            比較バリデートのVerifiable
	 * @param type
	 *            比較タイプ
	 */
	public void setComparison(Verifiable value, String type) {
		mComparativeValue = new Comparison(value, type);
	}

	/**
	 * メソッド名 比較値を取得します。
	 * 
	 * @return Comparison 比較値オブジェクト
	 */
	public Comparison getComparision() {
		return mComparativeValue;
	}

	/**
	 * メソッド名 正規表現を設定します。<br>
	 * 
	 * @param reqularExpression
	 *            正規表現
	 */
	public void setRegularExpression(String[] reqularExpression) {
		// The array is stored without copying. It is expected to be a {pattern, name} pair like
		// the RegularExpression constants.
		mReqularExpression = reqularExpression;
	}

	/**
	 * メソッド名 正規表現を取得します。
	 * 
	 * @return mReqularExpression 正規表現
	 */
	public String[] getRegularExpression() {
		return mReqularExpression;
	}

	/**
	 * Shallow copy: the flags and the byte length are copied, while the range, comparison and
	 * pattern-array references are shared with the original. The catch branch is not reached,
	 * because this class implements Cloneable.
	 */
	@Override
	public Object clone() {
		try {
			Validation newReg = (Validation) super.clone();
			return newReg;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

}
