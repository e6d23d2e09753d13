/*
 * Defines the press and plate settings as nested enums, each pairing a constant with an integer id
 * and a stored string name. Every enum converts back with get(String) and get(int). Both are
 * linear scans over values() in declaration order that return the matching constant or null. Some
 * guard against a null name first, while the others rely on String.equals(null) being false, so
 * either way a null name gives null. PrintingMethod adds a string comparison built on its own
 * lookup.
 */
package jp.co.pelvalix.equios.eqimp.data.bean;

public class PressConst {
	/** ロケーション設定切替基点タイプ定数 */
	public enum LayoutBasePointType {
		/** タイプ:トリム位置 */
		TRIM(0, "Trim"),

		/** タイプ:フィニッシュ位置 */
		FINISHED(1, "Finished"),
		;

		private int id = -1;
		private String name = null;

		private LayoutBasePointType(int id, String name) {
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
		 * Null-guarded; "Trim" gives TRIM, "Finished" gives FINISHED, and any other string gives
		 * null.
		 */
		public static LayoutBasePointType get(String name) {
			if (name != null) {
				for (LayoutBasePointType target : values()) {
					if(target.getName().equals(name)){
						return target;
					}
				}
			}

			return null;
		}

		public static LayoutBasePointType get(int id) {
			for (LayoutBasePointType target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}


	/**
	 * Ids are not in declaration order (2, 0, 7, 5). CENTER, TOP_LEFT and BOTTOM_LEFT share their
	 * ids and stored names with the matching PlatePaperBasePoint constants, while GRIPPER_CENTER's
	 * id 2 is the one PlatePaperBasePoint uses for BOTTOM_CENTER.
	 */
	public enum LayoutBasePoint {
		/** 基点:ペーパーグリッパー中心 */
		GRIPPER_CENTER(2, "GripperCenter"),

		/** 基点:用紙中心 */
		CENTER(0, "Center"),

		/** 基点:下左 */
		BOTTOM_LEFT(7, "BottomLeft"),

		/** 基点:上左 */
		TOP_LEFT(5, "TopLeft"),
		;

		private int id = -1;
		private String name = null;

		private LayoutBasePoint(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static LayoutBasePoint get(String name) {
			if (name != null) {
				for (LayoutBasePoint target : values()) {
					if(target.getName().equals(name)){
						return target;
					}
				}
			}

			return null;
		}

		/**
		 * Because the ids are sparse, get(1) and get(3) return null even though both lie inside
		 * the range of assigned ids.
		 */
		public static LayoutBasePoint get(int id) {
			for (LayoutBasePoint target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

	/** 用紙基準点 */
	public enum PlatePaperBasePoint {
		/** 中心 */
		CENTER(0, "Center"),

		/** 上中 */
		TOP_CENTER(1, "TopCenter"),

		/** 下中 */
		BOTTOM_CENTER(2, "BottomCenter"),

		/** 左中 */
		LEFT_CENTER(3, "LeftCenter"),

		/** 右中 */
		RIGHT_CENTER(4, "RightCenter"),

		/** 左上 */
		LEFT_TOP(5, "TopLeft"),

		/** 右上 */
		RIGHT_TOP(6, "TopRight"),

		/** 左下 */
		LEFT_BOTTOM(7, "BottomLeft"),

		/** 右下 */
		RIGHT_BOTTOM(8, "BottomRight"),
		;

		private int id = -1;
		private String name = null;

		private PlatePaperBasePoint(int id, String name) {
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
		 * Returns null early for a null name; otherwise it needs an exact, case-sensitive match,
		 * so get("TopLeft") gives LEFT_TOP and get("LeftTop") gives null.
		 */
		public static PlatePaperBasePoint get(String name) {
			if (name == null) {
				return null;
			}

			for (PlatePaperBasePoint target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		/**
		 * Ids 0 to 8 follow declaration order, so get(4) gives RIGHT_CENTER; anything outside 0 to
		 * 8 returns null.
		 */
		public static PlatePaperBasePoint get(int id) {
			for (PlatePaperBasePoint target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

	/** 刷版剥がし間隔の指定方法 */
	public enum StrippingClearanceMethod {
		/** センター間隔 */
		SPACE_BETWEEN_CENTER(0, "SpaceBetweenCenter"),

		/** 指定間隔 */
		APPOINTED_INTERVAL(1, "AppointedInterval"),
		;

		private int id = -1;
		private String name = null;

		private StrippingClearanceMethod(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static StrippingClearanceMethod get(String name) {
			for (StrippingClearanceMethod target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		public static StrippingClearanceMethod get(int id) {
			for (StrippingClearanceMethod target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

	/** 刷版向き指定 */
	public enum StrippingMode {
		/** 刷版を横に並べる */
		Horizontal(0, "Horizontal"),

		/** 刷版を縦に並べる */
		Vertical(1, "Vertical"),
		;

		private int id = -1;
		private String name = null;

		private StrippingMode(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static StrippingMode get(String name) {
			for (StrippingMode target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		/**
		 * Vertical has id 1 both here and in CutBlockConst.Direction, but Horizontal is 0 here and
		 * 2 there, so get(2) returns null in this enum.
		 */
		public static StrippingMode get(int id) {
			for (StrippingMode target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

	/** 刷版剥がし形式 */
	public enum StrippingType {
		/** 刷版剥がしなし */
		None(0, "None"),

		/** リバース剥がし */
		ReverseStripping(1, "ReverseStripping"),

		/** 二つ剥がし */
		TwoStripping(2, "TwoStripping"),

		/** 二つ剥がし(異なる版) */
		TwoStrippingDiff(3, "TwoStrippingDiff"),

		/** ステップ＆リピート */
		StepAndRepeat(4, "StepAndRepeat"),
		;

		private int id = -1;
		private String name = null;

		private StrippingType(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static StrippingType get(String name) {
			for (StrippingType target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		/**
		 * Ids 0 to 4 follow declaration order; None is a real constant with id 0, distinct from
		 * the null returned for an unmatched id.
		 */
		public static StrippingType get(int id) {
			for (StrippingType target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

	/** 仕上がりの配置方向 */
	public enum PlacedDirecitionOfFinish {
		/** 無し */
		NOOBJECT(0, "NoObject"),

		/** 平行 */
		PARALLEL(1, "Parallel"),

		/** 直交 */
		ORTHOGONAL(2, "Orthogonal"),
		;

		private int id = -1;
		private String name = null;

		private PlacedDirecitionOfFinish(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static PlacedDirecitionOfFinish get(String name) {
			for (PlacedDirecitionOfFinish target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		/**
		 * NOOBJECT (id 0, "NoObject") is a real constant, so a null result from either get means
		 * the input matched nothing, not that no direction was chosen.
		 */
		public static PlacedDirecitionOfFinish get(int id) {
			for (PlacedDirecitionOfFinish target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

	/** 紙目方向 */
	public enum GrainDirection {
		/** y方向 */
		Y_DIRECTION(0, "YDirection"),

		/** x方向 */
		X_DIRECTION(1, "XDirection"),
		;

		private int id = -1;
		private String name = null;

		private GrainDirection(int id, String name) {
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
		 * Null-guarded; Y_DIRECTION takes id 0 and X_DIRECTION id 1, so get(0) gives Y_DIRECTION,
		 * and names must match exactly, e.g. "YDirection".
		 */
		public static GrainDirection get(String name) {
			if (name != null) {
				for (GrainDirection target : values()) {
					if(target.getName().equals(name)){
						return target;
					}
				}
			}

			return null;
		}

		public static GrainDirection get(int id) {
			for (GrainDirection target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

	/** 印刷方式（コンポーネント） */
	public enum Style {
		/**
		 * WORK_AND_BACK and PERFECTING use ids 0 and 1 here, while ImpConst.PrintStyle has no ids
		 * and lists them second and third. The stored names "WorkAndBack" and "Perfecting" are the
		 * same in both, so convert between the two enums by name.
		 */
		WORK_AND_BACK(0, "WorkAndBack"),

		PERFECTING(1, "Perfecting"),

		WORK_AND_TURN(2, "WorkAndTurn"),

		WORK_AND_TUMBLE(3, "WorkAndTumble"),

		SIMPLEX(4, "Simplex"),

		/**
		 * Stored names contain hyphens, so the lookup string must be "Left-RightTurnForInkJet"
		 * exactly; the same words without hyphens return null.
		 */
		LEFT_RIGHT_TURN_FOR_INKJET(5, "Left-RightTurnForInkJet"),

		TOP_BOTTOM_TURN_FOR_INKJET(6, "Top-BottomTurnForInkJet"),

		SIMLEX_FOR_INKJET(7, "SimlexforInkJet"),
		;

		private int id = -1;
		private String name = null;

		private Style(int id, String name) {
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
		 * No null guard: a null name still ends with null because equals(null) is false for each
		 * stored name.
		 */
		public static Style get(String name) {
			for (Style target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		public static Style get(int id) {
			for (Style target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

	/** 印刷方式（面付情報） */
	public enum PrintingMethod {
		/** 印刷機以外 */
		NO_DEVICE(0, "NoDevice"),

		/** CTP */
		CTP(1, "CTP"),

		/** POD */
		POD(2, "POD"),
		;

		private int id = -1;
		private String name = null;

		private PrintingMethod(int id, String name) {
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
		 * Resolves the string with get and compares by identity, so CTP.equals("CTP") is true, and
		 * a null or unknown string, which get maps to null, gives false; this overloads rather
		 * than overrides Object.equals.
		 */
		public boolean equals(String targetName) {
			return (this == get(targetName));
		}

		/**
		 * Guards null first, then matches exactly, so "ctp" returns null.
		 */
		public static PrintingMethod get(String name) {
			if (name == null) {
				return null;
			}

			for (PrintingMethod target : values()) {
				if(target.getName().equals(name)){
					return target;
				}
			}

			return null;
		}

		public static PrintingMethod get(int id) {
			for (PrintingMethod target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

}
