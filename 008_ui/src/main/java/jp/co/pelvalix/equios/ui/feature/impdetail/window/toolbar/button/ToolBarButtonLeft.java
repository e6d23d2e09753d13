/*
 * Holds the left half of a ToolBarGroupButton without being a component itself. It creates a
 * JButton or JToggleButton according to the button type, styles and sizes it, and exposes it
 * through getLeftButton for the group panel to add. Almost every method forwards to that inner
 * button. The border methods let the group and its right-hand arrow button raise, lower or clear
 * the inner button's bevel. A drag on the inner button sets a drag flag, which only setDragFlag
 * resets.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.button;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * ツールバーグループボタン用の左ボタンクラスです.
 *
 */
public class ToolBarButtonLeft {

    /**
     * 親クラス
     */
    private ToolBarGroupButton mParent = null;
    /**
     * ボタン
     */
    private AbstractButton mButton = null;

    /**
     * ドラッグフラグ
     */
    private boolean mDragFlag = false;
    /**
     * ボタンサイズ
     */
    private int mIconSize = -1;
    /**
     * ボタンタイプ
     */
    private int mBtnType = -1;

    /**
     * コンストラクタ.
     * @param toolBarButtonGrp 親クラス
     */
    public ToolBarButtonLeft(ToolBarGroupButton toolBarButtonGrp, int iconSize, int btnType) {
        super();
        this.mParent = toolBarButtonGrp;
        this.mIconSize = iconSize;
        this.mBtnType = btnType;
        initialize();
    }

    /**
     * 初期化
     */
    private void initialize() {

        // Type 0 gets a JButton and type 1 a JToggleButton, each with a mouse adapter that
        // receives this wrapper. Any other type is logged with the parent's ID and leaves mButton
        // null.
        if (mBtnType == 0) {
            getButton();
            MouseAdapter mouse = new LeftButtonMouseAdapter(this);
            mButton.addMouseListener(mouse);
        } else if (mBtnType == 1) {
            getToggleButton();
            MouseAdapter mouse = new LeftToggleButtonMouseAdapter(this);
            mButton.addMouseListener(mouse);
        } else {
            SystemManager.log().error(
                    "The toolbar was not able to be made. ID=" + mParent.getID()
                    + " ButtonType=" + mBtnType);
            return;
        }

        // Size codes 0, 1 and 2 give squares of 76, 38 and 24 pixels. Other codes skip the styling
        // and the drag listener but keep the created button.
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
                    // Any drag sets the flag; nothing here clears it except setDragFlag.
                    mDragFlag = true;
                }
        });

        // マウスアダプタの追加
        mButton.addMouseListener(new MouseAdapter() {
        });
    }

    /**
     * ボタンの取得
     * @return mButton オブジェクト
     */
    private AbstractButton getButton() {

        // ボタンの生成
        if (mButton == null) {

            // The anonymous subclass adds getLeftButtonClass, which returns this wrapper through
            // getLeftButtonParent, because inside the anonymous class "this" refers to the
            // JButton.
            mButton = new JButton() {
                public ToolBarButtonLeft getLeftButtonClass() {
                    return getLeftButtonParent();
                }
            };
        }
        return mButton;
    }

    /**
     * ボタンの所属クラスを返す. <br>
     *
     * @return 所属クラスのインスタンス
     */
    private ToolBarButtonLeft getLeftButtonParent() {
        return this;
    }

    /**
     * トグルボタンの取得
     * @return mButton オブジェクト
     */
    private AbstractButton getToggleButton() {

        // ボタンの生成
        if (mButton == null) {
            // Only the first of getButton or getToggleButton creates the button; the other then
            // returns it unchanged.
            mButton = new JToggleButton();
        }
        return mButton;
    }

    /**
     * ボタンボーダーの設定
     */
    public void setBorder(SoftBevelBorder border) {
        // Together with the EmptyBorder overload below, this limits border changes to bevel and
        // empty borders.
        mButton.setBorder(border);
    }

    /**
     * ボタンボーダーの設定
     */
    public void setBorder(EmptyBorder border) {
        mButton.setBorder(border);
    }

    /**
     * 左ボタンを取得
     */
    public Component getLeftButton() {
        return mButton;
    }

    /**
     * ボタンサイズの設定
     */
    public void setSize(int width, int heignt) {
        mButton.setSize(width, heignt);
    }
    /**
     * ボタンサイズの取得
     */
    public Dimension getSize() {
        return mButton.getSize();
    }

    /**
     * ボタンツールチップの設定
     */
    public void setToolTipText(String label) {
        mButton.setToolTipText(label);
    }

    /**
     * ボタン高さの取得
     */
    public int getHeight() {
        return mButton.getHeight();
    }

    /**
     * ボタン位置の取得
     */
    public Point getLocation() {
        return mButton.getLocation();
    }

    /**
     * ボタン文字列の取得
     */
    public String getText() {
        return mButton.getText();
    }

    /**
     * ボタンアイコンの設定
     */
    public void setIcon(Icon icon) {
        mButton.setIcon(icon);
        // The disabled icon is a grayed copy, so the icon must be an ImageIcon or the cast fails.
        mButton.setDisabledIcon(SystemManager.image().getGrayIcon((ImageIcon) icon));
    }
    /**
     * ボタン文字列の設定
     */
    public void setText(String text) {
        mButton.setText(text);
    }
    /**
     * ボタンサイズの設定
     */
    public void setPreferredSize(Dimension size) {
        mButton.setPreferredSize(size);
    }

    /**
     * ボタンが選択中かどうか.
     *
     * @return true:選択中 / false:未選択
     */
    public boolean isSelected() {
        return mButton.isSelected();
    }

    /**
     * ボタンの状態を設定する
     * @param status ボタンの状態
     */
    public void setSelected(boolean status) {

        // ボタンの状態を設定する
        mButton.setSelected(status);

        // ボタンを設定する
        if (mButton instanceof JToggleButton) {

            // ボタンになっている枠を設定する
            if (status) {
                // Only toggle buttons get the pressed border here; a plain JButton keeps whatever
                // border it has.
                setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
            } else {
                setBorder(new EmptyBorder(0, 0, 0, 0));
            }
        }
    }

    /**
     * ボタンの枠を設定する
     */
    public void setButtonBorder() {
        // Unlike setSelected, this applies to both button kinds, so a selected plain JButton is
        // also drawn lowered.
        if (isSelected()) { // ボタンが選択されていれば押し下げ表示にする
            mButton.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));

        } else {
            mButton.setBorder(new EmptyBorder(0, 0, 0, 0));
        }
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
     * ボタンの有効・無効を設定する
     * @param status ボタンの状態
     */
    public void setEnabled(boolean status) {
        mButton.setEnabled(status);
    }

    /**
     * ボタンリスナーの登録
     * @param listener ボタンリスナー
     */
    public void addActionListener(ActionListener listener) {
        // ToolBarGroupButton forwards its listener registration here, so the group's actions are
        // delivered through this inner button only.
        mButton.addActionListener(listener);
    }

    /**
     * ボタンリスナーの削除
     * @param listener ボタンリスナー
     */
    public void removeActionListener(ActionListener listener) {
        mButton.removeActionListener(listener);
    }

    /**
     * アクションリスナーを取得する
     * @return listener アクションリスナーの配列
     */
    public ActionListener[] getActionListeners() {
        return mButton.getActionListeners();
    }

    /**
     * ボタンのツールチップを取得する
     * @return tips ボタンのツールチップ
     */
    public String getToolTipText() {
        return mButton.getToolTipText();
    }

}
