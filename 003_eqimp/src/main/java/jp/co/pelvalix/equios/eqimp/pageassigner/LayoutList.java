/*
 * Gives page assignment the page sizes, page count, binding direction, top page and last order for
 * each page number.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

/**
 *  ページ割付に使うレイアウト情報を提供するインターフェース
 */
public interface LayoutList {
	public Double getPageSizeX(int pageNo);
	public Double getPageSizeY(int pageNo);
	public int getMaxPageNo();
	public boolean isSequential();
	public int getBindingDirection();
	public boolean isTopPage(int pageNo);
	public int getLastOrder(int pageNo);
}
