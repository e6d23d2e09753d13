package jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi;

/**
 * ナビのリソースを取得するクラス.<br>
 * <br>
 */
public interface NaviResourceGetter {

    /**
     * 表示文字列を返します.
     * @param naviType ナビタイプ
     * @return 表示文字列
     */
    String[] get(NaviType naviType);


}
