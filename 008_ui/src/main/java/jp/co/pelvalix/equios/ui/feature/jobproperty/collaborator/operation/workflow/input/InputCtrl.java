/*
 * Controls the input workflow element. Loading hands the input ticket's workflow to InputView.
 * Saving updates that ticket, keeps its errors, and marks the auto main flow's input ticket active
 * with the ticket's name, auto setting path and an empty process list. checkError converts the
 * errors kept by the most recent save. Close handling and fast mode queries are passed to the
 * view.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.input;

import java.util.List;

import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoTicket;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ProcessErrorConverter;

public class InputCtrl extends ElementCtrl {

	/**
	 * Holds the result of the last updateTicket call; it is null until updateDataFromUI runs.
	 */
	private List mErrors;
	
	public InputCtrl(JobPropertyDialog parent, BindCtrl parentCtrl) {
		super(parent, parentCtrl);
	}

	@Override
	public boolean setDataToUI() {
		getView().setWorkFlow(getModel().getSectionModel().getTckInput().getWorkFlow());
		return true;
	}

	@Override
	public boolean updateDataFromUI() {
		mErrors = getModel().getSectionModel().getTckInput().getWorkFlow().updateTicket();
		AutoTicket inputTicket = getModel().getAutoProcessingModel().getAutoPilotConfig().getAutoMainFlow().getInputTicket();
		// On every save the ticket is set active and its process list is cleared, whatever the UI
		// state.
		inputTicket.setIsActive(true);
		inputTicket.setTicketName(getModel().getSectionModel().getTckInput().getTicketName());
		inputTicket.setTicketPath(getModel().getSectionModel().getTckInput().getAutoSettingPathInfo());
		inputTicket.setProcessList("");
		return true;
	}

	@Override
	protected AbstJobPropertyView createView() {
		return new InputView(getJobPropertyDialog(), this);
	}
	
	@Override
	public InputView getView() {
		return (InputView)super.getView();
	}
	
	@Override
	public void checkError(ErrorMessage errorMessage) {
		ProcessErrorConverter.converAndFillErrorMessage(
				LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res").getProperty("word.InputProcessing"), 
				mErrors, 
				errorMessage);
	}

	@Override
	public boolean canClose() {
		return getView().canClose();
	}

	@Override
	public void close() {
		getView().close();
	}
	
	public boolean isFastMode() {
		return getView().isFastMode();
	}
}
