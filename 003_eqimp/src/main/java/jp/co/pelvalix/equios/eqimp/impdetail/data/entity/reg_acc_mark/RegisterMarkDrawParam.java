/*
 * Carries the values needed to draw register marks on the canvas beyond what LayoutDrawParam
 * holds: a coordinate converter, the lower-left and upper-right corners of the preview area, and a
 * flag for showing reference positions. Each field starts as null or false until its setter is
 * called.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ICoordinater;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.IRegisterMarkDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;

/**
 * 印刷マークCanvasの描画パラメータクラスです。<br>
 */
public class RegisterMarkDrawParam extends LayoutDrawParam implements IRegisterMarkDrawParam {

    /** 座標変換クラス */
    ICoordinater mCoordinater = null;

    /** プレビュー領域の左下 定義はLayoutDrawParamと同じ */
    FWPoint2D mLeftBottom = null;

    /** プレビュー領域の右上 定義はLayoutDrawParamと同じ */
    FWPoint2D mRightTop = null;

    /** 参考位置表示フラグ */
    boolean mIsDrawReferencePoint = false;

    /** 座標変換クラス取得 */
    public ICoordinater getMCoordinater() {
        return mCoordinater;
    }

    /** 座標変換クラス設定 */
    public void setMCoordinater(ICoordinater mCoordinater) {
        this.mCoordinater = mCoordinater;
    }

    /** プレビュー領域の左下 取得 定義はLayoutDrawParamと同じ */
    public Point2D.Double getMLeftBottom() {
        return this.mLeftBottom;
    }

    /** プレビュー領域の左下 設定 定義はLayoutDrawParamと同じ */
    public void setMLeftBottom(Point2D.Double mLeftBottom) {
        // The corner is stored as an FWPoint2D converted from the given point, and the getter
        // returns that stored object rather than a copy.
        this.mLeftBottom = FWPoint2D.convPoint2FWPoint(mLeftBottom);
    }

    /** プレビュー領域の右上 取得 定義はLayoutDrawParamと同じ */
    public Point2D.Double getMRightTop() {
        return this.mRightTop;
    }

    /** プレビュー領域の右上 設定 定義はLayoutDrawParamと同じ */
    public void setMRightTop(Point2D.Double mRightTop) {
        this.mRightTop = FWPoint2D.convPoint2FWPoint(mRightTop);
    }

    /** 参考位置表示フラグ取得 */
    public boolean isDrawReferencePoint() {
        return this.mIsDrawReferencePoint;
    }

    /** 参考位置表示フラグ設定 */
    public void setIsDrawReferencePoint(boolean isDrawReferencePoint) {
        this.mIsDrawReferencePoint = isDrawReferencePoint;
    }

}
