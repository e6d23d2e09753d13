/*
 * Combines a main button and a narrow arrow button in one panel to form a group toolbar entry. The
 * constructor reads the button type for the attribute ID, and initialize places a
 * ToolBarButtonLeft in the center and a ToolBarButtonRight on the east edge. Actions, text, icon,
 * tooltip, selection and enabling go to the left button only. Pressing the right button calls
 * rightButtonClick, which shows the popup set through setGroupMenu beneath the left button. The
 * right button also calls back setRaisedLeft and setRightExit so both halves' borders stay in
 * step. Callers supply the item list, group menu and hide menu.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.button;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar.IToolBarButton;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar.IToolBarItem;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarMap;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailToolbar;

/**
 * ツールバーグループボタンクラスです.
 *
 */
public class ToolBarGroupButton extends JPanel implements IToolBarButton, IToolBarItem {

    /**
     * 右ボタン
     */
    private ToolBarButtonRight mRightButton = null;
    /**
     * 左ボタン
     */
    private ToolBarButtonLeft mLeftButton = null;
    /**
     * ボタンアイテムリスト
     */
    private ArrayList mItemList = null;
    /**
     * ボタンをクリックした時のメニュー
     */
    private JPopupMenu mPopMenu = null;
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
     * 非表示メニュー
     */
    private AbstractButton mHideMenu = null;
    /**
     * 区切り線(本クラスでは使用しない)
     */
    private int mTargetID = 902;

    /**
     * 区切り線(本クラスでは使用しない)
     */
    @Override
    public void setTargetID(int id) {
        // Unlike ToolBarButton, the target ID is stored here; it defaults to 902 until this is
        // called.
        mTargetID = id;
    }

    /**
     * 区切り線(本クラスでは使用しない)
     */
    @Override
    public int getTargetID() {
        return mTargetID;
    }

    /**
     * コンストラクタ.
     * @param btnInfo ボタン情報
     */
    public ToolBarGroupButton(ComponentInfo btnInfo, int iconSize) {
        super();

        this.mBtnInfo = btnInfo;
        this.mIconSize = iconSize;
        try {
            // Any exception from the type lookup is logged and skips initialize, so neither half
            // is created.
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

        // Both halves take the same size code, and the left one also takes the looked-up button
        // type.
        mRightButton = new ToolBarButtonRight(this, mIconSize);
        mLeftButton = new ToolBarButtonLeft(this, mIconSize, mBtnType);

        this.setLayout(new BorderLayout());
        mRightButton.setIcon(ImpDetailResource
              .getImageIcon(IconKeyImpDetailToolbar.IMPDETAIL_TOOLBAR_TOOLBTNRIGHT));
        // The arrow sits at the east edge and the main button fills the center, so any extra width
        // goes to the main button.
        this.add(mRightButton, BorderLayout.EAST);
        this.add(mLeftButton.getLeftButton(), BorderLayout.CENTER);

        //非表示ボタンを追加する
        mHideMenu = new JMenu();
    }

    /**
     * 左ボタンの枠を上げる. <br>
     */
    public void setRaisedLeft() {
        mLeftButton.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    }

    /**
     * 右ボタンの枠を上げる. <br>
     */
    public void setRaisedRight() {
        mRightButton.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    }

    /**
     * 左ボタンの枠を無くす. <br>
     */
    public void setEmptyLeft() {
        mLeftButton.setBorder(new EmptyBorder(0, 0, 0, 0));
    }

    /**
     * 右ボタンの枠を無くす. <br>
     */
    public void setEmptyRight() {
        mRightButton.setBorder(new EmptyBorder(0, 0, 0, 0));
    }

    /**
     * 右ボタンの押下表示. <br>
     */
    public void setLoweredRight() {
        mRightButton.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
    }

    /**
     * 左ボタンのサイズ変更. <br>
     */
    public void setLeftButtonSize(int size) {
        // Sets a square size and copies it to the preferred size so layouts honour it.
        mLeftButton.setSize(size, size);
        mLeftButton.setPreferredSize(mLeftButton.getSize());
    }

    /**
     * 右ボタンのサイズ変更. <br>
     */
    public void setRightButtonSize(int size) {
        // Width and height get the same value, so the arrow becomes a square of that size, e.g. 22
        // by 22 for code 0.
        mRightButton.setSize(size, size);
        mRightButton.setPreferredSize(mRightButton.getSize());
    }

    /**
     * 左ボタンのツールチップ変更. <br>
     */
    @Override
    public void setToolTipText(String label) {
        mLeftButton.setToolTipText(label);
    }

    /**
     * グループボタンのメニュー設定
     * @param menu グループボタンメニュー
     */
    public void setGroupMenu(JPopupMenu menu) {
        mPopMenu =  menu;
    }

    /**
     * グループボタンのメニュー取得
     * @return グループボタンメニュー
     */
    public JPopupMenu getGroupMenu() {
        return mPopMenu;
    }

    /**
     * 右ボタンのクリック時処理
     */
    public void rightButtonClick() {
        // A selected left button keeps its border; otherwise the border raised on hover is cleared
        // before the menu opens.
        if (!mLeftButton.isSelected()) {
            mLeftButton.setBorder(new EmptyBorder(0, 0, 0, 0));
        }
        // The popup is anchored at the left button's bottom-left corner, using its height as y.
        // setGroupMenu must have been called before the first press.
        mPopMenu.show(mLeftButton.getLeftButton(),
               0, mLeftButton.getHeight());
    }

    /**
     * 右ボタンのクリック時処理(ボタンから外に出た時又は、メニュー非表示時)
     */
    public void setRightExit() {
        // ボタンアクションで親のボタンをOFFにしたときの対応
        AbstractButton groupLeft = (AbstractButton) mLeftButton.getLeftButton();
        // A toggle button's border follows its selection, lowered when selected and empty when
        // not; a plain button always ends with no border.
        if (groupLeft instanceof JToggleButton) {
            if (groupLeft.isSelected()) {
                mLeftButton.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
            } else {
                mLeftButton.setBorder(new EmptyBorder(0, 0, 0, 0));
            }
        } else {
            mLeftButton.setBorder(new EmptyBorder(0, 0, 0, 0));
        }
    }

    /**
     * ボタンサイズの設定
     * @param iconSize ボタンサイズ
     */
    public void setButtonSize(int iconSize) {

        int btnSize = -1;
        int rightSize = -1;

        // Each size code sets the main square and the arrow width: 0 gives 76 and 22, 1 gives 38
        // and 12, and 2 gives 24 and 12. Unknown codes change nothing.
        if (iconSize == 0) {
            btnSize = 76;
            rightSize = 22;

        } else if (iconSize == 1) {
            btnSize = 38;
            rightSize = 12;

        } else if (iconSize == 2) {
            btnSize = 24;
            rightSize = 12;

        } else {
            return;
        }

        // 自パネルのサイズ設定
        this.setSize(btnSize + rightSize, btnSize);
        // The panel holds the two widths side by side at the main height, e.g. 98 by 76 for code 0
        // (76 plus 22).
        this.setPreferredSize(this.getSize());

        // 右ボタンサイズの設定
        setRightButtonSize(rightSize);

        // 左ボタンのサイズ設定
        setLeftButtonSize(btnSize);
    }

    /**
     * ボタン文字列の取得
     * @return ボタン文字列
     */
    public String getText() {
        return mLeftButton.getText();
    }

    /**
     * IDの取得
     */
    @Override
    public int getID() {
        return mBtnInfo.getAttID();
    }

    /**
     * ボタンアイコンの設定
     * @param icon アイコン
     */
    @Override
    public void setIcon(Icon icon) {
        // Only the main button takes this icon; the arrow keeps the icon set in initialize.
        mLeftButton.setIcon(icon);
    }

    /**
     * ボタンが択中かどうか.
     *
     * @return true:選択中 / false:未選択
     */
    public boolean isSelected() {
        return mLeftButton.isSelected();
    }

    /**
     * ボタン文字列の設定
     * @param text ボタン文字列
     */
    @Override
    public void setText(String text) {
        mLeftButton.setText(text);
    }

    /**
     * 非表示ボタンの設定
     * @param menu 非表示ボタン
     */
    public void setHideMenu(AbstractButton menu) {
        mHideMenu = menu;
    }

    /**
     * ボタンの非表示ボタン返す
     * @return 非表示ボタン
     */
    @Override
    public AbstractButton getHideMenu() {
        // Returns the JMenu created in initialize until setHideMenu replaces it.
        return mHideMenu;
    }

    /**
     * グループボタンアイテムリストの設定
     * @param itemList ボタンアイテムリスト
     */
    public void setItemList(ArrayList itemList) {
        mItemList = itemList;
    }

    /**
     * ボタンアイテムリスト取得
     * @return ArrayList ボタンアイテムリスト
     */
    @Override
    public ArrayList getItemList() {
        return mItemList;
    }

    /**
     * ボタンの状態を設定する
     * @param status ボタンの状態
     */
    @Override
    public void setSelected(boolean status) {
        // Selection lives on the left button only; for a toggle button this also updates its
        // border.
        mLeftButton.setSelected(status);
    }

    /**
     * ボタンの有効・無効を設定する
     * @param status 有効・無効
     */
    @Override
    public void setEnabled(boolean status) {
        // ボタンの状態を設定する(左ボタン)
        mLeftButton.setEnabled(status);
    }

    /**
     * ボタンタイプの取得
     * @return ボタンタイプ
     */
    public int getBtnType() {
        return mBtnType;
    }

    /**
     * 非表示ボタンの取得
     * @return null
     */
    public AbstractButton getHideButton() {
        // Always returns null; the hide control for this group is obtained through getHideMenu
        // instead.
        return null;
    }

    /**
     * このボタンがグループボタンかどうかを返す
     * @return true:グループボタン/false:ボタン
     */
    @Override
    public boolean isGroup() {
        return true;
    }

    /**
     * ボタンのボーダーを描画する
     */
    public void setButtonBorder() {
        // Delegates to the left button, which draws itself lowered when selected and borderless
        // otherwise.
        mLeftButton.setButtonBorder();
    }

    /**
     * グループ所属ボタン群の更新を行う. <br>
     *
     * @param id ボタンID
     */
    public void updateGroupButton(int id) {
        // Every item whose ID matches is updated, not only the first. The list must have been set
        // and must hold only ToolBarMenuItem instances, or the cast fails.
        for (int i = 0; i < mItemList.size(); i++) {
            ToolBarMenuItem toolMenu = (ToolBarMenuItem) mItemList.get(i);
            if (toolMenu.getID() == id) {
                toolMenu.updateGroupButton();
            }
        }
    }

    /**
     * ボタンリスナーの登録
     * @param listener ボタンリスナー
     */
    @Override
    public void addActionListener(ActionListener listener) {
        // Listeners attach only to the left button, so pressing the arrow never fires them; the
        // arrow's press opens the menu instead.
        mLeftButton.addActionListener(listener);
    }

    /**
     * ボタンリスナーを外す
     * @param listener ボタンリスナー
     */
    @Override
    public void removeActionListener(ActionListener listener) {
        mLeftButton.removeActionListener(listener);
    }

    /**
     * アクションリスナーを取得する
     * @return listener アクションリスナーの配列
     */
    @Override
    public ActionListener[] getActionListeners() {
        // Reports only the left button's listeners.
        return mLeftButton.getActionListeners();
    }

    /**
     * ボタンのツールチップを取得する
     * @return tips ボタンのツールチップ
     */
    @Override
    public String getToolTipText() {
        return mLeftButton.getToolTipText();
    }
}
