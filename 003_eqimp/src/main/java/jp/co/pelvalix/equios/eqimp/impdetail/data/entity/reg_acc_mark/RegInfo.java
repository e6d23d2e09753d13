/*
 * Holds per-mark values for drawing a register mark onto the virtual imposition: an offset,
 * horizontal and vertical bleed values and cut widths, a copied MarkData, and working state set
 * while drawing. initialize() copies the offset from the mark's MarkInfo and the bleeds and cut
 * widths from its nested RegisterMarkInfo into this object's own points, so later changes to those
 * source entities do not reach it. clear() releases the copied MarkData and sets the five points
 * to null, after which initialize() can fill the instance again.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import java.awt.geom.Point2D;
import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;

/**
 * 仮想面付けへの描画情報のプロパティクラスです。<br>
 */
public class RegInfo implements Serializable {

    /** マークデータ */
    private MarkData mMarkCopy;

    /** 仮想面付けへのオフセット値 */
    private FWPoint2D mOffset = new FWPoint2D();

    /** 仮想面付け上の水平方向のトンボ拡張値（記録用）*/
    private FWPoint2D mHBleed = new FWPoint2D();
    /** 仮想面付け上の垂直方向のトンボ拡張値（記録用）*/
    private FWPoint2D mVBleed = new FWPoint2D();
    /** 仮想面付け上の水平方向のトンボ切り落とし幅 **/
    private FWPoint2D mHCutWidth = new FWPoint2D();
    /** 仮想面付け上の垂直方向のトンボ切り落とし幅 **/
    private FWPoint2D mVCutWidth = new FWPoint2D();

    /** 描画時の作業用座標 */
    private Point2D.Double[] mTmpPt1;
    private Point2D.Double[] mTmpPt2;
    /** 描画時の前後の座標 */
    private Point2D.Double[] mPrePt;
    private Point2D.Double[] mAftPt;
    /** 親の基準点タイプ */
    private int mBaseType;
    /** マークのサイズ */
    private Point2D.Double mSize;
    /** 描画中のマークデータ */
    private MarkData mMarkData;
    /** 前の要素から続けて描くか */
    private Boolean mContinueFg;
    /** グリッド位置 */
    private java.awt.Point mGridPt;

    /**
     * このクラスのインスタンスを初期化します。
     * @param mark レジスタマーク
     */
    public void initialize(RegisterMark mark) {
        // The offset and bleed points are replaced with new objects each time, so a point a caller
        // got earlier from a getter no longer follows this instance.
        mOffset   = new FWPoint2D();
        mHBleed   = new FWPoint2D();
        mVBleed   = new FWPoint2D();

        // Requires the mark to have a MarkInfo with an offset and a nested RegisterMarkInfo whose
        // bleeds and cut widths are set; if any of them is null, as after their clear(), a
        // NullPointerException stops the method part way, with the fields already written left
        // updated.
        MarkInfo markInfo = mark.getNodeMarkInfo();
        Point2D.Double offset = markInfo.getAttOffset();
        mOffset.setLocation(offset.x,offset.y);

        RegisterMarkInfo registerMarkInfo = markInfo.getNodeRegisterMarkInfo();
        Point2D.Double hBleed = registerMarkInfo.getAttHBleed();
        Point2D.Double vBleed = registerMarkInfo.getAttVBleed();
        mHBleed.setLocation(hBleed.x,hBleed.y);
        mVBleed.setLocation(vBleed.x,vBleed.y);
        // Unlike the points above, the cut widths are written into the existing objects. If clear()
        // has set those to null, new objects are made first.
        if (mHCutWidth == null) {
            mHCutWidth = new FWPoint2D();
        }
        if (mVCutWidth == null) {
            mVCutWidth = new FWPoint2D();
        }
        mHCutWidth.setLocation(registerMarkInfo.getAttHCutWidth().x,registerMarkInfo.getAttHCutWidth().y);
        mVCutWidth.setLocation(registerMarkInfo.getAttVCutWidth().x,registerMarkInfo.getAttVCutWidth().y);
    }

    /**
     * このクラスのインスタンスをクリアします。
     */
    public void clear() {
        // The copied MarkData is cleared before it is released; the drawing-state fields, such as
        // the working points, base type and grid position, keep their values.
        if (mMarkCopy != null) {
            mMarkCopy.clear();
            mMarkCopy = null;
        }

        mOffset = null;
        mHBleed = null;
        mVBleed = null;
        mHCutWidth = null;
        mVCutWidth = null;
    }

    /**
     * マークデータを取得します。
     * @return マークデータ
     */
    public MarkData getMarkDataCopy() {
        return mMarkCopy;
    }

    /**
     * マークデータを設定します。
     * @param mRegisterMark マークデータ
     */
    public void setMarkDataCopy(MarkData mRegisterMark) {
        this.mMarkCopy = mRegisterMark;
    }

    /**
     * 仮想面付けへのオフセット値を取得します。
     * @return 仮想面付けへのオフセット値
     */
    public Point2D.Double getOffset() {
        // Getters return the internal objects, so a caller that changes them changes this
        // instance; after clear() they return null until initialize() runs.
        return this.mOffset;
    }

    /**
     * 仮想面付け上の水平方向のトンボ拡張値（記録用）を取得します。
     * @return 仮想面付け上の水平方向のトンボ拡張値（記録用）
     */
    public Point2D.Double getHBleed() {
        return this.mHBleed;
    }

    /**
     * 仮想面付け上の垂直方向のトンボ拡張値（記録用）を取得します。
     * @return 仮想面付け上の垂直方向のトンボ拡張値（記録用）
     */
    public Point2D.Double getVBleed() {
        return this.mVBleed;
    }

    /**
     * 仮想面付け上の水平方向のトンボ切り落とし値（記録用）を設定します。
     * @param pos 仮想面付け上の水平方向のトンボ切り落とし値（記録用）
     */
    public void setHCutWidth(Point2D.Double pos) {
        // Replaces the field with the converted point, whereas initialize() writes the coordinates
        // into the existing object.
        this.mHCutWidth = FWPoint2D.convPoint2FWPoint(pos);
    }

    /**
     * 仮想面付け上の水平方向のトンボ切り落とし値（記録用）を取得します。
     * @return 仮想面付け上の水平方向のトンボ切り落とし値（記録用）
     */
    public Point2D.Double getHCutWidth() {
        return this.mHCutWidth;
    }

    /**
     * 仮想面付け上の垂直方向のトンボ切り落とし値（記録用）を設定します。
     * @param pos 仮想面付け上の垂直方向のトンボ切り落とし値（記録用）
     */
    public void setVCutWidth(Point2D.Double pos) {
        this.mVCutWidth = FWPoint2D.convPoint2FWPoint(pos);
    }

    /**
     * 仮想面付け上の垂直方向のトンボ切り落とし値（記録用）を取得します。
     * @return 仮想面付け上の垂直方向のトンボ切り落とし値（記録用）
     */
    public Point2D.Double getVCutWidth() {
        return this.mVCutWidth;
    }

    /** RegisterMarkViewer sets the drawing state of the mark element it draws. */
    public void setTmpPt1(Point2D.Double[] pt) {
        this.mTmpPt1 = pt;
    }

    public void setTmpPt2(Point2D.Double[] pt) {
        this.mTmpPt2 = pt;
    }

    public void setPrePt(Point2D.Double[] pt) {
        this.mPrePt = pt;
    }

    public void setAftPt(Point2D.Double[] pt) {
        this.mAftPt = pt;
    }

    public void setBaseType(int baseType) {
        this.mBaseType = baseType;
    }

    public void setSize(Point2D.Double size) {
        this.mSize = size;
    }

    public void setMarkData(MarkData mark) {
        this.mMarkData = mark;
    }

    public void setContinueFg(Boolean continueFg) {
        this.mContinueFg = continueFg;
    }

    public void setGridPt(java.awt.Point gridPt) {
        this.mGridPt = gridPt;
    }

}
