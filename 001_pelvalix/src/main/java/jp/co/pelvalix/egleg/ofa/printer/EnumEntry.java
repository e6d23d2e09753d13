package jp.co.pelvalix.egleg.ofa.printer;

import jp.co.pelvalix.egleg.rlx.printerprops.RlxEnumEntry;

/**
 * An allowed value of a printer's enum parameter, and the parameters linked to it (names
 * separated by spaces).
 */
public class EnumEntry {
	private final RlxEnumEntry mRlx;

	public EnumEntry(RlxEnumEntry rlx) {
		mRlx = rlx;
	}

	public String getName() {
		return mRlx.getName();
	}

	public String getValue() {
		return mRlx.getValue();
	}

	public String getLinkingEnumParam() {
		return mRlx.getLinkingEnumParam();
	}

	public String getLinkingArrayParam() {
		return mRlx.getLinkingArrayParam();
	}

	public String getLinkingFixedParam() {
		return mRlx.getLinkingFixedParam();
	}
}
