package jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi;

/**
 * ナビを表示するためのビューアー.<br>
 * <br>
 */
public interface NaviViewer {

    /**
     * 表示文字列をセットします.
     * @param naviStrs 文字列
     */
    void setText(String[] naviStrs);

    /**
     * 表示状態を設定します
     * @param visible 表示有効フラグ
     */
    void setNaviVisible(boolean visible);

}
