package jp.co.pelvalix.equios.job.flight.progress.status.type.parts.eqo;

/**
 * 出力ファイル情報
 */
class OutputFileInformation {
	/** 色 */
	private final String mColor;
	/** ファイル */
	private final String mFile;

	/**
	 * コンストラクター(セパレートなし用)
	 * @param file ファイル
	 */
	public OutputFileInformation(String file) {
		// Without separation the color is the empty string, not null, so getColorName can be used
		// without a null check.
		this.mColor = "";
		this.mFile = file;
	}

	/**
	 * コンストラクター(セパレートあり用)
	 * @param color 色
	 * @param file ファイル
	 */
	public OutputFileInformation(String color, String file) {
		this.mColor = color;
		this.mFile = file;

	}

	/**
	 * @return 色
	 */
	public String getColorName() {
		return mColor;
	}

	/**
	 * @return ファイル
	 */
	public String getOutputFile() {
		return mFile;
	}
}
