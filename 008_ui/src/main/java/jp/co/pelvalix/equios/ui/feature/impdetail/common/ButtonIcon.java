/*
 * Holds the four icons a button can show: normal, disabled, selected and rollover. It is a plain
 * value object whose setters store the given reference and whose getters return it unchanged. Each
 * icon is null until it is set, and any setter accepts null to clear that icon.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonIcon;

/**
 * ボタン用のアイコンを保持する。
 * 
 *
 */
public class ButtonIcon implements IButtonIcon {

    //******************************************************//
    // instance variables
    //******************************************************//
    /** アイコン */
    private Icon mIcon;

    /** ボタンが無効状態の場合のアイコン */
    private Icon mDisabledIcon;

    /** ボタンが選択状態の場合のアイコン */
    private Icon mSelectedIcon;

    /** ボタンがロールオーバー状態の場合のアイコン */
    private Icon mRolloverIcon;

    //******************************************************//
    // constructor
    //******************************************************//
    /**
     * ButtonIconを生成する。
     */
    public ButtonIcon() {
    }

    //******************************************************//
    // IButtonIcon
    //******************************************************//
    /**
     * アイコンを設定する。
     * 
     * @param icon アイコン
     */
    public void setIcon(Icon icon) {
        // No copy or validation is made; later changes to the Icon object show through getIcon.
        mIcon = icon;
    }

    /**
     * ボタンが無効状態の場合のアイコンを設定する。
     * 
     * @param disabledIcon ボタンが無効状態の場合のアイコン
     */
    public void setDisabledIcon(Icon disabledIcon) {
        mDisabledIcon = disabledIcon;
    }

    /**
     * ボタンが選択状態の場合のアイコンを設定する。
     * 
     * @param selectedIcon ボタンが選択状態の場合のアイコン
     */
    public void setSelectedIcon(Icon selectedIcon) {
        mSelectedIcon = selectedIcon;
    }

    /**
     * ボタンがロールオーバー状態の場合のアイコンを設定する。
     * 
     * @param rolloverIcon ボタンがロールオーバー状態の場合のアイコン
     */
    public void setRolloverIcon(Icon rolloverIcon) {
        mRolloverIcon = rolloverIcon;
    }

    /**
     * アイコンを取得する。
     * 
     * @return アイコン
     */
    public Icon getIcon() {
        return mIcon;
    }

    /**
     * ボタンが無効状態の場合のアイコンを取得する。
     * 
     * @return ボタンが無効状態の場合のアイコン
     */
    public Icon getDisabledIcon() {
        // Returns null if setDisabledIcon was never called; callers must handle that.
        return mDisabledIcon;
    }

    /**
     * ボタンが選択状態の場合のアイコンを取得する。
     * 
     * @return ボタンが選択状態の場合のアイコン
     */
    public Icon getSelectedIcon() {
        return mSelectedIcon;
    }

    /**
     * ボタンがロールオーバー状態の場合のアイコンを取得する。
     * 
     * @return ボタンがロールオーバー状態の場合のアイコン
     */
    public Icon getRolloverIcon() {
        // Returns null if no rollover icon was set.
        return mRolloverIcon;
    }

}
