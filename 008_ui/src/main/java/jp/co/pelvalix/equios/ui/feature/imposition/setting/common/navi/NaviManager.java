package jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi;

/**
 * ナビ表示を管理するクラス.<br>
 * <br>
 */
public class NaviManager {

    /** ナビ表示を行うパネル */
    private NaviViewer mNaviViewer;

    /** 文字列を取得するクラス */
    private NaviResourceGetter mNaviResourceGetter;

    /** 表示ナビタイプ保持 */
    private NaviType mCurrentNaviType;

    /**
     * コンストラクタ.
     */
    public NaviManager() {

    }

    /**
     * コンストラクタ.
     * @param naviResourceGetter 文字列を取得するクラス
     */
    public NaviManager(NaviResourceGetter naviResourceGetter) {
        mNaviResourceGetter = naviResourceGetter;
    }

    /**
     * ナビ文字列をセットします.
     * @param naviStrs 文字列配列
     */
    private void setNaviText(String[] naviStrs) {
        // With no viewer the text is dropped.
        if (getNaviViewer() != null) {
            getNaviViewer().setText(naviStrs);
        }
    }

    /**
     * @return ナビ文字取得用クラス
     */
    public NaviResourceGetter getNaviResourceGetter() {
        return mNaviResourceGetter;
    }

    /**
     * <p>
     * ナビ表示を行うビューアーをセットします.
     * </p>
     * @param naviViewer ナビ表示を行うビューアー
     */
    public void setNaviViewer(NaviViewer naviViewer) {
        mNaviViewer = naviViewer;
    }

    /**
     * @return ナビ表示を行うビューアー
     */
    public NaviViewer getNaviViewer() {
        return mNaviViewer;
    }

    /**
     * <p>
     * ナビの文字列に変化させます.
     * </p>
     * @param naviType ナビタイプ
     */
    public void changeNaviText(NaviType naviType) {
        // Asking for the current type again does nothing, so the viewer's animation is not
        // restarted. The type is recorded even with no getter or viewer, so a viewer set later
        // gets no text until the type changes.
        if (mCurrentNaviType != naviType) {
            mCurrentNaviType = naviType;
            String[] strs = null;
            if (getNaviResourceGetter() != null) {
                // Stays null without a getter or for an unmapped type; the viewer then receives
                // null.
                strs = getNaviResourceGetter().get(naviType);
            }
            setNaviText(strs);
        }
    }

    /**
     * <p>
     * 現在のナビタイプを返します.
     * </p>
     * @return 現在のナビタイプ
     */
    public NaviType getCurrentNaviType(){
        return mCurrentNaviType;
    }

}
