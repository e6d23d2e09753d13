package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;

/**
 * このインターフェースは、印刷モード選択による、出力プリンタの出力可能解像度変更
 * を受け取るための機能を定義します。<br>
 *
 */
public interface PrintingModeListener {
    
    /**
     * 選択された印刷モードを伝播します。
     * @param value 選択項目
     */
    void selectedPrintingMode(JComboBoxObject value);
}
