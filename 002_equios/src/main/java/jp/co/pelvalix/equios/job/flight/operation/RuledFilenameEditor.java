package jp.co.pelvalix.equios.job.flight.operation;

/**
 * Builds the name of a versioning file from its base file name and a replace name, by the rule
 * that the layer import (SourceImportMethod "Rule", FileNameKey = replace name) reads back:
 * the base name without its extension, "_", the replace name, then the base file's extension.
 * For example "page.pdf" with "EN" gives "page_EN.pdf".
 */
public class RuledFilenameEditor {
	/** 区切り文字 */
	private static final char SEPARATOR = '_';

	/** ベースファイル名 */
	private final String mBaseFileName;
	/** 付加する名前 */
	private String mExtendedFilename = "";

	/**
	 * @param baseFileName ベースファイル名
	 */
	public RuledFilenameEditor(String baseFileName) {
		mBaseFileName = baseFileName;
	}

	/**
	 * @param extendedFilename ファイル名に付加する名前
	 */
	public void setExtendedFilename(String extendedFilename) {
		mExtendedFilename = extendedFilename;
	}

	/**
	 * @return 規則に従って編集したファイル名
	 */
	public String getModifiedFileName() {
		int dot = mBaseFileName.lastIndexOf('.');
		if (dot <= 0) {
			return mBaseFileName + SEPARATOR + mExtendedFilename;
		}
		return mBaseFileName.substring(0, dot) + SEPARATOR + mExtendedFilename + mBaseFileName.substring(dot);
	}
}
