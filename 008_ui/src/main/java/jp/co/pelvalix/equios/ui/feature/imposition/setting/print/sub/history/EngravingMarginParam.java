/*
 * History entry holding four engraving margin values, built empty or from an array passed to
 * setValues.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.history;

/**
 * 彫版余白設定パラメータクラス
 */
public class EngravingMarginParam extends HistoryParam {
	public EngravingMarginParam() {
	}
	public EngravingMarginParam(double[] values) {
		setValues(values);
	}

	@Override
	public EngravingMarginParam clone()  {
		return (EngravingMarginParam) super.clone();
    }

	public double[] getEngravingMargin() {
		// Returns a copy, so a caller cannot change the stored values.
		return getValues().clone();
	}

}
