package jp.co.pelvalix.egleg.ofa.media;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxInvalidArea;

/**
 * The invalid (unprintable) margins of a media on each edge.
 */
public class InvalidArea {
	private final RlxInvalidArea mRlx;

	public InvalidArea(RlxInvalidArea rlx) {
		mRlx = rlx;
	}

	public double getUp() {
		return mRlx.getUp();
	}

	public double getDown() {
		return mRlx.getDown();
	}

	public double getRight() {
		return mRlx.getRight();
	}

	public double getLeft() {
		return mRlx.getLeft();
	}
}
