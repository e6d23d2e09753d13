package jp.co.pelvalix.egleg.ofa.media;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ofa.XYPair;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxMedia;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxPrintCondition;

/**
 * A media of a media DB (a Media element of mediadb.xml) with its print conditions.
 */
public class Media {
	/** How a print condition converts colors. */
	public enum ConvertOperation {
		/** by a device link profile */
		DeviceLink,
		/** by the ParamICC (output) profile */
		ParamICC,
		/** no profile */
		None
	}

	private final MediaDB mMediaDB;
	private final RlxMedia mRlx;
	private final List<PrintCondition> mPrintConditions = new ArrayList<PrintCondition>();

	/**
	 * @param conditions the print conditions to hold; null for all of the media's
	 */
	Media(MediaDB mediaDB, RlxMedia rlx, List<RlxPrintCondition> conditions) {
		mMediaDB = mediaDB;
		mRlx = rlx;
		for (RlxPrintCondition c : conditions == null ? java.util.Arrays.asList(rlx.getPrintCondition()) : conditions) {
			mPrintConditions.add(new PrintCondition(this, c));
		}
	}

	static XYPair toXYPair(String text) {
		try {
			return text == null ? null : new XYPair(text);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	RlxMedia getRlx() {
		return mRlx;
	}

	MediaDB getMediaDB() {
		return mMediaDB;
	}

	public String getID() {
		return mRlx.getID();
	}

	public String getDescriptiveName() {
		return mRlx.getDescriptiveName();
	}

	public String getMediaKind() {
		return mRlx.getMediaKind();
	}

	public String getMediaUnit() {
		return mRlx.getMediaUnit();
	}

	public String getPageFeedUnit() {
		return mRlx.getPageFeedUnit();
	}

	public String getGrainDirection() {
		return mRlx.getGrainDirection();
	}

	/**
	 * @return width and page feed length, or null when absent
	 */
	public XYPair getDimension() {
		return toXYPair(mRlx.getDimension());
	}

	public String getDimensionAsString() {
		return mRlx.getDimension();
	}

	public Double getThickness() {
		return mRlx.getThicknessAsDouble();
	}

	public double getWeight() {
		return mRlx.getWeight();
	}

	public Boolean isBuiltIn() {
		return mRlx.getBuiltInAsBoolean();
	}

	/**
	 * @return the extra attributes, or null when the media has none
	 */
	public ExtraAttribute getExtraAttribute() {
		return mRlx.getExtraAttribute() == null ? null : new ExtraAttribute(mRlx.getExtraAttribute());
	}

	/**
	 * @return the area the printer cannot print, or null when the media has none
	 */
	public InvalidArea getInvalidArea() {
		return mRlx.getInvalidArea() == null ? null : new InvalidArea(mRlx.getInvalidArea());
	}

	/**
	 * @return the ream weight, or null when the media has none
	 */
	public ReamWeight getReamWeight() {
		return mRlx.getReamWeight() == null ? null : new ReamWeight(mRlx.getReamWeight());
	}

	public List<PrintCondition> getPrintConditionList() {
		return mPrintConditions;
	}

	/**
	 * The conversion of the first print condition; None when there is none.
	 */
	public ConvertProfileInfo getConvertProfileInfo(boolean gray) {
		return new ConvertProfileInfo(mPrintConditions.isEmpty() ? null : mPrintConditions.get(0), gray);
	}
}
