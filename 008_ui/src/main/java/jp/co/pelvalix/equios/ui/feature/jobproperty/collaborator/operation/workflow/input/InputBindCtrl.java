/*
 * Binds the input-processing step of the job property workflow. It supplies two element
 * controllers, one for the input workflow and one for input color settings, plus a bind view and a
 * connector view that holds an approval toggle. The toggle's state is copied to and from the main
 * flow's input ticket use-approval flag before the base class does the rest of the data transfer.
 * The toggle is enabled only when the step is editable and the auto workflow function is usable.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.input;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowSettingCtrl;

public class InputBindCtrl extends BindCtrl {

	private InputConnectorView mConnectorView;
	
	public InputBindCtrl(JobPropertyDialog parent, WorkflowSettingCtrl parentCtrl) {
		super(parent, parentCtrl);
	}

	@Override
	protected List<ElementCtrl> createCtrlList() {
		// The order sets the element sequence: the workflow controller comes first, then the color
		// controller.
		List<ElementCtrl> ctrlList = new ArrayList<ElementCtrl>();
		ctrlList.add(new InputCtrl(getJobPropertyDialog(), this));
		ctrlList.add(new InputColorCtrl(getJobPropertyDialog(), this));
		return ctrlList;
	}

	@Override
	protected AbstJobPropertyView createView() {
		return new InputBindView(getJobPropertyDialog(), this);
	}
	
	@Override
	public InputBindView getView() {
		return (InputBindView)super.getView();
	}
	
	@Override
	public boolean updateDataFromUI() {
		// The approval flag is written before delegating, and the base class's result is what this
		// method returns.
		getModel().getAutoProcessingModel().getAutoPilotConfig().getAutoMainFlow().getInputTicket().setUseApproval(getConnectorView().getTglApprove().isSelected());
		return super.updateDataFromUI();
	}

	@Override
	public boolean setDataToUI() {
		getConnectorView().getTglApprove().setSelected(getModel().getAutoProcessingModel().getAutoPilotConfig().getAutoMainFlow().getInputTicket().getUseApproval());
		return super.setDataToUI();
	}

	@Override
	public boolean hasConnectorView() {
		return true;
	}
	
	@Override
	public InputConnectorView getConnectorView() {
		// The connector view is created lazily and then reused, so setDataToUI, updateDataFromUI
		// and setEditableAllItems all work on the same toggle.
		if(mConnectorView == null) {
			mConnectorView = new InputConnectorView();
		}
		return mConnectorView;
	}
	
	@Override
	public void setEditableAllItems(boolean isEditable) {
		super.setEditableAllItems(isEditable);
		boolean autoWfFunc = AuthorizerProxy.getInstance().isUsable(FunctionKeys.getFunction_Job_Auto_Workflow());
		// Both conditions must hold; for example, an editable step whose user lacks the auto
		// workflow function gets a disabled toggle.
		getConnectorView().getTglApprove().setEnabled(isEditable&&autoWfFunc);
	}
}
