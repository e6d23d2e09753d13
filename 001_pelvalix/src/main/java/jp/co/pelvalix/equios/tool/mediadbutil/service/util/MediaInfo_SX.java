/*
 * Sheet media record whose constructor presets media kind "SX" and unit "mm", with "Sheet" as its
 * print unit.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

/**
 * EQUIOS DB オブジェクトクラス(SX)
 * 	親クラス:MediaInfo_EQUIOS
 */
public class MediaInfo_SX extends MediaInfo_EQUIOS {

	/**
	 * 用紙
	 */
	MediaInfo_SX() {
		super.setMediaKind("SX");
		super.setPageFeetUnit("mm");
	}
	
	/*
	 * 印刷単位区分取得
	 */
	public String getMediaUnit(){
		return "Sheet";
	}
	
}
