package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other.OtherAccessoryDlg;

/**
 * その他ダイアログ生成I/F。<br>
 *
 */
public interface OtherAccessoryDlgCreator {
     
    /**
     * その他ダイアログの取得。<br>
     * 
     * @return その他ダイアログ
     */
    public OtherAccessoryDlg getDlgOtherAccessory();
}
