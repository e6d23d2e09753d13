package jp.co.pelvalix.egleg.ofa.media;

import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxMediaGroup;

/**
 * A group of media of a media DB: its name and the IDs of its media.
 */
public class MediaGroup {
	private final RlxMediaGroup mRlx;

	public MediaGroup(RlxMediaGroup rlx) {
		mRlx = rlx;
	}

	public String getDescriptiveName() {
		return mRlx.getDescriptiveName();
	}

	/**
	 * @return the media IDs of the MediaIDList attribute (separated by white space)
	 */
	public List<String> getMediaIDListAsList() {
		String ids = mRlx.getMediaIDList() == null ? "" : mRlx.getMediaIDList().trim();
		return ids.length() == 0 ? new java.util.ArrayList<String>() : Arrays.asList(ids.split("\\s+"));
	}
}
