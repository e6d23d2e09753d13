/*
 * Pixel constants shared by the catalog preview drawing and PNG output: page cell size, drawing
 * origin, PNG offsets, line and mark metrics, the No. text offset, and the mark image size.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.catalogpreview;

public class CatalogPreviewConf {

    //- 1ページのサイズ
    public static final int PAGE_SIZE_X = 36;
    /**
     * Multiplied by number-up counts to get block extents, e.g. 4 pages across gives 4 * 36 = 144
     * px.
     */
    public static final int PAGE_SIZE_Y = 36;
    
    //- 描画の開始位置
    public static final int ORIGIN_X = 50;
    /**
     * In the panel this also serves as the vertical gap between stacked blocks.
     */
    public static final int ORIGIN_Y = 50;
    
    //- 折り順描画時のオフセット（移動量）
    public static final int PNG_OFFSET_X = 2;
    public static final int PNG_OFFSET_Y = 2;
    
    //- 線の太さ
    public static final int LINE_MARGIN = 1;

    //- マーク関連の描画情報
    public static final int MARK_OFFSET = 5;
    public static final int MARK_LENGTH = 5;
    public static final int MARK_SPACE = 4;

    //- No.の描画情報　縦方向のオフセット（描画位置をずらす量）
    public static final int NO_OFFSET = 5;
    
    //- マーク画像のサイズ
    public static final int MARK_IMAGE_X = 18;
    public static final int MARK_IMAGE_Y = 18;
    
}
