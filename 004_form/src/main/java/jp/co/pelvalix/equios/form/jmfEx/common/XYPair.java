/*
 * Holds a coordinate as two doubles, plus the text each value was parsed from when it was built
 * from a string. The string constructor accepts exactly two numbers separated by single spaces and
 * reports any bad input as IllegalArgumentException. The text getters return the stored text if
 * there is any; otherwise they return String.valueOf of the double.
 */
package jp.co.pelvalix.equios.form.jmfEx.common;

import java.util.regex.PatternSyntaxException;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 座標クラス
 * 
 */
public class XYPair {

	/**
	 * Keeps the exact input text, so "1e0" stays "1e0" even though the double is 1.0.
	 */
	private String mXStr;

	private String mYStr;

	private double m_X = 0.0;

	private double m_Y = 0.0;

	/** クラス名 */
	private final String CLASS_NAME = "XYPair";

	/**
	 * コンストラクタ
	 * 
	 * @param x
	 * @param y
	 */
	public XYPair(double x, double y) {
		// The text fields stay null here, so getXpointAsString later gives String.valueOf(x); for
		// example, 2 becomes "2.0".
		setXpoint(x);
		setYpoint(y);
	}

	/**
	 * コンストラクタ
	 * 
	 * XとYの区切りは半角スペースであること
	 * 
	 * @param data
	 *            "<Double X> <Double Y>"
	 */
	public XYPair(String data) throws IllegalArgumentException,
			NullPointerException {
		// 値の数
		final int NUM_OF_VALUE = 2;

		if (data == null) {
			throw new NullPointerException("data is null");
		}

		// 値を区切った文字列を取得
		String[] str = null;
		try {
			// Splitting on one space means "1  2" gives three parts and " 1 2" gives three parts,
			// so both are rejected; "1 2 " gives two parts, because split drops trailing empty
			// strings.
			str = data.split(" ");
		} catch (PatternSyntaxException ex) {
			// ログ出力
			LoggerHolder.getLogger().error(
					new LogMessage("PatternSyntaxException", "XYPair(String)",
							CLASS_NAME));

			IllegalArgumentException ie = new IllegalArgumentException("data is illegal.");
			throw ie;
		}

		try {
			if (NUM_OF_VALUE != str.length) {
				// ログ出力
				LoggerHolder.getLogger().error(
						new LogMessage("the number of value is illegal. ",
								"XYPair(String)", CLASS_NAME));
				throw new IllegalArgumentException("the number of value is illegal. ");
			}

			// 各値をセット
			setXpoint(Double.parseDouble(str[0]));
			setYpoint(Double.parseDouble(str[1]));
			setXpoint(str[0]);
			setYpoint(str[1]);
		} catch (NumberFormatException ex) {
			// ログ出力
			LoggerHolder.getLogger().error(
					new LogMessage("NumberFormatException", "XYPair(String)",
							CLASS_NAME));

			IllegalArgumentException ie = new IllegalArgumentException("data is illegal.");
			throw ie;
		}
	}

	/**
	 * Xの値をセット
	 * 
	 * @param x
	 */
	public void setXpoint(double x) {
		m_X = x;
	}

	/**
	 * Xの値をセット
	 * 
	 * @param x
	 *            X座標
	 */
	public void setXpoint(String x) {
		mXStr = x;
	}

	/**
	 * Yの値をセット
	 * 
	 * @param y
	 *            Y座標
	 */
	public void setYpoint(double y) {
		m_Y = y;
	}

	/**
	 * Yの値をセット
	 * 
	 * @param y
	 *            Y座標
	 */
	public void setYpoint(String y) {
		mYStr = y;
	}

	/**
	 * Xの値を返す
	 * 
	 * @return X座標
	 */
	public double getXpoint() {
		return m_X;
	}

	/**
	 * Xの値を文字列で返す
	 * 
	 * @return X座標
	 */
	public String getXpointAsString() {
		// Formats the double once and keeps the result, so later calls return the same string.
		if (mXStr == null) {
			mXStr = String.valueOf(m_X);
		}
		return mXStr;
	}

	/**
	 * Yの値を返す
	 * 
	 * @return Y座標
	 */
	public double getYpoint() {
		return m_Y;
	}

	/**
	 * Yの値を文字列で返す
	 * 
	 * @return Y座標
	 */
	public String getYpointAsString() {
		if (mYStr == null) {
			mYStr = String.valueOf(m_Y);
		}
		return mYStr;
	}

	/**
	 * XYの値を文字列で返す
	 * 
	 * @return "X Y"
	 */
	public String getXYPair() {
		// For example, new XYPair(1.5, 2) gives "1.5 2.0".
		StringBuffer buf = new StringBuffer();
		buf.append(this.getXpointAsString());
		buf.append(" ");
		buf.append(this.getYpointAsString());

		return buf.toString();
	}
}
