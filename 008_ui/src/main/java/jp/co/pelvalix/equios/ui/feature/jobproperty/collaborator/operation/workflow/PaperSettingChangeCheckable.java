package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

/**
 * Implemented by settings that can allow, warn about or block a paper attribute change.
 */
public interface PaperSettingChangeCheckable {

	/** 戻り値定義。 */
	public enum RETURN_TYPE {
		/** 問題なし。 */
		OK,
		/** エラー。変更不可。 */
		ERROR,
		/** 警告。但し変更可能。 */
		WARNING_OK,
		/** 警告。変更不可。 */
		WARNING_NG,
	}

	/**
	 * 用紙属性を変更可能かどうか判定する。
	 * @return 判定結果。
	 */
	public RETURN_TYPE canChangePaperSetting();
}
