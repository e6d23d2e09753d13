package jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor;

/**
 * Anchor layout alignment constants.<br>
 * Anchorを表示するコンポーネントのレイアウト配置に使用する定数
 */
public interface IAnchorLayoutAlignment {

    /**
     * 水平。
     * {@value}
     */
    public final static int ALIGNMENT_HORIZONTAL = 0;

    /**
     * 垂直。
     * {@value}
     */
    public final static int ALIGNMENT_VERTICAL   = 1;
    
    /**
     * 水平＋垂直。
     * {@value}
     */
    public final static int ALIGNMENT_COMPACT    = 2;
}
