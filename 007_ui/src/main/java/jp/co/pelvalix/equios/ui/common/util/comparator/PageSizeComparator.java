/*
 * Orders XYPair values ascending by X, then by Y when X is equal. Null values sort after non-null
 * ones.
 */
package jp.co.pelvalix.equios.ui.common.util.comparator;

import java.util.Comparator;

import jp.co.pelvalix.equios.job.body.model.base.XYPair;

/**
 * <PRE>
 * XY軸ペアの  Comparatorクラス
 * </PRE>
 *
 */
public class PageSizeComparator implements Comparator<XYPair> {

	/**
	 * コンストラクタ
	 */
	public PageSizeComparator() {
	}

	/**
	 * 両XY軸ペアの大小関係を判定する。
	 * 
	 * @param presentValue 比較対象である一方のXY軸ペアを指定
	 * @param comparingValue 比較対象である他方のXY軸ペアを指定
	 * @return 一方が大きい場合は1、等しい場合は0、他方が大きい場合は-1を返す。
	 */
	@Override
	public int compare(XYPair presentValue, XYPair comparingValue) {
		// comparingValue is tested first, so a non-null presentValue sorts before a null one.
		if (comparingValue == null) {
			return -1;
		} else if (presentValue == null) {
			return 1;
		} else {
			if (presentValue.getXpoint() < comparingValue.getXpoint()) {
				return -1;
			} else if (presentValue.getXpoint() > comparingValue.getXpoint()) {
				return 1;
			} else {
				// Y is consulted only on an X tie. For example, (210, 297) against (210, 420)
				// returns -1.
				if (presentValue.getYpoint() < comparingValue.getYpoint()) {
					return -1;
				} else if (presentValue.getYpoint() > comparingValue.getYpoint()) {
					return 1;
				} else {
					return 0;
				}
			}
		}
	}

}
