/*
 * Shows a modeless dialog that places a FoldPropertyMainPanel beside an OK/Cancel button column,
 * and lets registered listeners veto closing. A button press copies the spinner value into the
 * panel's parameter, sets the OK flag and dispatches WINDOW_CLOSING. processWindowEvent then asks
 * canClose(), which consults each listener's notifyOK or notifyCancel depending on the flag. If
 * all agree, the dialog closes and every listener receives notifyClosing. If one refuses, the
 * event is swallowed and the flag is reset.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldproperty;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * [UI共通部品] フォルド設定ダイアログ
 *
 */
public class FoldPropertyDlg extends JDialog {

    /**
     * Reset to false when a close is vetoed. A later title-bar close is therefore treated as a
     * cancel.
     */
    private boolean mIsOKButtonPressed = false;
    /**
     * Listeners are consulted and notified in the order they were added.
     */
    private List<WindowClosingListener> mWindowClosingListenerList = new ArrayList<WindowClosingListener>();

    /** [UI項目] メインパネル */
    private JPanel mPnlMain = null;
    /** [UI項目] フォルド設定メインパネル */
    private FoldPropertyMainPanel mFoldPropertyPnlMain = null;
    /** [UI項目] ボタンパネル */
    private SimpleSettingPanel mButtonPanel = null;
    /** [UI項目] OKボタン */
    private JButton mOKButton = null;
    /** [UI項目] キャンセルボタン */
    private JButton mCancelButton = null;

    /**
     * コンストラクタ
     * @param owner 親ダイアログのオーナーウィンドウ
     */
    public FoldPropertyDlg(JDialog owner) {
        super(owner);
        this.init(owner);
        // The JDialog(Dialog) constructor creates a modeless dialog and setModal is never called,
        // so setVisible(true) returns at once. Results reach callers through WindowClosingListener
        // rather than by polling after show.
        this.setResizable(false);
    }

    @Override
    protected void processWindowEvent(WindowEvent e) {
        // Every event except WINDOW_CLOSING passes straight through. Only closing can be vetoed.
        if (WindowEvent.WINDOW_CLOSING != e.getID()) {
            super.processWindowEvent(e);
        } else {
            if (this.canClose()) {
                // Lets the default handling dispose the dialog (DISPOSE_ON_CLOSE) and only then
                // tells every listener it has closed.
                super.processWindowEvent(e);
                for (int i = 0; i < mWindowClosingListenerList.size(); i++) {
                    WindowClosingListener listener = mWindowClosingListenerList.get(i);
                    listener.notifyClosing();
                }
            } else {
                // The event is dropped, so the dialog stays open. Clearing the flag prevents a
                // stale OK from applying to the next close attempt.
                mIsOKButtonPressed = false;
            }
        }
    }

    /**
     * Returns true only if every listener agrees, stopping at the first refusal. Example: with
     * listeners A and B after OK, if A.notifyOK() returns false, B is never asked and the result
     * is false. With no listeners it returns true.
     */
    protected boolean canClose() {
        boolean isClose = true;
        for (int i = 0; i < mWindowClosingListenerList.size(); i++) {
            WindowClosingListener listener = mWindowClosingListenerList.get(i);
            if (mIsOKButtonPressed) {
                if (!listener.notifyOK()) {
                    isClose = false;
                    break;
                }
            } else {
                if (!listener.notifyCancel()) {
                    isClose = false;
                    break;
                }
            }
        }
        return isClose;
    }

    /**
     * 初期化します。
     * @param owner 親ダイアログのオーナーウィンドウ
     */
    private void init(JDialog owner) {
        this.getContentPane().add(this.getPnlMain());
        this.pack();
        this.setLocationRelativeTo(owner);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setTitle(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Title.SetFoldNo"));
    }

    /**
     * フォルド設定ダイアログのメインパネルを取得します。
     * @return フォルド設定ダイアログのメインパネル
     */
    public JPanel getPnlMain() {
        if (this.mPnlMain == null) {
            this.mPnlMain = new JPanel();
            this.mPnlMain.setLayout(new BorderLayout());
            this.mPnlMain.add(this.getFoldPropertyPnlMain(), BorderLayout.CENTER);
            this.mPnlMain.add(this.getButtonPanel(), BorderLayout.EAST);

            // Unlike the copy dialog, the buttons are sized here, after getButtonPanel has already
            // created them.
            ArrayList components = new ArrayList<>();
            components.add(this.getOKButton());
            components.add(this.getCancelButton());
            ComponentUtilities.setButtonPanelComponentsProperties(components);
            this.mPnlMain.setOpaque(true);
        }
        return this.mPnlMain;
    }

    /**
     * フォルド設定メインパネルを取得します。
     * @return フォルド設定メインパネル
     */
    public FoldPropertyMainPanel getFoldPropertyPnlMain() {
        if (this.mFoldPropertyPnlMain == null) {
            this.mFoldPropertyPnlMain = new FoldPropertyMainPanel(null);
        }
        return this.mFoldPropertyPnlMain;
    }

    /**
     * ボタンパネルを取得します。
     * @return ボタンパネル
     */
    public SimpleSettingPanel getButtonPanel() {
        if (this.mButtonPanel == null) {
            this.mButtonPanel = new SimpleSettingPanel(null, 5, 5, new Insets(10, 0, 10, 10));
            this.mButtonPanel.addComponent(0, 0, this.getOKButton());
            this.mButtonPanel.addComponent(0, 1, this.getCancelButton());
        }
        return this.mButtonPanel;
    }

    /**
     * OKボタンを取得します。
     * @return OKボタン
     */
    public JButton getOKButton() {
        if (this.mOKButton == null) {
            this.mOKButton = new JButton(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Ok"));
            this.mOKButton.addActionListener(new ButtonActionListener(true));
        }
        return this.mOKButton;
    }

    /**
     * キャンセルボタンを取得します。
     * @return キャンセルボタン
     */
    public JButton getCancelButton() {
        if (this.mCancelButton == null) {
            this.mCancelButton = new JButton(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Cancel"));
            this.mCancelButton.addActionListener(new ButtonActionListener(false));
        }
        return this.mCancelButton;
    }

    /**
     * OKボタンが押下されたかどうかを返します。
     * @return OKボタンが押下された場合にはtrue
     *         そうでない場合にはfalseを返します。
     */
    public boolean isOKButtonPressed(){
        return mIsOKButtonPressed;
    }

    /**
     * Duplicates, judged by List.contains (equals), are ignored, so a listener is never called
     * twice for one close.
     */
    public void addWindowClosingListener(WindowClosingListener listener) {
        if (!mWindowClosingListenerList.contains(listener)) {
            mWindowClosingListenerList.add(listener);
        }
    }

    /**
     * 閉じる時に呼び出されるのインタフェイス
     */
    public interface WindowClosingListener {
        /**
         * ボタンが押された時やウィンドウを閉じる時に呼び出されるメソッド
         */
        public boolean notifyOK();
        /**
         * ボタンが押された時やウィンドウを閉じる時に呼び出されるメソッド
         */
        public boolean notifyCancel();

        /**
         * Called only after every listener has accepted the close and the dialog has processed
         * WINDOW_CLOSING.
         */
        public void notifyClosing();
    }

     /** デフォルトのボタンアクションリスナクラス */
     class ButtonActionListener implements ActionListener {

         private boolean mIsOKButton = false;

         public ButtonActionListener(boolean isOKButton) {
             mIsOKButton = isOKButton;
         }

         @Override
         public void actionPerformed(ActionEvent e) {
             // Requires the spinner model to exist (setFoldPropertyParamtoUI or
             // initFoldNoSpinnerModel called first). Otherwise getFoldNoSpinnerModel returns null
             // and this line throws.
             getFoldPropertyPnlMain().setUItoFoldPropertyParam();
             mIsOKButtonPressed = mIsOKButton;
             // dispatchEvent processes the event synchronously, so canClose sees the flag assigned
             // just above.
             FoldPropertyDlg.this.dispatchEvent(new WindowEvent(FoldPropertyDlg.this, WindowEvent.WINDOW_CLOSING));

         }
     }

}
