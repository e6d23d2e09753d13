/*
 * Page setting model for the standard type that keeps the signature data it is given and reads and
 * writes page setting data through it. The signature data must be set before the page setting
 * accessors are used, because they cast it to NormalSignatureData. The stitch type instead comes
 * from the imposition service's basic setting.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.page;

import jp.co.pelvalix.equios.eqimp.ifc.data.NormalSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.PageModel;

/**
 * ノーマルタイプのページ設定画面のモデルクラスです.<br>
 */
public class NormalPageModel extends PageModel {

    /** シグネチャデータ */
    private SignatureData mSignatureData;

    /**
     * シグネチャデータ を設定します.<br>
     * 
     * @param signatureData シグネチャデータ
     */
    @Override
    public void setSignatureData(SignatureData signatureData) {
        mSignatureData = signatureData;
    }

    /**
     * シグネチャデータ を取得します.<br>
     * 
     * @return signatureData シグネチャデータ
     */
    @Override
    public SignatureData getSignatureData() {
        return mSignatureData;
    }

    /**
     * ページ設定データを取得します.<br>
     *
     * @return ページ設定データ
     */
    @Override
    public PageSettingData getPageSettingData() {
        // A null signature causes a NullPointerException and any other SignatureData subtype a
        // ClassCastException; the setter below has the same precondition.
        return ((NormalSignatureData) getSignatureData()).getPageSettingData();
    }

    /**
     * ページ設定データを設定します.<br>
     *
     * @param pageSettingData ページ設定データ
     */
    @Override
    public void setPageSettingData(PageSettingData pageSettingData) {
        ((NormalSignatureData) getSignatureData()).setPageSettingData(pageSettingData);
    }

    /**
     * 基本設定の綴じタイプを取得します.<br>
     *
     * @return 綴じタイプ
     */
    @Override
    public String getStichType() {
        return getEQImpositionService().getBasicSetting().getStichType();
    }

}
