/*
 * Picks the media processor implementation for a plug-type string. The 520HD and L350UV plug types
 * each get a new processor instance, and any other value fails.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service;

import jp.co.pelvalix.equios.tool.mediadbutil.common.Constants;
import jp.co.pelvalix.equios.tool.mediadbutil.service.impl.MediaProcessor520HD;
import jp.co.pelvalix.equios.tool.mediadbutil.service.impl.MediaProcessorL350UV;

public class MediaProcessorFactory {

	private MediaProcessorFactory() {
	}

	public static IMediaProcessor getMediaProcessor(String inPlugType) {
		if (Constants.PLUGTYPE_520HD.equals(inPlugType)) {
			return new MediaProcessor520HD();
		} else if (Constants.PLUGTYPE_L350UV.equals(inPlugType)) {
			return new MediaProcessorL350UV();
		} else {
			// Null and the UNKNOWN plug type also end here, so callers get an
			// UnsupportedOperationException instead of a null processor.
			throw new UnsupportedOperationException(
					String.format("Plugtype \"%s\" is not supported", inPlugType));
		}
	}
}
