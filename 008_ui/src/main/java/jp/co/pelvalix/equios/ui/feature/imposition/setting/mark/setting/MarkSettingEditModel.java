/*
 * Composite settings model for the mark detail screen that holds the child models of the accessory
 * managers. The service, dialog checker and signature setters pass each value to every child and
 * then store it through super. The "set" state is kept only in the children: setSetting writes to
 * them and isSetting combines their flags.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

/**
 * マークの詳細設定画面Model
 *
 */
public class MarkSettingEditModel extends SettingModel {

	/**
	 * Manager群のモデル登録
	 */
	private List<SettingModel> mModelList;

	/**
	 * Manager群のモデル取得
	 * @return List モデルリスト
	 */
	public List<SettingModel> getModelList() {
		return mModelList;
	}

	/**
	 * モデルリストにモデルを追加する
	 * @param settingMgr SettingModel
	 */
	public void addModel(SettingModel settingMgr) {
		// Created on the first add; until then the forwarding loops do nothing.
		if(mModelList == null){
			mModelList = new ArrayList<SettingModel>();
		}

		if(mModelList != null){
			mModelList.add(settingMgr);
		}
	}

	/**
	 * Children are updated before this model keeps its own copy. As a result, a child added later
	 * does not receive values that were set earlier.
	 */
	@Override
	public void setEQImpositionService(EQImpositionService service) {
		//登録された全てのモデルに設定
		if(getModelList() != null){
			for (SettingModel mod : getModelList()) {
				mod.setEQImpositionService(service);
			}
		}

		super.setEQImpositionService(service);
	}

	@Override
	public void setDlgItemUpdateChecker(DialogItemUpdateChecker checker){
		//登録された全てのモデルに設定
		if(getModelList() != null){
			for (SettingModel mod : getModelList()) {
				mod.setDlgItemUpdateChecker(checker);
			}
		}

		super.setDlgItemUpdateChecker(checker);
	}

	@Override
	public void setSignatureData(SignatureData signatureData) {
		//登録された全てのモデルに設定
		if(getModelList() != null){
			for (SettingModel mod : getModelList()) {
				mod.setSignatureData(signatureData);
			}
		}

		super.setSignatureData(signatureData);
	}

	/**
	 * Only the children receive the flag; super is not called, and isSetting below reads only the
	 * children.
	 */
	@Override
	public void setSetting(boolean isSetting) {
		//登録された全てのモデルに設定
		if(getModelList() != null){
			for (SettingModel mod : getModelList()) {
				mod.setSetting(isSetting);
			}
		}
	}

	@Override
	public boolean isSetting() {
		// OR over the children: flags false, true, false give true; with no children the result is
		// false.
		boolean isSetting = false;
		//登録されたモデルのいずれかが設定済みならtrue
		if(getModelList() != null){
			for (SettingModel mod : getModelList()) {
				isSetting |= mod.isSetting();
			}
		}

		return isSetting;
	}

}
