package jp.co.pelvalix.egleg.ofa.media;

import jp.co.pelvalix.egleg.ofa.XYPair;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxExtraAttribute;

/**
 * The extra attributes of a media (roll length, perforation, punching, pre-printing, marks). A
 * value absent from the media DB is null.
 */
public class ExtraAttribute {
	private final RlxExtraAttribute mRlx;

	public ExtraAttribute(RlxExtraAttribute rlx) {
		mRlx = rlx;
	}

	public Double getRollLength() {
		return mRlx.getRollLengthAsDouble();
	}

	public Boolean getPerforated() {
		return mRlx.getPerforatedAsBoolean();
	}

	public Boolean getPunched() {
		return mRlx.getPunchedAsBoolean();
	}

	public Boolean getPrePrinted() {
		return mRlx.getPrePrintedAsBoolean();
	}

	public Boolean getMarked() {
		return mRlx.getMarkedAsBoolean();
	}

	/**
	 * @return the mark offset "X Y", or null when absent or not two numbers
	 */
	public XYPair getMarkOffset() {
		return Media.toXYPair(mRlx.getMarkOffset());
	}
}
