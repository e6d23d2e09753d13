package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

/**
 * フォルドフリーレイアウト画面アクションキークラス
 */
public interface FoldFreeLayoutActionKey {

	/** レイアウトモードアクションキー */
	public static final String KEY_LAYOUTMODE = "Layout Mode";

	/** 開き追加アクションキー */
	public static final String KEY_DISPOSE_FOLD = "Dispose Fold";

	/** 開き移動アクションキー */
	public static final String KEY_MOVE_FOLD = "Move Fold";

	/** 開きコピーアクションキー */
	public static final String KEY_COPY_FOLD = "Copy Fold";

	/** 開き削除アクションキー */
	public static final String KEY_DELETE_FOLD = "Delete Fold";

	/** 開き左右反転アクションキー */
	public static final String KEY_FLIP_FOLD = "Flip Fold";

	/** 開き回転アクションキー */
	public static final String KEY_ROTATE_FOLD = "Rotate Fold";

	/** ギャップ設定アクションキー */
	public static final String KEY_SET_GAP = "Set Gap";

	/** ページ設定アクションキー */
	public static final String KEY_PAGE_SETTING = "Page Setting";

	/** 元に戻すアクションキー */
	public static final String KEY_UNDO = "Undo";

	/** やり直すアクションキー */
	public static final String KEY_REDO = "Redo";

	/** 開き左右上下反転アクションキー */
	public static final String KEY_ROTATE180_FOLD = "Rotate180 Fold";

	/** 開き右90度回転アクションキー */
	public static final String KEY_ROTATE270_FOLD = "Rotate270 Fold";

	/** フォルドNo設定アクションキー */
	public static final String KEY_SET_FOLDNO = "Set FoldNo";

}
