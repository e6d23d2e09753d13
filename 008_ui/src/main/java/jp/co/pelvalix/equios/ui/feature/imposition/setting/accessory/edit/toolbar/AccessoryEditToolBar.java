/*
 * Builds the toolbar of the accessory edit screen from three nested, non-floatable toolbars placed
 * west, center and east by a BorderLayout. The west bar holds the add and list toggles, with the
 * list toggle preselected, and the east bar holds eight action buttons in a fixed order; no
 * buttons are added to the center bar. Every button is created lazily by its getter through
 * createButton or createToggleButton and cached in a field, so controllers that call the getters
 * later attach actions to the same instances shown in the bars. Each button's face is a TextIcon
 * that pairs an image from ImageLoader with a label read from imposition.res. The nested bars use
 * EmptyToolBarUI to paint a vertical gradient behind their buttons.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.toolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.plaf.basic.BasicToolBarUI;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.toolbar.TextIcon;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 付属物編集画面ツールバーパネルクラス<br>
 */
public class AccessoryEditToolBar extends JToolBar {

    private JButtonExAction mBtnSettingAccessory;

    private JButtonExAction mBtnDeleteAccessory;

    private JButtonExAction mBtnChangeOrderAccessory;

    private JToggleButtonExAction mTglBtnMoveSpineMark;

    private JToggleButtonExAction mTglBtnMarkList;

    private JToggleButtonExAction mTglBtnAddMark;

    private JButtonExAction mBtnMoveMark;

    private JButtonExAction mBtnRotateMark;

    private JButtonExAction mBtnRotate180Mark;

    private JButtonExAction mBtnRotate270Mark;

    private JButtonExAction mBtnUndo;

    private JButtonExAction mBtnRedo;

    private JToolBar mWestToolBar;

    private JToolBar mCenterToolBar;

    private JToolBar mEastToolBar;

    /**
     * Passed to setMinIconWidth on each labelled icon, so short labels still give buttons a common
     * minimum width; the disabled icon of the spine-line toggle does not get it.
     */
    static final int MIN_ICON_WIDTH = 50;

    /**
     * Colour at the top edge of the gradient painted by EmptyToolBarUI; BACKGROUND_BOTTOM, at the
     * bottom edge, is slightly darker (0xee against 0xf4 on each channel).
     */
    static final Color BACKGROUND_TOP = new Color(0xf4, 0xf4, 0xf4);

    static final Color BACKGROUND_BOTTOM = new Color(0xee, 0xee, 0xee);

    /**
     * コンストラクタ.<br>
     */
    public AccessoryEditToolBar() {
        init();
    }

    /**
     * コンストラクタ.<br>
     *
     * @param name ツールバー名
     */
    public AccessoryEditToolBar(String name) {
        super(name);
        init();
    }

    /**
     * Called by both constructors; the sub-toolbars come from cached getters, so the same three
     * instances are placed each time.
     */
    public void init() {
        setOpaque(true);

        // Replaces the JToolBar default layout so the sub-toolbars can be pinned to the sides; the
        // matte border draws 1-pixel lines on left, bottom and right but none on top (insets 0, 1,
        // 1, 1).
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, ComponentUtilities.getToolbarBorderColor()));

        // With BorderLayout the west and east bars keep their preferred widths and the center bar
        // takes whatever width is left, which pushes the east buttons to the right edge.
        add(getWestToolBar(), BorderLayout.WEST);
        add(getCenterToolBar(), BorderLayout.CENTER);
        add(getEastToolBar(), BorderLayout.EAST);
    }

    /**
     * 付属物編集Barを取得する。<br>
     *
     * @return 付属物編集Bar
     */
    private JToolBar getWestToolBar() {
        if (mWestToolBar == null) {
            mWestToolBar = new JToolBar();
            mWestToolBar.setFloatable(false);
            mWestToolBar.setUI(new EmptyToolBarUI());

            // An 8-pixel strut keeps the first toggle off the left border.
            mWestToolBar.add(Box.createHorizontalStrut(8));
            mWestToolBar.add(getBtnAddMark());
            mWestToolBar.add(getBtnMarkList());

            // Preselecting the list toggle happens only on the first build, because the whole
            // block is skipped once mWestToolBar exists; getBtnMarkList returns the instance
            // already added above.
            getBtnMarkList().setSelected(true);
        }
        return mWestToolBar;
    }

    /**
     * 付属物編集Barを取得する。<br>
     *
     * @return 付属物編集Bar
     */
    private JToolBar getCenterToolBar() {
        if (mCenterToolBar == null) {
            mCenterToolBar = new JToolBar();
            mCenterToolBar.setFloatable(false);
            // Each nested bar gets its own EmptyToolBarUI instance, and setFloatable(false) keeps
            // it from being dragged out of the outer toolbar.
            mCenterToolBar.setUI(new EmptyToolBarUI());
        }
        return mCenterToolBar;
    }

    /**
     * 付属物編集Barを取得する。<br>
     *
     * @return 付属物編集Bar
     */
    private JToolBar getEastToolBar() {
        if (mEastToolBar == null) {
            mEastToolBar = new JToolBar();
            mEastToolBar.setFloatable(false);
            mEastToolBar.setUI(new EmptyToolBarUI());

            // Button order in the bar: property, move, spine-line toggle, rotate left, 180, rotate
            // right, delete, change order.
            mEastToolBar.add(getBtnSettingAccessory());
            mEastToolBar.add(getBtnMoveMark());
            mEastToolBar.add(getTglBtnMoveSpineMark());
            mEastToolBar.add(getBtnRotateMark());
            mEastToolBar.add(getBtnRotate180Mark());
            mEastToolBar.add(getBtnRotate270Mark());
            mEastToolBar.add(getBtnDeleteAccessory());
            mEastToolBar.add(getBtnChangeOrderAccessory());
        }
        return mEastToolBar;
    }

    /**
     * リソースを読み込む.<br>
     *
     * @return リソース
     */
    private LangResource getResource() {
        // The resource is looked up on every call; each getter uses it only once, while its button
        // is being built.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * ToggleButtonを生成する。<br>
     *
     * @return ToggleButton
     */
    private JToggleButtonExAction createToggleButton() {
        // The null and boolean arguments go to the JToggleButtonExAction constructor as shown; the
        // styling after it gives a 4-pixel empty border, no keyboard focus on click, rollover
        // feedback, and no background painting, so the toolbar gradient shows through.
        JToggleButtonExAction tgl = new JToggleButtonExAction(null, false, false, true, false, false, true);
        tgl.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        tgl.setFocusable(false);
        tgl.setRolloverEnabled(true);
        tgl.setOpaque(false);
        return tgl;
    }

    /**
     * JButtonを生成する。<br>
     *
     * @return JButton
     */
    private JButtonExAction createButton() {
        // Same styling as createToggleButton, for plain action buttons.
        JButtonExAction btn = new JButtonExAction(null, false, false, true, false, false, true);
        btn.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        btn.setFocusable(false);
        btn.setRolloverEnabled(true);
        btn.setOpaque(false);
        return btn;
    }

    /**
     * 付属物属性設定ボタンを取得します。
     *
     * @return 付属物属性設定ボタン
     */
    public JButtonExAction getBtnSettingAccessory() {
        if (mBtnSettingAccessory == null) {
            // The button is created before its icon because TextIcon takes the button as its third
            // argument.
            mBtnSettingAccessory = createButton();

            ImageIcon icon = ImageLoader.getImageIcon(IconKeyImposition.ACC_EDIT_PROPERTY_16);
            TextIcon text = new TextIcon(icon, getResource().getProperty("word.Property"), mBtnSettingAccessory);
            text.setMinIconWidth(MIN_ICON_WIDTH);
            mBtnSettingAccessory.setIcon(text);
        }
        return mBtnSettingAccessory;
    }

    /**
     * 付属物削除ボタンを取得します。<br>
     *
     * @return 付属物削除ボタン
     */
    public JButtonExAction getBtnDeleteAccessory() {
        if (mBtnDeleteAccessory == null) {
            mBtnDeleteAccessory = createButton();

            ImageIcon icon = ImageLoader.getImageIcon(IconKeyImposition.FREE_LAY_DELETE_16);
            TextIcon text = new TextIcon(icon, getResource().getProperty("word.Delete"), mBtnDeleteAccessory);
            text.setMinIconWidth(MIN_ICON_WIDTH);
            mBtnDeleteAccessory.setIcon(text);
        }
        return mBtnDeleteAccessory;
    }

    /**
     * 付属物順序変更ボタンを取得します。<br>
     *
     * @return 付属物順序変更ボタン
     */
    public JButtonExAction getBtnChangeOrderAccessory() {
        if (mBtnChangeOrderAccessory == null) {
            mBtnChangeOrderAccessory = createButton();

            ImageIcon icon = ImageLoader.getImageIcon(IconKeyImposition.ACC_EDIT_CHANGEORDER_16);
            TextIcon text = new TextIcon(icon, getResource().getProperty("word.ChangeAcsOrder"), mBtnChangeOrderAccessory);
            text.setMinIconWidth(MIN_ICON_WIDTH);
            mBtnChangeOrderAccessory.setIcon(text);
        }
        return mBtnChangeOrderAccessory;
    }

    /**
     * 背ライン移動ボタンを取得します。<br>
     *
     * @return 背ライン移動ボタン
     */
    public JToggleButtonExAction getTglBtnMoveSpineMark() {
        if (mTglBtnMoveSpineMark == null) {
            mTglBtnMoveSpineMark = createToggleButton();

            ImageIcon icon = ImageLoader.getImageIcon(IconKeyImposition.SPINEMAEK_MOVE_ENABLE_16);

            // The enabled face gets the minimum width; the disabled face built below uses the same
            // image key and label but no minimum width.
            TextIcon selected = new TextIcon(icon,
                    getResource().getProperty("word.MoveSpineMark"),
                    mTglBtnMoveSpineMark);
            selected.setMinIconWidth(MIN_ICON_WIDTH);
            mTglBtnMoveSpineMark.setIcon(selected);

            TextIcon disabled = new TextIcon(ImageLoader.getImageIcon(IconKeyImposition.SPINEMAEK_MOVE_ENABLE_16),
                    getResource().getProperty("word.MoveSpineMark"),
                    mTglBtnMoveSpineMark);
            // Setting a separate disabled icon replaces whatever disabled look Swing would derive
            // from the enabled icon.
            mTglBtnMoveSpineMark.setDisabledIcon(disabled);
        }
        return mTglBtnMoveSpineMark;
    }

    /**
     * 付属物一覧ボタンを取得します。<br>
     *
     * @return 付属物一覧ボタン
     */
    public JToggleButtonExAction getBtnMarkList() {
        if (mTglBtnMarkList == null) {
            mTglBtnMarkList = createToggleButton();

            ImageIcon icon = ImageLoader.getImageIcon(IconKeyImposition.ACCESSORY_LIST);
            TextIcon text = new TextIcon(icon, getResource().getProperty("word.AccessoryList"), mTglBtnMarkList);
            text.setMinIconWidth(MIN_ICON_WIDTH);
            mTglBtnMarkList.setIcon(text);
        }
        return mTglBtnMarkList;
    }

    /**
     * 付属物追加ボタンを取得する。<br>
     *
     * @return 付属物追加ボタン
     */
    public JToggleButtonExAction getBtnAddMark() {
        if (mTglBtnAddMark == null) {
            mTglBtnAddMark = createToggleButton();

            ImageIcon icon = ImageLoader.getImageIcon(IconKeyImposition.ADD_ACCESSORY);
            TextIcon text = new TextIcon(icon, getResource().getProperty("word.AddAccessory"), mTglBtnAddMark);
            text.setMinIconWidth(MIN_ICON_WIDTH);
            mTglBtnAddMark.setIcon(text);
        }
        return mTglBtnAddMark;
    }

    /**
     * 移動ボタンを取得する。<br>
     *
     * @return 移動ボタン
     */
    public JButtonExAction getBtnMoveMark() {
        if (mBtnMoveMark == null) {
            mBtnMoveMark = createButton();

            ImageIcon icon = ImageLoader.getImageIcon(IconKeyImposition.FREE_LAY_MOVE_16);
            TextIcon text = new TextIcon(icon, getResource().getProperty("word.MoveAccessory"), mBtnMoveMark);
            text.setMinIconWidth(MIN_ICON_WIDTH);
            mBtnMoveMark.setIcon(text);
        }
        return mBtnMoveMark;
    }

    /**
     * 90度回転ボタンを取得する。<br>
     *
     * @return 90度回転ボタン
     */
    public JButtonExAction getBtnRotateMark() {
        if (mBtnRotateMark == null) {
            mBtnRotateMark = createButton();

            ImageIcon icon = ImageLoader.getImageIcon(IconKeyImposition.ROTATE_90);
            // The ROTATE_90 image is paired with the word.TurnLeft label, and getBtnRotate270Mark
            // pairs ROTATE_270 with word.TurnRight.
            TextIcon text = new TextIcon(icon, getResource().getProperty("word.TurnLeft"), mBtnRotateMark);
            text.setMinIconWidth(MIN_ICON_WIDTH);
            mBtnRotateMark.setIcon(text);
        }
        return mBtnRotateMark;
    }

    /**
     * 180度回転ボタンを取得する。<br>
     *
     * @return 180度回転ボタン
     */
    public JButtonExAction getBtnRotate180Mark() {
        if (mBtnRotate180Mark == null) {
            mBtnRotate180Mark = createButton();

            ImageIcon icon = ImageLoader.getImageIcon(IconKeyImposition.ROTATE_180);
            TextIcon text = new TextIcon(icon, getResource().getProperty("word.Inversion"), mBtnRotate180Mark);
            text.setMinIconWidth(MIN_ICON_WIDTH);
            mBtnRotate180Mark.setIcon(text);
        }
        return mBtnRotate180Mark;
    }

    /**
     * 270度回転ボタンを取得する。<br>
     *
     * @return 270度回転ボタン
     */
    public JButtonExAction getBtnRotate270Mark() {
        if (mBtnRotate270Mark == null) {
            mBtnRotate270Mark = createButton();

            ImageIcon icon = ImageLoader.getImageIcon(IconKeyImposition.ROTATE_270);
            TextIcon text = new TextIcon(icon, getResource().getProperty("word.TurnRight"), mBtnRotate270Mark);
            text.setMinIconWidth(MIN_ICON_WIDTH);
            mBtnRotate270Mark.setIcon(text);
        }
        return mBtnRotate270Mark;
    }

    /**
     * 元に戻すボタンを取得する。<br>
     *
     * @return 元に戻すボタン
     */
    public JButtonExAction getBtnUndo() {
        if (mBtnUndo == null) {
            mBtnUndo = createButton();

            ImageIcon icon = ImageLoader.getImageIcon(IconKeyImposition.FREE_LAY_UNDO_16);
            TextIcon text = new TextIcon(icon, getResource().getProperty("word.FreeLayout.Undo"), mBtnUndo);
            text.setMinIconWidth(MIN_ICON_WIDTH);
            mBtnUndo.setIcon(text);
        }
        return mBtnUndo;
    }

    /**
     * やり直すボタンを取得する。<br>
     *
     * @return やり直すボタン
     */
    public JButtonExAction getBtnRedo() {
        if (mBtnRedo == null) {
            mBtnRedo = createButton();

            ImageIcon icon = ImageLoader.getImageIcon(IconKeyImposition.FREE_LAY_REDO_16);
            TextIcon text = new TextIcon(icon, getResource().getProperty("word.FreeLayout.Redo"), mBtnRedo);
            text.setMinIconWidth(MIN_ICON_WIDTH);
            mBtnRedo.setIcon(text);
        }
        return mBtnRedo;
    }

    /**
     * ツールバーのUI
     */
    public class EmptyToolBarUI extends BasicToolBarUI {

        /**
         * Only opaque toolbars get the gradient; super.paint then runs in either case.
         */
        @Override
        public void paint(Graphics g, JComponent c) {
            if (c.isOpaque()) {
                Graphics2D g2d = (Graphics2D) g;
                // The gradient runs from y 0 to the component height and is not cyclic (last
                // argument false); for a bar 30 high, y 0 gets BACKGROUND_TOP, y 30 gets
                // BACKGROUND_BOTTOM, and rows between are blended.
                g2d.setPaint(new GradientPaint(0, 0, BACKGROUND_TOP, 0, c.getHeight(), BACKGROUND_BOTTOM, false));
                g.fillRect(0, 0, c.getWidth(), c.getHeight());
            }
            super.paint(g, c);
        }

    }
}
