package jp.co.pelvalix.equios.ui.common.util;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 「値/最大値」形式の入力にも対応した整数入力用ドキュメント
 */
public class FlactionDocument extends PlainDocument{

    /**
     * Digit count of Integer.MAX_VALUE: log10(2147483647) is about 9.33, which truncates to 9,
     * plus 1 gives 10.
     */
    private final int DEF_LIMIT = (int) Math.log10(Integer.MAX_VALUE) + 1;

    private int mInputLimit = 0;

    /** 入力可能な最小値 */
    private int mInputMinValue = 0;

    /** 入力可能な最大値 */
    private int mInputMaxValue = Integer.MAX_VALUE;

    private Pattern mPattern;
    /**
     * @param limit
     */
    public FlactionDocument (int limit) {
        // Zero or a negative limit falls back to DEF_LIMIT.
        if (limit <= 0) {
            limit = DEF_LIMIT;
        }
        mInputLimit = limit;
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
     * 数値(整数)、または「数値/最大値」形式の文字列のみ入力可能とする。
     * @param offset
     * @param str
     * @param a
     * @throws BadLocationException
     *
     * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
     */
    @Override
    @SuppressWarnings("static-access")
    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {

        if (str == null) {
            return;
        } else {
            String newValue = str;

            //入力済の文字列と入力された文字を連結
            if (getLength() != 0) {
                // The check runs on the text as it would be after insertion; "12" with "3"
                // inserted at offset 1 is checked as "132".
                StringBuffer buffer = new StringBuffer(getText(0, getLength()));
                buffer.insert(offset, str);
                newValue = buffer.toString();
            }

            // 文字列中に"/"が含まれ、"/"で2つに分かれる場合は
            // "/"の後ろが最大値と一致するときのみ"/"の前の値をチェックする
            if (newValue.indexOf("/") != -1) {
                // Only text with exactly two parts around "/" is treated as a fraction.
                // String.split drops trailing empty parts, so "5/" gives one part and is then
                // rejected as non-numeric; the maximum has to arrive in the same insertion as "/".
                // "5/10/3" is rejected the same way.
                String[] split = newValue.split("/");
                if (split != null && split.length == 2) {
                    try {
                        if (split[1] != null) {
                            //"/"の後ろの値が最大値ではない場合はreturn
                            int denominator = Integer.parseInt(split[1].trim());
                            // The part after "/" must equal the configured maximum exactly: with
                            // max 10, "3/10" is accepted and "3/9" is rejected.
                            if (denominator != mInputMaxValue) {
                                return;
                            }
                        }
                    } catch (NumberFormatException e) {
                        return;
                    }
                    //"/"の前の文字のみをチェック対象とする
                    newValue = split[0].trim();
                }
            }

            // The limit is compared with the length of the resulting value. An
            // empty value fails the range check, since Integer.valueOf("") throws.
            if (!isOverLimit(newValue.length()) && isNumberOnly(newValue) && isInRange(newValue)) {
                super.insertString(offset, str, a);

            }
        }
    }

    /**
     * 桁数チェック
     * @param offset
     * @return 桁数を超えている場合はtrue、範囲内ならばfalse
     */
    protected boolean isOverLimit(int offset) {
        if (mInputLimit < offset) {
            return true;
        }
        return false;
    }

    /**
     * 数値(整数)のみかチェックする。
     * @param str
     * @return 数値(整数)のみの場合はtrue
     */
    protected boolean isNumberOnly(String str) {
        if (getIntegerPattern().matcher(str).matches()){
            return true;
        }
        return false;
    }

   /**
   * 値範囲チェック
   * @return 入力文字が正常範囲内かどうか
   */
    protected boolean isInRange(String str) {
        try {
            int value = Integer.valueOf(str);

            // A positive value below the minimum passes, since the next digits can still bring it
            // into range: with min 10, "1" is kept so that "12" can be typed.
            if ((mInputMinValue <= value || 0 < value) && (value <= mInputMaxValue)) {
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
            mPattern = Pattern.compile("[0-9]*");
        }
        return mPattern;
    }
}
