/*
 * Registers the option setting page with the job property dialog. It supplies the action that
 * switches to the page, the card key "option setting", its button icons, and the localized panel
 * name. It also creates and caches the page's controller. The page keeps no GUI state, and its
 * validation always succeeds.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.optionsetting;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobOperation;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;

/**
 * オプション設定Operationクラス
 */
public class OptionSettingOperation extends AbstJobOperation {

	/**
	 * コンストラクタ
	 */
	public OptionSettingOperation(JobPropertyDialog dialog) {
		super(dialog);
	}

	public AbstractAuthorizedAction createAction() {
		return new OptionSettingAction(getJobPropertyDialog());
	}

	public String getActionKey() {
		return "option setting";
	}

	public Icon getButtonIcon() {
		return ImageLoader.getImageIcon(IconKeyJobProperty.OPTION_SETTING_40);

	}

	public AbstJobPropertyCtrl getCtrl() {
		// Created on first request and cached in the inherited mCtrl, so every caller shares one
		// controller and view.
		if (mCtrl == null) {
			mCtrl = new OptionSettingCtrl(getJobPropertyDialog());
		}
		return mCtrl;
	}

	public String getPanelName() {
		return mResource.getProperty("word.OptionSetting");
	}

	public Icon getSelectedButtonIcon() {
		return ImageLoader.getImageIcon(IconKeyJobProperty.OPTION_SETTING_PRESSED_40);

	}

	/**
	 * Always true; this page has no cross-field check.
	 */
	public boolean isValid() {
		return true;
	}

	public void restoreGUIInfo(String modelId) {
		// nothing
	}

	/**
	 * No per-model GUI state is kept for this page.
	 */
	public void saveGUIInfo(String modelId) {
		// nothing
	}

	@Override
	public List<Component> getUpdateCheckComponentList() {
		List<Component> result = new ArrayList<Component>();
		// The view's single top-level component is the only entry returned for update checks.
		result.add(getCtrl().getView().getViewComponent());
		return result;
	}
}
