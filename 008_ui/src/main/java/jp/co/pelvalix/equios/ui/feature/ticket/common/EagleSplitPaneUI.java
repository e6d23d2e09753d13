/*
 * Supplies a split pane look whose divider draws gray edge lines and a centred grip icon and which
 * can be switched to a disabled state. The UI holds the enabled and icon-visible flags; its inner
 * Divider reads them through the enclosing instance when painting, and setEnabled also enables or
 * disables that divider component.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ticket.IconKeyTicket;

/**
 * 分割バーのUI
 */
public class EagleSplitPaneUI extends BasicSplitPaneUI {
    /** divider */
    protected Divider m_Divider;
    /** 有効かどうか */
    private boolean m_Enabled = true;
    /** デバイダのアイコンを表示するか */
    private boolean m_IconVisible = true;

    /**
     * UIクリエイター<br>
     *
     * @param c コンポーネント
     * @return UIコンポーネント
     */
    public static ComponentUI createUI(final JComponent c) {
        // Factory used by the Swing UI lookup; each call returns a new instance with its own
        // divider.
        return new EagleSplitPaneUI();
    }

    /**
     * 分割バーコンポーネントを生成する<br>
     *
     * @return 分割バーコンポーネント
     */
    public BasicSplitPaneDivider createDefaultDivider() {
        // Created once per UI instance and reused on later calls.
        if (m_Divider == null) {
            m_Divider = new Divider(this);
        }

        return m_Divider;
    }

    /**
     * 最後のドラッグロケーションを取得する<br>
     * 無効化状態の設定<br>
     *
     * @return lastLoc Dragロケーション
     */
    public int getLastDragLocation() {
        // While disabled this reports -1 instead of the stored drag position.
        if (!isEnabled()) {
            return -1;
        } else {
            return super.getLastDragLocation();
        }
    }

    /**
     * 有効かどうかを取得する<br>
     *
     * @return 有効かどうか
     */
    public boolean isEnabled() {
        return m_Enabled;
    }

    /**
     * アイコンが表示状態かどうかを取得する<br>
     *
     * @return true 表示状態、false 非表示状態
     */
    public boolean isIconVisible() {
        return m_IconVisible;
    }

    /**
     * アイコンを表示状態にする<br>
     *
     * @param iconVisible true 表示状態、false 非表示状態
     */
    public void setIconVisible(final boolean iconVisible) {
        // Only stored; the divider picks it up on its next paint.
        m_IconVisible = iconVisible;
    }

    /**
     * 有効化状態の設定<br>
     *
     * @param ena true:有効化
     */
    public void setEnabled(final boolean ena) {
        m_Enabled = ena;
        // getDivider returns the divider made when the UI is installed, so this needs the UI
        // already set on a split pane; before that it is null.
        getDivider().setEnabled(ena);
    }

    /**
     * 分割バーコンポーネント<br>
     * <p/>
     * <ol>
     * <li>垂直、水平のアイコンを表示するように修正する</li>
     * <li>アイコンを表示するようにする。</li>
     * </ol>
     */
    class Divider extends BasicSplitPaneDivider {
        /** 区切り幅 */
        protected int m_DivideSize;
        /**
         * Both icons are kept so setDividerSize and paint can follow whichever orientation the
         * split pane has at that moment.
         */
        private ImageIcon m_HorIcon = null;
        private ImageIcon m_VerIcon = null;

        /**
         * コンストラクタ<br>
         *
         * @param ui UI
         */
        public Divider(final BasicSplitPaneUI ui) {
            super(ui);
            m_HorIcon = ImageLoader.getImageIcon(IconKeyTicket.SPLITPOINTER_H_40_7);
            m_VerIcon = ImageLoader.getImageIcon(IconKeyTicket.SPLITPOINTER_V_7_40);
            // A split that is not HORIZONTAL_SPLIT has a horizontal bar, so its thickness follows
            // the horizontal icon's height; the extra 2 leaves room for the one-pixel gray line on
            // each side, e.g. an icon 6 pixels high gives an 8-pixel bar.
            if (getBasicSplitPaneUI().getOrientation() != JSplitPane.HORIZONTAL_SPLIT) {
                m_DivideSize = m_HorIcon.getIconHeight() + 2;
            } else {
                m_DivideSize = m_VerIcon.getIconWidth() + 2;
            }
            super.setDividerSize(m_DivideSize);
        }

        /**
         * 区切り幅を設定する<br>
         *
         * @param newSize 区切り幅
         */
        public void setDividerSize(final int newSize) {
            // Only the sign of newSize is used: any positive value becomes the icon-based
            // thickness, and zero or less gives size 0.
            if (newSize > 0) {
                if (getBasicSplitPaneUI().getOrientation() != JSplitPane.HORIZONTAL_SPLIT) {
                    m_DivideSize = m_HorIcon.getIconHeight() + 2;
                } else {
                    m_DivideSize = m_VerIcon.getIconWidth() + 2;
                }
            } else {
                m_DivideSize = 0;
            }
            super.setDividerSize(m_DivideSize);
        }

        /**
         * 分割バーを描画する<br>
         *
         * @param g Graphics
         */
        public void paint(final Graphics g) {
            // p is the centre of the divider; the icon is centred on it along the bar's length.
            final Dimension size = getSize();
            final Point p = new Point(size.width / 2, size.height / 2);

            // 背景
            g.setColor(getBackground());
            g.fillRect(0, 0, size.width, size.height);

            // 垂直と水平で描画を変える
            if (getBasicSplitPaneUI().getOrientation() != JSplitPane.HORIZONTAL_SPLIT) {
                // 水平

                g.setColor(Color.gray);
                // 上線
                g.drawLine(0, 0, size.width - 1, 0);
                // 下線
                g.drawLine(0, size.height - 1, size.width - 1, size.height - 1);

                // アイコン表示
                if (isIconVisible()) {
                    // Centres the icon across the width, e.g. width 300 and icon width 30 give x =
                    // 135; y = 1 puts it just below the top line.
                    final int x = p.x - m_HorIcon.getIconWidth() / 2;
                    g.drawImage(m_HorIcon.getImage(), x, 1, this);
                }
            } else {
                // 垂直

                // 線
                g.setColor(Color.gray);
                // 左線
                g.drawLine(0, 0, 0, size.height - 1);
                // 右線
                g.drawLine(size.width - 1, 0, size.width - 1, size.height - 1);

                if (isIconVisible()) {
                    // x = 1 puts the icon just right of the left line; y centres it along the
                    // height.
                    final int x = 1;
                    final int y = p.y - m_VerIcon.getIconHeight() / 2;
                    g.drawImage(m_VerIcon.getImage(), x, y, this);
                }
            }

            // ボタンの表示を更新する
            if (leftButton != null) {
                leftButton.repaint();
            }
            if (rightButton != null) {
                rightButton.repaint();
            }
        }
    }
}
