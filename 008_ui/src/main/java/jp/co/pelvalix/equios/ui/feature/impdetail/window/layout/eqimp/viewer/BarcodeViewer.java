/*
 * Draws a Barcode layout object. Its image is scaled to the object's attribute size and placed on
 * the frame, followed by clip, frame and bleed outlines and an optional arrow.
 * drawObject(IFWObject...) then applies the status overlays in a fixed order: cutting, frame-over
 * or repetition, error highlight, selection. createDrawData must run first, since both the
 * overload and drawBarcode read the polygon fields it prepares for the current object. drawBarcode
 * builds one transform from three parts: a size scale derived from the icon's pixel size, the
 * barcode CTM, and the linear part of the layout transform. It then pins the transform's
 * translation to a frame point.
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
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * バーコード描画クラス
 *
 */
public class BarcodeViewer extends FWObjectViewer {

    /**
     * 描画用データを作成する。
     *
     * @param aObject IFWObject(Barcode)
     * @param aGraphics 描画オブジェクト
     * @param aParam 描画設定
     */
    @Override
    protected void createDrawData(IFWObject aObject, LayoutDrawGraphics aGraphics,
            LayoutDrawParam aParam) {
        // A null object leaves the previously built polygon fields untouched.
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

    /**
     * IFWObjectに対する描画を行う。
     *
     * @param aObject Barcodeのインスタンス
     * @param aGraphics 描画
     * @param aParam 描画設定
     */
    @Override
    public void drawObject(IFWObject aObject, LayoutDrawGraphics aGraphics,
            LayoutDrawParam aParam) {
        // Any non-Barcode object makes this cast throw ClassCastException.
        Barcode mPart = (Barcode) aObject;
        createDrawData(mPart, aGraphics, aParam);
        // Cutting objects are drawn only under the cut composite, with no status overlays.
        if (mPart.getCuttingObject()) {
            // 切削オブジェクトの場合
            aGraphics.setComposite(aParam.getCutComp());
            // This call binds to the private Barcode overload because of mPart's static type, so
            // it does not recurse.
            drawObject(mPart, aGraphics, aParam);
            aGraphics.resetComposite();
        } else {
            // 切削オブジェクトでない場合
            drawObject(mPart, aGraphics, aParam);

            // 枠オーバーの場合
            if (mPart.getFrameOverStatus() == 1) {
                // Because of the else-if, frame-over hides the repetition tint when both statuses
                // are 1.
                aGraphics.setComposite(aParam.getSelComp());
                aGraphics.setPaintColor(aParam.getFrameOverColor());
                aGraphics.fillPolygon(mFrameData);
                aGraphics.resetComposite();
                aGraphics.resetPaintColor();
            } else if (mPart.getRepetitionStatus() == 1) {
                // 繰り返しが指定されている場合
                aGraphics.setComposite(aParam.getSelComp());
                aGraphics.setPaintColor(aParam.getRepetitionColor());
                aGraphics.fillPolygon(mFrameData);
                aGraphics.resetComposite();
                aGraphics.resetPaintColor();
            }

            // 詳細否認ハイライト表示か否かを判定
            if (mPart.getMHighlightStatus() == IFWObject.HIGHLIGHT_ERROR) { // 2：詳細否認ハイライト
                // The error highlight is independent of the overlays above and painted over them.
                // The red outline is drawn after the composite is reset, with a solid 3-wide
                // stroke.
                aGraphics.setComposite(aParam.getSelComp());
                aGraphics.setPaintColor(Color.red);
                aGraphics.fillPolygon(mFrameData);
                aGraphics.resetComposite();
                aGraphics.setStroke(new BasicStroke(3, BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER, 10, null, 0));
                aGraphics.drawPolygon(mFrameData);
                aGraphics.resetStroke();
                aGraphics.resetPaintColor();
            }

            // Editor mode uses fills only, with super-select first, then primary, then secondary;
            // the mode must not be null for equals.
            if (aParam.getSelectDrawMode().equals(LayoutDrawEnum.SelectDrawMode.Editror)) {
                if (mPart.isSuperSelect()) {
                    aGraphics.setComposite(aParam.getSelComp());
                    aGraphics.setPaintColor(aParam.getSuperSelectColor());
                    aGraphics.fillPolygon(mFrameData);
                    aGraphics.resetComposite();
                    aGraphics.resetPaintColor();
                } else if (mPart.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
                    aGraphics.setComposite(aParam.getSelComp());
                    aGraphics.setPaintColor(aParam.getPrimarySelectColor());
                    aGraphics.fillPolygon(mFrameData);
                    aGraphics.resetComposite();
                    aGraphics.resetPaintColor();
                } else if (mPart.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
                    aGraphics.setComposite(aParam.getSelComp());
                    aGraphics.setPaintColor(aParam.getSecondarySelectColor());
                    aGraphics.fillPolygon(mFrameData);
                    aGraphics.resetComposite();
                    aGraphics.resetPaintColor();
                }
            } else {
                // In other modes, super-select gets a fill plus a thick outline, and primary and
                // secondary share an outline with no composite.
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
     * Barcodeの表示を行う
     *
     * @param aBarcode Barcode
     * @param aGraphics 出力
     * @param aParam 描画設定
     */
    private void drawObject(Barcode aBarcode, LayoutDrawGraphics aGraphics,
            LayoutDrawParam aParam) {

        // クリップ設定
        aGraphics.setClip(this.mClipData, false);
        // バーコードを表示
        drawBarcode(aBarcode, aGraphics, aParam);
        // The clip is removed before the outlines so they are not cut by it.
        aGraphics.resetClip();

        // クリップ枠線を表示
        aGraphics.setPaintColor(aParam.getFrameColor());
        // The object stroke is reset after the clip outline, so the frame outline uses the default
        // stroke.
        aGraphics.setStroke(aBarcode.getStroke());
        aGraphics.drawPolygon(this.mClipData);
        aGraphics.resetStroke();
        aGraphics.resetPaintColor();

        // オブジェクト枠線を表示
        aGraphics.setPaintColor(aParam.getFrameColor());
        aGraphics.drawPolygon(this.mFrameData);
        aGraphics.resetPaintColor();

        // The bleed line is drawn with the barcode stroke and the bleed colour.
        aGraphics.setStroke(aBarcode.getStroke());
        aGraphics.setPaintColor(aParam.getBleedColor());
        aGraphics.drawPolygon(this.mBleedData);
        aGraphics.resetPaintColor();
        aGraphics.resetStroke();

        // The arrow is filled only when the parameters enable it.
        if (aParam.isArrowVisible()) {
            // 矢印部の描画
            aGraphics.setPaintColor(aParam.getArrowColor());
            aGraphics.fillPolygon(this.mArrowData);
        }
    }

    /**
     * バーコードの表示を行う
     *
     * @param aBarcode Barcodeデータ
     * @param aGraphics 出力
     * @param aParam 描画設定
     */
    private void drawBarcode(Barcode aBarcode, LayoutDrawGraphics aGraphics,
            LayoutDrawParam aParam) {

        // マトリクス格納
        double[] mMatrix = new double[6];
        // マトリクス変換用（LB_AffinTransform用）
        AffineTransform mMatrixAffinTransform = new AffineTransform();
        // イメージ変換用
        AffineTransform mImgAffinTransform = new AffineTransform();
        // 拡大縮小用
        AffineTransform mDobuleAffinTransform;

        // The layout transform supplies the linear part used in the final transform.
        LB_AffinTransform LB_mATrans = aGraphics.getLB_AffinTransform();
        aBarcode.loadImage();

        // A failed load leaves getImage() null, and the frame is then filled with the default
        // colour.
        if (aBarcode.getImage() != null) { // バーコードが正しくロードされている

            LB_mATrans.getMatrix(mMatrix);

            // The middle two elements are swapped into AffineTransform's order and the translation
            // is zeroed.
            mMatrixAffinTransform.setTransform(mMatrix[0], mMatrix[2], mMatrix[1], mMatrix[3], 0, 0);

            // The icon's pixel size is the divisor for scaling the image to the barcode's
            // attribute size.
            int mW = aBarcode.getImage().getIconWidth();
            int mH = aBarcode.getImage().getIconHeight();
            double w = 0.0, h = 0.0;

            // Angle 0 or 180 keeps the axes; any other angle, not only 90 or 270, swaps them.
            // Example: size (200,50), icon 100×25: angle 0 gives w=200/100=2, h=50/25=2, and angle
            // 90 gives w=50/25=2, h=200/100=2.
            if (aBarcode.getAngle() == 0 || aBarcode.getAngle() == 180) {
                w = aBarcode.getAttSize().x / mW;
                h = aBarcode.getAttSize().y / mH;
            } else {
                w = aBarcode.getAttSize().y / mH;
                h = aBarcode.getAttSize().x / mW;
            }
            // This is a pure scale; translation is set only later.
            mDobuleAffinTransform = new AffineTransform(w, 0, 0, h, 0, 0);

            // mDrawBox[3], the fourth converted frame point, is the final image origin.
            Point2D.Double[] mDrawBox = aGraphics.convertDrawPoints(mFrameData);
            double[] mctm = aGraphics.getMCTM();
            // The translation set in either branch is discarded when the transform is rebuilt
            // below, so only the linear parts matter here.
            if (mctm != null) {
                double[] caltctm = calculateTransCTM(aBarcode.getAttCTM(), mctm);
                mImgAffinTransform.setTransform(caltctm[0], caltctm[2], caltctm[1], caltctm[3], 0, 0);
            } else {
                mImgAffinTransform.setTransform(aBarcode.getAttCTM()[0], aBarcode.getAttCTM()[2], aBarcode.getAttCTM()[1],
                        aBarcode.getAttCTM()[3], mDrawBox[3].x, mDrawBox[3].y);
            }
            // 拡縮、回転、描画開始位置を同時に設定(設定 = 拡大 * 回転 * 位置変換行列)
            mDobuleAffinTransform.concatenate(mImgAffinTransform);
            // The result is S·I·M, so a point is mapped first by the layout's linear part, then by
            // the CTM, then by the size scale.
            mDobuleAffinTransform.concatenate(mMatrixAffinTransform);

            // 描画開始位置を再設定
            mDobuleAffinTransform.setTransform(mDobuleAffinTransform.getScaleX(),
                    mDobuleAffinTransform.getShearY(), mDobuleAffinTransform.getShearX(),
                    mDobuleAffinTransform.getScaleY(), mDrawBox[3].x, mDrawBox[3].y);

            // The reset translation keeps the origin at mDrawBox[3]. Without it, the CTM
            // translation would be multiplied by the scale, e.g. w=h=2 moves origin (10,20) to
            // (20,40).
            aGraphics.drawImage(aBarcode.getImage().getImage(), mDobuleAffinTransform);
        } else {
            // This is the fallback when the image could not be loaded.
            aGraphics.setPaintColor(aParam.getDefaultColor());
            aGraphics.fillPolygon(this.mFrameData);
            aGraphics.resetPaintColor();
        }
    }
}
