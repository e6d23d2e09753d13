package jp.co.pelvalix.egleg.ofa.printer;

import jp.co.pelvalix.egleg.rlx.printerprops.RlxOptionalFunction;

/**
 * An optional unit of a printer and its availability ("Installed" when it is there).
 */
public class OptionalFunction {
	private final RlxOptionalFunction mRlx;

	public OptionalFunction(RlxOptionalFunction rlx) {
		mRlx = rlx;
	}

	public String getName() {
		return mRlx.getName();
	}

	public String getAvailability() {
		return mRlx.getAvailability();
	}
}
