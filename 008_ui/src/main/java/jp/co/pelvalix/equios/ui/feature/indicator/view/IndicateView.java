/*
 * Implements IIndicateView on top of a single IndicatePanel, created hidden in the constructor,
 * which getViewComponent hands out for placement. Listener and icon calls are forwarded to that
 * panel. startIndicate shows and validates the panel before calling start. stopIndicate calls
 * stop, hides the panel and validates the panel's grandparent.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.view;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.feature.indicator.control.IndicatorListener;

/**
 * インジケータView実装
 *
 */
public class IndicateView implements IIndicateView {

    /**
     * インジケータパネル
     */
    private IndicatePanel m_IndicatePanel = null;

    /**
     * コンストラクタ
     */
    public IndicateView() {
        initialize();
    }

    /**
     * リスナを追加する。
     *
     * @param listener リスナ
     */
    public void addIndicatorListener(IndicatorListener listener) {
        IndicatePanel panel = null;
        panel = getIndicatePanel();
        panel.addIndicatorListener(listener);
    }

    /**
     * 本体のビューを返す。
     *
     * @return 本体のビュー
     */
    public JComponent getViewComponent() {
        return getIndicatePanel();
    }

    /**
     * 初期化を行います。
     *
     * @param langResource LangResourceクラス
     */
    public void initialize(LangResource langResource) {

        // A null resource returns at once; otherwise the method only reads the panel, which the
        // constructor has already created, and changes nothing.
        if (langResource == null) {
            return;
        }
        getIndicatePanel();
    }

    /**
     * イメージアイコンを設定します。
     *
     * @param icon イメージアイコン
     */
    public void setBaseIcon(ImageIcon icon) {
        getIndicatePanel().setBaseIcon(icon);
    }

    /**
     * イメージアイコンを設定します。
     *
     * @param icon イメージアイコン
     */
    public void setFlashingIcon(ImageIcon icon) {
        getIndicatePanel().setFlashingIcon(icon);
    }

    /**
     * アニメーションを開始する
     *
     */
    public void startIndicate() {

        IndicatePanel panel = null;
        panel = getIndicatePanel();
        panel.setVisible(true);
        // A NullPointerException from validation is printed and swallowed, so start and repaint
        // are still called.
        try {
            panel.validate();
        } catch (NullPointerException e) {
            e.printStackTrace();
            // エラーは無視する。
        }

        panel.start();
        panel.repaint();
    }

    /**
     * アニメーションを終了する
     *
     */
    public void stopIndicate() {
        IndicatePanel panel = null;
        panel = getIndicatePanel();
        panel.stop();
        panel.setVisible(false);
        try {
            // If the panel has no parent or grandparent, the resulting NullPointerException is
            // printed and the final repaint still happens.
            panel.getParent().getParent().validate();
        } catch (NullPointerException e) {
            e.printStackTrace();
            // エラーは無視する。
        }
        panel.repaint();
    }

    /**
     * インディケータパネルを返す。
     *
     * @return インディケータパネル
     */
    private IndicatePanel getIndicatePanel() {
        return m_IndicatePanel;
    }

    /**
     * 初期化。
     *
     */
    private void initialize() {

        IndicatePanel panel = null;

        panel = new IndicatePanel();

        panel.setVisible(false); // 初期状態は非表示

        setIndicatePanel(panel);
    }

    /**
     * インジケータパネルを設定します。
     *
     * @param panel インジケータパネル
     */
    private void setIndicatePanel(IndicatePanel panel) {
        m_IndicatePanel = panel;
    }

}
