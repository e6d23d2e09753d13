/*
 * Roll media record whose dimension and mark-offset setters normalize each incoming dot value
 * before storing it. Each value goes from dots to mm (72 dots, 25.4 mm per inch), is rounded to
 * four decimals, and goes back to dots. Because these overrides replace the parent setters, any
 * caller using setDimension_X, setDimension_Y or setMarkOffset gets the rounding.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

/**
 * EQUIOS DB オブジェクトクラス(ZZ)
 * 	親クラス:MediaInfo_EQUIOS
 */
public class MediaInfo_ZZ extends MediaInfo_EQUIOS {

	// ドット値変換パラメータ
	private final double inchPerMM = 25.4;
	private final double dotPerInch = 72.0;
		
	/**
	 * サイズ
	 */
	@Override
	public void setDimension_X(Double Value) {
		double mm = (Value / dotPerInch) * inchPerMM;
		double pt = ( round(mm, 4) / inchPerMM ) * dotPerInch;
		super.setDimension_X(pt);
	}

	@Override
	public void setDimension_Y(Double Value) {
		double mm = (Value / dotPerInch) * inchPerMM;
		double pt = ( round(mm, 4) / inchPerMM ) * dotPerInch;
		super.setDimension_Y(pt);
	}

	// マークオフセットサイズ
	@Override
	public void setMarkOffset(Double Value) {
		// ドット値→mm→ドット値に変換
		double mm = (Value / dotPerInch) * inchPerMM;
		double pt = ( round(mm, 4) / inchPerMM ) * dotPerInch;
		super.setMarkOffset(pt);
	}	

	/**
	 * 指定した値を、指定した桁数の少数値に丸める。
	 * @param inValue 丸める対象とする値
	 * @param inCarrier 保持する少数値桁数
	 * @return 指定桁数の丸められた値
	 */
	private static double round(double inValue, int inCarrier){
		// Scales by 10^inCarrier, rounds to the nearest long, and scales back. For example, 4
		// decimals turn 35.27777 into 35.2778.
		return (Math.round(inValue*Math.pow(10, inCarrier)))/Math.pow(10, inCarrier);
	}

	/*
	 * 印刷単位区分取得
	 */
	public String getMediaUnit(){
		return "Roll";
	}
	
}
