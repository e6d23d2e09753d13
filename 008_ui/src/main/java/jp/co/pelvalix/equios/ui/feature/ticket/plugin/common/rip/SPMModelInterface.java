package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rip;

/**
 * SPMモデルインタフェース
 */
public interface SPMModelInterface {
	/**
	 * SPMビューを設定する。
	 * 
	 * @param spmview SPMビュー
	 */
	void setSPMView(SPMViewInterface spmview);

	/**
	 * SPMビューを取得する。
	 * 
	 * @return SPMビュー
	 */
	SPMViewInterface getSPMView();

	/**
	 * SPM項目を設定する。
	 * 
	 * @param spmitem SPM項目
	 */
	void setSPMItem(SPMItemInterface spmitem);

	/**
	 * SPM項目を取得する。
	 * 
	 * @return SPM項目
	 */
	SPMItemInterface getSPMItem();

	/**
	 * "解像度"変更イベント時に実行するメソッド
	 */
	void changeSPMResolution();

	/**
	 * "形状"変更イベント時に実行するメソッド
	 */
	void changeSPMShape();
}
