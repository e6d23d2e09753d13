package jp.co.pelvalix.egleg.ofa.media;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxParamSpecified;

/**
 * A parameter of a print condition: its classify (PrintMode, SpeedMode, Resolution, TargetSides
 * ...) and value.
 */
public class ParamSpecified {
	private final RlxParamSpecified mRlx;

	public ParamSpecified(RlxParamSpecified rlx) {
		mRlx = rlx;
	}

	public String getClassify() {
		return mRlx.getClassify();
	}

	public String getValue() {
		return mRlx.getValue();
	}
}
