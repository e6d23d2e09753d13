/*
 * Builds a new RlxMedia and fills it through the subclass's updateMedia, so creating and updating
 * a media record share one field mapping for each printer model.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.impl;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxMedia;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxPrinterProps;
import jp.co.pelvalix.equios.tool.mediadbutil.service.IMediaProcessor;
import jp.co.pelvalix.equios.tool.mediadbutil.service.util.MediaInfo_EQUIOS;

public abstract class AbstractMediaProcessor implements IMediaProcessor {

    public RlxMedia createMedia(RlxPrinterProps inPrinterProps, MediaInfo_EQUIOS info) {
        // RlxMedia生成
        RlxMedia media = new RlxMedia();

        // 各属性値を設定
        updateMedia(inPrinterProps, info, media);

        return media;

    }
}
