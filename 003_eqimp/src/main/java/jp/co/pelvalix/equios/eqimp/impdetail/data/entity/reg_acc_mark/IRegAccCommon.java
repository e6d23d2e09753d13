package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

/**
 * <b>概要:</b> <br>
 * <p>
 * このクラスの役割<br>
 * 裁ち切り/見当マーク/付属データとで共通するメソッド群<br>
 * </p>
 */

public interface IRegAccCommon {
	
	public void setAttCTM(double aCtm[]);//この用紙上の変形Matrix

	public MarkInfo getNodeMarkInfo();//マーク情報
	
	/**
	 * The raw List fixes no element type, so callers must cast each entry they read.
	 */
	public List getNodeMarkData();//マークのデータ（図形データ、文字データ）
	
	public IFWObject getFWParent();
	
}
