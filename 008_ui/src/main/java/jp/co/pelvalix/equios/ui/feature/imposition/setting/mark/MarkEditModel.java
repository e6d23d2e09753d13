/*
 * Groups child setting models under one parent model. The service, update checker and signature
 * data setters go to every child first and are then stored on the parent. The setting flag is only
 * passed to the children and read back as the OR of their values. A child added after a setter
 * call does not receive the earlier value.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

public class MarkEditModel extends SettingModel {

	/**
	 * サブモデルリスト
	 * マークエディットの子モデルを追加していく
	 */
	private List<SettingModel> mModelList;

	public List<SettingModel> getModelList() {
		return mModelList;
	}

	public void addModel(SettingModel model) {
		// The list is created lazily and is null until the first model is added.
		if (mModelList == null) {
			mModelList = new ArrayList<SettingModel>();
		}
		if (mModelList != null) {
			mModelList.add(model);
		}
	}

	@Override
	public void setEQImpositionService(EQImpositionService mEQImpositionService) {
		if (getModelList() != null) {
			for (SettingModel model:getModelList()) {
				model.setEQImpositionService(mEQImpositionService);
			}
		}
		super.setEQImpositionService(mEQImpositionService);
	}

	@Override
	public void setDlgItemUpdateChecker(
			DialogItemUpdateChecker dlgItemUpdateChecker) {
		if (getModelList() != null) {
			for (SettingModel model:getModelList()) {
				model.setDlgItemUpdateChecker(dlgItemUpdateChecker);
			}
		}
		super.setDlgItemUpdateChecker(dlgItemUpdateChecker);
	}

	@Override
	public void setSignatureData(SignatureData signatureData) {
		if (getModelList() != null) {
			for (SettingModel model:getModelList()) {
				model.setSignatureData(signatureData);
			}
		}
		super.setSignatureData(signatureData);
	}

	@Override
	public void setSetting(boolean isSetting) {
		if (getModelList() != null) {
			for (SettingModel model:getModelList()) {
				// super is not called here, so the parent keeps no flag of its own and isSetting
				// depends only on the children.
				model.setSetting(isSetting);
			}
		}
	}

	@Override
	public boolean isSetting() {
		// For example, children reporting false and true give true, and with no children the
		// result is false.
		boolean returnValue = false;
		if (getModelList() != null) {
			for (SettingModel model:getModelList()) {
				returnValue |= model.isSetting();
			}
		}
		return returnValue;
	}

}
