/*
 * Base Swing header that stores the scroll pane span, mouse position and scale for subclasses to
 * read when painting; it paints nothing itself. Each setter only stores its value.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * 紙面のレイアウトのドロー時に表示される基本ヘッダクラス.
 * 方眼の数値描画を行う。
 * 連帳・単帳ごとにヘッダが変わる。
 *
 */
public class LayoutDrawHeader extends JComponent
{
    /**
     * ヘッダのサイズ
     */
    public static final int SIZE = 16;


    /**
     * スクロール幅
     */
    protected int mScrollPaneWidth = 0;

    /**
     * スクロール高さ
     */
    protected int mScrollPaneHeight = 0;

    /**
     * マウス座標X
     */
    protected int mMouseX = 0;

    /**
     * マウス座標Y
     */
    protected int mMouseY = 0;

    /**
     * 拡大率
     */
    protected double mScale = 1.0;

    /**
     * コンストラクタ
     */
    public LayoutDrawHeader()
    {
    }

    /**
     * 縦幅をセットする
     */
    public void setPreferredHeight(int width)
    {
        // The value becomes the height, and the preferred width is fixed to SIZE.
        mScrollPaneHeight = width;

        this.setPreferredSize(new Dimension(SIZE, mScrollPaneHeight));
    }

    /**
     * 横幅をセットする
     */
    public void setPreferredWidth(int width)
    {
        // The value becomes the width, and the preferred height is fixed to SIZE.
        mScrollPaneWidth = width;

        this.setPreferredSize(new Dimension(mScrollPaneWidth, SIZE));
    }


    /**
     * マウス座標を設定します.
     *
     * @param x
     *            マウス座標X
     * @param y
     *            マウス座標Y
     */
    public void setMouseLocate(int x, int y)
    {
        // Nothing is repainted here; the new position shows on the next paint.
        mMouseX = x;
        mMouseY = y;
    }


    /**
     * スケールを設定します.
     *
     * @param scale 拡大率
     */
    public void setScale(double scale)
    {
        // Stored only; no repaint or resize follows.
        mScale = scale;
    }

}
