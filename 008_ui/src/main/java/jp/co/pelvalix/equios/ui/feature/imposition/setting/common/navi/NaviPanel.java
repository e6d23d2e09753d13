/*
 * A strip panel that shows one navigation message in a blue, antialiased label over a gray
 * vertical gradient. setText passes the strings to a TextAnimator, which types them in and fades
 * them in. It then puts the first string on the label and revalidates the grandparent container.
 * The panel reports a zero preferred size until setNaviVisible(true), so it takes no layout space
 * while hidden. The label and the animator are created lazily, and they work on the same label.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;

/**
 * ナビパネルクラス.<br>
 * <br>
 */
public class NaviPanel extends JPanel implements NaviViewer {

    /** フォントサイズ */
    static final int FONT_SIZE = 13;

    /** メッセージ表示ラベル */
    private JLabel mLblText;

    /** テキストアニメータ */
    private TextAnimator mTextAnimator;

    /** 表示有効フラグ */
    private boolean mIsNaviVisible = false;

    /**
     * コンストラクタ.
     */
    public NaviPanel() {
        setLayout(new BorderLayout());
        add(getLblText());
        // Draws a dark one-pixel line along the bottom and lighter one-pixel lines on the left and
        // right, with no top edge.
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(85, 85, 85)),
                BorderFactory.createMatteBorder(0, 1, 0, 1, new Color(138, 138, 138))));
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviViewer#setText(java.lang.String[])
     */
    public void setText(String[] labels) {
        // Skips all work, including restarting the animation, when GuiUtilities.isEqual reports
        // that the current label text matches the new strings.
        if (GuiUtilities.isEqual(getLblText().getText(), labels)) {
            return;
        }

        // テキストアニメーション開始
        getTextAnimator().setText(labels);

        // ラベルのテキストを更新
        getLblText().setText(labels != null ? labels[0] : null);

        // 自分のサイズが変更される場合は親も再計算が必要
        getParent().getParent().validate();

        // repaint
        repaint();
    }

    /**
     * ラベルに表示されているテキストを返します.<br>
     * @return ラベルに表示されているテキスト
     */
    public String getText() {
        return getLblText().getText();
    }

    /**
     * ラベルを生成します.
     * @return ラベル
     */
    private JLabel getLblText() {
        if (mLblText == null) {
            mLblText = new AntialiasLabel();
            mLblText.setBorder(new EmptyBorder(4, 5, 4, 5));
            mLblText.setForeground(new Color(0, 0, 255));
            Font font = mLblText.getFont();
            // Keeps the label's default font family but forces a plain 13-point style.
            mLblText.setFont(new Font(font.getName(), Font.PLAIN, FONT_SIZE));
        }
        return mLblText;
    }

    /* (非 Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // Runs from (225,225,225) at the top to (240,240,240) at the panel's bottom edge.
        GradientPaint gradientPaint = new GradientPaint(0f, 0f, new Color(225, 225, 225), 0f, getHeight(), new Color(240, 240, 240), false);
        Paint oldPaint = g2.getPaint();
        g2.setPaint(gradientPaint);
        g2.fillRect(0, 0, getWidth(), getHeight());
        // Restores the previous Paint before normal painting, so later drawing with this Graphics
        // does not use the gradient.
        g2.setPaint(oldPaint);
        super.paintComponent(g);
    }

    /* (非 Javadoc)
     * @see java.awt.Component#getPreferredSize()
     */
    @Override
    public Dimension getPreferredSize() {
        // A 0×0 size hides the panel through layout alone. setNaviVisible only stores the flag, so
        // the change takes effect on the next layout pass.
        if (!isNaviVisible()) {
            return new Dimension(0, 0);
        }
        return super.getPreferredSize();
    }

    /**
     * テキストアニメーションを行うオブジェクトを返します.<br>
     * @return テキストアニメーション
     */
    public TextAnimator getTextAnimator() {
        if (mTextAnimator == null) {
            // Built on the shared label after getLblText has made it blue, and the animator keeps
            // that blue as its fade target.
            mTextAnimator = new TextAnimator(getLblText());
        }
        return mTextAnimator;
    }

    /**
     * 表示有効フラグを設定します
     * @param b 表示有効フラグ
     */
    public void setNaviVisible(boolean b) {
        mIsNaviVisible = b;
    }

    /**
     * 表示有効フラグを返します
     * @return 表示有効フラグ
     */
    public boolean isNaviVisible() {
        return mIsNaviVisible;
    }

    /**
     * アンチエイリアス処理を有効にするラベル拡張クラス.<br>
     * <br>
     */
    class AntialiasLabel extends JLabel {
        /* (非 Javadoc)
         * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
         */
        @Override
        protected void paintComponent(Graphics g) {
            // テキストアンチエイリアス有効
            Graphics2D g2 = (Graphics2D) g;
            // The previous hint is saved here and put back after painting, so the antialias
            // setting does not carry over to later painting on the same Graphics.
            Object obj = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            super.paintComponent(g);

            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, obj);
        }
    }

}
