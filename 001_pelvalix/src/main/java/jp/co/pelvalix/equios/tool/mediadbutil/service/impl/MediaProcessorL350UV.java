/*
 * Maps a parsed media record onto an RlxMedia for the L350UV model in the same way as the 520HD
 * processor, but it also sets the media type. It sets no perforation, punch, speed or coat values.
 * It stamps both timestamps with the current time and writes size and mark offset as
 * space-separated strings.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.impl;

import java.util.Date;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxExtraAttribute;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxMedia;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxPrinterProps;
import jp.co.pelvalix.equios.tool.mediadbutil.service.util.MediaInfo_EQUIOS;
import jp.co.pelvalix.swc.util.UnitConverter;

public class MediaProcessorL350UV extends AbstractMediaProcessor {

	public void updateMedia(RlxPrinterProps inPrinterProps, MediaInfo_EQUIOS inMediaInfo, RlxMedia inoutMedia) {

		// 名前
		inoutMedia.setDescriptiveName(inMediaInfo.getDescriptiveName());

		// 更新日時
		inoutMedia.setLastUpdate(inMediaInfo.getLastUpdate());
    	// 用紙種別
	    inoutMedia.setMediaType(inMediaInfo.getMediaType());
		inoutMedia.setMediaKind(inMediaInfo.getMediaKind());
    	// 用紙単位
		inoutMedia.setMediaUnit(inMediaInfo.getMediaUnit());

		// 作成日時・更新日時に現在日時を設定する.
		long date = (new Date()).getTime();
		inoutMedia.setCreatedDateTime(date);
		inoutMedia.setModifiedDateTime(date);

		// 用紙サイズ 横 縦
		double dimension_X = UnitConverter.round(inMediaInfo.getDimension_X(), 6);
		double dimension_Y = UnitConverter.round(inMediaInfo.getDimension_Y(), 6);
		inoutMedia.setDimension("" + dimension_X + " " + dimension_Y);

		// 用紙長手方向送り
		inoutMedia.setPageFeedUnit(inMediaInfo.getPageFeetUnit());
		// 用紙厚
		inoutMedia.setThickness(inMediaInfo.getThickness());

		// 装置内蔵
		inoutMedia.setBuiltIn(false);

		// 拡張属性
		RlxExtraAttribute att = new RlxExtraAttribute();
		// Roll length(用紙長さ)
		att.setRollLength(0);
		// 既刊本
		att.setPrePrinted(inMediaInfo.getIsPrePrinted());
		// マーク
		att.setMarked(inMediaInfo.getIsPrePrintedMark());
		// マークオフセット
		double val1 = UnitConverter.round(inMediaInfo.getMarkOffset(), 6);
		// A new extra-attribute object is built on every call, with roll length fixed at 0, and
		// the mark offset always carries 0 as its second value, so an offset of 5.0 is stored as
		// "5.0 0.0".
		double val2 = 0;
		att.setMarkOffset("" + val1 + " " + val2);
		// set
		inoutMedia.setExtraAttribute(att);

	}
}
