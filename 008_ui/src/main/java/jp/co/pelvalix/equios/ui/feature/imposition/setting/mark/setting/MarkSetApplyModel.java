/*
 * Composite setting model for applying a mark set: it holds a lazily created list of per-mark
 * child models and forwards the imposition service, dialog update checker and signature data to
 * every child before storing them in its own base state. The setting flag is purely delegated: it
 * is written to all children and read back as the OR of their flags, so with no children it reads
 * false.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

/**
 * マークセット適用のための設定モデル
 */
public class MarkSetApplyModel extends SettingModel{

	/** マークセットを構成する各マークのモデル */
	private List<SettingModel> mModelList;

	/**
	 * マークセットを構成する各マークのモデルリストを取得します。
	 * 
	 * @return 設定モデルのリスト
	 */
	public List<SettingModel> getModelList() {
		return mModelList;
	}

	/**
	 * 各マークのモデルを追加します。
	 * @param model モデル
	 */
	public void addModel(SettingModel model) {
		// The list is created on the first add, so it stays null until then, which is why every
		// loop below that goes through getModelList checks for null first.
		if (mModelList == null) {
			mModelList = new ArrayList<SettingModel>();
		}
		if (mModelList != null) {
			mModelList.add(model);
		}
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel#setEQImpositionService(jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService)
	 */
	@Override
	public void setEQImpositionService(EQImpositionService eqimpService) {
		// Forwarding happens once per call, so children added after this call do not receive the
		// service; add all models before setting it.
		if(getModelList() != null) {
			for (SettingModel model : getModelList()) {
				model.setEQImpositionService(eqimpService);
			}
		}
		super.setEQImpositionService(eqimpService);
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel#setDlgItemUpdateChecker(jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker)
	 */
	@Override
	public void setDlgItemUpdateChecker(
			DialogItemUpdateChecker dlgItemUpdateChecker) {
		if(getModelList() != null) {
			for (SettingModel model : getModelList()) {
				model.setDlgItemUpdateChecker(dlgItemUpdateChecker);
			}
		}
		super.setDlgItemUpdateChecker(dlgItemUpdateChecker);
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel#setSignatureData(jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData)
	 */
	@Override
	public void setSignatureData(SignatureData signatureData) {
		if(getModelList() != null) {
			for (SettingModel model : getModelList()) {
				model.setSignatureData(signatureData);
			}
		}
		super.setSignatureData(signatureData);
	}

	/**
	 * 各マークのモデルのisSettingに設定します。
	 * 
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel#setSetting(boolean)
	 */
	@Override
	public void setSetting(boolean isSetting) {
		// Unlike the other setters this does not call the base implementation, so the flag lives
		// only in the children.
		if(getModelList() != null) {
			for (SettingModel model : getModelList()) {
				model.setSetting(isSetting);
			}
		}
	}

	/**
	 * 各マークのモデルのいずれかが「isSetting = true」である場合、trueを返します。
	 * 
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel#isSetting()
	 */
	@Override
	public boolean isSetting() {
		// Uses non-short-circuit OR, so every child's isSetting is evaluated; for example children
		// false, true, false give true, and an empty or absent list gives false.
		boolean ret = false;
		
		if(getModelList() != null) {
			for (SettingModel model : getModelList()) {
				ret |= model.isSetting();
			}
		}
		
		return ret;
	}

}
