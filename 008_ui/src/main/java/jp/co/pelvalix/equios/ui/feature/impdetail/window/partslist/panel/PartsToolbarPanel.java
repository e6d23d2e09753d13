/*
 * Shows one toggle button per given plugin entry, followed by a popup button whose menu repeats
 * the same entries, and keeps the buttons, the menu items and the selection highlight in step.
 * initialize builds the buttons into mToolbar first, then attaches listeners; attaching a listener
 * to a button lazily builds the menu items from mToolbar and links the matching item to that
 * button, so mToolbar must be set before listeners are added. When a button fires,
 * ToolBarActionListener selects it and paints its menu item with the selection color. setToolBar
 * clears the buttons, the popup button, the popup contents and the cached menu items before
 * rebuilding, so a new plugin set never reuses stale items.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar.SimpleToggleButton;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.menu.MenuItem2;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * ツールバーに、指定のプラグインを表示するパネルです。<br>
 * プラグインの表示判定は、上位側で行っているものとします。
 */
public class PartsToolbarPanel extends AbToolbarPanel {

    /** 選択時の色 */
    private static Color SELECT_COLOR = new Color(98, 155, 214);
    /** フォント */
    private final Font DEF_FONT = SystemManager.font().getDefaultFont();

    /** ツールバーボタン */
    private AbstractButton[] mToolbar;
    /** メニューアイテム */
    private JMenuItem[] mMenuItems;

    //////////////////////////////////////////////////////////////////////////
    // constructor
    //////////////////////////////////////////////////////////////////////////
    /**
     * コンストラクタ。
     */
    public PartsToolbarPanel() {
        super();
    }

    /**
     * コンストラクタ。
     * @param plgInfos 表示対象のプラグイン情報
     */
    public PartsToolbarPanel(FWObjectPlgInfo[] plgInfos) {
        super();
        initialize(plgInfos);
    }

    /**
     * 初期化します。
     */
    private void initialize(FWObjectPlgInfo[] plgInfos) {

        // Must be assigned before addEventListener, because the overridden addActionListener reads
        // getToolbar through getMenuItems to build the menu items.
        mToolbar = createToolbar(plgInfos);

        addEventListener(mToolbar, getPopupBtn());

        if (!UiUtil.isEmpty(mToolbar)) {

            // The group keeps at most one toolbar button selected at a time.
            ButtonGroup group = new ButtonGroup();
            for (int i = 0; i < mToolbar.length; i++) {
                this.add(mToolbar[i], null);
                group.add(mToolbar[i]);
            }

            // デフォルト選択
            setDefaultSelected(mToolbar[0].getActionCommand());

        }

        // The popup button is added after the toolbar buttons, so it sits at the end of the row,
        // and it is added even when there are no plugin buttons.
        this.add(getPopupBtn(), null);

    }

    /**
     * ツールバーにセットするプラグイン情報を変更します。
     * @param plgInfos プラグイン情報
     */
    public void setToolBar(FWObjectPlgInfo[] plgInfos){
        // reset must run first so the old buttons and popup button leave the panel and mMenuItems
        // is cleared; otherwise initialize would append a second set and reuse menu items built
        // for the previous buttons.
        reset();
        initialize(plgInfos);
    }

    /**
     * 各種情報をリセットします。
     */
    private void reset() {
        // ツールバーボタンを削除します。
        AbstractButton[] toolbar = getToolbar();
        if (!UiUtil.isEmpty(toolbar)) {
            for (int i = 0; i < toolbar.length; i++) {
                this.remove(toolbar[i]);
            }
        }
        // メニューボタンも削除します。
        AbstractButton menuBtn = getPopupBtn();
        if (menuBtn != null) {
            this.remove(menuBtn);
        }
        // ポップアップメニューの中身を削除します。
        removePopupMenu();
        // Clearing mMenuItems forces getMenuItems to rebuild the items from the next toolbar.
        mToolbar = null;
        mMenuItems = null;
    }

    //////////////////////////////////////////////////////////////////////////
    // I/F
    //////////////////////////////////////////////////////////////////////////
    /**
     * ツールバーを取得します。
     * @return ツールバー
     */
    @Override
    public AbstractButton[] getToolbar() {
        return mToolbar;
    }

    /**
     * ツールバーの順序を取得します。
     * @return ツールバーの順序(ID管理されているもの)
     */
    public String[] getToolbarOrder() {
        AbstractButton[] toolbar = getToolbar();
        // Returns an empty array rather than null when UiUtil.isEmpty holds for the toolbar, so
        // callers can iterate without a null check.
        if (UiUtil.isEmpty(toolbar)) {
            return new String[]{};
        }
        int size = toolbar.length;
        String[] orders = new String[size];
        for (int i = 0; i < size; i++) {
            // Each entry is a button's action command, that is its plugin type, in button order;
            // buttons for types A and B yield {"A", "B"}.
            orders[i] = toolbar[i].getActionCommand();
        }
        return orders;
    }

    //////////////////////////////////////////////////////////////////////////
    // Initialize Component
    //////////////////////////////////////////////////////////////////////////
    /**
     * ポップアップメニューアイテムを取得します。
     */
    @Override
    protected JMenuItem[] getMenuItems() {
        // Built on first use from the current toolbar and cached; reset sets the cache back to
        // null, so the items match the buttons of the latest initialize.
        if (mMenuItems == null) {
            mMenuItems = createMenuItems(getToolbar());
        }
        return mMenuItems;
    }

    /**
     * ボタンにリスナを追加します。
     * @param btns ボタン
     * @param menuBtn ポップアップメニューボタン
     */
    protected void addEventListener(AbstractButton[] btns, AbstractButton menuBtn) {
        if (!UiUtil.isEmpty(btns)) {
            // ツールバーボタンのイベント
            ToolBarActionListener listener = new ToolBarActionListener();
            for (int i = 0; i < btns.length; i++) {
                btns[i].addActionListener(listener);
            }
        }

        // ポップアップメニューのイベント
        if (menuBtn != null) {
            menuBtn.addActionListener(new ActionListener() {
                // The popup button is fetched once, when the listener is created.
                AbstractButton theBtn = getPopupBtn();
                public void actionPerformed(ActionEvent e) {
                    // Using the button height as the y offset puts the menu directly below the
                    // button, aligned with its left edge.
                    getPopupMenu().show(theBtn, 0, theBtn.getHeight());
                }
            });
        }
    }

    /**
     * デフォルト選択アクションを設定します。
     * @param command デフォルト選択
     */
    public void setDefaultSelected(String command) {
        AbstractButton[] btns = getToolbar();
        // Every button whose action command equals the argument is selected; because they share a
        // button group, only the last match stays selected if several match. If none matches,
        // nothing changes.
        for (int i = 0; i < btns.length; i++) {
            if (UiUtil.isEqual(command, btns[i].getActionCommand())) {
                btns[i].setSelected(true);
            }
        }
    }

    /**
     * ツールバーを生成します。
     * @param plgInfos プラグイン情報
     * @return ツールバー
     */
    private AbstractButton[] createToolbar(FWObjectPlgInfo[] plgInfos) {

        // A null result leaves mToolbar null, and the later UiUtil.isEmpty checks then skip adding
        // buttons and listeners.
        if (UiUtil.isEmpty(plgInfos)) {
            return null;
        }

        AbstractButton[] btns = new AbstractButton[plgInfos.length];
        for (int i = 0; i < plgInfos.length; i++) {
            // The array keeps plugin order, so index i of the buttons, of the menu items and of
            // getToolbarOrder all refer to the same plugin.
            btns[i] = createToolbar(plgInfos[i]);
        }
        return btns;
    }

    /**
     * ツールバーを生成します。
     * @param plgInfo プラグイン情報
     * @return ツールバー
     */
    private AbstractButton createToolbar(FWObjectPlgInfo plgInfo) {
        if (plgInfo == null) {
            return null;
        }

        // トグルボタン
        AbstractButton btn = new SimpleToggleButton(){
            @Override
            public void addActionListener(ActionListener listener) {
                // This runs when ToolBarActionListener is attached; the lookup below then builds
                // the menu items if needed and links the item with the same action command to this
                // button.
                super.addActionListener(listener);
                // リスナ追加時に、対応するメニューアイテムへこのボタンを関連付ける
                MenuItem2 menuItem = getMenuItem2(getActionCommand());
                if (menuItem != null) {
                    menuItem.setButton(this);
                }
            };
        };
        btn.setFocusable(false);
        btn.setFont(DEF_FONT);
        // The same plugin icon is used for the normal, rollover and selected states, so the icon
        // itself does not change on hover or selection.
        btn.setIcon(plgInfo.getDefaultIcon());
        btn.setRolloverIcon(plgInfo.getDefaultIcon());
        btn.setSelectedIcon(plgInfo.getDefaultIcon());
        btn.setBorder(mEmptyBorder);

        btn.setToolTipText(plgInfo.getPluginName());

        // The plugin type becomes the action command, which is the key for default selection, menu
        // item lookup and getToolbarOrder.
        btn.setActionCommand(plgInfo.getType());
        btn.setFocusable(true);

        return btn;
    }

    /**
     * メニューアイテムを生成します。
     * @param btns ツールバー
     * @return メニューアイテム
     */
    private JMenuItem[] createMenuItems(AbstractButton[] btns) {
        if (UiUtil.isEmpty(btns)) {
            return null;
        }
        JMenuItem[] obj = new JMenuItem[btns.length];
        for (int i = 0; i < btns.length; i++) {
            AbstractButton btn = btns[i];
            // Each item takes its text from the button's tooltip, that is the plugin name, and its
            // icon from the button's selected icon, which is the plugin's default icon.
            obj[i] = createMenuItem(btn.getToolTipText(), btn);
            obj[i].setFont(this.getFont());
            obj[i].setIcon(btn.getSelectedIcon());
        }
        return obj;
    }

    /**
     * メニューアイテムを生成します。
     * @param toolTipText ツールチップテキスト
     * @param btn ツールバーボタン
     * @return メニューアイテム
     */
    private JMenuItem createMenuItem(String toolTipText, AbstractButton btn) {

        return new MenuItem2(toolTipText, btn);
    }

    //////////////////////////////////////////
    // Methods
    //////////////////////////////////////////

    /**
     * ポップアップボタン（外側）のアイコンを取得します。
     */
    @Override
    protected Icon getIconPopupBtnX() {
       return ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_POPUP_BUTTON_X);
    }
    /**
     * ポップアップボタン（内側）のアイコンを取得します。
     */
    @Override
    protected Icon getIconPopupBtnY() {
       return ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_POPUP_BUTTON_Y);
    }

    /**
     * ポップアップボタン（外側）のアイコン(ロールオーバー時のアイコン)を取得します。
     */
    @Override
    protected Icon getRolloverIconPopupBtnX() {
       return ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_POPUP_BUTTON_X2);
    }
    /**
     * ポップアップボタン（内側）のアイコン(ロールオーバー時のアイコン)を取得します。
     */
    @Override
    protected Icon getRolloverIconPopupBtnY() {
       return ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_POPUP_BUTTON_Y2);
    }


    /**
     * ActionCommandにマッチしたメニューアイテムを取得します。
     * @param actionCommand ActionCommand
     * @return メニューアイテム。見つからない場合はnull。
     */
    private MenuItem2 getMenuItem2(String actionCommand) {

        JMenuItem[] menuItems = getMenuItems();
        // Returns null when there are no menu items, for example when the toolbar is empty.
        if (UiUtil.isEmpty(menuItems)) {
            return null;
        }

        for (int i = 0; i < menuItems.length; i++) {
            JMenuItem menuItem = menuItems[i];
            // Returns the first item whose action command matches and which is a MenuItem2; plain
            // JMenuItem entries are passed over.
            if (UiUtil.isEqual(actionCommand, menuItem.getActionCommand())
                    && menuItem instanceof MenuItem2) {
                return (MenuItem2) menuItem;
            }
        }
        return null;
    }

    /**
     * ツールバーボタンの選択状態を変更するリスナです。
     */
    private class ToolBarActionListener implements ActionListener {

        public void actionPerformed(ActionEvent actionEvent) {
            String actionCommand = actionEvent.getActionCommand();
            AbstractButton[] btns = getToolbar();
            JPopupMenu pMenu = getPopupMenu();
            JMenuItem[] menuItems = getMenuItems();

            // メニューの背景色
            for (int i = 0; i < btns.length; i++) {
                // Every item is first reset to the popup menu's background, so any previously
                // highlighted item loses its highlight. The loop bound comes from the buttons
                // because the menu items are built one per button in the same order.
                menuItems[i].setBackground(pMenu.getBackground());
            }

            // メニューの選択状態
            for (int i = 0; i < btns.length; i++) {
                if (UiUtil.isEqual(actionCommand, btns[i].getActionCommand())) {
                    btns[i].setSelected(true);

                    // Only the item at the same index as the matching button is highlighted, which
                    // relies on the buttons and menu items being parallel arrays.
                    menuItems[i].setBackground(SELECT_COLOR);
                }
            }
        }
    }
}
