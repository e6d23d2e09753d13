package jp.co.pelvalix.egleg.imposition.jdfinterface;

import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;

/**
 * 折丁(1枚のシートの面付)の情報を読み込みます。
 */
public interface SignatureInfoReader {

	/** @return 綴じ方向 */
	int getBindingDirection();

	/** @return X方向のページ数 */
	int getPageCountX();

	/** @return Y方向のページ数 */
	int getPageCountY();

	/**
	 * @param isFront 表面か
	 * @param x X位置
	 * @param y Y位置
	 * @return ページの回転角度
	 */
	double getPageDegree(boolean isFront, int x, int y);

	/**
	 * @param isFront 表面か
	 * @param x X位置
	 * @param y Y位置
	 * @return ページ番号(1から、無ければ0)
	 */
	int getPageNo(boolean isFront, int x, int y);

	/**
	 * @param isFront 表面か
	 * @param x X位置
	 * @param y Y位置
	 * @return ページサイズ(mm)
	 */
	DoubleXyPair getPageSize(boolean isFront, int x, int y);

	/** @return 裏面を持つか */
	boolean hasBackSurface();

	/** @return 最大ページ番号 */
	int getMaxPageNo();
}
