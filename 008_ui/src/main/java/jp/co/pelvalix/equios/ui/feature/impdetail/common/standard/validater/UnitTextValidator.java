/*
 * Evaluates what the user typed into a UnitTextField as an arithmetic expression and writes the
 * result back as the field's numeric value. This happens on the field's action event
 * (actionPerformed) and when focus moves to another component in the same window (focusLost). Both
 * paths run the same steps: calculate normalizes and evaluates the text, a failure becomes one
 * above the field's maximum, and InputConfigValidator decides whether the result is legal. Illegal
 * input keeps the old value and queues an ErrorMessage runnable that shows the dialog later. Each
 * event stores its source in unitText, and ErrorMessage reads that shared field when it runs.
 * focusLost also suspends the document's ValidateDocumentListener around setValue.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.validater;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Caret;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.Expression;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.UnitTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.DisplayPermission;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.InputConfigValidator;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.ValidateDocumentListener;

/**
 * 偵装編集画面UnitTextFieldの値入力イベントを処理するリスナ<br>
 * @see UnitTextField
 */
public class UnitTextValidator extends FocusAdapter implements ActionListener {

    /** 数値入力欄 */
    private UnitTextField unitText;

    /** 数式集計クラス */
    private Expression expression = new Expression();

    /** 数式集計結果 */
    private BigDecimal answer;

    /** document(入力内容が変化した際のボタン有効無効切り替えのために使用する) */
    private AbstractDocument document;

    /** ボタン有効無効クラス */
    private ValidateDocumentListener buttonValidator;

    /**
     * Button set through setDefalutButton; while it is null, getDefaultButton falls back to the
     * root pane's default button.
     */
    private JButton mDefaultButton;

    /**
     * Set only through setDoClickDefaultButtonOnEnter and false by default, so a legal edit
     * confirmed in actionPerformed only updates the value.
     */
    private boolean mDoClickDefaultButtonOnEnter;

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent event) {
        // When the text already matches the stored value, the default button is clicked and the
        // handler returns without re-evaluation.
        unitText = (UnitTextField) event.getSource();
        if (unitTextNotChanged()) {
            JButton button = getDefaultButton();
            if (button != null) {
                button.doClick();
            }
            return;
        }
        // If evaluation fails, error() supplies getMaxNumber()+1 (a maximum of 100 gives 101), and
        // that value goes through the same legality check and dialog path as a computed result.
        answer = calculate(unitText.getText());
        if (answer == null) {
            answer = new BigDecimal(error());
        }
        boolean isLegal = InputConfigValidator.legalText(answer.toString(), unitText);
        double convertedAnswer;
        if (isLegal) {
            String input = answer.toString();
            // A legal result is passed through convActualNumber before parsing, and the parsed
            // double becomes the field's new value.
            String inputConvNum = UiUtil.convActualNumber(input);
            convertedAnswer = Double.parseDouble(inputConvNum);
        } else {
            // Illegal input restores the field's previous value, and invokeLater defers the dialog
            // until this event has finished.
            convertedAnswer = unitText.getValue().doubleValue();
            SwingUtilities.invokeLater(new ErrorMessage(answer.toString()));
        }
        // The caret is hidden while setValue rewrites the text and is shown again afterwards.
        Caret caret = unitText.getCaret();
        caret.setVisible(false);
        unitText.setValue(convertedAnswer);
        caret.setVisible(true);
        // After a legal change the default button is clicked only when the flag is set, whereas
        // the unchanged-text branch above clicks it whatever the flag is.
        if (doClickDefaultButtonOnEnter() && isLegal) {
            JButton button = getDefaultButton();
            if (button != null) {
                button.doClick();
            }
        }
    }

    /**
     * Returns the explicitly set button if there is one, otherwise the default button of the root
     * pane that contains the field.
     */
    protected JButton getDefaultButton() {
        if (mDefaultButton != null) {
            return mDefaultButton;
        }
        return SwingUtilities.getRootPane(unitText).getDefaultButton();
    }

    /**
     * 内容が変更されていないか判断する<br>
     * @return 変更されていない場合はtrue
     */
    private boolean unitTextNotChanged() {
        // The typed text, normalized by convertToLocaleIndependent, is compared with the stored
        // value formatted by convViewNumber2; equal strings mean the event came without an edit.
        String a = UiUtil.convertToLocaleIndependent(unitText.getText());
        String b = UiUtil.convViewNumber2(unitText.getValue().toString());
        return a.equals(b);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void focusLost(FocusEvent event) {
        unitText = (UnitTextField) event.getComponent();
        // A null opposite component, for example when focus goes to another application, also
        // fails isAncestorOf, so the handler ends.
        Component oppositeComp = event.getOppositeComponent();
        //フォーカスロストした先のコンポーネントが自分が所属しているWindowか子コンポーネントでない場合処理しない
        if (!SwingUtilities.getWindowAncestor(unitText).isAncestorOf(oppositeComp)) {
            return;
        }

        // Read-only or disabled fields are not evaluated, so no dialog appears for them.
        if (!unitText.isEditable() || !unitText.isEnabled()) {
            return;
        }
        answer = calculate(unitText.getText());
        if (answer == null) {
            answer = new BigDecimal(error());
        }
        boolean isLegal = InputConfigValidator.legalText(answer.toString(), unitText);
        double convertedAnswer;
        if (isLegal) {
            String input = answer.toString();
            String inputConvNum = UiUtil.convActualNumber(input);
            convertedAnswer = Double.parseDouble(inputConvNum);
        } else {
            // Unlike actionPerformed, the ErrorMessage here receives the component focus was
            // moving to, so it can reset that component before the dialog opens.
            convertedAnswer = unitText.getValue().doubleValue();
            //入力後に選択されたコンポーネントにフォーカス移動を即可能にする
            //そのコンポーネントは自分自身のエラーダイアログ外で入力することを許可する
            SwingUtilities.invokeLater(new ErrorMessage(answer.toString(), oppositeComp));
        }
        //入力エラーの場合にはこれ以降の処理でフォーカスロストするため、自身のダイアログ表示に不具合が起きない
        findButtonValidator();
        // Button enabling is suppressed before setValue changes the document. It is resumed here
        // early for illegal input, and after setValue in every case.
        stopButtonValidate();
        if (!isLegal) {
            restartButtonValidate();
        }
        // The caret is only hidden here and is not shown again, since focus has already left the
        // field.
        unitText.getCaret().setVisible(false);
        unitText.setValue(convertedAnswer);
        restartButtonValidate();
    }

    /**
     * 数式の集計を行う。
     * @param str 改行を含まない数式文字列
     * @return 数式集計結果 集計失敗時はnull
     */
    private BigDecimal calculate(String str) {
        // The system unit's decimal point value controls both the normalization and the result
        // scale.
        int decimalPoint = UnitUtil.decimalPoint(UnitUtil.getSystemUnit());
        String s1 = UiUtil.convertToLocaleIndependent(str);
        String s2 = UiUtil.convViewNumber5(s1, decimalPoint);
        int strLength = s2.trim().length();
        // Text that is blank, or longer than 5000 characters after normalization, is not evaluated
        // and yields null.
        if (strLength != 0 && strLength <= 5000) {
            expression.setExpression(s2);
            // The scale is one less than the decimal point value; for example, a value of 3 gives
            // scale 2.
            expression.setScale(decimalPoint - 1);
            // Text that contains other characters, or only operators, is rejected before getAnswer
            // is called, and an ArithmeticException during evaluation also yields null.
            if (!expression.containsOthers() &&
                !expression.containsOnlyOperator()) {
                try {
                    return expression.getAnswer();
                } catch (ArithmeticException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * MaxMumuber越えのエラーとするための値を返す。
     * <p>入力許可する最大値の1を足す
     * @return UnitText格納可能な最大値+1
     */
    private double error() {
        return unitText.getMaxNumber() + 1;
    }

    /**
     * 入力がドキュメントに変化があった際のボタン制御クラスを取得する。
     * <p>初めてボタン制御クラスを取得した場合はクラスを取得し、インスタンス変数に格納する。
     * 以降同じクラスを使い回す。
     */
    private void findButtonValidator() {
        // The listener is looked up once and then reused for later focus-lost events.
        if (buttonValidator != null) {
            return;
        }
        document = (AbstractDocument) unitText.getDocument();
        DocumentListener[] list = document.getDocumentListeners();
        // Only the first ValidateDocumentListener is kept. If none is attached, the field stays
        // null, the search repeats on every focusLost, and stop and restart do nothing.
        for (int i = 0; i < list.length; i++) {
            if (list[i] instanceof ValidateDocumentListener) {
                buttonValidator = (ValidateDocumentListener) list[i];
                break;
            }
        }
    }

    /**
     * ボタンのenableの変更を行わないようにする。
     */
    private void stopButtonValidate() {
        if (buttonValidator != null) {
            buttonValidator.setUnenable(true);
        }
    }

    /**
     * ボタンのenableの変更を行うようにする。
     */
    private void restartButtonValidate() {
        if (buttonValidator != null) {
            buttonValidator.setUnenable(false);
        }
    }

    /**
     * EnterKeyActionで&#146;クリック&#146;動作を独自に変更する
     * @param doLogic
     */
    public void setDoClickDefaultButtonOnEnter(boolean doLogic) {
        mDoClickDefaultButtonOnEnter = doLogic;
    }

    /**
     * EnterKeyActionで&#146;クリック&#146;動作を独自に変更するか
     * (setDoClickDefaultButtonOnEnterメソッドでセットされた状態)
     */
    public boolean doClickDefaultButtonOnEnter() {
        return mDoClickDefaultButtonOnEnter;
    }

    public void setDefalutButton(JButton defBtn) {
        mDefaultButton = defBtn;
    }

    /**
     * 入力不正時にダイアログによるエラー表示を行うクラス
     */
    private class ErrorMessage implements Runnable {
        /** 表示メッセージ*/
        private String text;

        /** フォーカス移動先のコンポーネント */
        private Component oppositeComp;

        /**
         * Used by actionPerformed; with no opposite component, resetOppositeComp does nothing.
         */
        public ErrorMessage(String message) {
            text = message;
        }

        public ErrorMessage(String message, Component opposite) {
            text = message;
            oppositeComp = opposite;
        }
        public void run() {
            // Runs on the event thread after the triggering event has finished, and shows the
            // check dialog only when DisplayPermission allows it, with unitText serving as the
            // input config.
            if (DisplayPermission.newInstance().canDisplay()) {
                resetOppositeComp();
                // unitText is read when this runs, so the dialog refers to the field most recently
                // handled by this validator.
                UiUtil.checkInputValue(null, text, unitText, SwingUtilities.getWindowAncestor(unitText));
                // Focus is requested back for the field once the check call returns.
                unitText.requestFocusInWindow();
            }
        }

        public void resetOppositeComp() {
            if (oppositeComp != null) {
                // When the target is a child of a combo box, such as its editor, the combo box
                // itself is toggled instead; switching enabled off and then on leaves it enabled.
                if (oppositeComp.getParent() instanceof JComboBox) {
                    oppositeComp = oppositeComp.getParent();
                }
                oppositeComp.setEnabled(false);
                oppositeComp.setEnabled(true);
            }
        }
    }
}
