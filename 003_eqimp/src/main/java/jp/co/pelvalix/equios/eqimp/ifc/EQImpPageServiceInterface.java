package jp.co.pelvalix.equios.eqimp.ifc;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.PageSizeData;

/**
 * ページ指定情報用のインタフェース
 */
public interface EQImpPageServiceInterface {

	/**
	 * ZIP内のページサイズ情報一覧を取得する
	 *
	 * @return ページ情報
	 */
	public List<PageSizeData> getPageSizeTable();

	/**
	 * ZIP内ページの最大値を取得する
	 *
	 * @return ページNo
	 */
	public int getMaxPageNo();

	/**
	 * 束綴じ方向を取得する
	 *
	 * @return 束綴じ方向取得時はnullが返却される場合があるので利用時は注意が必要
	 */
	public String getBindingDirection();

}
