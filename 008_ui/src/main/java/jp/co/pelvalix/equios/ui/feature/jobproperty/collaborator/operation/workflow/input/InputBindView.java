/*
 * Bind view for the input step. Its only override returns the localized "word.InputProcessing"
 * text from RESOURCE as the category label.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.input;

import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindView;

class InputBindView extends BindView {

	public InputBindView(JobPropertyDialog parent, BindCtrl aCtrl) {
		super(parent, aCtrl);
	}

	@Override
	protected String getCategory() {
		return RESOURCE.getProperty("word.InputProcessing");
	}
}
