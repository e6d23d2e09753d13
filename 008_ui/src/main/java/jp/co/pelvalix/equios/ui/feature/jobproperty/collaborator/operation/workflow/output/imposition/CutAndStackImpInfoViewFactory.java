/*
 * Supplies the cut-and-stack information view together with its view model. Each constructor
 * installs a new ImpositionViewData after the base constructor runs. getView creates the frame on
 * its first call and returns that same instance afterwards.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;

/**
 * 重ね裁ち面付け情報表示フレームのファクトリクラス
 */
public class CutAndStackImpInfoViewFactory extends AbstImpInfoViewFactory {

    /**
     * コンストラクタ
     *
     * @param editMode 編集モード。
     */
	public CutAndStackImpInfoViewFactory(final JobPropertyDialog.EDITMODE editMode) {
		super(editMode);
        // このViewとモデルプロパティーの橋渡し役を生成
        mModel = new ImpositionViewData();
	}

    /**
     * @param isEidit 編集可能かどうか。
     */
	public CutAndStackImpInfoViewFactory(final boolean isEidit) {
		super(isEidit);
		// このViewとモデルプロパティーの橋渡し役を生成
        mModel = new ImpositionViewData();
	}

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.AbstImpInfoViewFactory
     * #getView()
     */
    @Override
    public AbstImposiInfoFrame getView() {
        // 面付けパネルのインスタンスを生成
        if (mView == null) {
            // mIsEditable is read only here, at creation time, so the frame keeps the editability
            // it had when getView was first called.
            mView = new CutAndStackImpInfoFrame(mIsEditable);
        }
        return mView;
    }
}
