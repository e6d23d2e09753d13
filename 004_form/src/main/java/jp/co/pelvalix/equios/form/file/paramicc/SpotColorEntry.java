package jp.co.pelvalix.equios.form.file.paramicc;

import jp.co.pelvalix.equios.form.file.paramicc.ParamICCAccessor.SpotColorMode;

/**
 * 色名クラス.
 */
public class SpotColorEntry {
	/** 色名. */
	private String mName = null;
	/** 色モード. */
	private SpotColorMode mColorMode = null;
	/** ICCProfileパス. */
	private String mICCProfilePath = null;
	/** カラーモードのチャンネル数. */
	private int mCannelCount = 0;
	/** 色名色情報. */
	private double[] mColorValue = null;

	/**
	 * 色空間のチャンネル数を返す
	 * @return cannelCount 色空間のチャンネル数
	 */
	public int getCannelCount() {
		return mCannelCount;
	}
	/**
	 * 色空間のチャンネル数を設定する。
	 * @param cannelCount 色空間のチャンネル数
	 */
	public void setCannelCount(int cannelCount) {
		// Nothing links the channel count to the length of the color value array.
		this.mCannelCount = cannelCount;
	}

	/**
	 * カラーモードを返す
	 * @return カラーモード
	 */
	public SpotColorMode getColorMode() {
		return mColorMode;
	}
	/**
	 * カラーモードを設定する。
	 * @param mode カラーモード
	 */
	public void setColorMode(SpotColorMode mode) {
		mColorMode = mode;
	}
	/**
	 * カラーモードを文字列から設定する。未知の文字列はCMYKとする。
	 * @param cmykMode カラーモード文字列
	 */
	public void setColorMode(String cmykMode) {
		// This is the default for null and unrecognized strings, so this method never leaves the
		// mode null.
		SpotColorMode mode = SpotColorMode.CMYK;
		if("RGB".equals(cmykMode)){
			mode = SpotColorMode.RGB;
		}else if("CMYK".equals(cmykMode)){
			mode = SpotColorMode.CMYK;
		}else if("Lab".equals(cmykMode)){
			// The match is case sensitive and needs exactly "Lab". "LAB" or "lab" falls back to
			// CMYK.
			mode = SpotColorMode.LAB;
		}else if("MULTI".equals(cmykMode)){
			mode = SpotColorMode.MULTI;
		}
		setColorMode(mode);
	}
	
	/**
	 * 色情報を返す。
	 * @return 色情報
	 */
	public double[] getColorValue() {
		return mColorValue;
	}
	/**
	 * 色情報を設定する。
	 * @param colorValue 色情報
	 */
	public void setColorValue(double[] colorValue) {
		// The array is kept by reference, so later writes by the caller show through
		// getColorValue.
		mColorValue = colorValue;
	}

	/**
	 * ICCプロファイルパスを返す
	 * @return iccProfilePath ICCプロファイルパス
	 */
	public String getICCProfilePath() {
		return mICCProfilePath;
	}
	/**
	 * ICCプロファイルパスを設定する。
	 * @param iccProfilePath ICCプロファイルパス
	 */
	public void setICCProfilePath(String iccProfilePath) {
		this.mICCProfilePath = iccProfilePath;
	}

	/**
	 * 色名を返す
	 * @return name 色名
	 */
	public String getName() {
		return mName;
	}
	/**
	 * 色名を設定する。
	 * @param name 色名
	 */
	public void setName(String name) {
		this.mName = name;
	}
}
