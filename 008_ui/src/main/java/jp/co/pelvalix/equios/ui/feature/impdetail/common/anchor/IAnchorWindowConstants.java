/*
 * Integer codes for the information type an anchor window displays.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor;

/**
 * Anchor ウィンドウの定数群。
 */
public interface IAnchorWindowConstants {
	
	// 表示タイプ
	public static final int INFO_TYPE_MEDIA_TPL = 0;
	public static final int INFO_TYPE_DETAIL = 1;

}
