package jp.co.pelvalix.egleg.ofa.media;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxFileSpecified;

/**
 * A file a print condition uses: its classify (ParamICC, DeviceLink ...) and descriptive name.
 */
public class FileSpecified {
	private final RlxFileSpecified mRlx;

	public FileSpecified(RlxFileSpecified rlx) {
		mRlx = rlx;
	}

	public String getClassify() {
		return mRlx.getClassify();
	}

	public String getDescriptiveName() {
		return mRlx.getDescriptiveName();
	}
}
