/*
 * Pixel constants for the layer view. PAGE_SIZE_X equals BLOCK_SPACE, so cells touch, and a block
 * is 2 × 4 = 8 px tall.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview;

public class LayerViewConf {

	/** 基本セルX単位 */
	public static final int PAGE_SIZE_X = 36;

	/** 基底セルY単位 */
	public static final int PAGE_SIZE_Y = 4;

	/** 基点座標(X) */
	public static final int ORIGIN_X = 50;

	/** 基点座標(Y) */
	public static final int ORIGIN_Y = 30;

	/** 基本セルサイズ */
	public static final int BLOCK_SPACE = 36;
}
