package jp.co.pelvalix.equios.form.file.pdfinfo;

/**
 * PDFフォント情報クラス.
 */
public class FontInfo {

	/** 埋め込みかどうかのフラグ. */
	private boolean mIsEmbed = false;

	/** フォント名. */
	private String mName;

	/**
	 * 埋め込みフラグを返す
	 * 
	 * @return 埋め込みかどうかのフラグ(true :埋め込み, false :未埋め込み)
	 */
	public boolean isEmbed() {
		return mIsEmbed;
	}

	/**
	 * 埋め込みフラグを設定する。
	 * 
	 * @param  isEmbed
	 *            埋め込みかどうかのフラグ(true :埋め込み, false :未埋め込み)
	 */
	public void setIsEmbed(boolean isEmbed) {
		// Defaults to false, so a font reads as not embedded until this is set.
		this.mIsEmbed = isEmbed;
	}

	/**
	 * フォント名を返す
	 * 
	 * @return フォント名
	 */
	public String getName() {
		// Null until setName is called.
		return mName;
	}

	/**
	 * フォント名を設定する。
	 * 
	 * @param name
	 *            フォント名
	 */
	public void setName(String name) {
		this.mName = name;
	}

}
