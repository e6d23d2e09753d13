/*
 * Converts a MISDetails XML element to and from six optional string attributes: CostType,
 * DeviceOperationMode, WorkType, WorkTypeDetails, ID and Status. The jdflib KElement API does the
 * reading and writing. build appends a new MISDetails child under the given parent and writes only
 * the fields that are non-null. parse copies each attribute found on the element it is given.
 * isValid returns true unconditionally, so the guard in build and the return value of parse both
 * pass as the code stands.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * <h1>ジョブ解析情報パラメータ(MIS拡張)</h1>
 */
public class MISDetailsEx extends PartElement {
	/** エレメント名 */
	public static final String ELEMENT_NAME = "MISDetails";

	/** 属性名 */
	/** コストカテゴリ */
	public static final String ATTRIBUTE_COST_TYPE = "CostType";
	/** デバイス作業モード */
	public static final String ATTRIBUTE_DEVICE_OPERATION_MODE = "DeviceOperationMode";
	/** 作業カテゴリ */
	public static final String ATTRIBUTE_WORK_TYPE = "WorkType";
	/** 作業詳細 */
	public static final String ATTRIBUTE_WORK_TYPE_DETAILS = "WorkTypeDetails";
	/** ID */
	public static final String ATTRIBUTE_ID = "ID";
	/** Status */
	public static final String ATTRIBUTE_STATUS = "Status";

	/** コストカテゴリ */
	private String mCostType;
	/** デバイス作業モード */
	private String mDeviceOperationMode;
	/** 作業カテゴリ */
	private String mWorkType;
	/** 作業詳細 */
	private String mWorkTypeDetails;
	/** ID */
	private String mID;
	/** Status */
	private String mStatus;
	/** Append属性 */
	private boolean mIsAppend;

	/**
	 * コンストラクタ
	 */
	public MISDetailsEx() {
	}

	/**
	 * コストカテゴリ
	 * @return
	 */
	public String getCostType() {
		return mCostType;
	}

	/**
	 * コストカテゴリ
	 * @param costType
	 */
	public void setCostType(String costType) {
		this.mCostType = costType;
	}

	/**
	 * デバイス作業モード
	 * @return
	 */
	public String getDeviceOperationMode() {
		return mDeviceOperationMode;
	}

	/**
	 * デバイス作業モード
	 * @param deviceOperationMode
	 */
	public void setDeviceOperationMode(String deviceOperationMode) {
		this.mDeviceOperationMode = deviceOperationMode;
	}

	/**
	 * 作業カテゴリ
	 * @return
	 */
	public String getWorkType() {
		return mWorkType;
	}

	/**
	 * 作業カテゴリ
	 * @param workType
	 */
	public void setWorkType(String workType) {
		this.mWorkType = workType;
	}

	/**
	 * 作業詳細
	 * @return
	 */
	public String getWorkTypeDetails() {
		return mWorkTypeDetails;
	}

	/**
	 * 作業詳細
	 * @param workTypeDetails
	 */
	public void setWorkTypeDetails(String workTypeDetails) {
		this.mWorkTypeDetails = workTypeDetails;
	}

	/**
	 * IDを取得する。
	 * @return IDが返る。
	 */
	public String getID() {
		return mID;
	}

	/**
	 * IDを設定する。
	 * @param deviceMISDetail IDが渡される。
	 */
	public void setID(String deviceMISDetail) {
		mID = deviceMISDetail;
	}

	/**
	 * Statusを取得する
	 * @return Statusが返る
	 */
	public String getStatus() {
		return mStatus;
	}

	/**
	 * Statusを設定する
	 * @param status Statusが渡される
	 */
	public void setStatus(String status) {
		mStatus = status;
	}

	public boolean isAppend() {
		return mIsAppend;
	}

	public void setIsAppend(boolean isAppend) {
		mIsAppend = isAppend;
	}

	/**
	 * エレメントを構築する
	 */
	@Override
	public boolean build(KElement msg) {
		// The check runs before anything is appended, so a failing check leaves msg unchanged.
		if (isValid() == false) {
			return false;
		}

		// Every call appends a fresh child, so calling build twice on the same parent produces two
		// MISDetails elements.
		KElement deviceDeteilElem = msg.appendElement(ELEMENT_NAME);

		// Null means "not set" and the attribute is omitted; an empty string is not null and is
		// written as an empty attribute.
		if (null != mCostType) {
			deviceDeteilElem.appendAttribute(ATTRIBUTE_COST_TYPE,
					mCostType, null, null, false);
		}
		if (null != mDeviceOperationMode) {
			deviceDeteilElem.appendAttribute(ATTRIBUTE_DEVICE_OPERATION_MODE,
					mDeviceOperationMode, null, null, false);
		}
		if (null != mWorkType) {
			deviceDeteilElem.appendAttribute(ATTRIBUTE_WORK_TYPE,
					mWorkType, null, null, false);
		}
		if (null != mWorkTypeDetails) {
			deviceDeteilElem.appendAttribute(ATTRIBUTE_WORK_TYPE_DETAILS,
					mWorkTypeDetails, null, null, false);
		}
		if (null != mID) {
			deviceDeteilElem.appendAttribute(ATTRIBUTE_ID,
					mID, null, null, false);
		}
		if (null != mStatus) {
			deviceDeteilElem.appendAttribute(ATTRIBUTE_STATUS,
					mStatus, null, null, false);
		}

		return true;
	}

	/**
	 * エレメントを解析する
	 */
	@Override
	public boolean parse(KElement deviceDetailElem) {

		// A null element returns false before any field is touched.
		if (null == deviceDetailElem) {
			return false;
		}

		// An absent attribute leaves the field's earlier value in place, so parsing into a reused
		// object merges the new element over the old values instead of resetting them.
		if (deviceDetailElem.hasAttribute(ATTRIBUTE_COST_TYPE)) {
			mCostType = deviceDetailElem.getAttribute(ATTRIBUTE_COST_TYPE);
		}
		if (deviceDetailElem.hasAttribute(ATTRIBUTE_DEVICE_OPERATION_MODE)) {
			mDeviceOperationMode = deviceDetailElem.getAttribute(ATTRIBUTE_DEVICE_OPERATION_MODE);
		}
		if (deviceDetailElem.hasAttribute(ATTRIBUTE_WORK_TYPE)) {
			mWorkType = deviceDetailElem.getAttribute(ATTRIBUTE_WORK_TYPE);
		}
		if (deviceDetailElem.hasAttribute(ATTRIBUTE_WORK_TYPE_DETAILS)) {
			mWorkTypeDetails = deviceDetailElem.getAttribute(ATTRIBUTE_WORK_TYPE_DETAILS);
		}
		if (deviceDetailElem.hasAttribute(ATTRIBUTE_ID)) {
			mID = deviceDetailElem.getAttribute(ATTRIBUTE_ID);
		}
		if (deviceDetailElem.hasAttribute(ATTRIBUTE_STATUS)) {
			mStatus = deviceDetailElem.getAttribute(ATTRIBUTE_STATUS);
		}

		// The outcome follows isValid, which returns true, so a non-null element always parses
		// successfully.
		return isValid();
	}

	/**
	 * 正当性のチェック
	 */
	@Override
	public boolean isValid() {
		// No field is required; a MISDetails element with no attributes at all is accepted.
		return true;
	}
}
