package jp.co.pelvalix.equios.ui.feature.impdetail.common;

/**
 * パネルがリサイズを行うことを表すインタフェースです。
 * 
 *
 */
public interface IResizable {
	/**
	 * 最下位優先順位です。
	 */
	public static final int MIN_PRIORITY = 3;

	/**
	 * 優先順位を表す整数値を取得します。<br/>
	 * 値が小さい程、優先順位が高いことを表します。
	 * @return 優先順位を表す整数値
	 */
	int getPriority();
}
