/*
 * Builds a text field whose input is checked by a CalculateInputVerifier, which selects its whole
 * content on focus or click, and which reacts to read-only changes through one shared listener.
 * initialize runs from the constructor and installs the verifier before setDefaultValue can use
 * it. setDefaultValue passes the same string to the verifier and shows it as the field text.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common;

import java.awt.Dimension;

import javax.swing.JTextField;

import jp.co.pelvalix.equios.ui.common.bean.textfield.AllSelectableFocusListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.CalculateInputVerifier;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.ReadOnlyEventListener;

public class CalculateTextField extends JTextField
{
    /**
     * Created lazily by getCalculateInputVerifier, which initialize calls during construction, so
     * it is non-null for every later call.
     */
    private CalculateInputVerifier calculateInputVerifier = null;

    public CalculateTextField()
    {
        initialize();
    }

    private void initialize()
    {
        this.setText("");
        this.setPreferredSize(new Dimension(72, 18));
        // This call also creates the verifier; setDefaultValue dereferences the field without a
        // null check and relies on it.
        this.setInputVerifier(getCalculateInputVerifier());

        // 入力内容の全選択を可能にする
        AllSelectableFocusListener focusEventListener = new AllSelectableFocusListener();
        addFocusListener(focusEventListener);
        addMouseListener(focusEventListener);

        // 読み取り専用時の状態をセットするリスナ追加
        ReadOnlyEventListener readOnlyEventListener = new ReadOnlyEventListener();
        // A single ReadOnlyEventListener instance is registered for property, focus and mouse
        // events, so one object sees all three kinds.
        addPropertyChangeListener(readOnlyEventListener);
        addFocusListener(readOnlyEventListener);
        addMouseListener(readOnlyEventListener);
    }

    public void setDefaultValue(String defaultValue)
    {
        calculateInputVerifier.setDefaultValue(defaultValue);
        this.setText(defaultValue);
    }

    private CalculateInputVerifier getCalculateInputVerifier()
    {
        if (calculateInputVerifier == null)
        {
            calculateInputVerifier = new CalculateInputVerifier();
        }
        return calculateInputVerifier;
    }
}
