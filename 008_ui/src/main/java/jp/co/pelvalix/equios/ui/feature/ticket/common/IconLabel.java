/*
 * Shows an optional icon and a text string side by side without a layout manager. The icon is a
 * child IconPanel whose bounds setValidate sets, reached from both validate and validateTree; the
 * text is drawn by hand in paint after the children, at a place chosen by the text position.
 * getPreferredSize uses the same 5-pixel ICON_OFFSET_X gaps as the positioning and painting code.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.ticket.util.GraphicUtilities;

/**
 * アイコンとテキストの二つの機能を持ったコンポーネントです。<br>
 * Jlabelクラスとアイコンの切り替えが素早くできるようなコンポーネント。
 * アイコンとテキストを同時に扱う事が出来ます。
 *
 * @see IconPanel
 */
public class IconLabel extends JPanel {
    /** 左に表示 */
    public static final int LEFT = 0;
    /** 右に表示 */
    public static final int RIGHT = 1;
    /** センタリング */
    public static final int CENTER = 2;

    /** アイコンのX座標 */
    public static final int ICON_OFFSET_X = 5;

    /** 表示する文字列 */
    private String m_String = null;

    /** 表示するアイコンパネル */
    private IconPanel m_IconPanel = null;

    /** アイコンの幅 */
    private int m_IconWidth = 0;

    /** テキストの位置 */
    private int m_TextPosition = RIGHT;

    /**
     * コンストラクター<br>
     *
     * @param ip   アイコンパネル
     * @param text テキスト
     */
    public IconLabel(final IconPanel ip, final String text) {
        // Not opaque, so the parent's background shows behind the icon and text.
        setOpaque(false);
        // No layout manager: setValidate places the icon itself.
        setLayout(null);
        // With a null ip the IconPanel overload leaves no icon panel and an icon width of 0.
        setIcon(ip);
        setText(text);
    }

    /**
     * コンストラクター<br>
     */
    public IconLabel() {
        this(null, null);
    }

    /**
     * アイコンを設定する。<br>
     *
     * @param img アイコン
     */
    public void setIcon(final ImageIcon img) {
        // The first call creates and adds the IconPanel; later calls reuse it and only swap the
        // image.
        if (m_IconPanel == null) {
            m_IconPanel = new IconPanel(img);
            add(m_IconPanel);
        }
        m_IconPanel.setImageIcon(img);
        if (img != null) {
            m_IconPanel.setSize(img.getIconWidth(), img.getIconHeight());
        } else {
            // setImageIcon leaves the size unchanged when given null, so it is cleared here to
            // stop the label reserving space for an old image.
            m_IconPanel.setSize(0, 0);
        }
        // Cached width used by setValidate and paintRightText.
        m_IconWidth = m_IconPanel.getWidth();
    }

    /**
     * IconLabelで登録されているアイコンパネルを設定する<br>
     *
     * @param ip アイコンパネル
     */
    public void setIcon(final IconPanel ip) {
        if (m_IconPanel != null) {
            remove(m_IconPanel);
        }
        if (ip != null) {
            m_IconPanel = ip;
            // The width is read once here, so later resizing of ip is not seen until setIcon is
            // called again.
            m_IconWidth = m_IconPanel.getWidth();
            add(m_IconPanel);
        } else {
            m_IconPanel = null;
            m_IconWidth = 0;
        }
    }

    /**
     * テキストを設定する。<br>
     *
     * @param text テキスト
     */
    public void setText(final String text) {
        m_String = text;
    }

    /**
     * テキストを取得する。<br>
     *
     * @return テキスト
     */
    public String getText() {
        return m_String;
    }

    /**
     * アイコンパネルを取得する<br>
     *
     * @return アイコンパネル
     */
    public IconPanel getIcon() {
        return m_IconPanel;
    }

    /**
     * 描画メソッド<br>
     *
     * @param g Graphics
     */
    @Override
    public void paint(final Graphics g) {
        // Children, that is the icon, paint first, so the text is drawn over them.
        super.paint(g);

        // Any value other than LEFT, RIGHT or CENTER paints no text.
        switch (isHorizontalTextPosition()) {
            case LEFT:
                paintLeftText(g);
                break;
            case RIGHT:
                paintRightText(g);
                break;
            case CENTER:
                paintCenterText(g);
                break;
        }
    }

    /**
     * 望ましいサイズを取得する<br>
     *
     * @return 望ましいサイズ
     */
    public Dimension getPreferredSize() {
        int width = 0;
        int height = 0;
        String text = null;

        text = getText();
        if (m_IconPanel != null) {
            height = m_IconPanel.getHeight();
            width += m_IconPanel.getWidth();
        }
        if (text != null && text.length() != 0) {
            final FontMetrics fontMetrics = getFontMetrics(getFont());
            width += fontMetrics.stringWidth(text) + ICON_OFFSET_X;
            if (height < fontMetrics.getHeight()) {
                height = fontMetrics.getHeight();
            }
        }
        // Adds a gap on both sides when there is any content, so an empty label prefers 0 by 0;
        // e.g. a 16x16 icon, text 50 pixels wide and font height 14 give width 16 + 50 + 5 + 10 =
        // 81 and height 16.
        if (m_IconPanel != null || text != null && text.length() != 0) {
            width += ICON_OFFSET_X * 2;
        }

        return new Dimension(width, height);
    }

    /**
     * コンポーネントの有効化<br>
     *
     */
    public void validate() {
        // Does not call the inherited validate, so only the icon is positioned; validateTree below
        // does the same.
        setValidate();
    }

    /**
     * テキストの位置を指定する<br>
     *
     * @param tp テキストの位置
     */
    public void setHorizontalTextPosition(final int tp) {
        m_TextPosition = tp;
    }

    /**
     * テキストの位置を返す<br>
     *
     * @return テキストの位置
     */
    public int isHorizontalTextPosition() {
        return m_TextPosition;
    }

    /**
     * コンポーネントの有効化<br>
     *
     */
    protected void validateTree() {
        setValidate();
    }

    /**
     * 位置、サイズの設定を行う<br>
     */
    private void setValidate() {
        // height here is the icon's y: a label 20 pixels high with a 16-pixel icon gives 10 - 8 =
        // 2, centring it.
        final Dimension size = getSize();
        int x = ICON_OFFSET_X;
        int height = 0;
        String text = null;

        text = getText();
        if (m_IconPanel != null) {
            height = size.height / 2 - m_IconPanel.getHeight() / 2;

            if (isHorizontalTextPosition() == LEFT && text != null) {
                // With the text on the left the icon moves past it, e.g. text 50 pixels wide puts
                // the icon at 5 + 50 + 5 = 60.
                x += getFontMetrics(getFont()).stringWidth(text) + ICON_OFFSET_X;
            }
            m_IconPanel.setBounds(x, height, m_IconWidth, m_IconPanel.getHeight());
        }
    }


    /**
     * Rightテキストを描画する<br>
     *
     * @param g Graphics
     */
    private void paintRightText(final Graphics g) {
        String text = null;
        int x;
        int lineHeight, y;

        text = getText();
        if (text == null) {
            return;
        }
        final Dimension size = getSize();

        x = ICON_OFFSET_X;

        final FontMetrics fontMetrics = g.getFontMetrics();

        if (m_IconPanel != null) {
            // Text starts one gap after the icon's right edge, e.g. an icon at x 5 and 16 wide
            // gives x = 26.
            x += m_IconPanel.getLocation().x + m_IconWidth;
        }
        // Leading is removed so only the glyph line height is centred vertically.
        lineHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
        y = size.height / 2 - lineHeight / 2;
        try {
            // The width left to the right edge is passed as the space available to the text.
            GraphicUtilities.drawString(g, text, x, y, size.width - x, fontMetrics, getForeground(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Leftテキストを描画する<br>
     *
     * @param g Graphics
     */
    private void paintLeftText(final Graphics g) {
        String text = null;
        int x;
        int lineHeight, y;

        text = getText();
        if (text == null) {
            return;
        }
        final Dimension size = getSize();

        // Text starts at the first gap; setValidate has already moved the icon to after it.
        x = ICON_OFFSET_X;
        final FontMetrics fontMetrics = g.getFontMetrics();

        lineHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
        y = size.height / 2 - lineHeight / 2;
        try {
            GraphicUtilities.drawString(g, text, x, y, size.width - x, fontMetrics, getForeground(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Centerテキストを描画する<br>
     *
     * @param g Graphics
     */
    private void paintCenterText(final Graphics g) {
        String text = null;
        int x;
        int lineHeight, y;

        text = getText();
        if (text == null) {
            return;
        }
        final Dimension size = getSize();

        x = ICON_OFFSET_X;
        final FontMetrics fontMetrics = g.getFontMetrics();

        lineHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
        y = size.height / 2 - lineHeight / 2;
        try {
            // Same start as LEFT; only the final argument to drawString differs, 1 instead of 0.
            GraphicUtilities.drawString(g, text, x, y, size.width - x, fontMetrics, getForeground(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
