package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action;

/**
 * すべての移動アクションのクラスキーです。
 * MoveUpAction,MoveDownActionなどのすべてのMove＊＊＊＊Action系クラスで使用します。
 */
public interface MoveSpineMarkActionKey
{
	/** MoveUpActionのクラスキー */
	public static final String KEY_MOVE_UP = "MoveUp";
	/** MoveDownActionのクラスキー */
	public static final String KEY_MOVE_DOWN = "MoveDown";
	/** MoveLeftActionのクラスキー */
	public static final String KEY_MOVE_LEFT = "MoveLeft";
	/** MoveRightActionのクラスキー */
	public static final String KEY_MOVE_RIGHT = "MoveRight";
	/** MoveOtherSideActionのクラスキー */
	public static final String KEY_MOVE_OTHERSIDE = "MoveOtherSide";
}
