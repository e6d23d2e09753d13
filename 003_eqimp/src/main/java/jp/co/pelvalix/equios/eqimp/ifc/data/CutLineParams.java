/*
 * Holds one cut line: start point, end point, cut width, reference point, direction, distance from
 * the reference point and a selection flag. clone gives the copy its own two Point2D.Double
 * objects, while enum constants and primitives are copied by value, so moving the copy's points
 * leaves the original untouched.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.awt.geom.Point2D;
import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.data.bean.CutBlockConst;

/**
 * 切断線を表すクラス。
 */
public class CutLineParams implements Cloneable, Serializable {
	/** 始点 */
	private Point2D.Double mStartPosition = new Point2D.Double();
	/** 終点（加工経路） */
	private Point2D.Double mWorkingPath = new Point2D.Double();
	/** 切断幅 */
	private double mCutWidth;
	/** 基準点 */
	private CutBlockConst.OriginalPoint mOriginalPoint;
	/** 方向 */
	private CutBlockConst.Direction mDirection;
	/** 基準点からの距離 */
	private double mLengthFromOrgPoint;
	/** 選択状態 */
	private boolean mSelected;

	@Override
	public CutLineParams clone() {
		try {
			CutLineParams copy = (CutLineParams) super.clone();
			copy.mStartPosition = (Point2D.Double) mStartPosition.clone();
			copy.mWorkingPath = (Point2D.Double) mWorkingPath.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * Returns the stored point itself, so changing its x or y alters this cut line without calling
	 * a setter.
	 */
	public Point2D.Double getStartPosition() {
		return mStartPosition;
	}

	public void setStartPosition(Point2D.Double position) {
		// Stores the given point without copying, so the caller and this object share it; a null
		// here would make clone throw NullPointerException.
		mStartPosition = position;
	}

	public Point2D.Double getWorkingPath() {
		return mWorkingPath;
	}

	public void setWorkingPath(Point2D.Double path) {
		mWorkingPath = path;
	}

	public double getCutWidth() {
		return mCutWidth;
	}

	public void setCutWidth(double width) {
		mCutWidth = width;
	}

	public CutBlockConst.OriginalPoint getOriginalPoint() {
		return mOriginalPoint;
	}

	public void setOriginalPoint(CutBlockConst.OriginalPoint point) {
		mOriginalPoint = point;
	}

	public CutBlockConst.Direction getDirection() {
		return mDirection;
	}

	public void setDirection(CutBlockConst.Direction direction) {
		mDirection = direction;
	}

	public double getLengthFromOrgPoint() {
		return mLengthFromOrgPoint;
	}

	public void setLengthFromOrgPoint(double length) {
		mLengthFromOrgPoint = length;
	}

	public boolean isSelected() {
		return mSelected;
	}

	public void setSelected(boolean selected) {
		mSelected = selected;
	}
}
