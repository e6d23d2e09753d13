package jp.co.pelvalix.egleg.ofa.media;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxMedia;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxMediaDB;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxMediaGroup;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxPrintCondition;

/**
 * A printer's media DB: the folder of its mediadb.xml, with the media, their groups and print
 * conditions. A print condition is chosen by parameters (TargetSides, PrintMode, SpeedMode ...):
 * it matches when each of its ParamSpecified values equals the parameter of the same classify.
 */
public class MediaDB {
	/** the file name of a media DB in its folder */
	public static final String MEDIADB_XML = "mediadb.xml";

	private final File mFile;
	private final String mName;
	private final MediaList mMediaList;
	private final MediaGroupList mMediaGroupList = new MediaGroupList();

	/**
	 * Reads folder/mediadb.xml.
	 *
	 * @throws OfaException (READ_ERROR) it cannot be read or parsed
	 */
	public MediaDB(File folder) throws OfaException {
		mFile = new File(folder, MEDIADB_XML);
		RlxMediaDB rlx;
		try {
			rlx = new RlxMediaDB(mFile);
		} catch (Exception e) {
			throw new OfaException(OfaException.READ_ERROR, e);
		}
		mName = rlx.getName();
		mMediaList = new MediaList(rlx.getMediaList() == null ? null : rlx.getMediaList().getParams());
		if (rlx.getMediaList() != null) {
			for (RlxMedia m : rlx.getMediaList().getMedia()) {
				mMediaList.add(new Media(this, m, null));
			}
		}
		if (rlx.getMediaGroupList() != null) {
			for (RlxMediaGroup g : rlx.getMediaGroupList().getMediaGroup()) {
				mMediaGroupList.add(new MediaGroup(g));
			}
		}
	}

	/** A path of the media DB, relative ones taken from its folder. */
	File resolve(String path) {
		File file = new File(path);
		return file.isAbsolute() ? file : new File(mFile.getParentFile(), path);
	}

	public String getName() {
		return mName;
	}

	public File getMediaDBXMLFile() {
		return mFile;
	}

	public MediaList getMediaList() {
		return mMediaList;
	}

	/**
	 * @return the names of the parameters that tell print conditions apart
	 */
	public List<String> getParamList() {
		return Arrays.asList(mMediaList.getParamsArray());
	}

	public boolean hasMediaGroup() {
		return !mMediaGroupList.isEmpty();
	}

	public MediaGroupList getMediaGroupList() {
		return mMediaGroupList;
	}

	public List<MediaGroup> getMediaGroups() {
		return mMediaGroupList;
	}

	public List<Media> getMedias() {
		return mMediaList.getMedias();
	}

	/**
	 * @param group the name of a media group; null for all media
	 * @return the media of the group, in media DB order; empty for an unknown group
	 */
	public List<Media> getMedias(String group) {
		if (group == null) {
			return getMedias();
		}
		List<Media> list = new ArrayList<Media>();
		for (MediaGroup g : mMediaGroupList) {
			if (group.equals(g.getDescriptiveName())) {
				List<String> ids = g.getMediaIDListAsList();
				for (Media m : mMediaList.getMedias()) {
					if (ids.contains(m.getID())) {
						list.add(m);
					}
				}
				break;
			}
		}
		return list;
	}

	/**
	 * The media of the name, holding only its print conditions that match the parameters.
	 *
	 * @throws OfaException (NOT_FOUND) no media of the name, or no print condition matches
	 */
	public Media getMedias(String name, Map<String, String> params) throws OfaException {
		Media media = getMediaNamed(name);
		List<RlxPrintCondition> conditions = new ArrayList<RlxPrintCondition>();
		for (PrintCondition c : media.getPrintConditionList()) {
			if (c.matches(params)) {
				conditions.add(c.getRlx());
			}
		}
		if (conditions.isEmpty()) {
			throw new OfaException(OfaException.NOT_FOUND);
		}
		return new Media(this, media.getRlx(), conditions);
	}

	private Media getMediaNamed(String name) throws OfaException {
		Media media = mMediaList.getMedia(name);
		if (media == null) {
			throw new OfaException(OfaException.NOT_FOUND);
		}
		return media;
	}

	/**
	 * @return true when the media of the name has a print condition matching the parameters
	 * @throws OfaException (NOT_FOUND) no media of the name
	 */
	public boolean isExistSameParamMedia(String name, Map<String, String> params) throws OfaException {
		for (PrintCondition c : getMediaNamed(name).getPrintConditionList()) {
			if (c.matches(params)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The color conversion of the first print condition of the media that matches the parameters.
	 *
	 * @param gray the gray profiles instead of the CMYK ones
	 * @param useTarget passed by the callers under several meanings; the choice does not depend on
	 *            it
	 * @throws OfaException (NOT_FOUND) no media of the name, or no print condition matches
	 */
	public ConvertProfileInfo getConvertProfileInfo(String name, Map<String, String> params, boolean gray, boolean useTarget)
			throws OfaException {
		return new ConvertProfileInfo(getMedias(name, params).getPrintConditionList().get(0), gray);
	}
}
