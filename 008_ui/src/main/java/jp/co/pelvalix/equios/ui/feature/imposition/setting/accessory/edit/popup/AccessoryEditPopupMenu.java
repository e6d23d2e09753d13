/*
 * Builds the right-click menu of the accessory edit screen: eight menu items in four groups split
 * by separators, each with a keyboard accelerator but no text or action set here. Each getter
 * creates its item on the first call and keeps it in a field, so every later call returns the same
 * instance. The constructor fetches every item through these getters, so callers that later use
 * the getters to set text or attach listeners act on the very items shown in the menu.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.popup;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * 付属物編集画面のポップアップメニュークラス<br>
 */
public class AccessoryEditPopupMenu extends JPopupMenu {

    private JMenuItem mMenuItemProperty;

    private JMenuItem mMenuItemDeleteAccessory;

    private JMenuItem mMenuItemChangeOrder;

    private JMenuItem mMenuItemMoveSpineMark;

    private JMenuItem mMenuItemMoveMark;

    private JMenuItem mMenuItemRoateLeftMark;

    private JMenuItem mMenuItemRoateRightMark;

    private JMenuItem mMenuItemRoateOppositeMark;

    /**
     * コンストラクタ.<br>
     */
    public AccessoryEditPopupMenu() {
        // Items are added through the getters, not by new, so the menu and any later caller share
        // one instance per item; the first group is property, then the item returned by
        // getMenuItemMoveMark, then the spine-line item.
        add(getMenuItemProperty());

        add(getMenuItemMoveMark());

        add(getMenuItemMoveSpineMark());
        addSeparator();

        // Rotation group in menu order: left, opposite, then the item returned by
        // getMenuItemRotaleRightMark.
        add(getMenuItemRotaleLeftMark());
        add(getMenuItemRotateOppositeMark());
        add(getMenuItemRotaleRightMark());
        addSeparator();

        add(getMenuItemDeleteAccessory());

        addSeparator();

        add(getMenuItemChangeOrder());
    }

    /**
     * プロパティメニューアイテムを取得する。<br>
     *
     * @return プロパティメニューアイテム
     */
    public JMenuItem getMenuItemProperty() {
        // Null means first call; the item is built once and cached, so the accelerator is also set
        // only once.
        if (mMenuItemProperty == null) {
            mMenuItemProperty = new JMenuItem();
            mMenuItemProperty.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK));
        }
        return mMenuItemProperty;
    }

    /**
     * 付属物削除メニューアイテムを取得する。<br>
     *
     * @return 付属物削除メニューアイテム
     */
    public JMenuItem getMenuItemDeleteAccessory() {
        if (mMenuItemDeleteAccessory == null) {
            mMenuItemDeleteAccessory = new JMenuItem();
            // The Delete key is bound with modifier 0, so it fires without Ctrl, unlike every
            // other item here.
            mMenuItemDeleteAccessory.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        }
        return mMenuItemDeleteAccessory;
    }

    /**
     * 付属物順序変更メニューアイテムを取得する。<br>
     *
     * @return 付属物順序変更メニューアイテム
     */
    public JMenuItem getMenuItemChangeOrder() {
        if (mMenuItemChangeOrder == null) {
            mMenuItemChangeOrder = new JMenuItem();
            mMenuItemChangeOrder.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));
        }
        return mMenuItemChangeOrder;
    }

    /**
     * 背ラインの移動メニューアイテムを取得する。<br>
     *
     * @return 背ラインの移動メニューアイテム
     */
    public JMenuItem getMenuItemMoveSpineMark() {
        if (mMenuItemMoveSpineMark == null) {
            mMenuItemMoveSpineMark = new JMenuItem();
            mMenuItemMoveSpineMark.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
        }
        return mMenuItemMoveSpineMark;
    }

    /**
     * 付属物の移動メニューアイテムを取得する。<br>
     *
     * @return 付属物の移動メニューアイテム
     */
    public JMenuItem getMenuItemRotaleRightMark() {
        // This getter fills and returns the field mMenuItemMoveMark, bound to Ctrl+M.
        if (mMenuItemMoveMark == null) {
            mMenuItemMoveMark = new JMenuItem();
            mMenuItemMoveMark.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK));
        }
        return mMenuItemMoveMark;
    }

    /**
     * 左に90度回転メニューアイテムを取得する。<br>
     *
     * @return 左に90度回転メニューアイテム
     */
    public JMenuItem getMenuItemRotaleLeftMark() {
        if (mMenuItemRoateLeftMark == null) {
            mMenuItemRoateLeftMark = new JMenuItem();
            mMenuItemRoateLeftMark.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
        }
        return mMenuItemRoateLeftMark;
    }

    /**
     * 移動メニューアイテムを取得する。<br>
     *
     * @return 移動メニューアイテム
     */
    public JMenuItem getMenuItemMoveMark() {
        // This getter fills and returns the field mMenuItemRoateRightMark, bound to Ctrl+Q.
        if (mMenuItemRoateRightMark == null) {
            mMenuItemRoateRightMark = new JMenuItem();
            mMenuItemRoateRightMark.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK));
        }
        return mMenuItemRoateRightMark;
    }

    /**
     * 180度回転メニューアイテムを取得する。<br>
     *
     * @return 180度回転メニューアイテム
     */
    public JMenuItem getMenuItemRotateOppositeMark() {
        if (mMenuItemRoateOppositeMark == null) {
            mMenuItemRoateOppositeMark = new JMenuItem();
            mMenuItemRoateOppositeMark.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK));
        }
        return mMenuItemRoateOppositeMark;
    }
}
