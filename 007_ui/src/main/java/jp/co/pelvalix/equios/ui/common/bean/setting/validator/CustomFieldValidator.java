package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

/**
 * カスタムバリデーションクラス.<br>
 * 汎用的なバリデーションでは対応しきれない場合はこのインターフェースを実装します。
 */
public interface CustomFieldValidator extends Validator{

	/**
	 * バリデーションの準備をします。
	 */
	public void readyValidation();
	
	/**
	 * 実施するバリデーションがあるかどうかチェックします。
	 * @return true:次のバリデーションが存在する false:次のバリデーションが存在しない。
	 */
	public boolean hasNextValidation();
	
	/**
	 * 実施するバリデーションを返します。
	 * @param parameter ValidParameter
	 * @param validation 既に現存するValidation
	 * @return バリデーション
	 */
	public ValidParameter getValidation(ValidParameter parameter,Validation validation);
	
}
