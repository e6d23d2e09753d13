package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;

/**
 * <pre>
 * ValidateException
 * 
 * バリデーションに失敗したときにスローされる例外
 * </pre>
 * 
 * 
 */
public class ValidateException extends Exception {

	/** バリデータ */
	private Validator validator;

	/** 検証用オブジェクト */
	private Verifiable verifiable;

	/** バリデーション */
	private Validation validation;

	/**
	 * コンストラクタ
	 * <p>
	 * 引数指定で生成します
	 * 
	 * @param validator
	 *            バリデータ
	 * @param ver
	 *            検証用オブジェクト
	 * @param validation
	 *            バリデーション
	 */
	public ValidateException(Validator validator, Verifiable ver,
	        Validation validation) {
		// The failing validator and its inputs are kept so that the message can be built later
		// with whatever names the caller supplies.
		this.validator = validator;
		this.verifiable = ver;
		this.validation = validation;
	}

	/**
	 * メソッド名 エラーメッセージを取得します
	 * 
	 * @param names
	 * @return エラーメッセージ文字列
	 */
	public String getErrorMessage(String[] names) {
		// The wording comes entirely from the validator that failed; names is passed through
		// unchanged.
		return validator.getInValidMessage(names, verifiable, validation);
	}
}
