package jp.co.pelvalix.equios.eqimp.impdetail.exception;

/**
 * UIでの操作時のエラーID
 * 
 * UI側の操作時限定のエラーIDをここに記述する
 */
public interface UIError {
	/** マウスイベントの取得に失敗 */
	public static final int MOUSE_EVENT_ERR = 3;
	/** キーボードイベントの取得に失敗 */
	public static final int KEY_EVENT_ERR = 3;
}
