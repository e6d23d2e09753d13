package jp.co.pelvalix.equios.unit.dmap.docana;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.pelvalix.equios.unit.dmap.common.AbstractKeyValueDataMap;

/**
 *<p>
 * ドキュメント解析情報ファイルを読み込み・分析するクラスです。<br>
 * ドキュメント解析情報を保持するデータマップとして、値を取得するメソッドを定義します。
 *</p>
 * 
 */
public class DocAnaDataMap extends AbstractKeyValueDataMap {

	/** keyとvalueの区切り文字（スペース） */
	private static final String SPLIT_KEY_VALUE_REGEX = "\\s";

	/** 1行の解析対象文字列 */
	private static final String TARGET_PREFIX = "%%";

	/** 引用符 */
	private static final String QUOTATION_MARK = "\"";


	/** 行のキーデータ：ChkHostName */
	private static final String	DATA_KEY_CHK_HOST_NAME 		= "ChkHostName";
	/** 行のキーデータ：PageCount */
	private static final String	DATA_KEY_PAGE_COUNT			= "PageCount";
	/** 行のキーデータ：Separation */
	private static final String	DATA_KEY_SEPARATION			= "Separation";
	/** 行のキーデータ：MediaSize */
	private static final String	DATA_KEY_MEDIA_SIZE 		= "MediaSize";
	/** 行のキーデータ：TrimSize */
	private static final String	DATA_KEY_TRIM_SIZE 			= "TrimSize";
	/** 行のキーデータ：BleedSize */
	private static final String	DATA_KEY_BLEED_SIZE 		= "BleedSize";
	/** 行のキーデータ：ArtSize */
	private static final String	DATA_KEY_ART_SIZE 			= "ArtSize";
	/** 行のキーデータ：CropSize */
	private static final String	DATA_KEY_CROP_SIZE 			= "CropSize";
	/** 行のキーデータ：Title */
	private static final String	DATA_KEY_TITLE 				= "Title";
	/** 行のキーデータ：Author */
	private static final String	DATA_KEY_AUTHOR 			= "Author";
	/** 行のキーデータ：Creator */
	private static final String	DATA_KEY_CREATOR 			= "Creator";
	/** 行のキーデータ：Producer */
	private static final String	DATA_KEY_PRODUCER 			= "Producer";
	/** 行のキーデータ：PDFVer */
	private static final String	DATA_KEY_PDF_VER 			= "PDFVer";
	/** 行のキーデータ：FileSize */
	private static final String	DATA_KEY_FILE_SIZE 			= "FileSize";
	/** 行のキーデータ：PDFXConformance */
	private static final String	DATA_KEY_PDFX_CONFORMANCE 	= "PDFXConformance";
	/** 行のキーデータ：OutputIntent */
	private static final String	DATA_KEY_OUTPUT_INTENT 		= "OutputIntent";
	/** 行のキーデータ：Transparency */
	private static final String	DATA_KEY_TRANSPARENCY 		= "Transparency";
	/** 行のキーデータ：Font */
	private static final String	DATA_KEY_FONT 				= "Font";
	/** 行のキーデータ：AllFontExist */
	private static final String	DATA_KEY_ALL_FONT_EXIST 	= "AllFontExist";
	/** 行のキーデータ：ColorObject */
	private static final String	DATA_KEY_COLOR_OBJECT 		= "ColorObject";
	/** 行のキーデータ：InputFileType */
	private static final String	DATA_KEY_INPUT_FILE_TYPE 	= "InputFileType";
	/** 行のキーデータ：LayerVersioning */
	private static final String	DATA_KEY_LAYER_VERSIONING 	= "LayerVersioning";
	/** 行のキーデータ：RGB */
	private static final String	DATA_KEY_RGB 				= "RGB";


	/** 複数の値を持つデータはキーに対して文字列リストを登録する */
	private static Set<String> ARRAY_DATA_KEY_SET = new HashSet<String>();

	/** 対象とする先頭文字列のセット 一行を格納するデータとするときに必要な文字列を持つ */
	private static Set<String> TARGET_PREFIX_SET = new HashSet<String>();

	/** 無視する行を示す先頭文字列のセット 一行を格納するデータにしないための文字列（コメント行など）を持つ */
	private static Set<String> IGNORE_PREFIX_SET = new HashSet<String>();

	static {
		// 複数のデータが存在しうるキーはリストに登録します。
		ARRAY_DATA_KEY_SET.add(DATA_KEY_FONT);
		// Only Font and ColorObject may repeat in a file. For every other key the last line wins.
		ARRAY_DATA_KEY_SET.add(DATA_KEY_COLOR_OBJECT);

		// "%%" is the only target prefix, so all other lines are ignored and parseOneLine can
		// strip it without checking.
		TARGET_PREFIX_SET.add(TARGET_PREFIX);
	}


	public DocAnaDataMap() {
		this(false);
	}

	/**
	 * With dummy set to true, getFileSize then gives 1024 and getSeparation gives FALSE, while
	 * keys not set here, such as PageCount, give null. A later read replaces the whole map, so
	 * these values do not survive it.
	 */
	public DocAnaDataMap(boolean dummy) {
		if (dummy) {
			setValueAsString(DATA_KEY_CHK_HOST_NAME, "Dummy");
			setValueAsString(DATA_KEY_SEPARATION, "false");
			setValueAsString(DATA_KEY_TITLE, "DummyTitle");
			setValueAsString(DATA_KEY_CREATOR, "DummyCreator");
			setValueAsString(DATA_KEY_FILE_SIZE, "1024");
			setValueAsString(DATA_KEY_INPUT_FILE_TYPE, "GenericPS");
		}
	}


	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return ChkHostName データ 取得できなかった場合は null
	 */
	public String getChkHostName() {
		return getValueAsString(DATA_KEY_CHK_HOST_NAME);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return PageCount データ 取得できなかった場合は null
	 */
	public Integer getPageCount() {
		return getValueAsInteger(DATA_KEY_PAGE_COUNT);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return Separation データ 取得できなかった場合は null
	 */
	public Boolean getSeparation() {
		return getValueAsBoolean(DATA_KEY_SEPARATION);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return MediaSize データ
	 */
	public PageSizeInfo getMediaSize() {
		return getValueAsPageSizeInfo(DATA_KEY_MEDIA_SIZE);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return TrimSize データ
	 */
	public PageSizeInfo getTrimSize() {
		return getValueAsPageSizeInfo(DATA_KEY_TRIM_SIZE);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return BleedSize データ
	 */
	public PageSizeInfo getBleedSize() {
		return getValueAsPageSizeInfo(DATA_KEY_BLEED_SIZE);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return ArtSize データ
	 */
	public PageSizeInfo getArtSize() {
		return getValueAsPageSizeInfo(DATA_KEY_ART_SIZE);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return CropSize データ
	 */
	public PageSizeInfo getCropSize() {
		return getValueAsPageSizeInfo(DATA_KEY_CROP_SIZE);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return Title データ 取得できなかった場合は null
	 */
	public String getTitle() {
		return getValueAsString(DATA_KEY_TITLE);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return Author データ 取得できなかった場合は null
	 */
	public String getAuthor() {
		return getValueAsString(DATA_KEY_AUTHOR);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return Creator データ 取得できなかった場合は null
	 */
	public String getCreator() {
		return getValueAsString(DATA_KEY_CREATOR);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return Producer データ 取得できなかった場合は null
	 */
	public String getProducer() {
		return getValueAsString(DATA_KEY_PRODUCER);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return PDFVer データ 取得できなかった場合は null
	 */
	public String getPDFVer() {
		return getValueAsString(DATA_KEY_PDF_VER);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return FileSize データ 取得できなかった場合は null
	 */
	public Integer getFileSize() {
		return getValueAsInteger(DATA_KEY_FILE_SIZE);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return PDFXConformance データ 取得できなかった場合は null
	 */
	public String getPDFXConformance() {
		return getValueAsString(DATA_KEY_PDFX_CONFORMANCE);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return OutputIntent データ 取得できなかった場合は null
	 */
	public String getOutputIntent() {
		return getValueAsString(DATA_KEY_OUTPUT_INTENT);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return Transparency データ 取得できなかった場合は null
	 */
	public Boolean getTransparency() {
		return getValueAsBoolean(DATA_KEY_TRANSPARENCY);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return Font データ
	 */
	public List<FontInfo> getFontInfoList() {
		return getValueListAsFontInfo(DATA_KEY_FONT);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return AllFontExist データ
	 */
	public Boolean getAllFontExist() {
		return getValueAsBoolean(DATA_KEY_ALL_FONT_EXIST);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return ColorObject データ
	 */
	public List<ColorObjectInfo> getColorObjectInfoList() {
		return getValueListAsColorObjectInfo(DATA_KEY_COLOR_OBJECT);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return InputFileType データ 取得できなかった場合は null
	 */
	public String getInputFileType() {
		return getValueAsString(DATA_KEY_INPUT_FILE_TYPE);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return LayerVersioning データ 取得できなかった場合は null
	 */
	public Boolean getLayerVersioning() {
		return getValueAsBoolean(DATA_KEY_LAYER_VERSIONING);
	}

	/**
	 *<p>
	 * ドキュメント解析情報の値を取得します。
	 *</p>
	 * 
	 * @return RGB データ 取得できなかった場合は null
	 */
	public Boolean getRGB() {
		return getValueAsBoolean(DATA_KEY_RGB);
	}


	@Override
	protected String getSplitKeyValueRegex() {
		return SPLIT_KEY_VALUE_REGEX;
	}

	@Override
	protected Set<String> getArrayDataKeySet() {
		return ARRAY_DATA_KEY_SET;
	}

	@Override
	protected Set<String> getTargetPrefixSet() {
		return TARGET_PREFIX_SET;
	}

	@Override
	protected Set<String> getIgnorePrefixSet() {
		return IGNORE_PREFIX_SET;
	}

	@Override
	protected String[] parseOneLine(String line) {
		// Strips the prefix before splitting: "%%PageCount 12" gives key PageCount and value "12".
		// This relies on isTargetLine having passed only lines that start with "%%".
		String lineWithoutPrefix = line.substring(TARGET_PREFIX.length());
		return super.parseOneLine(lineWithoutPrefix);
	}

	@Override
	protected String makeOneLine(String key, String value) {
		// Re-adds the prefix that parseOneLine strips, so written lines pass isTargetLine when
		// read back.
		return TARGET_PREFIX + super.makeOneLine(key, value);
	}

	@Override
	protected String getValueAsString(String key) {
		// The base getValueAsInteger and getValueAsBoolean call this method, so quoted numbers and
		// booleans are unquoted too; %%Title "A B" gives A B. Values from getValueAsList keep
		// their quotes, which the FontInfo and ColorObjectInfo patterns require.
		String value = super.getValueAsString(key);
		if (null != value) {
			value = trimQuotationMarks(value);
		}
		return value;
	}


	/**
	 *<p>
	 * 指定するキーに対する値を解析して PageSizeInfo を生成します。
	 *</p>
	 * @param key キー文字列
	 * @return PageSizeInfo
	 */
	private PageSizeInfo getValueAsPageSizeInfo(String key) {
		// The value must match the PageSizeInfo pattern, such as "210.5 297 true"; otherwise
		// IllegalArgumentException is thrown.
		String pageSizeInfo = getValueAsString(key);
		if (null == pageSizeInfo) {
			return null;
		}
		return new PageSizeInfo(pageSizeInfo);
	}

	/**
	 *<p>
	 * 指定するキーに対する複数の値を解析して FontInfo リストを生成します。
	 *</p>
	 * @param key キー文字列
	 * @return FontInfo リスト
	 */
	private List<FontInfo> getValueListAsFontInfo(String key) {
		// The list follows file order. One entry that fails the FontInfo pattern aborts the whole
		// list with IllegalArgumentException.
		List<String> fontInfoList = getValueAsList(key);
		List<FontInfo> alFontInfo = new ArrayList<FontInfo>();
		for (String fontInfo : fontInfoList) {
			alFontInfo.add(new FontInfo(fontInfo));
		}
		return alFontInfo;
	}

	/**
	 *<p>
	 * 指定するキーに対する複数の値を解析して ColorObjectInfo リストを生成します。
	 *</p>
	 * @param key キー文字列
	 * @return ColorObjectInfo リスト
	 */
	private List<ColorObjectInfo> getValueListAsColorObjectInfo(String key) {
		// The list follows file order. One entry that fails the ColorObjectInfo pattern aborts the
		// whole list with IllegalArgumentException.
		List<String> colorObjectInfoList = getValueAsList(key);
		List<ColorObjectInfo> alColorObjectInfo = new ArrayList<ColorObjectInfo>();
		for (String colorObjectInfo : colorObjectInfoList) {
			alColorObjectInfo.add(new ColorObjectInfo(colorObjectInfo));
		}
		return alColorObjectInfo;
	}

	/**
	 *<p>
	 * 指定された文字列から引用符を削除した文字列を返します。
	 *</p>
	 * 
	 * @param str 引用符で囲まれた文字列
	 * @return 引用符を削除した文字列
	 */
	private String trimQuotationMarks(String str) {
		// Same rule as AbstractInfo.trimQuotationMarks, repeated here because this class does not
		// extend AbstractInfo. Only one surrounding pair is removed.
		String trim = str;
		if (str.startsWith(QUOTATION_MARK) && str.endsWith(QUOTATION_MARK)) {
			trim = trim.substring(1, trim.length() - 1);
		}
		return trim;
	}
}
