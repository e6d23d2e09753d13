/*
 * Converts lengths to feet by dividing millimetres by 304.8. Metres are first multiplied by 1000,
 * so 1 m gives about 3.2808 ft.
 */
package jp.co.pelvalix.equios.ui.common.util;

/**
 * 単位変換用のユーティリティクラスその他です。<br>
 *
 */
public class UnitUtilOthers {

	
	//============================================================
	// public methods
	
	/**
	 * ミリをフィートに変換します。
	 *
	 */
	public static double MmToFeet(double inValue){
		// 1フィート：304.8mm
		double val = inValue ;
		// 計算方法＝ミリ÷304.8
		val = val / 304.8 ;
		return val;
	}
	
	/**
	 * メートルをフィートに変換します。
	 *
	 */
	public static double mToFeet(double inValue){
		double val = inValue * 1000 ;
		val = MmToFeet(val);
		return val;
	}

}
