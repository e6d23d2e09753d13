/*
 * A toggle button built on the page-select button that reserves a 16-pixel strip on its right
 * edge, draws a small downward triangle there, and opens a popup menu when that strip is pressed.
 * The parent constructor sets an empty border, and this class's init then replaces it with the
 * PullDownBorder, whose right inset defines the strip. processMouseEvent reads that inset back on
 * each press to choose between showing the popup and normal button handling. Menu items are added
 * from outside through addMenuItem and collect in one popup held by the button.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.AbstractBorder;

/**
 * 製本位置選択ボタン。
 *
 */
public class ImpSettingMenuButton extends ImpSettingPageSelectButton {

    // -----------------------------------------------------------------------
    // インスタンス変数
    //

    /** 追加表示メニュー */
    private JPopupMenu mMenu = new JPopupMenu();

    /** 追加表示メニューがあることを示すアイコン表示ボーダー */
    private PullDownBorder mPulldown;


    // -----------------------------------------------------------------------
    // コンストラクタ
    //

    /**
     * コンストラクタ
     *
     * @param action
     * @param flagText
     * @param flagIcon
     * @param flagPopUpText
     * @param flagChgImgWhenRollOver
     * @param flagChgImgAlways
     * @param flagDrawAsParent
     */
    public ImpSettingMenuButton(Action action,
                                 boolean flagText,
                                 boolean flagIcon,
                                 boolean flagPopUpText,
                                 boolean flagChgImgWhenRollOver,
                                 boolean flagChgImgAlways,
                                 boolean flagDrawAsParent) {
        super(action, flagText, flagIcon, flagPopUpText, flagChgImgWhenRollOver,
                flagChgImgAlways, flagDrawAsParent);
        // Calls this class's own private init after the parent constructor has run the parent's
        // private init, so the border set here replaces the parent's empty border.
        init();
    }

    /**
     * 初期化を行う。<br>
     */
    private void init() {
        // The border's 16-pixel right inset keeps the text and icon out of the arrow strip and
        // also marks the press zone that processMouseEvent checks.
        setBorder(getPulldown());

        // MouseEventを有効にする
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    /* (非 Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    public void paintComponent(Graphics g) {

        super.paintComponent(g);

    }

    /**
     * 追加メニューアイコンの描画用ボーダーを返す。<br>
     *
     * @return Border
     */
    private PullDownBorder getPulldown() {

        // Created on first request and reused after that, so getBorder() returns this same
        // instance.
        if (mPulldown == null) {
            mPulldown = new PullDownBorder();
        }

        return mPulldown;
    }

    /**
     * 追加メニュー項目を設定する。<br>
     *
     * @param menuItem
     */
    public void addMenuItem(JMenuItem menuItem) {

        // A null item is ignored, and items appear in the order they were added.
        if (menuItem != null) {
            mMenu.add(menuItem);
        }

    }

    /**
     * 追加メニューを表示する。<br>
     *
     *
     * @param x
     * @param y
     */
    private void showPopupMenu(int x, int y) {

        mMenu.setOpaque(false);

        // Shifting left by the menu's preferred width puts the menu's right edge at x. With x
        // equal to a button width of 120 and a menu 80 wide, the menu opens at 40, just below the
        // bottom edge passed as y.
        mMenu.show(this, x - mMenu.getPreferredSize().width, y);

    }


    /**
     * {@inheritDoc}
     * 追加メニューを表示する場合は親クラスの処理を行わない。
     */
    protected void processMouseEvent(java.awt.event.MouseEvent e) {
        // A disabled button drops every mouse event, including those the parent would otherwise
        // handle.
        if (!this.isEnabled()) {
            return;
        }

        switch(e.getID()) {
        case MouseEvent.MOUSE_PRESSED:
            Insets ins = getBorder().getBorderInsets(this);
            // With a width of 120 and a right inset of 16, a press at x 104 or more opens the
            // menu, and that press never reaches the inherited mouse handling.
            if (e.getX() >= this.getWidth() - ins.right) {

                showPopupMenu(this.getWidth(),this.getHeight());

            } else {

                // 親コンポーネントの処理
                super.processMouseEvent(e);
            }
            break;
        default:
            // 親コンポーネントの処理
            super.processMouseEvent(e);
        }
    }


    /**
     * Draws only the triangle in the right strip and reports space only on the right side.
     */
    static class PullDownBorder extends AbstractBorder
    {

        // -------------------------------------------------------------------
        // 定数
        //

        private static final int WIDTH = 16;


        /*  (非 Javadoc)
         * @see javax.swing.border.AbstractBorder#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
         */
        public void paintBorder(
            Component c, Graphics g, int x, int y, int width, int height)
        {
            // Moves the origin to the left edge of the 16-pixel strip and one pixel up, so the
            // coordinates below are relative to the strip.
            g.translate(x + width - WIDTH, y - 1);

            final int centerX = 10;
            final int centerY = height / 2;

            if (c.isEnabled()){
                g.setColor(c.getForeground());
            } else {
                g.setColor(Color.GRAY);
            }
            // Draws five rows that are 10, 8, 6, 4 and 2 pixels wide, forming a downward triangle
            // whose tip is four rows below the middle. With a height of 30, the rows start at
            // centerY 15.
            g.drawLine(centerX - 5, centerY    , centerX + 4, centerY    );
            g.drawLine(centerX - 4, centerY + 1, centerX + 3, centerY + 1);
            g.drawLine(centerX - 3, centerY + 2, centerX + 2, centerY + 2);
            g.drawLine(centerX - 2, centerY + 3, centerX + 1, centerY + 3);
            g.drawLine(centerX - 1, centerY + 4, centerX    , centerY + 4);

            // Restores the original origin so that later painting with the same Graphics is not
            // offset.
            g.translate(-(x + width - WIDTH), -(y - 1));
        }

        /*  (非 Javadoc)
         * @see javax.swing.border.AbstractBorder#getBorderInsets(java.awt.Component)
         */
        public Insets getBorderInsets(Component c) {
            // Returns a new Insets on each call, with zero on the top, left and bottom and WIDTH
            // on the right.
            return new Insets(0, 0, 0, WIDTH);
        }

    }

}
