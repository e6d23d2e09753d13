package jp.co.pelvalix.equios.ui.feature.imposition;

/**
 * 面付編集ダイアログのリスナーです。
 */
public interface ImpositionEditDlgListener {

	/**
	 * 面付を上書き保存出来るかどうか？
	 * @return 上書き保存出来る場合はtrue
	 */
	boolean canSave();

}
