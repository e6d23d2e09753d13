/*
 * Page event data that holds a mouse position as a Point2D.Double and a front/back flag, with
 * plain accessors for both.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data;

import java.awt.geom.Point2D;

/**
 * マウスの位置のデータ
 */
public class MouseLocateData extends PageEventData{
	/*****************************************************************************************************
	 *  メンバ変数
	 ****************************************************************************************************/
	/** マウスの位置を表す */
	Point2D.Double mMouseLocateLP = new Point2D.Double();
	/** 表面・裏面を含めての位置  */
	boolean mIsFront = false;

	/*****************************************************************************************************
	 *  コンストラクタ群
	 ****************************************************************************************************/

	/**
	 * コンストラクタ。
	 * @param mouseLocateLP
	 * @param isFront
	 */
	public MouseLocateData(Point2D.Double mouseLocateLP, boolean isFront){
		// The constructor copies x and y into the object's own point, so later changes to the
		// caller's point do not reach this data. A null argument throws NullPointerException here.
		this.mMouseLocateLP.x = mouseLocateLP.x;
		this.mMouseLocateLP.y = mouseLocateLP.y;
		this.mIsFront = isFront;
	}

	/*****************************************************************************************************
	 *  アクセサ郡
	 ****************************************************************************************************/
	/**
	 * マウス座標の取得
	 * @return mMouseLocateLP
	 */
	public Point2D.Double getMMouseLocateLP() {
		// Returns the internal point itself, so a caller that changes it changes this data as
		// well.
		return mMouseLocateLP;
	}

	/**
	 * マウス座標のセット
	 * @param mouseLocateLP セットする mMouseLocateLP
	 */
	public void setMMouseLocateLP(Point2D.Double mouseLocateLP) {
		// Unlike the constructor, this stores the caller's object as given, so from then on the
		// caller and this data share one point.
		this.mMouseLocateLP = mouseLocateLP;
	}

	/**
	 * 表面かどうかの取得
	 * @return mIsFront
	 */
	public boolean isMIsFront() {
		return mIsFront;
	}

	/**
	 * 表面かどうかのセット
	 * @param isFront セットする mIsFront
	 */
	public void setMIsFront(boolean isFront) {
		this.mIsFront = isFront;
	}
}
