/*
 * Moves input color settings between the section's input color model and the color setting board
 * shown by InputColorView. Loading fills the board from conversion params, sets the fast mode
 * switch from the workflow setting's input fast mode, and shows the preserve-device-color check
 * box only for offset output. Saving records the fast mode and collects a parameter map from the
 * board, with a separate path for offset in fast mode. It writes that map into the model's JDF
 * document and stores the document's XML in the input color setting. Type-change and
 * fast-mode-change events both make the view rebuild its board.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.input;

import com.heidelberg.JDFLib.core.JDFDoc;

import java.util.ArrayList;
import java.util.Map;

import jp.co.pelvalix.equios.form.ticket.piece.ColorSpaceConversionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.ColorSettingBoard;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.ColorSettingConst;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.FastModeSwitch;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowEvent;

class InputColorCtrl extends ElementCtrl {

	public InputColorCtrl(JobPropertyDialog parent, BindCtrl bindCtrl) {
		super(parent, bindCtrl);
	}

	@Override
	protected AbstJobPropertyView createView() {
		return new InputColorView(getJobPropertyDialog(), this);
	}
	
	@Override
	public InputColorView getView() {
		return (InputColorView)super.getView();
	}
	
	@Override
	public boolean setDataToUI() {
		
		// The board params must be set first, because the mode switch below reads the board's
		// output.
		getView().getColorSettingBoard().setParams(getModel().getSectionModel().getInputColorModel().createColorSpaceConversionParams());
		getView().getModeSwitch().setFastMode(
				FastModeSwitch.MODE.EDIT,getParentCtrl().getParentCtrl().isInputFastMode(),
				getView().getColorSettingBoard().getModel().getOutput());
		
		// The check box is visible only for OFFSET output; every other output hides it.
		boolean isOffset = getView().getColorSettingBoard().getModel().getOutput()
				== ColorSettingConst.OUTPUT.OFFSET;
		getView().getColorSettingBoard().getChkPreserveDeviceColor().setVisible(isOffset);
		
		return true;
	}

	@Override
	public boolean updateDataFromUI() {
		FastModeSwitch modeSwitch = getView().getModeSwitch();
		ColorSettingBoard board = getView().getColorSettingBoard();
		JDFDoc doc = getModel().getSectionModel().getInputColorModel().getJDFDoc();
		InputColorSetting inputColorSetting = getModel().getSectionModel().getInputColorModel().getInputColorSetting();
		inputColorSetting.setIsFastModeFlow(modeSwitch.isFastMode());

		Map map = null;
		// Offset output in fast mode takes the dedicated update; every other combination,
		// including offset without fast mode, uses updateParams.
		if((board.getModel().getOutput() == ColorSettingConst.OUTPUT.OFFSET) && getView().getModeSwitch().isFastMode()) {
			map = board.updateParamsInOffsetFastMode();
		} else {
			map = board.updateParams();
		}

        ColorSpaceConversionParams params = new ColorSpaceConversionParams();
        // The params are written under the root of the model's own document, which is then
        // serialized below.
        params.makeJDF(doc.GetJDFRoot(), map);

        try {
			inputColorSetting.setColorSpaceConversionParams(doc.toXML());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	@Override
	public void checkError(ErrorMessage errorMessage) {
		ArrayList exceptionList = getView().getColorSettingBoard().getErrors();
		// A null or empty error list adds nothing, so no color category appears in the message.
		if(exceptionList != null && !exceptionList.isEmpty()) {
			String category = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res").getProperty("word.inputcolorsetting");
			errorMessage.add(category, exceptionList);
		}
	}

	@Override
	public void receiveEvent(WorkflowEvent.EVENT event) {
		if(WorkflowEvent.EVENT.INPUTCOLOR_TYPE_CHANGED == event) {
			getView().inputColorSettingTypeChanged();
		}
		else if(WorkflowEvent.EVENT.INPUTFASTMODE_CHANGED == event) {
			// Both events lead to the same full rebuild of the view.
			getView().inputColorSettingTypeChanged();
		}
	}
	
	/**
	 * Asks the workflow setting controller, two parents up; the view uses this when it renews the
	 * color setting.
	 */
	boolean isOffset() {
		return getParentCtrl().getParentCtrl().isOffset();
	}
}
