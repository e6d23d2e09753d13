package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.ICloneable;

/**
 * 入力設定のインタフェース
 */
public interface IInputConfig extends ICloneable {

	/** 文字列を入力する型 */
	public static final String TYPE_STR = "TYPE_STR";

	/** 数値を入力する型 */
	public static final String TYPE_NUMBER = "TYPE_NUMBER";

	/** 選択を入力する型 */
	public static final String TYPE_SELECT = "TYPE_SELECT";

	/**
	 * 空文字の入力を許容するかを返します。
	 *
	 * @return 空文字の入力を許容する場合はtrue
	 */
	public abstract boolean canEmpty();

	/**
	 * 入力タイプを返します。
	 *
	 * @return 入力タイプ
	 */
	public abstract String getType();

	/**
	 * 入力可能な最大値を返します。
	 *
	 * @return 入力可能な最大値
	 */
	public abstract Double getMaxNumber();

	/**
	 * 入力可能な最小値を返します。
	 *
	 * @return 入力可能な最小値
	 */
	public abstract Double getMinNumber();

	/**
	 * 小数点の位置を返します。
	 *
	 * @return 小数点以下の桁数
	 */
	public int getDecimalPlace();

	/**
	 * 入力可能な文字列の最大長を返します。
	 *
	 * @return 入力可能な文字列の最大長
	 */
	public abstract int getMaxStrLength();

	/**
	 * 入力値項目を返します。
	 *
	 * @return 入力値項目
	 */
	public abstract String[] getValueItems();

	/**
	 * 入力値名称項目を返します。
	 *
	 * @return 入力値名称項目
	 */
	public abstract String[] getValueNameItems();

}
