/*
 * Lazily builds the pieces of a small page-property toolbar: a title label, a fit-window toggle
 * button, a close button, and a horizontal panel that holds the toggle and the close button. Each
 * getter creates its component on the first call and returns that same instance afterwards. The
 * constructor adds nothing to this panel, and the title label is not put into the button panel, so
 * callers must place getTitleLabel() and getButtonPanel() themselves and attach any listeners.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.property;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * ページ情報パネルのツールバーを提供するクラスです。
 */
public class PagePropertyTaskPanel extends JPanel {

    /**
     * ページ情報パネルのタイトルラベル
     */
    private JLabel mTitleLabel = null;
    /**
     * ボタン配置用パネル
     */
    private JPanel mButtonPanel = null;
    /**
     * フィットウィンドウ変更用のトグルボタン
     */
    private JToggleButton mChangeFitWindowButton = null;
    /**
     * 閉じるボタン
     */
    private JButton mCloseButton;

    /**
     * コンストラクタ
     */
    public PagePropertyTaskPanel() {
    }

    /**
     * ボタンパネルを返します。
     * @return ボタンパネル
     */
    public JPanel getButtonPanel() {
        // Filling the panel goes through the toggle and close-button getters, so the first call
        // here also creates both buttons.
        if (mButtonPanel == null) {

            // mButtonPanelの生成
            mButtonPanel = new JPanel();
            // mButtonPanelにLayoutを設定する
            mButtonPanel.setLayout(new BoxLayout(mButtonPanel, BoxLayout.X_AXIS));
            // mButtonPanelに全てのコンポーネントを追加
            mButtonPanel.add(getChangeFitWindowButton());
            mButtonPanel.add(getCloseButton());
            // The glue comes after both buttons and takes up any spare width, which keeps the two
            // buttons packed at the left edge.
            mButtonPanel.add(Box.createGlue());
        }
        return mButtonPanel;
    }

    /**
     * フィットウィンドウ変更用のトグルボタンを返します。
     * @return fitToWindowButton フィットウィンドウ変更用のトグルボタン
     */
    public JToggleButton getChangeFitWindowButton() {
        if (mChangeFitWindowButton == null) {
            // fitToWindowButtonの生成
            mChangeFitWindowButton = new JToggleButton();
            // fitToWindowButtonのプロパティ設定
            mChangeFitWindowButton.setText("*ChangeFit");
        }
        return mChangeFitWindowButton;
    }

    /**
     * 閉じるボタンを返します。
     * @return mCloseButton 閉じるボタン
     */
    public JButton getCloseButton() {
        if (mCloseButton == null) {
            // mCloseButtonの生成
            mCloseButton = new JButton();
            // mCloseButtonのプロパティ設定
            mCloseButton.setText("*Close");
        }
        return mCloseButton;
    }

    /**
     * タイトルラベルを返します。
     * @return mTitleLabel タイトルラベル
     */
    public JLabel getTitleLabel() {
        // The title text is a fixed literal, not a language-resource lookup like the dialog title.
        if (mTitleLabel == null) {
            // titleLabelの生成
            mTitleLabel = new JLabel("*Page Property");
        }
        return mTitleLabel;
    }
}
