/*
 * Implements the narrow arrow button on the right of a ToolBarGroupButton. It sizes itself from
 * the icon-size code and uses a mouse listener to ask the parent group to open its popup menu on
 * press and to adjust the left button's border on hover and exit. The parent's group menu must be
 * set before the pointer enters, because mouseEntered checks whether it is showing.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.button;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * ツールバーグループボタン用の右ボタンクラスです.
 *
 */
public class ToolBarButtonRight extends JButton {

    /**
     * 親クラス
     */
    private ToolBarGroupButton mParent = null;
    /**
     * ボタンサイズ
     */
    private int mIconSize = -1;

    /**
     * コンストラクタ.
     * @param toolBarButtonGrp 親クラス
     */
    public ToolBarButtonRight(ToolBarGroupButton toolBarButtonGrp, int iconSize) {
        super();

        this.mParent = toolBarButtonGrp;
        this.mIconSize = iconSize;
        initialize();
    }

    @Override
    public void setIcon(Icon icon) {
        super.setIcon(icon);
        // The disabled icon is derived as a grayed copy, so only ImageIcon instances are accepted.
        super.setDisabledIcon(SystemManager.image()
                .getGrayIcon((ImageIcon) icon));
    }

    /**
     * 初期化
     */
    private void initialize() {

        // Size code 0 gives 22 by 24 pixels, and codes 1 and 2 give 12 by 24. Any other code
        // returns before styling and before the mouse listener is attached, so the button then
        // does nothing on press.
        if (mIconSize == 0) {
            this.setSize(22, 24);
        } else if (mIconSize == 1) {
            this.setSize(12, 24);
        } else if (mIconSize == 2) {
            this.setSize(12, 24);
        } else {
            return;
        }

        this.setOpaque(true);
        this.setBackground(new Color(240, 240, 240));

        this.setPreferredSize(this.getSize());
        this.setBorder(new EmptyBorder(0, 0, 0, 0));
        this.setFocusable(false);

        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {

                // The parent shows the menu first; the arrow's own border is then cleared so it
                // does not stay raised while the menu is open.
                mParent.rightButtonClick();
                ToolBarButtonRight.this.setBorder(new EmptyBorder(0, 0, 0, 0));
            }
            @Override
            public void mouseExited(MouseEvent e) {
                // A disabled button ignores the exit, so the left button's border is left as it
                // was.
                if (((AbstractButton) e.getSource()).isEnabled()) {
                    ToolBarButtonRight.this.setBorder(new EmptyBorder(0, 0, 0, 0));
                    mParent.setRightExit();
                }
            }
            @Override
            public void mouseEntered(MouseEvent e) {

                AbstractButton btn = (AbstractButton) e.getSource();

                // While the group menu is open, hover effects are suppressed so borders do not
                // change under the popup.
                if (mParent.getGroupMenu().isShowing()) {
                    return;
                }

                if (!btn.isEnabled()) {
                    return;
                }

                ToolBarButtonRight.this.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));

                // The left button is raised as well, so the pair highlights together, unless it is
                // selected.
                if (!mParent.isSelected()) {
                    mParent.setRaisedLeft();
                }
            }
        });
    }
}
