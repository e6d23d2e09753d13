/*
 * History entry holding four fold layout bleed values; it adds no state, so cloning and parsing
 * come from HistoryParam.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.history;

/**
 * 折りレイアウト・ブリードクラス
 */
public class FoldLayoutAreaBleedParam extends HistoryParam {
	public FoldLayoutAreaBleedParam() {
	}
	public FoldLayoutAreaBleedParam(double[] values) {
		setValues(values);
	}

	@Override
	public FoldLayoutAreaBleedParam clone()  {
		return (FoldLayoutAreaBleedParam) super.clone();
    }

	public double[] getFoldLayoutAreaBleeds() {
		// Returns a copy of the four values, so edits by the caller do not reach the history
		// entry.
		return getValues().clone();
	}

}
