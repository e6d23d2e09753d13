package jp.co.pelvalix.equios.eqimp.impconv.data;

/**
 * Gutter情報を表すデータクラス。<br>
 * Gutterに関する情報が保持される。<br>
 */
public class ImpConvGutterData {
	/** 裁ち落とし */
	private double mBleed;
	/** ミリング */
	private double mMillingDepth;
	/** のど空き */
	private double mBlank;
	
	/**
	 * コンストラクタ
	 */
	public ImpConvGutterData() {
		// All three start at 0, and the setters accept any double, including negatives.
		mBleed = 0;
		mMillingDepth = 0;
		mBlank = 0;
	}

	/**
	 * 裁ち落としのセット
	 * @param bleed セットするBleed
	 * @return なし
	 */
	public void setBleed(double bleed){
		mBleed = bleed;
	}
	
	/**
	 * ミリングのセット
	 * @param millingDepth セットするMillingDepth
	 * @return なし
	 */
	public void setMillingDepth(double millingDepth){
		mMillingDepth = millingDepth;
	}
	
	/**
	 * のど空きのセット
	 * @param blank セットするBlank
	 * @return なし
	 */
	public void setBlank(double blank){
		mBlank = blank;
	}
	
	/**
	 * 裁ち落としの取得
	 * @param なし
	 * @return Bleed
	 */
	public double getBleed(){
		return mBleed;
	}
	
	/**
	 * ミリングの取得
	 * @param なし
	 * @return MillingDepth
	 */
	public double getMillingDepth(){
		return mMillingDepth;
	}
	
	/**
	 * のど空きの取得
	 * @param なし
	 * @return Blank
	 */
	public double getBlank(){
		return mBlank;
	}
}
