/*
 * Makes an integer text field show a localized message with the allowed range and clear itself
 * when the typed value would exceed the maximum. The other integer checks of the base document
 * still filter the input. Each insertion is checked against the text as it would be afterwards.
 * Text that is not all digits is dropped silently, text above the maximum opens the dialog, and
 * everything else is inserted. A value below the minimum is inserted without a message.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.awt.Component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * 値範囲外の入力時にメッセージを表示する整数入力用ドキュメント
 */
public class IntegerDocumentWithRangeCheck extends IntegerDocument {

    /** メッセージ表示用親コンポーネント */
    private Component mParentComponent;

    /**
     * コンストラクタ
     *
     * @param min 値範囲の最小値
     * @param max 値範囲の最大値
     * @param parent メッセージ表示用親コンポーネント
     */
    public IntegerDocumentWithRangeCheck (int min, int max, Component parent) {
        // A limit of 0 selects the default of 10 digits.
        super(0);
        setInputMin(min);
        setInputMax(max);
        mParentComponent = parent;
    }

    /**
     * 数値(整数)のみ入力可能とする。
     * 入力不可能な値を入力された場合はダイアログ表示して値をクリアします。
     *
     * @see jp.co.pelvalix.equios.ui.common.util.IntegerDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
     */
    @Override
    @SuppressWarnings("static-access")
    public void insertString(int offset, String value, AttributeSet a) throws BadLocationException {
        if (value == null) {
            return;
        } else {
            String newValue = value;

            // 入力済の文字列と入力された文字を連結
            if (getLength() != 0) {
                StringBuffer buffer = new StringBuffer(getText(0, getLength()));
                buffer.insert(offset, value);
                newValue = buffer.toString();
            }

            // 桁数のチェック
            if (isOverLimit(offset)) {
                return;
            }

            // 数値のみかをＣＨＫ
            if (isNumberOnly(newValue)) {
                // 数値のみの場合は範囲ＣＨＫ
                if (!isInRange(newValue) && isOverMax(newValue)) {
                    // 入力不可の場合は値クリアして入力可能範囲のメッセージを表示
                    String message = LangResourceHolder.getResource("/common/common.res")
                        .getProperty("msg.inf.OutRange");
                    message =
                        message.replace("%MINVAL%", Integer.toString(getInputMin()));
                    message =
                        message.replace("%MAXVAL%", Integer.toString(getInputMax()));

                    JOptionPaneEx.showMessageDialog(mParentComponent, message);
                    // Clears the whole field, not only the typed part; the empty replacement only
                    // removes text, so insertString is not re-entered. E.g. with range 1..100 and
                    // "50" shown, typing "0" gives "500", which opens the dialog and empties the
                    // field.
                    super.replace(0, getLength(), "", a);
                } else {
                    // Values that are in range or below the minimum, e.g. "0" when the minimum is
                    // 1, are inserted normally.
                    super.insertString(offset, value, a);
                }
            }
        }
    }

    /**
     * 入力中の値が最大値を超えているかを判定します。
     */
    private boolean isOverMax(String value) {
        try {
            // Parsing as a long lets a value beyond the int range, such as "99999999999", still
            // compare above the maximum; text that can't be parsed also counts as above it.
            return Long.parseLong(value) > getInputMax();
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
