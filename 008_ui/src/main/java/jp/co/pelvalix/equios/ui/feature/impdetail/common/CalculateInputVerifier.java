/*
 * Input verifier for calculator text fields. When focus leaves the field, it evaluates the typed
 * arithmetic expression and writes the result back into the field, or restores the last good value
 * if the text is empty, too long, not a valid expression or cannot be computed. The field's
 * ValidateDocumentListener is suspended while the text is rewritten and resumed afterwards. verify
 * always returns true, so focus is never held in the field.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.ValidateDocumentListener;

/**
 * 計算用テキストフィールドInputVerifier。
 * 
 *
 */
public class CalculateInputVerifier
    extends InputVerifier {

    /** 計算機 */
    private Expression expression;

    /**
     * Last accepted value; it is restored on bad input and replaced by each successful result.
     */
    private String backupText;

    /**
     * Maximum number of integer digits; -1 means no limit.
     */
    private int digit = -1;

    /** 値が変更されているかを判断するための情報持ち回り用 */
    private JTextComponent tc;

    /** バリデートを休止・再開するための情報持ち回り用 */
    private ValidateDocumentListener dl;

    public CalculateInputVerifier() {
        super();
        expression = new Expression();
    }

    public CalculateInputVerifier(String backup) {
        this();
        this.backupText = backup;
    }

    public void setDefaultValue(String defText) {
        this.backupText = defText;
    }

    /**
     * Zero is allowed; a negative value throws and leaves the current limit unchanged.
     */
    public void setDigit(int dig)
        throws IllegalArgumentException {
        if (dig < 0) {
            throw new IllegalArgumentException();
        } else {
            this.digit = dig;
        }
    }

    /**
     * Result precision, one less than UnitUtil.decimalPoint().
     */
    protected int getScale() {
        return UnitUtil.decimalPoint() - 1;
    }

    public boolean verify(JComponent com) {
        // The component is kept in a field because calculate and setValidateUnenabled read it.
        tc = (JTextComponent) com;
        interrupteValidation();
        calculate();
        restartValidation();
        // Returning true lets focus leave even on bad input, because the bad text has already been
        // replaced.
        return true; //どのような場合も例外を出さずに true を返す
    }

    /**
     * 計算を行う。
     */
    private void calculate() {
        String currentText = tc.getText();
        // Read-only or disabled fields are left untouched; verify still resumes validation
        // afterwards.
        if (!tc.isEditable() || !tc.isEnabled()) {
            return;
        }
        currentText = UiUtil.convertToLocaleIndependent(currentText);
        tc.getCaret().setVisible(false);
        int decimalPoint = UnitUtil.decimalPoint(UnitUtil.getSystemUnit());
        // If the text formatted at one fewer decimal place matches the saved value, the saved text
        // is restored and evaluation is skipped.
        if (UiUtil.convViewNumber5(currentText, decimalPoint - 1).equals(backupText)) {
            tc.setText(backupText);
            return;
        }
        currentText = UiUtil.convViewNumber5(currentText, decimalPoint);
        int len = currentText.trim().length(); //数式文字列長の取得
        // Text that is empty or longer than 5000 characters after trimming is rejected and
        // replaced by the saved value.
        if (len == 0 || len > 5000) {
            restartValidation();
            tc.setText(backupText);
        } else {
            expression.setExpression(currentText); //計算機への数式のセット
            expression.setScale(getScale());
            // Expressions with foreign characters or with only operators are rejected before any
            // evaluation is tried.
            if (expression.containsOthers() || expression.containsOnlyOperator()) {
                restartValidation();
                tc.setText(backupText);
                return;
            }
            String answer = null;
            try {
                answer = expression.getAnswer().toString(); //計算結果を文字列に変換する
            } catch (ArithmeticException e) {
                restartValidation();
                tc.setText(backupText); //ゼロで除算されたなどの理由から計算できない場合
                return;
            }
            //整数部分に桁数制限をする場合
            int length = -1;
            // The integer part's length is the whole string when the scale is 0, otherwise the
            // index of '.'. With no '.', indexOf gives -1 and nothing is cut.
            if (getScale() == 0) {
                length = answer.length();
            } else {
                length = answer.indexOf(".");
            }
            // Extra integer digits are removed and the fraction is kept. Example: "12345.67" with
            // digit 3 deletes positions 3 to 5, giving "123.67". A leading minus sign counts as
            // one character.
            if (digit >= 0 && length > digit) {
                StringBuffer buff = new StringBuffer(answer);
                buff.delete(digit, length);
                answer = buff.toString();
            }
            // Saving the result first means later invalid input falls back to this computed value.
            backupText = answer;
            tc.setText(answer);
        }
    }

    /**
     * バリデートを一時中断する。
     */
    private void interrupteValidation() {
        setValidateUnenabled(true);
    }

    /**
     * バリデートを再開する。
     */
    private void restartValidation() {
        setValidateUnenabled(false);
    }

    /**
     * バリデートの状態を設定する。
     * 
     * @param enabled trueの場合はバリデートを休止する
     */
    private void setValidateUnenabled(boolean enabled) {
        AbstractDocument document = (AbstractDocument) tc.getDocument();
        DocumentListener[] listeners = document.getDocumentListeners();
        // The first call looks for a ValidateDocumentListener and caches it; later calls reuse it.
        // If none is found, nothing is suspended and the search runs again on the next call.
        if (dl == null) {
            int i = 0;
            while (i < listeners.length) {
                if (listeners[i] instanceof ValidateDocumentListener) {
                    break;
                }
                i++;
            }

            if (i < listeners.length) {
                dl = (ValidateDocumentListener) listeners[i];
                dl.setUnenable(enabled);
            }
        } else {
            dl.setUnenable(enabled);
        }
    }
}
