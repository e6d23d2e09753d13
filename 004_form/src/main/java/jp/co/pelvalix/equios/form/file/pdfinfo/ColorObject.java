package jp.co.pelvalix.equios.form.file.pdfinfo;

/** 印刷情報ファイルの色情報（色名、色の種類、CMYK値）. */
public class ColorObject {

	/** 色名. */
	private String mName;

	/** 色の種類（Process、Spotなど）. */
	private String mType;

	/** CMYK値(0～255). */
	private int[] mCMYK;

	/**
	 * 色名を返す
	 * @return 色名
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

	/**
	 * 色の種類を返す
	 * @return 色の種類
	 */
	public String getType() {
		return mType;
	}

	/**
	 * 色の種類を設定する。
	 * @param type 色の種類
	 */
	public void setType(String type) {
		this.mType = type;
	}

	/**
	 * CMYK値を返す
	 * @return CMYK値
	 */
	public int[] getCMYK() {
		return mCMYK;
	}

	/**
	 * CMYK値を設定する。
	 * @param cmyk CMYK値
	 */
	public void setCMYK(int[] cmyk) {
		this.mCMYK = cmyk;
	}
}
