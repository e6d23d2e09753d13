/*
 * History entry holding four margin values; the getter hands back a copy of the array held by
 * HistoryParam.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.history;

/**
 * 余白設定パラメータクラス
 */
public class InvalidAreaParam extends HistoryParam {
	public InvalidAreaParam() {
	}
	public InvalidAreaParam(double[] values) {
		setValues(values);
	}

	@Override
	public InvalidAreaParam clone()  {
		return (InvalidAreaParam) super.clone();
    }

	public double[] getInvalidaAreaParam() {
		return getValues().clone();
	}
}
