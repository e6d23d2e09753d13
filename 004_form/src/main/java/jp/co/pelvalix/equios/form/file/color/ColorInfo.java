/*
 * Holds one color as a name plus a four-part CMYK value string, given directly or parsed from a
 * line whose last four space-separated tokens are the values and whose earlier tokens form the
 * name. toString writes the same name-then-values layout that the parsing constructor reads, so
 * lines ColorTable writes can be read back. Equality goes by name only.
 */
package jp.co.pelvalix.equios.form.file.color;

/**
 * 帳合色情報を格納するクラス
 */
public class ColorInfo implements Cloneable {

	/** 代表色：Cyan */
	public static final ColorInfo COLOR_CYAN    = new ColorInfo( "Cyan", "1.0 0.0 0.0 0.0" );
	/** 代表色：Magenta */
	public static final ColorInfo COLOR_MAGENTA = new ColorInfo( "Magenta", "0.0 1.0 0.0 0.0" );
	/** 代表色：Yellow */
	public static final ColorInfo COLOR_YELLOW  = new ColorInfo( "Yellow", "0.0 0.0 1.0 0.0" );
	/** 代表色：Black */
	public static final ColorInfo COLOR_BLACK   = new ColorInfo( "Black", "0.0 0.0 0.0 1.0" );

	/** カラー名 */
	private String mColorName = null;
	/** CMYK値 */
	private String mColorValue = null;


	/**
	 * コンストラクタ
	 *
	 * @param colorName カラー名
	 * @param colorValue カラー値
	 */
	public ColorInfo(String colorName, String colorValue) {
		mColorName = colorName;
		mColorValue = colorValue;
	}

	/**
	 * コンストラクタ
	 * 
	 * @param colorInfoString カラー情報文字列
	 */
	public ColorInfo(String colorInfoString) {
		// Splitting on single spaces lets the name hold spaces: "Spot Red 0.0 1.0 1.0 0.0" gives
		// six tokens, the last four become the value and "Spot Red" the name. Fewer than five
		// tokens makes an index negative and throws.
		String[] info = colorInfoString.split(" ");
		int colorNameLength = info.length;
		StringBuffer colorValue = new StringBuffer();
		colorValue.append(info[colorNameLength-4]).append(" ");
		colorValue.append(info[colorNameLength-3]).append(" ");
		colorValue.append(info[colorNameLength-2]).append(" ");
		colorValue.append(info[colorNameLength-1]);
		mColorValue = colorValue.toString();
		StringBuffer colorName = new StringBuffer();
		// Tokens before the fifth-from-last are joined with trailing spaces; the fifth-from-last
		// then ends the name without one.
		for(int i=0; i<colorNameLength-5; i++) {
			colorName.append(info[i]).append(" ");
		}
		colorName.append(info[colorNameLength-5]);
		mColorName = colorName.toString();
	}

	/**
	 * カラー名を取得します.
	 *
	 * @return カラー名を返します.
	 */
	public String getColorName() {
		return mColorName;
	}

	/**
	 * CMYK値を文字列に変換して取得します.
	 * <p>
	 * <b>例)</b><br>
	 * <code>
	 *  1.0 0.0 0.0 0.0
	 * </code>
	 *
	 * @return CMYK値を文字列に変換して返します.
	 */
	public String getColorCMYKValueString() {
		return mColorValue;
	}


	@Override
	public String toString() {
		return mColorName + " " + mColorValue;
	}

	/**
	 * 指定のカラー情報の色名と、自身の色名が一致するか否かを判定します.
	 *
	 * @param colorInfo 比較対象のカラー情報
	 * @return 一致するとtrue、一致しないとfalseを返します.
	 */
	public boolean isSameColorName(ColorInfo colorInfo) {
		// Any null operand yields false, so two unnamed colors never match.
		return (colorInfo == null || colorInfo.mColorName == null || mColorName == null) ? false : colorInfo.mColorName.equals(mColorName);
	}

	/* (非 Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Same-named colors with different CMYK values are equal.
		return (obj == null || !(obj instanceof ColorInfo)) ? false : isSameColorName( (ColorInfo)obj );
	}

	@Override
	public ColorInfo clone() {
		try {
			return (ColorInfo)super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError( e.toString() );
		}
	}

}
