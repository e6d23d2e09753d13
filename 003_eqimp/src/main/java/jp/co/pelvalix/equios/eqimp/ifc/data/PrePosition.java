/*
 * Holds a placement as a two-element offset array, an integer rotation and a two-element size
 * array, with index 0 for X and 1 for Y. The Point2D getters build a new point on each call, and
 * the setters copy coordinates into the existing arrays, so callers never hold a reference to the
 * internal arrays.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.awt.geom.Point2D;
import java.io.Serializable;

public class PrePosition implements Cloneable, Serializable {

	private static final long serialVersionUID = -1887205449411279691L;

	/** オフセット [0]->X座標 [1]->Y座標 */
	private double []mOffset = new double [2];

	/** 回転角度 */
    private int mRotate = 0;

	/** サイズ [0]->X座標 [1]->Y座標 */
	private double []mSize = new double [2];

	@Override
	public PrePosition clone() {

		PrePosition ret = null;
		try {
			ret = (PrePosition)super.clone();

			// The arrays are copied element by element so that a clone and its source can change
			// offsets and sizes independently.
			if(mOffset != null){
				ret.mOffset = new double [2];
				ret.mOffset[0] = mOffset[0];
				ret.mOffset[1] = mOffset[1];
			}
			if(mSize != null){
				ret.mSize = new double [2];
				ret.mSize[0] = mSize[0];
				ret.mSize[1] = mSize[1];
			}

		} catch (CloneNotSupportedException e) {
		}

		return ret;
	}

	public Point2D.Double getOffset() {
		return new Point2D.Double(mOffset[0], mOffset[1]);
	}

	public void setOffset(Point2D.Double offset) {
		this.mOffset[0] = offset.x;
		this.mOffset[1] = offset.y;
	}

	public int getRotate() {
		return mRotate;
	}

	public void setRotate(int rotate) {
		this.mRotate = rotate;
	}

	public Point2D.Double getSize() {
		return new Point2D.Double(mSize[0], mSize[1]);
	}

	public void setSize(Point2D.Double size) {
		this.mSize[0] = size.x;
		this.mSize[1] = size.y;
	}

	public void setOffsetX(double offsetx) {
		this.mOffset[0] = offsetx;
	}

	public void setOffsetY(double offsety) {
		this.mOffset[1] = offsety;
	}

	public void setSizeX(double sizex) {
		this.mSize[0] = sizex;
	}

	public void setSizeY(double sizey) {
		this.mSize[1] = sizey;
	}


}
