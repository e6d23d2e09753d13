package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import java.awt.Component;

/**
 * 各コンポーネントを連動してバリデーションを実行する場合に実装するinterface
 */
public interface CustomizeValidation {
	
	/**
	 * バリデートが必要かチェックする
	 * @return true:validateする false:ValidateしないでTrue
	 */
	public boolean isValidate();
	
	/**
	 * バリデートを実施する
	 * @return true:妥当 false:Validateしてエラー
	 */
	public boolean validation();
	
	/**
	 * エラーメッセージ取得
	 * @return エラーメッセージ
	 */
	public String getValidMessage();
	
	/**
	 * エラーとなったコンポーネントを取得
	 * @return エラーとなったコンポーネント
	 */
	public Component getValidComponent();
}
