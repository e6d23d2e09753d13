package jp.co.pelvalix.equios.ui.common.util;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

/**
 * 整数入力専用テキストエリア。
 */
public class IntegerDocument extends PlainDocument{

    /** 入力桁数のデフォルト最大値 */
    private static final int DEF_LIMIT = (int) Math.log10(Integer.MAX_VALUE) + 1;

    /** 入力桁数の最大値 */
    private int mInputLimit = 0;

    /** 入力可能な最小値 */
    private int mInputMinValue = 0;

    /** 入力可能な最大値 */
    private int mInputMaxValue = Integer.MAX_VALUE;

    private Pattern mPattern;

    /**
     * コンストラクタ
     *
     * @param limit　入力の上限
     */
    public IntegerDocument (int limit) {
        // Zero or a negative limit falls back to DEF_LIMIT, which is 10, the digit count of
        // Integer.MAX_VALUE.
        mInputLimit = (limit <= 0) ? DEF_LIMIT : limit;
    }

    /**
     * 入力可能な値の最小値を設定します。
     *
     * @param min 最小値
     */
    public void setInputMin (int min) {
        mInputMinValue = min;
    }

    /**
     * 入力可能な値の最大値を設定します。
     *
     * @param max 最大値
     */
    public void setInputMax (int max) {
        mInputMaxValue = max;
    }

    /**
     * 入力可能な値の最小値を取得します。
     *
     * @return 最小値
     */
    public int getInputMin () {
       return mInputMinValue;
    }

    /**
     * 入力可能な値の最大値を取得します。
     *
     * @return 最大値
     */
    public int getInputMax () {
       return mInputMaxValue;
    }

    /**
     * 数値(整数)のみ入力可能とする。
     * 入力変換中の文字列が渡された場合はそのまま挿入します。
     *
     * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
     */
    @Override
    public void insertString(int offset, String value, AttributeSet a) throws BadLocationException {
        if (value == null) {
            return;
        }

        String newValue = value;

        // 入力済の文字列と入力された文字を連結
        if (getLength() != 0) {
            // Validation uses the text as it would be after insertion, e.g. "12" with "3" at
            // offset 2 is checked as "123".
            StringBuffer buffer = new StringBuffer(getText(0, getLength()));
            buffer.insert(offset, value);
            newValue = buffer.toString();
        }

        // 桁数のチェック
        if (isOverLimit(newValue.length())) {
            return;
        }

        // 変換中の文字列の場合、
        // もしくは入力値が数値のみの場合は挿入
        if (((a != null && a.isDefined(StyleConstants.ComposedTextAttribute)))
            || ((a == null || !a.isDefined(StyleConstants.ComposedTextAttribute))
            && isNumberOnly(newValue))) {
            // Text still being composed by an input method is inserted unchecked; committed text
            // must consist of digits only. The range is not checked here;
            // IntegerDocumentWithRangeCheck applies isInRange.
            super.insertString(offset, value, a);
        }
    }

    /**
     * 桁数を超えていないかチェックする。
     *
     * @param offset
     * @return　桁数を超えている場合は true
     */
    protected boolean isOverLimit(int offset) {
        // Compares the length of the text after insertion with the limit, so with limit 10 a
        // length of 10 still passes.
        return (mInputLimit < offset) ? true : false;
    }

    /**
     * 数値(整数)だけかチェックする。
     *
     * @param str
     * @return 数値(整数)だけの場合は true
     */
    protected boolean isNumberOnly(String str) {
        if (getIntegerPattern().matcher(str).matches()) {
            return true;
        }
        return false;
    }

   /**
   * 整数入力欄で入力可能な値かチェックする。
   *
   * @return 入力可能な値の場合は true
   */
    protected boolean isInRange(String str) {
        try {
            // An empty string, or a value beyond the int range, fails to parse and counts as out
            // of range.
            int value = Integer.valueOf(str);

            if ((mInputMinValue <= value) && (value <= mInputMaxValue)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    private Pattern getIntegerPattern() {
        if (mPattern == null) {
            mPattern = createIntegerPattern();
        }
        return mPattern;
    }

    /**
     * 整数の入力チェック用正規表現
     *
     * @return パターン
     */
    protected Pattern createIntegerPattern() {
        // Subclasses may override this to change which characters count as digits.
        // getIntegerPattern builds the pattern once and caches it.
        return Pattern.compile("[0-9|\uff10-\uff19]*");
    }
}
