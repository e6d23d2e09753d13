/*
 * Declares a service contract with the same two operations: create an RlxMedia from printer
 * properties and media information, or update a given one.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxMedia;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxPrinterProps;
import jp.co.pelvalix.equios.tool.mediadbutil.service.util.MediaInfo_EQUIOS;

public interface IMediaService {
	public RlxMedia createMedia(RlxPrinterProps inPrinterProps, MediaInfo_EQUIOS inMediaInfo);

	public void updateMedia(RlxPrinterProps inPrinterProps, MediaInfo_EQUIOS inMediaInfo, RlxMedia inMedia);
}
