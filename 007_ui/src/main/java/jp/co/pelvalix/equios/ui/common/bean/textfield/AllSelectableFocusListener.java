/*
 * Selects all text when an editable text component gains focus other than by a mouse press. The
 * one instance must be added as both focus and mouse listener, because mousePressed sets the flag
 * that focusGained reads.
 */
package jp.co.pelvalix.equios.ui.common.bean.textfield;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.text.JTextComponent;

/**
 * textfieldのフォーカス全選択用リスナークラス
 *
 */
public class AllSelectableFocusListener implements FocusListener, MouseListener {
    private boolean mPressedFlag = false;

    public void focusGained(final FocusEvent e) {
        JTextComponent c = (JTextComponent) e.getComponent();

        // クリックによるフォーカスの場合は何もしない
        if (!this.mPressedFlag && c.isEditable()) {
            c.selectAll();
        }
        // Clearing the flag here limits it to the single focus change that follows one press.
        this.mPressedFlag = false;
    }

    public void focusLost(final FocusEvent e) {
        JTextComponent c = (JTextComponent) e.getComponent();
        this.mPressedFlag = false;
        c.setCaretPosition(0);
    }

    public void mouseClicked(final MouseEvent e) {
    }

    public void mouseEntered(final MouseEvent e) {
    }

    public void mouseExited(final MouseEvent e) {
    }

    public void mousePressed(final MouseEvent e) {
        this.mPressedFlag = true;
    }

    public void mouseReleased(final MouseEvent e) {
    }
}
