package jp.co.pelvalix.equios.eqimp.impdetail.ui.common;

/**
 * ボタンパネルが実装するインタフェースです。
 */
public interface IButtonPanel {

    /**
     * ボタンが押下された際に呼ばれる処理です。<br>
     * @param buttonId 押下されたボタンのID
     */
    void buttonPerformed(int buttonId);
            
}
