/*
 * Holds one fold's absolute box with its fold info, fold number and four flags recording whether
 * each edge reached the press sheet's MinMax; all values are set from outside.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub;

import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * 折ごとの絶対BOX。各辺の座標を持ち（x：左、y：下、width：右、height：上の座標で、幅・高さではありません）、
 * 辺が紙盤のMinMaxに達したかを記録します。AbsoluteBoxCreatorが作成します。
 */
public class AbsoluteBox {

	/** 絶対BOX（x：左、y：下、width：右、height：上） */
	private Rectangle2D.Double mAbsoluteBox = new Rectangle2D.Double();

	/** 折情報 */
	private RefFold mRefFold;

	/** 折番号 */
	private int mFoldNo;

	/** 上辺が紙盤のMinMax */
	private boolean mOnMinmaxTop;
	/** 底辺が紙盤のMinMax */
	private boolean mOnMinmaxBottom;
	/** 左辺が紙盤のMinMax */
	private boolean mOnMinmaxLeft;
	/** 右辺が紙盤のMinMax */
	private boolean mOnMinmaxRight;

	/**
	 * Returns the stored rectangle itself, so callers fill it in place. Because width holds the
	 * right edge, a box from left 10 to right 50 reports getWidth() 50 and getMaxX() 60, while its
	 * true width is 50 - 10 = 40.
	 */
	public Rectangle2D.Double getMAbsoluteBox() {
		return mAbsoluteBox;
	}

	public RefFold getMRefFold() {
		return mRefFold;
	}

	public void setMRefFold(RefFold refFold) {
		mRefFold = refFold;
	}

	public int getFoldNo() {
		return mFoldNo;
	}

	public void setFoldNo(int foldNo) {
		mFoldNo = foldNo;
	}

	public boolean isMOnMinmaxTop() {
		return mOnMinmaxTop;
	}

	public void setMOnMinmaxTop(boolean onMinmax) {
		mOnMinmaxTop = onMinmax;
	}

	public boolean isMOnMinmaxBottom() {
		return mOnMinmaxBottom;
	}

	public void setMOnMinmaxBottom(boolean onMinmax) {
		mOnMinmaxBottom = onMinmax;
	}

	public boolean isMOnMinmaxLeft() {
		return mOnMinmaxLeft;
	}

	public void setMOnMinmaxLeft(boolean onMinmax) {
		mOnMinmaxLeft = onMinmax;
	}

	public boolean isMOnMinmaxRight() {
		return mOnMinmaxRight;
	}

	public void setMOnMinmaxRight(boolean onMinmax) {
		mOnMinmaxRight = onMinmax;
	}
}
