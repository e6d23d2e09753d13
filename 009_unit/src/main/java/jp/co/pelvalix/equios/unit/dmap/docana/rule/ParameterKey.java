package jp.co.pelvalix.equios.unit.dmap.docana.rule;

/**
 * DAルール情報 パラメータキー.
 * 
 */
public class ParameterKey {

	/** パラメータキー ID 定義, 主用途アプリ. */
	public static final String ID_TYPICAL_APPLI = "TypicalAppli";
	/** パラメータキー ID 定義, 一般アプリ. */
	public static final String ID_GENERAL_APPLI = "GeneralAppli";
	/** パラメータキー ID 定義, ページ数. */
	public static final String ID_PAGE_COUNT = "PageCount";
	/** パラメータキー ID 定義, 分版状態. */
	public static final String ID_SEPARETED = "Separated";
	/** パラメータキー ID 定義, ページサイズ. */
	public static final String ID_PAGE_SIZE = "PageSize";
	/** パラメータキー ID 定義, Uni ページサイズ. */
	public static final String ID_UNI_PAGE_SIZE = "UniPageSize";
	/** パラメータキー ID 定義, PDF バージョン. */
	public static final String ID_PDF_VERSION = "PDFVersion";
	/** パラメータキー ID 定義, PDF/X 適合ターゲット. */
	public static final String ID_PDF_CONFORMANCE = "PDFConformance";
	/** パラメータキー ID 定義, アウトプットインテント ICC プロファイル. */
	public static final String ID_OUTPUT_INTENT = "OutputIntent";
	/** パラメータキー ID 定義, トランスペアレンシー. */
	public static final String ID_TRANSPARENCY = "Transparency";
	/** パラメータキー ID 定義, フォント埋め込み. */
	public static final String ID_FONT_ENBEDED = "FontEmbeded";
	/** パラメータキー ID 定義, ファイルタイプ. */
	public static final String ID_FILE_TYPE = "FileType";
	/** パラメータキー ID 定義, RGB オブジェクト. */
	public static final String ID_RGB_OBJECT = "RgbObject";
	/** パラメータキー ID 定義, スポットカラー数. */
	public static final String ID_SPOT_COLOR_COUNT = "SpotColorCount";
	/** パラメータキー ID 定義, スポットカラー名. */
	public static final String ID_SPOT_COLOR_NAME = "SpotColorName";
	/** パラメータキー ID 定義, ＣＭＹＫカラー数. */
	public static final String ID_CMYK_COLOR_COUNT = "CMYKColorCount";
	/** パラメータキー ID 定義, 印刷割り付け. */
	public static final String ID_ASSIGN_SECTION = "AssignSection";
	/** パラメータキー ID 定義, ファイル名. */
	public static final String ID_FILE_NAME = "FileName";

	/** 条件カテゴリ ID 定義, 文字列. */
	public static final String CONDITION_CATEGORY_ID_STRING = "String";
	/** 条件カテゴリ ID 定義, Boolean. */
	public static final String CONDITION_CATEGORY_ID_BOOLEAN = "Boolean";
	/** 条件カテゴリ ID 定義, 数値. */
	public static final String CONDITION_CATEGORY_ID_NUMERIC = "Numeric";
	/** 条件カテゴリ ID 定義, 列挙型. */
	public static final String CONDITION_CATEGORY_ID_ENUMERATION = "Enumeration";
	/** 条件カテゴリ ID 定義, サイズ. */
	public static final String CONDITION_CATEGORY_ID_SIZE = "Size";
	/** 条件カテゴリ ID 定義, バージョン. */
	public static final String CONDITION_CATEGORY_ID_VERSION = "Version";
	/** 条件カテゴリ ID 定義, スポットカラーリスト. */
	public static final String CONDITION_CATEGORY_ID_SPOT_COLOR_LIST = "SpotColorList";

	/** パラメータキー ID. */
	private String mID;
	/** 条件カテゴリ参照. */
	private ConditionCategory mConditionCategoryRef;

	/**
	 * パラメータキーを構築する.
	 * 
	 * @param id パラメータキー ID。ID_XXXXXXXX とする
	 * @param conditionCategoryRef 条件カテゴリ
	 */
	public ParameterKey(String id, ConditionCategory conditionCategoryRef) {
		// The parser takes IDs verbatim from the rule file and looks them up exactly. The ID and
		// category constants above must match the file's attribute values in spelling and case.
		mID = id;
		// May be null when the referenced category was not declared and closed earlier in the
		// file. Callers that then call getID or getConditionTypeArray on it throw.
		mConditionCategoryRef = conditionCategoryRef;
	}

	/**
	 * パラメータキー ID を取得する.
	 * @return パラメータキー ID
	 */
	public String getID() {
		return mID;
	}

	/**
	 * 条件カテゴリの参照を取得する.
	 * @return 条件カテゴリ
	 */
	public ConditionCategory getConditionCategoryRef() {
		// Returns the shared instance rather than a copy. Conditions added to it are seen by every
		// key that references it.
		return mConditionCategoryRef;
	}

}
