/*
 * Shared pixel constants for the work view: 36 px square pages laid out from origin (50, 50).
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.workview;

/**
 * ワークビューに関する定数を定義している。
 *
 */
public class WorkViewConf {
    public final static int PAGE_SIZE_X    = 36;    // ページのサイズ
    public final static int PAGE_SIZE_Y    = 36;

    public final static int ORIGIN_X       = 50;    // ワークビューの基準位置
    public final static int ORIGIN_Y       = 50;
}
