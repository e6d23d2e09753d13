package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.util.ArrayList;
import java.util.List;

/**
 * ジョブ編集｜BookStepコントロール モデル
 */
abstract class ElementModel {
	
	/** コントロール */
	private WorkflowSettingCtrl mCtrl;

	/**
	 * Constructor
	 * @param ctrl コントロール
	 */
	public ElementModel(WorkflowSettingCtrl ctrl) {
		mCtrl = ctrl;
	}
	
	/**
	 * コントロール取得
	 * @return コントロール
	 */
	WorkflowSettingCtrl getCtrl() {
		return mCtrl;
	}
	
	/**
	 * データ読み取り
	 * @return trueは成功。falseは失敗
	 */
	abstract boolean loadData();
	/**
	 * データ保存
	 * @return trueは成功。falseは失敗
	 */
	abstract boolean saveData();
	/**
	 * 更新対象のフォルダパス<br>
	 * プレ処理で更新日付を変更する対象
	 * @return ターゲットのフォルダパス
	 */
	List<String> getUpdateTargetFolder() {
		// The default is a new empty list on each call, so callers may add to it. Subclasses with
		// no folders to touch keep this default.
		return new ArrayList<String>();
	}
	
	/**
	 * 更新対象のファイルパス<br>
	 * プレ処理で更新日付を変更する対象
	 * @return ターゲットのファイルパス
	 */
	List<String> getUpdateTargetFile() {
		return new ArrayList<String>();
	}
}
