/*
 * Supplies ImposiInfoFrame views for imposition info, with a fresh ImpositionViewData model. The
 * view is created on the first getView() call and the same frame is returned afterwards.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;

public class ImpInfoViewFactory extends AbstImpInfoViewFactory {

	public ImpInfoViewFactory(JobPropertyDialog.EDITMODE mode) {
		super(mode);
		mModel = new ImpositionViewData();
	}

	/**
	 * @param isEditable Label か TextField を選択する
	 */
	public ImpInfoViewFactory(boolean isEditable) {
		super(isEditable);
		mModel = new ImpositionViewData();
	}

	@Override
	public AbstImposiInfoFrame getView() {
		// The frame is built lazily with the editability flag held by the superclass.
		if(mView == null){
			mView = new ImposiInfoFrame(this.mIsEditable);
		}
		return mView;
	}
}
