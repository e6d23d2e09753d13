/*
 * Runs one named range comparison between a component and the value stored in a rule's Comparison.
 * Each name passes or fails on the sign of target.compareTo(value). A missing target, rule,
 * comparison or name, a target that needs no check, or an unknown name all pass.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;

/**
 * 妥当性チェックを行います。
 */
public class CompareValidator implements Validator{

	/**
	 * バリデーションを実行します。
	 * @param target 妥当性チェック対象のコンポーネント
	 * @param rule 実行するバリデーションルール
	 * @return true:妥当です。 false:妥当ではありません。
	 */
	public boolean validate(Verifiable target,Validation rule){
		// Missing input means there is nothing to check, so it passes.
		if(target == null || rule == null ) return true;
		if(!target.isValidate()) return true;

		Comparison SO = rule.getComparision();
		if(SO == null) return true;

		Object comparativeValue = SO.getComparativeValue();
		String comparison = SO.getComparison();
		if(comparison == null) return true;
		
		// Each name is tested in turn; the first match decides the result from the sign of
		// compareTo.
		if(comparison == "RangeEqual" || comparison.equals("RangeEqual")) {
			return target.compareTo(comparativeValue) == 0;
		}

		if(comparison == "RangeNotEqual" || comparison.equals("RangeNotEqual")) {
			return target.compareTo(comparativeValue) != 0;
		}

		if(comparison == "RangeAndBelow" || comparison.equals("RangeAndBelow")) {
			return target.compareTo(comparativeValue) >= 0;
		}

		if(comparison == "RangeAndOver" || comparison.equals("RangeAndOver")) {
			return target.compareTo(comparativeValue) <= 0;
		}

		if(comparison == "RangeBelow" || comparison.equals("RangeBelow")) {
			return target.compareTo(comparativeValue) > 0;
		}

		if(comparison == "RangeOver" || comparison.equals("RangeOver")) {
			return target.compareTo(comparativeValue) < 0;
		}
		
		return true;
	}
	
	/**
	 * 不妥当なメッセージを取得する
	 * @param name 項目名
	 * @param target チェックコンポーネント
	 * @param rule 実施ルール
	 * @return エラー文字列
	 */
	public String getInValidMessage(String[] name,Verifiable target,Validation rule){
		return "";
	}
}
