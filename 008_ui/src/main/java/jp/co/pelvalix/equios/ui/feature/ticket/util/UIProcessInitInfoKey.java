/*
 * Declares the key strings under which size, colour, inset and margin settings are looked up, plus
 * four arrays that group the keys of each kind so a caller can loop over one whole group. Every
 * key is a dotted name beginning with "Ini."; the plain String fields are implicitly public static
 * final because they sit in an interface.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

/**
 * UIProcess初期化情報一覧クラス定義
 */
public interface UIProcessInitInfoKey {
	
	//■ 共通:ユーザ定義項目(ローカルTicketProcess設定ファイル)情報キー
	
	/**
	 * サイズ情報＞編集系コンポーネント
	 * 　｜最小｜
	 */
	String KEY_SIZE_EDIT_CMP_MIN = "Ini.Size.Edit.CMP.MinSize";
	
	/**
	 * サイズ情報＞編集系コンポーネント
	 * 　｜中｜
	 */
	String KEY_SIZE_EDIT_CMP_MIDDLE = "Ini.Size.Edit.CMP.MiddleSize";
	
	/**
	 * サイズ情報＞編集系コンポーネント
	 * 　｜中大｜
	 */
	String KEY_SIZE_EDIT_CMP_BIG_MIDDLE = "Ini.Size.Edit.CMP.BigMiddleSize";
	
	/**
	 * サイズ情報＞編集系コンポーネント
	 * 　｜最大｜
	 */
	String KEY_SIZE_EDIT_CMP_MAX = "Ini.Size.Edit.CMP.MaxSize";
	
	/**
	 * サイズ情報＞ボタンコンポーネント
	 * 　｜最小｜
	 */
	String KEY_SIZE_CMD_MIN = "Ini.Size.Btn.MinSize";
	
	/**
	 * サイズ情報＞ボタンコンポーネント
	 * 　｜中｜
	 */
	String KEY_SIZE_CMD_MIDDLE = "Ini.Size.Btn.MiddleSize";
	
	/**
	 * サイズ情報＞ボタンコンポーネント
	 * 　｜最大｜
	 */
	String KEY_SIZE_CMD_MAX = "Ini.Size.Btn.MaxSize";
	
	/**
	 * Edit-component sizes come first in declaration order and the three button sizes follow, so
	 * indexes 0 to 3 and 4 to 6 mark the two groups.
	 */
	public static final String[] KEY_SIZE_LIST = {KEY_SIZE_EDIT_CMP_MIN
														, KEY_SIZE_EDIT_CMP_MIDDLE
														, KEY_SIZE_EDIT_CMP_BIG_MIDDLE
														, KEY_SIZE_EDIT_CMP_MAX
														, KEY_SIZE_CMD_MIN
														, KEY_SIZE_CMD_MIDDLE
														, KEY_SIZE_CMD_MAX};
	
	/**
	 * 標準カラー情報＞GroundColor
	 * ｜基準パネル・背景｜
	 */
	String KEY_COLOR_BASE_PANEL_BACK = "Ini.Clr.Back.BasePanel";
	
	/**
	 * 標準カラー情報＞GroundColor
	 * ｜入力可能前景｜
	 */
	String KEY_COLOR_ENABLE_FORE = "Ini.Clr.Fore.Enable";
	
	/**
	 * 標準カラー情報＞GroundColor
	 * ｜入力可能背景｜
	 */
	String KEY_COLOR_ENABLE_BACK = "Ini.Clr.Back.Enable";
	
	/**
	 * 標準カラー情報＞GroundColor
	 * ｜入力不可前景｜
	 */
	String KEY_COLOR_DISABLE_FORE = "Ini.Clr.Fore.Disable";
	
	/**
	 * 標準カラー情報＞GroundColor
	 * ｜入力不可背景｜
	 */
	String KEY_COLOR_DISABLE_BACK = "Ini.Clr.Back.Disable";
	
	/**
	 * Puts the single panel background key first, then the foreground and background pairs for
	 * enabled input and for disabled input.
	 */
	public static final String[] KEY_GROUND_LIST = {KEY_COLOR_BASE_PANEL_BACK
													, KEY_COLOR_ENABLE_FORE
													, KEY_COLOR_ENABLE_BACK
													, KEY_COLOR_DISABLE_FORE
													, KEY_COLOR_DISABLE_BACK };

	/**
	 * 余白情報＞Insets
	 * ｜適用範囲｜
	 */
	String KEY_INSETS_VIEW = "Ini.Inset.View";
	
	/**
	 * 余白情報＞Insets
	 * ｜フレーム適用範囲｜
	 */
	String KEY_INSETS_FRAME = "Ini.Inset.Frame";
	
	/**
	 * Both inset keys, view first and frame second.
	 */
	public static final String[] KEY_INSETS_LIST = {KEY_INSETS_VIEW
													, KEY_INSETS_FRAME};
	
	/**
	 * 余白情報＞Margin
	 * ｜水平｜
	 */
	String KEY_MARGIN_HORIZONTAL = "Ini.Margin.Horizontal";
	
	/**
	 * 余白情報＞Margin
	 * ｜垂直｜
	 */
	String KEY_MARGIN_VERTICAL = "Ini.Margin.Vertical";
	
	/**
	 * Horizontal margin sits at index 0 and vertical at index 1; only the array reference is
	 * final, so its slots can still be reassigned.
	 */
	public static final String[] KEY_MARGIN_LIST = {KEY_MARGIN_HORIZONTAL
													, KEY_MARGIN_VERTICAL};
	
}
