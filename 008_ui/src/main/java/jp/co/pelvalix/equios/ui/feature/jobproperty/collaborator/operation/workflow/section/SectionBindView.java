/*
 * Binding view for the section tab that changes nothing in BindView except the category name,
 * which it reads from the resource key word.Section.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.section;

import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindView;

/**
 * セクション用ビュークラス
 * 
 *
 */
class SectionBindView extends BindView {

	/**
	 * コンストラクタ
	 * 
	 * @param dialog
	 *            JobPropertyダイアログクラス
	 * @param ctrl
	 *            オペレーションコントローラクラス
	 */
	public SectionBindView(JobPropertyDialog dialog, BindCtrl ctrl) {
		super(dialog, ctrl);
	}

	/**
	 * セクションダイアログのカテゴリ名を取得する
	 * 
	 * @return カテゴリ名
	 */
	@Override
	protected String getCategory() {
		// The name is looked up on each call rather than stored.
		return RESOURCE.getProperty("word.Section");
	}
	
}
