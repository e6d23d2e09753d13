/*
 * Holds the folio mark setting and the basic setting data used by the page-number settings, as two
 * plain fields with getters and setters.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.nombre;

import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.FolioMarkSetting;

/**
 * ノンブル設定モデル情報保持クラス<BR>
 * 
 */
public class DumpNombreModel {

    /**
     * FolioMarkSettingクラス<BR>
     */
    private FolioMarkSetting mFolioMarkSetting;

    /**
     * 基本設定データ<BR>
     */
    private BasicSettingData mBasicSettingData;

    /**
     * FolioMarkSettingをゲットする
     * @return mFolioMarkSetting 
     */
    public FolioMarkSetting getFolioMarkSetting() {
        // Returns null until setFolioMarkSetting is called; the stored reference is returned as
        // given.
        return mFolioMarkSetting;
    }

    /**
     * FolioMarkSettingのセッター<BR>
     * @param folioMarkSetting 
     */
    public void setFolioMarkSetting(FolioMarkSetting folioMarkSetting) {
        // Stores the reference itself, so later changes to that object show through the getter.
        this.mFolioMarkSetting = folioMarkSetting;
    }

    /**
     * 基本設定データ取得<BR>
     * @return mBasicSettingData
     */
    public BasicSettingData getBasicSettingData() {
        return mBasicSettingData;
    }

    /**
     * 基本設定データセット<BR>
     * @param basicSettingData 
     */
    public void setBasicSettingData(BasicSettingData basicSettingData) {
        this.mBasicSettingData = basicSettingData;
    }

}
