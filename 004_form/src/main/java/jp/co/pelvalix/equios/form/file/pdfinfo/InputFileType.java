package jp.co.pelvalix.equios.form.file.pdfinfo;

/** 印刷情報ファイルの入力ファイルタイプ. */
public class InputFileType {

	/** 入力ファイルタイプ:GenericPDF.　*/
	public static String sTYPE_STR_GenericPDF = new String("GenericPDF");
	/** 入力ファイルタイプ:RipedPDF. */
	public static String sTYPE_STR_RipedPDF = new String("RipedPDF");
	/** 入力ファイルタイプ:OutlinePDF.　*/
	public static String sTYPE_STR_OutlinePDF = new String("OutlinePDF");
	/** 入力ファイルタイプ:PurifiedPDF. */
	public static String sTYPE_STR_PurifiedPDF = new String("PurifiedPDF");
	/** 入力ファイルタイプ:GenericPS. */
	public static String sTYPE_STR_GenericPS = new String("GenericPS");
	/** 入力ファイルタイプ:ExportPS. */
	public static String sTYPE_STR_ExportPS = new String("ExportPS");
	/** 入力ファイルタイプ:OutlineEPS. */
	public static String sTYPE_STR_OutlineEPS = new String("OutlineEPS");
	
	/** 入力ファイルタイプ. */
	private String mType;
	
	/** バージョン. */
	private String mVersion;

	/**
	 * typeを返す
	 * @return type type
	 */
	public String getType() {
		return mType;
	}

	/**
	 * 入力ファイルタイプを設定する。
	 * @param type 入力ファイルタイプ
	 */
	public void setType(String type) {
		// Any string is accepted. Compare it with the sTYPE_STR constants using equals, because
		// each constant is built with new String and is never the same object as a literal.
		this.mType = type;
	}

	/**
	 * バージョンを返す
	 * @return version バージョン
	 */
	public String getVersion() {
		return mVersion;
	}

	/**
	 * バージョンを設定する。
	 * @param version バージョン
	 */
	public void setVersion(String version) {
		// The version is kept as text and never parsed.
		this.mVersion = version;
	}
}
