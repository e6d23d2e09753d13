package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2;

/**
 * 折カタログ編集レイヤーの設定用クラス.
 *
 */
public class LayerView2Conf {
	/** シート数　Layer1がシート1枚に該当する */
	public static final int SHEET_COUNT = 4;

	/** 高さの１カラムあたりの高さ */
	public static final int LAYOUT_BLOCK_HEIGHT = 40;

	/** レイヤーパネルの先頭からのオフセット */
	public static final int TOP_PANEL_OFFSET = 10;

	/** 基準マークの大きさ */
	public static final int BASE_MARK_SIZE = 10;

	/** 1ページの大きさ幅 */
	public static final int PAGE_SIZE_X = 36;

	/** 1ページの大きさ高さ */
	public static final int PAGE_SIZE_Y = 4;

	/** ボタンの大きさ */
	public static final int BUTTON_SIZE = 18;
}
