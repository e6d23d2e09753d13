package jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub;

/**
 * 外接線情報クラス
 *
 */
public class ExternalTangent {

    /** 線 */	
	private double mLine;
    /** 線の位置 */	
	private LineLocation mLineLocation;

	/**
	 * 線 getter
	 * @return 線
	 */
	public double getMLine() {
		// A single coordinate; which side it belongs to is given by mLineLocation.
		return mLine;
	}

	/**
	 * 線 setter
	 * @param line 線
	 */
	public void setMLine(double line) {
		mLine = line;
	}

	/**
	 * 線の位置 getter
	 * @return 線の位置
	 */
	public LineLocation getMLineLocation() {
		return mLineLocation;
	}

	/**
	 * 線の位置 setter
	 * @param lineLocation 線の位置
	 */
	public void setMLineLocation(LineLocation lineLocation) {
		mLineLocation = lineLocation;
	}

	/**
	 * トレースを出力
	 */
	public void trace() {
		System.err.print("Line:" + mLine);
		// mLineLocation must be set first, because switching on a null enum throws
		// NullPointerException. Nothing ends the line, so consecutive traces run together on
		// standard error.
		switch (mLineLocation) {
		case LEFT:		// 左辺
			System.err.print(" Location: LEFT"); 
			break;
		case RIGHT:		// 右辺
			System.err.print(" Location: RIGHT"); 
			break;
		case TOP:		// 上辺
			System.err.print(" Location: TOP"); 
			break;
		case BOTTOM:	// 底辺
			System.err.print(" Location: BOTTOM"); 
			break;
		}
	}
	
	/**
	 * 線の位置
	 *
	 */
	public enum LineLocation{
		LEFT,		// 左辺
		RIGHT,		// 右辺
		TOP,		// 上辺
		BOTTOM,		// 底辺
	}
	
}
