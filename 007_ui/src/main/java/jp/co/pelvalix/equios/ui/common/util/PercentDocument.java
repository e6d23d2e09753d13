/*
 * Text-field document that lets through only edits that leave a valid percentage. insertString
 * first builds the text the edit would produce. It accepts that text at once if it equals a
 * permitted word. Otherwise it strips one trailing "%", normalizes the number with DecimalFormat,
 * and requires at most one decimal digit and a value within the inclusive min/max range. remove
 * refuses a deletion that would leave an out-of-range number, and otherwise may clear the whole
 * field.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * %付きinput用Document
 *
 */
public class PercentDocument extends PlainDocument {

	// 数値以外に入力を許可する値のリスト
	private String[] mPermitInputValues;

	// 指定可能最小値 デフォルト0
	private float mInputMinValue = 0;

	// 指定可能最大値 デフォルト float値MAX
	private float mInputMaxValue = Float.MAX_VALUE;

	private Pattern mPattern;

	/**
	 * constructor
	 */
	public PercentDocument() {
	}

	/**
	 * constructor
	 * @param value 入力を許可する値リスト
	 */
	public PercentDocument(String[] value) {
		// Each entry is matched exactly and case-sensitively against the whole resulting text,
		// before any numeric check, so a listed word skips the range check.
		mPermitInputValues = value;
	}

	/**
	 * 指定可能 最小値の設定
	 *
	 * @param value 最小値(初期値0)
	 */
	public void setInputMin(float value) {
		mInputMinValue = value;
	}

	/**
	 * 指定可能 最大値の設定
	 *
	 * @param value 最大値(初期値float値MAX)
	 */
	public void setInputMax(float value) {
		mInputMaxValue = value;
	}

	/**
	 * 指定可能 最小値の取得
	 * @return 最小値
	 */
	public float getInputMin() {
		return mInputMinValue;
	}

	/**
	 * 指定可能 最大値の取得
	 * @return 最大値
	 */
	public float getInputMax() {
		return mInputMaxValue;
	}

	// 挿入後の文字列が有効な値のときだけ挿入する
	@Override
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {

		if (str == null) {
			return;
		}

		// 有効な数値候補
		String validValue = str.trim();

		// 入力された文字列の前後に空白文字があるとき入力しない
		if (validValue.length() != str.length()) {
			return;
		}

		// 初期値以外のとき
		if (getLength() != 0) {
			StringBuffer sb = new StringBuffer(getText(0, getLength()));
			sb.insert(offset, str);
			validValue = sb.toString();
		}

		// 有効リストの値と完全一致の場合
		for (int i = 0; mPermitInputValues != null && i < mPermitInputValues.length; i++) {
			if (validValue.equals(mPermitInputValues[i])) {
				super.insertString(offset, str, a);
				return;
			}
		}

		// "%"の文字を除いた値
		if (validValue.endsWith("%")) {
			validValue = validValue.substring(0, validValue.length() - 1).trim();
		}

		try {
			// 変換後の文字列を取得
			ParsePosition pos = new ParsePosition(0);
			DecimalFormat decimalFormat = new DecimalFormat();
			// 桁区切り文字を使用しない
			decimalFormat.setGroupingUsed(false);
			// parse returns null when it reads nothing, and the resulting exception lands in the
			// catch. A full parse rewrites the value, so "1.50" becomes "1.5" and then passes the
			// one-decimal pattern. A partial parse leaves the raw text to be checked.
			String s = decimalFormat.parse(validValue, pos).toString();
			if (pos.getIndex() == validValue.length()){
				validValue = s;
			}

		} catch (Exception e) {
			// 変換できない時は、先に進む
		}

		// 数値チェックかつ範囲チェック
		if (isFloatNumberOnly(validValue) && isInRange(validValue)) {
			// The pattern allows no sign, so text with a minus never passes. With max 100, typing
			// "0" after "10" gives "100", which is inserted; another "0" gives "1000", which is
			// ignored.
			super.insertString(offset, str, a);
		}
	}

	// 削除後の文字列が範囲外になる削除は行わない
	@Override
	public void remove(int offs, int len) throws BadLocationException {

		String strText = getText(0, getLength());
		StringBuffer sb = new StringBuffer();
		if (offs > 0) {
			sb.append(strText.substring(0, offs));
		}
		if ((offs + len) < strText.length()) {
			sb.append(strText.substring((offs + len)));
		}
		strText = sb.toString();

		// "%"の文字を除いた値
		if (strText.endsWith("%")) {
			strText = strText.substring(0, strText.length() - 1).trim();
		}

		// With min 10, deleting "5" from "15" leaves "1", which is below range, so nothing is
		// removed. Leaving empty text, a permitted word or any other non-number clears the whole
		// field instead.
		if (strText.length() != 0 && isFloatNumberOnly(strText)) {
			if (!isInRange(strText)) {
				return;
			}
		} else {
			// 数値でなくなるときは全て削除する
			offs = 0;
			len = getLength();
		}
		super.remove(offs, len);
	}

	/**
	 * 数字のみかを判定する(小数点は1位まで)
	 *
	 * @param value %抜かした数字のみチェック
	 * @return TRUE:数字
	 */
	protected boolean isFloatNumberOnly(String value) {
		return getFloatPattern().matcher(value).matches();
	}

	/**
	 * %なしの範囲内かを判定
	 *
	 * @param value %抜かした数字のみチェック
	 * @return TRUE:範囲内
	 */
	protected boolean isInRange(String value) {
		try {
			float fValue = Float.valueOf(value);

			// 数値の範囲判定
			if (mInputMinValue <= fValue && fValue <= mInputMaxValue) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * 数字チェック(小数点は1位まで)
	 *
	 * @return パターン
	 */
	private Pattern getFloatPattern() {
		if (mPattern == null) {
			// The pattern accepts digits followed optionally by a point and at most one digit, so
			// "", "12.", ".5" and "12.5" match but "12.25" does not.
			mPattern = Pattern.compile("^[0-9]*($|\\.[0-9]{0,1}$)");
		}

		return mPattern;
	}
}
