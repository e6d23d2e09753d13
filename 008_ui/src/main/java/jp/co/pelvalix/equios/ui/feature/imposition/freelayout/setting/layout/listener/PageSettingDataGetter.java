package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener;

import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;

/**
 * ページ設定値データの取得を行うインターフェースです。
 *
 */
public interface PageSettingDataGetter {

    /**
     * ページ設定値データを取得します。
     *
     * @return ページ設定値データ
     */
    PageSettingData getPageSettingData();

}
