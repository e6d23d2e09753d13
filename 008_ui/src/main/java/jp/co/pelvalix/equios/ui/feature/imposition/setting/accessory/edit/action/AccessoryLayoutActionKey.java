/*
 * String command keys that the layout actions pass to AccessoryEditCommandManager.execute to
 * choose which edit to run. Interface fields are implicitly public static final constants.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action;

public interface AccessoryLayoutActionKey {
	String KEY_ACCESSORY_SETTING					= "Accessory Setting";
	String KEY_DELETE_ACCESSORY					= "Delete Accessory";
	String KEY_CHANGE_ORDER					= "Change Order";
	/**
	 * The stored value is spelled differently from the constant's name, and it is the value that
	 * reaches execute, so refer to the constant rather than retyping the text.
	 */
	String KEY_MOVE_SPINEMARK                                         = "Move SpneMark";
	String KEY_EDIT_MARK                                          = "Edit Mark";
	String KEY_DISPOSE_MARK                                         = "Dispose Mark";
	String KEY_MOVE_MARK                                         = "Move Mark";
	String KEY_RIGHT_ROTATE_MARK                                         = "Right Rotate Mark";
	String KEY_LEFT_ROTATE_MARK                                         = "Left Rotate Mark";
	String KEY_OPPOSITE_ROTATE_MARK                                         = "Opposite Rotate Mark";
	String KEY_REPLACE_MARK                                         = "Replace Mark";
	String KEY_UNDO                                         = "Undo";
	String KEY_REDO                                         = "Redo";

}
