/*
 * Declares the contract for building a new RlxMedia from printer properties and media information,
 * and for updating a supplied RlxMedia from them.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxMedia;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxPrinterProps;
import jp.co.pelvalix.equios.tool.mediadbutil.service.util.MediaInfo_EQUIOS;

public interface IMediaProcessor {
	public RlxMedia createMedia(RlxPrinterProps inPrinterProps, MediaInfo_EQUIOS inMediaInfo);

	public void updateMedia(RlxPrinterProps inPrinterProps, MediaInfo_EQUIOS inMediaInfo, RlxMedia inMedia);
}
