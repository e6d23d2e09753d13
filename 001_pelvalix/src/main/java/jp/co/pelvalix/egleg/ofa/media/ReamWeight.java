package jp.co.pelvalix.egleg.ofa.media;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxReamWeight;

/**
 * The ream weight of a media: its value and unit.
 */
public class ReamWeight {
	private final RlxReamWeight mRlx;

	public ReamWeight(RlxReamWeight rlx) {
		mRlx = rlx;
	}

	public double getValue() {
		return mRlx.getValue();
	}

	public String getUnit() {
		return mRlx.getUnit();
	}
}
