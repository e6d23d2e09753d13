/*
 * Holds a two-dimensional point as two doubles and converts it to and from text in which X and Y
 * are separated by one space. The string constructor splits, counts and parses the text. It logs
 * each failure and rethrows it as IllegalArgumentException, and getXYPair produces the same format
 * back.
 */
package jp.co.pelvalix.equios.form.jmfrw.common;

import java.util.regex.PatternSyntaxException;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 2次元座標のクラス
 *
 */
public class XYPair {

	/** X座標の値 */
	private double m_X = 0;
	/** Y座標の値 */
	private double m_Y = 0;

	/**
	 * Class name passed to every log message raised by the string constructor.
	 */
	private final String CLASS_NAME = "XYPair";

	/**
	 * 座標を生成します。
	 * @param x X座標の値
	 * @param y Y座標の値
	 */
	public XYPair(double x, double y){
		setXpoint(x);
		setYpoint(y);
	}

	/**
	 * 座標を生成します。
	 * @param data XY座標を表す文字列(X座標の値とY座標の値を空白で区切ったもの)
	 * @throws IllegalArgumentException, NullPointerException
	 */
	public XYPair(String data) throws IllegalArgumentException, NullPointerException {
		final int ARRAYCOUNT = 2;
		if(data == null ){
			throw new NullPointerException("data is null");
		}

		String[] XYpairs = null;

		try {
			// Splits on each single space, so "1.5 2" gives two parts. "1.5  2", with two spaces,
			// gives three parts (an empty one in the middle) and is rejected below. String.split
			// drops trailing empty parts, so "1.5 2 " still passes.
			XYpairs = data.split(" ");
 		} catch (PatternSyntaxException e) {
 			LoggerHolder.getLogger().error(new LogMessage("PatternSyntaxException", "XYPair(String)", CLASS_NAME));
 			throw new IllegalArgumentException("data is illegal.");
		}

		try {
			if(ARRAYCOUNT != XYpairs.length) {
				LoggerHolder.getLogger().error(new LogMessage("the number of value is illegal. ", "XYPair(String)", CLASS_NAME));
				throw new IllegalArgumentException("the number of value is illegal. ");
			}

			// parseDouble also accepts forms such as "1e3" or "NaN". Any other text throws
			// NumberFormatException, which the catch below turns into IllegalArgumentException.
			setXpoint(Double.parseDouble(XYpairs[0]));
			setYpoint(Double.parseDouble(XYpairs[1]));

		} catch( NumberFormatException e ) {
		 	LoggerHolder.getLogger().error(new LogMessage("NumberFormatException", "XYPair(String)", CLASS_NAME));
		 	throw new IllegalArgumentException("data is illegal.");
		}
	}

	/**
	 * X座標の値を設定します。
	 * @param x
	 */
	public void setXpoint(double x){
		this.m_X = x;
	}

	/**
	 * Y座標の値を設定します。
	 * @param y
	 */
	public void setYpoint(double y){
		this.m_Y = y;
	}

	/**
	 * X座標の値を取得します。
	 * @return X座標の値
	 */
	public double getXpoint(){
		return this.m_X;
	}

	/**
	 * Y座標の値を取得します。
	 * @return Y座標の値
	 */
	public double getYpoint(){
		return this.m_Y;
	}

	/**
	 * XY座標を表す文字列を取得します。
	 * @return 文字列(X座標の値とY座標の値を空白で区切ったもの)
	 */
	public String getXYPair(){
		String ret = "";
 		// Double.toString always writes a decimal point, so new XYPair(1, 2.5) yields "1.0 2.5",
 		// which the string constructor reads back to the same values.
 		ret += Double.toString(m_X) +" ";
 		ret += Double.toString(m_Y);
		return ret;
	}
}
