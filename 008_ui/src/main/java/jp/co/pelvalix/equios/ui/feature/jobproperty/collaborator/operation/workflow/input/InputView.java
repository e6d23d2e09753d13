/*
 * Shows the input workflow. setWorkFlow puts the last process's component into the detail panel,
 * selects the first process and records that process's fast document info mode as the baseline. If
 * the mode has changed on close, canClose first asks for confirmation, and close then fires
 * INPUTFASTMODE_CHANGED and resets the baseline. canClose, close, isFastMode and
 * prepareDisplayDetail all dereference fields that setWorkFlow fills, so setWorkFlow must run
 * first.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.input;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowEvent;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.WorkFlow;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.InputFastModeInterface;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;

class InputView extends ElementView {
	private WorkFlow mWorkFlow;
	private JComponent mPnlDetail;
	private boolean mOriginalFastMode;
	private InputFastModeInterface mFastModeIntf;

	public InputView(JobPropertyDialog parent, InputCtrl ctrl) {
		super(parent, ctrl);
	}

	@Override
	public JComponent getViewComponent() {
		if(mPnlDetail == null) {
			mPnlDetail = new JPanel(new BorderLayout());
		}
		return mPnlDetail;
	}

	@Override
	protected RowElementPanel createRowElementPanel() {
		return new RowElementPanel(ImageLoader.getImageIcon(IconKeyJobProperty.PROCESS_INPUT_20), 
				RESOURCE.getProperty("word.InputProcessing"));
	}
	
	void setWorkFlow(WorkFlow workFlow) {
		mWorkFlow = workFlow;

		// Index size-1 is the last process; with three processes it is index 2.
		getViewComponent().add(mWorkFlow.getProcessComponent(
				(mWorkFlow.getProcess(mWorkFlow.getProcessSize()-1))));

		getViewComponent().revalidate();
		getViewComponent().repaint();
		
		// 初めは先頭プロセスが選択状態
		TicketProcessUIEx selectedProcess = mWorkFlow.getProcess(0);
		mWorkFlow.setSelectedProcess(selectedProcess);
		
		// The first process's UI must implement InputFastModeInterface, or this cast throws
		// ClassCastException.
		mFastModeIntf = (InputFastModeInterface)selectedProcess.getTicketProcessUI();
		mOriginalFastMode = mFastModeIntf.isFastDocInfoMode();
	}
	
	@Override
	protected void prepareDisplayDetail() {
		mWorkFlow.setSelectedProcess(mWorkFlow.getProcess(0));
	}
	
	boolean canClose() {
		// An unchanged mode closes without asking.
		if(mFastModeIntf.isFastDocInfoMode() != mOriginalFastMode) {
			int answer = JOptionPaneEx.showExDialog(getParentDialog(), 
					RESOURCE.getProperty("msg.inf.InputSetting.FastMode.Changed"), 
					1, 
					0, 
					RESOURCE.getProperty("word.Confirmation"), 
					false, false, null, null);
			// 0 (はい) の場合のみ閉じる
			return 0 == answer;
		}
		else {
			return true;
		}
	}
	
	void close() {
		if(mFastModeIntf.isFastDocInfoMode() != mOriginalFastMode) {
			getCtrl().fireEvent(WorkflowEvent.EVENT.INPUTFASTMODE_CHANGED);
			// The baseline is reset after firing so that a later close without further changes
			// fires nothing.
			mOriginalFastMode = mFastModeIntf.isFastDocInfoMode();
		}
	}

	boolean isFastMode() {
		return mFastModeIntf.isFastDocInfoMode();
	}
	
	@Override
	protected void setEditableAllItems(boolean b) {
		if(mWorkFlow != null) {
			boolean autoWfFunc = AuthorizerProxy.getInstance().isUsable(FunctionKeys.getFunction_Job_Auto_Parameter());
			// Edit mode needs both the editable flag and the auto parameter permission; before
			// setWorkFlow this method does nothing.
			mWorkFlow.setEditMode((b&&autoWfFunc));
		}
	}
}
