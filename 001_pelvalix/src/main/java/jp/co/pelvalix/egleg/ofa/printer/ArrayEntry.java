package jp.co.pelvalix.egleg.ofa.printer;

import jp.co.pelvalix.egleg.rlx.printerprops.RlxArrayEntry;

/**
 * An entry of a printer's array parameter: its name and default value.
 */
public class ArrayEntry {
	private final RlxArrayEntry mRlx;

	public ArrayEntry(RlxArrayEntry rlx) {
		mRlx = rlx;
	}

	public String getName() {
		return mRlx.getName();
	}

	public String getDefaultValue() {
		return mRlx.getDefaultValue();
	}
}
