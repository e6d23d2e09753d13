/*
 * Renders an Accessory layout object and then layers status overlays over it. The public
 * drawObject first calls createDrawData, because every later step draws the polygon fields
 * (mFrameData, mClipData, mBleedData, mArrowData). Those fields are instance state kept between
 * calls, so they must be rebuilt for the current object before anything is painted. The private
 * overload draws the image inside the clip polygon and then the outlines. drawAccessory maps the
 * image onto the frame with an affine transform, or fills the frame flat when no image loads.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * アクセサリ表示クラス
 *
 */
public class AccessoryViewer extends FWObjectViewer {

    /**
     * Accessoryの表示を行う
     *
     * @param aObject Accessoryのインスタンス
     * @param aGraphics 描画
     * @param aParam 描画設定
     */
    @Override
    public void drawObject(IFWObject aObject, LayoutDrawGraphics aGraphics,
            LayoutDrawParam aParam) {
        // The cast throws ClassCastException for any other IFWObject type, so this viewer must
        // only be given Accessory instances.
        Accessory mPart = (Accessory) aObject;
        // This must come before both branches; skipping it would leave the polygon fields holding
        // the previously drawn object's coordinates.
        createDrawData(mPart, aGraphics, aParam);
        // A cutting object is drawn once under the cut composite and gets none of the frame-over,
        // repetition, error or selection overlays below.
        if (mPart.getCuttingObject()) {
            // 切削オブジェクトの場合
            aGraphics.setComposite(aParam.getCutComp());
            // This resolves to the private Accessory overload, not back to this method, because
            // mPart's static type is Accessory.
            drawObject(mPart, aGraphics, aParam);
            aGraphics.resetComposite();
        } else {
            // 切削オブジェクトでない場合
            drawObject(mPart, aGraphics, aParam);

            // 枠オーバーの場合
            if (mPart.getFrameOverStatus() == 1) {
                // Frame-over (status 1) takes priority over repetition: because of the else-if, an
                // object flagged for both gets only the frame-over tint.
                aGraphics.setComposite(aParam.getSelComp());
                aGraphics.setPaintColor(aParam.getFrameOverColor());
                aGraphics.fillPolygon(this.mFrameData);
                aGraphics.resetComposite();
                aGraphics.resetPaintColor();
            } else if (mPart.getRepetitionStatus() == 1) {
                // 繰り返しが指定されている場合
                aGraphics.setComposite(aParam.getSelComp());
                aGraphics.setPaintColor(aParam.getRepetitionColor());
                aGraphics.fillPolygon(this.mFrameData);
                aGraphics.resetComposite();
                aGraphics.resetPaintColor();
            }

            // 詳細否認ハイライト表示か否かを判定
            if (mPart.getMHighlightStatus() == IFWObject.HIGHLIGHT_ERROR) { // 2：詳細否認ハイライト
                // The error highlight is checked independently, so it is painted over any
                // frame-over or repetition tint. It is a red fill under the selection composite,
                // then a solid outline 3 wide with butt caps and mitre joins (limit 10, no dash
                // array), drawn after the composite is reset.
                aGraphics.setComposite(aParam.getSelComp());
                aGraphics.setPaintColor(Color.red);
                aGraphics.fillPolygon(this.mFrameData);
                aGraphics.resetComposite();
                aGraphics.setStroke(new BasicStroke(3, BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER, 10, null, 0));
                aGraphics.drawPolygon(this.mFrameData);
                aGraphics.resetStroke();
                aGraphics.resetPaintColor();
            }

            // In editor mode, selection is shown as a fill only, with super-select checked first,
            // then primary, then secondary, so at most one fill applies. equals is called on the
            // returned mode, so it must not be null.
            if (aParam.getSelectDrawMode().equals(
                    LayoutDrawEnum.SelectDrawMode.Editror)) {
                if (mPart.isSuperSelect()) {
                    aGraphics.setComposite(aParam.getSelComp());
                    aGraphics.setPaintColor(aParam.getSuperSelectColor());
                    aGraphics.fillPolygon(mFrameData);
                    aGraphics.resetComposite();
                    aGraphics.resetPaintColor();
                } else if (mPart.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
                    aGraphics.setComposite(aParam.getSelComp());
                    aGraphics.setPaintColor(aParam.getPrimarySelectColor());
                    aGraphics.fillPolygon(this.mFrameData);
                    aGraphics.resetComposite();
                    aGraphics.resetPaintColor();
                } else if (mPart.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
                    aGraphics.setComposite(aParam.getSelComp());
                    aGraphics.setPaintColor(aParam.getSecondarySelectColor());
                    aGraphics.fillPolygon(this.mFrameData);
                    aGraphics.resetComposite();
                    aGraphics.resetPaintColor();
                }
            } else {
                // Outside editor mode, super-select gets the table's selected background as both
                // fill and thick outline. Primary and secondary selection share one outline-only
                // style.
                if (mPart.isSuperSelect()) {
                    aGraphics.setComposite(aParam.getSelComp());
                    aGraphics.setPaintColor(TableCustum.SELECTED_BG);
                    aGraphics.fillPolygon(mFrameData);
                    aGraphics.resetComposite();
                    aGraphics.setStroke(new BasicStroke(3, BasicStroke.CAP_BUTT,
                            BasicStroke.JOIN_MITER, 10, null, 0));
                    aGraphics.drawPolygon(mFrameData);
                    aGraphics.resetStroke();
                    aGraphics.resetPaintColor();
                } else if (mPart.getSelectStatus() == IFWObject.SELECT_PRIMARY
                        || mPart.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
                    // No composite is set on this path; only stroke and colour change.
                    aGraphics.setStroke(new BasicStroke(3, BasicStroke.CAP_BUTT,
                            BasicStroke.JOIN_MITER, 10, null, 0));
                    aGraphics.setPaintColor(TableCustum.SELECTED_BG);
                    aGraphics.drawPolygon(mFrameData);
                    aGraphics.resetStroke();
                    aGraphics.resetPaintColor();
                }
            }
        }
    }

    /**
     * Accessoryの表示を行う
     *
     * @param aAccessory Accessory
     * @param aGraphics 出力
     * @param aParam 描画設定
     */
    private void drawObject(Accessory aAccessory,
            LayoutDrawGraphics aGraphics, LayoutDrawParam aParam) {
        // The image is confined to the clip polygon, and the clip is cleared before the outlines
        // so they are not cut by it.
        aGraphics.setClip(this.mClipData, false);
        drawAccessory(aAccessory, aGraphics, aParam);
        aGraphics.resetClip();

        // The clip outline uses the accessory's own stroke. That stroke is reset afterwards, so
        // the frame outline below uses the default stroke.
        aGraphics.setPaintColor(aParam.getFrameColor());
        aGraphics.setStroke(aAccessory.getStroke());
        aGraphics.drawPolygon(this.mClipData);
        aGraphics.resetStroke();
        aGraphics.resetPaintColor();

        aGraphics.setPaintColor(aParam.getFrameColor());
        aGraphics.drawPolygon(this.mFrameData);
        aGraphics.resetPaintColor();

        // The bleed outline reuses the accessory stroke, in the bleed colour.
        aGraphics.setStroke(aAccessory.getStroke());
        aGraphics.setPaintColor(aParam.getBleedColor());
        aGraphics.drawPolygon(this.mBleedData);
        aGraphics.resetPaintColor();
        aGraphics.resetStroke();

        // The arrow polygon is filled only when the draw parameters enable it.
        if (aParam.isArrowVisible()) {
            aGraphics.setPaintColor(aParam.getArrowColor());
            aGraphics.fillPolygon(this.mArrowData);
        }
    }

    /**
     * アクセサリの表示を行う
     *
     * @param aAccessory アクセサリデータ
     * @param aGraphics 出力
     * @param aParam 描画設定
     */
    private void drawAccessory(Accessory aAccessory, LayoutDrawGraphics aGraphics,
            LayoutDrawParam aParam) {

        // getMatrix fills all six slots, but only elements 0–3 are used below.
        double[] mMatrix = new double[6];
        AffineTransform mMatrixAffinTransform = new AffineTransform();
        AffineTransform mImgAffinTransform = new AffineTransform();
        LB_AffinTransform LB_mATrans = aGraphics.getLB_AffinTransform();

        // loadImage runs on every draw; when getImage() stays null, the frame is filled with the
        // default colour instead.
        aAccessory.loadImage();
        if (aAccessory.getImage() != null) {
            LB_mATrans.getMatrix(mMatrix);

            // Only the linear part of the layout transform is kept, with zero translation.
            // Elements [0],[2],[1],[3] feed AffineTransform's scaleX, shearY, shearX and scaleY in
            // that order.
            mMatrixAffinTransform.setTransform(mMatrix[0], mMatrix[2], mMatrix[1],
                    mMatrix[3], 0, 0);

            // mDrawBox[3], the fourth frame point converted to drawing coordinates, becomes the
            // image origin in both branches.
            Point2D.Double[] mDrawBox = aGraphics.convertDrawPoints(mFrameData);
            double[] mctm = aGraphics.getMCTM();
            // When the graphics carries a CTM, calculateTransCTM combines it with the accessory's
            // CTM. Otherwise the accessory CTM is used alone, with the same element order.
            if (mctm != null) {
                double[] caltctm = calculateTransCTM(aAccessory.getAttCTM(), mctm);
                mImgAffinTransform.setTransform(caltctm[0], caltctm[2], caltctm[1],
                        caltctm[3], mDrawBox[3].x, mDrawBox[3].y);
            } else {
                mImgAffinTransform.setTransform(aAccessory.getAttCTM()[0],
                        aAccessory.getAttCTM()[2], aAccessory.getAttCTM()[1],
                        aAccessory.getAttCTM()[3], mDrawBox[3].x, mDrawBox[3].y);
            }
            // After concatenate, a point is mapped first by the layout's linear part and then by
            // the CTM plus the move to mDrawBox[3]. Example: layout scale 2, identity CTM, origin
            // (10,20): pixel (5,0) → (10,0) → (20,20).
            mImgAffinTransform.concatenate(mMatrixAffinTransform);
            aGraphics.drawImage(aAccessory.getImage().getImage(), mImgAffinTransform);
        } else {
            aGraphics.setPaintColor(aParam.getDefaultColor());
            aGraphics.fillPolygon(this.mFrameData);
            aGraphics.resetPaintColor();
        }
    }

    /**
     * 描画用データを作成する。
     *
     * @param aObject Accessoryのインスタンス
     * @param aGraphics 描画
     * @param aParam 描画設定
     */
    @Override
    protected void createDrawData(IFWObject aObject, LayoutDrawGraphics aGraphics,
            LayoutDrawParam aParam) {
        // A null object builds nothing and leaves the polygon fields as they were.
        if (aObject == null) {
            return;
        }

        // 枠線座標を作成
        createFrameData(aObject, aGraphics, aParam);

        // 仕上がり線座標を作成
        createBleedData(aObject, aGraphics);

        // 矢印座標を作成
        createArrowData(aObject, aGraphics);

        // クリップ座標を作成
        createClipData(aObject, aGraphics);
    }
}
