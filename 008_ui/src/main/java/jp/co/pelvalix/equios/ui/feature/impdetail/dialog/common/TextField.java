/*
 * Plain text field with a preferred size of 72 by 18. It wires one ReadOnlyEventListener to its
 * property, focus and mouse events and an AllSelectableFocusListener to its focus and mouse
 * events. Unlike CalculateTextField, it sets no input verifier and no initial text.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common;

import java.awt.Dimension;

import javax.swing.JTextField;

import jp.co.pelvalix.equios.ui.common.bean.textfield.AllSelectableFocusListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event.ReadOnlyEventListener;

public class TextField extends JTextField
{

    public TextField()
    {
        initialize();
    }

    private void initialize()
    {

        this.setPreferredSize(new Dimension(72, 18));

        // 読み取り専用時の状態をセットするリスナ追加
        ReadOnlyEventListener readOnlyEventListener = new ReadOnlyEventListener();
        // The same listener instance receives property, focus and mouse events, so its handling of
        // all three is tied to one object.
        addPropertyChangeListener(readOnlyEventListener);
        addFocusListener(readOnlyEventListener);
        addMouseListener(readOnlyEventListener);

        // 入力内容の全選択を可能にする
        AllSelectableFocusListener focusEventListener = new AllSelectableFocusListener();
        addFocusListener(focusEventListener);
        addMouseListener(focusEventListener);
    }
}
