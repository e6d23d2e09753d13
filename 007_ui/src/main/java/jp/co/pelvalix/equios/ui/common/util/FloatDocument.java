/*
 * Restricts a text field to non-negative decimal numbers with at most one fractional digit, and
 * rejects any input that would push the value above the configured maximum. insertString builds
 * the text as it would be after the insertion and accepts the insertion only if that whole text
 * matches the pattern and parses to a value no greater than the maximum. The minimum is not
 * enforced while typing, so partial values below it are accepted. A rejected insertion is dropped
 * without any notice.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 単精度数値テキストフィールド
 */
public class FloatDocument extends PlainDocument{

    /** 入力可能な最小値 */
    private float mInputMinValue = 0;

    /** 入力可能な最大値 */
    private float mInputMaxValue = Float.MAX_VALUE;

    /** 数値を判定するための正規表現パターン */
    private Pattern mPattern;

    /**
     * 入力可能な値の最小値を設定します。
     *
     * @param min 最小値
     */
    public void setInputMin (float min) {
        this.mInputMinValue = min;
    }

    /**
     * 入力可能な値の最大値を設定します。
     *
     * @param max 最大値
     */
    public void setInputMax (float max) {
        this.mInputMaxValue = max;
    }

    /**
     * 入力可能な値の最小値を取得します。
     *
     * @return 現在設定されている入力可能な値の最小値
     */
    public float getInputMin () {
       return mInputMinValue;
    }

    /**
     * 入力可能な値の最大値を取得します。
     *
     * @return 現在設定されている最大値
     */
    public float getInputMax () {
       return mInputMaxValue;
    }

    /**
     * 小数点以下1桁までの数値で、入力可能な最大値以下のもののみ入力可能とする。
     * 入力途中の値は最小値未満でも入力可能とする。
     * @param offset
     * @param value
     * @param a
     * @throws BadLocationException
     *
     * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
     */
    @Override
    public void insertString(int offset, String value, AttributeSet a) throws BadLocationException {

        // A null insertion is ignored.
        if (value == null) {
            return;
        } else {
            String newValue = value;

            //入力済の文字列と入力された文字を連結
            if (getLength() != 0) {
                // Builds the prospective text, e.g. existing "12" with "3" inserted at offset 1
                // gives "132".
                StringBuffer buffer = new StringBuffer(getText(0, getLength()));
                buffer.insert(offset, value);
                newValue = buffer.toString();
            }

            // The whole resulting text is tested, not just the inserted characters; with min 5,
            // typing "1" then "2" still works because the minimum is not checked here.
            if (isFloatNumberOnly(newValue) && isNotAboveMax(newValue)) {
                super.insertString(offset, value, a);
            }
        }
    }

    /**
     * 小数点1桁までの数値のみ許可
     * このフィールドは1つ以下の.しか入力できない
     * @param value 判断対象の値
     * @return 入力した値が正規表現バターンにマッチする場合はtrue、しない場合はfalse。
     */
    protected boolean isFloatNumberOnly(String value) {
        // The whole string must match: "123", "12.", ".5" and "12.3" pass, "12.34" and "1.2.3"
        // fail, and the empty string also matches.
        if (getFloatPattern().matcher(value).matches()){
            return true;
        }
        return false;
    }

    /**
     * 入力した値が予め入力可能な範囲となっているか否かを判断します。
     * @param value 判断対象の値
     * @return 値が入力可能範囲に含まれる場合はtrue、含まれない場合はfalse
     */
    protected boolean isInRange(String value) {
        try {
            // Unlike insertString, this test applies both bounds, so it suits a finished value
            // rather than one being typed.
            float num = Float.valueOf(value);

            if ((mInputMinValue <= num) && (num <= mInputMaxValue)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 入力途中の値が入力可能な最大値以下か否かを判断します。
     * @param value 判断対象の値
     * @return 値が最大値以下の場合はtrue、それ以外はfalse
     */
    private boolean isNotAboveMax(String value) {
        try {
            // A lone "." or an empty string fails to parse and is rejected, so a value can't start
            // with a bare point; "12." parses as 12.0 and is kept.
            return Float.valueOf(value) <= mInputMaxValue;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 小数の入力チェック用正規表現(123, 12.3, なら正常入力)
     * @return 設定された正規表現バターン
     */
    private Pattern getFloatPattern() {
        if (mPattern == null) {
            // The optional tail allows either nothing or a point followed by zero or one digit.
            mPattern = Pattern.compile("^[0-9]*($|\\.[0-9]{0,1}$)");
        }
        return mPattern;
    }
}
