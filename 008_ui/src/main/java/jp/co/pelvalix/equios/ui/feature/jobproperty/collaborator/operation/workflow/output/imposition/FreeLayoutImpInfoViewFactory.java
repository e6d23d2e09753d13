/*
 * Supplies the free-layout information view and its view model. Both constructors assign a new
 * ImpositionViewData after the base constructor. getView creates one FreeLayoutImposiInfoFrame on
 * first use and returns it on later calls.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;

/**
 * フリーレイアウトの面付け情報表示フレームのファクトリクラス
 */
public class FreeLayoutImpInfoViewFactory extends AbstImpInfoViewFactory {
	
    /**
     * コンストラクタ
     *
     * @param editMode 編集モード。
     */
    public FreeLayoutImpInfoViewFactory(final JobPropertyDialog.EDITMODE editMode) {
        super(editMode);
        // このViewとモデルプロパティーの橋渡し役を生成
        mModel = new ImpositionViewData();
    }
    
    /**
     * @param isEidit 編集可能かどうか。
     */
    public FreeLayoutImpInfoViewFactory(final boolean isEidit) {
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
            // The frame is built once, with the value of mIsEditable at that moment.
            mView = new FreeLayoutImposiInfoFrame(mIsEditable);
        }
        return mView;
    }
}
