/*
 * Composite setting model that keeps a list of child models and fans setter calls out to them.
 * setEQImpositionService, setDlgItemUpdateChecker and setSignatureData update each child first and
 * then this model itself. setSetting only reaches the children, and isSetting is true when any
 * child reports true. A child receives only the values set after it was added.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

public class MarkLayoutModel extends SettingModel{
    /** モデルリスト */
     private List<SettingModel> mModelList;

     /**
      * Null until the first addModel call, so callers must check.
      */
     public List<SettingModel> getModelList() {
         return mModelList;
     }

     /**
      * Created on first add; duplicates are kept, and insertion order is the order in which
      * setters reach the children.
      */
     public void addModel(SettingModel model) {
         if (mModelList == null) {
             mModelList = new ArrayList<SettingModel>();
         }
         
         if (mModelList != null) {
             mModelList.add(model);
         }
     }
     
     /**
      * {@inheritDoc}
      * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractSettingModel#setEQImpositionService(jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService)
      */
     public void setEQImpositionService(EQImpositionService eqImpositionService) {
         // Children are updated before this model, so each child already holds the service when
         // the superclass setter runs.
         if (getModelList() != null) {
             for (SettingModel model : getModelList()) {
                 model.setEQImpositionService(eqImpositionService);
             }
         }
         
         super.setEQImpositionService(eqImpositionService);
     }
     
     /**
      * {@inheritDoc}
      * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractSettingModel#setDlgItemUpdateChecker(jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker)
      */
     public void setDlgItemUpdateChecker(DialogItemUpdateChecker dlgItemChecker) {
         if (getModelList() != null) {
             for (SettingModel model : getModelList()) {
                 model.setDlgItemUpdateChecker(dlgItemChecker);
             }
         }
         super.setDlgItemUpdateChecker(dlgItemChecker);
     }
     
     /**
      * {@inheritDoc}
      * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractSettingModel#setSignatureData(jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData)
      */
     public void setSignatureData(SignatureData signatureData) {
         if (getModelList() != null) {
             for (SettingModel model : getModelList()) {
                 model.setSignatureData(signatureData);
             }
         }
         super.setSignatureData(signatureData);
     }
     /**
      * {@inheritDoc}
      * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractSettingModel#setSetting(boolean)
      */
     public void setSetting(boolean flg) {
         // The superclass is not called, so only the children's flags change.
         if (getModelList() != null) {
             for (SettingModel model : getModelList()) {
                 model.setSetting(flg);
             }
         }
     }

     /**
      * {@inheritDoc}
      * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractSettingModel#isSetting()
      */
     public boolean isSetting() {
         // Combines the children with OR: children false and true give true, and no children gives
         // false.
         boolean result = false;
         if (getModelList() != null) {
             for (SettingModel model : getModelList()) {
                 result |= model.isSetting();
             }
         }
         return result;
     }
}
