/*
 * Draws a vertical divider as a transparent panel holding a single 1-pixel-wide JSeparator, with
 * empty space on both sides. FlowLayout applies the horizontal gap before and after the one
 * separator, so the preferred width is 1 + 2 × spaceWidth; spaceWidth 4 gives 9 pixels. The
 * vertical gap is 0, so the height follows the separator's height.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * 垂直の区切り線カスタムコンポーネント
 *
 */
public class VerticalLinePanel extends JPanel {

    /**
     * 色
     */
    private Color mColor = null;

    /**
     * 高さ
     */
    private int mHeight = -1;

    /** スペース幅 */
    private int mSpaceWidth = -1;

    /** セパレータ */
    private JSeparator mSeparator = null;

    /**
     * Passes a space width of 0; like the two-argument form, this leaves the height at 0 until
     * setHeight gives the line a length.
     */
    public VerticalLinePanel(Color color) {
        this(color, 0);
    }
    public VerticalLinePanel(int spaceWidth) {
        // Defaults the line color to black.
        this(Color.BLACK, spaceWidth);
    }

    public VerticalLinePanel(Color color, int spaceWidth) {
        this(color, spaceWidth ,0);
    }

    public VerticalLinePanel(Color color, int spaceWidth, int height) {
        super();
        mColor = color;
        mSpaceWidth = spaceWidth;
        mHeight = height;
        initialize();
    }

    /**
     * Only the separator's preferred height changes; its width stays 1 pixel.
     */
    public void setHeight(int height) {
        mHeight = height;
        // 高さ変更
        getSeparator().setPreferredSize(new Dimension(1, mHeight));
    }

    private void initialize() {
        FlowLayout layout = new FlowLayout();
        layout.setHgap(mSpaceWidth);
        layout.setVgap(0);
        this.setLayout(layout);
        this.setOpaque(false);
        this.add(getSeparator());
    }

    private JSeparator getSeparator() {
        if (mSeparator == null) {
            // Created once and cached, so setHeight resizes the same separator that initialize
            // added to the panel.
            mSeparator = new JSeparator(JSeparator.VERTICAL);
            mSeparator.setBackground(mColor);
            mSeparator.setPreferredSize(new Dimension(1, mHeight));
        }
        return mSeparator;
    }
}
