package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rip;

/**
 * SPM項目取得用インタフェース
 */
public interface SPMItemInterface {
	/**
	 * SPM解像度項目を取得する。
	 * 
	 * @return 解像度項目
	 */
	Object[] getSPMResolutionItems();

	/**
	 * SPM形状項目を取得する。
	 * 
	 * @param resolution 解像度
	 * @return 形状項目
	 */
	Object[] getSPMShapeItems(String resolution);

	/**
	 * SPM線幅-形状項目を取得する。
	 * 
	 * @param resolution 解像度
	 * @param shape 形状
	 * @return 線幅-形状項目
	 */
	Object[] getSPMLine(String resolution, String shape);
}
