/*
 * Turns one strip mark group into a sheet layer. newInstance copies the group's context, detail
 * type, ID and order, converts its screen layer, and builds a new position from the group's sheet
 * index and fold number. It keeps the group itself so toKey and the list's renumbering can reach
 * it later. A clone shares the group but gets its own position, so changing a cloned layer's
 * position leaves the original unchanged.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreMarkPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;

/**
 * シート上のマークレイヤ（ストリップマークグループ1つ分の階層と並び順）。
 * レイヤ番号はEQDSSUtil.toFWLayerの値（-1：なし、1～7：版上～版下）です。
 */
public class DS_MarkLayer implements Cloneable, Serializable {

	private DS_StripMarkGroup mDS_StripMarkGroup;
	private int mLayer;
	private int mOrder;
	private int mMarkGroupID;
	private String mMarkContext;
	private AMarkDetailInfo.MarkDetailType mMarkDetailType;
	private PreMarkPosition mPreMarkPosition;

	/**
	 * ストリップマークグループからレイヤを作成します。レイヤと並び順はグループの値を引き継ぎます。
	 * @param group ストリップマークグループ
	 * @return レイヤ
	 */
	public static DS_MarkLayer newInstance(DS_StripMarkGroup group) {
		DS_MarkLayer layer = new DS_MarkLayer();
		layer.mMarkContext = group.getMarkContext();
		layer.mMarkDetailType = group.getMarkDetailType();
		layer.mMarkGroupID = group.getMarkGroupID();
		// mLayer stores the converted value, not the group's raw screen layer.
		layer.mLayer = EQDSSUtil.toFWLayer(group.getScrLayer());
		layer.mOrder = group.getOrd();
		// The position is a new object, so later edits to it do not touch the group.
		PreMarkPosition position = new PreMarkPosition();
		position.setSheetIndex(group.getSheetIndex());
		position.setFoldNo(group.getFoldNo());
		layer.mPreMarkPosition = position;
		layer.mDS_StripMarkGroup = group;
		return layer;
	}

	/**
	 * グループは共有し、位置情報は複製します。
	 */
	public DS_MarkLayer clone() {
		try {
			DS_MarkLayer layer = (DS_MarkLayer) super.clone();
			if (mPreMarkPosition != null) {
				// Only the position is copied here; the group reference stays shared between the
				// original and the clone.
				layer.mPreMarkPosition = mPreMarkPosition.clone();
			}
			return layer;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/** 照合キー（結び付いたグループのtoKey） */
	String toKey() {
		// Throws NullPointerException when no group is attached, for example after
		// setDS_StripMarkGroup(null).
		return mDS_StripMarkGroup.toKey();
	}

	public DS_StripMarkGroup getDS_StripMarkGroup() {
		return mDS_StripMarkGroup;
	}

	public void setDS_StripMarkGroup(DS_StripMarkGroup group) {
		mDS_StripMarkGroup = group;
	}

	public int getLayer() {
		return mLayer;
	}

	public void setLayer(int layer) {
		mLayer = layer;
	}

	public int getOrder() {
		return mOrder;
	}

	public void setOrder(int order) {
		mOrder = order;
	}

	int getMarkGroupID() {
		return mMarkGroupID;
	}

	public void setMarkGroupID(int id) {
		mMarkGroupID = id;
	}

	public String getMarkContext() {
		return mMarkContext;
	}

	public AMarkDetailInfo.MarkDetailType getMarkDetailType() {
		return mMarkDetailType;
	}

	public PreMarkPosition getPreMarkPosition() {
		return mPreMarkPosition;
	}
}
