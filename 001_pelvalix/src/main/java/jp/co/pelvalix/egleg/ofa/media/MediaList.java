package jp.co.pelvalix.egleg.ofa.media;

import java.util.ArrayList;
import java.util.List;

/**
 * The media of a media DB, and the names of the parameters that tell its print conditions apart
 * (the Params attribute).
 */
public class MediaList {
	private final List<Media> mMedias = new ArrayList<Media>();
	private final String mParams;

	MediaList(String params) {
		mParams = params;
	}

	void add(Media media) {
		mMedias.add(media);
	}

	List<Media> getMedias() {
		return mMedias;
	}

	/**
	 * @return the first media of the name, or null
	 */
	public Media getMedia(String name) {
		for (Media media : mMedias) {
			if (media.getDescriptiveName() != null && media.getDescriptiveName().equals(name)) {
				return media;
			}
		}
		return null;
	}

	/**
	 * @return the parameter names (separated by white space in the file); empty when none
	 */
	public String[] getParamsArray() {
		String params = mParams == null ? "" : mParams.trim();
		return params.length() == 0 ? new String[0] : params.split("\\s+");
	}
}
