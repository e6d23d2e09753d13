package jp.co.pelvalix.equios.eqimp.common;

/**
 * Codes only, not instantiable. BASEPOINT values do not follow declaration order (LEFT_BOTTOM 0,
 * LEFT_TOP 1, CENTER 2), and NONE is -1. SPREAD_BASE_EDGE codes form one range from 0 to 7
 * covering horizontal, vertical and combined edges.
 */
public class PageAssignerStatics {
    /////////////////////////////////////////////////////////////////////////
    // Constant specification

    /** 基準位置 無し */
    public final static int BASEPOINT_NONE = -1;
    /** 基準位置 センター */
    public final static int BASEPOINT_CENTER = 2;
    /** 基準位置 左下 */
    public final static int BASEPOINT_LEFT_BOTTOM = 0;
    /** 基準位置 左上 */
    public final static int BASEPOINT_LEFT_TOP = 1;

    /** 見開き割り付け なし　*/
    public final static int SPREAD_OFF = 0;
    /** 見開き割り付け あり */
    public final static int SPREAD_ON = 1;

    /** 見開き割り付け 基準位置 左 */
    public final static int SPREAD_BASE_EDGE_LEFT = 0;
    /** 見開き割り付け 基準位置 右 */
    public final static int SPREAD_BASE_EDGE_RIGHT = 1;
    /** 見開き割り付け 基準位置 中心 */
    public final static int SPREAD_BASE_EDGE_CENTER = 2;
    /** 見開き割り付け 基準位置 両端 */
    public final static int SPREAD_BASE_EDGE_BOTH = 3;

    /** 見開き割り付け 基準位置 天 */
    public final static int SPREAD_BASE_EDGE_TOP = 4;
    /** 見開き割り付け 基準位置 地 */
    public final static int SPREAD_BASE_EDGE_BOTTOM = 5;

    /** 見開き割り付け 基準位置 左天 */
    public final static int SPREAD_BASE_EDGE_LEFT_TOP = 6;
    /** 見開き割り付け 基準位置 右地 */
    public final static int SPREAD_BASE_EDGE_RIGHT_BOTTOM = 7;

    /////////////////////////////////////////////////////////////////////////
    // Constructors
    /**
     * 外部から生成することはできません。
     */
    private PageAssignerStatics() {
    }
}
