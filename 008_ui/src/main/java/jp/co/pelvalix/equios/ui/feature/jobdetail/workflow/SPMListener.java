package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

/**
 * SPM選択時に呼び出される。
 *
 */
interface SPMListener {

    /**
     * SPMの選択内容が変化した時に呼び出されるメソッド。
     * @param isChanged 変化ありかどうか
     * @param spmInfo 変化後のSPM情報
     */
    public void spmChanged(boolean isChanged, String spmInfo);

}
