/*
 * Provides a small button that opens a popup menu. initialize builds an empty JPopupMenu, styles
 * the 18 by 68 button and installs a mouse listener that switches between raised, lowered and
 * empty bevel borders. Pressing the button toggles the popup, which is shown directly below the
 * button. Callers fill the popup through getHideMenu.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.button;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailToolbar;

/**
 * 図上詳細のツールバーグループボタン用の非表示ボタンクラスです.
 *
 */
public class ToolBarButtonHide extends JButton {

    /**
     * 非表示ボタンをクリックした時のメニュー
     */
    private JPopupMenu mPMenuHide = null;

    /**
     * コンストラクタ
     */
    public ToolBarButtonHide() {
        super();

        initialize();
    }

    /**
     * アイコンの設定
     * @param  icon  アイコン
     */
    @Override
    public void setIcon(Icon icon) {
        super.setIcon(icon);

        // Besides the normal icon, a grayed disabled icon is derived, so only ImageIcon instances
        // are accepted.
        super.setDisabledIcon(SystemManager.image().getGrayIcon((ImageIcon) icon));
    }

    /**
     * 初期化
     */
    private void initialize() {

        mPMenuHide = new JPopupMenu();

        // The fixed 18 by 68 size is also copied to the preferred size so layouts keep it.
        this.setSize(18, 68);
        this.setPreferredSize(this.getSize());
        this.setOpaque(true);
        this.setBackground(new Color(240, 240, 240));
        this.setBorder(new EmptyBorder(0, 0, 0, 0));
        this.setFocusable(false);

        // This call goes through the overriding setIcon above, so the popup icon also gets its
        // grayed disabled form.
        this.setIcon(ImpDetailResource
                .getImageIcon(IconKeyImpDetailToolbar.IMPDETAIL_TOOLBAR_POPUPBUTTON));

        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {

                Point mousePoint = e.getPoint();
                Point lLocationPont = ToolBarButtonHide.this.getLocation();

                // The border is raised when the release point passes this comparison of the event
                // point against the button's location and size, and cleared otherwise.
                if (lLocationPont.getX() < mousePoint.getX()
                        && mousePoint.getX() < lLocationPont.getY()
                                + ToolBarButtonHide.this.getWidth()
                        && lLocationPont.getY() < mousePoint.getY()
                        && mousePoint.getY() < lLocationPont.getY()
                                + ToolBarButtonHide.this.getHeight()) {
                    ToolBarButtonHide.this.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));

                } else {
                    ToolBarButtonHide.this.setBorder(new EmptyBorder(0, 0, 0, 0));
                }
            }
            @Override
            public void mousePressed(MouseEvent e) {
                ToolBarButtonHide.this.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));

                // A press while the popup is visible closes it and otherwise opens it, so repeated
                // presses alternate.
                if (mPMenuHide.isShowing()) {
                    mPMenuHide.setVisible(false);
                } else {

                    showPopUpMenu();
                }
            }
            @Override
            public void mouseExited(MouseEvent e) {
                // Leaving clears the border and entering raises it, giving a hover highlight.
                ToolBarButtonHide.this.setBorder(new EmptyBorder(0, 0, 0, 0));
            }
            @Override
            public void mouseEntered(MouseEvent e) {
                ToolBarButtonHide.this.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
            }
        });
    }

    /**
     * ポップアップメニューを表示する
     */
    private void showPopUpMenu() {
          // Anchored at x 0 and y equal to the button height, so the popup's top-left corner sits
          // at the button's bottom-left corner.
          mPMenuHide.show(ToolBarButtonHide.this, 0, ToolBarButtonHide.this.getHeight());
    }

    /**
     * 非表示ボタンをクリックした時のメニューの取得
     * @return 非表示ボタンをクリックした時のメニュー
     */
    public JPopupMenu getHideMenu() {
        return mPMenuHide;
    }

}
