package jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub;

import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 *  内容：慣用マーク、断裁・裁ち落とし幅情報クラス
 *
 */
public class RegMarkCutWidthInfo implements Serializable {

	/** シリアルバージョンUID */
	private static final long serialVersionUID = 8970443963993525173L;

	/** レジスターマーク配置情報 */
	RegisterMarkPosition mRegisterMarkPosition;
	/** 断裁・裁ち落とし幅 */
	double[] mCutBleedWidth;		
	/** アンカーオフセット */
	double[] mOffset;;		
	/** 向き */
	int mOrientaion;	
	/**アンカー*/
	String mMarkAnchor;	
	
	/**
	 * コンストラクタ
	 * @param registerMarkPosition レジスターマーク配置情報
	 * @param cutBleedWidth 断裁・裁ち落とし幅
	 * @param offset アンカーオフセット
	 * @param orientaion 向き
	 * @param markAnchor アンカー
	 */
	public RegMarkCutWidthInfo(RegisterMarkPosition registerMarkPosition, double[] cutBleedWidth,
								double[] offset, int orientaion, String markAnchor) {
		mRegisterMarkPosition = null;
		mCutBleedWidth = null;
		mOffset = null;
		mOrientaion = 0;
		mMarkAnchor = null;
		
		mRegisterMarkPosition = registerMarkPosition;
		// The arrays are kept by reference, so later changes the caller makes to them show through
		// the getters.
		mCutBleedWidth = cutBleedWidth;
		mOffset = offset;
		mOrientaion = orientaion;
		mMarkAnchor = markAnchor;
	}
	
	/**
	 * レジスターマーク配置情報を取得
	 * @return レジスターマーク配置情報
	 */
	public RegisterMarkPosition getRegisterMarkPosition() {
		return mRegisterMarkPosition;
	}
	
	/**
	 * 枚葉での配置点を取得
	 * @return 枚葉での配置点
	 */
	public Point2D.Double getMAllocatePt() {
		// These three getters delegate to the RegisterMarkPosition given at construction. A null
		// one makes them throw NullPointerException, and the point stays null until setAllocatePt
		// is called.
		return mRegisterMarkPosition.getAllocatePt();
	}
	
	/**
	 * 折れ情報番号を取得
	 * @return 折れ情報番号
	 */
	public int getMFoldNo() {
		return mRegisterMarkPosition.getFoldNo();
	}
	
	/**
	 * 折情報のアンカーを取得
	 * @return   折情報のアンカー	
	 */
	public String getMRefAnchor() {
		return mRegisterMarkPosition.getRefAnchor();
	}
	
	/**
	 * 断裁・裁ち落とし幅を取得
	 * @return 断裁・裁ち落とし幅
	 */
	public double[] getMCutBleedWidth() {
		// RegMarkCutWidthInfoList.isEntry reads index 0 and index 1 of this array.
		return mCutBleedWidth;
	}
	
	/**
	 * マークアンカーズレ量を取得
	 * @return    マークアンカーズレ量
	 */
	public double[] getMOffset() {
		return mOffset;
	}
	
	/**
	 * 向きを取得
	 * @return 向き
	 */
	public int getOrientaion() {
		return mOrientaion;
	}
	
	/**
	 * アンカーを取得
	 * @return アンカー
	 */
	public String getMarkAnchor() {
		return mMarkAnchor;
	}
	
}
