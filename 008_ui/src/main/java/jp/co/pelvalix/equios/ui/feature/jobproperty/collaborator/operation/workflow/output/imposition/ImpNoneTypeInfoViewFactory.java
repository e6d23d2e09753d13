/*
 * Factory that supplies ImpNoneTypeInfoFrame views, each paired with a new ImpositionViewData
 * model. getView creates the frame once with the inherited editability flag and then keeps
 * returning it.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;

public class ImpNoneTypeInfoViewFactory extends AbstImpInfoViewFactory {

	public ImpNoneTypeInfoViewFactory(JobPropertyDialog.EDITMODE mode) {
		super(mode);
		mModel = new ImpositionViewData();
	}

	/**
	 * @param isEditable Label か TextField を選択する
	 */
	public ImpNoneTypeInfoViewFactory(boolean isEditable) {
		super(isEditable);
		mModel = new ImpositionViewData();
	}

	@Override
	public AbstImposiInfoFrame getView() {
		if(mView == null){
			// On the first call the frame is built from mIsEditable, which the superclass
			// constructor is expected to have set from whichever argument was passed.
			mView = new ImpNoneTypeInfoFrame(this.mIsEditable);
		}
		return mView;
	}
}
