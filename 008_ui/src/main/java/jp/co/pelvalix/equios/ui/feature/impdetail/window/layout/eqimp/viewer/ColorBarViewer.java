/*
 * Draws a ColorBar layout object and its status overlays, in the same order used for the other
 * layout viewers. drawObject(IFWObject...) runs createDrawData first, because the later steps read
 * polygon fields that must describe the current object. It then casts the parameters to
 * ColorBarDrawParam and hands off to a public overload. That overload can narrow the clip to the
 * paper: when auto-clip is enabled and a paper rectangle is known, the paper is shrunk by the
 * escape amount along the bar's axis and intersected with the bounding box of the clip polygon.
 * drawColorBar maps the image through the combined CTM and layout transform, or fills the frame
 * flat when there is no image. The public overload needs the polygon fields already built, so it
 * should only be called after createDrawData for the same object.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBarDrawParam;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * カラーバー描画クラス
 *
 */
public class ColorBarViewer extends FWObjectViewer {

    /**
     * IFWObjectに対する描画を行う。
     *
     * @param aObject ColorBarのインスタンス
     * @param aGraphics 描画
     * @param aParam 描画設定
     */
    @Override
    public void drawObject(IFWObject aObject, LayoutDrawGraphics aGraphics,
            LayoutDrawParam aParam) {
        // aObject must be a ColorBar and aParam a ColorBarDrawParam, or the casts throw
        // ClassCastException.
        ColorBar mPart = (ColorBar) aObject;
        createDrawData(mPart, aGraphics, aParam);
        // Cutting objects are drawn under the cut composite only and skip every overlay below.
        if (mPart.getCuttingObject()) {
            // 切削オブジェクトの場合
            aGraphics.setComposite(aParam.getCutComp());
            // The param cast selects the ColorBar overload; without it the call would resolve back
            // to this method.
            drawObject(mPart, aGraphics, (ColorBarDrawParam) aParam);
            aGraphics.resetComposite();
        } else {
            // 切削オブジェクトでない場合
            drawObject(mPart, aGraphics, (ColorBarDrawParam) aParam);

            // 枠オーバーの場合
            if (mPart.getFrameOverStatus() == 1) {
                // Frame-over wins over repetition because of the else-if.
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
                // The error highlight paints over the earlier tints, with a red fill and then an
                // uncomposited solid outline 3 wide.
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

            // Editor mode shows exactly one fill, in priority order super, primary, secondary; the
            // mode must not be null.
            if (aParam.getSelectDrawMode().equals(
                    LayoutDrawEnum.SelectDrawMode.Editror)) {
                if (mPart.isSuperSelect()) {
                    aGraphics.setComposite(aParam.getSelComp());
                    aGraphics.setPaintColor(aParam.getSuperSelectColor());
                    aGraphics.fillPolygon(this.mFrameData);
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
                // In other modes, super-select is filled and outlined, and primary and secondary
                // are only outlined.
                if (mPart.isSuperSelect()) {
                    aGraphics.setComposite(aParam.getSelComp());
                    aGraphics.setPaintColor(TableCustum.SELECTED_BG);
                    aGraphics.fillPolygon(this.mFrameData);
                    aGraphics.resetComposite();
                    aGraphics.setStroke(new BasicStroke(3, BasicStroke.CAP_BUTT,
                            BasicStroke.JOIN_MITER, 10, null, 0));
                    aGraphics.drawPolygon(this.mFrameData);
                    aGraphics.resetStroke();
                    aGraphics.resetPaintColor();
                } else if (mPart.getSelectStatus() == IFWObject.SELECT_PRIMARY
                        || mPart.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
                    aGraphics.setStroke(new BasicStroke(3, BasicStroke.CAP_BUTT,
                            BasicStroke.JOIN_MITER, 10, null, 0));
                    aGraphics.setPaintColor(TableCustum.SELECTED_BG);
                    aGraphics.drawPolygon(this.mFrameData);
                    aGraphics.resetStroke();
                    aGraphics.resetPaintColor();
                }
            }
        }
    }

    /**
     * ColorBarの表示を行う
     *
     * @param aColorBar ColorBar
     * @param aGraphics 出力
     * @param aParam 描画設定
     */
    public void drawObject(ColorBar aColorBar, LayoutDrawGraphics aGraphics,
            ColorBarDrawParam aParam) {

        // Auto-clip applies only when the bar enables it and the paper rectangle is known;
        // otherwise the plain clip polygon is used.
        if (((aColorBar.getAttAutoClip() && aParam.getMPaperRect() != null))) {
            // オートクリップ指定あり
            Rectangle2D.Double mPaper = new Rectangle2D.Double();
            // setRect copies the coordinates, so shrinking mPaper leaves the parameter's rectangle
            // unchanged.
            mPaper.setRect(aParam.getMPaperRect());
            if (mPaper != null) {
                Rectangle2D.Double mClip = new Rectangle2D.Double();
                // The escape amount is removed from both ends of the axis the bar runs along.
                // Example: paper x=0, width 300, amount 10, angle 0 gives x=10, width 280. Any
                // angle other than 0 or 180 shrinks vertically.
                double mAmount = aColorBar.getAttEscapeAmount();
                if (aColorBar.getAngle() == 0 || aColorBar.getAngle() == 180) {
                    // 水平方向のクリッピング
                    mPaper.setRect(mPaper.x + mAmount, mPaper.y,
                            mPaper.width - (mAmount * 2), mPaper.height);
                } else {
                    // 垂直方向のクリッピング
                    mPaper.setRect(mPaper.x, mPaper.y + mAmount, mPaper.width,
                            mPaper.height - (mAmount * 2));
                }

                // The axis-aligned bounding box of the first four clip points is used, so
                // mClipData must hold at least four points.
                double mMinx = this.mClipData[0].x;
                double mMiny = this.mClipData[0].y;
                double mMaxx = this.mClipData[0].x;
                double mMaxy = this.mClipData[0].y;
                for (int i = 1; i < 4; i++) {
                    mMinx = Math.min(mMinx, this.mClipData[i].x);
                    mMiny = Math.min(mMiny, this.mClipData[i].y);
                    mMaxx = Math.max(mMaxx, this.mClipData[i].x);
                    mMaxy = Math.max(mMaxy, this.mClipData[i].y);
                }
                mClip.setRect(mMinx, mMiny, mMaxx - mMinx, mMaxy - mMiny);

                // The four points are filled below in the order top-left, bottom-left,
                // bottom-right, top-right of the chosen rectangle.
                Point2D.Double[] mDrawPts = new Point2D.Double[4];
                for (int i = 0; i < 4; i++) {
                    mDrawPts[i] = new Point2D.Double();
                }
                // Overlap uses the intersection. Example: paper (10,0,280,400) and box
                // (0,50,100,20) give (10,50,90,20). With no overlap, the shrunk paper itself
                // becomes the clip.
                if (mPaper.intersects(mClip) == true) {
                    // 交差部分を抽出する。
                    Rectangle2D.Double mDst = (Rectangle2D.Double) mPaper
                            .createIntersection(mClip);
                    // 矩形
                    mDrawPts[0].x = mDst.x;
                    mDrawPts[0].y = mDst.y;
                    mDrawPts[1].x = mDst.x;
                    mDrawPts[1].y = mDst.y + mDst.height;
                    mDrawPts[2].x = mDst.x + mDst.width;
                    mDrawPts[2].y = mDst.y + mDst.height;
                    mDrawPts[3].x = mDst.x + mDst.width;
                    mDrawPts[3].y = mDst.y;
                } else {
                    // 用紙範囲内だけクリッピング
                    mDrawPts[0].x = mPaper.x;
                    mDrawPts[0].y = mPaper.y;
                    mDrawPts[1].x = mPaper.x;
                    mDrawPts[1].y = mPaper.y + mPaper.height;
                    mDrawPts[2].x = mPaper.x + mPaper.width;
                    mDrawPts[2].y = mPaper.y + mPaper.height;
                    mDrawPts[3].x = mPaper.x + mPaper.width;
                    mDrawPts[3].y = mPaper.y;
                }

                // The computed rectangle replaces mClipData as the clip; the outlines below still
                // use mClipData.
                aGraphics.setClip(mDrawPts, false);
            } else {
                aGraphics.setClip(this.mClipData, false);
            }
        } else {
            // Without auto-clip, the image is bounded by the clip polygon.
            aGraphics.setClip(this.mClipData, false);
        }
        // カラーバーの表示
        drawColorBar(aColorBar, aGraphics, aParam);
        // The clip is cleared before outlining so the outlines are not cut off.
        aGraphics.resetClip();

        // クリップ枠線を表示
        aGraphics.setPaintColor(aParam.getFrameColor());
        // The clip outline uses the bar's stroke, which is reset before the default-stroke frame
        // outline.
        aGraphics.setStroke(aColorBar.getStroke());
        aGraphics.drawPolygon(this.mClipData);
        aGraphics.resetStroke();
        aGraphics.resetPaintColor();

        // オブジェクト枠線を表示
        aGraphics.setPaintColor(aParam.getFrameColor());
        aGraphics.drawPolygon(this.mFrameData);
        aGraphics.resetPaintColor();
        // The arrow is filled only when the parameters enable it.
        if (aParam.isArrowVisible()) {
            // 矢印部の描画
            aGraphics.setPaintColor(aParam.getArrowColor());
            aGraphics.fillPolygon(this.mArrowData);
        }
    }

    /**
     * カラーバーの表示を行う
     *
     * @param aColorBar カラーバーデータ
     * @param aGraphics 出力
     * @param aParam 描画設定
     */
    private void drawColorBar(ColorBar aColorBar, LayoutDrawGraphics aGraphics,
            ColorBarDrawParam aParam) {

        // マトリクス格納
        double[] mMatrix = new double[6];
        // 転送先矩形
        Rectangle2D.Double mDst = new Rectangle2D.Double();
        // マトリクス変換用
        AffineTransform mMatrixAffinTransform = new AffineTransform();
        // イメージ変換用
        AffineTransform mImgAffinTransform = new AffineTransform();

        // The layout transform provides the linear part applied before the bar's CTM.
        LB_AffinTransform LB_mATrans = aGraphics.getLB_AffinTransform();

        // The transform is built whether or not loading produced an image; the image check comes
        // after.
        aColorBar.loadImage();
        LB_mATrans.getMatrix(mMatrix);
        // Elements [0],[2],[1],[3] map to scaleX, shearY, shearX, scaleY, and the translation is
        // dropped.
        mMatrixAffinTransform.setTransform(mMatrix[0], mMatrix[2], mMatrix[1],
                mMatrix[3], 0, 0);

        // mDrawBox[3] is the fourth frame point in drawing coordinates and serves as the image
        // origin.
        Point2D.Double[] mDrawBox = aGraphics.convertDrawPoints(mFrameData);
        double[] mctm = aGraphics.getMCTM();
        // A graphics CTM, when present, is merged with the bar's CTM by calculateTransCTM;
        // otherwise the bar's CTM is used directly.
        if (mctm != null) {
            double[] caltctm = calculateTransCTM(aColorBar.getAttCTM(), mctm);
            mImgAffinTransform.setTransform(caltctm[0], caltctm[2], caltctm[1],
                    caltctm[3], mDrawBox[3].x, mDrawBox[3].y);
        } else {
            mImgAffinTransform.setTransform(aColorBar.getAttCTM()[0],
                    aColorBar.getAttCTM()[2], aColorBar.getAttCTM()[1],
                    aColorBar.getAttCTM()[3], mDrawBox[3].x, mDrawBox[3].y);
        }

        // A point is mapped first by the layout's linear part, then by the CTM and the move to
        // mDrawBox[3].
        mImgAffinTransform.concatenate(mMatrixAffinTransform);
        // A null image falls back to filling the frame with the default colour.
        if (aColorBar.getImage() != null) {
            aGraphics.drawImage(aColorBar.getImage().getImage(),
                    mImgAffinTransform);
        } else {
            aGraphics.setPaintColor(aParam.getDefaultColor());
            aGraphics.fillPolygon(this.mFrameData);
            aGraphics.resetPaintColor();
        }
    }

    /**
     * 描画用データを作成する。
     *
     * @param aObject ColorBarのインスタンス
     * @param aGraphics 描画
     * @param aParam 描画設定
     */
    @Override
    protected void createDrawData(IFWObject aObject, LayoutDrawGraphics aGraphics,
            LayoutDrawParam aParam) {
        // A null object builds nothing, leaving earlier polygon data in place.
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
