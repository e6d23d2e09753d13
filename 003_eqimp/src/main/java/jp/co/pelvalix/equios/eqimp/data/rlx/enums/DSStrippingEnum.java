/*
 * Converts the attribute text of an imposition (N-up) layout document into typed enum constants
 * and back. Most nested enums store the exact attribute string in their constructor and return it
 * from getValue. Their static getEnum walks values() in declaration order and returns the first
 * constant whose string equals the argument, or null when none does, so callers must check the
 * result for null. A few enums also carry an int code or a second string, with lookups in both
 * directions. enumStandardPageType stores millimetre or inch sizes, converts them to points with
 * UnitConverter, and matches a point size back to a constant using
 * EQImpPressLayoutCommon.equalDouble.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx.enums;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpPressLayoutCommon;
import jp.co.pelvalix.swc.util.UnitConverter;

/**
 * N-up定義の値に対応したEnum値を定義するクラス
 */
public class DSStrippingEnum {

	/**
	 * Imposition/EndBoard/@OutputCondition<br />
	 * enabled typeの値
	 */
	public enum enumOutputCondition {
		// All Sheet
		ALLSHEET("AllSheet"),
		// Start Sheet
		STARTSHEET("StartSheet"),
		// End Sheet
		ENDSHEET("EndSheet"),
		// Except for Start Sheet
		EXCEPTFORSTARTSHEET("ExceptForStartSheet"),
		// Except for End Sheet
		EXCEPTFORENDSHEET("ExceptForEndSheet");

		/**
		 * Holds the exact attribute text. getEnum compares against this string, not against the
		 * constant name, so a lookup is case-sensitive and must match the spelling exactly.
		 */
		private String value;
		/**
		 * Each constant passes its text here once, when the enum is initialised. The private field
		 * is not assigned anywhere else in this enum.
		 */
		private enumOutputCondition(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumOutputCondition getEnum(String value) {
			// Walks the constants in declaration order and returns the first whose text equals the
			// argument. A null argument never matches, because equals(null) is false, so the
			// method returns null instead of throwing.
			for(enumOutputCondition oc : enumOutputCondition.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			// Any unrecognised text ends here. For example, getEnum("allsheet") returns null
			// because only AllSheet matches.
			return null;
		};
	};


	/**
	 * Imposition/EndBoard/@OutputType<br />
	 * enabled typeの値
	 */
	public enum enumOutputType {
		// Normal
		NORMAL("Normal"),
		// Variable
		VARIABLE("Variable");

		/**
		 * Attribute text for the constant: Normal or Variable. These two strings are the only
		 * inputs getEnum accepts.
		 */
		private String value;
		private enumOutputType(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumOutputType getEnum(String value) {
			// A linear scan where the first match wins. Unknown or null text falls through to
			// null, so callers must check for null before switching on the result.
			for(enumOutputType oc : enumOutputType.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};


	/**
	 * Imposition/EndBoard/@AnchorParent<br />
	 * enabled typeの値
	 */
	public enum enumAnchorParent {
		// Fold
		FOLD("Fold"),
		// Finished area
		FINISHEDAREA("FoldLayoutArea"),
		// Sheet
		SHEET("Sheet"),
		// Plate
		PLATE("Plate");

		/**
		 * The stored text can differ from the constant name. FINISHEDAREA is stored as
		 * FoldLayoutArea, so getEnum("FoldLayoutArea") yields FINISHEDAREA, and the constant name
		 * itself is never looked up.
		 */
		private String value;
		private enumAnchorParent(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumAnchorParent getEnum(String value) {
			// Returns the first constant whose stored text equals value exactly. For example,
			// getEnum("Sheet") returns SHEET, while getEnum("sheet") returns null.
			for(enumAnchorParent oc : enumAnchorParent.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};


	/**
	 * Value Only typeの値
	 */
	public enum enumBoolean {
		// true
		TRUE("true"),
		// false
		FALSE("false");

		/**
		 * Stores lowercase true and false, so getEnum("TRUE") or getEnum("True") returns null.
		 * Only the exact lowercase words map to a constant.
		 */
		private String value;
		private enumBoolean(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumBoolean getEnum(String value) {
			// Boolean.parseBoolean yields false for anything other than true. This scan instead
			// returns null for text that is neither true nor false, which lets callers tell
			// unrecognised text from an explicit false.
			for(enumBoolean oc : enumBoolean.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};

	/**
	 * NetwordResources/Warnings/Warning/@Type<br />
	 * 以下の値がenum化されている
	 * <li>Error</li>
	 * <li>Warning</li>
	 * <li>information</li>
	 */
	public enum enumErrorType {
		// Error
		ERROR("Error"),
		// Warning
		WARNING("Warning"),
		// information
		INFORMATION("Information");

		/**
		 * The stored text is capitalised, so getEnum("information") returns null and only
		 * Information matches.
		 */
		private String value;
		private enumErrorType(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 *
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumErrorType getEnum(String value) {
			// Scans ERROR, WARNING and INFORMATION in that order and returns the matching
			// constant, or null.
			for(enumErrorType oc : enumErrorType.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};

	/**
	 * Side<br />
	 *
	 */
	public enum enumSide {
		// No Side
		NO_SIDE(""),
		// Front side
		FRONT("Front"),
		// Back side
		BACK("Back");

		private String value;
		private enumSide(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します。<br>
		 * 取得したい条件を指定してください。
		 *
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumSide getEnum(String value) {
			// The first match in declaration order wins, so NO_SIDE, FRONT and BACK are tried in
			// that sequence. A null value matches none of them and gives null.
			for(enumSide oc : enumSide.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};


	/**
	 * StrippingParams/@PartitionLevel<br />
	 * 以下の値がenum化されている
	 * <li>SignatureName</li>
	 * <li>SheetName</li>
	 * <li>BinderySignatureName</li>
	 * <li>PartVersion</li>
	 * <li>SectionIndex</li>
	 * <li>CellIndex</li>
	 */
	public enum enumStrippingParams_PartitionLevel {
		// SignatureName
		SIGNATURE_NAME("SignatureName"),
		// SheetName
		SHEET_NAME("SheetName"),
		// BinderySignatureName
		BINDERY_SIGNATURE_NAME("BinderySignatureName"),
		// PartVersion
		PART_VERSION("PartVersion"),
		// SectionIndex
		SECTION_INDEX("SectionIndex"),
		// CellIndex
		CELL_INDEX("CellIndex");


		/**
		 * Each constant keeps one partition-level word. The six texts are all different, so
		 * getEnum finds at most one match.
		 */
		private String value;
		private enumStrippingParams_PartitionLevel(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumStrippingParams_PartitionLevel getEnum(String value) {
			// Returns the constant for the given partition-level text, or null. For example,
			// getEnum("CellIndex") returns CELL_INDEX.
			for(enumStrippingParams_PartitionLevel oc : enumStrippingParams_PartitionLevel.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};


	/**
	 * StrippingParams/@LayoutType<br />
	 */
	public enum enumLayoutType {
		// Finish Area
		FINISH_AREA("FinishArea"),
		// Sheet-Section1
		SHEET_SECTION_1("Sheet_Section1"),
		// Sheet-Section2
		SHEET_SECTION_2("Sheet_Section2"),
		// Sheet-BetweenSection
		SHEET_BETWEEN_SECTION("Sheet_BetweenSection"),
		// Sheet-BetoweenJob
		SHEET_BETWEEN_JOB("Sheet_BetoweenJob");

		/**
		 * The stored texts use underscores, as in Sheet_Section1, where the constant comments
		 * above use hyphens. getEnum needs the underscore form.
		 */
		private String value;
		private enumLayoutType(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumLayoutType getEnum(String value) {
			// Returns the first exact match, or null. For example, getEnum("Sheet_Section2")
			// returns SHEET_SECTION_2.
			for(enumLayoutType oc : enumLayoutType.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};

	/**
	 * StrippingParams/LayoutElement/@StockType<br />
	 * StrippingParams/@StockType<br />
	 * ProductionIntent/MediaIntent/@StockType<br /><br />
	 * <i>JobMediaIntentも同じ項目を使用する</i>
	 *
	 * <b>＊＊Consumable＊＊</b><br />
	 * 以下の値がenum化されている<br />
	 * <li>Bond : 筆記紙</li>
	 * <li>Bristol : 大厚</li>
	 * <li>Cover : 小厚</li>
	 * <li>Index : 探見</li>
	 * <li>Newsprint : 新聞紙</li>
	 * <li>Offset : 上質紙</li>
	 * <li>Tag : 薄ボール</li>
	 * <li>Text : 特厚</li><br/>
	 *
	 * <b>＊＊Parameter＊＊</b><br />
	 * 以下の値がenum化されている<br />
	 * <li>Aatoposutoshi</li>
	 * <li>Aatoshi</li>
	 * <li>Chuushitsushi</li>
	 * <li>Joushitsushi</li>
	 * <li>Mashinkootoshi</li>
	 */
	public enum enumStockType {
		// Bond
		BOND("Bond"),
		// Bristol
		BRISTOL("Bristol"),
		// Cover
		COVER("Cover"),
		// Index
		INDEX("Index"),
		// Newsprint
		NEWSPRINT("Newsprint"),
		// Offset
		OFFSET("Offset"),
		// Tag
		TAG("Tag"),
		// Text
		TEXT("Text"),
		// Aatoposutoshi
		AATOPOSUTOSHI("Aatoposutoshi"),
		// Aatoshi
		AATOSHI("Aatoshi"),
		// Chuushitsushi
		CHUUSHITSUSHI("Chuushitsushi"),
		// Joushitsushi
		JOUSHITSUSHI("Joushitsushi"),
		// Mashinkootoshi
		MASHINKOOTOSHI("Mashinkootoshi");

		/**
		 * Holds one of thirteen stock-type words. The Javadoc lists the first eight and the last
		 * five in separate groups, but getEnum treats all thirteen the same way.
		 */
		private String value;
		private enumStockType(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumStockType getEnum(String value) {
			// Scans all thirteen constants in declaration order. getEnum("Offset") returns OFFSET,
			// while unlisted or differently cased text returns null.
			for(enumStockType oc : enumStockType.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};














	/**
	 * MediaIntent/@MediaUnit<br />
	 * 以下の値がenum化されている<br />
	 * <li>Continuous(連続)</li>
	 * <li>Roll(Roll紙)</li>
	 * <li>Sheet(連続Roll紙からsurroundに分割されたシート)</li>
	 */
	public enum enumMediaUnit {
		// Continuous
		CONTINUOUS("Continuous"),
		// Roll
		ROLL("Roll"),
		// Sheet
		SHEET("Sheet");

		/**
		 * Text for the media unit. getEnum accepts exactly Continuous, Roll or Sheet.
		 */
		private String value;
		private enumMediaUnit(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 *
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumMediaUnit getEnum(String value) {
			// Returns the matching unit, or null. This SHEET is a different type from the SHEET
			// constants of other enums in this file, so constants from separate enums are never
			// equal.
			for(enumMediaUnit oc : enumMediaUnit.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};

	/**
	 * MediaIntent/@MediaAnchor<br />
	 * 以下の値がenum化されている<br />
	 * <li>TopLeft</li>
	 * <li>TopCenter</li>
	 * <li>TopRight</li>
	 * <li>CenterLeft</li>
	 * <li>Center</li>
	 * <li>CenterRight</li>
	 * <li>BottomLeft</li>
	 * <li>BottomCenter</li>
	 * <li>BottomRight</li>
	 * <li>TopLeft_withoutGripper</li>
	 * <li>TopCenter_withoutGripper</li>
	 * <li>TopRight_withoutGripper</li>
	 * <li>CenterLeft_withoutGripper</li>
	 * <li>Center_withoutGripper</li>
	 * <li>CenterRight_withoutGripper</li>
	 * <li>BottomLeft_withoutGripper</li>
	 * <li>BottomCenter_withoutGripper</li>
	 * <li>BottomRight_withoutGripper</li>
	 */
	public enum enumMediaAnchor {
		// TopLeft
		TOP_LEFT("TopLeft"),
		// TopCenter
		TOP_CENTER("TopCenter"),
		// TopRight
		TOP_RIGHT("TopRight"),
		// CenterLeft
		CENTER_LEFT("CenterLeft"),
		// Center
		CENTER("Center"),
		// CenterRight
		CENTER_RIGHT("CenterRight"),
		// BottomLeft
		BOTTOM_LEFT("BottomLeft"),
		// BottomCenter
		BOTTOM_CENTER("BottomCenter"),
		// BottomRight
		BOTTOM_RIGHT("BottomRight"),
		// TopLeft_withoutGripper
		TOP_LEFT_WITHOUT_GRIPPER("TopLeft_withoutGripper"),
		// TopCenter_withoutGripper
		TOP_CENTER_WITHOUT_GRIPPER("TopCenter_withoutGripper"),
		// TopRight_withoutGripper
		TOP_RIGHT_WITHOUT_GRIPPER("TopRight_withoutGripper"),
		// CenterLeft_withoutGripper
		CENTER_LEFT_WITHOUT_GRIPPER("CenterLeft_withoutGripper"),
		// Center_withoutGripper
		CENTER_WITHOUT_GRIPPER("Center_withoutGripper"),
		// CenterRight_withoutGripper
		CENTER_RIGHT_WITHOUT_GRIPPER("CenterRight_withoutGripper"),
		// BottomLeft_withoutGripper
		BOTTOM_LEFT_WITHOUT_GRIPPER("BottomLeft_withoutGripper"),
		// BottomCenter_withoutGripper
		BOTTOM_CENTER_WITHOUT_GRIPPER("BottomCenter_withoutGripper"),
		// BottomRight_withoutGripper
		BOTTOM_RIGHT_WITHOUT_GRIPPER("BottomRight_withoutGripper");

		/**
		 * Eighteen texts: nine anchor positions, each with a _withoutGripper variant. The suffix
		 * is part of the stored string, so Center and Center_withoutGripper map to different
		 * constants.
		 */
		private String value;
		private enumMediaAnchor(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 *
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumMediaAnchor getEnum(String value) {
			// An exact-match scan. getEnum("TopLeft_withoutGripper") returns
			// TOP_LEFT_WITHOUT_GRIPPER, while getEnum("TopLeft") returns TOP_LEFT.
			for(enumMediaAnchor oc : enumMediaAnchor.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};

	/**
	 * MediaIntent/@MediaType<br />
	 * 以下の値がenum化されている<br />
	 * <li>CorrugatedBoard</li>
	 * <li>Disc</li>
	 * <li>EndBoard</li>
	 * <li>EmbossingFoil</li>
	 * <li>Film</li>
	 * <li>Foil</li>
	 * <li>GravureCylinder</li>
	 * <li>ImagingCylinder</li>
	 * <li>LaminatingFoil</li>
	 * <li>MountingTape</li>
	 * <li>Other</li>
	 * <li>Paper</li>
	 * <li>Plate</li>
	 * <li>Screen</li>
	 * <li>SelfAdhesive</li>
	 * <li>Sleeve</li>
	 * <li>ShrinkFoil</li>
	 * <li>Transparency</li>
	 *
	 */
	public enum enumMediaType {
		// CorrugatedBoard
		CURRUGATED_BOARD("CorrugatedBoard"),
		// Disc
		DISC("Disc"),
		// EndBoard
		END_BOARD("EndBoard"),
		// EmbossingFoil
		EMBOSSING_FOIL("EmbossingFoil"),
		// Film
		FILM("Film"),
		// Foil
		FOIL("Foil"),
		// GravureCylinder
		GRAVURE_CYLINDER("GravureCylinder"),
		// ImagingCylinder
		IMAGING_CYLINDER("ImagingCylinder"),
		// LaminatingFoil
		LAMINATING_FOIL("LaminatingFoil"),
		// MountingTape
		MOUNTING_TAPE("MountingTape"),
		// Other
		OTHER("Other"),
		// Paper
		PAPER("Paper"),
		// Plate
		PLATE("Plate"),
		// Screen
		SCREEN("Screen"),
		// SelfAdhesive
		SELF_ADHESIVE("SelfAdhesive"),
		// Sleeve
		SLEEVE("Sleeve"),
		// ShrinkFoil
		SHRINK_FOIL("ShrinkFoil"),
		// Transparency
		TRANSPARENCY("Transparency");

		/**
		 * Only the constructor string is compared, never the constant name. So CURRUGATED_BOARD is
		 * found by passing CorrugatedBoard.
		 */
		private String value;
		private enumMediaType(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 *
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumMediaType getEnum(String value) {
			// Returns the first of the eighteen media types whose text equals value, or null
			// otherwise.
			for(enumMediaType oc : enumMediaType.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};


	/**
	 * ProductionIntent/MediaIntent/@DeviceType<br />
	 * 以下の値がenum化されている<br />
	 * <li>CTP</li>
	 * <li>InkJet</li>
	 * <li>Proofer</li>
	 */
	public enum enumDeviceType {
		// CTP
		CTP("CTP"),
		// InkJet
		INKJET("InkJet"),
		// Proofer
		PROOFER("Proofer");

		/**
		 * Text for the output device. INKJET is stored as InkJet with a capital J, and getEnum
		 * requires that exact form.
		 */
		private String value;
		private enumDeviceType(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumDeviceType getEnum(String value) {
			// An exact-match scan over CTP, INKJET and PROOFER. Any other text returns null.
			for(enumDeviceType oc : enumDeviceType.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};


	/**
	 * Imposition/Sheet/Orientation/@AnchorType<br />
	 * 以下の値がenum化されている<br />
	 * <li>Parent</li>
	 * <li>Sibling</li>
	 */
	public enum enumAnchorType {
		// Parent
		PARENT("Parent"),
		// Sibling
		SIBLING("Sibling");

		/**
		 * Holds Parent or Sibling as the anchor-type text.
		 */
		private String value;
		private enumAnchorType(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumAnchorType getEnum(String value) {
			// Returns PARENT or SIBLING, or null for any other text, including null.
			for(enumAnchorType oc : enumAnchorType.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};

	/**
	 * Scaling/@FitPolicy<br />
	 * 以下の値がenum化されている<br />
	 * <li>NoRepeat</li>
	 * <li>StreachToFit</li>
	 * <li>UndistortedScaleToFit</li>
	 * <li>RepeatToFill</li>
	 * <li>RepeatUnclipped</li>
	 */
	public enum enumFitPolicy {
		// NoRepeat
		NO_REPEAT("NoRepeat"),
		// StreachToFit
		STREACH_TO_FIT("StreachToFit"),
		// UndistortedScaleToFit
		UNDISTORTED_SCALE_TO_FIT("UndistortedScaleToFit"),
		// RepeatToFill
		REPEAT_TO_FILL("RepeatToFill"),
		// RepeatUnclipped
		REPEAT_UNCLIPPED("RepeatUnclipped");

		/**
		 * The fit-policy text compared by getEnum. STREACH_TO_FIT is found with StreachToFit, the
		 * string passed to its constructor.
		 */
		private String value;
		private enumFitPolicy(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 *
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumFitPolicy getEnum(String value) {
			// Walks the five policies in declaration order and returns the first exact match, or
			// null.
			for(enumFitPolicy oc : enumFitPolicy.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};


	/**
	 * Reverse/@Reverse<br />
	 * 以下の値がenum化されている<br />
	 * <li>None</li>
	 * <li>Mirror_X_Axis</li>
	 * <li>Mirror_Y_Axis</li>
	 */
	public enum enumReverse {
		// None
		NONE("None"),
		// Mirror_X_Axis
		MIRROR_X_AXIS("Mirror_X_Axis"),
		// Mirror_Y_Axis
		MIRROR_Y_AXIS("Mirror_Y_Axis");

		/**
		 * Text for the mirror mode. The axis suffix is part of the string, as in Mirror_X_Axis.
		 */
		private String value;
		private enumReverse(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumReverse getEnum(String value) {
			// Returns NONE, MIRROR_X_AXIS or MIRROR_Y_AXIS for the exact text. NONE is a real
			// constant, so a null return means the text was not recognised, not that there is no
			// reversal.
			for(enumReverse oc : enumReverse.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};

	/**
	 *  Mark/@Context<br />
	 * 以下の値がenum化されている<br />
	 * <li>Sheet</li>
	 * <li>BinderySignature</li>
	 * <li>Cel</li>
	 * <li>CellPair</li>
	 * <li>Plate</li>
	 * <li>Mark</li>
	 * <li>FoldLayoutArea</li>
	 */
	public enum enumMarkContext {
		// Sheet
		SHEET("Sheet"),
		// BinderySignature
		BINDERY_SIGNATURE("BinderySignature"),
		// Cell
		CELL("Cel"),
		// CellPair
		CELL_PAIR("CellPair"),
		// Plate
		PLATE("Plate"),
		// Mark
		MARK("Mark"),
		// FoldLayoutArea
		FOLD_LAYOUT_AREA("FoldLayoutArea");

		/**
		 * Context text compared by getEnum. A caller must pass exactly the string each constructor
		 * received, because the constant names are not consulted.
		 */
		private String value;
		private enumMarkContext(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 *
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumMarkContext getEnum(String value) {
			// Returns the first exact match among the seven contexts, or null.
			for(enumMarkContext oc : enumMarkContext.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};

	/**
	 *  StrippingParams/LayoutElement/@Mask<br />
	 * 以下の値がenum化されている<br />
	 * <li>None</li>
	 * <li>TrimBox</li>
	 * <li>BleedBox</li>
	 * <li>SourceTrimBox</li>
	 * <li>SourceBleedBox</li>
	 * <li>PDL</li>
	 * <li>DieCu</li>
	 * <li>DieBleed</li>
	 */
	public enum enumMask {
		// None
		NONE("None"),
		// TrimBox
		TRIM_BOX("TrimBox"),
		// BleedBox
		BLEED_BOX("BleedBox"),
		// SourceTrimBox
		SOURCE_TRIM_BOX("SourceTrimBox"),
		// SourceBleedBox
		SOURCE_BLEED_BOX("SourceBleedBox"),
		// PDL
		PDL("PDL"),
		// DieCut
		DIE_CUT("DieCu"),
		// DieBleed
		DIE_BLEED("DieBleed");

		/**
		 * Mask text given to each constructor. getEnum matches on this string and never on the
		 * constant name.
		 */
		private String value;
		private enumMask(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 *
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumMask getEnum(String value) {
			// Returns the matching mask constant, or null. NONE is a real value here, so a null
			// result signals unrecognised input rather than no mask.
			for(enumMask oc : enumMask.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};

	/**
	 *  ExtendedScreeningParams/ScreeningParams/@Sides<br />
	 * 以下の値がenum化されている<br />
	 * <li>OneSided</li>
	 * <li>TwoSided</li>
	 */
	public enum enumScrSides {
		ONE_SIDED("OneSided"),
		TWO_SIDED("TwoSided");

		/**
		 * Holds OneSided or TwoSided. This enum is separate from enumSides, which also has a
		 * OneSided value, so pick the type that belongs to the attribute being read.
		 */
		private String value;
		private enumScrSides(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}

		/**
		 * 引数であるStringパラメータをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumScrSides getEnum(String value) {
			// An exact-match scan that returns ONE_SIDED, TWO_SIDED or null.
			for(enumScrSides oc: enumScrSides.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}

	/**
	 * FoldingParams/FoldingParam/@Sides<br />
	 * BenderySignature/BindingSignatrue/@Sides<br />
	 * Intentを検索する際のBaseLecel enabled typeの値
	 */
	public enum enumSides {
		// One Side
		ONE_SIDE("OneSide"),
		// One Sided
		ONE_SIDED("OneSided"),
		// Two Sided Head to Head
		TWO_SIDED_HEAD_TO_HEAD("TwoSidedHeadToHead"),
		// Two Sided Head to Foot
		TWO_SIDED_HEAD_TO_FOOT("TwoSidedHeadToFoot");

		/**
		 * Both ONE_SIDE (OneSide) and ONE_SIDED (OneSided) are declared, so the two spellings map
		 * to different constants.
		 */
		private String value;
		private enumSides(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumSides getEnum(String value) {
			// Returns the first constant whose text equals value. getEnum("TwoSidedHeadToFoot")
			// returns TWO_SIDED_HEAD_TO_FOOT, and unknown text returns null.
			for(enumSides oc : enumSides.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};

	/**
	 * FoldingCatalog/FoldingCatalogs/FoldingCatalog/@Status<br />
	 */
	public enum enumStatus {
		// Status Incomplete
		INCOMPLETE("Incomplete"),
		// Rejected
		REJECTED("Rejected"),
		// Unavailable
		UNAVAILAVLE("Unavailable"),
		// InUse
		INUSE("InUse"),
		// Draft
		DRAFT("Draft"),
		// Complete
		COMPLETE("Complete"),
		// Available
		AVAILABLE("Available");

		/**
		 * Status text used for lookup. UNAVAILAVLE is found with Unavailable, because only this
		 * string is compared.
		 */
		private String value;
		private enumStatus(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumStatus getEnum(String value) {
			// Scans the seven statuses in declaration order and returns the exact match, or null.
			for(enumStatus oc : enumStatus.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};

	/**
	 * Media/Patterns/Pattern/WorkingDirection/Rewind/@FirstPageSide<br />
	 */
	public enum enumWorkingDirection {
		// Bottom
		BOTTOM("Bottom"),
		// Left
		LEFT("Left");

		/**
		 * Holds Bottom or Left as the first-page-side text.
		 */
		private String value;
		private enumWorkingDirection(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumWorkingDirection getEnum(String value) {
			// Returns BOTTOM or LEFT for the exact text, and null for anything else.
			for(enumWorkingDirection oc : enumWorkingDirection.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};

	/**
	 * Layout/@OriginType<br />
	 */
	public enum enumOriginType {
		// Absolute
		ABSOLUTE("Absolute"),
		// Relative
		RELATIVE("Relative");

		/**
		 * Origin text, either Absolute or Relative.
		 */
		private String value;
		private enumOriginType(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumOriginType getEnum(String value) {
			// An exact-match scan. getEnum("Relative") returns RELATIVE, and getEnum(null) returns
			// null.
			for(enumOriginType oc : enumOriginType.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};


	/**
	 * LayoutElement/Sheet/Sections/Section/Insets/@To
	 * LayoutElement/Plate/Sections/Section/Insets/@To
	 */
	public enum enumTo{
		// Up
		UP("Up"),
		// Down
		DOWN("Down");

		/**
		 * Inset direction text, Up or Down. These strings also appear in enumDirection, but the
		 * constants belong to different types.
		 */
		private String value;
		private enumTo(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumTo getEnum(String value) {
			// Returns UP or DOWN for the exact text, or null otherwise.
			for(enumTo oc : enumTo.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}


	/**
	 * LayoutElement/Sheet/Sections/Section/Insets/@From
	 * LayoutElement/Plate/Sections/Section/Insets/@From
	 */
	public enum enumFrom{
		// Front
		FRONT("Front"),
		// Left
		LEFT("Left");
		/**
		 * Inset origin text, Front or Left.
		 */
		private String value;
		private enumFrom(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumFrom getEnum(String value) {
			// An exact-match scan that returns FRONT, LEFT or null.
			for(enumFrom oc : enumFrom.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}


	/**
	 * BottleAxisの値
	 */
	public enum enumBottleAxis{
		// FaceFoot
		FACE_FOOT("FaceFoot"),
		// FaceHead
		FACE_HEAD("FaceHead"),
		// SpineFoot
		SPINE_FOOT("SpineFoot"),
		// SpineHead
		SPINE_HEAD("");

		private String value;
		private enumBottleAxis(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumBottleAxis getEnum(String value) {
			// Walks the four axis constants in declaration order and returns the first exact
			// match, or null.
			for(enumBottleAxis oc : enumBottleAxis.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}


	/**
	 * 方向の値
	 */
	public enum enumDirection{
		// Down
		DOWN("Down"),
		// Left
		LEFT("Left"),
		// Right
		RIGHT("Right"),
		// Up
		UP("Up");

		/**
		 * Direction text, one of Down, Left, Right or Up.
		 */
		private String value;
		private enumDirection(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumDirection getEnum(String value) {
			// An exact-match scan in declaration order. It returns null when value names no
			// direction.
			for(enumDirection oc : enumDirection.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}


	/**
	 * 面付けタイプの値
	 */
	public enum enumImposeType{
		// Normal
		NORMAL("Normal"),
		// Come and Go
		COME_AND_GO("ComeAndGo"),
		// Cut and Stack
		CUT_AND_STACK("CutAndStack");

		/**
		 * Impose-type text. getEnum expects the camel-case strings, such as ComeAndGo.
		 */
		private String value;
		private enumImposeType(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumImposeType getEnum(String value) {
			// Returns NORMAL, COME_AND_GO or CUT_AND_STACK, or null for unrecognised text.
			for(enumImposeType oc : enumImposeType.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}


	/**
	 * BindingSignatureのタイプの値
	 */
	public enum enumBindingSignatureType{
		// Fold
		FOLD("Fold"),
		// Grid
		GRID("Grid"),
		// Die
		DIE("Die");

		/**
		 * Signature type text: Fold, Grid or Die.
		 */
		private String value;
		private enumBindingSignatureType(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumBindingSignatureType getEnum(String value) {
			// An exact-match scan. Null input or unknown text gives null.
			for(enumBindingSignatureType oc : enumBindingSignatureType.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}


	/**
	 * LayoutElements/Sheet/Orientation/@Flip<br/>
	 * LayoutElements/Plate/Orientaion/@Flip<br/>
	 * Resources/Separations/Separtion/Media/Patterns/.../Orientaion/@Orientation<br />
	 * では以下の値がenum化されている<br/>
	 * 0,90,180,270
	 * <li>Rotate0      0</li>
	 * <li>Rotate90    90</li>
	 * <li>Rotate180  180</li>
	 * <li>Rotate270  270</li>
	 * <li>Flip0        0</li>
	 * <li>Flip90       90</li>
	 * <li>Flip180     180</li>
	 * <li>Flip270     270</li>
	 */
	public enum enumOrientation{
		// 0
		ROTATE_0("Rotate0", 0),
		// 90
		ROTATE_90("Rotate90", 90),
		// 180
		ROTATE_180("Rotate180", 180),
		// 270
		ROTATE_270("Rotate270", 270),
		// Flip 0
		FLIP_0("Flip0", 0),
		// Flip 90
		FLIP_90("Flip90", 90),
		// Flip 180
		FLIP_180("Flip180", 180),
		// Flip 270
		FLIP_270("Flip270", 270);

		/**
		 * The orientation name, compared by getEnum and by toInt.
		 */
		private String value;
		/**
		 * Angle in degrees. Each of 0, 90, 180 and 270 is shared by one Rotate and one Flip
		 * constant, so the number alone does not identify a constant.
		 */
		private int intValue;

		private enumOrientation(String value, int intValue){
			this.value = value;
			this.intValue = intValue;
		}

		public String getValue(){
			return this.value;
		}

		public int getIntValue(){
			return this.intValue;
		}

		/**
		 * Converts a name to its angle and returns -1, not null, when no name matches. For
		 * example, toInt("Flip180") returns 180, the same as toInt("Rotate180"), so the flip
		 * distinction is lost.
		 */
		public static int toInt(String value) {
			for(enumOrientation oc : enumOrientation.values()){
				if(oc.getValue().equals(value)) {
					return oc.getIntValue();
				}
			}
			return -1;
		}

		/**
		 * Converts an angle back to a name, taking the first match in declaration order. The
		 * ROTATE constants are declared first, so toName(90) returns Rotate90 and never Flip90.
		 * Any angle other than 0, 90, 180 or 270 returns null.
		 */
		public static String toName(int intValue){
			for(enumOrientation oc : enumOrientation.values()){
				if(oc.getIntValue() == intValue) {
					return oc.getValue();
				}
			}
			return null;
		}

		/**
		 * 引数であるStringパラメータをenumに変換します。<br>
		 * 取得したい条件を指定してください。
		 *
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumOrientation getEnum(String value) {
			// Returns the constant for an exact name, which keeps the flip distinction that toInt
			// drops. Returns null when nothing matches.
			for(enumOrientation oc : enumOrientation.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	}


	/**
	 * FoldCatalogのタイプの値
	 */
	public enum enumFoldCatologType{
		// Common
		COMMON("Common"),
		// Sheet
		SHEET("Sheet"),
		// Web
		WEB("Web"),
		// Roll
		ROLL("Roll");

		/**
		 * Catalog type text: Common, Sheet, Web or Roll.
		 */
		private String value;
		private enumFoldCatologType(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumFoldCatologType getEnum(String value) {
			// An exact-match scan that returns the type, or null.
			for(enumFoldCatologType oc : enumFoldCatologType.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}


	/**
	 * FoldCatalogの定義元の値
	 */
	public enum enumFoldCatalogDefine{
		// None
		NONE("None"),
		// CIP4
		CIP4("CIP4"),
		// Bandle
		BANDLE("Bandle"),
		// Customize
		CUSTOMIZE("Customize");

		/**
		 * The stored text, matched exactly. NONE is a value in its own right and is distinct from
		 * the null that getEnum returns for unknown text.
		 */
		private String value;
		private enumFoldCatalogDefine(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumFoldCatalogDefine getEnum(String value) {
			// Returns the first exact match in declaration order, or null.
			for(enumFoldCatalogDefine oc : enumFoldCatalogDefine.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}


	/**
	 * StrippingのClearanceMethodの値
	 */
	public enum enumStrippingClearanceMethod{
		// Unknown
		UNKNOWN("");

		private String value;
		private enumStrippingClearanceMethod(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumStrippingClearanceMethod getEnum(String value) {
			// Only one constant, UNKNOWN, is declared, so this scan can return UNKNOWN or null and
			// nothing else.
			for(enumStrippingClearanceMethod oc : enumStrippingClearanceMethod.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}


	/**
	 * Strippingのタイプの値
	 */
	public enum enumStrippingType{
		// None
		NONE("None"),
		// Two Stripping
		TWO_STRIPPING("TwoStripping"),
		// Two Stripping Diff
		TWO_STRIPPING_DIFF("TwoStrippingDiff"),
		// Reverse Stripping
		REVERSE_STRIPPING("ReverseStripping"),
		// Step and Repeat
		STEP_AND_REPEAT("StepAndRepeat");

		/**
		 * Stripping-type text in camel case, such as StepAndRepeat.
		 */
		private String value;
		private enumStrippingType(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumStrippingType getEnum(String value) {
			// Returns the first of the five constants whose text equals value, or null.
			for(enumStrippingType oc : enumStrippingType.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}


	/**
	 * 紙目との関係の値
	 */
	public enum enumRelationToGrain{
		// Parallel
		PARALLEL("Parallel"),
		// Orthogonal
		ORTHOGONAL("Orthogonal"),
		// No Object
		NO_OBJECT("NoObject");

		/**
		 * Text for the relation to the grain. NO_OBJECT is stored as NoObject.
		 */
		private String value;
		private enumRelationToGrain(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumRelationToGrain getEnum(String value) {
			// An exact-match scan. Null or unknown text returns null.
			for(enumRelationToGrain oc : enumRelationToGrain.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}


	/**
	 * 紙目の方向の値
	 */
	public enum enumGrainDirection{
		// X Direction
		X_DIRECTION(0, "XDirection"),
		// Y Direction
		Y_DIRECTION(1, "YDirection"),
		// Long Edge
		LONG_EDGE(3, "LongEdge"),
		// Short Edge
		SHORT_EDGE(4, "ShortEdge");

		/**
		 * Numeric code paired with each direction. The codes are 0, 1, 3 and 4, so no constant has
		 * 2 and getEnum(2) returns null.
		 */
		private int intValue;
		private String value;
		private enumGrainDirection(int intValue, String value) {
			this.intValue = intValue;
			this.value = value;
		}
		/**
		 * Spelled getIntvalue with a lowercase v, unlike the getIntValue accessors of other enums
		 * in this file.
		 */
		public int getIntvalue() {
			return this.intValue;
		}
		public String getValue() {
			return this.value;
		}

		/**
		 * 引数であるintパラメーターをenumに変換します
		 * @param intValue Enumパラメータの数値
		 * @return 対応したEnum値
		 */
		public static enumGrainDirection getEnum(int intValue) {
			// Looks up by numeric code. getEnum(3) returns LONG_EDGE, and any code other than 0,
			// 1, 3 or 4 returns null.
			for(enumGrainDirection oc : enumGrainDirection.values()) {
				if(oc.getIntvalue() == intValue) {
					return oc;
				}
			}
			return null;
		}

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumGrainDirection getEnum(String value) {
			// Overload keyed by text. getEnum("YDirection") returns Y_DIRECTION. A null argument
			// resolves to this overload, since an int cannot be null, and it returns null.
			for(enumGrainDirection oc : enumGrainDirection.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}


	/**
	 * 標準用紙タイプ(値なし)
	 */
	public enum enumStandardPaperType{
		/**
		 * No constants are declared, so values() is empty and the type has no instances.
		 */
		;
	}


	/**
	 * ProductionIntent/MediaIntent/@WorkStyle
	 * MediaTenplateAttributes/@WorkStyle
	 */
	public enum enumWorkStyle {
		// Simplex
		SIMPLEX("Simplex", "Simplex"),
		// Perfecting
		PERFECTING("Perfecting", "Perfecting"),
		// WorkAndBack
		WORK_AND_BACK("WorkAndBack", "WorkAndBack"),
		// WorkAndTurn
		WORK_AND_TURN("WorkAndTurn", "WorkAndTurn"),
		// WorkAndTumble
		WORK_AND_TUMBLE("WorkAndTumble", "WorkAndTumble"),
		// WorkAndTwist
		WORK_AND_TWIST("WorkAndTwist", "WorkAndTwist"),
		// Simlex for InkJet
		SIMPLEX_FOR_INKJET("SimlexforInkJet", "Inkjet Single"),
		// Left Right Turn for InkJet
		LEFT_RIGHT_TURN_FOR_INKJET("Left-RightTurnForInkJet", "Inkjet Horizontal"),
		// Top Bottom Turn for InkJet
		TOP_BOTTOM_TURN_FOR_INKJET("Top-BottomTurnForInkJet", "Inkjet Vertical");

		/**
		 * The text used in the stripping data. getValue returns it and getEnum matches on it.
		 */
		private String dsStrippingValue;
		/**
		 * The text used in media template attributes. For the first six constants it equals the
		 * stripping text; the three inkjet styles use different words, such as Inkjet Single.
		 */
		private String mediaTempValue;
		private enumWorkStyle(String dsStrippingValue, String mediaTempValue) {
			this.dsStrippingValue = dsStrippingValue;
			this.mediaTempValue = mediaTempValue;
		};

		public String getValue() {
			return this.dsStrippingValue;
		};
		public String getMediaTmpValue() {
			return this.mediaTempValue;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumWorkStyle getEnum(String value) {
			// Looks up by the stripping text only. Passing a template word such as Inkjet Vertical
			// returns null, because that string lives only in mediaTempValue.
			for(enumWorkStyle oc : enumWorkStyle.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
		/**
		 * MediaTemplateAttrのWorkStyleをDSStrippingのWorkStyleに変換して返します
		 * @param mediaTempStyle 検索対象のMediaTemplateAttrのWorkStyle
		 * @return DSStrippingのWorkStyle
		 */
		public static String toDsStrippingWorkStyle(String mediaTempStyle){
			// Maps template text to stripping text by scanning for a matching mediaTempValue. For
			// example, Inkjet Horizontal gives Left-RightTurnForInkJet, Simplex gives Simplex, and
			// unknown text gives null.
			for(enumWorkStyle oc : enumWorkStyle.values()) {
				if(oc.getMediaTmpValue().equals(mediaTempStyle)) {
					return oc.getValue();
				}
			}
			return null;
		}

		/**
		 * DSStrippingのMediaIntent/@WorkStyleをMediaTemplate/MediaTemplateAttr/@WorkStyleに変換して値を返します。
		 * @param mediaIntentStyle EnumパラメータのValue
		 * @return MediaTemplateAttr/@WorkStyle
		 */
		public static String toMediaTmpWorkStyle(String mediaIntentStyle) {
			// The reverse of toDsStrippingWorkStyle. Top-BottomTurnForInkJet gives Inkjet
			// Vertical, and unknown stripping text gives null.
			for(enumWorkStyle oc : enumWorkStyle.values()) {
				if(oc.getValue().equals(mediaIntentStyle)) {
					return oc.getMediaTmpValue();
				}
			}
			return null;
		}

		/**
		 * ProductionIntent/MediaIntent/@WorkStyleが持つ値に対応したenum値を返します
		 * @param value EnumパラメータのValue
		 */
		public static enumWorkStyle toDSStrippingWorkStyle(String value) {
			// Performs the same lookup as getEnum on the stripping text. It differs from
			// toDsStrippingWorkStyle in capitalisation, return type and the field it searches.
			for(enumWorkStyle oc : enumWorkStyle.values()){
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	};


	/**
	 * ExtendedScreeningParams/GeneralParams/ColorTypes/ColorType/@Name<br />
	 */
	public enum enumColorInfo {
		// None
		NONE("None"),
		// Registration
		REGISTRATION("Registration"),
		// Process 4C
		PROCESS_4C("Process_4C"),
		// Process Specified
		PROCESS_SPECIFIED("Process_Specified"),
		// Specified
		SPECIFIED("Specified");

		/**
		 * Colour-type name, matched exactly. PROCESS_4C is stored as Process_4C with an
		 * underscore.
		 */
		private String value;
		private enumColorInfo(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumColorInfo getEnum(String value) {
			// An exact-match scan over the five names, returning null otherwise.
			for(enumColorInfo oc : enumColorInfo.values()) {
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		};
	};


	/**
	 * Marks/Mark/@MarkSide<br/>
	 * MarkTemplateiutams/MarkTemplteItems/MarkTemplateItem/@MarkSisde<br />
	 * MarkTextItem/@MarkSide
	 */
	public enum enumMarkSide{
		// Front
		FRONT("Front"),
		// Back
		BACK("Back"),
		// TwoSidedBackToBack
		TWO_SIDED_BACK_TO_BACK("TwoSidedBackToBack"),
		// TwoSidedIndependent
		TWO_SIDED_INDEPENDENT("TwoSidedIndependent");

		/**
		 * Mark side text, such as TwoSidedBackToBack.
		 */
		private String value;

		private enumMarkSide(String value){
			this.value = value;
		}
		public String getValue(){
			return value;
		}

		public static enumMarkSide getEnum(String val){
			// An explicit null guard. The loop alone would also return null for null, because
			// equals(null) is false.
			if(val == null) return null;
			for(enumMarkSide ems : enumMarkSide.values()){
				// Returns on the first exact match in declaration order.
				if(ems.getValue().equals(val)) return ems;
			}
			return null;
		}
	}


	/**
	 *  DeviceSpace/Layers/Layer/@Name<br/>
	 */
	public enum enumPrivateLayerName{
		// BottomLayer_Plate
		BOTTOM_LAYER_PLATE("BottomLayer_Plate",7),
		// BottomLayer_Paper
		BOTTOM_LAYER_PAPER("BottomLayer_Paper",6),
		// BottomLayer_Finish
		BOTTOM_LAYER_FINISH("BottomLayer_Finish",5),
		// TopLayer_Plate
		TOP_LAYER_PLATE("TopLayer_Plate",1),
		// TopLayer_Paper
		TOP_LAYER_PAPER("TopLayer_Papaer",2),
		// TopLayer_Finish
		TOP_LAYER_FINISH("TopLayer_Finish",3),
		// FoldLayer
		FOLD_LAYER("FoldLayer",4),
		// TopLayer
		TOP_LAYER("TopLayer",0),
		// None
		NONE_LAYER("None",-1);

		private String value;
		/**
		 * Integer code for the layer. The codes run from -1 to 7 and each appears once, but
		 * declaration order does not follow them, so getEnum(int) matches on the code and never on
		 * ordinal().
		 */
		private int intvalue;
		enumPrivateLayerName(String value,int intvalue){
			this.value = value;
			this.intvalue = intvalue;
		}

		public String getValue(){
			return this.value;
		}
		public int getIntValue(){
			return this.intvalue;
		}
		/**
		 * Looks up by layer text. getEnum("None") returns NONE_LAYER, while unknown text returns
		 * null rather than NONE_LAYER.
		 */
		public static enumPrivateLayerName getEnum(String value){
			for(enumPrivateLayerName epln : enumPrivateLayerName.values()){
				if(epln.getValue().equals(value)){
					return epln;
				}
			}
			return null;
		}
		/**
		 * Looks up by code. getEnum(-1) returns NONE_LAYER and getEnum(0) returns TOP_LAYER. Every
		 * code from -1 to 7 is found, and any code outside that range returns null.
		 */
		public static enumPrivateLayerName getEnum(int value){
			for(enumPrivateLayerName epln : enumPrivateLayerName.values()){
				if(epln.getIntValue() == value){
					return epln;
				}
			}
			return null;
		}
	}

	/**
	 * Marks/Mark/@Name<br/>
	 * MarkTemplates/MarkTemplate/@Name
	 */
	public enum enumMarkName{
		// Bleed Mark
		BLEED_MARK("BleedMark"),
		// Center Mark
		CENTER_MARK("CenterMark"),
		// CIELAB Measuring Field
		CIELAB_MEASURING_FIELD("CIELABMeasuringField"),
		// Collation Mark
		COLLATION_MARK("CollationMark"),
		// Color Control Strip
		COLOR_CONTROL_STRIP("ColorControlStrip"),
		// Color Register Mark
		COLOR_REGISTER_MARK("ColorRegisterMark"),
		// Cut Mark
		CUTMARK("CutMark"),
		// Density Measuring Field
		DENSITY_MEASURING_FIELD("DensityMeasuringField"),
		// Fold Mark
		FOLD_MARK("FoldMark"),
		// Identification Field
		IDENTIFICATION_FIELD("IdentificationField"),
		// Job Field
		JOB_FIELD("JobField"),
		// Paper Path Register Mark
		PAPER_PATH_REGISTER_MARK("PaperPathRegisterMark"),
		// Register Mark
		REGISTER_MARK("RegisterMark"),
		// Scavenger Area
		SCAVENGER_AREA("ScavengerArea"),
		// Set
		SET("Set"),
		// Trim Mark
		TRIM_MARK("TrimMark"),

		// AccXchange
		//REAR GUIDE MARK
		// Acc REAR GUIDE MARK Corner
		ACC_RGM_CORNER("Acc_RGM_Corner"),
		// Acc REAR GUIDE MARK Center
		ACC_RGM_CENTER("Acc_RGM_Center"),
		// Acc REAR GUIDE MARK Spread
		ACC_RGM_SPREAD("Acc_RGM_Spread"),
		// Acc REAR GUIDE MARK FaceSpread
		ACC_RGM_FACESPREAD("Acc_RGM_FaceSpread"),
		// Acc REAR GUIDE MARK PageCenter
		ACC_RGM_PAGE_CENTER("Acc_RGM_PageCenter"),
		// Acc REAR GUIDE MARK Cross
		ACC_RGM_CROSS("Acc_RGM_Cross"),
		// Acc REAR GUIDE MARK Other
		ACC_RGM_OTHER("Acc_RGM_Other"),

		// Acc Spine Collation
		ACC_SPINE_COLLATION("Acc_Spine_Collation"),
		// Acc Spine backbone ID
		ACC_SPINE_BACKBONE_ID("Acc_Spine_BackboneID"),
		// Acc Spine orientation
		ACC_SPINE_ORIENTATION("Acc_Spine_Orientaion"),
		// Acc Spine ClosedFootSide
		ACC_SPINE_CLOSEDFOOTSIDE("Acc_Spine_ClosedFootSide"),

		// Acc Folio Mark
		ACC_FOLIOMARK("Acc_FolioMark"),

		// Acc ColorBar
		ACC_COLORBAR("Acc_ColorBar"),

		// Acc Info
		ACC_INFO("Acc_Info"),

		// Acc Acc
		ACC_ACC("Acc_Acc"),

		// Acc Simple Acc
		ACC_SIMPLE_ACC("Acc_SimpleAcc"),

		// Acc Comment
		ACC_COMMENT("Acc_Comment"),

		// Acc Barcode
		ACC_BARCODE("Acc_Barcode"),

		// Acc Ink Comp Patch
		ACC_LNK_COMP_PATCH("Acc_InkCompPatch"),

		// Acc Used Color Mark
		ACC_USED_COLOR_MARK("Acc_UsedColorMark"),

		// Acc Serial No
		ACC_SERIAL_NO("Acc_SerialNo");

		/**
		 * Mark name text. The standard names come first, followed by the Acc_ prefixed names, in
		 * one flat list that getEnum searches the same way.
		 */
		private String value;
		enumMarkName(String value){
			this.value = value;
		};
		public String getValue(){
			return this.value;
		};
		/**
		 * A linear scan over all the mark names that returns the first exact match. A name with a
		 * different prefix or case returns null.
		 */
		public static enumMarkName getEnum(String value){
			for(enumMarkName emn : enumMarkName.values()){
				if(emn.getValue().equals(value)){
					return emn;
				}
			}
			return null;
		};
	};


	/**
	 * Bindery/CrossFeed/@FrontOverFold<br/>
	 */
	public enum enumOverfoldPosition{
		// Front Overfold
		FRONT_OVER_FOLD("FrontOverfold"),
		// Back Overfold
		BACK_OVER_FOLD("BackOverfold");

		/**
		 * Text FrontOverfold or BackOverfold. The constant names add an underscore, as in
		 * FRONT_OVER_FOLD, that the text does not have.
		 */
		private String value;
		enumOverfoldPosition(String value){
			this.value = value;
		};
		public String getValue(){
			return this.value;
		};
		/**
		 * Returns the matching overfold position, or null.
		 */
		public static enumOverfoldPosition getEnum(String value){
			for(enumOverfoldPosition emn : enumOverfoldPosition.values()){
				if(emn.getValue().equals(value)){
					return emn;
				}
			}
			return null;
		};
	};

	/**
	 * Bindery/SideStitching/@CreepMethod<br/>
	 */
	public enum enumCreepMethod{
		// Creep Method Shift Position
		SHIFT_POSITION("ShiftPosition"),
		// Creep Method Size Magnification
		SIZE_MAGNIFICATION("SizeMagnification");

		/**
		 * Creep method text, ShiftPosition or SizeMagnification, which getEnum matches exactly.
		 */
		private String value;
		enumCreepMethod(String value){
			this.value = value;
		};
		public String getValue(){
			return this.value;
		};
		/**
		 * Returns the method whose text equals value, or null when none does.
		 */
		public static enumCreepMethod getEnum(String value){
			for(enumCreepMethod emn : enumCreepMethod.values()){
				if(emn.getValue().equals(value)){
					return emn;
				}
			}
			return null;
		};
	};


	/**
	 * Bindery/SideStitching/@CreepAmount<br/>
	 */
	public enum enumCreepAmount{
		// Creep Amount Paper Thickness Automatically
		PAPERTHICKNESS_AUTOMATICALLY("PaperThicknessAutomatically"),
		// Creep Amount Specify Value
		SPECIFY_VALUE("SpecifyValue");

		/**
		 * Creep amount text. The automatic option is stored as PaperThicknessAutomatically.
		 */
		private String value;
		enumCreepAmount(String value){
			this.value = value;
		};
		public String getValue(){
			return this.value;
		};
		/**
		 * An exact-match scan over the two options. Null or unknown text returns null.
		 */
		public static enumCreepAmount getEnum(String value){
			for(enumCreepAmount emn : enumCreepAmount.values()){
				if(emn.getValue().equals(value)){
					return emn;
				}
			}
			return null;
		};
	};

	/**
	 * Bindery/SideStitching/@CreepDirection<br/>
	 */
	public enum enumCreepDirection{
		// Creep Direction Face
		DIRECTION_OF_FACE("DirectionOfFace"),
		// Creep Direction Spine
		DIRECTION_OF_SPINE("DirectionOfSpine"),
		// Creep Direction Head
		DIRECTION_OF_HEAD("DirectionOfHead"),
		// Creep Direction Foot
		DIRECTION_OF_FOOT("DirectionOfFoot");

		/**
		 * Creep direction text, each string prefixed with DirectionOf.
		 */
		private String value;
		enumCreepDirection(String value){
			this.value = value;
		};
		public String getValue(){
			return this.value;
		};
		/**
		 * Returns the first of the four directions whose text equals value, or null otherwise.
		 */
		public static enumCreepDirection getEnum(String value){
			for(enumCreepDirection emn : enumCreepDirection.values()){
				if(emn.getValue().equals(value)){
					return emn;
				}
			}
			return null;
		};
	};

	/**
	 * Bindery/SideStitching/@CreepType<br/>
	 */
	public enum enumCreepType{
		TYPE_OF_BINGING_EDGE("TypeOfBindingEdge"),
		TYPE_OF_JOG_EDGE("TypeOfJogEdge"),
		NONE("None");

		/**
		 * Creep type text. NONE is an explicit value, separate from the null that getEnum returns
		 * for unrecognised input.
		 */
		private String value;
		enumCreepType(String value){
			this.value = value;
		};
		public String getValue(){
			return value;
		};
		/**
		 * Scans the three types in declaration order and returns the exact match, or null.
		 */
		public static enumCreepType getEnum(String value){
			for(enumCreepType emn : enumCreepType.values()){
				if(emn.getValue().equals(value)){
					return emn;
				}
			}
			return null;
		};
	}


	/**
	 * Bindery/SideStitching/@BundleOrder<br/>
	 */
	public enum enumOrder{

		ORDER_VALUES("OrderValues"),

		COLLECTIING("Collecting"),

		GATHERING("Gathering"),
		LIST("List"),

		NONE("None");

		/**
		 * Bundle-order text. getEnum matches on this string, so COLLECTIING is found with
		 * Collecting.
		 */
		private String value;

		enumOrder(String vl){
			value = vl;
		}

		public String getValue(){
			return value;
		}

		/**
		 * Returns the order constant for vl, or null. A null vl never matches.
		 */
		public static enumOrder getEnum(String vl){
			for(enumOrder emn : enumOrder.values()){
				if(emn.getValue().equals(vl)) {
					return emn;
				}
			}
			return null;
		}
	}


	/**
	 * Bindery/SideStitching/@JogEdge<br/>
	 */
	public enum enumJogEdge{
		LEFT("Left"),
		RIGHT("Right"),
		TOP("Top"),
		BOTTOM("Bottom"),
		NONE("None");

		/**
		 * Edge text. The same five strings appear in enumBindingEdge, but the two enums are
		 * separate types and their constants are not interchangeable.
		 */
		private String value;

		enumJogEdge(String vl){
			value = vl;
		}

		public String getValue(){
			return value;
		}

		/**
		 * Returns the edge for vl, or null. getEnum("left") returns null because case matters.
		 */
		public static enumJogEdge getEnum(String vl){
			for(enumJogEdge emn : enumJogEdge.values()){
				if(emn.getValue().equals(vl)) {
					return emn;
				}
			}
			return null;
		}
	}

	/**
	 * Bindery/CaseBinding/@BindingEdge<br />
	 */
	public enum enumBindingEdge{
		LEFT("Left"),
		RIGHT("Right"),
		TOP("Top"),
		BOTTOM("Bottom"),
		NONE("None");

		/**
		 * Edge text: Left, Right, Top, Bottom or None.
		 */
		private String value;

		enumBindingEdge(String vl){
			value = vl;
		}

		public String getValue(){
			return value;
		}

		/**
		 * An exact-match scan in declaration order, returning null for anything else.
		 */
		public static enumBindingEdge getEnum(String vl){
			for(enumBindingEdge emn : enumBindingEdge.values()){
				if(emn.getValue().equals(vl)) {
					return emn;
				}
			}
			return null;
		}
	}


	/**
	 * Intent/PrintingIntent/@BindingType
	 */
	public enum enumBindingType{

		NONE("None"),
		PERFECT_BOUND("PerfectBound"),
		PERFECT_BOUND_WITH_COVER("PerfectBoundWithCover"),
		SADDLE_STITCH("SaddleStitch");

		/**
		 * Binding type text. PerfectBoundWithCover and PerfectBound are distinct, because the
		 * whole string must match.
		 */
		private String value;

		enumBindingType(String vl){
			value = vl;
		}

		public String getValue(){
			return value;
		}

		/**
		 * Returns the binding type whose text equals vl exactly, or null.
		 */
		public static enumBindingType getEnum(String vl){
			for(enumBindingType emn : enumBindingType.values()){
				if(emn.getValue().equals(vl)) {
					return emn;
				}
			}
			return null;
		}
	}


	/**
	 * Resources/Parts/Part/Product/PageLayout<br/>
	 * Product/ProductLayout/@PageLayout<br/>
	 * Product/ProducutLayout/@CoverLayout
	 * Product/PaigeLayout/PageType<br/>
	 */
	public enum enumStandardPageType{
		A0_V("A0_V", 841, 1189, 0, 0),
		A1_V("A1_V", 594, 841, 0, 0),
		A2_V("A2_V", 420, 594, 0, 0),
		A3_V("A3_V", 297, 420, 0, 0),
		A4_V("A4_V", 210, 297, 0, 0),
		A5_V("A5_V", 148, 210, 0, 0),
		A6_V("A6_V", 105, 148, 0, 0),
		A7_V("A7_V", 74, 105, 0, 0),
		B0_V("B0_V", 1030, 1456, 0, 0),
		B1_V("B1_V", 728, 1030, 0, 0),
		B2_V("B2_V", 515, 728, 0, 0),
		B3_V("B3_V", 364, 515, 0, 0),
		B4_V("B4_V", 257, 364, 0, 0),
		B5_V("B5_V", 182, 257, 0, 0),
		B6_V("B6_V", 128, 182, 0, 0),
		B7_V("B7_V", 91, 128, 0, 0),
		LEDGER_V("Ledger_V", 0, 0, 11, 17),
		LEGAL_V("Legal_V", 0, 0, 8.5, 14),
		LETTER_V("Letter_V", 0, 0, 8.5, 11),
		ABBAN_V("ABban_V", 210, 257, 0, 0),
		SHINSYOBAN_V("Shinsyoban_V", 103, 182, 0, 0),
		A0_H("A0_H", 1189, 841, 0, 0),
		A1_H("A1_H", 841, 594, 0, 0),
		A2_H("A2_H", 594, 420, 0, 0),
		A3_H("A3_H", 420, 297, 0, 0),
		A4_H("A4_H", 297, 210, 0, 0),
		A5_H("A5_H", 210, 148, 0, 0),
		A6_H("A6_H", 148, 105, 0, 0),
		A7_H("A7_H", 105, 74, 0, 0),
		B0_H("B0_H", 1456, 1030, 0, 0),
		B1_H("B1_H", 1030, 728, 0, 0),
		B2_H("B2_H", 728, 515, 0, 0),
		B3_H("B3_H", 515, 364, 0, 0),
		B4_H("B4_H", 364, 257, 0, 0),
		B5_H("B5_H", 257, 182, 0, 0),
		B6_H("B6_H", 182, 128, 0, 0),
		B7_H("B7_H", 128, 91, 0, 0),
		LEDGER_H("Ledger_H", 0, 0, 17, 11),
		LEGAL_H("Legal_H", 0, 0, 14, 8.5),
		LETTER_H("Letter_H", 0, 0, 11, 8.5),
		ABBAN_H("ABban_H", 257, 210, 0, 0),
		SHINSYOBAN_H("Shinsyoban_H", 182, 103, 0, 0),
		CUSTOMIZE("Customize");

		/**
		 * Page-type text used only by the string overload of getEnum.
		 */
		private String value;
		/**
		 * Width in millimetres. It stays 0 for the inch-based sizes and for CUSTOMIZE, and
		 * getPointSize treats 0 as no millimetre size.
		 */
		private double mmWidth = 0;
		private double mmHeight = 0;
		/**
		 * Inch width. It is non-zero only for the Ledger, Legal and Letter constants, and is only
		 * consulted when no millimetre pair is set.
		 */
		private double inchWidth = 0;
		private double inchHeight = 0;
		/**
		 * One-argument constructor used by CUSTOMIZE. It leaves all four sizes at 0, so
		 * getPointSize returns null for that constant.
		 */
		enumStandardPageType(String value){
			this.value = value;
		};

		/**
		 * Full constructor. Each sized constant passes either a millimetre pair or an inch pair,
		 * with zeros for the other.
		 */
		enumStandardPageType(String value, double mmWidth, double mmHeight, double inchWidth, double inchHeight){
			this.value = value;
			this.mmWidth = mmWidth;
			this.mmHeight = mmHeight;
			this.inchWidth = inchWidth;
			this.inchHeight = inchHeight;
		};

		public String getValue(){
			return this.value;
		};
		/**
		 * Looks up by text only; for example, getEnum("A4_H") returns A4_H. Unknown text returns
		 * null here, not CUSTOMIZE as the point-size overload does.
		 */
		public static enumStandardPageType getEnum(String value){
			for(enumStandardPageType emn : enumStandardPageType.values()){
				if(emn.getValue().equals(value)){
					return emn;
				}
			}
			return null;
		};

		/**
		 * 用紙サイズ(ポイント)に一致する列挙を返します。<br>
		 * 第一引数には横サイズ、第二引数には縦サイズを指定してください。<br>
		 *
		 * @param pointSize
		 *            double[]={width,height}のポイントサイズ
		 * @return 列挙
		 */
		public static enumStandardPageType getEnum(double[] pointSize) {
			// Returns null for a null array or one that is not exactly {width, height}, before any
			// comparison. If the loop finds no match, CUSTOMIZE is returned instead of null.
			if (pointSize == null || pointSize.length != 2)
				return null;
			// Scans in declaration order, so the portrait _V entries are tried before the
			// landscape _H ones. CUSTOMIZE has no point size and is passed over by the null check.
			for (enumStandardPageType pt : values()) {
				// Recomputed for every constant on each call, from whichever unit that constant
				// carries.
				double[] pts = pt.getPointSize();
				// 縦横どちらも一致した場合
				if (pts != null &&
						EQImpPressLayoutCommon.equalDouble(pointSize[0], pts[0]) && EQImpPressLayoutCommon.equalDouble(pointSize[1], pts[1])) {
					// Width and height must both match, in that order. A4_V converts 210 by 297
					// mm. Passing those two point values swapped matches A4_H instead, since A4_H
					// stores 297 by 210.
					return pt;
				}
			}
			// 該当するものが無い場合はCUSTOMIZE
			return CUSTOMIZE;
		}

		public double getMmWidth() {
			return mmWidth;
		}

		/**
		 * An enum constant is a single shared instance, so this setter changes the size for every
		 * user of the constant, including later calls to getPointSize and getEnum(double[]).
		 */
		public void setMmWidth(double mmWidth) {
			this.mmWidth = mmWidth;
		}

		public double getMmHeight() {
			return mmHeight;
		}

		/**
		 * Shares the effect of setMmWidth. The height is used only when the width is also
		 * positive.
		 */
		public void setMmHeight(double mmHeight) {
			this.mmHeight = mmHeight;
		}

		public double getInchWidth() {
			return inchWidth;
		}

		/**
		 * Changes the shared inch width, which only takes effect while the millimetre pair is not
		 * fully positive.
		 */
		public void setInchWidth(double inchWidth) {
			this.inchWidth = inchWidth;
		}

		public double getInchHeight() {
			return inchHeight;
		}

		/**
		 * Changes the shared inch height. getPointSize needs both inch values above 0 before it
		 * uses either.
		 */
		public void setInchHeight(double inchHeight) {
			this.inchHeight = inchHeight;
		}

		/**
		 * インチサイズ、ミリサイズでの値からポイントサイズを取得します。<br>
		 * また、サイズは横・縦の順にdouble[]で返されます。
		 * @return インチサイズ、ミリサイズでの値からポイントサイズ
		 */
		public double[] getPointSize() {
			// ミリサイズの値があれば、それを変換して返す
			if (mmWidth > 0 && mmHeight > 0) {
				// Millimetres win whenever both are positive, even if inch values were also set
				// through setInchWidth or setInchHeight.
				return new double[] { UnitConverter.mmToPt(mmWidth),
						UnitConverter.mmToPt(mmHeight) };

				// インチサイズの値があれば、それを変換して返す
			} else if (inchWidth > 0 && inchHeight > 0) {
				// Reached only when the millimetre pair is incomplete. Both inch values must be
				// positive, so a Letter_V whose inch height was set to 0 would fall through to
				// null.
				return new double[] { UnitConverter.inchToPt(inchWidth),
						UnitConverter.inchToPt(inchHeight) };
			}

			// 値が無かった場合はnull
			return null;
		}

	}


	/**
	 * Scheme/@SchemeType<br />
	 * Schemeのタイプを定義します。
	 * <li>NormalScheme</li>
	 * <li>FlexibleScheme</li>
	 * <li>AutoRepeatScheme</li>
	 */
	public enum enumSigSchemeType{
		// 通常のBindScheme
		NORMAL("Normal"),
		// 部分的に複数の面数を持っているBinderyScheme
		FLEXIBLE("Flexible"),
		// Autopageにより、繰り返されると予測されるBinderyScheme
		AUTO_REPEAT("AutoRepeat");

		/**
		 * Scheme type text: Normal, Flexible or AutoRepeat.
		 */
		private String value;
		private enumSigSchemeType(String value) {
			this.value = value;
		};
		public String getValue() {
			return this.value;
		};

		/**
		 * 引数であるStringパラメーターをenumに変換します
		 * @param value EnumパラメータのValue
		 * @return 対応したEnum値
		 */
		public static enumSigSchemeType getEnum(String value) {
			// Returns the scheme type, or null. Callers must treat null as an unrecognised type,
			// because nothing here maps unknown text to NORMAL.
			for(enumSigSchemeType oc : enumSigSchemeType.values()){
				if(oc.getValue().equals(value)) {
					return oc;
				}
			}
			return null;
		}
	}

	/**
	 * Product/Part/@Physical/@Class
	 */
	public enum enumClass{
		CONSUMABLE("Consumable"),
		HANDLING("Handling"),
		IMPLEMENTATION("Implementation"),
		INTENT("Intent"),
		PARAMETER("Parameter"),
		PLACE_HOLDER("PlaceHolder"),
		QUANTITY("Quantity");

		/**
		 * Class text as it appears in the attribute, such as PlaceHolder.
		 */
		private String value;
		private enumClass(String v){
			value = v;
		}

		public String getValue(){
			return value;
		}

		/**
		 * An exact-match scan over the seven classes, returning null otherwise.
		 */
		public static enumClass getEnum(String vl){
			for(enumClass ec : enumClass.values()){
				if(ec.getValue().equals(vl)){
					return ec;
				}
			}
			return null;
		}
	}

	/**
	 * 表スプレット、裏スプレットなどのアンカーを判定するためのEnum
	 */
	public enum Anchor{
		TOP_LEFT("TopLeft",5,5),
		TOP_CENTER("TopCenter",1,1),
		TOP_RIGHT("TopRight",6,7),
		CENTER_LEFT("CenterLeft",3,3),
		CENTER("Center",0,0),
		CENTER_RIGHT("CenterRight",4,4),
		BOTTOM_LEFT("BottomLeft",7,6),
		BOTTOM_CENTER("BottomCenter",2,2),
		BOTTOM_RIGHT("BottomRight",8,8);

		private String value;
		/**
		 * First numeric code, used by getEnum(int). Its nine values cover 0 to 8, each once.
		 */
		private int intValue;
		/**
		 * Second code, returned by toLegTFValue. It equals intValue for every position except
		 * TOP_RIGHT and BOTTOM_LEFT, where 6 and 7 are swapped.
		 */
		private int mLegTfValue;

		Anchor(String vl, int vl2,int vl3){
			value = vl;
			intValue = vl2;
			mLegTfValue = vl3;
		}

		public String getValue(){
			return value;
		}

		public int getIntValue(){
			return intValue;
		}

		/**
		 * Looks up by anchor text, such as TopLeft, and returns null when nothing matches.
		 */
		public static Anchor getEnum(String vl){
			for(Anchor et : Anchor.values()){
				if(et.getValue().equals(vl)){
					return et;
				}
			}
			return null;
		}

		/**
		 * Looks up by the first code only; getEnum(6) returns TOP_RIGHT, and a value outside 0 to
		 * 8 returns null. No lookup by the second code is declared.
		 */
		public static Anchor getEnum(int vl){
			for(Anchor et : Anchor.values()){
				if(et.getIntValue() == vl){
					return et;
				}
			}
			return null;
		}

		/**
		 * Returns the second code. BOTTOM_LEFT gives 6 although its intValue is 7, so the two
		 * codes must not be mixed.
		 */
		public int toLegTFValue(){
			return mLegTfValue;
		}
	}


	/**
	 * Resources/Media/Colorants/Colorant/@ColorType
	 * Colorantの色タイプを示します。
	 */
	public enum enumColorType{
		// Unknown
		UNKNOWN("Unknown"),
		// Process color
		PROCESS("Process"),
		// Hexachrome color
		HEXACHROME("Hexachrome"),
		// Spot color
		SPOT("Spot");

		/**
		 * Colorant type text. UNKNOWN is a real constant with text Unknown, while getEnum returns
		 * null for text it does not recognise.
		 */
		private String value;
		private enumColorType(String value){
			this.value = value;
		}

		public String getValue(){
			return this.value;
		}

		/**
		 * Returns the first exact match in declaration order.
		 */
		public static enumColorType getEnum(String value){
			for(enumColorType ect : enumColorType.values()){
				if(ect.getValue().equals(value)){
					return ect;
				}
			}
			return null;
		}
	}

	/**
	 * Resources/Patient/@Type
	 */
	public enum enumFileType{
		IMP_TEMPLATE("Imp_Template"),
		IMP("Imp"),
		JOB_TEMPLATE("Job_Template"),
		JOB("Job");

		/**
		 * File type text, such as Job_Template.
		 */
		private String value;

		private enumFileType(String value){
			this.value = value;
		}

		public String getValue(){
			return value;
		}

		/**
		 * A one-line loop that returns the first exact match. Imp and Imp_Template are different
		 * strings, so neither matches the other.
		 */
		public static enumFileType getEnum(String value) {
			for(enumFileType eft : enumFileType.values()){
				if(eft.getValue().equals(value))return eft;
			}
			return null;
		}
	}

	/**
	 * Imposition/FoldingCatalog/FoldingCatalogDefinition/Sheet/CommonLayout/Gaps/Side(Front,Back)/Cell/UpperLeftSpreadGap/@Anchor
	 * Imposition/FoldingCatalog/FoldingCatalogDefinition/Sheet/CommonLayout/Gaps/Side(Front,Back)/Cell/UpperRightSpreadGap/@Anchor
	 * Imposition/FoldingCatalog/FoldingCatalogDefinition/Sheet/CommonLayout/Gaps/Side(Front,Back)/Cell/LowerLeftSpreadGap/@Anchor
	 * Imposition/FoldingCatalog/FoldingCatalogDefinition/Sheet/CommonLayout/Gaps/Side(Front,Back)/Cell/LowerRightSpreadGap/@Anchor
	 * FoldingCatalog/FoldingParams/@Sturdy
	 */
	public enum enumAnchorOfDoubleSpread{
		LEFT_EDGE("LeftEdge"),
		CENTER("Center"),
		RIGHT_EDGE("RightEdge"),
		BOTH_EDGE("BothEdge");

		/**
		 * Anchor text, such as LeftEdge or BothEdge.
		 */
		private String value;
		private enumAnchorOfDoubleSpread(String vl){
			value=vl;
		}
		public String getValue(){
			return value;
		}
		/**
		 * Returns the anchor whose text equals vl, or null.
		 */
		public static enumAnchorOfDoubleSpread getEnum(String vl){
			for(enumAnchorOfDoubleSpread et : enumAnchorOfDoubleSpread.values()){
				if(et.getValue().equals(vl)){
					return et;
				}
			}
			return null;
		}
	}

	/**
	 * Instance->subinstanceの単位を表す列挙型
	 */
	public enum enumUnitType{
		MM("mm"),
		INCH("inch"),
		POINT("point");

		/**
		 * Unit text in lower case: mm, inch or point.
		 */
		private String value;
		private enumUnitType(String vl){
			value=vl;
		}
		public String getValue(){
			return value;
		}
		/**
		 * An exact lower-case match, so getEnum("MM") returns null.
		 */
		public static enumUnitType getEnum(String vl){
			for(enumUnitType et : enumUnitType.values()){
				if(et.getValue().equals(vl)){
					return et;
				}
			}
			return null;
		}
	}

	/**
	 * ImpositionType>SubType
	 *
	 */
	public enum enumImpositionSubType {
		// 普通の面付け
		Normal("Normal"),
		// 普通の面付けでロールをカット＆スタックする
		CutAndStack("CutAndStack");

		/**
		 * The constant names here are mixed case and equal their text, as in CutAndStack.
		 */
		private String value;

		private enumImpositionSubType(String vl) {
			value = vl;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Returns Normal or CutAndStack for the exact text, or null. Enum.valueOf would match
		 * these names too, but it throws on unknown input where this returns null.
		 */
		public static enumImpositionSubType getEnum(String vl) {
			for (enumImpositionSubType emn : enumImpositionSubType.values()) {
				if (emn.getValue().equals(vl)) {
					return emn;
				}
			}
			return null;
		}
	}
/**
 * Imposition/@RunType
 *
 */
	public enum enumImpositionType {
		// 普通のNup面付け
		Normal("Normal"),
		// 自由配置面付けPreImposition
		FreeLayout("FreeLayout"),
		// SRが再現できない場合
		Free("Free"),
		// NormalとFreeと自由配置の組み合わせ
		Combination("Combination");

		/**
		 * Imposition run-type text. The constant names match their text, as in FreeLayout.
		 */
		private String value;

		private enumImpositionType(String vl) {
			value = vl;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Returns the first constant whose text equals vl, or null. Free and FreeLayout stay
		 * separate because the whole string must match.
		 */
		public static enumImpositionType getEnum(String vl) {
			for (enumImpositionType emn : enumImpositionType.values()) {
				if (emn.getValue().equals(vl)) {
					return emn;
				}
			}
			return null;
		}
	}
}
