package jp.co.pelvalix.egleg.ofa.media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxFileSpecified;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxParamSpecified;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxPrintCondition;

/**
 * A print condition of a media: the parameters it holds for (ParamSpecified) and the profile
 * files it uses (FileSpecified, by classify "ParamICC" or "DeviceLink" and kind "CMYK" or "GRAY").
 */
public class PrintCondition {
	static final String PARAM_ICC = "ParamICC";
	static final String DEVICE_LINK = "DeviceLink";

	private final Media mMedia;
	private final RlxPrintCondition mRlx;

	PrintCondition(Media media, RlxPrintCondition rlx) {
		mMedia = media;
		mRlx = rlx;
	}

	RlxPrintCondition getRlx() {
		return mRlx;
	}

	public Media getMedia() {
		return mMedia;
	}

	public List<ParamSpecified> getParamSpecified() {
		List<ParamSpecified> list = new ArrayList<ParamSpecified>();
		for (RlxParamSpecified p : mRlx.getParamSpecified()) {
			list.add(new ParamSpecified(p));
		}
		return list;
	}

	public List<FileSpecified> getFileSpecified() {
		List<FileSpecified> list = new ArrayList<FileSpecified>();
		for (RlxFileSpecified f : mRlx.getFileSpecified()) {
			list.add(new FileSpecified(f));
		}
		return list;
	}

	/**
	 * True when every parameter of the condition has the same value in params.
	 */
	boolean matches(Map<String, String> params) {
		for (RlxParamSpecified p : mRlx.getParamSpecified()) {
			String value = params.get(p.getClassify());
			if (value == null || !value.equals(p.getValue())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return the profile file of the classify and kind, or null
	 */
	RlxFileSpecified getFile(String classify, String kind) {
		for (RlxFileSpecified f : mRlx.getFileSpecified()) {
			if (classify.equals(f.getClassify()) && kind.equals(f.getKind())) {
				return f;
			}
		}
		return null;
	}

	public boolean isExistParamICC() {
		return getFile(PARAM_ICC, "CMYK") != null;
	}

	/**
	 * @return the CMYK ParamICC profile file, relative paths taken from the media DB's folder; null
	 *         when the condition has none
	 */
	public File getParamICCFile() {
		RlxFileSpecified f = getFile(PARAM_ICC, "CMYK");
		return f == null ? null : mMedia.getMediaDB().resolve(f.getFilePath());
	}
}
