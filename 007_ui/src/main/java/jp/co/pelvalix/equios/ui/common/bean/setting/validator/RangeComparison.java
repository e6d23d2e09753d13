/*
 * A range limit built from a comparative number and a comparison keyword.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

public class RangeComparison extends Comparison {

	public RangeComparison(Number comparativeValue, String comparison) {
		super(comparativeValue, comparison);
	}
}
