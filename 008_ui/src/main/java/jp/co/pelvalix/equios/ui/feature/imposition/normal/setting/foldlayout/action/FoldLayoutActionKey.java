package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action;

/**
 * 折りレイアウトパネルアクションキー定義
 */
public interface FoldLayoutActionKey {

	/** 折り追加キー */
	public static final String KEY_ADD_FOLD = "Add Fold";
	/** 折りコピーキー */
	public static final String KEY_COPY_FOLD= "Copy Fold";
	/** 折り削除キー */
	public static final String KEY_DELETE_FOLD = "Delete Fold";
	/** 折り回転キー */
	public static final String KEY_ROTATE_FOLD = "Rotate Fold";
	/** 折り反転キー */
	public static final String KEY_FLIP_FOLD = "Flip Fold";
	/** 間隔設定キー */
	public static final String KEY_SET_GAP = "Set Gap";
	/** 折番号設定 */
	public static final String KEY_SET_FOLD_NO = "Set Fold No";
	/** 前折り選択 */
	public static final String KEY_PREV_FOLD_NO = "Prev Fold No";
	/** 次折り選択 */
	public static final String KEY_NEXT_FOLD_NO = "Next Fold No";
}
