package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;

/**
 * <pre>
 * Validator
 * 
 * バリデーターインターフェース
 * </pre>
 * 
 * 
 */
public interface Validator {

	/**
	 * メソッド名 与えられた引数でValidationチェックを行う
	 * 
	 * @param ver
	 *            Verifiable
	 * @param validation
	 *            Validation
	 * @return true - チェック有効
	 */
	public boolean validate(Verifiable ver, Validation validation);

	/**
	 * メソッド名 エラー時のメッセージを取得します
	 * 
	 * @param names
	 * @param ver
	 * @param validation
	 * @return エラーメッセージ
	 */
	public String getInValidMessage(String[] names, Verifiable ver,
	        Validation validation);
}
