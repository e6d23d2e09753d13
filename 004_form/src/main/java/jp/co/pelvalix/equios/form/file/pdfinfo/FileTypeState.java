package jp.co.pelvalix.equios.form.file.pdfinfo;

/** 印刷情報ファイルのファイルタイプ（バージョン/セーブレベル）情報. */
public class FileTypeState {

	/** ファイルタイプ. */
	private String mType;

	/** バージョン. */
	private String mVersion;

	/**
	 * ファイルタイプを返す
	 * @return ファイルタイプ
	 */
	public String getType() {
		return mType;
	}

	/**
	 * ファイルタイプを設定する。
	 * @param type ファイルタイプ
	 */
	public void setType(String type) {
		this.mType = type;
	}

	/**
	 * バージョンを返す
	 * @return バージョン
	 */
	public String getVersion() {
		return mVersion;
	}

	/**
	 * バージョンを設定する。
	 * @param version バージョン
	 */
	public void setVersion(String version) {
		this.mVersion = version;
	}
}
