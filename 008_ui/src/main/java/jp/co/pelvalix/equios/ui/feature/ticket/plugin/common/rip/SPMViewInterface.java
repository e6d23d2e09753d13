package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rip;

import java.awt.event.ItemListener;

/**
 * SPMビューインタフェース
 */
public interface SPMViewInterface {
	/**
	 * SPM解像度項目を設定する。
	 * 
	 * @param items 解像度項目
	 */
	void setSPMResolutionItems(Object[] items);

	/**
	 * SPM形状項目を設定する。
	 * 
	 * @param items 形状項目
	 */
	void setSPMShapeItems(Object[] items);

	/**
	 * SPM線幅-形状項目を設定する。
	 * 
	 * @param items 線幅-形状項目
	 */
	void setSPMLineItems(Object[] items);

	/**
	 * 解像度を設定する。
	 * 
	 * @param resolution 解像度
	 */
	void setSPMResolution(String resolution);

	/**
	 * 解像度を取得する。
	 *
	 * @return 解像度
	 */
	String getSPMResolution();

	/**
	 * 形状を設定する。
	 *
	 * @param shape 形状
	 */
	void setSPMShape(String shape);

	/**
	 * 形状を取得する。
	 *
	 * @return 形状
	 */
	String getSPMShape();

	/**
	 * 線幅-形状を設定する。
	 *
	 * @param line 線幅-形状
	 */
	void setSPMLine(String line);

	/**
	 * 線幅-形状を取得する。
	 *
	 * @return 線幅-形状
	 */
	String getSPMLine();

	/**
	 * "解像度"リスナを追加する。
	 * 
	 * @param l アイテムリスナ
	 */
	void addSPMResolutionItemListener(ItemListener l);

	/**
	 * "解像度"リスナを削除する。
	 * 
	 * @param l アイテムリスナ
	 */
	void removeSPMResolutionItemListener(ItemListener l);

	/**
	 * "形状"リスナを追加する。
	 * 
	 * @param l アイテムリスナ
	 */
	void addSPMShapeItemListener(ItemListener l);

	/**
	 * "形状"リスナを削除する。
	 * 
	 * @param l アイテムリスナ
	 */
	void removeSPMShapeItemListener(ItemListener l);

	/**
	 * "線幅-形状"リスナを追加する。
	 * 
	 * @param l アイテムリスナ
	 */
	void addSPMLineItemListener(ItemListener l);

	/**
	 * "線幅-形状"リスナを削除する。
	 * 
	 * @param l アイテムリスナ
	 */
	void removeSPMLineItemListener(ItemListener l);
}
