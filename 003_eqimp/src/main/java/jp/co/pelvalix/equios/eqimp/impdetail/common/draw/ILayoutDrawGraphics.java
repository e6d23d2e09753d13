package jp.co.pelvalix.equios.eqimp.impdetail.common.draw;

import java.awt.Graphics2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;

/**
 * Gives a drawer its Graphics2D, its LB_AffinTransform and the matrix set by setMCTM.
 */
public interface ILayoutDrawGraphics {

	/**
	 * Graphics2Dのインスタンスを取得します。
	 * @return　インスタンス
	 */
	public Graphics2D getDrawGraphics();
	
	/**
	 * LB_AffinTransformへのインスタンスを取得します。
	 * 
	 * @return LB_AffinTransformインスタンス
	 */
	public LB_AffinTransform getLB_AffinTransform();
	
	
	/**　座標系を設定します。
	 * @param aParam　座標変換行列
	 */
	public void setMCTM( double[] aParam );
}
