package jp.co.pelvalix.egleg.ofa.printer;

import jp.co.pelvalix.egleg.rlx.printerprops.RlxNumericParam;

/**
 * A printer parameter with a numeric range; the bounds as written in printerprops.xml.
 */
public class NumericParam {
	private final RlxNumericParam mRlx;

	public NumericParam(RlxNumericParam rlx) {
		mRlx = rlx;
	}

	public String getMin() {
		return mRlx.getMin();
	}

	public String getMax() {
		return mRlx.getMax();
	}
}
