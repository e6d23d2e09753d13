/*
 * Maps two cut-block settings, a direction and a base point, between enum constants and the
 * integer ids and string names they are stored under. Each nested enum keeps its id and name in
 * fields set once by its constructor and offers two linear lookups over values() that return null
 * when nothing matches.
 */
package jp.co.pelvalix.equios.eqimp.data.bean;

public class CutBlockConst {
	/** 方向 */
	public enum Direction {
		/** 縦 */
		Vertical(1, "Vertical"),

		/** 横 */
		Horizontal(2, "Horizontal"),
		;

		private int id = -1;
		private String name = null;

		private Direction(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static Direction get(String name) {
			if (name != null) {
				for (Direction target : values()) {
					if(target.getName().equals(name)){
						return target;
					}
				}
			}

			return null;
		}

		/**
		 * Direction ids start at 1, so get(0) returns null, while OriginalPoint ids start at 0 and
		 * get(0) gives Left; the numbering does not carry between the two enums.
		 */
		public static Direction get(int id) {
			for (Direction target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}

	/** 基点 */
	public enum OriginalPoint {
		/** 左 */
		Left(0, "Left"),

		/** 右 */
		Right(1, "Right"),

		/** 上 */
		Top(2, "Top"),

		/** 下 */
		Bottom(3, "Bottom"),

		/** センター */
		Center(4, "Center"),
		;

		private int id = -1;
		private String name = null;

		private OriginalPoint(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getID() {
			return this.id;
		}

		public String getName() {
			return this.name;
		}

		public static OriginalPoint get(String name) {
			if (name != null) {
				for (OriginalPoint target : values()) {
					if(target.getName().equals(name)){
						return target;
					}
				}
			}

			return null;
		}

		public static OriginalPoint get(int id) {
			for (OriginalPoint target : values()) {
				if(target.getID() == id){
					return target;
				}
			}

			return null;
		}

	}
}
