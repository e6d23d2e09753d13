/*
 * Wraps a single Swing toolbar button in a panel. The constructor looks up the button type for the
 * info's attribute ID through ToolBarMap. initialize then creates either a JButton or a
 * JToggleButton, sizes it from the icon-size code and adds it to the panel. Most IToolBarButton
 * calls are forwarded to that inner button, and listener, selection and enabled changes are
 * mirrored onto a separate hide-menu button supplied through setHideMenu. setHideMenu must
 * therefore be called before addActionListener, removeActionListener, setSelected or setEnabled,
 * all of which dereference the hide menu. Any mouse drag on the button sets a drag flag, which
 * only setDragFlag clears.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.button;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar.IToolBarButton;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarMap;

/**
 * 図上詳細のツールバーボタンクラスです.
 *
 */
public class ToolBarButton extends JPanel implements IToolBarButton {

    /**
     * ドラッグフラグ
     */
    private boolean mDragFlag = false;
    /**
     * ボタンサイズ
     */
    private int mIconSize = -1;
    /**
     * ボタン情報
     */
    private ComponentInfo mBtnInfo = null;
    /**
     * ボタンタイプ
     */
    private int mBtnType = -1;

    /**
     * ボタン
     */
    private AbstractButton mButton = null;
    /**
     * 非表示メニュー
     */
    private AbstractButton mHideMenu = null;

    /**
     * 区切り線(本クラスでは使用しない)
     */
    @Override
    public void setTargetID(int id) {

    }

    /**
     * 区切り線(本クラスでは使用しない)
     */
    @Override
    public int getTargetID() {

        // Returns the attribute ID, the same value as getID; setTargetID stores nothing, so this
        // value cannot be changed through it.
        return mBtnInfo.getAttID();
    }

    /**
     * コンストラクタ.
     * @param btnInfo ボタン情報
     */
    public ToolBarButton(ComponentInfo btnInfo, int iconSize) {
        super();

        this.mBtnInfo = btnInfo;
        this.mIconSize = iconSize;
        try {
            // The button type comes from the toolbar data registered for this attribute ID. Any
            // exception from the lookup is logged and ends construction, so initialize never runs
            // and the panel is left with no inner button.
            ToolBarData map = ToolBarMap.getData(mBtnInfo.getAttID());
            mBtnType = map.getButtonType();
        } catch (Exception e) {
            SystemManager.log().error(
                    "The toolbar was not able to be made. ID=" + mBtnInfo.getAttID());
            return;
        }

        initialize();
    }

    /**
     * 初期化
     */
    private void initialize() {

        // ボタンの初期化
        if (mBtnType == 0) {
            // Type 0 creates a plain JButton and type 1 a JToggleButton, each with its own mouse
            // adapter. Any other type is logged and leaves the panel empty.
            this.getButton();
            MouseAdapter mouse = new ButtonMouseAdapter();
            mButton.addMouseListener(mouse);

        } else if (mBtnType == 1) {
            this.getToggleButton();

            MouseAdapter mouse = new ToggleButtonMouseAdapter();
            mButton.addMouseListener(mouse);

        } else {
            SystemManager.log().error(
                    "The toolbar was not able to be made. ID=" + mBtnInfo.getAttID()
                    + " ButtonType=" + mBtnType);
            return;
        }

        // Size codes 0, 1 and 2 map to square buttons of 76, 38 and 24 pixels. Any other code
        // returns here, before styling, so the button keeps its mouse adapter but is never added
        // to the panel.
        if (mIconSize == 0) {
            mButton.setSize(76, 76);

        } else if (mIconSize == 1) {
            mButton.setSize(38, 38);

        } else if (mIconSize == 2) {
            mButton.setSize(24, 24);

        } else {
            return;
        }

        mButton.setBackground(new Color( 240, 240, 240));

        // The preferred size is copied from the size just set, so the panel's preferred size,
        // which BorderLayout derives from it, matches the chosen square, e.g. 38 by 38 for code 1.
        mButton.setPreferredSize(mButton.getSize());
        mButton.setBorder(new EmptyBorder(0, 0, 0, 0));

        // ボタンの設定
        mButton.setFocusable(false);
        mButton.setFont(SystemManager.font().getDefaultFont());
        mButton.setVerticalTextPosition(JButton.BOTTOM);
        mButton.setHorizontalTextPosition(JButton.CENTER);

        // マウスモーションアダプタの追加
        mButton.addMouseMotionListener(new MouseMotionAdapter() {
                @Override
                public void mouseDragged(MouseEvent e) {
                    // Any drag sets the flag; nothing in this class resets it except setDragFlag.
                    mDragFlag = true;
                }
        });

        this.setLayout(new BorderLayout());
        this.add(mButton);
    }

    /**
     * ボタンサイズの設定
     * @param iconSize ボタンサイズ
     */
    @Override
    public void setButtonSize(int iconSize) {
        // Uses the same code-to-pixel mapping as initialize: 0 gives 76, 1 gives 38 and 2 gives
        // 24. An unknown code returns without changing anything.
        int btnSize = -1;

        if (iconSize == 0) {
            btnSize = 76;
        } else if (iconSize == 1) {
            btnSize = 38;
        } else if (iconSize == 2) {
            btnSize = 24;
        } else {
            return;
        }

        // 自パネルのサイズ設定
        this.setSize(btnSize, btnSize);
        // The panel and the inner button are both resized, and the button's preferred size is
        // taken from the panel so the two stay equal.
        this.setPreferredSize(this.getSize());

        // 切り替え用ボタンのサイズ変更
        mButton.setSize(btnSize, btnSize);
        mButton.setPreferredSize(this.getSize());
    }

    /**
     * IDの取得
     */
    @Override
    public int getID() {
        return mBtnInfo.getAttID();
    }

    /**
     * ボタン文字列の設定
     * @param text ボタン文字列
     */
    @Override
    public void setText(String text) {
        mButton.setText(text);
    }

    /**
     * ボタンツールチップの設定
     * @param text ツールチップ文字列
     */
    @Override
    public void setToolTipText(String text) {
        mButton.setToolTipText(text);
    }

    /**
     * ボタンアイコンの設定
     * @param icon アイコン
     */
    @Override
    public void setIcon(Icon icon) {
        mButton.setIcon(icon);
        // The disabled icon is a grayed copy built from the same image, so the icon must be an
        // ImageIcon; any other Icon type fails the cast.
        mButton.setDisabledIcon(SystemManager.image().getGrayIcon((ImageIcon) icon));
    }

    /**
     * ボタンリスナーの登録
     * @param listener ボタンリスナー
     */
    @Override
    public void addActionListener(ActionListener listener) {
        mButton.addActionListener(listener);
        // Registering on both the toolbar button and the hide-menu button makes either of them
        // fire the same action.
        mHideMenu.addActionListener(listener);
    }

    /**
     * ボタンの状態を設定する
     * @param status ボタンの状態
     */
    @Override
    public void setSelected(boolean status) {

        // ボタンの状態を設定する
        mButton.setSelected(status);

        // ボタンの状態を設定する(非表示メニュー)
        mHideMenu.setSelected(status);

        // ボタンになっている枠を設定する
        if (status) {
            // A selected button is drawn pressed with a lowered bevel; deselecting removes the
            // border entirely.
            mButton.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        } else {
            mButton.setBorder(new EmptyBorder(0, 0, 0, 0));
        }
    }

    /**
     * ボタンの有効・無効を設定する
     * @param status 有効・無効
     */
    @Override
    public void setEnabled(boolean status) {

        // ボタンの状態を設定する
        mButton.setEnabled(status);

        // ボタンの状態を設定する(非表示メニュー)
        mHideMenu.setEnabled(status);
    }

    /**
     * このボタンがグループボタンかどうかを返す
     * @return true:グループボタン/false:ボタン
     */
    @Override
    public boolean isGroup() {
        // Lets callers tell this single button apart from ToolBarGroupButton, which returns true.
        return false;
    }

    /**
     * ボタンの取得
     */
    public AbstractButton getButton() {

        // ボタンの生成
        if (mButton == null) {
            // Created lazily and shared with getToggleButton, so whichever runs first fixes the
            // button class. After initialize this returns the existing button, which is a
            // JToggleButton for type 1.
            mButton = new JButton();
        }
        return mButton;
    }

    /**
     * トグルボタンの取得
     * @return mButton オブジェクト
     */
    private AbstractButton getToggleButton() {

        // ボタンの生成
        if (mButton == null) {
            mButton = new JToggleButton();
        }
        return mButton;
    }
    /**
     * 非表示ボタンの設定
     * @param menu 非表示ボタン
     */
    public void setHideMenu(AbstractButton menu) {
        mHideMenu = menu;
    }

    /**
     * ボタンアイテムリスト取得(本クラスでは使用しない)
     * @return null
     */
    @Override
    public  ArrayList getItemList() {
        // A single button has no item list, so callers must handle null here.
        return null;
    }

    /**
     * ボタンの非表示ボタンを返す
     * @return 非表示ボタン
     */
    public AbstractButton getHideMenu() {
        return mHideMenu;
    }

    /**
     * ドラッグフラグの取得
     * @return ドラッグフラグ
     */
    public boolean getDragFlag() {
        return mDragFlag;
    }

    /**
     * ドラッグフラグの設定
     * @param flag ドラッグフラグ
     */
    public void setDragFlag(boolean flag) {
        mDragFlag = flag;
    }


    /**
     * アクションリスナーを取得する
     * @return listener アクションリスナーの配列
     */
    @Override
    public ActionListener[] getActionListeners() {
        // Listeners are read from the toolbar button only; the hide menu's registrations are not
        // included.
        return mButton.getActionListeners();
    }
    /**
     * アクションリスナーを外す
     * @param  listener  アクションリスナー
     */
    @Override
    public void removeActionListener(ActionListener listener) {
        mButton.removeActionListener(listener);

        // Removes from both buttons, matching addActionListener, so neither keeps a listener the
        // other has dropped.
        mHideMenu.removeActionListener(listener);
    }

    /**
     * ボタンのツールチップを取得する
     * @return tips ボタンのツールチップ
     */
    @Override
    public String getToolTipText() {
        return mButton.getToolTipText();
    }
}
