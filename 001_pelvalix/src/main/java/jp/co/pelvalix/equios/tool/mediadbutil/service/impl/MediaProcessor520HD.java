/*
 * Copies one parsed media record for the 520HD model onto an RlxMedia. It covers name, kind, unit,
 * size, page feed, thickness and extra attributes such as perforation, punch and marks. It then
 * applies the initial speed and the pre-coat and over-coat amounts, which are worked out with the
 * printer properties. It runs through AbstractMediaProcessor.createMedia for new records, or is
 * called directly to refresh an existing one.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.impl;

import java.util.Date;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxExtraAttribute;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxMedia;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxPrinterProps;
import jp.co.pelvalix.equios.tool.mediadbutil.service.util.MediaInfo_EQUIOS;
import jp.co.pelvalix.equios.tool.mediadbutil.util.MediaUtil;
import jp.co.pelvalix.swc.util.UnitConverter;

public class MediaProcessor520HD extends AbstractMediaProcessor {

	public void updateMedia(RlxPrinterProps inPrinterProps, MediaInfo_EQUIOS inMediaInfo, RlxMedia inoutMedia) {

		// 名前
		inoutMedia.setDescriptiveName(inMediaInfo.getDescriptiveName());

		// 更新日時
		inoutMedia.setLastUpdate(inMediaInfo.getLastUpdate());
    	// 用紙種別
		inoutMedia.setMediaKind(inMediaInfo.getMediaKind());
    	// 用紙単位
		inoutMedia.setMediaUnit(inMediaInfo.getMediaUnit());

		// 作成日時・更新日時に現在日時を設定する.
		long date = (new Date()).getTime();
		// Both timestamps come from one clock read, so created and modified times are equal right
		// after this call, even when an existing record is updated.
		inoutMedia.setCreatedDateTime(date);
		inoutMedia.setModifiedDateTime(date);

		// 用紙サイズ 横 縦
		double dimension_X = UnitConverter.round(inMediaInfo.getDimension_X(), 6);
		double dimension_Y = UnitConverter.round(inMediaInfo.getDimension_Y(), 6);
		// The two sides are joined with one space using Java's double-to-string conversion, so
		// 210.0 and 297.0 give "210.0 297.0"; very small or very large values appear in E notation
		// such as 1.0E-4.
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
		// ミシン目
		att.setPerforated(inMediaInfo.getIsPerforated());
		// パンチ
		att.setPunched(inMediaInfo.getIsPunched());
		// 既刊本
		att.setPrePrinted(inMediaInfo.getIsPrePrinted());
		// マーク
		att.setMarked(inMediaInfo.getIsPrePrintedMark());
		// マークオフセット
		double val1 = UnitConverter.round(inMediaInfo.getMarkOffset(), 6);
		double val2 = 0;
		att.setMarkOffset("" + val1 + " " + val2);
		// set
		inoutMedia.setExtraAttribute(att);

        // 初期速度
		MediaUtil.setInitSpeed(inMediaInfo.getPrintSpeed(), inoutMedia);

		// プレコート/オーバーコート
		MediaUtil.setPreCoat(inPrinterProps, inMediaInfo.getPreCoatAmount(), inoutMedia);
		MediaUtil.setOverCoat(inPrinterProps, inMediaInfo.getOverCoatAmount(), inoutMedia);

	}
}
