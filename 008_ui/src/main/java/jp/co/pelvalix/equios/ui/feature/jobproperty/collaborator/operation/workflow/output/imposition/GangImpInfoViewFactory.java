/*
 * Supplies the ganging information view and its model. Each constructor sets a new
 * ImpositionViewData once the base constructor has run. getView builds a GangImposiInfoFrame on
 * its first call and returns that instance every time after.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;

/**
 * ガンギングの面付け情報表示フレームのファクトリクラス
 */
public class GangImpInfoViewFactory extends AbstImpInfoViewFactory {

    /**
     * コンストラクタ
     *
     * @param editMode 編集モード。
     */
    public GangImpInfoViewFactory(final JobPropertyDialog.EDITMODE editMode) {
        super(editMode);
        // このViewとモデルプロパティーの橋渡し役を生成
        mModel = new ImpositionViewData();
    }

    /**
     * @param isEdit 編集可能かどうか。
     */
    public GangImpInfoViewFactory(final boolean isEdit) {
		super(isEdit);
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
            // Editability is fixed from mIsEditable when the frame is first created.
            mView = new GangImposiInfoFrame(mIsEditable);
        }
        return mView;
    }
}
