package jp.co.pelvalix.egleg.ticket;

/**
 * 版の色(色名と CMYK の値、"C M Y K" の 0〜1 の空白区切り)
 */
public class ColorInfo {

	private final String mColorName;
	private final String mCMYK;

	/**
	 * @param colorName 色名
	 * @param cmyk CMYK の値
	 */
	public ColorInfo(String colorName, String cmyk) {
		mColorName = colorName;
		mCMYK = cmyk;
	}

	public String getColorName() {
		return mColorName;
	}

	public String getCMYK() {
		return mCMYK;
	}
}
