/*
 * Holds the imposition settings as nested enums. Most of them pair each constant with an integer
 * id and a string name, and convert back with static get lookups by either key. Each lookup scans
 * values() in declaration order and returns the first constant whose id or name matches, or null
 * when none does, so callers must handle null for unknown or absent input. PrintStyle, StichType
 * and PageProgress add predicates on top of these lookups. FoldCatalogShow and PageLayoutDirection
 * carry only a name, and PageSize carries neither.
 */
package jp.co.pelvalix.equios.eqimp.data.bean;

public class ImpConst {


	/**
	 * Carries only a string name and has no get lookup; name() gives "FILTERING" while getName()
	 * gives "Filtering", so the two are not interchangeable.
	 */
	public enum FoldCatalogShow {
		/** フィルタリング */
		FILTERING("Filtering"),

		/** 履歴 */
		HISTORY("History"),
		;

		private String name = null;

		private FoldCatalogShow(String name){
			this.name = name;
		}

		public String getName() {
			return this.name;
		}
	}

	/** ページのレイアウト方向 */
	public enum PageLayoutDirection {
		/** 垂直 */
		Vertical("Vertical"),

		/** 水平 */
		Horizontal("Horizontal"),
		;

		private String name = null;

		private PageLayoutDirection(String name){
			this.name = name;
		}

		public String getName() {
			return this.name;
		}
	}

	/** 印刷方式 */
	public enum PrintStyle {
		/** 片面 */
		SIMPLEX("Simplex"),

		/**
		 * These two sit between SIMPLEX and DUPLEX, so DUPLEX has ordinal 3; with no id field, the
		 * string name is the only stored key of this enum.
		 */
		WORK_AND_BACK("WorkAndBack"),

		PERFECTING("Perfecting"),

		/** 両面 */
		DUPLEX("Duplex"),
		;

		private String name = null;

		private PrintStyle(String name){
			this.name = name;
		}

		public String getName() {
			return this.name;
		}

		/**
		 * Overloads rather than overrides Object.equals by comparing getName() with a raw string,
		 * so SIMPLEX.equals("Simplex") is true and a null string gives false.
		 */
		public boolean equals(String other) {
			if (other == null) {
				return false;
			}
			return this.getName().equals(other);
		}
		// 片面？
		public boolean isSimplex() {
			// SIMPLEX is a PrintStyle, so overload resolution picks the inherited Object-typed
			// equals, an identity check, not the String overload above; the other three instance
			// predicates work the same way.
			return this.equals(SIMPLEX);
		}
		// 両面？
		public boolean isDuplex() {
			return this.equals(DUPLEX);
		}
		// 裏、表？
		public boolean isWorkAndBack() {
			return this.equals(WORK_AND_BACK);
		}
		// あべこべ？
		public boolean isPerfecting() {
			return this.equals(PERFECTING);
		}
		// 片面？
		public static boolean isSimplex(String printStyleName) {
			// get returns null for a null or unrecognised name, so this gives false rather than
			// throwing; for example "Duplex" maps to DUPLEX and yields false.
			return get(printStyleName) == SIMPLEX;
		}
		// 裏、表？
		public static boolean isWorkAndBack(String printStyleName) {
			return get(printStyleName) == WORK_AND_BACK;
		}

		/**
		 * This lookup calls equals on the argument, so the null guard must come first; without it
		 * a null name would throw NullPointerException.
		 */
		public static PrintStyle get(String name){
			if (name != null) {
				for (PrintStyle target : values()) {
					if(name.equals(target.getName())){
						return target;
					}
				}
			}
			return null;
		}
	}

	/** 糊代位置 */
	public enum GlueMarginPos {
		/** 背 */
		GLUE_SPINE(0, "spine"),

		/** 背の裏 */
		GLUE_BACK_OF_SPINE(1, "spineback"),
		;

		/**
		 * The -1 and null initialisers are always replaced, because the only constructor assigns
		 * both fields for every constant.
		 */
		private int id = -1;
		private String name = null;

		private GlueMarginPos(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		/**
		 * A null name still gives null: every constant's getName() is a non-null literal and
		 * String.equals(null) returns false, so the loop falls through.
		 */
		public static GlueMarginPos get(String name) {
			for (GlueMarginPos target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		public static GlueMarginPos get(int id) {
			for (GlueMarginPos target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

	/** 表紙ラップ位置 */
	public enum WrapPos {
		/**
		 * Name lookup is case-sensitive: get("FrontOverFold") returns null because the stored name
		 * is "FrontOverfold".
		 */
		FRONT_OVER_FOLD(0, "FrontOverfold"),

		BACK_OVER_FOLD(1, "BackOverfold"),
		;

		private int id = -1;
		private String name = null;

		private WrapPos(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static WrapPos get(String name) {
			for (WrapPos target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		public static WrapPos get(int id) {
			for (WrapPos target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

	/** 袋方向 */
	public enum BagDirection {
		/** 上 */
		HEAD(0, "Top"),

		/** 右 */
		RIGHT(1, "Right"),

		/** 下 */
		FOOT(2, "Bottom"),

		/** 左 */
		LEFT(3, "Left"),
		;

		private int id = -1;
		private String name = null;

		private BagDirection(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		/**
		 * Matches the stored name, not the constant name: get("Top") gives HEAD and get("Bottom")
		 * gives FOOT, while get("HEAD") returns null.
		 */
		public static BagDirection get(String name) {
			for (BagDirection target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		/**
		 * Ids run clockwise from the top (0 Top, 1 Right, 2 Bottom, 3 Left), as in StichType but
		 * not CreepMatrixPoint, where 1 is LEFT and 3 is RIGHT; an id is only meaningful with its
		 * own enum.
		 */
		public static BagDirection get(int id) {
			for (BagDirection target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

	/** クリープ基点 */
	public enum CreepMatrixPoint {
		/** 上 */
		TOP(0, "Top"),

		/** 左 */
		LEFT(1, "Left"),

		/** 下 */
		BOTTOM(2, "Bottom"),

		/** 右 */
		RIGHT(3, "Right"),

		/** 左上 */
		TOP_LEFT(4, "TopLeft"),

		/** 左下 */
		BOTTOM_LEFT(5, "BottomLeft"),

		/** 右下 */
		BOTTOM_RIGHT(6, "BottomRight"),

		/** 右上 */
		TOP_RIGHT(7,"TopRight"),
		;

		private int id = -1;
		private String name = null;

		private CreepMatrixPoint(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static CreepMatrixPoint get(String name) {
			for (CreepMatrixPoint target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		/**
		 * Ids 0 to 3 name single sides and 4 to 7 name corners, so get(5) gives BOTTOM_LEFT; any
		 * id outside 0 to 7, negatives included, returns null.
		 */
		public static CreepMatrixPoint get(int id) {
			for (CreepMatrixPoint target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}
	}

	/** クリープ計算方法 */
	public enum CreepMethod {
		/** シフト位置 */
		SHIFT_POSITION(0, "ShiftPosition"),

		/** サイズ倍率 */
		SIZE_MAGNIFICATION(1, "SizeMagnification"),
		;

		private int id = -1;
		private String name = null;

		private CreepMethod(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static CreepMethod get(String name) {
			for (CreepMethod target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		public static CreepMethod get(int id) {
			for (CreepMethod target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}
	}

	/** クリープ量 */
	public enum CreepAmount {
		/** 紙厚に応じて自動設定 */
		PAPERTHICKNESS_AUTOMATICALLY(0, "PaperThicknessAutomatically"),

		/** 値を指定 */
		SPECIFY_VALUE(1, "SpecifyValue"),
		;

		private int id = -1;
		private String name = null;

		private CreepAmount(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static CreepAmount get(String name) {
			for (CreepAmount target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		public static CreepAmount get(int id) {
			for (CreepAmount target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}
	}

	/** クリープタイプ */
	public enum CreepType {
		/** 綴じ側 */
		BINDINGSIDE(0, "BindingSide"),

		/** 綴じ側と揃え側 */
		BINDINGSIDE_AND_JOGEDGE(1, "BindingSideAndJogEdge"),
		;

		private int id = -1;
		private String name = null;

		private CreepType(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static CreepType get(String name) {
			for (CreepType target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		public static CreepType get(int id) {
			for (CreepType target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}
	}

	/** クリープ方向 */
	public enum CreepDirection {
		/** Direction of trim spine */
		GUTTER(0, "DirectionOfSpine"),

		/** Direction of trim face */
		SMALL(1, "DirectionOfFace"),
		;

		private int id = -1;
		private String name = null;

		private CreepDirection(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		/**
		 * Constant and stored names differ: get("DirectionOfSpine") returns GUTTER and
		 * get("DirectionOfFace") returns SMALL, while "GUTTER" or "SMALL" resolve only through
		 * valueOf.
		 */
		public static CreepDirection get(String name) {
			for (CreepDirection target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		public static CreepDirection get(int id) {
			for (CreepDirection target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}
	}

	/** 綴じタイプ */
	public enum BindingType {
		/** 無線綴じ */
		PERFECT_BOUND(0, "PerfectBound"),

		/** 表紙付無線綴じ */
		PERFECT_BOUND_WITH_COVER(1, "PerfectBoundWithCover"),

		/** 中綴じ */
		SADDLE(2, "SaddleStitch"),
		;

		private int id = -1;
		private String name = null;

		private BindingType(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		/**
		 * The stored name of SADDLE is "SaddleStitch", so get("Saddle") or get("SADDLE") returns
		 * null.
		 */
		public static BindingType get(String name) {
			for (BindingType target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		/**
		 * Ids 0 to 2 follow declaration order, so here get(id) gives the same constant as
		 * values()[id]; that holds only while ids and order stay in step.
		 */
		public static BindingType get(int id) {
			for (BindingType target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}
	}

	/** 綴じ位置 */
	public enum StichType {
		/** 上 */
		TOP(0, "Top"),

		/** 右 */
		RIGHT(1, "Right"),

		/** 下 */
		BOTTOM(2, "Bottom"),

		/** 左 */
		LEFT(3, "Left"),
		;

		private int id = -1;
		private String name = null;

		private StichType(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		/**
		 * Null-guarded; an unknown or differently cased name such as "top" returns null.
		 */
		public static StichType get(String name) {
			if (name != null) {
				for (StichType target : values()) {
					if (target.getName().equals(name)) {
						return target;
					}
				}
			}
			return null;
		}

		public static StichType get(int id) {
			for (StichType target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

		/**
		 * Each of the four constants satisfies exactly one of isLR and isTB, so for a non-null
		 * value !isLR() equals isTB().
		 */
		public boolean isLR() {
			return (this == LEFT) || (this == RIGHT);
		}

		public boolean isTB() {
			return (this == TOP) || (this == BOTTOM);
		}

	}

	/** ページ進行方向 */
	public enum PageProgress {

		/** 通常 */
		NORMAL(0, "Normal"),

		/** フリー */
		FREE(1, "Free"),
		;

		private int id = -1;
		private String name = null;

		private PageProgress(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static PageProgress get(String name) {
			if (name != null) {
				for (PageProgress target : values()) {
					if (target.getName().equals(name)) {
						return target;
					}
				}
			}
			return null;
		}

		public static PageProgress get(int id) {
			for (PageProgress target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

		/**
		 * True only for FREE; NORMAL is the only other value.
		 */
		public boolean isFree() {
			return (this == FREE);
		}

	}

	/** サイズ */
	public enum PageSize {
		/** カスタム */
		CUSTOM,

		/** ISOサイズ(縦) */
		A0_VERTICAL,
		/** ISOサイズ(縦) */
		A1_VERTICAL,
		/** ISOサイズ(縦) */
		A2_VERTICAL,
		/** ISOサイズ(縦) */
		A3_VERTICAL,
		/** ISOサイズ(縦) */
		A4_VERTICAL,
		/** ISOサイズ(縦) */
		A5_VERTICAL,
		/** ISOサイズ(縦) */
		A6_VERTICAL,
		/** ISOサイズ(縦) */
		A7_VERTICAL,
		/** ISOサイズ(横) */
		A0_HORIZONTAL,
		/** ISOサイズ(横) */
		A1_HORIZONTAL,
		/** ISOサイズ(横) */
		A2_HORIZONTAL,
		/** ISOサイズ(横) */
		A3_HORIZONTAL,
		/** ISOサイズ(横) */
		A4_HORIZONTAL,
		/** ISOサイズ(横) */
		A5_HORIZONTAL,
		/** ISOサイズ(横) */
		A6_HORIZONTAL,
		/** ISOサイズ(横) */
		A7_HORIZONTAL,
		/** B判(縦) */
		B0_VERTICAL,
		/** B判(縦) */
		B1_VERTICAL,
		/** B判(縦) */
		B2_VERTICAL,
		/** B判(縦) */
		B3_VERTICAL,
		/** B判(縦) */
		B4_VERTICAL,
		/** B判(縦) */
		B5_VERTICAL,
		/** B判(縦) */
		B6_VERTICAL,
		/** B判(縦) */
		B7_VERTICAL,
		/** B判(横) */
		B0_HORIZONTAL,
		/** B判(横) */
		B1_HORIZONTAL,
		/** B判(横) */
		B2_HORIZONTAL,
		/** B判(横) */
		B3_HORIZONTAL,
		/** B判(横) */
		B4_HORIZONTAL,
		/** B判(横) */
		B5_HORIZONTAL,
		/** B判(横) */
		B6_HORIZONTAL,
		/** B判(横) */
		B7_HORIZONTAL,
		/** AB判 */
		AB_SIZE,
		/** 新判 */
		NEW_VERSION,
		/** Letter */
		LETTER,
		/** Tabloid */
		TABLOID,
		/** Legal */
		LEGAL,
	}

	/** 面付サブタイプ */
	public enum ImpositionSubType {
		/** 通常 */
		NORMAL(0, "Normal"),

		/** 裁ち抜き */
		CUTANDSTACK(1, "CutAndStack"),
		;

		private int id = -1;
		private String name = null;

		private ImpositionSubType(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static ImpositionSubType get(String name) {
			for (ImpositionSubType target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		/**
		 * CUTANDSTACK has id 1 here but id 3 in Type, though both store the name "CutAndStack";
		 * converting between the two enums works by name, not by id.
		 */
		public static ImpositionSubType get(int id) {
			for (ImpositionSubType target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

	/** 面付タイプ */
	public enum Type {
		/** 通常 */
		NORMAL(0, "Normal"),

		/** 節合成 */
		COMBINESECTION(1, "CombineSection"),

		/** 自由配置 */
		FREELAYOUT(2,"FreeLayout"),

		/** 裁ち抜き */
		CUTANDSTACK(3,"CutAndStack"),
		;

		private int id = -1;
		private String name = null;

		private Type(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		/**
		 * Null or unknown names fall through to null, since each constant's getName() is non-null
		 * and equals(null) is false.
		 */
		public static Type get(String name) {
			for (Type target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		/**
		 * Ids 0 to 3 follow declaration order; get(4) or any other unmatched id returns null.
		 */
		public static Type get(int id) {
			for (Type target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

}
