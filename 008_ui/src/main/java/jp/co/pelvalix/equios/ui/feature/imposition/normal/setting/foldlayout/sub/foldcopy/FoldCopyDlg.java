/*
 * Shows a modal dialog that places a FoldCopyMainPanel beside an OK/Cancel button column.
 * Components are built lazily by their getters, and init() assembles and packs them through
 * getPnlMain(). Either button copies the panel's UI values into its parameters, records which
 * button was pressed, and closes the dialog with a WINDOW_CLOSING event. Because the dialog is
 * modal, callers read isOKButtonPressed() after setVisible(true) returns. In NORMAL fold-copy
 * mode, setVisible restores and saves the window position through the GUI property store under
 * KEY_GUI_PROP_NORMAL.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldcopy;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;

/**
 * [UI共通部品] フォルドコピーダイアログ
 *
 */
public class FoldCopyDlg extends JDialog {

    /**
     * Starts false and is overwritten on every button press. Closing from the title bar leaves it
     * unchanged, so it still reports false unless a button ran first.
     */
    private boolean isOKButtonPressed = false;
    /** [UI項目] メインパネル */
    private JPanel mPnlMain = null;
    /** [UI項目] フォルドコピーメインパネル */
    private FoldCopyMainPanel mFoldCopyPnlMain = null;
    /** [UI項目] ボタンパネル */
    private SimpleSettingPanel mButtonPanel = null;
    /** [UI項目] OKボタン */
    private JButton mOKButton = null;
    /** [UI項目] キャンセルボタン */
    private JButton mCancelButton = null;

    // GUIプロパティ用キー文字列
    public static final String KEY_GUI_PROP_NORMAL = "FoldCopyDlg_Normal";

    /**
     * コンストラクタ
     * @param owner 親ダイアログのオーナーウィンドウ
     */
    public FoldCopyDlg(JDialog owner) {
        super(owner);
        // Builds, packs and centres the dialog over the owner before modality is set. The position
        // chosen here is the one setVisible later passes to the GUI property store on first
        // display.
        this.init(owner);
        this.setModal(true);
        this.setResizable(false);
    }

    /**
     * 初期化します。
     * @param owner 親ダイアログのオーナーウィンドウ
     */
    private void init(JDialog owner) {
        this.getContentPane().add(this.getPnlMain());
        this.pack();
        this.setLocationRelativeTo(owner);
        // The WINDOW_CLOSING event that ButtonActionListener dispatches is what triggers this
        // disposal. Without it, a button press would set the flag but leave the dialog open.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setTitle(LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Title.FoldCopy"));
    }

    /**
     * フォルドコピーダイアログのメインパネルを取得します。
     * @return フォルドコピーダイアログのメインパネル
     */
    public JPanel getPnlMain() {
        if (this.mPnlMain == null) {
            this.mPnlMain = new JPanel();
            this.mPnlMain.setLayout(new BorderLayout());
            this.mPnlMain.add(this.getFoldCopyPnlMain(), BorderLayout.CENTER);
            this.mPnlMain.add(this.getButtonPanel(), BorderLayout.EAST);
            this.mPnlMain.setOpaque(true);
        }
        return this.mPnlMain;
    }

    /**
     * フォルドコピーメインパネルを取得します。
     * @return フォルドコピーメインパネル
     */
    public FoldCopyMainPanel getFoldCopyPnlMain() {
        if (this.mFoldCopyPnlMain == null) {
            this.mFoldCopyPnlMain = new FoldCopyMainPanel(null);
        }
        return this.mFoldCopyPnlMain;
    }

    /**
     * ボタンパネルを取得します。
     * @return ボタンパネル
     */
    public SimpleSettingPanel getButtonPanel() {
        if (this.mButtonPanel == null) {
            this.mButtonPanel = new SimpleSettingPanel(null, 5, 5, new Insets(10, 0, 0, 10));
            this.mButtonPanel.addComponent(0, 0, this.getOKButton());
            this.mButtonPanel.addComponent(0, 1, this.getCancelButton());

            // Only the two buttons are passed in, so they are sized together while the main panel
            // is left alone.
            ArrayList components = new ArrayList<>();
            components.add(this.getOKButton());
            components.add(this.getCancelButton());
            // ボタンサイズを統一
            ComponentUtilities.setButtonPanelComponentsProperties(components);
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
            // The listener flag marks this as the OK path. The Cancel button gets the same
            // listener class with false.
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
        return isOKButtonPressed;
    }

    /**
     * 指定したパラメータに従い、動的なGUIプロパティからロケーションの取得と更新を行います。
     * @param b 表示状態を表すboolean値
     */
    @Override
    public void setVisible(boolean b) {
        // GUIプロパティ: ロケーションを動的に設定
        String keyGUIProp = KEY_GUI_PROP_NORMAL;
        // The position is persisted only in NORMAL mode. In other modes the dialog keeps the
        // location set in init or by the user.
        if (getFoldCopyPnlMain().getFoldCopyMode() == FoldCopyMainPanel.FOLDCOPYMODE.NORMAL) {
            if (b == true) {
                // The current location is handed to the store, which supplies the position
                // actually applied before the dialog appears.
                Point loc = getLocation(); // 現在のロケーションを保持
                setLocation(GUIPropHolder.getGUIProp(keyGUIProp).getWindowLocation(loc));
            } else {
                // Saves the position while the dialog is still on screen, before super hides it.
                GUIPropHolder.getGUIProp(keyGUIProp).setWindowLocation(getLocation());
            }
        }
        // Called last so the move happens before showing. With a modal dialog, setVisible(true)
        // blocks here until the dialog closes.
        super.setVisible(b);
    }

    /** デフォルトのボタンアクションリスナクラス */
    class ButtonActionListener implements ActionListener {

        private boolean mIsOKButton = false;

        public ButtonActionListener(boolean isOKButton) {
            mIsOKButton = isOKButton;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Runs for both OK and Cancel, so the panel's parameters reflect the UI even after a
            // cancel. Callers must check isOKButtonPressed to know whether to use them.
            getFoldCopyPnlMain().setUItoFoldCopyParam();
            isOKButtonPressed = mIsOKButton;
            // Routing through WINDOW_CLOSING lets the title-bar close and the buttons share one
            // close path. The flag is assigned first, so it is final by the time the modal
            // setVisible call returns.
            FoldCopyDlg.this.dispatchEvent(new WindowEvent(FoldCopyDlg.this,WindowEvent.WINDOW_CLOSING));

        }
    }
}
