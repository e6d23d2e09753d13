package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

/**
 * ＣＰ・ＣＦが色データ追加ボタンを押した時に呼ばれるリスナー.
 *
 */
public interface ColorDataPanelListener {
    /**
     * プレート色データ更新.
     *
     */
    public void changeColorData();
}
