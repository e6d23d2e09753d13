package jp.co.pelvalix.equios.eqimp.impdetail.common.data;

/**
 * <p>
 * 	文書情報更新通知の通知タイプを定数で定義したインターフェースです。
 * </p>
 */
public interface  DocumentNotifyType {
	/** 更新 */
	public static final int UPDATE 				= 0;
	/** 選択中のアイテムの変更 */
	public static final int SELECT 				= 1;
	/** オープン中のアイテムの変更 */
	public static final int OPEN 				= 2;
	/** オープン中のアイテムの削除 */
	public static final int CLOSE 				= 3;
	/** 保存 */
	public static final int SAVE 				= 4;
	/** 取り消し/やり直し */
	public static final int UNDOREDO 			= 5;
	/** 文書のフォーカス 取得*/
	public static final int FOCUS_FRONT 		= 6;
	/** 文書のフォーカス 焦点外*/
	public static final int FOCUS_BACK 			= 7;
	/** コピー・貼り付けバッファ以外の要素が更新された */
	public static final int UPDATE_NOTCHANGECOPYBUF 	= 8;
}
