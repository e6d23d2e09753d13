package jp.co.pelvalix.equios.ui.common.bean.layer;

/**
 * 再配置コールバックです。
 * 
 */
public interface ReorderCallBack {
	/**
	 * 再配置の開始時に呼び出されます。
	 */
	void reorderStart();

	/**
	 * 要素が再配置される際に呼び出されます。
	 * 
	 * @param from
	 *            移動元位置
	 * @param to
	 *            移動先位置
	 */
	void reorder(int from, int to);

	/**
	 * 再配置の終了時に呼び出されます。
	 */
	void reorderEnd();
}
