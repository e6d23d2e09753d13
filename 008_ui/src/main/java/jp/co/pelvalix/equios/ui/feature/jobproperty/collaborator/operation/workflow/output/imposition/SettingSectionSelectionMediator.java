package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

/**
 * セクション設定パネルの選択を仲介するインタフェース
 */
public interface SettingSectionSelectionMediator {
	/**
	 * セクション編集パネルの選択を排他的に設定する
	 * @param argPanel 選択するセクション編集パネル
	 */
	public void exclusiveSelect( SectionSettingPanel argPanel );
}
