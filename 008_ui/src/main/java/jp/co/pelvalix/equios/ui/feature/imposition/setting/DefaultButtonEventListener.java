package jp.co.pelvalix.equios.ui.feature.imposition.setting;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

/**
 * ImpSettingEditDlg のデフォルトボタンを
 * エンターキーで実行するためにつくったリスナー.<br>
 */
 public class DefaultButtonEventListener implements KeyListener {

    /** エントリポイント. */
    public JComponent mEventPane = null;

    /**
     * エントリポイント設定<br>
     * <br>
     * @param eventPane イベント対象
     */
    public void setEventPanel(JComponent eventPane) {
        // Set this before addListenerToComponent. While it is null, add and remove do nothing.
        mEventPane = eventPane;
    }

    /**
     * リスナーを各コンポーネントに追加する.<br>
     * <br>
     * <b>処理内容</b>
     * <ol>
     * <li>addListenerToComponent</li>
     * </ol>
     * <br>
     */
    public void addListenerToComponent() {

        if (mEventPane != null) {
            mEventPane.addKeyListener(this);
        }
    }


    /**
     * リスナーを各コンポーネントから削除する.<br>
     * <br>
     * <b>処理内容</b>
     * <ol>
     * <li>removeListenerFromComponent</li>
     * </ol>
     * <br>
     */
    public void removeListenerFromComponent() {

        if (mEventPane != null) {
            // This must be the same pane as when the listener was added, or the listener stays on
            // the old pane.
            mEventPane.removeKeyListener(this);
        }
    }

    /**
     * キーが押されたときに起動するイベント.<br>
     * <br>
     * <b>処理内容</b>
     * <ol>
     * <li>イベント設定</li>
     * </ol>
     * <br>
     * @param e イベント
     */
    @Override
    public void keyPressed(KeyEvent e) {
        // Only key presses are forwarded; released and typed events stay with the source.
        throwToKeyListeners(e);
    }

    /**
     * キーが離されたときに起動するイベント.<br>
     * <br>
     * @param e イベント
     */
    @Override
    public void keyReleased(KeyEvent e) {
    }

    /**
     * キーがタイプされたときに起動するイベント.<br>
     * <br>
     * @param e イベント
     */
    @Override
    public void keyTyped(KeyEvent e) {
    }

    /** エンターキーのイベントを親コンポーネントに投げる. */
    private void throwToKeyListeners(KeyEvent e) {
        switch (e.getKeyCode()) {
           case KeyEvent.VK_ENTER:
               // The source is the component the listener was added to, so the cast holds for
               // registrations made through addListenerToComponent.
               Component comp = (Component) e.getSource();
               // The same event is re-dispatched to the parent so a handler higher up, such as the
               // dialog's default button, can act on Enter. The source needs a parent here.
               comp.getParent().dispatchEvent(e);
               break;
        }

    }

}
