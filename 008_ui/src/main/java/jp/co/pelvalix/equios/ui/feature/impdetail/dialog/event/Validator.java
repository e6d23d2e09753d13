package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event;

/**
 * validate receives a component's whole current text on each edit, not only the changed part.
 */
public abstract class Validator {

	/** エラーメッセージ */
	protected String message;

	/** Documentチェック時に比較対象となる値 */
	protected String oldText;

	/**
	 * 入力チェック
	 *
	 * @param src チェック対象文字
	 * @return true チェックOK; false チェックNG
	 */
	public abstract boolean validate(String src);

	/**
	 * @return message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return oldText
	 */
	public String getOldText() {
		return oldText;
	}

	/**
	 * @param oldText 設定する oldText
	 */
	public void setOldText(String oldText) {
		this.oldText = oldText;
	}

}
