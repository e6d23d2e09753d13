/*
 * Registers the basic setting page in the job property dialog. It supplies the page name, the
 * normal and pressed button icons, the action that switches to the page, and a controller that is
 * created once and cached in mCtrl. The page always reports itself valid and keeps no GUI layout
 * state, so save and restore do nothing.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.basicsetting;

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
 * 基本設定画面のオペレーションです<br>
 */
public class BasicSettingOperation extends AbstJobOperation {

	/**
	 * コンストラクタ
	 *
	 * @param dialog
	 *            ジョブプロパティーダイアログ
	 */
	public BasicSettingOperation(JobPropertyDialog dialog) {
		super(dialog);
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public String getPanelName() {
		return mResource.getProperty("word.BasicSetting");
	}

	@Override
	public String getActionKey() {
		// Must match the card name that BasicSettingAction shows in the dialog's card layout.
		return "basic setting";
	}

	@Override
	public Icon getButtonIcon() {
		return ImageLoader
				.getImageIcon(IconKeyJobProperty.JOBPROPERTY_BASE_SETTING_40);
	}

	@Override
	public Icon getSelectedButtonIcon() {
		return ImageLoader
				.getImageIcon(IconKeyJobProperty.JOBPROPERTY_BASE_SETTING_PRS_40);
	}

	@Override
	public AbstractAuthorizedAction createAction() {
		return new BasicSettingAction(getJobPropertyDialog());
	}

	@Override
	public AbstJobPropertyCtrl getCtrl() {
		// Lazy creation means repeated calls return the same controller, along with the
		// JobProperty it loaded.
		if (mCtrl == null) {
			mCtrl = new BasicSettingCtrl(getJobPropertyDialog());
		}
		return mCtrl;
	}

	@Override
	public void saveGUIInfo(String path) {
		//なにもしない
	}

	@Override
	public void restoreGUIInfo(String path) {
		//なにもしない
	}

	@Override
	public List<Component> getUpdateCheckComponentList() {
		ArrayList<Component> list = new ArrayList<Component>();
		// Change detection watches the whole basic setting panel taken from the controller's view.
		list.add(getCtrl().getView().getViewComponent());

		return list;
	}
}
