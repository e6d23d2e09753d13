/*
 * Draws a Comment layout object, which is a filled and outlined frame, its glyphs clipped to a
 * clip box, an optional arrow and a bleed outline. The public drawObject first runs
 * createDrawData, which fills the inherited point arrays (frame, bleed, arrow, clip) from the
 * comment's size, bleed, clip box and CTM. The private drawObject then paints those arrays in a
 * fixed order. drawComment builds an AffineTransform that places the glyph vector at a frame
 * corner. A selection or status overlay follows, unless the comment is a cutting object.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * CommentViewerクラス
 */
public class CommentViewer extends FWObjectViewer {

    /**
     * 描画処理を行なう
     * @param fwObject IFWObject
     * @param draw LayoutDrawGraphics
     * @param param LayoutDrawParam
     * @see FWObjectViewer#drawObject(IFWObject, LayoutDrawGraphics, LayoutDrawParam)
     */
    @Override
    public void drawObject(IFWObject fwObject, LayoutDrawGraphics draw, LayoutDrawParam param) {
        // The caller must pass a Comment, or the cast throws ClassCastException.
        Comment comment = (Comment) fwObject;

        // 各描画データ作成
        createDrawData(comment, draw, param);

        // A cutting object is drawn entirely under the cut composite and never gets a selection
        // overlay; resetComposite must follow so the next object is not drawn with it.
        if (comment.getCuttingObject()) {
            draw.setComposite(param.getCutComp());
            drawObject(comment, draw, param);
            draw.resetComposite();
        } else {
            drawObject(comment, draw, param);

            // Only the first matching state is overlaid, in priority order: frame over,
            // repetition, super-select, primary select, secondary select. A comment that is both
            // repeated and primary-selected therefore shows only the repetition colour.
            if (comment.getFrameOverStatus() == 1) {
                draw.setComposite(param.getSelComp());
                draw.setPaintColor(param.getFrameOverColor());
                // The overlay fills mFrameData after the content is drawn, so it tints the whole
                // frame, text included, through the selection composite.
                draw.fillPolygon(mFrameData);
                draw.resetComposite();
                draw.resetPaintColor();

            } else if (comment.getRepetitionStatus() == 1) {
                draw.setComposite(param.getSelComp());
                draw.setPaintColor(param.getRepetitionColor());

                draw.fillPolygon(mFrameData);
                draw.resetComposite();
                draw.resetPaintColor();

            } else if (comment.isSuperSelect()) {
                draw.setComposite(param.getSelComp());
                draw.setPaintColor(param.getSuperSelectColor());

                draw.fillPolygon(mFrameData);
                draw.resetComposite();
                draw.resetPaintColor();

            } else if (comment.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
                draw.setComposite(param.getSelComp());
                draw.setPaintColor(param.getPrimarySelectColor());

                draw.fillPolygon(mFrameData);
                draw.resetComposite();
                draw.resetPaintColor();

            } else if (comment.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
                draw.setComposite(param.getSelComp());
                draw.setPaintColor(param.getSecondarySelectColor());

                draw.fillPolygon(mFrameData);
                draw.resetComposite();
                draw.resetPaintColor();
            }
        }
    }

    /**
     * 描画処理を行なう
     */
    private void drawObject(Comment comment, LayoutDrawGraphics draw, LayoutDrawParam param) {
        // 背景描画
        draw.setPaintColor(param.getFillColor());
        // Layers are painted in order, so later ones cover earlier ones: background fill, frame
        // outline, clipped text, clip outline, arrow, bleed outline.
        draw.fillPolygon(mFrameData);
        draw.resetPaintColor();

        // 枠線描画
        draw.setPaintColor(param.getFrameColor());
        draw.drawPolygon(mFrameData);
        draw.resetPaintColor();

        // 文字描画
        draw.setClip(mClipData, false);
        // The glyphs are limited to the mClipData polygon, so text that runs past the clip box is
        // cut off.
        drawComment(comment, draw, param);
        // The clip is reset before the outlines, so the clip, arrow and bleed outlines are not
        // limited to the clip area.
        draw.resetClip();

        draw.setPaintColor(param.getFrameColor());
        draw.setStroke(comment.getStroke());
        // Only the clip outline uses the comment's own stroke; the other outlines use whatever
        // stroke is current.
        draw.drawPolygon(mClipData);
        draw.resetStroke();
        draw.resetPaintColor();

        // 矢印描画
        if (param.isArrowVisible()) {
            draw.setPaintColor(param.getArrowColor());
            draw.fillPolygon(mArrowData);
            draw.resetPaintColor();
        }

        // 裁ち落とし枠描画
        draw.setPaintColor(param.getBleedColor());
        // Drawn last, so the bleed outline stays visible on top of the fill and text.
        draw.drawPolygon(mBleedData);
        draw.resetPaintColor();
    }

    /**
     * コメント文字描画
     * @param comment 描画対象コメント
     * @param draw LayoutDrawGraphics
     * @param param LayoutDrawParam
     */
    private void drawComment(Comment comment, LayoutDrawGraphics draw, LayoutDrawParam param) {
        // 制版ＣＴＭ
        double[] layoutCTM = new double[6];

        // Graphics2DのAffineTransformクラス
        AffineTransform layoutTransform = new AffineTransform();
        // The translation of the layout CTM is set to zero below, so layoutTransform carries only
        // its scale, shear and rotation. The comment transform supplies the position.
        AffineTransform commentTransform = new AffineTransform();

        // 描画先のGraphicsを取得
        draw.getDrawGraphics();

        // 線枠のＣＴＭ
        draw.getLB_AffinTransform().getMatrix(layoutCTM);

        // 制版ＣＴＭを設定
        layoutTransform.setTransform(layoutCTM[0],  // scaleX
                                     layoutCTM[2],  // shearX
                                     layoutCTM[1],  // shearY
                                     layoutCTM[3],  // scaleY
                                     0.0,           // translateX
                                     0.0);          // translateY

        // 枠線の描画座標
        Point2D.Double[] framePts = draw.convertDrawPoints(mFrameData);

        // ＭＣＴＭを取得
        double[] mctm = draw.getMCTM();

        // With an MCTM, the linear parts of MCTM (left operand) and the comment CTM (right
        // operand) are multiplied; only entries 0 to 3 of the product are used. In either branch
        // the translation is the drawing point of frame corner 3, the corner built from source
        // point (0, y).
        if (mctm != null) {
            // ＭＣＴＭが存在する場合は、アノテーションＣＴＭと掛け合わせる
            double[] transStets = calculateTransCTM(comment.getAttCTM(), mctm);

            // コメントＣＴＭを設定
            commentTransform.setTransform(transStets[0], // scaleX
                                          transStets[2], // shearX
                                          transStets[1], // shearY
                                          transStets[3], // scaleY
                                          framePts[3].x, // translateX
                                          framePts[3].y); // translateY

        } else {
            // コメントＣＴＭを設定
            commentTransform.setTransform(comment.getAttCTM()[0], // scaleX
                                          comment.getAttCTM()[2], // shearX
                                          comment.getAttCTM()[1], // shearY
                                          comment.getAttCTM()[3], // scaleY
                                          framePts[3].x, // translateX
                                          framePts[3].y); // translateY
        }

        // コメントＣＴＭと制版ＣＴＭと掛け合わせる
        commentTransform.concatenate(layoutTransform);

        // コメント文字を描画
        draw.setTransform(commentTransform);
        // After concatenate, glyph coordinates pass through the layout part first and then the
        // comment part. The origin (0, 0) therefore lands exactly on frame corner 3.
        draw.drawGlyphVector(comment.getGlyph(), 0.0f, 0.0f);
        // Resets the transform so that later drawing is not placed by the comment transform.
        draw.resetTransform();
    }

    /**
     * 印刷用描画データ作成
     * @param fwObject 描画対象オブジェクト
     * @param draw
     */
    @Override
    protected void createDrawData(IFWObject fwObject, LayoutDrawGraphics draw, LayoutDrawParam param) {
        // A null object leaves all point arrays holding the previous object's data.
        if (fwObject == null) {
            return;
        }

        Comment comment = (Comment) fwObject;
        // Runs before the geometry steps; the order of the later steps matters only in that
        // createFrameData also stores the frame's min/max on the comment.
        comment.iniGlyph();

        // 枠線描画座標作成
        createFrameData(comment, draw, param);

        // 裁ち落とし枠描画座標作成
        createBleedData(comment, draw);

        // 矢印描画座標作成
        createArrowData(comment, draw);

        // クリップ枠描画データ作成
        createClipData(comment, draw);
    }
}
