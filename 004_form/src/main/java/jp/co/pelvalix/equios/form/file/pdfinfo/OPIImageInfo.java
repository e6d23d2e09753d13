package jp.co.pelvalix.equios.form.file.pdfinfo;

/**
 * OPIImageタグ情報クラス.
 */
public class OPIImageInfo {

	/** ImageTagName. */
	private String mName;

	/** OPIの状態(true =OPION, false =OPIOFF). */
	private boolean mIsOK;

	/** TiffPath. */
	private String mPath;

	/**
	 * ImageNameを返す
	 * @return ImageNameを返す
	 */
	public String getName() {
		return mName;
	}

	/**
	 * ImageNameを設定する。
	 * @param name ImageName
	 */
	public void setName(String name) {
		mName = name;
	}

	/**
	 * OPIの状態を返す
	 * @return OPIの状態(true =OPION, false =OPIOFF)
	 */
	public boolean isOK() {
		// False until set, so the image reads as OPIOFF by default.
		return mIsOK;
	}

	/**
	 * OPIの状態を設定する。
	 * @param isOK OPIの状態(true =OPION, false =OPIOFF)
	 */
	public void setIsOK(boolean isOK) {
		mIsOK = isOK;
	}

	/**
	 * TiffPathを返す
	 * @return TiffPathを返す
	 */
	public String getPath() {
		// Null until setPath is called.
		return mPath;
	}

	/**
	 * TiffPathを設定する。
	 * @param path TiffPath
	 */
	public void setPath(String path) {
		this.mPath = path;
	}
}
