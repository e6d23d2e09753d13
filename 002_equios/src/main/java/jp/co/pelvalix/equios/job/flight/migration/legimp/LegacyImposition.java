package jp.co.pelvalix.equios.job.flight.migration.legimp;

import java.util.List;

/**
 * legacy Imp
 *
 */
public interface LegacyImposition {
	/**
	 * Getting the type of binding representation.
	 * 
	 * @return  LegacyImposition.PERFECT_BOUND if the “PerfectBound”"
	 *          LegacyImposition.PERFECT_BOUND_WITH_COVER if the “PerfectBoundWithCover”."
	 *          LegacyImposition.SADDLE_STITCH  if the “SaddleStitch”."
	 * 
	 */
	public String getBindingType();
	/**
	 * Returns a list of section information 
	 * LegacyImposition This needs to be acquired by.
	 * 
	 * @return List of section information
	 */
	public List<SectionInfo> getSectionInfoList();
	/**
	 * These values are what getBindingType returns; they are plain strings, so compare them with
	 * equals.
	 */
	public static final String PERFECT_BOUND = "PerfectBound";
	public static final String PERFECT_BOUND_WITH_COVER = "PerfectBoundWithCover";
	public static final String SADDLE_STITCH = "SaddleStitch";
}
