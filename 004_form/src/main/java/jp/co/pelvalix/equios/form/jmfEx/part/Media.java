/*
 * Holds the twelve string attributes of a Media element and converts between them and a jdflib
 * KElement. parse reads straight from the element passed in, copying only the attributes that
 * exist. build appends a new Media child under the given parent and then writes each non-null
 * field. Values such as Dimension, Thickness and Weight are kept as raw text and written back
 * unparsed. build checks isValid only after the element has been appended, so the child is added
 * whatever the result.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * <h1>用紙情報</h1>
 */
public class Media extends PartElement {
	/** エレメント名 */
	private static final String ELEMENT_NAME = "Media";

	/** 属性名 */
	/** クラス */
	private static final String ATTRIBUTE_CLASS = "Class";
	/** メディアタイプ */
	private static final String ATTRIBUTE_MEDIATYPE = "MediaType";
	/** 名称 */
	private static final String ATTRIBUTE_DESCRIPTIVENAME = "DescriptiveName";
	/** ID */
	private static final String ATTRIBUTE_ID = "ID";
	/** ステータス */
	private static final String ATTRIBUTE_STATUS = "Status";
	/** 製造者 */
	private static final String ATTRIBUTE_BRAND = "Brand";
	/** 寸法 */
	private static final String ATTRIBUTE_DIMENSION = "Dimension";
	/** 目の方向 */
	private static final String ATTRIBUTE_GRAIN_DIRECTION = "GrainDirection";
	/** 単位 */
	private static final String ATTRIBUTE_MEDIA_UNIT = "MediaUnit";
	/** 商品コード */
	private static final String ATTRIBUTE_PRODUCT_ID = "ProductID";
	/** 厚み */
	private static final String ATTRIBUTE_THICKNESS = "Thickness";
	/** 重さ */
	private static final String ATTRIBUTE_WEIGHT = "Weight";

	/** クラス */
	private String mClass;
	/** メディアタイプ */
	private String mMediaType;
	/** 名称 */
	private String mDescriptiveName;
	
	/**
	 * Each field below holds the raw text of the attribute constant with the matching name, or
	 * null when it is unset.
	 */
	private String mID;
	private String mStatus;
	private String mBrand;
	private String mDimension;
	private String mGrainDirection;
	private String mMediaUnit;
	private String mProductID;
	private String mThickness;
	private String mWeight;
	/**
	 * コンストラクタ
	 */
	public Media() {
	}

	/**
	 * クラス
	 * @return
	 */
	public String get_Class() {
		// The getter is named get_Class because Object.getClass() is final and cannot be
		// redeclared with a String return type.
		return mClass;
	}

	/**
	 * クラス
	 * @param classValue
	 */
	public void setClass(String classValue) {
		this.mClass = classValue;
	}

	/**
	 * 説明名称
	 * @return
	 */
	public String getDescriptiveName() {
		return mDescriptiveName;
	}

	/**
	 * 説明名称
	 * @param descriptiveName
	 */
	public void setDescriptiveName(String descriptiveName) {
		this.mDescriptiveName = descriptiveName;
	}

	/**
	 * メディアタイプ
	 * @return
	 */
	public String getMediaType() {
		return mMediaType;
	}

	/**
	 * メディアタイプ
	 * @param mediaType
	 */
	public void setMediaType(String mediaType) {
		this.mMediaType = mediaType;
	}

	/**
	 * IDを取得する
	 * @return IDが返る
	 */
	public String getID() {
		return mID;
	}

	/**
	 * IDを設定する
	 * @param iD
	 */
	public void setID(String iD) {
		mID = iD;
	}

	/**
	 * ステータスを取得する
	 * @return
	 */
	public String getStatus() {
		return mStatus;
	}

	/**
	 * ステータスを設定する
	 * @param status
	 */
	public void setStatus(String status) {
		mStatus = status;
	}

	/**
	 * 製造者を取得する
	 * @return
	 */
	public String getBrand() {
		return mBrand;
	}

	/**
	 * 製造者を設定する
	 * @param brand
	 */
	public void setBrand(String brand) {
		mBrand = brand;
	}

	/**
	 * 寸法を取得する
	 * @return
	 */
	public String getDimension() {
		return mDimension;
	}

	/**
	 * 寸法を設定する
	 * @param dimension
	 */
	public void setDimension(String dimension) {
		mDimension = dimension;
	}

	/**
	 * 目の方向を取得する
	 * @return
	 */
	public String getGrainDirection() {
		return mGrainDirection;
	}

	/**
	 * 目の方向を設定する
	 * @param grainDirection
	 */
	public void setGrainDirection(String grainDirection) {
		mGrainDirection = grainDirection;
	}

	/**
	 * 単位を取得する
	 * @return
	 */
	public String getMediaUnit() {
		return mMediaUnit;
	}

	/**
	 * 単位を設定する
	 * @param mediaUnit
	 */
	public void setMediaUnit(String mediaUnit) {
		mMediaUnit = mediaUnit;
	}

	/**
	 * 商品コードを取得する
	 * @return
	 */
	public String getProductID() {
		return mProductID;
	}

	/**
	 * 商品コードを設定する
	 * @param productID
	 */
	public void setProductID(String productID) {
		mProductID = productID;
	}

	/**
	 * 厚みを取得する
	 * @return
	 */
	public String getThickness() {
		return mThickness;
	}

	/**
	 * 厚みを設定する
	 * @param thickness
	 */
	public void setThickness(String thickness) {
		mThickness = thickness;
	}

	/**
	 * 重さを取得する
	 * @return
	 */
	public String getWeight() {
		return mWeight;
	}

	/**
	 * 重さを設定する
	 * @param weight
	 */
	public void setWeight(String weight) {
		mWeight = weight;
	}

	/**
	 * エレメントを解析する
	 */
	@Override
	public boolean parse(KElement mediaElem) {
		// There is no null check here, so a null mediaElem throws NullPointerException on this
		// first hasAttribute call.
		if (mediaElem.hasAttribute(ATTRIBUTE_CLASS)) {
			// As with every branch below, an absent attribute keeps whatever the field held
			// before, so reusing an instance merges old and new values.
			mClass = mediaElem.getAttribute(ATTRIBUTE_CLASS);
		}
		if (mediaElem.hasAttribute(ATTRIBUTE_MEDIATYPE)) {
			mMediaType = mediaElem.getAttribute(ATTRIBUTE_MEDIATYPE);
		}
		if (mediaElem.hasAttribute(ATTRIBUTE_DESCRIPTIVENAME)) {
			mDescriptiveName = mediaElem.getAttribute(ATTRIBUTE_DESCRIPTIVENAME);
		}
		if (mediaElem.hasAttribute(ATTRIBUTE_ID)) {
			mID = mediaElem.getAttribute(ATTRIBUTE_ID);
		}
		if (mediaElem.hasAttribute(ATTRIBUTE_STATUS)) {
			mStatus = mediaElem.getAttribute(ATTRIBUTE_STATUS);
		}
		if (mediaElem.hasAttribute(ATTRIBUTE_BRAND)) {
			mBrand = mediaElem.getAttribute(ATTRIBUTE_BRAND);
		}
		if (mediaElem.hasAttribute(ATTRIBUTE_DIMENSION)) {
			mDimension = mediaElem.getAttribute(ATTRIBUTE_DIMENSION);
		}
		if (mediaElem.hasAttribute(ATTRIBUTE_GRAIN_DIRECTION)) {
			mGrainDirection = mediaElem.getAttribute(ATTRIBUTE_GRAIN_DIRECTION);
		}
		if (mediaElem.hasAttribute(ATTRIBUTE_MEDIA_UNIT)) {
			mMediaUnit = mediaElem.getAttribute(ATTRIBUTE_MEDIA_UNIT);
		}
		if (mediaElem.hasAttribute(ATTRIBUTE_PRODUCT_ID)) {
			mProductID = mediaElem.getAttribute(ATTRIBUTE_PRODUCT_ID);
		}
		if (mediaElem.hasAttribute(ATTRIBUTE_THICKNESS)) {
			mThickness = mediaElem.getAttribute(ATTRIBUTE_THICKNESS);
		}
		if (mediaElem.hasAttribute(ATTRIBUTE_WEIGHT)) {
			mWeight = mediaElem.getAttribute(ATTRIBUTE_WEIGHT);
		}
		return isValid();
	}

	/**
	 * エレメントを構築する
	 */
	@Override
	public boolean build(KElement msg) {
		// The child is appended before any value is written and is never removed, even if later
		// steps were to fail.
		KElement resourceElem = msg.appendElement(ELEMENT_NAME);
		if (null != mClass) {
			// Removing any existing Class before appending makes sure the attribute ends up
			// holding only mClass, whatever the element already carried; ID and Status get the
			// same treatment.
			if(resourceElem.hasAttribute(ATTRIBUTE_CLASS)){
				resourceElem.removeAttribute(ATTRIBUTE_CLASS);
			}
			resourceElem.appendAttribute(ATTRIBUTE_CLASS, mClass, null, null, false);
		}
		if (null != mID) {
			if(resourceElem.hasAttribute(ATTRIBUTE_ID)){
				resourceElem.removeAttribute(ATTRIBUTE_ID);
			}
			resourceElem.appendAttribute(ATTRIBUTE_ID, mID,  null, null, false);
		}
		if (null != mStatus) {
			if(resourceElem.hasAttribute(ATTRIBUTE_STATUS)){
				resourceElem.removeAttribute(ATTRIBUTE_STATUS);
			}
			resourceElem.appendAttribute(ATTRIBUTE_STATUS, mStatus, null, null, false);
		}
		// The remaining attributes are appended without a prior removal. Class, ID and Status are
		// written first, so the attribute order in the output differs from the order parse reads
		// them in.
		if (null != mMediaType) {
			resourceElem.appendAttribute(ATTRIBUTE_MEDIATYPE, mMediaType, null, null, false);
		}
		if (null != mDescriptiveName) {
			resourceElem.appendAttribute(ATTRIBUTE_DESCRIPTIVENAME, mDescriptiveName, null, null, false);
		}
		if (null != mBrand) {
			resourceElem.appendAttribute(ATTRIBUTE_BRAND, mBrand, null, null, false);
		}
		if (null != mDimension) {
			resourceElem.appendAttribute(ATTRIBUTE_DIMENSION, mDimension, null, null, false);
		}
		if (null != mGrainDirection) {
			resourceElem.appendAttribute(ATTRIBUTE_GRAIN_DIRECTION, mGrainDirection, null, null, false);
		}
		if (null != mMediaUnit) {
			resourceElem.appendAttribute(ATTRIBUTE_MEDIA_UNIT, mMediaUnit, null, null, false);
		}
		if (null != mProductID) {
			resourceElem.appendAttribute(ATTRIBUTE_PRODUCT_ID, mProductID, null, null, false);
		}
		if (null != mThickness) {
			resourceElem.appendAttribute(ATTRIBUTE_THICKNESS, mThickness, null, null, false);
		}
		if (null != mWeight) {
			resourceElem.appendAttribute(ATTRIBUTE_WEIGHT, mWeight, null, null, false);
		}
		// The result does not undo the append; with isValid fixed at true, build reports success
		// for any non-null parent.
		return isValid();
	}

	/**
	 * 正当性チェック
	 */
	@Override
	public boolean isValid() {
		// No attribute is required, so an empty Media element is valid.
		return true;
	}
}
