package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.flatview;

/**
 * 平面図設定.<br>
 * <br>
 *
 */
public class FlatViewConf {

    /** ページ横サイズ */
    public final static int PAGE_SIZE_X = 48;

    /** ページ縦サイズ */
    public final static int PAGE_SIZE_Y = PAGE_SIZE_X;

    /** 基本点  X座標 */
    public static final int ORIGIN_X = 50;

    /** 基本点  Y座標 */
    public static final int ORIGIN_Y = 50;

    /** 線の幅 */
    public static final int LINE_MARGIN = 1;

}
