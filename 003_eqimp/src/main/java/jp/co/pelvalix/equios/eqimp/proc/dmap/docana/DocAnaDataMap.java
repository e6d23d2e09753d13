/*
 * Maps the line-oriented report of PP_DocAna onto typed getters. Reading is inherited from
 * AbstractKeyValueDataMap and keeps only lines starting with "%%". Each kept line loses that
 * prefix and is split at its first whitespace into key and value. Font and ColorObject gather
 * every occurrence into a list, while any other key keeps only its last value. Scalar values lose
 * one surrounding pair of double quotes. Size, font and colour entries are re-parsed into
 * PageSizeInfo, FontInfo or ColorObjectInfo on every getter call.
 */
package jp.co.pelvalix.equios.eqimp.proc.dmap.docana;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.pelvalix.equios.eqimp.proc.dmap.common.AbstractKeyValueDataMap;

/**
 * PP_DocAnaの解析データを保持するクラス<br>
 * <br>
 */
public class DocAnaDataMap extends AbstractKeyValueDataMap {

	/** データファイル上の各キー名 */
	private static final String DATA_KEY_CHK_HOST_NAME = "ChkHostName";
	/**
	 * These keys must match the text after "%%" exactly, because lookups go through HashMap and
	 * HashSet and are case-sensitive.
	 */
	private static final String DATA_KEY_PAGE_COUNT = "PageCount";
	private static final String DATA_KEY_SEPARATION = "Separation";
	private static final String DATA_KEY_MEDIA_SIZE = "MediaSize";
	private static final String DATA_KEY_TRIM_SIZE = "TrimSize";
	private static final String DATA_KEY_BLEED_SIZE = "BleedSize";
	private static final String DATA_KEY_ART_SIZE = "ArtSize";
	private static final String DATA_KEY_CROP_SIZE = "CropSize";
	private static final String DATA_KEY_TITLE = "Title";
	private static final String DATA_KEY_AUTHOR = "Author";
	private static final String DATA_KEY_CREATOR = "Creator";
	private static final String DATA_KEY_PRODUCER = "Producer";
	private static final String DATA_KEY_PDF_VER = "PDFVer";
	private static final String DATA_KEY_FILE_SIZE = "FileSize";
	private static final String DATA_KEY_PDFX_CONFORMANCE = "PDFXConformance";
	private static final String DATA_KEY_OUTPUT_INTENT = "OutputIntent";
	private static final String DATA_KEY_TRANSPARENCY = "Transparency";
	private static final String DATA_KEY_FONT = "Font";
	private static final String DATA_KEY_ALL_FONT_EXIST = "AllFontExist";
	private static final String DATA_KEY_COLOR_OBJECT = "ColorObject";
	private static final String DATA_KEY_INPUT_FILE_TYPE = "InputFileType";
	private static final String DATA_KEY_LAYER_VERSIONING = "LayerVersioning";
	private static final String DATA_KEY_RGB = "RGB";

	/** スペースを区切り文字とするための正規表現文字列 */
	private static final String SPLIT_KEY_VALUE_REGEX = "\\s";

	/** 読み込み時の対象行を識別するためのプレフィックス */
	private static final String TARGET_PREFIX = "%%";

	/** 引用符号 */
	private static final String QUOTATION_MARK = "\"";

	/**
	 * 複数値型データ（配列型）のキーのセット
	 */
	private static Set<String> ARRAY_DATA_KEY_SET = new HashSet<String>();
	static {
		// Only these keys accumulate repeated lines. A second line for any other key replaces the
		// first.
		ARRAY_DATA_KEY_SET.add(DATA_KEY_FONT);
		ARRAY_DATA_KEY_SET.add(DATA_KEY_COLOR_OBJECT);
	}

	/** 読み込み時の対象行のプレフィックスの一覧（基底クラスのテンプレートメソッドに対する定義） */
	private static Set<String> TARGET_PREFIX_SET;
	static {
		TARGET_PREFIX_SET = new HashSet<String>();
		// Because this set is not empty, isTargetLine accepts only lines beginning with "%%" and
		// never consults the ignore set.
		TARGET_PREFIX_SET.add(TARGET_PREFIX);
	}

	/** 読み込み時の無視行のプレフィックスの一覧（基底クラスのテンプレートメソッドに対する定義） */
	private static Set<String> IGNORE_PREFIX_SET;
	static {
		IGNORE_PREFIX_SET = new HashSet<String>();
	}

	/**
	 * 保持するChkHostNameデータを取得します。<br>
	 * <br>
	 * @return ChkHostName を保持する文字列。
	 */
	public String getChkHostName() {
		// Returns null when the report had no ChkHostName line.
		return getValueAsString(DATA_KEY_CHK_HOST_NAME);
	}

	/**
	 * 保持するPageCountデータを取得します。<br>
	 * <br>
	 * @return PageCount を保持する数値。
	 */
	public Integer getPageCount() {
		// Converted with new Integer. "12" gives 12, while "12.0" throws NumberFormatException.
		return getValueAsInteger(DATA_KEY_PAGE_COUNT);
	}

	/**
	 * 保持するSeparationデータを取得します。<br>
	 * <br>
	 * @return Separation を保持する真偽値。
	 */
	public Boolean getSeparation() {
		// Converted with new Boolean, which yields true only for "true" in any letter case. Any
		// other text, such as "yes", gives false.
		return getValueAsBoolean(DATA_KEY_SEPARATION);
	}

	/**
	 * 保持するMediaSizeデータを取得します。<br>
	 * <br>
	 * @return MediaSize を保持するPageSizeInfo。
	 */
	public PageSizeInfo getMediaSize() {
		// PageSizeInfo throws IllegalArgumentException unless the value looks like "595.2 841.8
		// true".
		return getValueAsPageSizeInfo(DATA_KEY_MEDIA_SIZE);
	}

	/**
	 * 保持するTrimSizeデータを取得します。<br>
	 * <br>
	 * @return TrimSize を保持するPageSizeInfo。
	 */
	public PageSizeInfo getTrimSize() {
		return getValueAsPageSizeInfo(DATA_KEY_TRIM_SIZE);
	}

	/**
	 * 保持するBleedSizeデータを取得します。<br>
	 * <br>
	 * @return BleedSize を保持するPageSizeInfo。
	 */
	public PageSizeInfo getBleedSize() {
		return getValueAsPageSizeInfo(DATA_KEY_BLEED_SIZE);
	}

	/**
	 * 保持するArtSizeデータを取得します。<br>
	 * <br>
	 * @return ArtSize を保持するPageSizeInfo。
	 */
	public PageSizeInfo getArtSize() {
		return getValueAsPageSizeInfo(DATA_KEY_ART_SIZE);
	}

	/**
	 * 保持するCropSizeデータを取得します。<br>
	 * <br>
	 * @return CropSize を保持するPageSizeInfo。
	 */
	public PageSizeInfo getCropSize() {
		return getValueAsPageSizeInfo(DATA_KEY_CROP_SIZE);
	}

	/**
	 * 保持するTitleデータを取得します。<br>
	 * <br>
	 * @return Title を保持する文字列。
	 */
	public String getTitle() {
		return getValueAsString(DATA_KEY_TITLE);
	}

	/**
	 * 保持するAuthorデータを取得します。<br>
	 * <br>
	 * @return Author を保持する文字列。
	 */
	public String getAuthor() {
		return getValueAsString(DATA_KEY_AUTHOR);
	}

	/**
	 * 保持するCreatorデータを取得します。<br>
	 * <br>
	 * @return Creator を保持する文字列。
	 */
	public String getCreator() {
		return getValueAsString(DATA_KEY_CREATOR);
	}

	/**
	 * 保持するProducerデータを取得します。<br>
	 * <br>
	 * @return Producer を保持する文字列。
	 */
	public String getProducer() {
		return getValueAsString(DATA_KEY_PRODUCER);
	}

	/**
	 * 保持するPDFVerデータを取得します。<br>
	 * <br>
	 * @return PDFVer を保持する文字列。
	 */
	public String getPDFVer() {
		return getValueAsString(DATA_KEY_PDF_VER);
	}

	/**
	 * 保持するFileSizeデータを取得します。<br>
	 * <br>
	 * @return FileSize を保持する数値。
	 */
	public Integer getFileSize() {
		// A size above 2147483647 throws NumberFormatException, because the value is parsed as an
		// int.
		return getValueAsInteger(DATA_KEY_FILE_SIZE);
	}

	/**
	 * 保持するPDFXConformanceデータを取得します。<br>
	 * <br>
	 * @return PDFXConformance を保持する文字列。
	 */
	public String getPDFXConformance() {
		return getValueAsString(DATA_KEY_PDFX_CONFORMANCE);
	}

	/**
	 * 保持するOutputIntentデータを取得します。<br>
	 * <br>
	 * @return OutputIntent を保持する文字列。
	 */
	public String getOutputIntent() {
		return getValueAsString(DATA_KEY_OUTPUT_INTENT);
	}

	/**
	 * 保持するTransparencyデータを取得します。<br>
	 * <br>
	 * @return Transparency を保持する真偽値。
	 */
	public Boolean getTransparency() {
		return getValueAsBoolean(DATA_KEY_TRANSPARENCY);
	}

	/**
	 * 保持するFontデータを取得します。<br>
	 * <br>
	 * @return Font を保持するFontInfoのList。
	 */
	public List<FontInfo> getFontInfoList() {
		// Builds a new list on each call, and a malformed Font line throws
		// IllegalArgumentException.
		return getValueListAsFontInfo(DATA_KEY_FONT);
	}

	/**
	 * 保持するAllFontExistデータを取得します。<br>
	 * <br>
	 * @return AllFontExist を保持する真偽値。
	 */
	public Boolean getAllFontExist() {
		return getValueAsBoolean(DATA_KEY_ALL_FONT_EXIST);
	}

	/**
	 * 保持するColorObjectデータを取得します。<br>
	 * <br>
	 * @return ColorObject を保持するColorObjectInfoのList。
	 */
	public List<ColorObjectInfo> getColorObjectInfoList() {
		return getValueListAsColorObjectInfo(DATA_KEY_COLOR_OBJECT);
	}

	/**
	 * 保持するInputFileTypeデータを取得します。<br>
	 * <br>
	 * @return InputFileType を保持する文字列。
	 */
	public String getInputFileType() {
		return getValueAsString(DATA_KEY_INPUT_FILE_TYPE);
	}

	/**
	 * 保持するLayerVersioningデータを取得します。<br>
	 * <br>
	 * @return LayerVersioning を保持する真偽値。
	 */
	public Boolean getLayerVersioning() {
		return getValueAsBoolean(DATA_KEY_LAYER_VERSIONING);
	}

	/**
	 * 保持するRGBデータを取得します。<br>
	 * <br>
	 * @return RGB を保持する真偽値。
	 */
	public Boolean getRGB() {
		return getValueAsBoolean(DATA_KEY_RGB);
	}

	/**
	 * このクラスで定義された解析用の正規表現の文字列を基底クラスの当該メソッドをオーバライドして返します。<br>
	 */
	@Override
	protected String getSplitKeyValueRegex() {
		// Splitting uses a limit of 2, so only the first whitespace separates key from value.
		// "Title A B" gives key "Title" and value "A B".
		return SPLIT_KEY_VALUE_REGEX;
	}

	/**
	 * このクラスで定義された配列型データの対象キーのsetを基底クラスの当該メソッドをオーバライドして返します。<br>
	 */
	@Override
	protected Set<String> getArrayDataKeySet() {
		return ARRAY_DATA_KEY_SET;
	}

	/**
	 * このクラスで定義された対象行のプレフィックスを基底クラスの当該メソッドをオーバライドして返します。<br>
	 */
	@Override
	protected Set<String> getTargetPrefixSet() {
		return TARGET_PREFIX_SET;
	}

	/**
	 * このクラスで定義された無視行のプレフィックスを基底クラスの当該メソッドをオーバライドして返します。<br>
	 */
	@Override
	protected Set<String> getIgnorePrefixSet() {
		return IGNORE_PREFIX_SET;
	}

	/**
	 * {@literal %%<キー> <データ値>}形式の行から
	 * まず前の文字"%%"を除去してから基底クラスで定義された当該メソッドの処理を行います。<br>
	 */
	@Override
	protected String[] parseOneLine(String str) {
		// "%%PageCount 12" becomes "PageCount 12", then ["PageCount", "12"]. A bare "%%Title"
		// yields one part, so the result is null and read throws IOException.
		return super.parseOneLine(str.substring(TARGET_PREFIX.length()));
	}

	/**
	 * キーと値から先頭に"%%"を付けて文字列を作成します。<br>
	 */
	@Override
	protected String makeOneLine(String key, String value) {
		// Adding "%%" back keeps written lines acceptable to isTargetLine on a later read.
		return TARGET_PREFIX + super.makeOneLine(key, value);
	}

	/**
	 * 基底クラスの当該メソッドから文字列型のデータを取得して二重引用符を除去します。<br>
	 */
	@Override
	protected String getValueAsString(String key) {
		// The base getValueAsInteger and getValueAsBoolean call this override through dynamic
		// dispatch, so their values are unquoted too. A list key such as Font throws
		// IllegalArgumentException here.
		String ret = super.getValueAsString(key);
		if (null != ret) {
			ret = trimQuotationMarks(ret);
		}
		return ret;
	}

	/**
	 * 保持する文字列型データからPageSizeInfoを構築します。<br>
	 */
	private PageSizeInfo getValueAsPageSizeInfo(String key) {
		// An absent key yields null instead of an exception from PageSizeInfo.
		String pageInfoStr = getValueAsString(key);
		if (null == pageInfoStr) {
			return null;
		}
		return new PageSizeInfo(pageInfoStr);
	}

	/**
	 * 保持するListから配列データをもとにFontInfoを構築してListにして返します。<br>
	 */
	private List<FontInfo> getValueListAsFontInfo(String key) {
		// Entries are passed without quote stripping, because the FontInfo pattern expects the
		// quotes around the name.
		List<String> listStr = getValueAsList(key);
		List<FontInfo> listFontInfo = new ArrayList<FontInfo>();
		for (String fontInfoStr : listStr) {
			listFontInfo.add(new FontInfo(fontInfoStr));
		}
		return listFontInfo;
	}

	/**
	 * 保持するListから配列データをもとにColorObjectInfoを構築してListにして返します。<br>
	 */
	private List<ColorObjectInfo> getValueListAsColorObjectInfo(String key) {
		// ColorObjectInfo likewise expects the quoted colour name, so the raw entry is used.
		List<String> listStr = getValueAsList(key);
		List<ColorObjectInfo> listColorObjectInfo = new ArrayList<ColorObjectInfo>();
		for (String colorObjectInfoStr : listStr) {
			listColorObjectInfo.add(new ColorObjectInfo(colorObjectInfoStr));
		}
		return listColorObjectInfo;
	}

	/**
	 * Removes only one outer pair, and only when both ends are quotes. "\"\"x\"\"" becomes
	 * "\"x\"", and "\"x" is returned unchanged.
	 */
	private String trimQuotationMarks(String str) {
		String ret = str;
		//ダブルクォーテーションで始まり、終わる場合は両端を削除
		if (str.startsWith(QUOTATION_MARK) && str.endsWith(QUOTATION_MARK)) {
			ret = ret.substring(1, ret.length() - 1);
		}
		return ret;
	}
}
