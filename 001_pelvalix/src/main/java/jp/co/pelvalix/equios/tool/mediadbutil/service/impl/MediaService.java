/*
 * Single entry point that picks a model-specific media processor from the printer's plug type and
 * forwards create or update requests to it.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.impl;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxMedia;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxPrinterProps;
import jp.co.pelvalix.equios.tool.mediadbutil.service.IMediaProcessor;
import jp.co.pelvalix.equios.tool.mediadbutil.service.IMediaService;
import jp.co.pelvalix.equios.tool.mediadbutil.service.MediaProcessorFactory;
import jp.co.pelvalix.equios.tool.mediadbutil.service.util.MediaInfo_EQUIOS;

public class MediaService implements IMediaService {

	private static IMediaService stService;

	private MediaService() {
	}

	/**
	 * Creates the one shared instance on the first call and returns it afterwards; the constructor
	 * is private, so this is the only way to obtain it.
	 */
	public static IMediaService getInstance(){
		if (stService == null) {
			stService = new MediaService();
		}

		return stService;

	}


    /**
     * The processor is looked up again on every call, so no state is kept between requests; a null
     * printer properties argument fails at getPlugType.
     */
    public RlxMedia createMedia(RlxPrinterProps inPrinterProps, MediaInfo_EQUIOS inMediaInfo) {
		IMediaProcessor processor =
			MediaProcessorFactory.getMediaProcessor(inPrinterProps.getPlugType());

		return processor.createMedia(inPrinterProps, inMediaInfo);
    }

    public void updateMedia(RlxPrinterProps inPrinterProps, MediaInfo_EQUIOS inMediaInfo, RlxMedia inoutMedia) {
		IMediaProcessor processor =
			MediaProcessorFactory.getMediaProcessor(inPrinterProps.getPlugType());

		processor.updateMedia(inPrinterProps, inMediaInfo, inoutMedia);
    }


}
