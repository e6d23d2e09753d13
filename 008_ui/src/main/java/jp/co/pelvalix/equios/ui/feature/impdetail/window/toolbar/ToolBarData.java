package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar;

import javax.swing.ImageIcon;

/**
 * ツールバーにあるボタンの情報クラス
 *
 */
public class ToolBarData {

    /**
     * ボタンのID
     */
    private int mID             = -1;

    /**
     * 表示名
     */
    private String mName       = null;

    /**
     * 大きいIcon
     */
    private ImageIcon mLargeIcon  = null;

    /**
     * 小さいIcon
     */
    private ImageIcon mSmallIcon  = null;

    /**
     * ボタンの種類
     */
    private int mButtonType     = -1;

    /**
     * メニューの種類
     */
    private int mMenuType       = -1;

    /**
     * （カスタム処理用の説明）
     */
    private String mExp        = null;

    /**
     * コンストラクタ
     *
     * @param id ID値
     * @param name 表示名
     * @param buttonType ボタンの種類
     * @param menuType メニューの種類
     * @param largeIcon 大きいIcon
     * @param smallIcon 小さいIcon
     * @param exp 説明（カスタム処理用）
     */
    public ToolBarData(int id, String name, int buttonType, int menuType,
                       ImageIcon largeIcon, ImageIcon smallIcon, String exp) {
        // The argument order is id, name, buttonType, menuType, largeIcon, smallIcon, exp, with
        // the two type values before the icons. All fields are overwritten, so the -1 and null
        // field initialisers never survive construction.
        mID = id;           // IDを設定
        mName = name;       // 表示名を設定
        mLargeIcon = largeIcon; // 大きいIconを設定
        mSmallIcon = smallIcon; // 小さいIconを設定
        mButtonType = buttonType; // ボタンの種類を設定
        mMenuType = menuType;   // メニューの種類を設定
        mExp = exp;             // 説明を設定
    }

    /**
     * IDを取得
     *
     * @return ID値
     */
    public int getID() {
        // The setters below do no checking. Any int, null or empty string is stored as given.
        return mID;
    }

    /**
     * IDを設定する
     *
     * @param aID ID値
     */
    public void setID(int aID) {
        mID = aID;
    }

    /**
     * 表示名を取得
     *
     * @return 表示名
     */
    public String getName() {
        return mName;
    }

    /**
     * 表示名を設定
     *
     * @param aName 表示名
     */
    public void setName(String aName) {
        mName = aName;
    }

    /**
     * 大きいIconを取得
     *
     * @return 大きいIcon
     */
    public ImageIcon getLargeIcon() {
        return mLargeIcon;
    }

    /**
     * 大きいIconを設定
     *
     * @param aLargeIcon 大きいIcon
     */
    public void setLargeIcon(ImageIcon aLargeIcon) {
        // Stores the given ImageIcon reference itself, so other holders of the same icon share it.
        mLargeIcon = aLargeIcon;
    }

    /**
     * 小さいIconを取得
     *
     * @return 小さいIcon
     */
    public ImageIcon getSmallIcon() {
        return mSmallIcon;
    }

    /**
     * 小さいIconを設定
     *
     * @param aSmallIcon 小さいIcon
     */
    public void setSmallIcon(ImageIcon aSmallIcon) {
        mSmallIcon = aSmallIcon;
    }

    /**
     * ボタンの種類を取得
     *
     * @return ボタンの種類
     */
    public int getButtonType() {
        return mButtonType;
    }

    /**
     * ボタンの種類を設定
     *
     * @param aButtonType ボタンの種類
     */
    public void setButtonType(int aButtonType) {
        mButtonType = aButtonType;
    }

    /**
     * メニューの種類を取得
     *
     * @return メニューの種類
     */
    public int getMenuType() {
        return mMenuType;
    }

    /**
     * メニューの種類を設定
     *
     * @param aMenuType メニューの種類
     */
    public void setMenuType(int aMenuType) {
        mMenuType = aMenuType;
    }

    /**
     * 説明（カスタム処理用）を取得
     *
     * @return 説明
     */
    public String getExp() {
        return mExp;
    }

    /**
     * 説明（カスタム処理用）を設定
     *
     * @param aExp 説明（カスタム処理用）
     */
    public void setExp(String aExp) {
        mExp = aExp;
    }
}
