package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidationSummary;

/**
 * 設定項目の入力情報の初期化を行うInterfaceを表します。
 * 設定項目が入力情報を初期化するための値を所持し、自身の初期化ができる実装して使って下さい。
 *
 *
 */
public interface SimpleInitialization {

	/**
	 * 入力情報の初期化を行います。
	 * 入力情報の初期化に構成情報を利用します。
	 *
	 * @param accessor 利用者へのアクセス用
	 */
	public void initialize(SimpleInitializeAccessor accessor);

	/**
	 * 入力情報の初期化を行います。
	 * 入力情報の初期化に構成情報を利用します。
	 *
	 * @param accessor 利用者へのアクセス用
	 * @param errors バリデーションエラー
	 */
	public void initialize(SimpleInitializeAccessor accessor, ValidationSummary errors);
}
