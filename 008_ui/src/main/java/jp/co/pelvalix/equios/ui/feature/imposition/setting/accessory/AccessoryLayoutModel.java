/*
 * Groups the settings models of the accessory child managers, so that the service, dialog change
 * checker and signature data set on the parent reach every child before the parent's own copy is
 * stored. The setting flag lives only in the children: setSetting writes to each child, and
 * isSetting reports true when any child is set.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

/**
 * 付属物設定モデル クラス.<br>
 */
public class AccessoryLayoutModel extends SettingModel {

    /** 関連する子モデルの一覧. */
    private List<SettingModel> mModelList;

    public List<SettingModel> getModelList() {
        return mModelList;
    }

    /**
     * Creates the list on first use and keeps insertion order. With no children, setSetting has no
     * effect and isSetting returns false.
     */
    public void addModel(SettingModel model) {
        if (null == mModelList) {
            mModelList = new ArrayList<SettingModel>();
        }
        if (null != mModelList) {
            mModelList.add(model);
        }
    }

    /**
     * Children receive the service before the parent stores it.
     */
    @Override
    public void setEQImpositionService(EQImpositionService eqImpositionService) {
        // 関連するモデルにも設定
        if (null != this.getModelList()) {
            for (SettingModel model : this.getModelList()) {
                model.setEQImpositionService(eqImpositionService);
            }
        }
        super.setEQImpositionService(eqImpositionService);
    }

    @Override
    public void setDlgItemUpdateChecker(DialogItemUpdateChecker dlgItemUpdateChecker) {
        // 関連するモデルにも設定
        if (null != this.getModelList()) {
            for (SettingModel model : this.getModelList()) {
                model.setDlgItemUpdateChecker(dlgItemUpdateChecker);
            }
        }
        super.setDlgItemUpdateChecker(dlgItemUpdateChecker);
    }

    @Override
    public void setSignatureData(SignatureData signatureData) {
        // 関連するモデルにも設定
        if (null != this.getModelList()) {
            for (SettingModel model : this.getModelList()) {
                model.setSignatureData(signatureData);
            }
        }
        super.setSignatureData(signatureData);
    }

    /**
     * Does not call the base setter, so the parent's own flag is never changed here.
     */
    @Override
    public void setSetting(boolean isSetting) {

        // 関連するモデルにも設定
        if (null != this.getModelList()) {
            for (SettingModel model : this.getModelList()) {
                model.setSetting(isSetting);
            }
        }
    }

    @Override
    public boolean isSetting() {
        boolean result = false;

        // いずれかの関連モデルが設定状態なら true
        if (null != this.getModelList()) {
            for (SettingModel model : this.getModelList()) {
                result |= model.isSetting();
            }
        }
        return result;
    }
}
