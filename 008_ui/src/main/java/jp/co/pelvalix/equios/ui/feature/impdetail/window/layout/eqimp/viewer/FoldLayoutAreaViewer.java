/*
 * Draws a fold layout area as two outlines, the bleed box and then the frame, both in the object's
 * own stroke. A fill in the super-select colour is added only when the area is primary-selected.
 * createDrawData prepares only the frame and bleed arrays inherited from FWObjectViewer, and
 * drawObject calls it first so those arrays describe this object.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * FoldLayoutAreaViewerクラス
 */
public class FoldLayoutAreaViewer extends FWObjectViewer {

    /**
     * 描画処理を行なう
     * @param fwObject 描画オブジェクト
     * @param draw LayoutDrawGraphics
     * @param param LayoutDrawParam
     * @see FWObjectViewer#drawObject(IFWObject, LayoutDrawGraphics, LayoutDrawParam)
     */
    @Override
    public void drawObject(IFWObject fwObject, LayoutDrawGraphics draw, LayoutDrawParam param) {
        // The caller must pass a FoldLayoutArea, or the cast throws ClassCastException.
        FoldLayoutArea foldLayoutArea = (FoldLayoutArea) fwObject;

        // 描画データ作成
        createDrawData(fwObject, draw, param);

        // 裁ち落とし枠描画
        draw.setStroke(foldLayoutArea.getStroke());
        // Stroke and colour are reset after each outline, so no state carries over to the next
        // object.
        draw.setPaintColor(param.getBleedColor());
        draw.drawPolygon(mBleedData);
        draw.resetPaintColor();
        draw.resetStroke();

        // 枠線描画
        draw.setStroke(foldLayoutArea.getStroke());
        draw.setPaintColor(param.getFrameColor());
        // Drawn after the bleed outline, so where the two overlap the frame line is on top.
        draw.drawPolygon(mFrameData);
        draw.resetPaintColor();
        draw.resetStroke();

        // オブジェクト選択状態描画
        if (foldLayoutArea.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
            // Primary selection is filled with the super-select colour; secondary selection draws
            // no overlay.
            draw.setComposite(param.getSelComp());
            draw.setPaintColor(param.getSuperSelectColor());
            draw.fillPolygon(mFrameData);
            draw.resetComposite();
            draw.resetPaintColor();
        }
    }

    /**
     * 描画データ作成
     * @param fwObject 描画オブジェクト
     * @param draw LayoutDrawGraphics
     */
    @Override
    protected void createDrawData(IFWObject fwObject, LayoutDrawGraphics draw, LayoutDrawParam param) {
        // A null object leaves the frame and bleed arrays from the previous object.
        if (fwObject == null) {
            return;
        }
        // 枠線描画座標作成
        createFrameData(fwObject, draw, param);

        // 裁ち落とし枠描画座標作成
        createBleedData(fwObject, draw);
    }

}
