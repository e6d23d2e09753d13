/*
 * Checks text against an input configuration: a required flag, a numeric type with an optional
 * minimum and maximum, or a string type with a maximum length. For number types, validate first
 * evaluates the text as an expression with a scale taken from the system unit, then passes the
 * result to legalText. legalText holds every rule and is static, so it can be called without an
 * instance. getMessage returns null and backup does nothing in this class.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.Expression;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 *
 * このクラスは、入力設定に基づくチェッカです。<br>
 * 入力設定（必須、数値範囲、文字数）に対する入力値の妥当性の検証を行う。<br>
 *
 */
public class InputConfigValidator extends Validator {

	//================================================================
	// フィールド定義
	//================================================================
	/** バリデートに使用する入力設定 */
	private IInputConfig config;

	//================================================================
	// コンストラクタ
	//================================================================
	/**
	 * コンストラクタ<br>
	 * <br>
	 */
	public InputConfigValidator(IInputConfig config) {
		this.config = config;
	}

	//================================================================
	// パブリックメソッド　オーバライド
	//================================================================
	/**
	 * テキストフィールドに、新しい値が受け付けられるかを返します。<br>
	 * <br>
	 * @param s 値
	 * @return 新しい値が受け付けられるかどうかのいずれかを示します。
	 */
	public boolean validate(String s) {

		boolean ret = true;

		//数値の場合はテキストを反映する前に計算式を演算
		if (UiUtil.isEqual(config.getType(), "TYPE_NUMBER")) {
			// Number text is checked by its computed value rather than as typed. A null result
			// from calculate is rejected below.
			s = calculate(s);
		}

		if (s == null || !legalText(s, config)) {
			ret = false;
		}
		return ret;
	}

	/**
	 * テキストフィールドが持つ内容を元に計算を行います。<br>
	 * <br>
	 * @param text テキストフィールドの内容
	 */
	private String calculate(String text) {

		// Blank text returns null, so validate rejects a blank number field before canEmpty is
		// checked.
		if (text.trim().length() == 0)	return null;

		// 単位タイプを取得して小数点以下の桁数を算出
		String unit = UnitUtil.getSystemUnit();
		// The scale is one less than UnitUtil.decimalPoint for the system unit; for example, a
		// result of 3 gives a scale of 2.
		int i = UnitUtil.decimalPoint(unit) -1;

		// 計算式を演算
		String expression = UiUtil.convViewNumber3(text);
		Expression format = new Expression(expression);
		format.setScale(i);
		Object result = null;
		try{
			result = format.getAnswer();
		}catch (ArithmeticException ex) {
			// ゼロ除算などの演算エラー時は不正な値とする
			return null;
		}
		return result.toString();
	}

	/**
	 * 入力内容が設定情報に合致するかどうか判定します。<br>
	 * <br>
	 * @param s 入力内容
	 * @param config 設定情報
	 * @return チェック結果（合致：true、不一致：false）
	 */
	public static boolean legalText(String s, IInputConfig config) {
		// 必須チェック
		if (UiUtil.isEmpty(s) && config.canEmpty() == false) {
			return false;
		}

		// 数値チェック
		if (UiUtil.isEqual(config.getType(), "TYPE_NUMBER")) {
			if (!UnitUtil.isNumeric(s)) {
				return false;
			}

			// 範囲チェック
			Double min = config.getMinNumber();
			Double max = config.getMaxNumber();
			boolean minOk = true;
			boolean maxOk = true;

			// With neither bound set, any numeric text passes. The length check below applies only
			// to TYPE_STR, so nothing is skipped.
			if (min == null && max == null) {
				return true;
			}

			double value = 0;
			String calcText = UiUtil.convViewNumber3(s);

			// A null result from convViewNumber3 counts as 0 when compared with the bounds.
			value = calcText == null ? 0 : Double.parseDouble(calcText);

			// Both bounds are inclusive: with min 0 and max 100, 100 passes and 100.5 fails.
			if (min != null && min.doubleValue() > value) {
				minOk = false;
			}

			if (max != null && max.doubleValue() < value) {
				maxOk = false;
			}

			if (minOk == false || maxOk == false) {
				return false;
			}
		}

		// 文字列による文字数チェック
		if (UiUtil.isEqual(config.getType(), "TYPE_STR")) {
			int len = s.length();
			int maxLen = config.getMaxStrLength();
			// A maxLen of 0 or less means no limit. With maxLen 5, "abcdef" at 6 characters fails.
			if (maxLen > 0 && maxLen < len) {
				return false;
			}
		}
		return true;
	}

	/**
	 * エラーメッセージを取得します。<br>
	 * <br>
	 * @return エラーメッセージ
	 */
	public String getMessage() {
		return null;
	}

	/**
	 * バックアップ処理
	 *
	 */
	public void backup(String txt) {
	}

	//================================================================
	// アクセッサ
	//================================================================
	/**
	 * <code>InputConfig</code>を取得します。<br>
	 * <br>
	 * @return <code>InputConfig</code>
	 */
	public IInputConfig getConfig() {
		return config;
	}

	/**
	 * <code>InputConfig</code>を設定します。<br>
	 * <br>
	 * @param config <code>InputConfig</code>
	 */
	public void setConfig(IInputConfig config) {
		// The new config is used from the next call to validate onward.
		this.config = config;
	}

}
