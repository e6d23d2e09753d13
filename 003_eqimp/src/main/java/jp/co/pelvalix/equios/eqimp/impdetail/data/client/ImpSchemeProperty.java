/*
 * Holds the settings of one imposition scheme template and reads and writes them as attributes of
 * a single ImpSchemeProperty root element in a hidden XML file inside a given folder.
 * loadImpSchemeProperty parses the file and uses its numeric Version attribute to decide which
 * attribute groups to read. saveImpSchemeProperty builds the same element from the fields,
 * optionally raising the version to the current one first, and writes it as indented UTF-8. Small
 * nested enums map each enumerated attribute to and from its stored string, and PageSigNum packs
 * three counts into one space-separated attribute. The DOM and transformer factories are transient
 * and are rebuilt on deserialization, so a restored instance can still load and save.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.client;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.PrintStyle;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.Type;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst.PrintingMethod;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.DoubleUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.IntUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.swc.util.StrUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 面付プロパティクラス
 *
 */
public class ImpSchemeProperty implements Serializable {

    /**
     * The leading dot makes the name hidden on Unix-like systems. Load and save both resolve it
     * against the folder they are given, so one folder holds at most one scheme property file.
     */
    private static final String FILE_NAME_IMP_SCHEME = ".ImpSchemeTpl.xml";
    /**
     * Format versions are compared as doubles, so each must parse as a decimal number and a newer
     * one must be numerically larger. For example, 1.41 falls between 1.40 and 1.50 only because
     * 1.41 is greater than 1.40 as a number.
     */
    private static final String VERSION_IMP_SCHEME_FORMAT_100 = "1.00";
    private static final String VERSION_IMP_SCHEME_FORMAT_101 = "1.01";
    private static final String VERSION_IMP_SCHEME_FORMAT_110 = "1.10";
    private static final String VERSION_IMP_SCHEME_FORMAT_111 = "1.11";
    private static final String VERSION_IMP_SCHEME_FORMAT_120 = "1.20";
	private static final String VERSION_IMP_SCHEME_FORMAT_130 = "1.30";
	private static final String VERSION_IMP_SCHEME_FORMAT_140 = "1.40";
	private static final String VERSION_IMP_SCHEME_FORMAT_141 = "1.41";
	private static final String VERSION_IMP_SCHEME_FORMAT_150 = "1.50";
	private static final String VERSION_IMP_SCHEME_FORMAT_151 = "1.51";
	/**
	 * Written into Version whenever saveImpSchemeProperty runs with byVersionUp true, which makes
	 * every version-gated attribute group be written.
	 */
	public static final String CURRENT_VERSION_IMP_SCHEME_FORMAT = VERSION_IMP_SCHEME_FORMAT_151;

    private static final String NODE_IMP_SCHEME_PROPERTY = "ImpSchemeProperty";

    /**
     * These strings are the attribute names as stored in the file. They must stay exactly as they
     * are, spelling included, or files already on disk lose those values on load.
     */
    private static final String ATT_VERSION = "Version";
    private static final String ATT_IMP_SCHEME_TPL_NAME = "ImpSchemeTplName";
    private static final String ATT_DEVICE_NAME = "DeviceName";
    private static final String ATT_IMPOSITION_TYPE = "ImpositionType";
    private static final String ATT_IMP_SCHEME_TYPE = "ImpSchemeType";
    private static final String ATT_BINDING_TYPE = "BindingType";
    private static final String ATT_BINDING_SIDE = "BindingSide";
    private static final String ATT_JOG_SIDE = "JogSide";
    private static final String ATT_PAGE_SIZE = "PageSize";
    private static final String ATT_PAGE_NUM = "PageNum";
    private static final String ATT_SIGNATURE_NUM = "SignatureNum";
    private static final String ATT_IS_MIXED_PAGE_SIZE = "IsMixedPageSize";
    private static final String ATT_IS_USE_TUMBLE_PAGE = "IsUseTumblePage";
    private static final String ATT_BRANCH_PAGE_NO = "BranchPageNo";
    private static final String ATT_IS_CHANGED_PAGE_NO = "IsChangedPageNo";
    private static final String ATT_IS_WORK_AND_TURN_OR_TUMBLE = "IsWorkAndTurnOrTumble";
    private static final String ATT_IS_AUTO_CREEP = "IsAutoCreep";
    private static final String ATT_IS_CREEP = "IsCreep";
    private static final String ATT_PRINTING_METHOD = "PrintingMethod";
    private static final String ATT_WORK_STYLE = "WorkStyle";
	private static final String ATT_PLATE_SIZE = "PlateSize";
	private static final String ATT_PAPER_SIZE = "PaperSize";
	private static final String ATT_PAPER_INVALIDAREA = "PageInvalidArea";
	private static final String ATT_PAPER_THICKNESS = "PaperThickness";
	private static final String ATT_FOLD_CATALOG_NAMES = "FoldCatalogNames";
	private static final String ATT_FOLDCATALOG_NUMBERUP = "FoldCatalogNumberUp";
	private static final String ATT_IS_AUTOUPDATE_PAGENUMBER = "IsAutoUpdatePageNumber";
	private static final String ATT_IS_STEPANDREPEAT_FOLD = "IsStepAndRepeatFold";
	private static final String ATT_PAPER_GRIPPERWIDTH = "PaperGripperWidth";
	private static final String ATT_HAVE_PUNCHEDHOLE = "HavePunchedHole";
	private static final String ATT_CREATED_DATE = "CreatedData";
	private static final String ATT_MODIFIED_DATE = "ModifiedData";
	private static final String ATT_REPLACED_DATE = "ReplacedDate";
	private static final String ATT_COMMENT = "Comment";
	private static final String ATT_SECTION = "Section";
	private static final String ATT_IS_USE_MULTIWEB_FOLDCATALOG = "IsUseMulitWebFoldCatalog";
	private static final String ATT_PAGEPROGRESS = "PageProgress";
	private static final String ATT_PLATE_GRIPPERWIDTH = "PlateGripperWidth";
	private static final String ATT_TOTAL_SHEET_NUM = "TotalSheetNum";

    /**
     * Written in place of null enums, Booleans and arrays. Because getAttribute returns the empty
     * string for absent attributes, an empty value on load turns back into null through toBoolean
     * and getEnum.
     */
    private static final String BLANK = "";

	/** クラス名 */
	static final String CLASS_NAME = ImpSchemeProperty.class.getSimpleName();

	/**
	 * Jogサイド
	 *
	 */
	public static enum EnumJogSide {
		LEFT("Left"),
		RIGHT("Right"),
		TOP("Top"),
		BOTTOM("Bottom"),
		NONE("None");

		private String value;

		/**
		 * コンストラクタ
		 * @param value 値
		 */
		private EnumJogSide(String value) {
			this.value = value;
		}

		/**
		 * 値を取得します。
		 * @return 値
		 */
		public String getValue() {
			return this.value;
		}

		/**
		 * 値に応じた列挙型を取得します。
		 * @param value 値
		 * @return 値に応じた列挙型
		 */
		public static EnumJogSide getEnum(String value) {
			// Linear, case-sensitive scan over the stored strings. Left maps to LEFT, while left,
			// an empty string or null map to null, which is how an absent attribute leaves the
			// field null.
			for (EnumJogSide b : EnumJogSide.values()) {
				if (b.getValue().equals(value)) {
					return b;
				}
			}
			return null;
		}
	}

	/**
	 * バインドサイド
	 *
	 */
	public static enum EnumBindingSide {
		LEFT("Left"),
		RIGHT("Right"),
		TOP("Top"),
		BOTTOM("Bottom"),
		NONE("None");

		private String value;

		/**
		 * コンストラクタ
		 * @param value 値
		 */
		private EnumBindingSide(String value) {
			this.value = value;
		}

		/**
		 * 値を取得します。
		 * @return 値
		 */
		public String getValue() {
			return this.value;
		}

		/**
		 * 値に応じた列挙型を取得します。
		 * @param value 値
		 * @return 値に応じた列挙型
		 */
		public static EnumBindingSide getEnum(String value) {
			// Same case-sensitive lookup as EnumJogSide.getEnum, returning null for unknown or
			// empty input.
			for (EnumBindingSide b : EnumBindingSide.values()) {
				if (b.getValue().equals(value)) {
					return b;
				}
			}
			return null;
		}
	}

	/**
	 * 製本タイプ
	 *
	 */
	public static enum EnumBindingType {
		NONE("None"),
		PERFECT_BOUND("PerfectBound"),
		PERFECT_BOUND_WITH_COVER("PerfectBoundWithCover"),
		SADDLE_STITCH("SaddleStitch");

		private String value;

		/**
		 * コンストラクタ
		 * @param value 値
		 */
		private EnumBindingType(String value) {
			this.value = value;
		}

		/**
		 * 値を取得します。
		 * @return 値
		 */
		public String getValue() {
			return this.value;
		}

		/**
		 * 値に応じた列挙型を取得します。
		 * @param value 値
		 * @return 値に応じた列挙型
		 */
		public static EnumBindingType getEnum(String value) {
			// Same case-sensitive lookup as the other enums; for example PerfectBound gives
			// PERFECT_BOUND, and perfectbound gives null.
			for (EnumBindingType b : EnumBindingType.values()) {
				if (b.getValue().equals(value)) {
					return b;
				}
			}
			return null;
		}
	}

	/**
	 * 面付方式
	 *
	 */
	public static enum EnumImpSchemeType {
		NORMAL("Normal"),
		FLEXIBLE("Flexible"),
		AUTO_REPEAT("AutoRepeat");

		private String value;

		/**
		 * コンストラクタ
		 * @param value 値
		 */
		private EnumImpSchemeType(String value) {
			this.value = value;
		}

		/**
		 * 値を取得します。
		 * @return 値
		 */
		public String getValue() {
			return this.value;
		}

		/**
		 * 値に応じた列挙型を取得します。
		 * @param value 値
		 * @return 値に応じた列挙型
		 */
		public static EnumImpSchemeType getEnum(String value) {
			// Returns null for an empty ImpSchemeType attribute, so such a file loads with no
			// scheme type set.
			for (EnumImpSchemeType b : EnumImpSchemeType.values()) {
				if (b.getValue().equals(value)) {
					return b;
				}
			}
			return null;
		}
	}

	/**
	 * ページ進行方式
	 *
	 */
	public static enum EnumPageProgress {
		NORMAL("Normal"),
		FREE("Free");

		private String value;

		/**
		 * コンストラクタ
		 * @param value 値
		 */
		private EnumPageProgress(String value) {
			this.value = value;
		}

		/**
		 * 値を取得します。
		 * @return 値
		 */
		public String getValue() {
			return this.value;
		}

		/**
		 * 値に応じた列挙型を取得します。
		 * @param value 値
		 * @return 値に応じた列挙型
		 */
		public static EnumPageProgress getEnum(String value) {
			// Returns null on no match, including the empty string read for a missing attribute.
			for (EnumPageProgress b : EnumPageProgress.values()) {
				if (b.getValue().equals(value)) {
					return b;
				}
			}
			return null;
		}
	}


	/**
	 * Kept as the string read from or written to the file. Load and save convert it to a double
	 * only to pick which attribute groups apply.
	 */
	private String mVersion = BLANK;
	private String mImpSchemeTplName = BLANK;
	private String mDeviceName = BLANK;
	/**
	 * A null value in any enum or Boolean field means "not set". It is saved as an empty
	 * attribute, and an empty attribute loads back as null.
	 */
	private Type mImpositionType = null;
	private EnumImpSchemeType mImpSchemeType = null;
	private EnumBindingType mBindingType = null;
	private EnumBindingSide mBindingSide = null;
	private EnumJogSide mJogSide = null;
	private PageSigNum mPageNum = null;
	private PageSigNum mSignatureNum = null;
	private double[] mPageSize = null;
	private Boolean mIsMixedPageSize = null;
	private Boolean mIsAutoCreep = null;
	private Boolean mIsCreep = null;
	private Boolean mIsUseTumblePage = null;
	/**
	 * Primitive, so an absent or non-numeric BranchPageNo loads as 0.
	 */
	private long mBranchPageNo = 0;
	private Boolean mIsChangedPageNo = null;
	/**
	 * Both lists act as sets, because the adding setters skip duplicates. Each list is saved as
	 * one attribute holding space-separated names.
	 */
	private List<PrintingMethod> mPrintingMethod = new ArrayList<PrintingMethod>();
	private List<PrintStyle> mWorkStyle = new ArrayList<PrintStyle>();
	private Boolean mIsWorkAndTurnOrTumble = null;
	private double[] mPlateSize = null; 			// ver1.10
	private double[] mPaperSize = null; 			// ver1.10
	private double[] mPaperInvalidArea = null; 		// ver1.10
	private double mPaperThickness = 0; 			// ver1.11
	private String mFoldCatalogNames = BLANK;		// ver1.01
	private int[] mFoldCatalogNumberUp = null;		// ver1.20
	private Boolean mIsAutoUpdatePageNumber = null;	// ver1.20
	private Boolean mIsStepAndRepeatFold = null;	// ver1.20
	/**
	 * -1 is only the initial value. A file of version 1.30 or later with a blank or non-numeric
	 * PaperGripperWidth loads it as 0, not -1.
	 */
	private double mPaperGripperWidth = -1;			// ver1.30
	private Boolean mHavePunchedHole = null;		// ver1.30
	private long mCreatedDate = 0;
	private long mModifiedDate = 0;
	private String mComment = BLANK;
	private String mSection = BLANK;
	private long mReplacedDate = 0;
	private Boolean mIsUseMultiWebFoldCatalog = null;
	/**
	 * The only enum field with a non-null default. Files older than 1.50 never touch it, so they
	 * keep NORMAL.
	 */
	private EnumPageProgress mPageProgress = EnumPageProgress.NORMAL;	// 1.50
	private double mPlateGripperWidth = -1;			// 1.50
	private long mTotalSheetNum = 0; 				// ver1.51

	/**
	 * Not serialized; the constructor and readObject both create these, so load and save can rely
	 * on them being present.
	 */
	transient DocumentBuilderFactory mDomFactory = null;
	transient TransformerFactory mTransFactory = null;
	/**
	 * Set only by loadImpSchemeProperty, and set even when the file then turns out to be missing.
	 * Saving to a different folder does not change it.
	 */
	String mDirPath;

	/**
	 * コンストラクタ
	 */
	public ImpSchemeProperty() {
		// Load uses mDomFactory to parse; save uses it to create an empty document and uses
		// mTransFactory to serialize that document.
		mDomFactory = DocumentBuilderFactory.newInstance();
		try {
			// DOCTYPE宣言を禁止し外部エンティティの読込みを防ぐ
			mDomFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch(ParserConfigurationException e) {
			// 未対応のパーサーでは既定の設定のまま使用する
		}
		mTransFactory = TransformerFactory.newInstance();
	}

	/**
	 * 直列化復元時にファクトリを再生成します。
	 * @param in 入力ストリーム
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Restores the serialized fields first, then recreates the transient factories. Without
		// this step both would be null after deserialization, and any load or save would throw
		// NullPointerException.
		in.defaultReadObject();
		mDomFactory = DocumentBuilderFactory.newInstance();
		try {
			// Same DOCTYPE setting as the constructor, so a restored instance parses files the
			// same way as a new one.
			mDomFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch(ParserConfigurationException e) {
			// 未対応のパーサーでは既定の設定のまま使用する
		}
		mTransFactory = TransformerFactory.newInstance();
	}

	/**
	 * フォルダーからImpSchemePropertyを読込みます。
	 * @param dirPath フォルダパス
	 * @return true:読込み完了 false:読込み失敗
	 * @throws SAXException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 */
	public boolean loadImpSchemeProperty(String dirPath) throws SAXException, IOException, ParserConfigurationException {
		mDirPath = dirPath;

		File file = new File(dirPath, FILE_NAME_IMP_SCHEME);
		// A missing file is reported on standard error and yields false rather than an exception.
		// Parse errors and I/O errors, however, propagate to the caller.
		if(!file.exists()) {
			System.err.println("ERROR: loadImpSchemeProperty() \"" + file.getPath() + "\" is not found.");
			return false;
		}

		Document doc = mDomFactory.newDocumentBuilder().parse(file);
		Element docElement = doc.getDocumentElement();
		// A well-formed file whose root element has another name is also rejected with false,
		// before any field other than mDirPath is changed.
		if(!docElement.getNodeName().equals(NODE_IMP_SCHEME_PROPERTY)) {
			System.err.println("ERROR: loadImpSchemeProperty() root element " + NODE_IMP_SCHEME_PROPERTY + " is not found.");
			return false;
		}

		// These base attributes are read for every version. Missing ones come back as empty
		// strings, so the string fields become empty and the enum fields null.
		this.mVersion = docElement.getAttribute(ATT_VERSION);
		this.mImpSchemeTplName = docElement.getAttribute(ATT_IMP_SCHEME_TPL_NAME);
		this.mDeviceName = docElement.getAttribute(ATT_DEVICE_NAME);
		this.mImpSchemeType = EnumImpSchemeType.getEnum(docElement.getAttribute(ATT_IMP_SCHEME_TYPE));
		this.mBindingType = EnumBindingType.getEnum(docElement.getAttribute(ATT_BINDING_TYPE));
		this.mBindingSide = EnumBindingSide.getEnum(docElement.getAttribute(ATT_BINDING_SIDE));
		this.mJogSide = EnumJogSide.getEnum(docElement.getAttribute(ATT_JOG_SIDE));
		// toLong falls back to 0 for values MathUtil.isNumeric rejects. A created date of 0 is
		// what makes the next save stamp a new creation time.
		this.mCreatedDate = toLong(docElement.getAttribute(ATT_CREATED_DATE), 0);
		this.mModifiedDate = toLong(docElement.getAttribute(ATT_MODIFIED_DATE), 0);
		this.mComment = docElement.getAttribute(ATT_COMMENT);
		this.mSection = docElement.getAttribute(ATT_SECTION);

		// Version must parse as a number; an empty or non-numeric value makes Double.valueOf throw
		// NumberFormatException out of this method. The gates below are cumulative: a 1.20 file
		// reads the 1.01, 1.10, 1.11 and 1.20 groups, skips 1.30 onward, and leaves those later
		// fields at their current values.
		double dVersion = Double.valueOf(mVersion);
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_101)) {
			this.mIsMixedPageSize = toBoolean(docElement.getAttribute(ATT_IS_MIXED_PAGE_SIZE));
			this.mIsUseTumblePage = toBoolean(docElement.getAttribute(ATT_IS_USE_TUMBLE_PAGE));
			this.mBranchPageNo = toLong(docElement.getAttribute(ATT_BRANCH_PAGE_NO), 0);
			this.mIsChangedPageNo = toBoolean(docElement.getAttribute(ATT_IS_CHANGED_PAGE_NO));
			this.mFoldCatalogNames = docElement.getAttribute(ATT_FOLD_CATALOG_NAMES);
			// These older formats store a single value in each attribute, so the whole attribute
			// text is looked up as one name and appended to the list.
			if(dVersion < Double.valueOf(VERSION_IMP_SCHEME_FORMAT_140)) {
				// バージョン1.30まで
				this.mPrintingMethod.add(PrintingMethod.get(docElement.getAttribute(ATT_PRINTING_METHOD)));
				this.mWorkStyle.add(PrintStyle.get(docElement.getAttribute(ATT_WORK_STYLE)));
			}
			this.mIsWorkAndTurnOrTumble = toBoolean(docElement.getAttribute(ATT_IS_WORK_AND_TURN_OR_TUMBLE));
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_110)) {
			this.mImpositionType = Type.get(docElement.getAttribute(ATT_IMPOSITION_TYPE));
			// PageSigNum expects three space-separated integers. An empty attribute splits into
			// one token, so all three counts stay 0 and an error is logged.
			this.mPageNum = new PageSigNum(docElement.getAttribute(ATT_PAGE_NUM));
			this.mSignatureNum = new PageSigNum(docElement.getAttribute(ATT_SIGNATURE_NUM));
			// The lengths 2, 2, 2 and 4 match what setPageSize, setPlateSize, setPaperSize and
			// setPaperInvalidArea copy.
			this.mPageSize = DoubleUtil.toDoubleArray(docElement.getAttribute(ATT_PAGE_SIZE), 2, null);
			this.mPlateSize = DoubleUtil.toDoubleArray(docElement.getAttribute(ATT_PLATE_SIZE), 2, null);
			this.mPaperSize = DoubleUtil.toDoubleArray(docElement.getAttribute(ATT_PAPER_SIZE), 2, null);
			this.mPaperInvalidArea = DoubleUtil.toDoubleArray(docElement.getAttribute(ATT_PAPER_INVALIDAREA), 4, null);
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_111)) {
			this.mIsAutoCreep = toBoolean(docElement.getAttribute(ATT_IS_AUTO_CREEP));
			this.mIsCreep = toBoolean(docElement.getAttribute(ATT_IS_CREEP));
			this.mPaperThickness = toDouble(docElement.getAttribute(ATT_PAPER_THICKNESS), 0);
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_120)) {
			this.mFoldCatalogNumberUp = IntUtil.toIntArray(docElement.getAttribute(ATT_FOLDCATALOG_NUMBERUP), 2, null);
			this.mIsAutoUpdatePageNumber = toBoolean(docElement.getAttribute(ATT_IS_AUTOUPDATE_PAGENUMBER));
			this.mIsStepAndRepeatFold = toBoolean(docElement.getAttribute(ATT_IS_STEPANDREPEAT_FOLD));
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_130)) {
			this.mPaperGripperWidth = toDouble(docElement.getAttribute(ATT_PAPER_GRIPPERWIDTH), 0);
			this.mHavePunchedHole = toBoolean(docElement.getAttribute(ATT_HAVE_PUNCHEDHOLE));
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_140)) {
			// From 1.40 on, both attributes hold space-separated lists. Each list is cleared
			// first, so the file's values replace anything the older-format branch or earlier
			// calls left there; then each token is looked up by name.
			String printingMethod[] = StrTo.StrToStringArray(docElement.getAttribute(ATT_PRINTING_METHOD));
			this.mPrintingMethod.clear();
			for(int i=0; i<printingMethod.length; i++) {
				this.mPrintingMethod.add(PrintingMethod.get(printingMethod[i]));
			}
			String workStyle[] = StrTo.StrToStringArray(docElement.getAttribute(ATT_WORK_STYLE));
			this.mWorkStyle.clear();
			for(int i=0; i<workStyle.length; i++) {
				this.mWorkStyle.add(PrintStyle.get(workStyle[i]));
			}
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_141)) {
			this.mIsUseMultiWebFoldCatalog = toBoolean(docElement.getAttribute(ATT_IS_USE_MULTIWEB_FOLDCATALOG));
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_150)) {
			// An unknown or empty PageProgress sets the field to null here, replacing the NORMAL
			// default.
			this.mPageProgress = EnumPageProgress.getEnum(docElement.getAttribute(ATT_PAGEPROGRESS));
			// A blank or non-numeric PlateGripperWidth loads as 0, replacing the -1 default.
			this.mPlateGripperWidth = toDouble(docElement.getAttribute(ATT_PLATE_GRIPPERWIDTH), 0);
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_151)) {
			this.mTotalSheetNum = toLong(docElement.getAttribute(ATT_TOTAL_SHEET_NUM), 0);
		}

		// ReplacedDate is read for every version and parsed directly. An absent attribute gives an
		// empty string, Long.parseLong throws, and the field becomes 0.
		try {
			this.mReplacedDate = Long.parseLong(docElement.getAttribute(ATT_REPLACED_DATE));
		} catch(NumberFormatException e) {
			this.mReplacedDate = 0;
		}

		return true;
	}

	/**
	 * 文字列をブール値に変換します。
	 * @param inValue 文字列
	 * @return ブール値
	 */
	Boolean toBoolean(String inValue) {
		// Blank or whitespace-only input gives null, meaning not set. Otherwise
		// Boolean.parseBoolean returns true only for true in any letter case, so yes or 1 load as
		// false.
		if(inValue == null || inValue.trim().length() == 0) {
			return null;
		}
		return Boolean.parseBoolean(inValue);
	}

	/**
	 * 文字列を小数点数に変換します。
	 * @param inValue 文字列
	 * @param defaultValue　変換不可能な場合のデフォルトの値
	 * @return 小数点数
	 */
	private double toDouble(String inValue, double defaultValue) {
		// Returns defaultValue for null, or when MathUtil.isNumeric rejects the text; otherwise
		// the value comes from Double.parseDouble.
		if(inValue == null) {
			return defaultValue;
		}
		if(!MathUtil.isNumeric(inValue)) {
			return defaultValue;
		}
		return Double.parseDouble(inValue);
	}

	/**
	 * 文字列を整数値に変換します。
	 * @param inValue 文字列
	 * @param defaultValue　変換不可能な場合のデフォルト値
	 * @return 整数値
	 */
	private long toLong(String inValue, long defaultValue) {
		if(inValue == null) {
			return defaultValue;
		}
		if(!MathUtil.isNumeric(inValue)) {
			return defaultValue;
		}
		return Long.parseLong(inValue);
	}

	/**
	 * フォルダにImpSchemePropertyを保存します。
	 * @param dirPath　フォルダパス
	 * @throws ParserConfigurationException
	 * @throws FileNotFoundException
	 * @throws TransformerException
	 * @throws UnsupportedEncodingException
	 */
	public void saveImpSchemeProperty(String dirPath) throws ParserConfigurationException, FileNotFoundException, TransformerException, UnsupportedEncodingException {
		// Convenience overload that always upgrades the file to the current format version.
		this.saveImpSchemeProperty(dirPath, true);
	}

	/**
	 * フォルダにImpSchemePropertyを保存します。
	 * @param dirPath フォルダパス
	 * @param byVersionUp バージョンupフラグ（true：バージョンupで保存、false：既存バージョンで保存）
	 * @throws ParserConfigurationException
	 * @throws FileNotFoundException
	 * @throws TransformerException
	 * @throws UnsupportedEncodingException
	 */
	public void saveImpSchemeProperty(String dirPath, boolean byVersionUp) throws ParserConfigurationException, FileNotFoundException, TransformerException, UnsupportedEncodingException {

		// With byVersionUp false, the existing version decides which groups are written, so an
		// older template is rewritten in its own format.
		if(byVersionUp) {
			this.mVersion = CURRENT_VERSION_IMP_SCHEME_FORMAT;
		}

		// The modified time is stamped on every save in epoch milliseconds. The creation time is
		// set only while it is still 0, so the first save of a new instance gives both the same
		// value.
		Date now = new Date();
		this.mModifiedDate = now.getTime();
		if(this.mCreatedDate == 0) {
			this.mCreatedDate = now.getTime();
		}

		// A blank or non-numeric version falls back to 1. That is below 1.01, so only the ungated
		// attributes are written.
		double dVersion = toDouble(this.mVersion, 1);

		// Creates an empty document whose root element is ImpSchemeProperty, using the same
		// factory as load.
		Document doc = mDomFactory.newDocumentBuilder().getDOMImplementation().createDocument("", NODE_IMP_SCHEME_PROPERTY, null);
		Element docElement =  doc.getDocumentElement();

		docElement.setAttribute(ATT_VERSION, this.mVersion);
		docElement.setAttribute(ATT_IMP_SCHEME_TPL_NAME, this.mImpSchemeTplName);
		docElement.setAttribute(ATT_DEVICE_NAME, this.mDeviceName);
		docElement.setAttribute(ATT_IMP_SCHEME_TYPE, this.mImpSchemeType != null ? this.mImpSchemeType.getValue() : BLANK);
		docElement.setAttribute(ATT_BINDING_TYPE, this.mBindingType != null ? this.mBindingType.getValue() : BLANK);
		docElement.setAttribute(ATT_BINDING_SIDE, this.mBindingSide != null ? this.mBindingSide.getValue() : BLANK);
		docElement.setAttribute(ATT_JOG_SIDE, this.mJogSide != null ? this.mJogSide.getValue() : BLANK);
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_101)) {
			docElement.setAttribute(ATT_IS_MIXED_PAGE_SIZE, this.mIsMixedPageSize != null ? this.mIsMixedPageSize.toString() : BLANK);
			docElement.setAttribute(ATT_IS_USE_TUMBLE_PAGE, this.mIsUseTumblePage != null ? this.mIsUseTumblePage.toString() : BLANK);
			docElement.setAttribute(ATT_BRANCH_PAGE_NO, String.valueOf(this.mBranchPageNo));
			docElement.setAttribute(ATT_IS_CHANGED_PAGE_NO, this.mIsChangedPageNo != null ? this.mIsChangedPageNo.toString() : BLANK);
			docElement.setAttribute(ATT_FOLD_CATALOG_NAMES, this.mFoldCatalogNames);
			// Printing methods and work styles are written as space-joined names for every version
			// from 1.01. Load reads this text as a list from 1.40 on and as a single name before
			// that.
			String strPrintingMethod = getStrPrintingMethod();
			docElement.setAttribute(ATT_PRINTING_METHOD, strPrintingMethod != null ? strPrintingMethod : BLANK);
			String strWorkStyle = getStrWorkStyle();
			docElement.setAttribute(ATT_WORK_STYLE, strWorkStyle != null ? strWorkStyle : BLANK);
			docElement.setAttribute(ATT_IS_WORK_AND_TURN_OR_TUMBLE, this.mIsWorkAndTurnOrTumble != null ? this.mIsWorkAndTurnOrTumble.toString() : BLANK);
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_110)) {
			docElement.setAttribute(ATT_IMPOSITION_TYPE, this.mImpositionType != null ? this.mImpositionType.getName() : BLANK);
			docElement.setAttribute(ATT_PAGE_NUM, this.mPageNum != null ? this.mPageNum.getValue() : BLANK);
			docElement.setAttribute(ATT_SIGNATURE_NUM, this.mSignatureNum != null ? this.mSignatureNum.getValue() : BLANK);
			docElement.setAttribute(ATT_PAGE_SIZE, this.mPageSize != null ? DoubleUtil.toStr(this.mPageSize) : BLANK);
			docElement.setAttribute(ATT_PLATE_SIZE, this.mPlateSize != null ? DoubleUtil.toStr(this.mPlateSize): BLANK);
			docElement.setAttribute(ATT_PAPER_SIZE, this.mPaperSize != null ? DoubleUtil.toStr(this.mPaperSize): BLANK);
			docElement.setAttribute(ATT_PAPER_INVALIDAREA, this.mPaperInvalidArea != null ? DoubleUtil.toStr(this.mPaperInvalidArea) : BLANK);
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_111)) {
			docElement.setAttribute(ATT_IS_AUTO_CREEP, this.mIsAutoCreep != null ? this.mIsAutoCreep.toString() : BLANK);
			docElement.setAttribute(ATT_IS_CREEP, this.mIsCreep != null ? this.mIsCreep.toString() : BLANK);
			// Primitive doubles are written with String.valueOf, so a thickness of 0 is stored as
			// 0.0 and the -1 gripper defaults as -1.0.
			docElement.setAttribute(ATT_PAPER_THICKNESS, String.valueOf(this.mPaperThickness));
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_120)) {
			docElement.setAttribute(ATT_FOLDCATALOG_NUMBERUP, this.mFoldCatalogNumberUp != null ? IntUtil.toStr(this.mFoldCatalogNumberUp) : BLANK);
			docElement.setAttribute(ATT_IS_AUTOUPDATE_PAGENUMBER, this.mIsAutoUpdatePageNumber != null ? this.mIsAutoUpdatePageNumber.toString() : BLANK);
			docElement.setAttribute(ATT_IS_STEPANDREPEAT_FOLD, this.mIsStepAndRepeatFold != null ? this.mIsStepAndRepeatFold.toString() : BLANK);
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_130)) {
			docElement.setAttribute(ATT_PAPER_GRIPPERWIDTH, String.valueOf(this.mPaperGripperWidth));
			docElement.setAttribute(ATT_HAVE_PUNCHEDHOLE, this.mHavePunchedHole != null ? this.mHavePunchedHole.toString() : BLANK);
		}
		// No attribute belongs to 1.40 alone; that format's change is the list form of
		// PrintingMethod and WorkStyle written above.
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_141)) {
			docElement.setAttribute(ATT_IS_USE_MULTIWEB_FOLDCATALOG, this.mIsUseMultiWebFoldCatalog != null ? this.mIsUseMultiWebFoldCatalog.toString() : BLANK);
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_150)) {
			docElement.setAttribute(ATT_PAGEPROGRESS, this.mPageProgress != null ? this.mPageProgress.getValue() : BLANK);
			docElement.setAttribute(ATT_PLATE_GRIPPERWIDTH, String.valueOf(this.mPlateGripperWidth));
		}
		if(dVersion >= Double.valueOf(VERSION_IMP_SCHEME_FORMAT_151)) {
			docElement.setAttribute(ATT_TOTAL_SHEET_NUM, String.valueOf(this.mTotalSheetNum));
		}

		// These five attributes are written for every version, just as load reads them outside the
		// version gates.
		docElement.setAttribute(ATT_MODIFIED_DATE, String.valueOf(this.mModifiedDate));
		docElement.setAttribute(ATT_CREATED_DATE, String.valueOf(this.mCreatedDate));
		docElement.setAttribute(ATT_COMMENT, this.mComment);
		docElement.setAttribute(ATT_SECTION, this.mSection);
		docElement.setAttribute(ATT_REPLACED_DATE, String.valueOf(this.mReplacedDate));

		OutputStream os = null;
		try {
			Result result = null;
			// Overwrites any existing file in the folder. The folder must already exist, or
			// FileOutputStream throws FileNotFoundException.
			os = new FileOutputStream(new File(dirPath, FILE_NAME_IMP_SCHEME));
			// The writer encodes characters as UTF-8, and the INDENT property adds line breaks and
			// indentation to the output.
			result = new StreamResult(new OutputStreamWriter(os, "UTF-8"));

			Transformer transformer = mTransFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), result);

		} finally {
			// Runs even when transform fails. Any exception from close is swallowed, including the
			// one raised when os is still null because opening failed, so the original exception
			// is the one that propagates.
			try {
				os.close();
			} catch(Exception e) {
				// クローズ失敗は無視する
			}
		}
	}


	/**
	 * バージョンを取得します。
	 * @return バージョン
	 */
	public String getVersion() {
		return mVersion;
	}

	/**
	 * バージョンを設定します。
	 * @param version バージョン
	 */
	public void setVersion(String version) {
		this.mVersion = version;
	}

	/**
	 * 最新のフォーマットバージョンかどうかを評価します。
	 * @return true:最新のフォーマットバージョン false:最新でない
	 */
	public boolean isRecencyFormatVersion() {
		// Compares the version strings through StrUtil.isEqual, not numerically as load and save
		// do.
		return StrUtil.isEqual(CURRENT_VERSION_IMP_SCHEME_FORMAT, this.getVersion());
	}

	/**
	 * 面付けスキームテンプレート名を取得します。
	 * @return 面付けスキームテンプレート名
	 */
	public String getImpSchemeTplName() {
		return mImpSchemeTplName;
	}

	/**
	 * 面付けスキームテンプレート名を設定します。
	 * @param impSchemeTplName 面付けスキームテンプレート名
	 */
	public void setImpSchemeTplName(String impSchemeTplName) {
		this.mImpSchemeTplName = impSchemeTplName;
	}

	/**
	 * デバイス名を取得します。
	 * @return デバイス名
	 */
	public String getDeviceName() {
		return mDeviceName;
	}

	/**
	 * デバイス名を設定します。
	 * @param deviceName デバイス名
	 */
	public void setDeviceName(String deviceName) {
		this.mDeviceName = deviceName;
	}

    /**
     * 面付け方式を取得します。
     * @return 面付け方式
     */
	public Type getImpositionType() {
		return mImpositionType;
	}

	/**
	 * 面付け方式を設定します。
	 * @param impositionType 面付け方式
	 */
	public void setImpositionType(Type impositionType) {
		this.mImpositionType = impositionType;
	}

	/**
	 * 面付けスキームタイプを取得します。
	 * @return 面付けスキームタイプ
	 */
	public EnumImpSchemeType getImpSchemeType() {
		return mImpSchemeType;
	}

	/**
	 * 面付けスキームタイプを設定します。
	 * @param impSchemeType 面付けスキームタイプ
	 */
	public void setImpSchemeType(EnumImpSchemeType impSchemeType) {
		this.mImpSchemeType = impSchemeType;
	}


	/**
	 * ページ合計、ページ固定数を設定します。
	 * @param pageNum ページ合計、ページ固定数
	 */
	public void setPageNum(PageSigNum pageNum) {
		this.mPageNum = pageNum;
	}

	/**
	 * ページ合計、ページ固定数を取得します。
	 * @return ページ合計、ページ固定数
	 */
	public PageSigNum getPageNum() {
		return mPageNum;
	}

	/**
	 * 折丁合計、折丁固定数を設定します。
	 * @param signatureNum 折丁合計、折丁固定数
	 */
	public void setSignatureNum(PageSigNum signatureNum) {
		this.mSignatureNum = signatureNum;
	}

	/**
	 * 折丁合計、折丁固定数を取得します。
	 * @return  折丁合計、折丁固定数
	 */
	public PageSigNum getSignatureNum() {
		return mSignatureNum;
	}

	/**
	 * 製本タイプを取得します。
	 * @return 製本タイプ
	 */
	public EnumBindingType getBindingType() {
		return mBindingType;
	}

	/**
	 * 製本タイプを設定します。
	 * @param bindingType 製本タイプ
	 */
	public void setBindingType(EnumBindingType bindingType) {
		this.mBindingType = bindingType;
	}

	/**
	 * 製本サイドを取得します。
	 * @return 製本サイド
	 */
	public EnumBindingSide getBindingSide() {
		return mBindingSide;
	}

	/**
	 * 製本サイドを設定します。
	 * @param bindingSide 製本サイド
	 */
	public void setBindingSide(EnumBindingSide bindingSide) {
		this.mBindingSide = bindingSide;
	}

	/**
	 * Jogサイドを取得します。
	 * @return Jogサイド
	 */
	public EnumJogSide getJogSide() {
		return mJogSide;
	}

	/**
	 * Jogサイドを設定します。
	 * @param jogSide Jogサイド
	 */
	public void setJogSide(EnumJogSide jogSide) {
		this.mJogSide = jogSide;
	}


	/**
	 * ページサイズを取得します。
	 * @return ページサイズ
	 */
	public double[] getPageSize() {
		return mPageSize;
	}

	/**
	 * ページサイズを設定します。
	 * @param pageSize ページサイズ
	 */
	public void setPageSize(double[] pageSize) {
		// Copies only the first two elements, so the caller keeps ownership of its array. A
		// shorter array throws ArrayIndexOutOfBoundsException.
		if(pageSize == null) {
			this.mPageSize = null;
		} else {
			this.mPageSize = new double[] { pageSize[0], pageSize[1] };
		}
	}

	/**
	 * ページサイズ混在フラグを評価します。
	 * @return true:ページサイズ混在 false:ページサイズ混在しない
	 */
	public Boolean isMixedPageSize() {
		// Returns null when the flag was never set or was blank in the file, so unboxing the
		// result directly throws NullPointerException.
		return mIsMixedPageSize;
	}


	/**
	 * ページサイズ混在フラグを設定します。
	 * @param isMixedPageSize true:ページサイズ混在 false:ページサイズ混在しない
	 */
	public void setIsMixedPageSize(boolean isMixedPageSize) {
		// Takes a primitive, so once set, the flag cannot be returned to null through this setter.
		this.mIsMixedPageSize = isMixedPageSize;
	}

	/**
	 * 天地左右ページフラグを評価します。
	 * @return true:天地左右ページ使用 false:天地左右ページ未使用
	 */
	public Boolean isUseTumblePage() {
		return mIsUseTumblePage;
	}

	/**
	 * 天地左右ページフラグを設定します。
	 * @param isUseTumblePage true:天地左右ページ使用 false:天地左右ページ未使用
	 */
	public void setIsUseTumblePage(boolean isUseTumblePage) {
		this.mIsUseTumblePage = isUseTumblePage;
	}

	/**
	 * 分岐ページを取得します。
	 * @return 分岐ページ
	 */
	public long getBranchPageNo() {
		return this.mBranchPageNo;
	}

	/**
	 * 分岐ページを設定します。
	 * @param branchPageNo 分岐ページ
	 */
	public void setBranchPageNo(long branchPageNo) {
		this.mBranchPageNo = branchPageNo;
	}

    /**
     * 自動クリープフラグを評価します。
     * @return true:自動クリープ false:自動クリープではない
     */
	public Boolean isAutoCreep() {
        return this.mIsAutoCreep;
    }

    /**
     * 自動クリープフラグを設定します。
     * @param isAutoCreep true:自動クリープ false:自動クリープではない
     */
    public void setIsAutoCreep(boolean isAutoCreep) {
        this.mIsAutoCreep = isAutoCreep;
    }

    /**
     * クリープフラグを評価します。
     * @return true:クリープ false:クリープではない
     */
    public Boolean isCreep() {
        return this.mIsCreep;
    }

    /**
     * クリープフラグを設定します。
     * @param isCreep true:クリープ false:クリープではない
     */
    public void setIsCreep(boolean isCreep) {
        this.mIsCreep = isCreep;
    }

	/**
	 * ページNo変更フラグを評価します。
	 * @return true:ページNo変更 false:ページNo変更していない
	 */
	public Boolean isChangedPageNo() {
		return mIsChangedPageNo;
	}

	/**
	 * ページNo変更フラグを設定します。
	 * @param isChangedPageNo true:ページNo変更 false:ページNo変更していない
	 */
	public void setIsChangedPageNo(boolean isChangedPageNo) {
		this.mIsChangedPageNo = isChangedPageNo;
	}

	/**
	 * ワークスタイルを追加します。
	 * @param workStyle ワークスタイル
	 */
	public void setWorkStyle(PrintStyle workStyle) {
		// Adds rather than replaces, and skips a style already present by equals, so calling it
		// twice with the same style keeps one entry.
		if(!mWorkStyle.contains(workStyle)) {
			this.mWorkStyle.add(workStyle);
		}
	}

	/**
	 * ワークスタイルを取得します。
	 * @return ワークスタイル
	 */
	public List<PrintStyle> getWorkStyle() {
		// Returns the live list, so any change the caller makes is what the next save writes.
		return this.mWorkStyle;
	}


	/**
	 * ワーク＆ターンorテンブルフラグを設定します。
	 * @param isWorkAndTurnOrTumble true:ワーク＆ターンorテンブル false:ワーク＆ターンorテンブルではない
	 */
	public void setIsWorkAndTurnOrTumble(boolean isWorkAndTurnOrTumble) {
		this.mIsWorkAndTurnOrTumble = isWorkAndTurnOrTumble;
	}

	/**
	 * ワーク＆ターンorテンブルフラグを評価します。
	 * @return true:ワーク＆ターンorテンブル false:ワーク＆ターンorテンブルではない
	 */
	public Boolean isWorkAndTurnOrTumble() {
		return mIsWorkAndTurnOrTumble;
	}

	/**
	 * 印刷方式を追加します。
	 * @param printingMethod 印刷方式
	 */
	public void setPrintingMethod(PrintingMethod printingMethod) {
		// Adds rather than replaces, with the same duplicate check as setWorkStyle.
		if(!mPrintingMethod.contains(printingMethod)) {
			this.mPrintingMethod.add(printingMethod);
		}
	}

	/**
	 * 印刷方式を取得します。
	 * @return 印刷方式
	 */
	public List<PrintingMethod> getPrintingMethod() {
		// Returns the live list, so the caller's changes reach getStrPrintingMethod and the next
		// save.
		return mPrintingMethod;
	}

	/**
	 * 版サイズを取得します。
	 * @return 版サイズ
	 */
	public double[] getPlateSize() {
        // Returns the stored array itself, so writing into it changes the value the next save
        // writes.
        return mPlateSize;
    }

	/**
	 * 版サイズを設定します。
	 * @param plateSize 版サイズ
	 */
	public void setPlateSize(double[] plateSize) {
		if(plateSize == null) {
			this.mPlateSize = null;
		} else {
	        // Copies the first two elements; a shorter array throws
	        // ArrayIndexOutOfBoundsException.
	        this.mPlateSize = new double[] { plateSize[0], plateSize[1] };
		}
	}

	/**
	 * 面付紙寸サイズを取得します。
	 * @return 面付紙寸サイズ
	 */
	public double[] getPaperSize() {
        return mPaperSize;
    }

	/**
	 * 面付紙サイズを設定します。
	 * @param paperSize 面付紙サイズ
	 */
	public void setPaperSize(double[] paperSize) {
		if(paperSize == null) {
			this.mPaperSize = null;
		} else {
			// Copies the first two elements; a shorter array throws
			// ArrayIndexOutOfBoundsException.
			this.mPaperSize = new double[] { paperSize[0], paperSize[1] };
		}
    }

	/**
	 * ページ内無効エリアを取得します。
	 * @return double[0] = mm, double[1] = mm, double[2] = mm, double[3] = mm
	 */
	public double[] getPaperInvalidArea() {
		return mPaperInvalidArea;
	}

	/**
	 * ページ内無効エリアを設定します。
	 * @param area ページ内無効エリア ( Index=0 : プレ排紙ガイド位置、Index=1 : プレフィーダーガイド位置、Index=2 : ドライブ排紙ガイド位置、Index=3 : ドライブフィーダーガイド位置 )
	 */
	public void setPaperInvalidArea(double[] area) {
		if(area == null) {
			this.mPaperInvalidArea = null;
		} else {
			// Copies exactly four elements, in the index order given in the parameter description;
			// a shorter array throws ArrayIndexOutOfBoundsException.
			this.mPaperInvalidArea = new double[] { area[0], area[1], area[2], area[3] };
		}
    }

	/**
	 * 用紙厚さを設定します。
	 * @param paperThickness 用紙厚さ
	 */
	public void setPaperThickness(double paperThickness) {
        this.mPaperThickness = paperThickness;
    }

	/**
	 * 用紙厚さを取得します。
	 * @return 用紙厚さ
	 */
	public double getPaperThickness() {
        return mPaperThickness;
    }

	/**
	 * 折りカタログ名リストを設定します。
	 * @param foldCatalogNames 折りカタログ名リスト
	 */
	public void setFoldCatalogNames(String foldCatalogNames) {
		this.mFoldCatalogNames = foldCatalogNames;
	}

	/**
	 * 折りカタログ名リストを取得します。
	 * @return 折りカタログ名リスト
	 */
	public String getFoldCatalogNames() {
		return mFoldCatalogNames;
	}

	/**
	 * 折カタログNumberUp[横、縦]を設定します。
	 * @param foldCatalogNumberUp 折りカタログのNumberUp
	 */
	public void setFoldCatalogNumberUp(int[] foldCatalogNumberUp) {
		// Stores the caller's array itself, unlike the size setters, so later changes to that
		// array show through getFoldCatalogNumberUp and the next save.
		this.mFoldCatalogNumberUp = foldCatalogNumberUp;
	}

	/**
	 * 折カタログNumberUp[横、縦]を取得します。
	 * @return 折りカタログのNumberUp
	 */
	public int[] getFoldCatalogNumberUp() {
		return mFoldCatalogNumberUp;
	}

	/**
	 * ページ番号／ページラベル自動更新の更新有無を設定します。
	 * @param isAutoUpdatePageNumber ページ番号／ページラベル自動更新の更新有無(true:有効、false:無効)
	 */
	public void setIsAutoUpdatePageNumber(Boolean isAutoUpdatePageNumber) {
		this.mIsAutoUpdatePageNumber = isAutoUpdatePageNumber;
	}

	/**
	 * ページ番号／ページラベル自動更新の更新有無を取得します。
	 * @return ページ番号／ページラベル自動更新の更新有無
	 */
	public Boolean isAutoUpdatePageNumber() {
		return mIsAutoUpdatePageNumber;
	}

	/**
	 *  差替え検出/ステップ＆リピート折りの設定有無を設定します。
	 * @param isStepAndRepeatFold 差替え検出/ステップ＆リピート折りの設定有無(true:有効、false:無効)
	 */
	public void setIsStepAndRepeatFold(Boolean isStepAndRepeatFold) {
		this.mIsStepAndRepeatFold = isStepAndRepeatFold;
	}

	/**
	 *  差替え検出/ステップ＆リピート折りの設定有無を取得します。
	 * @return 差替え検出/ステップ＆リピート折りの設定有無
	 */
	public Boolean isStepAndRepeatFold() {
		return mIsStepAndRepeatFold;
	}

	/**
	 * のど(グリッパー)幅を設定します。
	 * @param paperGripperWidth のど(グリッパー)幅
	 */
	public void setPaperGripperWidth(double paperGripperWidth) {
		this.mPaperGripperWidth = paperGripperWidth;
	}

	/**
	 * のど(グリッパー)幅を取得します。
	 * @return のど(グリッパー)幅
	 */
	public double getPaperGripperWidth() {
		return mPaperGripperWidth;
	}

	/**
	 * 穴あき有無を設定します。
	 * @param havePunchedHole 穴あき有無(true:あり、false:なし)
	 */
	public void setHavePunchedHole(Boolean havePunchedHole) {
		this.mHavePunchedHole = havePunchedHole;
	}

	/**
	 * 穴あき有無を取得します。
	 * @return 穴あき有無
	 */
	public Boolean havePunchedHole() {
		return mHavePunchedHole;
	}

	/**
	 * 作成日時を設定します。
	 * @param createdDate 作成日時
	 */
	public void setCreatedDate(long createdDate) {
		this.mCreatedDate = createdDate;
	}

	/**
	 *作成日時を取得します。
	 * @return 作成日時
	 */
	public long getCreatedDate() {
		return mCreatedDate;
	}

	/**
	 * 更新日時を設定します。
	 * @param modifiedDate 更新日時
	 */
	public void setModifiedDate(long modifiedDate) {
		this.mModifiedDate = modifiedDate;
	}

	/**
	 * 更新日時を取得します。
	 * @return 更新日時
	 */
	public long getModifiedDate() {
		return mModifiedDate;
	}

	/**
	 * コメントを設定します。
	 * @param comment コメント
	 */
	public void setComment(String comment) {
		this.mComment = comment;
	}

	/**
	 * コメントを取得します。
	 * @return コメント
	 */
	public String getComment() {
		return mComment;
	}

	/**
	 * 部門を設定します。
	 * @param section 部門
	 */
	public void setSection(String section) {
		this.mSection = section;
	}

	/**
	 * 部門を取得します。
	 * @return 部門
	 */
	public String getSection() {
		return mSection;
	}


	/**
	 * 入れ替え日時を設定します。
	 * @param replacedDate 入れ替え日時
	 */
	public void setReplacedDate(long replacedDate) {
		this.mReplacedDate = replacedDate;
	}

	/**
	 * 入れ替え日時を取得します。
	 * @return 入れ替え日時
	 */
	public long getReplacedDate() {
		return mReplacedDate;
	}

	/**
	 * 印刷方式が含まれているかを評価します。
	 * @param printingMethod 印刷方式
	 * @return true:含まれている false:含まれていない
	 */
	public boolean isIncludePrintingMethod(PrintingMethod printingMethod) {
		return this.mPrintingMethod.contains(printingMethod);
	}

	/**
	 * ワークスタイルが含まれているかを評価します。
	 * @param ps ワークスタイル
	 * @return  true:含まれている false:含まれていない
	 */
	public boolean isIncludeWorkStyle(PrintStyle ps) {
		return this.mWorkStyle.contains(ps);
	}

	/**
	 * 印刷方式の文字列を取得します。
	 * <p>印刷方式が複数の場合は半角スペースで区切られます。
	 * @return 印刷方式の文字列
	 */
	public String getStrPrintingMethod() {
		String strPrintingMethod = BLANK;
		for(int i=0; i<mPrintingMethod.size(); i++) {
			if(i !=0) {
				strPrintingMethod += " ";
			}
			// Joins getName of each entry with single spaces in list order. For example, entries
			// named A and B give "A B", and an empty list gives an empty string.
			strPrintingMethod += mPrintingMethod.get(i).getName();
		}
		return strPrintingMethod;
	}

	/**
	 * ワークスタイルの文字列を取得します。
	 * <p>ワークスタイルが複数の場合は半角スペースで区切られます。
	 * @return ワークスタイルの文字列
	 */
	public String getStrWorkStyle() {
		String strWorkStyle = BLANK;
		for(int i=0; i<mWorkStyle.size(); i++) {
			if(i !=0) {
				strWorkStyle += " ";
			}
			// Same joining as getStrPrintingMethod; this text is what save writes to WorkStyle.
			strWorkStyle += mWorkStyle.get(i).getName();
		}
		return strWorkStyle;
	}

	/**
	 * 巻取多面付カタログ使用の有無を取得します。
	 * @return 巻取多面付カタログ使用(true：使用する、false：使用しない)
	 */
	public Boolean isUseMultiWebFoldCatalog() {
		return mIsUseMultiWebFoldCatalog;
	}

	/**
	 * 巻取多面付カタログ使用の有無を設定します。
	 * @param useMultiWebFoldCatalog 巻取多面付カタログ使用の有無(true：使用する、false：使用しない)
	 */
	public void setIsUseMultiWebFoldCatalog(Boolean useMultiWebFoldCatalog) {
		this.mIsUseMultiWebFoldCatalog = useMultiWebFoldCatalog;
	}

	/**
	 * ページ進行方式を設定します。
	 * @param pageProgress ページ進行方式
	 */
	public void setPageProgress(EnumPageProgress pageProgress) {
		// Accepts null, which save then writes as an empty PageProgress attribute.
		this.mPageProgress = pageProgress;
	}

	/**
	 * ページ進行方式を取得します。
	 * @return ページ進行方式
	 */
	public EnumPageProgress getPageProgress() {
		return mPageProgress;
	}

	/**
	 * 版のど幅(給紙方向)を設定します。
	 * @param plateGripperWidth 版のど幅(給紙方向)
	 */
	public void setPlateGripperWidth(double plateGripperWidth) {
		this.mPlateGripperWidth = plateGripperWidth;
	}

	/**
	 * 版のど幅(給紙方向)を取得します。
	 * @return 版のど幅(給紙方向)
	 */
	public double getPlateGripperWidth() {
		return mPlateGripperWidth;
	}

	/**
	 * より、個付け用面付けスキームの式数基準を設定します。
	 * @param totalSheetNum より、個付け用面付けスキームの式数基準
	 */
	public void setTotalSheetNum(long totalSheetNum) {
		this.mTotalSheetNum = totalSheetNum;
	}

	/**
	 * より、個付け用面付けスキームの式数基準を取得します。
	 * @return より、個付け用面付けスキームの式数基準
	 */
	public long getTotalSheetNum() {
		return mTotalSheetNum;
	}

	/**
	 * ディレクトリパスを取得します。
	 * @return ディレクトリパス
	 */
	public String getDirPath() {
		// Null until loadImpSchemeProperty has been called on this instance.
		return mDirPath;
	}


	/**
	 * ページ折丁数クラス
	 *
	 */
	public static class PageSigNum implements Serializable {
		/**
		 * Three counts packed into one attribute as total, fixed and variable, in that order.
		 * getValue and setPageSigNum use the same order, so a value round-trips through the file.
		 */
		private int mTotalNum = 0;
		private int mFixedNum = 0;
		private int mVariableNum = 0;

		/**
		 * コンストラクタ
		 */
		public PageSigNum() {
		}

		/**
		 * コンストラクタ
		 * @param inValue 文字列の値
		 */
		public PageSigNum(String inValue) {
			setPageSigNum(inValue);
		}

		/**
		 * 文字列からページ折丁数を設定します。
		 * @param inValue　文字列の値
		 */
		public void setPageSigNum(String inValue) {
			// The counts are reset first, so any input that is not exactly three tokens leaves all
			// three at 0.
			this.mTotalNum = 0;
			this.mFixedNum = 0;
			this.mVariableNum = 0;
			if(inValue == null) {
				return;
			}
			String[] elems = null;
			try {
				// Splits on single spaces only. "12 4 8" gives three tokens, while a doubled space
				// yields an empty token and four elements, which takes the error branch.
				elems = inValue.split(" ");
			} catch(PatternSyntaxException e) {
				LoggerHolder.getLogger().error(new LogMessage("PatternSyntaxException. inValue="+inValue,
						"setPageSigNum(String)", CLASS_NAME));
			}
			if(elems.length == 3) {
				// Each token must be an integer, or Integer.valueOf throws NumberFormatException.
				// For "12 x 8", the total is already set to 12 before the exception leaves this
				// method.
				this.mTotalNum = Integer.valueOf(elems[0]);
				this.mFixedNum = Integer.valueOf(elems[1]);
				this.mVariableNum = Integer.valueOf(elems[2]);
			} else {
				LoggerHolder.getLogger().error(new LogMessage("Wrong value. inValue="+inValue,
						"setPageSigNum(String)", CLASS_NAME));
			}
		}

		/**
		 * 合計数を設定します。
		 * @param num 合計数
		 */
		public void setTotalNum(int num) {
			this.mTotalNum = num;
		}

		/**
		 * 合計数を取得します。
		 * @return　合計数
		 */
		public int getTotalNum() {
			return mTotalNum;
		}

		/**
		 * 固定製本数を設定します。
		 * @param num 固定製本数
		 */
		public void setFixedNum(int num) {
			this.mFixedNum = num;
		}

		/**
		 * 固定製本数を取得します。
		 * @return 固定製本数
		 */
		public int getFixedNum() {
			return mFixedNum;
		}

		/**
		 * 可変製本数を設定します。
		 * @param num 可変製本数
		 */
		public void setVariableNum(int num) {
			this.mVariableNum = num;
		}

		/**
		 * 可変製本数を取得します。
		 * @return 可変製本数
		 */
		public int getVariableNum() {
			return mVariableNum;
		}

		/**
		 * 合計数、固定製本数、可変製本数を含む値を取得します。
		 * @return 合計数、固定製本数、可変製本数を含む値
		 */
		public String getValue() {
			// Produces the form setPageSigNum parses; for example, counts 12, 4 and 8 give "12 4
			// 8".
			return this.getTotalNum() + " " + this.getFixedNum() + " " + this.getVariableNum();
		}
	}

}
