package jp.co.pelvalix.egleg.ofa.media;

import java.util.ArrayList;
import java.util.List;

/**
 * The media groups of a media DB, in file order.
 */
public class MediaGroupList extends ArrayList<MediaGroup> {
	private static final long serialVersionUID = 1L;

	public List<MediaGroup> getMediaGroupList() {
		return this;
	}
}
