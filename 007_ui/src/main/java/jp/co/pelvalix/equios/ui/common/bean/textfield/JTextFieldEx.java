/*
 * Text field whose constructors each attach a focus listener. On focus loss, the listener sends
 * the field a synthetic input-method text-changed event with no text and zero committed
 * characters, so pending input-method composition counts as finished before focus moves on. It
 * also lets callers swap the current document out for an empty one.
 */
package jp.co.pelvalix.equios.ui.common.bean.textfield;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputMethodEvent;
import java.awt.font.TextHitInfo;

import javax.swing.JTextField;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * 拡張JTextField
 *
 *
 */
public class JTextFieldEx extends JTextField {
    public JTextFieldEx() {
        super();

        // イベントリスナーを登録
        addFocusListener(new FocusListener2());
    }

    public JTextFieldEx(final Document doc, final String text, final int columns) {
        super(doc, text, columns);

        // イベントリスナーを登録
        addFocusListener(new FocusListener2());
    }

    public JTextFieldEx(final int columns) {
        super(columns);

        // イベントリスナーを登録
        addFocusListener(new FocusListener2());
    }

    public JTextFieldEx(final String text) {
        super(text);

        // イベントリスナーを登録
        addFocusListener(new FocusListener2());
    }

    public JTextFieldEx(final String text, final int columns) {
        super(text, columns);

        // イベントリスナーを登録
        addFocusListener(new FocusListener2());
    }

    /**
     * Installs a fresh empty PlainDocument and hands the old model back, so the caller can keep or
     * reuse its content while the field itself shows nothing afterwards.
     */
    public Document removeDocument() {
        Document olddoc = this.getDocument();
        this.setDocument(new PlainDocument());
        return olddoc;
    }

    /**
     * フォーカスを失った時の処理
     */
    private void focusLostHandler() {
        // 日本語入力中に確定せずに他フィールドに移動した場合、確定したものと見なす
        this.processInputMethodEvent(new InputMethodEvent(this, InputMethodEvent.INPUT_METHOD_TEXT_CHANGED,
                System.currentTimeMillis(), null, 0, TextHitInfo.beforeOffset(0), null));
    }

    /*
     * フォーカスイベントを監視するリスナークラス
     */
    class FocusListener2 implements FocusListener {
        public FocusListener2() {
        }

        public void focusGained(final FocusEvent focusevent) {
        }

        public void focusLost(final FocusEvent focusevent) {
            // フォーカスを失った時の処理
            focusLostHandler();
        }
    }
}
