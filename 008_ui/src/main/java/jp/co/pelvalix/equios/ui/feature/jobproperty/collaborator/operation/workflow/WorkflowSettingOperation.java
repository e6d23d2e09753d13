/*
 * Plugs the workflow settings page into the job property dialog as one operation. It supplies the
 * button icons, panel name and action key. It lazily creates a single WorkflowSettingCtrl and a
 * single WorkflowSettingAction, which later calls reuse. Error checks and GUI state save and
 * restore are passed to that controller. getUpdateCheckComponentList flattens the controller's
 * bind and element views into one component list.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobOperation;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;

/**
 * ワークフロー設定に対する操作を扱うクラス。
 */
public class WorkflowSettingOperation extends AbstJobOperation {

	private WorkflowSettingCtrl mCtrl;
	private WorkflowSettingAction mAction;


    public WorkflowSettingOperation( JobPropertyDialog jobPropertyDialog) {
		super( jobPropertyDialog);

	}

	@Override
	public void checkError(ErrorMessage errMsg){

		// Delegates so the controller can pass the check on to each of its bind controllers.
		getCtrl().checkError(errMsg);
	}

	@Override
	public AbstractAuthorizedAction createAction() {
		// Created on the first call and returned unchanged on every later call.
		if(mAction == null){
			mAction = new WorkflowSettingAction(getJobPropertyDialog());
		}

		return mAction;
	}

	@Override
	public String getActionKey() {
		return "section setting";
	}

	@Override
	public Icon getButtonIcon() {
		return ImageLoader.getImageIcon(IconKeyJobProperty.SECTION_SETTING_40);
	}

	@Override
	public AbstJobPropertyCtrl getCtrl(){
		// Created once, so the page keeps its state across calls. The casts below rely on it
		// always being a WorkflowSettingCtrl.
		if(mCtrl == null){
			mCtrl = new WorkflowSettingCtrl(getJobPropertyDialog());
		}

		return mCtrl;
	}

	@Override
	public String getPanelName() {
		return mResource.getProperty("word.Section");
	}

	@Override
	public Icon getSelectedButtonIcon() {
		return ImageLoader.getImageIcon(IconKeyJobProperty.SECTION_SETTING_PRESSED_40);
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void restoreGUIInfo(String location) {
		((WorkflowSettingCtrl) getCtrl()).restoreGUIInfo(location);
	}

	@Override
	public void saveGUIInfo(String location) {
		((WorkflowSettingCtrl) getCtrl()).saveGUIInfo(location);
	}

	@Override
	public List<Component> getUpdateCheckComponentList() {
		List<Component> ret = new ArrayList<Component>();
		// The cast holds because getCtrl only ever creates a WorkflowSettingCtrl.
		WorkflowSettingCtrl uctrl = (WorkflowSettingCtrl) getCtrl();
		List<BindCtrl> ctrllist = uctrl.getCtrlList();
		// For each bind controller in list order, the list gets its view, then its connector view,
		// then each of its element views.
		for (BindCtrl bindctrl : ctrllist) {
			ret.add(bindctrl.getView().getViewComponent());
			Component connectorView = bindctrl.getConnectorView();
			ret.add(connectorView);
			List<ElementCtrl> elementlist = bindctrl.getCtrlList();
			for (ElementCtrl elementctrl : elementlist) {
				ret.add(elementctrl.getView().getViewComponent());
			}
		}
		return ret;
	}
}
