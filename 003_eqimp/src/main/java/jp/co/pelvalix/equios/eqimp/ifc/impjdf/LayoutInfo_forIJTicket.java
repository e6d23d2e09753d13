package jp.co.pelvalix.equios.eqimp.ifc.impjdf;

import java.awt.geom.Point2D;

/**
 * The implementation returns WorkStyle and DirectionStyle as constant names via toString(), so
 * renaming a constant changes the output string.
 */
public interface LayoutInfo_forIJTicket {

	// 作業スタイル
	public enum WorkStyle {
		TwoSidedFlipX,
		TwoSidedFlipY,
		OneSidedFront
	};
	
	// 天地方向 ( 紙サイズ方向 )
	public enum DirectionStyle {
		LongEdge,
		ShortEdge
	};
	
	/**
	 * 台紙レイアウト番号を取得
	 * <p>
	 * @return int型
	 */
	public  int getLayoutNo();
	
	/**
	 * 表裏区分を取得
	 * @return 裏の場合true
	 */
	public boolean getIsBack();
	
	/**
	 * 用紙サイズを取得
	 * @return 用紙サイズ
	 */
	public Point2D.Double getPaperSize();
	
	/**
	 * 天地方向を取得
	 * @return 天地方向
	 */
	public String getDirectionStyle();
	
	/**
	 * 作業スタイルを取得
	 * @return 作業スタイル
	 */
	public String getWorkStyle();
}
