/*
 * Builds a right-click menu of fold-editing items. Each JMenuItem is created lazily by its getter
 * with a keyboard accelerator and returned unchanged on later calls. The constructor adds the
 * items in groups split by separators: dispose and move; three rotations; flip, copy, gap, fold
 * number and page setting; delete; undo and redo. No text or listeners are set here, so callers
 * reach the items through the public getters to configure them. The layout-mode item is never
 * added to this menu.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.popup;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 *  This is Context-menu class of right click.<br/>
 */
public class FoldEditPopupMenu extends JPopupMenu {

    // define member

    /** Mode */
    private JMenuItem mMenuItemLayoutMode;

    /** Dispose */
    private JMenuItem mMenuItemDisposeFold;

    /** Move */
    private JMenuItem mMenuItemMoveFold;

    /** Delete */
    private JMenuItem mMenuItemDeleteFold;

    /** Copy */
    private JMenuItem mMenuItemCopyFold;

    /** Rotate */
    private JMenuItem mMenuItemRotateFold;

    /** Rotate 180 */
    private JMenuItem mMenuItemRotate180Fold;

    /** Rotate 270 */
    private JMenuItem mMenuItemRotate270Fold;

    /** Set fold No */
    private JMenuItem mMenuItemSetFoldNo;

    /** Flip */
    private JMenuItem mMenuItemFlipFold;

    /** Set Gap */
    private JMenuItem mMenuItemSetGap;

    /** PageSetting  */
    private JMenuItem mMenuItemPageSetting;

    /** Undo */
    private JMenuItem mMenuItemUndo;

    /** Redo */
    private JMenuItem mMenuItemRedo;

    // define method

    /**
     *  constructor<br/>
     */
    public FoldEditPopupMenu() {

        // Each add calls a getter, which creates the item on first use, so later getter calls
        // return the exact instances shown in the menu.
        super();

        // menu
        this.add(getMenuItemDisposeFold());


        // Move shares the first group with dispose, before the first separator.
        this.add(getMenuItemMoveFold());

        // separator
        this.addSeparator();

        // menu
        this.add(getMenuItemRotateFold());

        // menu
        this.add(getMenuItemRotate180Fold());

        // menu
        this.add(getMenuItemRotate270Fold());

        // separator
        this.addSeparator();

        // menu
        this.add(getMenuItemFlipFold());

        // menu
        this.add(getMenuItemCopyFold());

        // menu
        this.add(getMenuItemSetGap());

        // menu
        this.add(getMenuItemSetFoldNo());

        // menu
        this.add(getMenuItemPageSetting());

        // separator
        this.addSeparator();

        // menu
        this.add(getMenuItemDeleteFold());

        // separator
        this.addSeparator();

        // menu
        this.add(getMenuItemUndo());
        // Undo and redo form the last group, below the separator after delete.
        this.add(getMenuItemRedo());

    }



    /**
     *  <br/>
     * @return Mode
     */
    public JMenuItem getMenuItemLayoutMode() {
        // Ctrl+W is set on this item, but it takes effect only wherever a caller places the item,
        // since the constructor does not add it.
        if (mMenuItemLayoutMode == null) {
            mMenuItemLayoutMode = new JMenuItem();
            mMenuItemLayoutMode.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_W, InputEvent.CTRL_MASK));
        }
        return mMenuItemLayoutMode;
    }

    /**
     * <br/>
     * @return Dispose
     */
    public JMenuItem getMenuItemDisposeFold() {
        // Ctrl+D; created once and reused, like every getter here.
        if (mMenuItemDisposeFold == null) {
            mMenuItemDisposeFold = new JMenuItem();
            mMenuItemDisposeFold.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_D, InputEvent.CTRL_MASK));
        }
        return mMenuItemDisposeFold;
    }

    /**
     * <br/>
     * @return Move
     */
    public JMenuItem getMenuItemMoveFold() {
        // Ctrl+M.
        if (mMenuItemMoveFold == null) {
            mMenuItemMoveFold = new JMenuItem();
            mMenuItemMoveFold.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_M, InputEvent.CTRL_MASK));
        }
        return mMenuItemMoveFold;
    }

    /**
     * <br/>
     * @return Delete
     */
    public JMenuItem getMenuItemDeleteFold() {
        // The plain Delete key with modifier mask 0, the only accelerator in this menu without
        // Ctrl.
        if (mMenuItemDeleteFold == null) {
            mMenuItemDeleteFold = new JMenuItem();
            mMenuItemDeleteFold.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0));
        }
        return mMenuItemDeleteFold;
    }

    /**
     *  <br/>
     * @return Copy
     */
    public JMenuItem getMenuItemCopyFold() {
        // Copy is bound to Ctrl+S rather than Ctrl+C; changing it must not clash with the other
        // letters used in this class.
        if (mMenuItemCopyFold == null) {
            mMenuItemCopyFold = new JMenuItem();
            mMenuItemCopyFold.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_S, InputEvent.CTRL_MASK));
        }
        return mMenuItemCopyFold;
    }

    /**
     * <br/>
     * @return Rotate
     */
    public JMenuItem getMenuItemRotateFold() {
        // Ctrl+R for the plain rotate item; the 180 and 270 items use T and Q.
        if (mMenuItemRotateFold == null) {
            mMenuItemRotateFold = new JMenuItem();
            mMenuItemRotateFold.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_R, InputEvent.CTRL_MASK));
        }
        return mMenuItemRotateFold;
    }

    /**
     * <br/>
     * @return Rotate 180
     */
    public JMenuItem getMenuItemRotate180Fold() {
        // Ctrl+T.
        if (mMenuItemRotate180Fold == null) {
            mMenuItemRotate180Fold = new JMenuItem();
            mMenuItemRotate180Fold.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_T, InputEvent.CTRL_MASK));
        }
        return mMenuItemRotate180Fold;
    }

    /**
     * <br/>
     * @return Rotate 270
     */
    public JMenuItem getMenuItemRotate270Fold() {
        // Ctrl+Q.
        if (mMenuItemRotate270Fold == null) {
            mMenuItemRotate270Fold = new JMenuItem();
            mMenuItemRotate270Fold.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_Q, InputEvent.CTRL_MASK));
        }
        return mMenuItemRotate270Fold;
    }

    /**
     *  <br/>
     * @return Set fold No
     */
    public JMenuItem getMenuItemSetFoldNo() {
        // Ctrl+N.
        if (mMenuItemSetFoldNo == null) {
            mMenuItemSetFoldNo = new JMenuItem();
            mMenuItemSetFoldNo.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_N, InputEvent.CTRL_MASK));
        }
        return mMenuItemSetFoldNo;
    }

    /**
     * <br/>
     * @return Flip
     */
    public JMenuItem getMenuItemFlipFold() {
        // Ctrl+F.
        if (mMenuItemFlipFold == null) {
            mMenuItemFlipFold = new JMenuItem();
            mMenuItemFlipFold.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_F, InputEvent.CTRL_MASK));
        }
        return mMenuItemFlipFold;
    }

    /**
     * <br/>
     * @return Set Gap
     */
    public JMenuItem getMenuItemSetGap() {
        // Ctrl+G.
        if (mMenuItemSetGap == null) {
            mMenuItemSetGap = new JMenuItem();
            mMenuItemSetGap.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_G, InputEvent.CTRL_MASK));
        }
        return mMenuItemSetGap;
    }

    /**
     *  <br/>
     * @return  PageSetting
     */
    public JMenuItem getMenuItemPageSetting() {
        // Ctrl+P; the item has no action here, so opening the page-setting dialog is left to
        // whoever attaches a listener.
        if (mMenuItemPageSetting == null) {
            mMenuItemPageSetting = new JMenuItem();
            mMenuItemPageSetting.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_P, InputEvent.CTRL_MASK));
        }
        return mMenuItemPageSetting;
    }

    /**
     * <br/>
     * @return Undo
     */
    public JMenuItem getMenuItemUndo() {
        // Ctrl+Z.
        if (mMenuItemUndo == null) {
            mMenuItemUndo = new JMenuItem();
            mMenuItemUndo.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_Z, InputEvent.CTRL_MASK));
        }
        return mMenuItemUndo;
    }

    /**
     *  <br/>
     * @return Redo
     */
    public JMenuItem getMenuItemRedo() {
        // Ctrl+Y, paired with undo in the final group.
        if (mMenuItemRedo == null) {
            mMenuItemRedo = new JMenuItem();
            mMenuItemRedo.setAccelerator(KeyStroke.getKeyStroke( KeyEvent.VK_Y, InputEvent.CTRL_MASK));
        }
        return mMenuItemRedo;
    }

}
