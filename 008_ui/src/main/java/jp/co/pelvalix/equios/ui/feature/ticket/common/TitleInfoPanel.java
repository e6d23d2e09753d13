/*
 * Header strip that fills its background, can draw horizontal stripes every LINE_SPACE pixels,
 * always draws a black bottom rule, and can draw a title, after which Swing paints the children on
 * top. doLayout places the children itself, without a layout manager. Each visible child gets its
 * preferred size, and the children sit in one row, centred vertically, ending 10 pixels plus the
 * right border inset short of the right edge. getPreferredSize adds up the title text, that button
 * row and the title insets, so setTitleInsets must be called before the panel is sized.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;
import jp.co.pelvalix.equios.ui.feature.ticket.util.GraphicUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.util.log.LogUtilities;

/**
        <pre>
 * Swing の JPanel を派生させ、背景・横線・タイトル表示・ボタンレイアウトを
 * 行うパネル。
 * 子コンポーネントはパネルの右端に横一列で配置される。
        </pre>
 */

public class TitleInfoPanel extends JPanel {
    /**
     * Title text; when null, no title is drawn and no title width is counted in the preferred
     * size.
     */
    private String m_Title;
    /**
     * Space around the title. getPreferredSize reads it without a null check, so it must be set
     * before layout asks for a size.
     */
    private Insets m_TitletInsets;
    /**
     * Stripe colour; while null no stripes are drawn, even when line drawing is on.
     */
    private Color m_LineColor;

    // タイトルを表示するか(default:ON)
    private boolean m_TitleVisible;

    // デフォルトでは線をひく。
    private boolean m_DrawLine = true;
    /**
     * Stripe spacing in pixels. The first stripe is at y=LINE_SPACE-1, so the default of 4 puts
     * stripes at 3, 7, 11 and so on.
     */
    private int LINE_SPACE = 4;

/**
 * コンストラクタ
 */
    public TitleInfoPanel() {
        // Being non-opaque stops the superclass from filling the background over the title and
        // stripes when super.paint runs at the end of paint.
        super.setOpaque(false);

        // 初期値設定
        setTitleVisible(true);
    }

/**
        <pre>
 * タイトルを設定する。
 * @param title タイトル
 *
        </pre>
 *
 */
    public void setTitle(String title) {
        m_Title = title;
    }
/**
        <pre>
 * 線を引く間隔を設定する。
 * @param space 線の間隔
 *
        </pre>
 *
 */
    public void setLineSpace(int space) {
        LINE_SPACE = space;
    }
/**
        <pre>
 * 線の色を設定する。
 * @param color 線の色
 *
        </pre>
 *
 */
    public void setLineColor(Color color) {
        m_LineColor = color;
    }
/**
        <pre>
 * 文字色を設定する。
 * @param inColor 文字色
 *
        </pre>
 *
 */
    @Override
    public void setForeground(Color inColor) {
        // A null colour is logged and ignored, so the previous foreground stays in effect.
        if (inColor == null) {
            LogUtilities.error(this, "setForeground", "The param(inColor) is null.");
            return;
        }
        super.setForeground(inColor);
    }

/**
        <pre>
 * 背景色を設定する。
 * @param inColor 背景色
 *
        </pre>
 *
 */
    @Override
    public void setBackground(Color inColor) {
        // A null colour is logged and ignored, so paint always has a background colour to fill
        // with.
        if (inColor == null) {
            LogUtilities.error(this, "setBackground", "The param(inColor) is null.");
            return;
        }
        super.setBackground(inColor);
    }
/**
        <pre>
 * タイトル表示エリア外余白を設定します。<br>
 * <br>
 *
 * @param insets タイトル表示エリア外余白
 *
        </pre>
 *
 */
    public void setTitleInsets(Insets insets) {
        m_TitletInsets = insets;
    }
/**
        <pre>
 * 線を表示するフラグを設定します。<br>
 * <br>
 *
 * @param draw 線を表示するフラグ
 *
        </pre>
 *
 */
    public void setDrawLine(boolean draw) {
        m_DrawLine = draw;
    }

/**
        <pre>
 * タイトル表示エリア外余白を取得します。<br>
 *
 * @return タイトル表示エリア外余白
 *
        </pre>
 *
 */
    public Insets getTitleInsets() {
        return m_TitletInsets;
    }

/**
        <pre>
 * 適切なサイズを返します。<br>
 * <br>
 *
 * @return 適切なサイズ
 *
        </pre>
 *
 */
    @Override
    public Dimension getPreferredSize() {
        Dimension dimBtn = null;

        int w = 0;
        int h = 0;
        // タイトル表示サイズ
        FontMetrics fm = getFontMetrics(getFont());
        if (m_Title != null) {
            w = fm.stringWidth(m_Title);
        }
        // Leading is taken off so the text height is just ascent plus descent. For example, a font
        // height of 15 with leading 2 gives 13.
        h = fm.getHeight() - fm.getLeading();
        dimBtn = getPreferredBtnLayoutSize();
        // Example: a title 60 wide, a button row of 80x16 and insets (2,10,2,0) give width
        // 60+80+10=150 and height max(13,16)+4=20.
        w += dimBtn.width;
        h = Math.max(h, dimBtn.height);

        w += m_TitletInsets.left + m_TitletInsets.right;
        h += m_TitletInsets.top + m_TitletInsets.bottom;

        return new Dimension(w, h);
    }

/**
        <pre>
 * レイアウトを行う。<br>
 *
        </pre>
 *
 */
    @Override
    public void doLayout() {
        // Layout goes straight to layoutContainer, so any layout manager set on the panel is
        // bypassed.
        layoutContainer();
    }

/**
        <pre>
 * 描画を行う。<br>
 * <br>
 *
 * @param g グラフィックオブジェクト
 *
        </pre>
 *
 */
    @Override
    public void paint(Graphics g) {
        Dimension size = getSize();
        Insets insets = super.getInsets();

        // The background colour is set before paintBackground, which fills with whatever colour
        // the Graphics already holds.
        g.setColor(super.getBackground());

        int x = 0;
        int y = 0;
        int w = size.width;
        int h = size.height;

        // 枠の分を除去
        if (insets != null) {
            x = insets.left;
            y = insets.top;
            w -= insets.left + insets.right;
            h -= insets.top + insets.bottom;
        }
        paintBackground(g, x, y, w, h);

        // 横線を表示する
        if (isDrawLine()) {
            if (m_LineColor != null) {

                // Stripes run down the full panel height, not just the area inside the border;
                // with a spacing of 4 and a height of 12 they land at y=3, 7 and 11.
                for (int tmpY = LINE_SPACE - 1; tmpY < size.height; tmpY += LINE_SPACE) {
                    g.setColor(m_LineColor);
                    GraphicUtilities.drawHorizontalLine(g, x, tmpY, w);
                }
            }
        }

        g.setColor(Color.BLACK);
        // The bottom rule lies on the last row inside the border insets.
        GraphicUtilities.drawHorizontalLine(g, x, y + h - 1, w);
        // タイトルを表示する。
        if (m_Title != null && isTitleVisible()) {
            FontMetrics fm = getFontMetrics(getFont());
            Insets titleInset = getTitleInsets();

            // With title insets set, the title area starts at their top-left corner instead of at
            // the border-inset origin.
            if (titleInset != null) {
                x = titleInset.left;
                y = titleInset.top;
                w -= titleInset.left + titleInset.right - getPreferredBtnLayoutSize().width;
                h -= titleInset.top + titleInset.bottom;
            }
            try {
                // 横方向は左寄せ、縦方向は中央寄せ
                GraphicUtilities.drawString(
                    g,
                    m_Title,
                    x,
                    y,
                    w,
                    h,
                    fm,
                    this.getForeground(),
                    0,
                    1);
            }
            catch (GuiException ex) { // 例外は無視する

            }
        }
        // Children are painted last, so buttons appear over the background, stripes and title.
        super.paint(g);
    }

    public void setTitleVisible(boolean isVisible) {
        m_TitleVisible = isVisible;
    }
    
    public boolean isTitleVisible() {
        return m_TitleVisible;
    }
    
    public boolean isDrawLine() {
        return m_DrawLine;
    }
/**
        <pre>
 * ボタンレイアウトの望まれるサイズを返します。<br>
 * <br>
 *
 * @return ボタンレイアウトの望まれるサイズ
 *
        </pre>
 *
 */
    private Dimension getPreferredBtnLayoutSize() {
        // The width is the sum of the visible preferred widths with a 10-pixel gap after each,
        // minus one trailing gap. For example, buttons 30 and 40 wide give 30+10+40+10-10=80, and
        // the height is the tallest button.
        Component[] comps = null;
        Dimension resultDim = null;

        int w = 0;
        int h = 0;
        comps = getComponents();

        for (int i = 0; i < comps.length; i++) {
            if (comps[i].isVisible()) {
                Dimension dim = null;
                dim = comps[i].getPreferredSize();
                h = Math.max(dim.height, h);
                w += dim.width + getHMargin();
            }
        }

        // 最後のマージンを差し引く
        if (comps.length != 0) {
            w -= getHMargin();
        }
        resultDim = new Dimension(w, h);

        return resultDim;
    }

/**
        <pre>
 * ボタンの配置座標を取得します。<br>
 * <br>
 *
 * @return ボタンの配置座標
 *
        </pre>
 *
 */
    private int getBtnLocation() {
        // Start x for the button row: the panel width, minus each visible button's width plus a
        // gap, minus the right border inset. For example, a width of 300, buttons 30 and 40 wide
        // and a zero inset give 300-40-50=210.
        int w = 0;
        Component[] comps = null;

        // 内部余白を差し引く。
        Insets inset = getInsets();

        comps = getComponents();

        w = getWidth();

        // 表示中のボタンの幅とマージンを差し引く
        for (int i = 0; i < comps.length; i++) {
            if (comps[i].isVisible()) {
                w = w - comps[i].getPreferredSize().width - getHMargin();
            }
        }
        // 余白をマイナスする
        w -= inset.right;

        return w;
    }
/**
        <pre>
 * ボタン間の左右マージンを取得します。<br>
 * <br>
 *
 * @return ボタン間の左右マージン
 *
        </pre>
 *
 */
    private int getHMargin() {
        return 10;
    }
/**
        <pre>
 * ボタンレイアウトを実施します。<br>
 * <br>
 *
        </pre>
 *
 */
    private void layoutContainer() {
        Component[] comps = null;

        comps = getComponents();

        int x = getBtnLocation();
        // Each child is centred on half the panel height. Continuing the example above, the
        // buttons go to x=210 and x=250, ending at 290, 10 pixels short of the edge.
        int y = getHeight() / 2;

        for (int i = 0; i < comps.length; i++) {
            if (comps[i].isVisible()) {
                comps[i].setSize(comps[i].getPreferredSize());
                comps[i].setLocation(x, y - comps[i].getHeight() / 2);
                comps[i].validate();

                x += comps[i].getWidth() + getHMargin();
            }
        }
    }

/**
        <pre>
 * 背景描画を行います。<br>
 * <br>
 *
 * @param g グラフィックオブジェクト
 * @param x 描画エリア左端座標
 * @param y 描画エリア上端座標
 * @param w 描画エリア幅
 * @param h 描画エリア高さ
 *
        </pre>
 *
 */
    protected void paintBackground(Graphics g, int x, int y, int w, int h) {
        // Subclasses can override this to paint a different background within the rectangle inside
        // the border.
        g.fillRect(x, y, w, h);
    }
}
