package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * RefFoldViewerのダミークラス
 */
public class DummyRefFoldViewer extends RefFoldViewer {

    /**
     * 描画処理を行なう
     * @param fwObject IFWObject
     * @param draw LayoutDrawGraphics
     * @param param LayoutDrawParam
     * @see RefFoldViewer#drawObject(IFWObject, LayoutDrawGraphics, LayoutDrawParam)
     */
    @Override
    public void drawObject(IFWObject fwObject, LayoutDrawGraphics draw, LayoutDrawParam param) {
        // This forwards unchanged to RefFoldViewer. getViewer never creates this class, because no
        // node name maps to it.
        super.drawObject(fwObject, draw, param);
    }
}
