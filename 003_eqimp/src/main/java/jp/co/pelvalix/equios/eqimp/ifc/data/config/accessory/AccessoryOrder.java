/*
 * Describes one accessory entry: its AccessoryType, the BaseObject it is attached to, and an
 * integer display order. Each enum constant carries a fixed string value returned by getValue. The
 * copy constructor copies all three fields, and because the enums are immutable the copy can be
 * changed without affecting the source. Each property has two accessor pairs, with and without the
 * m/M prefix, and both read or write the same field.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory;

/**
 * 付属物設定表示順序クラス。
 *
 */
public class AccessoryOrder {
	
	/**
	 * FOLD through PLATE map to "Fold", "FinishedArea", "Paper" and "Plate". For example,
	 * PAPER.getValue() returns "Paper".
	 */
	public enum BaseObject {
		FOLD("Fold"),
		FINIDHEDAREA("FinishedArea"),
		PAPER("Paper"),
		PLATE("Plate");
		
		private String value;
		
		private BaseObject(String value) {
			this.value = value;
		}
		
		public String getValue() {
			return value;
		}
	}
	/**
	 * 付属物タイプ
	 */
	public enum AccessoryType {
		REG_CORNER("registermark_corner"),
		REG_FOLD_CENTER("registermark_fold_center"),
		REG_SPREAD("registermark_spread"),
		REG_FACE_SPREAD("registermark_face_spread"),
		REG_PAGE_CENTER("registermark_page_center"),
		REG_CLOSS("registermark_closs"),
		REG_OTHER("registermark_other"),
		SPINE_SPINE("spinemark_spine"),
		SPINE_COLLATION("spinemark_collation"),
		SPINE_ORIENTAION("spinemark_orientaion"),
		FOLIO("foliomark"),
		COLORBAR("colorbar"),
		INFORMATION("information"),
		OTHERACCESSORY("otheraccessory"),
		BARCODE("barcode"),
		ACCESSORY("accessory"),
		SIMPLE_ACCESSORY("simpleaccessory");
		
		private String value;
		
		private AccessoryType(String value) {
			this.value = value;
		}
		
		public String getValue() {
			return value;
		}
	}
	
	/** タイプ。**/
	private AccessoryType mType;
	
	/** 表示順。**/
	private int mOrder;
	
	/** ベースオブジェクト。**/
	private BaseObject mBaseObj;

	/**
	 * コンストラクタ。
	 */
	public AccessoryOrder() {
	}
	
	/**
	 * コンストラクタ。
	 * 
	 * @param type 付属物のタイプ
	 * @param baseObj ベースオブジェクト
	 * @param order 表示順
	 */
	public AccessoryOrder(AccessoryType type, BaseObject baseObj, int order) {
		// Neither order nor the arguments are checked, so null types and negative orders are
		// stored as given.
		this.setType(type);
		this.setBaseObj(baseObj);
		this.setOrder(order);
	}
	
	/**
	 * コンストラクタ。
	 * 
	 * @param ao 複製元。
	 */
	public AccessoryOrder(AccessoryOrder ao) {
		// Throws NullPointerException if ao is null.
		this.mType = ao.mType;
		this.mOrder = ao.mOrder;
		this.mBaseObj = ao.mBaseObj;
	}
	/**
	 * @return ベースオブジェクト
	 */
	public BaseObject getMBaseObj() {
		return mBaseObj;
	}
	
	/**
	 * @return ベースオブジェクト
	 */
	public BaseObject getBaseObj() {
		return mBaseObj;
	}

	/**
	 * @param mBaseObj セットするベースオブジェクト
	 */
	public void setMBaseObj(BaseObject mBaseObj) {
		this.mBaseObj = mBaseObj;
	}
	
	/**
	 * @param mBaseObj セットするベースオブジェクト
	 */
	public void setBaseObj(BaseObject mBaseObj) {
		this.mBaseObj = mBaseObj;
	}

	/**
	 * @return タイプ。
	 */
	public AccessoryType getmType() {
		return mType;
	}
	
	/**
	 * @return タイプ。
	 */
	public AccessoryType getType() {
		// AccessoryOrderSetting.getLayerAccessoryOrder calls equals on this value. An entry built
		// with the no-argument constructor and no type set makes that filter throw.
		return mType;
	}
	
	/**
	 * @param mType セットするタイプ。
	 */
	public void setmType(AccessoryType mType) {
		this.mType = mType;
	}
	
	/**
	 * @param mType セットするタイプ。
	 */
	public void setType(AccessoryType mType) {
		this.mType = mType;
	}

	/**
	 * @return 表示順
	 */
	public int getmOrder() {
		return mOrder;
	}
	
	/**
	 * @return 表示順
	 */
	public int getOrder() {
		// SortByOrd compares this value, and updateAccessoryOrder overwrites it with the entry's
		// list position. For example, the third upper-layer entry gets 2.
		return mOrder;
	}

	/**
	 * @param mOrder セットする表示順
	 */
	public void setmOrder(int mOrder) {
		this.mOrder = mOrder;
	}
	
	/**
	 * @param mOrder セットする表示順
	 */
	public void setOrder(int mOrder) {
		this.mOrder = mOrder;
	}

}
