/*
 * Holds the two results of one drag from the mark list: the detail info with the resource's
 * settings and the mark entity loaded from its file. Both are fixed at construction and read by
 * the drop side through the getters.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.add.transfer;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;

/**
 * マーク・付属物一覧ドラッグ用のデータ構造実装クラス。
 */
public class MarkTransferData {

    private AMarkDetailInfo mMarkDetailInfo;

    private transient FWObject mMarkObject;

    /**
     * コンストラクタ。
     * @param markInfo
     *			マーク情報
     * @param markObj
     *			マーク
     */
    public MarkTransferData(final AMarkDetailInfo markInfo, final FWObject markObj) {
        this.mMarkDetailInfo = markInfo;
        this.mMarkObject = markObj;
    }

    /**
     * マーク情報を取得する。
     * @return
     * 		マーク情報
     */
    public AMarkDetailInfo getMarkDetailInfo() {
        return mMarkDetailInfo;
    }

    /**
     * マークを取得する。
     * @return
     * 		マーク
     */
    public FWObject getMarkObject() {
        return mMarkObject;
    }
}
